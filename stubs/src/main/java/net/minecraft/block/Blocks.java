// Stand-in for Minecraft 1.16.5 Blocks: the vanilla blocks the mod names, registered in ForgeRegistries.BLOCKS.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /**
     * Glowstone, beacon and sea lantern share this one solid material in this stub, while in
     * Minecraft those three use the glass material.
     */
    private static final Material ROCK = new Material(false, true);

    public static final Block field_150350_a = register("air", new Block(Material.field_151579_a, 0.0F));
    public static final Block field_150357_h = register("bedrock", new Block(ROCK, -1.0F));
    public static final Block field_150343_Z = register("obsidian", new Block(ROCK, 50.0F));
    public static final Block field_235399_ni_ = register("crying_obsidian", new Block(ROCK, 50.0F));
    public static final Block field_150426_aN = register("glowstone", new Block(ROCK, 0.3F));
    public static final Block field_196817_hS = register("stone_bricks", new Block(ROCK, 1.5F));
    public static final Block field_150461_bJ = register("beacon", new Block(ROCK, 3.0F));
    public static final Block field_180398_cJ = register("sea_lantern", new Block(ROCK, 0.3F));
    public static final Block field_196696_di = register("stone", new Block(ROCK, 1.5F));

    private static Block register(String path, Block block) {
        block.setRegistryName(new ResourceLocation("minecraft", path));
        ForgeRegistries.BLOCKS.register(block);
        return block;
    }
}
