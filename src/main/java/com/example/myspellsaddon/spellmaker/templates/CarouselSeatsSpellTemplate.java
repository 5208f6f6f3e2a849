/*
 * Seats the nearest creatures in range on a ring that orbits and rises around the caster. Riders
 * take damage once per lap and are flung off when the ride ends. cast sorts gathered creatures by
 * squared distance, seats up to the clamped limit and gives each an evenly spaced phase before
 * starting spinTick. spinTick reschedules itself every tick and carries the accumulated angle and
 * age forward, while the shared riders list is pruned in place. When the caster check fails, the
 * spin time is reached or no riders remain, release frees every seat and launches the riders
 * outward.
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
import java.util.Comparator;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Carousel Seats — the nearest creatures in range are seated on a ring that
 * rises and orbits the caster, taking damage each lap, then are flung off
 * at the end.
 */
public class CarouselSeatsSpellTemplate implements SpellMakerTemplate {

    /**
     * Upper bound applied after maxRiders is floored at 1.
     */
    private static final int MAX_RIDERS = 10;

    @Override public String id() { return "carousel_seats"; }
    @Override public TemplateCategory category() { return TemplateCategory.UTILITY; }
    @Override public String displayName() { return "Carousel Seats"; }

    @Override
    public List<ParamDef> params() {
        var params = new ArrayList<>(SpellSeats.seatParams("minecraft:saddle", "Seat Visual"));
        params.addAll(List.of(
                ParamDef.particleParam("particle", "minecraft:enchant", "Carousel Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:evocation", "School"),
                ParamDef.floatParam("grabRadius", 8f, "Grab Radius"),
                ParamDef.intParam("maxRiders", 6, "Max Riders (capped at 10)"),
                ParamDef.floatParam("orbitRadius", 4f, "Carousel Radius"),
                ParamDef.floatParam("riseHeight", 2.5f, "How High It Rises"),
                ParamDef.intParam("spinTicks", 80, "Ride Duration (ticks)"),
                ParamDef.floatParam("damagePerLap", 3f, "Damage Per Lap"),
                ParamDef.floatParam("flingStrength", 1.4f, "Release Fling Strength")
        ));
        params.addAll(SpellMakerUtil.dotParams(false));
        params.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:enchant"));
        params.addAll(SpellMakerUtil.spellOnlyParams());
        return params;
    }

    /**
     * phase is the rider's fixed angular offset in radians, added to the shared ring angle every
     * tick.
     */
    private record Rider(LivingEntity entity, SpellVisualProp seat, double phase) {}

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues values) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, values)) return;
        List<LivingEntity> near = SpellMakerUtil.gatherInRadius(level, caster.m_20182_(),
                values.getFloat("grabRadius", 8f), caster);
        // Sorting by squared distance to the caster lets the closest creatures take seats first
        // when more are in range than the cap allows.
        near.sort(Comparator.comparingDouble(e -> e.m_20280_(caster)));
        int max = Math.min(MAX_RIDERS, Math.max(1, values.getInt("maxRiders", 6)));
        int spin = Math.max(1, values.getInt("spinTicks", 80));

        List<Rider> riders = new ArrayList<>();
        for (LivingEntity e : near) {
            if (riders.size() >= max) break;
            // Seat lifetime runs 10 ticks past the spin. A null seat skips the creature without
            // using a slot.
            var seat = SpellSeats.seat(level, e, values, "minecraft:saddle", spin + 10);
            if (seat != null) riders.add(new Rider(e, seat, 0));
        }
        if (riders.isEmpty()) return;
        // Spread riders evenly around the ring.
        List<Rider> spaced = new ArrayList<>();
        // Phases are 2*pi*i/n over the riders actually seated, so 4 riders get 0, pi/2, pi and
        // 3pi/2. Seating failures were already dropped, so the gaps stay even.
        for (int i = 0; i < riders.size(); i++) {
            spaced.add(new Rider(riders.get(i).entity(), riders.get(i).seat(),
                    2 * Math.PI * i / riders.size()));
        }
        SpellMakerUtil.playSoundId(level, caster.m_20182_(),
                "minecraft:block.note_block.chime", 1.2f, 0.8f);
        // The ring starts at angle 0 and age 0. center is passed along, but each tick orbits the
        // caster's current position.
        spinTick(level, caster, values, spaced, caster.m_20182_(), 0, 0, spin);
    }

    private void spinTick(ServerLevel level, LivingEntity caster, ParamValues values,
                          List<Rider> riders, Vec3 center,
                          double angle, int age, int spin) {
        // Unseated riders are dropped before anything else, so they are neither placed, damaged
        // nor flung.
        riders.removeIf(r -> {
            if (!SpellSeats.isSeated(r.seat(), r.entity())) {
                SpellSeats.release(r.seat());
                return true;
            }
            return false;
        });
        // release gets the angle reached so far, so each fling direction matches where that rider
        // was last placed.
        if (!caster.m_6084_() || age >= spin || riders.isEmpty()) {
            release(level, caster, values, riders, angle);
            return;
        }
        // The spin speeds up over the course of the ride.
        float t = (float) age / spin;
        // Angular speed in radians per tick climbs linearly from 0.08 toward 0.43. With spin 80,
        // age 40 gives t = 0.5 and speed = 0.255.
        double speed = 0.08 + 0.35 * t;
        double nextAngle = angle + speed;
        float radius = values.getFloat("orbitRadius", 4f);
        // Lift reaches full riseHeight halfway through the ride and stays there. At t = 0.25 it is
        // half the height.
        double lift = values.getFloat("riseHeight", 2.5f) * Math.min(1.0, t * 2.0f);

        var hub = caster.m_20182_();
        for (Rider r : riders) {
            double a = nextAngle + r.phase();
            var feet = hub.m_82520_(Math.cos(a) * radius, lift, Math.sin(a) * radius);
            // Tangent of the circle at angle a, used as the seat's facing so riders point along
            // the orbit.
            var tangent = new Vec3(-Math.sin(a), 0, Math.cos(a));
            SpellSeats.place(r.seat(), r.entity(), feet, tangent);
        }
        // Damage the riders once per completed lap.
        if ((int) (nextAngle / (2 * Math.PI)) > (int) (angle / (2 * Math.PI))) {
            String school = values.getString("school", "irons_spellbooks:evocation");
            for (Rider r : riders) SpellMakerUtil.applyDamage(level, caster, caster, r.entity(),
                    values.getFloat("damagePerLap", 3f), school, values);
            // Bell pitch rises with ride progress t.
            SpellMakerUtil.playSoundId(level, hub, "minecraft:block.note_block.bell", 0.8f, 0.8f + t);
        }
        var particle = SpellMakerUtil.resolveParticle(
                values.getResourceLocation("particle", "minecraft:enchant"));
        // Ring particles appear every third tick at ride height, with at least 12 points and about
        // 6 per block of radius.
        if (age % 3 == 0) {
            SpellMakerUtil.spawnParticleRing(level, particle, hub.m_82520_(0, lift, 0),
                    radius, Math.max(12, (int) (radius * 6)));
        }
        // Passing nextAngle forward lets the angle accumulate across ticks.
        DelayedTaskScheduler.schedule(() ->
                spinTick(level, caster, values, riders, center, nextAngle, age + 1, spin), 1);
    }

    /** Riders are flung outward and partly along the direction of the spin. */
    private void release(ServerLevel level, LivingEntity caster, ParamValues values,
                         List<Rider> riders, double angle) {
        float fling = values.getFloat("flingStrength", 1.4f);
        for (Rider r : riders) {
            SpellSeats.release(r.seat());
            double a = angle + r.phase();
            // Outward radial plus 0.6 of the tangent, normalised and scaled by flingStrength. At a
            // = 0 with strength 1.4 this is about (1.2, 0, 0.72).
            var out = new Vec3(Math.cos(a), 0, Math.sin(a))
                    .m_82549_(new Vec3(-Math.sin(a), 0, Math.cos(a)).m_82490_(0.6))
                    .m_82541_().m_82490_(fling);
            // Horizontal velocity comes from the fling vector, while the vertical part is a fixed
            // 0.45 whatever the strength.
            r.entity().m_20334_(out.f_82479_, 0.45, out.f_82481_);
            r.entity().f_19864_ = true; // sync the new velocity to clients
        }
        // Sound and burst play only when at least one rider was released.
        if (!riders.isEmpty()) {
            var particle = SpellMakerUtil.resolveParticle(
                    values.getResourceLocation("particle", "minecraft:enchant"));
            if (particle != null) SpellMakerUtil.sendParticleBurst(level,
                    caster.m_20185_(), caster.m_20186_() + 1, caster.m_20189_(), values, particle);
            SpellMakerUtil.playSoundId(level, caster.m_20182_(),
                    "minecraft:entity.player.attack.sweep", 1.2f, 0.6f);
        }
    }
}
