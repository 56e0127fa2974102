// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.api.util.RaycastBuilder: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.api.util;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A ray from an entity's eyes along its look direction: {@code begin(level, entity).range(r)
 * .checkForBlocks(true).build()} gives the nearest entity or (when asked) block it hits within
 * the range, or a miss at the range's end.
 */
public class RaycastBuilder {
    private final Level level;
    private final Entity origin;
    private float range = 16;
    private boolean checkForBlocks;

    private RaycastBuilder(Level level, Entity origin) {
        this.level = level;
        this.origin = origin;
    }

    public static RaycastBuilder begin(Level level, Entity origin) {
        return new RaycastBuilder(level, origin);
    }

    public RaycastBuilder range(float range) {
        this.range = range;
        return this;
    }

    public RaycastBuilder checkForBlocks(boolean checkForBlocks) {
        this.checkForBlocks = checkForBlocks;
        return this;
    }

    public HitResult build() {
        Vec3 start = origin.m_146892_();
        Vec3 end = start.m_82549_(origin.m_20154_().m_82490_(range));
        HitResult result = null;
        if (checkForBlocks) {
            BlockHitResult blockHit = Utils.raycastForBlock(level, start, end, ClipContext.Fluid.NONE);
            if (blockHit.getType() != HitResult.Type.MISS) {
                result = blockHit;
                end = blockHit.m_82450_();
            }
        }
        AABB area = new AABB(Math.min(start.f_82479_, end.f_82479_), Math.min(start.f_82480_, end.f_82480_), Math.min(start.f_82481_, end.f_82481_),
                Math.max(start.f_82479_, end.f_82479_), Math.max(start.f_82480_, end.f_82480_), Math.max(start.f_82481_, end.f_82481_)).m_82400_(1.0);
        double nearest = Double.MAX_VALUE;
        for (Entity entity : level.m_6249_(origin, area, e -> e.isPickable() && e.m_6084_())) {
            double t = entryFraction(entity.m_20191_().m_82400_(0.3), start, end);
            if (t >= 0 && t < nearest) {
                nearest = t;
                result = new EntityHitResult(entity, start.m_82549_(end.m_82546_(start).m_82490_(t)));
            }
        }
        if (result == null) {
            result = BlockHitResult.miss(end, Direction.UP, BlockPos.containing(end.f_82479_, end.f_82480_, end.f_82481_));
        }
        return result;
    }

    /** Where (0..1 along start→end) the segment first enters the box, or -1 when it misses it. */
    private static double entryFraction(AABB box, Vec3 start, Vec3 end) {
        double tMin = 0;
        double tMax = 1;
        double[] s = {start.f_82479_, start.f_82480_, start.f_82481_};
        double[] d = {end.f_82479_ - start.f_82479_, end.f_82480_ - start.f_82480_, end.f_82481_ - start.f_82481_};
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        for (int axis = 0; axis < 3; axis++) {
            if (d[axis] == 0) {
                if (s[axis] < min[axis] || s[axis] > max[axis]) {
                    return -1;
                }
            } else {
                double t1 = (min[axis] - s[axis]) / d[axis];
                double t2 = (max[axis] - s[axis]) / d[axis];
                tMin = Math.max(tMin, Math.min(t1, t2));
                tMax = Math.min(tMax, Math.max(t1, t2));
                if (tMin > tMax) {
                    return -1;
                }
            }
        }
        return tMin;
    }
}
