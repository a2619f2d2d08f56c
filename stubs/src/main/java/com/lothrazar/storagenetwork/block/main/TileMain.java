// Stand-in for Simple Storage Network TileMain: the network's master block.
package com.lothrazar.storagenetwork.block.main;

public class TileMain {
}
