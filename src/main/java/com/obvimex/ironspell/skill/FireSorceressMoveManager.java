/*
 * Defines fifteen fixed fire-sorceress moves, each naming a primary spell from the spell registry
 * and optionally hooking cast start, tick and completion to fire extra spells through
 * castInstantSpell or to spawn a wall-of-fire entity. A move can also report chain moves, which
 * are other MOVE constants, and an away-dash flag; acting on those is up to the caller. The
 * pickers draw uniformly from the full pool or from fixed sub-pools through one shared Random.
 * Each move is a single static instance, so the counters in moves 1 and 4 are shared by every boss
 * that runs them, and onCastStart must reset them before ticks begin.
 */
package com.obvimex.ironspell.skill;

import com.obvimex.ironspell.entity.boss.fire_sorceress.FireSorceressEntity;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.spells.wall_of_fire.WallOfFireEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 火焰女巫招式管理器：管理15个固定招式的释放逻辑
 * <p>
 * 招式列表：
 * 招式1：熔岩爆发蓄力  强制释放热浪 + 释放3次灼烧
 * 招式2：焰刃揮舞      强制释放炙焰弹幕 + 释放烈焰斩击
 * 招式3：烈焰铠甲      强制释放地狱降临 + 释放热浪
 * 招式4：烈焰旋风      强制释放火焰风暴 + 释放每4 tick 一次火球
 * 招式5：龙息裁决      强制释放龙息 + 释放地狱降临
 * 招式6：焚界降矢      强制释放熔岩投弹 + 释放3次火焰箭
 * 招式7：贯穿之怒      强制释放燃烧冲刺 + 释放熔岩爆发蓄力
 * 招式8：冲焰强击      强制释放燃烧冲刺 + 释放焰刃挥舞
 * 招式9：灼炎暴击      强制释放燃烧冲刺 + 释放烈焰铠甲
 * 招式10：冲天炽轰     强制释放背对玩家燃烧冲刺 + 在Boss方向生成火墙 + 释放5发火球
 * 招式11：焚裂爆冲     强制释放背对玩家燃烧冲刺 + 在Boss方向生成火墙 + 释放3次热浪
 * 招式12：暴焰贯空     强制释放背对玩家燃烧冲刺 + 在Boss方向生成火墙 + 释放2次火焰箭
 * 招式13：燃烈旋机     强制释放背对玩家燃烧冲刺 + 释放火焰风暴
 * 招式14：龙驭龙息     强制释放背对玩家燃烧冲刺 + 释放龙息
 * 招式15：灾火熔弹     强制释放背对玩家燃烧冲刺 + 释放熔岩投弹
 */
public class FireSorceressMoveManager {

    /**
     * Unseeded and shared by every picker, so the sequence of picks cannot be replayed.
     */
    private static final Random RANDOM = new Random();
    private static final Logger LOGGER = LogManager.getLogger("icy_iron_spell");

    /**
     * 施放瞬发法术（以最大等级直接调用 onCast）。
     * 用于在招式钩子中释放子法术。
     */
    public static void castInstantSpell(FireSorceressEntity boss, AbstractSpell spell) {
        // The spell always runs at its maximum level, not at the move's getPrimaryLevel. The
        // pre-cast check runs first with the same level and magic data, and onCast follows at once
        // with CastSource.MOB.
        int level = spell.getMaxLevel();
        MagicData magicData = boss.getMagicData();
        spell.checkPreCastConditions(boss.m_9236_(), level, boss, magicData);
        spell.onCast(boss.m_9236_(), level, boss, CastSource.MOB, magicData);
    }

    /**
     * 施放瞬发法术指定等级。
     */
    public static void castInstantSpell(FireSorceressEntity boss, AbstractSpell spell, int level) {
        // Same sequence as the max-level overload, but the caller's level is passed through
        // unchecked.
        MagicData magicData = boss.getMagicData();
        spell.checkPreCastConditions(boss.m_9236_(), level, boss, magicData);
        spell.onCast(boss.m_9236_(), level, boss, CastSource.MOB, magicData);
    }

    /**
     * 火焰女巫专用：直接创建火墙。
     * 在BOSS前方生成固定位置的火墙。
     */
    public static void castWallOfFireDirect(FireSorceressEntity boss) {
        // If the value from m_82556_ is under 0.0001, the fixed unit vector (0,0,1) replaces
        // forward, so the six anchors never collapse onto one point.
        Vec3 forward = boss.m_20154_();
        if (forward.m_82556_() < 0.0001) {
            forward = new Vec3(0, 0, 1);
        }
        
        Vec3 origin = boss.m_20182_();
        // Each anchor's y is replaced by this value, so the whole wall sits at a single height
        // whatever the y of forward.
        double baseY = boss.m_20186_();
        
        List<Vec3> anchors = new ArrayList<>();
        // 从3格开始，每2格一个锚点，共6个锚点
        for (int i = 0; i < 6; i++) {
            // Gives distances of 3, 5, 7, 9, 11 and 13 along forward, so a unit forward vector
            // yields a wall 10 blocks long that starts 3 blocks out.
            double distance = 3.0 + i * 2.0;
            Vec3 pos = origin.m_82549_(forward.m_82490_(distance));
            anchors.add(new Vec3(pos.f_82479_, baseY, pos.f_82481_));
        }

        // 使用 SPELL_POWER 作为伤害基础
        float damage = (float) boss.m_21133_(AttributeRegistry.SPELL_POWER.get());
        // A SPELL_POWER of 2.5 still deals 4.0, while 6.0 passes through unchanged.
        damage = Math.max(damage, 4.0f);  // 确保有最小伤害

        WallOfFireEntity fireWall = new WallOfFireEntity(boss.m_9236_(), boss, anchors, damage);
        // The entity position is the mean of the anchors: the distances sum to 48, and 48 / 6 = 8,
        // so with a unit forward it lands 8 blocks along forward at baseY.
        Vec3 entityPos = anchors.get(0);
        for (int i = 1; i < anchors.size(); i++) {
            entityPos = entityPos.m_82549_(anchors.get(i));
        }
        entityPos = entityPos.m_82490_(1.0 / anchors.size());
        // Sets the position before the entity is added to the level, so it appears at the anchors'
        // midpoint rather than at its default spot.
        fireWall.m_146884_(entityPos);
        boss.m_9236_().m_7967_(fireWall);
        
        // Logs the averaged entity position labelled as origin, not the boss origin used to build
        // the anchors.
        LOGGER.info("[FireSorceress] 火墙已创建：origin=({},{},{}), anchors={}, damage={}", 
            entityPos.f_82479_, entityPos.f_82480_, entityPos.f_82481_, anchors.size(), damage);
    }

    /**
     * 招式接口
     */
    public interface FireSorceressMove {

        /**
         * 获取招式使用的主法术（官方技能）
         */
        AbstractSpell getPrimarySpell();

        /**
         * 主法术等级，默认使用最大等级
         */
        default int getPrimaryLevel() {
            // Only the default; none of the moves here overrides it.
            return getPrimarySpell().getMaxLevel();
        }

        /**
         * 招式名称（用于日志）
         */
        default String getMoveName() {
            // Anonymous move classes have an empty simple name, so these logs carry the
            // compiler-generated binary name (such as FireSorceressMoveManager$1) unless a move
            // overrides this.
            return getClass().getName();
        }

        // ========== 事件钩子 ==========

        /**
         * 蓄力/施法开始时调用
         */
        default void onCastStart(FireSorceressEntity boss, LivingEntity target) {
        }

        /**
         * 施法过程中每 tick 调用
         *
         * @param remainingTicks 剩余总 tick 数
         */
        default void onCastTick(FireSorceressEntity boss, LivingEntity target, int remainingTicks) {
        }

        /**
         * 蓄力完成后、法术实际释放时调用
         */
        default void onCastComplete(FireSorceressEntity boss, LivingEntity target) {
        }

        /**
         * 打断/取消时调用
         */
        default void onCastCancel(FireSorceressEntity boss, LivingEntity target) {
        }

        // ========== 招式特征 ==========

        /**
         * 是否为连带使用招式
         */
        default boolean isChainMove() {
            // Moves 5, 7, 8, 9, 13, 14 and 15 override this to true.
            return false;
        }

        /**
         * 连带使用的第二招式列表
         */
        default List<FireSorceressMove> getChainMoves() {
            // Returns an immutable empty list, so callers may iterate it without a null check.
            return List.of();
        }

        /**
         * 是否始终背对玩家发动（远离玩家位置）
         */
        default boolean isAwayDash() {
            // Moves 10 to 15 override this to true.
            return false;
        }

    }

    // ==================== 招式1：熔岩爆发蓄力 ====================
    // 强制释放热浪 + 释放3次灼烧

    public static final FireSorceressMove MOVE_1 = new FireSorceressMove() {
        // scorchCount counts scorches cast this cast (0 to 3). totalDuration caches the cast
        // length and stays 0 until it can be read.
        private int scorchCount = 0;
        private int totalDuration = 0;

        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.HEAT_SURGE_SPELL.get();
        }

        @Override
        public void onCastStart(FireSorceressEntity boss, LivingEntity target) {
            scorchCount = 0;
            // A zero here makes the first tick read the real duration from magic data, because the
            // duration may not yet be set at start.
            totalDuration = 0;  // 第一次onCastTick时初始化
        }

        @Override
        public void onCastTick(FireSorceressEntity boss, LivingEntity target, int ticksRemaining) {
            // 第一次onCastTick时获取真实的施法时间
            if (totalDuration <= 0) {
                totalDuration = boss.getMagicData().getCastDuration();
                // If the duration is still not positive, this tick casts nothing and the next tick
                // tries again.
                if (totalDuration <= 0) return;  // getCastDuration可能还未设置
            }
            
            // At most three scorches per cast, even though the duration is split into four slots.
            if (scorchCount >= 3) return;
            int elapsed = totalDuration - ticksRemaining;
            int interval = totalDuration / 4;
            // With a 40-tick cast, interval is 10, so scorches fire at elapsed 10, 20 and 30. At
            // most one fires per tick, so a missed slot is caught up one per tick. If
            // totalDuration is under 4, interval is 0 and a scorch fires on each of the first
            // three ticks.
            if (elapsed >= interval * (scorchCount + 1)) {
                castInstantSpell(boss, SpellRegistry.SCORCH_SPELL.get());
                scorchCount++;
            }
        }

    };

    // ==================== 招式2：焰刃揮舞 ====================
    // 强制释放炙焰弹幕 + 释放烈焰斩击

    public static final FireSorceressMove MOVE_2 = new FireSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.FLAMING_STRIKE_SPELL.get();
        }

        @Override
        public void onCastStart(FireSorceressEntity boss, LivingEntity target) {
            castInstantSpell(boss, SpellRegistry.FLAMING_BARRAGE_SPELL.get());
        }

    };

    // ==================== 招式3：烈焰铠甲 ====================
    // 强制释放地狱降临 + 释放热浪

    public static final FireSorceressMove MOVE_3 = new FireSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.RAISE_HELL_SPELL.get();
        }

        @Override
        public void onCastStart(FireSorceressEntity boss, LivingEntity target) {
            castInstantSpell(boss, SpellRegistry.HEAT_SURGE_SPELL.get());
        }

    };

    // ==================== 招式4：烈焰旋风 ====================
    // 强制释放火焰风暴 + 释放每4 tick 一次火球

    public static final FireSorceressMove MOVE_4 = new FireSorceressMove() {
        private int fireboltCounter = 0;

        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BLAZE_STORM_SPELL.get();
        }

        @Override
        public void onCastStart(FireSorceressEntity boss, LivingEntity target) {
            // Resets the counter at the start of each cast so the firebolt rhythm starts over.
            fireboltCounter = 0;
        }

        @Override
        public void onCastTick(FireSorceressEntity boss, LivingEntity target,
                               int remainingTicks) {
            fireboltCounter++;
            // Fires on the 4th, 8th, 12th tick and so on, so a 20-tick cast gives five firebolts
            // at maximum level.
            if (fireboltCounter % 4 == 0) {
                castInstantSpell(boss, SpellRegistry.FIREBOLT_SPELL.get());
            }
        }

        @Override
        public void onCastComplete(FireSorceressEntity boss, LivingEntity target) {
        }

    };

    // ==================== 招式5：龙息裁决 ====================
    // 强制释放龙息 + 释放地狱降临

    public static final FireSorceressMove MOVE_5 = new FireSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.FIRE_BREATH_SPELL.get();
        }

        @Override
        public boolean isChainMove() {
            return true;
        }

        @Override
        public List<FireSorceressMove> getChainMoves() {
            // The list is built on each call, after class init has set MOVE_3, so it never holds
            // null.
            return List.of(MOVE_3);
        }

        @Override
        public void onCastTick(FireSorceressEntity boss, LivingEntity target,
                               int remainingTicks) {
        }
    };

    // ==================== 招式6：焚界降矢 ====================
    // 强制释放熔岩投弹 + 释放3次火焰箭

    public static final FireSorceressMove MOVE_6 = new FireSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.MAGMA_BOMB_SPELL.get();
        }

        @Override
        public void onCastComplete(FireSorceressEntity boss, LivingEntity target) {
            // All three fire arrows go out in the same call, after the primary spell completes.
            for (int i = 0; i < 3; i++) {
                castInstantSpell(boss, SpellRegistry.FIRE_ARROW_SPELL.get());
            }
        }

    };

    // ==================== 招式7：贯穿之怒 ====================
    // 强制释放燃烧冲刺 + 释放熔岩爆发蓄力

    public static final FireSorceressMove MOVE_7 = new FireSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BURNING_DASH_SPELL.get();
        }

        @Override
        public boolean isChainMove() {
            return true;
        }

        @Override
        public List<FireSorceressMove> getChainMoves() {
            // Chains into move 1, so that move's scorch counter is reset only if the caller runs
            // its onCastStart.
            return List.of(MOVE_1);
        }

    };

    // ==================== 招式8：冲焰强击 ====================
    // 强制释放燃烧冲刺 + 释放焰刃挥舞

    public static final FireSorceressMove MOVE_8 = new FireSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BURNING_DASH_SPELL.get();
        }

        @Override
        public boolean isChainMove() {
            return true;
        }

        @Override
        public List<FireSorceressMove> getChainMoves() {
            // Chains into move 2, whose start hook casts the flaming barrage.
            return List.of(MOVE_2);
        }

    };

    // ==================== 招式9：灼炎暴击 ====================
    // 强制释放燃烧冲刺 + 释放烈焰铠甲

    public static final FireSorceressMove MOVE_9 = new FireSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BURNING_DASH_SPELL.get();
        }

        @Override
        public boolean isChainMove() {
            return true;
        }

        @Override
        public List<FireSorceressMove> getChainMoves() {
            // Chains into move 3, the same follow-up move 5 uses.
            return List.of(MOVE_3);
        }

    };

    // ==================== 招式10：冲天炽轰 ====================
    // 强制释放背对玩家燃烧冲刺 + 在Boss方向生成火墙 + 释放5发火球
    // 注意：此招有专用 onCastComplete 钩子，火墙+火球在冲刺完成后执行

    public static final FireSorceressMove MOVE_10 = new FireSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BURNING_DASH_SPELL.get();
        }

        @Override
        public boolean isAwayDash() {
            // The wall and bolts below are placed from the boss's state when the cast completes,
            // after this dash.
            return true;
        }

        @Override
        public void onCastComplete(FireSorceressEntity boss, LivingEntity target) {
            LOGGER.info("[FireSorceress] 招式10 完成：创建火墙 + 5发火焰箭");
            // The wall is spawned before the five firebolts, all in one completion call.
            castWallOfFireDirect(boss);
            for (int i = 0; i < 5; i++) {
                castInstantSpell(boss, SpellRegistry.FIREBOLT_SPELL.get());
            }
        }

    };

    // ==================== 招式11：焚裂爆冲 ====================
    // 强制释放背对玩家燃烧冲刺 + 在Boss方向生成火墙 + 释放3次热浪

    public static final FireSorceressMove MOVE_11 = new FireSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BURNING_DASH_SPELL.get();
        }

        @Override
        public boolean isAwayDash() {
            return true;
        }

        @Override
        public void onCastComplete(FireSorceressEntity boss, LivingEntity target) {
            LOGGER.info("[FireSorceress] 招式11 完成：创建火墙 + 3次焰涌");
            // The wall comes first, then three heat surges at maximum level in the same call.
            castWallOfFireDirect(boss);
            for (int i = 0; i < 3; i++) {
                castInstantSpell(boss, SpellRegistry.HEAT_SURGE_SPELL.get());
            }
        }

    };

    // ==================== 招式12：暴焰贯空 ====================
    // 强制释放背对玩家燃烧冲刺 + 在Boss方向生成火墙 + 释放2次火焰箭

    public static final FireSorceressMove MOVE_12 = new FireSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BURNING_DASH_SPELL.get();
        }

        @Override
        public boolean isAwayDash() {
            return true;
        }

        @Override
        public void onCastComplete(FireSorceressEntity boss, LivingEntity target) {
            LOGGER.info("[FireSorceress] 招式12 完成：创建火墙 + 2发爆裂炽炎箭");
            // The wall comes first, then two fire arrows at maximum level in the same call.
            castWallOfFireDirect(boss);
            for (int i = 0; i < 2; i++) {
                castInstantSpell(boss, SpellRegistry.FIRE_ARROW_SPELL.get());
            }
        }

    };

    // ==================== 招式13：燃烈旋机 ====================
    // 强制释放背对玩家燃烧冲刺 + 释放火焰风暴

    public static final FireSorceressMove MOVE_13 = new FireSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BURNING_DASH_SPELL.get();
        }

        @Override
        public boolean isChainMove() {
            return true;
        }

        @Override
        public boolean isAwayDash() {
            // Both flags are set, so the caller sees an away dash that also chains into move 4 and
            // its every-4th-tick firebolts.
            return true;
        }

        @Override
        public List<FireSorceressMove> getChainMoves() {
            return List.of(MOVE_4);
        }

    };

    // ==================== 招式14：龙驭龙息 ====================
    // 强制释放背对玩家燃烧冲刺 + 释放龙息

    public static final FireSorceressMove MOVE_14 = new FireSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BURNING_DASH_SPELL.get();
        }

        @Override
        public boolean isChainMove() {
            return true;
        }

        @Override
        public boolean isAwayDash() {
            return true;
        }

        // Chains into move 5, which itself chains into move 3, so a caller that follows chains
        // recursively runs three moves.
        @Override
        public List<FireSorceressMove> getChainMoves() {
            return List.of(MOVE_5);
        }

    };

    // ==================== 招式15：灾火熔弹 ====================
    // 强制释放背对玩家燃烧冲刺 + 释放熔岩投弹

    public static final FireSorceressMove MOVE_15 = new FireSorceressMove() {
        @Override
        public AbstractSpell getPrimarySpell() {
            return SpellRegistry.BURNING_DASH_SPELL.get();
        }

        @Override
        public boolean isChainMove() {
            return true;
        }

        @Override
        public boolean isAwayDash() {
            return true;
        }

        @Override
        public List<FireSorceressMove> getChainMoves() {
            // Chains into move 6, so the three fire arrows follow the magma bomb's completion.
            return List.of(MOVE_6);
        }

    };

    // ==================== 招式池 ====================

    private static final List<FireSorceressMove> ALL_MOVES = List.of(
            MOVE_1, MOVE_2, MOVE_3, MOVE_4, MOVE_5,
            MOVE_6, MOVE_7, MOVE_8, MOVE_9, MOVE_10,
            MOVE_11, MOVE_12, MOVE_13, MOVE_14, MOVE_15
    );

    /**
     * The four sub-pools split the fifteen moves 6/3/3/3 with no overlap. Each is immutable.
     */
    private static final List<FireSorceressMove> BASE_MOVES = List.of(
            MOVE_1, MOVE_2, MOVE_3, MOVE_4, MOVE_5, MOVE_6
    );

    private static final List<FireSorceressMove> DASH_MOVES = List.of(
            MOVE_7, MOVE_8, MOVE_9
    );

    private static final List<FireSorceressMove> DEFENSE_MOVES = List.of(
            MOVE_10, MOVE_11, MOVE_12
    );

    private static final List<FireSorceressMove> RANGED_MOVES = List.of(
            MOVE_13, MOVE_14, MOVE_15
    );

    /**
     * 随机选择一个招式（15招中随机）
     */
    public static FireSorceressMove pickRandomMove() {
        // Each move has a 1/15 chance, with no memory of earlier picks, so the same move can
        // repeat back to back.
        FireSorceressMove move = ALL_MOVES.get(RANDOM.nextInt(ALL_MOVES.size()));
        LOGGER.debug("[FireSorceress] 随机选择招式：{}", move.getMoveName());
        return move;
    }

    /**
     * 随机选择基础招式（招式1-6）
     */
    public static FireSorceressMove pickRandomBaseMove() {
        // Each base move has a 1/6 chance.
        return BASE_MOVES.get(RANDOM.nextInt(BASE_MOVES.size()));
    }

    /**
     * 随机选择强化招式（招式7-9，燃烧冲刺）
     */
    public static FireSorceressMove pickRandomDashMove() {
        // Each dash move has a 1/3 chance.
        return DASH_MOVES.get(RANDOM.nextInt(DASH_MOVES.size()));
    }

    /**
     * 随机选择防御招式（招式10-12，自远离燃烧冲刺）
     */
    public static FireSorceressMove pickRandomDefenseMove() {
        // Each of moves 10 to 12 has a 1/3 chance.
        return DEFENSE_MOVES.get(RANDOM.nextInt(DEFENSE_MOVES.size()));
    }

    /**
     * 随机选择远程招式（招式13-15，自远离燃烧冲刺）
     */
    public static FireSorceressMove pickRandomRangedMove() {
        // Each of moves 13 to 15 has a 1/3 chance.
        return RANGED_MOVES.get(RANDOM.nextInt(RANGED_MOVES.size()));
    }

    /**
     * 从指定招式池中随机选择
     */
    public static FireSorceressMove pickRandomFrom(List<FireSorceressMove> moves) {
        // An empty list makes nextInt(0) throw IllegalArgumentException, so callers must pass at
        // least one move.
        return moves.get(RANDOM.nextInt(moves.size()));
    }

}
