/*
 * Runs a long device test screen with the screen kept on. It logs in at start and retries every
 * five minutes after a failure. Ten seconds after creation it starts a video and a file download
 * through the presenter. The video then plays in a loop that counts completions and errors, and
 * the file download repeats sixty seconds after each result. Touch coordinates, full-screen color
 * panels, a GL surface and a log dialog run alongside. All delayed tasks are cancelled in
 * onDestroy.
 */
package com.belbevio.muse.desktop.ui.ott.age;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.belbevio.gl.renderer.GlRenderer;
import com.belbevio.muse.common.utils.DeviceInfo;
import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.common.utils.IpUtils;
import com.belbevio.muse.desktop.common.FeatureFlags;
import com.belbevio.muse.desktop.component.AgeTestPresenter;
import com.belbevio.muse.desktop.feature.download.AgeTestDownloader.DownloadCallback;
import com.belbevio.muse.desktop.network.http.response.LoginResponse;
import com.belbevio.muse.desktop.ui.base.BaseActivity;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmDialog;
import com.origjoy.local.ktv.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AgeTestActivity extends BaseActivity {

    /**
     * Holds the counters, the download paths and the log text that this screen displays.
     */
    private AgeTestPresenter presenter;

    private TextView videoInfoText;

    private TextView fileInfoText;

    private TextView touchInfoText;

    private TextView serverInfoText;

    private RelativeLayout touchDot;

    private ConfirmDialog logDialog;

    private VideoView videoView;

    /**
     * At most one refresh is pending; scheduling a new one cancels the old one.
     */
    private Disposable refreshTimer;

    /**
     * Collects the login, start and retry delays so that onDestroy cancels them. Once disposed, it
     * disposes anything added later and stops scheduleRefresh.
     */
    private final CompositeDisposable timers = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Landscape when the shadow flag is set, otherwise portrait; the orientation is requested
        // before super.onCreate.
        int orientation = FeatureFlags.isShadowDisabled() ?
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        setRequestedOrientation(orientation);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);

        presenter = getPresenter(AgeTestPresenter.class);

        // The login callbacks only log and reschedule, so starting before the views exist touches
        // nothing uninitialised.
        startLogin();
        initInfoViews();
        initVideoView();
        initGlSurface();
        initTouchOverlay();
        initColorButtons();
        initServerInfo();
        initLogDialog();

        // The test sequence starts after 10 seconds, and the error path starts it too, so it
        // starts unless the activity is destroyed first.
        Observable.timer(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        onStartDelay((Long) o);
                    }

                    public void onStartDelay(Long result) {
                        startTestSequence();
                    }

                    @Override
                    public void onError(Throwable t) {
                        startTestSequence();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        timers.add(disposable);
                    }
                });
    }

    /**
     * Must run before any video or file callback, because updateVideoInfo and updateFileInfo write
     * into the text fields assigned here.
     */
    private void initInfoViews() {

        ((TextView) findViewById(R.id.text_device_mac)).setText(String.format(this.getString(R.string.age_test_mac), presenter.getMac()));
        ((TextView) findViewById(R.id.text_ip)).setText(String.format(this.getString(R.string.age_test_ip), IpUtils.getIpAddress(this)));
        ((TextView) findViewById(R.id.text_mad_vn)).setText(String.format(this.getString(R.string.age_test_mad_vn), "2.15.63.2401241253"));
        ((TextView) findViewById(R.id.text_rom_vn)).setText(String.format(this.getString(R.string.age_test_rom_vn), DeviceInfo.getRomName() + "   " + DeviceInfo.getRomVersion()));
        ((TextView) findViewById(R.id.text_start_time)).setText(String.format(this.getString(R.string.age_test_start_time), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis())));

        videoInfoText = findViewById(R.id.text_video_info);
        updateVideoInfo();

        fileInfoText = findViewById(R.id.text_file_info);
        updateFileInfo();
    }

    //初始化VideoView
    private void initVideoView() {

        videoView = findViewById(R.id.video_view);

        // Each completion counts a success, refreshes the text and replays, which keeps the
        // playback loop going.
        videoView.setOnCompletionListener((mp) -> onVideoCompleted(mp));

        videoView.setOnErrorListener((mp, what, extra) -> onVideoError(mp, what, extra));
    }

    private void onVideoCompleted(MediaPlayer mp) {

        presenter.addVideoSuccess();
        updateVideoInfo();
        playNextVideo();
    }

    /**
     * A playback error is counted, and the next play is tried after 5 seconds. Returning true
     * marks the error as handled, so VideoView shows no dialog and fires no completion.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {

        presenter.addVideoFailure();
        updateVideoInfo();

        // The retry delay joins timers, so destroying the activity cancels a pending retry.
        Observable.timer(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        onRetryDelay((Long) o);
                    }

                    public void onRetryDelay(Long result) {
                        playNextVideo();
                    }

                    @Override
                    public void onError(Throwable t) {
                        playNextVideo();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        timers.add(disposable);
                    }
                });

        return true;
    }

    // 初始化横竖屏界面的GLSurface图形
    private void initGlSurface() {

        GLSurfaceView glSurfaceView = findViewById(R.id.gl_surface_view);

        // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil.
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        glSurfaceView.setRenderer(new GlRenderer().getRenderer());
        // A translucent surface format goes with the 8-bit alpha channel requested above.
        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    private void initServerInfo() {
        serverInfoText = findViewById(R.id.text_server_info);
        serverInfoText.setText(String.format(this.getString(R.string.age_test_server_info), presenter.getServerInfo()));
    }

    private void onLogButtonClick(View v) {
        showLogDialog();
    }

    private void initLogDialog() {
        findViewById(R.id.button_log).setOnClickListener((view) -> onLogButtonClick(view));

        // Built once with an empty message; showLogDialog fills in the log each time it opens.
        logDialog = new ConfirmDialog.DialogBuilder(this)
                .setLayout(R.layout.dialog_age_test_msg)
                .setMessage("")
                .setCancelable(false)
                .setSingleButton()
                .setOnConfirmListener(Dialog::dismiss)
                .build();
    }

    //初始化触摸反馈
    private void initTouchOverlay() {

        // The single dot view is moved by re-adding it on every touch.
        touchDot = new RelativeLayout(this);
        touchDot.setBackgroundResource(R.drawable.bg_age_test_touch_postion);
        touchInfoText = findViewById(R.id.text_touch_info);

        RelativeLayout layoutShadow = findViewById(R.id.layout_touch_shadow);

        layoutShadow.setOnTouchListener((view, event) -> onTouchShadow(layoutShadow, view, event));
    }

    private boolean onTouchShadow(RelativeLayout layoutShadow, View v, MotionEvent event) {

        // Touch listeners run on the UI thread, so runOnUiThread runs this at once while the
        // MotionEvent is still valid.
        runOnUiThread(() -> showTouchPoint(event, layoutShadow));
        // Returning false leaves the event to the layout's own handling.
        return false;
    }

    private void showTouchPoint(MotionEvent event, RelativeLayout layoutShadow) {

        // The text shows raw screen coordinates, while the dot is placed with coordinates relative
        // to the layout.
        touchInfoText.setText(String.format(this.getString(R.string.age_test_touch_info), event.getRawX(), event.getRawY()));

        int touchSize = DisplayUtils.dpToPx(this, 4.0F);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(touchSize, touchSize);
        params.leftMargin = (int) event.getX();
        // For example, a touch at (100, 200) in the layout puts the dot's top-left corner there,
        // in a square 4 dp on each side.
        params.topMargin = (int) event.getY();

        // A view can have only one parent, so the dot is detached before it is re-added; the first
        // removal finds nothing.
        layoutShadow.removeView(touchDot);
        layoutShadow.addView(touchDot, params);
    }

    @Override
    protected void onDestroy() {
        timers.dispose();
        // refreshTimer is not in timers, so it needs its own disposal.
        if (refreshTimer != null) {
            refreshTimer.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressedSupport() {

        // The back press is only logged, so the user cannot leave this screen with back.
        Timber.i("AgeTest onBackPressedSupport");
    }

    private void startLogin() {
        Timber.i("AgeTest login start");

        // A failed response and an error both schedule another attempt in five minutes, and a
        // success ends the retries.
        presenter.login()
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleLogin((LoginResponse) o);
                    }

                    public void handleLogin(LoginResponse response) {

                        if (response.isOK()) {
                            Timber.i("AgeTest login success");
                        } else {
                            Timber.i("AgeTest login fail code: %s, detail: %s", response.getErrcode(), response.getErrdetail());
                            scheduleNextLogin();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Timber.e(t, "AgeTest login error");
                        scheduleNextLogin();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    // 初始化纯色按钮部分
    private void initColorButtons() {

        RelativeLayout layout = findViewById(R.id.layout_rgb_full_view);
        // Tapping the color layer hides it again.
        layout.setOnClickListener((view) -> hideView(view));

        // Each color button first paints the shared layer and then shows it.
        findViewById(R.id.rgb_red_view).setOnClickListener((view) -> showRedScreen(layout, view));
        findViewById(R.id.rgb_green_view).setOnClickListener((view) -> showGreenScreen(layout, view));
        findViewById(R.id.rgb_blue_view).setOnClickListener((view) -> showBlueScreen(layout, view));
    }

    private static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private void showRedScreen(RelativeLayout layout, View v) {
        layout.setBackgroundColor(getResources().getColor(R.color.color_rgb_red));
        layout.setVisibility(View.VISIBLE);
    }

    private void showGreenScreen(RelativeLayout layout, View v) {
        layout.setBackgroundColor(getResources().getColor(R.color.color_rgb_green));
        layout.setVisibility(View.VISIBLE);
    }

    private void showBlueScreen(RelativeLayout layout, View v) {
        layout.setBackgroundColor(getResources().getColor(R.color.color_rgb_blue));
        layout.setVisibility(View.VISIBLE);
    }

    private void startTestSequence() {

        presenter.initTest();
        presenter.initDownload();
        // The callback is registered before either download starts, so their results are reported
        // here.
        presenter.setDownloadCallback(downloadListener);
        presenter.downloadVideo();
        presenter.downloadFile();
    }

    /**
     * A missing file triggers a download instead. onVideoDownloadSuccess then calls back here,
     * which closes the loop.
     */
    private void playNextVideo() {

        File file = new File(presenter.getVideoPath());

        if (!file.exists()) {
            Timber.i("AgeTest video invalid, start download!");

            presenter.downloadVideo();
            return;
        }

        Timber.i("AgeTest startNextPlay: %s", file.getPath());

        Uri uri = Uri.fromFile(file);

        videoView.setVideoURI(uri);
        // Seeking to 0 makes the same file replay from the start on every pass.
        videoView.seekTo(0);
        videoView.start();
    }

    /**
     * Every callback hands its work to runOnUiThread before it touches views or presenter
     * counters.
     */
    private DownloadCallback downloadListener = new DownloadCallback() {
        @Override
        public void onServerInfo(String url) {
            runOnUiThread(() -> showServerInfo(url));
        }

        private void showServerInfo(String url) {
            serverInfoText.setText(String.format(AgeTestActivity.this.getString(R.string.age_test_server_info), url));
        }

        @Override
        public void onVideoDownloadSuccess() {
            Timber.i("AgeTest onVideoDownloadSuccess");

            runOnUiThread(() -> playVideoAfterDownload());
        }

        private void playVideoAfterDownload() {
            playNextVideo();
        }

        @Override
        public void onVideoDownloadError(String path) {
            Timber.e("AgeTest onVideoDownloadError: %s", path);

            runOnUiThread(() -> retryVideoDownload(path));
        }

        // A video download error logs the path and starts a new download at once, without a delay.
        private void retryVideoDownload(String path) {
            presenter.addLog(path);
            presenter.downloadVideo();
        }

        @Override
        public void onFileDownloadSuccess() {
            Timber.i("AgeTest onFileDownloadSuccess");

            runOnUiThread(() -> completeFileDownload());
        }

        private void completeFileDownload() {
            presenter.addFileSuccess();
            updateFileInfo();
            // Success and failure both reschedule, so the file is fetched again 60 seconds after
            // each result.
            scheduleRefresh();
        }

        @Override
        public void onFileDownloadError(String path) {
            Timber.e("AgeTest onFileDownloadError: %s", path);

            runOnUiThread(() -> handleFileError(path));
        }

        private void handleFileError(String path) {

            presenter.addLog(path);
            presenter.addFileFailure();
            updateFileInfo();
            scheduleRefresh();
        }
    };

    private void scheduleRefresh() {

        // Stops rescheduling once onDestroy has disposed timers.
        if (timers.isDisposed()) {
            return;
        }

        if (refreshTimer != null && !refreshTimer.isDisposed()) {
            refreshTimer.dispose();
        }

        // Observable.timer runs on RxJava's computation scheduler here, so downloadFile is called
        // off the main thread, and an error also triggers the download.
        refreshTimer = Observable.timer(60L, TimeUnit.SECONDS).subscribe((Consumer<Long>) (_void) -> onRefreshTick(_void), (Consumer<Throwable>) (err) -> onRefreshError(err));

    }

    private void onRefreshTick(Long _void) {
        presenter.downloadFile();
    }

    private void onRefreshError(Throwable err) {
        presenter.downloadFile();
    }

    private void updateVideoInfo() {

        int success = presenter.getVideoSuccessCount();
        int failure = presenter.getVideoFailureCount();

        // The total is the sum of both counts: 7 successes and 2 failures show as 9, 7 and 2.
        String info = String.format(this.getString(R.string.age_test_video_info),
                success + failure,
                success,
                failure);

        videoInfoText.setText(info);
    }


    private void updateFileInfo() {
        int success = presenter.getFileSuccessCount();
        int failure = presenter.getFileFailureCount();

        String info = String.format(this.getString(R.string.age_test_file_info),
                success + failure,
                success,
                failure);

        fileInfoText.setText(info);
    }

    private void scheduleNextLogin() {
        Timber.i("AgeTest scheduleNextLogin");

        // After this delay, startLogin runs again; if the timer itself errors, the failure is only
        // logged and no further login is tried.
        Observable.timer(5L, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        onLoginDelay((Long) o);
                    }

                    public void onLoginDelay(Long result) {
                        startLogin();
                    }

                    @Override
                    public void onError(Throwable t) {
                        Timber.e(t, "AgeTest login error");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        timers.add(disposable);
                    }
                });
    }

    private void showLogDialog() {

        if (logDialog != null) {
            // The message is set on each opening, so it shows the current log.
            logDialog.show();
            logDialog.setMessage(presenter.getLog());
        }
    }
}
