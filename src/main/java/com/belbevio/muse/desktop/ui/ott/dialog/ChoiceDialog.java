package com.belbevio.muse.desktop.ui.ott.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbevio.muse.desktop.ui.base.dialog.BaseDialog;
import com.origjoy.local.ktv.R;

/**
 * The settings dialogs: a title over a list of rows (the current choice marked as selected, the
 * first marked row focused), and, where the dialog asks for it, confirm and cancel buttons.
 */
public class ChoiceDialog extends BaseDialog {
    private final TextView title;
    private final ViewGroup content;
    private final View buttons;
    private final TextView confirm;

    public ChoiceDialog(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.settings_dialog, null));
        title = findViewById(R.id.text_title);
        content = findViewById(R.id.layout_content);
        buttons = findViewById(R.id.layout_buttons);
        confirm = findViewById(R.id.button_confirm);
        findViewById(R.id.button_cancel).setOnClickListener(v -> dismiss());
        setOnShowListener(d -> focusSelected());
    }

    @Override
    public void setTitle(int titleId) {
        title.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    protected void clearRows() {
        content.removeAllViews();
    }

    /** A row with that text, marked when selected; a click runs the action (null: not clickable). */
    protected TextView addRow(CharSequence text, boolean selected, View.OnClickListener click) {
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.settings_dialog_row, content, false);
        row.setText(text);
        row.setSelected(selected);
        row.setFocusable(click != null);
        row.setOnClickListener(click);
        content.addView(row);
        return row;
    }

    protected void addView(View view) {
        content.addView(view);
    }

    /** Shows the buttons; confirm runs the action (the dialog stays open unless the action closes it). */
    protected void setConfirm(View.OnClickListener action) {
        buttons.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(action);
    }

    private void focusSelected() {
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            if (row.isSelected() && row.isFocusable()) {
                row.requestFocus();
                return;
            }
        }
    }

    public void close() {
        dismiss();
    }
}
