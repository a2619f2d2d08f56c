/*
 * Checks mining speed in two ways: shears measured against blocks picked by registry name,
 * material or neither, and a player's dig speed with a tool that reports 100 against blocks of a
 * chosen hardness. The dig tests expect 45 wherever the cap applies, and the untouched 100 for a
 * shovel, for unbreakable hardness -1, and with either game-mode flag set.
 */
package dev.fennotro.mining;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShearsItem;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.ToolType;
import stubhost.ModLoader;

class MiningSpeedTest {
    static { ModLoader.load(); }

    static final BlockState STONE = Blocks.field_196696_di.func_176223_P();
    /**
     * JUnit makes a new instance for each test method, so the held tool and game mode set in one
     * test never reach another.
     */
    final ServerPlayerEntity player = new ServerPlayerEntity(new ServerWorld());

    /**
     * A fresh shears stack is built on every call, so no item state carries between assertions.
     */
    static float shears(BlockState s) { return new ItemStack(new ShearsItem(new Item.Properties())).getDestroySpeed(s); }

    /**
     * The anonymous tool always reports 100 and carries the given tool type at level 3. It goes
     * into the shared player's main hand and replaces any earlier tool, so each call measures only
     * its own tool against a new block of the given hardness.
     */
    float dig(ToolType type, float hardness) {
        Item tool = new Item(new Item.Properties().addToolType(type, 3)) {
            @Override public float getDestroySpeed(ItemStack stack, BlockState state) { return 100F; }
        };
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(tool));
        return player.getDigSpeed(new Block(new Material(false, true), hardness).func_176223_P(), null);
    }

    @Test
    void shearsCrawlOnNonShearBlocks() {
        assertEquals(0.03F, shears(STONE));
        // This block has no material, only the registry path oak_leaves, so the name alone brings
        // shears up to 1.
        assertEquals(1F, shears(new Block().setRegistryName(new ResourceLocation("mod", "oak_leaves")).func_176223_P()));
        assertEquals(1F, new ItemStack(new Item(new Item.Properties())).getDestroySpeed(STONE));
    }

    @Test
    void shearsMatchListedMaterialsAndSurviveUnnamedBlocks() {
        assertEquals(1F, shears(new Block(Material.field_151584_j).func_176223_P()));
        // A block with neither a name nor a listed material must fall back to 0.03 and not fail on
        // the missing name.
        assertEquals(0.03F, shears(new Block().func_176223_P()));
    }

    @Test
    void pickaxeMiningTakesTwoTicks() {
        assertEquals(45F, dig(ToolType.PICKAXE, 3F));
    }

    @Test
    void capSkipsCreativeOtherToolsAndUnbreakableBlocks() {
        assertEquals(100F, dig(ToolType.SHOVEL, 3F));
        assertEquals(100F, dig(ToolType.AXE, -1F));
        assertEquals(45F, dig(ToolType.AXE, 3F));
        // Each setGameMode call sets one of its two flags; with either flag set, the pickaxe's 100
        // comes back uncapped.
        player.setGameMode(true, false);
        assertEquals(100F, dig(ToolType.PICKAXE, 3F));
        player.setGameMode(false, true);
        assertEquals(100F, dig(ToolType.PICKAXE, 3F));
    }
}
