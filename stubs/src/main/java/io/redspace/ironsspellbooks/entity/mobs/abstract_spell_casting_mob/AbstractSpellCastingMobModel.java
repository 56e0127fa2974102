// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobModel: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import net.minecraft.resources.ResourceLocation;

/** The model of a spell-casting mob; here only the texture it chooses for a mob is kept. */
public abstract class AbstractSpellCastingMobModel {
    public abstract ResourceLocation getTextureResource(AbstractSpellCastingMob entity);
}
