// Stand-in for Minecraft 1.20.1's Particle (not served by any registry): a point that ages, falls by
// its gravity, moves by its velocity (no collisions in the stand-in) and slows by its friction.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {

    private final ClientLevel level;
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_172258_ = 0.98f;
    protected float f_107227_ = 1f;
    protected float f_107228_ = 1f;
    protected float f_107229_ = 1f;
    protected float f_107230_ = 1f;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
        this.f_107225_ = (int) (4f / (level.f_46441_.m_188501_() * 0.9f + 0.1f));
    }

    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        f_107212_ += f_107215_;
        f_107213_ += f_107216_;
        f_107214_ += f_107217_;
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    public void m_107274_() {
        removed = true;
    }

    public void m_107253_(float r, float g, float b) {
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
    }

    public abstract ParticleRenderType m_7556_();

    /** Stand-in helpers: whether it is still alive, where it is, how opaque. */
    public boolean alive() {
        return !removed;
    }

    public Vec3 position() {
        return new Vec3(f_107212_, f_107213_, f_107214_);
    }

    public float alpha() {
        return f_107230_;
    }
}
