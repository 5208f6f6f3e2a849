package com.example.myspellsaddon.entity;

import com.example.myspellsaddon.spellmaker.HasPickedModel;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A thrown projectile shown as its item or, when one is picked, as a model from the
 * {@link com.example.myspellsaddon.spellmaker.ModelCatalog}. The picked model id is synced entity
 * data, so clients render what the server chose. It is gone on its first hit.
 */
public class CraftedVisualProjectile extends ThrowableItemProjectile implements GeoEntity, HasPickedModel {

    private static final EntityDataAccessor<String> MODEL_ID =
            SynchedEntityData.m_135353_(CraftedVisualProjectile.class, EntityDataSerializers.f_135030_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public CraftedVisualProjectile(EntityType<? extends CraftedVisualProjectile> type, Level level) {
        super(type, level);
    }

    public CraftedVisualProjectile(EntityType<? extends CraftedVisualProjectile> type, LivingEntity shooter,
            Level level) {
        super(type, shooter, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        m_20088_().m_135372_(MODEL_ID, "");
    }

    /** An empty id means no model: the item is drawn. */
    public void setModelId(String modelId) {
        m_20088_().m_135381_(MODEL_ID, modelId == null ? "" : modelId);
    }

    @Override
    public String getModelId() {
        return m_20088_().m_135370_(MODEL_ID);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42452_;
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            m_146870_();
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Picked models are drawn in their rest pose; no controller drives them.
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
