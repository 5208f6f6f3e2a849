package com.example.myspellsaddon.spellmaker;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/** A spell template: the params a player authors and what a cast with those values does. */
public interface SpellMakerTemplate {

    /** The fixed key spells are saved under. */
    String id();

    String displayName();

    default TemplateCategory category() {
        return TemplateCategory.ATTACK;
    }

    List<ParamDef> params();

    /** How many extra particle slots the spell maker lets a spell of this template fill. */
    default int maxExtraParticleSlots() {
        return 1;
    }

    /** Runs server-side; multi-tick effects continue through the DelayedTaskScheduler. */
    void cast(ServerLevel level, LivingEntity caster, ParamValues values);
}
