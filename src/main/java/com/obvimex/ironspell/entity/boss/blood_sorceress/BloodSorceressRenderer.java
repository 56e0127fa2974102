/*
 * Renders the boss with the shared spell-casting mob renderer, building a fresh
 * BloodSorceressModel for each renderer.
 */
package com.obvimex.ironspell.entity.boss.blood_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class BloodSorceressRenderer extends AbstractSpellCastingMobRenderer {

    public BloodSorceressRenderer(EntityRendererProvider.Context context) {
        super(context, new BloodSorceressModel());
    }
}
