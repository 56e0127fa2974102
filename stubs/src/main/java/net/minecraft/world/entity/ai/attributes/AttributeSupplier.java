// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Base values by attribute for one entity type. */
public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    private AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = Collections.unmodifiableMap(new LinkedHashMap<>(baseValues));
    }

    public boolean hasAttribute(Attribute attribute) {
        return baseValues.containsKey(attribute);
    }

    /** The type's base value, or the attribute's default when the type does not name it. */
    public double getBaseValue(Attribute attribute) {
        // An attribute the type does not name gives its default here, unlike Minecraft, which
        // throws.
        Double value = baseValues.get(attribute);
        return value != null ? value : attribute.getDefaultValue();
    }

    public Map<Attribute, Double> getBaseValues() {
        return baseValues;
    }

    public AttributeInstance createInstance(Attribute attribute) {
        return new AttributeInstance(attribute, getBaseValue(attribute));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

        /** add(attribute, base value); a later add of the same attribute replaces the value. */
        public Builder m_22268_(Attribute attribute, double value) {
            baseValues.put(attribute, value);
            return this;
        }

        /** build */
        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(baseValues);
        }
    }
}
