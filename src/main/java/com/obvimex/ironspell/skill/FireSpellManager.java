/*
 * Constants only: minimum and maximum spell quality are both 1.0, and minimum and maximum attack
 * interval are both 50.
 */
package com.obvimex.ironspell.skill;

/**
 * 火焰法术配置常量
 */
public class FireSpellManager {

    /**
     * 完美法术强度：每次出手都以最高品质释放
     */
    public static final float MIN_SPELL_QUALITY = 1.0f;
    public static final float MAX_SPELL_QUALITY = 1.0f;

    /**
     * 攻击间隔：每 2.5 秒一次法术使用机会
     */
    public static final int ATTACK_INTERVAL_MIN = 50;
    public static final int ATTACK_INTERVAL_MAX = 50;
}
