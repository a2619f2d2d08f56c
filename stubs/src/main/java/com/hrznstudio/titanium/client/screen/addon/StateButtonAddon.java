// Stand-in for Titanium StateButtonAddon: a button with several states, each with its own asset; clicks go through BasicButtonAddon.
package com.hrznstudio.titanium.client.screen.addon;

public class StateButtonAddon extends BasicButtonAddon {
    private final StateButtonInfo[] infos;
    private int state;

    public StateButtonAddon(StateButtonInfo... infos) {
        this.infos = infos;
    }

    /** The info of the current state, or null when no info has that state. */
    public StateButtonInfo getStateInfo() {
        for (StateButtonInfo info : infos) {
            if (info.getState() == state) {
                return info;
            }
        }
        return null;
    }
}
