package com.mm.mediasdk.filters;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.SingleLineGroupFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * The recorder's root filter: runs each frame through its filters in list order, and destroys
 * the filters queued with addFilterToDestroy at its next frame, on the GL thread, before drawing.
 */
public class FilterDestroyChain extends SingleLineGroupFilter {

    /**
     * Copy-on-write, so filters can be queued from another thread while a frame loops over the
     * list.
     */
    private final List<BasicFilter> toDestroy = new CopyOnWriteArrayList<>();

    public FilterDestroyChain(List<BasicFilter> filters) {
        super(filters);
    }

    public void addFilterToDestroy(BasicFilter filter) {
        toDestroy.add(filter);
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean isNew) {
        // The loop reads a snapshot. Removing inside it is allowed, a filter queued during the
        // loop waits for the next frame, and one queued twice is destroyed twice.
        for (BasicFilter filter : toDestroy) {
            toDestroy.remove(filter);
            filter.destroy();
        }
        super.newTextureReady(texture, source, isNew);
    }
}
