// Stand-in for Minecraft 1.20.1's BlockState (not served by any registry): a block with no properties.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {

    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    /** Stand-in helper: the block this state belongs to. */
    public Block block() {
        return block;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
