// Stand-in for WRD's EntityDeathProcedure: MCreator procedure run when a mob dies; one branch per dungeon mob.
package net.mcreator.wrd.procedures;

import net.mcreator.wrd.WrdModVariables;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.VexEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;

import java.util.Map;

/**
 * As MCreator writes it, each branch test is an anonymous class with a check(Entity) method, so
 * the tests compile to EntityDeathProcedure$1 ... $16 in source order. Branch 15 (the ghastly
 * mob) summons a vex and a zombie where it died; every other branch records the defeat.
 */
public class EntityDeathProcedure {

    public static void executeProcedure(Map<String, Object> dependencies) {
        Entity entity = (Entity) dependencies.get("entity");
        IWorld world = (IWorld) dependencies.get("world");
        if (entity == null || world == null) return;
        double x = dependencies.get("x") instanceof Number ? ((Number) dependencies.get("x")).doubleValue() : 0;
        double y = dependencies.get("y") instanceof Number ? ((Number) dependencies.get("y")).doubleValue() : 0;
        double z = dependencies.get("z") instanceof Number ? ((Number) dependencies.get("z")).doubleValue() : 0;

        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_1");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_1");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_2");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_2");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_3");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_3");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_4");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_4");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_5");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_5");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_6");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_6");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_7");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_7");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_8");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_8");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_9");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_9");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_10");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_10");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_11");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_11");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_12");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_12");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_13");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_13");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_14");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_14");
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "ghastly");
            }
        }.check(entity)) {
            if (world instanceof World) {
                Entity vex = new VexEntity((World) world);
                vex.func_70107_b(x, y, z);
                world.func_217376_c(vex);
                Entity zombie = new ZombieEntity((World) world);
                zombie.func_70107_b(x, y, z);
                world.func_217376_c(zombie);
            }
        }
        if (new Object() {
            boolean check(Entity e) {
                return isWrdType(e, "dungeon_mob_16");
            }
        }.check(entity)) {
            recordDefeat(world, "dungeon_mob_16");
        }
    }

    private static boolean isWrdType(Entity e, String path) {
        ResourceLocation id = e.func_200600_R().getRegistryName();
        return id != null && "wrd".equals(id.func_110624_b()) && path.equals(id.func_110623_a());
    }

    private static void recordDefeat(IWorld world, String path) {
        WrdModVariables.MapVariables vars = WrdModVariables.MapVariables.get(world);
        vars.defeated.add("wrd:" + path);
        vars.syncData(world);
    }
}
