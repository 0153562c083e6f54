package com.belbevio.muse.desktop.network.httpserver.handler;

import com.d.a.c.a.b_2;
import com.d.a.c.c.c_2;
import com.d.a.c.c.e_2;
import com.google.gson.Gson;
import com.belbevio.muse.desktop.IHttpServerListener;
import com.belbevio.muse.desktop.network.httpserver.HttpRouter;
import com.belbevio.muse.desktop.network.httpserver.exception.ServerException;
import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.ktv.player.download.IDownloadInfoListener;
import com.pelmezo.ktv.player.mediaplayer.video.SongDownloader;
import com.pelmezo.ktv.thunderijkplayer.mediaplayer.download.DownloadInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import k.a.a_2;

public class SongUrlHandler extends BaseHttpHandler {

    public SongUrlHandler(Gson gson, HttpRouter httpRouter, List<IHttpServerListener> listeners) {
        super(gson, httpRouter, listeners);
    }

    @Override
    public void handleRequest(c_2 session, final e_2 response) {
        b_2 requestBody = (b_2) session.m();
        final JSONObject json = requestBody.c();
        a_2.b("MadHttpServer: %s %s", session.f(), json.toString());

        if (!server.isDownloadEnabled()) {
            return;
        }

        f.a.n.a((f.a.p<JSONObject>) emitter -> downloadSong(json, emitter))
                // retries a failed lookup at most twice, two seconds apart
                .g(new f.a.d.f_2<f.a.n<Throwable>, f.a.q<?>>() {
                    private int retryCount;

                    @Override
                    public f.a.q<?> apply(f.a.n<Throwable> throwableObservable) {
                        return throwableObservable.b((f.a.d.f_2<Throwable, f.a.q<?>>) this::retryDelay);
                    }

                    private f.a.n<?> retryDelay(Throwable throwable) {
                        a_2.a("getDownloadInfo error %d", ((ServerException) throwable).code);
                        if (((ServerException) throwable).code == 20000012) {
                            server.onDownloadDataError();
                        }
                        int maxCount = 2;
                        return (++retryCount <= maxCount ? f.a.n.b(2000L, TimeUnit.MILLISECONDS) : f.a.n.a(throwable));
                    }
                })
                .b(f.a.i.a_2.b())
                .a(f.a.i.a_2.b())
                .b(new f.a.s<JSONObject>() {

                    @Override
                    public void onSubscribe(f.a.b.b_2 d) {
                    }

                    @Override
                    public void onNext(JSONObject result) {
                        this.onSongUrl(result);
                    }

                    public void onSongUrl(JSONObject result) {
                        response.a(result);
                        a_2.a("getDownloadInfo %s", result.toString());
                        for (IHttpServerListener listener : listeners) {
                            try {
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
                            object.put("errcode", ((ServerException) e).code);
                            object.put("errmsg", e.getLocalizedMessage());
                            response.a(object);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void downloadSong(JSONObject json, f.a.o<JSONObject> emitter) throws Exception {
        JSONObject params = new JSONObject();
        params.put("musicno", json.getString("tid"));
        params.put("ish265", server.isH265() ? "1" : "0");
        params.put("resolution", server.getResolution());

        DownloadBean downloadbean = new DownloadBean();
        downloadbean.songName = "foo";
        downloadbean.downloadDir = "/sdcard/muse/bar";
        SongDownloader.getInstance().download(params.toString(), downloadbean, new IDownloadInfoListener() {
            @Override
            public void onFail(String songNo, int errorType, int errorCode, String msg) {
                a_2.b("MadHttpServer getDownloadInfo fail: songNo: %s, errorType: %s, errorCode: %s, msg: %s", songNo, errorType, errorCode, msg);
                try {
                    JSONObject object = new JSONObject();
                    object.put("errcode", 20000015);
                    object.put("errmsg", msg);
                    emitter.a(new ServerException(20000015, msg));
                } catch (Exception e) {
                    emitter.a(new ServerException(0, msg));
                }
            }

            @Override
            public void getDownloadInfo(DownloadInfo downloadInfo) {
                a_2.b("MadHttpServer getDownloadInfo: %s, downloadInfo: %s", params.toString(), downloadInfo.toString());
                try {
                    JSONObject object = new JSONObject();
                    switch (downloadInfo.code) {
                        case -4:
                            object.put("errcode", 20000011);
                            object.put("errmsg", downloadInfo.msg);
                            emitter.a(new ServerException(20000011, downloadInfo.msg));
                            return;
                        case -3:
                            object.put("errcode", 20000012);
                            object.put("errmsg", downloadInfo.msg);
                            emitter.a(new ServerException(20000012, downloadInfo.msg));
                            return;
                        case -2:
                            object.put("errcode", 20000014);
                            object.put("errmsg", downloadInfo.msg);
                            emitter.a(new ServerException(20000014, downloadInfo.msg));
                            return;
                        case -1:
                            object.put("errcode", 20000013);
                            object.put("errmsg", downloadInfo.msg);
                            emitter.a(new ServerException(20000013, downloadInfo.msg));
                            return;
                        case -5:
                            object.put("errcode", 20000015);
                            object.put("errmsg", downloadInfo.msg);
                            emitter.a(new ServerException(20000015, downloadInfo.msg));
                            return;
                        case 0:
                            object.put("errcode", 0);
                            object.put("errmsg", "OK");
                            object.put("url", downloadInfo.getUrl());
                            object.put("url_timeout", 6480 * 1.0);
                            emitter.a(object);
                            emitter.a();
                            return;
                        default:
                            emitter.a(new ServerException(0, downloadInfo.msg));
                    }
                } catch (Exception e) {
                    emitter.a(new ServerException(0, downloadInfo.msg));
                }
            }
        });
    }

    @Override
    public String getPath() {
        return "/api/v1/song/url/get";
    }
}
