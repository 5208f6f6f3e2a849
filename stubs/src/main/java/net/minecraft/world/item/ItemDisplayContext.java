// Stand-in for Minecraft 1.20.1's ItemDisplayContext (not served by any registry).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GROUND
}
