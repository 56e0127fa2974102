/*
 * Returns one fixed texture, under the icy_iron_spell namespace, for every entity passed in,
 * without reading the entity argument.
 */
package com.obvimex.ironspell.entity.boss.evocation_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobModel;

import net.minecraft.resources.ResourceLocation;

public class EvocationSorceressModel extends AbstractSpellCastingMobModel {
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("icy_iron_spell", "textures/entity/evocation_sorceress/evocation_sorceress.png");

    @Override
    public ResourceLocation getTextureResource(AbstractSpellCastingMob entity) {
        return TEXTURE;
    }
}
