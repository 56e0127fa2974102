// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
