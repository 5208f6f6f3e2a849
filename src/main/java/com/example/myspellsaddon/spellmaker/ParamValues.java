package com.example.myspellsaddon.spellmaker;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * The values a spell was authored with, by param key, stored as text. Every getter takes the
 * default to use when the key is missing or its text does not read as that type.
 */
public final class ParamValues {

    private final Map<String, String> values;

    public ParamValues(Map<String, String> values) {
        this.values = Map.copyOf(values);
    }

    public String getString(String key, String defaultValue) {
        return values.getOrDefault(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return values.containsKey(key) ? Float.parseFloat(values.get(key)) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        try {
            return values.containsKey(key) ? Integer.parseInt(values.get(key)) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String text = values.get(key);
        return text == null || !(text.equals("true") || text.equals("false")) ? defaultValue : text.equals("true");
    }

    /** Null when the text (or the default) is not a valid id. */
    public ResourceLocation getResourceLocation(String key, String defaultValue) {
        return ResourceLocation.m_135820_(getString(key, defaultValue));
    }
}
