// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Data kept at a block position (e.g. the item on a pedestal). */
public class BlockEntity {
    private final BlockPos pos;
    /**
     * Fixed here; Minecraft replaces it through setBlockState.
     */
    private final BlockState state;
    private Level level;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public BlockState getBlockState() {
        return state;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }
}
