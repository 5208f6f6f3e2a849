/*
 * Seats the caster on an emplacement prop and runs a per-tick firing loop until they leave the
 * seat or the time limit runs out. cast creates the seat and starts gunTick. gunTick then
 * reschedules itself one tick later through DelayedTaskScheduler, passing age, ticks since the
 * last shot, heat and lockout cooldown as arguments rather than fields, so each seating keeps its
 * own state. When a shot is due, fire traces a block-clipped line from the eye, damages only the
 * nearest entity on it and draws the tracer.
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

/**
 * Gunner's Seat — caster seats themselves behind a mounted emplacement
 * and fires rapid hitscan tracers along their look direction.
 *
 * <p><b>Overheat curve:</b> The seat fires one shot every
 * {@code fireIntervalTicks}. If the caster holds forward (rapid fire)
 * the interval is halved and each shot adds one heat; other shots
 * remove one. Once heat reaches {@code overheatShots}, the gun locks
 * out for {@code overheatTicks}.</p>
 */
public class GunnersSeatSpellTemplate implements SpellMakerTemplate {

    @Override public String id() { return "gunners_seat"; }
    @Override public TemplateCategory category() { return TemplateCategory.ATTACK; }
    @Override public String displayName() { return "Gunner's Seat"; }

    @Override
    public List<ParamDef> params() {
        List<ParamDef> p = new ArrayList<>(SpellSeats.seatParams(
                "minecraft:dispenser", "Emplacement Visual"));
        p.addAll(List.of(
                ParamDef.particleParam("particle", "minecraft:crit", "Tracer Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:evocation", "School"),
                ParamDef.intParam("durationTicks", 200, "Max Time Seated (ticks)"),
                ParamDef.intParam("fireIntervalTicks", 6, "Ticks Between Shots"),
                ParamDef.floatParam("range", 40.0f, "Shot Range"),
                ParamDef.floatParam("damage", 4.0f, "Shot Damage"),
                ParamDef.floatParam("shotWidth", 0.4f, "Shot Width"),
                ParamDef.intParam("overheatShots", 20, "Rapid Shots Before Overheating"),
                ParamDef.intParam("overheatTicks", 40, "Overheat Cooldown (ticks)")
        ));
        p.addAll(SpellMakerUtil.dotParams(false));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:crit"));
        p.addAll(SpellMakerUtil.spellOnlyParams());
        return p;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues v) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, v)) return;

        // The seat is created with duration + 10 ticks of life, so it outlasts the loop; gunTick
        // releases it explicitly when the loop ends.
        int duration = Math.max(1, v.getInt("durationTicks", 200));
        SpellVisualProp seat = SpellSeats.seat(level, caster, v,
                "minecraft:dispenser", duration + 10);
        // If no seat could be made, the spell does nothing: no sound plays and no loop starts.
        if (seat == null) return;

        SpellMakerUtil.playSoundId(level, caster.m_20182_(),
                "minecraft:block.piston.extend", 1.0f, 0.6f);

        // The position is captured once here and passed unchanged to every tick, so the anchor
        // stays at the cast-time spot. The counters start at zero, so with the default interval of
        // 6 the first shot lands at age 6.
        gunTick(level, caster, v, seat, caster.m_20182_(),
                0, 0, 0, 0, duration);
    }

    private void gunTick(ServerLevel level, LivingEntity caster, ParamValues v,
                          SpellVisualProp seat, Vec3 feet,
                          int age, int sinceShot, int heat, int cooldown, int duration) {
        // Ending here without scheduling another task is what stops the loop.
        if (!SpellSeats.isSeated(seat, caster) || age >= duration) {
            SpellSeats.release(seat);
            return;
        }

        SpellSeats.place(seat, caster, feet, caster.m_20154_());
        // This 10-tick effect is reapplied every tick, so it lapses shortly after the loop stops.
        caster.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 10, 0, false, false));
        // Hold the caster in place; only downward motion is kept.
        caster.m_20334_(0.0, Math.min(0.0, caster.m_20184_().f_82480_), 0.0);

        // The lockout counts down one per tick and never goes below zero.
        int newCooldown = Math.max(0, cooldown - 1);
        int newHeat = heat;
        int newSinceShot = sinceShot + 1;
        int interval = Math.max(1, v.getInt("fireIntervalTicks", 6));
        // "Rapid fire" mode: caster holding forward fires twice as fast.
        boolean rapidFire = caster.f_20902_ > 0.1;
        // Rapid fire halves the interval, so 6 becomes 3. An interval of 1 stays at 1 instead of
        // dropping to 0.
        int effectiveInterval = rapidFire ? Math.max(1, interval / 2) : interval;

        // The check uses the incoming cooldown, not newCooldown. On the tick the lockout drops
        // from 1 to 0 nothing fires yet, and firing resumes on the following tick.
        if (cooldown == 0 && sinceShot >= effectiveInterval) {
            fire(level, caster, v);
            newSinceShot = 1; // the shot's own tick starts the next interval
            // Heat rises only on rapid-fire shots; other shots cool it by one, down to zero. With
            // defaults, 20 consecutive rapid shots at 3 ticks each (60 ticks) trigger a 40-tick
            // lockout.
            newHeat = rapidFire ? heat + 1 : Math.max(0, heat - 1);
            // Both limits are clamped to at least 1, so a zero setting cannot disable the lockout
            // or make it instant.
            if (newHeat >= Math.max(1, v.getInt("overheatShots", 20))) {
                newCooldown = Math.max(1, v.getInt("overheatTicks", 40));
                newHeat = 0;
                SpellMakerUtil.playSoundId(level, caster.m_20182_(),
                        "minecraft:block.fire.extinguish", 1.0f, 1.0f);
            }
        }

        // While locked out, a small particle puff shows every fourth tick.
        if (cooldown > 0 && age % 4 == 0) {
            level.m_8767_(ParticleTypes.f_123762_, caster.m_20185_(), caster.m_20188_(), caster.m_20189_(),
                    2, 0.2, 0.1, 0.2, 0.01);
        }

        // The lambda needs effectively final copies of the updated counters.
        int nh = newHeat;
        int nc = newCooldown;
        int ns = newSinceShot;
        DelayedTaskScheduler.schedule(() ->
                gunTick(level, caster, v, seat, feet, age + 1, ns, nh, nc, duration), 1);
    }

    private void fire(ServerLevel level, LivingEntity caster, ParamValues v) {
        Vec3 start = caster.m_146892_();
        // The ray runs from the eye along the normalized look vector for range blocks, for example
        // 40 blocks by default.
        Vec3 end = start.m_82549_(caster.m_20154_().m_82541_().m_82490_(v.getFloat("range", 40.0f)));

        // Stop the tracer at blocks if any.
        HitResult clip = level.m_45547_(new ClipContext(start, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        // A block hit shortens the ray, so entities behind walls are not gathered.
        if (clip.m_6662_() != HitResult.Type.MISS) {
            end = clip.m_82450_();
        }

        List<LivingEntity> hits = SpellMakerUtil.gatherAlongLine(level, start, end, caster,
                v.getFloat("shotWidth", 0.4f));
        // Closest hit only — shots don't overpenetrate.
        hits.sort((a, b) -> Double.compare(a.m_20238_(start), b.m_20238_(start)));
        // With no entity hit, the tracer runs to the block hit or to full range.
        Vec3 tracerEnd = end;
        if (!hits.isEmpty()) {
            LivingEntity hit = hits.get(0);
            // Zeroed before damage, the same field the Cleaving Domain template resets so rapid
            // hits register.
            hit.f_19802_ = 0;
            SpellMakerUtil.applyDamage(level, caster, caster, hit,
                    v.getFloat("damage", 4.0f),
                    v.getString("school", "irons_spellbooks:evocation"), v);
            // The tracer ends at the victim's mid-height rather than at their feet.
            tracerEnd = hit.m_20182_().m_82520_(0.0, hit.m_20206_() * 0.5, 0.0);
        }

        ParticleOptions particle = SpellMakerUtil.resolveParticle(v.getResourceLocation("particle", "minecraft:crit"));
        // The line starts 0.8 blocks ahead along the look vector and uses one point per block, at
        // least 4. A 40-block shot gets 40 points; a 2.5-block shot gets 4.
        SpellMakerUtil.spawnParticleLine(level, particle,
                start.m_82549_(caster.m_20154_().m_82490_(0.8)), tracerEnd,
                Math.max(4, (int) start.m_82554_(tracerEnd)));
        SpellMakerUtil.playSoundId(level, start, "minecraft:block.dispenser.launch", 0.6f, 1.6f);
    }
}
