/*
 * Defines ten moves for the ender sorceress boss. Each move names a primary spell and may hook
 * onCastStart, which grants self Evasion or starts the starfall scheduler. It may also hook
 * onCastComplete, which adds follow-up instant spells, a random missile spread, queued arrow casts
 * or a teleport behind the target. Every hook casts the boss argument to EnderSorceressEntity, so
 * these moves must only ever be run by that entity. MOVE_6 to MOVE_10 reuse the spells and
 * follow-ups of MOVE_1 to MOVE_5 and add teleportBehindTarget, though each places the teleport
 * differently. pickRandomMove draws from all ten, and pickRandomFrom draws from a list the caller
 * supplies.
 */
package com.obvimex.ironspell.skill;

import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.entity.boss.ender_sorceress.EnderSorceressEntity;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * 末影女术士技能管理器。
 * <p>10 个技能，部分技能在施法后追加法术、闪现或排队执行的后续动作。
 */
public class EnderSorceressMoveManager {

    /**
     * Used both to pick moves and for the random aim offsets in MOVE_5 and MOVE_10.
     */
    private static final Random RANDOM = new Random();

    // ===================== 接口定义 =====================

    public interface EnderSorceressMove extends SorceressMove {
        @Override
        default String getMoveName() {
            // Anonymous subclasses have an empty simple name, so the generated binary name (such
            // as EnderSorceressMoveManager$1) is what tells moves apart.
            return this.getClass().getName();
        }
    }

    // ===================== 10 个技能定义 =====================

    // 1. 火焰吐息 (Dragon Breath) — 施法时给自身 Evasion
    public static final EnderSorceressMove MOVE_1 = new EnderSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.DRAGON_BREATH_SPELL.get();
        }

        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            // Any other AbstractSorceressEntity passed here would make this cast throw
            // ClassCastException.
            EnderSorceressEntity eBoss = (EnderSorceressEntity) boss;
            // Evasion lasts 200 * 6 = 1200 ticks, which is 60 seconds at 20 ticks per second, at
            // amplifier 1. The booleans are MobEffectInstance's ambient, visible and showIcon, so
            // no particles are shown but the icon still appears.
            eBoss.m_7292_(new MobEffectInstance(
                    MobEffectRegistry.EVASION.get(), 200 * 6, 1, false, false, true
            ));
        }
    };

    // 2. 暗影扼制 (Shadow Shackles) — 目标存活时追加暗影斩
    public static final EnderSorceressMove MOVE_2 = new EnderSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.ARCANE_SHACKLE_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            EnderSorceressEntity eBoss = (EnderSorceressEntity) boss;
            // The slash is cast only if a target was passed and it still passes m_6084_; a null
            // target simply skips it.
            if (target != null && target.m_6084_()) {
                eBoss.castInstantSpell(SpellRegistry.SHADOW_SLASH.get());
            }
        }
    };

    // 3. 驯星引爆 — 快速施法，开始时启动星陨调度
    public static final EnderSorceressMove MOVE_3 = new EnderSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.STARFALL_SPELL.get();
        }

        @Override
        public boolean isQuickCast() {
            // Only MOVE_3 and MOVE_8 override isQuickCast.
            return true;
        }

        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            EnderSorceressEntity eBoss = (EnderSorceressEntity) boss;
            // The scheduler is started when the cast begins, not after it ends.
            eBoss.startStarfallScheduler();
        }
    };

    // 4. 魔力穿刺 — 施法后追加 3 枚魔力箭
    public static final EnderSorceressMove MOVE_4 = new EnderSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.MAGIC_ARROW_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            EnderSorceressEntity eBoss = (EnderSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                // Three identical actions are queued instead of cast at once. Each one reads the
                // current target again through m_5448_ when it runs, because the target checked
                // here may have died or changed by then.
                List<Runnable> actions = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    actions.add(() -> {
                        LivingEntity t = eBoss.m_5448_();
                        if (t != null && t.m_6084_()) {
                            eBoss.castInstantSpell(SpellRegistry.MAGIC_ARROW_SPELL.get());
                        }
                    });
                }
                // Timing is left entirely to schedulePostCastActions; this method only builds the
                // list.
                eBoss.schedulePostCastActions(actions);
            }
        }
    };

    // 5. 空天军演 — 朝多个方向施放魔弹
    public static final EnderSorceressMove MOVE_5 = new EnderSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.MAGIC_MISSILE_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            EnderSorceressEntity eBoss = (EnderSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                // All eight missiles are cast in this one call, each with its own random offsets.
                for (int i = 0; i < 8; i++) {
                    // The yaw offset falls in [-15, 15) and the pitch offset in [-10, 10). For
                    // example, nextFloat 0.9 gives (0.9 - 0.5) * 30 = 12.
                    float yawOffset = (RANDOM.nextFloat() - 0.5f) * 30f;
                    float pitchOffset = (RANDOM.nextFloat() - 0.5f) * 20f;
                    eBoss.castInstantSpellWithOffset(
                            SpellRegistry.MAGIC_MISSILE_SPELL.get(), yawOffset, pitchOffset
                    );
                }
            }
        }
    };

    // 6. 火焰吐息 + 闪现 (Flame Breath + Teleport)
    public static final EnderSorceressMove MOVE_6 = new EnderSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.DRAGON_BREATH_SPELL.get();
        }

        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            EnderSorceressEntity eBoss = (EnderSorceressEntity) boss;
            eBoss.m_7292_(new MobEffectInstance(
                    MobEffectRegistry.EVASION.get(), 200 * 6, 1, false, false, true
            ));
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            EnderSorceressEntity eBoss = (EnderSorceressEntity) boss;
            // The teleport has no target check here, so it runs even when the target is null or
            // dead.
            eBoss.teleportBehindTarget();
        }
    };

    // 7. 暗影扼制 + 闪现 (Shadow Shackles + Teleport)
    public static final EnderSorceressMove MOVE_7 = new EnderSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.ARCANE_SHACKLE_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            EnderSorceressEntity eBoss = (EnderSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                eBoss.castInstantSpell(SpellRegistry.SHADOW_SLASH.get());
            }
            // This teleport sits outside the alive check, so it runs even when the slash was
            // skipped.
            eBoss.teleportBehindTarget();
        }
    };

    // 8. 驯星引爆 + 闪现 (Starfall Burst + Teleport)
    public static final EnderSorceressMove MOVE_8 = new EnderSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.STARFALL_SPELL.get();
        }

        @Override
        public boolean isQuickCast() { return true; }

        @Override
        public void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {
            EnderSorceressEntity eBoss = (EnderSorceressEntity) boss;
            // The same scheduler start as MOVE_3.
            eBoss.startStarfallScheduler();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            EnderSorceressEntity eBoss = (EnderSorceressEntity) boss;
            eBoss.teleportBehindTarget();
        }
    };

    // 9. 魔力穿刺 + 闪现 (Magic Arrow + Teleport)
    public static final EnderSorceressMove MOVE_9 = new EnderSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.MAGIC_ARROW_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            EnderSorceressEntity eBoss = (EnderSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                List<Runnable> actions = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    actions.add(() -> {
                        LivingEntity t = eBoss.m_5448_();
                        if (t != null && t.m_6084_()) {
                            eBoss.castInstantSpell(SpellRegistry.MAGIC_ARROW_SPELL.get());
                        }
                    });
                }
                // The teleport is the list's last entry, after the three arrows, and it is queued
                // only if the target was alive when the cast finished.
                actions.add(() -> eBoss.teleportBehindTarget());
                eBoss.schedulePostCastActions(actions);
            }
        }
    };

    // 10. 空天军演 + 闪现 (Space Military Drill + Teleport)
    public static final EnderSorceressMove MOVE_10 = new EnderSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.MAGIC_MISSILE_SPELL.get();
        }

        @Override
        public void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {
            EnderSorceressEntity eBoss = (EnderSorceressEntity) boss;
            if (target != null && target.m_6084_()) {
                for (int i = 0; i < 8; i++) {
                    float yawOffset = (RANDOM.nextFloat() - 0.5f) * 30f;
                    float pitchOffset = (RANDOM.nextFloat() - 0.5f) * 20f;
                    eBoss.castInstantSpellWithOffset(
                            SpellRegistry.MAGIC_MISSILE_SPELL.get(), yawOffset, pitchOffset
                    );
                }
                // Unlike MOVE_6 to MOVE_8, the teleport here is inside the alive check, so a
                // missing or dead target means no teleport.
                eBoss.teleportBehindTarget();
            }
        }
    };

    /**
     * This list is public and immutable; it fixes the order that pickRandomMove indexes into and
     * can serve as a source for subsets passed to pickRandomFrom.
     */
    public static final List<EnderSorceressMove> ALL_MOVES = List.of(
            MOVE_1, MOVE_2, MOVE_3, MOVE_4, MOVE_5, MOVE_6,
            MOVE_7, MOVE_8, MOVE_9, MOVE_10
    );

    // ===================== 公开方法 =====================

    public static EnderSorceressMove pickRandomMove() {
        // nextInt(10) yields 0 to 9, so each of the ten moves is equally likely.
        return ALL_MOVES.get(RANDOM.nextInt(ALL_MOVES.size()));
    }

    public static EnderSorceressMove pickRandomFrom(List<EnderSorceressMove> moves) {
        // An empty list falls back to MOVE_1 because nextInt(0) would throw
        // IllegalArgumentException. A null list still throws when isEmpty is called.
        if (moves.isEmpty()) return MOVE_1;
        return moves.get(RANDOM.nextInt(moves.size()));
    }
}
