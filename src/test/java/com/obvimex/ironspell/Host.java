package com.obvimex.ironspell;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import net.minecraft.server.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Starts the stand-in server once for all tests, in a temporary game directory, and runs console commands on it. */
public final class Host {
    public static final Path GAME_DIR;
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    public static final Main MAIN;
    private static int chatMark;

    static {
        try {
            // A new temporary directory per run, so no world or config from an earlier run reaches
            // the tests; all test classes share it and the one server.
            GAME_DIR = Files.createTempDirectory("icy-iron-spell");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The stream flushes on every println, so whatever the server prints is already in OUTPUT
        // when run() reads it.
        MAIN = Main.start(GAME_DIR, new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
    }

    private Host() {
    }

    /** Removes every entity but the player and resets weather, difficulty and the player, so each test starts alike. */
    public static Main fresh() {
        Player player = MAIN.player;
        // Walks a copy, so removals made inside the loop do not change the collection being
        // walked.
        new ArrayList<>(player.m_21220_()).forEach(effect -> player.m_21195_(effect.m_19544_()));
        player.m_6034_(0.5, 1, 0.5);
        player.m_146922_(0.0F);
        player.m_20334_(0, 0, 0);
        player.m_20242_(false);
        // Copied for the same reason: the loop removes entities while the level still holds them.
        for (Entity entity : new ArrayList<>(MAIN.level.getEntities())) {
            if (!(entity instanceof Player)) {
                entity.m_146870_();
            }
        }
        run("tick", "weather clear", "difficulty normal", "gamemode survival", "mana 100");
        MAIN.player.m_21153_(MAIN.player.m_21233_());
        MAIN.player.m_36324_().m_38705_(20);
        // chat() only returns messages past this mark, so lines from earlier tests never leak into
        // the next one.
        chatMark = MAIN.player.getReceivedMessages().size();
        OUTPUT.reset();
        return MAIN;
    }

    /** Runs the commands and returns what they printed. */
    public static String run(String... commands) {
        // Reset first, so the returned text holds only what these commands printed; anything
        // printed between calls is dropped.
        OUTPUT.reset();
        for (String command : commands) {
            MAIN.run(command);
        }
        return OUTPUT.toString(StandardCharsets.UTF_8);
    }

    /** The chat lines the player has received since {@link #fresh()}, as text. */
    public static String chat() {
        StringBuilder text = new StringBuilder();
        var messages = MAIN.player.getReceivedMessages();
        messages.subList(chatMark, messages.size()).forEach(line -> text.append(line.getString()).append('\n'));
        return text.toString();
    }
}
