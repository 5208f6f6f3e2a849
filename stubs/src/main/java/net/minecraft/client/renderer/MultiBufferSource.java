// Stand-in for Minecraft 1.20.1's MultiBufferSource (not served by any registry): where renderers put
// what they draw. The stand-in's renderers draw no vertices; each records one line of what it drew.
package net.minecraft.client.renderer;

@FunctionalInterface
public interface MultiBufferSource {

    /** Stand-in helper: one line of what a stand-in renderer drew. */
    void record(String drawn);
}
