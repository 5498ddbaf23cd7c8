// Plain stand-in for the recording engine: keeps the filters handed to it.
package com.immomo.moment.recorder;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

public class MomoRecorder {
    public final List<BasicFilter> filtersToDestroy = new ArrayList<>();

    public void addFilterToDestory(BasicFilter filter) {
        filtersToDestroy.add(filter);
    }
}
