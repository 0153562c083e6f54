/*
 * Edits a table-broadcast config with ChoiceDialog rows: show copies the config's three values
 * into fields and rebuilds the rows, clicks change only those fields, and confirm passes a new
 * TableBroadcastConfig built from them to the listener, if one is set.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.table;

import android.app.Activity;
import android.widget.TextView;

import com.belbevio.muse.desktop.common.bean.TableBroadcastConfig;
import com.belbevio.muse.desktop.ui.ott.dialog.ChoiceDialog;
import com.origjoy.local.ktv.R;

/**
 * The table broadcast: on or off, spoken by default or not, its volume (a click adds 10, past 100
 * it starts at 0). Confirm hands the choice to the listener.
 */
public class TableBroadcastDialog extends ChoiceDialog {
    public interface OnSaveListener {
        void onSave(TableBroadcastConfig config);
    }

    private OnSaveListener listener;
    private boolean enable, tts;
    private int volume;

    public TableBroadcastDialog(Activity activity) {
        super(activity);
        setTitle(R.string.setting_table_broadcast);
        setConfirm(v -> {
            if (listener != null) {
                listener.onSave(new TableBroadcastConfig(enable, tts, volume));
            }
        });
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.listener = listener;
    }

    public void show(TableBroadcastConfig config) {
        enable = config.isEnable();
        tts = config.isEnableTts();
        volume = config.getTtsVolume();
        clearRows();
        // Each toggle flips its field and marks the row with the new value in one expression.
        addRow(getContext().getString(R.string.table_broadcast_enable), enable, v -> v.setSelected(enable = !enable));
        addRow(getContext().getString(R.string.table_broadcast_tts), tts, v -> v.setSelected(tts = !tts));
        TextView volumeRow = addRow("", false, null);
        volumeRow.setFocusable(true);
        volumeRow.setOnClickListener(v -> {
            // Example: 95 becomes 100 through the min cap, and the next click wraps 100 to 0; a
            // config value above 100 also wraps to 0 on the first click.
            volume = volume >= 100 ? 0 : Math.min(100, volume + 10);
            volumeRow.setText(getContext().getString(R.string.table_broadcast_volume, volume));
        });
        // Sets the first text; the listener above only updates it after a click.
        volumeRow.setText(getContext().getString(R.string.table_broadcast_volume, volume));
        show();
    }
}
