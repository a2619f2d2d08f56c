package dev.fennotro.growth;

import net.minecraft.block.BlockState;
import net.minecraft.block.SugarCaneBlock;
import net.minecraft.state.IntegerProperty;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Fallback do bonemeal em cana-de-açúcar, tratado no {@link BonemealEvent} (servidor).
 * - Lógica: encontra a cana sob o clique; se existir topo e houver AIR acima,
 *   planta uma nova cana imediatamente; senão, avança a idade do topo e
 *   agenda o próximo tick para tentar criar cana acima.
 * <p>
 * Obs: não usamos WorldTickEvent. Agendamos via ITickList.
 */
@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CaneBonemealFallback {

    /**
     * AGE is sugar cane's age property with range 0 to 15. Step 2 clamps to 15 to stay inside that
     * range.
     */
    private static final IntegerProperty AGE = SugarCaneBlock.field_176355_a;
    private static final int MAX_HEIGHT = 16; // altura máxima da cadeia
    private static final int FOLLOWUP_TICK_DELAY = 8; // atraso em ticks

    @SubscribeEvent
    public static void onBonemeal(BonemealEvent e) {
        if (!(e.getWorld() instanceof ServerWorld)) return;

        BlockPos pos = e.getPos();
        BlockState state = e.getBlock();
        if (!(state.func_177230_c() instanceof SugarCaneBlock)) return;

        ServerWorld world = (ServerWorld) e.getWorld();

        // Base and top are both searched from the clicked block, so clicking any segment of the
        // same column gives the same height.
        BlockPos base = findBase(world, pos);
        if (base == null) return;
        BlockPos top = findTop(world, pos);
        if (top == null) return;

        // altura atual da cadeia
        int height = 1 + (top.func_177956_o() - base.func_177956_o());
        // Height counts both ends: a base at y=64 and a top at y=66 give 3. At 16 or more, the
        // method returns without setting any result on the event.
        if (height >= MAX_HEIGHT) {
            // já no limite — não há o que fazer
            return;
        }

        BlockState topState = world.func_180495_p(top);

        // 1) Se houver ar acima -> PLANTA IMEDIATA
        if (world.func_175623_d(top.func_177984_a())) {
            // idade 0 em cana
            BlockState reset = topState.func_206870_a(AGE, 0);
            // The new block above copies topState with only the age reset to 0, so it keeps every
            // other property of the current top.
            world.func_180501_a(top.func_177984_a(), reset, 3);
            // também garante idade 0 na cana debaixo
            world.func_180501_a(top, reset, 3);

            // agenda crescimento futuro
            world.func_205220_G_().func_205360_a(top, topState.func_177230_c(), FOLLOWUP_TICK_DELAY);
            // Both the old top and the new block get a follow-up tick FOLLOWUP_TICK_DELAY (8)
            // ticks later.
            world.func_205220_G_().func_205360_a(top.func_177984_a(), topState.func_177230_c(), FOLLOWUP_TICK_DELAY);

            // marca o bonemeal como usado
            e.setResult(Event.Result.ALLOW);
            return;
        }

        // 2) Se NÃO há ar acima -> avança a idade do topo, agenda próximo tick
        int age = topState.func_177229_b(AGE);
        // At age 15 no write is made, but the follow-up tick is still scheduled and the event is
        // still marked ALLOW.
        int newAge = Math.min(15, age + 1);
        if (newAge != age) {
            world.func_180501_a(top, topState.func_206870_a(AGE, newAge), 2);
        }
        world.func_205220_G_().func_205360_a(top, topState.func_177230_c(), FOLLOWUP_TICK_DELAY);
        e.setResult(Event.Result.ALLOW);
    }

    /**
     * Returns the lowest cane block of the column holding any. Returns null only when any itself
     * is not cane, because the loop never moves off it then.
     */
    private static BlockPos findBase(ServerWorld world, BlockPos any) {
        BlockPos p = any;
        while (world.func_180495_p(p.func_177977_b()).func_177230_c() instanceof SugarCaneBlock) {
            p = p.func_177977_b();
            // Stops once y reaches 0, so the walk cannot go below the world bottom even if cane
            // continues.
            if (p.func_177956_o() <= 0) break;
        }
        // p está no primeiro bloco com cana; garante consistência
        if (!(world.func_180495_p(p).func_177230_c() instanceof SugarCaneBlock)) return null;
        return p;
    }

    private static BlockPos findTop(ServerWorld world, BlockPos any) {
        BlockPos p = any;
        while (world.func_180495_p(p.func_177984_a()).func_177230_c() instanceof SugarCaneBlock) {
            p = p.func_177984_a();
            // Stops one below the value of func_217301_I, so the walk never steps above that
            // limit.
            if (p.func_177956_o() >= world.func_217301_I() - 1) break;
        }
        if (!(world.func_180495_p(p).func_177230_c() instanceof SugarCaneBlock)) return null;
        return p;
    }
}
