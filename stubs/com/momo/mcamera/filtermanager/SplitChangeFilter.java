// Stand-in for the camera's split filter: shows two filters side by side.
package com.momo.mcamera.filtermanager;

import android.opengl.GLES20;

import java.util.ArrayList;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.MultiInputFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/** Each frame runs through both filters; first shows where x (or y, split vertically) is below mix. */
public class SplitChangeFilter extends MultiInputFilter {
    public BasicFilter first, second;
    public float mix;
    public boolean vSplit;

    public SplitChangeFilter(BasicFilter first, BasicFilter second) {
        super(2);
        changeFilter(first, second);
    }

    /** Puts in the new pair and returns the filters of the old pair that are not in it. */
    public ArrayList<BasicFilter> changeFilter(BasicFilter first, BasicFilter second) {
        ArrayList<BasicFilter> old = unStash();
        old.remove(first);
        old.remove(second);
        this.first = first;
        this.second = second;
        first.addTarget(this);
        second.addTarget(this);
        registerFilterLocation(first, 0);
        registerFilterLocation(second, 1);
        return old;
    }

    /** Returns the pair and lets it go. */
    public ArrayList<BasicFilter> unStash() {
        ArrayList<BasicFilter> held = new ArrayList<>();
        for (GLTextureOutputRenderer filter : filterLocations) {
            filter.removeTarget(this);
            held.add((BasicFilter) filter);
        }
        first = second = null;
        clearRegisteredFilterLocations();
        return held;
    }

    public void changeMix(float mix) {
        this.mix = mix;
    }

    public void setVSplit(boolean vSplit) {
        this.vSplit = vSplit;
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean isNew) {
        if (filterLocations.contains(source)) {
            super.newTextureReady(texture, source, isNew);
        } else if (first != null) {
            first.newTextureReady(texture, this, isNew);
            second.newTextureReady(texture, this, isNew);
        }
    }

    @Override
    protected String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform sampler2D inputImageTexture1;\n"
                + "uniform float mixRatio;\n"
                + "uniform bool vSplit;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main(){\n"
                + "  vec2 at = textureCoordinate;\n"
                + "  gl_FragColor = (vSplit ? at.y : at.x) < mixRatio ? texture2D(inputImageTexture0, at) : texture2D(inputImageTexture1, at);\n"
                + "}\n";
    }

    @Override
    protected void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programHandle, "mixRatio"), mix);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programHandle, "vSplit"), vSplit ? 1 : 0);
    }
}
