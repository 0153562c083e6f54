/*
 * Runs the permission step as a chain of callbacks. init must come first: it stores the activity
 * and listener and registers the result launcher. request asks only for the listed runtime
 * permissions that the manifest declares and that are not yet granted. onResult stops at a refusal
 * or moves on to requestOverlay. requestOverlay either opens the overlay settings screen or
 * finishes at once. The host activity must pass its results to onActivityResult for the chain to
 * end with onDone.
 */
package com.belbevio.muse.desktop.feature.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.belbevio.muse.desktop.common.FeatureFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The permission step of start-up: the runtime permissions the manifest asks for, then, for a
 * double screen, the permission to draw over other apps (asked on the system's settings screen;
 * refusing it only leaves the second screen off).
 */
public class PermissionFeature {
    public interface Listener {
        void onDone();

        void onFailed(String permission);
    }

    /**
     * The request code onActivityResult checks to know the result comes from the overlay settings
     * screen.
     */
    public static final int REQUEST_OVERLAY = 0x5a1;
    static final String[] RUNTIME = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    private Activity activity;
    private Listener listener;
    private ActivityResultLauncher<String[]> launcher;

    public void init(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        // Registering again under the same key would otherwise leave the earlier launcher and its
        // result callback registered, so a second init unregisters it first.
        if (launcher != null) {
            launcher.unregister();
        }
        // The activity must be a ComponentActivity, or this cast throws. A launcher registered
        // straight on the registry is tied to no lifecycle, so it stays registered until
        // unregister is called.
        launcher = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permission-feature", new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : requested()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing no dialog is shown and the step goes straight to the overlay check.
        // For example, if only RECORD_AUDIO is ungranted, only that one is asked for.
        if (missing.isEmpty()) {
            requestOverlay();
        } else {
            launcher.launch(missing.toArray(new String[0]));
        }
    }

    private void onResult(Map<String, Boolean> result) {
        for (Map.Entry<String, Boolean> e : result.entrySet()) {
            // A null value counts as refused. Only the first refusal reached in the map's order is
            // reported, and the step then stops without asking for the overlay.
            if (!Boolean.TRUE.equals(e.getValue())) {
                listener.onFailed(e.getKey());
                return;
            }
        }
        requestOverlay();
    }

    private void requestOverlay() {
        // Before Android M the draw-over-apps permission needs no asking, so the chain ends at
        // once there. The same happens when double screen is off or the permission is already
        // granted.
        if (FeatureFlags.config.player.doubleScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(activity)) {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), REQUEST_OVERLAY);
        } else {
            listener.onDone();
        }
    }

    /**
     * resultCode is not read, so leaving the settings screen without granting still calls onDone.
     * The null check skips results that arrive before init.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OVERLAY && listener != null) {
            listener.onDone();
        }
    }

    /** The runtime permissions above that the manifest declares. */
    private List<String> requested() {
        // If the package cannot be found the list stays empty, and request then goes straight to
        // the overlay step.
        List<String> declared = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared.addAll(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            return declared;
        }
        // Keeps only entries found in RUNTIME. For example, a manifest declaring INTERNET and
        // RECORD_AUDIO yields [RECORD_AUDIO].
        declared.retainAll(Arrays.asList(RUNTIME));
        return declared;
    }
}
