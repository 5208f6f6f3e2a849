// Stand-in for Minecraft 1.20.1's ResourceKey (not served by any registry): the id of a registry entry.
package net.minecraft.resources;

public class ResourceKey<T> {

    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    /** Stand-in helper: the key of the entry with this id. */
    public static <T> ResourceKey<T> of(ResourceLocation location) {
        return new ResourceKey<>(location);
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
