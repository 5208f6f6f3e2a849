/*
 * Checks ModelCatalog's registration and lookup. The first registration of an id or of a model
 * file keeps its place, entity: references convert to and from a ResourceLocation, and blank or
 * unknown ids find nothing.
 */
package com.example.myspellsaddon.spellmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class ModelCatalogTest {

    @Test
    void firstRegistrationOfAnIdOrModelWins() {
        ResourceLocation hammerModel = new ResourceLocation("myspellsaddon", "geo/hammer.geo.json");
        // The id hammer already holds an entry named Spectral Hammer, so this later entry with
        // another model is ignored.
        ModelCatalog.registerIfAbsent("hammer", "Other", new ResourceLocation("x", "geo/other.geo.json"), null, null, "");
        // A new id that reuses the model file hammer already uses is refused too, so hammer_copy
        // is never found.
        ModelCatalog.registerIfAbsent("hammer_copy", "Copy", hammerModel, null, null, "");
        assertEquals("Spectral Hammer", ModelCatalog.get("hammer").orElseThrow().displayName());
        assertTrue(ModelCatalog.get("hammer_copy").isEmpty());
    }

    @Test
    void entityModelRefsRoundTripAndBareOrInvalidRefsDoNot() {
        String ref = ModelCatalog.entityModelId(new ResourceLocation("minecraft", "zombie"));
        assertEquals("entity:minecraft:zombie", ref);
        assertEquals(new ResourceLocation("minecraft", "zombie"), ModelCatalog.entityTypeOf(ref));
        assertTrue(ModelCatalog.isRenderableModel(ref));
        // A bare entity: prefix with no type is not an entity model, and a type that is not a
        // valid ResourceLocation gives null instead of throwing.
        assertFalse(ModelCatalog.isEntityModel("entity:"));
        assertNull(ModelCatalog.entityTypeOf("entity:Not Valid"));
        assertNull(ModelCatalog.entityTypeOf("hammer"));
    }

    @Test
    void blankAndUnknownIdsFindNothing() {
        assertTrue(ModelCatalog.get(null).isEmpty());
        assertTrue(ModelCatalog.get("  ").isEmpty());
        assertFalse(ModelCatalog.isRenderableModel("no_such_model"));
    }
}
