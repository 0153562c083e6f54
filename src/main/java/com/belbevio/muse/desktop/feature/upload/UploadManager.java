/*
 * Uploads one local file by posting a multipart form (token, key, file) to the address given at
 * construction, through an asynchronous OkHttp call. Both outcomes end in
 * UploadListener.onComplete, posted to the main thread. A network failure gives a ResponseInfo of
 * -1 and the exception text. An HTTP answer gives its status and the parsed JSON body, and its
 * "key" becomes the fid, falling back to the name passed in.
 */
package com.belbevio.muse.desktop.feature.upload;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the file store as a form (token, key, file), the way the Qiniu form upload does.
 * The result comes on the main thread with the key the store kept the file under (fid).
 */
public class UploadManager {
    private final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp runs its callbacks on its own threads, so each listener call is posted through this
     * main-looper handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String uploadUrl;

    public UploadManager(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /**
     * name is both the store key and the form's file name; the method returns at once and the
     * result comes only through the listener.
     */
    public void upload(String path, String name, String token, UploadListener listener) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", name)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), new File(path)))
                .build();
        client.newCall(new Request.Builder().url(uploadUrl).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 stands where no HTTP status exists, since the request never got an answer.
                main.post(() -> listener.onComplete(name, new ResponseInfo(-1, e.toString()), null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it is read once here and reused for both parsing
                // and the error text.
                String text = response.body() != null ? response.body().string() : "";
                JSONObject json = null;
                try {
                    // A body that is not JSON leaves json null instead of failing the callback.
                    json = new JSONObject(text);
                } catch (Exception ignored) {
                }
                // For a body of {"key":"a.wav"} the fid is "a.wav"; with no key or no JSON it is
                // the name that was sent.
                String fid = json != null ? json.optString("key", name) : name;
                // The raw body is kept as the error text only for non-2xx statuses; a success
                // carries null.
                ResponseInfo info = new ResponseInfo(response.code(), response.isSuccessful() ? null : text);
                // The lambda needs an effectively final copy, since json is reassigned inside the
                // try.
                JSONObject result = json;
                main.post(() -> listener.onComplete(fid, info, result));
            }
        });
    }

    public interface UploadListener {
        void onComplete(String fid, ResponseInfo info, JSONObject response);

        void onProgress(String fid, double percent);
    }
}
