// Stand-in for Minecraft 1.20.1's ParticleEngine (not served by any registry): holds the particle
// providers, by particle type.
package net.minecraft.client.particle;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleEngine {

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** Stand-in helper: the registered providers, in registration order. */
    public final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();

    /** Stand-in helper: the provider of a type, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> ParticleProvider<T> provider(ParticleType<T> type) {
        return (ParticleProvider<T>) providers.get(type);
    }
}
