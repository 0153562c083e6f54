package com.belbevio.muse.desktop.feature.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The burn-in test's downloads from the test server: the video it loops and a test file fetched
 * again and again. Downloads run one after the other on their own thread; the callback hears each
 * result there.
 */
public class AgeTestDownloader {
    static final String VIDEO_PATH = "age-test/video.mp4";
    static final String FILE_PATH = "age-test/file.bin";
    public static final String VIDEO_NAME = "video.mp4";

    public interface DownloadCallback {
        void onServerInfo(String url);

        void onVideoDownloadSuccess();

        void onVideoDownloadError(String path);

        void onFileDownloadSuccess();

        void onFileDownloadError(String path);
    }

    private final String serverUrl;
    private final File dir;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile DownloadCallback callback;

    /** serverUrl ends with '/'; the files are kept in dir. */
    public AgeTestDownloader(String serverUrl, File dir) {
        this.serverUrl = serverUrl;
        this.dir = dir;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public File getVideoFile() {
        return new File(dir, VIDEO_NAME);
    }

    public File getTestFile() {
        return new File(dir, "file.bin");
    }

    public void downloadVideo() {
        executor.execute(() -> {
            File target = getVideoFile();
            boolean ok = download(VIDEO_PATH, target);
            DownloadCallback cb = callback;
            if (cb != null) {
                if (ok) {
                    cb.onVideoDownloadSuccess();
                } else {
                    cb.onVideoDownloadError(target.getPath());
                }
            }
        });
    }

    /** The previous copy is removed first, so every call really fetches the file. */
    public void downloadFile() {
        executor.execute(() -> {
            File target = getTestFile();
            target.delete();
            boolean ok = download(FILE_PATH, target);
            DownloadCallback cb = callback;
            if (cb != null) {
                if (ok) {
                    cb.onFileDownloadSuccess();
                } else {
                    cb.onFileDownloadError(target.getPath());
                }
            }
        });
    }

    /** Fetches serverUrl + path into target (through a .part file); false on any failure. */
    private boolean download(String path, File target) {
        String url = serverUrl + path;
        DownloadCallback cb = callback;
        if (cb != null) {
            cb.onServerInfo(url);
        }
        File part = new File(dir, target.getName() + ".part");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream()) {
                java.nio.file.Files.copy(in, part.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            return part.renameTo(target);
        } catch (IOException | IllegalArgumentException e) {
            part.delete();
            return false;
        }
    }
}
