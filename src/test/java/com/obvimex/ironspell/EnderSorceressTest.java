/*
 * Checks the ender sorceress in the Host game. Once hit, she fights the player with her moves,
 * casts summon swords at him, carries echoing strikes and refuses wither. Once killed, she sends
 * her chat line, casts a black hole at the player and, 300 ticks later, drops two items, one of
 * them her grimoire. Spawning and cast filtering reuse LightningSorceressTest helpers, and the
 * starfall move is detected through new comets on the StarfallSpell instance rather than the cast
 * log.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvimex.ironspell.entity.boss.ender_sorceress.EnderSorceressEntity;
import com.obvimex.ironspell.item.ModItems;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.registries.MobEffectRegistry;
import io.redspace.ironsspellbooks.spells.ender.StarfallSpell;

import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class EnderSorceressTest {

    /**
     * Spell ids her moves cast at the player; starfall is missing here because it is checked
     * through comets.
     */
    private static final Set<String> MOVE_SPELLS = Set.of("irons_spellbooks:dragon_breath", "irons_spellbooks:arcane_shackle",
            "irons_spellbooks:magic_arrow", "irons_spellbooks:magic_missile", "irons_spellbooks:shadow_slash");

    /**
     * Lists the item of each ItemEntity not yet removed; each entry stands for one entity, so a
     * stack counts once.
     */
    private static List<Item> droppedItems() {
        return Host.MAIN.level.getEntities().stream().filter(e -> e instanceof ItemEntity && !e.m_213877_())
                .map(e -> ((ItemEntity) e).getItem().m_41720_()).toList();
    }

    @Test
    void hitSheFightsThePlayerWithHerMoves() {
        Host.fresh();
        Player player = Host.MAIN.player;
        EnderSorceressEntity boss = (EnderSorceressEntity) LightningSorceressTest.summonNearPlayer("ender_sorceress", 8);
        int mark = AbstractSpell.getCastLog().size();
        StarfallSpell starfall = (StarfallSpell) SpellRegistry.STARFALL_SPELL.get();
        // The comet count before the fight, so only comets added afterwards are examined.
        int comets = starfall.getComets().size();

        Host.run("attack " + boss.getId() + " 5", "tick 150");
        List<AbstractSpell.Cast> casts = LightningSorceressTest.castsBy(boss, mark);
        // every move either casts one of these at the player or starts her starfall
        boolean moveCast = casts.stream().anyMatch(c -> c.target() == player && MOVE_SPELLS.contains(c.spellId()));
        boolean cometsFell = starfall.getComets().subList(comets, starfall.getComets().size()).stream().anyMatch(c -> c.caster() == boss);
        // Either sign counts as proof that a move ran; the message prints the casts she did make.
        assertTrue(moveCast || cometsFell, "no move of hers ran: " + casts);
        assertTrue(casts.stream().anyMatch(c -> c.spellId().equals("irons_spellbooks:summon_swords") && c.target() == player));
        assertNotNull(boss.m_21124_(MobEffectRegistry.ECHOING_STRIKES.get()));
        // The effect command reports "refused" when wither is applied to her.
        assertTrue(Host.run("effect " + boss.getId() + " minecraft:wither 10").contains("refused"));
    }

    @Test
    void killedSheSpeaksCastsABlackHoleAndDropsEggAndGrimoireAfter300Ticks() {
        Host.fresh();
        Player player = Host.MAIN.player;
        EnderSorceressEntity boss = (EnderSorceressEntity) LightningSorceressTest.summonNearPlayer("ender_sorceress", 8);
        int mark = AbstractSpell.getCastLog().size();

        // An amount of 100000 is meant to kill her with a single hit.
        Host.run("attack " + boss.getId() + " 100000", "tick");
        assertTrue(boss.m_213877_());
        assertTrue(Host.chat().contains("末影之下的秘密，为你展现"), Host.chat());
        assertTrue(LightningSorceressTest.castsBy(boss, mark).stream()
                .anyMatch(c -> c.spellId().equals("irons_spellbooks:black_hole") && c.target() == player));

        // 300 ticks after the tick she died in
        Host.run("tick 299");
        // 299 ticks after her death tick, nothing has dropped yet.
        assertEquals(List.of(), droppedItems());
        // The 300th tick drops both items at once.
        Host.run("tick");
        List<Item> drops = droppedItems();
        assertEquals(2, drops.size(), drops.toString());
        assertTrue(drops.contains(Items.f_42104_));
        assertTrue(drops.contains(ModItems.ENDER_GRIMOIRE.get()));
    }
}
