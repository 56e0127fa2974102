// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * Builds a tree of double settings through Builder's comment, push, pop and defineInRange, then
 * load reads them from a TOML file, writes missing or bad entries back to their defaults and saves
 * the corrected file; unlike Forge, whose spec also defines integer, boolean, enum and other
 * values, this stub can define only doubles.
 */
public class ForgeConfigSpec {
    private final List<DoubleValue> values;
    private final Map<List<String>, String> sectionComments;

    private ForgeConfigSpec(List<DoubleValue> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /**
     * Loads this spec from a TOML file (night-config). A missing file is written with the defaults,
     * comments and sections; a missing, non-numeric or out-of-range value is put back to its default
     * with a warning and the file is corrected. Afterwards each value's get() returns what was read.
     */
    public void load(Path file) {
        try {
            Path dir = file.toAbsolutePath().getParent();
            if (dir != null) {
                Files.createDirectories(dir);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean existed = Files.exists(file);
        CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build();
        boolean changed = !existed;
        if (existed) {
            config.load();
        }
        for (DoubleValue value : values) {
            Object raw = config.get(value.path);
            double read;
            if (raw instanceof Number number && number.doubleValue() >= value.min && number.doubleValue() <= value.max) {
                read = number.doubleValue();
            } else {
                if (existed) {
                    String why = raw == null ? "is missing"
                            : raw instanceof Number ? "= " + raw + " is out of range [" + value.min + ", " + value.max + "]"
                            : "= " + raw + " is not a number";
                    System.out.println("[config] WARN " + file.getFileName() + ": " + String.join(".", value.path) + " " + why
                            + "; set back to the default " + value.defaultValue);
                }
                read = value.defaultValue;
                config.set(value.path, read);
                changed = true;
            }
            if (value.comment != null) {
                config.setComment(value.path, value.comment);
            }
            value.loaded = read;
        }
        for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
            config.setComment(section.getKey(), section.getValue());
        }
        if (changed) {
            config.save();
        }
        config.close();
    }

    /** One double entry of the spec. get() gives the loaded value, or the default while nothing is loaded. */
    public static class DoubleValue implements Supplier<Double> {
        private final List<String> path;
        private final String comment;
        private final double defaultValue;
        private final double min;
        private final double max;
        private Double loaded;

        DoubleValue(List<String> path, String comment, double defaultValue, double min, double max) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        /**
         * Unlike Forge's DoubleValue, which also has set and save, this stub's value can only be
         * read, so code here cannot change or save a setting at run time.
         */
        @Override
        public Double get() {
            return loaded != null ? loaded : defaultValue;
        }

    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<DoubleValue> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String pendingComment;

        /** The comment for the next push or define call. */
        public Builder comment(String... lines) {
            StringBuilder sb = new StringBuilder();
            for (String line : lines) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(' ').append(line);
            }
            this.pendingComment = sb.toString();
            return this;
        }

        public Builder push(String section) {
            currentPath.add(section);
            if (pendingComment != null) {
                sectionComments.put(List.copyOf(currentPath), pendingComment);
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without a matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(key);
            String range = " Range: " + min + " ~ " + max;
            String comment = pendingComment == null ? range : pendingComment + "\n" + range;
            pendingComment = null;
            for (DoubleValue v : values) {
                if (v.path.equals(path)) {
                    throw new IllegalArgumentException("Config key defined twice: " + String.join(".", path));
                }
            }
            DoubleValue value = new DoubleValue(List.copyOf(path), comment, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Unclosed config section: " + String.join(".", currentPath));
            }
            return new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(sectionComments));
        }
    }
}
