package com.belbevio.muse.desktop.common.view.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text button of the TV screens (focusable, reused in lists). */
public class OttTextButton extends AppCompatTextView {
    public OttTextButton(Context context) {
        super(context);
    }

    public OttTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to a fresh button: no click listener, enabled, not selected. */
    public void reset() {
        setOnClickListener(null);
        setEnabled(true);
        setSelected(false);
    }
}
