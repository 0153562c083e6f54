/*
 * Builds one image from a background picture and a generated QR code, and shows it through
 * registered callbacks for a set time. prepareBean loads the background and makes the QR code on
 * RxJava io threads, then zips them into one merged CodeFrame. It posts that frame to a handler
 * running on its own thread. The handler forwards the frame to its copy of the callbacks. After
 * showTime it sends them an empty frame and calls the completion listener.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.ktv.BitmapLoader;
import com.pelmezo.ktv.QrCodeException;
import com.pelmezo.ktv.QrCodeGenerator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class SurfaceCodeDisplay {

    /**
     * Starts false, so addCallback only logs and drops callbacks until setSurfaceSupported(true)
     * is called.
     */
    public static boolean surfaceSupported;
    /**
     * Created by the first accepted addCallback. The handler delivers from its own copy, which
     * show and addCallback refresh, so removeCallback reaches the handler only at the next of
     * those calls.
     */
    CopyOnWriteArrayList<OnChangeCallback> callbacks;

    /**
     * First drops the listener and every pending message, including a delayed end message. It then
     * queues a close, so each callback gets an empty frame and the handler's list is emptied.
     */
    public void release() {
        Message message = Message.obtain();
        handler.setCompletionListener(null);
        handler.removeCallbacksAndMessages(null);
        message.what = 3;
        message.obj = new CodeFrame();
        handler.sendMessage(message);

    }

    private DisplayHandler handler;


    /**
     * Starts a looper thread named "surface_qr". Every display message is handled on that thread
     * one at a time, in the order queued.
     */
    public SurfaceCodeDisplay() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("surface_qr");
            thread.start();
            handler = new DisplayHandler(thread.getLooper());
        }
    }

    public static void setSurfaceSupported(boolean supported) {
        surfaceSupported = supported;
    }

    /**
     * Message 2 delivers a frame, 1 ends the display, and 3 closes it.
     */
    private static class DisplayHandler extends Handler {

        CompletionListener completionListener;
        public DisplayHandler(Looper looper) {
            super(looper);
        }

        ArrayList<OnChangeCallback> callbacks;

        /**
         * Copies the list instead of keeping it. Because this method is synchronized with
         * handleMessage, the copy cannot change while a message is being dispatched.
         */
        public synchronized void setCallbacks(CopyOnWriteArrayList<OnChangeCallback> callbacks) {
            if (this.callbacks == null) {
                this.callbacks = new ArrayList<>(callbacks);
            } else {
                this.callbacks.clear();
                this.callbacks.addAll(callbacks);
            }
        }

        @Override
        public synchronized void handleMessage(Message msg) {
            // Every callback gets the same CodeFrame, so they share one bitmap. With no callback
            // there is no receiver, so the bitmap is recycled here.
            if (msg.what == 2) {//draw
                CodeFrame codeFrame = (CodeFrame) msg.obj;
                Logger.info("SurfaceCodeDisplay", "handleMessage: " + codeFrame.bitmap + "..");
                if (callbacks != null && callbacks.size() > 0) {
                    for (OnChangeCallback callback : callbacks) {
                        callback.onFrame(codeFrame);
                    }
                } else {
                    codeFrame.recycle();
                }
            } else if (msg.what == 1) {

                // An empty frame has a null bitmap and a zero rectangle. It tells each callback to
                // clear, and then the completion listener runs.
                if (callbacks != null && callbacks.size() > 0) {
                    for (OnChangeCallback callback : callbacks) {
                        callback.onFrame(new CodeFrame());
                    }
                }
                if (completionListener != null) {
                    Logger.info("SurfaceCodeDisplay", "handleMessage: onComplete");
                    completionListener.onComplete();
                }
            } else if (msg.what == 3) {//close
                // Removes each callback through the iterator after sending it an empty frame. Only
                // the handler's copy shrinks; the outer list stays as it is.
                if (callbacks != null && callbacks.size() > 0) {
                    Iterator<OnChangeCallback> each = callbacks.iterator();
                    while (each.hasNext()) {
                        each.next().onFrame(new CodeFrame());
                        each.remove();
                    }
                }
            }
        }

        public void setCompletionListener(CompletionListener completionListener) {
            this.completionListener = completionListener;
        }
    }

    /**
     * The holder class is initialized on the first call, so the instance and its thread are
     * created lazily and only once.
     */
    public static SurfaceCodeDisplay getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Cancels a pending end message from an earlier show, so an old timer cannot clear the new
     * image. The listener set afterwards is read only when message 1 is handled.
     */
    public void show(OperateCodeBean codeBean, CompletionListener completionListener) {

        handler.removeMessages(1);
        prepareBean(codeBean);
        if (callbacks != null) {
            handler.setCallbacks(callbacks);
        }
        handler.setCompletionListener(completionListener);
    }


    public void addCallback(OnChangeCallback callBack) {
        if (surfaceSupported) {
            if (callbacks == null) {
                callbacks = new CopyOnWriteArrayList<>();
            }
            callbacks.add(callBack);
            Logger.info("SurfaceCodeDisplay", "setOnChangeBitmapCallBack: ");
            handler.setCallbacks(callbacks);
        } else {
            Logger.info("SurfaceCodeDisplay", "not support surface code");

        }
    }

    public void removeCallback(OnChangeCallback callBack) {
        if (callbacks != null) {
            callbacks.remove(callBack);
        }
    }

    private static class SingletonHolder {
        private static final SurfaceCodeDisplay instance = new SurfaceCodeDisplay();
    }

    private void prepareBean(OperateCodeBean codeBean) {
        int bg_posx = codeBean.getBg_posx();
        int bg_posy = codeBean.getBg_posy();
        // Converts seconds to milliseconds for the delayed end message, so 5 becomes 5000.
        final int showTime = codeBean.getShowTime() * 1000;
        Logger.info("SurfaceCodeDisplay", "parseCodeBean: " + showTime);

        // Makes the QR position absolute. For example, bg_posx 100 plus an offset of 20 gives 120,
        // and the zip step subtracts bg.left to get back to 20.
        int qr_posx = bg_posx + codeBean.getQr_posx();
        int qr_posy = bg_posy + codeBean.getQr_posy();
        float scale = codeBean.scale;
        final int left = bg_posx;
        final int top = bg_posy;

        Observable<CodeFrame> bgCodeFrame = Observable
                .create(new ObservableOnSubscribe<CodeFrame>() {
                    @Override
                    public void subscribe(ObservableEmitter<CodeFrame> e) {
                        String bg_url = codeBean.getBg_url();
                        Bitmap bgBitmap = BitmapLoader.loadBitmap(BitmapLoader.Scheme.FILE.toUri(bg_url), null);
                        // Only the background is scaled, so 400x300 at scale 1.5 becomes 600x450.
                        // The QR code stays qr_width square.
                        int width = (int) (bgBitmap.getWidth() * scale);
                        int height = (int) (bgBitmap.getHeight() * scale);

                        e.onNext(new CodeFrame(bgBitmap, left, top, width, height));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io());


        Observable<CodeFrame> qrCodeFrame = Observable
                .create(new ObservableOnSubscribe<CodeFrame>() {
                    @Override
                    public void subscribe(ObservableEmitter<CodeFrame> e) throws QrCodeException {
                        String qr_url = codeBean.getQr_url();
                        int qr_width = codeBean.getQr_width();

                        QrCodeGenerator qrCodeWriter = new QrCodeGenerator(qr_url, qr_width,
                                qr_width, 0);
                        Bitmap qrBitmap = qrCodeWriter.generate();

                        e.onNext(new CodeFrame(qrBitmap, qr_posx, qr_posy, qr_width, qr_width));
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io());


        // draws the QR code onto the background and emits the merged frame
        Observable
                .zip(bgCodeFrame, qrCodeFrame, new BiFunction<CodeFrame, CodeFrame, CodeFrame>() {

                    @Override
                    public CodeFrame apply(CodeFrame bg, CodeFrame qr) {
                        // The canvas has the background's scaled size with its origin at 0,0. The
                        // background is stretched to fill it, the QR code is drawn at its relative
                        // offset, and any part that falls outside the canvas is clipped.
                        RectF bgRect = new RectF(0, 0, bg.width, bg.height);

                        int qrLeft = qr.left - bg.left;
                        int qrTop = qr.top - bg.top;

                        RectF qrRect = new RectF(qrLeft, qrTop, qr.width + qrLeft, qr.height + qrTop);


                        Bitmap bitmap = Bitmap.createBitmap(bg.width, bg.height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.TRANSPARENT);
                        Canvas canvas = new Canvas(bitmap);

                        canvas.drawBitmap(bg.bitmap, null, bgRect, null);
                        canvas.drawBitmap(qr.bitmap, null, qrRect, null);

                        int width = bg.width == 0 ? (int) (bg.bitmap.getWidth() * scale) : bg.width;
                        int height = bg.height == 0 ? (int) (bg.bitmap.getHeight() * scale) : bg.height;
                        // Keeps the background's absolute position, so getRect places the merged
                        // image where the background was configured.
                        CodeFrame result = new CodeFrame(bitmap, bg.left, bg.top, width, height);
                        return result;
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<CodeFrame>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("SurfaceCodeDisplay", "onSubscribe: ");
                    }

                    @Override
                    public void onNext(CodeFrame codeFrame) {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = codeFrame;
                        Logger.info("SurfaceCodeDisplay", "onNext" + codeFrame.bitmap.getWidth() + "..." + codeFrame.bitmap.getHeight());
                        handler.sendMessage(message);
                        // Schedules the end message showTime milliseconds after the frame is
                        // posted.
                        handler.sendEmptyMessageDelayed(1, showTime);
                    }

                    // An error while loading, generating or merging still schedules the end
                    // message, so the completion listener runs even when no frame was shown.
                    @Override
                    public void onError(Throwable e) {
                        Logger.info("SurfaceCodeDisplay", "onError: ");
                        handler.sendEmptyMessageDelayed(1, showTime);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public interface CompletionListener {
        void onComplete();
    }


    public interface OnChangeCallback {
        void onFrame(CodeFrame frame);
    }


    /**
     * Holds a bitmap and its screen rectangle. When built with the empty constructor, it is the
     * clear signal.
     */
    public static class CodeFrame {
        public Bitmap bitmap;
        public int left;
        public int top;
        public int width;
        public int height;

        public CodeFrame(Bitmap bitmap, int left, int top, int width, int height) {
            this.bitmap = bitmap;
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        public CodeFrame() {
        }

        /**
         * Frees the bitmap and zeroes the bounds, so a recycled frame looks like an empty one. A
         * second call does nothing more, because the bitmap has been nulled.
         */
        public void recycle() {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            left = 0;
            top = 0;
            width = 0;
            height = 0;
        }

        /**
         * For example, left 100, top 50, width 300 and height 200 give Rect(100, 50, 400, 250).
         */
        public Rect getRect() {
            return new Rect(left, top, left + width, top + height);
        }
    }
}
