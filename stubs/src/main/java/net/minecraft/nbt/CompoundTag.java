// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.nbt;

/** Named values; the mod only passes it along, nothing here fills or reads it. */
public class CompoundTag {
}
