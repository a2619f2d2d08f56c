// Stand-in for Minecraft 1.16.5 Material: a block's material, with liquid and solid flags.
package net.minecraft.block.material;

public class Material {
    /** Air. */
    public static final Material field_151579_a = new Material(false, false);
    // The seven plant-like materials the shears fix names (leaves, plants, webs, wool and the like).
    public static final Material field_151584_j = new Material(false, true);
    public static final Material field_151569_G = new Material(false, false);
    public static final Material field_151580_n = new Material(false, true);
    public static final Material field_151585_k = new Material(false, false);
    public static final Material field_151582_l = new Material(false, false);
    public static final Material field_215713_z = new Material(false, false);
    public static final Material field_215712_y = new Material(false, false);

    private final boolean liquid;
    private final boolean solid;

    public Material(boolean liquid, boolean solid) {
        this.liquid = liquid;
        this.solid = solid;
    }

    /** Whether this is a liquid. */
    public boolean func_76224_d() {
        return liquid;
    }

    /** Whether this is solid. */
    public boolean func_76230_c() {
        return solid;
    }
}
