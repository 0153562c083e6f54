/*
 * Builds a vertical icon-over-label button in code and fills it from the layout's src and text
 * attributes. setImage keeps the icon's resource id, and refreshSkin resolves that id each time it
 * runs. It asks the skin library for a matching resource in the loaded skin and falls back to the
 * app's own drawable. The stored id is what lets a later skin change redraw the icon.
 */
package com.belbevio.muse.desktop.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import skin.support.content.res.SkinCompatResources;

/**
 * A menu button of the main screen: an icon over its name (android:src, android:text). A loaded
 * skin may replace the icon (refreshSkin).
 */
public class ImageTextMenu extends LinearLayout {
    /**
     * Order matters: getResourceId(0) and getText(1) below read by position in this array.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private final ImageView imageView;
    private final TextView textView;
    private int imageRes;

    public ImageTextMenu(Context context) {
        this(context, null);
    }

    public ImageTextMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        setClickable(true);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        textView.setGravity(Gravity.CENTER);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Goes through setImage so the first icon is already resolved against the current skin. A
        // missing src gives 0, which refreshSkin ignores.
        setImage(a.getResourceId(0, 0));
        textView.setText(a.getText(1));
        a.recycle();
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setImage(int resId) {
        imageRes = resId;
        refreshSkin();
    }

    /** Shows the icon of the loaded skin where it has one, else the app's own. */
    public void refreshSkin() {
        // With no icon set there is nothing to resolve, so the image is left as it is.
        if (imageRes == 0) {
            return;
        }
        SkinCompatResources skin = SkinCompatResources.getInstance();
        int target = skin.getTargetResId(getContext(), imageRes);
        if (target != 0) {
            Resources resources = skin.getSkinResources();
            imageView.setImageDrawable(resources.getDrawable(target, null));
        } else {
            imageView.setImageResource(imageRes);
        }
    }
}
