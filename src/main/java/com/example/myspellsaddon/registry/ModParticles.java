/*
 * Registers the mod's simple particle types under the myspellsaddon namespace through one deferred
 * register, which must be attached to the mod event bus before the types exist.
 */
package com.example.myspellsaddon.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's particle types; ClientSetup gives each its provider and sprites. */
public final class ModParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "myspellsaddon");

    public static final RegistryObject<SimpleParticleType> CUSTOM_SMOKE = simple("custom_smoke");
    public static final RegistryObject<SimpleParticleType> SHOCKWAVE = simple("shockwave");
    public static final RegistryObject<SimpleParticleType> FIERY_SMOKE = simple("fiery_smoke");
    public static final RegistryObject<SimpleParticleType> TOXIC_GAS = simple("toxic_gas");
    public static final RegistryObject<SimpleParticleType> CRYO_EXPLOSION = simple("cryo_explosion");
    public static final RegistryObject<SimpleParticleType> ABYSSAL_SHROUD = simple("abyssal_shroud");

    private ModParticles() {
    }

    private static RegistryObject<SimpleParticleType> simple(String name) {
        // Each one is a SimpleParticleType, the only kind SpellMakerUtil.resolveParticle returns,
        // so ids such as "myspellsaddon:toxic_gas" resolve there and draw.
        return PARTICLE_TYPES.register(name, () -> new SimpleParticleType(false));
    }
}
