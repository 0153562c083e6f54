package com.belbevio.muse.record.callback;

import java.io.File;

/**
 * Result of converting a recording for upload.
 */
public interface ConvertCallback {
    void onSuccess(String mediaId, File converted);

    void onFail(String mediaId, String error);
}
