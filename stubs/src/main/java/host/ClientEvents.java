// Stand-in host (not part of the mod): what Forge's client loading posts on the mod bus. Once the
// client side's subscribers are registered, the particle providers and entity renderers are
// registered; a resource load ends with the models baked.
package host;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ClientEvents {

    private ClientEvents() {
    }

    static void registerClientParts() {
        Minecraft minecraft = Minecraft.m_91087_();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.post(new RegisterParticleProvidersEvent(minecraft.particleEngine, minecraft.m_91098_()));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(minecraft.m_91290_()));
    }

    /** The end of a resource load, as after adding a resource pack. */
    public static void resourcesLoaded() {
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModelEvent.BakingCompleted());
    }
}
