// Stand-in for Minecraft 1.20.1's DamageSources (not served by any registry).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {

    public DamageSource m_269425_() {
        return new DamageSource(type("magic"), null, null);
    }

    public DamageSource m_269104_(Entity source, Entity cause) {
        return new DamageSource(type("indirect_magic"), source, cause);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(type("mob_attack"), mob, mob);
    }

    public DamageSource m_269264_() {
        return new DamageSource(type("generic"), null, null);
    }

    /**
     * Each call builds an unbound holder from a bare key, where the game reads damage types from
     * its registry.
     */
    private static Holder<DamageType> type(String id) {
        return Holder.ofKey(ResourceKey.of(new ResourceLocation(id)));
    }
}
