package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

public final class MainThreadScheduler {

    private static final Scheduler lazyScheduler = io.reactivex.android.plugins.RxAndroidPlugins.initMainThreadScheduler(new Callable() {

        @Override
        public Object call() {
            return mainThreadScheduler();
        }

        public Scheduler mainThreadScheduler() {
            return MainThreadScheduler.MainThreadSchedulerHolder.instance;
        }
    });

    public static Scheduler mainThreadScheduler() {
        // Each call passes the stored scheduler through RxAndroidPlugins.onMainThreadScheduler
        // again.
        return io.reactivex.android.plugins.RxAndroidPlugins.onMainThreadScheduler(lazyScheduler);
    }

    /**
     * The Handler is built only when this holder is first read, and class initialization makes
     * that happen once across threads.
     */
    private static final class MainThreadSchedulerHolder {

        static final Scheduler instance = io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper(), false);
    }
}
