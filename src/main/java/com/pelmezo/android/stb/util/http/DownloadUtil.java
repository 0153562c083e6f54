/*
 * Downloads a URL synchronously to a file with OkHttp and returns the file's absolute path, or
 * null when a step fails. Every overload funnels into the five-argument one. That method holds
 * LOCK keyed by saveDir/fileName for the whole check-and-download and releases it in finally. It
 * reuses one lazily built shared client. A leftover .part file is resumed only if a ranged HEAD
 * answers 206; otherwise the file is deleted and the download restarts. An existing target file is
 * returned without any request.
 */
package com.pelmezo.android.stb.util.http;

import com.pelmezo.android.stb.util.concurrent.StringLock;
import com.pelmezo.android.stb.util.log.Logger;
import com.pelmezo.android.stb.util.string.StringUtil;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    private static final String TAG = "DownloadUtil";
    /**
     * Shared by all calls; keys are plain string concatenations, so two spellings of the same
     * directory give different keys.
     */
    private static final StringLock LOCK = new StringLock();
    /**
     * Built once under the DownloadUtil.class monitor. Calls with timeouts derive their own
     * clients from it through newBuilder.
     */
    private static OkHttpClient sSharedClient;

    /**
     * 同步下载
     *
     * @param saveDir 保存目录
     * @param url 文件url
     * @return 文件保存路径
     */
    public static String downloadFileSync2(String saveDir, String url) {
        // Timeouts of -1 mean the shared client is used as is.
        return downloadFileSync2(saveDir, url, null, -1, -1);
    }

    /**
     * 同步下载
     *
     * @param saveDir 保存目录
     * @param url 文件url
     * @param saveFileName 保存的文件名
     * @return 文件保存路径
     */
    public static String downloadFileSync2(String saveDir, String url, String saveFileName) {
        // The name still comes from the URL when StringUtil.isNull holds for saveFileName.
        return downloadFileSync2(saveDir, url, saveFileName, -1, -1);
    }

    /**
     * 同步下载
     *
     * @param saveDir 保存目录
     * @param url 文件url
     * @param saveFileName 保存的文件名
     * @param connectTimeout 网络连接超时时间(毫秒)
     * @param readTimeout 网络读取超时时间(毫秒)
     * @return 文件保存路径
     */
    public static String downloadFileSync2(String saveDir, String url,
                                           String saveFileName,
                                           long connectTimeout,
                                           long readTimeout) {
        if (StringUtil.isNull(saveDir) || StringUtil.isNull(url)) {
            return null;
        }
        String fileName = saveFileName;
        if (StringUtil.isNull(fileName)) {
            // If no name can be derived from the URL either, the next check returns null before
            // any disk or network access.
            fileName = StringUtil.getUrlFileName(url);
        }
        if (StringUtil.isNull(fileName)) {
            return null;
        }
        final File dirFile = new File(saveDir);
        // createDirs if not exist
        if (!dirFile.exists() && !dirFile.mkdirs()) {
            return null;
        }

        String lockKey = saveDir + "/" + fileName;
        // The lock is taken before the exists check. A second caller for the same path therefore
        // waits and then finds the finished file instead of writing to the same .part file.
        LOCK.lock(lockKey);
        try {
            final File file = new File(dirFile, fileName);
            // if file exist
            if (file.exists()) {
                return file.getAbsolutePath();
            }

            final File tempFile = new File(dirFile, fileName + ".part");
            // The length of a leftover .part file becomes the resume offset; 4096 saved bytes lead
            // to "Range: bytes=4096-".
            long continuationStart = tempFile.exists() ? tempFile.length() : 0;

            // init OkHttpClient
            synchronized (DownloadUtil.class) {
                if (sSharedClient == null) {
                    sSharedClient = new OkHttpClient();
                }
            }
            OkHttpClient client;
            // A timeout of 0 still builds a new client, but only positive values are applied, so
            // that timeout keeps the shared client's setting.
            if (readTimeout >= 0 || connectTimeout >= 0) {
                OkHttpClient.Builder builder = sSharedClient.newBuilder();
                if (connectTimeout > 0) {
                    builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
                }
                //读取文件的数据的超时时间，即服务端将文件某个byte传输到客户端的时间
                if (readTimeout > 0) {
                    builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
                }
                client = builder.build();
            }
            else {
                client = sSharedClient;
            }

            // 进行 HEAD 检查，判断是否支持断点续传
            if (continuationStart > 0) {
                Request.Builder headBuilder = new Request.Builder().url(url)
                        .header("Range", "bytes=" + continuationStart + "-")
                        .head();
                Request headRequest = headBuilder.build();
                // An IOException or any status other than 206 leaves this false, which makes the
                // method discard the .part file and start over.
                boolean supportsRange = false;
                try {
                    Response headResponse = client.newCall(headRequest).execute();
                    // http status code: 206 (Partial Content) is the response code
                    // indicating that the server has fulfilled the partial GET request for the resource.
                    if (headResponse.isSuccessful() && headResponse.code() == 206) {
                        supportsRange = true;
                    }
                    headResponse.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // 服务端不支持断点续传
                if (!supportsRange) {
                    Logger.error(TAG, "Range is not supported, deleting legacy temporary file");
                    // The body is appended to the .part file, so an undeletable stale file would
                    // end up in front of the full body; returning null avoids this.
                    if (tempFile.delete()) {
                        continuationStart = 0;
                    } else {
                        Logger.error(TAG, "deleting legacy file error");
                        return null;
                    }
                }
            }

            // GET 请求下载数据
            Request.Builder getBuilder = new Request.Builder().url(url);
            // Range is sent only for a resume offset the HEAD check confirmed.
            if (continuationStart > 0) {
                getBuilder.header("Range", "bytes=" + continuationStart + "-");
            }
            Request getRequest = getBuilder.build();
            try {
                Response response = client.newCall(getRequest).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    return null;
                }
                // appendingSink writes after any resumed prefix; on a fresh download the .part
                // file is empty or absent.
                try (BufferedSource source = response.body().source();
                     BufferedSink sink = Okio.buffer(Okio.appendingSink(tempFile))) {
                    sink.writeAll(source);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                // Only a complete transfer is renamed to the final name. A failed write leaves the
                // .part file for a later call to resume.
                if (!tempFile.renameTo(file)) {
                    return null;
                }

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return file.getAbsolutePath();
        }
        finally {
            // Runs on every return and exception, so callers waiting on this key are always
            // released.
            LOCK.unlock(lockKey);
        }
    }
}
