/*
 * Checks that model discovery scans the loaded resources for GeckoLib geometry once and rescans
 * only when resources are reloaded. The geometry file goes into a temporary pack after the first
 * ensureScanned, so the second call must still miss it until ClientEvents.resourcesLoaded runs.
 */
package com.example.myspellsaddon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.myspellsaddon.spellmaker.ModelCatalog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import host.ClientEvents;
import host.ModLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelDiscoveryTest {

    @Test
    void geckoLibModelsOfAnyNamespaceJoinTheCatalogOncePerResourceLoad(@TempDir Path pack) throws IOException {
        ModLoader.boot(true);
        ModelDiscovery.ensureScanned();
        Path geo = pack.resolve("assets/msatestpack/geo/gadget/widget.geo.json");
        Files.createDirectories(geo.getParent());
        Files.writeString(geo, "{\"minecraft:geometry\": [{\"bones\": [{\"name\": \"root\"}]}]}");
        Minecraft.m_91087_().m_91098_().addPack(pack);

        ModelDiscovery.ensureScanned();
        assertTrue(ModelCatalog.get("msatestpack:gadget/widget").isEmpty(), "the loaded resources were scanned");
        ClientEvents.resourcesLoaded();
        // The id and label come from the path under geo with .geo.json dropped:
        // geo/gadget/widget.geo.json gives msatestpack:gadget/widget. The texture is the same path
        // under textures with .png, and the animation is the same path under animations with
        // .animation.json.
        assertEquals(new ModelCatalog.ModelEntry("msatestpack:gadget/widget", "msatestpack:gadget/widget",
                new ResourceLocation("msatestpack", "geo/gadget/widget.geo.json"),
                new ResourceLocation("msatestpack", "textures/gadget/widget.png"),
                new ResourceLocation("msatestpack", "animations/gadget/widget.animation.json"), ""),
                ModelCatalog.get("msatestpack:gadget/widget").orElseThrow());
        assertEquals(new ResourceLocation("myspellsaddon", "textures/entity/hammer.png"),
                ModelCatalog.get("hammer").orElseThrow().texture(), "the hammer keeps its registration");
    }
}
