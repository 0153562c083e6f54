/*
 * Draws an external OES texture as a quad over the whole viewport. setViewport only stores a
 * rectangle, and drawOes applies it on every draw. On its first call, drawOes builds the shader
 * program, so it must run on a thread with a current GL context. Each draw binds the texture to
 * unit 0, uploads the caller's texture matrix and draws four vertices as a triangle strip.
 */
package com.player.sc.mulitwindow.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws an OES texture over the whole viewport with one shader program, built on first use on
 * the GL thread.
 */
public class GlGenericDrawer implements GlDrawer {
    /**
     * Positions pass through unchanged, and texture coordinates are transformed by uTexMatrix, so
     * the matrix given to drawOes decides any flip or crop of the sampled image.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    private static final String OES_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";
    /**
     * Corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right) cover clip
     * space from -1 to 1; TEX_COORDS maps the same corners to 0 to 1.
     */
    private static final FloatBuffer VERTICES = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    private static final FloatBuffer TEX_COORDS = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    private int program;
    private int x;
    private int y;
    private int width;
    private int height;

    @Override
    public void setViewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void drawOes(int textureId, float[] texMatrix) {
        // A program of 0 means it has not been built yet; glCreateProgram returns 0 on failure, so
        // a failed build is tried again on the next draw.
        if (program == 0) {
            program = createProgram();
        }
        GLES20.glUseProgram(program);
        GLES20.glViewport(x, y, width, height);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // One matrix, not transposed; texMatrix must hold at least 16 floats in column-major
        // order.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        bindAttribute("aPosition", VERTICES);
        bindAttribute("aTexCoord", TEX_COORDS);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    private void bindAttribute(String name, FloatBuffer values) {
        int location = GLES20.glGetAttribLocation(program, name);
        GLES20.glEnableVertexAttribArray(location);
        // Two floats per vertex, tightly packed (stride 0), read from the buffer's current
        // position, which floats() leaves at 0.
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, values);
    }

    private static int createProgram() {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, OES_FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floats(float... values) {
        // A direct buffer in native byte order, because GL reads client-side vertex arrays from
        // native memory; at 4 bytes per float, 8 values take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinding after put is required, or GL would start reading past the written data.
        buffer.put(values).position(0);
        return buffer;
    }
}
