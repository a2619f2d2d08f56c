// Stand-in for Minecraft 1.16.5 Entity: keeps world, type, position, rotation, motion, fall distance, air, tick count and persistent data.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public abstract class Entity {
    public World field_70170_p;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public float field_70143_R;
    public int field_70173_aa;
    public boolean field_70122_E;
    public boolean field_70171_ac;
    /** Stand-in flag read by func_180799_ab (in lava). */
    public boolean inLava;

    private final EntityType<?> type;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    /**
     * Every entity here is 0.6 wide and 1.8 tall whatever its type, and func_174813_aQ builds its
     * box from these. Minecraft takes the size from the entity type.
     */
    private float width = 0.6F;
    private float height = 1.8F;
    private Vector3d deltaMovement = new Vector3d(0.0D, 0.0D, 0.0D);
    private int airSupply = 300;
    private boolean invulnerable;
    private boolean removed;
    private CompoundNBT persistentData;

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        this.field_70170_p = world;
    }

    public EntityType<?> func_200600_R() {
        return type;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public void func_70107_b(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double func_226277_ct_() {
        return x;
    }

    public double func_226278_cu_() {
        return y;
    }

    public double func_226281_cx_() {
        return z;
    }

    public BlockPos func_233580_cy_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public AxisAlignedBB func_174813_aQ() {
        double half = width / 2.0D;
        return new AxisAlignedBB(x - half, y, z - half, x + half, y + height, z + half);
    }

    public double func_70068_e(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vector3d func_213322_ci() {
        return deltaMovement;
    }

    public void func_213317_d(Vector3d motion) {
        this.deltaMovement = motion;
    }

    public boolean func_233570_aj_() {
        return field_70122_E;
    }

    public boolean func_70090_H() {
        return field_70171_ac;
    }

    public boolean func_180799_ab() {
        // Reads a flag the caller sets. Minecraft instead checks the lava around the entity.
        return inLava;
    }

    public int func_70086_ai() {
        return airSupply;
    }

    public void func_70050_g(int air) {
        this.airSupply = air;
    }

    public int func_205010_bg() {
        return 300;
    }

    public void func_184224_h(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean func_190530_aW() {
        return invulnerable;
    }

    /** Plain entities ignore damage unless invulnerable is off; living entities override. */
    public boolean func_70097_a(DamageSource source, float amount) {
        // Ignores the source and answers true when damage lands. Minecraft's plain Entity always
        // answers false here.
        return !invulnerable && !removed;
    }

    public void func_70106_y() {
        this.removed = true;
    }

    public boolean func_70089_S() {
        return !removed;
    }

    public MinecraftServer func_184102_h() {
        return field_70170_p == null ? null : field_70170_p.func_73046_m();
    }

    /** Forge: extra data kept with the entity. */
    public CompoundNBT getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundNBT();
        }
        return persistentData;
    }
}
