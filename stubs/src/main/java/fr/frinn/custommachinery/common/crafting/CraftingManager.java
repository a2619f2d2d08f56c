// Stand-in for Custom Machinery CraftingManager: keeps a machine's status and current recipe, counts status notifications.
package fr.frinn.custommachinery.common.crafting;

import fr.frinn.custommachinery.api.machine.MachineStatus;
import fr.frinn.custommachinery.common.init.CustomMachineTile;

public class CraftingManager {
    private final CustomMachineTile tile;
    private MachineStatus status;
    private Object currentRecipe;
    private int statusNotifications;
    private int ticks;

    public CraftingManager(CustomMachineTile tile) {
        this.tile = tile;
    }

    public void tick() {
        ticks++;
    }

    /** Sends the current status to listeners; here it only counts. */
    public void notifyStatusChanged() {
        statusNotifications++;
    }

    public Object getCurrentRecipe() {
        return currentRecipe;
    }

    public void setCurrentRecipe(Object recipe) {
        this.currentRecipe = recipe;
    }

    public CustomMachineTile getTile() {
        return tile;
    }

    public int getStatusNotifications() {
        return statusNotifications;
    }
}
