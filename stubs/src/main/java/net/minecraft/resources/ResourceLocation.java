// Stand-in for Minecraft 1.20.1's ResourceLocation (not served by any registry): "namespace:path" ids.
package net.minecraft.resources;

public class ResourceLocation implements Comparable<ResourceLocation> {

    private final String namespace;
    private final String path;

    public ResourceLocation(String id) {
        this(namespaceOf(id), pathOf(id));
    }

    public ResourceLocation(String namespace, String path) {
        if (!valid(namespace, "[a-z0-9_.-]*") || !valid(path, "[a-z0-9/._-]*")) {
            // Throws IllegalArgumentException for either part; the game throws its own
            // ResourceLocationException, with separate messages for namespace and path.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    /** Null for an id the real class would refuse. */
    public static ResourceLocation m_135820_(String id) {
        if (id == null) return null;
        try {
            return new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String m_135827_() {
        return namespace;
    }

    public String m_135815_() {
        return path;
    }

    private static String namespaceOf(String id) {
        int colon = id.indexOf(':');
        return colon > 0 ? id.substring(0, colon) : "minecraft";
    }

    private static String pathOf(String id) {
        int colon = id.indexOf(':');
        return colon >= 0 ? id.substring(colon + 1) : id;
    }

    private static boolean valid(String part, String pattern) {
        return part != null && part.matches(pattern);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public int compareTo(ResourceLocation other) {
        int byPath = path.compareTo(other.path);
        return byPath != 0 ? byPath : namespace.compareTo(other.namespace);
    }
}
