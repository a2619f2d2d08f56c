// Stand-in for Boss Tools OxygenSystem: takes air from players in space worlds.
package net.mrscauthd.boss_tools.events;

import net.minecraft.entity.player.PlayerEntity;

public class OxygenSystem {
    public static final int AIR_LOSS_PER_CALL = 5;

    public static void OxygenSystem(PlayerEntity player) {
        if (!Methodes.isSpaceWorld(player.field_70170_p)) {
            return;
        }
        player.func_70050_g(player.func_70086_ai() - AIR_LOSS_PER_CALL);
    }
}
