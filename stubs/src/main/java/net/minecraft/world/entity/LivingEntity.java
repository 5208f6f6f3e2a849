// Stand-in for Minecraft 1.20.1's LivingEntity (not served by any registry): health from the type's
// registered attributes, hurt immunity, effects, movement input and a plain walk with gravity and
// ground contact.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {

    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public float f_20900_;
    public float f_20902_;

    private final float maxHealth;
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    /** A living type without registered attributes cannot be made, as in the real game. */
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier attributes = DefaultAttributes.getSupplier(type);
        if (attributes == null) throw new IllegalStateException("No attributes registered for " + type);
        this.maxHealth = (float) attributes.value(Attributes.f_22276_);
        this.health = maxHealth;
    }

    /**
     * Only two attributes are set here, where the game's living supplier sets several more, such
     * as armor and knockback resistance.
     */
    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder().with(Attributes.f_22276_, 20.0).with(Attributes.f_22279_, 0.7);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    public float m_21223_() {
        return health;
    }

    public final float m_21233_() {
        return maxHealth;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0, Math.min(maxHealth, health));
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    /** Ignored while still immune from the last hit (hurt immunity above 10); death at health 0. */
    public boolean m_6469_(DamageSource source, float amount) {
        // A hit during immunity is always refused here, while the game still deals the part of a
        // stronger hit that exceeds the last one; armor and effects do not reduce the amount
        // either.
        if (!m_6084_() || f_19802_ > 10) return false;
        f_19802_ = 20;
        m_21153_(health - amount);
        m_9236_().trace(String.format(java.util.Locale.ROOT, "damage %s %.2f from %s, health %.2f",
                this, amount, source, health));
        if (health <= 0) {
            m_9236_().trace("death " + this);
            m_142687_(RemovalReason.KILLED);
        }
        return true;
    }

    public void m_5634_(float amount) {
        if (!m_6084_()) return;
        m_21153_(health + amount);
        m_9236_().trace(String.format(java.util.Locale.ROOT, "heal %s %.2f, health %.2f", this, amount, health));
    }

    /**
     * A new instance replaces any of the same effect outright and is always accepted; the game
     * merges it with the old one and can refuse it.
     */
    public final boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.m_19544_(), effect);
        m_9236_().trace("effect " + effect + " on " + this);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tickDown()) it.remove();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_20159_()) travel();
    }

    /**
     * Moves by velocity, stopping at blocks and landing on them, then applies gravity and drag. An
     * entity inside a solid block moves freely out of it, as the real game ignores blocks an entity
     * already overlaps, and stands on its top when not rising.
     */
    private void travel() {
        Vec3 motion = m_20184_();
        Vec3 next = m_20182_().m_82549_(motion);
        BlockPos feet = BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_());
        boolean grounded;
        if (m_9236_().m_8055_(feet).block() != Blocks.f_50016_) {
            grounded = motion.f_82480_ <= 0;
            if (grounded) next = new Vec3(next.f_82479_, feet.m_123342_() + 1, next.f_82481_);
        } else {
            BlockHitResult hit = m_9236_().m_45547_(new ClipContext(m_20182_(), next, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, this));
            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                next = hit.m_82450_();
                grounded = hit.direction() == Direction.UP;
            } else {
                BlockPos below = BlockPos.m_274561_(next.f_82479_, next.f_82480_ - 1.0E-3, next.f_82481_);
                grounded = motion.f_82480_ <= 0 && m_9236_().m_8055_(below).block() != Blocks.f_50016_;
            }
        }
        f_19789_ = grounded ? 0 : f_19789_ - (float) Math.min(0, motion.f_82480_);
        m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        m_6853_(grounded);
        double friction = grounded ? 0.546 : 0.91;
        double fall = grounded ? 0 : m_20068_() ? motion.f_82480_ : motion.f_82480_ - 0.08;
        m_20334_(motion.f_82479_ * friction, fall * 0.98, motion.f_82481_ * friction);
    }
}
