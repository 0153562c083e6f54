/*
 * Single shared manager that turns URI strings into AiuiAnswer objects through UriRecognizer and
 * runs the ActionHandler registered for the answer's action. A URI that arrives before start is
 * held and replayed through flushPending once the manager is started and both listeners are set.
 * Handlers that produce text send it to the output listener, and a timer then calls onHide unless
 * the action keeps the text shown. setContext must run before any dispatch, since it fills the
 * handler map.
 */
package com.belbevio.muse.ifly;

import android.content.Context;
import android.text.TextUtils;

import com.belbevio.muse.common.ai.callback.AiCallListener;
import com.belbevio.muse.common.ai.callback.AiOutputListener;
import com.belbevio.muse.ifly.recognizer.UriRecognizer;
import com.belbevio.muse.ifly.recognizer.action.AccompanyActionHandler;
import com.belbevio.muse.ifly.recognizer.action.ActionHandler;
import com.belbevio.muse.ifly.recognizer.action.ApplauseActionHandler;
import com.belbevio.muse.ifly.recognizer.action.BackActionHandler;
import com.belbevio.muse.ifly.recognizer.action.CheerActionHandler;
import com.belbevio.muse.ifly.recognizer.action.DeleteSongActionHandler;
import com.belbevio.muse.ifly.recognizer.action.ExitActionHandler;
import com.belbevio.muse.ifly.recognizer.action.HomePageActionHandler;
import com.belbevio.muse.ifly.recognizer.action.MicVolumeDownActionHandler;
import com.belbevio.muse.ifly.recognizer.action.MicVolumeUpActionHandler;
import com.belbevio.muse.ifly.recognizer.action.MuteActionHandler;
import com.belbevio.muse.ifly.recognizer.action.NextSongActionHandler;
import com.belbevio.muse.ifly.recognizer.action.OrderSongActionHandler;
import com.belbevio.muse.ifly.recognizer.action.OriginalSingActionHandler;
import com.belbevio.muse.ifly.recognizer.action.PauseActionHandler;
import com.belbevio.muse.ifly.recognizer.action.PlayActionHandler;
import com.belbevio.muse.ifly.recognizer.action.ReplayActionHandler;
import com.belbevio.muse.ifly.recognizer.action.ScoreOffActionHandler;
import com.belbevio.muse.ifly.recognizer.action.ScoreOnActionHandler;
import com.belbevio.muse.ifly.recognizer.action.SearchSingerActionHandler;
import com.belbevio.muse.ifly.recognizer.action.SelectedListActionHandler;
import com.belbevio.muse.ifly.recognizer.action.ToneDownActionHandler;
import com.belbevio.muse.ifly.recognizer.action.ToneResetActionHandler;
import com.belbevio.muse.ifly.recognizer.action.ToneUpActionHandler;
import com.belbevio.muse.ifly.recognizer.action.TopSongActionHandler;
import com.belbevio.muse.ifly.recognizer.action.UnmuteActionHandler;
import com.belbevio.muse.ifly.recognizer.action.VolumeDownActionHandler;
import com.belbevio.muse.ifly.recognizer.action.VolumeUpActionHandler;
import com.belbevio.muse.ifly.bean.AiuiAnswer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AiCallManager {
    private static AiCallManager instance;
    private Context context;
    /**
     * Maps each handler's action string to that handler; a later registration with the same action
     * replaces the earlier one.
     */
    private final HashMap<String, ActionHandler> handlers = new HashMap<>();
    private AiCallListener listener;
    private boolean started = false;
    /**
     * Holds the latest URI received before start; null or empty means nothing is waiting.
     */
    private String pendingUri;
    private AiOutputListener outputListener;
    private Disposable hideTimer;
    /**
     * When false, handleUri neither recognizes nor holds anything.
     */
    private boolean serviceEnabled = true;
    private AiCallManager(){}
    /**
     * Created lazily on the first call, with no locking.
     */
    public static AiCallManager getInstance() {
        if(instance==null) instance = new AiCallManager();
        return instance;
    }

    /**
     * Handlers are only registered here, so until a context is set every recognized action finds
     * no handler.
     */
    public void setContext(Context context) {
        this.context = context;
        registerHandlers();
    }
    public void setListener(AiCallListener listener) {
        this.listener = listener;
        flushPending();
    }
    public void setOutputListener(AiOutputListener outputListener) {
        this.outputListener = outputListener;
        flushPending();
    }
    public void start() {
        Timber.i("AiCallManager start");
        this.started = true;
        flushPending();
    }
    public void stop() {
        Timber.i("AiCallManager stop");
        this.started = false;
        // Dropping the held URI keeps a request that arrived before this point from running at the
        // next start.
        pendingUri = "";
    }
    public void enableService() {
        Timber.i("AiCallManager enable service");
        serviceEnabled = true;
    }
    public void disableService() {
        Timber.i("AiCallManager disable service");
        serviceEnabled = false;
    }
    /**
     * When the service is disabled, this returns a fresh empty answer. When the manager is not
     * started, it holds the URI, replacing any earlier one, and returns the recognition result
     * without acting on it. When started, it recognizes the URI and dispatches unless the answer
     * is empty.
     */
    public AiuiAnswer handleUri(String uri) {
        Timber.i("AiCallManager onUriCall: %s", uri);
        if(!serviceEnabled) {
            Timber.e("AiCallManager service disable!");
            return new AiuiAnswer();
        }
        if(!started) {
            this.pendingUri = uri;
            return UriRecognizer.recognize(uri);
        }
        AiuiAnswer answer = UriRecognizer.recognize(uri);
        if (answer.isEmpty()) {
            Timber.i("AiCallManager recog none action.");
            return answer;
        }
        dispatchAnswer(answer);
        return answer;
    }
    private void registerHandlers() {
        registerHandler(new OriginalSingActionHandler());
        registerHandler(new ScoreOffActionHandler());
        registerHandler(new MuteActionHandler());
        registerHandler(new ApplauseActionHandler());
        registerHandler(new CheerActionHandler());
        registerHandler(new TopSongActionHandler());
        registerHandler(new DeleteSongActionHandler());
        registerHandler(new SelectedListActionHandler());
        registerHandler(new ToneResetActionHandler());
        registerHandler(new AccompanyActionHandler());
        registerHandler(new ExitActionHandler());
        registerHandler(new BackActionHandler());
        registerHandler(new HomePageActionHandler());
        registerHandler(new NextSongActionHandler());
        registerHandler(new VolumeUpActionHandler());
        registerHandler(new ReplayActionHandler());
        registerHandler(new PlayActionHandler());
        registerHandler(new PauseActionHandler());
        registerHandler(new ScoreOnActionHandler());
        registerHandler(new VolumeDownActionHandler());
        registerHandler(new SearchSingerActionHandler());
        registerHandler(new OrderSongActionHandler());
        registerHandler(new ToneUpActionHandler());
        registerHandler(new UnmuteActionHandler());
        registerHandler(new MicVolumeUpActionHandler());
        registerHandler(new ToneDownActionHandler());
        registerHandler(new MicVolumeDownActionHandler());
    }
    private void registerHandler(ActionHandler handler) {
        handlers.put(handler.getAction(), handler);
    }
    /**
     * Actions with no registered handler are only logged. For a handler with output, the text is
     * shown and the hide timer is armed before the handler runs.
     */
    private void dispatchAnswer(AiuiAnswer answer) {
        Timber.i("AiCallManager onAnswer: %s", answer.getAction());
        ActionHandler handler = handlers.get(answer.getAction());
        if (handler!=null) {
            if(handler.hasOutput()) {
                notifyOutput(handler.getOutput(context, answer));
                scheduleHide(getHideDelay(answer.getAction()));
            }
            // listener may be null here, and onActionDone is only sent when one is set.
            handler.handle(answer, listener);
            if (listener!=null) listener.onActionDone();
        }
    }
    private void notifyOutput(String output) {
        if(this.outputListener==null) return;
        this.outputListener.onOutput(output);
    }
    // A negative delay cancels the pending hide and keeps the output shown.
    private void scheduleHide(int delay) {
        if(this.outputListener==null) return;
        if(hideTimer != null && !hideTimer.isDisposed()) hideTimer.dispose();
        if(delay<0) return;
        // The timer counts on the computation scheduler and hideDialog runs on the main thread.
        // For example, two outputs 1 s apart cancel the first timer, so the dialog hides 3 s after
        // the second.
        hideTimer = Observable.timer(delay, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::hideDialog, AiCallManager::logHideError);
    }
    private static void logHideError(Throwable error) {
        Timber.e(error, "Acme hideDialogDelay error.");
    }
    /**
     * Every action hides after 3 seconds, empty ones included, except order_song, whose -1 keeps
     * the output shown.
     */
    private int getHideDelay(String action) {
        if (TextUtils.isEmpty(action)) return 3;
        if("order_song".equals(action)) return -1;
        return 3;
    }
    /**
     * The tick value from the timer is not used.
     */
    private void hideDialog(Long tick) {
        this.outputListener.onHide();
    }
    private void flushPending() {
        // Runs only after start, with a held URI and both listeners set. The held URI is cleared
        // after handleUri returns.
        if(started && !TextUtils.isEmpty(pendingUri) && listener!=null && outputListener!=null) {
            // With started true, handleUri dispatches instead of storing the URI again, so this
            // call cannot loop back into flushPending.
            handleUri(pendingUri);
            pendingUri = "";
        }
    }
}
