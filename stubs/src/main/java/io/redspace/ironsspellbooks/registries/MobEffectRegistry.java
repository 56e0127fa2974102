// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.registries.MobEffectRegistry: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** The Iron's Spells effects the mod names, each a plain effect with id {@code irons_spellbooks:<name>} and a category. */
public class MobEffectRegistry {
    private static final Map<String, MobEffect> BY_ID = new LinkedHashMap<>();

    public static final Supplier<MobEffect> ABYSSAL_SHROUD = effect("abyssal_shroud", MobEffectCategory.BENEFICIAL, 0x1A0F30);
    public static final Supplier<MobEffect> AIRBORNE = effect("airborne", MobEffectCategory.HARMFUL, 0xC4C4C4);
    public static final Supplier<MobEffect> ANGEL_WINGS = effect("angel_wings", MobEffectCategory.BENEFICIAL, 0xFFF7C2);
    public static final Supplier<MobEffect> ANTIGRAVITY = effect("antigravity", MobEffectCategory.HARMFUL, 0x7A5CFF);
    public static final Supplier<MobEffect> ASCENSION = effect("ascension", MobEffectCategory.BENEFICIAL, 0x9CE3FF);
    public static final Supplier<MobEffect> BLIGHT = effect("blight", MobEffectCategory.HARMFUL, 0x4A5E23);
    public static final Supplier<MobEffect> CHARGED = effect("charged", MobEffectCategory.BENEFICIAL, 0x4CD9FF);
    public static final Supplier<MobEffect> ECHOING_STRIKES = effect("echoing_strikes", MobEffectCategory.BENEFICIAL, 0x3A6D7A);
    public static final Supplier<MobEffect> EVASION = effect("evasion", MobEffectCategory.BENEFICIAL, 0x9F3AD6);
    public static final Supplier<MobEffect> FROSTBITTEN_STRIKES = effect("frostbitten_strikes", MobEffectCategory.BENEFICIAL, 0x7FC9FF);
    public static final Supplier<MobEffect> GUIDING_BOLT = effect("guiding_bolt", MobEffectCategory.HARMFUL, 0xFFE07A);
    public static final Supplier<MobEffect> HEARTSTOP = effect("heartstop", MobEffectCategory.NEUTRAL, 0x8A0A0A);
    public static final Supplier<MobEffect> OAKSKIN = effect("oakskin", MobEffectCategory.BENEFICIAL, 0x8A6A3A);
    public static final Supplier<MobEffect> PLANAR_SIGHT = effect("planar_sight", MobEffectCategory.BENEFICIAL, 0xB36BFF);
    public static final Supplier<MobEffect> SLOWED = effect("slowed", MobEffectCategory.HARMFUL, 0x5A6C81);
    public static final Supplier<MobEffect> SPIDER_ASPECT = effect("spider_aspect", MobEffectCategory.BENEFICIAL, 0x2E2A26);
    public static final Supplier<MobEffect> THUNDERSTORM = effect("thunderstorm", MobEffectCategory.BENEFICIAL, 0x3B4DFF);
    public static final Supplier<MobEffect> TRUE_INVISIBILITY = effect("true_invisibility", MobEffectCategory.BENEFICIAL, 0x7F8392);

    private static Supplier<MobEffect> effect(String name, MobEffectCategory category, int color) {
        // These are plain MobEffect instances with no behavior of their own, while the mod's
        // effects are subclasses that act on the entity.
        MobEffect effect = new MobEffect(category, color);
        // Effects are kept only in this map, not registered in ForgeRegistries.MOB_EFFECTS through
        // a deferred register as the mod does.
        BY_ID.put("irons_spellbooks:" + name, effect);
        return () -> effect;
    }

    /** The effect with this id (e.g. "irons_spellbooks:blight"), or null. */
    public static MobEffect byId(String id) {
        return BY_ID.get(id);
    }

    /** The id of one of these effects, or null. */
    public static String getId(MobEffect effect) {
        for (Map.Entry<String, MobEffect> e : BY_ID.entrySet()) {
            if (e.getValue() == effect) {
                return e.getKey();
            }
        }
        return null;
    }
}
