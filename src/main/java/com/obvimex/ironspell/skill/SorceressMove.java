/*
 * Sets the contract each boss move fills: a primary spell plus hooks the boss entity calls at cast
 * start, on each channel tick, at completion and on cancel. Only getPrimarySpell must be
 * implemented; every other member has a do-nothing, false or empty default, so a move overrides
 * just the hooks it needs. The lightning and nature managers in this package supply their moves as
 * anonymous implementations.
 */
package com.obvimex.ironspell.skill;

import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

/**
 * 通用法师招式定义。
 * <p>
 * 除 getPrimarySpell() 外均为 default 方法，实现类按需重写。
 *
 * @see AbstractSorceressEntity
 * @see LightningSorceressMoveManager
 */
public interface SorceressMove {

    /**
     * 返回该招式对应的主法术实例。
     */
    AbstractSpell getPrimarySpell();

    /**
     * 返回该招式主法术的释放等级，默认使用法术最大等级。
     */
    default int getPrimaryLevel() {
        // Calls getPrimarySpell on every use instead of caching it, so the level always matches
        // whatever spell that method returns now.
        return getPrimarySpell().getMaxLevel();
    }

    /**
     * 返回招式名称（用于日志和调试）。
     */
    default String getMoveName() { return getClass().getName(); }

    /**
     * 施法开始时调用。
     */
    default void onCastStart(AbstractSorceressEntity boss, LivingEntity target) {}

    /**
     * 施法引导阶段，每 tick 调用。
     * <p>
     * 可用于在引导的特定阶段释放追加法术（如地裂术）。
     *
     * @param ticksRemaining 剩余引导时长
     */
    default void onCastTick(AbstractSorceressEntity boss, LivingEntity target, int ticksRemaining) {}

    /**
     * 施法完成时调用。
     */
    default void onCastComplete(AbstractSorceressEntity boss, LivingEntity target) {}

    /**
     * 施法被中断或取消时调用。
     */
    default void onCastCancel(AbstractSorceressEntity boss, LivingEntity target) {}

    /**
     * 是否为连击招式。
     */
    default boolean isChainMove() { return false; }

    /**
     * 返回连击招式列表。
     */
    default List<SorceressMove> getChainMoves() { return List.of(); }

    /**
     * 是否为"远离玩家"招式。
     */
    default boolean isAwayDash() { return false; }

    /**
     * 是否为快速施法招式。
     */
    default boolean isQuickCast() { return false; }
}
