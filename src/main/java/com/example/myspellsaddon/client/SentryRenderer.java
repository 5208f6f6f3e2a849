package com.example.myspellsaddon.client;

import com.example.myspellsaddon.entity.SentryMob;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The sentry has no model of its own: its body is drawn as a stone block. */
public class SentryRenderer extends BlockBodyRenderer<SentryMob> {

    public SentryRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected Block blockOf(SentryMob entity) {
        return Blocks.f_50069_;
    }
}
