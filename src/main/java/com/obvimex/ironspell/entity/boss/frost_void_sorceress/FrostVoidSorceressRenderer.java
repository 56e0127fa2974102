/*
 * Renders the frost void sorceress with the library's spell-casting mob renderer, giving each
 * renderer instance its own FrostVoidSorceressModel.
 */
package com.obvimex.ironspell.entity.boss.frost_void_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class FrostVoidSorceressRenderer extends AbstractSpellCastingMobRenderer {
    public FrostVoidSorceressRenderer(EntityRendererProvider.Context context) {
        super(context, new FrostVoidSorceressModel());
    }
}
