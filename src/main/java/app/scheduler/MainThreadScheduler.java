package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import app.codec.Scheduler;

import java.util.concurrent.Callable;

public final class MainThreadScheduler {

    private static final Scheduler lazyScheduler = app.codec2.SchedulerHooks.initMainThreadScheduler(new Callable() {

        @Override
        public Object call() {
            return mainThreadScheduler();
        }

        public Scheduler mainThreadScheduler() {
            return MainThreadScheduler.MainThreadSchedulerHolder.instance;
        }
    });

    public static Scheduler mainThreadScheduler() {
        // Each call passes the stored scheduler through SchedulerHooks.onMainThreadScheduler
        // again.
        return app.codec2.SchedulerHooks.onMainThreadScheduler(lazyScheduler);
    }

    /**
     * The Handler is built only when this holder is first read, and class initialization makes
     * that happen once across threads.
     */
    private static final class MainThreadSchedulerHolder {

        static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
