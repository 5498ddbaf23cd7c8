// Stand-in for the filter-graph library: a Gaussian blur of radius blurSize.
package project.android.imageprocessing.filter.processing.fdk;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

public class FDKGaussianBlurFilter extends BasicFilter {
    private float blurSize;

    public FDKGaussianBlurFilter(float blurSize) {
        this.blurSize = blurSize;
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    @Override
    protected String getFragmentShader() {
        // 9 x 9 taps spread over the radius, weighted by a Gaussian of sigma = radius / 2
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "uniform vec2 texelStep;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main(){\n"
                + "  vec4 sum = vec4(0.0); float total = 0.0;\n"
                + "  for (int x = -4; x <= 4; x++) for (int y = -4; y <= 4; y++) {\n"
                + "    float w = exp(-float(x * x + y * y) / 8.0);\n"
                + "    sum += w * texture2D(inputImageTexture0, textureCoordinate + vec2(float(x), float(y)) * texelStep);\n"
                + "    total += w;\n"
                + "  }\n"
                + "  gl_FragColor = sum / total;\n"
                + "}\n";
    }

    @Override
    protected void passShaderValues() {
        super.passShaderValues();
        GLES20.glUniform2f(GLES20.glGetUniformLocation(programHandle, "texelStep"),
                blurSize / 4 / Math.max(width, 1), blurSize / 4 / Math.max(height, 1));
    }
}
