package com.belbevio.muse.desktop.ui.base.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.origjoy.local.ktv.R;

/** A titled text to read (e.g. a notice from the assets), closed by its button, back or a tap outside. */
public class MessageDialog extends BaseDialog {

    public MessageDialog(Activity activity, int titleRes, String text) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.ott_dialog_message, null);
        ((TextView) view.findViewById(R.id.text_title)).setText(titleRes);
        ((TextView) view.findViewById(R.id.text_message)).setText(text);
        view.findViewById(R.id.button_confirm).setOnClickListener(v -> dismiss());
        view.setOnClickListener(v -> dismiss());
        setContentView(view);
    }
}
