// Stand-in host (not part of the mod): the "client" mode. Boots the mod for the client and prints its
// particle providers and entity renderers, opens the model picker and clicks an entry, renders a
// visual prop with each kind of model, and shows a GeckoLib model of another namespace discovered.
package host;

import com.example.myspellsaddon.client.gui.ModelPickerScreen;
import com.example.myspellsaddon.entity.SpellVisualProp;
import com.example.myspellsaddon.registry.ModEntities;
import com.example.myspellsaddon.spellmaker.SpellMakerUtil;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ClientMode {

    private static final String ONE_BONE_GEO = "{\"format_version\": \"1.12.0\", \"minecraft:geometry\": [{"
            + "\"description\": {\"identifier\": \"geometry.crystal\"}, \"bones\": [{\"name\": \"root\"}]}]}";

    private ClientMode() {
    }

    static void run() {
        String modId = ModLoader.boot(true);
        Minecraft minecraft = Minecraft.m_91087_();
        System.out.println("loaded mod " + modId + " for the client");

        var providers = minecraft.particleEngine.providers;
        System.out.println(providers.size() + " particle providers:");
        providers.forEach((type, provider) -> System.out.println("  " + type + " -> " + provider.getClass().getName()));

        Map<String, Integer> byRenderer = new TreeMap<>();
        List<ResourceLocation> missing = new ArrayList<>();
        int modTypes = 0;
        for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            if (!id.m_135827_().equals(modId)) continue;
            modTypes++;
            EntityRenderer<?> renderer = minecraft.m_91290_().rendererFor(ForgeRegistries.ENTITY_TYPES.getValue(id));
            if (renderer == null) missing.add(id);
            else byRenderer.merge(renderer.getClass().getSimpleName(), 1, Integer::sum);
        }
        System.out.println("renderers for " + (modTypes - missing.size()) + " of " + modTypes + " mod entity types "
                + byRenderer + "; without one: " + (missing.isEmpty() ? "none" : missing));

        // Minecraft's ClientLevel has no constructor without arguments; it needs a connection,
        // level data and more, while this one is built from nothing, only so that props have a
        // client level to be created in.
        minecraft.f_91073_ = new ClientLevel();
        Screen parent = new Screen(Component.m_237113_("Spell editor")) { };
        minecraft.m_91152_(parent);
        System.out.println("model picker:");
        printPicker(minecraft, parent);

        String[] picked = {null};
        minecraft.m_91152_(new ModelPickerScreen(parent, value -> picked[0] = value));
        Button hammer = minecraft.screen().widgets().stream().filter(b -> b.label().equals("Spectral Hammer"))
                .findFirst().orElseThrow();
        hammer.press();
        System.out.println("clicked \"Spectral Hammer\": picked \"" + picked[0] + "\", open screen: "
                + minecraft.screen().title().text() + (minecraft.screen() == parent ? " (the parent)" : ""));

        for (String model : List.of("", "hammer", "entity:minecraft:zombie", "entity:nosuchmod:thing")) {
            System.out.println("visual prop (anvil, MsaVisualScale 2.5) with model \"" + model + "\" drew: "
                    + renderProp(minecraft, model));
        }

        Path pack = writePack();
        minecraft.m_91098_().addPack(pack);
        ClientEvents.resourcesLoaded();
        System.out.println("after adding a pack with assets/othermod/geo/entity/crystal.geo.json and reloading,"
                + " before the picker opens again, a visual prop with model \"othermod:entity/crystal\" drew: "
                + renderProp(minecraft, "othermod:entity/crystal"));
        System.out.println("the picker:");
        printPicker(minecraft, parent);
    }

    /** Renders the picker in a window tall enough for all of it: section titles, then entry labels. */
    private static void printPicker(Minecraft minecraft, Screen parent) {
        int height = minecraft.guiHeight;
        minecraft.guiHeight = 100_000;
        minecraft.m_91152_(new ModelPickerScreen(parent, value -> { }));
        // Minecraft's GuiGraphics is built from the game and a buffer source and draws to the
        // screen; this one only keeps each text it is given, with its y and whether it was
        // centred, in drawn, which the loop below reads back.
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen().m_88315_(graphics, -1, -1, 0);
        minecraft.guiHeight = height;
        minecraft.m_91152_(parent);
        List<String> entries = new ArrayList<>();
        graphics.drawn.sort(Comparator.comparingInt(GuiGraphics.Text::y));
        graphics.drawn.add(new GuiGraphics.Text(null, 0, 0, false)); // ends the last section
        for (GuiGraphics.Text text : graphics.drawn) {
            if (text.centred()) {
                entries.add(text.text());
                continue;
            }
            // A long section shows its first four and last two entries.
            if (entries.size() > 8) {
                int more = entries.size() - 6;
                entries.subList(4, entries.size() - 2).clear();
                entries.add(4, "... (" + more + " more) ...");
            }
            if (!entries.isEmpty()) System.out.println("    " + String.join(", ", entries));
            entries.clear();
            if (text.text() != null) System.out.println("  [" + text.text() + "]");
        }
    }

    private static List<String> renderProp(Minecraft minecraft, String model) {
        SpellVisualProp prop = ModEntities.SPELL_VISUAL_PROP.get().m_20615_(minecraft.f_91073_);
        SpellMakerUtil.applyVisual(prop, ForgeRegistries.ITEMS.getValue(new ResourceLocation("anvil")), 2.5f);
        prop.setModelId(model);
        List<String> drawn = new ArrayList<>();
        // Minecraft's render call takes a buffer source to draw into; here it takes a consumer
        // that collects what the renderer drew as strings.
        minecraft.m_91290_().m_114382_(prop).m_7392_(prop, 0f, 0f, new PoseStack(), drawn::add, 15728880);
        return drawn;
    }

    private static Path writePack() {
        try {
            Path pack = Files.createTempDirectory("othermod-pack");
            Path geo = pack.resolve("assets/othermod/geo/entity/crystal.geo.json");
            Files.createDirectories(geo.getParent());
            Files.writeString(geo, ONE_BONE_GEO);
            pack.toFile().deleteOnExit();
            return pack;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
