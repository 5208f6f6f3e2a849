/*
 * Runs a spell in which a prop cart spawns just ahead of the caster and moves along the ground one
 * step per server tick until it explodes. cast places the prop and starts rollTick. rollTick
 * reschedules itself every tick through DelayedTaskScheduler and passes position, heading and tick
 * count forward as arguments, so nothing is kept in fields. Each step first checks the end
 * conditions, then turns the heading toward where the caster now looks, moves the cart and emits
 * effects. explode runs once when the roll ends by timeout, crouch or contact; if the caster dies,
 * the cart is removed with no blast.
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
import net.minecraft.world.phys.Vec3;

/** Runaway Cart - the caster's runaway cart rolls forward in the flat look direction,
 *  steering toward (turnRate) where they look; detonates on contact with an enemy
 *  or when the caster crouches. */
public class RunawayCartSpellTemplate implements SpellMakerTemplate {

    @Override public String id() { return "runaway_cart"; }
    @Override public TemplateCategory category() { return TemplateCategory.UNIQUE; }
    @Override public String displayName() { return "Runaway Cart"; }

    @Override
    public List<ParamDef> params() {
        List<ParamDef> p = new ArrayList<>(List.of(
                ParamDef.itemParam("mainVisual", "minecraft:tnt", "Cart Visual"),
                ParamDef.particleParam("particle", "minecraft:large_smoke", "Cart Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:fire", "School"),
                ParamDef.intParam("durationTicks", 120, "Max Roll Time (ticks)"),
                ParamDef.floatParam("rollSpeed", 0.45f, "Roll Speed (blocks/tick)"),
                ParamDef.floatParam("turnRate", 0.25f, "Steering Responsiveness (0-1)"),
                ParamDef.boolParam("detonateOnContact", true, "Detonate on Touching an Enemy"),
                ParamDef.boolParam("detonateOnCrouch", true, "Detonate When the Caster Crouches"),
                ParamDef.floatParam("blastRadius", 5.0f, "Blast Radius"),
                ParamDef.floatParam("blastDamage", 22.0f, "Blast Damage")));
        p.addAll(SpellMakerUtil.dotParams(false));
        p.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:large_smoke"));
        p.addAll(SpellMakerUtil.spellOnlyParams());
        return p;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues p) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, p)) return;

        // Start 1.5 blocks ahead of the caster along the flat look direction, snapped to the ground.
        Vec3 dir = flatLook(caster);
        Vec3 start = SpellMakerUtil.groundSnap(level, caster,
                caster.m_20182_().m_82549_(dir.m_82490_(1.5)));

        SpellMakerUtil.playSoundId(level, start, "minecraft:entity.tnt.primed", 1f, 0.7f);
        // The roll lasts at least one tick. The prop's lifetime is five ticks longer, so it is
        // still there on the final tick, when rollTick removes it itself.
        int duration = Math.max(1, p.getInt("durationTicks", 120));
        SpellVisualProp cart = SpellVisualProp.spawn(level, start.m_82520_(0, 0.3, 0),
                p, "mainVisual", "minecraft:tnt", duration + 5);

        rollTick(level, caster, p, cart, start, dir, 0, duration);
    }

    /**
     * Projects the look vector onto the horizontal plane and normalises it. Looking almost
     * straight up or down leaves a near-zero vector, so the method falls back to +Z instead of
     * normalising it.
     */
    private static Vec3 flatLook(LivingEntity caster) {
        Vec3 flat = new Vec3(caster.m_20154_().f_82479_, 0, caster.m_20154_().f_82481_);
        return flat.m_82556_() < 1.0e-4 ? new Vec3(0, 0, 1) : flat.m_82541_();
    }

    private void rollTick(ServerLevel level, LivingEntity caster, ParamValues p,
                          SpellVisualProp cart, Vec3 pos, Vec3 dir, int tick, int duration) {
        if (!caster.m_6084_()) { cart.m_146870_(); return; }

        // Crouching is ignored on ticks 0 to 5, so a caster who is already crouching when casting
        // does not detonate the cart at once.
        boolean crouchTrigger = p.getBoolean("detonateOnCrouch", true) && tick > 5 && caster.m_6144_();
        // Contact means any entity that gatherInRadius returns within 1 block of a point half a
        // block above the cart.
        boolean contactTrigger = p.getBoolean("detonateOnContact", true)
                && !SpellMakerUtil.gatherInRadius(level, pos.m_82520_(0, 0.5, 0), 1.0, caster).isEmpty();
        if (tick >= duration || crouchTrigger || contactTrigger) {
            cart.m_146870_();
            explode(level, caster, p, pos);
            return;
        }

        // Steer the roll direction toward the caster's flat look direction.
        float turn = p.getFloat("turnRate", 0.25f);
        // The value is clamped to 0..1 before blending: 0 never turns, and 1 snaps to the look
        // direction each tick. With heading (1,0,0), look (0,0,1) and 0.25, the blend is
        // (0.75,0,0.25), which normalises to about (0.95,0,0.32).
        turn = Math.max(0f, Math.min(1f, turn));
        Vec3 heading = dir.m_165921_(flatLook(caster), turn);
        // When the two directions are opposite and the blend cancels to zero, the old heading is
        // kept instead of normalising a zero vector.
        if (heading.m_82556_() < 1.0e-4) heading = dir;
        else heading = heading.m_82541_();
        Vec3 next = SpellMakerUtil.groundSnap(level, caster,
                pos.m_82549_(heading.m_82490_(p.getFloat("rollSpeed", 0.45f))));
        cart.place(next.m_82520_(0, 0.3, 0), heading);

        ParticleOptions particle = SpellMakerUtil.resolveParticle(p.getResourceLocation("particle", "minecraft:large_smoke"));
        if (particle != null)
            level.m_8767_(particle, next.f_82479_, next.f_82480_ + 0.4, next.f_82481_, 2, 0.2, 0.2, 0.2, 0.0);
        level.m_8767_(ParticleTypes.f_175834_, next.f_82479_, next.f_82480_ + 0.6, next.f_82481_, 1, 0.1, 0.1, 0.1, 0.0);
        // The rolling sound plays on ticks 0, 10, 20 and so on.
        if (tick % 10 == 0)
            SpellMakerUtil.playSoundId(level, next, "minecraft:entity.minecart.riding", 0.4f, 1.4f);

        // Snapshot per-tick state so the next tick is a pure function of arguments.
        Vec3 nextDir = heading;
        // heading is reassigned above, and a lambda can only capture effectively final locals, so
        // nextDir carries it into the next step, which runs one tick later.
        DelayedTaskScheduler.schedule(
                () -> rollTick(level, caster, p, cart, next, nextDir, tick + 1, duration), 1);
    }

    /**
     * Every entity that gatherInRadius returns within blastRadius of the cart takes blastDamage in
     * the chosen school and is thrown outward.
     */
    private void explode(ServerLevel level, LivingEntity caster, ParamValues p, Vec3 pos) {
        float radius = p.getFloat("blastRadius", 5f);
        String school = p.getString("school", "irons_spellbooks:fire");
        for (LivingEntity hit : SpellMakerUtil.gatherInRadius(level, pos, radius, caster)) {
            SpellMakerUtil.applyDamage(level, caster, caster, hit,
                    p.getFloat("blastDamage", 22.0f), school, p);
            Vec3 away = hit.m_20182_().m_82546_(pos);
            if (away.m_82556_() > 1.0e-4) {
                // Knockback is 0.8 along the horizontal part of the normalised outward vector,
                // with a fixed 0.4 upward. An entity exactly at the centre has no direction, so it
                // is damaged but not pushed.
                Vec3 toward = away.m_82541_().m_82490_(0.8);
                hit.m_5997_(toward.f_82479_, 0.4, toward.f_82481_);
                hit.f_19864_ = true;
            }
        }
        level.m_8767_(ParticleTypes.f_123812_, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, 1, 0, 0, 0, 0.0);
        ParticleOptions particle = SpellMakerUtil.resolveParticle(p.getResourceLocation("particle", "minecraft:large_smoke"));
        if (particle != null)
            SpellMakerUtil.sendParticleBurst(level, pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_, p, particle);
        SpellMakerUtil.playSoundId(level, pos, "minecraft:entity.generic.explode", 2f, 0.8f);
    }
}
