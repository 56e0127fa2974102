/*
 * Checks that the common config written at startup is read back per section and validated. An
 * edited fire-section value reaches only a newly summoned fire sorceress, and an out-of-range
 * value falls back to its default while a valid edit beside it is kept. loadEdited copies the
 * startup file with text replacements into a fresh temp directory and loads it as the COMMON
 * config from there. It then reposts EntityAttributeCreationEvent so attribute values follow the
 * loaded file, and restoreDefaults reloads the startup directory after every test.
 */
package com.obvimex.ironspell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    private static final String FILE = "icy_iron_spell-common.toml";
    private static final String FIRE_SECTION = "[\"狱炎魔女\"]";

    /** The start's file with values in the fire section edited (pairs of from, to), loaded as the start loads it. */
    private static void loadEdited(Path dir, String... edits) throws IOException {
        // Starts from the file the game wrote into its config directory at startup.
        String text = Files.readString(Host.GAME_DIR.resolve("config").resolve(FILE), StandardCharsets.UTF_8);
        int section = text.indexOf(FIRE_SECTION);
        for (int i = 0; i < edits.length; i += 2) {
            // Searches from the fire section header, so a key that repeats in every section is
            // matched only at or after that header.
            int at = text.indexOf(edits[i], section);
            assertTrue(section >= 0 && at > section, "the written file has the fire section with " + edits[i]);
            // Each pair replaces only its first match, and later pairs search the text as already
            // edited.
            text = text.substring(0, at) + edits[i + 1] + text.substring(at + edits[i].length());
        }
        Files.writeString(dir.resolve(FILE), text, StandardCharsets.UTF_8);
        load(dir);
    }

    private static void load(Path dir) {
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, dir);
        // The tests rely on this post to rebuild attribute values from the config just loaded.
        FMLJavaModLoadingContext.get().getModEventBus().post(new EntityAttributeCreationEvent());
    }

    private static LivingEntity summon(String type, int x) {
        // Every summon stands at z -40, with x varied per call so the summons do not share a spot.
        return (LivingEntity) Host.MAIN.summon("icy_iron_spell:" + type, x, 1, -40);
    }

    @AfterEach
    void restoreDefaults() {
        // Reloads the startup config so edits from one test do not carry into later ones.
        load(Host.GAME_DIR.resolve("config"));
    }

    @Test
    void editedFireValuesReachSummonedSorceressOnly() throws IOException {
        Host.fresh();
        String written = Files.readString(Host.GAME_DIR.resolve("config").resolve(FILE), StandardCharsets.UTF_8);
        assertTrue(written.contains("# 最大血量") && written.contains("# 狱炎魔女（火焰系）") && written.contains("health = 600.0"),
                "the start wrote the defaults with comments and sections");
        loadEdited(Files.createTempDirectory("cfg"), "health = 600.0", "health = 800.0");
        LivingEntity fire = summon("fire_sorceress", -40);
        assertEquals(800.0F, fire.m_21233_());
        assertEquals(800.0F, fire.m_21223_());
        // "health" repeats in every section: the fire edit must not reach the nature sorceress
        assertEquals(600.0F, summon("nature_sorceress", -36).m_21233_());
        // A second edit of the startup text: 0.5 lies below the range named in the message below,
        // while the spell power edit is valid.
        loadEdited(Files.createTempDirectory("cfg"), "health = 600.0", "health = 0.5", "fire_spell_power = 1.0", "fire_spell_power = 2.0");
        fire = summon("fire_sorceress", -32);
        assertEquals(600.0F, fire.m_21233_(), "out of [1, 100000]: back to the default");
        assertEquals(2.0, fire.m_21133_(AttributeRegistry.FIRE_SPELL_POWER.get()), 1e-9, "the valid edit beside it stays");
    }
}
