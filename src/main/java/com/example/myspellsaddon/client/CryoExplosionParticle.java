package com.example.myspellsaddon.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

/** An icy shard of a burst: flies out with its spawn velocity, stops short, shrinks and fades. */
public class CryoExplosionParticle extends FadingParticle {

    CryoExplosionParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
            SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd, sprites, 16, 1f, 0.96f);
        // Strong friction and no gravity: the burst hangs in the air where it stops.
        this.f_172258_ = 0.8f;
        m_107253_(0.7f, 0.9f, 1f);
    }

    public static class Provider extends FadingParticle.Provider {

        public Provider(SpriteSet sprites) {
            super(sprites, CryoExplosionParticle::new);
        }
    }
}
