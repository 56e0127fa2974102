/*
 * Builds the shared spell-casting mob renderer around a new EvocationSorceressModel, which
 * supplies the texture.
 */
package com.obvimex.ironspell.entity.boss.evocation_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class EvocationSorceressRenderer extends AbstractSpellCastingMobRenderer {
    public EvocationSorceressRenderer(EntityRendererProvider.Context context) {
        super(context, new EvocationSorceressModel());
    }
}
