// Stand-in for Minecraft's net.minecraft.server.level.ServerBossEvent: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** A boss bar on the server, with the players it is shown to. */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    private static final List<ServerBossEvent> ALL = new ArrayList<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
        ALL.add(this);
    }

    /** The boss bars shown to the player, as the host lists them on the player's screen. */
    public static List<ServerBossEvent> seenBy(ServerPlayer player) {
        List<ServerBossEvent> seen = new ArrayList<>();
        for (ServerBossEvent bar : ALL) {
            if (bar.players.contains(player)) {
                seen.add(bar);
            }
        }
        return seen;
    }

    /** addPlayer */
    public void m_6543_(ServerPlayer player) {
        // Only records the player; the real one also sends a visible bar to them.
        players.add(player);
    }

    /** removePlayer */
    public void m_6539_(ServerPlayer player) {
        players.remove(player);
    }

}
