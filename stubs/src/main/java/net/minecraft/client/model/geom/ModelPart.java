// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.model.geom;

public final class ModelPart {
    // xRot
    public float f_104203_;
}
