/*
 * Offers four light type rows and passes the chosen type number, not its index, to the listener;
 * the dialog stays open after a pick.
 */
package com.belbevio.muse.desktop.ui.ott.dialog;

import android.content.Context;

import com.origjoy.local.ktv.R;

/** The atmosphere light choice: no light classes, or 4, 6 or 8. */
public class LightTypeDialog extends ChoiceDialog {
    private static final int[] TYPES = {0, 4, 6, 8};
    private static final int[] LABELS = {R.string.atmosphere_light_disable, R.string.atmosphere_light_type_4,
            R.string.atmosphere_light_type_6, R.string.atmosphere_light_type_8};

    public interface OnTypeSelectedListener {
        void onSelected(int type);
    }

    public LightTypeDialog(Context context) {
        super(context);
        setTitle(R.string.setting_light_type);
    }

    public void show(int type, OnTypeSelectedListener listener) {
        clearRows();
        for (int i = 0; i < TYPES.length; i++) {
            int selected = TYPES[i];
            // A type outside 0, 4, 6 and 8, such as 5, marks no row, so no row gets focus when the
            // dialog is shown.
            addRow(getContext().getString(LABELS[i]), selected == type, v -> listener.onSelected(selected));
        }
        show();
    }
}
