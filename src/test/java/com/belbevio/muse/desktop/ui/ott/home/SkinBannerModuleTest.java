/*
 * Robolectric tests for the home page's SkinBannerModule, checked against a loopback HttpServer
 * that serves a banner list and one image. The test instance subscribes to EventBus, so every
 * module click lands in clicks, and waitFor polls for it. The server's handler threads read
 * cloudList on each request, which lets a test change the listed banners between the repository's
 * first fetch and the module's own sync. Rx's computation scheduler is swapped for a TestScheduler
 * where timing matters. Teardown stops the server, restores Rx and unregisters from EventBus.
 */
package com.belbevio.muse.desktop.ui.ott.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbevio.muse.common.utils.Md5Utils;
import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.AppHost;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.common.event.EventBannerUpdate;
import com.belbevio.muse.desktop.common.event.EventModuleClick;
import com.belbevio.muse.desktop.component.UrlProvider;
import com.belbevio.muse.desktop.feature.config.FeatureConfig;
import com.belbevio.muse.desktop.feature.template.ModuleAction;
import com.belbevio.muse.desktop.feature.template.bean.BannerImageBean;
import com.belbevio.muse.desktop.feature.template.bean.HomeModuleBean;
import com.belbevio.muse.desktop.feature.template.bean.TabBean;
import com.belbevio.muse.desktop.network.ApiClient;
import com.belbevio.muse.desktop.network.httpserver.HttpServerService;
import com.belbevio.muse.desktop.repository.BannerRepository;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragment;
import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainFragment;
import com.belbevio.muse.desktop.ui.tradition.rank.TraditionRankFragment;
import com.origjoy.local.ktv.R;
import com.sun.net.httpserver.HttpServer;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import skin.support.widget.SkinCompatFrameLayout;

/** The home banner: cached cloud banners (md5-checked) and local ones, synced with the cloud on loopback. */
@RunWith(RobolectricTestRunner.class)
public class SkinBannerModuleTest {
    /**
     * Collects each EventModuleClick posted while this instance is registered. The copy-on-write
     * list lets posts from any thread be read by the polling in waitFor without locking.
     */
    private final List<EventModuleClick> clicks = new CopyOnWriteArrayList<>();
    /**
     * Read by the server's handler threads on every list request and rewritten by the test thread,
     * so it is volatile. Each request returns whatever JSON it holds at that moment.
     */
    private volatile String cloudList;
    /**
     * Stays null in the test that never starts a server, which is why stop checks it.
     */
    private HttpServer cloud;

    /**
     * With no thread mode given, EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onModuleClick(EventModuleClick event) {
        clicks.add(event);
    }

    /**
     * Resets the Rx scheduler hook so a TestScheduler installed by one test does not carry into
     * the next, and unregisters so later tests see no stale clicks.
     */
    @After
    public void stop() {
        if (cloud != null) {
            cloud.stop(0);
        }
        RxJavaPlugins.reset();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Polls at most 500 times. Each round advances the main looper's clock by 50 ms and sleeps 10
     * ms of real time, giving the server and download threads room to run. The worst case is 25 s
     * of looper time. The final assert turns a timeout into a test failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Values are spliced in unescaped, and extra is a raw JSON fragment placed after type. For
     * example, banner("1","b1.png","m","link","\"href\":\"x\"") yields
     * {"_id":"1","image":"b1.png","md5":"m","type":"link","href":"x"}.
     */
    private static String banner(String id, String image, String md5, String type, String extra) {
        return "{\"_id\":\"" + id + "\",\"image\":\"" + image + "\",\"md5\":\"" + md5 + "\",\"type\":\"" + type + "\"," + extra + "}";
    }

    /** The cloud (loopback): the banner list of cloudList and one image. */
    private void startCloud(String image, byte[] bytes) throws java.io.IOException {
        // Port 0 lets the system pick a free port on the loopback address, and the test later
        // reads it back from getAddress. The backlog is 4.
        cloud = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 4);
        // The body is built from cloudList per request, and its exact length is sent so the client
        // knows where the response ends.
        cloud.createContext("/api/v1/skin-banners", ex -> {
            byte[] body = cloudList.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        // Only this one image path is served, so the cached banners listed earlier can never be
        // downloaded again from here.
        cloud.createContext("/images/" + image, ex -> {
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        cloud.start();
    }

    @Test
    public void showsValidCachedAndLocalBannersThenSyncsWithTheCloud() throws Exception {
        // Delayed work on the computation scheduler, such as the rebuild after a download, now
        // runs only when this clock is advanced.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Registered before the module is built, so the first click is already captured.
        EventBus.getDefault().register(this);
        Activity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        byte[] b2 = "banner two".getBytes(StandardCharsets.UTF_8);
        startCloud("b2.png", b2);
        String url = "http://127.0.0.1:" + cloud.getAddress().getPort() + "/";
        // Written before the module and its FeatureConfig are created, so anything that reads
        // server_url from these preferences gets the loopback base with its trailing slash.
        a.getSharedPreferences("feature_config", 0).edit().putString("server_url", url).commit();
        BannerRepository repository = new BannerRepository(a, ApiClient.create(url));
        // cached earlier: b1 (its file is sound) and b0 (its file is damaged)
        File dir = new File(a.getFilesDir(), "banner");
        dir.mkdirs();
        File b1 = new File(dir, "b1.png"), b0 = new File(dir, "b0.png");
        Files.write(b1.toPath(), "banner one".getBytes(StandardCharsets.UTF_8));
        Files.write(b0.toPath(), "damaged".getBytes(StandardCharsets.UTF_8));
        // b1 carries the digest of its real file, computed from its path. b0 carries a value that
        // is not its digest, so the module must reject it.
        cloudList = "{\"errcode\":0,\"list\":[" + banner("1", "b1.png", Md5Utils.md5(b1.getPath()), "link", "\"href\":\"module://search\"")
                + "," + banner("0", "b0.png", "0123", "web", "\"href\":\"http://x\"") + "]}";
        // blockingFirst waits for the first emission, so both entries are cached before cloudList
        // is switched to b2.
        repository.fetchSkinBanners("home", "tv").blockingFirst();
        // the cloud now lists only b2, a QR code
        File sample = new File(a.getCacheDir(), "b2");
        Files.write(sample.toPath(), b2);
        cloudList = "{\"errcode\":0,\"list\":[" + banner("2", "b2.png", Md5Utils.md5(sample.getPath()), "qrcode", "\"qrcode\":\"http://scan\",\"desc\":\"Scan\"") + "]}";

        SkinCompatFrameLayout layout = new SkinCompatFrameLayout(a);
        a.setContentView(layout, new ViewGroup.LayoutParams(600, 300));
        // Kept so the later click can be compared with this exact action.
        ModuleAction rank = new ModuleAction(new TabBean("rank", ""));
        // One local banner keyed rank, plus the same page and device arguments used in the fetch
        // above.
        new SkinBannerModule(a, repository, layout, new UrlProvider(new FeatureConfig(a)),
                AppComponent.get().templateLoader.get(),
                new HomeModuleBean(Collections.singletonList(new BannerImageBean(rank, R.drawable.ic_menu_home)), 5000, "home", "tv"));
        // The check happens while the module is being built, so the damaged file is already gone
        // here.
        assertFalse(b0.exists()); // failed its md5 check
        // The Banner the module added is taken as the last child of the layout.
        Banner shown = (Banner) layout.getChildAt(layout.getChildCount() - 1);
        // Cloud banners come before local ones, so page 0 is b1.
        shown.getChildAt(0).performClick(); // b1: its link, with its image
        waitFor(() -> clicks.size() == 1);
        assertEquals("search", clicks.get(0).getAction().getTarget().getKey());
        assertEquals(b1.getPath(), clicks.get(0).getAction().getImagePath());

        // the download reported on the main thread, where the rebuild is timed from
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> "skinBanners download success".equals(log.msg)));
        // The new list names only b2, so b1 is removed from the cache.
        assertTrue(new File(dir, "b2.png").exists() && !b1.exists()); // new one in, stale one out
        // Advancing the clock runs the delayed rebuild. The looper idle then delivers whatever it
        // posted to the main thread.
        clock.advanceTimeBy(3, TimeUnit.SECONDS); // rebuilt 3 s after the download
        shadowOf(Looper.getMainLooper()).idle();
        Banner rebuilt = (Banner) layout.getChildAt(layout.getChildCount() - 1);
        // The rebuild replaces the Banner view instead of updating it in place.
        assertTrue(rebuilt != shown);
        rebuilt.getChildAt(0).performClick(); // b2: its code to scan
        // A qrcode banner opens a dialog instead of posting a click, and its title comes from the
        // desc field.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Scan", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_title)).getText().toString());
        // The local banner follows the single cloud banner at index 1.
        rebuilt.getChildAt(1).performClick(); // the local banner: its module
        waitFor(() -> clicks.size() == 2);
        assertEquals(rank, clicks.get(1).getAction());
    }

    @Test
    public void withEveryLocalBannerHiddenAndNoCloudOneAClickOpensNothing() {
        Activity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Nothing listens on port 1 of the loopback address, so any fetch fails.
        BannerRepository repository = new BannerRepository(a, ApiClient.create("http://127.0.0.1:1/")); // no cloud
        // rank is the key of the only local banner, so no page is left to show.
        repository.setHiddenLocalBannerKeys(Collections.singletonList("rank"));
        SkinCompatFrameLayout layout = new SkinCompatFrameLayout(a);
        new SkinBannerModule(a, repository, layout, new UrlProvider(new FeatureConfig(a)), AppComponent.get().templateLoader.get(),
                new HomeModuleBean(Collections.singletonList(new BannerImageBean(new ModuleAction(new TabBean("rank", "")),
                        R.drawable.ic_menu_home)), 5000, "home", "tv"));
        // Registered only after construction, so only the click below can add an event.
        EventBus.getDefault().register(this);
        // The click goes to the container itself, because no banner page exists to receive it.
        layout.performClick();
        // Any work posted by the click runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void theHomePageShowsTheBannerFromTheStartAndItsLinkOpensTheModule() throws Exception {
        // The image's digest is taken from a copy in the cache directory, because Md5Utils.md5
        // reads a path.
        byte[] b3 = "banner three".getBytes(StandardCharsets.UTF_8);
        File sample = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b3");
        Files.write(sample.toPath(), b3);
        // Set before the server starts, so the very first request already sees it.
        cloudList = "{\"errcode\":0,\"list\":[" + banner("3", "b3.png", Md5Utils.md5(sample.getPath()), "link", "\"href\":\"module://rank\"") + "]}";
        startCloud("b3.png", b3);
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_config", 0).edit()
                .putString("server_url", "http://127.0.0.1:" + cloud.getAddress().getPort() + "/").commit();
        // the setting is there when the box starts: the app's client is made from it
        AppComponent.get().apiClient = dagger.internal.DoubleCheck.lazy(() -> ApiClient.create(AppComponent.get().featureConfig.get().getServerUrl()));
        AppHost host = new AppHost();
        ActivityController<MainActivity> c = host.start(null);
        TraditionMainFragment main = ((OttLaunchFragment) c.get().getSupportFragmentManager()
                .findFragmentByTag(OttLaunchFragment.class.getName())).findChildFragment(TraditionMainFragment.class);
        // runUntil waits up to the given number of milliseconds for the home fragment and its
        // view.
        host.runUntil(() -> main.getHomeFragment() != null && main.getHomeFragment().getView() != null, 5000);
        SkinCompatFrameLayout layout = main.getHomeFragment().requireView().findViewById(R.id.layout_banner);
        Banner first = (Banner) layout.getChildAt(layout.getChildCount() - 1); // the modules' own pages
        File cached = new File(c.get().getFilesDir(), "banner/b3.png");
        // Waits for the image to be cached and for the first Banner to be replaced, up to 10 s.
        host.runUntil(() -> cached.exists() && layout.getChildAt(layout.getChildCount() - 1) != first, 10000);
        ((Banner) layout.getChildAt(layout.getChildCount() - 1)).getChildAt(0).performClick(); // the cloud one
        host.runUntil(() -> main.getChildFragmentManager().findFragmentById(R.id.home_container) instanceof TraditionRankFragment, 5000);
        // the settings' banner choice hides the modules' own pages: only the cloud one is left
        c.get().getSharedPreferences("banner", 0).edit().putStringSet("hidden", c.get().getSharedPreferences("banner", 0)
                .getStringSet("local", null)).commit();
        // The update event rebuilds the banner, and the assert right after it shows the result is
        // ready at once: a single page.
        EventBus.getDefault().post(new EventBannerUpdate());
        assertEquals(1, ((Banner) layout.getChildAt(layout.getChildCount() - 1)).getChildCount());
        // Ends the HttpServerService before the activity is torn down.
        AppHost.service(new android.content.ComponentName(c.get(), HttpServerService.class)).onDestroy();
        c.pause().stop().destroy();
    }
}
