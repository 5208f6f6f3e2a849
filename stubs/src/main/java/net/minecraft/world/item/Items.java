// Stand-in for Minecraft 1.20.1's Items (not served by any registry): the vanilla items the mod
// names, each registered under its id (see ForgeRegistries).
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Items {

    public static final Item f_41852_ = ForgeRegistries.vanillaItem("air");
    public static final Item f_41905_ = ForgeRegistries.vanillaItem("stone");
    public static final Item f_42452_ = ForgeRegistries.vanillaItem("snowball");
}
