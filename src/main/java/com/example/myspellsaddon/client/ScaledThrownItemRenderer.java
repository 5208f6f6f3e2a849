package com.example.myspellsaddon.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the entity's item like vanilla's thrown-item renderer, scaled by the MsaVisualScale that
 * SpellMakerUtil.applyVisual stores on the stack; a stack without one draws at its normal size.
 */
public class ScaledThrownItemRenderer<T extends Entity & ItemSupplier> extends ThrownItemRenderer<T> {

    public ScaledThrownItemRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /** The stack's MsaVisualScale, or 1 when it has none. */
    static float visualScale(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("MsaVisualScale") ? tag.m_128457_("MsaVisualScale") : 1f;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        float scale = visualScale(entity.m_7846_());
        // Scale inside the push so the pop undoes it for whatever the caller draws next.
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
