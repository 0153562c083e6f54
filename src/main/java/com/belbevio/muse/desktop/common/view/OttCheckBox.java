package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A check mark drawn from its state: selected is checked (its drawable has a selected state). */
public class OttCheckBox extends AppCompatImageView {
    public OttCheckBox(Context context) {
        super(context);
    }

    public OttCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return isSelected();
    }
}
