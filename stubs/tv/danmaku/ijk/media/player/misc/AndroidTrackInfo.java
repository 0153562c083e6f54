// Stand-in for ijkplayer-java's misc.AndroidTrackInfo (ijkplayer is not served by a registry):
// wraps the tracks android.media.MediaPlayer reports.
package tv.danmaku.ijk.media.player.misc;

import android.media.MediaPlayer;

public class AndroidTrackInfo implements ITrackInfo {
    private final MediaPlayer.TrackInfo trackInfo;

    public static AndroidTrackInfo[] fromMediaPlayer(MediaPlayer mp) {
        MediaPlayer.TrackInfo[] tracks = mp.getTrackInfo();
        if (tracks == null) return null;
        AndroidTrackInfo[] result = new AndroidTrackInfo[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            result[i] = new AndroidTrackInfo(tracks[i]);
        }
        return result;
    }

    private AndroidTrackInfo(MediaPlayer.TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    @Override
    public int getTrackType() {
        return trackInfo == null ? MEDIA_TRACK_TYPE_UNKNOWN : trackInfo.getTrackType();
    }
}
