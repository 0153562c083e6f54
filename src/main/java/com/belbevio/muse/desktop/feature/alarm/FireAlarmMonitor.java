package com.belbevio.muse.desktop.feature.alarm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belbevio.muse.desktop.network.httpserver.HttpEventListener;

/** The venue's fire alarm as the box's HTTP server hears it (fire-warning open/close). */
public class FireAlarmMonitor implements HttpEventListener {
    private final MutableLiveData<Boolean> alarmState = new MutableLiveData<>(false);

    public LiveData<Boolean> getAlarmState() {
        return alarmState;
    }

    @Override
    public void onFireAlarmOn() {
        alarmState.postValue(true);
    }

    @Override
    public void onFireAlarmOff() {
        alarmState.postValue(false);
    }
}
