/*
 * A track with mutable public fields. It implements Parcelable so it can travel in an Intent or
 * Bundle. The fields are written and read in one fixed order: id, title, speed, best, stars, fave.
 */
package com.test.firemsg.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One playable track: its raw resource id, title and tile speed, with the best score, stars and
 * favourite flag ("true" or "false") read from the preferences.
 */
public class Music implements Parcelable {
    public int id;
    public String title;
    public float speed;
    public int best;
    public int stars;
    /**
     * Defaults to the string "false", so a Music built with the no-argument constructor is not a
     * favourite.
     */
    public String fave = "false";

    public Music() {
    }

    /**
     * The reads must stay in the same order and types as the writes in writeToParcel. A mismatch
     * would shift every later field.
     */
    protected Music(Parcel in) {
        id = in.readInt();
        title = in.readString();
        speed = in.readFloat();
        best = in.readInt();
        stars = in.readInt();
        fave = in.readString();
    }

    /**
     * Public and static, so it is also found on the anonymous subclasses the lists create.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeFloat(speed);
        dest.writeInt(best);
        dest.writeInt(stars);
        dest.writeString(fave);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }
}
