/*
 * Writes Android log lines at five severities, gated by static flags that setLogLevel derives from
 * one number. Untagged calls take the calling class's simple name, behind a fixed prefix, as the
 * tag and put the calling method's name before the text, both found by walking the current stack
 * trace. Tagged overloads use the prefix plus the given tag instead. Error and warning output
 * depends only on its own flag, while verbose, info and debug also need enable_debug.
 */
package com.pelmezo.android.stb.util.log;

import android.util.Log;

public class Logger {
    private static boolean enable_debug = false;
    private static boolean error = false;
    private static boolean warning = false;
    private static boolean info_able = false;
    private static boolean debug_able = false;
    private static boolean verbose = false;
    private static int logLevel;
    private static final String LOG_TAG_NAME = "thunderPlayer:";

    /**
     * Only verbose, info and debug output read this flag, and a later setLogLevel call overwrites
     * it.
     */
    public static void setDebugEnable(boolean b){
        enable_debug = b;
    }

    /**
     * Each level includes all lower ones: 3 turns on error, warning and info but leaves debug and
     * verbose off, and 0 or below turns every flag off.
     */
    public static void setLogLevel(int logLevel) {
        Logger.logLevel = logLevel;
        if(logLevel > 0 ){
            enable_debug = true;
        } else {
            enable_debug = false;
        }
        if(logLevel >= 1){
            error = true;

        } else {
            error = false;
        }
        if(logLevel >= 2){
            warning = true;
        } else {
            warning = false;
        }

        if(logLevel >= 3){
            info_able = true;
        } else {
            info_able = false;
        }
        if(logLevel >= 4){
            debug_able = true;
        } else {
            debug_able = false;
        }
        if(logLevel >= 5){
            verbose = true;
        } else {
            verbose = false;
        }
    }

    public static int getLogLevel(){
        return logLevel;
    }

    public static void verbose(String msg) {
        if (enable_debug && verbose) {
            MessageInfo info = createMessage(msg);
            Log.v(info.className, info.message);
        }
    }

    public static void info(String msg) {
        if (enable_debug && info_able) {
            MessageInfo info = createMessage(msg);
            Log.i(info.className, info.message);
        }
    }

    /**
     * Unlike debug(String), the tag gets no fixed prefix, and both tag and method name also name
     * the frames above the caller.
     */
    public static void d(String msg) {
        if (enable_debug && debug_able) {
            MessageInfo info = createDebugMessage(msg);
            Log.d(info.className, info.message);
        }
    }

    public static void debug(String msg) {
        if (enable_debug && debug_able) {
            MessageInfo info = createMessage(msg);
            Log.d(info.className, info.message);
        }
    }

    public static void error(String msg) {
        if (error) {
            MessageInfo info = createMessage(msg);
            Log.e(info.className, info.message);
        }
    }

    /**
     * 打印错误异常栈
     */
    public static void error(Throwable throwable) {
        if (error) {
            // With empty text the message is only the caller's method, such as "onError():", and
            // Log.e appends the throwable's stack trace.
            MessageInfo info = createMessage("");
            Log.e(info.className, info.message, throwable);
        }
    }

    public static void error(String tag , Throwable throwable) {
        if (error) {
            MessageInfo info = createMessage(tag);
            Log.e(info.className, info.message, throwable);
        }
    }

    public static void warn(String msg) {
        if (warning) {
            MessageInfo info = createMessage(msg);
            Log.w(info.className, info.message);
        }
    }

    public static void verbose(String tag, String msg) {
        if (enable_debug && verbose) {
            Log.v(LOG_TAG_NAME+tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enable_debug && info_able) {
            Log.i(LOG_TAG_NAME+tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enable_debug && debug_able) {
            Log.d(LOG_TAG_NAME+tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (error) {
            Log.e(LOG_TAG_NAME+tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (warning) {
            // createMessage supplies only the text here, so the message still starts with the
            // caller's method name while the tag comes from the argument.
            MessageInfo info = createMessage(msg);
            Log.w(LOG_TAG_NAME+tag, info.message);
        }
    }


    private static MessageInfo createMessage(String msg) {
        Throwable trace = new Throwable();
        // Frame 0 is this method and frame 1 the public Logger method, so frame 2 is the code that
        // called Logger. Any extra call layer in between would pick the wrong frame. For caller
        // com.a.Foo.bar and "hi", the tag is "thunderPlayer:Foo" and the text "bar():hi".
        StackTraceElement caller = trace.getStackTrace()[2];
        String fullClassName = caller.getClassName();
        String className = LOG_TAG_NAME + fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        String methodName = caller.getMethodName();
        return new MessageInfo(className, methodName, msg);
    }

    private static MessageInfo createDebugMessage(String msg) {
        Throwable trace = new Throwable();
        StackTraceElement[] stackTraceElements = trace.getStackTrace();

        StackTraceElement caller = stackTraceElements[2];
        String fullClassName = caller.getClassName();
        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        StringBuilder realMethodNameSb = new StringBuilder();
        // Frames 3 and 4 are added only when the stack is that deep: Foo.bar called from Baz.run,
        // itself called from a method qux, gives tag "Baz/Foo" and method "qux/run/bar".
        if (stackTraceElements.length >= 5) {
            String mn = stackTraceElements[4].getMethodName();
            realMethodNameSb.append(mn + "/");
        }

        if (stackTraceElements.length >= 4) {
            String classN4 = stackTraceElements[3].getClassName();
            String className4 = classN4.substring(classN4.lastIndexOf(".") + 1);
            className = className4 + "/" + className;
            String mn = stackTraceElements[3].getMethodName();
            realMethodNameSb.append(mn + "/");
        }

        realMethodNameSb.append(caller.getMethodName());

        return new MessageInfo(className, realMethodNameSb.toString(), msg);
    }
    private static class MessageInfo {
        public String className;
        public String methodName;
        public String message;

        public MessageInfo(String className, String methodName, String message) {
            this.className = className;
            // The message is always the method name with "()", then a colon, then the given text.
            this.methodName = methodName + "()";
            this.message = this.methodName + ":" + message;
        }
    }
}
