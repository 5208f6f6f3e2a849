// Stand-in for Forge 47's IForgeRegistry (not served by any registry).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {

    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    /** The entry under {@code key}, or the registry's default (null where it has none). */
    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    Set<ResourceLocation> getKeys();

    Collection<V> getValues();
}
