/*
 * Keeps spell maker templates in a static map keyed by id that iterates in insertion order;
 * register rejects a repeated id, get wraps the lookup in an Optional, and all returns a new list.
 */
package com.example.myspellsaddon.spellmaker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** The spell templates by id, in registration order; the mod's start fills it. */
public final class TemplateRegistry {

    private static final Map<String, SpellMakerTemplate> TEMPLATES = new LinkedHashMap<>();

    private TemplateRegistry() {
    }

    public static void register(SpellMakerTemplate template) {
        // putIfAbsent returns the template already stored under that id, so a duplicate throws and
        // the first registration stays in place.
        if (TEMPLATES.putIfAbsent(template.id(), template) != null) {
            throw new IllegalStateException("Duplicate template id " + template.id());
        }
    }

    public static Optional<SpellMakerTemplate> get(String id) {
        return Optional.ofNullable(TEMPLATES.get(id));
    }

    public static List<SpellMakerTemplate> all() {
        return new ArrayList<>(TEMPLATES.values());
    }
}
