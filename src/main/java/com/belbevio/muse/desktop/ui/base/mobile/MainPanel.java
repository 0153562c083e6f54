/*
 * Wraps a presenter that does the panel's display work and adds the phone-ordering QR dialog plus
 * bookkeeping for the router, tab and overlay views. setToolbar must run first: it resolves the
 * presenter into delegate, builds the QR dialog and, when a login model is injected, wires that
 * model's live data to the dialog before forwarding the toolbar call. Most MainView methods pass
 * straight through to delegate, so calling one before setToolbar dereferences a null field. The
 * router, tab and overlay views are handed in through their setters and only then shown, hidden or
 * measured here.
 */
package com.belbevio.muse.desktop.ui.base.mobile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.belbevio.muse.common.utils.storage.MountedDevice;
import com.belbevio.muse.desktop.common.bean.MobileQrcode;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.view.RouterView;
import com.belbevio.muse.desktop.common.view.ViewCallbacks;
import com.belbevio.muse.desktop.common.view.tab.TabView;
import com.belbevio.muse.desktop.component.ServiceRegistry;
import com.belbevio.muse.desktop.crypto.SongListPresenter;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.feature.mobile.MobileLoginViewModel;
import com.belbevio.muse.desktop.ui.base.ItemAdapter;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmDialog;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmListeners;
import com.belbevio.muse.desktop.ui.base.mobile.di.MainPresenter;
import com.belbevio.muse.desktop.ui.base.di.MainView;
import com.belbevio.muse.desktop.ui.base.mobile.di.ViewListener;
import com.belbevio.muse.desktop.ui.ott.dialog.listener.DialogAction;
import com.belbevio.score.core.ScoreHandler;

import dagger.Lazy;

import java.util.List;

/**
 * 展示面板
 */

public class MainPanel implements MainView {

    /**
     * Resolved once in setToolbar; the result is kept in delegate, which the forwarding methods
     * use from then on.
     */
    public Lazy<MainPresenter> presenterRef;
    /** The phone login the QR dialog follows; optional. */
    public Lazy<MobileLoginViewModel> loginRef;
    public TabView leftTab;
    public TabView topTab;
    public TabView bottomTab;
    /**
     * Set by setRouterView, which also records the router's margins at that moment.
     */
    public RouterView RouterView;
    /**
     * Optional view shared by the top and bottom tabs: it follows whichever tab was shown or
     * hidden last, so hiding one tab hides it even while the other tab is visible. Its presence
     * also makes getBottomTabBottom return 0.
     */
    private View overlay;
    /**
     * Pixel values copied from the router's layout params in setRouterView; they are not refreshed
     * if the layout changes later.
     */
    private int routerLeft, routerBottom, routerTop;
    public TabView tabTitle;
    public TextView subtitleText, tipText;
    private ServiceRegistry session;
    private AppCompatActivity activity;
    /**
     * The presenter seen through the MainView interface; null until setToolbar runs.
     */
    private MainView delegate;
    /**
     * Held in a field so that one observer instance is the one registered on the login's QR live
     * data.
     */
    private Observer<MobileQrcode> qrcodeObserver;
    /**
     * Built in setToolbar against the activity; null before that, which is why showMobileQrcode
     * and onQrcodeChanged check it.
     */
    private MobileQrDialog qrDialog;

    @Override
    public void setToolbar(AppCompatActivity activity) {
        this.activity = activity;
        // Must come before the forwarding call at the end of this method, and before any other
        // MainView call, since they all go through delegate.
        delegate = presenterRef.get();
        // The dialog and the observer are created before bindLogin so that any value the login's
        // LiveData delivers finds both in place.
        qrDialog = new MobileQrDialog(this.activity);
        qrcodeObserver = this::onQrcodeChanged;
        // Without a login model the dialog can still open, but it never receives QR content, and
        // renderQrcode then draws nothing.
        if (loginRef != null) {
            bindLogin(loginRef.get());
        }
        // Forwarded last, once the activity, dialog and login binding are set up.
        delegate.setToolbar(this.activity);
    }


    /**
     * Pushes new QR content into the dialog. The guard covers calls made before setToolbar has
     * created the dialog. A cleared code (null) clears the content.
     */
    private void onQrcodeChanged(MobileQrcode qrcode) {
        if (qrDialog != null) {
            qrDialog.setQrContent(qrcode == null ? null : qrcode.qrcode);
        }
    }

    /**
     * New codes of the phone login go to the QR dialog; a phone logging in closes it. The cloud is
     * asked about a login only while the dialog shows.
     */
    private void bindLogin(MobileLoginViewModel login) {
        // Observers are tied to the activity's lifecycle, so LiveData stops delivering to them
        // once the activity is destroyed.
        login.getQrcodeLiveData().observe(activity, qrcodeObserver);
        // Any paid value closes the dialog whatever it holds; the dismiss listener set below then
        // turns polling off.
        login.getPaidLiveData().observe(activity, paid -> qrDialog.dismiss());
        // Whichever way the dialog closes, whether from a paid event or a tap on its background,
        // polling is turned off, pairing with showMobileQrcode, which turns it on.
        qrDialog.setOnDismissListener(dialog -> login.setPolling(false));
    }

    /** Shows the code a phone scans to order songs here; the cloud is asked whether a phone logged in. */
    public void showMobileQrcode() {
        // Before setToolbar there is no dialog and the call does nothing, polling included.
        if (qrDialog != null) {
            qrDialog.show();
            // Polling starts only after the dialog is shown, and the dismiss listener from
            // bindLogin stops it; with no login model only the dialog appears.
            if (loginRef != null) {
                loginRef.get().setPolling(true);
            }
        }
    }

    @Override
    public void bindPlayer(ServiceRegistry session, SongListPresenter presenter) {
        // Stored here as well as passed on, so this panel and the presenter hold the same
        // registry.
        this.session = session;
        delegate.bindPlayer(session, presenter);
    }

    /**
     * Shortcut for showSwitch with an empty hint, showAlphaUp true and showMicUp false.
     */
    public void showText(String text) {
        showSwitch(text, "", true, false);
    }

    /**
     * Same as the one-argument form, but the caller supplies the hint.
     */
    public void showText(String text, String hint) {
        showSwitch(text, hint, true, false);
    }

    @Override
    public void showSwitch(String text, String hint, boolean showAlphaUp, boolean showMicUp) {
        // Both showText overloads end here, so the presenter sees every text request through this
        // one method.
        delegate.showSwitch(text, hint, showAlphaUp, showMicUp);
    }

    @Override
    public void refresh() {
        delegate.refresh();
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public void resume() {
        delegate.resume();
    }

    @Override
    public void setLayout(ConstraintLayout layout) {
        delegate.setLayout(layout);
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void showIndex(int index) {
        delegate.showIndex(index);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public void attachView(View view) {
        delegate.attachView(view);
    }

    @Override
    public void applyItems(ItemAdapter itemAdapter, int[] mParent) {
        delegate.applyItems(itemAdapter, mParent);
    }

    @Override
    public void next() {
        delegate.next();
    }

    @Override
    public void previous() {
        delegate.previous();
    }

    @Override
    public void detachView(View view) {
        delegate.detachView(view);
    }

    @Override
    public void showPanel() {
        delegate.showPanel();
    }

    @Override
    public void hideView(View view) {
        delegate.hideView(view);
    }

    @Override
    public void hidePanel() {
        delegate.hidePanel();
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void setFlag(boolean showAd) {
        delegate.setFlag(showAd);
    }

    @Override
    public void detachLayout(ConstraintLayout layout) {
        delegate.detachLayout(layout);
    }

    @Override
    public void setCallback(ViewCallbacks.ViewCallback viewCallback) {
        delegate.setCallback(viewCallback);
    }

    @Override
    public void enter() {
        delegate.enter();
    }

    @Override
    public void exit() {
        delegate.exit();
    }

    @Override
    public void redraw() {
        delegate.redraw();
    }

    @Override
    public void update() {
        delegate.update();
    }

    @Override
    public boolean isActive() {
        // The answer comes from the presenter alone; this panel keeps no active state of its own.
        return delegate.isActive();
    }

    @Override
    public void load() {
        delegate.load();
    }

    @Override
    public void unload() {
        delegate.unload();
    }

    @Override
    public void showNames(List<String> names) {
        delegate.showNames(names);
    }

    @Override
    public void showSongItem(int index, int position, Song item, View view, ItemAdapter adapter, OpData opData) {
        delegate.showSongItem(index, position, item, view, adapter, opData);
    }

    @Override
    public void setPlaying(boolean isLoop) {
        delegate.setPlaying(isLoop);
    }

    @Override
    public void setLoading(boolean v) {
        delegate.setLoading(v);
    }

    @Override
    public void setFocus(boolean isLeft) {
        delegate.setFocus(isLeft);
    }

    @Override
    public void setHidden(boolean isSelected) {
        delegate.setHidden(isSelected);
    }

    @Override
    public void setList(List<MountedDevice> mountedDevices) {
        delegate.setList(mountedDevices);
    }

    @Override
    public void setIndex(int index) {
        delegate.setIndex(index);
    }

    @Override
    public void showRange(int from, int to) {
        delegate.showRange(from, to);
    }

    @Override
    public void setOttListener(DialogAction action) {
        delegate.setOttListener(action);
    }

    @Override
    public void showLicense(License license) {
        delegate.showLicense(license);
    }

    @Override
    public void onBack() {
        delegate.onBack();
    }

    @Override
    public void addFrame(FrameLayout dialogFrame) {
        delegate.addFrame(dialogFrame);
    }

    @Override
    public void onClose() {
        delegate.onClose();
    }

    @Override
    public void updateSong(int pos, Song song) {
        delegate.updateSong(pos, song);
    }

    @Override
    public void attachViewWith(View view, ViewListener viewListener) {
        delegate.attachViewWith(view, viewListener);
    }

    @Override
    public void playMedia(Media media, boolean flag1, boolean flag2) {
        delegate.playMedia(media, flag1, flag2);
    }

    @Override
    public void clearSelection() {
        delegate.clearSelection();
    }

    @Override
    public void addMedia(Media media) {
        delegate.addMedia(media);
    }

    @Override
    public void showHome() {
        delegate.showHome();
    }

    @Override
    public void setOpaque(boolean flag) {
        delegate.setOpaque(flag);
    }

    @Override
    public void setBusy(boolean flag) {
        delegate.setBusy(flag);
    }

    @Override
    public void collapse() {
        delegate.collapse();
    }

    @Override
    public void expand() {
        delegate.expand();
    }

    @Override
    public void setItemState(int index, boolean flag) {
        delegate.setItemState(index, flag);
    }

    @Override
    public void onMediaPlayed(Media media) {
        delegate.onMediaPlayed(media);
    }

    @Override
    public void onMediaStopped(Media media) {
        delegate.onMediaStopped(media);
    }

    @Override
    public void setTitle(String text) {
        delegate.setTitle(text);
    }

    @Override
    public void setHint(String text) {
        delegate.setHint(text);
    }

    @Override
    public void setCount(int count) {
        delegate.setCount(count);
    }

    @Override
    public void setSubtitle(String text) {
        delegate.setSubtitle(text);
    }

    @Override
    public void setProgress(int progress) {
        delegate.setProgress(progress);
    }

    @Override
    public void setMessage(String text) {
        delegate.setMessage(text);
    }

    @Override
    public void setColor(int color) {
        delegate.setColor(color);
    }

    @Override
    public void setName(String text) {
        delegate.setName(text);
    }

    @Override
    public void setDuration(int duration) {
        delegate.setDuration(duration);
    }

    @Override
    public void setUrl(String url) {
        delegate.setUrl(url);
    }

    @Override
    public void setVolume(int volume) {
        delegate.setVolume(volume);
    }

    @Override
    public void setAction(String action) {
        delegate.setAction(action);
    }

    @Override
    public void setShowing(boolean flag) {
        delegate.setShowing(flag);
    }

    @Override
    public void setLabel(String text) {
        delegate.setLabel(text);
    }

    @Override
    public void setSelected(boolean flag) {
        delegate.setSelected(flag);
    }

    @Override
    public void setTag(String text) {
        delegate.setTag(text);
    }

    @Override
    public void setMuted(boolean flag) {
        delegate.setMuted(flag);
    }

    @Override
    public void setLocked(boolean flag) {
        delegate.setLocked(flag);
    }

    @Override
    public void showPlaylist(List<Song> songs, int from, int to, boolean update) {
        delegate.showPlaylist(songs, from, to, update);
    }

    @Override
    public void dismissAll() {
        delegate.dismissAll();
    }

    @Override
    public void showFormatted(int resId, Object... args) {
        delegate.showFormatted(resId, args);
    }

    @Override
    public void showDialogAt(int type, ConfirmDialog.Callback callback) {
        delegate.showDialogAt(type, callback);
    }

    @Override
    public void setScoreHandler(ScoreHandler handler) {
        delegate.setScoreHandler(handler);
    }

    @Override
    public void restore() {
        delegate.restore();
    }

    @Override
    public void prepare() {
        delegate.prepare();
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void finish() {
        delegate.finish();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public void confirm() {
        delegate.confirm();
    }

    @Override
    public void retry() {
        delegate.retry();
    }

    @Override
    public void sync() {
        delegate.sync();
    }

    @Override
    public void invalidate() {
        delegate.invalidate();
    }

    @Override
    public void rebuild() {
        delegate.rebuild();
    }

    @Override
    public void recycle() {
        delegate.recycle();
    }

    @Override
    public void showDialog(ConfirmDialog.Callback callback) {
        delegate.showDialog(callback);
    }

    @Override
    public void showConfirm(Boolean isActive, ConfirmListeners.Result result) {
        delegate.showConfirm(isActive, result);
    }

    /**
     * Convenience overload outside MainView; it always passes false, boxed to Boolean, as
     * isActive.
     */
    public void showConfirm(ConfirmListeners.Result result) {
        delegate.showConfirm(false, result);
    }

    @Override
    public void showMessage(String message, String action, String timeout) {
        delegate.showMessage(message, action, timeout);
    }

    @Override
    public void clearContent() {
        delegate.clearContent();
    }

    @Override
    public void finishView() {
        delegate.finishView();
    }

    @Override
    public void hideGuide() {
        delegate.hideGuide();
    }

    @Override
    public void hideKeyboard() {
        delegate.hideKeyboard();
    }

    @Override
    public void hideMenu() {
        delegate.hideMenu();
    }

    @Override
    public void hideProgress() {
        delegate.hideProgress();
    }

    @Override
    public void hideSearch() {
        delegate.hideSearch();
    }

    @Override
    public void hideSettings() {
        delegate.hideSettings();
    }

    @Override
    public boolean isReady() {
        // Readiness is decided by the presenter; nothing in this panel affects it.
        return delegate.isReady();
    }

    @Override
    public void onHide() {
        delegate.onHide();
    }

    @Override
    public void onLoad() {
        delegate.onLoad();
    }

    @Override
    public void onNext() {
        delegate.onNext();
    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    @Override
    public void onPlay() {
        delegate.onPlay();
    }

    @Override
    public void onReset() {
        delegate.onReset();
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public void onRetry() {
        delegate.onRetry();
    }

    @Override
    public void onSave() {
        delegate.onSave();
    }

    @Override
    public void onShow() {
        delegate.onShow();
    }

    @Override
    public void onSkip() {
        delegate.onSkip();
    }

    @Override
    public void onStop() {
        delegate.onStop();
    }

    @Override
    public void setChecked(boolean value) {
        delegate.setChecked(value);
    }

    @Override
    public void setClickable(boolean clickable) {
        delegate.setClickable(clickable);
    }

    @Override
    public void setContentLayout(ConstraintLayout layout) {
        delegate.setContentLayout(layout);
    }

    @Override
    public void setDescription(String description) {
        delegate.setDescription(description);
    }

    @Override
    public void setEnabled(boolean enabled) {
        delegate.setEnabled(enabled);
    }

    @Override
    public void setFocusable(boolean focusable) {
        delegate.setFocusable(focusable);
    }

    @Override
    public void setInfo(String info) {
        delegate.setInfo(info);
    }

    @Override
    public void setMode(int mode) {
        delegate.setMode(mode);
    }

    @Override
    public void setPanelVisible(boolean visible) {
        delegate.setPanelVisible(visible);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        delegate.setRefreshing(refreshing);
    }

    @Override
    public void setScrollable(boolean scrollable) {
        delegate.setScrollable(scrollable);
    }

    @Override
    public void showDevices(List<MountedDevice> devices) {
        delegate.showDevices(devices);
    }

    @Override
    public void showEmpty() {
        delegate.showEmpty();
    }

    @Override
    public void showError() {
        delegate.showError();
    }

    @Override
    public void showGuide() {
        delegate.showGuide();
    }

    @Override
    public void showHint(String hint) {
        delegate.showHint(hint);
    }

    @Override
    public void showKeyboard() {
        delegate.showKeyboard();
    }

    @Override
    public void showLoading() {
        delegate.showLoading();
    }

    @Override
    public void showMenu() {
        delegate.showMenu();
    }

    @Override
    public void showSearch() {
        delegate.showSearch();
    }

    @Override
    public void showSettings() {
        delegate.showSettings();
    }

    @Override
    public void showStatus(String status) {
        delegate.showStatus(status);
    }

    @Override
    public void showToast(String msg) {
        delegate.showToast(msg);
    }

    @Override
    public void showView(View view) {
        delegate.showView(view);
    }

    @Override
    public void showWarning(String warning) {
        delegate.showWarning(warning);
    }

    /**
     * The router's parent must be a ConstraintLayout, since its layout params are cast to
     * ConstraintLayout.LayoutParams; otherwise the cast throws ClassCastException.
     */
    public void setRouterView(RouterView router) {
        this.RouterView = router;
        // Records the left margin from the layout params, not the view's laid-out left edge.
        routerLeft = ((ConstraintLayout.LayoutParams) router.getLayoutParams()).leftMargin;
        // Top margin plus declared height: a topMargin of 40 and a height of 600 give 640. This is
        // a pixel position only when the height is a fixed size; MATCH_PARENT and WRAP_CONTENT are
        // negative constants and would be subtracted from the margin.
        routerBottom = ((ConstraintLayout.LayoutParams) router.getLayoutParams()).topMargin + ((ConstraintLayout.LayoutParams) router.getLayoutParams()).height;
        routerTop = ((ConstraintLayout.LayoutParams) router.getLayoutParams()).topMargin;
    }

    /**
     * Returns the value captured at the last setRouterView call, or 0 if it was never called; the
     * same holds for the two getters below.
     */
    public int getRouterLeft() {
        return routerLeft;
    }

    public int getRouterBottom() {
        return routerBottom;
    }

    public int getRouterTop() {
        return routerTop;
    }

    /**
     * Stored only; nothing in this panel shows or hides the left tab.
     */
    public void setLeftTab(TabView tabView) {
        this.leftTab = tabView;
    }

    /**
     * The three labels are stored together so that hideTabLabels can treat them as a group.
     */
    public void setTabLabels(TabView lb1, TextView lb2, TextView lb3) {
        tabTitle = lb1;
        subtitleText = lb2;
        tipText = lb3;
    }

    /**
     * Needs setTabLabels first. Each label is set to GONE, so it also gives up its layout space.
     */
    public void hideTabLabels() {
        tabTitle.setVisibility(View.GONE);
        subtitleText.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
    }

    /**
     * The overlay given here is also the one that showBottomTab and hideBottomTab toggle and that
     * getBottomTabBottom tests; passing null turns all of that off.
     */
    public void setTopTab(TabView tabView, View view) {
        this.topTab = tabView;
        this.overlay = view;
    }

    /**
     * Requires setTopTab first; the overlay is shown with the tab when one was supplied.
     */
    public void showTopTab() {
        topTab.setVisibility(View.VISIBLE);
        if (overlay != null) overlay.setVisibility(View.VISIBLE);
    }

    /**
     * Also hides the shared overlay, even if the bottom tab is still visible.
     */
    public void hideTopTab() {
        topTab.setVisibility(View.GONE);
        if (overlay != null) overlay.setVisibility(View.GONE);
    }

    public void setBottomTab(TabView tabView) {
        this.bottomTab = tabView;
    }

    /**
     * Requires setBottomTab first. The overlay comes only from setTopTab, so it appears here only
     * if setTopTab supplied one.
     */
    public void showBottomTab() {
        bottomTab.setVisibility(View.VISIBLE);
        if (overlay != null) overlay.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the shared overlay too, even if the top tab is still shown.
     */
    public void hideBottomTab() {
        bottomTab.setVisibility(View.GONE);
        if (overlay != null) overlay.setVisibility(View.GONE);
    }

    /**
     * With an overlay set the result is 0. Otherwise it is the bar's declared height plus its top
     * margin, so a 120 px bar with a 900 px top margin gives 1020. The second term needs the bar
     * to sit in a ConstraintLayout.
     */
    public int getBottomTabBottom() {
        return overlay != null ? 0 : bottomTab.getLayoutParams().height + ((ConstraintLayout.LayoutParams) bottomTab.getLayoutParams()).topMargin;
    }
}
