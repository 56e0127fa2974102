// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world;

/** The local difficulty at a place: the world difficulty, growing a little with the game time. */
public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long gameTime) {
        this.base = base;
        if (base == Difficulty.PEACEFUL) {
            this.effectiveDifficulty = 0.0F;
        } else {
            // 0.75 per step of difficulty, plus up to 0.25 over the first 63 in-game days.
            float timeFactor = Math.min(Math.max((gameTime - 72000L) / 1440000.0F, 0.0F), 1.0F) * 0.25F;
            this.effectiveDifficulty = base.getId() * (0.75F + timeFactor);
        }
    }

    public Difficulty getDifficulty() {
        return base;
    }

    public float getEffectiveDifficulty() {
        return effectiveDifficulty;
    }
}
