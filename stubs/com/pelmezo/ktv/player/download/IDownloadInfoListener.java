// Stand-in for the vendor player SDK's download callback (see SongDownloader).
package com.pelmezo.ktv.player.download;

import com.pelmezo.ktv.thunderijkplayer.mediaplayer.download.DownloadInfo;

public interface IDownloadInfoListener {
    void onFail(String songNo, int errorType, int errorCode, String msg);

    void getDownloadInfo(DownloadInfo downloadInfo);
}
