// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.api.spells.CastSource: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.api.spells;

/** Where a cast comes from. */
public enum CastSource {
    MOB,
    SWORD
}
