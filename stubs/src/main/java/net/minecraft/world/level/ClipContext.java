// Stand-in for Minecraft's net.minecraft.world.level.ClipContext: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A ray from one point to another, and which blocks and liquids stop it. */
public class ClipContext {
    /** Which blocks stop the ray. */
    public enum Block {
        /** Blocks entities collide with. */
        COLLIDER,
        /** Any block that is there at all, thin ones included. */
        OUTLINE
    }

    /** Whether liquids stop the ray. */
    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY
    }

    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final Entity entity;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.entity = entity;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public Entity getEntity() {
        return entity;
    }

    /** Whether a block in this state stops the ray. */
    public boolean stopsAt(BlockState state) {
        // Any liquid stops a ray whose fluid mode is not NONE, so SOURCE_ONLY also stops at
        // flowing liquid, unlike Minecraft.
        if (!state.m_60819_().isEmpty()) {
            return fluid != Fluid.NONE;
        }
        return block == Block.COLLIDER ? state.blocksMotion() : !state.m_60795_();
    }
}
