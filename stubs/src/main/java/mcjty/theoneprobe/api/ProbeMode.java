// Stand-in for The One Probe ProbeMode: how much detail the probe shows.
package mcjty.theoneprobe.api;

public enum ProbeMode {
    NORMAL,
    EXTENDED,
    DEBUG
}
