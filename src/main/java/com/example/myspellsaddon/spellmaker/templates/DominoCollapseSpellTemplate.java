/*
 * Builds a row of block stacks along the caster's horizontal facing, then lays each one flat in
 * turn and damages creatures along where it fell. cast computes every base position up front and
 * schedules all work through DelayedTaskScheduler. There is one raise task per domino at i*raise
 * ticks, one topple task per domino after all have risen, and a final cleanup. The dominoes list
 * of per-domino entity lists is shared by these tasks: a raise fills slot i, toppleOne empties it,
 * and the cleanup removes whatever remains. Damage grows linearly with a domino's place in the
 * line.
 */
package com.example.myspellsaddon.spellmaker.templates;

import com.example.myspellsaddon.entity.ai.DelayedTaskScheduler;
import com.example.myspellsaddon.spellmaker.ParamDef;
import com.example.myspellsaddon.spellmaker.ParamValues;
import com.example.myspellsaddon.spellmaker.SpellMakerTemplate;
import com.example.myspellsaddon.spellmaker.SpellMakerUtil;
import com.example.myspellsaddon.spellmaker.TemplateCategory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Domino Collapse — a line of block dominoes rises one after another in front
 * of the caster; then they topple in sequence, each one crushing what lies
 * along its fall, with damage growing down the line.
 */
public class DominoCollapseSpellTemplate implements SpellMakerTemplate {

    /**
     * Ceiling on dominoCount, which is also floored at 2.
     */
    private static final int MAX_DOMINOES = 24;

    @Override public String id() { return "domino_collapse"; }
    @Override public TemplateCategory category() { return TemplateCategory.GEOMETRY; }
    @Override public String displayName() { return "Domino Collapse"; }

    @Override
    public List<ParamDef> params() {
        // dominoBlockVisual is an item id, and resolveState turns it into the block state used for
        // every prop.
        var params = new ArrayList<>(List.of(
                ParamDef.itemParam("dominoBlockVisual", "minecraft:polished_blackstone", "Domino Block"),
                ParamDef.particleParam("particle", "minecraft:crit", "Impact Particle"),
                ParamDef.schoolParam("school", "irons_spellbooks:evocation", "School"),
                ParamDef.intParam("dominoCount", 10, "Dominoes (capped at 24)"),
                ParamDef.floatParam("spacing", 1.6f, "Spacing Between Dominoes"),
                ParamDef.intParam("dominoHeight", 3, "Domino Height (blocks, 2-5)"),
                ParamDef.intParam("raiseIntervalTicks", 2, "Ticks Between Each Domino Rising"),
                ParamDef.intParam("toppleIntervalTicks", 4, "Ticks Between Each Domino Falling"),
                ParamDef.floatParam("damage", 5f, "First Domino Damage"),
                ParamDef.floatParam("damageGrowth", 0.15f, "Extra Damage Per Domino Down the Line (0.15 = +15%)"),
                ParamDef.floatParam("hitWidth", 1.6f, "Crush Width")
        ));
        params.addAll(SpellMakerUtil.dotParams(false));
        params.addAll(SpellMakerUtil.particleSlotParams(1, "minecraft:crit"));
        params.addAll(SpellMakerUtil.spellOnlyParams());
        return params;
    }

    @Override
    public void cast(ServerLevel level, LivingEntity caster, ParamValues values) {
        if (SpellMakerUtil.tryBoundSpellOverride(level, caster, values)) return;
        var look = caster.m_20154_();
        Vec3 dir = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Only the horizontal part of the look vector is used. Looking straight up or down leaves
        // almost no length, so the line falls back to +Z.
        dir = dir.m_82556_() < 1.0E-4 ? new Vec3(0, 0, 1) : dir.m_82541_();
        int count = Math.min(MAX_DOMINOES, Math.max(2, values.getInt("dominoCount", 10)));
        float spacing = Math.max(0.8f, values.getFloat("spacing", 1.6f));
        // Height is clamped to 2..5 blocks, and both intervals are floored at 1 tick so successive
        // dominoes are at least a tick apart.
        int height = Math.min(5, Math.max(2, values.getInt("dominoHeight", 3)));
        int raise = Math.max(1, values.getInt("raiseIntervalTicks", 2));
        int topple = Math.max(1, values.getInt("toppleIntervalTicks", 4));
        BlockState state = resolveState(values);

        // --- Raise: each domino springs up as a frozen stack ---
        List<List<FallingBlockEntity>> dominoes = new ArrayList<>();
        List<Vec3> bases = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Bases start 2 blocks ahead and step by spacing, which is floored at 0.8. Each base
            // is ground-snapped at planning time, so with spacing 1.6 the domino at i = 4 sits 8.4
            // blocks out.
            Vec3 base = SpellMakerUtil.groundSnap(level, caster,
                    caster.m_20182_().m_82549_(dir.m_82490_(2.0 + i * spacing)));
            bases.add(base);
            dominoes.add(new ArrayList<>());
            final int index = i;
            // Each raise task checks the caster when it runs. A skipped raise leaves that domino's
            // list empty, and its topple still runs on the empty list.
            DelayedTaskScheduler.schedule(() -> {
                if (!caster.m_6084_()) return;
                BlockPos pos = BlockPos.m_274561_(base.f_82479_, base.f_82480_, base.f_82481_);
                for (int h = 0; h < height; h++) {
                    // Each stack is height frozen props at consecutive block positions upward from
                    // the base.
                    dominoes.get(index).add(SpellMakerUtil.spawnFrozenFallingBlockProp(
                            level, pos.m_6630_(h), state));
                }
                // Placement pitch rises by 0.03 per domino down the line.
                SpellMakerUtil.playSoundId(level, base, "minecraft:block.stone.place",
                        0.6f, 0.8f + index * 0.03f);
            }, i * raise);
        }

        // --- Topple: the dominoes fall one after another ---
        int toppleStart = count * raise + 10;
        // dir was reassigned above, so the lambdas need this effectively final copy.
        Vec3 fall = dir;
        // Topples begin 10 ticks after the last raise slot. With 10 dominoes, raise 2 and topple
        // 4, toppleStart is 30 and domino i falls at 30 + 4i.
        for (int i = 0; i < count; i++) {
            final int index = i;
            DelayedTaskScheduler.schedule(() ->
                    toppleOne(level, caster, values, dominoes.get(index), bases.get(index),
                            fall, index, height, state), toppleStart + i * topple);
        }
        // Clean up the debris after the crash settles.
        DelayedTaskScheduler.schedule(() ->
                dominoes.forEach(d -> d.forEach(Entity::m_146870_)),
                toppleStart + count * topple + 40);
    }

    /**
     * The standing stack is removed before the caster check, so no stack is left upright even when
     * the rest is skipped. The method then spawns a lying stack and hits everything along the fall
     * line.
     */
    private void toppleOne(ServerLevel level, LivingEntity caster, ParamValues values,
                           List<FallingBlockEntity> standing, Vec3 base, Vec3 dir,
                           int index, int height, BlockState state) {
        standing.forEach(Entity::m_146870_);
        standing.clear();
        if (!caster.m_6084_()) return;
        // Lay the domino flat along the fall direction: `height` blocks in a
        // row on the ground.
        List<FallingBlockEntity> lying = new ArrayList<>();
        for (int h = 0; h < height; h++) {
            // Lying blocks sit at 0.5, 1.5 and so on along dir, all at the base height.
            Vec3 p = base.m_82549_(dir.m_82490_(0.5 + h));
            lying.add(SpellMakerUtil.spawnFrozenFallingBlockProp(
                    level, BlockPos.m_274561_(p.f_82479_, base.f_82480_, p.f_82481_), state));
        }
        // Lying props remove themselves after 30 ticks, apart from the final cleanup.
        DelayedTaskScheduler.schedule(() -> lying.forEach(Entity::m_146870_), 30);

        // damage * (1 + growth * index). With 5 and 0.15, the first domino deals 5 and the one at
        // index 4 deals 8.
        float damage = values.getFloat("damage", 5f)
                * (1 + values.getFloat("damageGrowth", 0.15f) * index);
        String school = values.getString("school", "irons_spellbooks:evocation");
        Vec3 from = base.m_82520_(0, 0.8, 0);
        // The hit line runs 0.8 above the base, from the base to height + 0.5 along the fall,
        // covering the lying blocks. With height 3 it reaches 3.5 blocks out.
        Vec3 to = base.m_82549_(dir.m_82490_(height + 0.5)).m_82520_(0, 0.8, 0);
        for (LivingEntity target : SpellMakerUtil.gatherAlongLine(level, from, to, caster,
                values.getFloat("hitWidth", 1.6f))) {
            target.f_19802_ = 0;
            SpellMakerUtil.applyDamage(level, caster, caster, target, damage, school, values);
        }
        // Block-particle burst at the far end of the fallen domino, using the domino's own block
        // state.
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                to.f_82479_, base.f_82480_ + 0.3, to.f_82481_, 20, 0.6, 0.2, 0.6, 0.1);
        var particle = SpellMakerUtil.resolveParticle(
                values.getResourceLocation("particle", "minecraft:crit"));
        if (particle != null) SpellMakerUtil.sendParticleBurst(
                level, to.f_82479_, base.f_82480_ + 0.5, to.f_82481_, values, particle);
        // Impact pitch rises by 0.04 per domino down the line.
        SpellMakerUtil.playSoundId(level, to, "minecraft:block.stone.fall", 1.2f, 0.6f + index * 0.04f);
    }

    /**
     * Maps the configured item to its block's default state, which every prop shares.
     */
    private static BlockState resolveState(ParamValues values) {
        Item item = SpellMakerUtil.resolveItem(
                values.getResourceLocation("dominoBlockVisual", "minecraft:polished_blackstone"));
        Block block = Block.m_49814_(item);
        // An item without a block (air) falls back to polished blackstone, so props always have a
        // block to show.
        if (block == Blocks.f_50016_) block = Blocks.f_50734_;
        return block.m_49966_();
    }
}
