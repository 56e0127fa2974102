/*
 * Checks the mod's items from the console. Each of the eight spawn eggs, used on a block, spawns
 * exactly one sorceress. The creative tab lists its eighteen items in a fixed order under its
 * title and icon. Each grimoire's tooltip and attribute bonuses match its school. Every test calls
 * Host.fresh first so earlier entities do not count, then drives the game with Host.run commands
 * and reads what they print.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.junit.jupiter.api.Test;

class ItemsTest {
    /**
     * Order matters: the spawn egg, tab and grimoire checks all index other lists by the same
     * position.
     */
    private static final List<String> TYPES = List.of("fire", "nature", "lightning", "ender", "blood", "holy", "evocation", "frost_void");

    @Test
    void eachSpawnEggSpawnsHerOnTheClickedBlock() {
        Host.fresh();
        for (int i = 0; i < TYPES.size(); i++) {
            String egg = "icy_iron_spell:" + TYPES.get(i) + "_sorceress_spawn_egg";
            // Eggs are used 3 blocks apart along x, so i = 2 gives x = 26 and each sorceress lands
            // on her own block.
            int x = 20 + 3 * i;
            Host.run("give " + egg);
            // The click is on a block at y 0, and the spawned entity is then expected at y 1.0,
            // one block above it.
            assertTrue(Host.run("useon " + x + " 0 30").contains("useon: CONSUME"), egg);
            String type = "icy_iron_spell:" + TYPES.get(i) + "_sorceress";
            // Fresh has removed every non-player entity and each type is spawned once, so exactly
            // one match is expected per type.
            List<Entity> spawned = Host.MAIN.level.getEntities().stream().filter(e -> e.getType().getId().toString().equals(type)).toList();
            assertEquals(1, spawned.size(), type);
            // The expected values are the centre of the clicked block column: for i = 2 that is
            // 26.5, 1.0, 30.5.
            assertEquals(List.of(x + 0.5, 1.0, 30.5), List.of(spawned.get(0).m_20185_(), spawned.get(0).m_20186_(), spawned.get(0).m_20189_()));
        }
    }

    @Test
    void tabShowsLangTitleLanceIconAndTheEighteenItemsInOrder() {
        Host.fresh();
        List<String> lines = Host.run("tab").lines().toList();
        // The header line must match exactly, title and icon included; indexOf gives -1 if it is
        // absent.
        int at = lines.indexOf("tab icy_iron_spell:sorceress_tab: Sorceresses, icon icy_iron_spell:inferno_flame_lance");
        assertTrue(at >= 0, String.join("\n", lines));
        List<String> expected = new ArrayList<>();
        TYPES.forEach(t -> expected.add("  icy_iron_spell:" + t + "_sorceress_spawn_egg"));
        expected.add("  icy_iron_spell:inferno_flame_lance");
        expected.add("  icy_iron_spell:thunder_lance");
        TYPES.forEach(t -> expected.add("  icy_iron_spell:" + t + "_grimoire"));
        // The 18 lines after the header are 8 eggs, the 2 lances, then 8 grimoires, all indented
        // by two spaces.
        assertEquals(expected, lines.subList(at + 1, at + 19));
        // Either the tab ends right there or the next line is not indented, which would mean a
        // nineteenth entry.
        assertTrue(lines.size() == at + 19 || !lines.get(at + 19).startsWith("  "), "nothing else in the tab");
    }

    @Test
    void eachGrimoireTooltipShowsFifteenSlotsSchoolPowerAndMana() {
        Host.fresh();
        // The display names follow TYPES position by position, so frost_void shows as Ice.
        List<String> schools = List.of("Fire", "Nature", "Lightning", "Ender", "Blood", "Holy", "Evocation", "Ice");
        for (int i = 0; i < TYPES.size(); i++) {
            Host.run("give icy_iron_spell:" + TYPES.get(i) + "_grimoire");
            String tooltip = Host.run("tooltip");
            assertTrue(tooltip.contains("Spell Slots: 15"), tooltip);
            assertTrue(tooltip.contains("+40% " + schools.get(i) + " Spell Power"), tooltip);
            assertTrue(tooltip.contains("+400 Max Mana"), tooltip);
            // Only the frost_void grimoire may add the Eldritch line.
            assertEquals(TYPES.get(i).equals("frost_void"), tooltip.contains("+40% Eldritch Spell Power"), tooltip);
            // The item just given, read back from the player, must be a SpellBook. Its bonus of
            // value 400 (max mana) is added, and every other bonus is a base multiplier.
            for (AttributeContainer bonus : ((SpellBook) Host.MAIN.player.m_21205_().m_41720_()).getSpellbookAttributes()) {
                assertEquals(bonus.value() == 400 ? AttributeModifier.Operation.ADDITION : AttributeModifier.Operation.MULTIPLY_BASE, bonus.operation());
            }
        }
    }
}
