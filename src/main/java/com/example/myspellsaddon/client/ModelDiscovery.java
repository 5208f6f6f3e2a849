package com.example.myspellsaddon.client;

import com.example.myspellsaddon.spellmaker.ModelCatalog;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds the GeckoLib models of the loaded resources, every geo/&lt;path&gt;.geo.json of any namespace,
 * to the {@link ModelCatalog}, so models that other mods and resource packs ship can be picked.
 * Texture and animation are named as GeckoLib's defaulted models name them:
 * textures/&lt;path&gt;.png and animations/&lt;path&gt;.animation.json. The catalog keeps its first entry
 * for a model, so the hammer keeps the texture and animation it was registered with.
 */
@Mod.EventBusSubscriber(modid = "myspellsaddon", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModelDiscovery {

    private static final String GEO_FOLDER = "geo";
    private static final String GEO_SUFFIX = ".geo.json";

    /** Set by a scan; every resource load clears it and scans again, so one load is scanned once. */
    private static boolean scanned;

    private ModelDiscovery() {
    }

    public static void ensureScanned() {
        if (scanned) {
            return;
        }
        scanned = true;
        for (ResourceLocation model : Minecraft.m_91087_().m_91098_()
                .m_214159_(GEO_FOLDER, id -> id.m_135815_().endsWith(GEO_SUFFIX)).keySet()) {
            String namespace = model.m_135827_();
            String path = model.m_135815_();
            String name = path.substring(GEO_FOLDER.length() + 1, path.length() - GEO_SUFFIX.length());
            // Namespaced id and label, so equal names from two mods stay apart.
            String id = namespace + ":" + name;
            // No animation name: picked models are drawn in their rest pose.
            ModelCatalog.registerIfAbsent(id, id, model,
                    new ResourceLocation(namespace, "textures/" + name + ".png"),
                    new ResourceLocation(namespace, "animations/" + name + ".animation.json"), "");
        }
    }

    /** Model baking completes at the end of every resource load, the first one included. */
    @SubscribeEvent
    public static void onResourcesLoaded(ModelEvent.BakingCompleted event) {
        scanned = false;
        ensureScanned();
    }
}
