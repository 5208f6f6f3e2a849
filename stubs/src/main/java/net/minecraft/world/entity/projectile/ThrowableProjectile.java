// Stand-in for Minecraft 1.20.1's ThrowableProjectile (not served by any registry): flies by its
// velocity with drag and gravity, reporting the first block or living entity on each tick's path.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z,
            Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
    }

    protected float m_7139_() {
        return 0.03f;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this));
        Vec3 end = hit.m_6662_() == HitResult.Type.MISS ? to : hit.m_82450_();
        EntityHitResult entityHit = firstLivingOnPath(from, end);
        if (entityHit != null) hit = entityHit;
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        Vec3 motion = m_20184_();
        m_6034_(from.f_82479_ + motion.f_82479_, from.f_82480_ + motion.f_82480_, from.f_82481_ + motion.f_82481_);
        // Drag is 0.99 even in water, where the real class uses 0.8, and the rotation is not
        // turned toward the motion.
        motion = motion.m_82490_(0.99);
        m_20334_(motion.f_82479_, motion.f_82480_ - (m_20068_() ? 0 : m_7139_()), motion.f_82481_);
    }

    private EntityHitResult firstLivingOnPath(Vec3 from, Vec3 to) {
        EntityHitResult nearest = null;
        double best = Double.MAX_VALUE;
        // Only living entities that are not the owner count; the real class takes any entity a
        // projectile can hit, the owner too once the projectile has left it.
        for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class,
                new net.minecraft.world.phys.AABB(from, to).m_82400_(1.0),
                e -> e != m_19749_() && e.m_6084_())) {
            var point = target.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (point.isPresent() && from.m_82557_(point.get()) < best) {
                best = from.m_82557_(point.get());
                nearest = new EntityHitResult(target, point.get());
            }
        }
        return nearest;
    }
}
