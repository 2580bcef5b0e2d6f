/*
 * Models a node in a location tree. Each node has an id, a name, a parent id and name, an optional
 * LatLng, a spell string and a list of child nodes of the same type. getShowName exposes the name
 * for StateModel callers. Parceling is recursive: writeToParcel flattens the children with
 * writeTypedList, and the Parcel constructor rebuilds them through this class's CREATOR.
 */
package com.jalrarix.taofang.net.model.azn;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class AreaLocationModel extends StateModel implements Parcelable {
	public int type;
	/**
	 * This is a plain field, not computed from child, so it can differ from child.size().
	 */
	public int childSize;
	/**
	 * These default to "" so a fresh node prints '' rather than null in toString. A null written
	 * to a parcel still reads back as null.
	 */
	private String parentId = "";
	private String parentName = "";
	private String id = "";
	private String name;
	private LatLng latLng;
	private String spell;
	/**
	 * Null until set. A null list stays null through parceling, because createTypedArrayList
	 * returns null for a list written as null.
	 */
	private ArrayList<AreaLocationModel> child;
	private ArrayList<String> idList;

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

	public ArrayList<String> getIdList() {
		return this.idList;
	}

	public void setIdList(ArrayList<String> idList) {
		this.idList = idList;
	}

	@Override
	public String toString() {
		// Leaves out parentName, spell, child and idList.
		return "AreaLocationModel{"
				+ "type=" + type
				+ ", childSize=" + childSize
				+ ", parentId='" + parentId + '\''
				+ ", id='" + id + '\''
				+ ", name='" + name + '\''
				+ ", latLng=" + latLng
				+ '}';
	}

	public AreaLocationModel() {
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public static final Creator<AreaLocationModel> CREATOR = new Creator<AreaLocationModel>() {
		@Override
		public AreaLocationModel createFromParcel(Parcel in) {
			return new AreaLocationModel(in);
		}

		@Override
		public AreaLocationModel[] newArray(int size) {
			return new AreaLocationModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(childSize);
		dest.writeString(parentId);
		dest.writeString(parentName);
		dest.writeString(id);
		dest.writeString(name);
		// LatLng is itself Parcelable and is read back with its own class loader.
		dest.writeParcelable(latLng, flags);
		dest.writeString(spell);
		// Each child is written through its own writeToParcel, so the whole subtree goes out
		// depth-first and parcel size grows with the tree.
		dest.writeTypedList(child);
	}

	protected AreaLocationModel(Parcel in) {
		type = in.readInt();
		childSize = in.readInt();
		parentId = in.readString();
		parentName = in.readString();
		id = in.readString();
		name = in.readString();
		latLng = in.readParcelable(LatLng.class.getClassLoader());
		spell = in.readString();
		// Rebuilds each child with this class's CREATOR, recursing in the same order the children
		// were written.
		child = in.createTypedArrayList(CREATOR);
	}
}
