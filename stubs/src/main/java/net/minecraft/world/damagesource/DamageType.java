// Stand-in for Minecraft 1.20.1's DamageType (not served by any registry).
package net.minecraft.world.damagesource;

public class DamageType {
}
