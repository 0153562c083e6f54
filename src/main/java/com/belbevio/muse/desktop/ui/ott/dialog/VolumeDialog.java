/*
 * Lists the current disk usage as an inert first row, then ten threshold rows from 50% to 95% in
 * steps of 5, and passes the picked fraction to an optional listener.
 */
package com.belbevio.muse.desktop.ui.ott.dialog;

import android.app.Activity;

import com.origjoy.local.ktv.R;

import java.util.Locale;

/**
 * The song removal threshold: the disk usage above which downloaded songs are removed, 50% to 95%,
 * under the usage now. A pick closes it.
 */
public class VolumeDialog extends ChoiceDialog {
    public interface OnVolumeSelectedListener {
        void onSelected(float threshold);
    }

    private OnVolumeSelectedListener listener;

    public VolumeDialog(Activity activity) {
        super(activity);
        setTitle(R.string.setting_song_remove_threshold);
    }

    public void setOnVolumeSelectedListener(OnVolumeSelectedListener listener) {
        this.listener = listener;
    }

    public void show(float threshold, float diskUsage) {
        clearRows();
        addRow(getContext().getString(R.string.setting_disk_usage, percent(diskUsage)), false, null);
        for (int p = 50; p <= 95; p += 5) {
            float value = p / 100f;
            // Rows are matched on the rounded percentage: 0.7f gives 70 and marks the 70% row,
            // while 0.72f gives 72 and marks none.
            addRow(percent(value), Math.round(threshold * 100) == p, v -> {
                dismiss();
                // With no listener set, a pick only closes the dialog.
                if (listener != null) {
                    listener.onSelected(value);
                }
            });
        }
        show();
    }

    private static String percent(float value) {
        return String.format(Locale.US, "%d%%", Math.round(value * 100));
    }
}
