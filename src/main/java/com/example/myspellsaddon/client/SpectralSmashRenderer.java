package com.example.myspellsaddon.client;

import com.example.myspellsaddon.entity.CraftedVisualProjectile;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** The spectral smash is always the catalog's spectral hammer, whatever model id it carries. */
public class SpectralSmashRenderer extends GeoEntityRenderer<CraftedVisualProjectile> {

    public SpectralSmashRenderer(EntityRendererProvider.Context context) {
        super(context, new PickedModelGeoModel<>() {
            @Override
            protected String modelIdOf(CraftedVisualProjectile animatable) {
                return "hammer";
            }
        });
    }
}
