/*
 * Carries three invite values, inviter, inviterCredit and inviterCode, which Gson can fill from
 * JSON and Android components can pass along as a Parcelable. writeToParcel writes the fields in a
 * fixed order and the private Parcel constructor reads them back in that same order, so the two
 * must always change together.
 */
package com.jalrarix.taofang.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteResult implements Parcelable {
    @Expose
    @SerializedName("inviter")
    private String inviter;
    @Expose
    @SerializedName("inviterCredit")
    private String inviterCredit;
    @Expose
    @SerializedName("inviterCode")
    private String inviterCode;

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getInviterCredit() {
        return inviterCredit;
    }

    public void setInviterCredit(String inviterCredit) {
        this.inviterCredit = inviterCredit;
    }

    public String getInviterCode() {
        return inviterCode;
    }

    public void setInviterCode(String inviterCode) {
        this.inviterCode = inviterCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null field is written out and read back
        // as null.
        dest.writeValue(this.inviter);
        dest.writeValue(this.inviterCredit);
        dest.writeValue(this.inviterCode);
    }

    public InviteResult() {
    }

    private InviteResult(Parcel in) {
        this.inviter = (String) in.readValue(String.class.getClassLoader());
        this.inviterCredit = (String) in.readValue(String.class.getClassLoader());
        this.inviterCode = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android rebuilds instances through this static field, so it must stay public and keep the
     * name CREATOR.
     */
    public static final Parcelable.Creator<InviteResult> CREATOR = new Parcelable.Creator<InviteResult>() {
        @Override
        public InviteResult createFromParcel(Parcel source) {
            return new InviteResult(source);
        }

        @Override
        public InviteResult[] newArray(int size) {
            return new InviteResult[size];
        }
    };
}
