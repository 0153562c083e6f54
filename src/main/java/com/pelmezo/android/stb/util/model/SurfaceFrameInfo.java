/*
 * Wraps a Surface with an int id so both can be written to a Parcel and rebuilt from it through
 * CREATOR.
 */
package com.pelmezo.android.stb.util.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

public class SurfaceFrameInfo implements Parcelable {

    private Surface surface;

    private int id;

    public static final Creator<SurfaceFrameInfo> CREATOR = new Creator<SurfaceFrameInfo>() {

        @Override
        public SurfaceFrameInfo createFromParcel(Parcel source) {
            return new SurfaceFrameInfo(source);
        }

        @Override
        public SurfaceFrameInfo[] newArray(int size) {
            return new SurfaceFrameInfo[size];
        }
    };
    /**
     * The id becomes the surface's hashCode, or stays 0 for a null surface. setSurface later
     * leaves the id unchanged.
     */
    public SurfaceFrameInfo(Surface surface) {
        this.surface = surface;
        if (surface != null) {
            this.id = surface.hashCode();
        }
    }

    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public String toString() {
        return "SurfaceFrameInfo{" +
                "surface=" + surface +
                ", id=" + id +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor, which reads the surface first
        // and the id second. Swapping either side would misread the data.
        dest.writeParcelable(surface, flags);
        dest.writeInt(id);
    }

    /**
     * Unlike the one-argument constructor, the id is taken as given, not from the surface's
     * hashCode.
     */
    public SurfaceFrameInfo(Surface surface, int id) {
        this.surface = surface;
        this.id = id;
    }

    protected SurfaceFrameInfo(Parcel in) {
        this.surface = (Surface) in.readParcelable(Surface.class.getClassLoader());
        this.id = in.readInt();
    }
}
