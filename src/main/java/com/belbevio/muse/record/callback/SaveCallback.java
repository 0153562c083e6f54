package com.belbevio.muse.record.callback;

import com.belbevio.muse.core.model.QueueItem;

import java.io.File;

/**
 * Progress of one recording save: started (with the id the recording got), finished with its
 * file, or failed.
 */
public interface SaveCallback {
    void onStart(String mediaId);

    void onFinish(QueueItem record, File file);

    void onError(QueueItem record, String error);
}
