// Stand-in for Titanium BasicButtonAddon: a screen button; a click is handled here (counted).
package com.hrznstudio.titanium.client.screen.addon;

import net.minecraft.client.gui.screen.Screen;

public class BasicButtonAddon {
    private int clicksHandled;

    public void handleClick(Screen screen, int guiX, int guiY, double mouseX, double mouseY, int button) {
        clicksHandled++;
    }

    public int getClicksHandled() {
        return clicksHandled;
    }
}
