// Stand-in for Minecraft's net.minecraft.world.InteractionResult: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

}
