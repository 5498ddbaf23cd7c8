// Plain stand-in for the multi recording engine: keeps the filters handed to it.
package com.immomo.moment.recorder;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

public class MultiRecorder {
    public final List<BasicFilter> filtersToDestroy = new ArrayList<>();

    public void addFilterToDestroy(BasicFilter filter) {
        filtersToDestroy.add(filter);
    }
}
