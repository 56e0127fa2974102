// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    /** HAPPY_VILLAGER */
    public static final SimpleParticleType f_123748_ = register("happy_villager");
    /** LAVA */
    public static final SimpleParticleType f_123756_ = register("lava");
    /** PORTAL */
    public static final SimpleParticleType f_123760_ = register("portal");
    /** INSTANT_EFFECT */
    public static final SimpleParticleType f_123769_ = register("instant_effect");
    /** DAMAGE_INDICATOR */
    public static final SimpleParticleType f_123784_ = register("damage_indicator");
    /** TOTEM_OF_UNDYING */
    public static final SimpleParticleType f_123796_ = register("totem_of_undying");
    /** REVERSE_PORTAL */
    public static final SimpleParticleType f_123799_ = register("reverse_portal");
    /** END_ROD */
    public static final SimpleParticleType f_123810_ = register("end_rod");
    /** SNOWFLAKE */
    public static final SimpleParticleType f_175821_ = register("snowflake");
    /** ELECTRIC_SPARK */
    public static final SimpleParticleType f_175830_ = register("electric_spark");

    private static SimpleParticleType register(String name) {
        return new SimpleParticleType(new ResourceLocation(name));
    }
}
