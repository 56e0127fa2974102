// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.capabilities.magic.MagicManager: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.capabilities.magic;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class MagicManager {
    /** Particles are not drawn here (as Level.m_7106_). */
    public static void spawnParticles(Level level, ParticleOptions particle, double x, double y, double z, int count,
                                      double deltaX, double deltaY, double deltaZ, double speed, boolean force) {
    }
}
