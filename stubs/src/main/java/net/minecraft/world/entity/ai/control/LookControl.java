// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head toward a wanted point, at most the given degrees per tick. */
public class LookControl {
    protected final Mob mob;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    private float yMaxRotSpeed;
    private float xMaxRotAngle;
    private boolean hasWanted;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /** setLookAt(entity, yaw speed, pitch limit): look at the entity's eyes. */
    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
        setLookAt(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMaxRotSpeed, xMaxRotAngle);
    }

    public void setLookAt(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        this.hasWanted = true;
    }

    public void tick() {
        // With no wanted point the head stays put here; Minecraft turns it back toward the body.
        if (!hasWanted) {
            return;
        }
        hasWanted = false;
        double dx = wantedX - mob.m_20185_();
        double dy = wantedY - mob.m_20188_();
        double dz = wantedZ - mob.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal < 1.0E-5 && Math.abs(dy) < 1.0E-5) {
            return;
        }
        float wantedYaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float wantedPitch = (float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI);
        mob.f_20885_ = rotateTowards(mob.f_20885_, wantedYaw, yMaxRotSpeed);
        mob.m_146926_(rotateTowards(mob.m_146909_(), wantedPitch, xMaxRotAngle));
    }

    private static float rotateTowards(float from, float to, float maxDelta) {
        float delta = (to - from) % 360.0F;
        if (delta >= 180.0F) {
            delta -= 360.0F;
        }
        if (delta < -180.0F) {
            delta += 360.0F;
        }
        return from + Math.max(-maxDelta, Math.min(maxDelta, delta));
    }
}
