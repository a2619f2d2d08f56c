/*
 * Registers the serializer for the enchantment blacklist loot modifier on the mod event bus, under
 * the name ddss2_patcher:enchantment_blacklist, so that loot modifier JSON using that name is read
 * into an EnchantmentLootBlacklistModifier.
 */
package dev.fennotro.loot;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.loot.GlobalLootModifierSerializer;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers custom loot modifier serializers with Forge.
 */
@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class LootModifierRegistry {

    private LootModifierRegistry() {}

    @SubscribeEvent
    public static void registerLootModifierSerializers(RegistryEvent.Register<GlobalLootModifierSerializer<?>> event) {
        // setRegistryName returns the serializer itself, so naming and registering happen in one
        // expression.
        event.getRegistry().register(
                new EnchantmentLootBlacklistModifier.Serializer()
                        .setRegistryName(new ResourceLocation("ddss2_patcher", "enchantment_blacklist"))
        );
    }
}
