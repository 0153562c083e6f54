/*
 * Forwards a storage broadcast to MlsService using the path from the intent's data URI. A mount
 * also passes the path's last segment as the device name.
 */
package com.belbevio.muse.localserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Passes the system's storage mount and unmount broadcasts on to the local server.
 */
public class MountReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String path = data == null ? null : data.getPath();
        // A broadcast with no data URI, or a URI with no path, is ignored.
        if (path == null) {
            return;
        }
        if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            MlsService.onDeviceMount(context, path, new File(path).getName());
        } else {
            MlsService.onDeviceUnMount(context, path);
        }
    }
}
