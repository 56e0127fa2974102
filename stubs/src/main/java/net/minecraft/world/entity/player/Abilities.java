// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.player;

/** What the player's game mode allows. */
public class Abilities {
    public boolean invulnerable;
}
