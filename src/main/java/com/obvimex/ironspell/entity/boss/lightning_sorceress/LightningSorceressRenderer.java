/*
 * Renders the lightning sorceress with the library's spell-casting mob renderer, giving each
 * renderer instance its own LightningSorceressModel, whose texture is fixed.
 */
package com.obvimex.ironspell.entity.boss.lightning_sorceress;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class LightningSorceressRenderer extends AbstractSpellCastingMobRenderer {
    
    public LightningSorceressRenderer(EntityRendererProvider.Context context) {
        super(context, new LightningSorceressModel());
    }
}
