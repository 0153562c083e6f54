package com.belbevio.muse.desktop.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;

/** The app's dialogs: full screen, without title, over a see-through background. */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }
}
