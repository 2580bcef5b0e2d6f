/*
 * Parcelable models for decoration listings and their filter choices. DecorateAll carries a list
 * of Decorate entries and a DecorateOption, which holds style and room lists. Every class writes
 * its fields to a Parcel in writeToParcel and reads them back in its protected Parcel constructor,
 * which its CREATOR calls. Each read must follow the same field order as the matching write,
 * because a Parcel stores values by position, not by name.
 */
package com.jalrarix.taofang.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DecorateAll implements Parcelable{
    public List<com.jalrarix.taofang.net.model.Decorate> list;
    public DecorateOption type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element with its type, so Decorate elements must themselves be
        // types a Parcel can write.
        dest.writeList(this.list);
        // writeParcelable stores the class name before the object's own fields, so readParcelable
        // can rebuild it with the given class loader.
        dest.writeParcelable(this.type, flags);
    }

    public DecorateAll() {
    }

    /**
     * Reads list first and type second, the same order writeToParcel used; swapping the two lines
     * would misread the stream.
     */
    protected DecorateAll(Parcel in) {
        // readList fills a list the caller passes in rather than returning one, so an empty
        // ArrayList is created first.
        this.list = new ArrayList<Decorate>();
        in.readList(this.list, Decorate.class.getClassLoader());
        this.type = in.readParcelable(DecorateOption.class.getClassLoader());
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds an instance; newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<DecorateAll> CREATOR = new Parcelable.Creator<DecorateAll>() {
        @Override
        public DecorateAll createFromParcel(Parcel source) {
            return new DecorateAll(source);
        }

        @Override
        public DecorateAll[] newArray(int size) {
            return new DecorateAll[size];
        }
    };

    /**
     * Groups the two option lists; in the outer class the field holding it is named type, and its
     * own room list is also named type.
     */
    public static class DecorateOption implements Parcelable {
        public List<DecorateStyle> style;
        public List<DecorateRoom> type;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(this.style);
            dest.writeList(this.type);
        }

        public DecorateOption() {
        }

        /**
         * Style is read before type, the same order writeToParcel writes them.
         */
        protected DecorateOption(Parcel in) {
            this.style = new ArrayList<DecorateStyle>();
            in.readList(this.style, DecorateStyle.class.getClassLoader());
            this.type = new ArrayList<DecorateRoom>();
            in.readList(this.type, DecorateRoom.class.getClassLoader());
        }

        public static final Parcelable.Creator<DecorateOption> CREATOR = new Parcelable.Creator<DecorateOption>() {
            @Override
            public DecorateOption createFromParcel(Parcel source) {
                return new DecorateOption(source);
            }

            @Override
            public DecorateOption[] newArray(int size) {
                return new DecorateOption[size];
            }
        };
    }

    public static class DecorateStyle implements Parcelable {
        public String key;
        public String zx_ztyle;

        /**
         * toString returns zx_ztyle alone, so wherever a style is turned into text the style name
         * shows, or null if it was never set.
         */
        @Override
        public String toString() {
            return zx_ztyle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.zx_ztyle);
        }

        /**
         * Convenience constructor for building a style in code rather than from a Parcel or JSON.
         */
        public DecorateStyle(String key, String zx_ztyle) {
            this.key = key;
            this.zx_ztyle = zx_ztyle;
        }

        public DecorateStyle() {
        }

        /**
         * Reads key and then zx_ztyle; swapping these lines would silently exchange the two
         * strings, because both are of the same type.
         */
        protected DecorateStyle(Parcel in) {
            this.key = in.readString();
            this.zx_ztyle = in.readString();
        }

        public static final Parcelable.Creator<DecorateStyle> CREATOR = new Parcelable.Creator<DecorateStyle>() {
            @Override
            public DecorateStyle createFromParcel(Parcel source) {
                return new DecorateStyle(source);
            }

            @Override
            public DecorateStyle[] newArray(int size) {
                return new DecorateStyle[size];
            }
        };
    }

    public static class DecorateRoom implements Parcelable {
        public String key;
        public String name;

        public DecorateRoom(String key, String name) {
            this.key = key;
            this.name = name;
        }

        /**
         * toString returns name only, so a room is rendered as its display name, or null if unset.
         */
        @Override
        public String toString() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.name);
        }

        public DecorateRoom() {
        }

        /**
         * Reads key and then name, the same order used in writeToParcel.
         */
        protected DecorateRoom(Parcel in) {
            this.key = in.readString();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<DecorateRoom> CREATOR = new Parcelable.Creator<DecorateRoom>() {
            @Override
            public DecorateRoom createFromParcel(Parcel source) {
                return new DecorateRoom(source);
            }

            @Override
            public DecorateRoom[] newArray(int size) {
                return new DecorateRoom[size];
            }
        };
    }
}
