// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/** An effect kind: its category and colour; subclasses give it something to do each tick. */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** isBeneficial */
    public boolean m_19486_() {
        return category == MobEffectCategory.BENEFICIAL;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    /** Whether applyEffectTick runs at this remaining duration (never, for a plain effect). */
    public boolean isDurationEffectTick(int duration, int amplifier) {
        return false;
    }

    public void applyEffectTick(LivingEntity entity, int amplifier) {
    }
}
