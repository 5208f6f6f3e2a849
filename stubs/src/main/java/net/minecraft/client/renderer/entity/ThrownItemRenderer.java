// Stand-in for Minecraft 1.20.1's ThrownItemRenderer (not served by any registry): draws the entity's
// item through the item renderer, at the renderer's own scale.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Unlike the game's renderer, this stub does not turn the item to face the camera, and seeds with
 * 0 instead of the entity id.
 */
public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {

    private final ItemRenderer itemRenderer;
    private final float scale;
    private final boolean fullBright;

    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.scale = scale;
        this.fullBright = fullBright;
    }

    public ThrownItemRenderer(EntityRendererProvider.Context context) {
        this(context, 1f, false);
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
            int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        itemRenderer.m_269128_(entity.m_7846_(), ItemDisplayContext.GROUND, fullBright ? 15728880 : packedLight,
                655360, poseStack, buffers, entity.m_9236_(), 0);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return new ResourceLocation("textures/atlas/blocks.png");
    }
}
