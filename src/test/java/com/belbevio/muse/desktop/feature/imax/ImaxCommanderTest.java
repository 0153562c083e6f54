package com.belbevio.muse.desktop.feature.imax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.db.CacheDatabase;
import com.belbevio.muse.desktop.feature.imax.command.ImaxCommander;
import com.belbevio.muse.desktop.network.ApiClient;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Room and play commands are POSTed to the IMAX box (a loopback stand-in) at the address set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImaxCommanderTest {
    /**
     * Filled on the server's thread and read on the test thread; the blocking queue passes each
     * entry between them.
     */
    final BlockingQueue<String> got = new LinkedBlockingQueue<>();

    /**
     * Waits up to 5 s and gives null if nothing arrives, so a missing command fails the assertion
     * instead of hanging.
     */
    String next() throws InterruptedException {
        return got.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void commandsReachTheBoxAtTheSetAddress() throws Exception {
        // The test sets only an IP on the commander, so the server has to listen on the port the
        // commander sends to.
        HttpServer box = HttpServer.create(new InetSocketAddress("127.0.0.1", 7050), 0);
        box.createContext("/hhc/command", ex -> {
            TreeMap<String, String> form = new TreeMap<>();
            for (String kv : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                // A limit of 2 keeps any '=' inside a value as part of that value.
                String[] p = kv.split("=", 2);
                form.put(p[0], URLDecoder.decode(p[1], "UTF-8"));
            }
            got.add(ex.getRequestMethod() + " " + form);
            // The length 2 matches the "ok" body written next.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        box.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            CacheDatabase db = new CacheDatabase(app, new Gson());
            db.setImaxServerIp("127.0.0.1");
            // One play-control item (id 7, name "slow", tag "ballad") is the source of lightcode=7
            // and classname=slow for a song tagged ballad.
            Files.write(new File(app.getFilesDir(), "playctrl.json").toPath(),
                    "{\"items\":[{\"id\":7,\"name\":\"slow\",\"tags\":[\"ballad\"]}]}".getBytes());
            ImaxCommander imax = new ImaxFeature(app, db, ApiClient.create("http://127.0.0.1:9/")).getCommander();

            imax.onOpenRoom();
            assertEquals("POST {command=OPENROOM}", next());
            imax.onResumePlay(); // no pause before: nothing is sent
            // Two commands in quick succession both arrive.
            imax.onPause();
            imax.onResumePlay();
            // The two requests are compared as a set because they may arrive in either order.
            assertEquals(new HashSet<>(Arrays.asList("POST {command=PAUSESVIDEO}", "POST {command=RESUMEVIDEO}")),
                    new HashSet<>(Arrays.asList(next(), next())));

            Song song = new Song("m1", "Song", "/songs/a.mp3");
            song.tid = "T1";
            song.tags = Arrays.asList("ballad", "pop");
            song.setUserOrdered(true);
            imax.onMediaPlay(song);
            // The tags include "ballad", so the item's id and name appear, and serialNO is taken
            // from tid.
            assertEquals("POST {classname=slow, command=PLAYUSERSONG, isLsy=true, lightcode=7, serialNO=T1, tag=ballad}", next());
            Song pub = new Song("m2", "Other", "/songs/b.mp4");
            pub.tid = "T2";
            imax.onMediaPlay(pub);
            // This song is not marked user-ordered and has no tags set: the command is
            // PLAYRANDOMSONG with empty class, light code and tag.
            assertEquals("POST {classname=, command=PLAYRANDOMSONG, isLsy=false, lightcode=, serialNO=T2, tag=}", next());

            // With an empty IP nothing is sent, so a 300 ms poll finds the queue empty.
            imax.setServerIp("");
            imax.onCloseRoom();
            assertNull(got.poll(300, TimeUnit.MILLISECONDS));
        } finally {
            box.stop(0);
        }
    }
}
