/*
 * Shows the description and version of a downloaded upgrade pack, and forwards its install and
 * cancel buttons to an InstallConfirmListener. Neither button closes the dialog itself; the
 * listener's owner decides, and calls close() when it is done.
 */
package com.belbevio.muse.desktop.ui.base.dialog.upgrade;

import android.content.Context;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.Pack;
import com.belbevio.muse.desktop.feature.upgrade.listener.InstallConfirmListener;
import com.belbevio.muse.desktop.ui.base.dialog.BaseDialog;
import com.origjoy.local.ktv.R;

/** Asks whether to install an upgrade that was downloaded in the background. */
public class SilentUpgradeDialog extends BaseDialog {
    private InstallConfirmListener listener;

    public SilentUpgradeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_silent_upgrade);
        findViewById(R.id.button_install).setOnClickListener(v -> {
            // A click made before setInstallListener does nothing.
            if (listener != null) {
                listener.onStart();
            }
        });
        findViewById(R.id.button_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setInstallListener(InstallConfirmListener listener) {
        this.listener = listener;
    }

    public void show(Pack pack) {
        String description = pack.getDescription();
        ((TextView) findViewById(R.id.text_message)).setText(description != null ? description : "");
        // Only the first package's version is shown. With no packages, the version view keeps
        // whatever text it had.
        if (!pack.getPkgs().isEmpty()) {
            ((TextView) findViewById(R.id.text_version)).setText(pack.getPkgs().get(0).versionName);
        }
        show();
    }

    /**
     * Same as dismiss(); it does not clear the listener.
     */
    public void close() {
        dismiss();
    }
}
