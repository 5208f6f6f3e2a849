package com.example.myspellsaddon.spellmaker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * Registry of models that templates can render as visuals, kept in registration order.
 *
 * Value encoding: ordinary models use plain registered ids. Entities can also be selected
 * directly as visuals, encoded as {@link #ENTITY_MODEL_PREFIX} followed by the EntityType
 * resource id.
 */
public final class ModelCatalog {

    public record ModelEntry(String id, String displayName, ResourceLocation model,
                              ResourceLocation texture, ResourceLocation animation, String animationName) {}

    /**
     * Insertion order is kept so all() lists entries in the order they were registered.
     */
    private static final Map<String, ModelEntry> ENTRIES = new LinkedHashMap<>();

    /** Entity visual prefix: {@code entity:<modid:type>}. */
    public static final String ENTITY_MODEL_PREFIX = "entity:";

    static {
        registerIfAbsent("hammer", "Spectral Hammer",
                new ResourceLocation("myspellsaddon", "geo/hammer.geo.json"),
                new ResourceLocation("myspellsaddon", "textures/entity/hammer.png"),
                new ResourceLocation("irons_spellbooks", "animations/spectral_hammer.animation.json"),
                "hammer_swing");
    }

    /**
     * Registers a model unless its id or its model resource is already registered. Existing
     * entries are never overwritten.
     */
    public static void registerIfAbsent(String id, String displayName, ResourceLocation model,
                                        ResourceLocation texture, ResourceLocation animation,
                                        String animationName) {
        // A repeated id or a repeated model resource is ignored, so the first registration wins
        // and the hammer entry from the static block cannot be replaced.
        if (ENTRIES.containsKey(id) || hasModel(model)) return;
        ENTRIES.put(id, new ModelEntry(id, displayName, model, texture, animation, animationName));
    }

    private static boolean hasModel(ResourceLocation model) {
        for (ModelEntry entry : ENTRIES.values()) {
            if (entry.model().equals(model)) return true;
        }
        return false;
    }

    public static String entityModelId(ResourceLocation entityTypeId) {
        // For example, the type id minecraft:zombie becomes "entity:minecraft:zombie".
        return ENTITY_MODEL_PREFIX + entityTypeId;
    }

    public static boolean isEntityModel(String id) {
        // The bare prefix with nothing after it does not count, so entityTypeOf returns null for
        // it.
        return id != null && id.startsWith(ENTITY_MODEL_PREFIX)
                && id.length() > ENTITY_MODEL_PREFIX.length();
    }

    /** Returns the referenced EntityType id, or null for non-entity visual values. */
    public static ResourceLocation entityTypeOf(String id) {
        return isEntityModel(id) ? ResourceLocation.m_135820_(
                id.substring(ENTITY_MODEL_PREFIX.length())) : null;
    }

    /** True for a registered model id or an entity visual id. */
    public static boolean isRenderableModel(String id) {
        return isEntityModel(id) || get(id).isPresent();
    }

    public static Optional<ModelEntry> get(String id) {
        // Null or blank ids give an empty result without touching the map.
        if (id == null || id.isBlank()) return Optional.empty();
        return Optional.ofNullable(ENTRIES.get(id));
    }

    public static List<ModelEntry> all() {
        // Callers get a copy, so changing the list does not change the registry.
        return new ArrayList<>(ENTRIES.values());
    }

    private ModelCatalog() {}
}
