// Stand-in for Minecraft's net.minecraft.world.item.Items: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** The host's items that the mod names, plus a flower and a sword to give as input; each registered as minecraft:<name>. */
public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    /** WHITE_BANNER (the evocation sorceress's offering) */
    public static final Item f_42660_ = register("white_banner", new Item(new Item.Properties().m_41487_(16)));
    /** LIGHTNING_ROD (the lightning sorceress's offering) */
    public static final Item f_151041_ = register("lightning_rod", new Item(new Item.Properties()));
    /** LIGHT_BLUE_BED (the frost void sorceress's offering) */
    public static final Item f_42506_ = register("light_blue_bed", new Item(new Item.Properties().m_41487_(1)));
    /** LEATHER_HELMET */
    public static final Item f_42407_ = register("leather_helmet", new Item(new Item.Properties().m_41487_(1)));
    /** LEATHER_CHESTPLATE */
    public static final Item f_42408_ = register("leather_chestplate", new Item(new Item.Properties().m_41487_(1)));
    /** LEATHER_LEGGINGS */
    public static final Item f_42462_ = register("leather_leggings", new Item(new Item.Properties().m_41487_(1)));
    /** LEATHER_BOOTS */
    public static final Item f_42463_ = register("leather_boots", new Item(new Item.Properties().m_41487_(1)));
    /** DRAGON_EGG */
    public static final Item f_42104_ = register("dragon_egg", new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
    /** A flower: a block item of a flower block (the nature sorceress's offering). */
    public static final Item DANDELION = register("dandelion", new BlockItem(Blocks.DANDELION, new Item.Properties()));
    /** A sword, in the swords item tag. */
    public static final Item IRON_SWORD = register("iron_sword", new Item(new Item.Properties().m_41487_(1)), ItemTags.f_271388_);

    @SafeVarargs
    private static Item register(String name, Item item, TagKey<Item>... tags) {
        for (TagKey<Item> tag : tags) {
            item.tags.add(tag);
        }
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
