// Stand-in for Iron's Spells 'n Spellbooks' SchoolRegistry (not served by any registry): the schools
// of magic, each dealing "<school>_magic" damage.
package io.redspace.ironsspellbooks.api.registry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SchoolRegistry {

    private static final Map<ResourceLocation, SchoolType> SCHOOLS = new HashMap<>();

    static {
        for (String school : List.of("fire", "ice", "lightning", "holy", "ender", "blood", "evocation", "nature",
                "eldritch")) {
            ResourceLocation id = new ResourceLocation("irons_spellbooks", school);
            SCHOOLS.put(id, new SchoolType(id, ResourceKey.of(new ResourceLocation("irons_spellbooks", school + "_magic"))));
        }
    }

    /** Null for an id no school has. */
    public static SchoolType getSchool(ResourceLocation id) {
        return SCHOOLS.get(id);
    }
}
