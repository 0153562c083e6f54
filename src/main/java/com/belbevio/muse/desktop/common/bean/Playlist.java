/*
 * Names a song list by id and name and passes it through a Parcel. The two final fields are
 * written id then name, and CREATOR reads them back in that order.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A named song list (its id picks the songs), passed to a song list page in its arguments. */
public class Playlist implements Parcelable {
    private final String id;
    private final String name;

    public Playlist(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString gives the id and the
            // second the name, matching writeToParcel.
            return new Playlist(in.readString(), in.readString());
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
}
