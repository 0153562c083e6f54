/*
 * Inflates a layout with an image and a logo view, then turns a string into a QR bitmap off the
 * main thread and shows it. showQrcode builds the bitmap on a new thread and switches to the main
 * thread to set it and reveal the logo. On failure it only logs, so the image and logo keep their
 * previous state.
 */
package com.belbevio.muse.desktop.ui.video.layout.activate

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.belbevio.muse.common.utils.DisplayUtils
import com.belbevio.muse.desktop.common.qrcode.QrCodeGenerator
import com.origjoy.local.ktv.R
import timber.log.Timber

class QrcodeView @JvmOverloads constructor(context: Context) : ConstraintLayout(context) {

    private val qrcodeImage: ImageView

    private val logoView: View

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.ott_dialog_fragment_activate, this)
        qrcodeImage = view.findViewById(R.id.image_qrcode)
        logoView = view.findViewById(R.id.image_qrcode_logo)
    }

    fun showQrcode(qrcode: String) {
        // The map step uses the captured qrcode rather than the emitted value, but both are the
        // same string. The size is 400 dp converted to pixels for this context.
        Observable.just(qrcode)
                .subscribeOn(Schedulers.newThread())
                .map { QrCodeGenerator.createBitmap(qrcode, DisplayUtils.dp2px(this.context, 400f), ContextCompat.getColor(this.context, R.color.color_black)) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Bitmap> {
                    // observeOn puts this on the main thread, so touching views is allowed; the
                    // logo appears only once a bitmap arrives.
                    override fun onNext(o: Bitmap) {
                        qrcodeImage.setImageBitmap(o)
                        logoView.visibility = View.VISIBLE
                    }

                    override fun onError(e: Throwable) {
                        Timber.e("LicenseInfo showQrcode error %s", e.localizedMessage)
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {}
                })
    }


}
