package dev.fennotro.login;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LoginProtectionManager {

    // ~3 minutos
    private static final int MAX_PROTECTION_TICKS = 20 * 60 * 3;

    // Movimento "real" não pode passar disso pra cancelar proteção
    private static final double MOVE_EPSILON_SQ = 1.0E-4D; // movimento mínimo ~0.01 bloco
    private static final float ROT_EPSILON = 3.0F;         // rotação mínima ~3 graus

    // Depois que ele pousa / pro na água, ignoramos movimento por alguns ticks.
    private static final int IGNORE_MOVEMENT_TICKS_AFTER_REST = 10;

    /**
     * Entries exist only while a player is protected. disableProtection and logout remove them, so
     * isProtected is just a lookup.
     */
    private static final Map<UUID, ProtectionState> PROTECTED = new ConcurrentHashMap<>();

    private LoginProtectionManager() {}

    /**
     * Holds the pose from the previous processed tick. Movement is always measured against that
     * pose, one tick at a time, never cumulatively.
     */
    private static class ProtectionState {
        double lastX;
        double lastY;
        double lastZ;
        float lastYaw;
        float lastPitch;
        int ticksTotal;        // ticks totais desde login
        int ticksSinceRest;    // ticks desde o momento em que voltou a "parar" (chão/água)
        boolean active;        // proteção ainda ligada?
        boolean waitingForRest;// ainda não tocou água/chão desde o login?
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        World level = player.field_70170_p;

        // server side only
        if (level.field_72995_K) return;

        // se estiver em creative/spectator, ignora
        if (player.func_184812_l_() || player.func_175149_v()) return;

        // Players rejected by the two mode checks above never get an entry, so none of the
        // handlers below act on them.
        ProtectionState state = new ProtectionState();
        state.lastX = player.func_226277_ct_();
        state.lastY = player.func_226278_cu_();
        state.lastZ = player.func_226281_cx_();
        state.lastYaw = player.field_70177_z;
        state.lastPitch = player.field_70125_A;
        state.ticksTotal = 0;
        state.ticksSinceRest = 0;
        state.active = true;

        // até a primeira vez em que tocar água/chão, considerar "ainda caindo" e invulnerável
        state.waitingForRest = true;

        // A second login with the same UUID replaces the old state and restarts every counter.
        PROTECTED.put(player.func_110124_au(), state);

        player.func_146105_b(
            new StringTextComponent("§5The gods will keep you safe while you're logging in!"),
            false
        );
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // remove tracking
        PlayerEntity player = event.getPlayer();
        if (player != null) {
            // The entry is removed for every player. The func_184224_h(false) call below is
            // skipped for the same modes that the login handler skips.
            PROTECTED.remove(player.func_110124_au());

            // Server garante limpeza também
            if (!player.func_184812_l_() && !player.func_175149_v()) {
                player.func_184224_h(false);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.player;
        World level = player.field_70170_p;

        if (level.field_72995_K) return; // server tick only

        ProtectionState state = PROTECTED.get(player.func_110124_au());
        if (state == null || !state.active) {
            return;
        }

        // 1) Safety timer
        state.ticksTotal++;
        // ticksTotal is raised before the check, so protection ends on tick 3601 (20 * 60 * 3 + 1)
        // at the latest, whatever else happens.
        if (state.ticksTotal > MAX_PROTECTION_TICKS) {
            disableProtection(player);
            return;
        }

        // Zera fall distance o tempo todo enquanto invulnerável
        player.field_70143_R = 0.0F;

        // Mantém respirando debaixo d'água
        player.func_70050_g(player.func_205010_bg());

        // 2) Detecção de "pousou / em repouso"
        if (state.waitingForRest) {
            // Until the first tick on ground or at rest in fluid, the base pose is refreshed every
            // tick and nothing is measured, so falling never counts as movement.
            boolean onGround = player.func_233570_aj_();
            boolean inWater = player.func_70090_H();
            boolean inLava = player.func_180799_ab();

            double motionY = player.func_213322_ci().field_72448_b;
            // In water or lava, vertical speed under 0.01 counts as rest. Being on the ground
            // alone also counts.
            boolean fluidRest = (inWater || inLava) && Math.abs(motionY) < 0.01D;

            if (onGround || fluidRest) {
                // Pousou / afundou bastante e ficou lento na água => virou "rest"
                state.waitingForRest = false;
                // The landing tick leaves ticksSinceRest at 0. waitingForRest never turns true
                // again, so later ticks only count upward.
                state.ticksSinceRest = 0;

                // Marca pose atual como referência base
                state.lastX = player.func_226277_ct_();
                state.lastY = player.func_226278_cu_();
                state.lastZ = player.func_226281_cx_();
                state.lastYaw = player.field_70177_z;
                state.lastPitch = player.field_70125_A;
            } else {
                // ainda está caindo ou flutuando rápido
                // zera idle base e sai
                state.lastX = player.func_226277_ct_();
                state.lastY = player.func_226278_cu_();
                state.lastZ = player.func_226281_cx_();
                state.lastYaw = player.field_70177_z;
                state.lastPitch = player.field_70125_A;
                return;
            }
        } else {
            // Já estava em repouso antes. Começamos a contar "tempo parado".
            state.ticksSinceRest++;
        }

        // 3) Ignora movimento "artificial" nos primeiros ticks após repouso
        if (state.ticksSinceRest <= IGNORE_MOVEMENT_TICKS_AFTER_REST) {
            // Durante essa janela, não medimos mudança —
            // só atualizamos a base idle.
            state.lastX = player.func_226277_ct_();
            state.lastY = player.func_226278_cu_();
            state.lastZ = player.func_226281_cx_();
            state.lastYaw = player.field_70177_z;
            state.lastPitch = player.field_70125_A;
            return;
        }

        // 4) Agora sim medimos se o player tentou agir/mover
        double dx = player.func_226277_ct_() - state.lastX;
        // Measurement starts when ticksSinceRest reaches 11. The landing tick and the 10 ticks
        // after it only refresh the base pose.
        double dy = player.func_226278_cu_() - state.lastY;
        double dz = player.func_226281_cx_() - state.lastZ;
        // This squared distance is compared with MOVE_EPSILON_SQ: 1.0E-4 is a 0.01-block move
        // within one tick. Because the base moves every tick, drift below that per tick never ends
        // protection.
        double distSq = dx * dx + dy * dy + dz * dz;

        // Yaw and pitch are checked separately, each against 3 degrees per tick.
        float dyaw = Math.abs(MathHelper.func_76142_g(player.field_70177_z - state.lastYaw));
        float dpitch = Math.abs(MathHelper.func_76142_g(player.field_70125_A - state.lastPitch));

        boolean movedBody = (distSq > MOVE_EPSILON_SQ) || (dyaw > ROT_EPSILON) || (dpitch > ROT_EPSILON);

        if (!movedBody) {
            // Continua parado -> segura invulnerabilidade / mantém base parada
            state.lastX = player.func_226277_ct_();
            state.lastY = player.func_226278_cu_();
            state.lastZ = player.func_226281_cx_();
            state.lastYaw = player.field_70177_z;
            state.lastPitch = player.field_70125_A;
            return;
        } else {
            // Player tentou se mover de verdade -> cancelar
            disableProtection(player);
            return;
        }
    }

    /**
     * Ações explícitas do jogador cancelam a proteção.
     * PlayerInteractEvent cobre consumir, usar item, clicar bloco, etc.
     */
    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        if (player.field_70170_p.field_72995_K) return; // server only

        // Any interaction ends protection, but the interaction itself is not cancelled.
        if (isProtected(player)) {
            disableProtection(player);
        }
    }

    /**
     * Player tentando atacar uma entidade -> não pode continuar protegido.
     */
    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        if (player.field_70170_p.field_72995_K) return; // server only

        // Unlike interactions, the attack that ends protection is also cancelled, so the first
        // swing does nothing.
        if (isProtected(player)) {
            disableProtection(player);
            event.setCanceled(true);
        }
    }

    /**
     * Proteção por levar dano (queda, mob, PvP, projéteis, etc.)
     */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity entity = event.getEntityLiving();
        if (!(entity instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) entity;
        if (player.field_70170_p.field_72995_K) return; // server only

        if (isProtected(player)) {
            // Cancelling here stops damage before the hurt stage. onLivingHurt repeats the check
            // for damage that still reaches it.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Backup caso alguém mexa o dano depois.
        LivingEntity entity = event.getEntityLiving();
        if (!(entity instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) entity;
        if (player.field_70170_p.field_72995_K) return; // server only

        if (isProtected(player)) {
            event.setCanceled(true);
        }
    }

    /**
     * Mobs nunca retargetam jogador protegido.
     */
    @SubscribeEvent
    public static void onMobTarget(LivingSetAttackTargetEvent event) {
        LivingEntity living = event.getEntityLiving();

        // ✅ server only
        if (living.field_70170_p.field_72995_K) return;

        // ✅ só mobs
        if (!(living instanceof MobEntity)) return;
        MobEntity mob = (MobEntity) living;

        LivingEntity target = event.getTarget();
        if (!(target instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) target;

        // The event is not cancelled. Instead, the mob's target is set back to null after the
        // fact, together with the value cleared on the next line.
        if (!isProtected(player)) return;

        // remove o target
        mob.func_70624_b(null);
        mob.func_70604_c(null); // limpa last hurt by
    }

    @SubscribeEvent
    public static void onMobUpdate(LivingEvent.LivingUpdateEvent event) {
        LivingEntity living = event.getEntityLiving();

        // ✅ server only
        if (living.field_70170_p.field_72995_K) return;

        // ✅ evita custo: roda no máximo 1x/segundo por entidade
        if ((living.field_70173_aa % 20) != 0) return;

        // ✅ só mobs
        if (!(living instanceof MobEntity)) return;
        MobEntity mob = (MobEntity) living;

        // Because of the modulo-20 filter on the mob's own counter, each mob reaches this check at
        // most once per 20 of its ticks.
        LivingEntity target = mob.func_70638_az();
        if (!(target instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) target;

        if (!isProtected(player)) return;

        mob.func_70624_b(null);
        mob.func_70604_c(null);
    }

    /**
     * Projéteis vindo contra o player são destruídos.
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        RayTraceResult result = event.getRayTraceResult();
        // Only hits on an entity are handled; block hits pass through unchanged.
        if (!(result instanceof EntityRayTraceResult)) return;
        Entity hit = ((EntityRayTraceResult) result).func_216348_a();

        if (!(hit instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity player = (ServerPlayerEntity) hit;
        if (player.field_70170_p.field_72995_K) return; // server only

        if (isProtected(player)) {
            event.setCanceled(true);

            Entity projectile = event.getEntity();
            // Besides the cancelled impact, a non-null projectile also gets func_70106_y.
            if (projectile != null) {
                projectile.func_70106_y();
            }
        }
    }

    // =====================================================================
    // internals
    // =====================================================================

    private static boolean isProtected(ServerPlayerEntity player) {
        ProtectionState state = PROTECTED.get(player.func_110124_au());
        return (state != null && state.active);
    }

    private static void disableProtection(ServerPlayerEntity player) {
        // Removing the entry is what ends protection for every handler. Setting active to false
        // only matters to code still holding this state object.
        ProtectionState state = PROTECTED.remove(player.func_110124_au());
        if (state != null) {
            state.active = false;
        }

        // The fade message is sent on every call, even when no entry existed, so callers check
        // isProtected or hold a live state before calling.
        if (!player.field_70170_p.field_72995_K) {
            player.func_184224_h(false);
            player.func_146105_b(
                new StringTextComponent("§4The Protection of the Gods fades..."),
                false
            );
        }
    }
}
