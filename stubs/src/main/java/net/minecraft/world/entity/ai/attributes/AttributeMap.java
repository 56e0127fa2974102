// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One entity's attribute instances, made from its type's supplier. An attribute the supplier does
 * not name is made on first use at its default (as Forge/Iron's Spells give every living entity
 * their attributes).
 */
public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
        for (Attribute attribute : supplier.getBaseValues().keySet()) {
            instances.put(attribute, supplier.createInstance(attribute));
        }
    }

    public AttributeInstance getInstance(Attribute attribute) {
        return instances.computeIfAbsent(attribute, supplier::createInstance);
    }

    public boolean hasAttribute(Attribute attribute) {
        return instances.containsKey(attribute);
    }

    public double getValue(Attribute attribute) {
        return getInstance(attribute).getValue();
    }

    public double getBaseValue(Attribute attribute) {
        return getInstance(attribute).getBaseValue();
    }
}
