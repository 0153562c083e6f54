/*
 * Robolectric tests for the dialogs opened from rows of the player, display and network settings
 * pages. Each test clicks a row, picks an option in the latest dialog, and checks the stored
 * preferences, the static flags and the last toast. pick and row find options by their visible
 * text. Rx computation work runs on a TestScheduler installed in setUp, so timed steps only happen
 * when the test advances the clock. setUp turns on the flags these pages need, and tearDown
 * restores every static value the tests change.
 */
package com.belbevio.muse.desktop.ui.ott.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belbevio.ailight.core.LightCodes;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.ui.ott.setting.settings.SettingPage;
import com.belbevio.score.ScoreConfig;
import com.origjoy.local.ktv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Dialog rows of the player, display and network pages: each choice is stored or sent, with what
 * the page says. Timers (language restart, AI light refresh, button debounce) wait on a test clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h1080dp-land-mdpi")
public class SettingsDialogTest {
    /**
     * Installed as Rx's computation scheduler in setUp, so restarts, refreshes and debounces wait
     * until the test advances it.
     */
    private final TestScheduler clock = new TestScheduler();
    private SettingsPages pages;
    private SharedPreferences settings;
    /**
     * The default player type is saved here because the player test overwrites it.
     */
    private String playerType;

    @Before
    public void setUp() throws Exception {
        pages = new SettingsPages();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        settings = pages.activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        FeatureFlags.config.player.changePlayerType = true;
        FeatureFlags.config.ui.lightCtrl = true;
        playerType = FeatureFlags.config.player.defaultPlayerType;
    }

    @After
    public void tearDown() {
        pages.close();
        RxJavaPlugins.reset();
        FeatureFlags.config.player.changePlayerType = false;
        FeatureFlags.config.ui.lightCtrl = false;
        FeatureFlags.config.player.defaultPlayerType = playerType;
        FeatureFlags.TableBroadcastFlags.enabled = false;
        ScoreConfig.advancedMode = false;
        com.belbevio.muse.common.AppConfig.rotationMode = 0;
    }

    /**
     * After nested dialogs open, this is the innermost one, so callers keep their own reference to
     * an outer dialog.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the row of the latest dialog that shows this text. */
    static void pick(String text) {
        pick(dialog(), text);
    }

    /**
     * Fails with the missing text instead of a null pointer when no row matches.
     */
    static void pick(Dialog dialog, String text) {
        View row = row(dialog, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        row.performClick();
    }

    /** The row of the dialog that shows this text (null: none). */
    static View row(Dialog dialog, String text) {
        ViewGroup rows = dialog.findViewById(R.id.layout_content);
        if (rows == null) {
            rows = dialog.findViewById(R.id.layout_languages);
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView && text.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Formats a string resource with arguments, as the page does for its toasts and row labels.
     */
    private String s(int res, Object... args) {
        return pages.activity.getString(res, args);
    }

    @Test
    public void playerPageDialogs() throws Exception {
        OttSettingsFragment page = pages.open(SettingPage.PAGE_PLAYER);
        pages.click(page, R.string.setting_player_type);
        dialog().findViewById(R.id.option_ijkplayer).performClick();
        dialog().findViewById(R.id.button_confirm).performClick();
        assertEquals("IjkPlayer", settings.getString("player_type", ""));
        // Confirming both stores the choice and updates the running default.
        assertEquals("IjkPlayer", FeatureFlags.config.player.defaultPlayerType);

        pages.click(page, R.string.setting_score_mode);
        pick(s(R.string.score_mode_advanced));
        // Lets the score mode change finish before its toast and the closed dialog are checked.
        pages.run(100);
        assertEquals(1, settings.getInt("score_mode", 0));
        assertTrue(ScoreConfig.advancedMode);
        assertEquals(s(R.string.setting_score_mode_change_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isShowing());

        pages.click(page, R.string.setting_table_broadcast);
        pick(s(R.string.table_broadcast_enable));
        dialog().findViewById(R.id.button_confirm).performClick();
        assertTrue(settings.getString("table_broadcast", "").contains("\"enable\":true"));
        assertTrue(FeatureFlags.TableBroadcastFlags.enabled);
        // Turning table broadcast on also stores default_playback as false.
        assertFalse(settings.getBoolean("default_playback", true));
        assertEquals(s(R.string.table_broadcast_setting_enable_success), ShadowToast.getTextOfLatestToast());

        // video broadcasts: add one through the name and address inputs, then delete it
        pages.click(page, R.string.setting_video_broadcast);
        Dialog list = dialog();
        pick(s(R.string.video_broadcast_add));
        // Held because the name and address inputs each open a dialog on top of it.
        Dialog add = dialog();
        // Field rows are labeled with the label resource followed by a colon and a space.
        pick(add, s(R.string.video_broadcast_label_name) + ": ");
        assertEquals("世界杯", ((EditText) dialog().findViewById(R.id.edit_input)).getHint().toString());
        ((EditText) dialog().findViewById(R.id.edit_input)).setText("CCTV5");
        dialog().findViewById(R.id.button_confirm).performClick();
        pick(add, s(R.string.video_broadcast_label_url) + ": ");
        ((EditText) dialog().findViewById(R.id.edit_input)).setText("udp://@239.1.1.1:1234");
        dialog().findViewById(R.id.button_confirm).performClick();
        // Confirming the add dialog saves the new entry.
        add.findViewById(R.id.button_confirm).performClick();
        pages.run(100);
        assertTrue(settings.getString("video_broadcasts", "").contains("udp://@239.1.1.1:1234"));
        // A saved broadcast is listed as its name, two spaces, then its address. Picking it and
        // confirming deletes it, leaving an empty JSON array.
        pick(list, "CCTV5  udp://@239.1.1.1:1234");
        dialog().findViewById(R.id.button_confirm).performClick();
        assertEquals("[]", settings.getString("video_broadcasts", ""));
    }

    @Test
    public void displayPageDialogs() throws Exception {
        // Seeds two local banner keys so the banner dialog has two rows to choose from.
        pages.activity.getSharedPreferences("banner", Context.MODE_PRIVATE).edit()
                .putStringSet("local", new HashSet<>(Arrays.asList("ktv", "party"))).commit();
        OttSettingsFragment page = pages.open(SettingPage.PAGE_DISPLAY);

        pages.click(page, R.string.setting_banner);
        pick("party");
        dialog().findViewById(R.id.button_confirm).performClick();
        // Only the picked key is stored as hidden.
        assertEquals(Collections.singleton("party"),
                pages.activity.getSharedPreferences("banner", Context.MODE_PRIVATE).getStringSet("hidden", null));

        pages.click(page, R.string.setting_light_type);
        pick(s(R.string.atmosphere_light_type_6));
        assertEquals(s(R.string.atmosphere_light_type_change, s(R.string.atmosphere_light_type_6)), ShadowToast.getTextOfLatestToast());
        // Counts "id" keys in the stored JSON. Six occurrences split the string into 7 pieces, and
        // 7 - 1 = 6.
        assertEquals(6, settings.getString("light_ctrl", "").split("\"id\"").length - 1);

        pages.click(page, R.string.setting_ai_light);
        pick(s(R.string.ai_light_rebind));
        // Before any codes are reported, rebind only shows the not-initialized toast.
        assertEquals(s(R.string.setting_ai_light_not_init), ShadowToast.getTextOfLatestToast());
        dialog().dismiss();
        // With codes reported, the dialog's state row is labeled with the three numbers.
        LightCodes.getInstance().report(Arrays.asList("L1", "L2"), 1, 2, 3);
        pages.click(page, R.string.setting_ai_light);
        pick(s(R.string.ai_light_state, 1, 2, 3));
        // Five seconds on the test clock fires the dialog's refresh.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        pages.run(100);
        assertEquals(3, ((ViewGroup) ((ViewGroup) dialog().findViewById(R.id.layout_content)).getChildAt(1)).getChildCount() + 1);

        pages.click(page, R.string.setting_screen_rotation);
        // The 90/90 choice sets rotationMode to 1 and stores its name.
        pick(s(R.string.screen_rotation_90_90));
        assertEquals(1, com.belbevio.muse.common.AppConfig.rotationMode);
        assertEquals("ROTATION_90_90", settings.getString("screen_rotation", ""));

        // last: the restart it schedules (3 s on the test clock) must not come
        pages.click(page, R.string.setting_language);
        // Traditional Chinese maps to the code zh_TW.
        pick("繁體中文");
        assertEquals(s(R.string.setting_language_restart), ShadowToast.getTextOfLatestToast());
        assertEquals("zh_TW", com.belbevio.muse.desktop.AppComponent.get().languageFeature.get().getCurrentLanguage().getCode());
    }

    @Test
    public void imaxServerIpAndOpenRoom() throws Exception {
        OttSettingsFragment page = pages.open(SettingPage.PAGE_NETWORK);
        String[] inputs = {"10.0.0.5", "10.0.0.5", "300.1.1.1", ""};
        int[] toasts = {R.string.setting_imax_set_success, R.string.setting_imax_set_same_server,
                R.string.setting_imax_set_invalid, R.string.setting_imax_set_success};
        String[] stored = {"10.0.0.5", "10.0.0.5", "10.0.0.5", ""};
        boolean[] open = {false, true, true, false};
        for (int i = 0; i < inputs.length; i++) {
            pages.click(page, R.string.setting_imax_server_ip);
            ((EditText) dialog().findViewById(R.id.edit_input)).setText(inputs[i]);
            dialog().findViewById(R.id.button_confirm).performClick();
            // The input is used as the assertion message, so a failure names its round.
            assertEquals(inputs[i], s(toasts[i]), ShadowToast.getTextOfLatestToast());
            assertEquals(stored[i], com.belbevio.muse.desktop.AppComponent.get().cacheDatabase.get().getImaxServerIp());
            assertEquals(open[i], dialog().isShowing());
            // Dismissed so each round opens its dialog afresh.
            dialog().dismiss();
        }

        // Drops any requests recorded earlier, so only this click's request is polled.
        pages.requests.clear();
        pages.click(page, R.string.setting_room_open);
        pages.run(500);
        // Waits up to 5 s for the request, recorded as the path, a space, and the body.
        assertEquals("/api/v1/room/open {\"status\":0}", pages.requests.poll(5, TimeUnit.SECONDS));
        pages.until(() -> s(R.string.setting_room_open_success).equals(ShadowToast.getTextOfLatestToast()));
        // The next open request is answered with error code 1001.
        pages.answers.put("/api/v1/room/open", "{\"errcode\":1001}");
        pages.click(page, R.string.setting_room_open);
        // The test clock has not moved since the first click, so the debounce drops this click and
        // no request is sent.
        assertTrue(pages.requests.isEmpty());
        // Two seconds on the test clock end the debounce, so the next click goes through and shows
        // the server's error code.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        pages.click(page, R.string.setting_room_open);
        pages.until(() -> "error 1001".equals(ShadowToast.getTextOfLatestToast()));
    }
}
