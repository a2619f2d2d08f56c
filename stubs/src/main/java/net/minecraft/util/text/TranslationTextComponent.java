// Stand-in for Minecraft 1.16.5 TranslationTextComponent: a translation key (shown as the key itself).
package net.minecraft.util.text;

public class TranslationTextComponent extends TextComponent {
    private final String key;
    private final Object[] args;

    public TranslationTextComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getContents() {
        return key;
    }
}
