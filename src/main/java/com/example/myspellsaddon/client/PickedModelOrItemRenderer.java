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
 * Renderer for projectile entities that are a {@link ThrowableItemProjectile}
 * subclass implementing both {@link GeoEntity} and {@link HasPickedModel}.
 *
 * <p>Uses a per-entity {@link PickedModelGeoModel} that resolves the asset ids from the entity's
 * picked-model id, renders entity models through {@link EntityModelProxy}, and falls back to a
 * flat item icon when no model is picked or the entity model can't render.
 */
public class PickedModelOrItemRenderer<T extends ThrowableItemProjectile & GeoEntity & HasPickedModel>
        extends GeoEntityRenderer<T> {

    /**
     * Draws the flat item icon whenever no 3D model is drawn.
     */
    private final ScaledThrownItemRenderer<T> itemFallback;

    public PickedModelOrItemRenderer(EntityRendererProvider.Context context) {
        super(context, new PickedModelGeoModel<>());
        this.itemFallback = new ScaledThrownItemRenderer<>(context);
        // Shadow radius.
        this.f_114477_ = 0.15F;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        if (entity.m_20145_()) return;

        // Full brightness for the item-icon fallback and the GeckoLib path.
        int litUp = 15728880;

        String modelId = entity.getModelId();
        // Checked before the catalog lookup, so entity-model refs never reach the GeckoLib path.
        if (ModelCatalog.isEntityModel(modelId)) {
            // Read from the item stack's tag; a missing tag or key gives 1, so entity models are
            // drawn unscaled by default.
            float entityScale = ScaledThrownItemRenderer.visualScale(entity.m_7846_());
            // Entity models keep the world light passed in; only the icon and GeckoLib paths use
            // full brightness.
            if (EntityModelProxy.render(entity, modelId, partialTick,
                    poseStack, bufferSource, packedLight, entityScale)) {
                return;
            }
            // Entity model couldn't render (dummy failed to spawn/draw) — item icon instead.
            this.itemFallback.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, litUp);
            return;
        }

        // Empty both when nothing is picked and when the catalog does not know the id.
        if (ModelCatalog.get(modelId).isEmpty()) {
            // No model picked — render the configured item as a flat icon.
            this.itemFallback.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, litUp);
            return;
        }

        // Only catalog models get here; PickedModelGeoModel resolves its assets from the entity's
        // id.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, litUp);
    }
}
