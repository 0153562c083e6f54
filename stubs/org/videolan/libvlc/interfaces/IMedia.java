// Stand-in for libVLC's org.videolan.libvlc.interfaces.IMedia (native; it cannot load on the
// JVM): only the track types the player contract names.
package org.videolan.libvlc.interfaces;

public interface IMedia {
    class Track {
    }

    class AudioTrack extends Track {
    }

    class VideoTrack extends Track {
    }

    class SubtitleTrack extends Track {
    }
}
