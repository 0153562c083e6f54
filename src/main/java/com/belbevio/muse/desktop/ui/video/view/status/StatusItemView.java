package com.belbevio.muse.desktop.ui.video.view.status;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbevio.muse.common.utils.DisplayUtils;

/**
 * One entry of the TV status overlay: an icon and a text. Shown with autoHide it goes away after
 * three seconds and tells its hide listener, so the overlay can bring back a lasting status.
 */
public class StatusItemView extends LinearLayout {
    static final long AUTO_HIDE_MS = 3000;

    public interface OnHideListener {
        void onHide();
    }

    protected final ImageView iconView;
    protected final TextView textView;
    private OnHideListener onHideListener;
    private final Runnable autoHide = this::onAutoHide;

    public StatusItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        addView(iconView);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
        setSize(true);
    }

    public void setOnHideListener(OnHideListener listener) {
        onHideListener = listener;
    }

    /** Full-screen video gets the large icon and text; the small window the small ones. */
    public void setSize(boolean full) {
        int icon = DisplayUtils.dp2px(getContext(), full ? 48 : 28);
        iconView.setLayoutParams(new LayoutParams(icon, icon));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, full ? 24 : 14);
        textView.setPadding(DisplayUtils.dp2px(getContext(), 8), 0, 0, 0);
    }

    protected void showStatus(int icon, CharSequence text, boolean autoHide) {
        iconView.setImageResource(icon);
        iconView.setVisibility(icon == 0 ? GONE : VISIBLE);
        textView.setText(text);
        setVisibility(VISIBLE);
        removeCallbacks(this.autoHide);
        if (autoHide) {
            postDelayed(this.autoHide, AUTO_HIDE_MS);
        }
    }

    /** Hides at once, without telling the listener (the caller decides what shows next). */
    public void hideStatus() {
        removeCallbacks(autoHide);
        setVisibility(INVISIBLE);
    }

    private void onAutoHide() {
        setVisibility(INVISIBLE);
        if (onHideListener != null) {
            onHideListener.onHide();
        }
    }
}
