/*
 * Carries the seated caster in a straight line toward the targeted point, damaging entities along
 * the way. The cast builds the segment from the caster's current position to a point just short of
 * and below the target. It takes the ride length as segment length divided by speed, then seats
 * the caster. rideTick reschedules itself each tick, placing the seat by interpolation and
 * checking for entities only along the stretch covered since the previous tick. The shared hitOnce
 * set damages each entity at most once per ride. The seat is released once the caster is unseated
 * or the ride time has passed.
 */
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Ziprail: The caster mounts a {@link SpellVisualProp} hanging seat and rides it along a
 * wire to the targeted point, damaging everything on the line once on the way.
 */
public class ZiprailSpellTemplate implements SpellMakerTemplate {

    @Override public String id() { return "ziprail"; }
    @Override public TemplateCategory category() { return TemplateCategory.MOVEMENT; }
    @Override public String displayName() { return "Ziprail"; }

    @Override
    public List<ParamDef> params() {
        // Seat parameters come first, copied into a mutable list so this template's own parameters
        // and the shared groups can follow.
        List<ParamDef> p = new ArrayList<>(SpellSeats.seatParams("minecraft:chain", "Hanging Seat Visual"));
        p.addAll(List.of(
                ParamDef.particleParam("particle", "minecraft:electric_spark", "Wire Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:lightning", "School"),
                ParamDef.floatParam("range", 32.0f, "Wire Range"),
                ParamDef.floatParam("rideSpeed", 1.0f, "Ride Speed (blocks/tick)"),
                ParamDef.floatParam("damage", 6.0f, "Damage to Anything on the Line"),
                ParamDef.floatParam("lineWidth", 1.0f, "Hit Width")));
        p.addAll(SpellMakerUtil.dotParams(false));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:electric_spark"));
        p.addAll(SpellMakerUtil.spellOnlyParams());
        return p;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues values) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, values)) return;
        Vec3 start = caster.m_20182_();
        Vec3 anchor = SpellMakerUtil.getTargetedPoint(level, caster, values.getFloat("range", 32.0f));
        Vec3 dir = anchor.m_82546_(caster.m_146892_());
        // The cast does nothing when this value of dir is below 1, so no seat, sound or ride is
        // created.
        if (dir.m_82556_() < 1.0) return;
        // Stop the ride just short of the targeted point, hanging slightly below it.
        Vec3 end = anchor.m_82546_(dir.m_82541_().m_82490_(0.8)).m_82492_(0, 0.5, 0);
        double lineLen = start.m_82554_(end);
        // The 0.2 floor caps the ride at 5 ticks per block, keeping a zero or tiny speed from
        // producing an endless ride.
        float speed = Math.max(0.2f, values.getFloat("rideSpeed", 1.0f));
        // Rounded up, so a 20.5-block line at speed 1 rides for 21 ticks.
        int rideTicks = (int) Math.ceil(lineLen / speed);

        // The seat lives 10 ticks past the ride; a null seat ends the cast before any sound plays.
        SpellVisualProp seat = SpellSeats.seat(level, caster, values, "minecraft:chain", rideTicks + 10);
        if (seat == null) return;

        SpellMakerUtil.playSoundId(level, start, "minecraft:block.chain.place", 1.2f, 1.4f);
        rideTick(level, caster, values, seat, start, end, 0, rideTicks, new HashSet<>());
    }

    private void rideTick(ServerLevel level, LivingEntity caster, ParamValues values, SpellVisualProp seat,
                           Vec3 start, Vec3 end, int age, int rideTicks, Set<LivingEntity> hitOnce) {
        // Using > instead of >= lets the tick at age == rideTicks run with frac 1, placing the
        // seat exactly at end before release.
        if (!SpellSeats.isSeated(seat, caster) || age > rideTicks) {
            SpellSeats.release(seat);
            return;
        }
        // The max(1, …) guard avoids dividing by zero when the line is so short that rideTicks is
        // 0.
        double frac = Math.min(1.0, age / (double) Math.max(1, rideTicks));
        Vec3 seatPos = start.m_165921_(end, frac);
        // Last tick's position, clamped to start at age 0, so the first hit segment has zero
        // length.
        Vec3 prev = start.m_165921_(end, Math.max(0.0, (age - 1) / (double) Math.max(1, rideTicks)));
        SpellSeats.place(seat, caster, seatPos, end.m_82546_(start));

        String school = values.getString("school", "irons_spellbooks:lightning");
        // Raised one block, so the hit check runs one block above the seat line, over only this
        // tick's stretch.
        for (LivingEntity e : SpellMakerUtil.gatherAlongLine(level,
                prev.m_82520_(0, 1.0, 0), seatPos.m_82520_(0, 1.0, 0), caster, values.getFloat("lineWidth", 1.0f))) {
            // Set.add returns false for entities already hit, so each one is damaged only once per
            // ride.
            if (hitOnce.add(e)) {
                SpellMakerUtil.applyDamage(level, caster, caster, e,
                        values.getFloat("damage", 6.0f), school, values);
            }
        }

        ParticleOptions particle = SpellMakerUtil.resolveParticle(
                values.getResourceLocation("particle", "minecraft:electric_spark"));
        // Every third tick, the wire is drawn 2.2 blocks above the line from the seat to the end,
        // with at least 4 points.
        if (particle != null && age % 3 == 0) {
            SpellMakerUtil.spawnParticleLine(level, particle,
                    seatPos.m_82520_(0, 2.2, 0), end.m_82520_(0, 2.2, 0), Math.max(4, (int) seatPos.m_82554_(end)));
        }
        if (age % 6 == 0) {
            SpellMakerUtil.playSoundId(level, seatPos, "minecraft:block.chain.step", 0.6f, 1.6f);
        }
        // The next tick reuses the same start, end, ride length and hit set, so progress depends
        // only on age.
        DelayedTaskScheduler.schedule(
                () -> rideTick(level, caster, values, seat, start, end, age + 1, rideTicks, hitOnce), 1);
    }
}
