/*
 * Tests Custom Machinery patches in four groups that share one CraftingManager, one tile with an
 * ItemComponentHandler, and one AE2 interface over that handler. Status notices are debounced: a
 * repeat is dropped, and a return to RUNNING after an error is sent only after ten RUNNING ticks.
 * Output items spread only into slots whose tag matches, and slot space honours the stored tag and
 * the filter. Dark quad vertices borrow the quad's brightest lightmap. The interface refuses to
 * push a pattern onto a running machine or onto an occupied input.
 */
package dev.fennotro.cm;

import static fr.frinn.custommachinery.api.machine.MachineStatus.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.jupiter.api.Test;

import com.glodblock.github.inventory.FluidConvertingInventoryAdaptor;

import appeng.helpers.DualityInterface;
import appeng.util.inv.AdaptorItemHandler;
import fr.frinn.custommachinery.api.component.*;
import fr.frinn.custommachinery.api.machine.MachineStatus;
import fr.frinn.custommachinery.client.render.CustomMachineBakedModel;
import fr.frinn.custommachinery.common.crafting.CraftingManager;
import fr.frinn.custommachinery.common.data.component.ItemMachineComponent;
import fr.frinn.custommachinery.common.data.component.handler.ItemComponentHandler;
import fr.frinn.custommachinery.common.data.component.variant.item.UpgradeItemComponentVariant;
import fr.frinn.custommachinery.common.init.CustomMachineTile;

import net.minecraft.client.renderer.model.BakedQuad;
import net.minecraft.inventory.CraftingInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.*;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.*;
import stubhost.ModLoader;

/** Custom Machinery machines as the mod patches them, and AE2 interfaces facing them. */
class CustomMachineryComponentsTest {
    static { ModLoader.load(); }

    // status notices (CraftingManagerStatusDebounceMixin)

    final CraftingManager cm = new CraftingManager(null);

    /** Sets the status without a notice. */
    void status(MachineStatus s) throws Exception {
        // Writes the private field directly so the status changes without going through the notice
        // path.
        Field f = CraftingManager.class.getDeclaredField("status");
        f.setAccessible(true);
        f.set(cm, s);
    }

    int notifyWith(MachineStatus s) throws Exception {
        status(s);
        cm.notifyStatusChanged();
        // Returns the running total of notices sent so far, not a per-call flag.
        return cm.getStatusNotifications();
    }

    int ticks(int n) {
        for (int i = 0; i < n; i++) cm.tick();
        return cm.getStatusNotifications();
    }

    @Test
    void repeatedStatusNoticeIsDropped() throws Exception {
        assertEquals(1, notifyWith(RUNNING));
        assertEquals(1, notifyWith(RUNNING));
        // Example: RUNNING is noticed (1), the same RUNNING again is dropped (1), and then ERRORED
        // is new (2).
        assertEquals(2, notifyWith(ERRORED));
    }

    @Test
    void noticeWithoutStatusAlwaysPasses() throws Exception {
        // A null status is never treated as a repeat.
        assertEquals(1, notifyWith(null));
        assertEquals(2, notifyWith(null));
    }

    @Test
    void recoveryIsSentAfterTenRunningTicks() throws Exception {
        assertEquals(1, notifyWith(ERRORED));
        // The return to RUNNING after ERRORED is held back: nine ticks keep the count at 1, the
        // tenth sends it (2), and a later RUNNING notice counts as a repeat.
        assertEquals(1, notifyWith(RUNNING));
        assertEquals(1, ticks(9));
        assertEquals(2, ticks(1));
        assertEquals(2, notifyWith(RUNNING));
    }

    @Test
    void recoveryThatDoesNotLastIsDropped() throws Exception {
        notifyWith(ERRORED);
        notifyWith(RUNNING);
        ticks(5);
        // A silent switch to PAUSED for one tick cancels the pending recovery, so even 20 more
        // RUNNING ticks send nothing.
        status(PAUSED);
        ticks(1);
        status(RUNNING);
        assertEquals(1, ticks(20));
    }

    // item slots (ItemComponentHandler_FixNBTOutputsMixin, ItemMachineComponent_NbtSpaceMixin)

    static final Item ITEM = new Item(new Item.Properties());
    int dirty;
    final CustomMachineTile tile = new CustomMachineTile(new ResourceLocation("custommachinery:press"));
    /**
     * dirty counts markDirty calls, so the tests can check that the handler marks once per output
     * call.
     */
    final ItemComponentHandler handler = new ItemComponentHandler(new IMachineComponentManager() {
        public TileEntity getTile() { return tile; }
        public void markDirty() { dirty++; }
    });

    static CompoundNBT tag(int a) {
        CompoundNBT t = new CompoundNBT();
        t.func_74768_a("a", a);
        return t;
    }

    static ItemStack stack(int count, CompoundNBT tag) {
        ItemStack s = count == 0 ? ItemStack.field_190927_a : new ItemStack(ITEM, count);
        if (tag != null) s.func_77982_d(tag);
        return s;
    }

    static ItemMachineComponent slot(String id, int capacity, int count, CompoundNBT tag) {
        // Ids starting with o become output slots; every other id is an input.
        ItemMachineComponent c = new ItemMachineComponent(id, id.startsWith("o") ? ComponentIOMode.OUTPUT : ComponentIOMode.INPUT, capacity);
        c.setItemStack(stack(count, tag));
        return c;
    }

    List<ItemMachineComponent> fill(String slotId) {
        List<ItemMachineComponent> out = Arrays.asList(slot("o1", 64, 40, tag(1)), slot("o2", 64, 10, tag(2)), slot("o3", 64, 0, null));
        for (ItemMachineComponent c : out) handler.addComponent(c);
        handler.addToOutputs(slotId, ITEM, 30, tag(1));
        return out;
    }

    static List<Integer> counts(List<ItemMachineComponent> out) {
        List<Integer> l = new ArrayList<>();
        for (ItemMachineComponent c : out) l.add(c.getItemStack().func_190916_E());
        return l;
    }

    @Test
    void outputsSplitOnlyOverSlotsWithTheSameTag() {
        List<ItemMachineComponent> out = fill("");
        // Example: of 30 tag-1 items, o1 takes 24 to reach its capacity of 64, o2 with tag 2 is
        // skipped, and the remaining 6 go into the empty o3, which then carries tag 1.
        assertEquals(Arrays.asList(64, 10, 6), counts(out));
        assertEquals(tag(1), out.get(2).getItemStack().func_77978_p());
        assertEquals(1, dirty);
    }

    @Test
    void unknownOutputSlotTakesNothingButMarksDirty() {
        // An id that names no slot places nothing but still marks dirty once.
        assertEquals(Arrays.asList(40, 10, 0), counts(fill("nope")));
        assertEquals(1, dirty);
    }

    @Test
    void slotSpaceRespectsTheStoredTag() {
        ItemMachineComponent c = slot("in", 32, 20, tag(1));
        // Capacity 32 with 20 stored leaves 12 for the same tag, while a different tag or no tag
        // gets 0. After setFilter with ITEM and false, even the matching stack gets 0.
        assertEquals(12, c.getSpaceForItem(stack(1, tag(1))));
        assertEquals(0, c.getSpaceForItem(stack(1, tag(2))));
        assertEquals(0, c.getSpaceForItem(stack(1, null)));
        c.setFilter(Collections.singleton(ITEM), false);
        assertEquals(0, c.getSpaceForItem(stack(1, tag(1))));
    }

    // machine model quads (CustomMachineBakedModelLightmapFixMixin)

    static List<BakedQuad> quads(List<BakedQuad> in) {
        return new CustomMachineBakedModel(in).getQuads(null, null, null, null);
    }

    static BakedQuad quad(int... lightmaps) {
        int[] v = new int[32];
        // Vertex data is 8 ints per vertex with the lightmap at offset 6, and the four arguments
        // fill the vertices in order.
        for (int i = 0; i < 4; i++) v[i * 8 + 6] = lightmaps[i];
        return new BakedQuad(v, 3, Direction.UP, null, true);
    }

    static List<Integer> lightmaps(BakedQuad q) {
        List<Integer> l = new ArrayList<>();
        for (int i = 0; i < 4; i++) l.add(q.getVertices()[i * 8 + 6]);
        return l;
    }

    @Test
    void darkVerticesTakeTheQuadsBrightestLight() {
        // Example: lightmaps 0, 0x500050, 0, 0x200020 become 0x500050 on both zero vertices, and
        // lit vertices keep their own value. An all-zero quad gets 0xF00000 on every vertex, and
        // tint, face and shade are kept.
        List<BakedQuad> out = quads(Arrays.asList(quad(0, 0x500050, 0, 0x200020), quad(0, 0, 0, 0)));
        assertEquals(Arrays.asList(0x500050, 0x500050, 0x500050, 0x200020), lightmaps(out.get(0)));
        assertEquals(Collections.nCopies(4, 0xF00000), lightmaps(out.get(1)));
        assertEquals(Arrays.asList(3, Direction.UP, true), Arrays.asList(out.get(0).getTintIndex(), out.get(0).getDirection(), out.get(0).isShade()));
    }

    @Test
    void quadsWithoutDarkVerticesKeepTheList() {
        List<BakedQuad> empty = new ArrayList<>(), lit = Arrays.asList(quad(1, 2, 3, 4));
        // When no vertex has lightmap 0, the very same list object comes back, including an empty
        // list.
        assertSame(empty, quads(empty));
        assertSame(lit, quads(lit));
    }

    // AE2 interface facing the machine (DualityInterfaceCustomMachineryBlockingMixin)

    final ItemMachineComponent input = slot("in", 64, 0, null);
    /**
     * The interface wraps the same handler the tile uses, and the instance initializer below adds
     * input to that handler.
     */
    final DualityInterface iface = new DualityInterface(new AdaptorItemHandler(handler));
    { handler.addComponent(input); }

    boolean push() {
        // The pattern pushed is a one-slot crafting grid holding one untagged ITEM.
        CraftingInventory table = new CraftingInventory(new Container(), 1, 1);
        table.setItem(0, stack(1, null));
        return iface.pushPattern(null, table);
    }

    @Test
    void runningMachineIsBusy() {
        // A current recipe makes the machine count as running, and both the plain and the
        // fluid-converting adaptor must then report busy.
        tile.craftingManager.setCurrentRecipe("recipe");
        assertTrue(iface.isBusy());
        iface.setAdaptor(new FluidConvertingInventoryAdaptor(new AdaptorItemHandler(handler)));
        assertTrue(iface.isBusy());
    }

    @Test
    void idleMachineOrOtherAdaptorIsNotBusy() {
        assertFalse(iface.isBusy());
        tile.craftingManager.setCurrentRecipe("recipe");
        // A fluid-converting adaptor with a null inner adaptor is not treated as facing the
        // machine, so it is not busy even with a recipe set.
        iface.setAdaptor(new FluidConvertingInventoryAdaptor(null));
        assertFalse(iface.isBusy());
    }

    @Test
    void patternIsNotPushedOntoAnOccupiedInputThatTakesIt() {
        // input already holds 3 of the same item, so the push is refused and the count stays 3.
        input.setItemStack(stack(3, null));
        assertFalse(push());
        assertEquals(3, input.getItemStack().func_190916_E());
    }

    @Test
    void patternIsPushedIntoEmptyOrUpgradeInputs() {
        assertTrue(push());
        assertEquals(1, input.getItemStack().func_190916_E());
        ItemMachineComponent upgrade = slot("up", 64, 1, null);
        upgrade.setVariant(new UpgradeItemComponentVariant());
        handler.addComponent(upgrade);
        // An upgrade-variant slot holding an item does not block the push: once input is emptied,
        // the push succeeds again.
        input.setItemStack(ItemStack.field_190927_a);
        assertTrue(push());
    }
}
