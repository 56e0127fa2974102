/*
 * Runs an ender-themed sorceress boss on top of AbstractSorceressEntity: it fixes its spell list
 * and attributes and registers its goals. Each call of the overridden m_8024_ then advances four
 * counters in this order: a buff refresh, an automatic summon-swords cast, a queue of delayed
 * actions and a starfall comet scheduler. Public entry points let callers act through it.
 * schedulePostCastActions fills the queue, startStarfallScheduler sets the starfall centre and
 * timer, and the castInstantSpell variants and teleportBehindTarget act at once. On death it casts
 * a black hole and parks its item drops in a static list, which only empties when tickPendingDrops
 * is called.
 */
package com.obvimex.ironspell.entity.boss.ender_sorceress;

import com.obvimex.ironspell.ai.EnderSorceressAttackGoal;
import com.obvimex.ironspell.config.SorceressConfig;
import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.item.ModItems;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.util.RaycastBuilder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import io.redspace.ironsspellbooks.spells.ender.StarfallSpell;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Ender 系法师 Boss 实体。
 * 掉落：龙蛋 & 终界魔导书。
 */
public class EnderSorceressEntity extends AbstractSorceressEntity {

    // ---- Ender cast & move lists ----
    private static final List<AbstractSpell> AVAILABLE_SPELLS = List.of(
            SpellRegistry.COUNTERSPELL_SPELL.get(),
            SpellRegistry.DRAGON_BREATH_SPELL.get(),
            SpellRegistry.EVASION_SPELL.get(),
            SpellRegistry.MAGIC_ARROW_SPELL.get(),
            SpellRegistry.MAGIC_MISSILE_SPELL.get(),
            SpellRegistry.STARFALL_SPELL.get(),
            SpellRegistry.TELEPORT_SPELL.get(),
            SpellRegistry.ECHOING_STRIKES_SPELL.get(),
            SpellRegistry.BLACK_HOLE_SPELL.get(),
            SpellRegistry.SUMMON_SWORDS.get(),
            SpellRegistry.SHADOW_SLASH.get(),
            SpellRegistry.ARCANE_SHACKLE_SPELL.get(),
            SpellRegistry.GRAVITY_FISSURE.get()
    );

    /**
     * Counts calls since the last applyPassiveBuffs run and is reset to 0 when it reaches 10.
     */
    private int passiveBuffTickTimer = 0;
    /**
     * Counts down one per call. Starting at 20 makes the first automatic summon-swords attempt
     * come 20 calls after creation, and later attempts come every SUMMON_SWORDS_INTERVAL calls.
     */
    private int summonSwordsTimer = 20;
    private static final int SUMMON_SWORDS_INTERVAL = 300;

    /**
     * Calls left before the next queued action runs. schedulePostCastActions sets it to 10, so the
     * first action runs on the 11th call and each later one 11 calls after the previous one.
     */
    private int postCastTickTimer = 0;
    /**
     * Position of the next action in postCastActions; it only means something while the list is
     * non-null.
     */
    private int postCastActionIndex = 0;
    /**
     * Held as passed in. Null or empty means nothing is queued, and it is set back to null once
     * its last action has run.
     */
    private List<Runnable> postCastActions = null;

    /**
     * Calls left in the current starfall. A positive value means active, and
     * startStarfallScheduler starts it at 160.
     */
    private int starfallTimer = 0;
    private int starfallLevel = 0;
    /**
     * startStarfallScheduler sets this before starfallTimer turns positive, so the starfall block
     * never reads it as null.
     */
    private Vec3 starfallCenter = null;
    /**
     * Living entities near starfallCenter, refreshed every 20 timer steps and used to pull the
     * comets toward them.
     */
    private final List<Entity> starfallTrackedEntities = new ArrayList<>();

    public EnderSorceressEntity(EntityType<? extends EnderSorceressEntity> entityType, Level level) {
        super(entityType, level);
    }

    /** Attribute builder for Ender sorceress boss. */
    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the shared sorceress attributes and overrides three of them with
        // SorceressConfig values read at the time this is called.
        return createSorceressAttributes()
                .m_22268_(Attributes.f_22276_, SorceressConfig.ENDER_HEALTH.get())
                .m_22268_(AttributeRegistry.ENDER_SPELL_POWER.get(), SorceressConfig.ENDER_SPELL_POWER.get())
                .m_22268_(AttributeRegistry.ENDER_MAGIC_RESIST.get(), SorceressConfig.ENDER_MAGIC_RESIST.get());
    }

    @Override
    protected BossEvent.BossBarColor getBossBarColor() {
        return BossEvent.BossBarColor.PURPLE;
    }

    @Override
    protected Component getDeathMessage() {
        return Component.m_237113_("§7§o末影之下的秘密，为你展现");
    }

    @Override
    public List<AbstractSpell> getAvailableSpells() {
        return AVAILABLE_SPELLS;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence, so floating (0) and the attack goal (1) outrank strolling
        // and looking around. HurtByTargetGoal on f_21346_ picks its target from whoever hurt the
        // boss.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new EnderSorceressAttackGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8F));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    // ── 自带 buff ──

    @Override
    public void m_8024_() {
        // The superclass update runs first; everything below only advances this class's own
        // timers.
        super.m_8024_();

        passiveBuffTickTimer++;
        // Checking every 10 calls against the 100 threshold in applyPassiveBuffs renews the effect
        // while roughly 90 to 100 remain, as long as calls match ticks.
        if (passiveBuffTickTimer >= 10) {
            passiveBuffTickTimer = 0;
            applyPassiveBuffs();
        }

        // summon_swords 每 15 秒自动释放
        summonSwordsTimer--;
        if (summonSwordsTimer <= 0) {
            // The timer resets even when the cast is skipped, so a blocked attempt waits a full
            // 300 calls instead of retrying on the next call.
            summonSwordsTimer = SUMMON_SWORDS_INTERVAL;
            // Skips while another cast, a current move or the delayed queue is busy, so the
            // automatic cast does not overlap them.
            if (!this.isCasting() && this.getCurrentMove() == null && !hasScheduledActions()) {
                this.castInstantSpell(SpellRegistry.SUMMON_SWORDS.get());
            }
        }

        // ── 轮询执行延时动作 ──
        if (postCastActions != null && !postCastActions.isEmpty()) {
            // Waiting phase: an action only runs on a call that finds the timer already at 0.
            if (postCastTickTimer > 0) {
                postCastTickTimer--;
            } else {
                if (postCastActionIndex < postCastActions.size()) {
                    postCastActions.get(postCastActionIndex).run();
                    postCastActionIndex++;
                    postCastTickTimer = 10;
                }
                // Checked in the same call as the last action, so the queue is cleared at once and
                // hasScheduledActions reports false from then on.
                if (postCastActionIndex >= postCastActions.size()) {
                    postCastActions = null;
                    postCastActionIndex = 0;
                    postCastTickTimer = 0;
                }
            }
        }

        // ── Starfall 持续期间：模拟 StarfallSpell 彗星调度 ──
        if (starfallTimer > 0) {
            // tick is the timer value before this call's decrement and runs from 160 down to 1.
            // Multiples of 20 refresh the targets (8 times), and multiples of 4 fire comets (40
            // rounds of 2, so 80 comets).
            int tick = starfallTimer;
            float areaWidth = 6.0f;
            if (tick % 20 == 0) {
                starfallTrackedEntities.clear();
                // Box sized 18 by 6 by 18 around starfallCenter; only living entities other than
                // the boss are kept.
                starfallTrackedEntities.addAll(m_9236_().m_6249_(this,
                        AABB.m_165882_(starfallCenter, areaWidth * 3f, areaWidth, areaWidth * 3f),
                        (e) -> e instanceof LivingEntity && e != this));
            }
            // The target refresh above is not gated by side, but comets are only shot when the
            // level is a ServerLevel.
            if (tick % 4 == 0 && m_9236_() instanceof ServerLevel serverLevel) {
                StarfallSpell starfallSpell = (StarfallSpell) SpellRegistry.STARFALL_SPELL.get();
                // castCount = 2
                for (int i = 0; i < 2; i++) {
                    Vec3 center = starfallCenter;
                    Vec3 weightedArea = Vec3.f_82478_;
                    for (Entity target : starfallTrackedEntities) {
                        // Adds each target's offset from the centre divided by the count, which
                        // gives the mean offset; Math.max keeps the divisor at least 1. Targets at
                        // offsets (4,0,0) and (0,0,4) give (2,0,2). With no targets the sum stays
                        // zero and comets fall around the centre itself.
                        weightedArea = weightedArea.m_82549_(
                                target.m_20182_().m_82546_(center).m_82490_(1.0f / Math.max(1, starfallTrackedEntities.size())));
                    }
                    // The radius is derived from areaWidth (6), half of it (3) and the mean
                    // offset's length divided by areaWidth, so it changes with how far the targets
                    // sit from the centre.
                    float spawnRadius = (float) Mth.m_14085_(areaWidth, areaWidth * 0.5, weightedArea.m_82553_() / areaWidth);
                    // Offsets the shifted centre along z by spawnRadius scaled by m_188501_(). It
                    // then rotates that offset by m_188503_(360) degrees, with 0.017453292
                    // converting to radians, moves the point to ground within 3 blocks and lifts
                    // it by 0.5.
                    Vec3 spawnTarget = Utils.moveToRelativeGroundLevel(m_9236_(),
                            center.m_82549_(weightedArea).m_82549_(
                                    new Vec3(0, 0, m_217043_().m_188501_() * spawnRadius).m_82524_(m_217043_().m_188503_(360) * 0.017453292F)),
                            3).m_82520_(0, 0.5, 0);
                    // All comets share this fixed normalised slant, mostly downward with a small
                    // +x drift.
                    Vec3 trajectory = new Vec3(0.15F, -0.85F, 0.0).m_82541_();
                    // Traces 12 blocks back up the slant from the ground point, takes where the
                    // trace ends or meets a block, and steps one unit back along the trajectory to
                    // get the comet's start.
                    Vec3 spawn = Utils.raycastForBlock(m_9236_(), spawnTarget, spawnTarget.m_82549_(trajectory.m_82490_(-12)), ClipContext.Fluid.NONE).m_82450_().m_82549_(trajectory);
                    // Uses StarfallSpell's own comet shooting, with the level stored when the
                    // scheduler started and the boss passed as caster.
                    starfallSpell.shootComet(m_9236_(), starfallLevel, this, spawn, trajectory);
                }
            }
            // Decremented after use, so the block runs exactly 160 times per start.
            starfallTimer--;
        }
    }

    /** 安排延迟动作队列，每次间隔 ~0.5 秒（10 tick）。 */
    public void schedulePostCastActions(List<Runnable> actions) {
        // Replaces any queue still running, and the first action then runs 11 calls later.
        this.postCastActions = actions;
        this.postCastActionIndex = 0;
        this.postCastTickTimer = 10;
    }

    /** 检查是否还有未执行的延时动作（供 SummonSwords 跳过判断）。 */
    public boolean hasScheduledActions() {
        // An empty list counts as nothing scheduled, and the update loop never runs anything for
        // it either.
        return postCastActions != null && !postCastActions.isEmpty();
    }

    // ── Starfall ──

    /** 启动 Starfall 彗星调度。 */
    public void startStarfallScheduler() {
        // Aims up to 40 blocks along the boss's line of sight, stopping at blocks, then moves that
        // point to ground within 12 blocks.
        Vec3 targetArea = Utils.moveToRelativeGroundLevel(m_9236_(),
                RaycastBuilder.begin(m_9236_(), this).range(40.0F).checkForBlocks(true).build().m_82450_(), 12);
        this.starfallCenter = targetArea;
        this.starfallLevel = SpellRegistry.STARFALL_SPELL.get().getMaxLevel();
        // Calling this again while a starfall is active restarts the full 160 count with a new
        // centre and level.
        this.starfallTimer = 160;
        // Clears the previous run's targets. Because 160 is a multiple of 20, the list refills on
        // the very first call.
        this.starfallTrackedEntities.clear();
        // 启动音效
        m_5496_(SoundRegistry.ENDER_CAST.get(), 2.0f, 1.0f);
    }

    public boolean isStarfallActive() {
        return starfallTimer > 0;
    }

    private void applyPassiveBuffs() {
        // echoing_strikes: 持续 30 秒，剩余不足 5 秒时续期
        MobEffectInstance echoing = m_21124_(MobEffectRegistry.ECHOING_STRIKES.get());
        if (echoing == null || echoing.m_19557_() < 100) {
            this.m_7292_(new MobEffectInstance(
                    MobEffectRegistry.ECHOING_STRIKES.get(), 600, 0, false, false, true));
        }
    }

    // ── 瞬发施法 ──

    /** 瞬发施法 */
    public void castInstantSpell(AbstractSpell spell) {
        // Uses the spell's maximum level and turns toward the target first, so spells that use the
        // facing aim at it. It then runs the pre-cast check and onCast with CastSource.MOB.
        int level = spell.getMaxLevel();
        faceTarget();
        MagicData magicData = getMagicData();
        spell.checkPreCastConditions(m_9236_(), level, this, magicData);
        spell.onCast(m_9236_(), level, this, CastSource.MOB, magicData);
    }

    /** 指定等级瞬发 */
    public void castInstantSpell(AbstractSpell spell, int level) {
        // Same steps as the one-argument form, but with a caller-chosen level that is passed
        // through unchanged.
        faceTarget();
        MagicData magicData = getMagicData();
        spell.checkPreCastConditions(m_9236_(), level, this, magicData);
        spell.onCast(m_9236_(), level, this, CastSource.MOB, magicData);
    }

    /** 让 Boss 朝向目标面对。 */
    private void faceTarget() {
        LivingEntity target = m_5448_();
        // With no live target the facing stays as it was, and the cast goes wherever the boss
        // already looks.
        if (target == null || !target.m_6084_()) return;
        double dx = target.m_20185_() - m_20185_();
        double dz = target.m_20189_() - m_20189_();
        // atan2 gives the angle measured from +x, and subtracting 90 turns it into this yaw: a
        // target straight along +z (dx 0, dz 5) gives 0.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        m_146922_(yaw);
        f_20885_ = yaw;
        // 俯仰角
        double dy = target.m_20188_() - (m_20186_() + m_20192_());
        double dist = Math.sqrt(dx * dx + dz * dz);
        // Negative when dy is positive: dy 3 at a horizontal distance of 3 gives -45.
        float pitch = (float) (-Math.atan2(dy, dist) * 180.0 / Math.PI);
        m_146926_(pitch);
    }

    /** 朝向目标施法（带偏移）。瞬发技能使用，用于散发效果。 */
    public void castInstantSpellWithOffset(AbstractSpell spell, float yawOffset, float pitchOffset) {
        // 动态计算朝向目标（跟随目标移动）
        LivingEntity target = m_5448_();
        // Same facing maths as faceTarget plus the offsets. Without a live target the offsets are
        // never applied and the spell uses the current facing.
        if (target != null && target.m_6084_()) {
            double dx = target.m_20185_() - m_20185_();
            double dz = target.m_20189_() - m_20189_();
            float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F + yawOffset;
            this.m_146922_(yaw);
            this.f_20885_ = yaw;
            // 俯仰角
            double dy = target.m_20188_() - (m_20186_() + m_20192_());
            double dist = Math.sqrt(dx * dx + dz * dz);
            float pitch = (float) (-Math.atan2(dy, dist) * 180.0 / Math.PI) + pitchOffset;
            this.m_146926_(pitch);
        }

        int level = spell.getMaxLevel();
        MagicData magicData = getMagicData();
        spell.checkPreCastConditions(m_9236_(), level, this, magicData);
        spell.onCast(m_9236_(), level, this, CastSource.MOB, magicData);
    }

    /** 瞬移至目标身后约 2 格处 */
    public void teleportBehindTarget() {
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_())
            return;

        // 从自己指向目标的方向向量（沿此方向越过目标 = 目标身后）
        double dx = target.m_20185_() - m_20185_();
        double dz = target.m_20189_() - m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        // Guards the division below when the boss stands almost on the target; the direction then
        // falls back to +x.
        if (dist < 0.1) {
            dx = 1.0;
            dz = 0.0;
            dist = 1.0;
        }
        // 归一化
        double nx = dx / dist;
        double nz = dz / dist;
        // 瞬移至目标身后 2 格
        double destX = target.m_20185_() + nx * 2.0;
        double destZ = target.m_20189_() + nz * 2.0;
        double destY = target.m_20186_();

        // 传送粒子
        m_9236_().m_7106_(ParticleTypes.f_123760_,
                m_20185_(), m_20186_() + 1.0, m_20189_(),
                destX, destY + 1.0, destZ);

        m_6021_(destX, destY, destZ);
        m_183634_();
        m_5496_(SoundEvents.f_11852_, 2.0f, 1.0f);
    }

    /**
     * 对这两种负面效果免疫。
     */
    @Override
    public boolean m_7301_(MobEffectInstance effectInstance) {
        // Refuses the two listed effects by identity; any other effect falls through to the
        // superclass rule.
        if (effectInstance.m_19544_() == MobEffects.f_19614_) return false;
        if (effectInstance.m_19544_() == MobEffects.f_19615_) return false;
        return super.m_7301_(effectInstance);
    }

    // ── 死亡：黑洞 + 掉落 ──

    @Override
    protected void m_6153_() {
        // After the increment the counter is at least 1, so this branch runs on the first call
        // unless m_213877_ already returns true.
        ++f_20919_;
        if (f_20919_ >= 1 && !m_213877_()) {
            if (!m_9236_().f_46443_) {
                m_9236_().m_7605_(this, (byte) 60);
                // The message only goes to a ServerPlayer credited by the last damage source.
                if (m_21225_() != null && m_21225_().m_7639_() instanceof ServerPlayer killer) killer.m_213846_(getDeathMessage());

                // 死亡时释放黑洞并延时掉落物品
                spawnDeathBlackHole();

                // Removal comes after spawnDeathBlackHole, so the cast and dropPos still read the
                // entity's position before it leaves the level.
                m_142687_(Entity.RemovalReason.KILLED);
            } else {
                // The client side skips the cast, the message and the drops, and only removes the
                // entity.
                m_142687_(Entity.RemovalReason.KILLED);
            }
        }
    }

    private void spawnDeathBlackHole() {
        if (!(m_9236_() instanceof ServerLevel serverLevel))
            return;

        // 释放黑洞
        castInstantSpell(SpellRegistry.BLACK_HOLE_SPELL.get());

        // 300 tick 后在死亡位置掉落物品
        Vec3 dropPos = m_20182_();
        // dropPos is captured now because the entity is removed right after. The drop is due when
        // serverLevel.m_46467_() reaches the current value plus 300.
        PENDING_DROPS.add(new PendingDrop(serverLevel, serverLevel.m_46467_() + 300,
                () -> {
                    // 龙蛋
                    ItemStack dragonEgg = new ItemStack(Items.f_42104_);
                    ItemEntity itemEntity = new ItemEntity(serverLevel,
                            dropPos.f_82479_, dropPos.f_82480_, dropPos.f_82481_, dragonEgg);
                    // Both items start from the same point with the same straight-up motion of
                    // 0.3.
                    itemEntity.m_20334_(0.0, 0.3, 0.0);
                    serverLevel.m_7967_(itemEntity);

                    // 终界魔导书
                    ItemStack grimoire = new ItemStack(ModItems.ENDER_GRIMOIRE.get());
                    ItemEntity grimoireEntity = new ItemEntity(serverLevel,
                            dropPos.f_82479_, dropPos.f_82480_, dropPos.f_82481_, grimoire);
                    grimoireEntity.m_20334_(0.0, 0.3, 0.0);
                    serverLevel.m_7967_(grimoireEntity);
                }));
    }

    /**
     * Death drops waiting for their game time. The server runs a TickTask as soon as it has time,
     * whatever tick it names, so the drops wait here and CommonEvents.onServerTick runs them.
     */
    private static final List<PendingDrop> PENDING_DROPS = new ArrayList<>();

    /**
     * Keeps the level with each drop, so its due time is compared against that level's own clock.
     */
    private record PendingDrop(ServerLevel level, long dueTime, Runnable drop) {}

    /** Runs, once per server tick, the death drops whose game time has come. */
    public static void tickPendingDrops() {
        // Each due drop runs once and is removed in the same pass, while drops not yet due stay
        // for a later call. The list is static, so drops from every boss instance and level share
        // it.
        PENDING_DROPS.removeIf(pending -> {
            if (pending.level().m_46467_() < pending.dueTime()) return false;
            pending.drop().run();
            return true;
        });
    }

    @Override
    protected void spawnDeathParticles() {
        // Spawns 80 particles. The horizontal offsets are m_188500_() minus 0.5, times 3; the
        // vertical offset is m_188500_() times 3. Each particle gets 0, 0.2, 0 as its last three
        // arguments.
        for (int i = 0; i < 80; i++) {
            double dx = (f_19796_.m_188500_() - 0.5) * 3.0;
            double dy = f_19796_.m_188500_() * 3.0;
            double dz = (f_19796_.m_188500_() - 0.5) * 3.0;
            m_9236_().m_7106_(ParticleTypes.f_123799_,
                    m_20185_() + dx, m_20186_() + dy, m_20189_() + dz,
                    0.0, 0.2, 0.0);
        }
    }
}
