// Stand-in for Minecraft 1.20.1's Screen (not served by any registry): a titled screen of widgets, laid
// out anew by init each time it is opened; renders its widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    public int f_96543_;
    public int f_96544_;
    protected Minecraft f_96541_;
    protected Font f_96547_;

    private final Component title;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    protected void m_7856_() {
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Button widget : widgets) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    protected <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** Stand-in helper: what opening the screen does, dropping the old widgets and laying it out. */
    public void initScreen(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    /** Stand-in helpers: the title and the widgets, in the order they were added. */
    public Component title() {
        return title;
    }

    public List<Button> widgets() {
        return List.copyOf(widgets);
    }
}
