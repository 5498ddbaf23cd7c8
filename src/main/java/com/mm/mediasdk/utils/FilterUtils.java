package com.mm.mediasdk.utils;

import com.momo.mcamera.filtermanager.MMPresetFilter;

import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

public class FilterUtils {

    /**
     * The preset at index; an index past the end wraps to the start. Null for no presets.
     */
    public static BasicFilter getFilterGroupByIndex(int index, List<MMPresetFilter> presets) {
        if (presets == null || presets.isEmpty()) {
            return null;
        }
        // With 3 presets, index 4 gives preset 1. A negative index keeps its sign under %, so get
        // throws.
        return presets.get(index % presets.size());
    }
}
