// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** No path finding: the mob walks straight toward its goal on the horizontal plane. */
public class PathNavigation {
    protected final Mob mob;
    private Entity targetEntity;
    private double targetX;
    private double targetZ;
    private double speedModifier;
    private boolean active;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
    }

    /** moveTo(Entity, speed): follow the entity until it is reached. */
    public boolean m_5624_(Entity entity, double speed) {
        // Both moveTo forms succeed here whenever given a target; Minecraft's return false when it
        // finds no path.
        if (entity == null) {
            return false;
        }
        this.targetEntity = entity;
        this.speedModifier = speed;
        this.active = true;
        return true;
    }

    /** moveTo(x, y, z, speed) */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetX = x;
        this.targetZ = z;
        this.speedModifier = speed;
        this.active = true;
        return true;
    }

    /** stop */
    public void m_26573_() {
        this.active = false;
        this.targetEntity = null;
    }

    public boolean isDone() {
        return !active;
    }

    /** One step of movement speed * speed modifier blocks toward the goal. */
    public void tick() {
        if (!active) {
            return;
        }
        double reach = 0.5;
        if (targetEntity != null) {
            if (targetEntity.m_213877_()) {
                m_26573_();
                return;
            }
            targetX = targetEntity.m_20185_();
            targetZ = targetEntity.m_20189_();
            reach = 1.5;
        }
        double dx = targetX - mob.m_20185_();
        double dz = targetZ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist <= reach) {
            m_26573_();
            return;
        }
        double step = Math.min(dist - reach, mob.m_21133_(Attributes.f_22279_) * speedModifier);
        mob.m_6034_(mob.m_20185_() + dx / dist * step, mob.m_20186_(), mob.m_20189_() + dz / dist * step);
        mob.m_146922_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
    }
}
