// Stand-in for Minecraft 1.20.1's Holder (not served by any registry): a registered value, known
// here by its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {

    /** Stand-in helper: the holder of the entry registered under this key. */
    static <T> Holder<T> ofKey(ResourceKey<T> key) {
        return new Holder<>() {
            @Override
            public String toString() {
                return key.toString();
            }
        };
    }
}
