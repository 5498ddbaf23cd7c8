// Stand-in for the filter-graph library: a shader pass over one texture per slot.
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class MultiInputFilter extends BasicFilter {
    /** The source of each slot, by index. */
    protected List<GLTextureOutputRenderer> filterLocations = new ArrayList<>();
    private int receivedSlots;

    public MultiInputFilter(int inputs) {
        inputTextures = new int[inputs];
    }

    public void registerFilterLocation(GLTextureOutputRenderer source, int slot) {
        while (filterLocations.size() <= slot) filterLocations.add(null);
        filterLocations.set(slot, source);
    }

    public void clearRegisteredFilterLocations() {
        filterLocations.clear();
        receivedSlots = 0;
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean isNew) {
        int slot = filterLocations.indexOf(source);
        if (slot < 0) return;
        inputTextures[slot] = texture;
        receivedSlots |= 1 << slot;
        if (receivedSlots == (1 << inputTextures.length) - 1) {
            receivedSlots = 0;
            draw();
        }
    }
}
