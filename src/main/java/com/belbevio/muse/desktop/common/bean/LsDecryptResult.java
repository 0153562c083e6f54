/*
 * Carries the three output paths of an LS decryption across processes as a Parcelable.
 * writeToParcel writes the lyric, the left audio and the right audio in that order. The Parcel
 * constructor reads them back in the same order, so the two must change together.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Paths of the lyric and the left and right audio of a decrypted LS file; all null when the
 * decryption gave nothing.
 */
public class LsDecryptResult implements Parcelable {
    private String lyric;
    private String audioLeft;
    private String audioRight;

    public LsDecryptResult() {
    }

    /**
     * Called by CREATOR; a field written as null by writeString reads back as null.
     */
    protected LsDecryptResult(Parcel in) {
        lyric = in.readString();
        audioLeft = in.readString();
        audioRight = in.readString();
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getAudioLeft() {
        return audioLeft;
    }

    public void setAudioLeft(String audioLeft) {
        this.audioLeft = audioLeft;
    }

    public String getAudioRight() {
        return audioRight;
    }

    public void setAudioRight(String audioRight) {
        this.audioRight = audioRight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lyric);
        dest.writeString(audioLeft);
        dest.writeString(audioRight);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    public static final Creator<LsDecryptResult> CREATOR = new Creator<LsDecryptResult>() {
        @Override
        public LsDecryptResult createFromParcel(Parcel in) {
            return new LsDecryptResult(in);
        }

        @Override
        public LsDecryptResult[] newArray(int size) {
            return new LsDecryptResult[size];
        }
    };
}
