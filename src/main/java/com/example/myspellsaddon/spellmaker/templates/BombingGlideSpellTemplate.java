/*
 * Implements a movement spell that vaults the caster upward, glides them along their horizontal
 * facing and drops bombs that fall and explode. cast applies the vault and schedules the first
 * glide step; each glideTick pushes the caster, drops a bomb on its interval and schedules the
 * next step one tick later. Every bomb runs its own fallTick chain, advanced one tick at a time
 * through DelayedTaskScheduler, until it detonates. The glide chain and the bomb chains run
 * independently, so bombs can still be falling after the glide ends. All steps read their settings
 * from the same ParamValues, with defaults matching those declared in params.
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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Hang in the sky, drop bombs.
 *
 * Vaults the caster up, then glides them horizontally along their facing
 * at {@code glideSpeed}. Every {@code dropIntervalTicks} a bomb spawns at
 * the caster and falls under gravity until it hits a block or entity (or
 * reaches {@link #MAX_FALL_TICKS}), then detonates with AoE damage, a
 * particle burst and an explosion sound.
 *
 * A bound spell, if any, overrides the whole vault and glide. */
public class BombingGlideSpellTemplate implements SpellMakerTemplate {

    /**
     * Caps each bomb's fall at 100 steps; a bomb still airborne then detonates where it is.
     */
    private static final int MAX_FALL_TICKS = 100;

    @Override public String id() { return "bombing_glide"; }
    @Override public TemplateCategory category() { return TemplateCategory.MOVEMENT; }
    @Override public String displayName() { return "Bombing Glide"; }

    @Override
    public List<ParamDef> params() {
        // The template's own settings come first, followed by the shared damage-over-time,
        // extra-particle and spell-only settings.
        List<ParamDef> p = new ArrayList<>(List.of(
            ParamDef.itemParam("mainVisual", "minecraft:tnt", "Bomb Visual"),
            ParamDef.particleParam("particle", "minecraft:cloud", "Glide Trail Particle"),
            ParamDef.schoolParam("school", "irons_spellbooks:fire", "School"),
            ParamDef.floatParam("launchHeight", 1.1F, "Vault Strength"),
            ParamDef.intParam("glideTicks", 60, "Glide Duration (ticks)"),
            ParamDef.floatParam("glideSpeed", 0.55F, "Glide Speed (blocks/tick)"),
            ParamDef.intParam("dropIntervalTicks", 8, "Ticks Between Bombs"),
            ParamDef.floatParam("bombRadius", 3.0F, "Bomb Blast Radius"),
            ParamDef.floatParam("bombDamage", 8.0F, "Bomb Damage")
        ));
        p.addAll(SpellMakerUtil.dotParams(false));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:cloud"));
        p.addAll(SpellMakerUtil.spellOnlyParams());
        return p;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues params) {
        // When a bound spell takes over, the method returns here, so no vault, glide or bombs
        // happen at all.
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, params)) return;

        // The current x and z components are passed back unchanged and launchHeight goes into the
        // y slot, so the vault adds lift without cancelling existing horizontal motion.
        caster.m_20334_(caster.m_20184_().f_82479_, params.getFloat("launchHeight", 1.1F), caster.m_20184_().f_82481_);
        caster.f_19864_ = true;
        SpellMakerUtil.playSoundId(level, caster.m_20182_(), "minecraft:item.elytra.flying", 0.6F, 1.4F);

        // The glide starts 8 ticks after the vault so the caster rises first; glideTicks is
        // floored at 1, so a zero or negative setting still gives one glide step.
        DelayedTaskScheduler.schedule(() -> glideTick(level, caster, params, 0, Math.max(1, params.getInt("glideTicks", 60))), 8);
    }

    private void glideTick(ServerLevel level, LivingEntity caster, ParamValues params, int age, int glideTicks) {
        // Each step reschedules itself one tick later, so the chain ends after glideTicks steps or
        // as soon as the caster dies.
        if (!caster.m_6084_() || age >= glideTicks) return;

        Vec3 look = caster.m_20154_();
        Vec3 horizontal = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Looking straight up or down leaves almost no horizontal component, so a fixed +Z heading
        // is used to keep the glide and bomb velocity defined.
        horizontal = horizontal.m_82556_() < 1e-4 ? new Vec3(0, 0, 1) : horizontal.m_82541_();
        float glideSpeed = params.getFloat("glideSpeed", 0.55F);
        // The max with -0.06 keeps any upward motion from the vault but limits sinking to 0.06 per
        // tick, which gives the hanging glide.
        caster.m_20334_(horizontal.f_82479_ * glideSpeed, Math.max(caster.m_20184_().f_82480_, -0.06), horizontal.f_82481_ * glideSpeed);
        caster.f_19864_ = true;
        caster.f_19789_ = 0;

        ParticleOptions trail = SpellMakerUtil.resolveParticle(params.getResourceLocation("particle", "minecraft:cloud"));
        // A trail particle is emitted only on even steps, so at most once every two ticks.
        if (trail != null && age % 2 == 0) {
            level.m_8767_(trail, caster.m_20185_(), caster.m_20186_() + 0.5, caster.m_20189_(), 1, 0.1, 0.1, 0.1, 0);
        }

        // Bombs inherit half the caster's horizontal speed so they land
        // behind the caster as it keeps moving instead of piling up on
        // the drop point.
        int dropInterval = Math.max(1, params.getInt("dropIntervalTicks", 8));
        // Worked example with defaults: glideTicks 60 and interval 8 drop bombs at ages 0, 8, ...,
        // 56, eight bombs in total.
        if (age % dropInterval == 0) {
            Vec3 bombPos = caster.m_20182_();
            SpellVisualProp bomb = SpellVisualProp.spawn(level, bombPos, params, "mainVisual", "minecraft:tnt", 105);
            Vec3 bombVel = new Vec3(horizontal.f_82479_ * glideSpeed * 0.5, 0, horizontal.f_82481_ * glideSpeed * 0.5);
            // The first fall step runs immediately in this tick; later steps are scheduled by
            // fallTick itself.
            fallTick(level, caster, params, bomb, bombPos, bombVel, 0);
        }

        DelayedTaskScheduler.schedule(() -> glideTick(level, caster, params, age + 1, glideTicks), 1);
    }

    private void fallTick(ServerLevel level, LivingEntity caster, ParamValues params, SpellVisualProp bomb, Vec3 pos, Vec3 vel, int age) {
        Vec3 next = pos.m_82549_(vel);
        // The block check traces the segment this tick covers, and fluids count as a hit, so bombs
        // burst on water surfaces.
        HitResult blockHit = level.m_45547_(new ClipContext(pos, next, ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, caster));
        // Any one of a block on the path, the fall cap, or a living entity within 0.8 of the next
        // position triggers detonation.
        boolean impact = blockHit.m_6662_() != HitResult.Type.MISS || age >= MAX_FALL_TICKS
            || !SpellMakerUtil.gatherInRadius(level, next, 0.8, caster).isEmpty();
        if (impact) {
            bomb.m_146870_();
            // A block hit detonates at the exact contact point; the other two cases detonate at
            // the position the bomb would have reached.
            Vec3 at = blockHit.m_6662_() != HitResult.Type.MISS ? blockHit.m_82450_() : next;
            float radius = params.getFloat("bombRadius", 3.0F);
            String school = params.getString("school", "irons_spellbooks:fire");
            for (LivingEntity e : SpellMakerUtil.gatherInRadius(level, at, radius, caster)) {
                SpellMakerUtil.applyDamage(level, caster, caster, e, params.getFloat("bombDamage", 8.0F), school, params);
            }
            level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_ + 0.3, at.f_82481_, 1, 0, 0, 0, 0);
            ParticleOptions burst = SpellMakerUtil.resolveParticle(params.getResourceLocation("particle", "minecraft:cloud"));
            if (burst != null) SpellMakerUtil.sendParticleBurst(level, at.f_82479_, at.f_82480_ + 0.3, at.f_82481_, params, burst);
            SpellMakerUtil.playSoundId(level, at, "minecraft:entity.generic.explode", 0.9F, 1.1F);
            return;
        }

        bomb.place(next, vel);
        // Gravity adds 0.08 per tick down to a terminal speed of 2.0, and horizontal speed decays
        // by 2% per tick; starting from 0, vertical speed reaches -0.24 after three steps and the
        // -2.0 cap after 25.
        Vec3 nextVel = new Vec3(vel.f_82479_ * 0.98, Math.max(-2.0, vel.f_82480_ - 0.08), vel.f_82481_ * 0.98);
        DelayedTaskScheduler.schedule(() -> fallTick(level, caster, params, bomb, next, nextVel, age + 1), 1);
    }
}
