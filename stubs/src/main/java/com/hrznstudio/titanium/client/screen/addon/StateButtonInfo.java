// Stand-in for Titanium StateButtonInfo: the asset shown for one state of a state button.
package com.hrznstudio.titanium.client.screen.addon;

import com.hrznstudio.titanium.api.client.IAssetType;

public class StateButtonInfo {
    private final int state;
    private final IAssetType<?> asset;

    public StateButtonInfo(int state, IAssetType<?> asset) {
        this.state = state;
        this.asset = asset;
    }

    public int getState() {
        return state;
    }

    public IAssetType<?> getAsset() {
        return asset;
    }
}
