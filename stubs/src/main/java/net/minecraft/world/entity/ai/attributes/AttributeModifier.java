// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
    /** ADDITION adds to the base; MULTIPLY_BASE adds amount * base; MULTIPLY_TOTAL multiplies by 1 + amount. */
    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL
    }
}
