/*
 * Checks the operation reporter end to end. Records are buffered and written by a worker thread to
 * a report file under external storage, ten lines at a time. Startup and running-time records are
 * added by the reporter itself. An upload posts the file's content to a local HTTP server, and
 * stop writes what remains and ends the worker. Time is driven through a TestScheduler installed
 * as the computation scheduler, and the file is polled because the worker writes on its own
 * thread.
 */
package com.belbevio.muse.desktop.feature.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.belbevio.muse.desktop.App;
import com.belbevio.muse.desktop.network.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Records go to the report file ten at a time through the worker, the app start and running time
 * records come by themselves, the 11th batch uploads the file to the cloud (a loopback stand-in),
 * and stop() writes what is pending and ends the worker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpReporterTest {
    final File data = new File(Environment.getExternalStorageDirectory(), "muse/op/data.txt");

    @Before
    public void newProcess() throws Exception {
        // one JVM runs the apps of many tests: the reporter an earlier one started ends here, as
        // it would with its process
        OpReporter.getInstance().stop();
        // The reporter is a singleton with a static upload counter; clearing both by reflection
        // gives each test a fresh instance and count.
        for (String name : new String[]{"instance", "uploadCount"}) {
            java.lang.reflect.Field f = OpReporter.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("instance") ? null : (Object) 0);
        }
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    List<String> lines(int expected) throws Exception {
        // Polls up to 500 times at 10 ms, about five seconds, for the expected line count; on
        // timeout it returns what is there, and the caller's assertion fails.
        for (int i = 0; i < 500 && (!data.exists() || Files.readAllLines(data.toPath()).size() != expected); i++) {
            Thread.sleep(10);
        }
        return Files.readAllLines(data.toPath());
    }

    @Test
    public void batchesIntervalRecordUploadAndStop() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        BlockingQueue<String> reports = new LinkedBlockingQueue<>();
        HttpServer cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.createContext("/api/v1/op/report", ex -> {
            reports.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] ok = "{\"errcode\":0}".getBytes();
            ex.sendResponseHeaders(200, ok.length);
            ex.getResponseBody().write(ok);
            ex.close();
        });
        cloud.start();
        try {
            OpReporter op = OpReporter.getInstance();
            op.setServices(ApiClient.create("http://127.0.0.1:" + cloud.getAddress().getPort() + "/"), new Gson());
            // Starting one second back makes the app_running duration at least 1000 ms, four
            // digits, as the regex below requires.
            App.startTime = System.currentTimeMillis() - 1000;
            op.init();
            clock.advanceTimeBy(10, TimeUnit.MINUTES);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 7; i++) op.recordOp(i < 2 ? "click_module" : "click_button", "key" + i);

            List<String> file = lines(10);
            assertTrue(file.get(0), file.get(0).startsWith("auto|app_start|{\"timestamp\":"));
            assertTrue(file.get(1), file.get(1).matches("auto\\|app_running\\|\\{\"appStartTime\":\\d+,\"duration\":\\d{4,},.*"));
            assertTrue(file.get(2).startsWith("auto|app_running|"));
            // Only the first op, key0 at index 3, is marked isFirstClick; key1 at index 4 has no
            // such field.
            assertTrue(file.get(3), file.get(3).contains("\"isFirstClick\":true,\"skinType\":0"));
            assertTrue(file.get(4), file.get(4).startsWith("click_module|key1|") && !file.get(4).contains("isFirstClick"));

            // Batches 2 to 10 bring the file to 100 lines; the eleventh batch triggers the upload
            // of those 100, and the file restarts with the b11 records.
            for (int batch = 2; batch <= 11; batch++) {
                for (int i = 0; i < 10; i++) op.recordOp("click_button", "b" + batch);
                if (batch < 11) lines(batch * 10);
            }
            String body = reports.poll(5, TimeUnit.SECONDS);
            String content = JsonParser.parseString(body).getAsJsonObject().get("content").getAsString();
            assertEquals(100, content.split("\n").length);
            assertTrue(lines(10).get(0).startsWith("click_button|b11|"));

            op.recordOp("click_button", "last");
            op.stop();
            // substring(0, 18) is exactly "click_button|last|", the type and key before the
            // record's other fields.
            assertEquals("click_button|last|", lines(11).get(10).substring(0, 18));
            Thread.sleep(200);
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // The worker is recognised by its thread class name ending in ReportThread; none
                // may remain 200 ms after stop.
                assertTrue("worker still running", !t.getClass().getName().endsWith("ReportThread"));
            }
        } finally {
            cloud.stop(0);
        }
    }
}
