/*
 * Holds one advertisement record of eight ints and four Strings and makes it Parcelable so Android
 * can carry it in a Parcel. writeToParcel writes the twelve fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The two must
 * stay in step, since a Parcel carries no field names.
 */
package com.jalrarix.taofang.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AznAdModel implements Parcelable {
    private int advert_id;
    private int advert_status;
    private String advert_name;
    private int advert_sort;
    private String advert_url;
    private String advert_image;
    private int advert_editTime;
    private int advert_type;
    private String advert_detail;
    private int advert_start;
    private int advert_end;
    private int advert_client;


    /**
     * Leaves all ints at 0 and all Strings at null, ready to be filled through the setters.
     */
    public AznAdModel(){

    }

    public int getAdvert_id() {
        return advert_id;
    }

    public void setAdvert_id(int advert_id) {
        this.advert_id = advert_id;
    }

    public int getAdvert_status() {
        return advert_status;
    }

    public void setAdvert_status(int advert_status) {
        this.advert_status = advert_status;
    }

    public String getAdvert_name() {
        return advert_name;
    }

    public void setAdvert_name(String advert_name) {
        this.advert_name = advert_name;
    }

    public int getAdvert_sort() {
        return advert_sort;
    }

    public void setAdvert_sort(int advert_sort) {
        this.advert_sort = advert_sort;
    }

    public String getAdvert_url() {
        return advert_url;
    }

    public void setAdvert_url(String advert_url) {
        this.advert_url = advert_url;
    }

    public String getAdvert_image() {
        return advert_image;
    }

    public void setAdvert_image(String advert_image) {
        this.advert_image = advert_image;
    }

    public int getAdvert_editTime() {
        return advert_editTime;
    }

    public void setAdvert_editTime(int advert_editTime) {
        this.advert_editTime = advert_editTime;
    }

    public int getAdvert_type() {
        return advert_type;
    }

    public void setAdvert_type(int advert_type) {
        this.advert_type = advert_type;
    }

    public String getAdvert_detail() {
        return advert_detail;
    }

    public void setAdvert_detail(String advert_detail) {
        this.advert_detail = advert_detail;
    }

    public int getAdvert_start() {
        return advert_start;
    }

    public void setAdvert_start(int advert_start) {
        this.advert_start = advert_start;
    }

    public int getAdvert_end() {
        return advert_end;
    }

    public void setAdvert_end(int advert_end) {
        this.advert_end = advert_end;
    }

    public int getAdvert_client() {
        return advert_client;
    }

    public void setAdvert_client(int advert_client) {
        this.advert_client = advert_client;
    }


    @Override
    public int describeContents() {
        // Returning 0 signals that the flattened form holds no file descriptors, which is so
        // because only ints and Strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(advert_id);
        parcel.writeInt(advert_status);
        parcel.writeString(advert_name);
        parcel.writeInt(advert_sort);
        parcel.writeString(advert_url);
        parcel.writeString(advert_image);
        parcel.writeInt(advert_editTime);
        parcel.writeInt(advert_type);
        parcel.writeString(advert_detail);
        parcel.writeInt(advert_start);
        parcel.writeInt(advert_end);
        parcel.writeInt(advert_client);
    }

    /**
     * Android finds this public static field named CREATOR by reflection when rebuilding the
     * object, so it must keep that name and those modifiers.
     */
    public static final Creator<AznAdModel> CREATOR = new Creator<AznAdModel>() {
        @Override
        public AznAdModel createFromParcel(Parcel parcel) {
            return new AznAdModel(parcel);
        }

        @Override
        public AznAdModel[] newArray(int i) {
            // Returns an array of the requested length filled with null, which Parcel uses when
            // rebuilding arrays of this type.
            return new AznAdModel[i];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the reads carry no names,
     * so order alone decides which value lands in which field.
     */
    public AznAdModel(Parcel parcel){
        advert_id = parcel.readInt();
        advert_status = parcel.readInt();
        advert_name = parcel.readString();
        advert_sort = parcel.readInt();
        advert_url = parcel.readString();
        advert_image = parcel.readString();
        advert_editTime = parcel.readInt();
        advert_type = parcel.readInt();
        advert_detail = parcel.readString();
        advert_start = parcel.readInt();
        advert_end = parcel.readInt();
        advert_client = parcel.readInt();

    }
}
