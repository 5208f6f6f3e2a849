// Stand-in for Iron's Spells 'n Spellbooks' SpellRegistry (not served by any registry): a few spells
// by id, and the "none" spell that stands for any unknown id.
package io.redspace.ironsspellbooks.api.registry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.resources.ResourceLocation;

public class SpellRegistry {

    private static final AbstractSpell NONE = new AbstractSpell(new ResourceLocation("irons_spellbooks", "none"));
    private static final Map<ResourceLocation, AbstractSpell> SPELLS = new HashMap<>();

    static {
        for (String spell : List.of("fireball", "firebolt", "heal", "lightning_bolt", "teleport")) {
            ResourceLocation id = new ResourceLocation("irons_spellbooks", spell);
            SPELLS.put(id, new AbstractSpell(id));
        }
    }

    public static AbstractSpell none() {
        return NONE;
    }

    public static AbstractSpell getSpell(ResourceLocation id) {
        return SPELLS.getOrDefault(id, NONE);
    }
}
