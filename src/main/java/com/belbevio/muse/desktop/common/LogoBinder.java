package com.belbevio.muse.desktop.common;

import android.view.View;
import android.widget.ImageView;

/** Binds the venue logo view: it takes focus, and its clicks go to the given handler. */
public class LogoBinder {
    private ImageView view;

    public LogoBinder attach(ImageView view) {
        this.view = view;
        view.setFocusable(true);
        return this;
    }

    public LogoBinder setOnClick(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }
}
