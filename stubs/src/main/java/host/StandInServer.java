// Stand-in host (not part of the mod): one server with one stand-in world. A tick posts the server
// tick events around the world's tick, as the game's server loop does.
package host;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class StandInServer {

    public final ServerLevel level = new ServerLevel();

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public void run(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }
}
