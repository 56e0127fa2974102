// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.api.registry.SpellRegistry: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.spells.ender.StarfallSpell;

import java.util.function.Supplier;

/**
 * The spells the mod names, each a named {@link AbstractSpell} with id {@code irons_spellbooks:<name>}.
 * Columns: name, max level, mana cost at level 1, extra mana per level, cast time in ticks (0 = instant).
 */
public class SpellRegistry {
    public static final Supplier<AbstractSpell> ABYSSAL_SHROUD_SPELL = spell("abyssal_shroud", 3, 50, 10, 0);
    public static final Supplier<AbstractSpell> ACID_ORB_SPELL = spell("acid_orb", 10, 40, 5, 15);
    public static final Supplier<AbstractSpell> ACUPUNCTURE_SPELL = spell("acupuncture", 10, 20, 5, 15);
    public static final Supplier<AbstractSpell> ANGEL_WINGS_SPELL = spell("angel_wings", 10, 50, 10, 0);
    public static final Supplier<AbstractSpell> ARCANE_SHACKLE_SPELL = spell("arcane_shackle", 5, 30, 5, 20);
    public static final Supplier<AbstractSpell> ARROW_VOLLEY_SPELL = spell("arrow_volley", 10, 50, 5, 20);
    public static final Supplier<AbstractSpell> ASCENSION_SPELL = spell("ascension", 5, 50, 10, 20);
    public static final Supplier<AbstractSpell> BALL_LIGHTNING_SPELL = spell("ball_lightning", 10, 30, 5, 0);
    public static final Supplier<AbstractSpell> BLACK_HOLE_SPELL = spell("black_hole", 10, 100, 20, 40);
    public static final Supplier<AbstractSpell> BLAZE_STORM_SPELL = spell("blaze_storm", 10, 40, 5, 60);
    public static final Supplier<AbstractSpell> BLESSING_OF_LIFE_SPELL = spell("blessing_of_life", 10, 40, 5, 20);
    public static final Supplier<AbstractSpell> BLIGHT_SPELL = spell("blight", 10, 30, 5, 20);
    public static final Supplier<AbstractSpell> BLIZZARD_SPELL = spell("blizzard", 10, 30, 5, 60);
    public static final Supplier<AbstractSpell> BLOOD_NEEDLES_SPELL = spell("blood_needles", 10, 40, 5, 0);
    public static final Supplier<AbstractSpell> BLOOD_SLASH_SPELL = spell("blood_slash", 10, 30, 5, 0);
    public static final Supplier<AbstractSpell> BLOOD_STEP_SPELL = spell("blood_step", 5, 40, 10, 0);
    public static final Supplier<AbstractSpell> BURNING_DASH_SPELL = spell("burning_dash", 10, 20, 5, 15);
    public static final Supplier<AbstractSpell> CHAIN_CREEPER_SPELL = spell("chain_creeper", 10, 50, 5, 0);
    public static final Supplier<AbstractSpell> CHAIN_LIGHTNING_SPELL = spell("chain_lightning", 10, 50, 5, 0);
    public static final Supplier<AbstractSpell> CHARGE_SPELL = spell("charge", 5, 50, 10, 0);
    public static final Supplier<AbstractSpell> CLEANSE_SPELL = spell("cleanse", 5, 40, 10, 0);
    public static final Supplier<AbstractSpell> CLOUD_OF_REGENERATION_SPELL = spell("cloud_of_regeneration", 5, 40, 5, 60);
    public static final Supplier<AbstractSpell> CONE_OF_COLD_SPELL = spell("cone_of_cold", 10, 30, 5, 60);
    public static final Supplier<AbstractSpell> COUNTERSPELL_SPELL = spell("counterspell", 5, 30, 5, 0);
    public static final Supplier<AbstractSpell> DEVOUR_SPELL = spell("devour", 10, 30, 5, 0);
    public static final Supplier<AbstractSpell> DIVINE_SMITE_SPELL = spell("divine_smite", 10, 40, 5, 16);
    public static final Supplier<AbstractSpell> DRAGON_BREATH_SPELL = spell("dragon_breath", 10, 40, 5, 60);
    public static final Supplier<AbstractSpell> EARTHQUAKE_SPELL = spell("earthquake", 10, 60, 10, 20);
    public static final Supplier<AbstractSpell> ECHOING_STRIKES_SPELL = spell("echoing_strikes", 5, 50, 10, 0);
    public static final Supplier<AbstractSpell> ELDRITCH_BLAST_SPELL = spell("eldritch_blast", 5, 40, 5, 0);
    public static final Supplier<AbstractSpell> ELECTROCUTE_SPELL = spell("electrocute", 10, 30, 5, 60);
    public static final Supplier<AbstractSpell> EVASION_SPELL = spell("evasion", 5, 40, 10, 0);
    public static final Supplier<AbstractSpell> FANG_STRIKE_SPELL = spell("fang_strike", 10, 30, 5, 20);
    public static final Supplier<AbstractSpell> FANG_SWIRL_SPELL = spell("fang_swirl", 10, 30, 5, 20);
    public static final Supplier<AbstractSpell> FANG_WARD_SPELL = spell("fang_ward", 10, 40, 5, 20);
    public static final Supplier<AbstractSpell> FIREBALL_SPELL = spell("fireball", 5, 50, 10, 20);
    public static final Supplier<AbstractSpell> FIREBOLT_SPELL = spell("firebolt", 10, 15, 3, 0);
    public static final Supplier<AbstractSpell> FIRECRACKER_SPELL = spell("firecracker", 10, 20, 3, 0);
    public static final Supplier<AbstractSpell> FIREFLY_SWARM_SPELL = spell("firefly_swarm", 10, 40, 5, 0);
    public static final Supplier<AbstractSpell> FIRE_ARROW_SPELL = spell("fire_arrow", 10, 30, 5, 20);
    public static final Supplier<AbstractSpell> FIRE_BREATH_SPELL = spell("fire_breath", 10, 40, 5, 60);
    public static final Supplier<AbstractSpell> FLAMING_BARRAGE_SPELL = spell("flaming_barrage", 10, 50, 5, 30);
    public static final Supplier<AbstractSpell> FLAMING_STRIKE_SPELL = spell("flaming_strike", 10, 30, 5, 0);
    public static final Supplier<AbstractSpell> FORTIFY_SPELL = spell("fortify", 10, 50, 10, 40);
    public static final Supplier<AbstractSpell> FROSTBITE_SPELL = spell("frostbite", 10, 40, 5, 20);
    public static final Supplier<AbstractSpell> FROSTWAVE_SPELL = spell("frostwave", 10, 40, 5, 20);
    public static final Supplier<AbstractSpell> FROST_STEP_SPELL = spell("frost_step", 5, 20, 5, 0);
    public static final Supplier<AbstractSpell> GLUTTONY_SPELL = spell("gluttony", 5, 30, 5, 20);
    public static final Supplier<AbstractSpell> GRAVITY_FISSURE = spell("gravity_fissure", 5, 50, 10, 20);
    public static final Supplier<AbstractSpell> GREATER_HEAL_SPELL = spell("greater_heal", 1, 100, 0, 40);
    public static final Supplier<AbstractSpell> GUIDING_BOLT_SPELL = spell("guiding_bolt", 10, 20, 5, 0);
    public static final Supplier<AbstractSpell> GUST_SPELL = spell("gust", 10, 40, 5, 20);
    public static final Supplier<AbstractSpell> HASTE_SPELL = spell("haste", 5, 40, 10, 20);
    public static final Supplier<AbstractSpell> HEALING_CIRCLE_SPELL = spell("healing_circle", 10, 50, 5, 20);
    public static final Supplier<AbstractSpell> HEAL_SPELL = spell("heal", 10, 30, 5, 0);
    public static final Supplier<AbstractSpell> HEARTSTOP_SPELL = spell("heartstop", 10, 50, 5, 0);
    public static final Supplier<AbstractSpell> HEAT_SURGE_SPELL = spell("heat_surge", 10, 40, 5, 40);
    public static final Supplier<AbstractSpell> ICE_BLOCK_SPELL = spell("ice_block", 10, 40, 5, 0);
    public static final Supplier<AbstractSpell> ICE_SPIKES_SPELL = spell("ice_spikes", 10, 30, 5, 20);
    public static final Supplier<AbstractSpell> ICE_TOMB_SPELL = spell("ice_tomb", 5, 40, 10, 20);
    public static final Supplier<AbstractSpell> ICICLE_SPELL = spell("icicle", 10, 20, 3, 0);
    public static final Supplier<AbstractSpell> INVISIBILITY_SPELL = spell("invisibility", 5, 40, 10, 20);
    public static final Supplier<AbstractSpell> LIGHTNING_BOLT_SPELL = spell("lightning_bolt", 10, 40, 5, 0);
    public static final Supplier<AbstractSpell> LIGHTNING_LANCE_SPELL = spell("lightning_lance", 10, 40, 5, 20);
    public static final Supplier<AbstractSpell> LOB_CREEPER_SPELL = spell("lob_creeper", 10, 30, 5, 0);
    public static final Supplier<AbstractSpell> MAGIC_ARROW_SPELL = spell("magic_arrow", 10, 50, 5, 20);
    public static final Supplier<AbstractSpell> MAGIC_MISSILE_SPELL = spell("magic_missile", 10, 15, 3, 0);
    public static final Supplier<AbstractSpell> MAGMA_BOMB_SPELL = spell("magma_bomb", 10, 30, 5, 0);
    public static final Supplier<AbstractSpell> OAKSKIN_SPELL = spell("oakskin", 10, 40, 5, 0);
    public static final Supplier<AbstractSpell> PLANAR_SIGHT_SPELL = spell("planar_sight", 5, 30, 5, 0);
    public static final Supplier<AbstractSpell> POISON_ARROW_SPELL = spell("poison_arrow", 10, 30, 5, 20);
    public static final Supplier<AbstractSpell> POISON_BREATH_SPELL = spell("poison_breath", 10, 40, 5, 60);
    public static final Supplier<AbstractSpell> POISON_SPLASH_SPELL = spell("poison_splash", 10, 40, 5, 20);
    public static final Supplier<AbstractSpell> RAISE_DEAD_SPELL = spell("raise_dead", 6, 60, 10, 40);
    public static final Supplier<AbstractSpell> RAISE_HELL_SPELL = spell("raise_hell", 5, 80, 10, 40);
    public static final Supplier<AbstractSpell> RAY_OF_FROST_SPELL = spell("ray_of_frost", 10, 40, 5, 0);
    public static final Supplier<AbstractSpell> RAY_OF_SIPHONING_SPELL = spell("ray_of_siphoning", 10, 30, 5, 60);
    public static final Supplier<AbstractSpell> ROOT_SPELL = spell("root", 10, 40, 5, 20);
    public static final Supplier<AbstractSpell> SACRIFICE_SPELL = spell("sacrifice", 5, 30, 5, 0);
    public static final Supplier<AbstractSpell> SCAPEGOAT_SPELL = spell("scapegoat", 5, 40, 5, 0);
    public static final Supplier<AbstractSpell> SCORCH_SPELL = spell("scorch", 10, 30, 5, 0);
    public static final Supplier<AbstractSpell> SCULK_TENTACLES_SPELL = spell("sculk_tentacles", 10, 50, 5, 20);
    public static final Supplier<AbstractSpell> SHADOW_SLASH = spell("shadow_slash", 5, 30, 5, 0);
    public static final Supplier<AbstractSpell> SHIELD_SPELL = spell("shield", 10, 30, 5, 0);
    public static final Supplier<AbstractSpell> SHOCKWAVE_SPELL = spell("shockwave", 10, 40, 5, 20);
    public static final Supplier<AbstractSpell> SLOW_SPELL = spell("slow", 10, 30, 5, 20);
    public static final Supplier<AbstractSpell> SNOWBALL_SPELL = spell("snowball", 10, 40, 5, 20);
    public static final Supplier<AbstractSpell> SONIC_BOOM_SPELL = spell("sonic_boom", 5, 60, 10, 40);
    public static final Supplier<AbstractSpell> SPECTRAL_HAMMER_SPELL = spell("spectral_hammer", 10, 40, 5, 0);
    public static final Supplier<AbstractSpell> SPIDER_ASPECT_SPELL = spell("spider_aspect", 10, 40, 5, 0);
    public static final Supplier<AbstractSpell> STARFALL_SPELL = holder(new StarfallSpell());
    public static final Supplier<AbstractSpell> STOMP_SPELL = spell("stomp", 10, 30, 5, 20);
    public static final Supplier<AbstractSpell> SUMMON_HORSE_SPELL = spell("summon_horse", 1, 50, 0, 20);
    public static final Supplier<AbstractSpell> SUMMON_SWORDS = spell("summon_swords", 5, 50, 10, 20);
    public static final Supplier<AbstractSpell> SUMMON_VEX_SPELL = spell("summon_vex", 10, 50, 10, 20);
    public static final Supplier<AbstractSpell> SUNBEAM_SPELL = spell("sunbeam", 10, 50, 5, 20);
    public static final Supplier<AbstractSpell> TELEKINESIS_SPELL = spell("telekinesis", 10, 40, 5, 40);
    public static final Supplier<AbstractSpell> TELEPORT_SPELL = spell("teleport", 5, 40, 10, 0);
    public static final Supplier<AbstractSpell> THROW_SPELL = spell("throw", 10, 30, 5, 0);
    public static final Supplier<AbstractSpell> THUNDERSTORM_SPELL = spell("thunderstorm", 10, 50, 10, 0);
    public static final Supplier<AbstractSpell> TOUCH_DIG = spell("touch_dig", 5, 10, 5, 0);
    public static final Supplier<AbstractSpell> VOLT_STRIKE_SPELL = spell("volt_strike", 10, 50, 10, 20);
    public static final Supplier<AbstractSpell> WISP_SPELL = spell("wisp", 10, 30, 5, 0);
    public static final Supplier<AbstractSpell> WITHER_SKULL_SPELL = spell("wither_skull", 10, 40, 5, 0);
    public static final Supplier<AbstractSpell> WOLOLO_SPELL = spell("wololo", 1, 30, 0, 20);

    /**
     * Every spell but Starfall is an anonymous subclass with an empty body that carries only the
     * five numbers passed to the constructor. In Iron's Spells each spell is its own class, such
     * as FireballSpell, with its own cast behaviour.
     */
    private static Supplier<AbstractSpell> spell(String name, int maxLevel, int baseMana, int manaPerLevel, int castTime) {
        return holder(new AbstractSpell(name, maxLevel, baseMana, manaPerLevel, castTime) {
        });
    }

    /**
     * get() returns the one instance at once, even before any registry event. The real entries are
     * RegistryObjects in the spell registry, whose get() fails until registration has run; after
     * that, both give the same instance on every call.
     */
    private static Supplier<AbstractSpell> holder(AbstractSpell spell) {
        return () -> spell;
    }
}
