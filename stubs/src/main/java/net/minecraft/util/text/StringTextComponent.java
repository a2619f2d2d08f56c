// Stand-in for Minecraft 1.16.5 StringTextComponent: a literal text.
package net.minecraft.util.text;

/**
 * No equals here, unlike Minecraft's, which compares text, siblings and style.
 */
public class StringTextComponent extends TextComponent {
    private final String text;

    public StringTextComponent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getContents() {
        return text;
    }
}
