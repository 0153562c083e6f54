/*
 * Hands out one shared RxJava scheduler of each kind. The static block gives RxJavaPlugins a
 * supplier for single, computation, io and new-thread and stores what comes back. Each supplier
 * reaches its scheduler through a holder class, so the JVM builds that scheduler only when the
 * holder is first touched, and only once. The accessors pass the stored value through the matching
 * RxJavaPlugins hook on every call.
 */
package app.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Holds the shared schedulers. Each one is fixed once during class initialization and handed out
 * through an RxJavaPlugins call on every access.
 */
public final class Schedulers {
    /**
     * These are final and are assigned exactly once, in the static block at the end of the class.
     */
    static final Scheduler SINGLE;
    static final Scheduler COMPUTATION;
    static final Scheduler TRAMPOLINE;
    static final Scheduler IO;
    static final Scheduler NEW_THREAD;

    /**
     * Each call wraps the executor in a new ExecutorScheduler and caches nothing, so two calls
     * give two schedulers over the same executor.
     */
    public static Scheduler from(Executor executor) {
        return new ExecutorScheduler(executor, false);
    }

    public static Scheduler ioScheduler() {
        // Returns whatever RxJavaPlugins.onIoScheduler gives for IO, looked up on every call rather than stored.
        return RxJavaPlugins.onIoScheduler(IO);
    }
    /**
     * Follows the same pattern as ioScheduler: the stored COMPUTATION goes through its hook on
     * each call.
     */
    public static Scheduler computationScheduler() {
        return RxJavaPlugins.onComputationScheduler(COMPUTATION);
    }

    public static Scheduler newThreadScheduler() {
        return RxJavaPlugins.onNewThreadScheduler(NEW_THREAD);
    }

    public static Scheduler singleScheduler() {
        return RxJavaPlugins.onSingleScheduler(SINGLE);
    }

    /**
     * Building the scheduler waits until get() or call() runs, so RxJavaPlugins.initSingleScheduler decides whether
     * and when it is built.
     */
    static final class SingleSupplier implements Callable<Scheduler> {
        public Scheduler get() {
            return SingleHolder.instance;
        }

        @Override
        public Scheduler call() {
            return get();
        }
    }

    /**
     * As in SingleSupplier, ComputationHolder is touched only inside get(), so the
     * ComputationScheduler is not built until the plugin layer asks for it.
     */
    static final class ComputationSupplier implements Callable<Scheduler> {
        public Scheduler get() {
            return ComputationHolder.instance;
        }

        @Override
        public Scheduler call() {
            return get();
        }
    }

    static final class IoSupplier implements Callable<Scheduler> {
        public Scheduler get() {
            return IoHolder.instance;
        }

        @Override
        public Scheduler call() {
            return get();
        }
    }

    static final class NewThreadSupplier implements Callable<Scheduler> {
        public Scheduler get() {
            return NewThreadHolder.instance;
        }

        @Override
        public Scheduler call() {
            return get();
        }
    }


    /**
     * Each holder's static field is built during class initialization on first access; the JVM
     * runs that step once, so concurrent get() calls all receive the same instance.
     */
    static final class SingleHolder {
        static final Scheduler instance = new SingleScheduler();
    }
    static final class IoHolder {
        static final Scheduler instance = new IoScheduler();
    }
    static final class ComputationHolder {
        static final Scheduler instance = new ComputationScheduler();
    }

    static final class NewThreadHolder {
        static final Scheduler instance = new NewThreadScheduler();
    }

    static {
        // The plugin-backed fields are filled in this order; if an installed hook supplies its own
        // scheduler without calling the supplier, the matching holder is never touched.
        SINGLE = RxJavaPlugins.initSingleScheduler(new SingleSupplier());
        COMPUTATION = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());
        IO = RxJavaPlugins.initIoScheduler(new IoSupplier());
        // Taken straight from TrampolineScheduler, with no RxJavaPlugins step.
        TRAMPOLINE = TrampolineScheduler.instance();
        NEW_THREAD = RxJavaPlugins.initNewThreadScheduler(new NewThreadSupplier());
    }
}
