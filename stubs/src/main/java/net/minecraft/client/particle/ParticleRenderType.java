// Stand-in for Minecraft 1.20.1's ParticleRenderType (not served by any registry): how a particle's
// quads are blended.
package net.minecraft.client.particle;

public interface ParticleRenderType {

    ParticleRenderType f_107430_ = new ParticleRenderType() { };
    ParticleRenderType f_107431_ = new ParticleRenderType() { };
}
