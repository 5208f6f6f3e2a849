/*
 * Spawns each of the six mod particle types through its registered provider with a 0.2 push along
 * x, then ticks it to check its sprite, fading, vertical drift, horizontal motion and end. All six
 * share one ClientLevel.
 */
package com.example.myspellsaddon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myspellsaddon.registry.ModParticles;

import java.util.Map;

import host.ModLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ParticlesTest {

    @BeforeAll
    static void loadClient() {
        ModLoader.boot(true);
    }

    @Test
    void eachParticleDriftsAsItsNameSaysAndFadesOutOverItsLife() {
        // Vertical drift: smoke and gas rise, the shroud sinks, the burst and the shockwave keep level.
        Map<RegistryObject<SimpleParticleType>, Double> drift = Map.of(ModParticles.CUSTOM_SMOKE, 1.0,
                ModParticles.FIERY_SMOKE, 1.0, ModParticles.TOXIC_GAS, 1.0, ModParticles.ABYSSAL_SHROUD, -1.0,
                ModParticles.CRYO_EXPLOSION, 0.0, ModParticles.SHOCKWAVE, 0.0);
        ClientLevel level = new ClientLevel();
        drift.forEach((type, direction) -> {
            String name = type.getId().toString();
            // The provider is looked up by type, and the sprite it assigns must print as the
            // type's id.
            TextureSheetParticle particle = (TextureSheetParticle) Minecraft.m_91087_().particleEngine
                    .provider(type.get()).m_6966_(type.get(), level, 0, 0, 0, 0.2, 0, 0);
            assertEquals(type.getId().toString(), particle.sprite().toString(), name);
            float alpha = particle.alpha();
            float size = particle.size();
            for (int tick = 0; tick < 5; tick++) particle.m_5989_();
            assertTrue(particle.alpha() < alpha, name + " fades");
            // The sign of f_82480_ must equal the map value, so 0.0 demands no vertical movement
            // at all.
            assertEquals(direction, Math.signum(particle.position().f_82480_), name + " drifts vertically so");
            // The shockwave ignores the x push and grows past twice its spawn size; every other
            // type must have moved to positive f_82479_.
            if (type == ModParticles.SHOCKWAVE) {
                assertEquals(0.0, particle.position().f_82479_, "the shockwave stays put");
                assertTrue(particle.size() > 2 * size, "and spreads");
            } else {
                assertTrue(particle.position().f_82479_ > 0, name + " carries its spawn push");
            }
            // The loop stops as soon as the particle dies, and 200 ticks bound it if it never
            // does.
            for (int tick = 0; tick < 200 && particle.alive(); tick++) particle.m_5989_();
            assertFalse(particle.alive(), name + " ends");
            // Alpha must be exactly zero, not merely low, at the end.
            assertEquals(0f, particle.alpha(), name + " is gone from sight when it ends");
        });
    }
}
