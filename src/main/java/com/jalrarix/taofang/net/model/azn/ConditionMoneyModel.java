/*
 * Holds a rent range filter in which -1 in minMoney or maxMoney means no bound, with an optional
 * show label that overrides the generated text. getShowName builds the display label, getRentRang
 * builds a "min,max" string, and the Parcel methods carry index, maxMoney, minMoney and show in
 * that order.
 */
package com.jalrarix.taofang.net.model.azn;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ConditionMoneyModel extends StateModel implements Parcelable {
	public int index;
	/**
	 * A value of -1 marks an open bound; both bounds at -1 is the unlimited default.
	 */
	private int maxMoney = -1;
	private int minMoney = -1;
	private String show;

	@Override
	public String getShowName() {
		// A non-empty show label takes priority over all computed text.
		if (TextUtils.isEmpty(show)) {
			// Branches are tested in order. Min 0 or -1 with max 3000 gives "3000元以下" (3000 or
			// less). Min 2000 with max -1 gives "2000元以上". Min 0 or -1 with max -1 gives "不限" (no
			// limit). Equal bounds of 2000 give "2000元". Otherwise min 1000 with max 3000 gives
			// "1000-3000元".
			if ((minMoney == 0 || minMoney == -1) && maxMoney > 0) {
				return maxMoney + "元以下";
			} else if (minMoney == -1 && maxMoney == -1) {
				return "不限";
			} else if (minMoney > 0 && maxMoney == -1) {
				return minMoney + "元以上";
			} else if (minMoney == 0 && maxMoney == -1) {
				return "不限";
			} else if (minMoney == maxMoney) {
				return minMoney + "元";
			} else {
				return minMoney + "-" + maxMoney + "元";
			}
		} else {
			return show;
		}

	}

	public String getRentRang() {
		// Returns null only when both bounds are -1. A single open side keeps its -1, so min 1000
		// with max -1 gives "1000,-1".
		if (minMoney == -1 && maxMoney == -1) {
			return null;
		} else {
			return minMoney + "," + maxMoney;
		}
	}


	public int getMaxMoney() {
		return maxMoney;
	}

	public void setMaxMoney(int maxMoney) {
		this.maxMoney = maxMoney;
	}

	public int getMinMoney() {
		return minMoney;
	}

	public void setMinMoney(int minMoney) {
		this.minMoney = minMoney;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public ConditionMoneyModel() {
	}

	public static final Creator<ConditionMoneyModel> CREATOR = new Creator<ConditionMoneyModel>() {
		@Override
		public ConditionMoneyModel createFromParcel(Parcel in) {
			return new ConditionMoneyModel(in);
		}

		@Override
		public ConditionMoneyModel[] newArray(int size) {
			return new ConditionMoneyModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in the Parcel constructor.
		dest.writeInt(index);
		dest.writeInt(maxMoney);
		dest.writeInt(minMoney);
		dest.writeString(show);
	}

	protected ConditionMoneyModel(Parcel in) {
		index = in.readInt();
		maxMoney = in.readInt();
		minMoney = in.readInt();
		show = in.readString();
	}
}
