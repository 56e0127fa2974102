/*
 * Supplies the shared spell-casting mob model with one fixed texture path, returned for every
 * instance regardless of state.
 */
package com.obvimex.ironspell.entity.boss.blood_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobModel;

import net.minecraft.resources.ResourceLocation;

public class BloodSorceressModel extends AbstractSpellCastingMobModel {

    public static final ResourceLocation TEXTURE = new ResourceLocation("icy_iron_spell", "textures/entity/blood_sorceress/blood_sorceress.png");

    @Override
    public ResourceLocation getTextureResource(AbstractSpellCastingMob object) {
        return TEXTURE;
    }
}
