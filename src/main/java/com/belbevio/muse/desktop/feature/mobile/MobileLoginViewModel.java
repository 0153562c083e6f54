/*
 * Holds observable values for a phone-login QR code, token, login URL, nonce, paid flag and
 * status, and fills them from a QrcodeRepository. The constructor sets a repository change
 * listener and posts the current token. When flags allow, it also posts the login URL and the
 * fallback values, then starts an hourly timer that asks the repository for a new code. A
 * repository change reposts the code, and also the login URL when paySing is set. setQrcode and
 * requestNewQrcode only call the repository and post nothing themselves. Most other methods
 * forward straight to the repository.
 */
package com.belbevio.muse.desktop.feature.mobile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.MobileQrcode;
import com.belbevio.muse.desktop.data.QrcodeRepository;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import java.util.concurrent.TimeUnit;

public class MobileLoginViewModel {

    private MutableLiveData<MobileQrcode> qrcodeLiveData;
    private MutableLiveData<String> tokenLiveData;
    private MutableLiveData<String> loginUrlLiveData;
    private MutableLiveData<String> nonceLiveData;
    private MutableLiveData<Boolean> paidLiveData;
    private MutableLiveData<String> statusLiveData;

    QrcodeRepository repository;

    public MobileLoginViewModel(QrcodeRepository repository) {
        qrcodeLiveData = new MutableLiveData<>();
        tokenLiveData = new MutableLiveData<>();
        loginUrlLiveData = new MutableLiveData<>();
        nonceLiveData = new MutableLiveData<>();
        paidLiveData = new MutableLiveData<>();
        statusLiveData = new MutableLiveData<>();

        this.repository = repository;

        // 如果qrcode更新了通知进行更新
        this.repository.setOnChangedListener(() -> onRepositoryChanged());
        refreshToken();

        // paySing is read from the shared FeatureFlags config at each use: here, in
        // onRepositoryChanged and on every tick. A change to it therefore affects later refreshes.
        if (FeatureFlags.config.paySing) {
            refreshLoginUrl();
        }

        if (FeatureFlags.isFallbackEnabled()) {
            // postValue hands the value to the main thread, so observers see it later and the
            // constructor may run on any thread.
            nonceLiveData.postValue(this.repository.getNonce());
            statusLiveData.postValue(this.repository.getSessionToken());
            paidLiveData.postValue(this.repository.isPaid());
        }

        scheduleRefresh();
    }

    private void onRepositoryChanged() {
        refreshQrcode();
        if (FeatureFlags.config.paySing) {
            refreshLoginUrl();
        }
    }

    private void scheduleRefresh() {
        // interval emits first after 60 minutes and then every 60 minutes, on RxJava's computation
        // scheduler because none is given. onSubscribe keeps no Disposable, so nothing here stops
        // the timer.
        Observable.interval(60, TimeUnit.MINUTES).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {}

            // onTick is not part of the Observer interface. onNext calls it once for each
            // emission.
            public void onTick(Long tick) {
                if (FeatureFlags.config.paySing) {
                    refreshLoginUrl();
                }
                requestNewQrcode();
            }

            @Override
            public void onNext(Long tick) {
                onTick(tick);
            }

            @Override
            public void onError(Throwable e) {
                // An error subscribes a fresh interval, so the next tick comes a full 60 minutes
                // after the failure.
                Timber.e(e, "retry intervalGenerateQrcode");
                scheduleRefresh();
            }

            @Override
            public void onComplete() {}
        });
    }

    public LiveData<MobileQrcode> getQrcodeLiveData() {
        return qrcodeLiveData;
    }

    /**
     * Stores the token in the repository, then reposts the code and the paid flag. submitCode does
     * only the first of these steps.
     */
    public void updateSession(String token) {
        repository.updateSession(token);
        refreshQrcode();
        paidLiveData.postValue(repository.isPaid());
    }

    public void refreshQrcode() {
        Timber.d("updateMobileQRCode");
        // Posts whatever the repository holds, null included. clearQrcode posts null outright.
        qrcodeLiveData.postValue(repository.getMobileQrcode());
    }

    public void clearQrcode() {
        qrcodeLiveData.postValue(null);
    }

    public String getSessionToken() {
        return repository.getSessionToken();
    }

    public void requestNewQrcode() {
        repository.requestNewQrcode();
    }

    public String getLoginUrl() {
        return repository.getLoginUrl();
    }

    public String getQrcodeStatus(String sessionToken) {
        return repository.getQrcodeStatus(sessionToken);
    }

    public String getSessionId() {
        return repository.getSessionId();
    }

    public String getExpireTime() {
        return repository.getExpireTime();
    }

    public void setPolling(boolean newStatus) {
        repository.setPolling(newStatus);
    }

    public void submitCode(String code) {
        repository.updateSession(code);
    }

    private void refreshLoginUrl() {
        loginUrlLiveData.postValue(repository.getPaySingInfo());
    }

    public LiveData<String> getLoginUrlLiveData() {
        return loginUrlLiveData;
    }

    public String fetchLoginUrl() {
        return repository.getPaySingInfo();
    }

    private void refreshToken() {
        tokenLiveData.postValue(repository.getToken());
    }

    public LiveData<String> getTokenLiveData() {
        return tokenLiveData;
    }

    /** Posted on each session update (a phone logged in), true when that session has paid. */
    public LiveData<Boolean> getPaidLiveData() {
        return paidLiveData;
    }

    /**
     * The box's phone-ordering code as the cloud sent it with the box update; the repository's
     * change listener then publishes it.
     */
    public void setQrcode(String qrcode) {
        repository.setQrcode(qrcode);
    }
}
