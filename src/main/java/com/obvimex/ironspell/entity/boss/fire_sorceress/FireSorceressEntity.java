/*
 * Defines a spell-casting boss that fights by running moves from FireSorceressMoveManager and
 * fires follow-up combos from a single pending slot. initiateMove records the move and target and
 * turns the entity. A burning dash is then cast and completed at once; any other spell goes
 * through the normal timed cast. Each tick, m_8024_ passes the remaining cast time to the move. It
 * also interrupts move 5 when the target is close, casts a fireball 20 ticks after move 4
 * completes, and counts down a queued combo before starting it. castComplete and cancelCast run
 * the move's hooks and clear currentMove, but keep currentTarget while pendingMove is set so the
 * combo still has someone to hit. Death broadcasts event byte 60, which clients turn into flame
 * particles.
 */
package com.obvimex.ironspell.entity.boss.fire_sorceress;

import com.obvimex.ironspell.ai.FireSorceressAttackGoal;
import com.obvimex.ironspell.config.SorceressConfig;
import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.item.ModItems;
import com.obvimex.ironspell.skill.FireSorceressMoveManager;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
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
import net.minecraft.world.level.ServerLevelAccessor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

public class FireSorceressEntity extends AbstractSpellCastingMob {
    private static final Logger LOGGER = LogManager.getLogger("icy_iron_spell");

    /** 头顶血条 */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            m_5446_().m_6881_().m_130940_(ChatFormatting.RED),
            BossEvent.BossBarColor.RED,
            BossEvent.BossBarOverlay.PROGRESS
    );

    /** 当前正在执行的招式 */
    private FireSorceressMoveManager.FireSorceressMove currentMove;

    /** 当前目标 */
    private LivingEntity currentTarget;

    /** 【移动4专用】伤害作用后的延迟等待计数（20 tick = 1 秒） */
    private int move4DelayedTicks = 0;
    /** 【移动4专用】是否处于伤害作用后的等待阶段 */
    private boolean move4WaitingDelayed = false;

    public FireSorceressEntity(EntityType<? extends FireSorceressEntity> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 100;
    }

    /**
     * Builds the attributes from fixed numbers and SorceressConfig values, and each config value
     * is read when this method runs. Fire spell power and fire resistance have their own config
     * entries, while the eight other schools below all share OTHER_MAGIC_RESIST.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22281_, 8.0D)
                .m_22268_(Attributes.f_22276_, SorceressConfig.FIRE_HEALTH.get())
                .m_22268_(Attributes.f_22278_, 0.6D)
                .m_22268_(Attributes.f_22279_, 0.2D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22284_, 12.0D)
                .m_22268_(Attributes.f_22285_, 8.0D)
                .m_22268_(AttributeRegistry.SPELL_POWER.get(), SorceressConfig.GLOBAL_SPELL_POWER.get())
                .m_22268_(AttributeRegistry.SPELL_RESIST.get(), SorceressConfig.GLOBAL_SPELL_RESIST.get())
                // 火法核心属性
                .m_22268_(AttributeRegistry.FIRE_SPELL_POWER.get(), SorceressConfig.FIRE_SPELL_POWER.get())
                .m_22268_(AttributeRegistry.FIRE_MAGIC_RESIST.get(), SorceressConfig.FIRE_MAGIC_RESIST.get())
                // 通用属性
                .m_22268_(AttributeRegistry.COOLDOWN_REDUCTION.get(), SorceressConfig.GLOBAL_COOLDOWN_REDUCTION.get())
                // 全魔法抗
                .m_22268_(AttributeRegistry.ICE_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.LIGHTNING_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.NATURE_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.BLOOD_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.ELDRITCH_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.HOLY_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.ENDER_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.EVOCATION_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get());
    }

    /**
     * Lower numbers take priority: FloatGoal at 0 and FireSorceressAttackGoal at 1 come before
     * wandering and looking at 5 to 7. HurtByTargetGoal is the only target goal registered here.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new FireSorceressAttackGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8F));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    }

    /** 根据难度获取招式间隔（tick） */
    public int getMoveInterval() {
        // Any difficulty other than HARD or NORMAL, such as EASY or PEACEFUL, falls through to 60
        // ticks, so on HARD moves come three times as often as on the lowest setting (20 versus
        // 60).
        Difficulty difficulty = m_9236_().m_46791_();
        if (difficulty == Difficulty.HARD) {
            return 20;
        } else if (difficulty == Difficulty.NORMAL) {
            return 40;
        } else {
            return 60;
        }
    }

    // ========== 不攻击同阵营（所有女巫） ==========
    @Override
    public boolean m_7307_(Entity entity) {
        // Every entity that AbstractSorceressEntity.isSorceress accepts counts as allied, whatever
        // the superclass would decide; all other entities defer to super.
        if (AbstractSorceressEntity.isSorceress(entity)) return true;
        return super.m_7307_(entity);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // The lance is put in the main hand and 0.0F is applied to that slot before the superclass
        // spawn setup runs.
        ItemStack lance = new ItemStack(ModItems.INFERNO_FLAME_LANCE.get());
        this.m_8061_(EquipmentSlot.MAINHAND, lance);
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        return super.m_6518_(level, difficulty, reason, spawnData, dataTag);
    }

    // ========== 招式执行管理 ==========

    /**
     * 设置当前执行的招式
     */
    public void setCurrentMove(FireSorceressMoveManager.FireSorceressMove move, LivingEntity target) {
        // Besides recording the move and target, this drops any queued combo and any running
        // move-4 fireball wait, so calling it in the middle of a combo discards both.
        this.currentMove = move;
        this.currentTarget = target;
        this.pendingMove = null;
        // 重置移动4的延迟状态
        this.move4WaitingDelayed = false;
        this.move4DelayedTicks = 0;
    }

    /** 待执行的连招 */
    private FireSorceressMoveManager.FireSorceressMove pendingMove;

    /** 待执行连招的延迟计数（tick） */
    private int pendingMoveDelay = 0;

    public void setPendingMove(FireSorceressMoveManager.FireSorceressMove move) {
        // Replaces any queued combo without touching pendingMoveDelay, so the new move inherits
        // whatever delay is left, or 0 if none was set.
        this.pendingMove = move;
    }

    public FireSorceressMoveManager.FireSorceressMove getPendingMove() {
        return pendingMove;
    }

    public boolean hasPendingMove() {
        return pendingMove != null;
    }

    public FireSorceressMoveManager.FireSorceressMove getCurrentMove() {
        return currentMove;
    }

    public LivingEntity getCurrentTarget() {
        return currentTarget;
    }

    // ========== 每 tick 更新 ==========

    @Override
    public void m_8024_() {
        // Nothing below runs where f_46443_ is true, not even the superclass tick, so all move,
        // combo and boss bar logic needs f_46443_ to be false.
        if (this.m_9236_().f_46443_) return;
        super.m_8024_();
        // Progress is m_21223_() divided by m_21233_(), so 150 of 300 gives 0.5. The bar's title
        // is this entity's m_5446_() name, shown in red.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        // 远离移动时背对目标
        if (currentMove != null && currentMove.isAwayDash() && currentTarget != null) {
            // This is applied again on every tick of an away-dash move, not only once in
            // initiateMove.
            faceAwayFrom(currentTarget);
        }

        // 【移动4专用】伤害作用后的 20 tick 延迟等待 + 自动释放火球
        if (move4WaitingDelayed) {
            // castComplete sets the flag with the counter at 0. The counter reaches 20 on the 20th
            // tick after that, and the fireball is cast then. initiateMove and setCurrentMove
            // reset the flag, which drops a fireball that has not been cast yet.
            move4DelayedTicks++;
            if (move4DelayedTicks >= 20) {
                // The flag is cleared before casting, so each move-4 completion produces one
                // fireball.
                move4WaitingDelayed = false;
                move4DelayedTicks = 0;
                // 20 tick 延迟结束后，自动释放火球
                FireSorceressMoveManager.castInstantSpell(this, SpellRegistry.FIREBALL_SPELL.get());
            }
        }

        // 吟唱过程中每 tick 检测目标状态
        if (currentMove != null && currentTarget != null && isCasting()) {
            // Runs only while a cast is active and both move and target are set. Each tick,
            // onCastTick receives the cast duration remaining from MagicData.
            int remaining = getMagicData().getCastDurationRemaining();
            currentMove.onCastTick(this, currentTarget, remaining);

            // 【移动5专用】如果目标距离 < 3，立即打断并连招3
            if (currentMove == FireSorceressMoveManager.MOVE_5) {
                // The squared distance is compared with 9.0 (3 squared) to avoid a square root: a
                // target 2.5 blocks away gives 6.25 and triggers the interrupt, one 3.5 away gives
                // 12.25 and does not.
                double distSqr = this.m_20280_(currentTarget);
                if (distSqr < 9.0) {
                    // 尚无待执行连招时设置连招3
                    if (pendingMove == null) {
                        // MOVE_3 is queued only when no combo is already waiting, so an earlier
                        // queued move keeps its place. Because pendingMove is then set, cancelCast
                        // keeps currentTarget for the combo block below.
                        pendingMove = FireSorceressMoveManager.MOVE_3;
                        pendingMoveDelay = 5;
                    }
                    // cancelCast runs MOVE_5's onCastCancel hook while currentMove still holds it.
                    this.cancelCast();
                }
            }
        }

        // 【连招系统】延迟倒计时结束后执行待执行的连招
        if (pendingMove != null && !isCasting() && currentMove == null) {
            // This block runs only when no cast is active and currentMove has been cleared, so a
            // combo waits for castComplete or cancelCast. With pendingMoveDelay 5, the count drops
            // to 0 over five ticks and the move starts on the next qualifying tick.
            if (pendingMoveDelay > 0) {
                pendingMoveDelay--;
            } else {
                // 延迟结束，执行连招
                FireSorceressMoveManager.FireSorceressMove next = pendingMove;
                // Falls back to m_5448_() when no current target was kept. pendingMove is cleared
                // before the check, so a combo whose target is null or fails m_6084_() is dropped,
                // not retried.
                LivingEntity target = currentTarget != null ? currentTarget : this.m_5448_();
                pendingMove = null;
                if (target != null && target.m_6084_()) {
                    initiateMove(next, target);
                }
            }
        }
    }

    // ========== 施法完成/取消回调 ==========

    @Override
    public void castComplete() {
        // Where f_46443_ is true, only the superclass handler runs and the move state is left as
        // it is.
        if (this.m_9236_().f_46443_) {
            super.castComplete();
            return;
        }

        // 在调用 super.castComplete() 之前捕获当前招式与连招状态
        FireSorceressMoveManager.FireSorceressMove completedMove = currentMove;
        LivingEntity target = currentTarget;
        boolean wasMove4 = (currentMove == FireSorceressMoveManager.MOVE_4);
        boolean isChainMove = completedMove != null && completedMove.isChainMove()
                && !completedMove.getChainMoves().isEmpty();

        // 【调试】记录触发时的状态
        LOGGER.info("[FireSorceress] castComplete：move={}",
                completedMove != null ? completedMove.getMoveName() : "null");

        super.castComplete();

        // Hooks and the move-4 wait run only when both a move and a target existed; a completion
        // with no move just clears state below.
        if (completedMove != null && target != null) {
            completedMove.onCastComplete(this, target);

            if (wasMove4) {
                move4WaitingDelayed = true;
                move4DelayedTicks = 0;
            }

            // 连招：尚无待执行连招时，从连招列表中随机选取下一招
            if (isChainMove && pendingMove == null) {
                // A combo that is already pending, for example one set through setPendingMove,
                // takes precedence over a random pick from the chain list.
                List<FireSorceressMoveManager.FireSorceressMove> chainMoves = completedMove.getChainMoves();
                pendingMove = FireSorceressMoveManager.pickRandomFrom(chainMoves);
                pendingMoveDelay = 5;  // 5 tick（0.25 秒）后执行
            }
        }

        // 有连招待执行时保留 currentTarget
        if (pendingMove == null) {
            // currentMove is cleared in both branches; only clearing currentTarget depends on
            // whether a combo is queued.
            currentMove = null;
            currentTarget = null;
        } else {
            // 保留 currentTarget 供连招使用，仅清空 currentMove
            currentMove = null;
        }
    }

    @Override
    public void cancelCast() {
        if (this.m_9236_().f_46443_) {
            super.cancelCast();
            return;
        }
        // The move's onCastCancel hook runs before the superclass cancel, and only when both move
        // and target are set.
        if (currentMove != null && currentTarget != null) {
            currentMove.onCastCancel(this, currentTarget);
        }
        super.cancelCast();
        // 有连招待执行时保留 currentTarget，同 castComplete
        if (pendingMove == null) {
            currentMove = null;
            currentTarget = null;
        } else {
            currentMove = null;
        }
    }

    // ========== 发起招式 ==========

    /**
     * 发起一个招式
     */
    public void initiateMove(FireSorceressMoveManager.FireSorceressMove move, LivingEntity target) {
        // Starting a move clears any queued combo and move-4 wait, the same reset setCurrentMove
        // does, so the combo block in m_8024_ copies pendingMove into next before calling here.
        this.currentMove = move;
        this.currentTarget = target;
        this.pendingMove = null;
        this.move4WaitingDelayed = false;
        this.move4DelayedTicks = 0;

        AbstractSpell primarySpell = move.getPrimarySpell();
        // The spell is compared by identity with the registry's BURNING_DASH_SPELL instance, so
        // only that spell takes the instant path below.
        boolean isBurningDash = primarySpell == SpellRegistry.BURNING_DASH_SPELL.get();

        // 【移动朝向】根据法术类型选择面向目标或远离目标
        if (isBurningDash) {
            // A burning dash always turns the entity, away from or toward the target. Other spells
            // turn only for an away dash and otherwise keep their current facing.
            if (move.isAwayDash() && target != null) {
                faceAwayFrom(target);
            } else if (target != null) {
                faceToward(target);
            }
        } else if (move.isAwayDash() && target != null) {
            faceAwayFrom(target);
        }

        // onCastStart runs after the turn and before the spell is cast.
        move.onCastStart(this, target);

        if (isBurningDash) {
            // 燃烧冲刺：绕过 initiateCastSpell，直接施放并完成
            MagicData magicData = this.getMagicData();
            // Cast data is cleared, then checkPreCastConditions and onCast run with CastSource.MOB
            // at the move's primary level. castComplete follows at once, so the whole dash,
            // including queuing any chain combo, finishes before initiateMove returns.
            magicData.setAdditionalCastData(null);
            int level = move.getPrimaryLevel();
            primarySpell.checkPreCastConditions(m_9236_(), level, this, magicData);
            primarySpell.onCast(m_9236_(), level, this, CastSource.MOB, magicData);
            castComplete();
        } else {
            // 其他法术：走正常施法流程
            this.initiateCastSpell(primarySpell, move.getPrimaryLevel());
        }

        // 【调试】记录招式发起时的状态
        LOGGER.info("[FireSorceress] initiateMove：move={}, isAwayDash={}, isCasting={}",
                move.getMoveName(), move.isAwayDash(), isCasting());
    }

    /**
     * 让女巫朝向远离目标的方向
     */
    private void faceAwayFrom(LivingEntity target) {
        // yaw is atan2(dz, dx) in degrees minus 90, using the vector from the target to this
        // entity. With this entity 5 blocks along +x from the target, dx=5 and dz=0 give 0 - 90 =
        // -90. m_146926_ is also set to 0.
        double dx = this.m_20185_() - target.m_20185_();
        double dz = this.m_20189_() - target.m_20189_();
        float yaw = (float)(Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        this.m_146922_(yaw);
        this.m_146926_(0);
    }

    /**
     * 让女巫朝向目标
     */
    private void faceToward(LivingEntity target) {
        // The same formula with the vector reversed, so the result differs by 180 degrees: dx=-5
        // and dz=0 give atan2 = 180 and yaw 90, against -90 from faceAwayFrom.
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        float yaw = (float)(Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        this.m_146922_(yaw);
        this.m_146926_(0);
    }

    /** 获取当前目标距离 */
    public double getTargetDistance(LivingEntity target) {
        // A null target yields Double.MAX_VALUE, so any range check against it fails instead of
        // throwing.
        if (target != null) {
            return this.m_20270_(target);
        }
        return Double.MAX_VALUE;
    }

    // ========== BossBar ==========

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // After the superclass hook, the player is passed on to bossEvent.
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        // The same player is passed on to bossEvent here as well.
        this.bossEvent.m_6539_(player);
    }

    // ========== 掉落 ==========

    @Override
    protected void m_6668_(DamageSource source) {
        // The grimoire is dropped on every call. The main-hand stack is added only when m_7639_()
        // is a ServerPlayer whose m_21205_() stack is in the ItemTags.f_271388_ tag.
        ItemStack grimoire = new ItemStack(ModItems.FIRE_GRIMOIRE.get());
        this.m_19983_(grimoire);

        if (source.m_7639_() instanceof ServerPlayer player) {
            if (player.m_21205_().m_204117_(ItemTags.f_271388_)) {
                this.m_19983_(m_6844_(EquipmentSlot.MAINHAND).m_41777_());
            }
        }
    }

    // ========== 死亡表情 ==========

    @Override
    protected void m_6153_() {
        // Because f_20919_ is incremented first, the check already passes on the first call, so
        // the entity is removed at once.
        ++this.f_20919_;
        if (this.f_20919_ >= 1 && !this.m_213877_()) {
            if (!this.m_9236_().f_46443_) {
                // Falls back to m_269291_().m_269264_() when m_21225_() is null, so src is never
                // null for the killer check and the drop call.
                DamageSource src = this.m_21225_() != null ? this.m_21225_() : this.m_269291_().m_269264_();
                if (src.m_7639_() instanceof ServerPlayer player) {
                    player.m_213846_(Component.m_237113_(
                            "§7§o你已经过烈火的淬炼"
                    ));
                }
                // Byte 60 is the event m_7822_ turns into death particles; it is sent before
                // m_142687_ removes the entity.
                this.m_9236_().m_7605_(this, (byte) 60);
                this.m_142687_(Entity.RemovalReason.KILLED);
                super.m_6668_(src);
            } else {
                this.m_142687_(Entity.RemovalReason.KILLED);
            }
        }
    }

    // ========== NBT ==========

    @Override
    public void m_7380_(CompoundTag compound) {
        // Only the superclass data is written. currentMove, pendingMove and the move-4 wait are
        // not stored, so they start empty after loading.
        super.m_7380_(compound);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
    }

    // ========== 属性 ==========

    @Override
    public Component m_5446_() {
        // The bossEvent field initializer also calls this method. Because the key is a constant,
        // it does not depend on construction order.
        return Component.m_237115_("entity.icy_iron_spell.fire_sorceress");
    }

    public boolean m_6126_() { return false; }

    // ========== 死亡粒子 ==========

    @Override
    public void m_7822_(byte id) {
        // Only id 60 is handled here, matching the byte m_6153_ broadcasts; every other id goes to
        // the superclass.
        if (id == 60) {
            spawnDeathParticles();
        } else {
            super.m_7822_(id);
        }
    }

    private void spawnDeathParticles() {
        // Spawns 80 particles at offsets of (r - 0.5) * 3 on x and z and r * 3 on y around the
        // entity, each moving only along y at 0.2.
        for (int i = 0; i < 80; i++) {
            double dx = (this.f_19796_.m_188500_() - 0.5) * 3.0;
            double dy = this.f_19796_.m_188500_() * 3.0;
            double dz = (this.f_19796_.m_188500_() - 0.5) * 3.0;
            this.m_9236_().m_7106_(ParticleTypes.f_123756_,
                    this.m_20185_() + dx, this.m_20186_() + dy, this.m_20189_() + dz,
                    0.0, 0.2, 0.0);
        }
    }
}
