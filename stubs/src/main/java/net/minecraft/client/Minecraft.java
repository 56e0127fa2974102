// Stand-in for Minecraft's net.minecraft.client.Minecraft: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.level.Level;

/** The client side of the stand-in: the level it shows and the renderer parts; nothing is drawn. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    // level: the one level of the stand-in, set by the start; null before a world exists
    public Level f_91073_;

    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ItemRenderer itemRenderer = new ItemRenderer(new ModelManager());

    private Minecraft() {
    }

    // getInstance
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    // getBlockEntityRenderDispatcher
    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    // getItemRenderer
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    // getEntityModels
    public EntityModelSet m_167973_() {
        return entityModels;
    }
}
