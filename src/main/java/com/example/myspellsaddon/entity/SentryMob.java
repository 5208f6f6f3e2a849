package com.example.myspellsaddon.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** The sentry's body: a mob with no behaviour of its own. */
public class SentryMob extends Mob {

    public SentryMob(EntityType<? extends SentryMob> type, Level level) {
        super(type, level);
    }
}
