/*
 * Calls MasterRender's renderer callbacks by hand with a do-nothing GL10 and records the
 * listener's calls. Creating the surface reports once and makes a SurfaceTexture, a normal draw
 * reports a frame, and a draw after setBlackBg(true) reports nothing.
 */
package com.player.sc.mulitwindow.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.opengl.GLSurfaceView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mirror renderer: surface made, frames drawn and announced, none announced while black. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MasterRenderTest {
    @Test
    public void drawsFramesAndTellsTheListener() {
        List<String> events = new ArrayList<>();
        MasterRender render = new MasterRender(new GLSurfaceView(RuntimeEnvironment.getApplication()));
        render.setOnStateChange(new MasterStateListener() {
            @Override public void onSurfaceCreated() { events.add("surface"); }
            @Override public void onFrameAvailable() { events.add("frame"); }
        });
        // Every GL10 call returns null except hashCode, which returns 1; a GL10 method with a
        // primitive result would throw on that null.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("hashCode") ? 1 : null);
        render.onSurfaceCreated(gl, null);
        assertNotNull(render.getSurfaceTexture());
        render.onSurfaceChanged(gl, 1920, 1080);
        render.onDrawFrame(gl);
        render.setBlackBg(true);
        render.onDrawFrame(gl);
        assertEquals("[surface, frame]", events.toString());
    }
}
