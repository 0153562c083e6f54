/*
 * Starts the full app under Robolectric on a landscape xhdpi screen, with a small song library and
 * two skin files in its files dir, then drives its main screen. Each test acts through the
 * helpers: click and tab perform a click and let the host run 300 ms, and post sends JSON to the
 * app's own HTTP server on loopback. After each action, page, top and dialog read what is showing.
 * The host's virtual time must advance after every action, because fragment changes, toasts and
 * server-driven updates appear only once it runs. Static FeatureFlags values that a test changes
 * are put back, in stop or in a finally block, because they outlive the test.
 */
package com.belbevio.muse.desktop.ui.tradition.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.AppHost;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.Store;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.event.EventDeleteSongSuccess;
import com.belbevio.muse.desktop.common.view.menu.MenuTabLayout;
import com.belbevio.muse.desktop.feature.playback.PlaybackFeature;
import com.belbevio.muse.desktop.feature.system.SystemFeature;
import com.belbevio.muse.desktop.network.httpserver.HttpServerService;
import com.belbevio.muse.desktop.ui.base.main.songlist.SongListAdapter;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragment;
import com.belbevio.muse.desktop.ui.tradition.playlist.TraditionPlayListFragment;
import com.belbevio.muse.desktop.ui.tradition.quicksearch.TraditionQuickSearchFragment;
import com.belbevio.muse.desktop.ui.tradition.rank.TraditionRankFragment;
import com.belbevio.muse.desktop.ui.tradition.setting.TraditionSettingsFragment;
import com.origjoy.local.ktv.R;
import com.pelmezo.ktv.player.mediaplayer.video.StubMediaPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The main screen of the started app, driven by clicks, back presses and the box's HTTP server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class MainScreenTest {
    /**
     * Owns the app's launch and its clock; run(ms) and runUntil(condition, ms) advance that clock
     * so posted work executes.
     */
    private final AppHost host = new AppHost();
    /**
     * The library folder the app scans. Tests build song paths under it so that the paths match
     * the rows the app lists.
     */
    private File songs;
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    /**
     * The main fragment nested in the launch fragment; every lookup through view(id) starts from
     * its view.
     */
    private TraditionMainFragment main;

    @Before
    public void start() throws Exception {
        // The files must exist before launch, because the song lists and the skin dialog are
        // filled from them. There are three songs, one of them in the drama subfolder, and the
        // blue skin is created as an empty file.
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        songs = new File(files, "songs");
        new File(songs, "drama").mkdirs();
        new File(files, "template").mkdirs();
        for (String name : new String[]{"songs/周杰伦-晴天.mp4", "songs/王菲-红豆.mp4", "songs/drama/李玉刚-贵妃醉酒.mp4", "template/blue.skin"}) {
            new File(files, name).createNewFile();
        }
        // a second skin to choose: its bg_app differs (made by the build)
        Files.copy(Paths.get("target/test.skin"), new File(files, "template/green.skin").toPath());
        host.grantPermissions();
        controller = host.launch(null);
        activity = controller.get();
        // One second of virtual time lets the launch fragment attach its child
        // TraditionMainFragment, which the lookups below expect to find.
        host.run(1000);
        // The launch fragment is registered with its class name as its tag, and the main screen is
        // one of its children.
        OttLaunchFragment launch = (OttLaunchFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(OttLaunchFragment.class.getName());
        main = launch.findChildFragment(TraditionMainFragment.class);
    }

    /** The app's servers and screens of one test stay out of the next. */
    @After
    public void stop() {
        // FeatureFlags.config is static and survives into the next test, so the desktop flag set
        // by skinPowerOffAndLanguage is cleared here.
        FeatureFlags.config.isDesktop = false;
        // The HTTP server service is ended on its own, before the activity is torn down.
        AppHost.service(new ComponentName(activity, HttpServerService.class)).onDestroy();
        // Takes the activity through pause, stop and destroy, in the order the platform uses.
        controller.pause().stop().destroy();
    }

    /**
     * Searches only the main fragment's views. Activity views such as router_view and
     * background_layout are looked up on the activity instead.
     */
    private <T extends View> T view(int id) {
        return main.requireView().findViewById(id);
    }

    private void click(View v) throws InterruptedException {
        v.performClick();
        // 300 ms of virtual time lets the click's fragment transactions and posted work finish
        // before the caller asserts.
        host.run(300);
    }

    private void tab(int index) throws InterruptedException {
        // The tab layout's children are the tab views in order, so index 0 is the home tab; there
        // are seven in all, as the first test checks.
        click(((MenuTabLayout) view(R.id.menu_tab_layout)).getChildAt(index));
    }

    /** The page shown by the home pager, and the page opened over it. */
    private Fragment page() {
        // Returns null when the home pager shows no page, which is the state after backing out of
        // a tab.
        return main.getHomeFragment().getChildFragmentManager().findFragmentById(R.id.page_container);
    }

    private Fragment top() {
        // Holds the home fragment itself when nothing is opened over it. Tests compare it with
        // getHomeFragment to tell that back or the home button has returned.
        return main.getChildFragmentManager().findFragmentById(R.id.home_container);
    }

    private Dialog dialog() {
        // Returns the most recently shown dialog, so after a click that opens one, this is the new
        // dialog even if an earlier one is still around.
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView list(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    private int dp(float dp) {
        // Converts dp to pixels with rounding. Under the xhdpi qualifier the density is 2, so
        // dp(148) gives 296.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    @Test
    public void mainScreenShowsTabsHomeAndTheFireAlarm() throws Exception {
        // Checks the home state right after launch, then the fire alarm overlay, which only the
        // server's fire-warning calls switch on and off.
        MenuTabLayout tabs = view(R.id.menu_tab_layout);
        assertEquals("首页", tabs.getTabBeans().get(0).getName());
        assertEquals(7, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, main.getHomeFragment().requireView().findViewById(R.id.layout_modules).getVisibility());
        // The home screen holds four module entries.
        assertEquals(4, ((ViewGroup) main.getHomeFragment().requireView().findViewById(R.id.layout_modules)).getChildCount());
        assertEquals(View.GONE, view(R.id.layout_fire_alarm).getVisibility());
        post("/api/v1/fire-warning/open");
        assertEquals(View.VISIBLE, view(R.id.layout_fire_alarm).getVisibility());
        post("/api/v1/fire-warning/close");
        assertEquals(View.GONE, view(R.id.layout_fire_alarm).getVisibility());
    }

    private void post(String path) throws Exception {
        post(path, "{}");
    }

    private void post(String path, String json) throws Exception {
        // The port comes from FeatureFlags.serverConfig, where the app's server listens.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + FeatureFlags.serverConfig.port + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // Writing the body and then asking for the response code sends the request; any status
        // other than 200 fails the test.
        c.getOutputStream().write(json.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        // Gives the app time to apply what the request asked for before the caller checks the
        // screen.
        host.run(300);
    }

    @Test
    public void tabsAndMenusOpenPagesAndBackReturns() throws Exception {
        // Quick search and recommend open over the home fragment in home_container, and back
        // closes them again.
        click(view(R.id.button_quick_search));
        assertTrue(top() instanceof TraditionQuickSearchFragment);
        activity.onBackPressed();
        host.run(300);
        assertEquals(main.getHomeFragment(), top());
        click(view(R.id.button_recommend));
        assertTrue(top() instanceof TraditionPlayListFragment);
        activity.onBackPressed();
        host.run(300);
        tab(2);
        assertTrue(page() instanceof TraditionRankFragment);
        // Settings are guarded by the password in the cached Store. Entering "1234" must leave
        // home showing with a toast, while the stored "8888" must open settings.
        Store store = new Store();
        store.setting_password = "8888";
        AppComponent.get().cacheDatabase.get().setStore(store);
        click(view(R.id.button_settings));
        ((EditText) dialog().findViewById(R.id.edit_password)).setText("1234");
        click(dialog().findViewById(R.id.button_confirm));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(main.getHomeFragment(), top());
        click(view(R.id.button_settings));
        ((EditText) dialog().findViewById(R.id.edit_password)).setText("8888");
        click(dialog().findViewById(R.id.button_confirm));
        assertTrue(top() instanceof TraditionSettingsFragment);
        // The home button closes the settings page, hides router_view and shows the home modules
        // again.
        click(view(R.id.button_home));
        assertEquals(main.getHomeFragment(), top());
        assertEquals(View.GONE, activity.findViewById(R.id.router_view).getVisibility());
        assertEquals(View.VISIBLE, main.getHomeFragment().requireView().findViewById(R.id.layout_modules).getVisibility());
    }

    @Test
    public void backFromEachTabPageReturnsHome() throws Exception {
        MenuTabLayout tabs = view(R.id.menu_tab_layout);
        View modules = main.getHomeFragment().requireView().findViewById(R.id.layout_modules);
        // Tabs 1 to 4 and 6 are tried; index 0 is home itself.
        for (int index : new int[]{1, 2, 3, 4, 6}) { // 点歌, 排行, 歌单, 戏曲, 设置
            tab(index);
            assertTrue(page() != null && tabs.getChildAt(index).isSelected());
            activity.onBackPressed();
            host.run(300);
            // The tab's name is the assertion message, so a failure names the tab whose back press
            // went wrong.
            assertEquals(tabs.getTabBeans().get(index).getName(), View.VISIBLE, modules.getVisibility());
            // Back also moves the selection to the home tab and removes the page.
            assertTrue(tabs.getChildAt(0).isSelected() && page() == null);
        }
    }

    @Test
    public void skinPowerOffAndLanguage() throws Exception {
        assertEquals(View.VISIBLE, view(R.id.button_skin).getVisibility());
        // the second skin gets a preview image
        File template = new File(activity.getFilesDir(), "template");
        // The PNG shares the skin's base name, green, and sits in the same template folder.
        try (OutputStream out = new FileOutputStream(new File(template, "green.png"))) {
            Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(view(R.id.button_skin));
        RecyclerView skins = dialog().findViewById(R.id.list);
        ImageView avatar = skins.getChildAt(1).findViewById(R.id.image_avatar), preview = dialog().findViewById(R.id.image_pre);
        // Images load asynchronously, so the test waits up to 5 s of host time for the second
        // row's avatar bitmap before clicking it. That click then loads the larger preview.
        host.runUntil(() -> avatar.getDrawable() instanceof BitmapDrawable, 5000);
        click(avatar);
        host.runUntil(() -> preview.getDrawable() instanceof BitmapDrawable, 5000);
        click(preview);
        // Row 0 is blue.skin, created empty in start. Applying it must end with the load-failure
        // toast, and the extra 500 ms gives the attempt time to finish.
        click(skins.getChildAt(0).findViewById(R.id.text_status));
        host.run(500);
        assertEquals("皮肤加载失败（2）", ShadowToast.getTextOfLatestToast());
        // Applying the copied test.skin swaps the background for a plain colour; the value checked
        // is the one its bg_app holds.
        click(skins.getChildAt(1).findViewById(R.id.text_status));
        View background = activity.findViewById(R.id.background_layout);
        host.runUntil(() -> background.getBackground() instanceof ColorDrawable, 5000);
        assertEquals(0xFF1E5A32, ((ColorDrawable) background.getBackground()).getColor());

        // With the desktop flag on, the exit dialog's cancel button is labelled for shutdown.
        // Clicking it requests shutdown through an activity intent carrying SystemFeature's
        // action.
        FeatureFlags.config.isDesktop = true;
        click(view(R.id.button_exit));
        assertEquals("关机", ((TextView) dialog().findViewById(R.id.button_cancel)).getText().toString());
        click(dialog().findViewById(R.id.button_cancel));
        // getNextStartedActivity takes intents off a queue, so the restart intent checked later
        // cannot be confused with this one.
        assertEquals(SystemFeature.ACTION_REQUEST_SHUTDOWN, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        click(view(R.id.button_language_setting));
        // Entry 1 of the language list stores zh_TW in the cache database and shows the restart
        // toast; the restart itself comes later.
        click(((ViewGroup) dialog().findViewById(R.id.layout_languages)).getChildAt(1));
        assertEquals("zh_TW", AppComponent.get().cacheDatabase.get().getLanguage().getCode());
        assertEquals("语言已切换，应用即将重启", ShadowToast.getTextOfLatestToast());
        // 3.3 s of host time covers the restart delay, after which the app starts an activity with
        // ACTION_MAIN.
        host.run(3300);
        assertEquals(Intent.ACTION_MAIN, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void pagesShowTheirSongsInTheirSizes() throws Exception {
        // Tab 3 lists every song in the library, so its count is the three files made in start.
        tab(3);
        RecyclerView covers = list(page(), R.id.list);
        assertEquals(3, covers.getAdapter().getItemCount());
        // Sizes are compared in pixels through dp: at density 2, a 148 dp card is 296 px wide and
        // its cover is 208 px high.
        assertEquals(dp(148), covers.getChildAt(0).getWidth());
        assertEquals(dp(104), covers.getChildAt(0).findViewById(R.id.image_cover).getHeight());
        tab(4);
        assertEquals("戏曲", ((TextView) page().requireView().findViewById(R.id.text_title)).getText());
        // The row shows the part of the file name after the dash, here taken from
        // songs/drama/李玉刚-贵妃醉酒.mp4.
        assertEquals("贵妃醉酒", ((TextView) list(page(), R.id.list).getChildAt(0).findViewById(R.id.text_name)).getText());
        tab(1);
        RecyclerView singers = list(page(), R.id.list_singer);
        // There are three singers, one per song file, each taken from the part of the name before
        // the dash.
        assertEquals(3, singers.getAdapter().getItemCount());
        assertEquals(dp(123), singers.getChildAt(0).getWidth());
        assertEquals(dp(82), singers.getChildAt(0).findViewById(R.id.image_avatar).getWidth());
        assertEquals(dp(60), list(page(), R.id.list).getChildAt(0).getHeight());
        // the page pads its song list at the bottom: rows are drawn there too, not cut at the padding
        assertTrue(list(page(), R.id.list).getPaddingBottom() > 0 && !list(page(), R.id.list).getClipToPadding());
        // Clicking the second singer narrows the song list to that singer's single song.
        click(singers.getChildAt(1));
        assertEquals(1, list(page(), R.id.list).getAdapter().getItemCount());
        tab(2);
        assertEquals(dp(102), list(page(), R.id.list_rank).getChildAt(0).getHeight());
        assertEquals(dp(50), list(page(), R.id.list).getChildAt(0).getHeight());
        assertTrue(list(page(), R.id.list).getPaddingBottom() > 0 && !list(page(), R.id.list).getClipToPadding());
        // The rank list numbers its rows from 1.
        assertEquals("1", ((TextView) list(page(), R.id.list).getChildAt(0).findViewById(R.id.text_rank)).getText());
    }

    @Test
    public void songListUpdatesAndRemovesSongs() throws Exception {
        tab(3);
        RecyclerView rows = list(page(), R.id.list);
        // The song is built with the same media id and path as the scanned file. Deleting that
        // file and posting the success event drops its row, so 3 rows become 2.
        Song gone = new Song("王菲-红豆", "红豆", new File(songs, "王菲-红豆.mp4").getPath());
        new File(gone.getPath()).delete();
        EventBus.getDefault().post(new EventDeleteSongSuccess(-1, gone));
        host.run(500);
        assertEquals(2, rows.getAdapter().getItemCount());
        // An event for a song that is not listed leaves the count unchanged.
        EventBus.getDefault().post(new EventDeleteSongSuccess(-1, new Song("x", "x", "/nowhere.mp4")));
        host.run(500);
        assertEquals(2, rows.getAdapter().getItemCount());
        // a song ordered from the cloud: the music server's report of its finished download makes
        // it playable and redraws its row
        List<Integer> redrawn = new ArrayList<>();
        // Only the payload form of onItemRangeChanged is overridden, so the list records the start
        // position of each partial row update.
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                redrawn.add(start);
            }
        });
        // The cloud song has a tid but no path; playing it is what makes the app wait for its
        // download.
        Song cloud = new Song("周杰伦-晴天", "晴天", null);
        cloud.tid = "T9";
        cloud.setInCloud(true);
        AppComponent.get().playbackFeature.get().play(cloud);
        String file = new File(songs, "周杰伦-晴天.mp4").getPath();
        // the box server reads bodies as ASCII: the path's other characters come as JSON escapes
        String escaped = file.chars().mapToObj(ch -> ch < 128 ? String.valueOf((char) ch) : String.format("\\u%04x", ch))
                .collect(java.util.stream.Collectors.joining());
        post("/api/v1/song/download/update", "{\"tid\":\"T9\",\"progress\":100,\"path\":\"" + escaped + "\"}");
        assertFalse(cloud.isInCloud());
        assertEquals(file, cloud.getPath());
        // Exactly one row is redrawn, and the position it reports holds the 晴天 song.
        assertEquals(1, redrawn.size());
        assertEquals("周杰伦-晴天", ((SongListAdapter) rows.getAdapter()).getCurrentList().get(redrawn.get(0)).getMediaId());
    }

    @Test
    public void theBoxServerPowersOffAndReboots() throws Exception {
        // "Off" asks for shutdown with the same intent the exit dialog uses, while "reboot" goes
        // straight to PowerManager, whose shadow counts it.
        post("/api/v1/power/off");
        assertEquals(SystemFeature.ACTION_REQUEST_SHUTDOWN, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        post("/api/v1/power/reboot");
        assertEquals(1, shadowOf(activity.getSystemService(PowerManager.class)).getTimesRebooted());
    }

    @Test
    public void aSongClickedInAListPlaysThroughTheEngine() throws Exception {
        // The player type is static configuration, so it is saved here and restored in finally
        // even when an assertion fails.
        String type = FeatureFlags.config.player.defaultPlayerType;
        FeatureFlags.config.player.defaultPlayerType = "ThunderPlayer";
        try {
            // Registers the drama song's file with the stub player before the click, so the engine
            // finds media for that path.
            StubMediaPlayer.addMedia(new File(songs, "drama/李玉刚-贵妃醉酒.mp4").getPath(), 60_000, 1, new byte[0]);
            tab(4);
            click(list(page(), R.id.list).getChildAt(0));
            PlaybackFeature playback = AppComponent.get().playbackFeature.get();
            // Playback starts asynchronously; the test waits up to 5 s of host time for an engine
            // and the playing state.
            host.runUntil(() -> playback.getEngine() != null && AppComponent.get().playStateFeature.get().isPlaying(), 5000);
            assertEquals("贵妃醉酒", playback.getCurrent().getMediaName());
        } finally {
            FeatureFlags.config.player.defaultPlayerType = type;
        }
    }
}
