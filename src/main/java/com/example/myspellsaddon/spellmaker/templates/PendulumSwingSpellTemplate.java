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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Drops the seat from an anchor overhead on a rope; swings through with momentum, flings on release. */
public class PendulumSwingSpellTemplate implements SpellMakerTemplate {

    @Override public String id() { return "pendulum_swing"; }
    @Override public TemplateCategory category() { return TemplateCategory.MOVEMENT; }
    @Override public String displayName() { return "Pendulum Swing"; }

    @Override
    public List<ParamDef> params() {
        // Mount-anchored seat visual (the caster rides it while it swings on its rope).
        List<ParamDef> p = new ArrayList<>(SpellSeats.seatParams("minecraft:lead", "Seat Visual"));
        p.addAll(List.of(
            ParamDef.particleParam("particle", "minecraft:crit", "Rope Particle"),
            ParamDef.schoolParam("school", "irons_spellbooks:evocation", "School"),
            ParamDef.floatParam("anchorDistance", 6f, "Anchor Distance Ahead"),
            ParamDef.floatParam("anchorHeight", 7f, "Anchor Height"),
            ParamDef.intParam("maxSwingTicks", 80, "Max Swing Time (ticks)"),
            ParamDef.floatParam("gravity", 0.08f, "Swing Gravity"),
            ParamDef.floatParam("releaseBoost", 1.2f, "Release Momentum Multiplier"),
            ParamDef.floatParam("swingDamagePerSpeed", 12f, "Swing Hit Damage at Full Speed")
        ));
        p.addAll(SpellMakerUtil.dotParams(false));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:crit"));
        p.addAll(SpellMakerUtil.spellOnlyParams());
        return p;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues v) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, v)) return;
        // Horizontal facing only; a near-vertical look has almost no horizontal part, so it falls
        // back to +z.
        Vec3 flat = new Vec3(caster.m_20154_().f_82479_, 0, caster.m_20154_().f_82481_);
        if (flat.m_82556_() < 1e-4) flat = new Vec3(0, 0, 1); else flat = flat.m_82541_();

        Vec3 anchor = caster.m_20182_().m_82549_(flat.m_82490_(v.getFloat("anchorDistance", 6f)))
            .m_82520_(0, v.getFloat("anchorHeight", 7f), 0);
        // If the anchor is cut off by a ceiling, put it just below the obstruction so the rope isn't clipping into the wall.
        HitResult ceiling = level.m_45547_(new ClipContext(
            caster.m_146892_(), anchor, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        // The anchor moves to half a block below where the ray from the eyes was stopped.
        if (ceiling.m_6662_() != HitResult.Type.MISS) anchor = ceiling.m_82450_().m_82520_(0, -0.5, 0);

        int max = Math.max(1, v.getInt("maxSwingTicks", 80));
        // Mount-anchored seat: tied to the anchor point, the caster rides around on the swing.
        SpellVisualProp seat = SpellSeats.seat(level, caster, v, "minecraft:lead", max + 10);
        if (seat == null) return;
        SpellMakerUtil.playSoundId(level, anchor, "minecraft:entity.leash_knot.place", 1.2f, 0.8f);

        // Rope reaches from the anchor down to about the caster's height, at least 2 blocks long.
        double ropeLength = Math.max(2.0, anchor.f_82480_ - caster.m_20186_() - 1.5);
        // Drop onto the near side of the arc, swung back ~60deg, so it builds real speed.
        double rad = Math.toRadians(60);
        // The start sits sin60·L behind the anchor and cos60·L below it. For L = 5.5 that is about
        // 4.76 back and 2.75 down, so roughly 1.2 blocks ahead of the caster.
        Vec3 hang = anchor.m_82549_(flat.m_82490_(-Math.sin(rad) * ropeLength)).m_82492_(0, Math.cos(rad) * ropeLength, 0);

        // The seat point sits 1 block below the rope's end.
        Vec3 startPos = hang.m_82492_(0, 1.0, 0);
        // Starts at rest. The hit set is shared by every tick, so an entity is struck at most once
        // per cast.
        swingTick(level, caster, v, seat, anchor, ropeLength, startPos, Vec3.f_82478_, new HashSet<>(), 0, max);
    }

    /** Swings the seat around {@code anchor} each tick with gravity + momentum; strikes when moving fast. */
    private void swingTick(ServerLevel level, LivingEntity caster, ParamValues v, SpellVisualProp seat, Vec3 anchor, double ropeLength, Vec3 pos, Vec3 vel, Set<LivingEntity> hit, int tick, int max) {
        boolean alive = SpellSeats.isSeated(seat, caster);
        if (!alive || tick >= max) {
            SpellSeats.release(seat);
            Vec3 boosted = vel.m_82490_(v.getFloat("releaseBoost", 1.2f));
            // Reset fall distance and add brief slow falling so the release doesn't cause fall damage on landing.
            caster.m_20334_(boosted.f_82479_, Math.max(boosted.f_82480_, 0.2), boosted.f_82481_);
            caster.f_19864_ = true;
            caster.f_19789_ = 0;
            // Slow falling for 30 ticks at the lowest level, with ambient and visible both false.
            caster.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 30, 0, false, false));
            return;
        }
        // Gravity changes velocity before position is advanced.
        Vec3 newVel = vel.m_82520_(0, -v.getFloat("gravity", 0.08f), 0);
        Vec3 newPos = pos.m_82549_(newVel);
        // Re-impose the rope length (pendulum arc around the anchor).
        Vec3 toSeat = newPos.m_82520_(0, 1, 0).m_82546_(anchor);
        // Skipped when the seat is at the anchor, where the direction cannot be normalised.
        if (toSeat.m_82556_() > 1e-4) {
            Vec3 dir = toSeat.m_82541_();
            newPos = anchor.m_82549_(dir.m_82490_(ropeLength)).m_82492_(0, 1, 0);
            // Removing the velocity along the rope leaves only tangential motion, so speed doesn't
            // build up against the rope.
            Vec3 radialV = dir.m_82490_(newVel.m_82526_(dir));
            newVel = newVel.m_82546_(radialV);
        }
        // Collision: if the path hits a block, stay in place and bounce back with reduced speed.
        HitResult block = level.m_45547_(new ClipContext(pos.m_82520_(0, 0.5, 0), newPos.m_82520_(0, 0.5, 0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        // Blocked moves keep the old position and reverse velocity at 30%.
        if (block.m_6662_() != HitResult.Type.MISS) {
            newPos = pos;
            newVel = newVel.m_82490_(-0.3);
        }
        SpellSeats.place(seat, caster, newPos, newVel);

        // Hit detection gated by speed; each entity is struck once per swing.
        double speed = newVel.m_82553_();
        if (speed > 0.4) {
            // Damage reaches full at speed 1.2; below 0.4 nothing is struck. Speed 0.6 gives 12 ×
            // 0.5 = 6.
            float dmg = (float) (v.getFloat("swingDamagePerSpeed", 12f) * Math.min(1.0, speed / 1.2));
            String school = v.getString("school", "irons_spellbooks:evocation");
            for (LivingEntity t : SpellMakerUtil.gatherInRadius(level, newPos.m_82520_(0, 0.9, 0), 1.4, caster)) {
                // add returns false for an entity already struck.
                if (hit.add(t)) {
                    SpellMakerUtil.applyDamage(level, caster, caster, t, dmg, school, v);
                    Vec3 kb = newVel.m_82541_();
                    t.m_5997_(kb.f_82479_ * 0.8, 0.4, kb.f_82481_ * 0.8);
                    t.f_19864_ = true;
                }
            }
        }
        ParticleOptions particle = SpellMakerUtil.resolveParticle(v.getResourceLocation("particle", "minecraft:crit"));
        // At least 4 points, otherwise one per whole block of rope, drawn to 1.5 above the seat
        // point.
        if (tick % 2 == 0) SpellMakerUtil.spawnParticleLine(level, particle, anchor, newPos.m_82520_(0, 1.5, 0), Math.max(4, (int) ropeLength));

        final Vec3 fp = newPos, fv = newVel;
        DelayedTaskScheduler.schedule(() -> swingTick(level, caster, v, seat, anchor, ropeLength, fp, fv, hit, tick + 1, max), 1);
    }
}
