package com.example.myspellsaddon.entity;

import com.example.myspellsaddon.registry.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** The Bouncing template's projectile when a model is picked: its own type gets the model renderer. */
public class CraftedBouncingModelProjectile extends CraftedBouncingProjectile {

    public CraftedBouncingModelProjectile(EntityType<? extends CraftedBouncingModelProjectile> type, Level level) {
        super(type, level);
    }

    public CraftedBouncingModelProjectile(Level level, LivingEntity caster) {
        super(ModEntities.CRAFTED_BOUNCING_MODEL.get(), caster, level);
    }
}
