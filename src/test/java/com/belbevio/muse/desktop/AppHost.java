package com.belbevio.muse.desktop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;

/**
 * Runs the app in Robolectric the way Android would: the manifest's Application (Robolectric makes
 * it), the launcher activity, and the app's own services when it starts or binds them (one instance
 * per service; bindService goes through Robolectric's real bound services, startService is
 * delivered here to the same instance).
 */
public final class AppHost {
    static {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    private int startId;

    /** A box installs the app as a system app: its permissions are granted. */
    public void grantPermissions() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (requested != null) {
            shadowOf(app).grantPermissions(requested);
        }
    }

    /** The launcher's intent for the app. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the activity of the launcher's intent with the given intent (null: the launcher's own). */
    public ActivityController<? extends Activity> launch(Intent intent) throws ReflectiveOperationException {
        // on a box each launch here is a new process: the process-wide event bus starts empty, and
        // activities that earlier tests left running get none of this app's events, no skin is loaded yet,
        // and the timers of earlier apps (the box server's 120 s health check) end with their process
        skin.support.content.res.SkinCompatResources.getInstance().reset();
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // as on a device, a frame waits for its time (by default Robolectric moves the clock to it at
        // once, so an animation runs through within one step of the looper)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Intent launch = intent != null ? intent : launcherIntent();
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launch).setup();
    }

    /** Grants, launches, and runs until the main screen (OttLaunchFragment) is up, at most 30 s. */
    @SuppressWarnings("unchecked")
    public ActivityController<MainActivity> start(Intent intent) throws Exception {
        grantPermissions();
        ActivityController<MainActivity> c = (ActivityController<MainActivity>) launch(intent);
        runUntil(() -> c.get().findFragment(com.belbevio.muse.desktop.ui.ott.launch.OttLaunchFragment.class) != null, 30000);
        return c;
    }

    /** Runs the app until the condition holds; fails after max milliseconds. */
    public void runUntil(java.util.function.BooleanSupplier condition, long max) throws InterruptedException {
        long end = System.currentTimeMillis() + max;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in " + max + " ms");
            }
            run(10);
        }
    }

    /** Lets the app run for the given real time: main looper, timers, started services. */
    public void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            startServices();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Robolectric lists bound intents among the started ones: an intent that its service was bound
     * with (after the bind callbacks have run) is not delivered as a start.
     */
    void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        java.util.List<Intent> pending = new java.util.ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName cn = intent.getComponent();
            if (cn != null && cn.getPackageName().equals(app.getPackageName())) {
                pending.add(intent);
            }
        }
        if (pending.isEmpty()) {
            return;
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent : pending) {
            if (!boundWith(intent)) {
                service(intent.getComponent()).onStartCommand(intent, 0, ++startId);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static boolean boundWith(Intent intent) {
        try {
            Object bound = field(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
            Object record = ((Map<ComponentName, Object>) field(bound, "records")).get(intent.getComponent());
            return record != null && ((Map<Intent.FilterComparison, Object>) field(record, "binders"))
                    .containsKey(new Intent.FilterComparison(intent));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running instance of the app's service, created (onCreate) if it is not running yet. */
    @SuppressWarnings("unchecked")
    public static Service service(ComponentName cn) {
        try {
            Object shadow = Shadow.extract(ShadowInstrumentation.getInstrumentation());
            Object bound = field(shadow, "realBoundServices");
            Map<ComponentName, Object> records = (Map<ComponentName, Object>) field(bound, "records");
            Object record = records.get(cn);
            if (record != null && field(record, "service") == null) {
                // bound a moment ago: Robolectric creates the service in a task posted to the main looper
                shadowOf(Looper.getMainLooper()).idle();
            }
            Class<?> type = Class.forName("org.robolectric.shadows.RealBoundServices$ServiceRecord");
            if (record == null) {
                Constructor<?> c = type.getDeclaredConstructor(ComponentName.class);
                c.setAccessible(true);
                record = c.newInstance(cn);
                records.put(cn, record);
            }
            if (field(record, "service") == null) {
                // not created, or unbound before the posted bind ran: the start creates it
                Method create = type.getDeclaredMethod("create");
                create.setAccessible(true);
                create.invoke(record);
            }
            return (Service) field(record, "service");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's services that are running (created by a start or a bind). */
    @SuppressWarnings("unchecked")
    public static java.util.Set<ComponentName> runningServices() {
        try {
            Object bound = field(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
            return new java.util.TreeSet<>(((Map<ComponentName, Object>) field(bound, "records")).keySet());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The shown views, one per line, indented by depth; then the dialogs that are showing. */
    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder();
        describe(activity.getWindow().getDecorView(), 0, sb);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                sb.append("dialog ").append(dialog.getClass().getSimpleName()).append('\n');
                describe(dialog.getWindow().getDecorView(), 1, sb);
            }
        }
        return sb.toString();
    }

    private static void describe(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                sb.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), depth + 1, sb);
            }
        }
    }

    /** Draws the activity's window into a PNG (needs Robolectric's native graphics). */
    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = png.getAbsoluteFile().getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
