/*
 * Places a stationary launch pad at the caster's position and fixes a ground landing point where
 * the caster aims; both are chosen once, at cast time. padTick reschedules itself every tick for
 * the pad's lifetime. It draws marker rings and, after a 20-tick warm-up, launches each unmounted
 * entity found on the pad, using a per-UUID cooldown map shared across ticks. launch seats the
 * entity and works out a ballistic velocity, and flyTick then moves the seat along that arc one
 * tick at a time. land runs once when a flight ends, dealing enemy landing damage and a shockwave;
 * losing the seat mid-flight ends that flight without landing.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.Vec3;

/** Siege Catapult - a catapult prop sits where the caster stands and the caster marks
 *  a landing point within range; for the catapult's lifetime anyone standing on it is
 *  flung in a parabolic arc onto the marked point (enemies only if launchEnemies).
 *  On landing, hostile mobs within shockwaveRadius take shockwaveDamage and are
 *  knocked back. */
public class SiegeCatapultSpellTemplate implements SpellMakerTemplate {

    /**
     * Drop in vertical velocity per tick, in blocks per tick squared. flyTick subtracts it after
     * each step and launch uses the same value to solve the arc, so the two must stay in step.
     */
    private static final double GRAVITY = 0.06;

    @Override public String id() { return "siege_catapult"; }
    @Override public TemplateCategory category() { return TemplateCategory.UTILITY; }
    @Override public String displayName() { return "Siege Catapult"; }

    @Override
    public List<ParamDef> params() {
        List<ParamDef> p = new ArrayList<>(SpellSeats.seatParams("minecraft:hay_block",
                "Flying Seat Visual"));
        p.addAll(List.of(
                ParamDef.itemParam("mainVisual", "minecraft:piston", "Catapult Visual"),
                ParamDef.particleParam("particle", "minecraft:cloud", "Flight Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:evocation", "School"),
                ParamDef.floatParam("range", 40.0f, "Max Launch Distance"),
                ParamDef.intParam("catapultDurationTicks", 300, "Catapult Lifetime (ticks)"),
                ParamDef.intParam("flightTicks", 40, "Flight Time (ticks)"),
                ParamDef.boolParam("launchEnemies", false, "Also Launch Enemies"),
                ParamDef.floatParam("enemyLandingDamage", 10.0f, "Landing Damage for Launched Enemies"),
                ParamDef.floatParam("shockwaveRadius", 3.0f, "Landing Shockwave Radius"),
                ParamDef.floatParam("shockwaveDamage", 4.0f, "Landing Shockwave Damage")));
        p.addAll(SpellMakerUtil.dotParams(false));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:cloud"));
        p.addAll(SpellMakerUtil.spellOnlyParams());
        return p;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues p) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, p)) return;

        Vec3 pad = caster.m_20182_();
        Vec3 target = SpellMakerUtil.groundSnap(level, caster,
                SpellMakerUtil.getTargetedPoint(level, caster, p.getFloat("range", 40.0f)));

        int life = Math.max(1, p.getInt("catapultDurationTicks", 300));
        SpellVisualProp catapult = SpellVisualProp.spawn(level, pad.m_82520_(0, 0.3, 0),
                p, "mainVisual", "minecraft:piston", life + 5);
        SpellMakerUtil.playSoundId(level, pad, "minecraft:block.piston.contract", 1f, 0.6f);

        padTick(level, caster, p, catapult, pad, target, new HashMap<>(), 0, life);
    }

    private void padTick(ServerLevel level, LivingEntity caster, ParamValues p,
                         SpellVisualProp catapult, Vec3 pad, Vec3 target,
                         Map<UUID, Long> lastLaunch, int tick, int life) {
        if (!caster.m_6084_() || tick >= life) {
            catapult.m_146870_();
            return;
        }

        if (tick % 4 == 0) {
            // Rings marking the launch pad and the landing point.
            SpellMakerUtil.spawnParticleRing(level, ParticleTypes.f_123810_, pad, 1.0, 10);
            SpellMakerUtil.spawnParticleRing(level, ParticleTypes.f_123810_, target, 1.5, 12);
        }

        if (tick > 20) {  // brief grace before it starts flinging
            // Cooldowns are stored as absolute game time, not the local tick count.
            long now = level.m_46467_();
            boolean launchEnemies = p.getBoolean("launchEnemies", false);
            // Anyone standing on the pad who isn't already riding something; enemies only if enabled.
            for (LivingEntity passenger : SpellMakerUtil.gatherInRadius(level, pad.m_82520_(0, 0.5, 0), 1.0, null)) {
                if (passenger.m_20159_()) continue;
                if (!launchEnemies && passenger instanceof Enemy) continue;
                Long next = lastLaunch.get(passenger.m_20148_());
                // For example, an entity launched at game time 1000 stores 1040 and cannot be
                // relaunched until the clock reaches 1040.
                if (next != null && next > now) continue;  // relaunch cooldown still running
                // Per-entity relaunch cooldown of 40 ticks.
                lastLaunch.put(passenger.m_20148_(), now + 40L);
                // The cooldown is recorded before launch, so an entity that cannot be seated still
                // waits 40 ticks before the next try.
                launch(level, caster, p, passenger, pad, target);
            }
        }

        DelayedTaskScheduler.schedule(
                () -> padTick(level, caster, p, catapult, pad, target, lastLaunch, tick + 1, life), 1);
    }

    private void launch(ServerLevel level, LivingEntity caster, ParamValues p,
                        LivingEntity passenger, Vec3 from, Vec3 to) {
        // Pick the initial velocity so the arc lands exactly on 'to' after flightTicks.
        int flight = Math.max(5, p.getInt("flightTicks", 40));
        // Flight takes at least 5 ticks, and the seat lasts 10 ticks longer than the flight. A
        // null seat means no launch happens.
        SpellVisualProp seat = SpellSeats.seat(level, passenger, p, "minecraft:hay_block", flight + 10);
        if (seat == null) return;

        // Horizontal speed is constant and covers the distance in exactly flight ticks: 40 blocks
        // over 40 ticks is 1 block per tick.
        double vx = (to.f_82479_ - from.f_82479_) / flight;
        double vz = (to.f_82481_ - from.f_82481_) / flight;
        // Gravity is subtracted after each move, so after n steps the height is n*vy -
        // GRAVITY*n*(n-1)/2 above the start; solving that for the target height gives this
        // formula. With flight 40 and equal heights, vy = 0.06*40*39/2/40 = 1.17.
        double vy = (to.f_82480_ - from.f_82480_ + GRAVITY * flight * (flight - 1) / 2.0) / flight;

        SpellMakerUtil.playSoundId(level, from, "minecraft:entity.firework_rocket.launch", 1.2f, 0.7f);
        flyTick(level, caster, p, seat, passenger, from, new Vec3(vx, vy, vz), to, 0, flight);
    }

    private void flyTick(ServerLevel level, LivingEntity caster, ParamValues p, SpellVisualProp seat,
                         LivingEntity passenger, Vec3 pos, Vec3 velocity, Vec3 to, int tick, int flight) {
        // If the passenger has left the seat, the flight ends here with no teleport, landing
        // damage or shockwave.
        if (!SpellSeats.isSeated(seat, passenger)) {
            SpellSeats.release(seat);  // the passenger is no longer seated
            return;
        }
        // On the previous tick the seat was placed at the start plus the sum of all velocities,
        // which is the target. The teleport then pins the passenger exactly on that point.
        if (tick >= flight) {
            SpellSeats.release(seat);
            passenger.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
            land(level, caster, p, passenger, to);
            return;
        }

        // next is the position after tick + 1 steps of the arc.
        Vec3 next = pos.m_82549_(velocity);
        SpellSeats.place(seat, passenger, next, velocity);
        ParticleOptions particle = SpellMakerUtil.resolveParticle(p.getResourceLocation("particle", "minecraft:cloud"));
        if (particle != null && tick % 2 == 0)
            level.m_8767_(particle, next.f_82479_, next.f_82480_ + 0.5, next.f_82481_, 1, 0.1, 0.1, 0.1, 0.0);

        Vec3 nextVelocity = velocity.m_82492_(0, GRAVITY, 0);
        DelayedTaskScheduler.schedule(
                () -> flyTick(level, caster, p, seat, passenger, next, nextVelocity, to, tick + 1, flight), 1);
    }

    private void land(ServerLevel level, LivingEntity caster, ParamValues p, LivingEntity passenger, Vec3 at) {
        passenger.f_19789_ = 0.0f;  // a catapult landing shouldn't fall-damage the target
        String school = p.getString("school", "irons_spellbooks:evocation");
        // Only a passenger that is an Enemy takes landing damage; any other passenger only has its
        // fall distance cleared.
        if (passenger instanceof Enemy)
            SpellMakerUtil.applyDamage(level, caster, caster, passenger,
                    p.getFloat("enemyLandingDamage", 10.0f), school, p);

        for (LivingEntity near : SpellMakerUtil.gatherInRadius(level, at,
                p.getFloat("shockwaveRadius", 3.0f), caster)) {
            // The shockwave skips the passenger who just landed and anything that is not an Enemy.
            if (near == passenger || !(near instanceof Enemy)) continue;
            SpellMakerUtil.applyDamage(level, caster, caster, near,
                    p.getFloat("shockwaveDamage", 4.0f), school, p);
            Vec3 away = near.m_20182_().m_82546_(at);
            // The push is 0.7 outward on the horizontal plane plus 0.35 upward. An entity directly
            // above or below the centre has no horizontal direction, so it is damaged but not
            // pushed.
            if (away.m_165925_() > 1.0e-4) {
                Vec3 off = new Vec3(away.f_82479_, 0, away.f_82481_).m_82541_().m_82490_(0.7);
                near.m_5997_(off.f_82479_, 0.35, off.f_82481_);
                near.f_19864_ = true;
            }
        }
        level.m_8767_(ParticleTypes.f_123759_, at.f_82479_, at.f_82480_ + 0.2, at.f_82481_, 20, 0.8, 0.1, 0.8, 0.05);
        SpellMakerUtil.playSoundId(level, at, "minecraft:entity.generic.big_fall", 1f, 0.8f);
    }
}
