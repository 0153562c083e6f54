package com.belbevio.muse.desktop.ui.ott.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.common.bean.CallType;
import com.belbevio.muse.desktop.common.event.EventLightCtrlSettingUpdate;
import com.belbevio.muse.desktop.db.entity.SkinPackage;
import com.belbevio.muse.desktop.feature.codec2.NavFeature;
import com.belbevio.muse.desktop.feature.report.OpReporter;
import com.belbevio.muse.desktop.feature.status.StatusListener;
import com.belbevio.muse.desktop.feature.template.TemplateFeature;
import com.belbevio.muse.desktop.feature.template.bean.TabBean;
import com.belbevio.muse.desktop.feature.template.decode.TabType;
import com.belbevio.muse.desktop.network.httpserver.HttpEventListener;
import com.belbevio.score.ScoreConfig;
import com.origjoy.local.ktv.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The main screen's data: its tabs, logo, skins and light count; its click reports; and the room
 * status the box's HTTP server hears (open, close, clean), passed on to the status listener; and
 * the room-service calls it hears (on, cancel), which the main screen shows in its call panel.
 */
public class OttMainPresenter implements HttpEventListener {
    private final Context context;
    private final NavFeature navFeature;
    private final TemplateFeature templateFeature;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<String> logoPath = new MutableLiveData<>();
    private final MutableLiveData<List<CallType>> callTypes = new MutableLiveData<>(new ArrayList<>());
    private volatile StatusListener statusListener;
    private boolean foreground;
    private boolean scoreActive;
    private int lightCtrlCount;

    public OttMainPresenter(Context context, NavFeature navFeature, TemplateFeature templateFeature) {
        this.context = context.getApplicationContext();
        this.navFeature = navFeature;
        this.templateFeature = templateFeature;
        logoPath.setValue(getLogoPath());
        EventBus.getDefault().register(this);
    }

    public Observable<List<TabBean>> loadTabs() {
        return Observable.fromCallable(navFeature::getTabs);
    }

    public Observable<List<SkinPackage>> loadSkinPackages() {
        return Observable.fromCallable(templateFeature::getSkinPackages);
    }

    public void applySkin(SkinPackage skinPackage, TemplateFeature.Callback callback) {
        templateFeature.applySkin(skinPackage, callback);
    }

    public boolean isDiscoMode() {
        return FeatureFlags.isDiscoEdition();
    }

    /** The page index of the home tab. */
    public int getHomeMode() {
        return Math.max(navFeature.indexOf(TabType.HOME), 0);
    }

    /** The venue logo file (files/logo/logo.png) when the box holds one, else "". */
    public String getLogoPath() {
        File file = new File(new File(context.getFilesDir(), "logo"), "logo.png");
        return file.isFile() ? file.getPath() : "";
    }

    public LiveData<String> getLogoPathData() {
        return logoPath;
    }

    public int countLightCtrls() {
        return lightCtrlCount;
    }

    @Subscribe
    public void onMessageEvent(EventLightCtrlSettingUpdate event) {
        lightCtrlCount = event.getLightCtrlCount();
    }

    public void logEvent(String type, String key) {
        OpReporter.getInstance().recordOp(type, key);
    }

    public void reportClick(String name) {
        OpReporter.getInstance().recordOp("click_button", name);
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    public boolean isScoreActive() {
        return scoreActive;
    }

    public void setScoreActive(boolean active) {
        scoreActive = active;
    }

    /** 0: scoring on, 1: scoring on in advanced mode, 2: scoring off. */
    public int getScoreMode() {
        return !FeatureFlags.ScoreFlags.enabled ? 2 : ScoreConfig.advancedMode ? 1 : 0;
    }

    @Override
    public void onOpenRoom(String orderId) {
        postStatus("open");
    }

    @Override
    public void onCloseRoom() {
        postStatus("close");
    }

    @Override
    public void onCleanRoom() {
        postStatus("clean");
    }

    /** The room services called so far, each with whether its call is on. */
    public LiveData<List<CallType>> getCallTypes() {
        return callTypes;
    }

    /** A call of that service is on (/api/v1/call/oncall, or a guest's click on the call panel). */
    @Override
    public void onCallService(String type) {
        setCallStatus(type, CallType.STATUS_CALLING);
    }

    /** The call of that service is over (/api/v1/call/cancel, or a guest's click on the call panel). */
    @Override
    public void onCancelService(String type) {
        setCallStatus(type, CallType.STATUS_IDLE);
    }

    private void setCallStatus(String type, int status) {
        mainHandler.post(() -> {
            List<CallType> list = new ArrayList<>(callTypes.getValue());
            CallType call = null;
            for (CallType item : list) {
                if (item.getType().equals(type)) {
                    call = item;
                }
            }
            if (call == null) {
                list.add(call = new CallType(type, type, R.drawable.ott_ic_call_service, status));
            }
            call.setStatus(status);
            callTypes.setValue(list);
        });
    }

    private void postStatus(String type) {
        mainHandler.post(() -> {
            StatusListener listener = statusListener;
            if (listener != null) {
                listener.onStatusChanged(type);
            }
        });
    }
}
