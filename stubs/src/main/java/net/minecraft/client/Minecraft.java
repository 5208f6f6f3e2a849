// Stand-in for Minecraft 1.20.1's Minecraft (not served by any registry): the client, with its level,
// resources, renderers and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {

    private static Minecraft instance;

    public ClientLevel f_91073_;

    /** Stand-in helpers: the gui-scaled window size screens are laid out in, the font, the particles. */
    public int guiWidth = 427;
    public int guiHeight = 240;
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();

    private final ResourceManager resourceManager = new ResourceManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityRenderDispatcher entityRenderDispatcher =
            new EntityRenderDispatcher(itemRenderer, blockRenderer);
    private Screen screen;

    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    /** Opens a screen, laying it out anew (also when it is the open one); null closes the open one. */
    public void m_91152_(Screen next) {
        screen = next;
        if (next != null) next.initScreen(this, guiWidth, guiHeight);
    }

    /** Stand-in helper: the open screen. */
    public Screen screen() {
        return screen;
    }
}
