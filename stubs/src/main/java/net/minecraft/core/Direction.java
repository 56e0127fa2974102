// Stand-in for Minecraft's net.minecraft.core.Direction: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
