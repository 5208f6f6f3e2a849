// Stand-in for Minecraft 1.20.1's DamageSource (not served by any registry): a damage type with the
// entity behind the hit.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSource {

    private final Holder<DamageType> type;
    private final Entity causing;

    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) {
        this.type = type;
        this.causing = causing;
    }

    @Override
    public String toString() {
        return type + (causing == null ? "" : " by " + causing);
    }
}
