// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

/** A block in the world; blocks here have no properties, so each block has one state. */
public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    /** is(Block) */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** isAir */
    public boolean m_60795_() {
        return block.getKind() == Block.Kind.AIR;
    }

    /** isFaceSturdy: only full solid blocks have sturdy faces. */
    public boolean m_60783_(Level level, BlockPos pos, Direction face) {
        // Only the block's kind counts here; Minecraft checks the face's collision shape.
        return block.getKind() == Block.Kind.SOLID;
    }

    /** Whether entities collide with it (stand on it, cannot pass through it). */
    public boolean blocksMotion() {
        return block.getKind() == Block.Kind.SOLID;
    }

    /** getFluidState */
    public FluidState m_60819_() {
        return block.getKind() == Block.Kind.LIQUID ? FluidState.SOURCE : FluidState.EMPTY;
    }

    @Override
    public String toString() {
        return "Block{" + block + "}";
    }
}
