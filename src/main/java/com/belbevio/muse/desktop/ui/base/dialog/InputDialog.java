/*
 * Puts an EditText into a choice dialog, with a clear row under it that starts hidden, and hands
 * the trimmed text to a listener when confirm is pressed. Each keyboard setter replaces the
 * field's input type, so among calls made with true the last one decides. Called with false, they
 * change nothing.
 */
package com.belbevio.muse.desktop.ui.base.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.belbevio.muse.desktop.ui.ott.dialog.ChoiceDialog;
import com.origjoy.local.ktv.R;

/**
 * A line of text to enter under a title. Confirm hands the text to the listener (the dialog stays
 * until close()); clearable adds a row that empties the field.
 */
public class InputDialog extends ChoiceDialog {
    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    private final EditText input;
    private final View clear;
    private OnConfirmListener listener;

    public InputDialog(Context context) {
        super(context);
        input = (EditText) LayoutInflater.from(context).inflate(R.layout.settings_dialog_input, null);
        addView(input);
        // addRow returns the row's view, which is kept so that setClearable can show or hide it
        // later.
        clear = addRow(context.getString(R.string.input_clear), false, v -> input.setText(""));
        clear.setVisibility(View.GONE);
        setConfirm(v -> {
            if (listener != null) {
                // Trimmed: "  abc " arrives as "abc". The dialog is not dismissed here; the
                // listener's owner closes it.
                listener.onConfirm(input.getText().toString().trim());
            }
        });
    }

    /** Only digits and dots. */
    public void setIpMode(boolean ipMode) {
        if (ipMode) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // The key listener limits the accepted characters to the digits and the dot.
            input.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        }
    }

    public void setNumericKeyboard(boolean numeric) {
        if (numeric) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /** The whole keyboard (any text). */
    public void setFullKeyboard(boolean full) {
        if (full) {
            input.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setClearable(boolean clearable) {
        clear.setVisibility(clearable ? View.VISIBLE : View.GONE);
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void show(String title, String value) {
        setTitle(title);
        input.setText(value);
        // Puts the cursor after the given text, so typing appends to it.
        input.setSelection(input.getText().length());
        show();
        // Requested after show(), once the field is in a visible window.
        input.requestFocus();
    }

    public void show(String title, String value, OnConfirmListener listener) {
        setOnConfirmListener(listener);
        show(title, value);
    }
}
