/*
 * Lobs a series of props at nearby targets, each landing where its target is predicted to be. cast
 * gathers and sorts targets, then schedules each toss at a staggered delay. toss predicts the
 * landing point and solves a ballistic velocity for it. flyTick moves the prop one step per
 * scheduled tick and applies GRAVITY. When the flight time runs out, land deals area damage at the
 * precomputed point. All per-object state travels through method arguments.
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
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Juggler's Barrage — finds targets in a radius and tosses prop objects
 * that arc up and crash onto their position (accounting for their
 * current velocity so moving targets get led).
 *
 * <p><b>Ground-snap on impact:</b> The landing coordinate is ground-
 * snapped via {@link SpellMakerUtil#groundSnap} using the velocity-
 * projected position.</p>
 */
public class JugglersBarrageSpellTemplate implements SpellMakerTemplate {

    /**
     * This per-tick drop is used both to solve the launch velocity in toss and to step the
     * velocity in flyTick. The two uses must match for the arc to end on the landing point.
     */
    private static final double GRAVITY = 0.06;

    @Override public String id() { return "jugglers_barrage"; }
    @Override public TemplateCategory category() { return TemplateCategory.ATTACK; }
    @Override public String displayName() { return "Juggler's Barrage"; }

    @Override
    public List<ParamDef> params() {
        List<ParamDef> p = new ArrayList<>(List.of(
                ParamDef.itemParam("mainVisual", "minecraft:magma_cream", "Thrown Object Visual"),
                ParamDef.particleParam("particle", "minecraft:flame", "Trail Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:fire", "School"),
                ParamDef.floatParam("searchRadius", 18.0f, "Radius to Find Targets"),
                ParamDef.intParam("objectCount", 5, "Objects Tossed"),
                ParamDef.intParam("tossIntervalTicks", 6, "Ticks Between Tosses"),
                ParamDef.intParam("flightTicks", 30, "Air Time (ticks)"),
                ParamDef.floatParam("leadFactor", 1.0f, "How Much to Lead Moving Targets (0 = none)"),
                ParamDef.floatParam("blastRadius", 2.0f, "Landing Blast Radius"),
                ParamDef.floatParam("damage", 7.0f, "Landing Damage")
        ));
        p.addAll(SpellMakerUtil.dotParams(false));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:flame"));
        p.addAll(SpellMakerUtil.spellOnlyParams());
        return p;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues v) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, v)) return;

        List<LivingEntity> targets = SpellMakerUtil.gatherInRadius(level, caster.m_20182_(),
                v.getFloat("searchRadius", 18.0f), caster);
        // With no targets in range, nothing is thrown.
        if (targets.isEmpty()) return;
        // Nearest targets first.
        targets.sort(Comparator.comparingDouble(t -> t.m_20280_(caster)));

        int count = Math.max(1, v.getInt("objectCount", 5));
        int interval = Math.max(1, v.getInt("tossIntervalTicks", 6));

        // Targets are reused round-robin. For example, 5 objects and 2 targets hit targets
        // 0,1,0,1,0 at delays 0,6,12,18,24.
        for (int i = 0; i < count; i++) {
            LivingEntity target = targets.get(i % targets.size());
            DelayedTaskScheduler.schedule(() -> toss(level, caster, v, target), i * interval);
        }
    }

    private void toss(ServerLevel level, LivingEntity caster, ParamValues v, LivingEntity target) {
        // Each delayed toss checks again that both caster and target are still alive, and silently
        // skips otherwise.
        if (!caster.m_6084_() || !target.m_6084_()) return;

        // Flight is at least 5 ticks, which also keeps the divisions below away from zero.
        int flight = Math.max(5, v.getInt("flightTicks", 30));
        Vec3 start = caster.m_146892_();
        // Lead the target by projecting their current velocity forward.
        Vec3 targetVel = target.m_20184_();
        // Only horizontal velocity is projected, scaled by flight × leadFactor. For example, a
        // target moving 0.1 blocks per tick along x, with 30 ticks and lead 1, is aimed 3 blocks
        // ahead; lead 0 aims at the current position.
        Vec3 predicted = target.m_20182_().m_82549_(new Vec3(targetVel.f_82479_, 0.0, targetVel.f_82481_)
                .m_82490_(flight * v.getFloat("leadFactor", 1.0f)));
        // Ground-snap the landing position.
        Vec3 landing = SpellMakerUtil.groundSnap(level, caster, predicted);

        // Horizontal velocity plus a lobbing vertical component so the arc lands on the target.
        double vx = (landing.f_82479_ - start.f_82479_) / flight;
        // Horizontal speed is constant, so flight steps cover the whole offset. flyTick moves
        // first and then subtracts GRAVITY, so after n ticks the height gained is n·vy −
        // G·n(n−1)/2, which the next line solves for vy. On flat ground with 30 ticks this gives
        // 0.5·0.06·29 = 0.87.
        double vz = (landing.f_82481_ - start.f_82481_) / flight;
        // Solve drop for time-of-flight under the per-tick gravity.
        double vy = ((landing.f_82480_ - start.f_82480_) + 0.5 * GRAVITY * flight * (flight - 1)) / flight;

        // The prop lives 10 ticks beyond the flight and is removed explicitly when the prop lands
        // or the caster dies.
        SpellVisualProp object = SpellVisualProp.spawn(level, start, v, "mainVisual",
                "minecraft:magma_cream", flight + 10);
        SpellMakerUtil.playSoundId(level, start, "minecraft:entity.snowball.throw", 1.0f, 0.7f);

        // The first step runs immediately at age 0; later steps are one tick apart.
        flyTick(level, caster, v, object, start, new Vec3(vx, vy, vz), landing, 0, flight);
    }

    private void flyTick(ServerLevel level, LivingEntity caster, ParamValues v,
                          SpellVisualProp object, Vec3 pos, Vec3 velocity, Vec3 landing,
                          int age, int flight) {
        // If the caster dies mid-flight, the prop vanishes and no landing damage happens.
        if (!caster.m_6084_()) { object.m_146870_(); return; }

        // Landing happens at the precomputed point after exactly flight steps. No collision is
        // checked during flight.
        if (age >= flight) {
            object.m_146870_();
            land(level, caster, v, landing);
            return;
        }

        // The position advances before gravity is applied; this order is the one the launch
        // formula assumes.
        Vec3 next = pos.m_82549_(velocity);
        object.place(next, velocity);

        ParticleOptions particle = SpellMakerUtil.resolveParticle(v.getResourceLocation("particle", "minecraft:flame"));
        if (particle != null) {
            level.m_8767_(particle, next.f_82479_, next.f_82480_, next.f_82481_, 1, 0.05, 0.05, 0.05, 0.0);
        }
        // Landing-zone indicator so the player can see where it will hit.
        if (age % 4 == 0) {
            SpellMakerUtil.spawnParticleRing(level, ParticleTypes.f_123762_, landing,
                    v.getFloat("blastRadius", 2.0f), 10);
        }

        // Gravity applies only after this tick's move, so the velocity for the next tick loses
        // 0.06.
        Vec3 nextVelocity = velocity.m_82520_(0.0, -GRAVITY, 0.0);
        DelayedTaskScheduler.schedule(() ->
                flyTick(level, caster, v, object, next, nextVelocity, landing, age + 1, flight), 1);
    }

    /**
     * Damages every gathered entity within blastRadius of the landing point. Each one's hurt timer
     * is reset first, so overlapping blasts from quick tosses all register.
     */
    private void land(ServerLevel level, LivingEntity caster, ParamValues v, Vec3 at) {
        float radius = v.getFloat("blastRadius", 2.0f);
        String school = v.getString("school", "irons_spellbooks:fire");
        for (LivingEntity t : SpellMakerUtil.gatherInRadius(level, at, radius, caster)) {
            t.f_19802_ = 0;
            SpellMakerUtil.applyDamage(level, caster, caster, t, v.getFloat("damage", 7.0f), school, v);
        }
        // A single burst particle plus the optional configured burst sit 0.3 blocks above the
        // ground point.
        level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_ + 0.3, at.f_82481_, 1, 0, 0, 0, 0);
        ParticleOptions particle = SpellMakerUtil.resolveParticle(v.getResourceLocation("particle", "minecraft:flame"));
        if (particle != null) {
            SpellMakerUtil.sendParticleBurst(level, at.f_82479_, at.f_82480_ + 0.3, at.f_82481_, v, particle);
        }
        SpellMakerUtil.playSoundId(level, at, "minecraft:entity.generic.explode", 0.8f, 1.3f);
    }
}
