/*
 * Renders the holy sorceress with the library's spell-casting mob renderer, giving each renderer
 * instance its own HolySorceressModel.
 */
package com.obvimex.ironspell.entity.boss.holy_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class HolySorceressRenderer extends AbstractSpellCastingMobRenderer {
    public HolySorceressRenderer(EntityRendererProvider.Context context) {
        super(context, new HolySorceressModel());
    }
}
