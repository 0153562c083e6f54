/*
 * Checks the app's start on a 640x360 dp xxhdpi landscape screen. It covers what App sets up on
 * creation and the chain from launch to OttLaunchFragment in the container, with narrowed flags
 * and running services. It also checks that a refused permission or a failed device initialisation
 * is handled, and that a launch flag is stored and reused. Most tests launch through AppHost.start
 * or launch and then let runUntil poll a condition within a time limit. Results are read from
 * AppComponent's lazy singletons, FeatureFlags' static configs and Robolectric's shadows.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.device.DeviceRepository;
import com.belbevio.muse.desktop.feature.log.LogManager;
import com.belbevio.muse.desktop.feature.log.LogTree;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmDialog;
import com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragment;
import com.origjoy.local.ktv.R;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.nio.file.Files;
import java.util.Arrays;

import me.yokeyword.fragmentation.Fragmentation;
import skin.support.SkinCompatManager;
import timber.log.Timber;

/** Jobs 1-4 of the start: application start, the start-up chain, device failure, launch flag. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
public class StartUpTest {

    @Test
    public void applicationStartSetsUpLoggingCrashReportsSkinsScalingAndFragments() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // App itself is installed as the default uncaught-exception handler.
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(ACRA.isInitialised());
        assertTrue(Timber.forest().stream().anyMatch(t -> t instanceof LogTree));
        assertTrue(new String(Files.readAllBytes(LogManager.getInstance().getLogFile().toPath()), "UTF-8")
                .contains("initLogTree"));
        assertNotNull(SkinCompatManager.getInstance());
        assertEquals(Fragmentation.BUBBLE, Fragmentation.getDefault().getMode());
        assertNotNull(Fragmentation.getDefault().getHandler());
        // a 1920x1080 screen is scaled to a design height of 540 dp: density 2 instead of 3
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity shows the scaled density, so the scaling does not depend on
        // MainActivity.
        assertEquals(2f, activity.getResources().getDisplayMetrics().density, 0.01f);
    }

    @Test
    public void startUpChainShowsTheMainScreenWithNarrowedFlagsAndServices() throws Exception {
        // start(null) must return with the main screen ready, because none of the checks below
        // wait.
        ActivityController<MainActivity> c = new AppHost().start(null);
        MainActivity activity = c.get();
        OttLaunchFragment main = activity.findFragment(OttLaunchFragment.class);
        assertEquals(com.player.sc.R.id.container, main.getId());
        assertTrue(AppComponent.get().appStateFeature.get().isReady());
        assertEquals(View.GONE, activity.findViewById(R.id.splash_view).getVisibility());
        // loaded from assets/configuration.json, then narrowed: recording needs a microphone
        assertEquals("MediaPlayer", FeatureFlags.config.player.defaultPlayerType);
        assertTrue(FeatureFlags.defaultConfig.song.record);
        assertFalse(FeatureFlags.config.song.record);
        String pkg = activity.getPackageName();
        // Both services must be running under the app's own package name.
        assertTrue(AppHost.runningServices().contains(new ComponentName(pkg, "com.belbevio.muse.localserver.MlsService")));
        assertTrue(AppHost.runningServices().contains(
                new ComponentName(pkg, "com.belbevio.muse.desktop.network.httpserver.HttpServerService")));
        // A non-null service means the service feature has bound to it.
        assertNotNull(AppComponent.get().serviceFeature.get().getService());
        c.pause().stop().destroy();
    }

    @Test
    public void aRefusedPermissionStillLeadsToTheMainScreen() throws Exception {
        AppHost host = new AppHost();
        ActivityController<? extends Activity> c = host.launch(null);
        // The permission request arrives later in the start, so the test waits up to 10 000 ms for
        // one to be recorded.
        host.runUntil(() -> shadowOf(c.get()).getLastRequestedPermission() != null, 10000);
        ShadowActivity.PermissionsRequest request = shadowOf(c.get()).getLastRequestedPermission();
        // Each requested permission gets PERMISSION_DENIED, in an array as long as the request,
        // matching what onRequestPermissionsResult expects.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        // The only check is that the main fragment still appears, within 30 000 ms.
        host.runUntil(() -> ((MainActivity) c.get()).findFragment(OttLaunchFragment.class) != null, 30000);
    }

    @Test
    public void deviceInitFailureShowsTheMacErrorDialog() throws Exception {
        // The repository is replaced before launch, so the start-up chain builds
        // DeviceRepository("none0") instead of the default, and device initialisation fails.
        AppComponent.get().deviceRepository = AppComponent.lazy(() -> new DeviceRepository("none0"));
        AppHost host = new AppHost();
        ActivityController<? extends Activity> c = host.launch(null);
        host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(c.get().getString(R.string.confirm_get_ether_mac_error),
                ((TextView) dialog.findViewById(R.id.text_message)).getText().toString());
        // Cancel opens the system Settings screen. The dialog is then shown again so that its
        // confirm button can be clicked.
        dialog.findViewById(R.id.button_cancel).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(c.get()).getNextStartedActivity().getAction());
        dialog.show();
        // Confirm finishes the activity and kills the process, and the main fragment was never
        // added.
        dialog.findViewById(R.id.button_confirm).performClick();
        assertTrue(c.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(((MainActivity) c.get()).findFragment(OttLaunchFragment.class));
    }

    @Test
    public void launchFlagIsStoredAndUsedOnTheNextPlainLaunch() throws Exception {
        AppHost host = new AppHost();
        // A launch carrying flag 1 makes the capability feature report double-screen support.
        host.start(new FlagIntent(AppHost.launcherIntent(), 1)).pause().stop().destroy();
        assertTrue(AppComponent.get().capabilityFeature.get().supportDoubleScreen());
        // After setLaunchFlag(false), a launch with no intent still reports support, so it takes
        // the flag stored by the earlier flagged launch.
        AppComponent.get().capabilityFeature.get().setLaunchFlag(false);
        host.start(null).pause().stop().destroy();
        assertTrue(AppComponent.get().capabilityFeature.get().supportDoubleScreen());
        // A launch with flag 0 stores that value, so the plain launch after it reports no support.
        host.start(new FlagIntent(AppHost.launcherIntent(), 0)).pause().stop().destroy();
        host.start(null).pause().stop().destroy();
        assertFalse(AppComponent.get().capabilityFeature.get().supportDoubleScreen());
    }

    /** A launch intent that carries the flag under whatever extra name the activity asks for. */
    static class FlagIntent extends Intent {
        /**
         * The value returned for every int extra, whatever its name.
         */
        private final int flag;

        FlagIntent(Intent launch, int flag) {
            super(launch);
            this.flag = flag;
        }

        /**
         * Reports any name not starting with "android." as present, so the activity finds the flag
         * under whatever key it reads while framework extras stay absent.
         */
        @Override
        public boolean hasExtra(String name) {
            return !name.startsWith("android.");
        }

        @Override
        public int getIntExtra(String name, int defaultValue) {
            // Both the name and the default are ignored.
            return flag;
        }
    }
}
