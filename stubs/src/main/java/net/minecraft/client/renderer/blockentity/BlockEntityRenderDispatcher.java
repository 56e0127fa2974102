// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
