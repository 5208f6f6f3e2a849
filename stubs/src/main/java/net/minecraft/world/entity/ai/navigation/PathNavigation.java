// Stand-in for Minecraft 1.20.1's PathNavigation (not served by any registry); stand-in mobs do not path.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {

    public void m_26573_() {
    }
}
