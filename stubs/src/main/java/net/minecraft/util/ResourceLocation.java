// Stand-in for Minecraft 1.16.5 ResourceLocation: a "namespace:path" id with value equality.
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String namespace;
    protected final String path;

    public ResourceLocation(String id) {
        int colon = id.indexOf(':');
        String ns = colon >= 0 ? id.substring(0, colon) : "minecraft";
        String p = colon >= 0 ? id.substring(colon + 1) : id;
        if (ns.isEmpty()) ns = "minecraft";
        this.namespace = check(ns, false, id);
        this.path = check(p, true, id);
    }

    public ResourceLocation(String namespace, String path) {
        this.namespace = check(namespace, false, namespace + ":" + path);
        this.path = check(path, true, namespace + ":" + path);
    }

    private static String check(String s, boolean isPath, String whole) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean ok = (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '-' || c == '.'
                    || (isPath && c == '/');
            // Throws IllegalArgumentException here; Minecraft throws ResourceLocationException,
            // with separate messages for namespace and path.
            if (!ok) throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + whole);
        }
        return s;
    }

    /** Namespace. */
    public String func_110624_b() {
        return namespace;
    }

    /** Path. */
    public String func_110623_a() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourceLocation)) return false;
        ResourceLocation r = (ResourceLocation) o;
        return namespace.equals(r.namespace) && path.equals(r.path);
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
    public int compareTo(ResourceLocation o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
