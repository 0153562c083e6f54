package com.belbevio.muse.desktop.network.http.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Creates a shared singing record for a song, or (with the record id) attaches the uploaded audio
 * file to one. Unset fields are left out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateSongRecordRequest {
    @JsonProperty("song_id")
    private String songId;
    @JsonProperty("device_record_id")
    private String deviceRecordId;
    @JsonProperty("audio_fid")
    private String audioFid;

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setDeviceRecordId(String deviceRecordId) {
        this.deviceRecordId = deviceRecordId;
    }

    public void setAudioFid(String audioFid) {
        this.audioFid = audioFid;
    }
}
