package com.belbevio.muse.localserver;

import com.belbevio.muse.desktop.common.bean.LsDecryptResult;
import com.belbevio.muse.desktop.common.bean.SongRatingInfo;

/**
 * What the app hears from the local server service, on the binder thread.
 */
public interface LocalServerCallback {
    void onStatus(String status);

    void onSongRating(SongRatingInfo songRatingInfo);

    void onLsDecrypted(String url, LsDecryptResult result);
}
