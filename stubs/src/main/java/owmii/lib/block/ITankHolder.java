// Stand-in for Lollipop (owmii lib) ITankHolder: a tile that owns a fluid tank.
package owmii.lib.block;

import owmii.lib.logistics.fluid.Tank;

public interface ITankHolder {
    Tank getTank();
}
