package com.example.myspellsaddon.spellmaker;

import com.example.myspellsaddon.entity.ai.DelayedTaskScheduler;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** Shared helpers for spell templates and the props they spawn. */
public final class SpellMakerUtil {

    private SpellMakerUtil() {
    }

    // --- Shared param lists. The keys here are the ones the helpers below read. ---

    /** Damage over time: with it on, applyDamage spreads a hit over pulses. */
    public static List<ParamDef> dotParams(boolean damageOverTime) {
        return List.of(
                ParamDef.boolParam("damageOverTime", damageOverTime, "Damage Over Time"),
                ParamDef.intParam("dotDurationTicks", 60, "DoT Duration (ticks)"),
                ParamDef.intParam("dotTickInterval", 10, "DoT Tick Interval (ticks)"));
    }

    /** Extra particles that sendParticleBurst adds to a burst, one id and count per slot. */
    public static List<ParamDef> particleSlotParams(int slots, String defaultParticle) {
        List<ParamDef> params = new ArrayList<>();
        for (int slot = 1; slot <= slots; slot++) {
            params.add(ParamDef.particleParam("extraParticle" + slot, defaultParticle, "Extra Particle " + slot));
            params.add(ParamDef.intParam("extraParticle" + slot + "Count", 10, "Extra Particle " + slot + " Count"));
        }
        return params;
    }

    /** A bound Iron's spell that is cast instead of the template (see tryBoundSpellOverride). */
    public static List<ParamDef> spellOnlyParams() {
        return List.of(
                ParamDef.spellParam("boundSpell", "", "Bound Spell (replaces the template)"),
                ParamDef.intParam("boundSpellLevel", 1, "Bound Spell Level"));
    }

    /** How many projectiles launchMultiple fires, fanned out by the spread. */
    public static List<ParamDef> projectileCountParams() {
        return List.of(
                ParamDef.intParam("projectileCount", 1, "Projectile Count"),
                ParamDef.floatParam("projectileSpread", 10f, "Spread Between Projectiles (degrees)"));
    }

    /** An entity launched instead of the projectile, then the bound spell. */
    public static List<ParamDef> entityAndSpellParams() {
        List<ParamDef> params = new ArrayList<>(List.of(
                ParamDef.boolParam("useEntity", false, "Launch an Entity Instead"),
                ParamDef.entityParam("entityVisual", "minecraft:parrot", "Entity to Launch"),
                ParamDef.intParam("entityVariant", -1, "Entity Variant (-1 = its own)"),
                ParamDef.intParam("entityFuseTicks", 30, "Entity Fuse (ticks)")));
        params.addAll(spellOnlyParams());
        return params;
    }

    // --- Lookups. ---

    /** The item with this id; air (an empty visual) for a missing id or an unknown one. */
    public static Item resolveItem(ResourceLocation id) {
        return id == null ? Items.f_41852_ : ForgeRegistries.ITEMS.getValue(id);
    }

    /** A particle that needs no options, or null: an unknown or missing id draws nothing. */
    public static ParticleOptions resolveParticle(ResourceLocation id) {
        return id != null && ForgeRegistries.PARTICLE_TYPES.getValue(id) instanceof SimpleParticleType particle
                ? particle : null;
    }

    /** Null for a missing or unknown effect id. */
    public static MobEffect resolveMobEffect(ResourceLocation id) {
        return id == null ? null : ForgeRegistries.MOB_EFFECTS.getValue(id);
    }

    /** Plays a sound by id; an id no sound is registered under is sent as it is. */
    public static void playSoundId(ServerLevel level, Vec3 pos, String soundId, float volume, float pitch) {
        ResourceLocation id = ResourceLocation.m_135820_(soundId);
        if (id == null) return;
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(id);
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                sound != null ? sound : SoundEvent.m_262824_(id), SoundSource.PLAYERS, volume, pitch);
    }

    // --- Targeting. ---

    /**
     * Living, alive entities within the radius, other than {@code exclude}. An entity is within
     * when any part of its box is, so a sweep reaches what it touches, not only what stands at its
     * centre.
     */
    public static List<LivingEntity> gatherInRadius(ServerLevel level, Vec3 center, double radius,
            LivingEntity exclude) {
        return level.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(radius),
                e -> e != exclude && e.m_6084_() && distanceSqrToBox(e, center) <= radius * radius);
    }

    private static double distanceSqrToBox(Entity entity, Vec3 point) {
        AABB box = entity.m_20191_();
        double dx = Math.max(0, Math.max(box.f_82288_ - point.f_82479_, point.f_82479_ - box.f_82291_));
        double dy = Math.max(0, Math.max(box.f_82289_ - point.f_82480_, point.f_82480_ - box.f_82292_));
        double dz = Math.max(0, Math.max(box.f_82290_ - point.f_82481_, point.f_82481_ - box.f_82293_));
        return dx * dx + dy * dy + dz * dz;
    }

    /** Living, alive entities the segment touches, their boxes widened by half the width. */
    public static List<LivingEntity> gatherAlongLine(ServerLevel level, Vec3 from, Vec3 to, LivingEntity exclude,
            double width) {
        double half = width / 2.0;
        return level.m_6443_(LivingEntity.class, new AABB(from, to).m_82400_(half + 2.0), e -> {
            AABB box = e.m_20191_().m_82400_(half);
            return e != exclude && e.m_6084_() && (box.m_82390_(from) || box.m_82371_(from, to).isPresent());
        });
    }

    public static LivingEntity findNearestLiving(ServerLevel level, Vec3 point, double radius, LivingEntity exclude) {
        return gatherInRadius(level, point, radius, exclude).stream()
                .min(Comparator.comparingDouble(e -> distanceSqrToBox(e, point))).orElse(null);
    }

    /** Where the caster's look meets the first block within range, else the end of the range. */
    public static Vec3 getTargetedPoint(ServerLevel level, LivingEntity caster, float range) {
        Vec3 eye = caster.m_146892_();
        Vec3 end = eye.m_82549_(caster.m_20154_().m_82541_().m_82490_(range));
        HitResult block = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, caster));
        return block.m_6662_() == HitResult.Type.MISS ? end : block.m_82450_();
    }

    /** The ground under (or just above) a point: the first block top from 2 above to 8 below. */
    public static Vec3 groundSnap(ServerLevel level, LivingEntity caster, Vec3 pos) {
        HitResult ground = level.m_45547_(new ClipContext(pos.m_82520_(0, 2, 0), pos.m_82492_(0, 8, 0),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster));
        return ground.m_6662_() == HitResult.Type.MISS ? pos : ground.m_82450_();
    }

    // --- Damage and spells. ---

    /**
     * Hurts the target with the school's damage (plain indirect magic for an unknown school). With
     * the damageOverTime param on, the amount is split into pulses every dotTickInterval ticks over
     * dotDurationTicks, the first one now.
     */
    public static void applyDamage(ServerLevel level, LivingEntity caster, Entity source, LivingEntity target,
            float amount, String school, ParamValues values) {
        damage(level, caster, source, target, amount, school, values.getBoolean("damageOverTime", false),
                values.getInt("dotDurationTicks", 60), values.getInt("dotTickInterval", 10));
    }

    private static void damage(ServerLevel level, LivingEntity caster, Entity source, LivingEntity target,
            float amount, String school, boolean overTime, int durationTicks, int intervalTicks) {
        ResourceLocation schoolId = ResourceLocation.m_135820_(school);
        SchoolType schoolType = schoolId == null ? null : SchoolRegistry.getSchool(schoolId);
        DamageSource damageSource = schoolType == null ? level.m_269111_().m_269104_(source, caster)
                : new DamageSource(DamageSources.getHolderFromResource(target, schoolType.getDamageType()),
                        source, caster);
        if (!overTime) {
            DamageSources.applyDamage(target, amount, damageSource);
            return;
        }
        int interval = Math.max(1, intervalTicks);
        int pulses = Math.max(1, durationTicks / interval);
        Runnable pulseHit = () -> {
            if (!target.m_6084_()) return;
            target.f_19802_ = 0; // pulses closer than the hurt immunity must still land
            DamageSources.applyDamage(target, amount / pulses, damageSource);
        };
        pulseHit.run();
        for (int pulse = 1; pulse < pulses; pulse++) {
            DelayedTaskScheduler.schedule(pulseHit, pulse * interval);
        }
    }

    /**
     * Casts the Iron's spell named by the boundSpell param in place of the template. False when no
     * spell is bound or the id names no registered spell.
     */
    public static boolean tryBoundSpellOverride(ServerLevel level, LivingEntity caster, ParamValues values) {
        ResourceLocation id = ResourceLocation.m_135820_(values.getString("boundSpell", ""));
        if (id == null || id.m_135815_().isEmpty()) return false;
        AbstractSpell spell = SpellRegistry.getSpell(id);
        if (spell == SpellRegistry.none()) return false;
        spell.onCast(level, Math.max(1, values.getInt("boundSpellLevel", 1)), caster, CastSource.SPELLBOOK,
                MagicData.getPlayerMagicData(caster));
        return true;
    }

    // --- Particles. ---

    /** A burst of the particle, then of each filled extra particle slot. */
    public static void sendParticleBurst(ServerLevel level, double x, double y, double z, ParamValues values,
            ParticleOptions particle) {
        level.m_8767_(particle, x, y, z, 20, 0.5, 0.5, 0.5, 0.1);
        for (int slot = 1; values.getString("extraParticle" + slot, null) != null; slot++) {
            ParticleOptions extra = resolveParticle(values.getResourceLocation("extraParticle" + slot, ""));
            if (extra != null) {
                level.m_8767_(extra, x, y, z, values.getInt("extraParticle" + slot + "Count", 10),
                        0.5, 0.5, 0.5, 0.1);
            }
        }
    }

    /** Evenly spaced particles on a horizontal circle; nothing for a null particle. */
    public static void spawnParticleRing(ServerLevel level, ParticleOptions particle, Vec3 center, double radius,
            int points) {
        if (particle == null) return;
        for (int i = 0; i < points; i++) {
            double angle = Math.PI * 2 * i / points;
            level.m_8767_(particle, center.f_82479_ + Math.cos(angle) * radius, center.f_82480_,
                    center.f_82481_ + Math.sin(angle) * radius, 1, 0, 0, 0, 0);
        }
    }

    /** Evenly spaced particles from one end to the other, both ends included; nothing for null. */
    public static void spawnParticleLine(ServerLevel level, ParticleOptions particle, Vec3 from, Vec3 to,
            int points) {
        if (particle == null) return;
        for (int i = 0; i < points; i++) {
            Vec3 at = from.m_165921_(to, points == 1 ? 0 : (double) i / (points - 1));
            level.m_8767_(particle, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
        }
    }

    // --- Props and projectiles. ---

    /** Gives a projectile its visual item, with the scale its renderer reads from the stack's tag. */
    public static void applyVisual(ThrowableItemProjectile projectile, Item item, float scale) {
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128350_("MsaVisualScale", scale);
        projectile.m_37446_(stack);
    }

    /**
     * A falling block that stays where it is spawned: no gravity, so it never lands and places its
     * block, and its fall time starts so far back that it never times out and drops an item.
     */
    public static FallingBlockEntity spawnFrozenFallingBlockProp(ServerLevel level, BlockPos pos, BlockState state) {
        FallingBlockEntity prop = FallingBlockEntity.m_201971_(level, pos, state);
        prop.m_20242_(true);
        prop.m_20256_(Vec3.f_82478_);
        prop.f_31943_ = false;
        prop.f_31942_ = Integer.MIN_VALUE;
        return prop;
    }

    /** Fires projectileCount projectiles from the caster's eyes, fanned evenly around the look. */
    public static void launchMultiple(ServerLevel level, LivingEntity caster, ParamValues values,
            Supplier<? extends Projectile> factory) {
        int count = Math.max(1, values.getInt("projectileCount", 1));
        float spread = values.getFloat("projectileSpread", 10f);
        for (int i = 0; i < count; i++) {
            Projectile projectile = factory.get();
            projectile.m_37251_(caster, caster.m_146909_(), caster.m_146908_() + (i - (count - 1) / 2f) * spread,
                    0f, 1.2f, 1f);
            level.m_7967_(projectile);
        }
    }

    /**
     * Launches an entity of the given type that bounces off the ground and bursts after its fuse,
     * like the Bouncing template's projectile. Null when the type makes no entity. The variant is
     * not applied: entity types share no way to set one, so each keeps its own.
     */
    public static Entity spawnBouncingEntity(ServerLevel level, ResourceLocation entityId, Vec3 pos, Vec3 velocity,
            LivingEntity caster, float damage, float radius, String school, ParticleOptions particle, int fuseTicks,
            boolean damageOverTime, int dotDurationTicks, int dotTickInterval, int variant, ParamValues values) {
        // The registry answers an unknown id with its default type (pig), so only a registered id is looked up.
        EntityType<?> type = entityId == null || !ForgeRegistries.ENTITY_TYPES.containsKey(entityId) ? null
                : ForgeRegistries.ENTITY_TYPES.getValue(entityId);
        Entity entity = type == null ? null : type.m_20615_(level);
        if (entity == null) return null;
        entity.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        entity.m_20256_(velocity);
        level.m_7967_(entity);
        Runnable burst = () -> burst(level, caster, entity, damage, radius, school, particle, damageOverTime,
                dotDurationTicks, dotTickInterval, values);
        bounceTick(entity, velocity, 0, fuseTicks, burst);
        return entity;
    }

    /** Each tick: a landing with downward speed bounces back up at 60%; at the fuse, the burst. */
    private static void bounceTick(Entity entity, Vec3 lastMotion, int age, int fuseTicks, Runnable burst) {
        if (!entity.m_6084_()) return;
        if (age >= fuseTicks) {
            burst.run();
            return;
        }
        Vec3 motion = entity.m_20184_();
        if (entity.m_20096_() && lastMotion.f_82480_ < -0.1) {
            entity.m_20334_(motion.f_82479_, -lastMotion.f_82480_ * 0.6, motion.f_82481_);
        }
        // Taken now, so the next call still sees the speed from before a landing zeroes it.
        Vec3 scheduledMotion = entity.m_20184_();
        DelayedTaskScheduler.schedule(() -> bounceTick(entity, scheduledMotion, age + 1, fuseTicks, burst), 1);
    }

    /**
     * Removes the bursting entity and hurts the living things within the radius around it (never
     * the caster or the entity itself), with the particle burst, an explosion and a sound.
     */
    public static void burst(ServerLevel level, LivingEntity caster, Entity source, float damage, float radius,
            String school, ParticleOptions particle, boolean damageOverTime, int dotDurationTicks,
            int dotTickInterval, ParamValues values) {
        Vec3 at = source.m_20182_();
        source.m_146870_();
        for (LivingEntity target : gatherInRadius(level, at, radius, caster)) {
            if (target == source) continue;
            damage(level, caster, source, target, damage, school, damageOverTime, dotDurationTicks, dotTickInterval);
        }
        level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0, 0, 0, 0);
        if (particle != null) sendParticleBurst(level, at.f_82479_, at.f_82480_, at.f_82481_, values, particle);
        playSoundId(level, at, "minecraft:entity.generic.explode", 1.0f, 1.2f);
    }
}
