// Stand-in for Minecraft 1.20.1's Font (not served by any registry): the text renderer that
// GuiGraphics draws strings with.
package net.minecraft.client.gui;

public class Font {
}
