/*
 * Holds a chosen rent range as a minimum and maximum, where -1 marks a bound as unset, plus an
 * optional fixed label. It builds display text and a comma-joined range string for requests from
 * these fields. It also writes the fields to an Android Parcel and reads them back in the same
 * order: index, maxMoney, minMoney, show.
 */
package com.jalrarix.azn_tf.ui.houseList.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ConditionMoneyModel extends StateModel implements Parcelable{
	private int maxMoney = -1;
	private int minMoney = -1;
	private String show;
	public int index;
	public ConditionMoneyModel() {
		super();
	}

	@Override
	public String getShowName() {
		// A label set through setShow takes priority over text built from the bounds. For example,
		// min 0 or -1 with max 2000 gives 2000元以下, min 1500 with max -1 gives 1500元以上, and min
		// 1000 with max 3000 gives 1000-3000元.
		if (TextUtils.isEmpty(show)) {
			if ((minMoney == 0 || minMoney == -1) && maxMoney > 0) {
				return maxMoney + "元以下";
			} else {
				if (minMoney == -1 && maxMoney == -1) {
					return "不限";
				} else if (minMoney > 0 && maxMoney == -1) {
					return minMoney + "元以上";
				} else if (minMoney == 0 && maxMoney == -1) {
					return "不限";
				} else {
					if (minMoney == maxMoney) {
						return minMoney + "元";
					} else {
						return minMoney + "-" + maxMoney + "元";
					}
				}
			}
		} else {
			return show;
		}
	}

	public String getRentRang(){
		// Gives null only when both bounds are -1; otherwise an open bound stays as -1, so min
		// 2000 and max -1 give 2000,-1.
		return (minMoney == -1 && maxMoney == -1) ? null:minMoney + "," + maxMoney;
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
	
	
	protected ConditionMoneyModel(Parcel in) {
		// The read order must match writeToParcel exactly, or the values land in the wrong fields.
		index = in.readInt();
		maxMoney = in.readInt();
		minMoney = in.readInt();
		show = in.readString();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeInt(maxMoney);
		dest.writeInt(minMoney);
		dest.writeString(show);
	}
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ConditionMoneyModel> CREATOR = new Creator<ConditionMoneyModel>() {
		@Override
		public ConditionMoneyModel createFromParcel(Parcel source) {
			return new ConditionMoneyModel(source);
		}

		@Override
		public ConditionMoneyModel[] newArray(int size) {
			return new ConditionMoneyModel[size];
		}
	};
}
