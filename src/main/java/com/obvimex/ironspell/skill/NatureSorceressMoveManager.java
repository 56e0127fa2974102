/*
 * Holds the nature boss's eleven moves as anonymous singletons, each naming a primary spell and
 * using the cast hooks to add follow-up spells, self effects, a potion throw, or the move-8 flag
 * on the boss. Follow-up spells go through castInstantSpell, which faces the current target and
 * calls onCast at once, at the spell's maximum level unless a level is given. MOVE_1 is the one
 * move that acts mid-cast through onCastTick; the rest act at cast start or completion. Three
 * follow-ups depend on the distance to the target, split at 3.0. Moves are drawn uniformly from
 * ALL_MOVES, and each pickRandomMove choice is logged at debug level.
 */
package com.obvimex.ironspell.skill;

import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.entity.boss.nature_sorceress.NatureSorceressEntity;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import java.util.List;
import java.util.Random;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 森之灵招式管理器。
 * <p>
 * 【招式一览】
 * <ul>
 *   <li>1. 缓慢重击 → 引导第10 tick 释放地裂术</li>
 *   <li>2. 暴食之腹 → 自身获得一组状态效果</li>
 *   <li>3. 毒液箭 → 酸性孢子</li>
 *   <li>4. 毒花喷泉 → 萤火虫群</li>
 *   <li>5. 根须缚地 → 近距（&lt;3格）缓慢重击</li>
 *   <li>6. 根须缚地 → 远距（&gt;3格）地裂术</li>
 *   <li>7. 根须缚地 → 毒液箭</li>
 *   <li>8a. 毒液箭，施法期间开启招式8状态</li>
 *   <li>8b. 酸性孢子，施法期间开启招式8状态</li>
 *   <li>9. 蜘蛛之力 → 自身附加状态效果</li>
 *   <li>10. 蜘蛛之力 → 距离不小于3格时投掷瞬间伤害药水</li>
 * </ul>
 */
public class NatureSorceressMoveManager {

    /**
     * Shared by every pick in this class; it is a separate generator from the lightning manager's.
     */
    private static final Random RANDOM = new Random();
    /**
     * Logger looked up by a fixed string name rather than by class; only pickRandomMove writes to
     * it.
     */
    private static final Logger LOGGER = LogManager.getLogger("icy_iron_spell");

    // ═══════════════════════════════════════════════════════════════
    //  核心辅助方法
    // ═══════════════════════════════════════════════════════════════

    public static void castInstantSpell(NatureSorceressEntity boss, AbstractSpell spell) {
        // Same sequence as the lightning boss's helper: top level, face the target, pre-cast
        // check, then onCast with CastSource.MOB and the boss's MagicData.
        int level = spell.getMaxLevel();
        faceTarget(boss);
        MagicData magicData = boss.getMagicData();
        spell.checkPreCastConditions(boss.m_9236_(), level, boss, magicData);
        spell.onCast(boss.m_9236_(), level, boss, CastSource.MOB, magicData);
    }

    /**
     * Takes the level exactly as given, with no clamping to the spell's range.
     */
    public static void castInstantSpell(NatureSorceressEntity boss, AbstractSpell spell, int level) {
        faceTarget(boss);
        MagicData magicData = boss.getMagicData();
        spell.checkPreCastConditions(boss.m_9236_(), level, boss, magicData);
        spell.onCast(boss.m_9236_(), level, boss, CastSource.MOB, magicData);
    }

    private static void faceTarget(NatureSorceressEntity boss) {
        LivingEntity target = boss.m_5448_();
        if (target == null || !target.m_6084_()) return;
        double dx = target.m_20185_() - boss.m_20185_();
        double dz = target.m_20189_() - boss.m_20189_();
        // Example: a target 4 units along -x (dx -4, dz 0) gives atan2 of 180 degrees, minus 90,
        // so yaw 90.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        boss.m_146922_(yaw);
        boss.f_20885_ = yaw;
        double dy = target.m_20188_() - (boss.m_20186_() + boss.m_20192_());
        double dist = Math.sqrt(dx * dx + dz * dz);
        // A target at the same height (dy 0) gives pitch 0 whatever the horizontal distance.
        float pitch = (float) (-Math.atan2(dy, dist) * 180.0 / Math.PI);
        boss.m_146926_(pitch);
    }

    // ═══════════════════════════════════════════════════════════════
    //  招式定义
    // ═══════════════════════════════════════════════════════════════

    public interface NatureSorceressMove extends SorceressMove {
        /**
         * getClass() returns each move's anonymous class, so the logged name is a generated binary
         * name ending in $ and a number, not MOVE_1 and so on.
         */
        @Override
        default String getMoveName() { return getClass().getName(); }
    }

    // ── 招式1：缓慢重击 → 地裂术 ──

    public static final NatureSorceressMove MOVE_1 = new NatureSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.STOMP_SPELL.get(); }
        @Override public void onCastTick(AbstractSorceressEntity boss, LivingEntity target, int ticksRemaining) {
            NatureSorceressEntity nBoss = (NatureSorceressEntity) boss;
            int totalDuration = nBoss.getMagicData().getCastDuration();
            // Elapsed ticks come from the boss's MagicData cast duration minus the remaining
            // count. Example: duration 30 with 20 left gives 10, so the earthquake fires; only an
            // elapsed value of exactly 10 matches, so a cast shorter than 10 ticks never adds it.
            int elapsed = totalDuration - ticksRemaining;
            // 引导到第10 tick 时打出地裂术
            if (elapsed == 10) {
                castInstantSpell(nBoss, SpellRegistry.EARTHQUAKE_SPELL.get());
            }
        }
    };

    // ── 招式2：暴食之腹 → 自身状态效果 ──

    public static final NatureSorceressMove MOVE_2 = new NatureSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.GLUTTONY_SPELL.get(); }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            NatureSorceressEntity nBoss = (NatureSorceressEntity) boss;
            // 为自身附加一组持续60秒的状态效果
            nBoss.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 1200, 1));
            nBoss.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1200, -1, false, false, false));
            nBoss.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1200, 1));
            nBoss.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 1200, 0));
            nBoss.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 1200, 0));
            nBoss.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 1200, 0));
            nBoss.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 1200, 1));
            nBoss.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 1200, 3));
            nBoss.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 1200, 0));
        }
    };

    // ── 招式3：毒液箭 → 酸性孢子 ──

    public static final NatureSorceressMove MOVE_3 = new NatureSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.POISON_ARROW_SPELL.get(); }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            NatureSorceressEntity nBoss = (NatureSorceressEntity) boss;
            // Acid orb follows with no target check; without a live target, castInstantSpell
            // leaves the facing unchanged and still casts.
            castInstantSpell(nBoss, SpellRegistry.ACID_ORB_SPELL.get());
        }
    };

    // ── 招式4：毒花喷泉 → 萤火虫群（即时释放）──

    public static final NatureSorceressMove MOVE_4 = new NatureSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.POISON_SPLASH_SPELL.get(); }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            NatureSorceressEntity nBoss = (NatureSorceressEntity) boss;
            // Firefly swarm follows every poison splash, with no target or distance check.
            castInstantSpell(nBoss, SpellRegistry.FIREFLY_SWARM_SPELL.get());
        }
    };

    // ── 招式5：根须缚地 → 近缓慢重击 ──

    public static final NatureSorceressMove MOVE_5 = new NatureSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.ROOT_SPELL.get(); }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            NatureSorceressEntity nBoss = (NatureSorceressEntity) boss;
            // Stomp follows only when the target is strictly closer than 3.0 by m_20270_; at
            // exactly 3.0 neither this move nor MOVE_6 adds a follow-up.
            if (target != null && nBoss.m_20270_(target) < 3.0) {
                castInstantSpell(nBoss, SpellRegistry.STOMP_SPELL.get());
            }
        }
    };

    // ── 招式6：根须缚地 → 远地裂术 ──

    public static final NatureSorceressMove MOVE_6 = new NatureSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.ROOT_SPELL.get(); }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            NatureSorceressEntity nBoss = (NatureSorceressEntity) boss;
            // Strictly farther than 3.0: 3.01 gives the earthquake, while 3.0 and below give
            // nothing after the root.
            if (target != null && nBoss.m_20270_(target) > 3.0) {
                castInstantSpell(nBoss, SpellRegistry.EARTHQUAKE_SPELL.get());
            }
        }
    };

    // ── 招式7：根须缚地 → 毒液箭 ──

    public static final NatureSorceressMove MOVE_7 = new NatureSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.ROOT_SPELL.get(); }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            NatureSorceressEntity nBoss = (NatureSorceressEntity) boss;
            // Poison arrow follows every root cast in this move, with no null or distance check on
            // the target.
            castInstantSpell(nBoss, SpellRegistry.POISON_ARROW_SPELL.get());
        }
    };

    // ── 招式8a：毒液箭（招式8状态）──

    public static final NatureSorceressMove MOVE_8A = new NatureSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.POISON_ARROW_SPELL.get(); }
        // The flag is switched on here and back off in onCastComplete, bracketing the poison-arrow
        // cast.
        @Override public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            // 施法期间开启招式8状态
            ((NatureSorceressEntity) boss).setMove8Active(true);
        }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            ((NatureSorceressEntity) boss).setMove8Active(false);
        }
    };

    // ── 招式8b：酸性孢子（招式8状态）──

    public static final NatureSorceressMove MOVE_8B = new NatureSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.ACID_ORB_SPELL.get(); }
        // Same flag handling as MOVE_8A with acid orb as the cast; both entries set the one move-8
        // flag on the boss.
        @Override public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            ((NatureSorceressEntity) boss).setMove8Active(true);
        }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            ((NatureSorceressEntity) boss).setMove8Active(false);
        }
    };

    // ── 招式9：蜘蛛之力 → 自身状态效果 ──

    public static final NatureSorceressMove MOVE_9 = new NatureSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.SPIDER_ASPECT_SPELL.get(); }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            NatureSorceressEntity nBoss = (NatureSorceressEntity) boss;
            // A one-tick effect at amplifier 1, then a 100-tick effect at amplifier 2, both
            // applied to the boss itself.
            nBoss.m_7292_(new MobEffectInstance(MobEffects.f_19601_, 1, 1));
            nBoss.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 2));
        }
    };

    // ── 招式10：(距离不小于3格) 蜘蛛之力 → 瞬间伤害药水 ──

    public static final NatureSorceressMove MOVE_10 = new NatureSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.SPIDER_ASPECT_SPELL.get(); }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            NatureSorceressEntity nBoss = (NatureSorceressEntity) boss;
            if (target == null) return;
            double dist = nBoss.m_20270_(target);
            // Unlike MOVE_5 and MOVE_6, exactly 3.0 passes: 2.9 returns early, while 3.0 goes on
            // to the throw.
            if (dist < 3.0) return;
            nBoss.throwInstantDamagePotion(target);
        }
    };

    // ═══════════════════════════════════════════════════════════════
    //  全招式列表
    // ═══════════════════════════════════════════════════════════════

    public static final List<NatureSorceressMove> ALL_MOVES = List.of(
            MOVE_1, MOVE_2, MOVE_3, MOVE_4, MOVE_5, MOVE_6, MOVE_7,
            MOVE_8A, MOVE_8B, MOVE_9, MOVE_10
    );

    // ═══════════════════════════════════════════════════════════════
    //  公共工具
    // ═══════════════════════════════════════════════════════════════

    public static NatureSorceressMove pickRandomMove() {
        // Uniform over eleven entries, 1/11 each; ROOT_SPELL is the primary of three of them, so a
        // root cast comes up 3/11 of the time.
        NatureSorceressMove move = ALL_MOVES.get(RANDOM.nextInt(ALL_MOVES.size()));
        // Logs the name from getMoveName at debug level, so it shows only when that level is
        // enabled for this logger.
        LOGGER.debug("[NatureSorceress] 随机选择招式：{}", move.getMoveName());
        return move;
    }

    public static NatureSorceressMove pickRandomFrom(List<NatureSorceressMove> moves) {
        // Empty input falls back to MOVE_1, avoiding nextInt(0), which throws
        // IllegalArgumentException.
        if (moves.isEmpty()) return MOVE_1;
        return moves.get(RANDOM.nextInt(moves.size()));
    }
}
