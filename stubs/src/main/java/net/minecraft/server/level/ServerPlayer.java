// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/** The server's player: a named player with a game mode. */
public class ServerPlayer extends Player {
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        gameMode.updatePlayerAbilities(getAbilities());
    }

    public boolean setGameMode(GameType gameMode) {
        if (this.gameMode == gameMode) {
            return false;
        }
        this.gameMode = gameMode;
        gameMode.updatePlayerAbilities(getAbilities());
        return true;
    }

    @Override
    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }
}
