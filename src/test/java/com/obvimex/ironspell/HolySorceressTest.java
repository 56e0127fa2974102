/*
 * Checks the holy sorceress's friendship and combat rules. Three player hits with chat warnings
 * turn her hostile, the hit count expires after 1200 quiet ticks, and she forgives a player below
 * 30 percent health. Divine pearls unlock her dialog, a soulshard buys her grimoire once, and an
 * attack on a nearby sister makes her leave. Her self-heal waits for a running move, and she
 * floats down, keeps her wings, hastes friends and heals the most injured sister. Her speech is
 * read through Host.chat() and casts from the cast log after a mark.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvimex.ironspell.entity.boss.blood_sorceress.BloodSorceressEntity;
import com.obvimex.ironspell.entity.boss.holy_sorceress.HolySorceressEntity;
import com.obvimex.ironspell.item.ModItems;
import com.obvimex.ironspell.skill.HolySorceressMoveManager;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

class HolySorceressTest {

    /** Host.fresh(), with the player back on his spawn spot facing +z (other tests may move him). */
    private static Player fresh() {
        Host.fresh();
        return Host.MAIN.player;
    }

    /**
     * Her replies to a player's first, second and third hit, in that order, each ending in a
     * newline as Host.chat() returns it.
     */
    private static final String HIT1 = "<圣耀魔女> 干什么！щ(゜ロ゜щ)\n";
    private static final String HIT2 = "<圣耀魔女> 我要生气啦～～～（｀へ´）\n";
    private static final String HIT3 = "<圣耀魔女> 哈！(╬▔皿▔)\n";

    private static HolySorceressEntity holy(double x, double y, double z) {
        return (HolySorceressEntity) Host.MAIN.summon("icy_iron_spell:holy_sorceress", x, y, z);
    }

    private static String hit(LivingEntity e) {
        // The attack command without an amount.
        return "attack " + e.getId();
    }

    private static List<AbstractSpell.Cast> castsBy(LivingEntity caster, int from) {
        List<AbstractSpell.Cast> log = AbstractSpell.getCastLog();
        return log.subList(from, log.size()).stream().filter(c -> c.caster() == caster).toList();
    }

    @Test
    void threeHitsFromAPlayerMakeHerHostileAndSheFights() {
        fresh();
        HolySorceressEntity holy = holy(8.5, 1, 0.5);
        // Two hits leave her friendly; two more below make four, yet the chat holds only three
        // lines, so the fourth adds none.
        Host.run(hit(holy), hit(holy));
        assertFalse(holy.isHostileAgainstPlayer());
        int logged = AbstractSpell.getCastLog().size();
        Host.run(hit(holy), hit(holy), "tick 80");
        assertEquals(HIT1 + HIT2 + HIT3, Host.chat());
        assertTrue(holy.isHostileAgainstPlayer());
        assertTrue(holy.isInCombatMode());
        assertSame(Host.MAIN.player, holy.m_5448_());
        assertTrue(castsBy(holy, logged).stream().anyMatch(c -> c.target() == Host.MAIN.player));
    }

    @Test
    void hitCountExpiresAfter1200QuietTicks() {
        fresh();
        HolySorceressEntity holy = holy(-7.5, 1, 3.5);
        // kept within her 32-block chat range: her strolls are random
        holy.getAttributes().getInstance(Attributes.f_22279_).setBaseValue(0.0);
        // The second hit comes 1140 ticks after the first and keeps the count; 1260 quiet ticks
        // then exceed 1200, so the third hit starts over at HIT1.
        Host.run(hit(holy), "tick 1140", hit(holy), "tick 1260", hit(holy));
        assertEquals(HIT1 + HIT2 + HIT1, Host.chat());
        assertFalse(holy.isHostileAgainstPlayer());
    }

    @Test
    void sheForgivesHerHostilePlayerBelow30PercentHealth() {
        Player player = fresh();
        HolySorceressEntity holy = holy(3.5, 1, -8.5);
        Host.run(hit(holy), hit(holy), hit(holy));
        // 8 of a 20-health maximum is 40 percent, above 30, so she stays hostile.
        player.m_21153_(8.0F);
        Host.run("tick 1");
        assertTrue(holy.isHostileAgainstPlayer());
        // 4 of 20 is 20 percent, below 30, so the next tick forgives him.
        player.m_21153_(4.0F);
        Host.run("tick 1");
        assertFalse(holy.isHostileAgainstPlayer());
        assertFalse(holy.isInCombatMode());
        assertNull(holy.m_5448_());
        assertTrue(Host.chat().endsWith("<圣耀魔女> 哼(￢︿\u032b\u033f￢☆)，看你那么惨，原谅你了~\n"));
        // Every hit count was cleared: the next hit starts again at the first message.
        Host.run(hit(holy));
        assertTrue(Host.chat().endsWith(HIT1));
    }

    @Test
    void divinePearlsGiveHerFirstTwoDialogLinesInOrder() {
        fresh();
        HolySorceressEntity holy = holy(-4.5, 1, -6.5);
        // Three pearls and two interactions: two CONSUME results, one pearl left in hand.
        String out = Host.run("give irons_spellbooks:divine_pearl 3", "interact " + holy.getId(), "interact " + holy.getId());
        // Splitting on the marker and subtracting one counts its occurrences.
        assertEquals(2, out.split("interact: CONSUME").length - 1);
        assertEquals("<圣耀魔女> 唔……亮闪闪的，喜欢(❤ ω ❤)\n<圣耀魔女> 我们姐妹能感受所有基座上的东西，"
                + "如果你想引起她们的注意，不如试试把她们感兴趣的东西放在上面◕‿◕虽然来的大部分都是分身~\n", Host.chat());
        assertEquals(1, Host.MAIN.player.m_21205_().getCount());
    }

    @Test
    void sheTradesOneSoulshardForHerGrimoireOnceButNotWithHerHostilePlayer() {
        fresh();
        HolySorceressEntity holy = holy(10.5, 1, 10.5);
        // trade 0 takes her first offer.
        String out = Host.run("give irons_spellbooks:divine_soulshard", "interact " + holy.getId(), "trade 0");
        assertTrue(out.contains("interact: CONSUME"));
        assertSame(ModItems.HOLY_GRIMOIRE.get(), Host.MAIN.player.m_21205_().m_41720_());
        // A second soulshard is refused and stays in his hand.
        assertTrue(Host.run("give irons_spellbooks:divine_soulshard", "trade 0").contains("trade: refused"));
        assertSame(ItemRegistry.DIVINE_SOULSHARD.get(), Host.MAIN.player.m_21205_().m_41720_());

        // Three hits make her hostile, after which an interaction passes with her refusal in chat.
        Host.run(hit(holy), hit(holy), hit(holy));
        assertTrue(Host.run("interact " + holy.getId()).contains("interact: PASS"));
        assertTrue(Host.chat().endsWith("圣耀魔女现在不想和你交易！\n"));
    }

    @Test
    void attackingHerSisterMakesHerLeaveSadly() {
        Player player = fresh();
        HolySorceressEntity holy = holy(-12.5, 1, -12.5);
        // near stands 31 blocks from her along z and far stands 34, so only near is within the
        // range checked below.
        BloodSorceressEntity near = (BloodSorceressEntity) Host.MAIN.summon("icy_iron_spell:blood_sorceress", -12.5, 1, 18.5);
        BloodSorceressEntity far = (BloodSorceressEntity) Host.MAIN.summon("icy_iron_spell:blood_sorceress", -12.5, 1, 21.5);
        Host.run(hit(near));
        // Read from the player right after hitting near.
        MobEffectInstance absorption = player.m_21124_(MobEffects.f_19617_);
        assertEquals(9, absorption.m_19564_());
        assertEquals(600, absorption.m_19557_());
        assertEquals(4, near.m_21124_(MobEffects.f_19606_).m_19564_());
        assertEquals(18, near.m_21124_(MobEffects.f_19605_).m_19564_());
        assertFalse(far.m_21023_(MobEffects.f_19606_));
        assertFalse(far.m_21023_(MobEffects.f_19605_));
        // After leaving, she no longer consumes the soulshard.
        assertTrue(Host.run("give irons_spellbooks:divine_soulshard", "interact " + holy.getId()).contains("interact: PASS"));
        assertEquals("<圣耀魔女> 你们不要这样……\n（圣耀魔女伤心地离开了）\n圣耀魔女已经伤心地离开了……\n", Host.chat());
        Host.run("tick 1");
        assertTrue(holy.m_213877_());
        // Removes the effect from the shared player so it does not reach other tests.
        player.m_21195_(MobEffects.f_19617_);
    }

    @Test
    void belowHalfHealthHerSelfHealWaitsForTheMoveInProgress() {
        fresh();
        Host.run("difficulty hard");
        HolySorceressEntity holy = holy(-20.5, 1, 20.5);
        holy.getAttributes().getInstance(Attributes.f_22279_).setBaseValue(0.0);
        // Health of 200 puts her below half, which starts her self-heal goal on the next tick.
        holy.m_21153_(200.0F);
        // Her goal starts healing herself; then a 60-tick move outlasts its 20-tick cooldown.
        Host.run("tick 1");
        // The self-heal begun in that tick is cancelled so the custom move can start.
        holy.cancelCast();
        // A move casting cloud of regeneration, with weight 1, allowed in and out of combat.
        HolySorceressMoveManager.HolySorceressMove longHeal = new HolySorceressMoveManager.HolySorceressMove() {
            @Override public AbstractSpell getPrimarySpell() { return SpellRegistry.CLOUD_OF_REGENERATION_SPELL.get(); }
            @Override public int getWeight() { return 1; }
            @Override public boolean isCombatOnly() { return false; }
            @Override public boolean isHealingOnly() { return false; }
        };
        // Started on herself; 40 ticks later, past the 20-tick cooldown, it is still her current
        // move.
        holy.initiateMove(longHeal, holy);
        Host.run("tick 40");
        assertSame(longHeal, holy.getCurrentMove());
    }

    @Test
    void sheFloatsDownKeepsHerWingsHastesFriendsAndHealsTheMostInjuredSister() {
        fresh();
        // Spawned 20 blocks up to check that she floats down.
        HolySorceressEntity holy = holy(5.5, 20, 0.5);
        Host.run("tick 60");
        // After 60 ticks she is above 1 and no higher than 5.
        assertTrue(holy.m_20186_() > 1.0 && holy.m_20186_() <= 5.0, "height " + holy.m_20186_());
        assertTrue(holy.m_21023_(MobEffectRegistry.ANGEL_WINGS.get()));
        // The check expects 1 for the player's haste, which is level II.
        assertEquals(1, Host.MAIN.player.m_21124_(MobEffects.f_19598_).m_19564_());

        // A second holy sorceress, 2 blocks from each blood sister; low is set to 300 health and
        // higher to 500.
        HolySorceressEntity healer = holy(30.5, 1, 30.5);
        BloodSorceressEntity low = (BloodSorceressEntity) Host.MAIN.summon("icy_iron_spell:blood_sorceress", 32.5, 1, 30.5);
        BloodSorceressEntity higher = (BloodSorceressEntity) Host.MAIN.summon("icy_iron_spell:blood_sorceress", 30.5, 1, 32.5);
        low.m_21153_(300.0F);
        higher.m_21153_(500.0F);
        int logged = AbstractSpell.getCastLog().size();
        Host.run("tick 100");
        List<AbstractSpell.Cast> casts = castsBy(healer, logged);
        assertTrue(casts.stream().anyMatch(c -> c.target() == low));
        // Within 100 ticks she casts at low and never at higher.
        assertTrue(casts.stream().noneMatch(c -> c.target() == higher));
    }
}
