// Stand-in for Minecraft's net.minecraft.client.resources.model.BakedModel: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.ItemTransforms;

/** Only the display transforms of a model are kept here; no quads are baked. */
public interface BakedModel {
    // getTransforms
    ItemTransforms m_7442_();
}
