// Stand-in for the filter-graph library: one shader pass into its own texture.
package project.android.imageprocessing.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import project.android.imageprocessing.input.GLTextureInputRenderer;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class BasicFilter extends GLTextureOutputRenderer implements GLTextureInputRenderer {
    // x, y, u, v of a quad drawn as a triangle strip
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};
    private final FloatBuffer quad = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);

    protected int programHandle;
    /** The texture of each input slot, sampled as inputImageTexture{slot}. */
    protected int[] inputTextures = new int[1];

    protected String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main(){ gl_FragColor = texture2D(inputImageTexture0, textureCoordinate); }\n";
    }

    protected void initShaderHandles() {
    }

    protected void passShaderValues() {
        for (int i = 0; i < inputTextures.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programHandle, "inputImageTexture" + i), i);
        }
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean isNew) {
        inputTextures[0] = texture;
        draw();
    }

    /** Draws the inputs through this filter's shader and passes the result on. */
    protected void draw() {
        if (programHandle == 0) {
            programHandle = GLES20.glCreateProgram();
            GLES20.glAttachShader(programHandle, compile(GLES20.GL_VERTEX_SHADER, "attribute vec4 position;\n"
                    + "attribute vec2 inputTextureCoordinate;\n"
                    + "varying vec2 textureCoordinate;\n"
                    + "void main(){ gl_Position = position; textureCoordinate = inputTextureCoordinate; }\n"));
            GLES20.glAttachShader(programHandle, compile(GLES20.GL_FRAGMENT_SHADER, getFragmentShader()));
            GLES20.glBindAttribLocation(programHandle, 0, "position");
            GLES20.glBindAttribLocation(programHandle, 1, "inputTextureCoordinate");
            GLES20.glLinkProgram(programHandle);
            initShaderHandles();
        }
        if (frameBuffer == 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            textureOut = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureOut);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glGenFramebuffers(1, ids, 0);
            frameBuffer = ids[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureOut, 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(programHandle);
        for (int i = 0; i < 2; i++) {
            GLES20.glVertexAttribPointer(i, 2, GLES20.GL_FLOAT, false, 16, quad.position(2 * i));
            GLES20.glEnableVertexAttribArray(i);
        }
        passShaderValues();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        passTextureToTargets(textureOut);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void destroy() {
        super.destroy();
        GLES20.glDeleteProgram(programHandle);
        programHandle = 0;
    }
}
