// Stand-in for Minecraft's net.minecraft.world.level.GameType: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

/** A player's game mode. */
public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /** Creative builds instantly, flies and takes no damage; spectators fly and take no damage. */
    public void updatePlayerAbilities(Abilities abilities) {
        abilities.instabuild = this == CREATIVE;
        abilities.invulnerable = this == CREATIVE || this == SPECTATOR;
        abilities.mayfly = this == CREATIVE || this == SPECTATOR;
        if (!abilities.mayfly) {
            abilities.flying = false;
        }
    }
}
