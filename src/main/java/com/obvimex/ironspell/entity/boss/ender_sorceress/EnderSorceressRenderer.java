/*
 * Builds the shared spell-casting mob renderer around a new EnderSorceressModel, so rendering uses
 * that model's fixed texture.
 */
package com.obvimex.ironspell.entity.boss.ender_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class EnderSorceressRenderer extends AbstractSpellCastingMobRenderer {

    public EnderSorceressRenderer(EntityRendererProvider.Context context) {
        super(context, new EnderSorceressModel());
    }
}
