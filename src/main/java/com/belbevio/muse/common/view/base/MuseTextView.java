package com.belbevio.muse.common.view.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatTextView;

/**
 * The app's text view. Text given as a resource id is kept, so it is read again when the language
 * (configuration) changes.
 */
public class MuseTextView extends SkinCompatTextView {
    private int textResId;
    private boolean supportDoubleLang;

    public MuseTextView(Context context) {
        super(context);
    }

    public MuseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextResId(int resId) {
        textResId = resId;
        if (resId != 0) {
            setText(resId);
        }
    }

    /** Whether this view follows the language when it changes (the box offers two languages). */
    public void setSupportDoubleLang(boolean support) {
        supportDoubleLang = support;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (supportDoubleLang && textResId != 0) {
            setText(textResId);
        }
    }
}
