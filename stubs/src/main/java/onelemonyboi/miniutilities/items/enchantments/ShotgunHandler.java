// Stand-in for Mini Utilities ShotgunHandler: fires the extra arrows of a Shotgun bow shot.
package onelemonyboi.miniutilities.items.enchantments;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.event.entity.player.ArrowLooseEvent;

public class ShotgunHandler {
    /** Bow shots handled so far, in order. */
    public static final List<ArrowLooseEvent> HANDLED_SHOTS = new ArrayList<>();

    public static void handleBowShot(ArrowLooseEvent event) {
        HANDLED_SHOTS.add(event);
    }
}
