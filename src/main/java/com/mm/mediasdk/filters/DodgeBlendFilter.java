/*
 * Blends each incoming frame with a bitmap using a colour-dodge formula, then fades the result
 * toward the original frame by intensity. The frame's source sits at input location 0. The bitmap,
 * uploaded as a GL texture when needed, is fed in under this filter's own identity at location 1.
 * destroy and releaseFrameBuffer both delete that texture.
 */
package com.mm.mediasdk.filters;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import project.android.imageprocessing.filter.MultiInputFilter;
import project.android.imageprocessing.helper.ImageHelper;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public final class DodgeBlendFilter extends MultiInputFilter {

    /**
     * GL texture name of the uploaded bitmap; 0 means nothing is uploaded, which makes the next
     * frame upload it.
     */
    private int bitmapTexture;

    /**
     * Set after replacing bitmap so the next frame deletes the old texture and uploads the new
     * one; cleared once that upload is done.
     */
    public boolean bitmapChanged;

    public Bitmap bitmap;

    /**
     * Weight of the dodge result: 0 leaves the frame unchanged, 1 gives the full dodge.
     */
    float intensity = 1.0f;

    /**
     * Per channel, a zero frame value stays 0, a bitmap value of exactly 1 gives 1, otherwise
     * channel/(1 - bg) capped at 1. For example, 0.4 over 0.5 gives 0.8, and at intensity 0.2 the
     * output is 0.4 + 0.2 × (0.8 − 0.4) = 0.48. Output alpha is fixed at 1.
     */
    private String fragmentShader = "" +
            "precision mediump float;\n" +
            "" +
            "uniform sampler2D inputImageTexture0;\n" +
            "uniform sampler2D inputImageTexture1;\n" +
            "uniform float intensity;\n" +
            "" +
            "varying vec2 textureCoordinate;\n" +
            "" +
            "float dodgeColorChannel(float channel, float bg){\n" +
            "       if(channel == 0.0 ){\n" +
            "           return 0.0;\n" +
            "       }else if(bg == 1.0){\n" +
            "           return 1.0;\n" +
            "       }else{\n" +
            "           return min(1.0, channel/(1.0 - bg));\n" +
            "       }\n" +
            " }" +
            "void main(){\n" +
            "   vec4 color1 = texture2D(inputImageTexture0,textureCoordinate);\n" +
            "   vec4 color2 = texture2D(inputImageTexture1,textureCoordinate);\n" +
            "   vec4 dodgeColor = vec4(1.0);" +
            "   dodgeColor.r = dodgeColorChannel(color1.r, color2.r);" +
            "   dodgeColor.g = dodgeColorChannel(color1.g, color2.g);" +
            "   dodgeColor.b = dodgeColorChannel(color1.b, color2.b);" +
            "   dodgeColor.a = dodgeColorChannel(color1.a, color2.a);" +
            "   gl_FragColor = vec4(mix(color1.rgb, dodgeColor.rgb, intensity), 1.0);\n" +
            "}\n";


    private int intensityLocation=-1;
    public DodgeBlendFilter(){
        super(2);
    }

    @Override
    protected String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();
        intensityLocation = GLES20.glGetUniformLocation(programHandle, "intensity");
    }

    @Override
    protected void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform1f(intensityLocation, intensity);
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean isNew) {
        // Rebuilds the input map whenever the frame source changes, keeping the current source at
        // location 0 and the bitmap at location 1.
        if (filterLocations.size() < 2  ||
                !source.equals(filterLocations.get(0))) {
            clearRegisteredFilterLocations();
            registerFilterLocation(source, 0);
            registerFilterLocation(this, 1);
        }


        if (bitmapTexture == 0 || bitmapChanged) {
            if(bitmapTexture != 0){
                GLES20.glDeleteTextures(1, new int[]{bitmapTexture}, 0);
                bitmapTexture = 0;
            }
            bitmapTexture = ImageHelper.bitmapToTexture(bitmap);
            bitmapChanged = false;
        }
        // The bitmap texture goes to the parent first, with this filter as its source, then the
        // frame texture from the real source.
        super.newTextureReady(bitmapTexture, this, isNew);
        super.newTextureReady(texture, source, isNew);

    }

    @Override
    public void destroy() {
        super.destroy();
        if(bitmapTexture != 0){
            GLES20.glDeleteTextures(1, new int[]{bitmapTexture}, 0);
            bitmapTexture = 0;
        }
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        // Only the texture is freed; the bitmap is kept, so the next frame re-uploads it because
        // bitmapTexture is back to 0.
        if(bitmapTexture != 0){
            GLES20.glDeleteTextures(1, new int[]{bitmapTexture}, 0);
            bitmapTexture = 0;
        }
    }
}
