// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    /** The base value, kept in range. */
    public double getValue() {
        // Modifiers are ignored here, unlike Minecraft.
        return attribute.sanitizeValue(baseValue);
    }
}
