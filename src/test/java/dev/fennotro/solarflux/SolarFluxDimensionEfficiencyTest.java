/*
 * Checks that solar panel output is scaled by a per-dimension factor, and that a panel's tooltip
 * shows that factor for the client's current world. Output is read back from a SolarPanelTile
 * placed at the origin of a world with the chosen dimension key. The tooltip is taken from an
 * ItemTooltipEvent, with the global client world swapped in for the duration. Dimension rules are
 * checked in order, the first match wins, and a dimension type with a fixed value gives its own
 * factor.
 */
package dev.fennotro.solarflux;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalLong;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zeith.solarflux.block.SolarPanelTile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import stubhost.ModLoader;

class SolarFluxDimensionEfficiencyTest {
    @BeforeAll
    static void load() { ModLoader.load(); }

    static RegistryKey<World> key(String id) {
        return RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation(id));
    }

    /**
     * With a world, the tile is placed at the origin before the base is set; with null, it stays
     * detached. getGeneration returns the scaled value.
     */
    static int generation(World world, int base) {
        SolarPanelTile tile = new SolarPanelTile();
        if (world != null) world.setBlockEntity(BlockPos.field_177992_a, tile);
        tile.setGeneration(base);
        return tile.getGeneration();
    }

    /**
     * A base of 100 makes the result read directly as a percentage.
     */
    static int generation(String dim) { return generation(new World(key(dim), false), 100); }

    /**
     * The client world is global, so the old value is restored in finally even if a listener
     * throws. A null dim leaves no client world during the event.
     */
    static List<ITextComponent> tooltip(String item, RegistryKey<World> dim) {
        Minecraft mc = Minecraft.func_71410_x();
        ClientWorld old = mc.field_71441_e;
        mc.field_71441_e = dim == null ? null : new ClientWorld(dim);
        List<ITextComponent> lines = new ArrayList<>();
        try {
            Item it = new Item(new Item.Properties()).setRegistryName(new ResourceLocation(item));
            MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(it), null, lines));
        } finally {
            mc.field_71441_e = old;
        }
        return lines;
    }

    static void assertLine(String pct, TextFormatting color, List<ITextComponent> lines) {
        assertEquals(1, lines.size());
        assertEquals("Dimension Efficiency: " + pct, lines.get(0).getString());
        // The colour sits on the first sibling of the line, not on the line itself.
        assertEquals(color, lines.get(0).getSiblings().get(0).getColor());
    }

    @Test
    void panelTooltipShowsDimensionEfficiency() {
        // For a mars dimension the tooltip shows 90% in red.
        assertLine("90%", TextFormatting.RED, tooltip("solarflux:sp_3", key("boss_tools:mars")));
    }

    @Test
    void tooltipColourFollowsFactor() {
        assertLine("0%", TextFormatting.DARK_RED, tooltip("solarflux:sp_1", World.field_234919_h_));
        // Namespace x still matches moon_orbit, so the rule looks at the path: 110% in green.
        assertLine("110%", TextFormatting.GREEN, tooltip("solarflux:sp_12", key("x:moon_orbit")));
        assertLine("100%", TextFormatting.GRAY, tooltip("solarflux:sp_8", World.field_234918_g_));
    }

    @Test
    void noTooltipLineForCustomPanelOrWithoutClientWorld() {
        assertTrue(tooltip("solarflux:sp_custom", key("boss_tools:mars")).isEmpty());
        assertTrue(tooltip("solarflux:sp_3", null).isEmpty());
    }

    @Test
    void panelGenerationScaledByDimension() {
        // 25 scaled by 90% is 22.5, and the expected 22 shows the fraction is dropped.
        assertEquals(22, generation(new World(key("boss_tools:mars"), false), 25));
        assertEquals(0, generation(new World(key("hyperbox:box"), false), 25));
        // A default World counts as no rule, so 25 stays 25.
        assertEquals(25, generation(new World(), 25));
    }

    @Test
    void dimensionRulesFirstMatchWins() {
        assertEquals(0, generation("minecraft:the_nether"));
        assertEquals(0, generation("minecraft:the_end"));
        // hyperbox:a_orbit ends in _orbit yet gives 0: the hyperbox rule is checked before the
        // orbit rule.
        assertEquals(0, generation("hyperbox:a_orbit"));
        // boss_tools:mars_orbit gives 110, not mars's 90, so the orbit rule comes before the
        // planet rule.
        assertEquals(110, generation("boss_tools:mars_orbit"));
        assertEquals(120, generation("boss_tools:venus"));
        assertEquals(100, generation("mod:y"));
        World fixed = new World(key("mod:fixed"), false);
        fixed.setDimensionType(new DimensionType(OptionalLong.of(6000)));
        // The id mod:fixed on its own would give 100 like mod:y. The dimension type built with
        // OptionalLong.of(6000) is what brings it to 65.
        assertEquals(65, generation(fixed, 100));
    }

    @Test
    void generationUnchangedWithoutWorldOrOutput() {
        // With no world the base stays 25; with a base of 0 the result stays 0 even on mars.
        assertEquals(25, generation(null, 25));
        assertEquals(0, generation(new World(key("boss_tools:mars"), false), 0));
    }
}
