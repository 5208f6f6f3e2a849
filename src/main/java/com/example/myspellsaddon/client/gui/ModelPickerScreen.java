/*
 * Builds a sectioned list of model choices and passes the picked value back through the consumer
 * given at construction. Init first runs the addon model scan, then hands off to the base screen.
 * buildSections puts a None entry and the catalog models together, then adds one section for each
 * namespace of registered entity types.
 */
package com.example.myspellsaddon.client.gui;

import com.example.myspellsaddon.client.ModelDiscovery;
import com.example.myspellsaddon.spellmaker.ModelCatalog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The Model picker: a "None" entry and every catalog model first, then one
 * section per entity namespace for live entity models
 * ({@link com.example.myspellsaddon.spellmaker.ModelCatalog#entityModelId}).
 */
public class ModelPickerScreen extends ThemedPickerScreen<String> {

    private final Consumer<String> onPick;

    public ModelPickerScreen(Screen parent, Consumer<String> onPick) {
        super(parent, Component.m_237113_("Pick Model"));
        this.onPick = onPick;
    }

    @Override
    protected void m_7856_() {
        ModelDiscovery.ensureScanned(); // rebuild addon entries
        super.m_7856_();
    }

    @Override
    protected List<Section<String>> buildSections() {
        List<Entry<String>> models = new ArrayList<>();
        for (ModelCatalog.ModelEntry model : ModelCatalog.all()) {
            models.add(new Entry<>(model.id(), model.displayName(), model.id()));
        }
        // Catalog models are sorted by display label before being appended after None.
        models.sort((a, b) -> a.label().compareTo(b.label()));
        List<Entry<String>> geo = new ArrayList<>();
        // The empty-string value means no model; adding it first keeps it at the head of the first
        // section.
        geo.add(new Entry<>("", "None (use item icon)", "none - render the plain item icon"));
        geo.addAll(models);

        List<Section<String>> sections = new ArrayList<>();
        sections.add(new Section<>("Default & GeckoLib Models", geo));
        // A TreeMap keeps namespace sections in alphabetical order; each entry's value is the
        // entity model id and its label is just the key path.
        Map<String, List<Entry<String>>> byNamespace = new TreeMap<>();
        for (ResourceLocation key : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            byNamespace.computeIfAbsent(key.m_135827_(), ns -> new ArrayList<>())
                    .add(new Entry<>(ModelCatalog.entityModelId(key), key.m_135815_(),
                            key + " (entity model)"));
        }
        byNamespace.forEach((namespace, entries) -> {
            // Entries within a namespace are sorted by path label, since registry key iteration
            // order is not relied on.
            entries.sort((a, b) -> a.label().compareTo(b.label()));
            sections.add(new Section<>("Entity Models: " + namespace, entries));
        });
        return sections;
    }

    @Override
    protected void onPicked(String value) {
        // The value may be the empty None id.
        onPick.accept(value);
    }
}
