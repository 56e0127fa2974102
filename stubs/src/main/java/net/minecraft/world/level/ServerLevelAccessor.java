// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor {
    ServerLevel getLevel();
}
