/*
 * Holds the lightning boss's seven moves as anonymous singletons that each name a primary spell
 * and react to cast hooks with follow-up spells, teleports or effects. A follow-up is fired
 * through castInstantSpell, which turns the boss toward its current target and calls the spell's
 * onCast at once, so no cast time passes. Follow-ups that must happen one after another are
 * gathered as Runnable lists and handed in one call to the boss's schedulePostCastActions. The
 * move objects keep no fields of their own; the volt-strike sequence counter driven by MOVE_7
 * lives on the boss entity. pickRandomMove and pickRandomFrom choose which move comes next.
 */
package com.obvimex.ironspell.skill;

import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.entity.boss.lightning_sorceress.LightningSorceressEntity;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * 天灾法师招式管理器。
 * <p>
 * 【招式一览】
 * <ul>
 *   <li>1. 电击 → 闪电枪（瞬发）</li>
 *   <li>2. 升天 → 闪电枪×4（施法后分批调度）</li>
 *   <li>3. 闪电枪 → 闪电打击（瞬发，闪避5格后释放）</li>
 *   <li>4. 闪电打击 → 电浪 + 目标附加升天效果</li>
 *   <li>5. 闪电球 → 闪电枪（瞬发）</li>
 *   <li>6. 闪电箭 → 闪电链（瞬发）+ 瞬移到目标及附近实体背后释放闪电枪</li>
 *   <li>7. 闪电打击 → 连续闪电打击（3段）</li>
 * </ul>
 */
public class LightningSorceressMoveManager {

    /**
     * One generator shared by every pick in this class, across all bosses; it is created without a
     * fixed seed.
     */
    private static final Random RANDOM = new Random();

    // ═══════════════════════════════════════════════════════════════
    //  核心辅助方法
    // ═══════════════════════════════════════════════════════════════

    /**
     * 瞬发施法：跳过引导，面向目标后直接调用法术 onCast，使用法术最大等级。
     */
    public static void castInstantSpell(LightningSorceressEntity boss, AbstractSpell spell) {
        // Follow-ups through this overload always use the spell's top level; the three-argument
        // form takes a chosen level instead.
        int level = spell.getMaxLevel();
        faceTarget(boss);
        MagicData magicData = boss.getMagicData();
        // Both overloads run the pre-cast check and then onCast with the same world, level, boss
        // and MagicData, marking the source as CastSource.MOB.
        spell.checkPreCastConditions(boss.m_9236_(), level, boss, magicData);
        spell.onCast(boss.m_9236_(), level, boss, CastSource.MOB, magicData);
    }

    /**
     * 瞬发施法（指定等级）。
     */
    public static void castInstantSpell(LightningSorceressEntity boss, AbstractSpell spell, int level) {
        // Facing is refreshed before every instant cast, so the boss is turned toward m_5448_ even
        // right after it has teleported.
        faceTarget(boss);
        MagicData magicData = boss.getMagicData();
        spell.checkPreCastConditions(boss.m_9236_(), level, boss, magicData);
        spell.onCast(boss.m_9236_(), level, boss, CastSource.MOB, magicData);
    }

    /**
     * Turns the boss toward its current m_5448_ target; with no target, or one failing m_6084_,
     * the rotation is left as it was.
     */
    private static void faceTarget(LightningSorceressEntity boss) {
        LivingEntity target = boss.m_5448_();
        if (target == null || !target.m_6084_()) return;
        double dx = target.m_20185_() - boss.m_20185_();
        double dz = target.m_20189_() - boss.m_20189_();
        // atan2(dz, dx) gives the angle from the +x axis, and subtracting 90 maps it to this yaw.
        // Example: a target 5 units along +z (dx 0, dz 5) gives 90 - 90 = 0; a target 5 units
        // along +x gives 0 - 90 = -90.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0f;
        boss.m_146922_(yaw);
        // The same yaw goes to both m_146922_ and f_20885_, so the two angles match after the
        // turn.
        boss.f_20885_ = yaw;
        double dy = target.m_20188_() - (boss.m_20186_() + boss.m_20192_());
        double dist = Math.sqrt(dx * dx + dz * dz);
        // Pitch is the negated elevation angle, so a target above gives a negative value: dy 3
        // over a horizontal dist of 3 is atan2 of 45 degrees, so pitch -45. Straight above (dist
        // 0, dy positive) gives -90.
        float pitch = (float) (-Math.atan2(dy, dist) * 180.0 / Math.PI);
        boss.m_146926_(pitch);
    }

    // ═══════════════════════════════════════════════════════════════
    //  独立招式接口
    // ═══════════════════════════════════════════════════════════════

    /**
     * 天灾法师招式接口。
     */
    public interface LightningSorceressMove extends SorceressMove {
        /**
         * 返回招式名称（用于调试日志）。
         */
        @Override
        default String getMoveName() { return getClass().getName(); }
    }

    // ── 招式1：电击 → 闪电枪 ──

    public static final LightningSorceressMove MOVE_1 = new LightningSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.ELECTROCUTE_SPELL.get(); }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            LightningSorceressEntity lBoss = (LightningSorceressEntity) boss;
            // The lance follow-up fires only if the target passed in is non-null and passes
            // m_6084_ when the electrocute cast completes.
            if (target != null && target.m_6084_()) {
                castInstantSpell(lBoss, SpellRegistry.LIGHTNING_LANCE_SPELL.get());
            }
        }
    };

    // ── 招式2：升天 → 闪电枪×4 ──

    public static final LightningSorceressMove MOVE_2 = new LightningSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.ASCENSION_SPELL.get(); }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            LightningSorceressEntity lBoss = (LightningSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                // Builds six actions in order, two no-ops and then four lance casts; if the target
                // is absent or fails m_6084_ at completion, nothing is scheduled at all.
                List<Runnable> delayedActions = new ArrayList<>();
                // 空动作占位，推迟后续闪电枪的释放
                delayedActions.add(() -> {});
                delayedActions.add(() -> {});
                // 随后：闪电枪×4
                for (int i = 0; i < 4; i++) {
                    // Each lance re-reads m_5448_ when it runs rather than using the target
                    // captured at completion, so a target switch during the delay is followed and
                    // a failing target skips only that one lance.
                    delayedActions.add(() -> {
                        LivingEntity t = lBoss.m_5448_();
                        if (t != null && t.m_6084_()) {
                            castInstantSpell(lBoss, SpellRegistry.LIGHTNING_LANCE_SPELL.get());
                        }
                    });
                }
                lBoss.schedulePostCastActions(delayedActions);
            }
        }
    };

    // ── 招式3：闪电枪 → 闪电打击（闪避5格后释放）──

    public static final LightningSorceressMove MOVE_3 = new LightningSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.LIGHTNING_LANCE_SPELL.get(); }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            LightningSorceressEntity lBoss = (LightningSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                // 闪避拉开至5格距离，再释放闪电打击
                lBoss.teleportAwayFrom(target, 5.0);
                // The teleport comes first, so castInstantSpell faces the target from the boss's
                // new position before the volt strike.
                castInstantSpell(lBoss, SpellRegistry.VOLT_STRIKE_SPELL.get());
            }
        }
    };

    // ── 招式4：闪电打击 → 电浪 + 目标附加升天效果 ──

    public static final LightningSorceressMove MOVE_4 = new LightningSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.VOLT_STRIKE_SPELL.get(); }
        // Runs at cast start with only a null check, so the boss closes to the 6.0 distance
        // without testing m_6084_ first.
        @Override public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            if (target != null) {
                LightningSorceressEntity lBoss = (LightningSorceressEntity) boss;
                // 靠近至6格距离
                lBoss.teleportToward(target, 6.0);
            }
        }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            LightningSorceressEntity lBoss = (LightningSorceressEntity) boss;
            // The shockwave has no target check and fires on every completion; only the effect
            // below needs a live target.
            castInstantSpell(lBoss, SpellRegistry.SHOCKWAVE_SPELL.get());
            if (target != null && target.m_6084_()) {
                // 60 ticks at amplifier 0, which is three seconds at the standard 20 ticks per
                // second.
                target.m_7292_(new MobEffectInstance(MobEffectRegistry.ASCENSION.get(), 60, 0));
            }
        }
    };

    // ── 招式5：闪电球 → 闪电枪 ──

    public static final LightningSorceressMove MOVE_5 = new LightningSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.BALL_LIGHTNING_SPELL.get(); }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            LightningSorceressEntity lBoss = (LightningSorceressEntity) boss;
            // Same pattern as MOVE_1, with ball lightning as the main cast.
            if (target != null && target.m_6084_()) {
                castInstantSpell(lBoss, SpellRegistry.LIGHTNING_LANCE_SPELL.get());
            }
        }
    };

    // ── 招式6：闪电箭 → 闪电链（瞬发）+ 瞬移背后释放闪电枪 ──

    public static final LightningSorceressMove MOVE_6 = new LightningSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.LIGHTNING_BOLT_SPELL.get(); }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            LightningSorceressEntity lBoss = (LightningSorceressEntity) boss;
            // Chain lightning fires first; the box query then collects candidates around the boss
            // using the arguments 20, 10, 20, excluding the boss and the main target and keeping
            // only entities that pass m_6084_, fail m_5833_, and are a Player or pass m_6097_.
            if (target != null && target.m_6084_()) {
                // 瞬发闪电链
                castInstantSpell(lBoss, SpellRegistry.CHAIN_LIGHTNING_SPELL.get());

                // 收集附近实体
                List<LivingEntity> nearbyTargets = lBoss.m_9236_().m_6443_(
                        LivingEntity.class,
                        lBoss.m_20191_().m_82377_(20.0, 10.0, 20.0),
                        e -> e != lBoss && e != target && e.m_6084_() && !e.m_5833_() && (e instanceof Player || e.m_6097_()));

                // 延迟链：收集所有后续动作，一次性调度
                List<Runnable> actions = new ArrayList<>();

                // 第1动作：瞬移到当前目标背后 + 闪电枪
                actions.add(() -> {
                    // The first action uses whatever m_5448_ returns when it runs, which may
                    // differ from the target given at completion.
                    LivingEntity t = lBoss.m_5448_();
                    if (t != null && t.m_6084_()) {
                        lBoss.teleportBehind(t);
                        castInstantSpell(lBoss, SpellRegistry.LIGHTNING_LANCE_SPELL.get());
                    }
                });

                // 后续动作：依次瞬移到最多4个附近实体背后释放闪电枪
                int maxTargets = Math.min(4, nearbyTargets.size());
                // Only the first four entities, in the order the query returned them, are used.
                // Example: six nearby gives 1 + 4 = 5 actions; none nearby leaves only the
                // main-target action.
                for (int i = 0; i < maxTargets; i++) {
                    final LivingEntity nearby = nearbyTargets.get(i);
                    actions.add(() -> {
                        // The list was gathered at completion, so each entity is rechecked with
                        // m_6084_ on its turn; one that fails is skipped and the boss does not
                        // teleport for that step.
                        if (nearby.m_6084_()) {
                            lBoss.teleportBehind(nearby);
                            castInstantSpell(lBoss, SpellRegistry.LIGHTNING_LANCE_SPELL.get());
                        }
                    });
                }

                // All actions go to the boss in one call, in list order: main target first, then
                // the nearby entities.
                lBoss.schedulePostCastActions(actions);
            }
        }
    };

    // ── 招式7：闪电打击 → 连续闪电打击(3段) ──

    public static final LightningSorceressMove MOVE_7 = new LightningSorceressMove() {
        @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.VOLT_STRIKE_SPELL.get(); }
        @Override public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            // 初始化连续计数器（仅第一次）
            LightningSorceressEntity lBoss = (LightningSorceressEntity) boss;
            // Starts a sequence of 3 only when getVoltStrikeMax() is 0, so a cast begun while a
            // sequence is under way leaves the count alone.
            if (lBoss.getVoltStrikeMax() == 0) {
                lBoss.startVoltStrikeSequence(3);
            }
        }
        @Override public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            LightningSorceressEntity lBoss = (LightningSorceressEntity) boss;
            // Counts this strike before comparing. Trace with a max of 3 and a counter starting at
            // 0: completions raise it to 1 and 2, each below 3, so the move is started again; the
            // third makes it 3 and the sequence resets.
            lBoss.incrementVoltStrikeCounter();
            if (lBoss.getVoltStrikeCounter() < lBoss.getVoltStrikeMax()) {
                // 继续下一段闪电打击
                LivingEntity t = lBoss.m_5448_();
                if (t != null && t.m_6084_()) {
                    // Starts this same move object again against the current m_5448_, not the
                    // target passed in.
                    lBoss.initiateMove(this, t);
                } else {
                    // With no target, or one failing m_6084_, the chain stops early and the
                    // counter is cleared.
                    lBoss.resetVoltStrikeCounter();
                }
            } else {
                // 连击完成
                lBoss.resetVoltStrikeCounter();
            }
        }

        // Cancelling clears the counter so an interrupted chain does not carry its count into a
        // later use.
        @Override public void onCastCancel(AbstractSorceressEntity boss, LivingEntity target) {
            ((LightningSorceressEntity) boss).resetVoltStrikeCounter();
        }
    };

    // ═══════════════════════════════════════════════════════════════
    //  全招式列表
    // ═══════════════════════════════════════════════════════════════

    public static final List<LightningSorceressMove> ALL_MOVES = List.of(
            MOVE_1, MOVE_2, MOVE_3, MOVE_4, MOVE_5, MOVE_6, MOVE_7
    );

    // ═══════════════════════════════════════════════════════════════
    //  公共工具
    // ═══════════════════════════════════════════════════════════════

    public static LightningSorceressMove pickRandomMove() {
        // Uniform over the seven entries of ALL_MOVES, each with chance 1/7.
        return ALL_MOVES.get(RANDOM.nextInt(ALL_MOVES.size()));
    }

    public static LightningSorceressMove pickRandomFrom(List<LightningSorceressMove> moves) {
        // An empty list falls back to MOVE_1 instead of reaching nextInt(0), which throws
        // IllegalArgumentException.
        if (moves.isEmpty()) return MOVE_1;
        return moves.get(RANDOM.nextInt(moves.size()));
    }
}
