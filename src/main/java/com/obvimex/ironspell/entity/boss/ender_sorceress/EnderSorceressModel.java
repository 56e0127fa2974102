/*
 * Gives the shared spell-casting mob model one fixed texture under the icy_iron_spell namespace,
 * returned for every entity regardless of its state.
 */
package com.obvimex.ironspell.entity.boss.ender_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobModel;

import net.minecraft.resources.ResourceLocation;

public class EnderSorceressModel extends AbstractSpellCastingMobModel {

    public static final ResourceLocation TEXTURE = new ResourceLocation(
            "icy_iron_spell", "textures/entity/ender_sorceress/ender_sorceress.png");

    @Override
    public ResourceLocation getTextureResource(AbstractSpellCastingMob object) {
        return TEXTURE;
    }
}
