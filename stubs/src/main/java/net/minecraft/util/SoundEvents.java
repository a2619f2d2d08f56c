// Stand-in for Minecraft 1.16.5 SoundEvents: the vanilla sounds the mod names.
package net.minecraft.util;

public class SoundEvents {
    /** Entity generic explode. */
    public static final SoundEvent field_187539_bB = create("entity.generic.explode");
    /** Bucket empty. */
    public static final SoundEvent field_187624_K = create("item.bucket.empty");
    /** UI button click. */
    public static final SoundEvent field_187909_gi = create("ui.button.click");
    /** Respawn anchor set spawn. */
    public static final SoundEvent field_232819_mt_ = create("block.respawn_anchor.set_spawn");

    private static SoundEvent create(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        SoundEvent e = new SoundEvent(id);
        e.setRegistryName(id);
        return e;
    }
}
