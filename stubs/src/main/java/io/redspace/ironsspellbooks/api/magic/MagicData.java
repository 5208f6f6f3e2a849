// Stand-in for Iron's Spells 'n Spellbooks' MagicData (not served by any registry): an entity's
// casting state; the stand-in keeps none.
package io.redspace.ironsspellbooks.api.magic;

import net.minecraft.world.entity.LivingEntity;

public class MagicData {

    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return new MagicData();
    }
}
