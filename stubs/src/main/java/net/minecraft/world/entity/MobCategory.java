// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, MISC
}
