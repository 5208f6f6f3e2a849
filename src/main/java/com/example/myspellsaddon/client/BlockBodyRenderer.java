package com.example.myspellsaddon.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;

/** Draws an entity that has no model of its own as one whole block centred on its feet. */
abstract class BlockBodyRenderer<T extends Entity> extends EntityRenderer<T> {

    /** Block models are textured from the block atlas. */
    private static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("textures/atlas/blocks.png");

    private final BlockRenderDispatcher blockRenderer;

    protected BlockBodyRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.m_234597_();
        this.f_114477_ = 0.5F;
    }

    /** The block the entity is drawn as. */
    protected abstract Block blockOf(T entity);

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // A block model spans 0..1 from its corner; shift it so the entity stands in its middle.
        poseStack.m_85837_(-0.5, 0.0, -0.5);
        // 655360 is OverlayTexture.NO_OVERLAY: no hurt tint.
        blockRenderer.m_110912_(blockOf(entity).m_49966_(), poseStack, bufferSource, packedLight, 655360);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return BLOCK_ATLAS;
    }
}
