// Stand-in for Forge ForgeRegistries: the game's registries; vanilla holders are loaded once the registries exist.
package net.minecraftforge.registries;

import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.fluid.Fluid;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;

public class ForgeRegistries {

    public static final IForgeRegistry<Block> BLOCKS =
            new ForgeRegistry<>(new ResourceLocation("minecraft", "block"), Block.class, new ResourceLocation("minecraft", "air"));
    public static final IForgeRegistry<Fluid> FLUIDS = create("fluid", Fluid.class);
    public static final IForgeRegistry<Item> ITEMS = create("item", Item.class);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = create("enchantment", Enchantment.class);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create("sound_event", SoundEvent.class);

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static final IForgeRegistry<GlobalLootModifierSerializer<?>> LOOT_MODIFIER_SERIALIZERS =
            create("forge", "loot_modifier_serializers", (Class) GlobalLootModifierSerializer.class);

    // Vanilla holders register their entries into the registries above as they initialize.
    // A holder class that does not exist is skipped.
    private static final String[] VANILLA_HOLDERS = {
            "net.minecraft.block.Blocks",
            "net.minecraft.fluid.Fluids",
            "net.minecraft.item.Items",
            "net.minecraft.enchantment.Enchantments",
    };

    static {
        for (String holder : VANILLA_HOLDERS) {
            try {
                Class.forName(holder, true, ForgeRegistries.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
                // no such holder among the stand-ins
            }
        }
    }

    private static <T> IForgeRegistry<T> create(String path, Class<T> type) {
        return create("minecraft", path, type);
    }

    private static <T> IForgeRegistry<T> create(String namespace, String path, Class<T> type) {
        return new ForgeRegistry<>(new ResourceLocation(namespace, path), type);
    }
}
