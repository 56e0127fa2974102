/*
 * Supplies one fixed texture for the frost void sorceress: getTextureResource ignores the entity
 * it is given and always returns TEXTURE, and FrostVoidSorceressRenderer builds its renderer
 * around this model.
 */
package com.obvimex.ironspell.entity.boss.frost_void_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobModel;

import net.minecraft.resources.ResourceLocation;

public class FrostVoidSorceressModel extends AbstractSpellCastingMobModel {
    public static final ResourceLocation TEXTURE = new ResourceLocation("icy_iron_spell", "textures/entity/frost_void_sorceress/frost_void_sorceress.png");
    
    @Override
    public ResourceLocation getTextureResource(AbstractSpellCastingMob entity) {
        return TEXTURE;
    }
}
