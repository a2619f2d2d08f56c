// Stand-in for Blood Magic AltarTier: the five altar tiers, each with the list of components it needs.
package wayoftime.bloodmagic.altar;

import java.util.ArrayList;
import java.util.List;

public enum AltarTier {
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE;

    /** Components of the whole structure of this tier; filled by whoever sets up the altar data. */
    private final List<AltarComponent> altarComponents = new ArrayList<>();

    public List<AltarComponent> getAltarComponents() {
        return altarComponents;
    }
}
