package com.example.myspellsaddon.entity;

import com.example.myspellsaddon.registry.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** The Bouncing template's projectile, shown as its item. */
public class CraftedBouncingProjectile extends CraftedVisualProjectile {

    public CraftedBouncingProjectile(EntityType<? extends CraftedBouncingProjectile> type, Level level) {
        super(type, level);
    }

    public CraftedBouncingProjectile(Level level, LivingEntity caster) {
        this(ModEntities.CRAFTED_BOUNCING.get(), caster, level);
    }

    protected CraftedBouncingProjectile(EntityType<? extends CraftedBouncingProjectile> type, LivingEntity caster,
            Level level) {
        super(type, caster, level);
    }
}
