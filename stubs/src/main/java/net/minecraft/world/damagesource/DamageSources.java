// Stand-in for Minecraft 1.20.1's DamageSources (not served by any registry).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {

    public DamageSource m_269425_() {
        return new DamageSource("minecraft:magic", null, null);
    }

    public DamageSource m_269104_(Entity source, Entity cause) {
        return new DamageSource("minecraft:indirect_magic", source, cause);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource("minecraft:mob_attack", mob, mob);
    }

    public DamageSource m_269264_() {
        return new DamageSource("minecraft:generic", null, null);
    }
}
