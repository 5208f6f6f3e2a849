package com.example.myspellsaddon.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SpriteSet;

/** Grey smoke: drifts upward, slows, swells a little and fades. */
public class CustomSmokeParticle extends FadingParticle {

    CustomSmokeParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
            SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd, sprites, 40, 0.8f, 1.02f);
        // Negative gravity lifts the smoke; friction eats the push it was spawned with.
        this.f_107226_ = -0.05f;
        this.f_172258_ = 0.96f;
        m_107253_(0.6f, 0.6f, 0.6f);
    }

    public static class Provider extends FadingParticle.Provider {

        public Provider(SpriteSet sprites) {
            super(sprites, CustomSmokeParticle::new);
        }
    }
}
