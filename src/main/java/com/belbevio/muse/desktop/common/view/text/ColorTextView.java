/*
 * Draws the text filled with a vertical two-colour gradient on a skin-aware text view. Both
 * constructors end in initAttributes, which reads the colours from styled attributes and passes
 * them to setGradientColors, which installs a shader on the text paint. The gradient height is
 * taken from the text size at that moment, so a later size change keeps the old gradient.
 */
package com.belbevio.muse.desktop.common.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.belbevio.muse.desktop.DesktopR;
import com.origjoy.local.ktv.R;

import skin.support.widget.SkinCompatTextView;

public class ColorTextView extends SkinCompatTextView {

    public ColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, DesktopR.Styleables.ColorTextView);

        // Index 1 supplies the start colour and index 0 the end colour, and each falls back to the
        // white resource when unset.
        int startColor = typedArray.getColor(1,
                getResources().getColor(R.color.color_white));

        int endColor = typedArray.getColor(0,
                getResources().getColor(R.color.color_white));

        // Recycled only after both colours are read, because a recycled TypedArray must not be
        // read again.
        typedArray.recycle();

        setGradientColors(startColor, endColor);
    }

    public void setGradientColors(int startColor, int endColor) {
        // CLAMP extends the edge colours past the gradient, so glyph parts lower than the text
        // size keep the end colour.
        LinearGradient textGradient = new LinearGradient(
                0, 0,
                0, getTextSize(),
                startColor, endColor,
                Shader.TileMode.CLAMP
        );

        // 文字颜色设为白色，渐变由画笔的着色器绘制
        setTextColor(0xFFFFFFFF);
        getPaint().setShader(textGradient);
    }
}
