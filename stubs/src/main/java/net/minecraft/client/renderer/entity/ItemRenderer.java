// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.ItemModelShaper;
import net.minecraft.client.resources.model.ModelManager;

public class ItemRenderer {
    private final ItemModelShaper itemModelShaper;

    public ItemRenderer(ModelManager modelManager) {
        this.itemModelShaper = new ItemModelShaper(modelManager);
    }

    // getItemModelShaper
    public ItemModelShaper m_115103_() {
        return itemModelShaper;
    }
}
