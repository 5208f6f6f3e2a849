// Stand-in for Minecraft 1.20.1's ServerLevel (not served by any registry): the flat stand-in world on
// the server side, ticked by the stand-in host.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public ServerLevel() {
        super(false);
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        particleCounts.merge(String.valueOf(particle), count, Integer::sum);
        return count;
    }

    public Entity m_8791_(UUID id) {
        for (Entity entity : entities) {
            if (entity.m_20148_().equals(id)) return entity;
        }
        return null;
    }

    /**
     * Stand-in helper: one game tick. Entities not riding anything tick (tick count first), then
     * their passengers tick and are put back on their seats; removed entities leave the level.
     */
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.m_213877_() || entity.m_20202_() != null) continue;
            entity.f_19797_++;
            entity.m_8119_();
            tickPassengers(entity);
        }
        entities.removeIf(Entity::m_213877_);
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity passenger : new ArrayList<>(vehicle.m_20197_())) {
            if (passenger.m_213877_() || passenger.m_20202_() != vehicle) continue;
            passenger.f_19797_++;
            passenger.m_8119_();
            if (passenger.m_20202_() == vehicle) vehicle.m_7332_(passenger);
            tickPassengers(passenger);
        }
    }

    /** Stand-in helper: every entity now in the level. */
    public List<Entity> entities() {
        return List.copyOf(entities);
    }
}
