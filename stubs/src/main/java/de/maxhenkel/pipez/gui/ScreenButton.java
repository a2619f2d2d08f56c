// Stand-in for a Pipez screen button: a widget that can be shown or hidden and enabled or disabled.
package de.maxhenkel.pipez.gui;

public class ScreenButton {
    public boolean visible = true;
    public boolean active = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
