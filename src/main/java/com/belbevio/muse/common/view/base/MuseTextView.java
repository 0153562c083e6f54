package com.belbevio.muse.common.view.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatTextView;

/**
 * The app's text view. Text given as a resource id is kept, so it is read again when the language
 * (configuration) changes.
 */
public class MuseTextView extends SkinCompatTextView {
    private int textResId;
    private boolean supportDoubleLang;
    private Object[] textArgs = new Object[0];
    private String skinColorType;

    public MuseTextView(Context context) {
        super(context);
    }

    public MuseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextResId(int resId) {
        textResId = resId;
        textArgs = new Object[0];
        if (resId != 0) {
            setText(resId);
        }
    }

    /** Text of a resource, with its format arguments; kept like setTextResId. */
    public void setTextRes(int resId, Object... args) {
        textResId = resId;
        textArgs = args;
        setText(getContext().getString(resId, args));
    }

    /** Forgets the kept text resource, so plain text set next stays. */
    public void clearTextRes() {
        textResId = 0;
        textArgs = new Object[0];
    }

    /** Whether this view follows the language when it changes (the box offers two languages). */
    public void setSupportDoubleLang(boolean support) {
        supportDoubleLang = support;
    }

    /** Takes the text colour of that skin colour name (e.g. "color1"). */
    public void setSkinColorType(String type) {
        skinColorType = type;
        applySkin();
    }

    /** Reads the skin colour again: the loaded skin's where it has one, else the app's own. */
    public void applySkin() {
        if (skinColorType == null) {
            return;
        }
        int res = getResources().getIdentifier(skinColorType, "color", getContext().getPackageName());
        if (res == 0) {
            return;
        }
        SkinCompatResources skin = SkinCompatResources.getInstance();
        int target = skin.getTargetResId(getContext(), res);
        setTextColor(target != 0 ? skin.getSkinResources().getColor(target, null) : getContext().getColor(res));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (supportDoubleLang && textResId != 0) {
            setText(getContext().getString(textResId, textArgs));
        }
    }
}
