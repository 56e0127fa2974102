// Stand-in for Minecraft's net.minecraft.core.Registry: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.core;

/** Only a type here: registry keys name it; the entries live in Forge's registries. */
public interface Registry<T> {
}
