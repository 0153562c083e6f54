/*
 * Tests the call-type dialog and the player-type dialog on a bare AppCompatActivity, then the full
 * path where a call posted to the box's HTTP server opens the call panel in the running
 * MainActivity. Clicks and choices are recorded in heard. Animation is judged by the call icon's
 * scaleX, which is exactly 1 when idle and above 1 while a call is on. The device flag set on the
 * global FeatureFlags config is cleared after each test.
 */
package com.belbevio.muse.desktop.ui.ott.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.AppHost;
import com.belbevio.muse.desktop.MainActivity;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.CallType;
import com.belbevio.muse.desktop.feature.be.player.PlayerType;
import com.belbevio.muse.desktop.network.httpserver.HttpServerService;
import com.belbevio.muse.desktop.ui.ott.dialog.calltype.CallTypeAdapter;
import com.belbevio.muse.desktop.ui.ott.dialog.calltype.CallTypeDialog;
import com.belbevio.muse.desktop.ui.ott.dialog.playertype.PlayerTypeDialog;
import com.origjoy.local.ktv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The room-service call panel and the player type picker. */
@RunWith(RobolectricTestRunner.class)
public class OttDialogsTest {
    /**
     * JUnit creates a fresh instance for every test method, so each test gets its own activity and
     * list.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<Object> heard = new ArrayList<>();

    @After
    public void reset() {
        FeatureFlags.config.isThunderDevice = false;
    }

    @Test
    public void callTypesShowInTwoRowsAndAClickStartsOrStopsACall() {
        CallTypeDialog dialog = new CallTypeDialog(activity);
        dialog.setListener(new CallTypeAdapter.OnCallTypeActionListener() {
            @Override
            public void onCallStart(CallType callType) {
                heard.add("start " + callType.getType());
            }

            @Override
            public void onCallStop(CallType callType) {
                heard.add("stop " + callType.getType());
            }
        });
        // With the choreographer paused, frames advance only with the looper clock, so the 20
        // steps of 16 ms below run about 320 ms of layout and animation.
        ShadowChoreographer.setPaused(true); // animation frames follow the looper's clock
        int icon = R.drawable.ott_ic_call_service;
        dialog.show(Arrays.asList(new CallType("water", "加水", icon, CallType.STATUS_IDLE),
                new CallType("waiter", "服务员", icon, CallType.STATUS_CALLING),
                new CallType("bill", "结账", icon, CallType.STATUS_IDLE)));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_call_type);
        // Children come in adapter order: water, waiter, bill.
        View water = list.getChildAt(0), waiter = list.getChildAt(1), bill = list.getChildAt(2);
        assertEquals(water.getLeft(), waiter.getLeft()); // one column holds two rows
        // Waiter sits below water in the same column and bill starts a second column, so items
        // fill by column, two per column.
        assertTrue(waiter.getTop() > water.getTop() && bill.getLeft() > water.getLeft());
        // Waiter was given STATUS_CALLING, so its icon is scaled up, while the idle water icon
        // stays at exactly 1.
        assertTrue(waiter.findViewById(R.id.image_call_type).getScaleX() > 1f); // the calling one pulses
        assertEquals(1f, water.findViewById(R.id.image_call_type).getScaleX(), 0f);
        // A click reports start for an idle type and stop for a calling one.
        water.performClick();
        waiter.performClick();
        assertEquals(Arrays.asList("start water", "stop waiter"), heard);
    }

    @Test
    public void playerTypesOfferedAsEnabledAndOnlyAChangeIsReported() {
        // With isThunderDevice on, the ijkplayer option is hidden.
        FeatureFlags.config.isThunderDevice = true;
        FeatureFlags.config.player.changePlayerType = false; // an app started earlier in the JVM may have set it
        PlayerTypeDialog dialog = new PlayerTypeDialog(activity);
        dialog.setOnSelectedListener(heard::add);
        // The original player is the media player, so its check box starts selected.
        dialog.setOriginalPlayer(PlayerType.MEDIA_PLAYER);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.option_ijkplayer).getVisibility());
        assertTrue(dialog.findViewById(R.id.check_box_media_player).isSelected());
        dialog.findViewById(R.id.button_confirm).performClick(); // unchanged: nothing reported
        assertFalse(dialog.isShowing());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing another option clears the media player's check.
        dialog.findViewById(R.id.option_thunder_player).performClick();
        assertFalse(dialog.findViewById(R.id.check_box_media_player).isSelected());
        dialog.findViewById(R.id.button_confirm).performClick();
        // Only the change confirmed the second time is reported, exactly once.
        assertEquals(Arrays.asList((Object) PlayerType.THUNDER_PLAYER), heard);
    }

    /**
     * Fails the test unless the server answers 200; the reply body is not read.
     */
    private static void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + FeatureFlags.serverConfig.port + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void aCallTheBoxHearsOpensTheCallPanelOfTheRunningApp() throws Exception {
        AppHost host = new AppHost();
        // Starts MainActivity through the app host, which also starts HttpServerService on the
        // port in FeatureFlags.serverConfig.
        ActivityController<MainActivity> c = host.start(null);
        // Reads the presenter's current call types each time it is called and takes the first;
        // after the call it is the waiter entry.
        java.util.function.Supplier<CallType> waiter = () -> AppComponent.get().mainPresenter.get().getCallTypes().getValue().get(0);
        post("/api/v1/call/oncall", "{\"type\":\"waiter\"}");
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.list_call_type) != null, 5000);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_call_type);
        // The list shows only the one call that is on, the waiter.
        host.runUntil(() -> list.getChildCount() == 1, 2000);
        assertEquals("waiter", ((TextView) list.getChildAt(0).findViewById(R.id.text_call_type)).getText().toString());
        View icon = list.getChildAt(0).findViewById(R.id.image_call_type);
        // 200 × 10 ms gives two seconds of looper time before sampling.
        for (int i = 0; i < 200; i++) { // two seconds of frames: past the first pulses
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        float largest = 0f;
        // Samples the scale over 90 frames of 10 ms and keeps the largest, which must pass 1.05.
        for (int i = 0; i < 90; i++) { // 900 ms
            host.run(10);
            largest = Math.max(largest, icon.getScaleX());
        }
        assertTrue("scale " + largest, largest > 1.05f); // the calling icon pulses as long as the call is on
        list.getChildAt(0).performClick(); // the call is on: the guest's click stops it
        host.run(100);
        assertFalse(waiter.get().isCalling());
        list.getChildAt(0).performClick(); // and calls again
        host.run(100);
        assertTrue(waiter.get().isCalling());
        // A cancel from the server ends the call; after another 300 ms the icon stays at exactly 1
        // for 30 samples.
        post("/api/v1/call/cancel", "{\"type\":\"waiter\"}");
        host.runUntil(() -> !waiter.get().isCalling(), 5000);
        host.run(300);
        for (int i = 0; i < 30; i++) { // the call ended: no more pulse
            host.run(10);
            assertEquals(1f, list.getChildAt(0).findViewById(R.id.image_call_type).getScaleX(), 0f);
        }
        // Destroys the HttpServerService instance the host started, before the activity is torn
        // down.
        AppHost.service(new android.content.ComponentName(c.get(), HttpServerService.class)).onDestroy();
        c.pause().stop().destroy();
    }
}
