/*
 * Renders the nature sorceress through the shared spell-casting mob renderer, using
 * NatureSorceressModel.
 */
package com.obvimex.ironspell.entity.boss.nature_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * 自然巫女渲染器
 */
public class NatureSorceressRenderer extends AbstractSpellCastingMobRenderer {
    public NatureSorceressRenderer(EntityRendererProvider.Context context) {
        // A new model instance is built for each renderer constructed.
        super(context, new NatureSorceressModel());
    }
}
