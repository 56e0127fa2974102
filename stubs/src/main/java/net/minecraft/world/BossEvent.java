// Stand-in for Minecraft's net.minecraft.world.BossEvent: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/** A boss bar: title, progress (0..1), colour and overlay. */
public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;
    protected BossBarOverlay overlay;

    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public Component getName() {
        return name;
    }

    public float getProgress() {
        return progress;
    }

    /** setProgress */
    public void m_142711_(float progress) {
        this.progress = progress;
    }

    public BossBarColor getColor() {
        return color;
    }

    public enum BossBarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
