// Stand-in for Minecraft's net.minecraft.world.phys.AABB: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.phys;

/** An axis-aligned box. */
public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    /** ofSize: a box of the given full sizes centred on the point. */
    public static AABB m_165882_(Vec3 center, double xSize, double ySize, double zSize) {
        return new AABB(center.f_82479_ - xSize / 2.0, center.f_82480_ - ySize / 2.0, center.f_82481_ - zSize / 2.0,
                center.f_82479_ + xSize / 2.0, center.f_82480_ + ySize / 2.0, center.f_82481_ + zSize / 2.0);
    }

    /** inflate(x, y, z): grows each side by the amounts. */
    public AABB m_82377_(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    /** inflate(amount) */
    public AABB m_82400_(double amount) {
        return m_82377_(amount, amount, amount);
    }

    public AABB move(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    /** move(Vec3) */
    public AABB m_82383_(Vec3 v) {
        return move(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    @Override
    public String toString() {
        return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
