/*
 * Shows the AI light as a dialog with three rows: a fixed state line built from three numbers, a
 * block of reported light codes, and a clickable rebind row that runs the callback given at
 * construction. The code block is a separate vertical layout kept across calls, so setLightCodes
 * can refill it before or after show.
 */
package com.belbevio.muse.desktop.ui.ott.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.origjoy.local.ktv.R;

import java.util.List;

/** The AI light: its state, mode and level, the light codes it reported, and a rebind row. */
public class AiLightDialog extends ChoiceDialog {
    private final Runnable onRebind;
    private final LinearLayout codes;

    public AiLightDialog(Activity activity, Runnable onRebind) {
        super(activity);
        this.onRebind = onRebind;
        setTitle(R.string.setting_ai_light);
        codes = new LinearLayout(activity);
        codes.setOrientation(LinearLayout.VERTICAL);
    }

    public void setOnCloseListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    /** The codes shown below the state. */
    public void setLightCodes(List<String> lightCodes) {
        codes.removeAllViews();
        for (String code : lightCodes) {
            codes.addView(newRow(code));
        }
    }

    private android.widget.TextView newRow(String text) {
        android.widget.TextView row = (android.widget.TextView) android.view.LayoutInflater.from(getContext())
                .inflate(R.layout.settings_dialog_row, codes, false);
        row.setText(text);
        return row;
    }

    public void show(int state, int mode, int level) {
        clearRows();
        // clearRows already empties the content, but addView throws if codes still has a parent,
        // so codes is first detached from wherever it sits.
        if (codes.getParent() != null) {
            ((ViewGroup) codes.getParent()).removeView(codes);
        }
        addRow(getContext().getString(R.string.ai_light_state, state, mode, level), false, null);
        addView(codes);
        // Only this row is focusable, and no row is marked selected, so the focus search run on
        // show focuses nothing.
        addRow(getContext().getString(R.string.ai_light_rebind), false, v -> onRebind.run());
        show();
    }
}
