/*
 * Casting finds the living target nearest the aimed point, force-mounts the caster on it and
 * starts rideTick, which reschedules itself each tick through DelayedTaskScheduler. Each tick
 * cancels the beast's pathing and target if it is a Mob, sets its horizontal velocity and yaw from
 * the caster's inputs and facing, stabs it every 20 ticks and damages targets ahead of it every
 * 10. The chain ends once the mount is broken or duration runs out, and the end step dismounts the
 * caster if still on the beast and adds an upward hop.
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
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * Force-mounts the creature nearest the aimed point and lets the caster steer it with their own
 * movement input along their facing. The beast is stabbed once per second, and anything in its
 * path is rammed. When the ride ends the caster is dismounted and hopped upward.
 */
public class BeastRiderSpellTemplate implements SpellMakerTemplate {

    @Override public String id() { return "beast_rider"; }
    @Override public TemplateCategory category() { return TemplateCategory.MELEE; }
    @Override public String displayName() { return "Beast Rider"; }

    @Override
    public List<ParamDef> params() {
        List<ParamDef> params = new ArrayList<>(List.of(
                ParamDef.particleParam("particle", "minecraft:damage_indicator", "Stab Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:blood", "School"),
                ParamDef.floatParam("range", 12.0f, "Max Targeting Range"),
                ParamDef.floatParam("searchRadius", 4.0f, "Radius Around the Aimed Point to Find a Beast"),
                ParamDef.intParam("durationTicks", 160, "Ride Duration (ticks)"),
                ParamDef.floatParam("rideSpeed", 0.3f, "Steering Speed (blocks/tick)"),
                ParamDef.floatParam("stabDamage", 3.0f, "Stab Damage Per Second"),
                ParamDef.floatParam("ramDamage", 6.0f, "Damage When Ramming Other Enemies")));
        params.addAll(SpellMakerUtil.dotParams(false));
        params.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:damage_indicator"));
        params.addAll(SpellMakerUtil.spellOnlyParams());
        return params;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues values) {
        // A bound spell override replaces the whole ride when it reports success.
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, values)) return;

        Vec3 aim = SpellMakerUtil.getTargetedPoint(level, caster,
                values.getFloat("range", 12.0f));
        LivingEntity beast = SpellMakerUtil.findNearestLiving(level, aim,
                values.getFloat("searchRadius", 4.0f), caster);
        // The cast stops when nothing is found or m_20160_ reports true for the beast.
        if (beast == null || beast.m_20160_()) return;
        // Already riding something? Dismount first.
        if (caster.m_20159_()) caster.m_8127_();
        if (!caster.m_7998_(beast, true)) return; // force-mount
        SpellMakerUtil.playSoundId(level, beast.m_20182_(), "minecraft:entity.horse.saddle", 1.0f, 0.8f);
        // Duration is at least one tick; the default 160 lasts 8 seconds at 20 ticks per second.
        int duration = Math.max(1, values.getInt("durationTicks", 160));
        rideTick(level, caster, values, beast, 0, duration);
    }

    private void rideTick(ServerLevel level, LivingEntity caster, ParamValues values,
                          LivingEntity beast, int age, int duration) {
        // The ride holds only while both m_6084_ checks pass and the caster's m_20202_ is still
        // this beast, so any break ends the chain on the next tick.
        boolean riding = caster.m_6084_() && beast.m_6084_() && caster.m_20202_() == beast;
        if (!riding || age >= duration) {
            if (caster.m_20202_() == beast) caster.m_8127_(); // expired/invalid: knock the rider off
            // The 0.4 upward hop is added on every ending, including when the caster was already
            // off the beast.
            caster.m_20256_(caster.m_20184_().m_82520_(0.0, 0.4, 0.0));
            caster.f_19864_ = true;
            caster.f_19789_ = 0.0f; // ride-end falls must not damage the rider
            return;
        }

        // Stop the beast's own pathing and targeting and drive its horizontal motion from the
        // rider's input, along the rider's facing.
        if (beast instanceof Mob mob) {
            mob.m_21573_().m_26573_(); // halt AI paths so our velocity drives movement
            mob.m_6710_(null);
        }
        Vec3 look = new Vec3(caster.m_20154_().f_82479_, 0.0, caster.m_20154_().f_82481_);
        look = look.m_82556_() < 1e-4 ? new Vec3(0.0, 0.0, 1.0) : look.m_82541_();
        // Side is look turned a quarter turn: a look of (0, 0, 1) gives a side of (1, 0, 0).
        Vec3 side = new Vec3(look.f_82481_, 0.0, -look.f_82479_);
        float speed = values.getFloat("rideSpeed", 0.3f);
        // Strafing runs at 60% of forward speed: full forward with rideSpeed 0.3 gives 0.3 blocks
        // per tick along look, full strafe 0.18 sideways.
        Vec3 move = look.m_82490_(caster.f_20902_ * speed)
                .m_82549_(side.m_82490_(caster.f_20900_ * speed * 0.6));
        // The beast's own vertical velocity is kept, so only horizontal motion comes from the
        // rider.
        beast.m_20334_(move.f_82479_, beast.m_20184_().f_82480_, move.f_82481_);
        // atan2(-x, z) in degrees turns look into a yaw: (0, 0, 1) gives 0 and (-1, 0, 0) gives
        // 90.
        float yaw = (float) Math.toDegrees(Math.atan2(-look.f_82479_, look.f_82481_));
        beast.m_146922_(yaw);
        beast.m_5616_(yaw);
        beast.f_20883_ = yaw;
        beast.f_19864_ = true;
        caster.f_19789_ = 0.0f;

        String school = values.getString("school", "irons_spellbooks:blood");
        // Stab the beast once per second.
        if (age > 0 && age % 20 == 0) {
            beast.f_19802_ = 0; // let the stab register past the beast's hurt-immunity
            SpellMakerUtil.applyDamage(level, caster, caster, beast,
                    values.getFloat("stabDamage", 3.0f), school, values);
            ParticleOptions particle = SpellMakerUtil.resolveParticle(
                    values.getResourceLocation("particle", "minecraft:damage_indicator"));
            if (particle != null) SpellMakerUtil.sendParticleBurst(level, beast.m_20185_(),
                    beast.m_20186_() + beast.m_20206_(), beast.m_20189_(), values, particle);
        }
        // Ramming anything in the beast's path.
        if (move.m_82556_() > 0.01 && age % 10 == 0) {
            // The hit sphere sits one beast width ahead with radius width × 0.8 + 0.6; width 1.4
            // gives a sphere 1.4 ahead with radius 1.72.
            for (LivingEntity rammed : SpellMakerUtil.gatherInRadius(level,
                    beast.m_20182_().m_82549_(look.m_82490_(beast.m_20205_())),
                    beast.m_20205_() * 0.8 + 0.6, caster)) {
                // The beast is skipped so ramming never damages the mount itself.
                if (rammed == beast) continue;
                SpellMakerUtil.applyDamage(level, caster, caster, rammed,
                        values.getFloat("ramDamage", 6.0f), school, values);
                // Rammed targets are pushed along the rider's facing at 0.8 and lifted by 0.3.
                rammed.m_5997_(look.f_82479_ * 0.8, 0.3, look.f_82481_ * 0.8);
                rammed.f_19864_ = true;
            }
        }

        // age counts up each tick, so the chain stops when it reaches duration.
        DelayedTaskScheduler.schedule(() -> rideTick(level, caster, values, beast, age + 1, duration), 1);
    }
}
