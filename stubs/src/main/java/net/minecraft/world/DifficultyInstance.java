// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world;

/** The local difficulty at a place: here, the world difficulty. */
public class DifficultyInstance {
    /**
     * Base dropped; Minecraft's keeps it.
     */
    public DifficultyInstance(Difficulty base) {
    }
}
