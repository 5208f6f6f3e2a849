// Stand-in for Minecraft 1.20.1's Level (not served by any registry): a flat world where every block
// below y = 0 is solid, plus any block set on it, holding its entities. Its trace (spawns, mounts,
// damage, effects, teleports, sounds, particle counts) is a stand-in helper for the host and tests.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {

    /**
     * Seeded with a fixed value, so runs repeat; the real level's random is not fixed.
     */
    public final RandomSource f_46441_ = new RandomSource(1);
    public final boolean f_46443_;

    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();

    /** Stand-in trace: one line per event, and particle counts by particle. */
    public final List<String> trace = new ArrayList<>();
    public final Map<String, Integer> particleCounts = new LinkedHashMap<>();

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public long m_46467_() {
        return gameTime;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState set = blocks.get(pos);
        if (set != null) return set;
        return (pos.m_123342_() < 0 ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    /**
     * The flags are ignored and no neighbour updates happen, and the result is always true,
     * whereas the real method can refuse, for instance outside the world's height.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    /**
     * Always accepts, even an entity added before; the server level refuses one whose UUID it
     * already holds.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        trace("spawn " + entity + " at " + entity.m_20182_());
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.m_213877_() && type.isInstance(entity) && intersects(entity.m_20191_(), box)
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        trace(String.format(java.util.Locale.ROOT, "sound %s at (%.1f, %.1f, %.1f) volume %.1f pitch %.2f",
                sound, x, y, z, volume, pitch));
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        particleCounts.merge(String.valueOf(particle), 1, Integer::sum);
    }

    /**
     * The first solid block on the segment, walking it block by block; a ray that starts inside a
     * solid block hits at its start.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from();
        Vec3 to = context.to();
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - start[0], to.f_82480_ - start[1], to.f_82481_ - start[2]};
        int[] cell = {(int) Math.floor(start[0]), (int) Math.floor(start[1]), (int) Math.floor(start[2])};
        int[] step = new int[3];
        double[] next = new double[3];
        double[] span = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            step[axis] = delta[axis] > 0 ? 1 : delta[axis] < 0 ? -1 : 0;
            span[axis] = step[axis] == 0 ? Double.MAX_VALUE : 1 / Math.abs(delta[axis]);
            double edge = step[axis] > 0 ? cell[axis] + 1 - start[axis] : start[axis] - cell[axis];
            next[axis] = step[axis] == 0 ? Double.MAX_VALUE : edge * span[axis];
        }
        BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
        if (solid(pos)) return new BlockHitResult(from, Direction.UP, pos, true);
        while (true) {
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            double t = next[axis];
            if (t > 1) break;
            cell[axis] += step[axis];
            next[axis] += span[axis];
            pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (solid(pos)) {
                return new BlockHitResult(from.m_165921_(to, t), face(axis, step[axis]), pos, false);
            }
        }
        // The miss always faces up, whereas the real class faces it back along the ray toward its
        // start.
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    /**
     * Any non-air block counts as a full cube, where the real trace uses each block's collision
     * shape.
     */
    private boolean solid(BlockPos pos) {
        return m_8055_(pos).block() != Blocks.f_50016_;
    }

    private static Direction face(int axis, int step) {
        return switch (axis) {
            case 0 -> step > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> step > 0 ? Direction.DOWN : Direction.UP;
            default -> step > 0 ? Direction.NORTH : Direction.SOUTH;
        };
    }

    /** Stand-in helpers: box overlap, and a trace line stamped with the game time. */
    public static boolean intersects(AABB a, AABB b) {
        return a.f_82288_ < b.f_82291_ && a.f_82291_ > b.f_82288_ && a.f_82289_ < b.f_82292_
                && a.f_82292_ > b.f_82289_ && a.f_82290_ < b.f_82293_ && a.f_82293_ > b.f_82290_;
    }

    public void trace(String line) {
        trace.add("t" + gameTime + " " + line);
    }
}
