package com.example.myspellsaddon.spellmaker.templates;

import com.example.myspellsaddon.entity.SpellSeats;
import com.example.myspellsaddon.entity.SpellVisualProp;
import com.example.myspellsaddon.entity.ai.DelayedTaskScheduler;
import com.example.myspellsaddon.spellmaker.ParamDef;
import com.example.myspellsaddon.spellmaker.ParamValues;
import com.example.myspellsaddon.spellmaker.SpellMakerTemplate;
import com.example.myspellsaddon.spellmaker.SpellMakerUtil;
import com.example.myspellsaddon.spellmaker.TemplateCategory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Seat circles a target; strafe picks the direction, forward/back tightens/widens the orbit, striking once per lap. */
public class OrbitStrafeSpellTemplate implements SpellMakerTemplate {

    /**
     * Registry key for this template; changing it detaches spells already saved under the old id.
     */
    @Override public String id() { return "orbit_strafe"; }
    @Override public TemplateCategory category() { return TemplateCategory.MOVEMENT; }
    @Override public String displayName() { return "Orbit Strafe"; }

    @Override
    public List<ParamDef> params() {
        // Mount-anchored seat visual (sits on the seat prop, rides it, dismounts at end).
        List<ParamDef> p = new ArrayList<>(SpellSeats.seatParams("minecraft:feather", "Seat Visual"));
        p.addAll(List.of(
            ParamDef.particleParam("particle", "minecraft:end_rod", "Orbit Trail Particle"),
            ParamDef.schoolParam("school", "irons_spellbooks:ender", "School"),
            ParamDef.floatParam("range", 24f, "Max Targeting Range"),
            ParamDef.floatParam("searchRadius", 6f, "Radius Around the Aimed Point to Lock On"),
            // The orbit lasts at most this many ticks, then the caster dismounts.
            ParamDef.intParam("durationTicks", 140, "Orbit Duration (ticks)"),
            ParamDef.floatParam("orbitRadius", 5f, "Starting Orbit Radius"),
            ParamDef.floatParam("orbitSpeed", 0.6f, "Orbit Speed (blocks/tick)"),
            ParamDef.floatParam("damagePerLap", 5f, "Damage to the Target Per Lap")
        ));
        p.addAll(SpellMakerUtil.dotParams(false));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:end_rod"));
        p.addAll(SpellMakerUtil.spellOnlyParams());
        return p;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues v) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, v)) return;
        Vec3 aim = SpellMakerUtil.getTargetedPoint(level, caster, v.getFloat("range", 24f));
        LivingEntity target = SpellMakerUtil.findNearestLiving(level, aim, v.getFloat("searchRadius", 6f), caster);
        if (target == null) return;

        // The orbit is a ride: cast a seat, sit on it, and circle the lock-on target.
        int total = Math.max(1, v.getInt("durationTicks", 140));
        // The seat gets 10 ticks more than the orbit; the orbit itself releases it at tick total
        // at the latest.
        SpellVisualProp seat = SpellSeats.seat(level, caster, v, "minecraft:feather", total + 10);
        if (seat == null) return;

        // Enter orbit at the caster's current angle around the target.
        Vec3 toC = caster.m_20182_().m_82546_(target.m_20182_());
        // atan2(z, x) matches orbitTick placing the seat at (cos, sin) * radius, so the first step
        // continues from the caster's side. A caster due +x of the target starts at angle 0.
        double startAngle = Math.atan2(toC.f_82481_, toC.f_82479_);
        SpellMakerUtil.playSoundId(level, caster.m_20182_(), "minecraft:entity.phantom.swoop", 1f, 1.2f);
        // Starts counter-clockwise in angle terms (dir 1), with no lap progress and at tick 0.
        orbitTick(level, caster, v, seat, target, startAngle, v.getFloat("orbitRadius", 5f), 1, 0.0, 0, total);
    }

    /**
     * Re-anchors the seat every tick on a circle around {@code target}, ending when the caster leaves
     * the seat, the target dies or the duration runs out.
     */
    private void orbitTick(ServerLevel level, LivingEntity caster, ParamValues v, SpellVisualProp seat, LivingEntity target, double angle, double radius, int dir, double travelled, int tick, int total) {
        // This is the only release point, so every way the orbit ends passes through here.
        if (!SpellSeats.isSeated(seat, caster) || !target.m_6084_() || tick >= total) {
            SpellSeats.release(seat);
            return;
        }
        // Strafe input picks the orbit direction; forward tightens the orbit, back widens it
        // (bounded between 2 and 12 blocks).
        if (caster.f_20900_ > 0.1) dir = -1;
        else if (caster.f_20900_ < -0.1) dir = 1;
        // The radius moves 0.1 per unit of input per tick. For example, 5 with input 1 becomes
        // 4.9.
        radius = Math.max(2.0, Math.min(12.0, radius - caster.f_20902_ * 0.1));
        // Angular step is arc length over radius, so ground speed stays orbitSpeed at any radius.
        // The default 0.6 / 5 = 0.12 rad per tick is about 52 ticks per lap; at radius 2 it is 0.3
        // rad, about 21 ticks.
        double delta = v.getFloat("orbitSpeed", 0.6f) / radius * dir;
        double newAngle = angle + delta;

        Vec3 center = target.m_20182_();
        // Seat point starts a bit up and is snapped to the ground beside the target.
        Vec3 pos = SpellMakerUtil.groundSnap(level, caster, center.m_82520_(Math.cos(newAngle) * radius, 0.5, Math.sin(newAngle) * radius));
        SpellSeats.place(seat, caster, pos, center.m_82546_(pos));

        // Strike once per completed lap.
        double newTravelled = travelled + Math.abs(delta);
        // travelled sums absolute steps, so switching direction never undoes lap progress. A
        // strike fires when the count of whole 2π turns goes up; the defaults give two strikes in
        // 140 ticks.
        if ((int) (newTravelled / (2 * Math.PI)) > (int) (travelled / (2 * Math.PI))) {
            SpellMakerUtil.applyDamage(level, caster, caster, target, v.getFloat("damagePerLap", 5f), v.getString("school", "irons_spellbooks:ender"), v);
            SpellMakerUtil.playSoundId(level, target.m_20182_(), "minecraft:entity.player.attack.crit", 0.8f, 1.2f);
        }
        ParticleOptions particle = SpellMakerUtil.resolveParticle(v.getResourceLocation("particle", "minecraft:end_rod"));
        if (particle != null && tick % 2 == 0) level.m_8767_(particle, pos.f_82479_, pos.f_82480_ + 0.2, pos.f_82481_, 1, 0.05, 0.05, 0.05, 0.0);

        // Effectively final copies for the lambda; the next step runs one tick later.
        final double r = radius; final int d = dir;
        DelayedTaskScheduler.schedule(() -> orbitTick(level, caster, v, seat, target, newAngle, r, d, newTravelled, tick + 1, total), 1);
    }
}
