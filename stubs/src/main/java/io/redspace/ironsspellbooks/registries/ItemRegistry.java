// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.registries.ItemRegistry: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/** The Iron's Spells items the mod names, registered in ForgeRegistries.ITEMS as {@code irons_spellbooks:<name>}. */
public class ItemRegistry {
    public static final Supplier<Item> BLOOD_VIAL = item("blood_vial");
    public static final Supplier<Item> DIVINE_PEARL = item("divine_pearl");
    public static final Supplier<Item> DIVINE_SOULSHARD = item("divine_soulshard");
    public static final Supplier<Item> DRAGONSKIN = item("dragonskin");
    public static final Supplier<Item> FIRE_ALE = item("fire_ale");

    private static Supplier<Item> item(String name) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("irons_spellbooks", name), item);
        return () -> item;
    }
}
