// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level.material;

/** The fluid in a block space: none, or a source (the only kind of liquid block here). */
public class FluidState {
    public static final FluidState EMPTY = new FluidState(false);
    public static final FluidState SOURCE = new FluidState(true);

    private final boolean source;

    private FluidState(boolean source) {
        this.source = source;
    }

    public boolean isEmpty() {
        return !source;
    }

    /** isSource */
    public boolean m_76170_() {
        return source;
    }
}
