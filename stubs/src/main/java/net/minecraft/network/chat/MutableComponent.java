// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;

/** A literal text or a translation key, with the formats given to it. */
public class MutableComponent implements Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /** withStyle: adds the format and returns this component. */
    public MutableComponent m_130940_(ChatFormatting format) {
        // Each call appends to the list, so a format given twice is kept twice and the component
        // no longer equals one given it once; Minecraft instead merges the format into a single
        // style.
        styles.add(format);
        return this;
    }

    @Override
    public String getString() {
        // Translatable text comes only from the en_us files, read once on first use; Minecraft
        // looks the key up in its currently selected language, which a client can switch.
        return translatable ? language().getOrDefault(text, text) : text;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, translatable);
        copy.styles.addAll(styles);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.translatable == translatable && c.text.equals(text)
                && c.styles.equals(styles);
    }

    @Override
    public int hashCode() {
        return text.hashCode() * 31 + styles.hashCode();
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Every {@code assets/<namespace>/lang/en_us.json} on the class path, merged into one key → text map. */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> map = new HashMap<>();
            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                if (loader == null) {
                    loader = MutableComponent.class.getClassLoader();
                }
                for (URL url : Collections.list(loader.getResources("assets"))) {
                    if ("file".equals(url.getProtocol())) {
                        readDirectory(Paths.get(url.toURI()), map);
                    } else if ("jar".equals(url.getProtocol())) {
                        readJar(((JarURLConnection) url.openConnection()).getJarFile(), map);
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("cannot read the language files", e);
            }
            language = map;
        }
        return language;
    }

    private static void readDirectory(Path assets, Map<String, String> map) throws IOException {
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path ns : (Iterable<Path>) namespaces::iterator) {
                Path file = ns.resolve("lang").resolve("en_us.json");
                if (Files.isRegularFile(file)) {
                    try (InputStream in = Files.newInputStream(file)) {
                        read(in, map);
                    }
                }
            }
        }
    }

    private static void readJar(JarFile jar, Map<String, String> map) throws IOException {
        for (JarEntry entry : Collections.list(jar.entries())) {
            if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                try (InputStream in = jar.getInputStream(entry)) {
                    read(in, map);
                }
            }
        }
    }

    private static void read(InputStream in, Map<String, String> map) {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            map.put(e.getKey(), e.getValue().getAsString());
        }
    }
}
