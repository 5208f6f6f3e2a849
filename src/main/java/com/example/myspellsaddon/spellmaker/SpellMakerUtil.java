package com.example.myspellsaddon.spellmaker;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/** Shared helpers for spell templates and the props they spawn. */
public final class SpellMakerUtil {

    private SpellMakerUtil() {
    }

    /** The item with this id; air (an empty visual) for a missing id or an unknown one. */
    public static Item resolveItem(ResourceLocation id) {
        return id == null ? Items.f_41852_ : ForgeRegistries.ITEMS.getValue(id);
    }

    /** Gives a projectile its visual item, with the scale its renderer reads from the stack's tag. */
    public static void applyVisual(ThrowableItemProjectile projectile, Item item, float scale) {
        ItemStack stack = new ItemStack(item);
        stack.m_41784_().m_128350_("MsaVisualScale", scale);
        projectile.m_37446_(stack);
    }
}
