// Stand-in for Minecraft 1.20.1's Entity (not served by any registry): position, rotation, velocity,
// riding and removal, with the real class's SRG member names.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {

    public enum RemovalReason { KILLED, DISCARDED }

    private static int nextId;

    public float f_19789_;
    public boolean f_19794_;
    public int f_19797_;
    public int f_19802_;
    public float f_19859_;
    public float f_19860_;
    public boolean f_19864_;

    private final int id = ++nextId;
    private final EntityType<?> type;
    private final Level level;
    private final SynchedEntityData entityData;
    private final List<Entity> passengers = new ArrayList<>();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean silent;
    private boolean invisible;
    private RemovalReason removalReason;
    private Entity vehicle;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.entityData = new SynchedEntityData(this);
        m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7380_(CompoundTag tag);

    protected abstract void m_7378_(CompoundTag tag);

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public SynchedEntityData m_20088_() {
        return entityData;
    }

    /**
     * The UUID comes from the per-run counter, so it repeats across runs; the game gives each
     * entity a random UUID.
     */
    public UUID m_20148_() {
        return new UUID(0x5EED, id);
    }

    public void m_8119_() {
        m_6075_();
    }

    /**
     * The only per-tick work here is the countdown of f_19802_, while the game's base tick also
     * handles fire, fluids, portals and more.
     */
    public void m_6075_() {
        if (f_19802_ > 0) f_19802_--;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public final double m_20185_() {
        return position.f_82479_;
    }

    public final double m_20186_() {
        return position.f_82480_;
    }

    public final double m_20189_() {
        return position.f_82481_;
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    /** Moves the entity and its riders; only a server level teleports. */
    public void m_6021_(double x, double y, double z) {
        if (!(level instanceof ServerLevel)) return;
        m_6034_(x, y, z);
        passengers.forEach(this::m_7332_);
        level.trace("teleport " + this + " to " + position);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /**
     * Any value is stored, where the game refuses a non-finite angle; the same holds for m_146926_
     * below.
     */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_5616_(float yHeadRot) {
    }

    /** The unit vector the entity faces, from its pitch and yaw in degrees. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = -Math.toRadians(yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public final Vec3 m_146892_() {
        return position.m_82520_(0, eyeHeight(), 0);
    }

    public double m_20188_() {
        return position.f_82480_ + eyeHeight();
    }

    private double eyeHeight() {
        return m_20206_() * 0.85;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void m_5997_(double x, double y, double z) {
        deltaMovement = deltaMovement.m_82520_(x, y, z);
    }

    public final float m_20205_() {
        return type.width();
    }

    public final float m_20206_() {
        return type.height();
    }

    public final AABB m_20191_() {
        double half = m_20205_() / 2.0;
        return new AABB(position.f_82479_ - half, position.f_82480_, position.f_82481_ - half,
                position.f_82479_ + half, position.f_82480_ + m_20206_(), position.f_82481_ + half);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public double m_20238_(Vec3 point) {
        return position.m_82557_(point);
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public float m_20270_(Entity other) {
        return (float) position.m_82554_(other.position);
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20067_() {
        return silent;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public boolean m_20145_() {
        return invisible;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean m_6144_() {
        return false;
    }

    public boolean m_142391_() {
        return true;
    }

    public boolean m_6084_() {
        return removalReason == null;
    }

    public final boolean m_213877_() {
        return removalReason != null;
    }

    public final void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    /** Removal frees the riders and leaves any vehicle, as in the real game. */
    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        m_8127_();
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
    }

    // Riding.

    public boolean m_7998_(Entity vehicle, boolean force) {
        // The force argument is ignored here, and mounting skips the game's checks on whether the
        // vehicle can take this rider and the rider can ride it, so any mount that is not a loop
        // succeeds.
        if (vehicle == this.vehicle || vehicle == this || vehicle.m_213877_()) return false;
        for (Entity above = vehicle; above.vehicle != null; above = above.vehicle) {
            if (above.vehicle == this) return false;
        }
        if (this.vehicle != null) m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        level.trace("mount " + this + " on " + vehicle);
        return true;
    }

    public void m_8127_() {
        if (vehicle == null) return;
        Entity old = vehicle;
        vehicle = null;
        old.passengers.remove(this);
        level.trace("dismount " + this + " from " + old);
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    public final List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    public Entity m_20202_() {
        return vehicle;
    }

    public double m_6048_() {
        return m_20206_() * 0.75;
    }

    public double m_6049_() {
        return 0.0;
    }

    public final void m_7332_(Entity passenger) {
        passenger.m_6034_(m_20185_(), m_20186_() + m_6048_() + passenger.m_6049_(), m_20189_());
    }

    /** Stand-in helper: the registry path of the type and a per-run number, for traces. */
    @Override
    public String toString() {
        var key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return (key == null ? getClass().getSimpleName() : key.m_135815_()) + "#" + id;
    }
}
