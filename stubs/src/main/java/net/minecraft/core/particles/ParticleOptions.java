// Stand-in for Minecraft 1.20.1's ParticleOptions (not served by any registry): a particle to send.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
