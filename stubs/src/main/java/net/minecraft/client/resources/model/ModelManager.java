// Stand-in for Minecraft's net.minecraft.client.resources.model.ModelManager: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.resources.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Vector3f;

/**
 * Loads item models from {@code assets/<namespace>/models/<path>.json} on the class path (gson) and
 * keeps their "display" transforms. A model that is not there gives a model with no transforms.
 */
public class ModelManager {
    private final Map<String, BakedModel> models = new HashMap<>();

    /**
     * Unlike the game, which bakes every model at resource reload and returns its missing model
     * for unknown locations, this reads the JSON on first request and caches it; an absent file
     * gives a model without transforms.
     */
    public BakedModel getModel(ResourceLocation modelLocation) {
        String key = modelLocation.m_135827_() + ":" + modelLocation.m_135815_();
        return models.computeIfAbsent(key, k -> {
            Map<ItemDisplayContext, ItemTransform> display = new EnumMap<>(ItemDisplayContext.class);
            readDisplay(modelLocation.m_135827_(), modelLocation.m_135815_(), display);
            ItemTransforms transforms = new ItemTransforms(display);
            return () -> transforms;
        });
    }

    /** Fills in the contexts this model sets. */
    private static void readDisplay(String namespace, String path, Map<ItemDisplayContext, ItemTransform> out) {
        JsonObject json = load("assets/" + namespace + "/models/" + path + ".json");
        if (json == null) {
            return;
        }
        // A parent model is not followed, so display transforms the game would inherit from it are
        // absent here.
        if (json.has("display")) {
            JsonObject display = json.getAsJsonObject("display");
            for (ItemDisplayContext context : ItemDisplayContext.values()) {
                String name = context.getSerializedName();
                if (display.has(name)) {
                    out.put(context, transformFrom(display.getAsJsonObject(name)));
                }
            }
        }
    }

    /** Rotation in degrees; translation in 1/16 of a block, clamped to ±5 blocks; scale clamped to ±4. */
    private static ItemTransform transformFrom(JsonObject json) {
        Vector3f rotation = vector(json, "rotation", 0.0F);
        Vector3f translation = vector(json, "translation", 0.0F).mul(0.0625F);
        clamp(translation, 5.0F);
        Vector3f scale = vector(json, "scale", 1.0F);
        clamp(scale, 4.0F);
        return new ItemTransform(rotation, translation, scale);
    }

    private static Vector3f vector(JsonObject json, String key, float fallback) {
        if (!json.has(key)) {
            return new Vector3f(fallback, fallback, fallback);
        }
        JsonArray array = json.getAsJsonArray(key);
        if (array.size() != 3) {
            throw new IllegalArgumentException("Expected 3 " + key + " values, found: " + array.size());
        }
        return new Vector3f(array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat());
    }

    private static void clamp(Vector3f v, float limit) {
        v.set(Math.max(-limit, Math.min(limit, v.x)), Math.max(-limit, Math.min(limit, v.y)),
                Math.max(-limit, Math.min(limit, v.z)));
    }

    private static JsonObject load(String resource) {
        InputStream in = ModelManager.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            return null;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            return element.getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }
}
