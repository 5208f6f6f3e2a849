/*
 * Sets the gas particle's long lifetime, faint alpha, slow growth, slight lift and green tint on
 * FadingParticle, with a Provider that builds it from its sprite set.
 */
package com.example.myspellsaddon.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

/** A sickly green gas: barely rises, drifts slowly, lingers long and thins out. */
public class ToxicGasParticle extends FadingParticle {

    ToxicGasParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
            SpriteSet sprites) {
        // 80 ticks, twice plain smoke's 40, from alpha 0.6; growing 1% a tick, it ends about 2.2
        // times its start size (1.01^80 ≈ 2.22).
        super(level, x, y, z, xd, yd, zd, sprites, 80, 0.6f, 1.01f);
        // Gravity this close to zero gives only a faint lift, so the gas hangs near where it
        // spawned.
        this.f_107226_ = -0.01f;
        this.f_172258_ = 0.9f;
        m_107253_(0.45f, 0.8f, 0.2f);
    }

    public static class Provider extends FadingParticle.Provider {

        public Provider(SpriteSet sprites) {
            super(sprites, ToxicGasParticle::new);
        }
    }
}
