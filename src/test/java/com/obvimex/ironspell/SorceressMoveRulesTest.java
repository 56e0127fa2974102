/*
 * Tests the rules that both sorceress bosses share, driving a simulated server through Host, and
 * each test first calls Host.fresh(). Host.run sends commands such as difficulty, tick and attack,
 * and NatureSorceressTest.summon and FireSorceressTest.summon place a boss to test against. The
 * checks cover four things: the move interval each difficulty gives, the tick timing of a chained
 * follow-up move, the cancel path when a cast is refused, and the boss bar's colour, title and
 * health fraction. Entity state is read after exact tick counts, so the assertions depend on those
 * counts.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvimex.ironspell.entity.boss.AbstractSorceressEntity;
import com.obvimex.ironspell.entity.boss.fire_sorceress.FireSorceressEntity;
import com.obvimex.ironspell.entity.boss.nature_sorceress.NatureSorceressEntity;
import com.obvimex.ironspell.skill.FireSorceressMoveManager;
import com.obvimex.ironspell.skill.SorceressMove;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

/** Rules the sorceresses' fights rest on, shared by all of them. */
class SorceressMoveRulesTest {

    @Test
    void moveIntervalFollowsDifficulty() {
        Host.fresh();
        NatureSorceressEntity nature = NatureSorceressTest.summon(-8, -8);
        FireSorceressEntity fire = FireSorceressTest.summon(8, -8);
        // Paired by index with intervals: hard 20, normal 40, easy 60, and peaceful gives the same
        // 60 as easy. Both bosses must agree on every row once its difficulty command has run.
        String[] difficulties = {"hard", "normal", "easy", "peaceful"};
        int[] intervals = {20, 40, 60, 60};
        for (int i = 0; i < difficulties.length; i++) {
            Host.run("difficulty " + difficulties[i]);
            assertEquals(intervals[i], nature.getMoveInterval(), difficulties[i]);
            assertEquals(intervals[i], fire.getMoveInterval(), difficulties[i]);
        }
    }

    @Test
    void chainFollowUpStartsFiveTicksAfterCastComplete() {
        Host.fresh();
        LivingEntity player = Host.MAIN.player;
        // A lambda is enough here because SorceressMove has a single abstract method,
        // getPrimarySpell; the other methods overridden below are defaults.
        SorceressMove follow = () -> SpellRegistry.ROOT_SPELL.get();
        SorceressMove opener = new SorceressMove() {
            public AbstractSpell getPrimarySpell() { return SpellRegistry.STOMP_SPELL.get(); }
            public boolean isChainMove() { return true; }
            public List<SorceressMove> getChainMoves() { return List.of(follow); }
        };
        NatureSorceressEntity nature = NatureSorceressTest.summon(-20, 0);
        nature.initiateMove(opener, player);
        // Timeline from initiateMove: after 20 ticks the opener's cast is over but the follow-up
        // is only pending. After 24 ticks there is still no current move, and at 25 the follow-up
        // is current and casting root, five ticks after the cast ended.
        Host.run("tick 20");
        assertFalse(nature.isCasting());
        assertTrue(nature.hasPendingMove());
        Host.run("tick 4");
        // Between the end of the cast and the start of the chain, the opener is no longer current,
        // so the gap shows as null rather than as either move.
        assertNull(nature.getCurrentMove());
        Host.run("tick 1");
        assertSame(follow, nature.getCurrentMove());
        // Checks that the follow-up really started its spell, not just that the move slot changed.
        assertSame(SpellRegistry.ROOT_SPELL.get(), nature.getMagicData().getCastingSpell());

        FireSorceressEntity fire = FireSorceressTest.summon(20, 0);
        // The fire boss's MOVE_5 chains into MOVE_3: it is still pending at 64 ticks and current
        // at 65, with raise hell being cast.
        fire.initiateMove(FireSorceressMoveManager.MOVE_5, player);
        Host.run("tick 64");
        assertSame(FireSorceressMoveManager.MOVE_3, fire.getPendingMove());
        Host.run("tick 1");
        assertSame(FireSorceressMoveManager.MOVE_3, fire.getCurrentMove());
        assertSame(SpellRegistry.RAISE_HELL_SPELL.get(), fire.getMagicData().getCastingSpell());
    }

    @Test
    void refusedCastCancelsTheMove() {
        Host.fresh();
        List<String> calls = new ArrayList<>();
        SorceressMove move = new SorceressMove() {
            // A null primary spell makes the host refuse the cast. onCastCancel logs into calls,
            // so the assertion below proves the hook ran exactly once.
            public AbstractSpell getPrimarySpell() { return null; }
            public int getPrimaryLevel() { return 1; }
            public void onCastCancel(AbstractSorceressEntity b, LivingEntity t) { calls.add("cancel"); }
        };
        NatureSorceressEntity nature = NatureSorceressTest.summon(-20, 10);
        nature.initiateMove(move, Host.MAIN.player);
        assertEquals(List.of("cancel"), calls, "the host refused the cast, so the move is cancelled");
        // These are checked with no tick run, so the cancel and the cleared state happen inside
        // initiateMove itself.
        assertNull(nature.getCurrentMove());
        assertFalse(nature.isCasting());
    }

    @Test
    void bossBarShowsColourTitleAndHealthFraction() {
        Host.fresh();
        NatureSorceressEntity nature = NatureSorceressTest.summon(-10, -10);
        FireSorceressEntity fire = FireSorceressTest.summon(10, -10);
        // One tick runs before and one after the two hits, 150 on the nature boss and 300 on the
        // fire boss; the bars are read only after the second tick.
        Host.run("tick 1", "attack " + nature.getId() + " 150", "attack " + fire.getId() + " 300", "tick 1");
        List<ServerBossEvent> bars = ServerBossEvent.seenBy(Host.MAIN.player);
        assertEquals(2, bars.size());
        for (ServerBossEvent bar : bars) {
            // The test relies on no order for the bars, so each bar is matched to its boss by
            // comparing display-name strings.
            boolean isFire = bar.getName().getString().equals(fire.m_5446_().getString());
            LivingEntity boss = isFire ? fire : nature;
            assertEquals(boss.m_5446_().getString(), bar.getName().getString());
            assertEquals(isFire ? BossEvent.BossBarColor.RED : BossEvent.BossBarColor.GREEN, bar.getColor());
            // Progress must equal current health over max health, and on the next line the fixed
            // fractions left by these hits: 0.75 for the nature boss and 0.5 for the fire boss.
            // The 1e-6 tolerance absorbs float rounding.
            assertEquals(boss.m_21223_() / boss.m_21233_(), bar.getProgress(), 1e-6);
            assertEquals(isFire ? 0.5F : 0.75F, bar.getProgress(), 1e-6);
        }
        // A 100000 hit kills the fire boss; one tick later the player sees only the green nature
        // bar.
        Host.run("attack " + fire.getId() + " 100000", "tick 1");
        assertEquals(List.of(BossEvent.BossBarColor.GREEN),
                ServerBossEvent.seenBy(Host.MAIN.player).stream().map(BossEvent::getColor).toList(), "gone with her");
    }
}
