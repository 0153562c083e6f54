/*
 * Displays an upgrade as it installs. The owner feeds it the pack, the message text and a percent
 * while the install runs, and calls enableManualInstall() when that is allowed. The back key does
 * not close it; the cancel button hands the dialog to the listener's onCancel, which decides.
 */
package com.belbevio.muse.desktop.ui.base.dialog.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.Pack;
import com.belbevio.muse.desktop.ui.base.dialog.BaseDialog;
import com.origjoy.local.ktv.R;

/** Shows an upgrade being installed: its version, a message, the progress and, if allowed, a manual install. */
public class UpgradeDialog extends BaseDialog {

    public interface Listener {
        void onUpgrade();

        void onCancel(Dialog dialog);
    }

    private final TextView message;
    private final TextView version;
    private final ProgressBar progress;
    private final View install;

    public UpgradeDialog(Context context, Listener listener) {
        super(context);
        setContentView(R.layout.dialog_upgrade);
        // Not cancelable, so the back key and outside touches leave it open.
        setCancelable(false);
        message = findViewById(R.id.text_message);
        version = findViewById(R.id.text_version);
        progress = findViewById(R.id.progress_upgrade);
        install = findViewById(R.id.button_install);
        // The listener is required, because both buttons call it directly.
        install.setOnClickListener(v -> listener.onUpgrade());
        findViewById(R.id.button_cancel).setOnClickListener(v -> listener.onCancel(this));
    }

    public void setPack(Pack pack) {
        if (!pack.getPkgs().isEmpty()) {
            version.setText(pack.getPkgs().get(0).versionName);
        }
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setProgress(int percent) {
        // The value is passed as is; it reads as a percent only while the bar's max is 100, the
        // ProgressBar default.
        progress.setProgress(percent);
    }

    public void enableManualInstall() {
        // Nothing in this class hides the button again; whether it starts hidden depends on the
        // layout.
        install.setVisibility(View.VISIBLE);
    }

    public void showDialog() {
        show();
    }
}
