// Stand-in for Minecraft 1.20.1's EntityDataSerializer (not served by any registry).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
