// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.capabilities.magic.MagicManager: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.capabilities.magic;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class MagicManager {
    /**
     * Adds {@code count} particles around (x, y, z), each offset by up to ± the deltas and moving
     * with the given speed in a random direction.
     */
    public static void spawnParticles(Level level, ParticleOptions particle, double x, double y, double z, int count,
                                      double deltaX, double deltaY, double deltaZ, double speed, boolean force) {
        for (int i = 0; i < count; i++) {
            double ox = (level.f_46441_.m_188500_() * 2 - 1) * deltaX;
            double oy = (level.f_46441_.m_188500_() * 2 - 1) * deltaY;
            double oz = (level.f_46441_.m_188500_() * 2 - 1) * deltaZ;
            double vx = (level.f_46441_.m_188500_() * 2 - 1) * speed;
            double vy = (level.f_46441_.m_188500_() * 2 - 1) * speed;
            double vz = (level.f_46441_.m_188500_() * 2 - 1) * speed;
            level.m_7106_(particle, x + ox, y + oy, z + oz, vx, vy, vz);
        }
    }
}
