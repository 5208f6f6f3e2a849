package com.example.myspellsaddon.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A picker: titled sections of entries, one button per entry in a single column, scrolled with the
 * mouse wheel when they are taller than the screen. Picking an entry hands its value to
 * {@link #onPicked} and returns to the screen the picker was opened from.
 */
public abstract class ThemedPickerScreen<T> extends Screen {

    /** A titled group of entries, shown in the order given. */
    public record Section<T>(String title, List<Entry<T>> entries) {}

    /** A value to pick, the label of its button and the description shown while it is hovered. */
    public record Entry<T>(T value, String label, String description) {}

    /** A laid-out row on screen: a section title (entry null) or an entry's button. */
    private record Row<T>(int y, String title, Entry<T> entry) {}

    private static final int TOP = 10;
    /** Room under the list for the hovered entry's description. */
    private static final int BOTTOM = 20;
    private static final int TITLE_HEIGHT = 14;
    private static final int BUTTON_HEIGHT = 20;
    private static final int ROW_HEIGHT = BUTTON_HEIGHT + 2;
    private static final int COLUMN_WIDTH = 200;

    private final Screen parent;
    private final List<Row<T>> rows = new ArrayList<>();
    /** How far the list is scrolled down, in pixels; kept across the re-layouts that scrolling does. */
    private int scroll;
    private int maxScroll;

    protected ThemedPickerScreen(Screen parent, Component title) {
        super(title);
        this.parent = parent;
    }

    protected abstract List<Section<T>> buildSections();

    protected abstract void onPicked(T value);

    @Override
    protected void m_7856_() {
        List<Section<T>> sections = buildSections();
        int contentHeight = 0;
        for (Section<T> section : sections) {
            contentHeight += TITLE_HEIGHT + section.entries().size() * ROW_HEIGHT;
        }
        maxScroll = Math.max(0, contentHeight - (f_96544_ - TOP - BOTTOM));
        scroll = Math.min(scroll, maxScroll);
        rows.clear();
        int left = (f_96543_ - COLUMN_WIDTH) / 2;
        int y = TOP - scroll;
        for (Section<T> section : sections) {
            if (fits(y, TITLE_HEIGHT)) {
                rows.add(new Row<>(y, section.title(), null));
            }
            y += TITLE_HEIGHT;
            for (Entry<T> entry : section.entries()) {
                // Only rows wholly inside the list area get a button, so nothing is clicked unseen.
                if (fits(y, BUTTON_HEIGHT)) {
                    rows.add(new Row<>(y, null, entry));
                    m_142416_(Button.m_253074_(Component.m_237113_(entry.label()), button -> pick(entry.value()))
                            .m_252987_(left, y, COLUMN_WIDTH, BUTTON_HEIGHT).m_253136_());
                }
                y += ROW_HEIGHT;
            }
        }
    }

    private boolean fits(int y, int height) {
        return y >= TOP && y + height <= f_96544_ - BOTTOM;
    }

    private void pick(T value) {
        onPicked(value);
        f_96541_.m_91152_(parent);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int next = Math.max(0, Math.min(maxScroll, scroll - (int) Math.round(delta * ROW_HEIGHT)));
        if (next == scroll) {
            return false;
        }
        scroll = next;
        // Opening the open screen again lays it out anew, at the new scroll.
        f_96541_.m_91152_(this);
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = (f_96543_ - COLUMN_WIDTH) / 2;
        for (Row<T> row : rows) {
            if (row.title() != null) {
                graphics.m_280488_(f_96547_, row.title(), left, row.y() + 3, 0xFFD37F);
            } else if (mouseX >= left && mouseX < left + COLUMN_WIDTH
                    && mouseY >= row.y() && mouseY < row.y() + BUTTON_HEIGHT) {
                graphics.m_280137_(f_96547_, row.entry().description(), f_96543_ / 2, f_96544_ - 14, 0xA0A0A0);
            }
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Closing the picker without a pick goes back too, not out of every screen.
        f_96541_.m_91152_(parent);
    }
}
