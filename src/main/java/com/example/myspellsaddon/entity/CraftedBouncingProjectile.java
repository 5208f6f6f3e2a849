package com.example.myspellsaddon.entity;

import com.example.myspellsaddon.registry.ModEntities;
import com.example.myspellsaddon.spellmaker.ParamValues;
import com.example.myspellsaddon.spellmaker.SpellMakerUtil;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The Bouncing template's projectile, shown as its item: it bounces off blocks, passes through
 * creatures, and when its fuse runs out bursts with the template's damage, radius, school and
 * particle (see {@link #configure}).
 */
public class CraftedBouncingProjectile extends CraftedVisualProjectile {

    /** Speed kept by each bounce. */
    private static final double BOUNCE = 0.6;

    private ParamValues values = new ParamValues(Map.of());

    public CraftedBouncingProjectile(EntityType<? extends CraftedBouncingProjectile> type, Level level) {
        super(type, level);
    }

    public CraftedBouncingProjectile(Level level, LivingEntity caster) {
        this(ModEntities.CRAFTED_BOUNCING.get(), caster, level);
    }

    protected CraftedBouncingProjectile(EntityType<? extends CraftedBouncingProjectile> type, LivingEntity caster,
            Level level) {
        super(type, caster, level);
    }

    /** Takes the spell's values: the visual now, the burst's params when the fuse runs out. */
    public void configure(ParamValues values) {
        this.values = values;
        SpellMakerUtil.applyVisual(this,
                SpellMakerUtil.resolveItem(values.getResourceLocation("mainVisual", "minecraft:snowball")),
                values.getFloat("mainVisualScale", 1.0f));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_() instanceof ServerLevel level && m_6084_()
                && f_19797_ >= Math.max(1, values.getInt("fuseTicks", 40))) {
            LivingEntity caster = m_19749_() instanceof LivingEntity owner ? owner : null;
            SpellMakerUtil.burst(level, caster, this, values.getFloat("damage", 15.0f), values.getFloat("radius", 3.0f),
                    values.getString("school", "irons_spellbooks:fire"),
                    SpellMakerUtil.resolveParticle(values.getResourceLocation("particle", "minecraft:crit")),
                    values.getBoolean("damageOverTime", false), values.getInt("dotDurationTicks", 60),
                    values.getInt("dotTickInterval", 10), values);
        }
    }

    /** Blocks reflect the velocity across the face that was hit; creatures are passed through. */
    @Override
    protected void m_6532_(HitResult result) {
        if (!(result instanceof BlockHitResult blockHit)) return;
        BlockPos pos = blockHit.m_82425_();
        // The hit point lies on the face that was struck: 0 or 1 along that axis within the block.
        Vec3 inBlock = result.m_82450_().m_82492_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        Vec3 v = m_20184_();
        if (onFace(inBlock.f_82480_)) {
            m_20334_(v.f_82479_ * BOUNCE, -v.f_82480_ * BOUNCE, v.f_82481_ * BOUNCE);
        } else if (onFace(inBlock.f_82479_)) {
            m_20334_(-v.f_82479_ * BOUNCE, v.f_82480_ * BOUNCE, v.f_82481_ * BOUNCE);
        } else {
            m_20334_(v.f_82479_ * BOUNCE, v.f_82480_ * BOUNCE, -v.f_82481_ * BOUNCE);
        }
    }

    private static boolean onFace(double coordinateInBlock) {
        return coordinateInBlock < 1.0E-4 || coordinateInBlock > 1 - 1.0E-4;
    }
}
