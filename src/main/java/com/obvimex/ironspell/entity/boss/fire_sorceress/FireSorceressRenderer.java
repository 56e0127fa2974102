/*
 * Renders the fire sorceress through the library's spell-casting mob renderer, built with a new
 * FireSorceressModel.
 */
package com.obvimex.ironspell.entity.boss.fire_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class FireSorceressRenderer extends AbstractSpellCastingMobRenderer {
    public FireSorceressRenderer(EntityRendererProvider.Context context) {
        super(context, new FireSorceressModel());
    }
}
