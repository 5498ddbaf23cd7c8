// Plain stand-in for a vision-model effect: keeps its version and level.
package com.momo.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class BaseSkinComposeFilter extends BasicFilter {
    public final VersionType.CXSkinVersion version;
    public float skinLevel;

    public BaseSkinComposeFilter(VersionType.CXSkinVersion version) {
        this.version = version;
    }
}
