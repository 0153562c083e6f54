/*
 * Draws video frames that arrive through a SurfaceTexture bound to an external OES texture into a
 * GLSurfaceView. onSurfaceCreated creates the texture and the SurfaceTexture and registers a frame
 * callback that requests a redraw. onSurfaceChanged passes the new size to the GlDrawer.
 * onDrawFrame latches the newest frame and draws it with its transform, or only latches it while
 * black mode is on. getSurfaceTexture returns null until the GL surface is first created.
 */
package com.player.sc.mulitwindow.widget;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.player.sc.misc.Invoke;
import com.player.sc.mulitwindow.gles.GlDrawer;
import com.player.sc.mulitwindow.gles.GlGenericDrawer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MasterRender implements GLSurfaceView.Renderer {

    private GLSurfaceView mGlSurfaceView;
    private GlDrawer mGlDrawer;
    private SurfaceTexture mSurface;
    private int mTextureID = -1;
    /**
     * Filled on each drawn frame by getTransformMatrix with the 4x4 texture transform, which needs
     * 16 floats.
     */
    private float[] mTextureMatrix = new float[16];
    private MasterStateListener mMasterStateListener = null;
    private Handler mRenderThreadHander;
    private boolean mBlack = false;
    /**
     * Starts a HandlerThread whose Looper receives the frame-available callbacks away from the GL
     * thread, and finalize later quits that Looper.
     */
    public MasterRender(GLSurfaceView surfaceView) {
        mGlSurfaceView = surfaceView;
        mGlDrawer = new GlGenericDrawer();
        HandlerThread handlerThread = new HandlerThread("downloadImage");
        handlerThread.start();
        mRenderThreadHander = new Handler(handlerThread.getLooper());
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureID = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID);
        // A new GL context means a new texture id, so any earlier SurfaceTexture is released
        // before a fresh one is bound to mTextureID.
        if (mSurface != null) mSurface.release();
        mSurface = new SurfaceTexture(mTextureID);

        if (mMasterStateListener != null) mMasterStateListener.onSurfaceCreated();
        // The overload that takes a Handler is public from API 21. Below that, the same overload
        // is called by name through Invoke, and if that throws, the one-argument form is used so
        // that frames still trigger redraws.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            mSurface.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    if (mGlSurfaceView != null) mGlSurfaceView.requestRender();
                }
            }, mRenderThreadHander);
        } else {
            boolean unfined = true;
            try {
                Invoke.invokeMethod(mSurface, "setOnFrameAvailableListener",
                        new Object[]{new SurfaceTexture.OnFrameAvailableListener() {
                            @Override
                            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                                if (mGlSurfaceView != null) mGlSurfaceView.requestRender();
                            }
                        }, mRenderThreadHander},
                        new Class[]{SurfaceTexture.OnFrameAvailableListener.class, mRenderThreadHander.getClass()});
            } catch (Exception e) {
                e.printStackTrace();
                unfined = false;
            }
            if (!unfined) {
                mSurface.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        if (mGlSurfaceView != null) mGlSurfaceView.requestRender();
                    }
                });
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.i("onSurfaceChanged", gl.hashCode() + "====" +width + "====" + height);
        mGlDrawer.setViewport(0, 0, width, height);
    }
    long time = 0;

    @Override
    public void onDrawFrame(GL10 gl) {
        // updateTexImage runs in both branches, so each queued frame is consumed even while only
        // black is shown.
        if (mBlack) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            mSurface.updateTexImage();
        } else {
            // updateTexImage must run on the thread that holds the context owning mTextureID,
            // which is why it is called here and not in the frame callback.
            mSurface.updateTexImage();
            mSurface.getTransformMatrix(mTextureMatrix);
            mGlDrawer.drawOes(mTextureID, mTextureMatrix);
            // The listener hears about a frame only after it has been drawn, and never while black
            // mode is on.
            if (mMasterStateListener != null) mMasterStateListener.onFrameAvailable();
        }
    }

    /**
     * Returns -1 until onSurfaceCreated has run.
     */
    public int getTextureId() {
        return mTextureID;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurface;
    }

    public void setOnStateChange(MasterStateListener masterStateListener) {
        this.mMasterStateListener = masterStateListener;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // quitSafely, available from API 18, lets messages already queued run before the
            // thread stops, while quit drops them.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mRenderThreadHander.getLooper().quitSafely();
            } else {
                mRenderThreadHander.getLooper().quit();
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Read on the GL thread in onDrawFrame, so the change shows from the next rendered frame.
     */
    void setBlackBg(boolean black) {
        mBlack = black;
    }
}
