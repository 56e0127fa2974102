/*
 * Exercises the two lances through the console host. A right-click casts the lance's spell at
 * level 5, spends that spell's mana and starts a cooldown. A use that fails leaves the cast log
 * unchanged. Tests read the size of AbstractSpell's cast log before and after a use, so a cast is
 * proven only by the log growing, and they read mana through MagicData. The render test first
 * moves game time to a known value, so the animated texture frame, and with it the V coordinates,
 * can be predicted.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The inferno flame lance and the thunder lance: use, tooltip and render from the console. */
class LanceTest {
    /**
     * Console commands that put a lance with the player before a use, tooltip or render.
     */
    private static final String INFERNO = "give icy_iron_spell:inferno_flame_lance";
    private static final String THUNDER = "give icy_iron_spell:thunder_lance";

    @Test
    void infernoLanceCastsBurningDashAtLevel5ThenCoolsDown40Ticks() {
        Host.fresh();
        Host.run("tick 40", INFERNO); // any earlier lance cooldown is over
        // The log is shared across tests, so only its growth from this mark counts.
        int casts = AbstractSpell.getCastLog().size();
        assertTrue(Host.run("use").contains("use: CONSUME"));
        AbstractSpell.Cast cast = lastCast();
        assertEquals("irons_spellbooks:burning_dash", cast.spellId());
        assertEquals(5, cast.level());
        assertSame(Host.MAIN.player, cast.caster());
        // Fresh sets mana to 100, so a 40-mana cast leaves 60.
        assertEquals(60F, mana(), "the level-5 cost (40) is spent");
        // After 39 ticks the use still fails, and one more tick lets it succeed, so the cooldown
        // is exactly 40 ticks.
        assertTrue(Host.run("tick 39", "use").contains("use: FAIL"));
        assertEquals(casts + 1, AbstractSpell.getCastLog().size(), "no cast while cooling down");
        assertTrue(Host.run("tick 1", "use").contains("use: CONSUME"));
        assertEquals(casts + 2, AbstractSpell.getCastLog().size());
    }

    @Test
    void thunderLanceCastsVoltStrikeAtLevel5ThenCoolsDown() {
        Host.fresh();
        Host.run("tick 40", THUNDER);
        assertTrue(Host.run("use").contains("use: CONSUME"));
        assertEquals("irons_spellbooks:volt_strike", lastCast().spellId());
        assertEquals(5, lastCast().level());
        // Fresh sets 100 mana; the 90-mana cast leaves 10.
        assertEquals(10F, mana(), "the level-5 cost (90) is spent");
        int casts = AbstractSpell.getCastLog().size();
        // Plenty of mana but no ticks since the cast, so the failure can only come from the
        // cooldown.
        assertTrue(Host.run("mana 500", "use").contains("use: FAIL"));
        assertEquals(casts, AbstractSpell.getCastLog().size());
    }

    @Test
    void tooLittleManaFailsWithoutCooldownAndCreativeNeedsNoMana() {
        Host.fresh();
        Host.run("tick 40", THUNDER);
        int casts = AbstractSpell.getCastLog().size();
        // 89 is one below the level-5 cost of 90.
        assertTrue(Host.run("mana 89", "use").contains("use: FAIL"));
        assertEquals(casts, AbstractSpell.getCastLog().size());
        // the failed use set no cooldown: with enough mana it casts at once
        assertTrue(Host.run("mana 90", "use").contains("use: CONSUME"));
        // The 40 ticks clear the cooldown from the previous cast, and the cast succeeds in
        // creative despite 0 mana.
        assertTrue(Host.run("tick 40", "mana 0", "gamemode creative", "use").contains("use: CONSUME"));
        assertEquals(casts + 2, AbstractSpell.getCastLog().size());
        // Switches back so the game mode does not stay creative after this test.
        Host.run("gamemode survival");
    }

    @Test
    void renderShowsTheArmPoseAndTheInfernoLanceAnimationFrame() {
        Host.fresh();
        Host.MAIN.player.m_146926_(0F);
        // game time ≡ 10 (mod 12): frame (10 / 3) % 4 = 3, V from 0.75 to 1
        Host.run(INFERNO, "tick " + Math.floorMod(10 - Host.MAIN.level.m_46467_(), 12));
        String out = Host.run("render");
        // the right arm goes 85% of the way from 0 toward -0.8976 (head level)
        assertTrue(out.contains("arm pose ICY_IRON_SPELLS_LANCE: right arm xRot=-0.7630"), out);
        String texture = "icy_iron_spell:textures/item/inferno_flame_lance/inferno_flame_lance_anim.png";
        assertTrue(out.contains(texture + "]"), out);
        // The texture must also be on the test classpath, not just named in the render output.
        assertNotNull(getClass().getClassLoader().getResource("assets/icy_iron_spell/textures/item/inferno_flame_lance/inferno_flame_lance_anim.png"));
        // thirdperson_righthand of the model JSON (rotation 0,-90,55; translation 0,4,0.5 sixteenths; scale 0.85)
        // takes the corner (-0.5, -0.5, 0) here
        assertTrue(out.contains("pos(0.0000, -0.3419, 0.1356) rgba(255,255,255,255) uv(0.0000, 1.0000)"), out);
        // Frame 3 spans V 0.75 to 1, so the other corner carries V 0.75.
        assertTrue(out.contains("uv(1.0000, 0.7500)"), out);
        // Two ticks move time from 10 to 12, which is 0 mod 12, giving (0 / 3) % 4 = 0.
        out = Host.run("tick 2", "render"); // frame 0: V from 0 to 0.25
        assertTrue(out.contains("uv(0.0000, 0.2500)") && out.contains("uv(1.0000, 0.0000)"), out);
        out = Host.run(THUNDER, "render");
        // The thunder lance gives the same arm angle under its own pose name.
        assertTrue(out.contains("arm pose ICY_IRON_SPELLS_THUNDER_LANCE: right arm xRot=-0.7630"), out);
        assertFalse(out.contains("render type"), "the thunder lance has no custom renderer");
    }

    @Test
    void tooltipsShowTheStaffLinesThenTheTwoLangLines() {
        Host.fresh();
        List<String> inferno = Host.run(INFERNO, "tooltip").lines().toList();
        assertTrue(inferno.contains(" +30% Fire Spell Power"), inferno.toString());
        // The last two tooltip lines are the lang lines; the staff's bonus line comes earlier.
        assertEquals(List.of("Right-click: cast Burning Dash (level 5)", "Needs the spell's mana; 2 s cooldown"),
                inferno.subList(inferno.size() - 2, inferno.size()));
        List<String> thunder = Host.run(THUNDER, "tooltip").lines().toList();
        assertTrue(thunder.contains(" +30% Lightning Spell Power"), thunder.toString());
        assertEquals(List.of("Right-click: cast Volt Strike (level 5)", "Needs the spell's mana; 2 s cooldown"),
                thunder.subList(thunder.size() - 2, thunder.size()));
    }

    /**
     * The most recent entry in the shared cast log; it throws if the log is empty.
     */
    private static AbstractSpell.Cast lastCast() {
        List<AbstractSpell.Cast> log = AbstractSpell.getCastLog();
        return log.get(log.size() - 1);
    }

    private static float mana() {
        // The player's current mana as a float, as compared with 60F and 10F above.
        return MagicData.getPlayerMagicData(Host.MAIN.player).getMana();
    }
}
