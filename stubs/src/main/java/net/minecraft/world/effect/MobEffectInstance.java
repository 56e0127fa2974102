// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible,
            boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    /** getEffect */
    public MobEffect m_19544_() {
        return effect;
    }

    /** getDuration (ticks left) */
    public int m_19557_() {
        return duration;
    }

    /** getAmplifier (0 = level I) */
    public int m_19564_() {
        return amplifier;
    }

    public boolean showIcon() {
        return showIcon;
    }

    /**
     * Refresh from a new instance of the same effect: a higher amplifier takes over with its
     * duration; the same amplifier with a longer duration extends it. Returns whether it changed.
     */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        // There is no hidden effect here: a stronger, shorter effect replaces a longer one
        // outright, while Minecraft resumes the longer one afterwards.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    /** One tick on the entity: applies the effect when due, counts down; false once expired. */
    public boolean tick(LivingEntity entity) {
        if (duration > 0) {
            if (effect.isDurationEffectTick(duration, amplifier)) {
                effect.applyEffectTick(entity, amplifier);
            }
            duration--;
        }
        return duration > 0;
    }

    /** As `list` shows it: the effect id, amplifier and ticks left, e.g. {@code minecraft:poison x1 100}. */
    @Override
    public String toString() {
        String id = MobEffects.getId(effect);
        if (id == null) {
            id = io.redspace.ironsspellbooks.registries.MobEffectRegistry.getId(effect);
        }
        return id + " x" + amplifier + " " + duration;
    }
}
