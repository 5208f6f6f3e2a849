package com.example.myspellsaddon.spellmaker;

/** The group a template is listed under in the spell maker. */
public enum TemplateCategory {
    ATTACK, MOVEMENT, MELEE, UTILITY, UNIQUE, GEOMETRY, SIGNATURE, GROUND_EFFECTS
}
