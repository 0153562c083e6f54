package com.belbevio.muse.desktop.ui.ott.setting;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.belbevio.muse.desktop.ui.ott.setting.settings.tree.SettingsTree;
import com.origjoy.local.ktv.R;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Settings pages in an activity of the app, with the server they talk to as a loopback stand-in
 * (its answers by path, its requests as "path body"); the app's server setting points at it.
 */
class SettingsPages {
    final Map<String, String> answers = new ConcurrentHashMap<>();
    final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();
    final HttpServer server;
    final AppCompatActivity activity;

    SettingsPages() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            requests.add(path + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answers.getOrDefault(path, "{\"errcode\":0}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.setup();
        activity.getSharedPreferences("feature_config", Context.MODE_PRIVATE).edit()
                .putString("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
    }

    OttSettingsFragment open(SettingPage page) throws InterruptedException {
        OttSettingsFragment fragment = OttSettingsFragment.newInstance(page, SettingsTree.items(page));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        run(300);
        return fragment;
    }

    /** Lets the main looper and the background threads run for that long. */
    void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** The shown row with that title (null: none). */
    View row(Fragment page, int title) {
        RecyclerView list = page.requireView().findViewById(R.id.setting_list);
        String text = activity.getString(title);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.text)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    void click(Fragment page, int title) throws InterruptedException {
        row(page, title).findViewById(R.id.button).performClick();
        run(300);
    }

    void toggle(Fragment page, int title) throws InterruptedException {
        row(page, title).findViewById(R.id.switcher).performClick();
        run(300);
    }

    void close() {
        server.stop(0);
    }
}
