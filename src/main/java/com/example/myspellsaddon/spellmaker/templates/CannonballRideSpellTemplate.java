/*
 * Implements a movement spell that seats the caster in a shell, draws it back during a windup and
 * then flies it until impact. cast seats the caster and starts windupTick, which repositions the
 * shell once per tick and then hands off to flyTick. flyTick steers, applies gravity, checks
 * collisions and reschedules itself until a block, an entity or the flight cap ends it in impact.
 * Every step first confirms the caster is still seated in the shell; if not, the shell is released
 * and the chain stops. The shell, the fixed windup origin and the running velocity are passed from
 * step to step rather than stored in fields.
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
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Sit in a cannonball shell and get launched.
 *
 * The caster is seated in a shell that is pulled back along their look
 * direction during a windup, like drawing a slingshot, then launched
 * forward. In flight the shell steers toward the caster's facing by the
 * {@code steering} fraction each tick and falls by {@code gravity}. On
 * the first block or entity contact (or after {@link #MAX_FLIGHT_TICKS})
 * it bursts for an AoE blast, releases the caster, knocks them back off
 * the impact point and gives them slow falling.
 *
 * A bound spell, if any, overrides the whole ride. */
public class CannonballRideSpellTemplate implements SpellMakerTemplate {

    /**
     * Caps the flight at 100 steps; reaching the cap counts as an impact at the current position.
     */
    private static final int MAX_FLIGHT_TICKS = 100;

    @Override public String id() { return "cannonball_ride"; }
    @Override public TemplateCategory category() { return TemplateCategory.MOVEMENT; }
    @Override public String displayName() { return "Cannonball Ride"; }

    @Override
    public List<ParamDef> params() {
        // Seat settings (shell visual and related options) come first, followed by flight, blast
        // and shared settings.
        List<ParamDef> p = new ArrayList<>(SpellSeats.seatParams("minecraft:tnt", "Shell Visual"));
        p.addAll(List.of(
            ParamDef.particleParam("particle", "minecraft:large_smoke", "Flight Trail Particle"),
            ParamDef.schoolParam("school", "irons_spellbooks:fire", "School"),
            ParamDef.intParam("windupTicks", 15, "Slingshot Draw Time (ticks)"),
            ParamDef.floatParam("drawDistance", 1.5F, "Slingshot Draw Distance"),
            ParamDef.floatParam("launchSpeed", 1.6F, "Launch Speed (blocks/tick)"),
            ParamDef.floatParam("gravity", 0.03F, "Gravity Per Tick"),
            ParamDef.floatParam("steering", 0.08F, "In-Flight Steering (0-1)"),
            ParamDef.floatParam("blastRadius", 4.0F, "Impact Blast Radius"),
            ParamDef.floatParam("blastDamage", 16.0F, "Impact Blast Damage")
        ));
        p.addAll(SpellMakerUtil.dotParams(false));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:large_smoke"));
        p.addAll(SpellMakerUtil.spellOnlyParams());
        return p;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues params) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, params)) return;

        // windupTicks is floored at 1, which also guards the pull fraction below against division
        // by zero.
        int windupTicks = Math.max(1, params.getInt("windupTicks", 15));
        // The shell lives through the windup, the longest flight and a short margin.
        SpellVisualProp shell = SpellSeats.seat(level, caster, params, "minecraft:tnt", windupTicks + MAX_FLIGHT_TICKS + 10);
        // If no shell was produced, the cast ends with no sound and no ride.
        if (shell == null) return;

        SpellMakerUtil.playSoundId(level, caster.m_20182_(), "minecraft:item.crossbow.loading_middle", 1.2F, 0.6F);
        // The first windup step runs in this tick, and the cast position stays the fixed origin
        // for the whole draw.
        windupTick(level, caster, params, shell, caster.m_20182_(), 0, windupTicks);
    }

    private void windupTick(ServerLevel level, LivingEntity caster, ParamValues params, SpellVisualProp shell, Vec3 origin, int age, int windupTicks) {
        if (!SpellSeats.isSeated(shell, caster)) { SpellSeats.release(shell); return; }
        // The direction is re-read on every step, so the caster can re-aim during the draw and at
        // launch.
        Vec3 direction = caster.m_20154_().m_82541_();

        if (age >= windupTicks) {
            SpellMakerUtil.playSoundId(level, origin, "minecraft:entity.generic.explode", 0.8F, 1.6F);
            // Launch starts from the caster's feet in the shell, with a velocity of launchSpeed
            // blocks per tick along the current look.
            flyTick(level, caster, params, shell, SpellSeats.feetOf(shell, caster), direction.m_82490_(params.getFloat("launchSpeed", 1.6F)), 0);
            return;
        }

        // Pull-back: slide the shell progressively further along
        // -direction (and slightly up) as the windup progresses, so it
        // trails behind the caster before releasing forward.
        double pullFrac = (double) age / windupTicks;
        // Worked example: with 15 windup ticks and a draw of 1.5, age 5 gives a fraction of 1/3,
        // placing the shell 0.5 blocks back and about 0.067 up from the origin.
        Vec3 drawnPos = origin.m_82546_(direction.m_82490_(params.getFloat("drawDistance", 1.5F) * pullFrac)).m_82520_(0, 0.2 * pullFrac, 0);
        SpellSeats.place(shell, caster, drawnPos, direction);
        DelayedTaskScheduler.schedule(() -> windupTick(level, caster, params, shell, origin, age + 1, windupTicks), 1);
    }

    private void flyTick(ServerLevel level, LivingEntity caster, ParamValues params, SpellVisualProp shell, Vec3 feetPos, Vec3 velocity, int age) {
        // Leaving the shell mid-flight releases it and applies the same 40-tick effect the impact
        // gives, so the caster is not left falling freely.
        if (!SpellSeats.isSeated(shell, caster)) { SpellSeats.release(shell); caster.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, false, false)); return; }

        // Steering is clamped to 0..1; 0 keeps the current heading and 1 snaps to the look
        // direction each tick.
        float steering = Math.max(0, Math.min(1, params.getFloat("steering", 0.08F)));
        Vec3 lookDir = caster.m_20154_().m_82541_();
        double speed = velocity.m_82553_();
        // The heading is blended toward the look by the steering fraction and renormalized, then
        // scaled back to the current speed, so steering turns the shell without speeding it up or
        // slowing it down.
        Vec3 newDir = velocity.m_82541_().m_165921_(lookDir, steering).m_82541_();
        Vec3 scaled = newDir.m_82490_(speed);
        // Gravity is subtracted after the speed is restored, so each tick adds the gravity setting
        // to the downward speed.
        Vec3 steered = scaled.m_82492_(0, params.getFloat("gravity", 0.03F), 0);

        Vec3 next = feetPos.m_82549_(steered);
        // Both the block trace and the entity sweep run 0.9 above the feet, around body height,
        // and fluids are ignored, so the shell passes through water.
        HitResult blockHit = level.m_45547_(new ClipContext(feetPos.m_82520_(0, 0.9, 0), next.m_82520_(0, 0.9, 0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        boolean entityInWay = !SpellMakerUtil.gatherAlongLine(level, feetPos.m_82520_(0, 0.9, 0), next.m_82520_(0, 0.9, 0), caster, 0.8).isEmpty();
        boolean impact = blockHit.m_6662_() != HitResult.Type.MISS || entityInWay || age >= MAX_FLIGHT_TICKS;
        if (impact) {
            // A block hit bursts at the contact point; otherwise the burst is at body height over
            // the next position.
            Vec3 impactPos = blockHit.m_6662_() != HitResult.Type.MISS ? blockHit.m_82450_() : next.m_82520_(0, 0.9, 0);
            impact(level, caster, params, shell, impactPos, steered);
            return;
        }

        SpellSeats.place(shell, caster, next, steered);
        ParticleOptions flightTrail = SpellMakerUtil.resolveParticle(
            params.getResourceLocation("particle", "minecraft:large_smoke"));
        if (flightTrail != null) level.m_8767_(flightTrail, next.f_82479_, next.f_82480_ + 0.6, next.f_82481_, 2, 0.15, 0.15, 0.15, 0);
        // Each flight step schedules the next one a tick later, carrying over the steered velocity
        // so speed and heading build up over the ride.
        DelayedTaskScheduler.schedule(() -> flyTick(level, caster, params, shell, next, steered, age + 1), 1);
    }

    private void impact(ServerLevel level, LivingEntity caster, ParamValues params, SpellVisualProp shell, Vec3 impactPos, Vec3 velocity) {
        // The shell is released before damage and recoil so the caster is free to be knocked back.
        SpellSeats.release(shell);

        String school = params.getString("school", "irons_spellbooks:fire");
        float blastRadius = params.getFloat("blastRadius", 4.0F);
        float blastDamage = params.getFloat("blastDamage", 16.0F);

        // Each living entity in blastRadius around the impact takes the full blastDamage with no
        // falloff.
        for (LivingEntity e : SpellMakerUtil.gatherInRadius(level, impactPos, blastRadius, caster)) {
            SpellMakerUtil.applyDamage(level, caster, caster, e, blastDamage, school, params);
        }

        // Recoil: knock the caster back and up off the impact point.
        Vec3 recoil = velocity.m_82556_() < 1e-4 ? Vec3.f_82478_ : velocity.m_82541_().m_82490_(-0.6);
        // Worked example: an impact velocity of (1.6, 0, 0) normalizes to (1, 0, 0) and gives a
        // recoil of -0.6 along x, with vertical speed always set to 0.7; a near-zero velocity
        // skips the normalize and uses the fixed fallback vector.
        caster.m_20334_(recoil.f_82479_, 0.7, recoil.f_82481_);
        caster.f_19864_ = true;
        caster.f_19789_ = 0;
        caster.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 40, 0, false, false));

        level.m_8767_(ParticleTypes.f_123812_, impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_, 1, 0, 0, 0, 0);
        ParticleOptions smoke = SpellMakerUtil.resolveParticle(
            params.getResourceLocation("particle", "minecraft:large_smoke"));
        if (smoke != null) SpellMakerUtil.sendParticleBurst(level, impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_, params, smoke);
        SpellMakerUtil.playSoundId(level, impactPos, "minecraft:entity.generic.explode", 2.0F, 0.8F);
    }
}
