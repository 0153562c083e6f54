/*
 * A ClickableSpan that passes taps on its text range to an optional View.OnClickListener and draws
 * that range in one fixed colour, without an underline.
 */
package com.belbevio.muse.desktop.common.view.textview;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

/** A tappable part of a text, drawn in the given colour without underline. */
public class ColoredClickableSpan extends ClickableSpan {
    private final View.OnClickListener listener;
    private final int color;

    public ColoredClickableSpan(Context context, View.OnClickListener listener, int colorRes) {
        this.listener = listener;
        // The colour resource is resolved to a colour value once, here, so updateDrawState only
        // copies the stored value onto the paint.
        this.color = ContextCompat.getColor(context, colorRes);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
