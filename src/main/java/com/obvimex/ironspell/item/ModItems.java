/*
 * Declares every item of the icy_iron_spell namespace in one DeferredRegister: eight spawn eggs,
 * two lances and eight grimoires. Each entry is a supplier, so no item object exists until
 * register hands ITEMS to an event bus and the registry event runs them. ModTabs reads these
 * holders to fill its creative tab.
 */
package com.obvimex.ironspell.item;

import com.obvimex.ironspell.entity.ModEntities;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * Every name below is registered under this namespace; for example, fire_grimoire becomes
     * icy_iron_spell:fire_grimoire.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "icy_iron_spell");

    /**
     * Each egg pairs an entity holder from ModEntities with two hex color ints for
     * ForgeSpawnEggItem, while CustomSpawnEggItem's m_43211_ override returns -1 regardless of
     * them.
     */
    public static final RegistryObject<CustomSpawnEggItem> FIRE_SORCERESS_SPAWN_EGG = ITEMS.register(
            "fire_sorceress_spawn_egg",
            () -> new CustomSpawnEggItem(ModEntities.FIRE_SORCERESS, 0xFF4500, 0x2E0000, new Item.Properties())
    );

    public static final RegistryObject<CustomSpawnEggItem> NATURE_SORCERESS_SPAWN_EGG = ITEMS.register(
            "nature_sorceress_spawn_egg",
            () -> new CustomSpawnEggItem(ModEntities.NATURE_SORCERESS, 0x228B22, 0x8B4513, new Item.Properties())
    );

    public static final RegistryObject<CustomSpawnEggItem> LIGHTNING_SORCERESS_SPAWN_EGG = ITEMS.register(
            "lightning_sorceress_spawn_egg",
            () -> new CustomSpawnEggItem(ModEntities.LIGHTNING_SORCERESS, 0xFFFF00, 0x4169E1, new Item.Properties())
    );

    public static final RegistryObject<CustomSpawnEggItem> ENDER_SORCERESS_SPAWN_EGG = ITEMS.register(
            "ender_sorceress_spawn_egg",
            () -> new CustomSpawnEggItem(ModEntities.ENDER_SORCERESS, 0x2D1B4E, 0x000000, new Item.Properties())
    );

    public static final RegistryObject<CustomSpawnEggItem> BLOOD_SORCERESS_SPAWN_EGG = ITEMS.register(
            "blood_sorceress_spawn_egg",
            () -> new CustomSpawnEggItem(ModEntities.BLOOD_SORCERESS, 0x8B0000, 0x3D0000, new Item.Properties())
    );

    public static final RegistryObject<CustomSpawnEggItem> HOLY_SORCERESS_SPAWN_EGG = ITEMS.register(
            "holy_sorceress_spawn_egg",
            () -> new CustomSpawnEggItem(ModEntities.HOLY_SORCERESS, 0xFFD700, 0xFFFFFF, new Item.Properties())
    );

    public static final RegistryObject<CustomSpawnEggItem> EVOCATION_SORCERESS_SPAWN_EGG = ITEMS.register(
            "evocation_sorceress_spawn_egg",
            () -> new CustomSpawnEggItem(ModEntities.EVOCATION_SORCERESS, 0x808080, 0x4B0082, new Item.Properties())
    );

    public static final RegistryObject<CustomSpawnEggItem> FROST_VOID_SORCERESS_SPAWN_EGG = ITEMS.register(
            "frost_void_sorceress_spawn_egg",
            () -> new CustomSpawnEggItem(ModEntities.FROST_VOID_SORCERESS, 0x00CED1, 0x191970, new Item.Properties())
    );

    // Weapons
    public static final RegistryObject<InfernoFlameLanceItem> INFERNO_FLAME_LANCE = ITEMS.register("inferno_flame_lance",
            () -> new InfernoFlameLanceItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_())
    );

    /**
     * Uses the same m_41487_(1), m_41497_(Rarity.EPIC), m_41486_() chain as the inferno lance and
     * grimoireProperties.
     */
    public static final RegistryObject<ThunderLanceItem> THUNDER_LANCE = ITEMS.register("thunder_lance",
            () -> new ThunderLanceItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_())
    );


    // Grimoires
    private static final double MAX_MANA_BONUS = 400;

    /**
     * Builds a new Properties object on each call, so each grimoire supplier gets its own
     * instance.
     */
    private static Item.Properties grimoireProperties() {
        return new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_();
    }

    /**
     * One container object is shared by all eight grimoires. It adds MAX_MANA_BONUS to MAX_MANA
     * with ADDITION, so a value of 100 would become 500 under this modifier alone. It is declared
     * before the grimoire fields, and the suppliers read it only when run, so it is already set by
     * then.
     */
    private static final AttributeContainer MANA_CONTAINER =
            new AttributeContainer(AttributeRegistry.MAX_MANA, MAX_MANA_BONUS, AttributeModifier.Operation.ADDITION);

    /**
     * Every grimoire has 15 spell slots and a MULTIPLY_BASE modifier of 0.4 on its school's power.
     * That adds 0.4 times the base value, so a base of 1.0 gives 1.4.
     */
    public static final RegistryObject<GrimoireItem> FIRE_GRIMOIRE = ITEMS.register("fire_grimoire",
            () -> new GrimoireItem(15, grimoireProperties())
                    .withSpellbookAttributes(
                            new AttributeContainer(AttributeRegistry.FIRE_SPELL_POWER, 0.4, AttributeModifier.Operation.MULTIPLY_BASE),
                            MANA_CONTAINER
                    )
    );

    public static final RegistryObject<GrimoireItem> NATURE_GRIMOIRE = ITEMS.register("nature_grimoire",
            () -> new GrimoireItem(15, grimoireProperties())
                    .withSpellbookAttributes(
                            new AttributeContainer(AttributeRegistry.NATURE_SPELL_POWER, 0.4, AttributeModifier.Operation.MULTIPLY_BASE),
                            MANA_CONTAINER
                    )
    );

    public static final RegistryObject<GrimoireItem> LIGHTNING_GRIMOIRE = ITEMS.register("lightning_grimoire",
            () -> new GrimoireItem(15, grimoireProperties())
                    .withSpellbookAttributes(
                            new AttributeContainer(AttributeRegistry.LIGHTNING_SPELL_POWER, 0.4, AttributeModifier.Operation.MULTIPLY_BASE),
                            MANA_CONTAINER
                    )
    );

    public static final RegistryObject<GrimoireItem> ENDER_GRIMOIRE = ITEMS.register("ender_grimoire",
            () -> new GrimoireItem(15, grimoireProperties())
                    .withSpellbookAttributes(
                            new AttributeContainer(AttributeRegistry.ENDER_SPELL_POWER, 0.4, AttributeModifier.Operation.MULTIPLY_BASE),
                            MANA_CONTAINER
                    )
    );

    public static final RegistryObject<GrimoireItem> BLOOD_GRIMOIRE = ITEMS.register("blood_grimoire",
            () -> new GrimoireItem(15, grimoireProperties())
                    .withSpellbookAttributes(
                            new AttributeContainer(AttributeRegistry.BLOOD_SPELL_POWER, 0.4, AttributeModifier.Operation.MULTIPLY_BASE),
                            MANA_CONTAINER
                    )
    );

    public static final RegistryObject<GrimoireItem> HOLY_GRIMOIRE = ITEMS.register("holy_grimoire",
            () -> new GrimoireItem(15, grimoireProperties())
                    .withSpellbookAttributes(
                            new AttributeContainer(AttributeRegistry.HOLY_SPELL_POWER, 0.4, AttributeModifier.Operation.MULTIPLY_BASE),
                            MANA_CONTAINER
                    )
    );

    public static final RegistryObject<GrimoireItem> EVOCATION_GRIMOIRE = ITEMS.register("evocation_grimoire",
            () -> new GrimoireItem(15, grimoireProperties())
                    .withSpellbookAttributes(
                            new AttributeContainer(AttributeRegistry.EVOCATION_SPELL_POWER, 0.4, AttributeModifier.Operation.MULTIPLY_BASE),
                            MANA_CONTAINER
                    )
    );

    /**
     * The only grimoire that boosts two schools, each by the same 0.4, on top of the shared mana
     * container.
     */
    public static final RegistryObject<GrimoireItem> FROST_VOID_GRIMOIRE = ITEMS.register("frost_void_grimoire",
            () -> new GrimoireItem(15, grimoireProperties())
                    .withSpellbookAttributes(
                            new AttributeContainer(AttributeRegistry.ICE_SPELL_POWER, 0.4, AttributeModifier.Operation.MULTIPLY_BASE),
                            new AttributeContainer(AttributeRegistry.ELDRITCH_SPELL_POWER, 0.4, AttributeModifier.Operation.MULTIPLY_BASE),
                            MANA_CONTAINER
                    )
    );

    /**
     * Must be called with an event bus before the registry events fire; otherwise none of the
     * suppliers above ever run.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
