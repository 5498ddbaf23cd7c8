// Stand-in for the filter-graph library: a recorder stage group.
package project.android.imageprocessing.filter;

import java.util.List;

public class SingleLineGroupFilterPlus extends SingleLineGroupFilter {
    public SingleLineGroupFilterPlus(List<BasicFilter> filters) {
        super(filters);
    }
}
