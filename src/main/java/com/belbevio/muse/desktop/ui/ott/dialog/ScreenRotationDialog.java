/*
 * Builds one row per ScreenRotation constant, in declaration order, labelled by its resource and
 * marked when it is the current value; a null current marks none.
 */
package com.belbevio.muse.desktop.ui.ott.dialog;

import android.content.Context;

import com.belbevio.muse.desktop.common.display.ScreenRotation;
import com.origjoy.local.ktv.R;

/** The app's screen rotation choice; a pick closes it. */
public class ScreenRotationDialog extends ChoiceDialog {
    public interface OnRotationSelectedListener {
        void onSelected(ScreenRotation rotation);
    }

    public ScreenRotationDialog(Context context) {
        super(context);
        setTitle(R.string.setting_screen_rotation);
    }

    public void show(ScreenRotation current, OnRotationSelectedListener listener) {
        clearRows();
        for (ScreenRotation rotation : ScreenRotation.values()) {
            addRow(getContext().getString(rotation.getLabelRes()), rotation == current, v -> {
                // The dialog is dismissed before the listener runs, so the listener finds it
                // already closed.
                dismiss();
                listener.onSelected(rotation);
            });
        }
        show();
    }
}
