// Stand-in for Minecraft's net.minecraft.world.food.FoodData: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

/** A player's hunger: food level, saturation and exhaustion, and the slow regeneration they allow. */
public class FoodData {
    /** Ticks between regeneration steps. */
    private static final int REGEN_INTERVAL = 80;
    /** Food level needed for regeneration. */
    private static final int REGEN_FOOD = 18;

    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;

    public void m_38705_(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void m_38717_(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }

    public void addExhaustion(float amount) {
        this.exhaustionLevel = Math.min(exhaustionLevel + amount, 40.0F);
    }

    /**
     * Each tick: exhaustion above 4 eats saturation, then food; a hurt player with food of 18 or
     * more heals 1 every 80 ticks, which costs exhaustion.
     */
    public void tick(Player player) {
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) {
                saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            } else {
                foodLevel = Math.max(foodLevel - 1, 0);
            }
        }
        boolean hurt = player.m_21223_() > 0.0F && player.m_21223_() < player.m_21233_();
        // Minecraft also heals faster from saturation at full food and starves at food 0; this
        // stub does neither.
        if (foodLevel >= REGEN_FOOD && hurt) {
            tickTimer++;
            if (tickTimer >= REGEN_INTERVAL) {
                player.m_5634_(1.0F);
                addExhaustion(6.0F);
                tickTimer = 0;
            }
        } else {
            tickTimer = 0;
        }
    }
}
