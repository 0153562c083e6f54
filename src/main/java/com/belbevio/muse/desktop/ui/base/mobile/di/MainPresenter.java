/*
 * Implements MainView by turning calls into short-lived UI on the host activity. Text calls become
 * toasts, loading calls drive a LoadingView, licence and confirm requests become ConfirmDialogs,
 * and song events feed a StatusView and a lyric view. The activity comes from setToolbar, and the
 * target layout from setLayout or else the activity's background_layout; release() drops both.
 * Toasts, loading, dialogs and song views are posted to a main-looper Handler and check their
 * conditions again when they run. attachView, detachView, showView and hideView act at once, so
 * their callers must be on the main thread.
 */
package com.belbevio.muse.desktop.ui.base.mobile.di;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.common.utils.storage.MountedDevice;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.LoadingView;
import com.belbevio.muse.desktop.common.view.ViewCallbacks;
import com.belbevio.muse.desktop.component.ServiceRegistry;
import com.belbevio.muse.desktop.crypto.SongListPresenter;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.feature.be.player.codec.BasePlayer;
import com.belbevio.muse.desktop.feature.playback.PlaybackFeature;
import com.belbevio.muse.desktop.ui.base.ItemAdapter;
import com.belbevio.muse.desktop.ui.base.di.MainView;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmDialog;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmListeners;
import com.belbevio.muse.desktop.ui.ott.dialog.listener.DialogAction;
import com.belbevio.muse.desktop.ui.video.layout.activate.QrcodeView;
import com.belbevio.muse.desktop.ui.video.view.StatusView;
import com.belbevio.muse.lyric.MuseLyricView;
import com.belbevio.muse.lyric.decode.Lyric;
import com.belbevio.score.core.ScoreHandler;
import com.origjoy.local.ktv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dagger.Lazy;

/**
 * The main view behind MainPanel: it shows on the activity the panel was given (setToolbar) the
 * tips, messages, loading state, licence and dialogs the screens ask for, and over the main layout
 * the playing song's status and lyrics. Calls about parts of the screen it does not hold (tabs,
 * lists) are taken and ignored.
 */
public class MainPresenter implements MainView {
    /**
     * Used for toasts and strings whenever no activity is set.
     */
    private final Context appContext;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The dialogs that are open. Each one is added in present() and removed by its dismiss
     * listener, and the list is only touched in code posted to the main thread.
     */
    private final List<Dialog> dialogs = new ArrayList<>();
    private AppCompatActivity activity;
    private ConstraintLayout layout;
    private FrameLayout frame;
    private LoadingView loadingView;
    private StatusView statusView;
    private MuseLyricView lyricView;
    /** The player of the songs (the engine gives the lyrics and the play time); optional. */
    public Lazy<PlaybackFeature> playback;

    public MainPresenter(Context context) {
        appContext = context.getApplicationContext();
    }

    private Context context() {
        // Prefers the activity. Before setToolbar and after release(), it falls back to the
        // application context.
        return activity != null ? activity : appContext;
    }

    @Override
    public void setToolbar(AppCompatActivity host) {
        activity = host;
    }

    /** The layout set by the screens, else the activity's main (background) layout. */
    private ConstraintLayout layout() {
        // Looked up on each call rather than cached, so the layout of a newly set activity is
        // found. If background_layout is not a ConstraintLayout, the result is the layout field,
        // which is null here.
        if (layout == null && activity != null && activity.findViewById(R.id.background_layout) instanceof ConstraintLayout) {
            return activity.findViewById(R.id.background_layout);
        }
        return layout;
    }

    @Override
    public boolean isReady() {
        // A finishing activity counts as not ready, so dialogs posted while it finishes are
        // dropped.
        return activity != null && !activity.isFinishing();
    }

    @Override
    public boolean isActive() {
        // Checks the field only, so the background_layout fallback of layout() does not make the
        // view active.
        return isReady() && layout != null;
    }

    @Override
    public void setLayout(ConstraintLayout layout) {
        this.layout = layout;
    }

    @Override
    public void setContentLayout(ConstraintLayout layout) {
        setLayout(layout);
    }

    @Override
    public void detachLayout(ConstraintLayout layout) {
        // Only the layout currently set is detached; any other layout passed in is ignored. The
        // loading view is then hidden on the main thread and forgotten, so the next
        // setLoading(true) builds a new one.
        if (this.layout == layout) {
            this.layout = null;
            main.post(() -> {
                if (loadingView != null) {
                    loadingView.hide();
                }
                loadingView = null;
            });
        }
    }

    @Override
    public void addFrame(FrameLayout frame) {
        this.frame = frame;
    }

    // ---- tips and messages (a toast, on the main thread)

    private void toast(CharSequence text) {
        // Null or empty text shows no toast.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Posted, so it can be called from any thread. context() is read when the toast is made,
        // not at the time of the call.
        main.post(() -> Toast.makeText(context(), text, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showFormatted(int template, Object... format) {
        // A call with no format arguments passes an empty array, not null, so the template still
        // goes through formatting, with nothing to fill in.
        toast(format == null ? context().getString(template) : context().getString(template, format));
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    @Override
    public void showHint(String hint) {
        toast(hint);
    }

    @Override
    public void showWarning(String warning) {
        toast(warning);
    }

    @Override
    public void showStatus(String status) {
        toast(status);
    }

    @Override
    public void setMessage(String text) {
        toast(text);
    }

    @Override
    public void showMessage(String title, String desc, String content) {
        // content is not shown. With no desc only the title appears; otherwise the title and desc
        // appear on two lines.
        toast(TextUtils.isEmpty(desc) ? title : title + "\n" + desc);
    }

    @Override
    public void showSwitch(String hint, String warning, boolean checked, boolean password) {
        // checked picks one of the two texts; password is not used.
        toast(checked ? hint : warning);
    }

    // ---- loading (a LoadingView over the main layout)

    @Override
    public void setLoading(boolean visible) {
        main.post(() -> {
            ConstraintLayout layout = layout();
            if (layout == null) {
                return;
            }
            // A new LoadingView is made only when showing and when none is attached to this
            // layout, for example after the layout changed. A hide with no view does nothing.
            if ((loadingView == null || loadingView.getParent() != layout) && visible) {
                loadingView = new LoadingView(layout.getContext(), null);
                layout.addView(loadingView, new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (loadingView != null) {
                if (visible) {
                    loadingView.show();
                } else {
                    loadingView.hide();
                }
            }
        });
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void hideProgress() {
        setLoading(false);
    }

    @Override
    public void setBusy(boolean busy) {
        setLoading(busy);
    }

    // ---- views of the screens

    @Override
    public void attachView(View rootView) {
        // A frame set by addFrame takes precedence over the layout.
        ViewGroup parent = frame != null ? frame : layout();
        // A view that already has a parent is left where it is, because adding it again would
        // throw.
        if (parent != null && rootView.getParent() == null) {
            parent.addView(rootView);
        }
    }

    @Override
    public void attachViewWith(View rootView, ViewListener listener) {
        // The listener is not used.
        attachView(rootView);
    }

    @Override
    public void detachView(View view) {
        // A view with no parent is left alone.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    // ---- licence and dialogs

    /**
     * An invalid licence is shown as a message the user must confirm, above it the activation code
     * (QrcodeView: the licence's code, for a refused box its device number); a valid one as a tip.
     */
    @Override
    public void showLicense(License license) {
        // A null licence shows nothing.
        if (license == null) {
            return;
        }
        if (license.isValid()) {
            // The expire time, in epoch milliseconds, is formatted as yyyy-MM-dd in the device's
            // time zone. Locale.US keeps the digits ASCII.
            toast(context().getString(R.string.panel_license_valid,
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(license.getExpireTime()))));
        } else {
            // The licence's code goes to present(), which draws it as a QR view above the message
            // when it is not empty.
            present(new ConfirmDialog.DialogBuilder(context())
                    .setMessage(R.string.panel_license_invalid, String.valueOf(license.getMessage())), license.getCode());
        }
    }

    /** The song database was updated: the user confirms and the action (a restart) runs. */
    @Override
    public void setOttListener(DialogAction listener) {
        // Only the confirm button shows. Closing with the back key or an outside touch does not
        // run the action.
        present(new ConfirmDialog.DialogBuilder(context())
                .setMessage(R.string.panel_db_updated)
                .setOnConfirmListener(dialog -> listener.onAction()));
    }

    @Override
    public void showConfirm(Boolean flag, ConfirmListeners.Result callback) {
        present(new ConfirmDialog.DialogBuilder(context())
                .setMessage(R.string.panel_confirm)
                .showCancelButton()
                .setCallback(new ConfirmDialog.Callback() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        callback.onResult(true);
                    }

                    @Override
                    public void onNegative(Dialog dialog) {
                        callback.onResult(false);
                    }
                }));
    }

    @Override
    public void showDialog(ConfirmDialog.Callback callback) {
        showDialogAt(R.string.panel_confirm, callback);
    }

    /** A confirm dialog with the message at the string id. */
    @Override
    public void showDialogAt(int index, ConfirmDialog.Callback callback) {
        // index is used as a string resource id.
        present(new ConfirmDialog.DialogBuilder(context()).setMessage(index).showCancelButton()
                .setCallback(callback));
    }

    private void present(ConfirmDialog.DialogBuilder builder) {
        present(builder, null);
    }

    private void present(ConfirmDialog.DialogBuilder builder, String qrcode) {
        // The check runs when the posted task runs. If the activity is missing or finishing then,
        // the builder is never built and no dialog appears.
        main.post(() -> {
            if (!isReady()) {
                return;
            }
            // Built on the main thread, with the context the builder captured when the request was
            // made.
            ConfirmDialog dialog = builder.build();
            if (!TextUtils.isEmpty(qrcode)) {
                QrcodeView code = new QrcodeView(dialog.getContext());
                ((ViewGroup) dialog.findViewById(R.id.text_message).getParent()).addView(code, 0);
                code.showQrcode(qrcode);
            }
            dialogs.add(dialog);
            // The listener keeps the list to open dialogs; dismissAll() loops over a copy, so
            // these removals do not disturb its loop.
            dialog.setOnDismissListener(d -> dialogs.remove(d));
            dialog.show();
        });
    }

    @Override
    public void dismissAll() {
        main.post(() -> {
            for (Dialog dialog : new ArrayList<>(dialogs)) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClose() {
        dismissAll();
    }

    @Override
    public void release() {
        // The fields below are cleared at once, so later calls use the application context until
        // setToolbar is called again.
        dismissAll();
        setLoading(false);
        activity = null;
        layout = null;
        frame = null;
        loadingView = null;
    }

    // ---- the playing song: its status (name, pause) and lyrics over the main layout

    private boolean attachSongViews() {
        ConstraintLayout layout = layout();
        if (layout == null) {
            return false;
        }
        // The status and lyric views are made together, so checking statusView covers both. A new
        // layout gets a fresh pair, and the old pair stays in the old layout.
        if (statusView == null || statusView.getParent() != layout) {
            statusView = new StatusView(layout.getContext());
            layout.addView(statusView, new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            lyricView = new MuseLyricView(layout.getContext());
            // The lyrics take a 120dp strip across the bottom of the layout, hidden until a song
            // with lyrics plays.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dp2px(layout.getContext(), 120f));
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lyricView.setVisibility(View.GONE);
            layout.addView(lyricView, lp);
        }
        return true;
    }

    private BasePlayer engine() {
        // null when no playback feature was injected; otherwise get() resolves the feature on
        // first use.
        return playback == null ? null : playback.get().getEngine();
    }

    /** A song started: its name, and its lyrics from the engine, drawn from the engine's play time. */
    @Override
    public void onMediaPlayed(Media media) {
        main.post(() -> {
            if (!attachSongViews()) {
                return;
            }
            statusView.setMedia(media);
            BasePlayer engine = engine();
            // No engine means no lyrics. A null or empty parse result hides the lyric view.
            Lyric lyric = engine == null ? null : Lyric.parse(engine.getLyrics());
            if (lyric != null && !lyric.isEmpty()) {
                lyricView.loadLyric(lyric);
                // Starts from the engine's current position, so the lines match a song already
                // under way.
                lyricView.setPlayTime(engine.getCurrentPosition());
                lyricView.show();
            } else {
                lyricView.hide();
            }
        });
    }

    @Override
    public void onMediaStopped(Media media) {
        main.post(() -> {
            // statusView stays null until a song has played on a layout, so earlier calls to stop,
            // pause and resume do nothing. lyricView is created with it and is non-null here.
            if (statusView != null) {
                statusView.resetSongInfo();
                lyricView.hide();
            }
        });
    }

    @Override
    public void pause() {
        main.post(() -> {
            if (statusView != null) {
                statusView.showPaused();
                lyricView.pause();
            }
        });
    }

    @Override
    public void resume() {
        main.post(() -> {
            if (statusView != null) {
                statusView.resetStatus();
                BasePlayer engine = engine();
                // Only a lyric view that is showing is synced to the position again; a song
                // without lyrics stays hidden.
                if (engine != null && lyricView.isShowing()) {
                    lyricView.setPlayTime(engine.getCurrentPosition());
                    lyricView.show();
                }
            }
        });
    }

    // ---- parts of the screen this view does not hold

    @Override public void bindPlayer(ServiceRegistry serviceRegistry, SongListPresenter songListPresenter) {}
    /**
     * These MainView calls, through to the end of the class, are accepted and do nothing.
     */
    @Override public void setCallback(ViewCallbacks.ViewCallback callback) {}
    @Override public void setScoreHandler(ScoreHandler handler) {}
    @Override public void onShow() {}
    @Override public void onHide() {}
    @Override public void onReset() {}
    @Override public void onSave() {}
    @Override public void onLoad() {}
    @Override public void onBack() {}
    @Override public void onNext() {}
    @Override public void onSkip() {}
    @Override public void onPlay() {}
    @Override public void onStop() {}
    @Override public void onPause() {}
    @Override public void onResume() {}
    @Override public void onRetry() {}
    @Override public void refresh() {}
    @Override public void showEmpty() {}
    @Override public void showError() {}
    @Override public void setEnabled(boolean enabled) {}
    @Override public void setIndex(int index) {}
    @Override public void showIndex(int index) {}
    @Override public void showDevices(List<MountedDevice> devices) {}
    @Override public void clearContent() {}
    @Override public void showPlaylist(List<Song> playlist, int index, int total, boolean shuffle) {}
    @Override public void setFlag(boolean flag) {}
    @Override public void showMenu() {}
    @Override public void hideMenu() {}
    @Override public void showSettings() {}
    @Override public void setMode(int mode) {}
    @Override public void setTitle(String content) {}
    @Override public void setSubtitle(String content) {}
    @Override public void setDescription(String description) {}
    @Override public void showSongItem(int type, int index, Song song, View view, ItemAdapter presenter, OpData data) {}
    @Override public void applyItems(ItemAdapter presenter, int[] actions) {}
    @Override public void updateSong(int current, Song song) {}
    @Override public void setChecked(boolean value) {}
    @Override public void setInfo(String info) {}
    @Override public void setLabel(String label) {}
    @Override public void setPanelVisible(boolean visible) {}
    @Override public void hideSettings() {}
    @Override public void setColor(int color) {}
    @Override public void setProgress(int progress) {}
    @Override public void setVolume(int volume) {}
    @Override public void setRefreshing(boolean refreshing) {}
    @Override public void setScrollable(boolean scrollable) {}
    @Override public void setFocusable(boolean focusable) {}
    @Override public void showSearch() {}
    @Override public void hideSearch() {}
    @Override public void showGuide() {}
    @Override public void finishView() {}
    @Override public void setClickable(boolean clickable) {}
    @Override public void showRange(int start, int end) {}
    @Override public void hideGuide() {}
    @Override public void setSelected(boolean selected) {}
    @Override public void showNames(List<String> names) {}
    @Override public void showKeyboard() {}
    @Override public void hideKeyboard() {}
    @Override public void stop() {}
    @Override public void clear() {}
    @Override public void next() {}
    @Override public void previous() {}
    @Override public void showPanel() {}
    @Override public void hidePanel() {}
    @Override public void reset() {}
    @Override public void enter() {}
    @Override public void exit() {}
    @Override public void redraw() {}
    @Override public void update() {}
    @Override public void load() {}
    @Override public void unload() {}
    @Override public void setPlaying(boolean playing) {}
    @Override public void setFocus(boolean left) {}
    @Override public void setHidden(boolean hidden) {}
    @Override public void setList(List<MountedDevice> devices) {}
    @Override public void playMedia(Media media, boolean flag1, boolean flag2) {}
    @Override public void clearSelection() {}
    @Override public void addMedia(Media media) {}
    @Override public void showHome() {}
    @Override public void setOpaque(boolean opaque) {}
    @Override public void collapse() {}
    @Override public void expand() {}
    @Override public void setItemState(int index, boolean state) {}
    @Override public void setHint(String text) {}
    @Override public void setCount(int count) {}
    @Override public void setName(String text) {}
    @Override public void setDuration(int duration) {}
    @Override public void setUrl(String url) {}
    @Override public void setAction(String action) {}
    @Override public void setShowing(boolean showing) {}
    @Override public void setTag(String text) {}
    @Override public void setMuted(boolean muted) {}
    @Override public void setLocked(boolean locked) {}
    @Override public void restore() {}
    @Override public void prepare() {}
    @Override public void start() {}
    @Override public void finish() {}
    @Override public void cancel() {}
    @Override public void confirm() {}
    @Override public void retry() {}
    @Override public void sync() {}
    @Override public void invalidate() {}
    @Override public void rebuild() {}
    @Override public void recycle() {}
}
