// Stand-in for Minecraft 1.20.1's SpriteSet (not served by any registry): the sprites of one particle
// type, picked by age.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface SpriteSet {

    TextureAtlasSprite m_5819_(int age, int lifetime);
}
