// Stand-in for Minecraft's net.minecraft.world.level.ItemLike: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    /** asItem */
    Item m_5456_();
}
