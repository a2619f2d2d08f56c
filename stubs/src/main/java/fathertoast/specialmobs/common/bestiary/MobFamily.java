// Stand-in for Special Mobs MobFamily: a family of special variants of vanilla mobs and the vanilla types it replaces.
package fathertoast.specialmobs.common.bestiary;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobFamily {
    private static final Map<EntityType<?>, Species<?>> SPECIES_BY_TYPE = new HashMap<>();

    public final String name;
    /** The vanilla types this family's species stand in for; the first is the main one. */
    public final EntityType<?>[] replaceableTypes;
    private final List<Species<?>> species = new ArrayList<>();

    public MobFamily(String name, EntityType<?>... replaceableTypes) {
        this.name = name;
        this.replaceableTypes = replaceableTypes;
    }

    public <T extends Entity> Species<T> addSpecies(Class<T> entityClass, EntityType<T> entityType) {
        Species<T> s = new Species<>(this, entityClass, entityType);
        species.add(s);
        SPECIES_BY_TYPE.put(entityType, s);
        return s;
    }

    public static class Species<T extends Entity> {
        public final MobFamily family;
        public final Class<T> entityClass;
        public final EntityType<T> entityType;

        public Species(MobFamily family, Class<T> entityClass, EntityType<T> entityType) {
            this.family = family;
            this.entityClass = entityClass;
            this.entityType = entityType;
        }

        /** The registered species of that entity type, or null for a type that is not special. */
        public static Species<?> of(EntityType<?> entityType) {
            return SPECIES_BY_TYPE.get(entityType);
        }
    }
}
