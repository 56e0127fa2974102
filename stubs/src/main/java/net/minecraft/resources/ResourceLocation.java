// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.resources;

/** A namespaced id, {@code namespace:path}; the namespace defaults to {@code minecraft}. */
public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String id) {
        // No character check here, unlike the host, which throws on an invalid namespace or path.
        int colon = id.indexOf(':');
        this.namespace = colon >= 0 ? id.substring(0, colon) : "minecraft";
        this.path = colon >= 0 ? id.substring(colon + 1) : id;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    /** getNamespace, under its host name */
    public String m_135827_() {
        return namespace;
    }

    /** getPath, under its host name */
    public String m_135815_() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
