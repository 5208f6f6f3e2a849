/*
 * Sets the shroud particle's lifetime, fade, growth, sinking and colour on FadingParticle, with a
 * Provider that builds it from its sprite set.
 */
package com.example.myspellsaddon.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

/** A dark purple shroud: sinks slowly, spreads and fades. */
public class AbyssalShroudParticle extends FadingParticle {

    AbyssalShroudParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
            SpriteSet sprites) {
        // 50 ticks from alpha 0.9; growing 1.5% a tick, it ends about twice its start size
        // (1.015^50 ≈ 2.1).
        super(level, x, y, z, xd, yd, zd, sprites, 50, 0.9f, 1.015f);
        // Positive gravity pulls it down, unlike the smokes' negative values.
        this.f_107226_ = 0.02f;
        this.f_172258_ = 0.9f;
        m_107253_(0.25f, 0.05f, 0.35f);
    }

    public static class Provider extends FadingParticle.Provider {

        public Provider(SpriteSet sprites) {
            super(sprites, AbyssalShroudParticle::new);
        }
    }
}
