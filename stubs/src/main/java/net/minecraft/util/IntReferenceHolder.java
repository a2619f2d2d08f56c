// Stand-in for Minecraft 1.16.5 IntReferenceHolder: an int slot synced through a container.
package net.minecraft.util;

public abstract class IntReferenceHolder {
    public abstract int get();

    public abstract void set(int value);
}
