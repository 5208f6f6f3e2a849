package com.example.myspellsaddon.spellmaker;

/**
 * One authorable parameter of a template: the key its value is stored under in
 * {@link ParamValues}, the kind of value (which picker the spell maker shows), its default written
 * as text, and the label shown beside it.
 */
public record ParamDef(String key, Type type, String defaultValue, String label) {

    public enum Type { ITEM, PARTICLE, SCHOOL, FLOAT, INT, BOOL, MOB_EFFECT, ENTITY, SPELL }

    public static ParamDef itemParam(String key, String defaultItem, String label) {
        return new ParamDef(key, Type.ITEM, defaultItem, label);
    }

    public static ParamDef particleParam(String key, String defaultParticle, String label) {
        return new ParamDef(key, Type.PARTICLE, defaultParticle, label);
    }

    public static ParamDef schoolParam(String key, String defaultSchool, String label) {
        return new ParamDef(key, Type.SCHOOL, defaultSchool, label);
    }

    public static ParamDef floatParam(String key, float defaultValue, String label) {
        return new ParamDef(key, Type.FLOAT, Float.toString(defaultValue), label);
    }

    public static ParamDef intParam(String key, int defaultValue, String label) {
        return new ParamDef(key, Type.INT, Integer.toString(defaultValue), label);
    }

    public static ParamDef boolParam(String key, boolean defaultValue, String label) {
        return new ParamDef(key, Type.BOOL, Boolean.toString(defaultValue), label);
    }

    public static ParamDef mobEffectParam(String key, String defaultEffect, String label) {
        return new ParamDef(key, Type.MOB_EFFECT, defaultEffect, label);
    }

    public static ParamDef entityParam(String key, String defaultEntity, String label) {
        return new ParamDef(key, Type.ENTITY, defaultEntity, label);
    }

    public static ParamDef spellParam(String key, String defaultSpell, String label) {
        return new ParamDef(key, Type.SPELL, defaultSpell, label);
    }
}
