// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.api.util.Utils: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.api.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Utils {
    /**
     * The point on the ground nearest below or above {@code start}, searching at most
     * {@code maxSteps} blocks: inside a solid block it climbs to the first free block above;
     * in the air it drops to the first block resting on a solid one. If no ground is within reach
     * the point stays where it was.
     */
    public static Vec3 moveToRelativeGroundLevel(Level level, Vec3 start, int maxSteps) {
        BlockPos pos = BlockPos.containing(start.f_82479_, start.f_82480_, start.f_82481_);
        if (level.m_8055_(pos).blocksMotion()) {
            for (int i = 0; i < maxSteps; i++) {
                pos = pos.above();
                if (!level.m_8055_(pos).blocksMotion()) {
                    return new Vec3(start.f_82479_, pos.m_123342_(), start.f_82481_);
                }
            }
            return start;
        }
        for (int i = 0; i <= maxSteps; i++) {
            if (level.m_8055_(pos.m_7495_()).blocksMotion()) {
                return new Vec3(start.f_82479_, pos.m_123342_(), start.f_82481_);
            }
            pos = pos.m_7495_();
        }
        return start;
    }

    /** The first block hit on the way from start to end (a miss ends at end). */
    public static BlockHitResult raycastForBlock(Level level, Vec3 start, Vec3 end, ClipContext.Fluid clipContext) {
        return level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, clipContext, null));
    }
}
