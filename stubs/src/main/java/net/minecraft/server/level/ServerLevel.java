// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** The server's level: the one world here. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    /** Ticks left until the rain, and the thunder, stop by themselves (0: they last). */
    private int rainTime;
    private int thunderTime;

    public ServerLevel(MinecraftServer server) {
        super(server, false);
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    /**
     * setWeatherParameters: rain and thunder as given; set ones stop by themselves after
     * {@code weatherTime} ticks (0: they last). There is no natural weather cycle here, so clear
     * weather simply stays and {@code clearTime} changes nothing.
     */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        setRaining(raining);
        setThundering(thundering);
        this.rainTime = raining ? weatherTime : 0;
        this.thunderTime = thundering ? weatherTime : 0;
    }

    /**
     * One tick of the level: the weather counts down, the game time advances, every entity that
     * is not removed ticks, then removed entities are dropped.
     */
    public void tick() {
        if (rainTime > 0 && --rainTime == 0) {
            setRaining(false);
        }
        if (thunderTime > 0 && --thunderTime == 0) {
            setThundering(false);
        }
        advanceGameTime();
        for (Entity entity : new ArrayList<>(getEntities())) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        removeRemovedEntities();
    }
}
