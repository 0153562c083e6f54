// Stand-in for the vendor TV-layer library's QR error (the library is not served by a registry).
package com.pelmezo.ktv;

public class QrCodeException extends Exception {
    public QrCodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
