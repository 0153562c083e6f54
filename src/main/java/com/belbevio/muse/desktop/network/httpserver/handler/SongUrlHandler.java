/*
 * Answers a song URL request asynchronously. The JSON body's "tid", with the server's H.265 flag
 * and resolution, is sent to SongDownloader, and its callback becomes either a JSON result
 * carrying the URL or a ServerException. An RxJava Observable wraps that lookup, retries failures
 * on an I/O scheduler, and on success sends the result as the HTTP response before reporting
 * song_id and URL to each listener; on final failure it sends an errcode/errmsg object.
 * handleRequest returns before any reply is written, and when downloads are disabled the request
 * is ended with no body.
 */
package com.belbevio.muse.desktop.network.httpserver.handler;

import com.koushikdutta.async.http.body.JSONObjectBody;
import com.koushikdutta.async.http.server.AsyncHttpServerRequest;
import com.koushikdutta.async.http.server.AsyncHttpServerResponse;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;
import com.belbevio.muse.desktop.network.httpserver.exception.ServerException;
import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.ktv.player.download.IDownloadInfoListener;
import com.pelmezo.ktv.player.mediaplayer.video.SongDownloader;
import com.pelmezo.ktv.thunderijkplayer.mediaplayer.download.DownloadInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SongUrlHandler extends BaseHttpHandler {

    public SongUrlHandler(Gson gson, HttpRouter httpRouter, List<IHttpServerListener> listeners) {
        super(gson, httpRouter, listeners);
    }

    @Override
    public void handleRequest(AsyncHttpServerRequest session, final AsyncHttpServerResponse response) {
        JSONObjectBody requestBody = (JSONObjectBody) session.getBody();
        final JSONObject json = requestBody.get();
        Timber.i("MadHttpServer: %s %s", session.getPath(), json.toString());

        // Checked before any Observable is built, so with downloads disabled no lookup starts and
        // the request ends with an empty reply.
        if (!server.isDownloadEnabled()) {
            response.end();
            return;
        }

        // Each subscription, including every resubscription triggered by a retry, runs
        // downloadSong afresh with the same request JSON.
        Observable.create((ObservableOnSubscribe<JSONObject>) emitter -> downloadSong(json, emitter))
                // retries a failed lookup at most twice, two seconds apart
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    // Lives in the Function instance, which retryWhen applies once for the whole
                    // chain, so the count spans all resubscriptions instead of resetting per
                    // attempt.
                    private int retryCount;

                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) {
                        // Every upstream error becomes either a timer, whose emission makes
                        // retryWhen resubscribe, or an error, which ends the chain and reaches
                        // onError.
                        return throwableObservable.flatMap((Function<Throwable, ObservableSource<?>>) this::retryDelay);
                    }

                    private Observable<?> retryDelay(Throwable throwable) {
                        // Errors that are not a ServerException, such as a JSONException from
                        // building the parameters, count as code 0 here.
                        int code = throwable instanceof ServerException ? ((ServerException) throwable).code : 0;
                        Timber.d("getDownloadInfo error %d", code);
                        // Code 20000012, produced when the download info code is -3, notifies the
                        // server on each attempt where it occurs, whether or not a retry follows.
                        if (code == 20000012) {
                            server.onDownloadDataError();
                        }
                        int maxCount = 2;
                        // Worked trace: the first failure makes retryCount 1 and waits 2000 ms,
                        // and the second makes it 2 and waits again. The third makes it 3, which
                        // exceeds maxCount, so that third error is passed on and onError reports
                        // it.
                        return (++retryCount <= maxCount ? Observable.timer(2000L, TimeUnit.MILLISECONDS) : Observable.error(throwable));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<JSONObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        // At most one result arrives, because downloadSong emits onNext once and
                        // then completes.
                        this.onSongUrl(result);
                    }

                    public void onSongUrl(JSONObject result) {
                        // The HTTP reply is sent first, so listener failures below cannot change
                        // what the client receives.
                        response.send(result);
                        Timber.d("getDownloadInfo %s", result.toString());
                        for (IHttpServerListener listener : listeners) {
                            try {
                                // "song_id" comes from the original request and "url" from the
                                // result. A missing key throws JSONException, which the broad
                                // catch only prints, and the loop goes on to the next listener.
                                listener.onSongUrlGot(json.getString("song_id"), result.getString("url"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("errcode", e instanceof ServerException ? ((ServerException) e).code : 0);
                            object.put("errmsg", e.getLocalizedMessage());
                            response.send(object);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the lookup parameters from the request and server settings, then starts
     * SongDownloader. Each callback ends in one terminal signal: onError for onFail or any
     * non-zero code, or a single onNext followed by onComplete for code 0.
     */
    private void downloadSong(JSONObject json, ObservableEmitter<JSONObject> emitter) throws Exception {
        JSONObject params = new JSONObject();
        // getString throws if the request lacks "tid"; Observable.create routes that exception to
        // the error path like any other lookup failure, so it is retried too.
        params.put("musicno", json.getString("tid"));
        // The H.265 flag is sent as the string "1" or "0", not as a boolean.
        params.put("ish265", server.isH265() ? "1" : "0");
        params.put("resolution", server.getResolution());

        DownloadBean downloadbean = new DownloadBean();
        downloadbean.songName = "foo";
        downloadbean.downloadDir = "/sdcard/muse/bar";
        SongDownloader.getInstance().download(params.toString(), downloadbean, new IDownloadInfoListener() {
            @Override
            public void onFail(String songNo, int errorType, int errorCode, String msg) {
                Timber.i("MadHttpServer getDownloadInfo fail: songNo: %s, errorType: %s, errorCode: %s, msg: %s", songNo, errorType, errorCode, msg);
                try {
                    JSONObject object = new JSONObject();
                    object.put("errcode", 20000015);
                    object.put("errmsg", msg);
                    emitter.onError(new ServerException(20000015, msg));
                } catch (Exception e) {
                    emitter.onError(new ServerException(0, msg));
                }
            }

            @Override
            public void getDownloadInfo(DownloadInfo downloadInfo) {
                Timber.i("MadHttpServer getDownloadInfo: %s, downloadInfo: %s", params.toString(), downloadInfo.toString());
                try {
                    JSONObject object = new JSONObject();
                    // Maps the downloader's code to a ServerException code: -4 to 20000011, -3 to
                    // 20000012, -2 to 20000014, -1 to 20000013 and -5 to 20000015. Any other
                    // non-zero code gives code 0, and only 0 yields a result.
                    switch (downloadInfo.code) {
                        case -4:
                            object.put("errcode", 20000011);
                            object.put("errmsg", downloadInfo.msg);
                            emitter.onError(new ServerException(20000011, downloadInfo.msg));
                            return;
                        case -3:
                            object.put("errcode", 20000012);
                            object.put("errmsg", downloadInfo.msg);
                            emitter.onError(new ServerException(20000012, downloadInfo.msg));
                            return;
                        case -2:
                            object.put("errcode", 20000014);
                            object.put("errmsg", downloadInfo.msg);
                            emitter.onError(new ServerException(20000014, downloadInfo.msg));
                            return;
                        case -1:
                            object.put("errcode", 20000013);
                            object.put("errmsg", downloadInfo.msg);
                            emitter.onError(new ServerException(20000013, downloadInfo.msg));
                            return;
                        case -5:
                            object.put("errcode", 20000015);
                            object.put("errmsg", downloadInfo.msg);
                            emitter.onError(new ServerException(20000015, downloadInfo.msg));
                            return;
                        case 0:
                            object.put("errcode", 0);
                            object.put("errmsg", "OK");
                            object.put("url", downloadInfo.getUrl());
                            // Multiplying by 1.0 stores url_timeout as the double 6480.0 rather
                            // than as an integer.
                            object.put("url_timeout", 6480 * 1.0);
                            // onNext followed by onComplete ends the stream normally, so the retry
                            // function sees nothing and the observer gets exactly one result.
                            emitter.onNext(object);
                            emitter.onComplete();
                            return;
                        default:
                            emitter.onError(new ServerException(0, downloadInfo.msg));
                    }
                } catch (Exception e) {
                    // Any exception while building the result, including one from put, is emitted
                    // as code 0 with downloadInfo's message.
                    emitter.onError(new ServerException(0, downloadInfo.msg));
                }
            }
        });
    }

    @Override
    public String getPath() {
        return "/api/v1/song/url/get";
    }
}
