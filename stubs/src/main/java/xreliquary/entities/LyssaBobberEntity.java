// Stand-in for Reliquary LyssaBobberEntity: the Rod of Lyssa's hook; it steals an item from the entity it caught.
package xreliquary.entities;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

import java.util.ArrayList;
import java.util.List;

public class LyssaBobberEntity extends Entity {
    @Nullable
    private Entity owner;
    @Nullable
    private Entity caughtEntity;
    private final List<Entity> stolenFrom = new ArrayList<>();

    public LyssaBobberEntity(EntityType<? extends LyssaBobberEntity> type, World world) {
        super(type, world);
    }

    @Nullable
    public Entity func_234616_v_() {
        return owner;
    }

    public void setOwner(@Nullable Entity owner) {
        this.owner = owner;
    }

    public void setCaughtEntity(@Nullable Entity caughtEntity) {
        this.caughtEntity = caughtEntity;
    }

    /** Every living entity a steal was made from, in order. */
    public List<Entity> getStolenFrom() {
        return stolenFrom;
    }

    public void stealFromLivingEntity() {
        if (caughtEntity instanceof LivingEntity) {
            stolenFrom.add(caughtEntity);
        }
    }
}
