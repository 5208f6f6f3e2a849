// Stand-in for Minecraft 1.20.1's FallingBlockEntity (not served by any registry): a block that falls,
// places itself where it lands, and after 600 ticks in the air is removed (dropping its item if
// dropItem is set).
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class FallingBlockEntity extends Entity {

    public int f_31942_;
    public boolean f_31943_ = true;
    private BlockState blockState = Blocks.f_50069_.m_49966_();

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    @SuppressWarnings("unchecked")
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(
                (EntityType<FallingBlockEntity>) ForgeRegistries.vanillaEntityType("falling_block"), level);
        entity.blockState = state;
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        // The source position always becomes air, while the game leaves the block's fluid behind,
        // such as water from a waterlogged block.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(entity);
        return entity;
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

    @Override
    public void m_8119_() {
        f_31942_++;
        Vec3 motion = m_20068_() ? m_20184_() : m_20184_().m_82520_(0, -0.04, 0);
        Vec3 next = m_20182_().m_82549_(motion);
        BlockPos below = BlockPos.m_274561_(next.f_82479_, next.f_82480_ - 1.0E-3, next.f_82481_);
        if (motion.f_82480_ < 0 && m_9236_().m_8055_(below).block() != Blocks.f_50016_) {
            m_146870_();
            m_9236_().m_7731_(below.m_7494_(), blockState, 3);
            m_9236_().trace("place " + blockState + " at " + below.m_7494_());
            return;
        }
        m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        m_20256_(motion.m_82490_(0.98));
        // Past 600 ticks the drop is only traced and no item entity is spawned; the game also
        // checks the drop game rule.
        if (f_31942_ > 600) {
            m_146870_();
            if (f_31943_) m_9236_().trace("drop " + blockState + " from " + this);
        }
    }

    /** Stand-in helper: the block this entity carries. */
    public BlockState blockState() {
        return blockState;
    }

    @Override
    public String toString() {
        return super.toString() + "[" + blockState + "]";
    }
}
