package com.belbevio.muse.common.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of a string resource or a text. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    /** Returns the toast shown, so that it can be cancelled. */
    public static Toast show(Context context, String text) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
