/*
 * Offers the three score modes as rows and passes the index of the picked row to the listener,
 * leaving the dialog open.
 */
package com.belbevio.muse.desktop.ui.ott.dialog;

import android.app.Activity;

import com.origjoy.local.ktv.R;

/** The score mode choice: 0 score (basic), 1 score (advanced), 2 no score. */
public class ScoreModeDialog extends ChoiceDialog {
    private static final int[] MODES = {R.string.score_mode_basic, R.string.score_mode_advanced, R.string.score_mode_off};

    public interface OnModeSelectedListener {
        void onSelected(int mode);
    }

    public ScoreModeDialog(Activity activity) {
        super(activity);
        setTitle(R.string.setting_score_mode);
    }

    public void show(int mode, OnModeSelectedListener listener) {
        clearRows();
        for (int i = 0; i < MODES.length; i++) {
            // The mode is the row index into MODES, so reordering MODES changes the numbers
            // reported; a mode of 3 or more marks no row.
            int selected = i;
            addRow(getContext().getString(MODES[i]), i == mode, v -> listener.onSelected(selected));
        }
        show();
    }
}
