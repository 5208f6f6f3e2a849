/*
 * Drops a prop from above a targeted ground spot, lowering it one step per scheduled tick, then
 * runs a recurring pulse around the landing point until the open time runs out. cast works out the
 * start and ground points and the prop's lifetime, then hands off to fallTick. fallTick
 * reschedules itself one tick later until the prop reaches ground height, then calls land once,
 * which starts supplyTick, a second self-rescheduling loop. The ParamValues, prop and ground point
 * are carried through every step by the lambdas; no state is kept on the template instance. Both
 * loops remove the prop and stop as soon as caster.m_6084_() returns false.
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
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.Vec3;

/**
 * <b>Supply Drop.</b> A crate falls from above onto the targeted spot, crushing
 * hostiles in a small radius on impact. After that it stays open and pulses heals
 * and a buff to nearby non-hostiles for a while before disappearing. The falling
 * crate is a {@link SpellVisualProp} moved step by step through the delayed scheduler.
 */
public class SupplyDropSpellTemplate implements SpellMakerTemplate {

    @Override
    public String id() {
        return "supply_drop";
    }

    @Override
    public TemplateCategory category() {
        return TemplateCategory.UTILITY;
    }

    @Override
    public String displayName() {
        return "Supply Drop";
    }

    @Override
    public List<ParamDef> params() {
        // Copied into an ArrayList because List.of is immutable and the shared parameter groups
        // are appended below.
        List<ParamDef> params = new ArrayList<>(List.of(
                ParamDef.itemParam("mainVisual", "minecraft:barrel", "Crate Visual"),
                ParamDef.particleParam("particle", "minecraft:happy_villager", "Supply Pulse Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:holy", "School"),
                ParamDef.floatParam("range", 20f, "Max Placement Range"),
                ParamDef.floatParam("dropHeight", 14f, "Drop Height"),
                ParamDef.floatParam("fallSpeed", 0.25f, "Fall Speed (blocks/tick)"),
                ParamDef.floatParam("crushRadius", 2f, "Landing Crush Radius"),
                ParamDef.floatParam("crushDamage", 12f, "Landing Crush Damage (hostiles only)"),
                ParamDef.floatParam("supplyRadius", 6f, "Supply Radius"),
                ParamDef.intParam("openTicks", 160, "How Long the Crate Stays Open (ticks)"),
                ParamDef.floatParam("healPerPulse", 2f, "Heal Per Pulse (every second)"),
                ParamDef.mobEffectParam("buffEffect", "minecraft:strength", "Buff Given Each Pulse"),
                ParamDef.intParam("buffAmplifier", 0, "Buff Amplifier")));
        params.addAll(SpellMakerUtil.dotParams(false));
        params.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:happy_villager"));
        params.addAll(SpellMakerUtil.spellOnlyParams());
        return params;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues v) {
        // When tryBoundSpellOverride returns true, nothing of this template runs: no prop, sound
        // or tick chain.
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, v)) return;

        Vec3 ground = SpellMakerUtil.groundSnap(level, caster,
                SpellMakerUtil.getTargetedPoint(level, caster, v.getFloat("range", 20f)));
        Vec3 top = ground.m_82520_(0, v.getFloat("dropHeight", 14f), 0);
        // Fall speed is clamped to at least 0.05 so the number of steps stays finite.
        float speed = Math.max(0.05f, v.getFloat("fallSpeed", 0.25f));
        // Number of steps the fall takes, rounded up: dropHeight 14 at speed 0.25 gives 56, and at
        // speed 0.3 gives ceil(46.67) = 47.
        int fallTicks = (int) Math.ceil(v.getFloat("dropHeight", 14f) / speed);
        int open = Math.max(1, v.getInt("openTicks", 160));

        // The prop's lifetime covers the fall, the open time and a 20-tick margin, e.g. 56 + 160 +
        // 20 = 236 at the defaults; both loops also remove the prop themselves when they end.
        SpellVisualProp crate = SpellVisualProp.spawn(level, top, v, "mainVisual", "minecraft:barrel",
                fallTicks + open + 20);
        SpellMakerUtil.playSoundId(level, ground, "minecraft:item.elytra.flying", 0.6f, 0.6f);

        // The first fall step runs at once, within the cast call, at age 0.
        fallTick(level, caster, v, crate, top, ground, 0);
    }

    private void fallTick(ServerLevel level, LivingEntity caster, ParamValues v, SpellVisualProp crate,
                          Vec3 pos, Vec3 ground, int age) {
        // Removing the crate here ends the chain before landing, so neither the crush nor any
        // pulse happens.
        if (!caster.m_6084_()) { crate.m_146870_(); return; }
        // Speed is read and clamped again each tick from the same ParamValues, matching the value
        // cast used.
        float speed = Math.max(0.05f, v.getFloat("fallSpeed", 0.25f));
        // Only Y changes, and Math.max stops the crate at ground height instead of passing it. If
        // the crate is 0.1 above ground with speed 0.25, it lands exactly on the ground point.
        Vec3 next = new Vec3(pos.f_82479_, Math.max(ground.f_82480_, pos.f_82480_ - speed), pos.f_82481_);
        crate.place(next, null);

        // Every third tick (ages 0, 3, 6, ...) draws a ring of crushRadius at the landing spot and
        // a smaller ring 2.2 above the crate.
        if (age % 3 == 0) {
            SpellMakerUtil.spawnParticleRing(level, ParticleTypes.f_123810_, ground,
                    v.getFloat("crushRadius", 2f), 12);
            SpellMakerUtil.spawnParticleRing(level, ParticleTypes.f_123796_, next.m_82520_(0, 2.2, 0),
                    1.2, 10);
        }

        // Landing is detected by reaching ground height within 0.001. land is called once, and the
        // return keeps this fall chain from rescheduling.
        if (next.f_82480_ <= ground.f_82480_ + 0.001) {
            land(level, caster, v, crate, ground);
            return;
        }
        DelayedTaskScheduler.schedule(
                () -> fallTick(level, caster, v, crate, next, ground, age + 1), 1);
    }

    private void land(ServerLevel level, LivingEntity caster, ParamValues v, SpellVisualProp crate, Vec3 ground) {
        String school = v.getString("school", "irons_spellbooks:holy");
        // Only entities that are Enemy instances take crushDamage; any other entity in range is
        // left untouched.
        for (LivingEntity enemy : SpellMakerUtil.gatherInRadius(level, ground,
                v.getFloat("crushRadius", 2f), caster)) {
            if (enemy instanceof Enemy) {
                SpellMakerUtil.applyDamage(level, caster, caster, enemy,
                        v.getFloat("crushDamage", 12f), school, v);
            }
        }
        level.m_8767_(ParticleTypes.f_123759_, ground.f_82479_, ground.f_82480_ + 0.5, ground.f_82481_,
                20, 0.8, 0.3, 0.8, 0.05);
        SpellMakerUtil.playSoundId(level, ground, "minecraft:block.wood.fall", 1.5f, 0.6f);
        SpellMakerUtil.playSoundId(level, ground, "minecraft:block.barrel.open", 1.0f, 1f);
        // open is clamped to at least 1, as in cast, so supplyTick always runs at least the pulse
        // at age 0.
        supplyTick(level, caster, v, crate, ground, 0, Math.max(1, v.getInt("openTicks", 160)));
    }

    private void supplyTick(ServerLevel level, LivingEntity caster, ParamValues v, SpellVisualProp crate,
                            Vec3 ground, int age, int open) {
        // The chain ends at age == open. With open at 160, ages 0 to 159 run and pulse at 0, 20,
        // ..., 140, which is 8 pulses.
        if (!caster.m_6084_() || age >= open) {
            crate.m_146870_();
            return;
        }
        float radius = v.getFloat("supplyRadius", 6f);
        if (age % 20 == 0) {        // one pulse per second
            MobEffect buff = SpellMakerUtil.resolveMobEffect(
                    v.getResourceLocation("buffEffect", "minecraft:strength"));
            // Negative amplifiers are raised to 0.
            int amp = Math.max(0, v.getInt("buffAmplifier", 0));
            float heal = v.getFloat("healPerPulse", 2f);

            // The result is copied into a mutable list so the caster can be appended. The caster
            // then gets each pulse whenever it is within radius.
            List<LivingEntity> allies = new ArrayList<>(SpellMakerUtil.gatherInRadius(level, ground, radius, caster));
            allies.add(caster);
            for (LivingEntity ally : allies) {
                if (ally instanceof Enemy) continue;
                // This distance check also covers the appended caster, measured from the entity's
                // position to the ground point.
                if (ally.m_20182_().m_82554_(ground) > radius) continue;
                ally.m_5634_(heal);
                // A 60-tick buff reapplied every 20 ticks stays active between pulses. When
                // buffEffect does not resolve, only the heal is applied.
                if (buff != null) ally.m_7292_(new MobEffectInstance(buff, 60, amp, false, true));
            }
            ParticleOptions particle = SpellMakerUtil
                    .resolveParticle(v.getResourceLocation("particle", "minecraft:happy_villager"));
            SpellMakerUtil.spawnParticleRing(level, particle, ground, radius,
                    Math.max(16, (int) (radius * 6)));
            // The burst is skipped when the particle id does not resolve; the ring call above
            // receives the value either way.
            if (particle != null) {
                SpellMakerUtil.sendParticleBurst(level, ground.f_82479_, ground.f_82480_ + 1, ground.f_82481_, v,
                        particle);
            }
        }
        // Rescheduling every tick rather than every 20 keeps age counting ticks, so age >= open
        // ends the chain on the exact tick.
        DelayedTaskScheduler.schedule(
                () -> supplyTick(level, caster, v, crate, ground, age + 1, open), 1);
    }
}
