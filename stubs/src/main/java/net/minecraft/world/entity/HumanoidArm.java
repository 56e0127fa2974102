// Stand-in for Minecraft's net.minecraft.world.entity.HumanoidArm: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
