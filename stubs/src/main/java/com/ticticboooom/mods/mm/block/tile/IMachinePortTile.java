// Stand-in for Masterful Machinery IMachinePortTile: marks the tile of a machine port.
package com.ticticboooom.mods.mm.block.tile;

public interface IMachinePortTile {
}
