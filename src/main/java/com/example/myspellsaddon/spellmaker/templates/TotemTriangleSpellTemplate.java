/*
 * Places three props at the corners of an equilateral triangle around a targeted ground spot and
 * runs a per-tick loop until the duration ends. cast computes the corners, rotated by
 * caster.m_146908_() taken as degrees, spawns one prop per corner and starts tick at age 0. tick
 * reschedules itself each tick with the same corner and prop lists. Every third tick it draws
 * particle lines along the three edges. Every tickInterval ticks it damages entities near the
 * edges, each at most once per check, then applies two effects to entities whose position falls
 * inside the triangle. inside and sign run a same-side test on X and Z only.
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * <b>Totem Triangle.</b> Plants three totems in a triangle around the targeted spot.
 * The totems are decorative {@link SpellVisualProp}s. Every few ticks particle lines
 * are drawn between the totems, and on a slower interval we (a) hurt anyone touching a
 * boundary line and (b) slow and weaken everyone standing inside the triangle.
 */
public class TotemTriangleSpellTemplate implements SpellMakerTemplate {

    @Override
    public String id() {
        return "totem_triangle";
    }

    @Override
    public TemplateCategory category() {
        return TemplateCategory.GROUND_EFFECTS;
    }

    @Override
    public String displayName() {
        return "Totem Triangle";
    }

    @Override
    public List<ParamDef> params() {
        List<ParamDef> params = new ArrayList<>(List.of(
                ParamDef.itemParam("mainVisual", "minecraft:lodestone", "Totem Visual"),
                ParamDef.particleParam("particle", "minecraft:electric_spark", "Beam Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:lightning", "School"),
                ParamDef.floatParam("range", 16f, "Max Placement Range"),
                ParamDef.floatParam("triangleRadius", 5f, "Triangle Size (center to totem)"),
                ParamDef.intParam("durationTicks", 200, "Duration (ticks)"),
                ParamDef.intParam("tickInterval", 10, "Ticks Between Checks"),
                ParamDef.floatParam("beamDamage", 5f, "Damage for Crossing a Beam"),
                ParamDef.intParam("slowAmplifier", 2, "Slow Amplifier Inside the Triangle")));
        params.addAll(SpellMakerUtil.dotParams(false));
        params.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:electric_spark"));
        params.addAll(SpellMakerUtil.spellOnlyParams());
        return params;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues v) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, v)) return;

        Vec3 center = SpellMakerUtil.groundSnap(level, caster,
                SpellMakerUtil.getTargetedPoint(level, caster, v.getFloat("range", 16f)));
        float r = v.getFloat("triangleRadius", 5f);
        // Duration is clamped to at least 1, so the tick at age 0 always runs.
        int duration = Math.max(1, v.getInt("durationTicks", 200));

        double offset = Math.toRadians(caster.m_146908_());
        List<Vec3> corners = new ArrayList<>();
        List<SpellVisualProp> totems = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Corners are 120 degrees apart, starting at the offset angle. With offset 0 and r 5,
            // they sit at (5, 0), (-2.5, 4.33) and (-2.5, -4.33) on X and Z relative to the
            // center.
            double a = offset + Math.PI * 2.0 * i / 3.0;
            // Each corner is snapped to the ground separately, so on uneven terrain the corners
            // can sit at different heights.
            Vec3 corner = SpellMakerUtil.groundSnap(level, caster,
                    center.m_82520_(Math.cos(a) * r, 0, Math.sin(a) * r));
            corners.add(corner);
            // Props are raised 0.5 and given 5 ticks past the duration; tick removes them itself
            // when it ends.
            totems.add(SpellVisualProp.spawn(level, corner.m_82520_(0, 0.5, 0), v,
                    "mainVisual", "minecraft:lodestone", duration + 5));
        }
        SpellMakerUtil.playSoundId(level, center, "minecraft:block.beacon.activate", 1.0f, 1.2f);

        tick(level, caster, v, corners, totems, 0, duration);
    }

    private void tick(ServerLevel level, LivingEntity caster, ParamValues v, List<Vec3> corners,
                      List<SpellVisualProp> totems, int age, int duration) {
        // Either stop condition removes all three props and ends the chain.
        if (!caster.m_6084_() || age >= duration) {
            totems.forEach(Entity::m_146870_);
            return;
        }

        // Beam lines between the three totems.
        ParticleOptions particle = SpellMakerUtil.resolveParticle(
                v.getResourceLocation("particle", "minecraft:electric_spark"));
        // Every third tick, edge i joins corner i to corner (i + 1) % 3, one block above the
        // ground points; the same edges are used for damage below.
        if (age % 3 == 0) {
            for (int i = 0; i < 3; i++) {
                Vec3 a = corners.get(i).m_82520_(0, 1, 0);
                Vec3 b = corners.get((i + 1) % 3).m_82520_(0, 1, 0);
                // Points per line are two per block with a floor of 6. At r 5, an edge is r·√3 ≈
                // 8.66 blocks, which gives 17 points.
                SpellMakerUtil.spawnParticleLine(level, particle, a, b,
                        Math.max(6, (int) (a.m_82554_(b) * 2.0)));
            }
        }

        // Interval is clamped to at least 1, so the modulo never divides by zero.
        int interval = Math.max(1, v.getInt("tickInterval", 10));
        if (age % interval == 0) {
            String school = v.getString("school", "irons_spellbooks:lightning");
            float damage = v.getFloat("beamDamage", 5f);

            // Line damage.
            Set<LivingEntity> hit = new HashSet<>();
            for (int i = 0; i < 3; i++) {
                Vec3 a = corners.get(i).m_82520_(0, 1, 0);
                Vec3 b = corners.get((i + 1) % 3).m_82520_(0, 1, 0);
                // The hit set stops an entity touching two edges, for example near a corner, from
                // being damaged twice in one check.
                for (LivingEntity e : SpellMakerUtil.gatherAlongLine(level, a, b, caster, 0.5)) {
                    if (hit.add(e)) SpellMakerUtil.applyDamage(level, caster, caster, e, damage, school, v);
                }
            }

            // Interior slow + weakness.
            Vec3 c = corners.get(0).m_82549_(corners.get(1)).m_82549_(corners.get(2)).m_82490_(1.0 / 3.0);
            // The centroid c is the search center. reach is c's distance to the first corner plus
            // 1, so the radius query covers the whole triangle with a margin, and inside then
            // filters the candidates.
            double reach = corners.get(0).m_82554_(c) + 1.0;
            int amp = Math.max(0, v.getInt("slowAmplifier", 2));
            for (LivingEntity e : SpellMakerUtil.gatherInRadius(level, c, reach, caster)) {
                if (inside(e.m_20182_(), corners)) {
                    // Both effects last interval + 5 ticks, so they are renewed before expiring
                    // while the entity stays inside.
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, interval + 5, amp, false, true));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, interval + 5, 0, false, true));
                }
            }
        }
        DelayedTaskScheduler.schedule(
                () -> tick(level, caster, v, corners, totems, age + 1, duration), 1);
    }

    /**
     * A point counts as inside when the three edge signs are not mixed. A zero sign, from a point
     * on an edge or a corner, counts as inside. Height plays no part.
     */
    private static boolean inside(Vec3 p, List<Vec3> t) {
        double d1 = sign(p, t.get(0), t.get(1));
        double d2 = sign(p, t.get(1), t.get(2));
        double d3 = sign(p, t.get(2), t.get(0));
        boolean neg = d1 < 0 || d2 < 0 || d3 < 0;
        boolean pos = d1 > 0 || d2 > 0 || d3 > 0;
        return !(neg && pos);
    }

    /**
     * Returns the X-Z cross product of (p − b) and (a − b); its sign tells which side of line a–b
     * the point lies on. For p = (0, 0), a = (1, 0), b = (0, 1) this gives 0·(−1) − 1·(−1) = 1.
     */
    private static double sign(Vec3 p, Vec3 a, Vec3 b) {
        return (p.f_82479_ - b.f_82479_) * (a.f_82481_ - b.f_82481_)
                - (a.f_82479_ - b.f_82479_) * (p.f_82481_ - b.f_82481_);
    }
}
