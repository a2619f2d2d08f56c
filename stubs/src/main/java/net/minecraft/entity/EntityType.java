// Stand-in for Minecraft 1.16.5 EntityType: a registry entry with an id and a factory that builds the entity.
package net.minecraft.entity;

import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.entity.item.EnderCrystalEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.CaveSpiderEntity;
import net.minecraft.entity.monster.CreeperEntity;
import net.minecraft.entity.monster.DrownedEntity;
import net.minecraft.entity.monster.EndermanEntity;
import net.minecraft.entity.monster.HuskEntity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.monster.SpiderEntity;
import net.minecraft.entity.monster.StrayEntity;
import net.minecraft.entity.monster.VexEntity;
import net.minecraft.entity.monster.WitherSkeletonEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.monster.ZombieVillagerEntity;
import net.minecraft.entity.monster.ZombifiedPiglinEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
    // Only the types the mod names, plus one per vanilla entity class of this stand-in.
    public static final EntityType<EnderCrystalEntity> field_200801_o = create("end_crystal", EnderCrystalEntity::new);
    public static final EntityType<HuskEntity> field_200763_C = create("husk", HuskEntity::new);
    public static final EntityType<StrayEntity> field_200750_ap = create("stray", StrayEntity::new);
    public static final EntityType<ZombieEntity> ZOMBIE = create("zombie", ZombieEntity::new);
    public static final EntityType<DrownedEntity> DROWNED = create("drowned", DrownedEntity::new);
    public static final EntityType<ZombieVillagerEntity> ZOMBIE_VILLAGER = create("zombie_villager", ZombieVillagerEntity::new);
    public static final EntityType<ZombifiedPiglinEntity> ZOMBIFIED_PIGLIN = create("zombified_piglin", ZombifiedPiglinEntity::new);
    public static final EntityType<SkeletonEntity> SKELETON = create("skeleton", SkeletonEntity::new);
    public static final EntityType<WitherSkeletonEntity> WITHER_SKELETON = create("wither_skeleton", WitherSkeletonEntity::new);
    public static final EntityType<SpiderEntity> SPIDER = create("spider", SpiderEntity::new);
    public static final EntityType<CaveSpiderEntity> CAVE_SPIDER = create("cave_spider", CaveSpiderEntity::new);
    public static final EntityType<CreeperEntity> CREEPER = create("creeper", CreeperEntity::new);
    public static final EntityType<EndermanEntity> ENDERMAN = create("enderman", EndermanEntity::new);
    public static final EntityType<VexEntity> VEX = create("vex", VexEntity::new);
    public static final EntityType<EnderDragonEntity> ENDER_DRAGON = create("ender_dragon", EnderDragonEntity::new);
    public static final EntityType<ItemEntity> ITEM = create("item", ItemEntity::new);
    /** Players are not built by a factory. */
    public static final EntityType<PlayerEntity> PLAYER = create("player", null);

    public interface IFactory<T extends Entity> {
        T create(EntityType<T> type, World world);
    }

    private final IFactory<T> factory;

    /**
     * Keeps only the factory. None of the spawn category, size or other settings that Minecraft's
     * entity types carry are held here.
     */
    public EntityType(IFactory<T> factory) {
        this.factory = factory;
    }

    private static <T extends Entity> EntityType<T> create(String path, IFactory<T> factory) {
        EntityType<T> type = new EntityType<>(factory);
        type.setRegistryName(new ResourceLocation("minecraft", path));
        return type;
    }

    /** Builds a new entity of this type in the world (not yet added to it). */
    public T func_200721_a(World world) {
        return factory == null ? null : factory.create(this, world);
    }

    @Override
    public String toString() {
        return "EntityType{" + getRegistryName() + "}";
    }
}
