// Stand-in host (not part of the mod): the caster, a player whose look, movement input and crouch
// the host sets.
package host;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class HostPlayer extends Player {

    /** The game time from which the player holds crouch; negative never. */
    public long crouchFrom = -1;

    @SuppressWarnings("unchecked")
    public HostPlayer(Level level) {
        super((EntityType<? extends Player>) ForgeRegistries.vanillaEntityType("player"), level);
    }

    @Override
    public boolean m_6144_() {
        return crouchFrom >= 0 && m_9236_().m_46467_() >= crouchFrom;
    }
}
