// Stand-in for Minecraft 1.20.1's Blocks (not served by any registry): the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {

    public static final Block f_50016_ = ForgeRegistries.vanillaBlock("air");
    public static final Block f_50069_ = ForgeRegistries.vanillaBlock("stone");
    public static final Block f_50734_ = ForgeRegistries.vanillaBlock("polished_blackstone");
}
