// Stand-in for Titanium IntReferenceHolderAddon: a container addon holding int slots to sync.
package com.hrznstudio.titanium.container.addon;

import java.util.Arrays;
import java.util.List;

import net.minecraft.util.IntReferenceHolder;

public class IntReferenceHolderAddon implements IContainerAddon {
    private final IntReferenceHolder[] holders;

    public IntReferenceHolderAddon(IntReferenceHolder... holders) {
        this.holders = holders;
    }

    public List<IntReferenceHolder> getIntReferenceHolders() {
        return Arrays.asList(holders);
    }
}
