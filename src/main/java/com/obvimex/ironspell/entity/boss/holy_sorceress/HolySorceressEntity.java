/*
 * Runs a floating boss sorceress that heals and buffs friendly entities near her, fights monsters,
 * and turns on one player only after repeated hits. Nearly all behaviour is driven from the
 * m_8024_ tick, which advances independent countdown fields and calls a helper each time one
 * fills: height control, wing upkeep, combat cooldown, haste aura, wisp, greater heal, cleanse,
 * forgiveness, sorceress healing and attack-record cleanup. Hits reported through onPlayerAttacked
 * build per-player counts that set hostilePlayerId, which isHostileTo, getCombatTarget, the buff
 * filters and the trade checks all read until checkStopHostile clears it. Spells go through
 * castInstantSpell, which aims at the current target, so helpers briefly swap that target and
 * restore it. Right-clicks either trade a Divine Pearl for a dialog line or open a one-offer trade
 * screen.
 */
package com.obvimex.ironspell.entity.boss.holy_sorceress;

import com.obvimex.ironspell.ai.HolySorceressAttackGoal;
import com.obvimex.ironspell.config.SorceressConfig;
import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.item.ModItems;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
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
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holy Sorceress - Healing specialist.
 * Features: GreaterHeal (3 minute cycle), Angel's Wings, Cleanse, auto Wisp, HasteAura.
 * If attacked 3+ times by a player, turns hostile against that player.
 * Once that player drops below 30% HP, she forgives them and all attack counters are reset.
 */

public class HolySorceressEntity
        extends AbstractSorceressEntity
        implements Merchant {
    // AI state
    private static final List<AbstractSpell> AVAILABLE_SPELLS = List.of(
            SpellRegistry.ANGEL_WINGS_SPELL.get(),
            SpellRegistry.BLESSING_OF_LIFE_SPELL.get(),
            SpellRegistry.CLOUD_OF_REGENERATION_SPELL.get(),
            SpellRegistry.FORTIFY_SPELL.get(),
            SpellRegistry.GREATER_HEAL_SPELL.get(),
            SpellRegistry.GUIDING_BOLT_SPELL.get(),
            SpellRegistry.HEALING_CIRCLE_SPELL.get(),
            SpellRegistry.HEAL_SPELL.get(),
            SpellRegistry.SUNBEAM_SPELL.get(),
            SpellRegistry.WISP_SPELL.get(),
            SpellRegistry.DIVINE_SMITE_SPELL.get(),
            SpellRegistry.HASTE_SPELL.get(),
            SpellRegistry.CLEANSE_SPELL.get()
    );
    /**
     * Starting at the threshold means the first peaceful, non-casting tick pushes it to 3601 and
     * casts at once; after that it fires every 3600 ticks of peace.
     */
    private int greaterHealTimer = 3600; // 3 minutes = 3600 ticks — auto heal greater heal cycle
    /**
     * Starts at the 200 threshold, so the first tick already fires a wisp; the counter is reset to
     * 0 on each firing.
     */
    private int wispTimer = 200; // 10 seconds — auto wisp cycle
    /**
     * Starting at 0, the first refresh lands on the tenth tick.
     */
    private int hasteAuraTimer = 0; // refresh haste aura every 10 ticks
    /**
     * Unlike the greater heal cycle, this one runs in and out of combat; the first check lands on
     * the fortieth tick.
     */
    private int cleanseTimer = 0; // check for debuffs every 2 seconds (40 ticks)
    /**
     * Starts at the 100 threshold so the first tick already looks for an injured sorceress.
     */
    private int sorceressHealTimer = 100; // sorceress heal check timer (5 seconds)

    /**
     * Set only by markCombat; cleared when combatCooldown runs out or when checkStopHostile
     * forgives the hostile player.
     */
    private boolean inCombat = false;
    /**
     * Each markCombat call restarts this at 200, so repeated calls keep her in combat; m_8024_
     * counts it down by one per tick.
     */
    private int combatCooldown = 0; // 10 seconds — cooldown before switching back to non-combat
    private LivingEntity combatTarget = null;
    private LivingEntity healTarget = null; // target being healed

    // Attack tracking: how many times each player has attacked this sorceress
    private final Map<UUID, Integer> playerAttackCount = new HashMap<>();
    /**
     * Value of f_19797_ at each player's latest hit; cleanExpiredAttackCounts uses it to drop both
     * map entries for a player idle longer than ATTACK_FORGIVENESS_WINDOW.
     */
    private final Map<UUID, Integer> playerLastAttackTick = new HashMap<>();
    // Hostile: if attacked 3+ times by a player, keep attacking that player
    private UUID hostilePlayerId = null; // null = no hostile target
    /**
     * Only one player can be the hostile target: a third hit from a different player overwrites
     * hostilePlayerId. Both fields are reset together in checkStopHostile.
     */
    private boolean hostileAgainstPlayer = false;
    private static final int ATTACK_FORGIVENESS_WINDOW = 1200; // 1 minute in ticks — reset hit count if no attacks in this window
    /**
     * One-way latch: once set, triggerSadLeave does nothing more and canTradeWith refuses every
     * player.
     */
    private boolean sadLeaveTriggered = false;

    public HolySorceressEntity(EntityType<? extends HolySorceressEntity> entityType, Level level) {
        super(entityType, level);
        // Floats freely by default
        this.m_20242_(true);
    }

    /**
     * Builds on the shared sorceress attributes and overrides health, holy spell power and holy
     * magic resist with values read from SorceressConfig at the moment this builder is made.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return HolySorceressEntity.createSorceressAttributes()
                .m_22268_(Attributes.f_22276_, SorceressConfig.HOLY_HEALTH.get())
                .m_22268_(AttributeRegistry.HOLY_SPELL_POWER.get(), SorceressConfig.HOLY_SPELL_POWER.get())
                .m_22268_(AttributeRegistry.HOLY_MAGIC_RESIST.get(), SorceressConfig.HOLY_MAGIC_RESIST.get());
    }

    @Override
    protected BossEvent.BossBarColor getBossBarColor() {
        return BossEvent.BossBarColor.WHITE;
    }

    @Override
    public List<AbstractSpell> getAvailableSpells() {
        return AVAILABLE_SPELLS;
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win when goals compete, so the attack goal outranks wandering and looking
        // around.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new HolySorceressAttackGoal(this));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8F));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        // Target goals: whoever hurt her comes first at priority 1, then the nearest Monster at
        // priority 2; the second goal never picks a player.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Monster.class, true));
    }

    @Override
    public void m_8024_() {
        super.m_8024_();
        // Everything below runs only when f_46443_ is false; the chat helpers use the same guard,
        // so all timers and state changes stay on one side.
        if (m_9236_().f_46443_) return;

        // Keep her within a safe height above the ground
        updateFlightHeight();

        // Angel's Wings — maintain passive buff (duration Integer.MAX_VALUE)
        refreshAngelWingsEffect();

        // Combat mode countdown
        if (combatCooldown > 0) {
            // When the countdown hits zero she leaves combat and forgets combatTarget; the hostile
            // player, if any, is kept and still returned by getCombatTarget.
            combatCooldown--;
            if (combatCooldown <= 0) {
                inCombat = false;
                combatTarget = null;
            }
        }

        // HasteAura — refresh haste on nearby friendly entities every 10 ticks
        hasteAuraTimer++;
        // With the reset to 0 and the >= check, the aura runs once every 10 ticks, well inside the
        // 60-long grant it hands out.
        if (hasteAuraTimer >= 10) {
            hasteAuraTimer = 0;
            applyHasteAura();
        }

        // Auto Wisp — cast wisp every 10 seconds
        wispTimer++;
        // Fires in and out of combat; castAutoWisp does nothing when neither the hostile player
        // nor a monster qualifies.
        if (wispTimer >= 200) {
            wispTimer = 0;
            castAutoWisp();
        }

        // GreaterHeal — only in peaceful mode
        if (!inCombat && !isCasting()) {
            // While she is casting outside combat this timer neither advances nor resets, so the
            // cycle only pauses.
            greaterHealTimer++;
            if (greaterHealTimer >= 3600) {
                greaterHealTimer = 0;
                castGreaterHeal();
            }
        } else if (inCombat) {
            // Combat restarts the full 3600-tick wait; markCombat also zeroes it on entry.
            greaterHealTimer = 0; // reset while in combat
        }

        // Cleanse — check self and nearby players for debuffs
        cleanseTimer++;
        if (cleanseTimer >= 40) {
            cleanseTimer = 0;
            checkAndCleanseDebuffs();
        }

        // Check if hostile target reached below 30% HP — stop all hostile effects and restore original state
        checkStopHostile();

        // Sorceress healing — heal nearby injured sorceresses with the heal spell
        sorceressHealTimer++;
        if (sorceressHealTimer >= 100) {
            sorceressHealTimer = 0;
            healNearbySorceress();
        }

        // Clean expired attack records
        if (this.f_19797_ % 60 == 0) {
            // Runs only when f_19797_ is a multiple of 60, so a record past the window is removed
            // at the next such value rather than at once.
            cleanExpiredAttackCounts();
        }

    }

    /**
     * Continuously maintain Angel's Wings buff — refresh once it has less than 2 seconds remaining.
     */
    private void refreshAngelWingsEffect() {
        MobEffectInstance wings = m_21124_(MobEffectRegistry.ANGEL_WINGS.get());
        // A missing effect is the usual trigger, because each new instance starts at
        // Integer.MAX_VALUE and would need that many decrements to fall under 40.
        if (wings == null || wings.m_19557_() < 40) {
            m_7292_(new MobEffectInstance(MobEffectRegistry.ANGEL_WINGS.get(), Integer.MAX_VALUE, 0, false, false, false));
        }
    }

    // ==================== Flight Height Management ====================

    /** Maximum flight height — start descending if above this distance from ground */
    private static final int MAX_FLIGHT_HEIGHT = 10;

    /** Safe descent target height */
    private static final int SAFE_FLIGHT_HEIGHT = 4;

    /** Whether currently descending to safe height */
    private boolean isDescending = false;

    /**
     * Check flight height and manage gravity accordingly.
     * - When flying too high: disable no-gravity, start descending
     * - When at or below safe height: re-enable no-gravity
     */
    private void updateFlightHeight() {
        double entityX = this.m_20185_();
        double entityZ = this.m_20189_();
        double entityY = this.m_20186_();

        // Find ground level at current position using Heightmap
        int groundY = this.m_9236_().m_6924_(
                Heightmap.Types.MOTION_BLOCKING,
                (int) Math.floor(entityX),
                (int) Math.floor(entityZ)
        );

        // Measured against the heightmap value at her floored X/Z column, so passing over a tall
        // tree or cliff edge changes the reading sharply. Example: Y 75.2 over a heightmap value
        // of 64 gives 11.2, above MAX_FLIGHT_HEIGHT.
        double heightAboveGround = entityY - groundY;

        // Two-state machine: hovering until height exceeds 10, then descending until 4 or less;
        // the gap between the two thresholds stops her toggling every tick near one boundary.
        if (!isDescending) {
            // Not descending — check if too high
            if (heightAboveGround > MAX_FLIGHT_HEIGHT) {
                isDescending = true;
                this.m_20242_(false);
                this.m_21573_().m_26573_(); // stop navigation so the descent works cleanly
            }
        } else {
            // Descending — apply controlled descent velocity
            Vec3 motion = this.m_20184_();
            double vx = motion.f_82479_;
            double vz = motion.f_82481_;

            // Replaces only the vertical component each tick and keeps horizontal drift, so she
            // sinks at 0.35 per tick. From 11.2 above ground she gets to 4 or less in about 21
            // ticks.
            this.m_20334_(vx, -0.35, vz);

            // Once at or below safe height, re-enable no-gravity and start floating
            if (heightAboveGround <= SAFE_FLIGHT_HEIGHT) {
                // Crossing SAFE_FLIGHT_HEIGHT zeroes vertical speed as well as restoring the
                // float, so she stops there instead of coasting lower.
                isDescending = false;
                this.m_20242_(true);
                this.m_20334_(vx, 0, vz);
            }

            // If very close to ground, stop descending as well
            if (heightAboveGround <= 0.5) {
                isDescending = false;
                this.m_20242_(true);
                this.m_20334_(vx, 0, vz);
            }
        }
    }

    /**
     * Reports the descending state while she glides down to the safe height.
     */
    @Override
    public boolean m_20164_() {
        // True only during the descent phase, entered from updateFlightHeight or from m_6071_
        // before trading.
        return isDescending;
    }

    // ==================== Combat Mode Management ====================

    public void markCombat(LivingEntity target) {
        // Players only put her into combat once she is hostile against them
        if (target instanceof Player p && !isHostileTo(p)) return;
        inCombat = true;
        combatTarget = target;
        // 200 matches the countdown in m_8024_; every call, even with the same target, restarts
        // it.
        combatCooldown = 200; // 10 seconds
        greaterHealTimer = 0; // reset heal timer when entering combat mode
    }

    public boolean isInCombatMode() {
        return inCombat;
    }

    public LivingEntity getCombatTarget() {
        // The hostile player takes priority over the regular combat target
        if (hostileAgainstPlayer && hostilePlayerId != null) {
            // Looked up again on each call; if the lookup yields nothing or m_6084_ fails, the
            // plain combatTarget is returned instead.
            Entity e = m_9236_().m_46003_(hostilePlayerId);
            if (e instanceof LivingEntity le && le.m_6084_()) {
                return le;
            }
        }
        return combatTarget;
    }

    // ==================== Player Attack Tracking ====================

    public void onPlayerAttacked(Player player) {
        if (player == null) return;
        UUID pid = player.m_20148_();
        // Hits from the player she is already hostile to are ignored, so that player's counter
        // stays where it was.
        if (hostileAgainstPlayer && pid.equals(hostilePlayerId)) return;

        // Counts build up per UUID. Example: three hits inside the window give 1, 2, 3 and the
        // third makes the player hostile; once a cleanup finds the last hit older than 1200, the
        // record is dropped and counting restarts at 1.
        int count = playerAttackCount.getOrDefault(pid, 0) + 1;
        playerAttackCount.put(pid, count);
        playerLastAttackTick.put(pid, this.f_19797_);

        if (count == 1) {
            sendChatToNearby("干什么！щ(゜ロ゜щ)");
        } else if (count == 2) {
            sendChatToNearby("我要生气啦～～～（｀へ´）");
        } else if (count >= 3) {
            sendChatToNearby("哈！(╬▔皿▔)");
            // These must be set before markCombat, which ignores players that isHostileTo does not
            // report, and isHostileTo reads exactly these two fields.
            hostileAgainstPlayer = true;
            hostilePlayerId = pid;
            m_6710_(player);
            markCombat(player);
        }
    }

    public boolean isHostileAgainstPlayer() {
        return hostileAgainstPlayer;
    }

    public UUID getHostilePlayerId() {
        return hostilePlayerId;
    }

    private void sendChatToNearby(String msg) {
        if (m_9236_().f_46443_) return;
        Component text = Component.m_237113_("<圣耀魔女> " + msg);
        // Recipients are living players inside her bounding box grown by 32 in every direction, a
        // box rather than a sphere.
        for (Player player : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(32.0), p -> p.m_6084_())) {
            player.m_213846_(text);
        }
    }

    /**
     * Forgive the hostile player once their health drops below 30%.
     */
    private void checkStopHostile() {
        // Acts only while a hostile player exists, is found and passes m_6084_; otherwise the
        // state is left as is and checked again next tick.
        if (!hostileAgainstPlayer || hostilePlayerId == null) return;
        Player player = m_9236_().m_46003_(hostilePlayerId);
        if (player == null || !player.m_6084_()) return;
        // Ratio of current to max health. Example: 5 of 20 gives 0.25 and ends hostility; 6 of 20
        // gives exactly 0.3 and does not.
        float hpPct = player.m_21223_() / player.m_21233_();
        if (hpPct < 0.3f) {
            sendChatToNearby("哼(￢︿\u032b\u033f￢☆)，看你那么惨，原谅你了~");
            // Forgiveness clears the combat fields, calls m_6710_, m_6703_ and m_6598_ with null
            // and stops navigation, all in the same tick.
            hostileAgainstPlayer = false;
            hostilePlayerId = null;
            inCombat = false;
            combatTarget = null;
            combatCooldown = 0;
            m_6710_(null);
            m_6703_(null);
            m_6598_(null);
            m_21573_().m_26573_();
            // Every player's counts are wiped, not only the forgiven one's, so everyone starts
            // again from zero hits.
            playerAttackCount.clear();
            playerLastAttackTick.clear();
        }
    }

    private void cleanExpiredAttackCounts() {
        // The guard reads playerAttackCount while the removal walks playerLastAttackTick; both
        // maps gain and lose keys together in onPlayerAttacked, here and in checkStopHostile.
        if (playerAttackCount.isEmpty()) return;
        int now = this.f_19797_;
        playerLastAttackTick.entrySet().removeIf(e -> {
            // Strictly greater than, so a record exactly 1200 old survives. Example: last hit at
            // 1000, a check at 2160 keeps it (age 1160), a check at 2220 removes it (age 1220).
            if (now - e.getValue() > ATTACK_FORGIVENESS_WINDOW) {
                playerAttackCount.remove(e.getKey());
                return true;
            }
            return false;
        });
    }

    public void triggerSadLeave(Player attacker) {
        // The latch makes the departure run once even if several calls arrive before the removal
        // task runs.
        if (sadLeaveTriggered) return;
        sadLeaveTriggered = true;
        sendChatToNearby("你们不要这样……");
        sendActionBarToNearby("（圣耀魔女伤心地离开了）");
        if (attacker != null && attacker.m_6084_()) {
            // Applied only to the attacker passed in; a null attacker skips this step while the
            // rest of the departure still happens.
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 600, 9, false, false, true));
        }
        AABB area = m_20191_().m_82400_(32.0);
        for (AbstractSpellCastingMob other : m_9236_().m_6443_(AbstractSpellCastingMob.class, area,
                e -> e != this && e.m_6084_() && AbstractSorceressEntity.isSorceress(e))) {
            // Every other living sorceress in the 32-grown box, as judged by
            // AbstractSorceressEntity.isSorceress, receives these two long-lasting effects.
            other.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1576800, 4, false, false, true));
            other.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 1576800, 18, false, false, true));
        }
        // Remove her on the next server task instead of mid-tick
        m_9236_().m_7654_().execute(() -> m_142687_(Entity.RemovalReason.DISCARDED));
    }

    /**
     * Same recipients as sendChatToNearby, but the text is sent without the speaker prefix.
     */
    private void sendActionBarToNearby(String msg) {
        if (m_9236_().f_46443_) return;
        Component text = Component.m_237113_(msg);
        for (Player player : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(32.0), p -> p.m_6084_())) {
            player.m_213846_(text);
        }
    }

    private void applyHasteAura() {
        // Box grown by 9 in each direction; isFriendlyEntity leaves out Monsters and the hostile
        // player.
        AABB area = m_20191_().m_82400_(9.0);
        List<LivingEntity> nearby = m_9236_().m_6443_(LivingEntity.class, area,
                e1 -> e1 != this && e1.m_6084_() && isFriendlyEntity(e1));
        // Each entity in range gets its own copy, since an effect instance counts down in place.
        MobEffectInstance haste = new MobEffectInstance(MobEffects.f_19598_, 60, 1, false, false, true);
        for (LivingEntity e : nearby) {
            MobEffectInstance existing = e.m_21124_(MobEffects.f_19598_);
            // Skip entities that already have a strong enough, long enough haste
            if (existing != null && existing.m_19564_() >= 1 && existing.m_19557_() >= 20) continue;
            // Example of the skip rule: a copy granted with 60 remaining is skipped at 50, 40, 30
            // and 20 and renewed at 10, so each entity gets a fresh copy about every 50 ticks.
            e.m_7292_(new MobEffectInstance(haste));
        }
    }

    private boolean isFriendlyEntity(LivingEntity e) {
        // Checked first so the hostile player is excluded even though players otherwise always
        // count as friendly; any other non-Monster living entity counts too.
        if (isHostileTo(e)) return false;
        if (e instanceof Player) return true;
        return !(e instanceof Monster);
    }

    public boolean isHostileTo(LivingEntity e) {
        // True only for the one player whose UUID matches hostilePlayerId; every other entity,
        // monsters included, gets false.
        if (hostileAgainstPlayer && hostilePlayerId != null && e instanceof Player p) {
            return hostilePlayerId.equals(p.m_20148_());
        }
        return false;
    }

    private void castAutoWisp() {
        // The hostile player wins when found, m_6084_ and m_142582_ hold and the distance is at
        // most 48; otherwise the nearest monster in the 24-grown box is tried.
        if (hostileAgainstPlayer && hostilePlayerId != null) {
            Player hostilePlayer = m_9236_().m_46003_(hostilePlayerId);
            if (hostilePlayer != null && hostilePlayer.m_6084_() && m_142582_(hostilePlayer) && m_20270_(hostilePlayer) <= 48.0) {
                // The target is swapped only for the cast because castInstantSpell aims at the
                // current target; restoring oldTarget leaves the goals' choice as it was.
                LivingEntity oldTarget = m_5448_();
                m_6710_(hostilePlayer);
                castInstantSpell(SpellRegistry.WISP_SPELL.get());
                m_6710_(oldTarget);
                return;
            }
        }
        LivingEntity monsterTarget = findNearestMonsterTarget();
        if (monsterTarget != null) {
            LivingEntity oldTarget = m_5448_();
            m_6710_(monsterTarget);
            castInstantSpell(SpellRegistry.WISP_SPELL.get());
            m_6710_(oldTarget);
        }
    }

    private LivingEntity findNearestMonsterTarget() {
        // Linear scan keeping the smallest distance; ties keep the first one found, and null means
        // no monster passed the filter.
        double nearest = Double.MAX_VALUE;
        Monster monster = null;
        for (Monster m : m_9236_().m_6443_(Monster.class, m_20191_().m_82400_(24.0),
                m1 -> m1.m_6084_() && m_142582_(m1))) {
            double d = m_20270_(m);
            if (d < nearest) {
                nearest = d;
                monster = m;
            }
        }
        return monster;
    }

    private void castGreaterHeal() {
        castInstantSpell(SpellRegistry.GREATER_HEAL_SPELL.get());
    }

    /**
     * Heal the most injured nearby sorceress, moving closer first if she is too far away.
     */
    private void healNearbySorceress() {
        // Skipped while a spell or move is running; the timer has already reset, so the next try
        // comes 100 ticks later.
        if (isCasting() || getCurrentMove() != null) return;
        AbstractSpellCastingMob target = null;
        // Starting at 1.0 together with the pct < 1.0 filter means a sorceress at full health is
        // never chosen.
        double lowestPct = 1.0;
        double nearestDist = Double.MAX_VALUE;
        for (AbstractSpellCastingMob other : m_9236_().m_6443_(AbstractSpellCastingMob.class, m_20191_().m_82400_(32.0),
                e -> e != this && e.m_6084_() && AbstractSorceressEntity.isSorceress(e))) {
            double pct = other.m_21223_() / other.m_21233_();
            if (pct < 1.0) {
                double dist = m_20270_(other);
                // Lowest health ratio wins and an exact tie goes to the closer one. Example: A at
                // 0.5 and 10 away, B at 0.5 and 6 away, C at 0.7 and 2 away: B is chosen.
                if (pct < lowestPct || (pct == lowestPct && dist < nearestDist)) {
                    lowestPct = pct;
                    nearestDist = dist;
                    target = other;
                }
            }
        }
        if (target == null) return;
        double dist = m_20270_(target);
        // Beyond 4 she only starts pathing at speed 1.5 and returns; the heal itself happens on a
        // later check if she is within 4 by then.
        if (dist > 4.0) {
            m_21573_().m_5624_(target, 1.5);
            return;
        }
        m_21563_().m_24960_(target, 360.0f, 180.0f);
        castInstantSpellOnEntity(SpellRegistry.HEAL_SPELL.get(), target);
    }

    private void checkAndCleanseDebuffs() {
        // Her own debuffs come first; while she has any, nearby players are not checked this
        // round.
        if (hasDebuff()) {
            castInstantSpell(SpellRegistry.CLEANSE_SPELL.get());
            return;
        }
        AABB area = m_20191_().m_82400_(9.0);
        Player nearestPlayer = null;
        double nearestDist = Double.MAX_VALUE;
        for (Player player : m_9236_().m_6443_(Player.class, area, p -> p.m_6084_() && !isHostileTo(p))) {
            if (hasDebuff(player)) {
                // The nearest debuffed non-hostile player in the 9-grown box is chosen; health
                // plays no part.
                double dist = m_20270_(player);
                if (dist < nearestDist) {
                    nearestDist = dist;
                    nearestPlayer = player;
                }
            }
        }
        if (nearestPlayer != null) {
            // Farther than 3 she moves toward the player and casts on a later 40-tick check;
            // within 3 she casts now.
            if (nearestDist > 3.0) {
                m_21573_().m_5624_(nearestPlayer, 1.5);
            } else {
                castInstantSpellOnEntity(SpellRegistry.CLEANSE_SPELL.get(), nearestPlayer);
            }
        }
    }

    private boolean hasDebuff() {
        return hasDebuff(this);
    }

    /**
     * Any non-beneficial effect other than Guiding Bolt counts as a debuff.
     */
    private boolean hasDebuff(LivingEntity e) {
        for (MobEffectInstance eff : e.m_21220_()) {
            // The first effect that is neither beneficial by m_19486_ nor GUIDING_BOLT makes the
            // answer true; an entity with no effects returns false.
            if (eff.m_19544_().m_19486_() || eff.m_19544_() == MobEffectRegistry.GUIDING_BOLT.get()) continue;
            return true;
        }
        return false;
    }

    public void applyGuidingBoltEffect(LivingEntity target) {
        // Both effects last 300 with amplifier 0; a null or dead target gets neither.
        if (target != null && target.m_6084_()) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 300, 0, false, false, true));
            target.m_7292_(new MobEffectInstance(MobEffectRegistry.GUIDING_BOLT.get(), 300, 0, false, false, true));
        }
    }

    public void castInstantSpell(AbstractSpell spell) {
        // Defaults to the spell's maximum level.
        castInstantSpell(spell, spell.getMaxLevel());
    }

    public void castInstantSpell(AbstractSpell spell, int level) {
        // The target read here is whatever castInstantSpellOnEntity or castAutoWisp just set,
        // which is how those callers aim a spell at a chosen entity.
        LivingEntity target = m_5448_();
        // Face the current target before casting
        if (target != null && target.m_6084_()) {
            double dx = target.m_20185_() - m_20185_();
            double dz = target.m_20189_() - m_20189_();
            // atan2 of the horizontal offsets, minus 90, gives the value for m_146922_. Example: a
            // target straight along +Z gives dx 0, dz 5, atan2 90, yaw 0; along +X gives atan2 0,
            // yaw -90.
            float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
            m_146922_(yaw);
            this.f_20885_ = yaw;
            double dy = target.m_20188_() - (m_20186_() + m_20192_());
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Vertical offset over horizontal distance. Example: dy 2 with a horizontal distance
            // of 2 gives atan2 45 and pitch -45, so a higher target yields a negative pitch.
            float pitch = (float) (-Math.atan2(dy, dist) * 180.0 / Math.PI);
            m_146926_(pitch);
        }
        MagicData magicData = getMagicData();
        // Called with the same level and MagicData as onCast, which then runs with CastSource.MOB.
        spell.checkPreCastConditions(m_9236_(), level, this, magicData);
        spell.onCast(m_9236_(), level, this, CastSource.MOB, magicData);
    }

    public void castInstantSpellOnEntity(AbstractSpell spell, LivingEntity target) {
        // Saving and restoring around the cast lets castInstantSpell aim at target without
        // changing what the goals pursue afterwards.
        LivingEntity oldTarget = m_5448_();
        m_6710_(target);
        castInstantSpell(spell);
        m_6710_(oldTarget);
    }

    /**
     * Injured players take priority; otherwise the most injured nearby friendly entity.
     */
    public LivingEntity findLowestFriendly() {
        // Two passes: injured non-hostile players within the 32-grown box come first; only if none
        // is below full health does the 16-grown pass over all friendly entities run.
        Player lowestPlayer = null;
        double lowestHealthPct = 1.0;
        for (Player player : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(32.0),
                p -> p.m_6084_() && !isHostileTo(p))) {
            double pct = player.m_21223_() / player.m_21233_();
            if (pct < 1.0 && pct < lowestHealthPct) {
                lowestHealthPct = pct;
                lowestPlayer = player;
            }
        }
        if (lowestPlayer != null) return lowestPlayer;

        LivingEntity lowestFriendly = null;
        double lowestPct = 1.0;
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(16.0),
                e1 -> e1 != this && e1.m_6084_() && isFriendlyEntity(e1))) {
            double pct = e.m_21223_() / e.m_21233_();
            // Same rule as the player pass: below 1.0 and strictly lowest, so ties keep the first
            // one found.
            if (pct < 1.0 && pct < lowestPct) {
                lowestPct = pct;
                lowestFriendly = e;
            }
        }
        return lowestFriendly;
    }

    public LivingEntity getHealTarget() {
        return healTarget;
    }

    public void setHealTarget(LivingEntity target) {
        healTarget = target;
    }

    public void clearHealTarget() {
        healTarget = null;
    }

    @Override
    protected void spawnDeathParticles() {
        // 80 particles in a 3-wide square around her X/Z, from her Y up to 3 above, each with
        // upward speed 0.2.
        for (int i = 0; i < 80; i++) {
            double dx = (this.f_19796_.m_188500_() - 0.5) * 3.0;
            double dy = this.f_19796_.m_188500_() * 3.0;
            double dz = (this.f_19796_.m_188500_() - 0.5) * 3.0;
            this.m_9236_().m_7106_(ParticleTypes.f_123810_, m_20185_() + dx, m_20186_() + dy, m_20189_() + dz, 0.0, 0.2, 0.0);
        }
    }

    // Dialog system: count how many times a player has given her a Divine Pearl
    private final Map<UUID, Integer> playerDialogCount = new HashMap<>();
    // Dialog lines shown in exchange for Divine Pearls
    private static final List<String> DIALOG_MESSAGES = List.of(
            "唔……亮闪闪的，喜欢(❤ ω ❤)",
            "我们姐妹能感受所有基座上的东西，如果你想引起她们的注意，不如试试把她们感兴趣的东西放在上面◕‿◕虽然来的大部分都是分身~",
            "火姐姐？她虽然喜欢炽焰啤酒但经常一喝就醉。冰妹妹每每在这时都会被打扰睡眠，因为火姐姐会抱着她耍酒疯……唔……可能是冰妹妹抱起来冰冰凉凉地比较舒服？(人*´∀｀) ｡*ﾟ+",
            "木姐姐吗……她经常跨越一个又一个极地，非常喜欢那些生长在极端环境的植物，繁茂的花，也同样常常被她种植在家，可惜一般都活不长。",
            "雷姐姐常随风暴而行，最喜欢伴着雷雨天劈向那些铜针。",
            "影姐来无影去无踪，常常在那个荒凉的世界折跃，也经常与那条孤独的龙会面，清理它退下的鳞片。",
            "血姐姐？唔……希望下次见面的时候她不要咬我的脖子༼ ಥ ‿ ಥ ༽，虽然不疼还很舒服……咳咳！要不你帮我准备一点新鲜饮品给她吧",
            "我……我吗？嗯……安安心心呆在这，守护他人，就是我的喜好了（盘一盘你给的神圣珍珠，被你注意到后脸色一红）嘘……",
            "风妹妹……哎……或许是当初我管得过于严厉了，她什么事情都喜欢跟我对着干，或许我该去灾厄的旗帜飘扬的地方与她见一面，好好聊聊。",
            "冰妹妹？emmmm，应该是24小时有25小时在睡觉的……一张符合颜色喜好的床就是她最喜欢的（小声bb：我也想睡觉啊……）"
    );

    // Trading state
    private Player tradingPlayer = null;
    private MerchantOffers offers;
    private int villagerXp = 0;

    @Override
    public MerchantOffers m_6616_() {
        // Built on the first request and then kept; m_6255_ can replace the list.
        if (this.offers == null) {
            this.offers = new MerchantOffers();
            // One offer: one DIVINE_SOULSHARD for one HOLY_GRIMOIRE, with max uses 1, xp 0 and
            // price multiplier 0.05 in MerchantOffer's constructor order.
            this.offers.add(new MerchantOffer(
                    new ItemStack(ItemRegistry.DIVINE_SOULSHARD.get(), 1),
                    ItemStack.f_41583_,
                    new ItemStack(ModItems.HOLY_GRIMOIRE.get(), 1),
                    1, 0, 0.05f));
        }
        return this.offers;
    }

    @Override
    public void m_6255_(MerchantOffers pOffers) {
        this.offers = pOffers;
    }

    @Override
    public void m_7189_(Player pTradingPlayer) {
        this.tradingPlayer = pTradingPlayer;
    }

    /**
     * Returns the player last passed to m_7189_, which m_6071_ sets just before opening the
     * screen.
     */
    public Player m_7962_() {
        return this.tradingPlayer;
    }

    @Override
    public void m_6996_(MerchantOffer pOffer) {
    }

    @Override
    public void m_7713_(ItemStack pStack) {
    }

    @Override
    public int m_7809_() {
        // Only stored and returned here; the single offer grants 0 xp.
        return this.villagerXp;
    }

    @Override
    public void m_6621_(int pXp) {
        this.villagerXp = pXp;
    }

    @Override
    public boolean m_7826_() {
        return false;
    }

    @Override
    public SoundEvent m_7596_() {
        return SoundEvents.f_12509_;
    }

    @Override
    public boolean m_183595_() {
        return this.m_9236_().f_46443_;
    }

    /**
     * ==================== 交易系统 ====================
     * 实现 Merchant 接口以允许玩家与魔女进行交易。
     * <p>
     * 交易列表:
     * - 1个神圣灵魂碎片 -> 神圣魔典 (1次交易)
     */
    public boolean canTradeWith(Player player) {
        if (sadLeaveTriggered) return false;
        // The hostile player is refused; checking hostilePlayerId for null first keeps equals from
        // being called on null.
        if (hostileAgainstPlayer && hostilePlayerId != null && hostilePlayerId.equals(player.m_20148_())) return false;
        return this.m_6084_();
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Off-hand calls return PASS without any further checks.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // On the f_46443_ side the result is decided locally: CONSUME for a held pearl or a player
        // canTradeWith accepts, PASS otherwise.
        if (this.m_9236_().f_46443_) {
            // 客户端：手持神圣珍珠时直接消耗此次交互
            ItemStack clientHeld = player.m_21120_(hand);
            if (clientHeld.m_150930_(ItemRegistry.DIVINE_PEARL.get())) return InteractionResult.CONSUME;
            return this.canTradeWith(player) ? InteractionResult.CONSUME : InteractionResult.PASS;
        }
        // Refusal messages: the departed line when sadLeaveTriggered is set, else the hostility
        // line when hostileAgainstPlayer is set; any other refusal returns PASS silently.
        if (!this.canTradeWith(player)) {
            if (sadLeaveTriggered) {
                player.m_213846_(Component.m_237113_("圣耀魔女已经伤心地离开了……"));
            } else if (hostileAgainstPlayer) {
                player.m_213846_(Component.m_237113_("圣耀魔女现在不想和你交易！"));
            }
            return InteractionResult.PASS;
        }

        ItemStack heldItem = player.m_21120_(hand);

        // Exchange Divine Pearl for dialog
        if (heldItem.m_150930_(ItemRegistry.DIVINE_PEARL.get())) {
            // Pearls are handled before the trade screen, so holding one never opens trading.
            return handleDivinePearlInteraction(player, heldItem);
        }

        // 面向玩家并停下（关闭无重力，开始下降）
        this.m_146922_(player.m_146908_());
        this.f_20885_ = player.m_146908_();
        // Unless f_19794_ is set she drops her float and enters the descent state, which
        // updateFlightHeight then resolves; if she is already 4 or less above ground, the next
        // tick restores the float at once.
        if (!this.f_19794_) {
            this.m_20242_(false);
            this.isDescending = true;
            this.m_21573_().m_26573_();
        }

        // 记录交易玩家
        this.m_7189_(player);
        // 打开交易界面
        this.m_45301_(player, this.m_5446_(), 1);
        return InteractionResult.CONSUME;
    }

    /**
     * Handle Divine Pearl interaction — consumes pearl and shows a dialog message.
     */
    private InteractionResult handleDivinePearlInteraction(Player player, ItemStack pearlStack) {
        // One pearl is taken from the held stack first; every path below ends in CONSUME.
        pearlStack.m_41774_(1);

        UUID playerId = player.m_20148_();
        int dialogCount = playerDialogCount.getOrDefault(playerId, 0);

        String dialog;

        // Per-player sequence: the first gift shows entry 0, the second entry 1, and every later
        // one draws an index below DIALOG_MESSAGES.size(), which is 10, so entries 0 and 1 can
        // come up again.
        if (dialogCount == 0) {
            // First interaction — fixed opening line
            dialog = DIALOG_MESSAGES.get(0);
        } else if (dialogCount == 1) {
            // Second interaction — hint about the pedestals
            dialog = DIALOG_MESSAGES.get(1);
        } else {
            // Afterwards — random line
            int randomIndex = this.f_19796_.m_188503_(DIALOG_MESSAGES.size());
            dialog = DIALOG_MESSAGES.get(randomIndex);
        }

        // The count only grows, so after a player's second gift every later line is random.
        playerDialogCount.put(playerId, dialogCount + 1);

        Component message = Component.m_237113_("<圣耀魔女> " + dialog);
        player.m_213846_(message);

        // Face the player briefly
        this.m_146922_(player.m_146908_());
        this.f_20885_ = player.m_146908_();

        // Brief particle effect around her
        playDivinePearlParticles(player);

        return InteractionResult.CONSUME;
    }

    /**
     * Play gentle particles around her when receiving Divine Pearl.
     */
    private void playDivinePearlParticles(Player player) {
        // Skips the f_46443_ side like the chat helpers; 20 particles spread up to 1 in each
        // direction from her position, each with upward speed 0.05.
        if (this.m_9236_().f_46443_) return;
        for (int i = 0; i < 20; i++) {
            double px = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 2.0;
            double py = this.m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 2.0;
            double pz = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 2.0;
            this.m_9236_().m_7106_(ParticleTypes.f_123810_, px, py, pz, 0, 0.05, 0);
        }
    }

    @Override
    public boolean m_6126_() {
        return false;
    }

}
