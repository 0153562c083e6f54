// Stands in for the Qiniu upload SDK's result type (com.qiniu.android.http.ResponseInfo): the HTTP
// status of an upload and its error text, as the app's UploadManager reports them.
package com.qiniu.android.http;

public class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }
}
