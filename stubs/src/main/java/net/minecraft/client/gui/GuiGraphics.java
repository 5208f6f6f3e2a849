// Stand-in for Minecraft 1.20.1's GuiGraphics (not served by any registry): records each string drawn,
// where, and whether it was centred on x.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {

    /** Stand-in helper: one string drawn. */
    public record Text(String text, int x, int y, boolean centred) {}

    /** Stand-in helper: the strings drawn, in drawing order. */
    public final List<Text> drawn = new ArrayList<>();

    public int m_280488_(Font font, String text, int x, int y, int color) {
        if (text != null) drawn.add(new Text(text, x, y, false));
        return x;
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        drawn.add(new Text(text, x, y, true));
    }
}
