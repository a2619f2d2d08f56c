// Stand-in for Minecraft 1.16.5 IFormattableTextComponent: a text component that can be styled and extended.
package net.minecraft.util.text;

public interface IFormattableTextComponent extends ITextComponent {
    /** Appends a sibling; returns this. */
    IFormattableTextComponent func_230529_a_(ITextComponent sibling);

    /** Sets the colour; returns this. */
    IFormattableTextComponent func_240699_a_(TextFormatting formatting);
}
