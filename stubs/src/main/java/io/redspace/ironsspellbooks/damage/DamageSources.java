// Stand-in for Iron's Spells 'n Spellbooks' DamageSources (not served by any registry): applies
// spell damage to living targets.
package io.redspace.ironsspellbooks.damage;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {

    /** True when the hit landed; only living targets take damage. */
    public static boolean applyDamage(Entity target, float amount, DamageSource source) {
        return target instanceof LivingEntity living && living.m_6469_(source, amount);
    }

    public static Holder<DamageType> getHolderFromResource(Entity entity, ResourceKey<DamageType> key) {
        return Holder.ofKey(key);
    }
}
