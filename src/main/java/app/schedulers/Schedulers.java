package app.schedulers;

import reactive.core.Scheduler;
import reactive.core.hooks.Hooks;
import reactive.core.internal.impl.ComputationScheduler;
import reactive.core.internal.impl.ExecutorScheduler;
import reactive.core.internal.impl.IoScheduler;
import reactive.core.internal.impl.NewThreadScheduler;
import reactive.core.internal.impl.SingleThreadScheduler;
import reactive.core.internal.impl.Trampolines;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Holds the shared schedulers. Each one is fixed once during class initialization and handed out
 * through a Hooks call on every access.
 */
public final class Schedulers {
    static final Scheduler SINGLE;
    static final Scheduler COMPUTATION;
    static final Scheduler TRAMPOLINE;
    static final Scheduler IO;
    static final Scheduler NEW_THREAD;

    /**
     * Builds a new wrapper on every call; nothing here caches one per executor.
     */
    public static Scheduler from(Executor executor) {
        return new ExecutorScheduler(executor);
    }

    public static Scheduler ioScheduler() {
        // Returns whatever Hooks.onIo gives for IO, looked up on every call rather than stored.
        return Hooks.onIo(IO);
    }
    public static Scheduler computationScheduler() {
        return Hooks.onComputation(COMPUTATION);
    }

    public static Scheduler newThreadScheduler() {
        return Hooks.onNewThread(NEW_THREAD);
    }

    public static Scheduler singleScheduler() {
        return Hooks.onSingle(SINGLE);
    }

    /**
     * Building the scheduler waits until get() or call() runs, so Hooks.initSingle decides whether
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
     * The JVM initializes each holder once, on first access to instance, even with concurrent
     * callers.
     */
    static final class SingleHolder {
        static final Scheduler instance = new SingleThreadScheduler();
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
        SINGLE = Hooks.initSingle(new SingleSupplier());
        COMPUTATION = Hooks.initComputation(new ComputationSupplier());
        IO = Hooks.initIo(new IoSupplier());
        // Taken straight from Trampolines, with no Hooks step.
        TRAMPOLINE = Trampolines.instance();
        NEW_THREAD = Hooks.initNewThread(new NewThreadSupplier());
    }
}
