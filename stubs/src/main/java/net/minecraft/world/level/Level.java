// Stand-in for Minecraft's net.minecraft.world.level.Level: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A world: its entities, its blocks by position (air where none is set), block entities, weather,
 * difficulty and game time. Particles and sounds are only counted and recorded; nothing is shown.
 */
public abstract class Level {
    /** The lowest block height; a column with no block reports this as its height. */
    public static final int MIN_BUILD_HEIGHT = -64;

    /** isClientSide */
    public final boolean f_46443_;

    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private boolean raining;
    private boolean thundering;
    private Difficulty difficulty = Difficulty.NORMAL;
    private long gameTime;

    protected Level(MinecraftServer server, boolean clientSide) {
        this.server = server;
        this.f_46443_ = clientSide;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** getServer */
    public MinecraftServer m_7654_() {
        return server;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        return damageSources;
    }

    // ── Time, difficulty, weather ──

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    protected void advanceGameTime() {
        gameTime++;
    }

    /** getDifficulty */
    public Difficulty m_46791_() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    /** getCurrentDifficultyAt: the world difficulty, the same everywhere here. */
    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance(difficulty);
    }

    /** isRaining */
    public boolean m_46471_() {
        return raining;
    }

    /** isThundering: thunder needs rain. */
    public boolean m_46470_() {
        return raining && thundering;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    // ── Entities ──

    /** Every entity in the level, removed ones included until the level drops them. */
    public List<Entity> getEntities() {
        return Collections.unmodifiableList(entities);
    }

    /** addFreshEntity: the entity joins this level. */
    public boolean m_7967_(Entity entity) {
        if (entities.contains(entity)) {
            return false;
        }
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    protected void removeRemovedEntities() {
        entities.removeIf(Entity::m_213877_);
    }

    /** getEntitiesOfClass: entities of the class, not removed, whose box touches the area and that pass the test. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> test) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().intersects(area)) {
                T t = type.cast(e);
                if (test.test(t)) {
                    found.add(t);
                }
            }
        }
        return found;
    }

    /** getEntities(except, area, test) */
    public List<Entity> m_6249_(@Nullable Entity except, AABB area, Predicate<? super Entity> test) {
        return m_6443_(Entity.class, area, e -> e != except && test.test(e));
    }

    /** getEntities(except, area) */
    public List<Entity> m_45933_(@Nullable Entity except, AABB area) {
        return m_6249_(except, area, e -> true);
    }

    /** getPlayerByUUID */
    @Nullable
    public Player m_46003_(UUID id) {
        for (Entity e : entities) {
            if (e instanceof Player player && player.m_20148_().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /** broadcastEntityEvent: the entity handles the event as the watching clients would. */
    public void m_7605_(Entity entity, byte event) {
        // The entity handles the event here, while Minecraft's server only sends it to the
        // clients.
        entity.m_7822_(event);
    }

    // ── Blocks ──

    /** getBlockState: air where no block was set. */
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.m_49966_();
    }

    /** setBlockAndUpdate: a different block there drops the block entity of the old one. */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        // No neighbour updates or block callbacks run here, unlike Minecraft.
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        // The block entity goes even when only the state of the same block changes; Minecraft
        // keeps it then.
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            setBlockEntity(entityBlock.m_142194_(pos, state));
        }
        return true;
    }

    /** getBlockEntity */
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    /** getHeight: the height just above the top block of the column that counts for the type. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = MIN_BUILD_HEIGHT;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.m_123341_() == x && p.m_123343_() == z && p.m_123342_() + 1 > top
                    && type.isOpaque().test(e.getValue())) {
                top = p.m_123342_() + 1;
            }
        }
        return top;
    }

    /** noCollision: no block that stops motion is inside the box. */
    public boolean m_45772_(AABB box) {
        // Whole cubes only, and entities are not checked, unlike Minecraft, which tests block
        // shapes and entities too.
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (e.getValue().blocksMotion() && box.intersects(new AABB(p.m_123341_(), p.m_123342_(), p.m_123343_(),
                    p.m_123341_() + 1, p.m_123342_() + 1, p.m_123343_() + 1))) {
                return false;
            }
        }
        return true;
    }

    /**
     * clip: walks the ray block by block from its start and stops at the first block the context
     * says stops it; a miss ends at the ray's end point.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_);
        int y = (int) Math.floor(from.f_82480_);
        int z = (int) Math.floor(from.f_82481_);
        int stepX = (int) Math.signum(dx);
        int stepY = (int) Math.signum(dy);
        int stepZ = (int) Math.signum(dz);
        // Ray parameter (0 at the start, 1 at the end) at which the next block boundary is crossed
        // on each axis, and how much it grows per block.
        double nextX = boundary(from.f_82479_, x, dx);
        double nextY = boundary(from.f_82480_, y, dy);
        double nextZ = boundary(from.f_82481_, z, dz);
        double deltaX = dx == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dx);
        double deltaY = dy == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dy);
        double deltaZ = dz == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dz);
        double t = 0.0;
        Direction face = Direction.UP;
        while (t <= 1.0) {
            BlockPos pos = new BlockPos(x, y, z);
            if (context.stopsAt(m_8055_(pos))) {
                // The hit point is where the ray enters the whole block, not its shape as in
                // Minecraft.
                return new BlockHitResult(new Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t),
                        face, pos, t == 0.0);
            }
            if (nextX <= nextY && nextX <= nextZ) {
                t = nextX;
                nextX += deltaX;
                x += stepX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (nextY <= nextZ) {
                t = nextY;
                nextY += deltaY;
                y += stepY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                t = nextZ;
                nextZ += deltaZ;
                z += stepZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
        }
        return BlockHitResult.miss(to, face, BlockPos.containing(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private static double boundary(double start, int block, double d) {
        if (d > 0) {
            return (block + 1 - start) / d;
        }
        return d < 0 ? (block - start) / d : Double.POSITIVE_INFINITY;
    }

    // ── Particles and sounds (nothing is shown) ──

    /** addParticle */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    /** playSound at a point */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
    }

}
