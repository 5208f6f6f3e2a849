package com.example.myspellsaddon.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

/** A pale shockwave that stays where it was spawned and quickly spreads out while it fades. */
public class ShockwaveParticle extends FadingParticle {

    ShockwaveParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
            SpriteSet sprites) {
        // A shockwave spreads, it does not travel: the spawn velocity is dropped.
        super(level, x, y, z, 0, 0, 0, sprites, 10, 1f, 1.3f);
        m_107253_(0.9f, 0.95f, 1f);
    }

    public static class Provider extends FadingParticle.Provider {

        public Provider(SpriteSet sprites) {
            super(sprites, ShockwaveParticle::new);
        }
    }
}
