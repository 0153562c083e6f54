/*
 * Holds one song's rating record (ids, names, image address, score and raw rating bytes) and moves
 * it across a Parcel. writeToParcel writes the six fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song's best-singer record from the local server, passed to the app through MlsServiceListener.
 */
public class SongRatingInfo implements Parcelable {
    private String songId;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private int score;
    private byte[] ratingData;

    public SongRatingInfo() {
    }

    public SongRatingInfo(String songId, String unionid, String nickname, String headimgurl, int score, byte[] ratingData) {
        this.songId = songId;
        this.unionid = unionid;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
        this.score = score;
        this.ratingData = ratingData;
    }

    protected SongRatingInfo(Parcel in) {
        // Java evaluates arguments left to right, so the reads run in the order writeToParcel
        // wrote them: four strings, the int score, then the byte array. A change to one side must
        // be made to the other.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.createByteArray());
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongId() {
        return songId;
    }

    public int getSongRatingDataLength() {
        // A record without rating bytes reports length 0 instead of throwing.
        return ratingData == null ? 0 : ratingData.length;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(unionid);
        dest.writeString(nickname);
        dest.writeString(headimgurl);
        dest.writeInt(score);
        // A null array is written as null, and createByteArray gives null back for it.
        dest.writeByteArray(ratingData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongRatingInfo> CREATOR = new Creator<SongRatingInfo>() {
        @Override
        public SongRatingInfo createFromParcel(Parcel in) {
            return new SongRatingInfo(in);
        }

        @Override
        public SongRatingInfo[] newArray(int size) {
            return new SongRatingInfo[size];
        }
    };
}
