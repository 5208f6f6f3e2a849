/*
 * Keeps a domain around the point where the spell was cast, ticking once per tick until the caster
 * dies or the duration passes. The centre is fixed at cast time, so the domain stays put even if
 * the caster moves. Each tick draws dome particles every second tick and gathers entities slightly
 * beyond the radius. It pushes entities near the border inward when trapping is on, and on every
 * slash interval damages those inside the radius. Only age changes between ticks; everything else
 * is re-read from the parameters.
 */
package com.example.myspellsaddon.spellmaker.templates;

import com.example.myspellsaddon.entity.ai.DelayedTaskScheduler;
import com.example.myspellsaddon.spellmaker.ParamDef;
import com.example.myspellsaddon.spellmaker.ParamValues;
import com.example.myspellsaddon.spellmaker.SpellMakerTemplate;
import com.example.myspellsaddon.spellmaker.SpellMakerUtil;
import com.example.myspellsaddon.spellmaker.TemplateCategory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Cleaving Domain — raises a dome-shaped slash-field around the caster:
 *
 * <p>1. Every {@code slashIntervalTicks}, enemies inside the dome take a
 * cleave (forced {@code invulnerableTime = 0} so rapid
 * slashes aren't eaten by damage-immunity).<br>
 * 2. Any target near the dome border gets shoved back inward —
 * the "trapped inside" effect.</p>
 *
 * <p><b>Dome sampling:</b> The dome particles are scattered at random
 * points on the upper half of a sphere every other tick.</p>
 */
public class MalevolentShrineSpellTemplate implements SpellMakerTemplate {

    @Override public String id() { return "malevolent_shrine"; }
    @Override public TemplateCategory category() { return TemplateCategory.SIGNATURE; }
    @Override public String displayName() { return "Cleaving Domain"; }

    @Override
    public List<ParamDef> params() {
        List<ParamDef> p = new ArrayList<>(List.of(
                ParamDef.particleParam("particle", "minecraft:sweep_attack", "Cleave Particle"),
                ParamDef.particleParam("domeParticle", "minecraft:crimson_spore", "Dome Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:blood", "School"),
                ParamDef.floatParam("radius", 10.0f, "Domain Radius"),
                ParamDef.intParam("durationTicks", 120, "Domain Duration (ticks)"),
                ParamDef.intParam("slashIntervalTicks", 5, "Ticks Between Cleaves"),
                ParamDef.floatParam("slashDamage", 3.0f, "Cleave Damage"),
                ParamDef.boolParam("trapInside", true, "Enemies Can't Leave the Domain"),
                ParamDef.floatParam("pushBackStrength", 0.6f, "Boundary Push-Back Strength")
        ));
        p.addAll(SpellMakerUtil.dotParams(false));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:sweep_attack"));
        p.addAll(SpellMakerUtil.spellOnlyParams());
        return p;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues v) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, v)) return;

        Vec3 center = caster.m_20182_();
        SpellMakerUtil.playSoundId(level, center, "minecraft:entity.warden.emerge", 1.0f, 0.8f);
        // Duration is at least 1, so the first tick always runs.
        domainTick(level, caster, v, center, 0, Math.max(1, v.getInt("durationTicks", 120)));
    }

    private void domainTick(ServerLevel level, LivingEntity caster, ParamValues v,
                             Vec3 center, int age, int duration) {
        // Stopping leaves nothing to clean up; the loop simply isn't rescheduled.
        if (!caster.m_6084_() || age >= duration) return;

        // Radius is re-read each tick and clamped to at least 2, which keeps the push zone
        // narrower than the domain.
        float radius = Math.max(2.0f, v.getFloat("radius", 10.0f));

        // Shell of dome particles every other tick.
        if (age % 2 == 0) {
            ParticleOptions dome = SpellMakerUtil.resolveParticle(v.getResourceLocation("domeParticle", "minecraft:crimson_spore"));
            if (dome != null) {
                for (int i = 0; i < 40; i++) {
                    double theta = level.f_46441_.m_188500_() * Math.PI * 2.0;
                    // Taking phi as acos of a uniform value in [0,1) keeps cos(phi) positive, so
                    // points stay on the upper half and spread evenly over its area. For example,
                    // a value of 0.5 gives phi = 60° and a height of half the radius.
                    double phi = Math.acos(level.f_46441_.m_188500_());
                    level.m_8767_(dome,
                            center.f_82479_ + radius * Math.sin(phi) * Math.cos(theta),
                            center.f_82480_ + radius * Math.cos(phi),
                            center.f_82481_ + radius * Math.sin(phi) * Math.sin(theta),
                            1, 0, 0, 0, 0);
                }
            }
        }

        // Gather every living entity whose position is within radius+1.5 — slightly wider
        // so the push-back has room to actually shove them inward.
        List<LivingEntity> inside = SpellMakerUtil.gatherInRadius(level, center, radius + 1.5, caster);

        if (v.getBoolean("trapInside", true)) {
            float push = v.getFloat("pushBackStrength", 0.6f);
            for (LivingEntity target : inside) {
                Vec3 rel = target.m_20182_().m_82546_(center);
                Vec3 flat = new Vec3(rel.f_82479_, 0, rel.f_82481_);
                // The test uses horizontal distance only. With radius 10, anyone beyond 9.3 blocks
                // is pushed, and gathering reaches 11.5. The 1e-4 check avoids normalizing a zero
                // vector for an entity exactly above the centre.
                if (flat.m_82553_() > radius - 0.7 && flat.m_82556_() > 1.0e-4) {
                    Vec3 in = flat.m_82541_().m_82490_(-push);
                    // Horizontal velocity is replaced by an inward push of the configured
                    // strength; vertical velocity keeps only its upward part.
                    target.m_20334_(in.f_82479_, Math.max(0, target.m_20184_().f_82480_), in.f_82481_);
                    target.f_19864_ = true;
                }
            }
        }

        // Slash cadence — force invulnerableTime to 0 so rapid-fire hits register.
        int interval = Math.max(1, v.getInt("slashIntervalTicks", 5));
        // Slashes start at age 0 and repeat every interval ticks, for example at ages 0, 5 and 10
        // by default.
        if (age % interval == 0) {
            float damage = v.getFloat("slashDamage", 3.0f);
            String school = v.getString("school", "irons_spellbooks:blood");
            ParticleOptions cleave = SpellMakerUtil.resolveParticle(v.getResourceLocation("particle", "minecraft:sweep_attack"));
            for (LivingEntity t : inside) {
                // This uses full 3D distance, so entities in the outer push ring (radius to
                // radius+1.5) or far above the centre are shoved but not cut.
                if (t.m_20182_().m_82554_(center) > radius) continue; // only entities within the radius get hit
                t.f_19802_ = 0;
                SpellMakerUtil.applyDamage(level, caster, caster, t, damage, school, v);
                // Slash visual — short tracer along a random facing through the target.
                if (cleave != null) {
                    double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
                    Vec3 mid = t.m_20182_().m_82520_(0, t.m_20206_() * 0.5, 0);
                    // The offset is a horizontal unit direction with vertical jitter in [−0.5,
                    // 0.5), scaled by 1.2. The three-point line therefore crosses the target's
                    // mid-height.
                    Vec3 off = new Vec3(Math.cos(angle), level.f_46441_.m_188500_() - 0.5, Math.sin(angle)).m_82490_(1.2);
                    SpellMakerUtil.spawnParticleLine(level, cleave,
                            mid.m_82546_(off), mid.m_82549_(off), 3);
                }
            }
            // The sound plays on every fourth slash, for example at ages 0, 20 and 40 with
            // interval 5, with pitch between 0.7 and 1.3.
            if (age % (interval * 4) == 0) {
                SpellMakerUtil.playSoundId(level, center,
                        "minecraft:entity.player.attack.sweep", 1.2f, 0.7f + level.f_46441_.m_188501_() * 0.6f);
            }
        }

        DelayedTaskScheduler.schedule(() ->
                domainTick(level, caster, v, center, age + 1, duration), 1);
    }
}
