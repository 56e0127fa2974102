// Stand-in for Minecraft's net.minecraft.world.level.GameType: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

/** A player's game mode. */
public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /** Creative and spectators take no damage. */
    public void updatePlayerAbilities(Abilities abilities) {
        // Minecraft also sets flight and building.
        abilities.invulnerable = this == CREATIVE || this == SPECTATOR;
    }
}
