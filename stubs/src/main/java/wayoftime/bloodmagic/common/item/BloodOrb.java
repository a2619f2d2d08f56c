// Stand-in for Blood Magic BloodOrb: an orb kind with its tier and its soul network capacity.
package wayoftime.bloodmagic.common.item;

public class BloodOrb {
    private final String name;
    private final int tier;
    private final int capacity;

    public BloodOrb(String name, int tier, int capacity) {
        this.name = name;
        this.tier = tier;
        this.capacity = capacity;
    }

    public String getName() { return name; }
    public int getTier() { return tier; }
    public int getCapacity() { return capacity; }
}
