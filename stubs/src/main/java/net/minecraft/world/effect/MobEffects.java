// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

/** The vanilla effects the mod names, by their ids (minecraft:poison ...). */
public class MobEffects {
    private static final Map<String, MobEffect> BY_ID = new LinkedHashMap<>();

    /** speed */
    public static final MobEffect f_19596_ = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 0x33EBFF));
    /** slowness */
    public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x8BAFE0));
    /** haste */
    public static final MobEffect f_19598_ = register("haste", new MobEffect(MobEffectCategory.BENEFICIAL, 0xD9C043));
    /** instant health: heals 4 << amplifier */
    public static final MobEffect f_19601_ = register("instant_health", new MobEffect(MobEffectCategory.BENEFICIAL, 0xF82423) {
        @Override
        public boolean isDurationEffectTick(int duration, int amplifier) {
            return duration >= 1;
        }

        @Override
        public void applyEffectTick(LivingEntity entity, int amplifier) {
            // Heals every entity alike, whereas Minecraft's instant health hurts entities whose
            // healing and harm are inverted, such as undead mobs.
            entity.m_5634_(Math.max(4 << amplifier, 0));
        }
    });
    /** instant damage: 6 << amplifier magic damage */
    public static final MobEffect f_19602_ = register("instant_damage", new MobEffect(MobEffectCategory.HARMFUL, 0xA9656A) {
        @Override
        public boolean isDurationEffectTick(int duration, int amplifier) {
            return duration >= 1;
        }

        @Override
        public void applyEffectTick(LivingEntity entity, int amplifier) {
            // Hurts every entity alike, whereas in Minecraft instant damage heals undead mobs
            // instead.
            entity.m_6469_(entity.m_269291_().m_269425_(), 6 << amplifier);
        }
    });
    /** jump boost */
    public static final MobEffect f_19603_ = register("jump_boost", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFDFF84));
    /** regeneration: heals 1 every 50 >> amplifier ticks */
    public static final MobEffect f_19605_ = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB) {
        @Override
        public boolean isDurationEffectTick(int duration, int amplifier) {
            return everyTicks(50, duration, amplifier);
        }

        @Override
        public void applyEffectTick(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() < entity.m_21233_()) {
                entity.m_5634_(1.0F);
            }
        }
    });
    /** resistance */
    public static final MobEffect f_19606_ = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0));
    /** fire resistance */
    public static final MobEffect f_19607_ = register("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF9900));
    /** water breathing */
    public static final MobEffect f_19608_ = register("water_breathing", new MobEffect(MobEffectCategory.BENEFICIAL, 0x98DAC0));
    /** night vision */
    public static final MobEffect f_19611_ = register("night_vision", new MobEffect(MobEffectCategory.BENEFICIAL, 0xC2FF66));
    /** poison: 1 magic damage every 25 >> amplifier ticks, never below 1 health */
    public static final MobEffect f_19614_ = register("poison", new MobEffect(MobEffectCategory.HARMFUL, 0x87A363) {
        @Override
        public boolean isDurationEffectTick(int duration, int amplifier) {
            return everyTicks(25, duration, amplifier);
        }

        @Override
        public void applyEffectTick(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() > 1.0F) {
                entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
            }
        }
    });
    /** wither: 1 wither damage every 40 >> amplifier ticks */
    public static final MobEffect f_19615_ = register("wither", new MobEffect(MobEffectCategory.HARMFUL, 0x736156) {
        @Override
        public boolean isDurationEffectTick(int duration, int amplifier) {
            return everyTicks(40, duration, amplifier);
        }

        @Override
        public void applyEffectTick(LivingEntity entity, int amplifier) {
            entity.m_6469_(entity.m_269291_().wither(), 1.0F);
        }
    });
    /** absorption */
    public static final MobEffect f_19617_ = register("absorption", new MobEffect(MobEffectCategory.BENEFICIAL, 0x2552A5));
    /** glowing */
    public static final MobEffect f_19619_ = register("glowing", new MobEffect(MobEffectCategory.NEUTRAL, 0x94A061));
    /** slow falling */
    public static final MobEffect f_19591_ = register("slow_falling", new MobEffect(MobEffectCategory.BENEFICIAL, 0xFFEFD1));
    /** bad omen */
    public static final MobEffect f_19594_ = register("bad_omen", new MobEffect(MobEffectCategory.NEUTRAL, 0x0B6138));
    /** darkness */
    public static final MobEffect f_216964_ = register("darkness", new MobEffect(MobEffectCategory.HARMFUL, 0x292721));

    private static MobEffect register(String name, MobEffect effect) {
        // Effects are kept only in this map and the effect objects carry no attribute modifiers.
        // In Minecraft, effects are entered in the game's effect registry, and speed, for one,
        // adds a movement-speed modifier.
        BY_ID.put("minecraft:" + name, effect);
        return effect;
    }

    private static boolean everyTicks(int base, int duration, int amplifier) {
        int interval = base >> amplifier;
        return interval <= 0 || duration % interval == 0;
    }

    /** The effect with this id (e.g. "minecraft:poison"), or null. */
    public static MobEffect byId(String id) {
        return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }

    /** The id of a vanilla effect, or null for one not listed here. */
    public static String getId(MobEffect effect) {
        for (Map.Entry<String, MobEffect> e : BY_ID.entrySet()) {
            if (e.getValue() == effect) {
                return e.getKey();
            }
        }
        return null;
    }
}
