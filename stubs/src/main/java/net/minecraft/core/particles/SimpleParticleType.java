// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/** A particle type with no options; it knows its id. */
public class SimpleParticleType implements ParticleOptions {
    /**
     * The host type keeps no id of its own; its registry supplies it.
     */
    private final ResourceLocation id;

    public SimpleParticleType(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
