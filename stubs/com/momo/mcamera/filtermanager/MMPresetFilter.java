// Plain stand-in for a preset colour filter: keeps its intensity.
package com.momo.mcamera.filtermanager;

import java.util.ArrayList;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.SingleLineGroupFilter;

public class MMPresetFilter extends SingleLineGroupFilter {
    public MMPresetFilter() {
        super(new ArrayList<BasicFilter>());
    }

    public float getIntensity() {
        return intensity;
    }
}
