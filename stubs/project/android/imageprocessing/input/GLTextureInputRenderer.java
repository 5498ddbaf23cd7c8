// Stand-in for the filter-graph library: a texture target.
package project.android.imageprocessing.input;

public interface GLTextureInputRenderer {
    void newTextureReady(int texture, GLTextureOutputRenderer source, boolean isNew);
}
