// Stand-in for Minecraft's net.minecraft.world.item.Rarity: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.item;

/**
 * No text colour here, unlike Minecraft.
 */
public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
