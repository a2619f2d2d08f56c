// Stand-in for Minecraft 1.16.5 ITextComponent: a chat text with siblings and a colour.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent {
    /** The plain text of this component alone (no siblings). */
    String getContents();

    /** The components appended to this one. */
    List<ITextComponent> getSiblings();

    /** The colour set on this component, or null. */
    TextFormatting getColor();

    /** The whole text, this component followed by its siblings. */
    default String getString() {
        StringBuilder sb = new StringBuilder(getContents());
        for (ITextComponent s : getSiblings()) sb.append(s.getString());
        return sb.toString();
    }
}
