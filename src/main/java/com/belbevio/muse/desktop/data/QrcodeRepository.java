package com.belbevio.muse.desktop.data;

import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.MobileQrcode;

/**
 * The phone-login state of the box: the ordering code the cloud gave it, the phone session that
 * logged in through it and the pay-to-sing login address (values the cloud login gives; none of
 * its calls is in the app yet, so they stay empty). A change of the code is told to the change
 * listener.
 */
public class QrcodeRepository {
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

    public void setPolling(boolean polling) {
        this.polling = polling;
    }

    private void notifyChanged() {
        Runnable listener = onChangedListener;
        if (listener != null) {
            listener.run();
        }
    }
}
