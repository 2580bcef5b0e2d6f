/*
 * Represents one node of a location hierarchy, holding a level, an id, its parent's id and name, a
 * name, a spell string, optional coordinates and a list of child nodes of the same type.
 * getShowName overrides StateModel's version and returns the node's name. Parceling is recursive:
 * writeToParcel writes the child list with writeTypedList, and the Parcel constructor rebuilds it
 * through CREATOR. A whole subtree therefore travels in one Parcel.
 */
package com.jalrarix.azn_tf.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.jalrarix.azn_tf.ui.houseList.model.StateModel;

import java.util.ArrayList;

public class AreaLocationModel extends StateModel implements Parcelable {


    public int type;// 层级
    /**
     * childSize is set by callers and parcelled as it is; nothing in this class keeps it matched
     * to the size of child.
     */
    public int childSize; //有没有子级
    /**
     * parentId, parentName and id start as empty strings, while name, spell, latLng and child
     * start as null.
     */
    private String parentId = "";
    private String parentName = "";
    private String id = "";
    private String name;
    private LatLng latLng;
    private String spell;
    private ArrayList<AreaLocationModel> child;

    public AreaLocationModel() {
    }

    @Override
    public String getShowName() {
        return name;
    }

    public ArrayList<AreaLocationModel> getChild() {
        return child;
    }

    public String getId() {
        return id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public void setChild(ArrayList<AreaLocationModel> child) {
        this.child = child;
    }

    @Override
    public String toString() {
        // parentName, spell and child are left out of this text.
        return "AreaLocationModel{" +
                "type=" + type +
                ", childSize=" + childSize +
                ", parentId='" + parentId + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", latLng=" + latLng +
                '}';
    }


    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.childSize);
        dest.writeString(this.parentId);
        dest.writeString(this.parentName);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.latLng, flags);
        dest.writeString(this.spell);
        // A null child list is written as a marker that createTypedArrayList reads back as null,
        // so leaf nodes still have a null child after a round trip.
        dest.writeTypedList(this.child);
    }

    protected AreaLocationModel(Parcel in) {
        this.type = in.readInt();
        this.childSize = in.readInt();
        this.parentId = in.readString();
        this.parentName = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        // A null latLng is restored as null; otherwise LatLng's own class loader is used to
        // recreate it.
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        this.spell = in.readString();
        // Each child is rebuilt by this class's CREATOR, which calls this constructor again, so
        // the recursion goes as deep as the tree.
        this.child = in.createTypedArrayList(AreaLocationModel.CREATOR);
    }

    public static final Creator<AreaLocationModel> CREATOR = new Creator<AreaLocationModel>() {
        @Override
        public AreaLocationModel createFromParcel(Parcel source) {
            return new AreaLocationModel(source);
        }

        @Override
        public AreaLocationModel[] newArray(int size) {
            return new AreaLocationModel[size];
        }
    };
}
