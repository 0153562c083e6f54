/*
 * Streams an HTTP GET into dir/name, first writing to name.part and then moving that file over the
 * target, so the target appears only once complete. Callbacks run on OkHttp's thread, except that
 * a malformed URL reports onError at once on the caller's thread. A successful call gives onStart,
 * one onProgress per chunk written, then onCompleted. A cancelled call gives onCancel, and any
 * other failure gives onError.
 */
package com.belbevio.muse.desktop.network.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads a URL into a file (through a .part file), reporting its progress; one call, one download. */
public class FileDownloader {
    private final OkHttpClient client = new OkHttpClient();

    public void download(String url, File dir, String name, DownloadCallback callback) {
        Request request;
        try {
            // Request.Builder rejects a malformed URL with IllegalArgumentException, which is
            // reported before any network work.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onError(url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled through OkHttp also lands in onFailure; it is told apart here
                // so it is not reported as an error.
                if (call.isCanceled()) {
                    callback.onCancel();
                } else {
                    callback.onError(url);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                File target = new File(dir, name);
                File part = new File(dir, name + ".part");
                // Try-with-resources closes the response on every path, including the early error
                // return.
                try (Response r = response) {
                    // A missing directory is created; if creation fails, that counts as an error
                    // like a bad status or an empty body.
                    if (!r.isSuccessful() || r.body() == null || (!dir.isDirectory() && !dir.mkdirs())) {
                        callback.onError(url);
                        return;
                    }
                    // contentLength is -1 when the server sends no length, and that value is
                    // passed on unchanged as total.
                    long total = r.body().contentLength();
                    callback.onStart(total, 0);
                    long written = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = r.body().byteStream(); OutputStream out = Files.newOutputStream(part.toPath())) {
                        // read returns -1 at the end of the stream, which ends the loop; each
                        // chunk is reported with the running byte count.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            written += n;
                            callback.onProgress(total, written, url);
                        }
                    }
                    // REPLACE_EXISTING lets a new download overwrite an older file with the same
                    // name.
                    Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    callback.onCompleted(target.getPath());
                } catch (IOException e) {
                    // The partial file is removed so a later download starts clean.
                    part.delete();
                    callback.onError(url);
                }
            }
        });
    }
}
