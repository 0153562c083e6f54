// Stand-in for the remote-notice helper of an outside library (mutil, not served by any registry):
// fetches the text at the given address off the main thread and shows it when there is any.
package mutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class OnlineDialog {
    private OnlineDialog() {
    }

    public static void show(final Activity activity, final String address) {
        new Thread(() -> {
            final String text = fetch(address);
            if (TextUtils.isEmpty(text)) {
                return;
            }
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing()) {
                    new AlertDialog.Builder(activity).setMessage(text)
                            .setPositiveButton(android.R.string.ok, null).show();
                }
            });
        }, "online-dialog").start();
    }

    static String fetch(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8").trim();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
