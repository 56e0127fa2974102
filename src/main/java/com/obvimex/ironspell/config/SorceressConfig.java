/*
 * Declares one Forge config spec holding global sorceress tuning values, plus per-sorceress
 * health, spell power and resistance, and one spawn chance. A static initializer defines every
 * value on a single builder, grouping them into named sections with push and pop, then freezes the
 * layout into SPEC. Each public DoubleValue is a handle into the loaded file, so callers read
 * values through it. SPEC has to be registered as a mod config before those handles hold file
 * data.
 */
package com.obvimex.ironspell.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 魔女模组配置系统。
 *
 * 提供全局和各魔女的独立配置选项，包括：
 * - 全局属性（所有魔女共享）
 * - 各魔女独立属性
 * - 生成概率
 */
public class SorceressConfig {

    /**
     * Assigned last in the static initializer, so it exists only after every value below has been
     * defined on the builder.
     */
    public static final ForgeConfigSpec SPEC;

    // ========== 全局属性 ==========

    /** 全局法术强度 */
    public static final ForgeConfigSpec.DoubleValue GLOBAL_SPELL_POWER;

    /** 全局法术抗性 */
    public static final ForgeConfigSpec.DoubleValue GLOBAL_SPELL_RESIST;

    /** 全局冷却缩减 */
    public static final ForgeConfigSpec.DoubleValue GLOBAL_COOLDOWN_REDUCTION;

    /** 非自身流派的法术抗性 */
    public static final ForgeConfigSpec.DoubleValue OTHER_MAGIC_RESIST;

    // ========== 狱炎魔女配置 ==========

    public static final ForgeConfigSpec.DoubleValue FIRE_HEALTH;
    public static final ForgeConfigSpec.DoubleValue FIRE_SPELL_POWER;
    public static final ForgeConfigSpec.DoubleValue FIRE_MAGIC_RESIST;

    // ========== 枯朽魔女配置 ==========

    public static final ForgeConfigSpec.DoubleValue NATURE_HEALTH;
    public static final ForgeConfigSpec.DoubleValue NATURE_SPELL_POWER;
    public static final ForgeConfigSpec.DoubleValue NATURE_MAGIC_RESIST;

    // ========== 煌霆魔女配置 ==========

    public static final ForgeConfigSpec.DoubleValue LIGHTNING_HEALTH;
    public static final ForgeConfigSpec.DoubleValue LIGHTNING_SPELL_POWER;
    public static final ForgeConfigSpec.DoubleValue LIGHTNING_MAGIC_RESIST;

    // ========== 星海魔女配置 ==========

    public static final ForgeConfigSpec.DoubleValue ENDER_HEALTH;
    public static final ForgeConfigSpec.DoubleValue ENDER_SPELL_POWER;
    public static final ForgeConfigSpec.DoubleValue ENDER_MAGIC_RESIST;

    // ========== 渴求魔女配置 ==========

    public static final ForgeConfigSpec.DoubleValue BLOOD_HEALTH;
    public static final ForgeConfigSpec.DoubleValue BLOOD_SPELL_POWER;
    public static final ForgeConfigSpec.DoubleValue BLOOD_MAGIC_RESIST;

    // ========== 圣耀魔女配置 ==========

    public static final ForgeConfigSpec.DoubleValue HOLY_HEALTH;
    public static final ForgeConfigSpec.DoubleValue HOLY_SPELL_POWER;
    public static final ForgeConfigSpec.DoubleValue HOLY_MAGIC_RESIST;
    /** 圣耀魔女村庄自然伴随生成概率 */
    public static final ForgeConfigSpec.DoubleValue HOLY_WITCH_SPAWN_CHANCE;

    // ========== 呼啸魔女配置 ==========

    public static final ForgeConfigSpec.DoubleValue EVOCATION_HEALTH;
    public static final ForgeConfigSpec.DoubleValue EVOCATION_SPELL_POWER;
    public static final ForgeConfigSpec.DoubleValue EVOCATION_MAGIC_RESIST;

    // ========== 永寂魔女配置 ==========

    public static final ForgeConfigSpec.DoubleValue FROST_VOID_HEALTH;
    public static final ForgeConfigSpec.DoubleValue ICE_SPELL_POWER;
    public static final ForgeConfigSpec.DoubleValue ELDRITCH_SPELL_POWER;
    public static final ForgeConfigSpec.DoubleValue ICE_MAGIC_RESIST;
    public static final ForgeConfigSpec.DoubleValue ELDRITCH_MAGIC_RESIST;

    static {
        // One builder collects every definition. The order of push, define and pop calls below
        // fixes the section tree and each key's path in the file.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // ========== 全局配置 ==========
        builder.comment("魔女通用属性配置（所有魔女共享）").push("通用");

        // defineInRange takes key, default, minimum and maximum. A stored value outside the range
        // is treated as invalid and corrected by the spec, so 250.0 here would never reach callers
        // unchanged.
        GLOBAL_SPELL_POWER = builder
            .comment("全法术强度（影响所有法术伤害）", "1.0 = +100% 法术伤害")
            .defineInRange("global_spell_power", 1.0, 0.0, 100.0);

        // Capped at 1.0 because the entry's comment reads it as a fraction of damage removed: 0.5
        // removes half of each hit.
        GLOBAL_SPELL_RESIST = builder
            .comment("法术抗性（减少受到的法术伤害）", "0.5 = 减伤50%")
            .defineInRange("global_spell_resist", 0.5, 0.0, 1.0);

        // Defaults to 0.0, the bottom of its range, so no reduction applies unless the file raises
        // it.
        GLOBAL_COOLDOWN_REDUCTION = builder
            .comment("冷却缩减", "0.0 = 无缩减")
            .defineInRange("global_cooldown_reduction", 0.0, 0.0, 1.0);

        // Uses the same 0 to 1 fraction scale as the global resistance. With the default 0.25, a
        // 40-point hit from another school drops to 30.
        OTHER_MAGIC_RESIST = builder
            .comment("非自身流派的法术抗性", "魔女对除自身专精外的所有流派法术的抗性", "0.25 = 减伤25%")
            .defineInRange("other_magic_resist", 0.25, 0.0, 1.0);

        // Each pop closes the section opened by the matching push. An unmatched push would nest
        // every later section inside this one.
        builder.pop();

        // ========== 狱炎魔女配置 ==========
        builder.comment("狱炎魔女（火焰系）").push("狱炎魔女");

        // Every sorceress section reuses the key health, and the keys stay distinct only because
        // each sits under its own pushed section. The minimum of 1.0 keeps max health positive.
        FIRE_HEALTH = builder
            .comment("最大血量")
            .defineInRange("health", 600.0, 1.0, 100000.0);

        FIRE_SPELL_POWER = builder
            .comment("火焰法术强度")
            .defineInRange("fire_spell_power", 1.0, 0.0, 100.0);

        // Per-school resistance defaults to the top of its 0 to 1 range, unlike the 0.25 default
        // for schools other than the sorceress's own.
        FIRE_MAGIC_RESIST = builder
            .comment("火焰法术抗性")
            .defineInRange("fire_magic_resist", 1.0, 0.0, 1.0);

        builder.pop();

        // ========== 枯朽魔女配置 ==========
        builder.comment("枯朽魔女（自然系）").push("枯朽魔女");

        NATURE_HEALTH = builder
            .comment("最大血量")
            .defineInRange("health", 600.0, 1.0, 100000.0);

        NATURE_SPELL_POWER = builder
            .comment("自然法术强度")
            .defineInRange("nature_spell_power", 1.0, 0.0, 100.0);

        NATURE_MAGIC_RESIST = builder
            .comment("自然法术抗性")
            .defineInRange("nature_magic_resist", 1.0, 0.0, 1.0);

        builder.pop();

        // ========== 煌霆魔女配置 ==========
        builder.comment("煌霆魔女（雷电系）").push("煌霆魔女");

        LIGHTNING_HEALTH = builder
            .comment("最大血量")
            .defineInRange("health", 600.0, 1.0, 100000.0);

        LIGHTNING_SPELL_POWER = builder
            .comment("雷电法术强度")
            .defineInRange("lightning_spell_power", 1.0, 0.0, 100.0);

        LIGHTNING_MAGIC_RESIST = builder
            .comment("雷电法术抗性")
            .defineInRange("lightning_magic_resist", 1.0, 0.0, 1.0);

        builder.pop();

        // ========== 星海魔女配置 ==========
        builder.comment("星海魔女（末影系）").push("星海魔女");

        ENDER_HEALTH = builder
            .comment("最大血量")
            .defineInRange("health", 600.0, 1.0, 100000.0);

        ENDER_SPELL_POWER = builder
            .comment("末影法术强度")
            .defineInRange("ender_spell_power", 1.0, 0.0, 100.0);

        ENDER_MAGIC_RESIST = builder
            .comment("末影法术抗性")
            .defineInRange("ender_magic_resist", 1.0, 0.0, 1.0);

        builder.pop();

        // ========== 渴求魔女配置 ==========
        builder.comment("渴求魔女（血/猩红系）").push("渴求魔女");

        BLOOD_HEALTH = builder
            .comment("最大血量")
            .defineInRange("health", 600.0, 1.0, 100000.0);

        BLOOD_SPELL_POWER = builder
            .comment("血法术强度")
            .defineInRange("blood_spell_power", 1.0, 0.0, 100.0);

        BLOOD_MAGIC_RESIST = builder
            .comment("血法术抗性")
            .defineInRange("blood_magic_resist", 1.0, 0.0, 1.0);

        builder.pop();

        // ========== 圣耀魔女配置 ==========
        builder.comment("圣耀魔女（神圣系）").push("圣耀魔女");

        HOLY_HEALTH = builder
            .comment("最大血量")
            .defineInRange("health", 600.0, 1.0, 100000.0);

        HOLY_SPELL_POWER = builder
            .comment("神圣法术强度")
            .defineInRange("holy_spell_power", 1.0, 0.0, 100.0);

        HOLY_MAGIC_RESIST = builder
            .comment("神圣法术抗性")
            .defineInRange("holy_magic_resist", 1.0, 0.0, 1.0);

        // A fraction from 0 to 1: 0.02 is a 2 percent chance, and 0.0 turns this spawn off, as the
        // entry's comment notes.
        HOLY_WITCH_SPAWN_CHANCE = builder
            .comment("村庄自然伴随生成概率", "0.02 = 2% 概率", "设为0可禁用")
            .defineInRange("holy_witch_spawn_chance", 0.02, 0.0, 1.0);

        builder.pop();

        // ========== 呼啸魔女配置 ==========
        builder.comment("呼啸魔女（唤魔系）").push("呼啸魔女");
        // Same three-entry layout as the earlier sections, written one definition per line.
        EVOCATION_HEALTH = builder.comment("最大血量").defineInRange("health", 600.0, 1.0, 100000.0);
        EVOCATION_SPELL_POWER = builder.comment("唤魔法术强度").defineInRange("evocation_spell_power", 1.0, 0.0, 100.0);
        EVOCATION_MAGIC_RESIST = builder.comment("唤魔法术抗性").defineInRange("evocation_magic_resist", 1.0, 0.0, 1.0);
        builder.pop();

        // ========== 永寂魔女配置 ==========
        builder.comment("永寂魔女（冰霜+邪术双系）").push("永寂魔女");
        // The only section covering two schools, so it defines a spell power and a resistance for
        // each school instead of one of each.
        FROST_VOID_HEALTH = builder.comment("最大血量").defineInRange("health", 600.0, 1.0, 100000.0);
        ICE_SPELL_POWER = builder.comment("冰霜法术强度").defineInRange("ice_spell_power", 1.0, 0.0, 100.0);
        ELDRITCH_SPELL_POWER = builder.comment("邪术法术强度").defineInRange("eldritch_spell_power", 1.0, 0.0, 100.0);
        ICE_MAGIC_RESIST = builder.comment("冰霜法术抗性").defineInRange("ice_magic_resist", 1.0, 0.0, 1.0);
        ELDRITCH_MAGIC_RESIST = builder.comment("邪术法术抗性").defineInRange("eldritch_magic_resist", 1.0, 0.0, 1.0);
        builder.pop();

        // build freezes the definitions. It must come after the final pop so every section is
        // closed, and it assigns SPEC, the last final field still unset.
        SPEC = builder.build();
    }
}
