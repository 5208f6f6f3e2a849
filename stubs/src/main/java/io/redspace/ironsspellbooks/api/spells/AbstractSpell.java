// Stand-in for Iron's Spells 'n Spellbooks' AbstractSpell (not served by any registry): a registered
// spell. Casting one records the cast in the world's trace; the stand-in has no spell effects.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AbstractSpell {

    private final ResourceLocation id;

    public AbstractSpell(ResourceLocation id) {
        this.id = id;
    }

    public String getSpellId() {
        return id.toString();
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData magicData) {
        level.trace("cast spell " + id + " level " + spellLevel + " by " + entity);
    }
}
