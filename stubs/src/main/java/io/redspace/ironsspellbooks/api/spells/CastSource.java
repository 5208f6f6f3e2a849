// Stand-in for Iron's Spells 'n Spellbooks' CastSource (not served by any registry): where a cast
// comes from.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    SPELLBOOK, SCROLL, SWORD, MOB, COMMAND, NONE
}
