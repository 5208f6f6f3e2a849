package com.example.myspellsaddon.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Draws the bolt as the block its item places; an item that places no block (its block is air)
 * draws stone instead of nothing.
 */
public class CraftedBlockBoltRenderer<T extends Entity & ItemSupplier> extends BlockBodyRenderer<T> {

    public CraftedBlockBoltRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected Block blockOf(T entity) {
        Block block = Block.m_49814_(entity.m_7846_().m_41720_());
        return block == Blocks.f_50016_ ? Blocks.f_50069_ : block;
    }
}
