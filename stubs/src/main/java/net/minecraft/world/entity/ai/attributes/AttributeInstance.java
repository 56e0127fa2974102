// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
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

    public List<AttributeModifier> getModifiers() {
        return new ArrayList<>(modifiers.values());
    }

    /** base + additions, times (1 + sum of MULTIPLY_BASE), times each (1 + MULTIPLY_TOTAL), kept in range. */
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.ADDITION) {
                value += m.getAmount();
            }
        }
        double result = value;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) {
                result += value * m.getAmount();
            }
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                result *= 1.0 + m.getAmount();
            }
        }
        return attribute.sanitizeValue(result);
    }
}
