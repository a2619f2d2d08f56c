// Stand-in for Minecraft 1.16.5 WorldSavedData: named saved data with a dirty flag.
package net.minecraft.world.storage;

public class WorldSavedData {
    private final String name;
    private boolean dirty;

    public WorldSavedData(String name) {
        this.name = name;
    }

    /** Marks the data as changed. */
    public void func_76185_a() {
        this.dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public String getName() {
        return name;
    }
}
