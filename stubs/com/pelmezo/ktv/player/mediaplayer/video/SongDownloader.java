// Stand-in for the vendor player SDK's song downloader, which asks the song vendor's server for a
// song's play URL and answers through IDownloadInfoListener. No vendor server runs here: `vendor`
// stands for it (a run or test sets it); unset, or answering null, the request fails as an
// unreachable server does (onFail).
package com.pelmezo.ktv.player.mediaplayer.video;

import com.pelmezo.android.stb.util.model.DownloadBean;
import com.pelmezo.ktv.player.download.IDownloadInfoListener;
import com.pelmezo.ktv.thunderijkplayer.mediaplayer.download.DownloadInfo;

import org.json.JSONObject;

public class SongDownloader {
    /** The song vendor's server: the answer to a request (params JSON), null when unreachable. */
    public interface Vendor {
        DownloadInfo answer(String params);
    }

    public static volatile Vendor vendor;
    private static final SongDownloader INSTANCE = new SongDownloader();

    public static SongDownloader getInstance() {
        return INSTANCE;
    }

    public void download(String params, DownloadBean bean, IDownloadInfoListener listener) {
        Vendor v = vendor;
        DownloadInfo info = v == null ? null : v.answer(params);
        if (info != null) {
            listener.getDownloadInfo(info);
        } else {
            String songNo = params;
            try {
                songNo = new JSONObject(params).optString("musicno");
            } catch (Exception ignored) {
            }
            listener.onFail(songNo, 0, -1, "song vendor server not reachable");
        }
    }
}
