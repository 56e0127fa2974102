// Stand-in for Minecraft's net.minecraft.world.phys.HitResult: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type {
        MISS, BLOCK, ENTITY
    }

    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    /** getLocation */
    public Vec3 m_82450_() {
        return location;
    }

    public abstract Type getType();
}
