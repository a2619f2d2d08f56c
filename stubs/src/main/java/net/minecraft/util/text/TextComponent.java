// Stand-in for Minecraft 1.16.5 TextComponent: keeps siblings and a colour.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour setter stores any value, RESET included, as the colour, while Minecraft's withStyle
 * applies it to the style, where RESET clears it.
 */
public abstract class TextComponent implements IFormattableTextComponent {
    protected final List<ITextComponent> siblings = new ArrayList<>();
    protected TextFormatting color;

    @Override
    public List<ITextComponent> getSiblings() {
        return siblings;
    }

    @Override
    public TextFormatting getColor() {
        return color;
    }

    @Override
    public IFormattableTextComponent func_230529_a_(ITextComponent sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public IFormattableTextComponent func_240699_a_(TextFormatting formatting) {
        this.color = formatting;
        return this;
    }

    @Override
    public String toString() {
        return getString();
    }
}
