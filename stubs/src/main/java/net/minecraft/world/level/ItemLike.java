// Stand-in for Minecraft 1.20.1's ItemLike (not served by any registry): what an ItemStack is made of.
package net.minecraft.world.level;

public interface ItemLike {
}
