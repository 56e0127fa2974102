/*
 * Tests the nature sorceress boss. The first test checks that, once attacked, she fights the
 * player using only nature school spells. The second checks that she keeps spider aspect and
 * oakskin on herself and refuses some harmful effects. summon places her through Host.MAIN.summon
 * at an offset from the player, always at y 1. Casts are read through FireSorceressTest.castsBy
 * from a mark taken before the fight.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvimex.ironspell.entity.boss.nature_sorceress.NatureSorceressEntity;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;
import java.util.Set;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class NatureSorceressTest {
    /**
     * Spell paths without the irons_spellbooks namespace, as compared after stripping it.
     */
    private static final Set<String> NATURE_SPELLS = Set.of("stomp", "earthquake", "gluttony", "poison_arrow", "acid_orb",
            "poison_splash", "firefly_swarm", "root", "spider_aspect");

    static NatureSorceressEntity summon(double dx, double dz) {
        Vec3 p = Host.MAIN.player.m_20182_();
        // Only x and z follow the player; y is fixed at 1.
        return (NatureSorceressEntity) Host.MAIN.summon("icy_iron_spell:nature_sorceress", p.f_82479_ + dx, 1, p.f_82481_ + dz);
    }

    @Test
    void attackedSheFightsThePlayerWithHerMoves() {
        Host.fresh();
        NatureSorceressEntity boss = summon(-6, 0);
        int mark = AbstractSpell.getCastLog().size();
        Host.run("attack " + boss.getId() + " 5", "tick 1");
        assertSame(Host.MAIN.player, boss.m_5448_());
        // Either a move is still running after one tick or one has already logged a cast.
        assertTrue(boss.getCurrentMove() != null || !FireSorceressTest.castsBy(boss, mark).isEmpty(), "a move ran");
        // her instant damage potions can kill him: he is healed each tick, so the fight goes on
        for (int i = 0; i < 120; i++) {
            Host.MAIN.player.m_21153_(20.0F);
            Host.run("tick");
        }
        List<AbstractSpell.Cast> casts = FireSorceressTest.castsBy(boss, mark);
        assertFalse(casts.isEmpty());
        for (AbstractSpell.Cast cast : casts) {
            // The namespace is cut off by length, so every cast id is taken to start with
            // "irons_spellbooks:".
            assertTrue(NATURE_SPELLS.contains(cast.spellId().substring("irons_spellbooks:".length())), cast.spellId());
            assertSame(Host.MAIN.player, cast.target());
        }
    }

    @Test
    void keepsSpiderAspectAndOakskinUpAndRefusesPoisonWitherAndBlight() {
        Host.fresh();
        NatureSorceressEntity boss = summon(-6, 6);
        // Ten ticks let her apply both effects to herself.
        Host.run("tick 10");
        for (var effect : List.of(MobEffectRegistry.SPIDER_ASPECT.get(), MobEffectRegistry.OAKSKIN.get())) {
            MobEffectInstance given = boss.m_21124_(effect);
            // Both effects report 6 and more than 590, so they were freshly applied.
            assertEquals(6, given.m_19564_());
            assertTrue(given.m_19557_() > 590);
        }
        Host.run("tick 520");
        // Counting down from about 590, the value would be near 70 after 520 more ticks, so above
        // 500 shows a refresh.
        assertTrue(boss.m_21124_(MobEffectRegistry.OAKSKIN.get()).m_19557_() > 500, "refreshed before running low");
        // Padding with spaces builds commands like "effect 12 minecraft:poison 5".
        String id = " " + boss.getId() + " ";
        String out = Host.run("effect" + id + "minecraft:poison 5", "effect" + id + "minecraft:wither 5",
                "effect" + id + "irons_spellbooks:blight 5", "effect" + id + "minecraft:speed 5");
        // Output order follows command order: poison, wither and blight are refused, and speed is
        // given.
        assertEquals("effect: refused\neffect: refused\neffect: refused\neffect: given\n", out);
    }
}
