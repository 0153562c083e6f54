/*
 * Carries one singer name across a Parcel: writeToParcel writes the single string and CREATOR
 * reads it back into a new Singer, so the two must stay in step if a field is ever added.
 */
package com.belbevio.muse.desktop.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A singer of the song lists, passed to a song list page in its arguments. */
public class Singer implements Parcelable {
    private final String name;

    public Singer(String name) {
        this.name = name;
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
        dest.writeString(name);
    }

    public static final Creator<Singer> CREATOR = new Creator<Singer>() {
        @Override
        public Singer createFromParcel(Parcel in) {
            // Reads the one string writeToParcel wrote; a null name comes back as null, since
            // Parcel strings keep null.
            return new Singer(in.readString());
        }

        @Override
        public Singer[] newArray(int size) {
            return new Singer[size];
        }
    };
}
