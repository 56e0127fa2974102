/*
 * A boss mob that mixes frost and eldritch magic. Each tick it keeps its own effects topped up,
 * changes the terrain around it and advances several timed spell sequences. m_8024_ is the hub. It
 * counts down the timers and fields that the public start methods set, and when a countdown runs
 * out it releases targets, cancels casts or fires follow-up spells. performRandomMove and
 * hasActiveSchedulers test the same four timers, so a new move waits until every running sequence
 * has ended. Casts go through castInstantSpell and its variants, which turn toward m_5448_ and
 * call the spell's onCast directly instead of running a timed cast.
 */
package com.obvimex.ironspell.entity.boss.frost_void_sorceress;

import com.obvimex.ironspell.ai.FrostVoidSorceressAttackGoal;
import com.obvimex.ironspell.config.SorceressConfig;
import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.item.ModItems;
import com.obvimex.ironspell.skill.FrostVoidSorceressMoveManager;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FrostVoidSorceressEntity extends AbstractSorceressEntity {

    /**
     * The pool of 17 spells, handed out by getAvailableSpells. Every .get() runs once, when the
     * class is initialised, so the spell registry must be filled before this class is first
     * touched. List.of makes the list unmodifiable, so callers cannot change it.
     */
    private static final List<AbstractSpell> AVAILABLE_SPELLS = List.of(
        SpellRegistry.CONE_OF_COLD_SPELL.get(),
        SpellRegistry.FROST_STEP_SPELL.get(),
        SpellRegistry.ICE_BLOCK_SPELL.get(),
        SpellRegistry.ICICLE_SPELL.get(),
        SpellRegistry.RAY_OF_FROST_SPELL.get(),
        SpellRegistry.FROSTWAVE_SPELL.get(),
        SpellRegistry.ICE_SPIKES_SPELL.get(),
        SpellRegistry.ICE_TOMB_SPELL.get(),
        SpellRegistry.SNOWBALL_SPELL.get(),
        SpellRegistry.FROSTBITE_SPELL.get(),
        SpellRegistry.BLIZZARD_SPELL.get(),
        SpellRegistry.ABYSSAL_SHROUD_SPELL.get(),
        SpellRegistry.SCULK_TENTACLES_SPELL.get(),
        SpellRegistry.SONIC_BOOM_SPELL.get(),
        SpellRegistry.PLANAR_SIGHT_SPELL.get(),
        SpellRegistry.TELEKINESIS_SPELL.get(),
        SpellRegistry.ELDRITCH_BLAST_SPELL.get()
    );

    /**
     * Counts ticks up to 300, then resets and reapplies the shroud effect. Along with the weather,
     * snow and liquid timers below, it runs every tick from m_8024_ and is never set from outside.
     */
    private int abyssalShroudTimer = 0;
    private int weatherLockTimer = 0;
    private int snowCoverTimer = 0;
    /**
     * Set when lockWeatherToSnow succeeds. m_142687_ restores the weather only while this is true,
     * so a sorceress that never locked the weather leaves it alone on removal.
     */
    private boolean weatherLocked = false;
    private static final int WEATHER_LOCK_INTERVAL = 100;
    private static final int SNOW_COVER_INTERVAL = 10;
    /**
     * The snow and liquid-freeze loops draw a horizontal offset from a bound of 41 and subtract
     * this range. For a draw of 0 to 40 that gives -20 to 20 blocks on each axis.
     */
    private static final int SNOW_COVER_RANGE = 20;
    private static final int SNOW_COVER_COUNT = 6;

    // 液体冻结相关
    private int liquidFreezeTimer = 0;
    private static final int LIQUID_FREEZE_INTERVAL = 20;
    private static final int LIQUID_FREEZE_RANGE = 20;
    private static final int LIQUID_FREEZE_COUNT = 8;

    // 后续技能调度相关
    private List<Runnable> postCastActions = null;
    /**
     * Index of the next Runnable to run in postCastActions. It is reset to 0 whenever
     * schedulePostCastActions installs a new list.
     */
    private int postCastActionIndex = 0;
    private int postCastTickTimer = 0;

    // 冰柱雨调度
    private int icicleBurstTimer = 0;
    /**
     * Ticks left until the next nine-icicle volley. Zero means the volley fires on the current
     * tick.
     */
    private int icicleBurstCountdown = 0;
    /**
     * Ticks since the burst started. Once it reaches ICICLE_BURST_DURATION the burst ends, even if
     * icicleBurstTimer still has ticks left.
     */
    private int icicleBurstTotalTicks = 0;
    private LivingEntity icicleBurstTarget = null;
    private static final int ICICLE_BURST_INTERVAL = 10;
    private static final int ICICLE_BURST_DURATION = 30;

    // 冰封术基础技能序列调度
    private int iceTombTimer = 0;
    private int iceTombMaxDuration = 100;
    private LivingEntity iceTombTarget = null;

    // 灵涌触须序列调度
    private int sculkTentaclesTimer = 0;
    private LivingEntity sculkTentaclesTarget = null;
    private static final int SCULK_TENTACLES_DURATION = 40;

    // 意念之棺技能调度
    private int telekinesisTimer = 0;
    private int telekinesisMaxDuration = 0;
    private LivingEntity telekinesisTarget = null;
    private Vec3 telekinesisTargetPos = null;
    private AbstractSpell telekinesisFollowUpSpell = null;
    /**
     * When true, the end of the lift only drops the target and casts no follow-up spell.
     */
    private boolean telekinesisLiftOnly = false;

    public FrostVoidSorceressEntity(EntityType<? extends FrostVoidSorceressEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from the shared sorceress attributes, then sets health plus ice and eldritch power
     * and resistance. The values are read from SorceressConfig each time this runs, so config
     * changes apply only to attribute sets built afterwards.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return AbstractSorceressEntity.createSorceressAttributes()
                .m_22268_(Attributes.f_22276_, SorceressConfig.FROST_VOID_HEALTH.get())
                .m_22268_(AttributeRegistry.ICE_SPELL_POWER.get(), SorceressConfig.ICE_SPELL_POWER.get())
                .m_22268_(AttributeRegistry.ICE_MAGIC_RESIST.get(), SorceressConfig.ICE_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.ELDRITCH_SPELL_POWER.get(), SorceressConfig.ELDRITCH_SPELL_POWER.get())
                .m_22268_(AttributeRegistry.ELDRITCH_MAGIC_RESIST.get(), SorceressConfig.ELDRITCH_MAGIC_RESIST.get());
    }

    @Override
    protected BossEvent.BossBarColor getBossBarColor() {
        return BossEvent.BossBarColor.PINK;
    }

    @Override
    protected Component getDeathMessage() {
        return Component.m_237113_("§7§oZZZ……啊……晚安");
    }

    @Override
    public List<AbstractSpell> getAvailableSpells() {
        return AVAILABLE_SPELLS;
    }

    /**
     * Adds the AI goals to f_21345_ with the priorities shown. The custom attack goal sits at 1,
     * just after FloatGoal. HurtByTargetGoal is the only entry added to f_21346_.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new FrostVoidSorceressAttackGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8f));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    /**
     * Always drops a single grimoire stack through m_19983_, whatever the damage source is.
     */
    @Override
    protected void m_6668_(DamageSource source) {
        ItemStack grimoire = new ItemStack(ModItems.FROST_VOID_GRIMOIRE.get());
        this.m_19983_(grimoire);
    }

    @Override
    public void m_8024_() {
        super.m_8024_();
        // Returns early when the level's f_46443_ flag is set, so all the timers, block edits and
        // spell sequences below run only when that flag is clear.
        if (this.m_9236_().f_46443_) return;

        // 持续保持洞察之眼、寒毒术
        refreshPlanarSight();
        refreshFrostbite();

        // 每15秒（300 ticks）给自身施加6秒深渊帐幕
        this.abyssalShroudTimer++;
        if (this.abyssalShroudTimer >= 300) {
            this.abyssalShroudTimer = 0;
            // The shroud lasts 120 ticks and is renewed every 300, so it is active for 120 of each
            // 300 ticks. The three false flags keep it ambient-free and hide its particles and
            // icon.
            this.m_7292_(new MobEffectInstance(MobEffectRegistry.ABYSSAL_SHROUD.get(), 120, 0, false, false, false));
        }

        // 每5秒（100 ticks）锁定降雪
        this.weatherLockTimer++;
        if (this.weatherLockTimer >= WEATHER_LOCK_INTERVAL) {
            this.weatherLockTimer = 0;
            lockWeatherToSnow();
        }

        // 每10 ticks在周围20格内随机位置生成6个雪层
        this.snowCoverTimer++;
        if (this.snowCoverTimer >= SNOW_COVER_INTERVAL) {
            this.snowCoverTimer = 0;
            coverSurroundingsWithSnow();
        }

        // 每20 ticks冻结周围20格内5格Y轴范围的液体
        this.liquidFreezeTimer++;
        if (this.liquidFreezeTimer >= LIQUID_FREEZE_INTERVAL) {
            this.liquidFreezeTimer = 0;
            freezeSurroundingLiquids();
        }

        // 处理后续待执行技能调度
        if (postCastActions != null && !postCastActions.isEmpty()) {
            if (postCastTickTimer > 0) {
                postCastTickTimer--;
            } else if (postCastActionIndex < postCastActions.size()) {
                postCastActions.get(postCastActionIndex).run();
                postCastActionIndex++;
                postCastTickTimer = 10;
            } else {
                // Setting the list to null ends the queue. A later schedulePostCastActions call
                // starts a fresh one.
                postCastActions = null;
            }
        }

        // 每10 ticks随机朝目标发射9个冰柱（带随机角度偏移）
        if (this.icicleBurstTimer > 0) {
            this.icicleBurstTimer--;
            if (this.icicleBurstCountdown > 0) {
                this.icicleBurstCountdown--;
            } else {
                // The gate tests icicleBurstTarget, but castInstantSpellWithOffset aims at
                // m_5448_. If the two differ, the icicles fly toward the current m_5448_.
                if (this.icicleBurstTarget != null && this.icicleBurstTarget.m_6084_()) {
                    for (int i = 0; i < 9; i++) {
                        // If the random value lies in [0,1), yaw spreads by up to ±15 degrees and
                        // pitch by up to ±10 degrees around the line to the target.
                        float yawOffset = (f_19796_.m_188501_() - 0.5f) * 30.0f;
                        float pitchOffset = (f_19796_.m_188501_() - 0.5f) * 20.0f;
                        castInstantSpellWithOffset(SpellRegistry.ICICLE_SPELL.get(), yawOffset, pitchOffset);
                    }
                }
                this.icicleBurstCountdown = ICICLE_BURST_INTERVAL;
            }

            // Trace after startIcicleBurstScheduler: the start fires one volley, then volleys
            // follow on the 1st, 12th and 23rd ticks. On the 30th tick the counter reaches 30 and
            // the burst stops, about 10 ticks before icicleBurstTimer would have reached 0.
            this.icicleBurstTotalTicks++;
            if (this.icicleBurstTotalTicks >= ICICLE_BURST_DURATION) {
                this.icicleBurstTimer = 0;
                this.icicleBurstTarget = null;
            }
        }

        // 冰封术序列：计时结束后取消施法
        if (this.iceTombTimer > 0) {
            this.iceTombTimer--;
            if (this.iceTombTimer <= 0) {
                // The tomb was started with initiateCastSpell, so when its time is up any cast
                // still running is cancelled instead of left to finish.
                if (this.isCasting()) {
                    this.cancelCast();
                }
                this.iceTombTarget = null;
            }
        }

        // 灵涌触须序列：2秒后结束
        if (this.sculkTentaclesTimer > 0) {
            this.sculkTentaclesTimer--;
            if (this.sculkTentaclesTimer <= 0) {
                this.sculkTentaclesTarget = null;
            }
        }

        // 意念之棺技能：华丽升起 → 释放后续法术 → 坠落
        if (this.telekinesisTimer > 0) {
            // The lift runs for 60 ticks. The target is moved every tick while it passes the
            // m_6084_ check, and release happens on the tick the timer reaches 0.
            this.telekinesisTimer--;

            // 目标华丽地飞向中层空气
            if (this.telekinesisTarget != null && this.telekinesisTarget.m_6084_() && this.telekinesisTargetPos != null) {
                moveTelekinesisTarget();
            }

            // 升起结束
            if (this.telekinesisTimer <= 0) {
                // 移除飞行和反重力状态
                if (this.telekinesisTarget != null) {
                    this.telekinesisTarget.m_21195_(MobEffectRegistry.AIRBORNE.get());
                    this.telekinesisTarget.m_21195_(MobEffectRegistry.ANTIGRAVITY.get());
                }

                // The target and spell are copied to locals before the fields are cleared, so the
                // follow-up below can still use them.
                LivingEntity releasedTarget = this.telekinesisTarget;
                AbstractSpell followUp = this.telekinesisFollowUpSpell;

                // 恢复重力，使目标缓慢坠落
                if (releasedTarget != null && releasedTarget.m_6084_()) {
                    releasedTarget.m_20242_(false);
                    // Keeps the horizontal velocity and sets a small downward speed of -0.05, so
                    // the fall starts gently instead of from rest.
                    releasedTarget.m_20334_(releasedTarget.m_20184_().f_82479_, -0.05, releasedTarget.m_20184_().f_82481_);
                }

                // 清理
                this.telekinesisTarget = null;
                this.telekinesisTargetPos = null;

                // 施放后续法术
                if (!this.telekinesisLiftOnly && followUp != null && releasedTarget != null && releasedTarget.m_6084_()) {
                    this.m_6710_(releasedTarget);
                    castInstantSpell(followUp);
                }

                this.telekinesisFollowUpSpell = null;
                this.telekinesisLiftOnly = false;
            }
        }
    }

    /**
     * Reapplies a 600-tick instance whenever there is none or its m_19557_ value is below 100.
     * This keeps the effect up without reapplying it every tick. refreshFrostbite follows the same
     * rule.
     */
    private void refreshPlanarSight() {
        MobEffectInstance planar = this.m_21124_(MobEffectRegistry.PLANAR_SIGHT.get());
        if (planar == null || planar.m_19557_() < 100) {
            this.m_7292_(new MobEffectInstance(MobEffectRegistry.PLANAR_SIGHT.get(), 600, 0, false, false, true));
        }
    }

    private void refreshFrostbite() {
        MobEffectInstance frostbite = this.m_21124_(MobEffectRegistry.FROSTBITTEN_STRIKES.get());
        if (frostbite == null || frostbite.m_19557_() < 100) {
            this.m_7292_(new MobEffectInstance(MobEffectRegistry.FROSTBITTEN_STRIKES.get(), 600, 0, false, false, true));
        }
    }

    /**
     * Runs every 100 ticks from m_8024_ and sends the same m_8606_ arguments each time, which
     * renews the setting before 200 runs out. It does nothing when the level is not a ServerLevel.
     */
    private void lockWeatherToSnow() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8606_(0, 200, true, false);
            this.weatherLocked = true;
        }
    }

    /**
     * Makes six random tries per call. A try places snow only where the chosen block passes
     * m_60795_ and the block below passes the upward-face check and is neither of the two excluded
     * blocks. Failed tries are skipped, not retried.
     */
    private void coverSurroundingsWithSnow() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            BlockPos origin = this.m_20183_();
            for (int i = 0; i < SNOW_COVER_COUNT; i++) {
                // Vertical offsets come from a bound of 11 minus 5, which is -5 to 5 for a draw of
                // 0 to 10. The sample therefore covers an 11-block-tall slab around the entity.
                int dx = f_19796_.m_188503_(41) - SNOW_COVER_RANGE;
                int dz = f_19796_.m_188503_(41) - SNOW_COVER_RANGE;
                int dy = f_19796_.m_188503_(11) - 5;

                BlockPos pos = origin.m_7918_(dx, dy, dz);
                BlockState targetState = serverLevel.m_8055_(pos);
                if (targetState.m_60795_()) {
                    BlockPos belowPos = pos.m_7495_();
                    BlockState belowState = serverLevel.m_8055_(belowPos);
                    if (belowState.m_60783_(serverLevel, belowPos, Direction.UP)
                            && !belowState.m_60713_(Blocks.f_49990_)
                            && !belowState.m_60713_(Blocks.f_49991_)) {
                        serverLevel.m_46597_(pos, Blocks.f_50125_.m_49966_());
                    }
                }
            }
        }
    }

    /**
     * Makes eight random tries per call over the same box as the snow cover. Each try checks the
     * block's fluid state first and replaces only the two listed block types. Any other fluid
     * block is left as it is.
     */
    private void freezeSurroundingLiquids() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            BlockPos origin = this.m_20183_();
            for (int i = 0; i < LIQUID_FREEZE_COUNT; i++) {
                int dx = f_19796_.m_188503_(41) - LIQUID_FREEZE_RANGE;
                int dz = f_19796_.m_188503_(41) - LIQUID_FREEZE_RANGE;
                int dy = f_19796_.m_188503_(11) - 5;

                BlockPos pos = origin.m_7918_(dx, dy, dz);
                BlockState state = serverLevel.m_8055_(pos);
                if (state.m_60819_().m_76170_()) {
                    if (state.m_60713_(Blocks.f_49990_)) {
                        // 静止水转为蓝冰
                        serverLevel.m_46597_(pos, Blocks.f_50126_.m_49966_());
                    } else if (state.m_60713_(Blocks.f_49991_)) {
                        // 流动水转为冰
                        serverLevel.m_46597_(pos, Blocks.f_50080_.m_49966_());
                    }
                }
            }
        }
    }

    /**
     * Uses the same ServerLevel m_8606_ call as lockWeatherToSnow, with 6000, 0, false, false, and
     * only if this entity set the lock. The flag is then cleared so a second removal call does not
     * repeat it.
     */
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (this.weatherLocked && !this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8606_(6000, 0, false, false);
            this.weatherLocked = false;
        }
        // A lift still running gives its target gravity back, so it does not float on.
        if (this.telekinesisTarget != null) {
            this.telekinesisTarget.m_20242_(false);
        }
        super.m_142687_(reason);
    }

    // ==================== 技能施放工具 ====================

    /**
     * 即时施放法术（无施法前摇和引导）
     */
    public void castInstantSpell(AbstractSpell spell) {
        // Turns toward m_5448_, clears the extra cast data left by the last spell, runs the
        // spell's pre-cast check and then onCast at its maximum level, all on the same tick. The
        // spell starts at once, with no cast time or channelling.
        faceTarget();
        MagicData magicData = this.getMagicData();
        magicData.resetAdditionalCastData();
        spell.checkPreCastConditions(this.m_9236_(), spell.getMaxLevel(), this, magicData);
        spell.onCast(this.m_9236_(), spell.getMaxLevel(), this, CastSource.MOB, magicData);
    }

    /**
     * 即时施放法术（指定等级）
     */
    public void castInstantSpell(AbstractSpell spell, int level) {
        // Works the same as the maximum-level overload but uses the given level for both the check
        // and the cast.
        faceTarget();
        MagicData magicData = this.getMagicData();
        magicData.resetAdditionalCastData();
        spell.checkPreCastConditions(this.m_9236_(), level, this, magicData);
        spell.onCast(this.m_9236_(), level, this, CastSource.MOB, magicData);
    }

    /**
     * 即时施放法术并带有瞄准偏移（用于冰柱雨随机射击）
     */
    public void castInstantSpellWithOffset(AbstractSpell spell, float yawOffset, float pitchOffset) {
        // Aims like faceTarget, but adds the random yaw and pitch offsets to the angles it
        // computes. With no live target the current facing is kept, and the spell is still cast.
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f + yawOffset;
            this.m_146922_(yaw);
            this.f_20885_ = yaw;

            double dy = target.m_20188_() - (this.m_20186_() + this.m_20192_());
            double dist = Math.sqrt(dx * dx + dz * dz);
            float pitch = (float) (-(Math.atan2(dy, dist) * 180.0 / Math.PI)) + pitchOffset;
            this.m_146926_(pitch);
        }

        int level = spell.getMaxLevel();
        MagicData magicData = this.getMagicData();
        magicData.resetAdditionalCastData();
        spell.checkPreCastConditions(this.m_9236_(), level, this, magicData);
        spell.onCast(this.m_9236_(), level, this, CastSource.MOB, magicData);
    }

    /**
     * Worked example: a target 5 blocks along +z gives atan2 of 90 degrees and a yaw of 0. A
     * target 3 blocks higher and 3 blocks away horizontally gives a pitch of -45. Yaw goes to both
     * m_146922_ and f_20885_, so the body angle and f_20885_ agree.
     */
    private void faceTarget() {
        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
            this.m_146922_(yaw);
            this.f_20885_ = yaw;

            double dy = target.m_20188_() - (this.m_20186_() + this.m_20192_());
            double dist = Math.sqrt(dx * dx + dz * dz);
            float pitch = (float) (-(Math.atan2(dy, dist) * 180.0 / Math.PI));
            this.m_146926_(pitch);
        }
    }

    //调度后续技能，每10 ticks执行一次
    public void schedulePostCastActions(List<Runnable> actions) {
        // Replaces any queue still running instead of appending to it. The caller's list is stored
        // as it is and read by index in m_8024_.
        this.postCastActions = actions;
        this.postCastActionIndex = 0;
        this.postCastTickTimer = 10;
    }

    //启动冰柱雨调度（每10 ticks向目标发射9个冰柱）
    public void startIcicleBurstScheduler(LivingEntity target) {
        this.icicleBurstTarget = target;
        this.icicleBurstCountdown = 0;
        this.icicleBurstTotalTicks = 0;
        // The burst fires one volley right away. A zero countdown makes m_8024_ fire another on
        // the next tick. From then on the total tick count ends the burst after 30 ticks.
        this.icicleBurstTimer = 40;
        if (target != null && target.m_6084_()) {
            for (int i = 0; i < 9; i++) {
                float yawOffset = (f_19796_.m_188501_() - 0.5f) * 30.0f;
                float pitchOffset = (f_19796_.m_188501_() - 0.5f) * 20.0f;
                castInstantSpellWithOffset(SpellRegistry.ICICLE_SPELL.get(), yawOffset, pitchOffset);
            }
        }
    }

    //启动冰封术调度：开始施法，maxDuration ticks后取消施法
    public void startIceTombSequence(LivingEntity target, int maxDuration) {
        this.iceTombTarget = target;
        this.iceTombMaxDuration = maxDuration;
        this.iceTombTimer = maxDuration;

        // Unlike the instant casts, this goes through initiateCastSpell. If isCasting is false
        // right afterwards, the timer is cleared so the sequence does not block performRandomMove
        // for maxDuration ticks.
        initiateCastSpell(SpellRegistry.ICE_TOMB_SPELL.get(), SpellRegistry.ICE_TOMB_SPELL.get().getMaxLevel());

        if (!isCasting()) {
            this.iceTombTimer = 0;
            this.iceTombTarget = null;
        }
    }

    /**
     * Casts the tentacles at once if the target passes the m_6084_ check. The 40-tick timer starts
     * either way, and performRandomMove waits until it runs out.
     */
    public void startSculkTentaclesScheduler(LivingEntity target) {
        this.sculkTentaclesTarget = target;
        this.sculkTentaclesTimer = SCULK_TENTACLES_DURATION;
        // 立刻在目标位置施放触须
        if (target != null && target.m_6084_()) {
            castInstantSpell(SpellRegistry.SCULK_TENTACLES_SPELL.get());
        }
    }

    //启动意念之棺技能：目标华丽升起 → 空中释放后续法术 → 坠落
    public void startTelekinesisSequence(LivingEntity target, double forwardDist, double upDist, AbstractSpell followUpSpell) {
        // Sets the rise point from the caster's m_20156_ vector, which includes pitch. Looking
        // downward can place the point lower than upDist.
        if (target == null || !target.m_6084_()) return;

        // 计算上升目标位置：施法者正面前方forwardDist，上方upDist
        Vec3 forward = this.m_20156_(); // 与视线一致，包含俯仰角
        Vec3 targetPos = this.m_20182_()
            .m_82549_(forward.m_82490_(forwardDist))
            .m_82520_(0, upDist, 0);

        this.telekinesisTarget = target;
        this.telekinesisTargetPos = targetPos;
        this.telekinesisFollowUpSpell = followUpSpell;
        this.telekinesisLiftOnly = false;
        // Both lift methods apply 120-tick effects but release after 60 ticks. The release removes
        // the effects early instead of letting them run out.
        this.telekinesisMaxDuration = 60;
        this.telekinesisTimer = 60;

        // 给目标设置无重力和浮空状态
        target.m_20242_(true);
        target.m_7292_(new MobEffectInstance(MobEffectRegistry.AIRBORNE.get(), 120, 0, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffectRegistry.ANTIGRAVITY.get(), 120, 0, false, false, false));
    }

    //启动意念之棺技能（仅升起，无后续法术）
    public void startTelekinesisLiftOnly(LivingEntity target, double upDist) {
        if (target == null || !target.m_6084_()) return;

        // This version rises straight up from the target's own position and does not use the
        // caster's facing.
        Vec3 targetPos = target.m_20182_()
            .m_82520_(0, upDist, 0);

        this.telekinesisTarget = target;
        this.telekinesisTargetPos = targetPos;
        this.telekinesisFollowUpSpell = null;
        this.telekinesisLiftOnly = true;
        this.telekinesisMaxDuration = 60;
        this.telekinesisTimer = 60;

        // 给目标设置无重力和浮空状态
        target.m_20242_(true);
        target.m_7292_(new MobEffectInstance(MobEffectRegistry.AIRBORNE.get(), 120, 0, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffectRegistry.ANTIGRAVITY.get(), 120, 0, false, false, false));
    }

    //每tick移动意念之棺目标朝向目标位置
    private void moveTelekinesisTarget() {
        // Example: starting 10 blocks away, the gap after n ticks is 10 × 0.9^n. It drops under
        // 0.5 after 29 ticks, and then the target snaps to the point, well within the 60-tick
        // lift.
        LivingEntity target = this.telekinesisTarget;
        Vec3 targetPos = this.telekinesisTargetPos;
        if (target == null || targetPos == null) return;

        Vec3 currentPos = target.m_20182_();
        Vec3 diff = targetPos.m_82546_(currentPos);
        double distance = diff.m_82553_();

        if (distance < 0.5) {
            target.m_146884_(targetPos);
            return;
        }

        // 平滑移动，每tick移动剩余距离的10%
        Vec3 moveVec = diff.m_82490_(0.1);
        target.m_146884_(currentPos.m_82549_(moveVec));
        target.m_20334_(0, 0, 0);
    }

    // ==================== 技能调度方法 ====================

    /**
     * 执行随机技能调度
     */
    public void performRandomMove() {
        // Returns without doing anything while a cast, current move or pending move exists, while
        // any of the four sequence timers is above 0, or when there is no m_5448_ that passes
        // m_6084_.
        if (this.isCasting() || this.getCurrentMove() != null || this.hasPendingMove()) return;

        // 如果有正在进行的技能序列，不施放新技能
        if (this.telekinesisTimer > 0 || this.icicleBurstTimer > 0
                || this.iceTombTimer > 0 || this.sculkTentaclesTimer > 0) return;

        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) return;

        // Sets only the yaw toward the target before the move starts. The pitch is left for the
        // cast helpers to set.
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        this.m_146922_(yaw);
        this.f_20885_ = yaw;

        // The move is picked by FrostVoidSorceressMoveManager and handed to initiateMove with the
        // target already checked.
        FrostVoidSorceressMoveManager.FrostVoidSorceressMove move = FrostVoidSorceressMoveManager.pickRandomMove();
        initiateMove(move, target);
    }

    /**
     * 强制结束冰封术序列
     */
    public void forceCompleteIceTomb() {
        // Cancels a running cast and clears the tomb timer at once, so performRandomMove and
        // hasActiveSchedulers stop waiting on the tomb.
        if (this.isCasting()) {
            this.cancelCast();
        }

        this.iceTombTimer = 0;
        this.iceTombTarget = null;
    }

    /**
     * Tests the same four timers that performRandomMove checks before it starts a move.
     */
    public boolean hasActiveSchedulers() {
        return telekinesisTimer > 0 || icicleBurstTimer > 0
                || iceTombTimer > 0 || sculkTentaclesTimer > 0;
    }

    @Override
    protected void spawnDeathParticles() {
        // Spawns 80 particles. If m_188500_ returns values in [0,1), they fall in a 3-by-3 box
        // centred on the entity, from its feet up to 3 blocks above, each with an upward speed of
        // 0.2.
        for (int i = 0; i < 80; i++) {
            double dx = (f_19796_.m_188500_() - 0.5) * 3.0;
            double dy = f_19796_.m_188500_() * 3.0;
            double dz = (f_19796_.m_188500_() - 0.5) * 3.0;
            this.m_9236_().m_7106_(ParticleTypes.f_175821_,
                this.m_20185_() + dx, this.m_20186_() + dy, this.m_20189_() + dz,
                0.0, 0.2, 0.0);
        }
    }

    /**
     * Any AbstractSorceressEntity counts as allied and any Player never does. Every other entity
     * is decided by the superclass.
     */
    @Override
    public boolean m_7307_(Entity pEntity) {
        if (pEntity instanceof AbstractSorceressEntity) return true;
        if (pEntity instanceof Player) return false;
        return super.m_7307_(pEntity);
    }
}
