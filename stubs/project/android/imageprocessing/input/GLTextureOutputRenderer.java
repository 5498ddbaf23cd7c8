// Stand-in for the filter-graph library: a texture source and its frame buffer.
package project.android.imageprocessing.input;

import android.opengl.GLES20;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GLTextureOutputRenderer {
    private final List<GLTextureInputRenderer> targets = new CopyOnWriteArrayList<>();
    protected int width, height, frameBuffer, textureOut;

    public void addTarget(GLTextureInputRenderer target) {
        if (!targets.contains(target)) targets.add(target);
    }

    public void removeTarget(GLTextureInputRenderer target) {
        targets.remove(target);
    }

    /** Hands a texture to every target, with this renderer as its source. */
    public void passTextureToTargets(int texture) {
        for (GLTextureInputRenderer target : targets) target.newTextureReady(texture, this, true);
    }

    public void setRenderSize(int width, int height) {
        this.width = width;
        this.height = height;
        releaseFrameBuffer();
    }

    public int getWidth() {
        return width;
    }

    public void releaseFrameBuffer() {
        if (frameBuffer != 0) GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
        if (textureOut != 0) GLES20.glDeleteTextures(1, new int[]{textureOut}, 0);
        frameBuffer = textureOut = 0;
    }

    public void destroy() {
        releaseFrameBuffer();
    }
}
