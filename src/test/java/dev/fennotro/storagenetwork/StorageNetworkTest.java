/*
 * Checks two storage-network fixes: a link that is re-entered while an insert is running, and
 * shift-crafting that refuses certain recipes. Links are chained so that one link's inventory
 * calls the next link's insertStack before storing. What each inner call returns is collected in
 * nested, and System.out is captured to count the log line. Shift-crafting runs craftShift on a
 * ContainerNetwork over a 3x3 grid, and getCrafted counts how many times a registered
 * always-matching recipe was crafted.
 */
package dev.fennotro.storagenetwork;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lothrazar.storagenetwork.block.main.TileMain;
import com.lothrazar.storagenetwork.capability.CapabilityConnectableLink;
import com.lothrazar.storagenetwork.gui.ContainerNetwork;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.CraftResultInventory;
import net.minecraft.inventory.CraftingInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.ICraftingRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.items.ItemStackHandler;
import stubhost.ModLoader;

class StorageNetworkTest {
    /**
     * The exact line the re-entered insert must print, checked once per test.
     */
    static final String LOG = "[DDSS2 PATCHER] Fennotro just prevented a SimpleStorageNetwork recursion crash.";
    /**
     * Per-test list of what each inner insertStack returned, in call order.
     */
    final List<ItemStack> nested = new ArrayList<>();

    @BeforeAll
    static void load() { ModLoader.load(); }

    /** Its inventory first hands each insert on to next. */
    CapabilityConnectableLink link(CapabilityConnectableLink next) {
        CapabilityConnectableLink l = new CapabilityConnectableLink();
        l.setInventory(new ItemStackHandler(1) {
            @Override
            public ItemStack insertItem(int slot, ItemStack s, boolean sim) {
                // The inner insert runs before this handler stores anything, so in a chain a to b,
                // b.insertStack runs while a's own insertStack is still going. That nesting is the
                // case under test.
                if (next != null) nested.add(next.insertStack(s, sim));
                return super.insertItem(slot, s, sim);
            }
        });
        return l;
    }

    /**
     * System.out is process-wide, so it is restored in finally even when an assertion inside r
     * fails.
     */
    static String out(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            r.run();
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }

    @Test
    void nestedLinkInsertReturnsStackAndLogsOnce() {
        CapabilityConnectableLink b = link(null), a = link(b);
        ItemStack x = new ItemStack(Items.field_151122_aG, 5);
        String log = out(() -> {
            assertTrue(a.insertStack(x, false).func_190926_b());
            link(b).insertStack(new ItemStack(Items.field_151122_aG, 2), false);
        });
        // The inner call returned x itself, the very same object, so the nested insert was refused
        // and handed the stack back, while the outer insert still stored everything.
        assertSame(x, nested.get(0));
        assertEquals(2, nested.size());
        assertTrue(log.contains(LOG));
        // The first and last positions of the log line match, so it was printed exactly once, even
        // across two nested inserts.
        assertEquals(log.indexOf(LOG), log.lastIndexOf(LOG));
        // Once the nesting has ended, b accepts inserts again, so the guard does not stay set.
        assertTrue(b.insertStack(new ItemStack(Items.field_151122_aG, 1), false).func_190926_b());
    }

    @Test
    void plainInsertRunsNormallyWithoutLog() {
        CapabilityConnectableLink b = link(null);
        String log = out(() -> {
            assertTrue(b.insertStack(new ItemStack(Items.field_151122_aG, 3), false).func_190926_b());
            assertTrue(b.insertStack(new ItemStack(Items.field_151122_aG, 3), false).func_190926_b());
        });
        assertEquals("", log);
        // Two inserts of 3 land in the single slot: 6.
        assertEquals(6, b.getInventory().getStackInSlot(0).func_190916_E());
    }

    /**
     * A null recipe registers nothing. Otherwise the recipe matches any grid, yields one item and
     * uses the given id, which alone decides whether craftShift may use it.
     */
    static int shiftCraft(String recipe) {
        World w = new World();
        if (recipe != null) w.func_199532_z().addRecipe(new ICraftingRecipe() {
            public boolean matches(CraftingInventory inv, World world) { return true; }
            public ItemStack func_77571_b() { return new ItemStack(Items.field_151122_aG); }
            public ResourceLocation func_199560_c() { return new ResourceLocation(recipe); }
        });
        PlayerEntity p = new PlayerEntity(w, null);
        ContainerNetwork c = new ContainerNetwork(new CraftingInventory(p.inventoryMenu, 3, 3), new CraftResultInventory());
        c.craftShift(p, new TileMain());
        return c.getCrafted();
    }

    @Test
    void silentGearRepairRecipesAreNotShiftCrafted() {
        assertEquals(0, shiftCraft("silentgear:quick_repair"));
        assertEquals(0, shiftCraft("silentgear:fill_repair_kit"));
        // A recipe that is not a silentgear repair id crafts once.
        assertEquals(1, shiftCraft("minecraft:stick"));
    }

    @Test
    void shiftCraftWithoutRecipeGoesOn() {
        assertEquals(0, shiftCraft(null));
    }
}
