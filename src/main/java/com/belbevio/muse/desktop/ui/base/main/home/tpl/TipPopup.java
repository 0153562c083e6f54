package com.belbevio.muse.desktop.ui.base.main.home.tpl;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.desktop.common.qrcode.QrCodeGenerator;
import com.belbevio.muse.desktop.ui.base.dialog.BaseDialog;
import com.origjoy.local.ktv.R;

/** A code to scan with its title (a QR-code banner's content); a tap or back closes it. */
public class TipPopup extends BaseDialog {
    private final ImageView qrcodeView;
    private final TextView titleView;

    public TipPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.ott_popup_tip, null);
        qrcodeView = view.findViewById(R.id.image_qrcode);
        titleView = view.findViewById(R.id.text_title);
        view.setOnClickListener(v -> dismiss());
        setContentView(view);
    }

    /** Shows the code of url, titled; a code that can't be drawn leaves the image empty. */
    public void setContent(String url, String title) {
        titleView.setText(title);
        qrcodeView.setImageBitmap(url == null || url.isEmpty() ? null
                : QrCodeGenerator.createBitmap(url, DisplayUtils.dpToPx(getContext(), 240f), Color.BLACK));
    }
}
