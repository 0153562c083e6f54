/*
 * Shows a QR code bitmap in a dialog together with a name line and a scan tip. onCreate inflates
 * the layout and finds the views, and the show listener fills all three each time the dialog
 * appears. Content passed to setQrContent is stored and, if the dialog is showing, turned into a
 * bitmap on a worker thread and set on the main thread. Only the newest job is kept in
 * qrDisposable: a new render disposes the previous one, and onStop disposes it when the dialog
 * stops.
 */
package com.belbevio.muse.desktop.ui.base.mobile;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.qrcode.QrCodeGenerator;
import com.belbevio.muse.desktop.ui.base.dialog.BaseDialog;
import com.origjoy.local.ktv.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class MobileQrDialog extends BaseDialog {
    private ImageView qrImage;
    private TextView boxNameText, scanTipText;
    private String boxName, qrContent;
    private boolean goodOrder;
    /**
     * The pending bitmap job; disposing it keeps an older or abandoned result from reaching
     * qrImage.
     */
    private Disposable qrDisposable;

    public MobileQrDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.main_ctrl_mobile_dialog, null));

        // A tap on the background dismisses the dialog, which also fires any dismiss listener the
        // owner has set.
        findViewById(R.id.layout_background).setOnClickListener(this::onDismissClick);
        qrImage = findViewById(R.id.image_qrcode);
        scanTipText = findViewById(R.id.text_scan_tip);
        boxNameText = findViewById(R.id.text_box_name);

        // In compat mode the name line stays GONE for the dialog's lifetime; renderBoxName still
        // sets its text.
        if (FeatureFlags.isCompatMode()) {
            boxNameText.setVisibility(View.GONE);
        }

        // Rendering on show means content set while the dialog was hidden is drawn the next time
        // it opens.
        setOnShowListener(this::onShown);
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dialog stops when it is dismissed, so a bitmap still being built is dropped instead of
        // being set on a closed dialog.
        if (qrDisposable != null) {
            qrDisposable.dispose();
        }
    }

    private void onShown(DialogInterface dialog) {
        renderBoxName();
        renderQrcode();
        renderTip();
    }

    public void setQrContent(String content) {
        this.qrContent = content;
        // While the dialog is hidden only the value is kept; onShown draws it later.
        if (isShowing()) renderQrcode();
    }

    private void renderBoxName() {
        if (boxNameText != null) {
            boxNameText.setText(boxName);
        }
    }

    private void renderQrcode() {
        // Null or empty content returns early and leaves the bitmap already shown in place.
        if (TextUtils.isEmpty(qrContent)) return;
        // Build the bitmap off the main thread, then show it on the main thread
        if (qrDisposable != null) {
            qrDisposable.dispose();
        }
        // onSubscribe runs during subscribe on the calling thread, so qrDisposable holds the new
        // job before this method returns. Each call builds its bitmap on a fresh thread.
        Observable.just(qrContent)
                .subscribeOn(Schedulers.newThread())
                .map(this::generateQrcode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        qrDisposable = d;
                    }

                    @Override
                    public void onNext(Bitmap obj) {
                        Timber.d("generate qrcode");
                        qrImage.setImageBitmap(obj);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the image keeps whatever it showed before.
                        Timber.e("generate qrcode err! %s", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a 200 dp square code, dark modules on a transparent background. It encodes its
     * argument.
     */
    private Bitmap generateQrcode(String content) {
        return QrCodeGenerator.generate(content, DisplayUtils.dpToPx(getContext(), 200.0F),
                ContextCompat.getColor(getContext(), R.color.color_black),
                ContextCompat.getColor(getContext(), R.color.transparent));
    }

    private void renderTip() {
        scanTipText.setText(goodOrder ? R.string.mobile_order_good_tip : R.string.mobile_order_song_tip);
    }
}
