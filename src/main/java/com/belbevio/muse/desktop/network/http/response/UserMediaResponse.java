/*
 * Holds one Media. The no-argument constructor leaves media null, the other stores it, and no JSON
 * property names are declared.
 */
package com.belbevio.muse.desktop.network.http.response;

import com.belbevio.muse.desktop.common.bean.media.Media;

/**
 * Answer carrying one media.
 */
public class UserMediaResponse extends BaseResponse {
    private Media media;

    public UserMediaResponse() {
    }

    public UserMediaResponse(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }
}
