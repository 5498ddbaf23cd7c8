// Plain stand-in for a vision-model effect: keeps its version and level.
package com.momo.mcamera.mask;

import android.content.Context;

import project.android.imageprocessing.filter.BasicFilter;

public class AISkinWhiteningFilter extends BasicFilter {
    public VersionType.CXSkinVersion version;
    public float skinLightLevel;

    /** The filter that this one drives: itself, set to the given version. */
    public BasicFilter getSkinWhiteningFilter(Context context, VersionType.CXSkinVersion version) {
        this.version = version;
        return this;
    }

    public void setSkinLightLevel(float level) {
        skinLightLevel = level;
    }
}
