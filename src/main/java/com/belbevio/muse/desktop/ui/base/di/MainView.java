/*
 * Declares the contract a player screen view fulfils on top of CoreView: lifecycle and playback
 * callbacks, visibility and state setters, dialog, message and toast display, and methods that
 * hand in Android views, layouts and collaborators such as an adapter, a service registry, a song
 * list presenter, a score handler and dialog listeners. It holds no behaviour and no state, since
 * every method is abstract, so each concrete implementer must supply all of them, and adding a
 * method here breaks every implementer until it does too. Nothing in the interface fixes an order
 * of calls, so any ordering comes from implementers and their callers.
 */
package com.belbevio.muse.desktop.ui.base.di;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belbevio.muse.common.utils.storage.MountedDevice;
import com.belbevio.muse.desktop.component.ServiceRegistry;
import com.belbevio.muse.desktop.crypto.SongListPresenter;
import com.belbevio.muse.desktop.common.bean.OpData;
import com.belbevio.muse.desktop.common.bean.media.Song;
import com.belbevio.muse.desktop.common.bean.media.Media;
import com.belbevio.muse.desktop.common.view.ViewCallbacks;
import com.belbevio.muse.desktop.db.entity.License;
import com.belbevio.muse.desktop.feature.core.contract.CoreView;
import com.belbevio.muse.desktop.ui.base.ItemAdapter;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmListeners;
import com.belbevio.muse.desktop.ui.base.dialog.ConfirmDialog;
import com.belbevio.muse.desktop.ui.base.mobile.di.ViewListener;
import com.belbevio.muse.desktop.ui.ott.dialog.listener.DialogAction;
import com.belbevio.score.core.ScoreHandler;

import java.util.List;

public interface MainView extends CoreView {

    void onShow();

    void onHide();

    void onReset();

    void onSave();

    void onLoad();

    void onBack();

    void onNext();

    void onSkip();

    void onPlay();

    void onStop();

    void onPause();

    void onResume();

    void onRetry();

    void onClose();

    /**
     * Of the methods before the panel group, this is the only one that returns a value, so callers
     * can test readiness instead of waiting for a callback.
     */
    boolean isReady();

    void refresh();

    void showEmpty();

    void showLoading();

    void showError();

    void showLicense(License license);

    void setEnabled(boolean enabled);

    void setIndex(int index);

    void showIndex(int index);

    void showDevices(List<MountedDevice> devices);

    void clearContent();

    /**
     * The list, position, total and shuffle flag arrive as separate arguments, so the total is
     * whatever the caller passes and need not equal the list size; for example, a three-song list
     * may be sent with index 1, total 3 and false.
     */
    void showPlaylist(List<Song> playlist, int index, int total, boolean shuffle);

    void attachView(View rootView);

    /**
     * Takes the same root view as attachView plus a ViewListener, for callers that also need to
     * pass a listener when attaching.
     */
    void attachViewWith(View rootView, ViewListener listener);

    void hideProgress();

    void setToolbar(AppCompatActivity host);

    void setFlag(boolean flag);

    void showMenu();

    void hideMenu();

    void showSettings();

    void setMode(int mode);

    void setCallback(ViewCallbacks.ViewCallback callback);

    void setTitle(String content);

    void setSubtitle(String content);

    void hideView(View view);

    void showView(View view);

    void setLoading(boolean visible);

    void setDescription(String description);

    /**
     * Receives everything needed to render one song row in one call: an int type and index, the
     * Song, the row View, the ItemAdapter under the name presenter, and an OpData.
     */
    void showSongItem(int type, int index, Song song, View view, ItemAdapter presenter, OpData data);

    /**
     * The actions come as a plain int array whose length the contract does not fix, so an
     * implementer has to handle any size, including zero.
     */
    void applyItems(ItemAdapter presenter, int[] actions);

    void updateSong(int current, Song song);

    /**
     * Hands over the ServiceRegistry and the SongListPresenter together, so an implementer
     * receives both collaborators at once.
     */
    void bindPlayer(ServiceRegistry serviceRegistry, SongListPresenter songListPresenter);

    void setLayout(ConstraintLayout layout);

    void addFrame(FrameLayout layout);

    void setContentLayout(ConstraintLayout layout);

    /**
     * The flag is a boxed Boolean, so the type lets a caller pass null; the contract does not say
     * what an implementer does with it.
     */
    void showConfirm(Boolean flag, ConfirmListeners.Result callback);

    void showMessage(String title, String desc, String content);

    void setChecked(boolean value);

    void setInfo(String info);

    void setLabel(String label);

    void showHint(String hint);

    void showWarning(String warning);

    void showStatus(String status);

    /**
     * The two strings come first and the two booleans last; swapping hint and warning, or checked
     * and password, still compiles, so call sites must keep this order.
     */
    void showSwitch(String hint, String warning, boolean checked, boolean password);

    void setPanelVisible(boolean visible);

    void hideSettings();

    void setColor(int color);

    void setProgress(int progress);

    void setVolume(int volume);

    /**
     * The template is an int and the values are varargs, so a call with no values passes an empty
     * array rather than null.
     */
    void showFormatted(int template, Object... format);

    void setScoreHandler(ScoreHandler handler);

    void setRefreshing(boolean refreshing);

    void setScrollable(boolean scrollable);

    void setFocusable(boolean focusable);

    void showDialog(ConfirmDialog.Callback level);

    void showSearch();

    void hideSearch();

    void showGuide();

    void finishView();

    void setClickable(boolean clickable);

    void setOttListener(DialogAction listener);

    void showRange(int start, int end);

    void hideGuide();

    void setSelected(boolean index);

    void showNames(List<String> names);

    void showKeyboard();

    /**
     * Takes the same callback as showDialog with an int index added in front.
     */
    void showDialogAt(int index, ConfirmDialog.Callback level);

    void showToast(String msg);

    void hideKeyboard();

    // The calls the screens make on the panel besides the ones above.

    void stop();

    void pause();

    void resume();

    void release();

    void clear();

    void next();

    void previous();

    void detachView(View view);

    void showPanel();

    void hidePanel();

    void reset();

    void detachLayout(ConstraintLayout layout);

    void enter();

    void exit();

    void redraw();

    void update();

    boolean isActive();

    void load();

    void unload();

    void setPlaying(boolean playing);

    void setFocus(boolean left);

    void setHidden(boolean hidden);

    /**
     * Takes the same List<MountedDevice> type as showDevices.
     */
    void setList(List<MountedDevice> devices);

    /**
     * The two boolean flags are positional only, so a swapped pair still compiles and call sites
     * must keep their order.
     */
    void playMedia(Media media, boolean flag1, boolean flag2);

    void clearSelection();

    void addMedia(Media media);

    void showHome();

    void setOpaque(boolean opaque);

    void setBusy(boolean busy);

    void collapse();

    void expand();

    void setItemState(int index, boolean state);

    /**
     * Paired with onMediaStopped; both receive the Media the event concerns.
     */
    void onMediaPlayed(Media media);

    void onMediaStopped(Media media);

    void setHint(String text);

    void setCount(int count);

    void setMessage(String text);

    void setName(String text);

    void setDuration(int duration);

    void setUrl(String url);

    void setAction(String action);

    void setShowing(boolean showing);

    void setTag(String text);

    void setMuted(boolean muted);

    void setLocked(boolean locked);

    void dismissAll();

    void restore();

    void prepare();

    void start();

    void finish();

    void cancel();

    void confirm();

    void retry();

    void sync();

    void invalidate();

    void rebuild();

    void recycle();
}
