/*
 * Holds one panorama picture entry (a picture string, a room type and an is360 flag that starts
 * true) and can travel both as an Android Parcelable and through Java serialization. Parcelling
 * writes pic then roomtype, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order. equals and hashCode use only pic and roomtype.
 */
package com.jalrarix.newhouse.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Picture360Model implements Parcelable, Serializable {

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<Picture360Model> CREATOR = new Creator<Picture360Model>() {
        @Override
        public Picture360Model createFromParcel(Parcel source) {
            return new Picture360Model(source);
        }

        @Override
        public Picture360Model[] newArray(int size) {
            return new Picture360Model[size];
        }
    };
    private String pic;
    private String roomtype;
    /**
     * True unless set otherwise; Java serialization keeps its value, but Parcel copies do not
     * carry it.
     */
    private boolean is360 = true;

    public Picture360Model() {
    }

    /**
     * The reads must mirror writeToParcel exactly, since swapping the two readString calls would
     * put the picture into roomtype. is360 is not in the Parcel, so a rebuilt copy always gets the
     * initializer's true, whatever the sender held.
     */
    protected Picture360Model(Parcel in) {
        this.pic = in.readString();
        this.roomtype = in.readString();
    }

    public String getPic() {
        return pic;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public boolean is360() {
        return is360;
    }

    public void setIs360(boolean is360) {
        this.is360 = is360;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pic);
        dest.writeString(this.roomtype);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // is360 plays no part here, so a 360 and a non-360 entry with the same pic and roomtype
        // are equal.
        Picture360Model that = (Picture360Model) o;

        if (pic != null ? !pic.equals(that.pic) : that.pic != null) return false;
        return !(roomtype != null ? !roomtype.equals(that.roomtype) : that.roomtype != null);

    }

    @Override
    public int hashCode() {
        int result = pic != null ? pic.hashCode() : 0;
        result = 31 * result + (roomtype != null ? roomtype.hashCode() : 0);
        return result;
    }
}
