// Stand-in for Minecraft's net.minecraft.world.InteractionHand: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
