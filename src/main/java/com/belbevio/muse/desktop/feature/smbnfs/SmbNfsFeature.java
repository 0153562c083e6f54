package com.belbevio.muse.desktop.feature.smbnfs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Songs on network shares (SMB / NFS), and the check that the app is installed as a system app,
 * which mounting them needs. Both are settings (prefs "smb_nfs"), off unless set.
 */
public class SmbNfsFeature {
    private final SharedPreferences prefs;

    public SmbNfsFeature(Context context) {
        prefs = context.getSharedPreferences("smb_nfs", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    public boolean isInstallCheckEnabled() {
        return prefs.getBoolean("install_check", false);
    }
}
