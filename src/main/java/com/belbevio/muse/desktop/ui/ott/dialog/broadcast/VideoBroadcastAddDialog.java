/*
 * Holds a name and an address for a new broadcast in two rows that are created once in the
 * constructor, and refresh rewrites both labels whenever either value changes. A click on a row
 * passes that row's current value to the listener's input callback, and setName and setUrl store
 * new values. Confirm closes and saves only when both values are non-empty.
 */
package com.belbevio.muse.desktop.ui.ott.dialog.broadcast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.belbevio.muse.desktop.ui.ott.dialog.ChoiceDialog;
import com.origjoy.local.ktv.R;

/**
 * A new video broadcast: a click on its name or address asks for it; confirm saves it once both
 * are given, and closes.
 */
public class VideoBroadcastAddDialog extends ChoiceDialog {
    public interface Listener {
        void onNameInput(String currentName);

        void onUrlInput(String currentUrl);

        void onSave(String name, String url);
    }

    private Listener listener;
    private String name = "", url = "";
    private final TextView nameRow, urlRow;

    public VideoBroadcastAddDialog(Context context) {
        super(context);
        setTitle(R.string.video_broadcast_add);
        nameRow = addRow("", false, v -> listener.onNameInput(name));
        urlRow = addRow("", false, v -> listener.onUrlInput(url));
        setConfirm(v -> {
            // TextUtils.isEmpty is true for null or "", so with the name "News" and an empty
            // address the click does nothing and the dialog stays open.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
                dismiss();
                listener.onSave(name, url);
            }
        });
        refresh();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setName(String name) {
        this.name = name;
        refresh();
    }

    public void setUrl(String url) {
        this.url = url;
        refresh();
    }

    private void refresh() {
        nameRow.setText(getContext().getString(R.string.video_broadcast_label_name) + ": " + name);
        urlRow.setText(getContext().getString(R.string.video_broadcast_label_url) + ": " + url);
    }

    /** Starts empty each time. */
    public void showDialog() {
        name = "";
        url = "";
        refresh();
        show();
    }
}
