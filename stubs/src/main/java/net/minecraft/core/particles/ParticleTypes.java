// Stand-in for Minecraft 1.20.1's ParticleTypes (not served by any registry): the vanilla particle
// types the mod names.
package net.minecraft.core.particles;

import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only eight of the game's particle types; the game's class declares many more.
 */
@SuppressWarnings("unchecked")
public class ParticleTypes {

    public static final ParticleType<BlockParticleOption> f_123794_ =
            (ParticleType<BlockParticleOption>) ForgeRegistries.vanillaParticle("block");
    public static final SimpleParticleType f_123759_ = simple("poof");
    public static final SimpleParticleType f_123762_ = simple("smoke");
    public static final SimpleParticleType f_123796_ = simple("cloud");
    public static final SimpleParticleType f_123810_ = simple("end_rod");
    public static final SimpleParticleType f_123812_ = simple("explosion_emitter");
    public static final SimpleParticleType f_123813_ = simple("explosion");
    public static final SimpleParticleType f_175834_ = simple("small_flame");

    private static SimpleParticleType simple(String id) {
        return (SimpleParticleType) ForgeRegistries.vanillaParticle(id);
    }
}
