package com.example.myspellsaddon.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * What the six spell particles share: each starts with the velocity it was spawned with, moves under
 * its own gravity and friction, grows or shrinks its quad by a fixed factor every tick and fades from
 * its starting alpha to nothing over its lifetime. The subclasses only set those numbers and colour.
 */
abstract class FadingParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final float startAlpha;
    private final float growth;

    protected FadingParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
            SpriteSet sprites, int lifetime, float alpha, float growth) {
        super(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
        this.f_107225_ = lifetime;
        this.f_107230_ = alpha;
        this.startAlpha = alpha;
        this.growth = growth;
        this.sprites = sprites;
        m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        f_107663_ *= growth;
        // Linear fade, so the particle is invisible by the tick it is removed.
        f_107230_ = startAlpha * Math.max(0f, 1f - (float) f_107224_ / f_107225_);
        // Sprite sets with several frames play them over the particle's life.
        m_108339_(sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        // Translucent, or the fading alpha would not show.
        return ParticleRenderType.f_107431_;
    }

    /** The constructor of one particle class. */
    interface Factory {
        FadingParticle create(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
                SpriteSet sprites);
    }

    /**
     * Makes a particle of one class with the sprite set that registerSpriteSet filled from the type's
     * particles/<name>.json; each particle class's own Provider names its constructor.
     */
    static class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;
        private final Factory factory;

        Provider(SpriteSet sprites, Factory factory) {
            this.sprites = sprites;
            this.factory = factory;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double xd, double yd, double zd) {
            return factory.create(level, x, y, z, xd, yd, zd, sprites);
        }
    }
}
