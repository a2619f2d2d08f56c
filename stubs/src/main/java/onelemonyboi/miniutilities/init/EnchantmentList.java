// Stand-in for Mini Utilities EnchantmentList: holders resolving Mini Utilities' enchantments from the registry.
package onelemonyboi.miniutilities.init;

import java.util.function.Supplier;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentList {
    public static final Supplier<Enchantment> Shotgun = byName("shotgun");
    public static final Supplier<Enchantment> MoltenHead = byName("molten_head");

    private static Supplier<Enchantment> byName(String path) {
        ResourceLocation id = new ResourceLocation("miniutilities", path);
        // An unregistered name gives null here, where Forge's RegistryObject.get throws.
        return () -> ForgeRegistries.ENCHANTMENTS.getValue(id);
    }
}
