/*
 * Lists rotations as rows, marks the one whose name equals the current value, and passes the
 * picked name to the listener without closing the dialog.
 */
package com.belbevio.muse.desktop.ui.ott.dialog;

import android.content.Context;

import com.origjoy.local.ktv.R;

/**
 * The system rotation choice. Feature type 2 offers all four rotations, any other the two upright
 * ones (landscape, portrait).
 */
public class DisplayRotationDialog extends ChoiceDialog {
    /**
     * ROTATIONS and LABELS are parallel by index, and the two upright entries come first, so a
     * count of 2 takes just them: featureType 1 gives landscape and portrait.
     */
    private static final String[] ROTATIONS = {"landscape", "portrait", "seascape", "upsidedown"};
    private static final int[] LABELS = {R.string.rotation_landscape, R.string.rotation_portrait,
            R.string.rotation_seascape, R.string.rotation_upsidedown};
    private final int count;

    public interface OnRotationSelectedListener {
        void onSelected(String rotation);
    }

    public DisplayRotationDialog(Context context, int featureType) {
        super(context);
        count = featureType == 2 ? 4 : 2;
        setTitle(R.string.setting_display_rotation);
    }

    public void show(String current, OnRotationSelectedListener listener) {
        clearRows();
        for (int i = 0; i < count; i++) {
            String rotation = ROTATIONS[i];
            // A null current marks no row.
            addRow(getContext().getString(LABELS[i]), rotation.equals(current), v -> listener.onSelected(rotation));
        }
        show();
    }
}
