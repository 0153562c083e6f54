package com.belbevio.muse.desktop.network.httpserver.exception;

/** An error the server answers with: its errcode and errmsg. */
public class ServerException extends Exception {
    public final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }
}
