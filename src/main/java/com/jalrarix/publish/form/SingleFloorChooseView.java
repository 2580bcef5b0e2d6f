/*
 * Shows a form field for one floor number plus the total floor count, chosen in a popup wheel.
 * `FloorPopView` keeps its own result map and is given `mEdit` as its message view. Every text
 * change on `mEdit` runs `updateValues`, which copies "subfloor", "floor" and "totalfloor" from
 * the popup's results into `mValues` and sets "lctype". `mValues` is what `getValues` returns and
 * `checkForPublish` tests. `setValues` fills `mValues` from a stored map and rebuilds the display
 * text.
 */
package com.jalrarix.publish.form;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.ui.secondsell.FloorPopView;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.HashMap;
import java.util.Map;

public class SingleFloorChooseView extends PublishItemBaseView {
	/**
	 * Used only to delay scrolling the wheel until after the popup has been shown.
	 */
	final private Handler mHandler = new Handler();
	private PopupWindow mPopWheel;
	/**
	 * Holds the "lctype", "subfloor", "floor" and "totalfloor" entries that are copied into the
	 * publish map.
	 */
	private Map<String, String> mValues = new HashMap<String, String>();
	private FloorPopView mFloorPop;
	private TextView mEdit;
	
    public SingleFloorChooseView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
    }

	public SingleFloorChooseView(Context context, AttributeSet attrs) {
	    super(context, attrs);
    }

	public SingleFloorChooseView(Context context) {
	    super(context);
    }

	@Override
    protected void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.publish_item_single_floor_choose, this);
		
		mEdit = (TextView)findViewById(R.id.edit);
		// Any change to the shown text, whether from the popup or from `setValues`, syncs values
		// from the popup and fires a change event.
		mEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				updateValues();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		
		// The popup and its wheel view are created once here and reused on every click.
		mPopWheel = new PopupWindow(context);
		mFloorPop = new FloorPopView(context, mPopWheel, 
				HouseTinkerApplicationLike.getInstance().getScreenWidth(), 
				HouseTinkerApplicationLike.getInstance().getScreenHeight());
		if (mPublishAction != PublishActions.VIEW) {
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showFloorChoose();
				}
			});
		}
    }
	
	@Override
	public boolean checkForPublish() {
		if (mRequired) {
			// Once `updateValues` has run, "lctype" is always present, so one entry means no floor
			// was chosen. For example, {lctype=1} fails and {lctype=1, floor=3} passes.
			if (mValues == null || mValues.size() <= 1) {
				Toast.makeText(getContext(), R.string.text_sell_floor_hint, Toast.LENGTH_SHORT).show();
				focusOnError();
				return false;
			}
		}
		return true;
	}

	@Override
	public Map<String, String> getValues(Map<String, String> map) {
		if (map == null) {
			map = new HashMap<String, String>();
		}
		// Copies every entry, so keys set earlier in the map are overwritten.
		map.putAll(mValues);
		return map;
	}

	private void showFloorChoose() {
		CorePreferences.DEBUG("Show single floor choices.");
		mFloorPop.setResTitle(new int[] {
				R.string.text_floor_primary_title,
				R.string.text_floor_secondary_title,
				R.string.text_floor_total_title
		});
		mFloorPop.setMsgView(mEdit);
		mFloorPop.setType(2);
		mFloorPop.makePopWheel();
		// Single mode hides the secondary wheel, its title and its layout, leaving the primary and
		// total wheels.
		mFloorPop.setChoose_single(true);
		mFloorPop.getFloor_secondary_wheel().setVisibility(View.GONE);
		mFloorPop.getTv_floor_secondary().setVisibility(View.GONE);
		mFloorPop.getSecondary_layout().setVisibility(View.GONE);
		mFloorPop.setDismiss(false);
		// Seeds the popup with the current values so it can open at the existing selection.
		mFloorPop.getResultData().putAll(mValues);
		mPopWheel.setOutsideTouchable(true);
		mPopWheel.showAtLocation(this, Gravity.BOTTOM, 0, 0);
		// The scroll is posted 200 ms later so it runs after the popup has been shown.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mFloorPop.scrollToSelection();
			}
		}, 200);
	}

	/**
	 * Copies only non-empty popup results. "lctype" becomes "2" when a subfloor is present and "1"
	 * otherwise; a key that is empty in the popup keeps its previous value in `mValues`.
	 */
	private void updateValues() {
		Map<String, String> mValues1 = mFloorPop.getResultData();
		if (!TextUtils.isEmpty(mValues1.get("subfloor"))) {
			mValues.put("subfloor", mValues1.get("subfloor"));
			mValues.put("lctype", "2");
		} else {
			mValues.put("lctype", "1");
		}
		if (!TextUtils.isEmpty(mValues1.get("floor"))) {
			mValues.put("floor", mValues1.get("floor"));
		}
		if (!TextUtils.isEmpty(mValues1.get("totalfloor"))) {
			mValues.put("totalfloor", mValues1.get("totalfloor"));
		}
	    
	    fireOnChangeEvent();
    }

	@Override
    public void setValues(Map<String, String> m) {
		// An empty map resets the text, the popup results and `mValues`. `setText` fires the
		// watcher first, so `updateValues` runs before the clears.
		if (m.isEmpty()) {
			mEdit.setText("");
			mFloorPop.getResultData().clear();
			mValues.clear();
		}

		if (m.containsKey("lctype")) {
			mValues.put("lctype", m.get("lctype"));
		}
		
		// A value of "0" is treated as not set and is not copied.
		if (m.containsKey("subfloor") && !"0".equals(m.get("subfloor"))) {
			mValues.put("subfloor", m.get("subfloor"));
		}
		
		if (m.containsKey("floor") && !"0".equals(m.get("floor"))) {
			mValues.put("floor", m.get("floor"));
		}
		
		if (m.containsKey("totalfloor") && !"0".equals(m.get("totalfloor"))) {
			mValues.put("totalfloor", m.get("totalfloor"));
		}
		
		CorePreferences.DEBUG("Floor values set: " + mValues);
		
		// The text is built only when both floor and total are known. `setText` here also fires
		// the watcher, so `updateValues` runs and raises a change event.
		if (!TextUtils.isEmpty(mValues.get("floor")) && !TextUtils.isEmpty(mValues.get("totalfloor"))) {
			String text = "第" + m.get("floor") + "层，共" + m.get("totalfloor") + "层";
			mEdit.setText(text);
		}
    }

}
