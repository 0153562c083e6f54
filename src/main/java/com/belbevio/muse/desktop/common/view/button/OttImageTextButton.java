package com.belbevio.muse.desktop.common.view.button;

import android.content.Context;
import android.util.AttributeSet;

import com.belbevio.muse.desktop.common.view.ImageTextMenu;

/** An icon-and-name button of the OTT screens, following the loaded skin like the menu buttons. */
public class OttImageTextButton extends ImageTextMenu {
    public OttImageTextButton(Context context) {
        super(context);
    }

    public OttImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateSkin() {
        refreshSkin();
    }
}
