// Stand-in for Minecraft 1.20.1's NBT Tag (not served by any registry).
package net.minecraft.nbt;

public interface Tag {
}
