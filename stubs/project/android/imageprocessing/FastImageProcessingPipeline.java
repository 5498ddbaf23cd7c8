// Plain stand-in for the filter-graph renderer: keeps the filters handed to it.
package project.android.imageprocessing;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

public class FastImageProcessingPipeline {
    public final List<BasicFilter> filtersToDestroy = new ArrayList<>();

    public void addFilterToDestroy(BasicFilter filter) {
        filtersToDestroy.add(filter);
    }
}
