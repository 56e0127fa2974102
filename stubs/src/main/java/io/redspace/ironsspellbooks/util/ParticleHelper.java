// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.util.ParticleHelper: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.util;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;

/** Particle kinds Iron's Spells offers. */
public class ParticleHelper {
    public static final ParticleOptions BLOOD = new SimpleParticleType(new ResourceLocation("irons_spellbooks", "blood"));
}
