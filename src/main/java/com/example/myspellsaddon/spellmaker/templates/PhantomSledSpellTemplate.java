/*
 * Runs a ridden sled for a fixed number of ticks. cast spawns a seat prop and starts rideTick,
 * which reschedules itself one tick later through DelayedTaskScheduler until the caster leaves the
 * seat or the tick budget runs out. Each tick reads the caster's forward and strafe inputs to
 * update a signed speed, then moves a tracked position along the caster's horizontal facing. That
 * position is snapped to the ground and held back at walls. Position, speed and a map of each
 * entity's last ram tick are passed from call to call as arguments, so every cast carries its own
 * state.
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

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Player rides a spectral sled that accelerates with fwd/back, slides sideways with strafe, and rams mobs. */
public class PhantomSledSpellTemplate implements SpellMakerTemplate {

    @Override public String id() { return "phantom_sled"; }
    @Override public TemplateCategory category() { return TemplateCategory.MOVEMENT; }
    @Override public String displayName() { return "Phantom Sled"; }

    @Override
    public List<ParamDef> params() {
        // Mount-anchored seat visual (the sled the caster stands on and rides).
        List<ParamDef> p = new ArrayList<>(SpellSeats.seatParams("minecraft:oak_boat", "Sled Visual"));
        p.addAll(List.of(
            ParamDef.particleParam("particle", "minecraft:snowflake", "Trail Particle"),
            ParamDef.schoolParam("school", "irons_spellbooks:ice", "School"),
            ParamDef.intParam("durationTicks", 200, "Ride Duration (ticks)"),
            ParamDef.floatParam("maxSpeed", 0.9f, "Top Speed (blocks/tick)"),
            ParamDef.floatParam("acceleration", 0.05f, "Acceleration"),
            ParamDef.floatParam("ramDamagePerSpeed", 14f, "Ram Damage at Top Speed"),
            ParamDef.floatParam("ramKnockback", 1.0f, "Ram Knockback")
        ));
        p.addAll(SpellMakerUtil.dotParams(false));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:snowflake"));
        p.addAll(SpellMakerUtil.spellOnlyParams());
        return p;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues v) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, v)) return;
        // Duration is clamped to at least 1. The seat is requested for ten ticks beyond the ride
        // length.
        int duration = Math.max(1, v.getInt("durationTicks", 200));
        // Mount-anchored seat: the sled prop the caster rides.
        SpellVisualProp sled = SpellSeats.seat(level, caster, v, "minecraft:oak_boat", duration + 10);
        if (sled == null) return;
        SpellMakerUtil.playSoundId(level, caster.m_20182_(), "minecraft:entity.boat.paddle_land", 1f, 1.2f);
        // The ride starts at the caster's position with zero speed, an empty ram map and tick 0.
        rideTick(level, caster, v, sled, caster.m_20182_(), 0.0, new HashMap<>(), 0, duration);
    }

    /** Moves the sled along the caster's facing; forward/back throttles, strafe shifts sideways; rams and trails. */
    private void rideTick(ServerLevel level, LivingEntity caster, ParamValues v, SpellVisualProp sled, Vec3 pos, double speed, Map<LivingEntity, Integer> lastRam, int tick, int max) {
        // The exit check runs first, so a dismounted caster or an expired ride releases the seat
        // and schedules no further tick.
        if (!SpellSeats.isSeated(sled, caster) || tick >= max) {
            SpellSeats.release(sled);
            return;
        }
        float maxSpeed = v.getFloat("maxSpeed", 0.9f);
        float accel = v.getFloat("acceleration", 0.05f);
        double throttle = caster.f_20902_;
        // Forward input adds accel up to maxSpeed. Back input brakes at twice accel down to a
        // reverse cap of 30% of maxSpeed. With no input, speed decays 4% per tick. With the
        // defaults, forward from rest reaches 0.9 after 18 ticks, and reverse bottoms out at
        // -0.27.
        if (throttle > 0) speed = Math.min(maxSpeed, speed + accel);
        else if (throttle < 0) speed = Math.max(-maxSpeed * 0.3, speed - accel * 2);
        else speed *= 0.96; // drift to a stop

        Vec3 fwd = new Vec3(caster.m_20154_().f_82479_, 0, caster.m_20154_().f_82481_);
        // A straight up or down look leaves no horizontal direction, so +Z is used instead of
        // normalising a zero vector.
        if (fwd.m_82556_() < 1e-4) fwd = new Vec3(0, 0, 1); else fwd = fwd.m_82541_();
        // This is the horizontal perpendicular to the facing. Strafe input times 0.15 shifts the
        // sled along it regardless of speed.
        Vec3 right = new Vec3(fwd.f_82481_, 0, -fwd.f_82479_);
        // Strafe input slides the sled sideways.
        Vec3 move = fwd.m_82490_(speed).m_82549_(right.m_82490_(caster.f_20900_ * 0.15));
        Vec3 newPos = pos.m_82549_(move);
        // Hug the ground: ray down to snap y, or the sled floats over terrain / sinks in holes.
        HitResult ground = level.m_45547_(new ClipContext(newPos.m_82520_(0, 1.2, 0), newPos.m_82520_(0, -3, 0), ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, caster));
        // The position takes the hit point, and Fluid.ANY lets fluid surfaces count as ground. If
        // nothing lies between 1.2 above and 3 below, the sled sinks 0.3 per tick.
        if (ground.m_6662_() != HitResult.Type.MISS) newPos = ground.m_82450_();
        else newPos = newPos.m_82520_(0, -0.3, 0);
        // Wall guard: only move if the path is open at waist height.
        HitResult wall = level.m_45547_(new ClipContext(pos.m_82520_(0, 1.1, 0), newPos.m_82520_(0, 1.1, 0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        // A blocked ray cancels the move and zeroes speed, so the next tick accelerates from rest.
        if (wall.m_6662_() != HitResult.Type.MISS) { newPos = pos; speed = 0; }

        SpellSeats.place(sled, caster, newPos, fwd); // yaw = sled facing
        // Rams happen only above 35% of top speed, which is 0.315 with the defaults. Damage scales
        // with |speed|/maxSpeed, and the 0.01 floor avoids dividing by zero. At a speed of 0.9 a
        // ram deals the full 14.
        if (Math.abs(speed) > maxSpeed * 0.35) {
            String school = v.getString("school", "irons_spellbooks:ice");
            float dmg = (float) (v.getFloat("ramDamagePerSpeed", 14f) * Math.abs(speed) / Math.max(0.01, maxSpeed));
            float kb = v.getFloat("ramKnockback", 1.0f);
            for (LivingEntity t : SpellMakerUtil.gatherInRadius(level, newPos.m_82520_(0, 0.6, 0), 1.3, caster)) {
                Integer last = lastRam.get(t);
                // The map is shared across the whole chain, so each entity can be rammed again
                // only 15 ticks after its last hit.
                if (last != null && tick - last < 15) continue;
                lastRam.put(t, tick);
                SpellMakerUtil.applyDamage(level, caster, caster, t, dmg, school, v);
                // The push along the facing is kb times the speed ratio plus 0.3, for example 1.3
                // at top speed, with a fixed 0.35 upward.
                Vec3 push = fwd.m_82490_(kb * Math.abs(speed) / Math.max(0.01, maxSpeed) + 0.3);
                t.m_5997_(push.f_82479_, 0.35, push.f_82481_);
                t.f_19864_ = true;
                SpellMakerUtil.playSoundId(level, newPos, "minecraft:entity.player.attack.knockback", 1f, 0.8f);
            }
        }
        ParticleOptions particle = SpellMakerUtil.resolveParticle(v.getResourceLocation("particle", "minecraft:snowflake"));
        // The trail spawns every other tick, only when the particle resolved and speed exceeds
        // 0.1.
        if (particle != null && Math.abs(speed) > 0.1 && tick % 2 == 0) level.m_8767_(particle, newPos.f_82479_, newPos.f_82480_ + 0.1, newPos.f_82481_, 3, 0.3, 0.05, 0.3, 0.02);

        // The lambda needs effectively final copies of the reassigned locals.
        final Vec3 fp = newPos; final double fs = speed;
        DelayedTaskScheduler.schedule(() -> rideTick(level, caster, v, sled, fp, fs, lastRam, tick + 1, max), 1);
    }
}
