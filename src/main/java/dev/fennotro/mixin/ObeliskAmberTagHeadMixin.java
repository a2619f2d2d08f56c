/*
 * Takes over the use action of the respawn obelisk block, a class named only by string and marked
 * pseudo. It does so when the main hand holds at least six items that AmberTagUtil counts as
 * amber-like. On the server it sets the player's respawn point at the clicked block, shows an
 * action-bar message, spawns particles and a sound, and removes six items unless the player is in
 * creative. On both sides it then sets its own return value, so the original method never runs for
 * such a click. Game methods are reached by reflection, each tried under a readable name and a
 * mapped name in turn.
 */
package dev.fennotro.mixin;

import dev.fennotro.betterend.AmberTagUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.particles.IParticleData;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Safe-обёртка: вмешиваемся ТОЛЬКО если амберка и цель — наш обелиск. Иначе — работает оригинал.
@Pseudo
@Mixin(targets = "mod.beethoven92.betterendforge.common.block.RespawnObeliskBlock", remap = false)
public abstract class ObeliskAmberTagHeadMixin {

    /**
     * require = 1 makes the mixin fail to apply when this target method is not found, instead of
     * silently skipping the injection.
     */
    @Inject(
            method = "func_225533_a_(Lnet/minecraft/block/BlockState;" +
                    "Lnet/minecraft/world/World;" +
                    "Lnet/minecraft/util/math/BlockPos;" +
                    "Lnet/minecraft/entity/player/PlayerEntity;" +
                    "Lnet/minecraft/util/Hand;" +
                    "Lnet/minecraft/util/math/BlockRayTraceResult;)" +
                    "Lnet/minecraft/util/ActionResultType;",
            at = @At("HEAD"),
            cancellable = true,
            require = 1
    )
    private void ddss2$acceptAmberTag(BlockState state,
                                      World world,
                                      BlockPos pos,
                                      PlayerEntity player,
                                      Hand hand,
                                      BlockRayTraceResult hit,
                                      CallbackInfoReturnable<ActionResultType> cir) {
        // Off-hand uses always go to the original logic, so items are only taken from the main
        // hand.
        if (hand != Hand.MAIN_HAND) return;

        ItemStack held = getHeld(player, hand);
        if (!AmberTagUtil.isAmberLike(held)) return;
        if (getCount(held) < 6) return; // оставляем оригинал, если не хватает — пусть логика оригинала решает

        // ДАЛЬШЕ вмешиваемся ТОЛЬКО в нашем сценарии
        if (!isClient(world)) {
            // The cast relies on a server-side world's player always being a ServerPlayerEntity.
            ServerPlayerEntity sp = (ServerPlayerEntity) player;

            // dimension (dev-маппинг/srg)
            Object dimKey = invokeAny(world, new String[]{ "dimension", "func_234923_W_" }, new Class<?>[]{}, new Object[]{});

            // setRespawnPosition (MCP/SRG)
            invokeAny(sp, new String[]{ "setRespawnPosition", "func_242111_a" },
                    new Class<?>[]{ (dimKey != null ? dimKey.getClass() : Object.class), BlockPos.class, float.class, boolean.class, boolean.class },
                    new Object[]{ dimKey, pos, 0F, false, false });

            // сообщение (actionbar)
            sendStatus(sp, new TranslationTextComponent("message.betterendforge.set_spawn"));

            // эффекты и звук
            spawnInfusionEffects(state, (ServerWorld) world, pos, held);

            // списание
            boolean creative = (boolean) invokeAny(player, new String[]{ "isCreative", "func_184812_l_" }, new Class<?>[]{}, new Object[]{});
            if (!creative) {
                shrink(held, 6);
                // After shrink(held, 6), a stack of 8 holds 2, and that same stack object is set
                // back into the hand.
                setHeld(player, hand, held);
            }
        }

        // возвращаем СВОЙ результат — оригинальный шаг НЕ выполнится
        boolean creative = (boolean) invokeAny(player, new String[]{ "isCreative", "func_184812_l_" }, new Class<?>[]{}, new Object[]{});
        // Setting a return value cancels the original on the client as well, even though the
        // client skipped everything above: creative gives PASS, others get sideSuccess.
        cir.setReturnValue(creative ? ActionResultType.PASS : sideSuccess(world));
    }

    // === РЕФЛЕКТИВНАЯ РЕПЛИКА ЭФФЕКТОВ (без зависимостей на тип частиц) ===
    private static void spawnInfusionEffects(BlockState state, ServerWorld sw, BlockPos pos, ItemStack held) {
        // Any failure here, from a missing class to a method that cannot be found, is swallowed,
        // so a failed effect never blocks the respawn change or the item removal.
        try {
            double px = pos.func_177958_n() + 0.5;
            double py = pos.func_177956_o() + 0.5;
            double pz = pos.func_177952_p() + 0.5;

            // высоты зависят от TRIPLE_SHAPE: TOP/MIDDLE/BOTTOM
            double py1;
            double py2 = py - 0.2;

            // A missing class or field throws straight into the catch below, which means neither
            // particles nor sound are produced.
            Object tripleShapeProp = getStaticField("mod.beethoven92.betterendforge.common.block.BlockProperties", "TRIPLE_SHAPE");
            Object shape = invokeAny(state, new String[]{ "get", "func_177229_b" }, new Class<?>[]{ net.minecraft.state.Property.class }, new Object[]{ tripleShapeProp });
            // The shape is compared as text, so a null shape becomes "null" and, like any unknown
            // value, takes the TOP branch.
            String shapeName = String.valueOf(shape);
            // Heights for a block at y 64: py is 64.5 and py2 starts at 64.3. BOTTOM gives 65.5
            // and 66.3, MIDDLE gives 64.5 and 65.3, and TOP gives 62.5 and 64.3.
            if ("BOTTOM".equals(shapeName)) {
                py1 = py + 1.0;
                py2 = py2 + 2.0;
            } else if ("MIDDLE".equals(shapeName)) {
                py1 = py;
                py2 = py2 + 1.0;
            } else {
                // TOP
                py1 = py - 2.0;
                // py2 без изменений
            }

            // InfusionParticleData(ItemStack)
            Class<?> ipdClass = Class.forName("mod.beethoven92.betterendforge.common.particles.InfusionParticleData");
            Constructor<?> ctor = ipdClass.getDeclaredConstructor(ItemStack.class);
            ctor.setAccessible(true);
            Object ipd = ctor.newInstance(new ItemStack(held.func_77973_b()));

            // ServerWorld: (IParticleData, x, y, z, count, dx, dy, dz, speed)
            Method addParticle = findAnyMethod(ServerWorld.class,
                    new String[]{ "addParticle", "func_195598_a" },
                    new Class<?>[]{ IParticleData.class, double.class, double.class, double.class, int.class, double.class, double.class, double.class, double.class });
            // два спавна на разных высотах
            addParticle.invoke(sw, ipd, px, py1, pz, 20, 0.14, 0.5, 0.14, 0.1);
            // Both spawns use 20 particles with the same horizontal spread; the second, lower one
            // has a smaller vertical spread, 0.3 against 0.5.
            addParticle.invoke(sw, ipd, px, py2, pz, 20, 0.14, 0.3, 0.14, 0.1);

            // звук
            Object soundEvent = getStaticField("net.minecraft.util.SoundEvents", "field_232819_mt_");
            Method playSound = findAnyMethod(World.class,
                    new String[]{ "playSound", "func_184148_a" },
                    new Class<?>[]{ PlayerEntity.class, double.class, double.class, double.class, SoundEvent.class, SoundCategory.class, float.class, float.class });
            // The sound is centred on the clicked block's middle, not on either particle height.
            playSound.invoke(sw, null, px, py, pz, soundEvent, SoundCategory.BLOCKS, 1.0f, 1.0f);
        } catch (Throwable ignore) {
            // ничего не ломаем — эффекты не критичны
        }
    }

    // =========================== МИКРО-РЕФЛЕКТОР/УТИЛИТЫ ===========================
    private static boolean isClient(World w) {
        // The attempts run in order: two method names, then two public field names. Only if all
        // four fail does the method fall back to false, which sends the caller down the server
        // branch.
        try { return (boolean) World.class.getMethod("isClientSide").invoke(w); } catch (Throwable ignored) {}
        try { return (boolean) World.class.getMethod("isRemote").invoke(w); } catch (Throwable ignored) {}
        try { Field f = World.class.getField("isRemote"); f.setAccessible(true); return (boolean) f.get(w); } catch (Throwable ignored) {}
        try { Field f = World.class.getField("field_72995_K"); f.setAccessible(true); return (boolean) f.get(w); } catch (Throwable ignored) {}
        return false;
    }

    /**
     * Throws when the class or the field is missing, leaving the caller's catch to handle it.
     */
    private static Object getStaticField(String owner, String fieldName) throws Exception {
        Class<?> c = Class.forName(owner);
        Field f = c.getDeclaredField(fieldName);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Public methods, inherited ones included, are tried first, then methods declared on the
     * runtime class itself. An exception thrown by the invoked method is also caught, so the next
     * name is tried, and if every name fails the resulting IllegalStateException propagates to the
     * caller.
     */
    private static Object invokeAny(Object target, String[] names, Class<?>[] sig, Object[] args) {
        Class<?> c = target.getClass();
        for (String n : names) {
            try {
                Method m = c.getMethod(n, sig);
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (Throwable ignored) {}
        }
        for (String n : names) {
            try {
                Method m = c.getDeclaredMethod(n, sig);
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (Throwable ignored) {}
        }
        throw new IllegalStateException("No such method " + String.join("/", names) + " on " + c.getName());
    }

    /**
     * Uses the same two-pass lookup as invokeAny but returns the method unbound. Failure is
     * reported as a checked NoSuchMethodException that the effect code's catch absorbs.
     */
    private static Method findAnyMethod(Class<?> owner, String[] names, Class<?>[] sig) throws Exception {
        for (String n : names) {
            try {
                Method m = owner.getMethod(n, sig);
                m.setAccessible(true);
                return m;
            } catch (Throwable ignored) {}
        }
        for (String n : names) {
            try {
                Method m = owner.getDeclaredMethod(n, sig);
                m.setAccessible(true);
                return m;
            } catch (Throwable ignored) {}
        }
        throw new NoSuchMethodException(owner.getName() + "::" + String.join("/", names));
    }

    /**
     * Unlike setHeld, a failure of both names throws here, aborting the injection before any
     * change is made.
     */
    private static ItemStack getHeld(PlayerEntity p, Hand h) {
        try { return (ItemStack) p.getClass().getMethod("getItemInHand", Hand.class).invoke(p, h); } catch (Throwable ignored) {}
        try { return (ItemStack) p.getClass().getMethod("func_184586_b", Hand.class).invoke(p, h); } catch (Throwable t) {
            throw new IllegalStateException("Cannot get held ItemStack", t);
        }
    }

    /**
     * If neither setter resolves, nothing is written and no error is raised.
     */
    private static void setHeld(PlayerEntity p, Hand h, ItemStack s) {
        try { p.getClass().getMethod("setItemInHand", Hand.class, ItemStack.class).invoke(p, h, s); return; } catch (Throwable ignored) {}
        try { p.getClass().getMethod("func_184611_a", Hand.class, ItemStack.class).invoke(p, h, s); } catch (Throwable ignored) {}
    }

    private static int getCount(ItemStack s) {
        try { return (int) ItemStack.class.getMethod("getCount").invoke(s); } catch (Throwable ignored) {}
        try { return (int) ItemStack.class.getMethod("func_190916_E").invoke(s); } catch (Throwable ignored) {}
        // The direct call is the final fallback after both reflective lookups have failed.
        return s.func_190916_E();
    }

    private static void shrink(ItemStack s, int n) {
        // The returns after a successful call stop the fallbacks from running as well; without
        // them a stack could lose 12 or 18 items instead of 6.
        try { ItemStack.class.getMethod("shrink", int.class).invoke(s, n); return; } catch (Throwable ignored) {}
        try { ItemStack.class.getMethod("func_190918_g", int.class).invoke(s, n); return; } catch (Throwable ignored) {}
        s.func_190918_g(n);
    }

    private static void sendStatus(ServerPlayerEntity sp, ITextComponent msg) {
        // The true flag sends the message to the action bar; if both names fail, the message is
        // dropped.
        try { sp.getClass().getMethod("displayClientMessage", ITextComponent.class, boolean.class).invoke(sp, msg, true); return; } catch (Throwable ignored) {}
        try { sp.getClass().getMethod("func_146105_b", ITextComponent.class, boolean.class).invoke(sp, msg, true); return; } catch (Throwable ignored) {}
    }

    /**
     * Passes the side flag to whichever static sidedSuccess variant resolves, and returns plain
     * SUCCESS if neither is found.
     */
    private static ActionResultType sideSuccess(World w) {
        boolean client = isClient(w);
        try {
            Method m = ActionResultType.class.getMethod("sidedSuccess", boolean.class);
            return (ActionResultType) m.invoke(null, client);
        } catch (Throwable ignored) {}
        try {
            Method m = ActionResultType.class.getMethod("func_233537_a_", boolean.class);
            return (ActionResultType) m.invoke(null, client);
        } catch (Throwable ignored) {}
        return ActionResultType.SUCCESS; // минимальный фолбэк
    }
}
