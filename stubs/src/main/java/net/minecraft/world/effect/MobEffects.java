// Stand-in for Minecraft 1.20.1's MobEffects (not served by any registry): the effects the mod names.
package net.minecraft.world.effect;

import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {

    public static final MobEffect f_19591_ = ForgeRegistries.vanillaEffect("slow_falling");
    public static final MobEffect f_19597_ = ForgeRegistries.vanillaEffect("slowness");
    public static final MobEffect f_19606_ = ForgeRegistries.vanillaEffect("resistance");
    public static final MobEffect f_19613_ = ForgeRegistries.vanillaEffect("weakness");
}
