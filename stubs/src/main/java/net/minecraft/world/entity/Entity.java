// Stand-in for Minecraft's net.minecraft.world.entity.Entity: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    /** Players within this many blocks see the entity (start/stop seen by player). */
    private static final double TRACKING_RANGE = 80.0;
    private static int nextId = 1;

    public enum RemovalReason {
        /**
         * Unlike Minecraft's RemovalReason, these constants carry no flags saying whether the
         * removed entity is destroyed or saved.
         */
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }

    private final EntityType<?> type;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    public final RandomSource f_19796_ = RandomSource.create();
    /** Ticks lived. */
    public int f_19797_;
    /** No physics: the entity does not fall or stand on blocks. */
    public boolean f_19794_;
    private double x;
    private double y;
    private double z;
    public double xo;
    public double yo;
    public double zo;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private boolean onGround;
    private boolean noGravity;
    private boolean invisible;
    public float fallDistance;
    private RemovalReason removalReason;
    private final Set<ServerPlayer> seenBy = new HashSet<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.m_6034_(0.0, 0.0, 0.0);
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    // ── Level ──

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    // ── Position and rotation ──

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** The block the entity stands on. */
    public BlockPos m_20097_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y - 0.2), (int) Math.floor(z));
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float w = type != null ? type.getWidth() / 2.0F : 0.0F;
        float h = type != null ? type.getHeight() : 0.0F;
        this.bb = new AABB(x - w, y, z - w, x + w, y + h, z + w);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_6034_(x, y, z);
        this.m_146922_(yRot);
        this.m_146926_(xRot);
        this.m_146867_();
    }

    public void m_146884_(Vec3 pos) {
        this.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yRot, xRot);
    }

    public void m_6021_(double x, double y, double z) {
        this.m_7678_(x, y, z, yRot, xRot);
    }

    public void m_146867_() {
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public AABB m_20191_() {
        return bb;
    }

    public float m_20205_() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public float m_20192_() {
        return type.getHeight() * 0.85F;
    }

    public double m_20188_() {
        return y + m_20192_();
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    /** Unit vector the entity looks along, from its pitch and yaw in degrees. */
    protected static Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = xRot * Math.PI / 180.0;
        double yaw = -yRot * Math.PI / 180.0;
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20154_() {
        return calculateViewVector(xRot, yRot);
    }

    public Vec3 m_20156_() {
        return calculateViewVector(xRot, yRot);
    }

    public double m_20238_(Vec3 pos) {
        double dx = x - pos.f_82479_;
        double dy = y - pos.f_82480_;
        double dz = z - pos.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return m_20238_(other.m_20182_());
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    // ── Motion ──

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double dx, double dy, double dz) {
        this.m_20256_(new Vec3(dx, dy, dz));
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean onGround() {
        return onGround;
    }

    public void m_183634_() {
        this.fallDistance = 0.0F;
    }

    /**
     * Moves by the delta movement: gravity pulls down unless no-gravity or no-physics is set, and
     * the entity lands on top of the first non-air block below its feet.
     */
    protected void applyMovement() {
        Vec3 d = deltaMovement;
        if (!noGravity && !f_19794_) {
            d = new Vec3(d.f_82479_, d.f_82480_ - 0.08, d.f_82481_);
        }
        double nx = x + d.f_82479_;
        double ny = y + d.f_82480_;
        double nz = z + d.f_82481_;
        onGround = false;
        // Only the one block at the new feet position is tested, and only when not moving up, so
        // walls and ceilings never stop the entity. Minecraft's movement collides with block
        // shapes on every axis.
        if (!f_19794_ && d.f_82480_ <= 0.0) {
            BlockPos below = new BlockPos((int) Math.floor(nx), (int) Math.floor(ny), (int) Math.floor(nz));
            if (!level.m_8055_(below).m_60795_()) {
                ny = below.m_123342_() + 1;
                d = new Vec3(d.f_82479_, 0.0, d.f_82481_);
                onGround = true;
                fallDistance = 0.0F;
            } else if (d.f_82480_ < 0.0) {
                fallDistance -= (float) d.f_82480_;
            }
        }
        this.m_6034_(nx, ny, nz);
        // Ground friction is a fixed 0.546 whatever the block. Minecraft multiplies the friction
        // of the block below by 0.91, so on ice (0.98) it would be about 0.89.
        double friction = onGround ? 0.546 : 0.91;
        this.deltaMovement = new Vec3(d.f_82479_ * friction, noGravity ? d.f_82480_ * 0.91 : d.f_82480_ * 0.98,
                d.f_82481_ * friction);
    }

    // ── Flags ──

    public boolean isInvisible() {
        return invisible;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6097_() {
        return true;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean m_271807_() {
        return m_6084_() && isPickable();
    }

    public boolean m_20164_() {
        return false;
    }

    public boolean m_20069_() {
        return level.m_8055_(m_20183_()).m_60713_(Blocks.f_49990_);
    }

    public boolean m_20077_() {
        return level.m_8055_(m_20183_()).m_60713_(Blocks.f_49991_);
    }

    public boolean m_7307_(Entity other) {
        return false;
    }

    // ── Life ──

    /** Plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
        for (ServerPlayer player : List.copyOf(seenBy)) {
            seenBy.remove(player);
            this.m_6452_(player);
        }
    }

    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    /** One game tick. */
    public void m_8119_() {
        this.baseTick();
    }

    public void baseTick() {
        this.m_146867_();
        this.f_19797_++;
        this.updateSeenBy();
    }

    /** Players come into and leave the entity's tracking range. */
    protected void updateSeenBy() {
        if (level == null || m_213877_()) {
            return;
        }
        // Tracking here uses TRACKING_RANGE around the bounding box and runs in the entity's own
        // tick. In Minecraft the server's chunk map tracks entities, with a range set per entity
        // type and capped by the view distance.
        List<ServerPlayer> near = level.m_6443_(ServerPlayer.class, bb.m_82400_(TRACKING_RANGE),
                p -> p != this && !p.m_213877_());
        for (ServerPlayer player : near) {
            if (seenBy.add(player)) {
                this.m_6457_(player);
            }
        }
        for (ServerPlayer player : List.copyOf(seenBy)) {
            if (!near.contains(player)) {
                seenBy.remove(player);
                this.m_6452_(player);
            }
        }
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    public void m_7822_(byte id) {
    }

    /** Right-click by a player. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // ── Names, sounds, drops ──

    public Component m_7755_() {
        return Component.m_237115_(type.getDescriptionId());
    }

    public Component m_5446_() {
        return m_7755_();
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // The sound goes to the level with no silent check, whereas Minecraft's entities play
        // nothing while silent.
        level.m_6263_(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }

    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    // ── Save data ──

    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + "[" + String.format("%.2f, %.2f, %.2f", x, y, z) + "]";
    }
}
