/*
 * Tests the respawn obelisk when it is used with items counted as amber. use puts a stack of the
 * given size in one hand and activates the obelisk. The tests then read the result, the respawn
 * position, the message, the action-bar flag, the stack, the obelisk's use counter, particles and
 * sounds. The forge:gems/amber tag is removed from the shared ItemTags collection after each test,
 * so tag membership does not carry over.
 */
package dev.fennotro.end;

import static org.junit.jupiter.api.Assertions.*;

import mod.beethoven92.betterendforge.common.block.RespawnObeliskBlock;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;
import org.junit.jupiter.api.*;
import stubhost.ModLoader;

class RespawnObeliskAmberTest {
    static final ResourceLocation AMBER = new ResourceLocation("forge", "gems/amber");
    final RespawnObeliskBlock obelisk = new RespawnObeliskBlock();
    final ServerWorld world = new ServerWorld();
    final ServerPlayerEntity player = new ServerPlayerEntity(world);
    final BlockPos pos = new BlockPos(0, 64, 0);
    final Item item = new Item(new Item.Properties());
    ItemStack held;

    @BeforeAll static void load() { ModLoader.load(); }
    @AfterEach void dropTag() { ItemTags.func_199901_b().remove(AMBER); }

    ActionResultType use(int count, Hand hand) {
        held = new ItemStack(item, count);
        player.func_184611_a(hand, held);
        return obelisk.func_225533_a_(obelisk.func_176223_P(), world, pos, player, hand, null);
    }

    @Test void sixAmberOfTheTagSetSpawnAndAreUsedUp() {
        // The item joins the amber tag through the tag collection, not through its own tag list.
        ItemTags.func_199901_b().getOrCreate(AMBER).add(item);
        assertEquals(ActionResultType.CONSUME, use(6, Hand.MAIN_HAND));
        assertEquals(pos, player.getRespawnPosition());
        assertEquals("message.betterendforge.set_spawn", ((TranslationTextComponent) player.sentMessages.get(0)).getKey());
        assertTrue(player.sentToActionBar.get(0));
        // All six items are used, and the use counter stays 0.
        assertEquals(0, held.func_190916_E());
        assertEquals(0, obelisk.getUses());
        // Forty particles are sent and the respawn-anchor sound is played.
        assertEquals(40, world.getParticlesSent());
        assertEquals(SoundEvents.field_232819_mt_, world.getPlayedSounds().get(0));
    }

    @Test void itemTagsCountOnlyWithoutTheTag() {
        item.getTags().add(AMBER);
        use(6, Hand.MAIN_HAND);
        assertEquals(pos, player.getRespawnPosition());
        // Once an empty AMBER tag exists in the collection, the item's own tag list stops
        // counting. The second use goes to the counter instead.
        ItemTags.func_199901_b().getOrCreate(AMBER);
        use(6, Hand.MAIN_HAND);
        assertEquals(1, obelisk.getUses());
    }

    @Test void fiveAmberOffHandOrCreativeLeaveStackOrOriginal() {
        item.getTags().add(AMBER);
        // Five is one short of the six needed, so the result is PASS.
        assertEquals(ActionResultType.PASS, use(5, Hand.MAIN_HAND));
        use(6, Hand.OFF_HAND);
        // Both the five in the main hand and the six in the off hand go to the counter (0 to 2),
        // and the spawn is not set.
        assertEquals(2, obelisk.getUses());
        assertNull(player.getRespawnPosition());
        player.setGameMode(true, false);
        // After setGameMode(true, false), six in the main hand pass, the stack stays at 6 and the
        // counter stays at 2.
        assertEquals(ActionResultType.PASS, use(6, Hand.MAIN_HAND));
        assertEquals(6, held.func_190916_E());
        assertEquals(2, obelisk.getUses());
    }
}
