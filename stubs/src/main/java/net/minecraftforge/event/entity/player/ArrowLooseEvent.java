// Stand-in for Forge ArrowLooseEvent: a player releases a drawn bow; cancelling stops the shot.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ArrowLooseEvent extends PlayerEvent {

    private final ItemStack bow;
    private final World world;
    private final boolean hasAmmo;
    /**
     * Stored but never exposed, while Forge's event offers getCharge and setCharge to read and
     * change the draw time.
     */
    private int charge;

    public ArrowLooseEvent(PlayerEntity player, ItemStack bow, World world, int charge, boolean hasAmmo) {
        super(player);
        this.bow = bow;
        this.world = world;
        this.charge = charge;
        this.hasAmmo = hasAmmo;
    }

    public ItemStack getBow() {
        return bow;
    }

    public World getWorld() {
        return world;
    }

    public boolean hasAmmo() {
        return hasAmmo;
    }
}
