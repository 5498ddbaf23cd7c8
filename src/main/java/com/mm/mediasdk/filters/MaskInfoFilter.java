package com.mm.mediasdk.filters;

import com.core.glcore.cv.FaceDetectInterface;
import com.core.glcore.cv.MMCVInfo;

import project.android.imageprocessing.filter.MultiInputFilter;

/**
 * SegmentBlurFilter's output: the dodge-blended frame (slot 0) where the blurred segmentation
 * (slot 2) marks the person, the plain frame (slot 1) elsewhere, mixed by the mask so that its
 * edge is soft.
 */
public class MaskInfoFilter extends MultiInputFilter implements FaceDetectInterface {

    public MMCVInfo mmcvInfo;

    public MaskInfoFilter() {
        // Three slots: the blended frame, the plain frame and the blurred mask, sampled as
        // inputImageTexture0 to inputImageTexture2.
        super(3);
    }

    @Override
    protected String getFragmentShader() {
        // Only the red channel of the mask counts. A value of 0 gives the plain frame, 1 the
        // blended frame, and 0.5 half of each.
        return "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main(){\n" +
                "   vec4 blended = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "   vec4 plain = texture2D(inputImageTexture1, textureCoordinate);\n" +
                "   float person = texture2D(inputImageTexture2, textureCoordinate).r;\n" +
                "   gl_FragColor = mix(plain, blended, person);\n" +
                "}\n";
    }

    @Override
    public void setMMCVInfo(MMCVInfo mmcvInfo) {
        // Only stored; the shader does not read it.
        this.mmcvInfo = mmcvInfo;
    }
}
