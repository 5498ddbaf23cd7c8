// Plain stand-in for the effects library: drives a skin beauty filter.
package com.momo.mcamera.mask;

import android.content.Context;

public class CXSkinBeautyManger {
    private final BaseSkinComposeFilter filter;

    public CXSkinBeautyManger(Context context, VersionType.CXSkinVersion version) {
        filter = new BaseSkinComposeFilter(version);
    }

    public BaseSkinComposeFilter getSkinBeautyFilter() {
        return filter;
    }

    public void setSkinLevel(float level) {
        filter.skinLevel = level;
    }

    public float getSkinLevel() {
        return filter.skinLevel;
    }
}
