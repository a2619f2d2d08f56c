// Stand-in for Industrial Foregoing IndustrialAssetProvider: the screen asset kinds of the mod's buttons.
package com.buuz135.industrial.proxy.client;

import com.hrznstudio.titanium.api.client.IAssetType;

public final class IndustrialAssetProvider {
    public static final IAssetType<Object> BUTTON_SHOW_AREA = new IAssetType<Object>() {
        @Override
        public String toString() {
            return "button_show_area";
        }
    };
    public static final IAssetType<Object> BUTTON_HIDE_AREA = new IAssetType<Object>() {
        @Override
        public String toString() {
            return "button_hide_area";
        }
    };

    private IndustrialAssetProvider() {
    }
}
