/*
 * Downloads an upgrade package on its own thread, retries failed attempts, and posts every
 * listener callback to the main thread. An attempt fails on an IO error, a cancel or an MD5
 * mismatch. After a verified download the package and its file are remembered, so installNow can
 * install them later. install streams the file into a PackageInstaller session and commits it, and
 * the result comes back as a broadcast to this app's package.
 */
package com.belbevio.muse.desktop.feature.upgrade;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.Looper;

import com.belbevio.muse.desktop.common.bean.Pkg;
import com.belbevio.muse.desktop.feature.upgrade.listener.UpgradeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads an upgrade package (up to MAX_TRIES attempts, checked against its MD5) into the cache
 * and installs it through the package installer, silently for a system app.
 */
public class UpgradeFeature {
    public static final int MAX_TRIES = 3;
    public static final String ACTION_INSTALLED = "com.belbevio.muse.action.UPGRADE_INSTALLED";

    private final Context context;
    /**
     * Every listener callback goes through this handler, so callbacks run on the main thread and
     * never on the download thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * This is volatile because cancel() runs on another thread; it is checked before each attempt
     * and for each chunk read.
     */
    private volatile boolean cancelled;
    /**
     * lastPkg and lastTarget are guarded by this object. The download thread writes them together,
     * and installNow reads them together.
     */
    private Pkg lastPkg;
    private String lastTarget;

    public UpgradeFeature(Context context) {
        this.context = context.getApplicationContext();
    }

    public void download(final Pkg pkg, final boolean force, final UpgradeListener listener) {
        // Clearing the flag lets a download started after a cancel run; each call starts a new
        // thread.
        cancelled = false;
        new Thread(() -> run(pkg, listener), "upgrade-download").start();
    }

    private void run(Pkg pkg, UpgradeListener listener) {
        // The file is named by version code (for example, versionCode 42 gives
        // cache/upgrade/upgrade-42.apk), and each retry overwrites the same file.
        File target = new File(new File(context.getCacheDir(), "upgrade"), "upgrade-" + pkg.versionCode + ".apk");
        String error = null;
        for (int i = 1; i <= MAX_TRIES && !cancelled; i++) {
            // Retries are reported from 1: the second attempt reports 1 and the third reports 2.
            if (i > 1) {
                final int count = i - 1;
                main.post(() -> listener.onRetryDownload(count));
            }
            try {
                fetch(pkg, target, listener);
                // When pkg.md5 is null or empty there is no check. The comparison ignores case,
                // since md5() gives lowercase hex. A mismatch counts as a failed attempt.
                if (pkg.md5 != null && !pkg.md5.isEmpty() && !pkg.md5.equalsIgnoreCase(md5(target))) {
                    throw new IOException("md5 mismatch");
                }
                final String path = target.getAbsolutePath();
                synchronized (this) {
                    lastPkg = pkg;
                    lastTarget = path;
                }
                main.post(() -> listener.onInstall(path));
                return;
            } catch (IOException e) {
                // Only the last failure's message reaches onError; a null message becomes the text
                // "null".
                error = String.valueOf(e.getMessage());
            }
        }
        final String message = error;
        // This point is reached after every try has failed or after a cancel; a cancel during
        // fetch throws "cancelled", ends the loop, and is reported as onCancel.
        main.post(() -> {
            if (cancelled) {
                listener.onCancel();
            } else {
                listener.onError(message);
            }
        });
    }

    private void fetch(Pkg pkg, File target, UpgradeListener listener) throws IOException {
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(pkg.url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            // When the server sends no usable Content-Length (-1 or 0), the package's own size is
            // the total.
            final long total = connection.getContentLengthLong() > 0 ? connection.getContentLengthLong() : pkg.size;
            byte[] buffer = new byte[8192];
            long done = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (cancelled) {
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, n);
                done += n;
                final long progress = done;
                // One progress post goes out per chunk of up to 8192 bytes, with the running byte
                // count.
                main.post(() -> listener.onProgress(progress, total));
            }
        } finally {
            connection.disconnect();
        }
    }

    static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each digest byte becomes two lowercase hex digits, negative bytes included (for
                // example, -1 gives "ff"), so the 16 bytes make 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Wrapping the exception as an IOException makes the caller count it as one failed
            // attempt.
            throw new IOException(e);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /** Installs the package most recently downloaded. */
    public void installNow() {
        Pkg pkg;
        String target;
        // Reading both fields under one lock keeps the package and the file path from the same
        // download.
        synchronized (this) {
            pkg = lastPkg;
            target = lastTarget;
        }
        // If no download has finished yet, there is nothing to install.
        if (pkg != null) {
            install(pkg, target);
        }
    }

    /** Hands the file to the package installer; the result comes as ACTION_INSTALLED. */
    public void install(Pkg pkg, String target) {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        try {
            PackageInstaller.SessionParams params =
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            // The session id is also the request code of the PendingIntent, so each install gets
            // its own broadcast.
            int id = installer.createSession(params);
            try (PackageInstaller.Session session = installer.openSession(id)) {
                try (InputStream in = new FileInputStream(target);
                     OutputStream out = session.openWrite("upgrade.apk", 0, new File(target).length())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // The data is synced to disk before the session is committed.
                    session.fsync(out);
                } catch (IOException e) {
                    // On a write failure the session is abandoned, and the rethrown error is
                    // logged by the outer catch.
                    session.abandon();
                    throw e;
                }
                PendingIntent done = PendingIntent.getBroadcast(context, id,
                        new Intent(ACTION_INSTALLED).setPackage(context.getPackageName()),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                // The installer reports the result through this intent, addressed to this app's
                // package only.
                session.commit(done.getIntentSender());
            }
        } catch (IOException | RuntimeException e) {
            // Failures are only logged; the caller gets no result from here.
            timber.log.Timber.e(e, "install %s", target);
        }
    }
}
