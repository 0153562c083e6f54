/*
 * Lists the song folders as rows of a choice dialog, each row with no selection and no click
 * action. An empty list shows one placeholder row instead, and the confirm button only closes the
 * dialog.
 */
package com.belbevio.muse.desktop.ui.base.dialog;

import android.content.Context;

import com.belbevio.muse.desktop.ui.ott.dialog.ChoiceDialog;
import com.origjoy.local.ktv.R;

import java.util.List;

/** The folders the songs are kept in. */
public class DiskPathDialog extends ChoiceDialog {
    public DiskPathDialog(Context context) {
        super(context);
        setTitle(R.string.setting_disk_path);
        setConfirm(v -> dismiss());
    }

    public void showPaths(List<String> paths) {
        // Removes the rows of an earlier call first, so repeated calls do not stack rows.
        clearRows();
        if (paths.isEmpty()) {
            addRow(getContext().getString(R.string.setting_disk_path_none), false, null);
        }
        for (String path : paths) {
            addRow(path, false, null);
        }
        show();
    }
}
