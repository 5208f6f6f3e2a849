// Stand-in for Minecraft 1.20.1's ThrowableItemProjectile (not served by any registry): a throwable
// drawn as its item, which falls back to the default item while none is set.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Nothing here saves or loads the item, unlike the real class, which writes it under Item.
 */
public abstract class ThrowableItemProjectile extends ThrowableProjectile implements ItemSupplier {

    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK =
            SynchedEntityData.m_135353_(ThrowableItemProjectile.class, EntityDataSerializers.f_135033_);

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z,
            Level level) {
        super(type, x, y, z, level);
    }

    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter,
            Level level) {
        super(type, shooter, level);
    }

    @Override
    protected void m_8097_() {
        m_20088_().m_135372_(DATA_ITEM_STACK, ItemStack.f_41583_);
    }

    protected abstract Item m_7881_();

    public void m_37446_(ItemStack stack) {
        if (!stack.m_150930_(m_7881_()) || stack.m_41783_() != null) {
            // The copy keeps the stack's count, while the real class sets the stored copy's count
            // to one.
            m_20088_().m_135381_(DATA_ITEM_STACK, stack.m_41777_());
        }
    }

    protected ItemStack m_37454_() {
        return m_20088_().m_135370_(DATA_ITEM_STACK);
    }

    @Override
    public ItemStack m_7846_() {
        ItemStack stack = m_37454_();
        return stack.m_41619_() ? new ItemStack(m_7881_()) : stack;
    }
}
