package com.example.myspellsaddon.client;

import com.example.myspellsaddon.spellmaker.HasPickedModel;
import com.example.myspellsaddon.spellmaker.ModelCatalog;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderer for the model-only types (CRAFTED_MODEL, CRAFTED_BOUNCING_MODEL), which are spawned only
 * once a renderable model is picked: a catalog model is drawn through GeckoLib, an entity model
 * through {@link EntityModelProxy} at the stack's MsaVisualScale. Unlike PickedModelOrItemRenderer it
 * never draws the item, so a model that cannot be drawn leaves the entity unseen.
 */
public class PickedModelRenderer<T extends ThrowableItemProjectile & GeoEntity & HasPickedModel>
        extends GeoEntityRenderer<T> {

    public PickedModelRenderer(EntityRendererProvider.Context context) {
        super(context, new PickedModelGeoModel<>());
        this.f_114477_ = 0.15F;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        String modelId = entity.getModelId();
        if (ModelCatalog.isEntityModel(modelId)) {
            EntityModelProxy.render(entity, modelId, partialTick, poseStack, bufferSource, packedLight,
                    ScaledThrownItemRenderer.visualScale(entity.m_7846_()));
        } else if (ModelCatalog.get(modelId).isPresent()) {
            super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        }
    }
}
