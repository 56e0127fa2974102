// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.entity.spells.wall_of_fire.WallOfFireEntity: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.entity.spells.wall_of_fire;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A wall of fire along a line of anchor points, {@link #HEIGHT} blocks tall. While it lives
 * ({@link #LIFETIME} ticks) it hurts, every {@link #DAMAGE_INTERVAL} ticks, each living entity
 * (its owner excepted) that stands within {@link #HALF_THICKNESS} blocks of one of its segments.
 */
public class WallOfFireEntity extends Entity {
    public static final int LIFETIME = 200;
    public static final int DAMAGE_INTERVAL = 10;
    public static final double HEIGHT = 3.0;
    public static final double HALF_THICKNESS = 0.75;
    private static final EntityType<WallOfFireEntity> TYPE =
            EntityType.Builder.<WallOfFireEntity>m_20704_(WallOfFireEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("wall_of_fire");

    static {
        TYPE.setId(new ResourceLocation("irons_spellbooks", "wall_of_fire"));
    }

    private final List<Vec3> anchors = new ArrayList<>();
    private float damage;
    @Nullable
    private Entity owner;

    public WallOfFireEntity(EntityType<? extends WallOfFireEntity> type, Level level) {
        super(type, level);
    }

    public WallOfFireEntity(Level level, Entity owner, List<Vec3> anchors, float damage) {
        this(TYPE, level);
        this.owner = owner;
        this.anchors.addAll(anchors);
        this.damage = damage;
    }

    public List<Vec3> getAnchors() {
        return Collections.unmodifiableList(anchors);
    }

    @Nullable
    public Entity getOwner() {
        return owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_213877_()) {
            return;
        }
        if (this.f_19797_ > LIFETIME) {
            this.m_146870_();
            return;
        }
        if (this.f_19797_ % DAMAGE_INTERVAL == 0 && !anchors.isEmpty()) {
            for (Entity entity : this.m_9236_().m_45933_(this, bounds())) {
                if (entity instanceof LivingEntity living && entity != owner && touches(living)) {
                    living.m_6469_(new DamageSource("inFire", this, owner), damage);
                }
            }
        }
    }

    private AABB bounds() {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, minZ = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE, maxZ = -Double.MAX_VALUE;
        for (Vec3 a : anchors) {
            minX = Math.min(minX, a.f_82479_);
            minY = Math.min(minY, a.f_82480_);
            minZ = Math.min(minZ, a.f_82481_);
            maxX = Math.max(maxX, a.f_82479_);
            maxY = Math.max(maxY, a.f_82480_);
            maxZ = Math.max(maxZ, a.f_82481_);
        }
        return new AABB(minX, minY, minZ, maxX, maxY + HEIGHT, maxZ).m_82377_(HALF_THICKNESS + 1, 1, HALF_THICKNESS + 1);
    }

    /** Whether the entity's feet are within reach of a segment, horizontally and between its base and top. */
    private boolean touches(LivingEntity living) {
        Vec3 p = living.m_20182_();
        double reach = HALF_THICKNESS + living.m_20205_() / 2;
        for (int i = 0; i < anchors.size(); i++) {
            Vec3 a = anchors.get(i);
            Vec3 b = i + 1 < anchors.size() ? anchors.get(i + 1) : a;
            double dx = b.f_82479_ - a.f_82479_;
            double dz = b.f_82481_ - a.f_82481_;
            double lengthSqr = dx * dx + dz * dz;
            double t = lengthSqr == 0 ? 0 : Math.max(0, Math.min(1, ((p.f_82479_ - a.f_82479_) * dx + (p.f_82481_ - a.f_82481_) * dz) / lengthSqr));
            double cx = a.f_82479_ + t * dx;
            double cy = a.f_82480_ + t * (b.f_82480_ - a.f_82480_);
            double cz = a.f_82481_ + t * dz;
            double ox = p.f_82479_ - cx;
            double oz = p.f_82481_ - cz;
            if (ox * ox + oz * oz <= reach * reach && p.f_82480_ + living.getBbHeight() >= cy && p.f_82480_ <= cy + HEIGHT) {
                return true;
            }
        }
        return false;
    }
}
