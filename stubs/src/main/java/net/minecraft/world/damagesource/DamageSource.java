// Stand-in for Minecraft 1.20.1's DamageSource (not served by any registry): a damage type with the
// entity behind the hit.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {

    private final String type;
    private final Entity causing;

    /** Stand-in constructor: the real one takes a registered damage type. */
    public DamageSource(String type, Entity direct, Entity causing) {
        this.type = type;
        this.causing = causing;
    }

    @Override
    public String toString() {
        return type + (causing == null ? "" : " by " + causing);
    }
}
