/*
 * Registers eight sorceress entity types under the "icy_iron_spell" namespace through one Forge
 * DeferredRegister. Each entry hands Forge a lambda that builds its EntityType from the entity's
 * constructor reference, a MobCategory and the same pair of float arguments. Nothing is built
 * until Forge fires registration for the entity-type registry. ENTITY_TYPES must be registered
 * with a mod event bus before any RegistryObject here resolves.
 */
package com.obvimex.ironspell.entity;

import com.obvimex.ironspell.entity.boss.blood_sorceress.BloodSorceressEntity;
import com.obvimex.ironspell.entity.boss.ender_sorceress.EnderSorceressEntity;
import com.obvimex.ironspell.entity.boss.evocation_sorceress.EvocationSorceressEntity;
import com.obvimex.ironspell.entity.boss.fire_sorceress.FireSorceressEntity;
import com.obvimex.ironspell.entity.boss.frost_void_sorceress.FrostVoidSorceressEntity;
import com.obvimex.ironspell.entity.boss.holy_sorceress.HolySorceressEntity;
import com.obvimex.ironspell.entity.boss.lightning_sorceress.LightningSorceressEntity;
import com.obvimex.ironspell.entity.boss.nature_sorceress.NatureSorceressEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * The namespace combines with each register() name to form the registry id, for example
     * icy_iron_spell:fire_sorceress. Calling get() on a RegistryObject below before registration
     * has run throws.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "icy_iron_spell");

    /**
     * Fire sorceress is the only entry whose builder chain has the extra no-argument m_20719_()
     * call. In every entry, the string passed to m_20712_ is identical to the register name.
     */
    public static final RegistryObject<EntityType<FireSorceressEntity>> FIRE_SORCERESS =
            ENTITY_TYPES.register("fire_sorceress",
                    () -> EntityType.Builder.m_20704_(FireSorceressEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 1.95F)
                            .m_20719_()
                            .m_20712_("fire_sorceress"));

    /**
     * This entry and the ones after it share one shape: the constructor reference, a category, the
     * 0.8F and 1.95F arguments, and a closing m_20712_. Only the holy sorceress departs from it,
     * in its category.
     */
    public static final RegistryObject<EntityType<NatureSorceressEntity>> NATURE_SORCERESS =
            ENTITY_TYPES.register("nature_sorceress",
                    () -> EntityType.Builder.m_20704_(NatureSorceressEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 1.95F)
                            .m_20712_("nature_sorceress"));

    public static final RegistryObject<EntityType<LightningSorceressEntity>> LIGHTNING_SORCERESS =
            ENTITY_TYPES.register("lightning_sorceress",
                    () -> EntityType.Builder.m_20704_(LightningSorceressEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 1.95F)
                            .m_20712_("lightning_sorceress"));

    public static final RegistryObject<EntityType<EnderSorceressEntity>> ENDER_SORCERESS =
            ENTITY_TYPES.register("ender_sorceress",
                    () -> EntityType.Builder.m_20704_(EnderSorceressEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 1.95F)
                            .m_20712_("ender_sorceress"));

    public static final RegistryObject<EntityType<BloodSorceressEntity>> BLOOD_SORCERESS =
            ENTITY_TYPES.register("blood_sorceress",
                    () -> EntityType.Builder.m_20704_(BloodSorceressEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 1.95F)
                            .m_20712_("blood_sorceress"));

    /**
     * Holy sorceress is the only type placed in MobCategory.CREATURE rather than MONSTER. That
     * puts it under the creature category's spawn limits instead of the monster ones.
     */
    public static final RegistryObject<EntityType<HolySorceressEntity>> HOLY_SORCERESS =
            ENTITY_TYPES.register("holy_sorceress",
                    () -> EntityType.Builder.m_20704_(HolySorceressEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.8F, 1.95F)
                            .m_20712_("holy_sorceress"));

    public static final RegistryObject<EntityType<EvocationSorceressEntity>> EVOCATION_SORCERESS =
            ENTITY_TYPES.register("evocation_sorceress",
                    () -> EntityType.Builder.m_20704_(EvocationSorceressEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 1.95F)
                            .m_20712_("evocation_sorceress"));

    public static final RegistryObject<EntityType<FrostVoidSorceressEntity>> FROST_VOID_SORCERESS =
            ENTITY_TYPES.register("frost_void_sorceress",
                    () -> EntityType.Builder.m_20704_(FrostVoidSorceressEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 1.95F)
                            .m_20712_("frost_void_sorceress"));
}
