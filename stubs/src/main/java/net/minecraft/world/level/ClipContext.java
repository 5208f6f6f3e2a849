// Stand-in for Minecraft 1.20.1's ClipContext (not served by any registry): a ray for Level.clip.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {

    public enum Block { COLLIDER, OUTLINE, VISUAL }

    public enum Fluid { NONE, SOURCE_ONLY, ANY }

    private final Vec3 from;
    private final Vec3 to;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    /** Stand-in helpers: the ray's ends (the stand-in world has no fluids or partial blocks). */
    public Vec3 from() {
        return from;
    }

    public Vec3 to() {
        return to;
    }
}
