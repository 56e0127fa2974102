// Stand-in for Minecraft's net.minecraft.util.Mth: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.util;

public class Mth {
    /** sin */
    public static float m_14031_(float value) {
        // Exact sine, unlike the real lookup table.
        return (float) Math.sin(value);
    }

    /** cos */
    public static float m_14089_(float value) {
        return (float) Math.cos(value);
    }

    /** lerp(delta, start, end) */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** clampedLerp(start, end, delta): delta is held to [0, 1] first. */
    public static double m_14085_(double start, double end, double delta) {
        if (delta < 0.0) {
            return start;
        }
        return delta > 1.0 ? end : start + delta * (end - start);
    }
}
