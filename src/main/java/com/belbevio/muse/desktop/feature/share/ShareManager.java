/*
 * Handles song sharing against the backend through ApiClient. createSongRecord sends a song id and
 * reports a device record id and QR code. updateSongRecord sends a device record id with an audio
 * file id. uploadFile runs a chain: it checks the local path, fetchUploadToken asks for an upload
 * token, and uploadWithToken hands the file and token to UploadManager, deleting the local copy
 * after success. Network calls are subscribed on the RxJava io scheduler, and results reach
 * callers only through SongRecordCallback or UploadCallback.
 */
package com.belbevio.muse.desktop.feature.share;

import com.belbevio.muse.desktop.feature.upload.UploadManager;
import com.belbevio.muse.desktop.network.ApiClient;
import com.belbevio.muse.desktop.network.http.request.CreateSongRecordRequest;
import com.belbevio.muse.desktop.network.http.request.UploadTokenRequest;
import com.belbevio.muse.desktop.network.http.response.CreateSongRecordResponse;
import com.belbevio.muse.desktop.network.http.response.UptokenResponse;
import com.qiniu.android.http.ResponseInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.io.File;

import org.json.JSONObject;

public class ShareManager {
    private ApiClient apiClient;
    private UploadManager uploadManager;

    public ShareManager(ApiClient apiClient, UploadManager uploadManager) {
        this.apiClient = apiClient;
        this.uploadManager = uploadManager;
    }

    /**
     * Results are observed on the Android main thread, so both callback methods run there.
     * callback is used without a null check and must not be null.
     */
    public void createSongRecord(String recSongId, final SongRecordCallback callback) {
        CreateSongRecordRequest songRecordRequest = new CreateSongRecordRequest();
        songRecordRequest.setSongId(recSongId);
        apiClient.send(songRecordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateSongRecordResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Share createSongRecord error.");
                        final String errorMsg = "ShareManager createSongRecord error, error: " + e.toString();
                        callback.onFailure(recSongId, errorMsg);
                    }

                    // Left empty because the single result is handled in onNext, and RxJava ends a
                    // stream with either onComplete or onError, never both.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CreateSongRecordResponse response) {
                        // A response that arrives but is not OK still ends in onFailure, with the
                        // server's errcode and errdetail in the message.
                        if (response.isOK()) {
                            callback.onSuccess(recSongId, response.getDeviceRecordId(), response.getQrcode());
                        } else {
                            final String errorMsg = "ShareManager createSongRecord error, code: "
                                    + response.getErrcode()
                                    + ", msg: " + response.getErrdetail();
                            Timber.e(errorMsg);
                            callback.onFailure(recSongId, errorMsg);
                        }
                    }
                });
    }

    /**
     * Reuses CreateSongRecordRequest but fills deviceRecordId and audioFid instead of songId.
     * Every id argument passed to the callback here is an empty string, so callers must keep their
     * own ids.
     */
    public void updateSongRecord(String deviceRecordId, String mp3Id, final SongRecordCallback callback) {
        CreateSongRecordRequest songRecordRequest = new CreateSongRecordRequest();
        songRecordRequest.setDeviceRecordId(deviceRecordId);
        songRecordRequest.setAudioFid(mp3Id);
        apiClient.send(songRecordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateSongRecordResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Share updateSongRecord error.");
                        final String errorMsg = "ShareManager updateSongRecord error, error: " + e.toString();
                        callback.onFailure("", errorMsg);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CreateSongRecordResponse response) {
                        if (response.isOK()) {
                            Timber.i("ShareManager updateSongRecord success");
                            callback.onSuccess("", "", "");
                        } else {
                            final String errorMsg = "ShareManager updateSongRecord error, code: "
                                    + response.getErrcode()
                                    + ", msg: " + response.getErrdetail();
                            Timber.e(errorMsg);
                            callback.onFailure("", errorMsg);
                        }
                    }
                });
    }

    /**
     * A missing path or a directory fails at once on the caller's thread, before any network call.
     * Unlike the song record methods, callback may be null here, and each use of it is guarded.
     */
    public void uploadFile(final String requestSongId, final String audioPath, final UploadCallback callback) {
        final File audioFile = new File(audioPath);
        if (audioFile.isFile() && audioFile.exists()) {
            fetchUploadToken(requestSongId, audioFile, callback);
        } else {
            Timber.e("ShareManager upload file: %s invalid", requestSongId);
            if (callback != null) {
                callback.onFailure(requestSongId, "ShareManager upload error, file invalid!");
            }
        }
    }

    /**
     * There is no observeOn, so onNext and onError run on an io scheduler thread, and
     * uploadWithToken starts from that thread.
     */
    private void fetchUploadToken(final String requestSongId, final File audioFile, final UploadCallback callback) {
        UploadTokenRequest query = new UploadTokenRequest();
        apiClient.send(query)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<UptokenResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Share getUptoken error.");
                        if (callback != null) {
                            final String errorMsg = "ShareManager getUptoken error, error: " + e.toString();
                            callback.onFailure(requestSongId, errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UptokenResponse response) {
                        if (response.isOK()) {
                            // Only an OK token response moves the chain on; the token goes
                            // straight to the upload and is not stored.
                            uploadWithToken(requestSongId, audioFile, response.getUptoken(), callback);
                        } else {
                            Timber.e("Share getUptoken error, code: %s, msg: %s.", response.getErrcode(), response.getErrdetail());
                            if (callback != null) {
                                final String errorMsg = "ShareManager getUptoken error, code: " + response.getErrcode() + ", msg: " + response.getErrdetail();
                                callback.onFailure(requestSongId, errorMsg);
                            }
                        }
                    }
                });
    }

    private void uploadWithToken(final String requestSongId, final File audioFile, String token, final UploadCallback callback) {
        uploadManager.upload(audioFile.getPath(), audioFile.getName(), token, new UploadManager.UploadListener() {
            @Override
            public void onComplete(String fid, ResponseInfo result, JSONObject response) {
                // Success is judged by ResponseInfo, not the JSON body; fid comes from the
                // listener and is what onSuccess hands back.
                if (result.isOK()) {
                    Timber.i("ShareManager upload success");
                    if (callback != null) {
                        callback.onSuccess(requestSongId, fid);
                    }
                    // The local file is removed only after a successful upload and after the
                    // callback has run; on failure it stays on disk.
                    audioFile.delete();
                } else {
                    Timber.e("ShareManager upload recording failed: %s", result.error);
                    if (callback != null) {
                        final String errorMsg = "ShareManager upload error: " + result.error;
                        callback.onFailure(requestSongId, errorMsg);
                    }
                }
            }

            @Override
            public void onProgress(String fid, double percent) {
                // Progress is only logged; UploadCallback has no progress method.
                Timber.d("ShareManager upload onProgress %s, %s", percent, fid);
            }
        });
    }

    /**
     * createSongRecord fills all three onSuccess arguments with the song id and server values,
     * while updateSongRecord passes three empty strings.
     */
    public interface SongRecordCallback {
        void onSuccess(String recSongId, String deviceRecordId, String qrCodeUrl);

        void onFailure(String recSongId, String errorMsg);
    }

    /**
     * recSongId echoes the requestSongId given to uploadFile, so a caller with several uploads in
     * flight can tell their results apart.
     */
    public interface UploadCallback {
        void onSuccess(String recSongId, String fid);

        void onFailure(String recSongId, String errorMsg);
    }
}
