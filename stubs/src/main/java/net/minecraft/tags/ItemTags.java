// Stand-in for Minecraft's net.minecraft.tags.ItemTags: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    /** SWORDS */
    public static final TagKey<Item> f_271388_ = TagKey.create(Registries.ITEM, new ResourceLocation("swords"));
}
