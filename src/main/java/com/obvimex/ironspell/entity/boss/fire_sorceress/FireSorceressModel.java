/*
 * Supplies the model used by FireSorceressRenderer and binds one fixed texture under the
 * icy_iron_spell namespace.
 */
package com.obvimex.ironspell.entity.boss.fire_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobModel;

import net.minecraft.resources.ResourceLocation;

public class FireSorceressModel extends AbstractSpellCastingMobModel {
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("icy_iron_spell", "textures/entity/fire_sorceress/fire_sorceress.png");

    @Override
    public ResourceLocation getTextureResource(AbstractSpellCastingMob object) {
        // The same texture is returned for every entity, whatever its state.
        return TEXTURE;
    }
}
