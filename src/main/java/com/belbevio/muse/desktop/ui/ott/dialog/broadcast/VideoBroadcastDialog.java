/*
 * Lists each broadcast as its name, two spaces, then its address, and a click passes that
 * broadcast to the listener's delete callback. The list ends with an add row, and neither kind of
 * click closes the dialog.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.broadcast;

import android.content.Context;

import com.belbevio.muse.desktop.common.bean.VideoBroadcast;
import com.belbevio.muse.desktop.ui.ott.dialog.ChoiceDialog;
import com.origjoy.local.ktv.R;

import java.util.List;

/** The video broadcasts: a click on one asks to delete it; the last row adds one. */
public class VideoBroadcastDialog extends ChoiceDialog {
    public interface Listener {
        void onDelete(VideoBroadcast broadcast);

        void onAdd();
    }

    private Listener listener;

    public VideoBroadcastDialog(Context context) {
        super(context);
        setTitle(R.string.setting_video_broadcast);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setBroadcasts(List<VideoBroadcast> broadcasts) {
        // Every row is rebuilt on each call, so an empty list leaves only the add row; showDialog
        // shows whatever rows were last set.
        clearRows();
        for (VideoBroadcast broadcast : broadcasts) {
            addRow(broadcast.getName() + "  " + broadcast.getUrl(), false, v -> listener.onDelete(broadcast));
        }
        addRow(getContext().getString(R.string.video_broadcast_add), false, v -> listener.onAdd());
    }

    public void showDialog() {
        show();
    }
}
