// Stand-in for Minecraft 1.20.1's EntityRenderer (not served by any registry). The stand-in draws no
// models: the base render records the entity type it was asked to draw and the pose's scale, which
// is all a plain stand-in renderer (vanilla mobs) does.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {

    protected final EntityRenderDispatcher f_114476_;
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.m_174022_();
    }

    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
            int packedLight) {
        buffers.record("entity " + entity.m_6095_() + " scale " + poseStack.scale());
    }

    public abstract ResourceLocation m_5478_(T entity);
}
