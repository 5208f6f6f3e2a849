/*
 * Records the caster's position at cast time, waits a number of ticks, then, if the caster has
 * moved far enough, links the start and end positions with two props. Entities standing at either
 * anchor are then teleported to the other. cast starts recordTick, which reschedules itself each
 * tick and leaves a particle trail until age reaches recordTicks. At that point it either gives up
 * with a sound or spawns the props and starts riftTick. riftTick also reschedules itself each tick
 * and carries a map from entity UUID to the game time when that entity may travel again.
 */
package com.example.myspellsaddon.spellmaker.templates;

import com.example.myspellsaddon.entity.SpellVisualProp;
import com.example.myspellsaddon.entity.ai.DelayedTaskScheduler;
import com.example.myspellsaddon.spellmaker.ParamDef;
import com.example.myspellsaddon.spellmaker.ParamValues;
import com.example.myspellsaddon.spellmaker.SpellMakerTemplate;
import com.example.myspellsaddon.spellmaker.SpellMakerUtil;
import com.example.myspellsaddon.spellmaker.TemplateCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.Vec3;

/**
 * <b>Wayfarer's Rift.</b> The caster's position when the spell fires becomes the first
 * anchor. After {@code recordTicks}, if the caster has moved at least
 * {@code minLinkDistance} away, a rift (two {@link SpellVisualProp}s) opens between the
 * start point and where they now are. Anyone walking into either side is moved to the
 * other for the rest of the rift's lifetime.
 */
public class WayfarersRiftSpellTemplate implements SpellMakerTemplate {

    /**
     * Game-time ticks an entity must wait after a teleport before either anchor moves it again. At
     * the default radius of 1.2, the arrival point is only 0.5 from the other anchor's search
     * center, so without this wait it would be sent straight back.
     */
    private static final int REUSE_COOLDOWN_TICKS = 30;

    @Override
    public String id() {
        return "wayfarers_rift";
    }

    @Override
    public TemplateCategory category() {
        return TemplateCategory.MOVEMENT;
    }

    @Override
    public String displayName() {
        return "Wayfarer's Rift";
    }

    @Override
    public List<ParamDef> params() {
        List<ParamDef> params = new ArrayList<>(List.of(
                ParamDef.itemParam("mainVisual", "minecraft:ender_eye", "Rift Visual"),
                ParamDef.particleParam("particle", "minecraft:portal", "Rift Particle"),
                ParamDef.intParam("recordTicks", 100, "Recording Time (ticks)"),
                ParamDef.floatParam("minLinkDistance", 4f, "Minimum Distance for the Rift to Open"),
                ParamDef.intParam("riftDurationTicks", 400, "Rift Duration (ticks)"),
                ParamDef.floatParam("anchorRadius", 1.2f, "Anchor Entry Radius"),
                ParamDef.boolParam("enemiesCanUse", true, "Enemies Can Use the Rift Too")));
        params.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:portal"));
        params.addAll(SpellMakerUtil.spellOnlyParams());
        return params;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues v) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, v)) return;

        // Read before any delay, so the first anchor is the position at the moment of casting.
        Vec3 start = caster.m_20182_();
        SpellMakerUtil.playSoundId(level, caster.m_20182_(), "minecraft:block.respawn_anchor.charge", 1.0f, 1.4f);
        // recordTicks is clamped to at least 1.
        recordTick(level, caster, v, start, 0, Math.max(1, v.getInt("recordTicks", 100)));
    }

    /** Waits out the recording phase while the caster moves freely; stops if the caster
     *  dies or leaves the level. */
    private void recordTick(ServerLevel level, LivingEntity caster, ParamValues v, Vec3 start, int age, int recordTicks) {
        // Returning here ends the chain silently; no props exist yet, so nothing needs removing.
        if (!caster.m_6084_() || caster.m_9236_() != level) return;
        ParticleOptions particle = SpellMakerUtil.resolveParticle(
                v.getResourceLocation("particle", "minecraft:portal"));
        if (age >= recordTicks) {
            Vec3 end = caster.m_20182_();
            // Distance is measured in 3D: moving 3 blocks sideways and 3 up gives about 4.24,
            // which passes the default minimum of 4.
            if (start.m_82554_(end) < v.getFloat("minLinkDistance", 4f)) {
                SpellMakerUtil.playSoundId(level, end, "minecraft:block.respawn_anchor.deplete", 1.0f, 1.0f);
                return; // not far enough to be worth a rift
            }
            int duration = Math.max(1, v.getInt("riftDurationTicks", 400));
            // Props sit one block above each anchor and get 5 ticks past the rift duration;
            // riftTick removes them itself.
            SpellVisualProp a = SpellVisualProp.spawn(level, start.m_82520_(0, 1, 0), v,
                    "mainVisual", "minecraft:ender_eye", duration + 5);
            SpellVisualProp b = SpellVisualProp.spawn(level, end.m_82520_(0, 1, 0), v,
                    "mainVisual", "minecraft:ender_eye", duration + 5);
            SpellMakerUtil.playSoundId(level, start, "minecraft:block.end_portal.spawn", 0.5f, 1.4f);
            SpellMakerUtil.playSoundId(level, end, "minecraft:block.end_portal.spawn", 0.5f, 1.4f);
            // Each rift gets a fresh cooldown map, so cooldowns never carry over between casts.
            riftTick(level, caster, v, a, b, start, end, new HashMap<>(), 0, duration);
            return;
        }
        // Recording: a faint trail under the caster's feet.
        if (particle != null && age % 2 == 0) {
            // Drawn every second tick, and skipped when the particle id does not resolve.
            level.m_8767_(particle, caster.m_20185_(), caster.m_20186_() + 0.2,
                    caster.m_20189_(), 3, 0.15, 0.05, 0.15, 0.0);
        }
        DelayedTaskScheduler.schedule(
                () -> recordTick(level, caster, v, start, age + 1, recordTicks), 1);
    }

    private void riftTick(ServerLevel level, LivingEntity caster, ParamValues v, SpellVisualProp propA,
                          SpellVisualProp propB, Vec3 a, Vec3 b, Map<UUID, Long> cooldowns,
                          int age, int duration) {
        // Either stop condition removes both props and ends the chain.
        if (!caster.m_6084_() || age >= duration) {
            propA.m_146870_();
            propB.m_146870_();
            return;
        }
        float radius = v.getFloat("anchorRadius", 1.2f);
        boolean enemies = v.getBoolean("enemiesCanUse", true);
        // Current game time, compared against the readyAt values stored in cooldowns.
        long now = level.m_46467_();
        ParticleOptions particle = SpellMakerUtil.resolveParticle(
                v.getResourceLocation("particle", "minecraft:portal"));

        // Side 0 sends entities from a to b, and side 1 from b to a. Both sides share the cooldown
        // map, so an entity moved by side 0 is skipped by side 1 in the same tick.
        for (int side = 0; side < 2; side++) {
            Vec3 from = side == 0 ? a : b;
            Vec3 to = side == 0 ? b : a;

            if (age % 3 == 0) {
                SpellMakerUtil.spawnParticleRing(level, particle, from.m_82520_(0, 0.1, 0), radius, 12);
                SpellMakerUtil.spawnParticleRing(level, particle, from.m_82520_(0, 1.8, 0), radius * 0.6, 8);
            }

            for (LivingEntity traveller : SpellMakerUtil.gatherInRadius(level, from.m_82520_(0, 0.5, 0), radius, null)) {
                // The caster is never skipped here. When enemiesCanUse is false, any other entity
                // that is an Enemy is skipped.
                if (traveller != caster && !enemies && traveller instanceof Enemy) continue;
                Long readyAt = cooldowns.get(traveller.m_20148_());
                // An entity may travel again once the game time reaches its stored value.
                // Teleported at time 1000, it gets readyAt 1030, is skipped through 1029, and can
                // travel again at 1030.
                if (readyAt != null && readyAt > now) continue;
                cooldowns.put(traveller.m_20148_(), now + REUSE_COOLDOWN_TICKS);

                // The target is the recorded anchor position, not the prop's raised position.
                traveller.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
                traveller.f_19789_ = 0f;
                SpellMakerUtil.playSoundId(level, to, "minecraft:entity.enderman.teleport", 0.8f, 1.3f);
                if (particle != null) {
                    SpellMakerUtil.sendParticleBurst(level, to.f_82479_, to.f_82480_ + 1, to.f_82481_, v, particle);
                }
            }
        }
        // The same cooldown map and props are passed on, so the state lives for the whole rift.
        DelayedTaskScheduler.schedule(
                () -> riftTick(level, caster, v, propA, propB, a, b, cooldowns, age + 1, duration), 1);
    }
}
