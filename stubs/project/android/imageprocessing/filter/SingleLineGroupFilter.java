// Stand-in for the filter-graph library: filters run in list order.
package project.android.imageprocessing.filter;

import java.util.List;

public class SingleLineGroupFilter extends GroupFilter {
    /** How strongly the group's effect shows over the frame, kept for its filters. */
    protected float intensity = 1;

    /** An empty list passes frames straight through. */
    public SingleLineGroupFilter(List<BasicFilter> filters) {
        BasicFilter previous = null;
        for (BasicFilter filter : filters) {
            if (previous == null) {
                registerInitialFilter(filter);
            } else {
                previous.addTarget(filter);
                registerFilter(filter);
            }
            previous = filter;
        }
        if (previous != null) {
            previous.addTarget(this);
            registerTerminalFilter(previous);
        }
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
