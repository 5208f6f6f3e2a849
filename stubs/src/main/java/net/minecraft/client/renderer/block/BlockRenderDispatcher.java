// Stand-in for Minecraft 1.20.1's BlockRenderDispatcher (not served by any registry): records the block
// drawn and the pose's scale.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {

    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        buffers.record("block " + state + " scale " + poseStack.scale());
    }
}
