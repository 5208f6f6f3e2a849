// Stand-in for Minecraft 1.20.1's Zombie (not served by any registry): a hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Zombie extends Mob implements Enemy {

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }
}
