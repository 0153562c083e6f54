/*
 * Writes a blank 400 by 300 PNG as the background and asks SurfaceCodeDisplay to show it with a QR
 * code for five seconds at half scale, recording every frame passed to the callback. The first
 * frame must hold the merged bitmap at the background position. Once the main looper's clock
 * passes showTime, a second frame with no bitmap must arrive and the done callback must run.
 * NATIVE graphics mode gives real bitmap encoding and drawing.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The operation QR: background and code merged into one frame, cleared after showTime. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurfaceCodeDisplayTest {
    @Test
    public void showsTheMergedCodeThenClearsIt() throws Exception {
        File bg = File.createTempFile("background", ".png");
        try (FileOutputStream out = new FileOutputStream(bg)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        OperateCodeBean bean = new OperateCodeBean();
        bean.setBg_url(bg.getPath());
        bean.setBgPosition(100, 50);
        bean.setQr_url("http://127.0.0.1/op?id=1");
        bean.setQr_width(120);
        bean.setQrPosition(20, 30);
        bean.setShowTime(5);
        bean.scale = 0.5f;
        // A thread-safe list, since the first frame is awaited by polling real time, for up to 10
        // seconds, rather than by running the looper.
        List<SurfaceCodeDisplay.CodeFrame> frames = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        SurfaceCodeDisplay display = new SurfaceCodeDisplay();
        SurfaceCodeDisplay.setSurfaceSupported(true);
        display.addCallback(frames::add);
        display.show(bean, done::countDown);

        long end = System.currentTimeMillis() + 10_000;
        while (frames.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        SurfaceCodeDisplay.CodeFrame frame = frames.get(0);
        // At scale 0.5 the 400 by 300 background becomes 200 by 150; placed at (100, 50), it spans
        // to (300, 200).
        assertEquals("Rect(100, 50 - 300, 200)", frame.getRect().toString());
        assertEquals(200, frame.bitmap.getWidth());
        for (int i = 0; i < 20 && !done.await(100, TimeUnit.MILLISECONDS); i++) {
            // Each round moves the paused main looper on by a second, so the five-second clearing
            // is due after about five rounds; twenty rounds is the cap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(0, done.getCount());
        assertNull(frames.get(1).bitmap);
    }
}
