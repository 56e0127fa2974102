// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobRenderer: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Renders a spell-casting mob with its model; here it only reports the texture the model gives. */
public abstract class AbstractSpellCastingMobRenderer extends EntityRenderer<AbstractSpellCastingMob> {
    private final AbstractSpellCastingMobModel model;

    public AbstractSpellCastingMobRenderer(EntityRendererProvider.Context context, AbstractSpellCastingMobModel model) {
        super(context);
        this.model = model;
    }

    @Override
    public ResourceLocation getTextureLocation(AbstractSpellCastingMob entity) {
        return model.getTextureResource(entity);
    }
}
