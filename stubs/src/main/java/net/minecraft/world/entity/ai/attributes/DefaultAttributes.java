// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** The attribute supplier of each living entity type (Forge's EntityAttributeCreationEvent fills it). */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static final AttributeSupplier DEFAULTS = AttributeSupplier.builder().m_22265_();

    /** The type's supplier; a type nobody registered gets every attribute at its default. */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        // An unregistered type gets an empty supplier here, unlike Minecraft, which returns null.
        return SUPPLIERS.getOrDefault(type, DEFAULTS);
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
