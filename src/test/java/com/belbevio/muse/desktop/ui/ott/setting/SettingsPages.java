package com.belbevio.muse.desktop.ui.ott.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AppHost;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragment;
import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;
import com.origjoy.local.ktv.R;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/**
 * The started app with its settings pages opened from the main screen's settings button; the
 * server the pages talk to is a loopback stand-in (answers by path; the settings requests it got
 * as "path body"), which the app's server setting points at.
 */
public class SettingsPages {
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();
    final HttpServer server;
    final AppHost host = new AppHost();
    final org.robolectric.android.controller.ActivityController<? extends android.app.Activity> controller;
    public final AppCompatActivity activity;
    final TraditionMainFragment main;

    public SettingsPages() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.matches("/api/v1/(room|db|config|disk|udisk)/.*")) {
                requests.add(path + " " + body);
            }
            byte[] answer = answers.getOrDefault(path, "{\"errcode\":0}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_config", Context.MODE_PRIVATE).edit()
                .putString("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        host.grantPermissions();
        controller = host.launch(null);
        activity = (AppCompatActivity) controller.get();
        host.run(1000);
        main = ((OttLaunchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(OttLaunchFragment.class.getName())).findChildFragment(TraditionMainFragment.class);
    }

    /** The settings button, then the row leading to that page. */
    public OttSettingsFragment open(SettingPage page) throws Exception {
        main.requireView().findViewById(R.id.button_settings).performClick();
        run(300);
        OttSettingsFragment root = (OttSettingsFragment) top();
        if (page != SettingPage.PAGE_SETTING) {
            click(root, page.getTitleRes());
        }
        return (OttSettingsFragment) top();
    }

    /** The page shown last over the home pager. */
    Fragment top() {
        List<Fragment> pages = main.getChildFragmentManager().getFragments();
        return pages.get(pages.size() - 1);
    }

    /** Lets the app run for that long (main looper, timers, background threads). */
    public void run(long millis) throws InterruptedException {
        host.run(millis);
    }

    /** Runs the app until the condition holds (at most 5 s), then asserts it. */
    public void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !holds(condition); i++) {
            run(50);
        }
        assertTrue(holds(condition));
    }

    /** False while what the condition reads is missing (a row of a list being rebuilt). */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException missing) {
            return false;
        }
    }

    /** The row with that title, scrolled into view (null: none). */
    View row(Fragment page, int title) {
        RecyclerView list = page.requireView().findViewById(R.id.setting_list);
        String text = activity.getString(title);
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
            if (holder != null && text.equals(((TextView) holder.itemView.findViewById(R.id.text)).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    public void click(Fragment page, int title) throws InterruptedException {
        row(page, title).findViewById(R.id.button).performClick();
        run(300);
    }

    void toggle(Fragment page, int title) throws InterruptedException {
        row(page, title).findViewById(R.id.switcher).performClick();
        run(300);
    }

    public void close() {
        server.stop(0);
        // the activity ends with the test: else it stays registered for the app's events (EventBus)
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }
}
