// Stand-in for Minecraft's net.minecraft.world.Difficulty: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
