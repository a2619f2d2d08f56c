// Stand-in for Minecraft 1.16.5 ServerPlayerEntity: a server-side player; records opened menus and its respawn point.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ServerPlayerEntity extends PlayerEntity {
    /** Menus opened through openMenu, in order. */
    public final List<INamedContainerProvider> openedMenus = new ArrayList<>();
    private RegistryKey<World> respawnDimension = World.field_234918_g_;
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;

    public ServerPlayerEntity(World world, GameProfile profile) {
        super(world, profile);
    }

    public ServerPlayerEntity(World world) {
        this(world, new GameProfile(java.util.UUID.randomUUID(), "Player"));
    }

    /**
     * Only records the provider; Minecraft also creates the menu and returns an OptionalInt.
     */
    public void openMenu(INamedContainerProvider provider) {
        openedMenus.add(provider);
    }

    /**
     * The sendMessage flag is ignored here, unlike Minecraft.
     */
    public void func_242111_a(RegistryKey<World> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        this.respawnDimension = dimension;
        this.respawnPosition = pos;
        this.respawnAngle = angle;
        this.respawnForced = forced;
    }

    public BlockPos getRespawnPosition() {
        return respawnPosition;
    }
}
