// Stand-in for Minecraft 1.20.1's TextureSheetParticle (not served by any registry): a particle drawn
// as one sprite on a quad. The quad size field belongs to SingleQuadParticle in the game.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {

    protected float f_107663_;
    private TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107663_ = 0.1f * (level.f_46441_.m_188501_() * 0.5f + 0.5f) * 2f;
    }

    public void m_108339_(SpriteSet sprites) {
        if (alive()) sprite = sprites.m_5819_(f_107224_, f_107225_);
    }

    /** Stand-in helpers: the quad's size and the sprite drawn. */
    public float size() {
        return f_107663_;
    }

    public TextureAtlasSprite sprite() {
        return sprite;
    }
}
