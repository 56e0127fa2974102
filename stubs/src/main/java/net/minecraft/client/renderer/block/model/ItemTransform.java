// Stand-in for Minecraft's net.minecraft.client.renderer.block.model.ItemTransform: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.renderer.block.model;

import org.joml.Vector3f;

/** One display transform of an item model: rotation in degrees, translation in blocks, scale. */
public class ItemTransform {
    // NO_TRANSFORM
    public static final ItemTransform f_111754_ = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1.0F, 1.0F, 1.0F));

    // rotation
    public final Vector3f f_111755_;
    // translation
    public final Vector3f f_111756_;
    // scale
    public final Vector3f f_111757_;

    public ItemTransform(Vector3f rotation, Vector3f translation, Vector3f scale) {
        this.f_111755_ = new Vector3f(rotation);
        this.f_111756_ = new Vector3f(translation);
        this.f_111757_ = new Vector3f(scale);
    }

    @Override
    public String toString() {
        return "rotation" + vec(f_111755_) + " translation" + vec(f_111756_) + " scale" + vec(f_111757_);
    }

    private static String vec(Vector3f v) {
        return "(" + v.x() + ", " + v.y() + ", " + v.z() + ")";
    }
}
