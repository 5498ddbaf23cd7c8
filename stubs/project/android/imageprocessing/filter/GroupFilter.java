// Stand-in for the filter-graph library: filters run as one.
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class GroupFilter extends BasicFilter {
    private final List<BasicFilter> initialFilters = new ArrayList<>();
    private final List<BasicFilter> terminalFilters = new ArrayList<>();
    private final List<BasicFilter> filters = new ArrayList<>();

    public void registerInitialFilter(BasicFilter filter) {
        initialFilters.add(filter);
        registerFilter(filter);
    }

    public void registerFilter(BasicFilter filter) {
        if (!filters.contains(filter)) filters.add(filter);
    }

    public void registerTerminalFilter(BasicFilter filter) {
        terminalFilters.add(filter);
        registerFilter(filter);
    }

    /** Every registered filter, in the order of registration. */
    public List<BasicFilter> getFilters() {
        return filters;
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean isNew) {
        if (initialFilters.isEmpty() || terminalFilters.contains(source)) {
            passTextureToTargets(texture);
        } else {
            for (BasicFilter filter : initialFilters) filter.newTextureReady(texture, this, isNew);
        }
    }

    @Override
    public void setRenderSize(int width, int height) {
        super.setRenderSize(width, height);
        for (BasicFilter filter : filters) filter.setRenderSize(width, height);
    }

    @Override
    public void destroy() {
        super.destroy();
        for (BasicFilter filter : filters) filter.destroy();
    }
}
