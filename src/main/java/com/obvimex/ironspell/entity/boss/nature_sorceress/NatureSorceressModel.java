/*
 * Supplies the nature sorceress texture to the shared spell-casting mob model.
 */
package com.obvimex.ironspell.entity.boss.nature_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobModel;

import net.minecraft.resources.ResourceLocation;

/**
 * 自然巫女模型
 */
public class NatureSorceressModel extends AbstractSpellCastingMobModel {
    public static final ResourceLocation TEXTURE = new ResourceLocation("icy_iron_spell", "textures/entity/nature_sorceress/nature_sorceress.png");

    @Override
    public ResourceLocation getTextureResource(AbstractSpellCastingMob object) {
        // Every entity passed in gets the same texture, because the argument is never inspected.
        return TEXTURE;
    }
}
