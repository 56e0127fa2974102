// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
