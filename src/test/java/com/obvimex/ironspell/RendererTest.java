/*
 * Summons all eight sorceresses through the console. It checks that the list command reports each
 * one's texture as her own path under textures/entity. It also checks that this texture file
 * exists on the test classpath.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class RendererTest {
    private static final List<String> TYPES = List.of("fire", "nature", "lightning", "ender", "blood", "holy", "evocation", "frost_void");

    @Test
    void eachSorceressResolvesToHerOwnExistingTexture() {
        Host.fresh();
        for (int i = 0; i < TYPES.size(); i++) {
            // Each sorceress is 4 blocks apart along x, starting at -40, at z 40.
            Host.run("summon icy_iron_spell:" + TYPES.get(i) + "_sorceress " + (-40 + 4 * i) + " 1 40");
        }
        List<String> lines = Host.run("list").lines().toList();
        for (String type : TYPES) {
            String name = type + "_sorceress";
            String texture = "textures/entity/" + name + "/" + name + ".png";
            // The surrounding spaces keep fire_sorceress from matching a longer id; orElseThrow
            // fails if she is not listed.
            String line = lines.stream().filter(l -> l.contains(" icy_iron_spell:" + name + " ")).findFirst().orElseThrow();
            assertTrue(line.endsWith(" texture=icy_iron_spell:" + texture), line);
            // The resolved path must also exist as a packaged asset.
            assertNotNull(getClass().getClassLoader().getResource("assets/icy_iron_spell/" + texture), texture + " exists");
        }
    }
}
