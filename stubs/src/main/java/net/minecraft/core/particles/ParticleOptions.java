// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
