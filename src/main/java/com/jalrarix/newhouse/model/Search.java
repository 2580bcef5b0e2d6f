/*
 * Holds search result counts for new, second-hand and rent houses plus cmscount, along with four
 * kinds of keyword suggestion lists; the nested SchoolInfo, BrandInfo and DistInfo classes
 * describe the school, brand and district entries. Only the first five fields carry Gson's
 * @Expose, which matters when the Gson in use is built with excludeFieldsWithoutExposeAnnotation:
 * in that mode the school, brand and district lists are neither read nor written. The outer class
 * and all three nested classes are Serializable, so default Java serialization carries the nested
 * entries along.
 */
package com.jalrarix.newhouse.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Search implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = -5293056312051177602L;
	@Expose
	private int newhouse;
	@Expose
	private int secondhouse;
	@Expose
	private int renthouse;
	@Expose
	private int cmscount;
	@Expose
	private List<AssociateKeyword> associateKeyword;
	private ArrayList<SchoolInfo> schoolKeyword;
	private ArrayList<BrandInfo> brandKeyword;
	private ArrayList<DistInfo> distKeyword;

	public int getNewhouse() {
		return newhouse;
	}

	public void setNewhouse(int newhouse) {
		this.newhouse = newhouse;
	}

	public int getSecondhouse() {
		return secondhouse;
	}

	public void setSecondhouse(int secondhouse) {
		this.secondhouse = secondhouse;
	}

	public int getRenthouse() {
		return renthouse;
	}

	public void setRenthouse(int renthouse) {
		this.renthouse = renthouse;
	}

	public int getCmscount() {
		return cmscount;
	}

	public void setCmscount(int cmscount) {
		this.cmscount = cmscount;
	}

	/**
	 * Returns the stored list; it may be null.
	 */
	public List<AssociateKeyword> getAssociateKeyword() {
		return associateKeyword;
	}

	public void setAssociateKeyword(List<AssociateKeyword> associateKeyword) {
		this.associateKeyword = associateKeyword;
	}

	public ArrayList<SchoolInfo> getSchoolKeyword() {
		return schoolKeyword;
	}

	public void setSchoolKeyword(ArrayList<SchoolInfo> schoolKeyword) {
		this.schoolKeyword = schoolKeyword;
	}

	public ArrayList<BrandInfo> getBrandKeyword() {
		return brandKeyword;
	}

	public void setBrandKeyword(ArrayList<BrandInfo> brandKeyword) {
		this.brandKeyword = brandKeyword;
	}

	public ArrayList<DistInfo> getDistKeyword() {
		return distKeyword;
	}

	public void setDistKeyword(ArrayList<DistInfo> distKeyword) {
		this.distKeyword = distKeyword;
	}

	/**
	 * Static nested, so Gson and Java serialization can create it without any enclosing Search
	 * instance; the same holds for BrandInfo and DistInfo.
	 */
	public static final class SchoolInfo implements Serializable {
		private String h_id;
		private String name;
		private String typeId;
		private String distId;

		public String getH_id() {
			return h_id;
		}

		public void setH_id(String h_id) {
			this.h_id = h_id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getTypeId() {
			return typeId;
		}

		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}

		public String getDistId() {
			return distId;
		}

		public void setDistId(String distId) {
			this.distId = distId;
		}

	}

	public static final class BrandInfo implements Serializable {
		private String h_id;
		private String name;

		public String getH_id() {
			return h_id;
		}

		public void setH_id(String h_id) {
			this.h_id = h_id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}

	public static final class DistInfo implements Serializable {
		private String distId;
		private String name;
		/**
		 * An int, so a missing or unset value reads as 0.
		 */
		private int num;

		public String getDistId() {
			return distId;
		}

		public void setDistId(String distId) {
			this.distId = distId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}
	}

}
