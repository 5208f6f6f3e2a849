/*
 * Swings a display prop in a widening circle around the caster, then throws it. The cast spawns
 * the prop and starts spinTick, which reschedules itself one tick later until age reaches the spin
 * length. Each spin step grows the radius, moves the prop, and damages and knocks back entities
 * near its head. The shared lastHit map limits each entity to one hit per revolution. It then
 * hands the head position and the tangent, scaled by releaseSpeed, to releaseTick. releaseTick
 * advances the prop along a dropping arc until it hits something, then deals area damage.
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

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Wrecking Flail: A {@link SpellVisualProp} weight swings in an expanding orbit
 * around the caster; its radius grows as it spins, damaging anything it passes
 * through, before it is thrown along its tangent on a falling arc to strike a second time.
 */
public class WreckingFlailSpellTemplate implements SpellMakerTemplate {

    /**
     * Caps the thrown phase in ticks, and is also added to the prop's lifetime in cast so the prop
     * outlasts both phases.
     */
    private static final int MAX_RELEASE_TICKS = 40;

    @Override public String id() { return "wrecking_flail"; }
    @Override public TemplateCategory category() { return TemplateCategory.MELEE; }
    @Override public String displayName() { return "Wrecking Flail"; }

    @Override
    public List<ParamDef> params() {
        // Copied into an ArrayList because List.of is immutable and the shared parameter groups
        // below are appended to it.
        List<ParamDef> p = new ArrayList<>(List.of(
                ParamDef.itemParam("mainVisual", "minecraft:anvil", "Weight Visual"),
                ParamDef.particleParam("particle", "minecraft:crit", "Chain Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:evocation", "School"),
                ParamDef.intParam("spinTicks", 80, "Spin Duration (ticks)"),
                ParamDef.floatParam("startRadius", 1.5f, "Starting Chain Length"),
                ParamDef.floatParam("maxRadius", 5.0f, "Full Chain Length"),
                ParamDef.floatParam("revolutionsPerSecond", 1.0f, "Spins Per Second"),
                ParamDef.floatParam("sweepDamage", 6.0f, "Sweep Damage"),
                ParamDef.floatParam("knockback", 0.8f, "Sweep Knockback"),
                ParamDef.floatParam("releaseSpeed", 1.2f, "Release Throw Speed"),
                ParamDef.floatParam("releaseDamage", 14.0f, "Release Impact Damage")));
        p.addAll(SpellMakerUtil.dotParams(false));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:crit"));
        p.addAll(SpellMakerUtil.spellOnlyParams());
        return p;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues values) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, values)) return;
        // Clamped to at least 1 so the easing divisor spin * 0.4 is never zero and the release
        // always happens.
        int spin = Math.max(1, values.getInt("spinTicks", 80));
        // Prop lifetime is spin plus the release cap plus 10 spare ticks, for example 80 + 40 + 10
        // = 130 with defaults.
        SpellVisualProp weight = SpellVisualProp.spawn(level, caster.m_20182_(), values,
                "mainVisual", "minecraft:anvil", spin + MAX_RELEASE_TICKS + 10);
        // Starts the orbit 90 degrees off the caster's yaw, converted to radians for cos/sin.
        double startAngle = Math.toRadians(caster.m_146908_() + 90.0f);
        // Starts at age 0 with an empty hit map that the spin ticks share from here on.
        spinTick(level, caster, values, weight, startAngle, new HashMap<>(), 0, spin);
    }

    private void spinTick(ServerLevel level, LivingEntity caster, ParamValues values,
                           SpellVisualProp weight, double angle, Map<LivingEntity, Integer> lastHit,
                           int age, int spin) {
        // If the caster check fails, the prop is removed and neither the spin nor the release
        // continues.
        if (!caster.m_6084_()) { weight.m_146870_(); return; }
        // Eases the chain length from start -> max as the spin builds momentum.
        float t = Math.min(1.0f, age / (spin * 0.4f));
        // With spin 80 the ease spans 32 ticks: at age 16, t = 0.5 and radius = 1.5 + 3.5 * 0.5 =
        // 3.25, and from age 32 on it stays at 5.
        float radius = values.getFloat("startRadius", 1.5f)
                + (values.getFloat("maxRadius", 5.0f) - values.getFloat("startRadius", 1.5f)) * t;
        // Radians per tick, assuming 20 ticks per second; 1 revolution per second gives π/10 ≈
        // 0.314.
        double step = Math.PI * 2.0 * values.getFloat("revolutionsPerSecond", 1.0f) / 20.0;

        Vec3 hub = caster.m_20182_().m_82520_(0, caster.m_20206_() * 0.5, 0);
        Vec3 head = hub.m_82520_(Math.cos(angle) * radius, 0, Math.sin(angle) * radius);
        // Unit direction of travel for an increasing angle, used both to orient the prop and as
        // the throw direction.
        Vec3 tangent = new Vec3(-Math.sin(angle), 0, Math.cos(angle));

        // Checked before placing, so the throw starts from the head computed for this tick's
        // angle.
        if (age >= spin) {
            SpellMakerUtil.playSoundId(level, head, "minecraft:item.trident.throw", 1.2f, 0.5f);
            releaseTick(level, caster, values, weight, head, tangent.m_82490_(values.getFloat("releaseSpeed", 1.2f)), 0);
            return;
        }

        weight.place(head, tangent);
        ParticleOptions particle = SpellMakerUtil.resolveParticle(values.getResourceLocation("particle", "minecraft:crit"));
        // The chain line is drawn on even ticks only. The cast binds before the multiply, so
        // radius 3.25 gives 3 * 2 = 6 points, never fewer than 3.
        if (age % 2 == 0) {
            SpellMakerUtil.spawnParticleLine(level, particle,
                    hub, head, Math.max(3, (int) radius * 2));
        }

        // Default 1 revolution per second gives round(2π / 0.314) = 20 ticks. A zero or negative
        // rate hits the 0.001 floor, giving about 6283 ticks, so each target is hit only once.
        int ticksPerRev = (int) Math.max(1, Math.round((Math.PI * 2.0) / Math.max(0.001, step)));
        float sweepDmg = values.getFloat("sweepDamage", 6.0f);
        float knockback = values.getFloat("knockback", 0.8f);
        String school = values.getString("school", "irons_spellbooks:evocation");

        for (LivingEntity e : SpellMakerUtil.gatherInRadius(level, head, 1.3, caster)) {
            Integer last = lastHit.get(e);
            // Skips a target hit fewer than one revolution ago, so each entity is struck at most
            // once per lap.
            if (last != null && age - last < ticksPerRev) continue;
            lastHit.put(e, age);
            SpellMakerUtil.applyDamage(level, caster, caster, e, sweepDmg, school, values);
            // Horizontal offset from the hub to the target, so knockback pushes it outward from
            // the caster.
            Vec3 out = new Vec3(e.m_20185_() - hub.f_82479_, 0, e.m_20189_() - hub.f_82481_);
            // A target standing at the hub has a near-zero offset that cannot be normalized, so it
            // gets damage but no push.
            if (out.m_82556_() > 1.0E-4) {
                Vec3 kb = out.m_82541_().m_82490_(knockback);
                e.m_5997_(kb.f_82479_, 0.25, kb.f_82481_);
                e.f_19864_ = true;
            }
            SpellMakerUtil.playSoundId(level, head, "minecraft:block.anvil.land", 0.4f, 1.4f);
        }
        if (age % 10 == 0) {
            SpellMakerUtil.playSoundId(level, hub, "minecraft:entity.player.attack.sweep", 0.6f, 0.6f);
        }
        // Schedules the next spin step one tick later with the angle advanced by step; the same
        // hit map and prop carry over.
        DelayedTaskScheduler.schedule(() -> spinTick(level, caster, values, weight,
                angle + step, lastHit, age + 1, spin), 1);
    }

    private void releaseTick(ServerLevel level, LivingEntity caster, ParamValues values,
                              SpellVisualProp weight, Vec3 pos, Vec3 velocity, int age) {
        Vec3 next = pos.m_82549_(velocity);
        // Entities within 0.8 of this tick's segment, and a block clip over the same segment,
        // decide whether the throw ends here.
        List<LivingEntity> hits = SpellMakerUtil.gatherAlongLine(level, pos, next, caster, 0.8);
        boolean blocked = level.m_45547_(new ClipContext(pos, next, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, caster)).m_6662_() != HitResult.Type.MISS;

        // The prop is removed on any end condition, including a failed caster check; impact
        // effects follow only if the caster check passes.
        if (!hits.isEmpty() || blocked || age >= MAX_RELEASE_TICKS || !caster.m_6084_()) {
            weight.m_146870_();
            if (caster.m_6084_()) {
                String school = values.getString("school", "irons_spellbooks:evocation");
                // Impact damage is applied to everything within 2 blocks of the segment end, not
                // only to the entity that stopped the throw.
                for (LivingEntity e : SpellMakerUtil.gatherInRadius(level, next, 2.0, caster)) {
                    e.f_19802_ = 0;
                    SpellMakerUtil.applyDamage(level, caster, caster, e,
                            values.getFloat("releaseDamage", 14.0f), school, values);
                }
                level.m_8767_(ParticleTypes.f_123813_, next.f_82479_, next.f_82480_, next.f_82481_, 1, 0, 0, 0, 0);
                ParticleOptions particle = SpellMakerUtil.resolveParticle(values.getResourceLocation("particle", "minecraft:crit"));
                if (particle != null) {
                    SpellMakerUtil.sendParticleBurst(level, next.f_82479_, next.f_82480_, next.f_82481_, values,
                            particle);
                }
                SpellMakerUtil.playSoundId(level, next, "minecraft:block.anvil.land", 1.2f, 0.6f);
            }
            return;
        }

        weight.place(next, velocity);
        // Gravity-like drop: the vertical speed falls by 0.03 each tick, so after the 40-tick cap
        // a throw that started level is falling at 1.2 per tick.
        Vec3 falling = new Vec3(velocity.f_82479_, velocity.f_82480_ - 0.03, velocity.f_82481_);
        DelayedTaskScheduler.schedule(() -> releaseTick(level, caster, values, weight, next, falling, age + 1), 1);
    }
}
