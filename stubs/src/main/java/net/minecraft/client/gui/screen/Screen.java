// Stand-in for Minecraft 1.16.5 Screen: a GUI screen with a title.
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.ITextComponent;

public class Screen {
    protected final ITextComponent title;

    protected Screen(ITextComponent title) {
        this.title = title;
    }
}
