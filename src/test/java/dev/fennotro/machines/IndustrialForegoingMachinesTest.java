/*
 * Checks three machine behaviours. The enchantment extractor's canIncrease check depends on what
 * sits in the book slot. Energy components sync stored energy and capacity as four 16-bit halves
 * that an energy bar puts back together. The plant gatherer keeps drops that do not fit its output
 * in an NBT list on its tile data and feeds them back later. Helpers build each tile directly,
 * fill its slots and read results through the tiles' own getters and tile data.
 */
package dev.fennotro.machines;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.buuz135.industrial.block.agriculturehusbandry.tile.PlantGathererTile;
import com.buuz135.industrial.block.misc.tile.EnchantmentExtractorTile;
import com.hrznstudio.titanium.client.screen.addon.EnergyBarScreenAddon;
import com.hrznstudio.titanium.component.energy.EnergyStorageComponent;
import com.hrznstudio.titanium.container.addon.IntReferenceHolderAddon;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.util.IntReferenceHolder;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import stubhost.ModLoader;

class IndustrialForegoingMachinesTest {
    static {
        ModLoader.load();
    }

    /**
     * Key of the list in the gatherer's tile data that holds the stacks that did not fit.
     */
    static final String OVERFLOW = "ddss2PlantGathererOverflow";

    static EnchantmentExtractorTile extractor(Item inBookSlot) {
        EnchantmentExtractorTile t = new EnchantmentExtractorTile();
        // The enchanted-input slot is always filled; the book slot is filled only when an item is
        // given, so null leaves it empty.
        t.getInputEnchantedItem().setStackInSlot(0, new ItemStack(Items.field_151031_f));
        if (inBookSlot != null) t.getInputBook().setStackInSlot(0, new ItemStack(inBookSlot));
        return t;
    }

    static List<IntReferenceHolder> syncSlots(EnergyStorageComponent<?> c) {
        // The holders made by the component's first container addon come in this order: energy low
        // half, energy high half, capacity low half, capacity high half, as the sync test shows.
        return ((IntReferenceHolderAddon) c.getContainerAddons().get(0).create()).getIntReferenceHolders();
    }

    /** A client component with own values 0/0 that received the given synced halves. */
    static EnergyStorageComponent<?> client(int... halves) {
        // Capacity 0 and no stored energy, so any nonzero value the bar shows must come from the
        // synced halves; fewer than four halves leaves the other slots untouched.
        EnergyStorageComponent<?> c = new EnergyStorageComponent<>(0);
        List<IntReferenceHolder> slots = syncSlots(c);
        for (int i = 0; i < halves.length; i++) slots.get(i).set(halves[i]);
        return c;
    }

    static String bar(IEnergyStorage handler) {
        EnergyBarScreenAddon bar = new EnergyBarScreenAddon(handler);
        // Drawing the foreground is what fills in the drawn energy, capacity and tooltip read back
        // below.
        bar.drawForegroundLayer(null, null, 0, 0, 0, 0);
        return bar.getDrawnEnergy() + "/" + bar.getDrawnCapacity() + " " + bar.getTooltipLines().get(0);
    }

    static PlantGathererTile gatherer(boolean client, int... drops) {
        PlantGathererTile t = new PlantGathererTile(1);
        // The second World argument selects a client world when true.
        new World(World.field_234918_g_, client).setBlockEntity(BlockPos.field_177992_a, t);
        for (int d : drops) t.addRipeDrop(new ItemStack(Items.field_151122_aG, d));
        return t;
    }

    static String kept(PlantGathererTile t) {
        List<Integer> counts = new ArrayList<>();
        // Type 10 is the compound tag id in NBT, so each entry is one kept stack whose Count is
        // read.
        for (INBT tag : t.getTileData().func_150295_c(OVERFLOW, 10)) counts.add(((CompoundNBT) tag).func_74762_e("Count"));
        return counts.toString();
    }

    @Test
    void extractorHaltsOnANonBookInTheBookSlot() {
        // A non-book item in the book slot halts the extractor; a book lets it continue.
        assertFalse(extractor(Items.field_151031_f).canIncrease());
        assertTrue(extractor(Items.field_151122_aG).canIncrease());
    }

    @Test
    void extractorLeavesTheCheckAloneWhenNotExtractingOrEmpty() {
        EnchantmentExtractorTile off = extractor(Items.field_151031_f);
        // With extraction switched off, the book slot is not checked.
        off.setExtractEnchants(false);
        assertTrue(off.canIncrease());
        assertTrue(extractor(null).canIncrease());
    }

    @Test
    void energyAndCapacitySyncAsSixteenBitHalves() {
        EnergyStorageComponent<?> server = new EnergyStorageComponent<>(200000);
        server.setEnergyStored(100000);
        assertEquals(1, server.getContainerAddons().size());
        int[] sent = new int[4];
        for (int i = 0; i < 4; i++) sent[i] = syncSlots(server).get(i).get();
        // 100000 = 1*65536 + 34464 and 200000 = 3*65536 + 3392, so each value travels as its low
        // half then its high half.
        assertArrayEquals(new int[] {34464, 1, 3392, 3}, sent);
        // A half arriving sign-extended as a short is masked back.
        assertEquals("100000/200000 Power: 100000/200000 FE", bar(client(-31072, 1, 3392, 3)));
    }

    @Test
    void energyBarShowsSyncedValuesElseItsHandlersOwn() {
        // Synced halves win over the component's own 0/0, no halves leave 0/0, and a plain
        // EnergyStorage is shown with its own 7 of 9.
        assertEquals("100000/200000 Power: 100000/200000 FE", bar(client(34464, 1, 3392, 3)));
        assertEquals("0/0 Power: 0/0 FE", bar(client()));
        assertEquals("7/9 Power: 7/9 FE", bar(new EnergyStorage(9, 0, 0, 7)));
    }

    @Test
    void plantGathererKeepsOverflowAndFeedsItBack() {
        // The output takes the first 64; the other 64 and the 22 are kept in tile data.
        PlantGathererTile t = gatherer(false, 64, 64, 22);
        t.work();
        assertEquals("[64, 22]", kept(t));
        t.addRipeDrop(new ItemStack(Items.field_151122_aG, 5));
        // The output is still full during this run; after the extraction below, the next run moves
        // one 64 stack out of the list.
        t.work();
        t.getOutput().extractItem(0, 64, false);
        t.work();
        assertEquals("[22]", kept(t));
        t.getOutput().extractItem(0, 64, false);
        t.work();
        // 64+64+22+5 = 155 went in and 128 were extracted, leaving 27 in the output, so nothing
        // was lost, and type 9 (list) shows the key is gone once empty.
        assertEquals(27, t.getOutput().getStackInSlot(0).func_190916_E());
        assertFalse(t.getTileData().func_150297_b(OVERFLOW, 9));
    }

    @Test
    void plantGathererOnClientKeepsTheOriginalDrops() {
        // On the client, the 10 that do not fit are counted as lost and no overflow list is
        // written.
        PlantGathererTile t = gatherer(true, 64, 10);
        t.work();
        assertEquals(10, t.getLostItems());
        assertFalse(t.getTileData().func_150297_b(OVERFLOW, 9));
    }
}
