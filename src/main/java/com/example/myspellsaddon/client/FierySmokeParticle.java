/*
 * Sets the fiery smoke particle's lifetime, fade, growth, lift and orange tint on FadingParticle,
 * with a Provider that builds it from its sprite set.
 */
package com.example.myspellsaddon.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

/** Orange smoke off a fire: rises faster than plain smoke, swells and fades. */
public class FierySmokeParticle extends FadingParticle {

    FierySmokeParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
            SpriteSet sprites) {
        // 30 ticks from alpha 0.9; growing 3% a tick, it ends about 2.4 times its start size
        // (1.03^30 ≈ 2.43).
        super(level, x, y, z, xd, yd, zd, sprites, 30, 0.9f, 1.03f);
        // Gravity -0.15 is three times CustomSmokeParticle's -0.05, so it climbs faster.
        this.f_107226_ = -0.15f;
        this.f_172258_ = 0.94f;
        m_107253_(1f, 0.5f, 0.15f);
    }

    public static class Provider extends FadingParticle.Provider {

        public Provider(SpriteSet sprites) {
            super(sprites, FierySmokeParticle::new);
        }
    }
}
