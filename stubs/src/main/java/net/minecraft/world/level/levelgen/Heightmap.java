// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    /** Which blocks count as the top of a column. */
    public enum Types {
        /** Any block that is not air. */
        WORLD_SURFACE(state -> !state.m_60795_()),
        /** Blocks that stop motion, and liquids. */
        MOTION_BLOCKING(state -> state.blocksMotion() || !state.m_60819_().isEmpty());

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        public Predicate<BlockState> isOpaque() {
            return isOpaque;
        }
    }
}
