/*
 * Adds a coloured "Dimension Efficiency" line to the client tooltip of solarflux items whose path
 * is "sp_" followed by digits. The percentage comes from SolarFluxDimensionRules.getFactor for the
 * client's current world.
 */
package dev.fennotro.solarflux.client;

import dev.fennotro.solarflux.SolarFluxDimensionRules;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ddss2_patcher", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class SolarTooltipHandler {
    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ResourceLocation id = event.getItemStack().func_77973_b().getRegistryName();
        if (id == null) return;
        if (!"solarflux".equals(id.func_110624_b())) return;

        // Only plain solar panels named "sp_<digits>"
        String path = id.func_110623_a();
        if (!path.startsWith("sp_")) return;
        // An empty suffix passes, because the loop never runs for "sp_" alone, so that item gets
        // the line too. "sp_3a" returns at 'a'.
        for (int i = 3; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c < '0' || c > '9') return;
        }

        World world = Minecraft.func_71410_x().field_71441_e;
        // While this World is null, no line is added.
        if (world == null) return;

        double factor = SolarFluxDimensionRules.getFactor(world);

        // Exact == tests work because getFactor returns only literal constants. The 0.0 test comes
        // first, so 0.0 shows DARK_RED rather than RED. For example, 1.1 shows GREEN and 0.65
        // shows RED.
        TextFormatting color;
        if (factor == 0.0) {
            color = TextFormatting.DARK_RED;
        } else if (factor > 1.0) {
            color = TextFormatting.GREEN;
        } else if (factor < 1.0) {
            color = TextFormatting.RED;
        } else {
            color = TextFormatting.GRAY;
        }

        // Only the percentage component carries the colour. It is rounded to an int, so 1.1 shows
        // "110%" and 0.65 shows "65%".
        event.getToolTip().add(
                new StringTextComponent("Dimension Efficiency: ")
                        .func_230529_a_(
                                new StringTextComponent((int)Math.round(factor * 100.0) + "%")
                                        .func_240699_a_(color)
                        )
        );
    }
}
