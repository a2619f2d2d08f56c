/*
 * Checks three loot modifiers: an enchantment blacklist built from data-pack JSON the way Forge
 * loads it, a molten-head modifier that smelts drops through the world's furnace recipes, and a
 * skull collector backed by a static table that maps classes to skulls. Ghoul and SubGhoul give a
 * two-level entity hierarchy for ancestor lookup, and the static initializer stores Ghoul's head
 * at 0.05 only after ModLoader.load(). Each test builds its own world and LootContext, while the
 * Skulls table and the item registry stay shared.
 */
package dev.fennotro.loot;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.util.*;

import org.junit.jupiter.api.Test;

import com.google.gson.*;

import net.minecraft.entity.monster.*;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.*;
import net.minecraft.item.crafting.FurnaceRecipe;
import net.minecraft.loot.*;
import net.minecraft.loot.conditions.ILootCondition;
import net.minecraft.nbt.*;
import net.minecraft.tags.Tag;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.*;
import net.silentchaos512.gems.api.Skulls;
import net.silentchaos512.gems.loot.modifier.SkullCollectorTraitLootModifier;
import onelemonyboi.miniutilities.items.enchantments.MoltenHeadLootModifier;
import stubhost.ModLoader;

class LootModifierTest {
    /**
     * These empty subclasses give Skulls one registered class and an unregistered child of it.
     */
    static class Ghoul extends ZombieEntity { Ghoul(World w) { super(w); } }
    static class SubGhoul extends Ghoul { SubGhoul(World w) { super(w); } }
    static final Item HEAD = item(), SKULL = item(), BOOK = Items.field_151134_bR, BOW = Items.field_151031_f;
    static { ModLoader.load(); Skulls.store(Ghoul.class, HEAD, 0.05F); }
    final ServerWorld w = new ServerWorld();
    final LootContext ctx = new LootContext(w);

    static Item item() { return new Item(new Item.Properties()); }

    static JsonObject json(String path) {
        // A missing resource makes getResourceAsStream return null, and the reader constructor
        // then throws NullPointerException.
        return new JsonParser().parse(new InputStreamReader(LootModifierTest.class.getClassLoader().getResourceAsStream(path))).getAsJsonObject();
    }

    /** Builds the global loot modifiers as Forge does: the forge list, each entry's JSON, its type's serializer. */
    static IGlobalLootModifier blacklist() {
        ResourceLocation id = new ResourceLocation(json("data/forge/loot_modifiers/global_loot_modifiers.json").getAsJsonArray("entries").get(0).getAsString());
        JsonObject o = json("data/" + id.func_110624_b() + "/loot_modifiers/" + id.func_110623_a() + ".json");
        // read below gets an empty condition array, which matches the file only because the file
        // lists none.
        assertEquals(0, o.getAsJsonArray("conditions").size());
        return ForgeRegistries.LOOT_MODIFIER_SERIALIZERS.getValue(new ResourceLocation(o.get("type").getAsString())).read(id, o, new ILootCondition[0]);
    }

    /**
     * Writes under the key list a ListNBT with one compound per id, each holding that id under
     * "id".
     */
    static ItemStack ench(ItemStack s, String list, String... ids) {
        ListNBT l = new ListNBT();
        for (String id : ids) {
            CompoundNBT e = new CompoundNBT();
            e.func_74778_a("id", id);
            l.add(e);
        }
        s.func_196082_o().func_218657_a(list, l);
        return s;
    }

    static String ids(ItemStack s, String list) {
        INBT l = s.func_77978_p().get(list);
        // Returns null when the list key is absent; otherwise each id is followed by ";", so ids
        // "a" and "b" give "a;b;" and an empty id gives ";".
        return l == null ? null : ((ListNBT) l).stream().map(e -> ((CompoundNBT) e).func_74779_i("id")).reduce("", (a, b) -> a + b + ";");
    }

    @Test void blacklistedEnchantmentsLeaveLoot() {
        ItemStack book = ench(new ItemStack(BOOK), "StoredEnchantments", "apotheosis:scavenger"), dirt = new ItemStack(item());
        ItemStack sword = ench(new ItemStack(BOW), "Enchantments", "ensorcellation:vorpal", "minecraft:sharpness");
        List<ItemStack> in = Arrays.asList(book, sword, dirt, ench(new ItemStack(BOOK), "Enchantments", "tombstone:curse_of_bones"));
        // Both books are dropped and the sword stack loses vorpal but stays; the result has two
        // items while in keeps four, so a new list comes back.
        assertEquals(Arrays.asList(sword, dirt), blacklist().apply(in, ctx));
        assertEquals(4, in.size());
        assertEquals("minecraft:sharpness;", ids(sword, "Enchantments"));
        // Stripping the book's only stored id removes the StoredEnchantments key rather than
        // leaving it empty.
        assertNull(ids(book, "StoredEnchantments"));
    }

    @Test void blacklistKeepsUntaggedStacksEnchantedBooksStrippedToolsAndEmptyIds() {
        ItemStack plain = new ItemStack(BOW), tool = ench(new ItemStack(BOW), "Enchantments", "apotheosis:spearfishing");
        ItemStack both = ench(ench(new ItemStack(BOOK), "Enchantments", "ensorcellation:volley", "minecraft:mending"), "StoredEnchantments", "ensorcellation:pilfering");
        ItemStack odd = ench(new ItemStack(BOOK), "StoredEnchantments", "", "miniutilities:experience_harvester");
        List<ItemStack> in = Arrays.asList(plain, tool, both, odd);
        // Nothing is dropped here, so the same list instance comes back.
        assertSame(in, blacklist().apply(in, ctx));
        // A stack with no enchantments gets no tag created.
        assertNull(plain.func_77978_p());
        assertNull(ids(tool, "Enchantments"));
        assertEquals("minecraft:mending;", ids(both, "Enchantments"));
        assertNull(ids(both, "StoredEnchantments"));
        // The empty id survives while experience_harvester is stripped.
        assertEquals(";", ids(odd, "StoredEnchantments"));
    }

    MoltenHeadLootModifier molten(Item in, Item out) {
        // Adds a furnace recipe from in to out on w; ctx is built on the same world.
        w.func_199532_z().addRecipe(new FurnaceRecipe(new ResourceLocation("a7", "r"), in, new ItemStack(out)));
        return new MoltenHeadLootModifier(new ILootCondition[0]);
    }

    @Test void moltenHeadSmeltsTaggedDropsByCountInFullStacks() {
        Item y = item(), x = item();
        ((Tag<Item>) Tags.Items.SAND).add(y);
        ItemStack z = new ItemStack(item(), 5);
        // 130 tagged y smelt by count into full stacks of x, 64 + 64 + 2, and the untagged z is
        // appended as the same instance.
        List<ItemStack> out = molten(y, x).apply(Arrays.asList(new ItemStack(y, 130), z), ctx);
        assertSame(z, out.get(3));
        for (int i = 0; i < 3; i++) assertSame(x, out.get(i).func_77973_b());
        assertEquals(Arrays.asList(64, 64, 2, 5), Arrays.asList(out.get(0).func_190916_E(), out.get(1).func_190916_E(), out.get(2).func_190916_E(), z.func_190916_E()));
    }

    @Test void moltenHeadSmeltsUntaggedDropOnceAndDropsNullOrEmpty() {
        Item y = item(), x = item();
        // Null and empty entries vanish, and three untagged y give one x, not three.
        List<ItemStack> out = molten(y, x).apply(Arrays.asList(null, ItemStack.field_190927_a, new ItemStack(y, 3)), ctx);
        assertEquals(1, out.size());
        assertSame(x, out.get(0).func_77973_b());
        assertEquals(1, out.get(0).func_190916_E());
    }

    int skulls(LootContext c) {
        // Counts the stacks the trait adds to an empty drop list.
        return new SkullCollectorTraitLootModifier().doApply(new ArrayList<ItemStack>(), c).size();
    }

    LootContext kill(ZombieEntity e) {
        // Sets LootParameters.field_216283_c to a new player and field_216281_a to e.
        return new LootContext(w).withParameter(LootParameters.field_216283_c, new PlayerEntity(w, null)).withParameter(LootParameters.field_216281_a, e);
    }

    @Test void skullCollectorSkipsWithoutPlayer() {
        // Without the player parameter no skull drops; with it, a Ghoul yields one.
        assertEquals(0, skulls(new LootContext(w).withParameter(LootParameters.field_216281_a, new Ghoul(w))));
        assertEquals(1, skulls(kill(new Ghoul(w))));
    }

    @Test void skullCollectorRollsOncePerEntityPerTick() {
        Ghoul a = new Ghoul(w);
        w.setGameTime(100);
        // At game time 100 the same Ghoul drops once and a second call gives 0, while another
        // Ghoul still gets its own; at 101 the first one rolls again.
        assertEquals(Arrays.asList(1, 0, 1), Arrays.asList(skulls(kill(a)), skulls(kill(a)), skulls(kill(new Ghoul(w)))));
        w.setGameTime(101);
        assertEquals(1, skulls(kill(a)));
    }

    @Test void skullsComeFromNearestRegisteredAncestor() {
        Skulls.store(SkeletonEntity.class, SKULL, 0.1F);
        // SubGhoul has no entry of its own and inherits Ghoul's head and 0.05 rate.
        assertSame(HEAD, Skulls.getSkull(SubGhoul.class).func_77973_b());
        assertEquals(0.05F, Skulls.getDropRate(SubGhoul.class));
        assertSame(SKULL, Skulls.getSkull(WitherSkeletonEntity.class).func_77973_b());
        assertEquals(0.1F, Skulls.getDropRate(WitherSkeletonEntity.class));
        // With no registered ancestor the lookup gives an empty stack and a rate of 0.
        assertTrue(Skulls.getSkull(VexEntity.class).func_190926_b());
        assertEquals(0F, Skulls.getDropRate(VexEntity.class));
    }

    @Test void spidersGetTinkersHeadsOnlyWhenRegistered() {
        ForgeRegistry<Item> r = (ForgeRegistry<Item>) ForgeRegistries.ITEMS;
        ResourceLocation cave = new ResourceLocation("tconstruct", "cave_spider_head"), spider = new ResourceLocation("tconstruct", "spider_head");
        Item ch = item(), sh = item();
        Skulls.store(SpiderEntity.class, SKULL, 0.2F);
        assertSame(SKULL, Skulls.getSkull(CaveSpiderEntity.class).func_77973_b());
        // An id mapped to the air item counts as absent, so the cave spider keeps the spider's
        // 0.2.
        r.register(cave, Items.field_190931_a);
        try {
            assertEquals(0.2F, Skulls.getDropRate(CaveSpiderEntity.class));
            r.register(cave, ch);
            r.register(spider, sh);
            assertSame(ch, Skulls.getSkull(CaveSpiderEntity.class).func_77973_b());
            // Once both tconstruct heads exist, each spider type gets its own head and the cave
            // spider's rate becomes 0.1.
            assertEquals(0.1F, Skulls.getDropRate(CaveSpiderEntity.class));
            assertSame(sh, Skulls.getSkull(SpiderEntity.class).func_77973_b());
        } finally {
            // Restores the registry whether or not an assertion failed: both tconstruct ids are
            // removed and minecraft:air is mapped to the air item again.
            r.remove(cave);
            r.remove(spider);
            r.register(new ResourceLocation("minecraft", "air"), Items.field_190931_a);
        }
    }
}
