/*
 * Tests the lightning sorceress boss. It checks her reaction to a hit, teleporting behind a
 * target, and her volt strike move series, including a cancel midway. summonNearPlayer spawns her
 * through the console summon command and finds her by the id it prints. castsBy filters
 * AbstractSpell's shared cast log from a saved mark to one caster. Each test saves that mark right
 * after summoning, so casts from earlier tests are excluded.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvimex.ironspell.entity.boss.lightning_sorceress.LightningSorceressEntity;
import com.obvimex.ironspell.skill.LightningSorceressMoveManager;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

class LightningSorceressTest {

    /** Summons the sorceress with the console command, {@code dx} blocks east of the player. */
    static Entity summonNearPlayer(String type, double dx) {
        Player p = Host.MAIN.player;
        // The position is the player's plus dx on x, each value printed with two decimals.
        String out = Host.run(String.format("summon icy_iron_spell:%s %.2f %.2f %.2f", type, p.m_20185_() + dx, p.m_20186_(), p.m_20189_()));
        // The command prints the new entity's numeric id after "Summoned #"; the test fails with
        // the output if none is found.
        Matcher m = Pattern.compile("Summoned #(\\d+)").matcher(out);
        assertTrue(m.find(), out);
        int id = Integer.parseInt(m.group(1));
        // The entity with that id; orElseThrow fails the test if the level no longer holds it.
        return Host.MAIN.level.getEntities().stream().filter(e -> e.getId() == id).findFirst().orElseThrow();
    }

    /** The casts the caster made since the log had {@code mark} entries. */
    static List<AbstractSpell.Cast> castsBy(LivingEntity caster, int mark) {
        List<AbstractSpell.Cast> log = AbstractSpell.getCastLog();
        // Identity comparison, so only this exact entity's casts count, not others of her type.
        return log.subList(mark, log.size()).stream().filter(c -> c.caster() == caster).toList();
    }

    @Test
    void hitSheFightsThePlayerWithHerMoves() {
        Host.fresh();
        Player player = Host.MAIN.player;
        LightningSorceressEntity boss = (LightningSorceressEntity) summonNearPlayer("lightning_sorceress", 8);
        int mark = AbstractSpell.getCastLog().size();

        Host.run("attack " + boss.getId() + " 5");
        // Checked right after the hit, before any tick, so the hit alone must make her report the
        // player.
        assertSame(player, boss.m_5448_());

        // 70 ticks give her time to pick and cast at least one move aimed at the player.
        Host.run("tick 70");
        assertTrue(castsBy(boss, mark).stream().anyMatch(c -> c.target() == player),
                "no cast of hers at the player: " + castsBy(boss, mark));
        assertEquals(1, boss.m_21124_(MobEffectRegistry.CHARGED.get()).m_19564_());
        assertEquals(7, boss.m_21124_(MobEffectRegistry.THUNDERSTORM.get()).m_19564_());
        // The console prints "refused" when she rejects the darkness effect.
        assertTrue(Host.run("effect " + boss.getId() + " minecraft:darkness 10").contains("refused"));
    }

    @Test
    void teleportBehindLandsAtTheTargetsBack() {
        Host.fresh();
        LightningSorceressEntity boss = (LightningSorceressEntity) summonNearPlayer("lightning_sorceress", 8);
        boss.teleportBehind(Host.MAIN.player);
        // The player faces +z (yaw 0), so his back is 2.5 blocks towards -z.
        assertEquals(0.5, boss.m_20185_(), 0.01);
        // The player stands at z 0.5, and 0.5 - 2.5 = -2.0.
        assertEquals(-2.0, boss.m_20189_(), 0.01);
    }

    @Test
    void voltStrikeMoveStrikesThreeTimesAndACancelEndsTheSeries() {
        Host.fresh();
        Player player = Host.MAIN.player;
        LightningSorceressEntity boss = (LightningSorceressEntity) summonNearPlayer("lightning_sorceress", 8);
        boss.m_6710_(player);
        int mark = AbstractSpell.getCastLog().size();

        boss.initiateMove(LightningSorceressMoveManager.MOVE_7, player);
        // The 200-tick cap stops the loop if the move never ends. Otherwise it runs until she
        // stops casting and the series maximum is back to 0.
        for (int i = 0; i < 200 && (boss.isCasting() || boss.getVoltStrikeMax() > 0); i++) {
            Host.run("tick");
        }
        assertEquals(List.of("irons_spellbooks:volt_strike", "irons_spellbooks:volt_strike", "irons_spellbooks:volt_strike"),
                castsBy(boss, mark).stream().map(AbstractSpell.Cast::spellId).toList());
        // A finished series leaves the strike counter at 0.
        assertEquals(0, boss.getVoltStrikeCounter());

        // cancelled during the second strike: the count is cleared, so the next use starts afresh
        boss.initiateMove(LightningSorceressMoveManager.MOVE_7, player);
        Host.run("tick 25");
        // After 25 ticks one strike is counted, so the second one is underway.
        assertEquals(1, boss.getVoltStrikeCounter());
        boss.cancelCast();
        // The cancel clears the series maximum and counter, stops the cast and drops the current
        // move.
        assertEquals(0, boss.getVoltStrikeMax());
        assertEquals(0, boss.getVoltStrikeCounter());
        assertFalse(boss.isCasting());
        assertNull(boss.getCurrentMove());
    }
}
