// Stand-in for Serene Seasons SeasonalCropGrowthHandler: stops crop growth and bonemeal while crops are out of season.
package sereneseasons.handler.season;

import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SeasonalCropGrowthHandler {
    /** Whether the current season lets crops grow; set as the season changes. */
    private boolean cropsFertile = true;

    public void setCropsFertile(boolean fertile) {
        this.cropsFertile = fertile;
    }

    @SubscribeEvent
    public void onCropGrowth(BlockEvent.CropGrowEvent event) {
        if (!cropsFertile) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public void onApplyBonemeal(BonemealEvent event) {
        if (!cropsFertile) {
            event.setCanceled(true);
        }
    }
}
