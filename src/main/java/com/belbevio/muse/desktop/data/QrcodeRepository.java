package com.belbevio.muse.desktop.data;

import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.MobileQrcode;
import com.belbevio.muse.desktop.network.ApiClient;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * The phone-login state of the box: the ordering code the cloud gave it, the phone session that
 * logged in through it and the pay-to-sing login address (nonce, session id, expiry and pay-sing
 * address: no call of the cloud login gives them yet, so they stay empty). A change of the code is
 * told to the change listener. While polling, the cloud login is asked every two seconds whether a
 * phone logged in through the code; the first session is told to the login listener.
 */
public class QrcodeRepository {
    /** A phone logged in through the code with this session. */
    public interface LoginListener {
        void onLogin(String sessionToken);
    }

    private ApiClient cloud;
    private LoginListener loginListener;
    private Disposable poll;
    private Runnable onChangedListener;
    private String qrcode;
    private String token;
    private String nonce;
    private String sessionToken;
    private String sessionId;
    private String expireTime;
    private String paySingInfo;
    private String loginUrl;
    private boolean paid;
    private boolean polling;

    public void setOnChangedListener(Runnable listener) {
        onChangedListener = listener;
    }

    public synchronized void setQrcode(String qrcode) {
        if (TextUtils.equals(this.qrcode, qrcode)) {
            return;
        }
        this.qrcode = qrcode;
        notifyChanged();
    }

    /** The code with the current session, or null while the box has none. */
    public synchronized MobileQrcode getMobileQrcode() {
        return qrcode == null ? null : new MobileQrcode(qrcode);
    }

    /** Publishes the code again (the hourly refresh); the cloud sends a new one with a box update. */
    public void requestNewQrcode() {
        notifyChanged();
    }

    /** A phone logged in through the code with this session token. */
    public synchronized void updateSession(String token) {
        this.sessionToken = token;
    }

    /** "paid", "login" or "wait" for the given session. */
    public synchronized String getQrcodeStatus(String sessionToken) {
        if (sessionToken == null || !sessionToken.equals(this.sessionToken)) {
            return "wait";
        }
        return paid ? "paid" : "login";
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized String getNonce() {
        return nonce;
    }

    public synchronized String getSessionToken() {
        return sessionToken;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    public synchronized String getExpireTime() {
        return expireTime;
    }

    public synchronized boolean isPaid() {
        return paid;
    }

    public synchronized String getLoginUrl() {
        return loginUrl;
    }

    public synchronized String getPaySingInfo() {
        return paySingInfo;
    }

    /** Where the cloud login is asked (the cloud's API), and who hears of a login. */
    public void setCloudLogin(ApiClient cloud, LoginListener listener) {
        this.cloud = cloud;
        this.loginListener = listener;
    }

    public synchronized void setPolling(boolean polling) {
        this.polling = polling;
        if (poll != null) {
            poll.dispose();
            poll = null;
        }
        if (polling && cloud != null) {
            poll = Observable.interval(0, 2, TimeUnit.SECONDS)
                    .concatMap(tick -> cloud.getMobileSession(qrcode).onErrorResumeNext(Observable.empty()))
                    .filter(response -> response.isOK() && !TextUtils.isEmpty(response.getSessionToken()))
                    .take(1)
                    .subscribe(response -> {
                        synchronized (this) {
                            paid = response.isPaid();
                            this.polling = false;
                        }
                        if (loginListener != null) {
                            loginListener.onLogin(response.getSessionToken());
                        }
                    }, e -> Timber.e(e, "mobile login"));
        }
    }

    private void notifyChanged() {
        Runnable listener = onChangedListener;
        if (listener != null) {
            listener.run();
        }
    }
}
