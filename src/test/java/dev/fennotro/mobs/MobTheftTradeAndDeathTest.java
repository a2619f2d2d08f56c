/*
 * Covers several behaviours: the Lyssa rod's bobber stealing and the cooldown it sets,
 * grave-guardian trade costs rewritten to coin items, the default fluid for entity melting,
 * severing-recipe lookup for special-mob species, a death procedure, and throttled syncing of map
 * variables. The world and player are per-test instance fields, while the item, fluid and severing
 * registries are static and shared across tests. This is why item() only registers what is missing
 * and the fluid test removes its entry again.
 */
package dev.fennotro.mobs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.Test;

import fathertoast.specialmobs.common.bestiary.MobFamily;
import fathertoast.specialmobs.common.entity.skeleton.StraySkeletonEntity;
import fathertoast.specialmobs.common.entity.zombie.HuskZombieEntity;
import net.mcreator.wrd.WrdModVariables.MapVariables;
import net.mcreator.wrd.procedures.EntityDeathProcedure;
import net.minecraft.entity.*;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.item.*;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.*;
import ovh.corail.tombstone.entity.AbstractMerchant;
import ovh.corail.tombstone.entity.AbstractMerchant.TradeType;
import ovh.corail.tombstone.entity.GraveGuardian;
import slimeknights.tconstruct.library.recipe.modifiers.severing.*;
import slimeknights.tconstruct.smeltery.tileentity.module.EntityMeltingModule;
import stubhost.ModLoader;
import xreliquary.entities.LyssaBobberEntity;

class MobTheftTradeAndDeathTest {
    static { ModLoader.load(); }
    /**
     * These fields are initialized after the loader because static initializers run in source
     * order.
     */
    static final Item ROD = item("xreliquary", "rod_of_lyssa"), C1 = item("kubejs", "coin_t1"), C2 = item("kubejs", "coin_t2"), C3 = item("kubejs", "coin_t3");
    final ServerWorld w = new ServerWorld();
    final PlayerEntity p = new PlayerEntity(w, null);

    /**
     * Registers a plain item only when the id is absent, then returns whatever the registry holds.
     * A repeat call, or an id the loader already filled, yields the existing item rather than the
     * one just built.
     */
    static Item item(String ns, String path) {
        ResourceLocation id = new ResourceLocation(ns, path);
        if (!ForgeRegistries.ITEMS.containsKey(id)) ForgeRegistries.ITEMS.register(id, new Item(new Item.Properties()));
        return ForgeRegistries.ITEMS.getValue(id);
    }

    /**
     * Owner may be a player, another entity or null. The returned list holds every entity the
     * bobber stole from.
     */
    List<Entity> steal(Entity owner, Entity caught) {
        LyssaBobberEntity b = new LyssaBobberEntity(null, w);
        b.setOwner(owner);
        b.setCaughtEntity(caught);
        b.stealFromLivingEntity();
        return b.getStolenFrom();
    }

    @Test void lyssaRodCoolsDownAfterSteal() {
        p.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151031_f));
        // The rod sits in the off hand while the main hand holds another item. The 1200-tick
        // cooldown still lands on ROD, so the rod is found in either hand.
        p.func_184611_a(Hand.OFF_HAND, new ItemStack(ROD));
        ZombieEntity z = new ZombieEntity(w);
        assertEquals(Collections.singletonList(z), steal(p, z));
        assertEquals(1200, p.func_184811_cZ().getCooldownTicks(ROD));
    }

    @Test void graveGuardiansAreNotStolenFromAndSetNoCooldown() {
        p.func_184611_a(Hand.MAIN_HAND, new ItemStack(ROD));
        assertTrue(steal(p, new GraveGuardian(null, w)).isEmpty());
        // Nothing was stolen, so no cooldown is set: 0 ticks.
        assertEquals(0, p.func_184811_cZ().getCooldownTicks(ROD));
    }

    @Test void bobberWithoutPlayerOwnerStealsWithoutCooldown() {
        ZombieEntity z = new ZombieEntity(w);
        z.func_184611_a(Hand.MAIN_HAND, new ItemStack(ROD));
        // With a zombie owner and then no owner at all, the steal still happens once each; no
        // player is involved whose cooldown could be checked.
        assertEquals(1, steal(z, p).size());
        assertEquals(1, steal(null, p).size());
    }

    /**
     * Only the second cost varies: the tests pass either ItemStack.field_190927_a or a stack of
     * three. The first cost, result and trailing numbers stay fixed.
     */
    static MerchantOffer offer(ItemStack b) {
        return new MerchantOffer(new ItemStack(Items.field_151122_aG), b, new ItemStack(Items.field_151031_f), 0, 1);
    }

    /**
     * For each current offer, in list order, appends the count and item id of the stack from
     * func_222202_c, followed by a space.
     */
    static String costs(AbstractMerchant m) {
        StringBuilder s = new StringBuilder();
        for (MerchantOffer o : m.func_213706_dY()) s.append(o.func_222202_c().func_190916_E()).append(ForgeRegistries.ITEMS.getKey(o.func_222202_c().func_77973_b())).append(' ');
        return s.toString();
    }

    @Test void graveGuardianChargesCoinsByTradeTier() {
        GraveGuardian g = new GraveGuardian(null, w);
        for (TradeType t : TradeType.values()) g.getTradePool("basic", t).add(offer(ItemStack.field_190927_a));
        g.getTradePool("basic", TradeType.COMMON).add(offer(ItemStack.field_190927_a));
        g.getTradePool("halloween", TradeType.COMMON).add(offer(ItemStack.field_190927_a));
        g.getTradePool("christmas", TradeType.UNCOMMON).add(offer(ItemStack.field_190927_a));
        for (TradeType t : TradeType.values()) g.addBasicTrades(t, 1);
        g.addHalloweenTrades(TradeType.COMMON);
        g.addChristmasTrades(TradeType.UNCOMMON);
        // The string fixes both the number of offers and their order. The first three come from
        // addBasicTrades and the last two, both priced at 4 coin_t3, come from the Halloween and
        // Christmas additions.
        assertEquals("2kubejs:coin_t1 1kubejs:coin_t2 1kubejs:coin_t3 4kubejs:coin_t3 4kubejs:coin_t3 ", costs(g));
    }

    @Test void otherMerchantsAndTwoCostOffersStayAsTheyAre() {
        AbstractMerchant m = new AbstractMerchant(null, w) {};
        GraveGuardian g = new GraveGuardian(null, w);
        // twoCost carries a real second cost of three items. The assertSame checks below prove
        // that each offer is kept as the same object, not rebuilt with coin prices.
        MerchantOffer plain = offer(ItemStack.field_190927_a), twoCost = offer(new ItemStack(Items.field_151069_bo, 3));
        m.getTradePool("basic", TradeType.RARE).add(plain);
        g.getTradePool("basic", TradeType.RARE).add(twoCost);
        m.addBasicTrades(TradeType.RARE, 1);
        g.addBasicTrades(TradeType.RARE, 1);
        assertSame(plain, m.func_213706_dY().get(0));
        assertSame(twoCost, g.func_213706_dY().get(0));
    }

    @Test void entityMeltingDefaultsToEvilcraftBlood() {
        // The cast exposes remove, which the finally block uses so that blood never stays in the
        // shared fluid registry for later tests.
        ForgeRegistry<Fluid> r = (ForgeRegistry<Fluid>) ForgeRegistries.FLUIDS;
        ResourceLocation id = new ResourceLocation("evilcraft", "blood");
        Fluid water = new Fluid(), blood = new Fluid();
        // While evilcraft:blood is not registered, the fluid set here is returned. Once blood is
        // registered, it wins with amount 15 no matter what amount was set.
        EntityMeltingModule.setDefaultFluid(water, 1);
        assertSame(water, EntityMeltingModule.getDefaultFluid().getFluid());
        r.register(id, blood);
        try {
            FluidStack f = EntityMeltingModule.getDefaultFluid();
            assertSame(blood, f.getFluid());
            assertEquals(15, f.getAmount());
        } finally {
            r.remove(id);
        }
    }

    /**
     * With a family, registers c as a species under the new type; with null, the type belongs to
     * no family.
     */
    static <T extends Entity> EntityType<T> type(MobFamily f, Class<T> c) {
        EntityType<T> t = new EntityType<>(null);
        if (f != null) f.addSpecies(c, t);
        return t;
    }

    /**
     * Recipes pile up in the static cache across calls, so this checks only that the recipe just
     * added for base is among those found for t.
     */
    static boolean severs(EntityType<?> t, EntityType<?> base) {
        SeveringRecipe r = new SeveringRecipe(base, ItemStack.field_190927_a);
        SeveringRecipeCache.addRecipe(r);
        return SeveringRecipeCache.findRecipe(t).contains(r);
    }

    @Test void specialMobsSeverLikeTheirBaseMob() {
        // The family's base is SPIDER. The husk and stray species resolve to the two listed
        // vanilla types, while a ZombieEntity species with no such mapping falls back to the
        // family base.
        MobFamily f = new MobFamily("a7", EntityType.SPIDER);
        assertTrue(severs(type(f, HuskZombieEntity.class), EntityType.field_200763_C));
        assertTrue(severs(type(f, StraySkeletonEntity.class), EntityType.field_200750_ap));
        assertTrue(severs(type(f, ZombieEntity.class), EntityType.SPIDER));
    }

    @Test void typesWithoutSpeciesOrBaseTypeSeverAsThemselves() {
        // plain belongs to no family. bare belongs to a family built from a name alone, with no
        // base type, so both types must find the recipe keyed on themselves.
        EntityType<ZombieEntity> plain = type(null, ZombieEntity.class), bare = type(new MobFamily("a7b"), ZombieEntity.class);
        assertTrue(severs(plain, plain));
        assertTrue(severs(bare, bare));
    }

    @Test void wrdGhastlyDeathSpawnsNoVex() {
        EntityType<ZombieEntity> ghastly = new EntityType<>(null);
        ghastly.setRegistryName(new ResourceLocation("wrd", "ghastly"));
        Map<String, Object> deps = new HashMap<>();
        deps.put("entity", new ZombieEntity(ghastly, w));
        deps.put("world", w);
        EntityDeathProcedure.executeProcedure(deps);
        // Exactly one entity, of class ZombieEntity, means the procedure added nothing of any
        // other class.
        assertEquals(1, w.getEntities().size());
        assertEquals(ZombieEntity.class, w.getEntities().get(0).getClass());
    }

    @Test void wrdMapSyncsAtMostEveryTenTicks() {
        MapVariables v = new MapVariables();
        List<Integer> sent = new ArrayList<>();
        // Trace: at 100 a sync goes (1). At 109 it is held (1). At 110, ten ticks on, it goes (2).
        // At 115 it is held (2). The tick at 119 is still too early (2). The tick at 120 sends the
        // held one (3). At 130 nothing is pending (3).
        for (long t : new long[] {100, 109, 110, 115, 119, 120, 130}) {
            w.setGameTime(t);
            if (t < 119) v.syncData(w);
            else MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            sent.add(v.getSyncsSent());
        }
        assertEquals(Arrays.asList(1, 1, 2, 2, 2, 3, 3), sent); // the one held back at 115 goes at 120
        assertTrue(v.isDirty());
    }

    @Test void wrdMapSyncOffServerWorldIsDroppedButMarkedDirty() {
        MapVariables v = new MapVariables();
        // A plain World is not a server world, so nothing is sent, yet the data stays marked
        // dirty.
        v.syncData(new World());
        assertEquals(0, v.getSyncsSent());
        assertTrue(v.isDirty());
    }
}
