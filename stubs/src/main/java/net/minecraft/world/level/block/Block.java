// Stand-in for Minecraft 1.20.1's Block (not served by any registry). Every block but air is solid.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block implements ItemLike {

    private final BlockState defaultState = new BlockState(this);

    /** The block an item places; air for an item that places none. */
    public static Block m_49814_(Item item) {
        if (item == null) return Blocks.f_50016_;
        Block block = ForgeRegistries.BLOCKS.getValue(ForgeRegistries.ITEMS.getKey(item));
        return block == null ? Blocks.f_50016_ : block;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(this));
    }
}
