// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity;

/** Hands first, then armour from the feet up, in the host's order. */
public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
