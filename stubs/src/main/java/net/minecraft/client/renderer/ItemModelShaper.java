// Stand-in for Minecraft's net.minecraft.client.renderer.ItemModelShaper: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.ModelManager;

public class ItemModelShaper {
    private final ModelManager modelManager;

    public ItemModelShaper(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    // getModelManager
    public ModelManager m_109393_() {
        return modelManager;
    }
}
