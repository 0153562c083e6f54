package com.belbevio.muse.desktop.network.download;

/** A FileDownloader download's progress and end (heard on the download's thread). */
public interface DownloadCallback {
    void onProgress(long total, long totalWrite, String url);

    void onStart(long total, long totalWrite);

    void onCancel();

    void onCompleted(String path);

    void onError(String url);
}
