package com.belbevio.muse.desktop.feature.account;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.device.DeviceRepository;
import com.belbevio.muse.desktop.network.ApiClient;
import com.belbevio.muse.desktop.network.http.request.LicenseRequest;

import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/** The user's account on the box; it shows its dialogs over the activity it is attached to. */
public class AccountFeature {
    private WeakReference<Activity> host = new WeakReference<>(null);

    public void attach(Activity activity) {
        host = new WeakReference<>(activity);
    }

    /** The attached activity while it is alive, else null. */
    public Activity getHost() {
        Activity activity = host.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    private final MutableLiveData<License> license = new MutableLiveData<>();
    private ApiClient licenseServer;
    private DeviceRepository devices;

    /** Where the licence is asked for: the cloud API and the box's device number. */
    public void setLicenseServer(ApiClient licenseServer, DeviceRepository devices) {
        this.licenseServer = licenseServer;
        this.devices = devices;
    }

    /** The box's licence; none until the first refreshLicense answer. */
    public LiveData<License> getLicense() {
        return license;
    }

    /**
     * Asks the licence server again. Only a granted answer gives a valid licence; a refusal, an
     * error or no server gives an invalid one with the reason, whose code is the box's device
     * number (the code it is activated by).
     */
    public void refreshLicense() {
        if (licenseServer == null) {
            license.postValue(License.refused("no licence server"));
            return;
        }
        String deviceNo = devices.getDeviceNo();
        licenseServer.checkLicense(new LicenseRequest(deviceNo))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> license.postValue(response.isOK()
                                ? new License(true, response.getLicenseCode(), response.getExpireTime(), "")
                                : new License(false, deviceNo, 0, response.getErrmsg())),
                        e -> license.postValue(new License(false, deviceNo, 0, String.valueOf(e.getMessage()))));
    }
}
