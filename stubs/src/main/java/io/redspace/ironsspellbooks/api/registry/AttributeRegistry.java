// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.api.registry.AttributeRegistry: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.api.registry;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

/**
 * The Iron's Spells attributes the mod names, each with description id
 * {@code attribute.irons_spellbooks.<name>}. Powers, resists and reductions are multipliers
 * defaulting to 1; max mana defaults to 100.
 */
public class AttributeRegistry {
    public static final Supplier<Attribute> SPELL_POWER = attribute("spell_power", 1.0, 0, 100);
    public static final Supplier<Attribute> SPELL_RESIST = attribute("spell_resist", 1.0, 0, 100);
    public static final Supplier<Attribute> COOLDOWN_REDUCTION = attribute("cooldown_reduction", 1.0, 0, 100);
    public static final Supplier<Attribute> CAST_TIME_REDUCTION = attribute("cast_time_reduction", 1.0, 0, 100);
    public static final Supplier<Attribute> MAX_MANA = attribute("max_mana", 100.0, 0, 1000000);
    public static final Supplier<Attribute> SUMMON_DAMAGE = attribute("summon_damage", 1.0, 0, 100);
    public static final Supplier<Attribute> FIRE_SPELL_POWER = attribute("fire_spell_power", 1.0, 0, 100);
    public static final Supplier<Attribute> ICE_SPELL_POWER = attribute("ice_spell_power", 1.0, 0, 100);
    public static final Supplier<Attribute> LIGHTNING_SPELL_POWER = attribute("lightning_spell_power", 1.0, 0, 100);
    public static final Supplier<Attribute> HOLY_SPELL_POWER = attribute("holy_spell_power", 1.0, 0, 100);
    public static final Supplier<Attribute> ENDER_SPELL_POWER = attribute("ender_spell_power", 1.0, 0, 100);
    public static final Supplier<Attribute> BLOOD_SPELL_POWER = attribute("blood_spell_power", 1.0, 0, 100);
    public static final Supplier<Attribute> EVOCATION_SPELL_POWER = attribute("evocation_spell_power", 1.0, 0, 100);
    public static final Supplier<Attribute> NATURE_SPELL_POWER = attribute("nature_spell_power", 1.0, 0, 100);
    public static final Supplier<Attribute> ELDRITCH_SPELL_POWER = attribute("eldritch_spell_power", 1.0, 0, 100);
    public static final Supplier<Attribute> FIRE_MAGIC_RESIST = attribute("fire_magic_resist", 1.0, 0, 100);
    public static final Supplier<Attribute> ICE_MAGIC_RESIST = attribute("ice_magic_resist", 1.0, 0, 100);
    public static final Supplier<Attribute> LIGHTNING_MAGIC_RESIST = attribute("lightning_magic_resist", 1.0, 0, 100);
    public static final Supplier<Attribute> HOLY_MAGIC_RESIST = attribute("holy_magic_resist", 1.0, 0, 100);
    public static final Supplier<Attribute> ENDER_MAGIC_RESIST = attribute("ender_magic_resist", 1.0, 0, 100);
    public static final Supplier<Attribute> BLOOD_MAGIC_RESIST = attribute("blood_magic_resist", 1.0, 0, 100);
    public static final Supplier<Attribute> EVOCATION_MAGIC_RESIST = attribute("evocation_magic_resist", 1.0, 0, 100);
    public static final Supplier<Attribute> NATURE_MAGIC_RESIST = attribute("nature_magic_resist", 1.0, 0, 100);
    public static final Supplier<Attribute> ELDRITCH_MAGIC_RESIST = attribute("eldritch_magic_resist", 1.0, 0, 100);

    /**
     * Each supplier hands back an attribute made when the class loads, usable at once. In Iron's
     * Spells these are RegistryObjects from a DeferredRegister, whose get() fails until
     * registration has run.
     */
    private static Supplier<Attribute> attribute(String name, double defaultValue, double min, double max) {
        Attribute attribute = new RangedAttribute("attribute.irons_spellbooks." + name, defaultValue, min, max);
        return () -> attribute;
    }
}
