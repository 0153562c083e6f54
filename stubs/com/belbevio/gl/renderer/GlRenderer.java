// Stand-in for the maker's GL test renderer library (not served by a registry): a renderer that
// clears the surface with a colour that slowly cycles, so a display check sees the surface live.
package com.belbevio.gl.renderer;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlRenderer {
    private final GLSurfaceView.Renderer renderer = new GLSurfaceView.Renderer() {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            float t = (SystemClock.uptimeMillis() % 3000L) / 3000f;
            GLES20.glClearColor(t, 1f - t, 0.5f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    };

    public GLSurfaceView.Renderer getRenderer() {
        return renderer;
    }
}
