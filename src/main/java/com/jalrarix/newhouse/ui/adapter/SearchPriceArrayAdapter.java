/*
 * Replaces position 0 of a condition list with a custom price-range row that holds low and high
 * EditTexts, unit labels and an OK button. All other rows come from DefineArrayAdapter. The fields
 * start from the stored lowest and highest strings, with null stored as empty text. Subclasses
 * handle the OK press through onOKButtonClick.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.DefineArrayAdapter;

import java.util.List;

/**
 * 搜索页面通用条件选择
 * 
 * @param <T>
 */
public abstract class SearchPriceArrayAdapter<T> extends DefineArrayAdapter<T> {

	/**
	 * Shown in both unit labels of the custom row.
	 */
	private String priceUnit;
	private String lowestPrice;// 最低价格
	private String highestPrice; // 最高价格

	public SearchPriceArrayAdapter(Context context, int textViewResourceId, List<T> objects, String priceUnit, String fromPrice, String toPrice) {
		super(context, textViewResourceId, objects);
		this.priceUnit = priceUnit;
		init(fromPrice, toPrice);
	}

	public SearchPriceArrayAdapter(Context context, int textViewResourceId, T[] objects, String priceUnit, String fromPrice, String toPrice) {
		super(context, textViewResourceId, objects);
		this.priceUnit = priceUnit;
		init(fromPrice, toPrice);
	}

	/**
	 * Null prices become empty strings, so setText never receives null.
	 */
	private void init(String fromPrice, String toPrice) {
		if (fromPrice != null) {
			this.lowestPrice = fromPrice;
		} else {
			this.lowestPrice = "";
		}
		if (toPrice != null) {
			this.highestPrice = toPrice;
		} else {
			this.highestPrice = "";
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled custom row is discarded so an ordinary row never reuses the custom layout.
		if (convertView != null) {
			if (convertView.findViewById(R.id.edit_custom_price_highest) != null) {
				convertView = null;
			}
		}

		// The custom row is inflated fresh on every call, so text typed earlier is replaced by the
		// stored prices. The setters below do not refresh the list.
		if (position == 0) {
			convertView = inflate.inflate(R.layout.item_search_custom_price, parent, false);
			LinearLayout content = (LinearLayout) convertView.findViewById(R.id.ll_custom_price_content);
			final EditText highest = (EditText) convertView.findViewById(R.id.edit_custom_price_highest);
			final EditText lowest = (EditText) convertView.findViewById(R.id.edit_custom_price_lowest);

			Button btnOk = (Button) convertView.findViewById(R.id.btn_custom_price_ok);
			// The EditTexts are stored as tags on the button so the click handler reads them from
			// the clicked view.
			btnOk.setTag(R.id.custom_price_lowest, lowest);
			btnOk.setTag(R.id.custom_price_highest, highest);
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EditText lowest = (EditText) v.getTag(R.id.custom_price_lowest);
					EditText highest = (EditText) v.getTag(R.id.custom_price_highest);
					onOKButtonClick(lowest, highest);
				}
			});

			TextView priceUnit1 = (TextView) convertView.findViewById(R.id.price_unit_1);
			TextView priceUnit2 = (TextView) convertView.findViewById(R.id.price_unit_2);
			priceUnit1.setText(priceUnit);
			priceUnit2.setText(priceUnit);

			highest.setText(highestPrice);
			lowest.setText(lowestPrice);

			// The selected background is used only when chosedGrade is non-empty and equals the
			// item at position 0.
			if (!TextUtils.isEmpty(chosedGrade) && getItem(position).equals(chosedGrade)) {
				convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_grade_selected));
			} else {
				convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_list_condition_grade));
			}

			// These padding values are raw pixels, not density-scaled.
			content.setPadding(40, 0, 40, 0);
		} else {
			convertView = super.getView(position, convertView, parent);
		}

		return convertView;
	}

	/**
	 * Receives the live EditText views; the stored prices change only through the setters.
	 */
	protected abstract void onOKButtonClick(EditText lowest, EditText highest);

	public String getHighestPrice() {
		return highestPrice;
	}

	public void setHighestPrice(String highestPrice) {
		this.highestPrice = highestPrice;
	}

	public String getLowestPrice() {
		return lowestPrice;
	}

	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}
}
