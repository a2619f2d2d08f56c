// Stand-in for Minecraft 1.16.5 DragonFightManager: the End's dragon fight state and exit portal position.
package net.minecraft.world.end;

import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.feature.EndPodiumFeature;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.server.ServerWorld;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DragonFightManager {
    private static Logger field_186107_a = LogManager.getLogger();

    private ServerWorld field_186110_d;
    /** Whether the dragon was killed before. */
    private boolean field_186117_k;
    /** Respawn stage, or null when no respawn runs. */
    private DragonSpawnState field_186122_p;
    /** Exit portal position, or null when unknown. */
    private BlockPos field_186121_o;

    public DragonFightManager(ServerWorld world) {
        this.field_186110_d = world;
    }

    /** The dragon died: remember it and place the exit portal. */
    public void func_186095_i(EnderDragonEntity dragon) {
        this.field_186117_k = true;
        func_186106_e();
    }

    /** Places the exit portal podium at the stored position (default (0,64,0)) and remembers it. */
    public void func_186106_e() {
        if (field_186121_o == null) {
            field_186121_o = new BlockPos(0, 64, 0);
        }
        new EndPodiumFeature().func_241855_a(field_186110_d, null, field_186110_d.field_73012_v, field_186121_o,
                new NoFeatureConfig());
    }

    public void setPreviouslyKilled(boolean killed) {
        this.field_186117_k = killed;
    }

    public void setRespawnStage(DragonSpawnState stage) {
        this.field_186122_p = stage;
    }

    public void setPortalPosition(BlockPos pos) {
        this.field_186121_o = pos;
    }
}
