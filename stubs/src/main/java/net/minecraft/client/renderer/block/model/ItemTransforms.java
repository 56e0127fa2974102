// Stand-in for Minecraft's net.minecraft.client.renderer.block.model.ItemTransforms: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.renderer.block.model;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.ItemDisplayContext;

/** The display transforms of an item model by display context; a context it lacks has none. */
public class ItemTransforms {
    // NO_TRANSFORMS
    public static final ItemTransforms f_111786_ = new ItemTransforms(new EnumMap<>(ItemDisplayContext.class));

    private final Map<ItemDisplayContext, ItemTransform> transforms;

    public ItemTransforms(Map<ItemDisplayContext, ItemTransform> transforms) {
        this.transforms = new EnumMap<>(ItemDisplayContext.class);
        this.transforms.putAll(transforms);
    }

    // getTransform
    public ItemTransform m_269404_(ItemDisplayContext displayContext) {
        return transforms.getOrDefault(displayContext, ItemTransform.f_111754_);
    }
}
