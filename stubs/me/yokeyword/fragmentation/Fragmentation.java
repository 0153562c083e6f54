// Stand-in for Fragmentation's global settings (Fragmentation is not served by a registry): the
// builder keeps the debug switch, the stack view mode and the handler that fragment transaction
// errors go to.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public final class Fragmentation {
    public static final int NONE = 0;
    public static final int SHAKE = 1;
    public static final int BUBBLE = 2;

    private static volatile Fragmentation instance;
    private final boolean debug;
    private final int mode;
    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        debug = builder.debug;
        mode = builder.mode;
        handler = builder.handler;
    }

    public static Fragmentation getDefault() {
        if (instance == null) {
            instance = new Fragmentation(new FragmentationBuilder());
        }
        return instance;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public boolean isDebug() {
        return debug;
    }

    public int getMode() {
        return mode;
    }

    public ExceptionHandler getHandler() {
        return handler;
    }

    /** Passes a transaction error to the installed handler; without one, it is thrown. */
    static void handle(RuntimeException e) {
        ExceptionHandler h = getDefault().handler;
        if (h == null) {
            throw e;
        }
        h.onException(e);
    }

    public static class FragmentationBuilder {
        boolean debug;
        int mode = BUBBLE;
        ExceptionHandler handler;

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            instance = new Fragmentation(this);
            return instance;
        }
    }
}
