package com.belbevio.muse.desktop.data;

import com.belbevio.muse.desktop.network.ApiClient;
import com.belbevio.muse.desktop.network.http.request.BoxUpdateRequest;
import com.belbevio.muse.desktop.network.http.response.BoxUpdateResponse;

import io.reactivex.Observable;

/** The box's record in the cloud. */
public class BoxRepository {
    private final ApiClient api;

    public BoxRepository(ApiClient api) {
        this.api = api;
    }

    /** Reports the box to the cloud; the answer carries its ordering code and venue. */
    public Observable<BoxUpdateResponse> updateBox(BoxUpdateRequest deviceInfo) {
        return api.updateBox(deviceInfo);
    }
}
