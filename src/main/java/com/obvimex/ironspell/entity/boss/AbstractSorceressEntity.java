/*
 * Base for the sorceress boss mobs: it takes their shared attribute values from SorceressConfig,
 * sets their goal lists, keeps a server boss bar, runs a move and combo state machine on top of
 * the spell-casting superclass, and has its own death sequence. initiateMove starts a
 * SorceressMove either at once or by launching its primary spell. castComplete and cancelCast run
 * the move's hooks, may store a follow-up in pendingMove, and clear the move state once no cast is
 * running. m_8024_ feeds onCastTick while casting and launches the pending move after
 * pendingMoveDelay counts down. currentMove, currentTarget, pendingMove and pendingMoveDelay are
 * the state these methods share.
 */
package com.obvimex.ironspell.entity.boss;

import com.obvimex.ironspell.ai.SorceressAttackGoal;
import com.obvimex.ironspell.config.SorceressConfig;
import com.obvimex.ironspell.entity.boss.fire_sorceress.FireSorceressEntity;
import com.obvimex.ironspell.skill.SorceressMove;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Base class for all Sorceress boss mobs.
 */
public abstract class AbstractSorceressEntity extends AbstractSpellCastingMob {

    // ── Combo / pending move ──
    protected SorceressMove currentMove;
    /**
     * Follow-up to launch once no cast and no current move are active. Between the two moves of a
     * chain it is non-null while currentMove is null.
     */
    protected SorceressMove pendingMove;
    /**
     * Kept after a chain is queued so the follow-up hits the same entity; m_8024_ falls back to
     * m_5448_() only when this is null.
     */
    protected LivingEntity currentTarget;
    /**
     * Ticks still to wait before pendingMove launches; castComplete sets it to 5 and m_8024_
     * counts it down.
     */
    protected int pendingMoveDelay = 0;

    protected final ServerBossEvent bossEvent;

    protected AbstractSorceressEntity(EntityType<? extends AbstractSorceressEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 100;
        // getBossBarColor() is a virtual call made during construction. A subclass override
        // therefore runs before that subclass's own field initializers and must not rely on its
        // instance fields.
        this.bossEvent = new ServerBossEvent(
                this.m_5446_(),
                getBossBarColor(),
                BossEvent.BossBarOverlay.PROGRESS
        );
    }

    // ── Subclass contract ──

    /** Return the boss bar color for this sorceress type. */
    protected abstract BossEvent.BossBarColor getBossBarColor();

    /** Return list of spells this sorceress can use. */
    public abstract List<AbstractSpell> getAvailableSpells();

    // ── Attributes ──

    public static AttributeSupplier.Builder createSorceressAttributes() {
        // The SorceressConfig values are read each time this builder is made, so the values in
        // effect at that call are the ones applied.
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22281_, 8.0D)    // Attack damage
                .m_22268_(Attributes.f_22276_, 600.0D)  // Max health 600
                .m_22268_(Attributes.f_22278_, 0.6D)    // Knockback resistance
                .m_22268_(Attributes.f_22279_, 0.2D)    // Movement speed
                .m_22268_(Attributes.f_22277_, 48.0D)   // Follow range
                .m_22268_(Attributes.f_22284_, 12.0D)   // Armor
                .m_22268_(Attributes.f_22285_, 8.0D)    // Armor toughness
                .m_22268_(AttributeRegistry.SPELL_POWER.get(), SorceressConfig.GLOBAL_SPELL_POWER.get())
                .m_22268_(AttributeRegistry.SPELL_RESIST.get(), SorceressConfig.GLOBAL_SPELL_RESIST.get())
                .m_22268_(AttributeRegistry.COOLDOWN_REDUCTION.get(), SorceressConfig.GLOBAL_COOLDOWN_REDUCTION.get())
                // All school resistances share the configured value
                .m_22268_(AttributeRegistry.FIRE_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.ICE_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.LIGHTNING_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.NATURE_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.BLOOD_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.ELDRITCH_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.HOLY_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.ENDER_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get())
                .m_22268_(AttributeRegistry.EVOCATION_MAGIC_RESIST.get(), SorceressConfig.OTHER_MAGIC_RESIST.get());
    }

    // ── Goal setup ──

    @Override
    protected void m_8099_() {
        // Lower numbers here take precedence: SorceressAttackGoal at 1 outranks the stroll and
        // look goals at 5 to 7, and only FloatGoal is above it.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SorceressAttackGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8F));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));

        // Retaliating against whoever caused damage, at priority 1, wins over picking the nearest
        // Player, at priority 2.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // ── Combo system ──

    public void initiateMove(SorceressMove move, LivingEntity target) {
        this.currentMove = move;
        this.currentTarget = target;
        // Any earlier pending move is dropped, so only a move queued by this move's own hooks can
        // follow it.
        this.pendingMove = null;

        // Fire the start event
        move.onCastStart(this, target);

        // A quick-cast move runs its start and complete hooks back to back within this call, with
        // no spell cast between them.
        if (move.isQuickCast()) {
            // No casting phase — run completion immediately
            move.onCastComplete(this, target);
            // onCastComplete may have queued a follow-up in pendingMove. If so, currentTarget is
            // kept for m_8024_ to launch it at.
            if (pendingMove == null) {
                currentMove = null;
                currentTarget = null;
            } else {
                // Chain move was set — keep currentTarget, clear currentMove
                currentMove = null;
            }
        } else {
            // Has casting phase — initiate primary spell
            initiateCastSpell(move.getPrimarySpell(), move.getPrimaryLevel());
            // If initiateCastSpell left the mob not casting, the move gets onCastCancel and its
            // state is cleared. pendingMove was nulled above, so nothing follows.
            if (!this.isCasting()) {
                // Cast did not start
                move.onCastCancel(this, target);
                currentMove = null;
                currentTarget = null;
            }
        }
    }

    public SorceressMove getCurrentMove() {
        return currentMove;
    }

    public boolean hasPendingMove() {
        return pendingMove != null;
    }

    // ── Tick ──

    @Override
    public void m_8024_() {
        // Where f_46443_ is set, neither the superclass step nor any move handling runs.
        if (this.m_9236_().f_46443_) return;

        super.m_8024_();

        // Progress is m_21223_() divided by m_21233_(); with 300 and 600 it is 0.5.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        // Tick current move's casting phase
        if (currentMove != null && currentTarget != null && isCasting()) {
            // While casting, the move hook gets the remaining cast duration every tick, so a move
            // can act partway through its cast.
            int remaining = getMagicData().getCastDurationRemaining();
            currentMove.onCastTick(this, currentTarget, remaining);
        }

        // Delayed pending move
        if (pendingMove != null && !isCasting() && currentMove == null) {
            // Counting starts only when no cast is running and currentMove is null. With
            // pendingMoveDelay at 5 it goes 4, 3, 2, 1, 0 over five ticks and launches on the
            // sixth.
            if (pendingMoveDelay > 0) {
                pendingMoveDelay--;
            } else {
                SorceressMove next = pendingMove;
                LivingEntity target = currentTarget != null ? currentTarget : m_5448_();
                // pendingMove is cleared before the liveness check. If the target is null or
                // m_6084_() is false, the follow-up is discarded rather than retried.
                pendingMove = null;
                if (target != null && target.m_6084_()) {
                    initiateMove(next, target);
                }
            }
        }
    }

    // ── Cast lifecycle hooks ──

    @Override
    public void castComplete() {
        // Move bookkeeping happens only where f_46443_ is unset; the other side just runs the
        // superclass handling.
        if (this.m_9236_().f_46443_) {
            super.castComplete();
            return;
        }

        // Move, target and chain flag are captured before super.castComplete(), so the code below
        // works with the move that was casting on entry.
        SorceressMove completedMove = currentMove;
        LivingEntity target = currentTarget;
        boolean wasChainMove = completedMove != null && completedMove.isChainMove()
                && !completedMove.getChainMoves().isEmpty();

        super.castComplete();

        if (completedMove != null && target != null) {
            completedMove.onCastComplete(this, target);

            // Check chain
            if (wasChainMove && pendingMove == null) {
                List<SorceressMove> chains = completedMove.getChainMoves();
                if (!chains.isEmpty()) {
                    // This runs only if onCastComplete queued nothing itself, so a move queued by
                    // the hook takes precedence. The chain move is picked by index
                    // f_19796_.m_188503_(size) and held back 5 ticks.
                    pendingMove = chains.get(this.f_19796_.m_188503_(chains.size()));
                    pendingMoveDelay = 5;
                }
            }
        }

        // If onCastComplete started another cast, both fields stay in place for it. Otherwise
        // currentMove is cleared, and currentTarget survives only when a pending move needs it.
        if (!isCasting()) {
            if (pendingMove == null) {
                currentMove = null;
                currentTarget = null;
            } else {
                currentMove = null;
            }
        }
    }

    @Override
    public void cancelCast() {
        if (this.m_9236_().f_46443_) {
            super.cancelCast();
            return;
        }

        // The cancel hook runs before super.cancelCast(), while the fields still describe the
        // interrupted move.
        if (currentMove != null && currentTarget != null) {
            currentMove.onCastCancel(this, currentTarget);
        }

        super.cancelCast();

        if (!isCasting()) {
            if (pendingMove == null) {
                currentMove = null;
                currentTarget = null;
            } else {
                currentMove = null;
            }
        }
    }

    // ── Boss bar ──

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    // ── Death ──

    @Override
    protected void m_6668_(DamageSource source) {}

    /**
     * Subclasses return the message that m_6153_ sends to the killing ServerPlayer; null means
     * nothing is sent.
     */
    protected Component getDeathMessage() {
        return null;
    }

    @Override
    protected void m_6153_() {
        // The counter is incremented before the >= 1 test, so from 0 the branch runs on the first
        // call unless m_213877_() is true.
        this.f_20919_++;
        if (this.f_20919_ >= 1 && !this.m_213877_()) {
            if (!this.m_9236_().f_46443_) {
                Component message = getDeathMessage();
                if (message != null) {
                    // When m_21225_() is null, the source falls back to m_269291_().m_269264_().
                    // Only a source whose m_7639_() is a ServerPlayer gets the message.
                    DamageSource deathSource = this.m_21225_() != null
                            ? this.m_21225_()
                            : this.m_269291_().m_269264_();
                    if (deathSource.m_7639_() instanceof ServerPlayer killer) {
                        killer.m_213846_(message);
                    }
                }
                // Byte 60 is the id that m_7822_ turns into death particles. m_6668_ is overridden
                // as empty, so its superclass version is called directly below instead.
                this.m_9236_().m_7605_(this, (byte) 60);
                this.m_142687_(Entity.RemovalReason.KILLED);

                DamageSource source = this.m_21225_() != null
                        ? this.m_21225_()
                        : this.m_269291_().m_269264_();
                super.m_6668_(source);
            } else {
                // Where f_46443_ is set, the entity is only removed: there is no message, no event
                // and no m_6668_ call.
                this.m_142687_(Entity.RemovalReason.KILLED);
            }
        }
    }

    @Override
    public void m_7822_(byte id) {
        // Id 60 matches the byte sent from m_6153_; every other id goes to the superclass.
        if (id == 60) {
            spawnDeathParticles();
        } else {
            super.m_7822_(id);
        }
    }

    protected void spawnDeathParticles() {
        for (int i = 0; i < 80; i++) {
            // For a draw of 0.9, dx = (0.9 - 0.5) * 3.0 = 1.2. dy uses its draw unshifted, so the
            // same 0.9 gives dy = 2.7.
            double dx = (this.f_19796_.m_188500_() - 0.5) * 3.0;
            double dy = this.f_19796_.m_188500_() * 3.0;
            double dz = (this.f_19796_.m_188500_() - 0.5) * 3.0;
            this.m_9236_().m_7106_(
                    ParticleTypes.f_123756_,
                    this.m_20185_() + dx,
                    this.m_20186_() + dy,
                    this.m_20189_() + dz,
                    0.0, 0.2, 0.0
            );
        }
    }

    // ── Misc ──

    @Override
    public boolean m_6126_() {
        return false;
    }

    /**
     * Only delegates, so none of the combo fields are saved or loaded. A reloaded mob starts with
     * no current or pending move and a delay of 0.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }

    @Override
    public boolean m_7307_(Entity entity) {
        // Any two sorceress instances match here, whatever their subtype; other entities get the
        // superclass result.
        if (entity instanceof AbstractSorceressEntity) return true;
        return super.m_7307_(entity);
    }

    /** Dynamic move interval based on difficulty (ticks). */
    public int getMoveInterval() {
        // In ticks: HARD gives 20, NORMAL gives 40, and any other difficulty gives 60.
        var difficulty = this.m_9236_().m_46791_();
        if (difficulty == Difficulty.HARD) return 20;
        if (difficulty == Difficulty.NORMAL) return 40;
        return 60;
    }

    /** Check if an entity is any sorceress variant. */
    public static boolean isSorceress(Entity entity) {
        // instanceof is false for null, so a null entity returns false.
        if (entity instanceof AbstractSorceressEntity) return true;
        if (entity instanceof FireSorceressEntity) return true;
        return false;
    }
}
