package com.belbevio.muse.desktop;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.belbevio.muse.desktop.feature.log.LogManager;

import java.io.File;
import java.nio.file.Files;

/**
 * The start command (not a test; run only when asked for):
 *   mvn -q test -Dtest=StartApp -Dstart.seconds=10 [-Dstart.png=target/start.png]
 * Launches the app on a 1920x1080 TV screen, keeps it running for start.seconds, prints the app's
 * log, the services running and the view tree that is shown, and writes the screen to start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.grantPermissions();
        ActivityController<? extends Activity> controller = host.launch(null);
        host.run(Long.getLong("start.seconds", 10L) * 1000L);
        Activity activity = controller.get();
        System.out.println("=== app log (" + LogManager.getInstance().getLogFile() + ") ===\n"
                + new String(Files.readAllBytes(LogManager.getInstance().getLogFile().toPath()), "UTF-8"));
        System.out.println("=== services running: " + AppHost.runningServices());
        System.out.println("=== shown view tree ===\n" + AppHost.describe(activity));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        AppHost.screenshot(activity, png);
        System.out.println("=== screen written to " + png.getAbsolutePath());
    }
}
