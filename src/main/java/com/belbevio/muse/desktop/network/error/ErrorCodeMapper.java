package com.belbevio.muse.desktop.network.error;

/**
 * Maps server error codes to messages; handed to the screens by the object graph.
 */
public class ErrorCodeMapper {
}
