/*
 * Drives the burn-in test. It posts a JSON login carrying the box's MAC to the configured server
 * on an io thread, and builds a downloader that saves into age_test under the app's files
 * directory. It also keeps four success and failure counters and a rolling log of timestamped
 * lines. The counters and the log are guarded by this object's monitor, so download callbacks on
 * other threads can update them while the screen reads them. downloadVideo and downloadFile do
 * nothing until initDownload has run; a callback set before that is handed to the new downloader.
 */
package com.belbevio.muse.desktop.component;

import android.content.Context;

import com.belbevio.muse.desktop.AppComponent;
import com.belbevio.muse.desktop.feature.config.FeatureConfig;
import com.belbevio.muse.desktop.feature.download.AgeTestDownloader;
import com.belbevio.muse.desktop.network.http.response.LoginResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The burn-in test (AgeTestActivity): logs the box into the test server, which is the server the
 * app's setting names (FeatureConfig.getServerUrl), downloads from it, and keeps the counts and a
 * short log.
 */
public class AgeTestPresenter {
    /**
     * Appended to the server URL by plain string joining, so the URL from FeatureConfig must end
     * with a slash for the path to form correctly.
     */
    static final String LOGIN_PATH = "api/v1/age-test/login";
    private static final int LOG_LINES = 200;

    private final Context context;
    private final FeatureConfig featureConfig;
    private final OkHttpClient client = new OkHttpClient();
    private final ObjectMapper mapper = new ObjectMapper();
    private final Deque<String> log = new ArrayDeque<>();
    private AgeTestDownloader downloader;
    private AgeTestDownloader.DownloadCallback downloadCallback;
    private int videoSuccess, videoFailure, fileSuccess, fileFailure;

    public AgeTestPresenter(Context context) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held by this presenter.
        this.context = context.getApplicationContext();
        featureConfig = AppComponent.get().featureConfig.get();
    }

    public String getMac() {
        String mac = AppComponent.get().deviceRepository.get().getMac();
        // A missing MAC becomes "", so neither the login body nor the screen sees null.
        return mac == null ? "" : mac;
    }

    public String getServerInfo() {
        return featureConfig.getServerUrl();
    }

    /** Logs this box in to the test server with its MAC (io thread). */
    public Observable<LoginResponse> login() {
        // fromCallable runs postLogin once per subscription on the io scheduler, and any
        // IOException it throws reaches the subscriber's onError.
        return Observable.fromCallable(this::postLogin).subscribeOn(Schedulers.io());
    }

    private LoginResponse postLogin() throws IOException {
        String body = mapper.writeValueAsString(Collections.singletonMap("mac", getMac()));
        Request request = new Request.Builder().url(getServerInfo() + LOGIN_PATH)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
        // try-with-resources closes the response even when reading or parsing the body throws.
        try (Response response = client.newCall(request).execute()) {
            // A missing body is turned into an IOException carrying the HTTP code, so the caller
            // gets an error instead of a null login.
            if (response.body() == null) {
                throw new IOException("empty answer " + response.code());
            }
            LoginResponse login = mapper.readValue(response.body().string(), LoginResponse.class);
            addLog("login " + (login.isOK() ? "ok" : "failed " + login.getErrcode()));
            return login;
        }
    }

    /** A new test: the counts start from zero. */
    public synchronized void initTest() {
        // Only the counters are reset; the log keeps its earlier lines and gets a "test start"
        // marker.
        videoSuccess = videoFailure = fileSuccess = fileFailure = 0;
        addLog("test start");
    }

    public void initDownload() {
        // Each call replaces the downloader, using the server URL and test directory as they are
        // at that moment.
        downloader = new AgeTestDownloader(getServerInfo(), testDir());
        downloader.setCallback(downloadCallback);
    }

    public void setDownloadCallback(AgeTestDownloader.DownloadCallback callback) {
        downloadCallback = callback;
        if (downloader != null) {
            downloader.setCallback(callback);
        }
    }

    public void downloadVideo() {
        if (downloader != null) {
            downloader.downloadVideo();
        }
    }

    public void downloadFile() {
        if (downloader != null) {
            downloader.downloadFile();
        }
    }

    public String getVideoPath() {
        return new File(testDir(), AgeTestDownloader.VIDEO_NAME).getPath();
    }

    private File testDir() {
        return new File(context.getFilesDir(), "age_test");
    }

    public synchronized void addLog(String line) {
        // Each line is prefixed with the local time, for example "14:03:07 login ok".
        log.addLast(new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()) + " " + line);
        // Trims from the oldest end, so adding the 201st line drops the first and the log never
        // holds more than 200.
        while (log.size() > LOG_LINES) {
            log.removeFirst();
        }
    }

    public synchronized String getLog() {
        return String.join("\n", log);
    }

    public synchronized void addVideoSuccess() {
        videoSuccess++;
    }

    public synchronized void addVideoFailure() {
        videoFailure++;
    }

    public synchronized void addFileSuccess() {
        fileSuccess++;
    }

    public synchronized void addFileFailure() {
        fileFailure++;
    }

    public synchronized int getVideoSuccessCount() {
        return videoSuccess;
    }

    public synchronized int getVideoFailureCount() {
        return videoFailure;
    }

    public synchronized int getFileSuccessCount() {
        return fileSuccess;
    }

    public synchronized int getFileFailureCount() {
        return fileFailure;
    }
}
