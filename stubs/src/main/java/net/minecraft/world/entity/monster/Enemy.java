// Stand-in for Minecraft 1.20.1's Enemy (not served by any registry): marks hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
