package com.belbevio.muse.desktop.network.error;

/**
 * Maps server error codes to messages; handed to the screens by the object graph.
 */
public class ErrorCodeMapper {

    /** The message for a server error code alone. */
    public String getMessage(int errcode) {
        return getMessage(errcode, null);
    }

    /** The message for a server error: its code with the arguments the server gave. */
    public String getMessage(int errcode, java.util.List<String> args) {
        return args == null || args.isEmpty() ? "error " + errcode : "error " + errcode + ": " + String.join(", ", args);
    }
}
