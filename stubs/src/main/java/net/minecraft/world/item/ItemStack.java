// Stand-in for Minecraft 1.20.1's ItemStack (not served by any registry): an item with a count and
// an optional tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {

    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        // A block or other non-item gives air here; the real constructor calls asItem, so a block
        // gives its item.
        this.item = item instanceof Item i ? i : Items.f_41852_;
        this.count = 1;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_41619_() {
        return item == Items.f_41852_ || count <= 0;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item);
        copy.count = count;
        copy.tag = tag == null ? null : CompoundTag.copyOf(tag);
        return copy;
    }

    @Override
    public String toString() {
        return count + " " + m_41720_() + (tag == null ? "" : " " + tag);
    }
}
