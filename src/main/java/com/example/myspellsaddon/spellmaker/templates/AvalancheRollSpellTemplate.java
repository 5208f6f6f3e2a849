/*
 * Casting picks a flat horizontal direction, snaps a start point 1.5 blocks ahead to the ground,
 * spawns the visual prop and hands control to rollTick, which reschedules itself one tick later
 * through DelayedTaskScheduler until burst ends the chain. Every tick shares one mutable carried
 * list, so targets picked up early stay held until the burst. Radius, visual scale and burst
 * damage all come from the same growth fraction t, which is travelled distance over roll distance
 * clamped to 1. The ball's size, position and riders exist only in the arguments passed along this
 * chain; the template itself holds no fields.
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Rolls a ball along the ground away from the caster. The ball grows as it rolls and picks up
 * every target it touches; carried targets circle inside it and take damage each second. When it
 * has rolled its full distance (or the caster dies) it bursts: every carried and nearby target
 * takes damage scaled by the ball's growth and is flung outward.
 */
public class AvalancheRollSpellTemplate implements SpellMakerTemplate {

    @Override public String id() { return "avalanche_roll"; }
    @Override public TemplateCategory category() { return TemplateCategory.ATTACK; }
    @Override public String displayName() { return "Avalanche Roll"; }

    @Override
    public List<ParamDef> params() {
        List<ParamDef> params = new ArrayList<>(List.of(
                ParamDef.itemParam("mainVisual", "minecraft:snow_block", "Ball Visual"),
                ParamDef.particleParam("particle", "minecraft:snowflake", "Rolling Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:ice", "School"),
                ParamDef.floatParam("rollDistance", 20f, "Roll Distance"),
                ParamDef.floatParam("rollSpeed", 0.4f, "Roll Speed (blocks/tick)"),
                ParamDef.floatParam("startRadius", 0.8f, "Starting Size"),
                ParamDef.floatParam("endRadius", 3.0f, "Final Size"),
                ParamDef.floatParam("carryDamagePerSecond", 1.5f, "Damage Per Second While Carried"),
                ParamDef.floatParam("burstDamage", 6.0f, "Burst Damage at Starting Size"),
                ParamDef.floatParam("burstDamageAtFullSize", 20.0f, "Burst Damage at Final Size"),
                ParamDef.floatParam("flingStrength", 1.0f, "Fling Strength")));
        params.addAll(SpellMakerUtil.dotParams(false));
        params.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:snowflake"));
        params.addAll(SpellMakerUtil.spellOnlyParams());
        return params;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues values) {
        // A bound spell override replaces this cast entirely when it reports success.
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, values)) return;

        // Only the x and z of m_20154_ are kept, so the ball rolls level; a zero result falls back
        // to +z on the next line.
        Vec3 dir = new Vec3(caster.m_20154_().f_82479_, 0.0, caster.m_20154_().f_82481_);
        dir = dir.m_82556_() < 1e-4 ? new Vec3(0.0, 0.0, 1.0) : dir.m_82541_();
        Vec3 start = SpellMakerUtil.groundSnap(level, caster,
                caster.m_20182_().m_82549_(dir.m_82490_(1.5)));
        // Speed is floored at 0.1 so the tick count below stays finite.
        float speed = Math.max(0.1f, values.getFloat("rollSpeed", 0.4f));
        // Defaults give ceil(20 / 0.4) + 10 = 60 ticks, and the prop gets 65, outliving the normal
        // roll with margin.
        int maxTicks = (int) Math.ceil(values.getFloat("rollDistance", 20.0f) / speed) + 10;
        SpellVisualProp ball = SpellVisualProp.spawn(level, start, values,
                "mainVisual", "minecraft:snow_block", maxTicks + 5);
        SpellMakerUtil.playSoundId(level, start, "minecraft:block.snow.break", 1.2f, 0.6f);
        // The roll starts with nothing travelled, an empty carried list and age 0; that list
        // instance is passed along every later tick.
        rollTick(level, caster, values, ball, start, dir, 0.0, new ArrayList<>(), 0);
    }

    private void rollTick(ServerLevel level, LivingEntity caster, ParamValues values,
                          SpellVisualProp ball, Vec3 pos, Vec3 dir, double travelled,
                          List<LivingEntity> carried, int age) {
        // Dead targets are dropped first so the ring spacing and burst below only count live
        // riders.
        carried.removeIf(e -> !e.m_6084_());
        float distance = Math.max(1.0f, values.getFloat("rollDistance", 20.0f));
        // With the defaults, after 10 of 20 blocks t is 0.5, giving radius 0.8 + 0.5 × 2.2 = 1.9;
        // clamping t keeps an overshooting final step from growing past endRadius.
        float t = (float) Math.min(1.0, travelled / distance);
        float radius = values.getFloat("startRadius", 0.8f)
                + t * (values.getFloat("endRadius", 3.0f) - values.getFloat("startRadius", 0.8f));
        // The end check comes before moving, so the burst happens at the last reached position
        // using the radius for that distance.
        if (!caster.m_6084_() || travelled >= distance) {
            burst(level, caster, values, ball, pos, radius, t, carried);
            return;
        }

        float speed = Math.max(0.1f, values.getFloat("rollSpeed", 0.4f));
        Vec3 next = SpellMakerUtil.groundSnap(level, caster, pos.m_82549_(dir.m_82490_(speed)));
        // Raising the center by the radius keeps the ball resting on the ground as it grows.
        Vec3 center = next.m_82520_(0.0, radius, 0.0);

        // Stamp the current size into the prop's item tag on each reposition so the ball's
        // visual grows with its radius.
        float baseScale = values.getFloat("mainVisualScale", 1.0f);
        ItemStack stack = ball.m_7846_().m_41777_();
        // At radius 1.9 and base scale 1 the stamped value is 3.04, clamped to 0.1 through 10.
        stack.m_41784_().m_128350_("MsaVisualScale",
                Math.max(0.1f, Math.min(10.0f, baseScale * radius * 1.6f)));
        ball.m_37446_(stack);
        ball.place(center.m_82492_(0.0, radius * 0.5, 0.0), dir);

        // Collect anything the ball rolls over.
        for (LivingEntity target : SpellMakerUtil.gatherInRadius(level, center, radius + 0.5, caster)) {
            // The contains check keeps a target from being added twice and plays the pickup sound
            // only on first contact.
            if (!carried.contains(target)) {
                carried.add(target);
                SpellMakerUtil.playSoundId(level, center, "minecraft:block.powder_snow.step",
                        1.0f, 0.7f);
            }
        }
        // Carried targets circle inside the ball with their motion cancelled, taking damage
        // each second.
        String school = values.getString("school", "irons_spellbooks:ice");
        for (int i = 0; i < carried.size(); i++) {
            LivingEntity rider = carried.get(i);
            // Riders are spread evenly around a ring that turns 0.4 radians per tick; three riders
            // sit 120 degrees apart.
            double angle = age * 0.4 + (Math.PI * 2 * i) / Math.max(1, carried.size());
            Vec3 spot = center.m_82520_(Math.cos(angle) * radius * 0.6,
                    radius * 0.3, Math.sin(angle) * radius * 0.6);
            // Offset by half the rider's height so its middle, not its feet, sits on the spot.
            rider.m_6021_(spot.f_82479_, spot.f_82480_ - rider.m_20206_() * 0.5, spot.f_82481_);
            rider.m_20256_(Vec3.f_82478_);
            rider.f_19789_ = 0.0f; // no fall damage while inside the ball
            rider.f_19864_ = true;
            // Age 0 passes this check, so a target caught on the first tick is damaged at once,
            // then every 20 ticks.
            if (age % 20 == 0) {
                SpellMakerUtil.applyDamage(level, caster, caster, rider,
                        values.getFloat("carryDamagePerSecond", 1.5f), school, values);
            }
        }

        // Rolling trail.
        ParticleOptions particle = SpellMakerUtil.resolveParticle(
                values.getResourceLocation("particle", "minecraft:snowflake"));
        // Trail particles fire every other tick; radius 1.9 gives 3 + 5 = 8 particles.
        if (particle != null && age % 2 == 0) {
            level.m_8767_(particle, next.f_82479_, next.f_82480_ + 0.1, next.f_82481_,
                    3 + (int) (radius * 3), radius * 0.6, 0.1, radius * 0.6, 0.02);
        }

        // Each step adds speed to travelled, so defaults reach 20 blocks after about 50 steps and
        // then burst.
        DelayedTaskScheduler.schedule(() -> rollTick(level, caster, values, ball,
                next, dir, travelled + speed, carried, age + 1), 1);
    }

    private void burst(ServerLevel level, LivingEntity caster, ParamValues values,
                       SpellVisualProp ball, Vec3 pos, float radius, float growth,
                       List<LivingEntity> carried) {
        // The prop is ended before damage so the visual disappears even if a hit below fails.
        ball.m_146870_();
        Vec3 center = pos.m_82520_(0.0, radius, 0.0);
        // Burst damage follows the same growth: at t 0.5 with defaults it is 6 + 0.5 × 14 = 13.
        float damage = values.getFloat("burstDamage", 6.0f)
                + growth * (values.getFloat("burstDamageAtFullSize", 20.0f)
                - values.getFloat("burstDamage", 6.0f));
        float fling = values.getFloat("flingStrength", 1.0f);
        String school = values.getString("school", "irons_spellbooks:ice");

        // Carried targets plus anything near the burst.
        List<LivingEntity> victims = new ArrayList<>(carried);
        // Victims start as the carried list; nearby targets join only if not already in it, so
        // nobody is hit twice.
        for (LivingEntity near : SpellMakerUtil.gatherInRadius(level, center, radius + 1.5, caster)) {
            if (!victims.contains(near)) victims.add(near);
        }
        for (LivingEntity victim : victims) {
            victim.f_19802_ = 0; // let the burst hit past hurt-immunity
            SpellMakerUtil.applyDamage(level, caster, caster, victim, damage, school, values);
            Vec3 away = victim.m_20182_().m_82546_(center);
            // A victim right at the center gets a random horizontal direction, each axis being a
            // value from level.f_46441_ minus 0.5, so it still has a direction to be flung along.
            away = away.m_165925_() < 1e-4
                    ? new Vec3(level.f_46441_.m_188500_() - 0.5, 0.0, level.f_46441_.m_188500_() - 0.5)
                    : new Vec3(away.f_82479_, 0.0, away.f_82481_);
            // With fling 1 a victim leaves at horizontal speed 1 and vertical speed 0.5.
            Vec3 v = away.m_82541_().m_82490_(fling);
            victim.m_20334_(v.f_82479_, 0.5 * fling, v.f_82481_);
            victim.f_19864_ = true;
        }
        level.m_8767_(ParticleTypes.f_123813_,
                center.f_82479_, center.f_82480_, center.f_82481_, 2, radius * 0.4, radius * 0.4, radius * 0.4, 0);
        ParticleOptions particle = SpellMakerUtil.resolveParticle(
                values.getResourceLocation("particle", "minecraft:snowflake"));
        if (particle != null) {
            SpellMakerUtil.sendParticleBurst(level, center.f_82479_, center.f_82480_, center.f_82481_,
                    values, particle);
        }
        SpellMakerUtil.playSoundId(level, center, "minecraft:block.snow.break", 2.0f, 0.5f);
    }
}
