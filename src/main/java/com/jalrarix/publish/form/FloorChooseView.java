/*
 * Provides the floor entry on the publish form, either a single level or a level with an extra
 * sub-floor, chosen through a wheel popup. A radio click resets the values when the type changes,
 * then opens the FloorPopView, which is seeded from mValues and handed mEdit through setMsgView.
 * Whenever mEdit's text changes, the TextWatcher copies the popup's result data back into mValues
 * and fires a change event. mValues is what getValues exports and what checkForPublish inspects,
 * and setValues loads it and rebuilds the display text.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.ui.secondsell.FloorPopView;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.HashMap;
import java.util.Map;

public class FloorChooseView extends PublishItemBaseView implements BackKeyAware {
	private RadioButton mRadioSingleFloor;
	private RadioButton mRadioMultiFloor;
	private FloorPopView mFloorPop;
	private TextView mEdit;
	private PopupWindow mPopWheel;
	private Context mContext;
	private Handler mHandler = new Handler();

	/**
	 * Floor data owned by this view, keyed lctype ("1" single, "2" with sub-floor), subfloor,
	 * floor and totalfloor. It is copied into the popup's result data before each show and
	 * refreshed from that data on every text change.
	 */
	private Map<String, String> mValues = new HashMap<String, String>();

	/**
	 * Id of the radio whose values are current. It starts at 0, which matches no resource id, and
	 * setValues never updates it, so the first radio click always clears the held values.
	 */
	private int mCurrentSelection = 0;

	public FloorChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public FloorChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloorChooseView(Context context) {
		super(context);
	}


	@Override
	protected void init(Context context, AttributeSet attrs) {
		mContext = context;

		LayoutInflater.from(context).inflate(R.layout.publish_item_floor_choose, this);

		mRadioSingleFloor = (RadioButton) findViewById(R.id.rb_single_floor);
		mRadioMultiFloor = (RadioButton) findViewById(R.id.rb_multi_floor);
		mEdit = (TextView) findViewById(R.id.edit);
		// Every text change, including those made by setValues and clearValues, runs updateValues.
		// Setting mEdit's text is therefore what pulls the popup's result into mValues.
		mEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateValues();
			}
		});

		mPopWheel = new PopupWindow(context);
		mFloorPop = new FloorPopView(context, mPopWheel,
				HouseTinkerApplicationLike.getInstance().getScreenWidth(), HouseTinkerApplicationLike.getInstance().getScreenHeight());
		// Radios inside the popup mirror their choice onto this view's radios before clearing and
		// reopening, so showFloorChoose sees the new type.
		mFloorPop.setRadioClickListener(v -> {
			if (R.id.rb_single_floor == v.getId()) {
				mRadioMultiFloor.setChecked(false);
				mRadioSingleFloor.setChecked(true);
				clearValues(R.id.rb_single_floor);
				showFloorChoose();
			}
			if (R.id.rb_multi_floor == v.getId()) {
				mRadioSingleFloor.setChecked(false);
				mRadioMultiFloor.setChecked(true);
				clearValues(R.id.rb_multi_floor);
				showFloorChoose();
			}
		});
		// In VIEW mode the radios are not clickable and no click listeners are set, so the popup
		// cannot be opened from this view.
		if (mPublishAction != PublishActions.VIEW) {
			// 单层
			mRadioSingleFloor.setClickable(true);

			// 跃层
			mRadioMultiFloor.setClickable(true);

			mRadioSingleFloor.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					clearValues(R.id.rb_single_floor);
					showFloorChoose();
				}

			});

			mRadioMultiFloor.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					clearValues(R.id.rb_multi_floor);
					showFloorChoose();
				}

			});
			findViewById(R.id.line2).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showFloorChoose();
				}
			});
		} else {
			mRadioSingleFloor.setClickable(false);
			mRadioMultiFloor.setClickable(false);
		}
	}

	@Override
	public boolean checkForPublish() {
		// A complete entry holds lctype plus floor data, so one entry fails. For example, right
		// after a type switch mValues is {lctype="1"}, because clearing mEdit runs updateValues on
		// empty popup data.
		if (mRequired && (mValues == null || mValues.size() <= 1)) {
			Toast.makeText(getContext(), R.string.text_sell_floor_hint, Toast.LENGTH_SHORT).show();
			focusOnError();
			return false;
		}

		return true;
	}


	@Override
	public Map<String, String> getValues(Map<String, String> map) {
		if (map == null) {
			map = new HashMap<>();
		}

		map.putAll(mValues);
		return map;
	}

	private void showFloorChoose() {
		// Hides the soft keyboard before the popup is shown at the bottom of the window.
		InputMethodManager imm = (InputMethodManager)
				mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
		// Both branches set up the popup the same way except for the single flag and the
		// visibility of the secondary wheel, label and layout. The result data is seeded with
		// mValues, and scrollToSelection is posted 200 ms after the window is shown.
		if (mRadioSingleFloor.isChecked()) {
			CorePreferences.DEBUG("Show single floor choices.");
			mFloorPop.setResTitle(new int[]{R.string.text_floor_primary_title,
					R.string.text_floor_secondary_title, R.string.text_floor_total_title});
			mFloorPop.setMsgView(mEdit);
			mFloorPop.setType(2);
			mFloorPop.makePopWheel();
			mFloorPop.setChoose_single(true);
			mFloorPop.getFloor_secondary_wheel().setVisibility(View.GONE);
			mFloorPop.getTv_floor_secondary().setVisibility(View.GONE);
			mFloorPop.getSecondary_layout().setVisibility(View.GONE);
			mFloorPop.setDismiss(false);
			mFloorPop.getResultData().putAll(mValues);
			mPopWheel.setOutsideTouchable(true);
			mPopWheel.showAtLocation(this, Gravity.BOTTOM, 0, 0);
			mHandler.postDelayed(() -> mFloorPop.scrollToSelection(), 200);
		} else if (mRadioMultiFloor.isChecked()) {
			CorePreferences.DEBUG("Show multi floor choices.");
			mFloorPop.setResTitle(new int[]{R.string.text_floor_primary_title,
					R.string.text_floor_secondary_title, R.string.text_floor_total_title});
			mFloorPop.setMsgView(mEdit);
			mFloorPop.setType(2);
			mFloorPop.makePopWheel();
			mFloorPop.setChoose_single(false);
			mFloorPop.getFloor_secondary_wheel().setVisibility(View.VISIBLE);
			mFloorPop.getTv_floor_secondary().setVisibility(View.VISIBLE);
			mFloorPop.getSecondary_layout().setVisibility(View.VISIBLE);
			mFloorPop.setDismiss(false);
			mFloorPop.getResultData().putAll(mValues);
			mPopWheel.setOutsideTouchable(true);
			mPopWheel.showAtLocation(this, Gravity.BOTTOM, 0, 0);
			mHandler.postDelayed(() -> mFloorPop.scrollToSelection(), 200);
		} else {
			// With neither radio checked, nothing is shown.
			CorePreferences.DEBUG("No floor type chosed.");
		}
	}

	private void updateValues() {
		Map<String, String> data = mFloorPop.getResultData();

		// A sub-floor that is empty or "0" means a single level. Keys absent from the result data
		// keep their old values in mValues, including an old subfloor when lctype drops to "1".
		// Example: {subfloor="0", floor="5", totalfloor="18"} gives lctype="1", floor="5",
		// totalfloor="18".
		if (!TextUtils.isEmpty(data.get("subfloor")) && !"0".equals(data.get("subfloor"))) {
			mValues.put("subfloor", data.get("subfloor"));
			mValues.put("lctype", "2"); // 跃层
		} else {
			mValues.put("lctype", "1");
		}

		if (!TextUtils.isEmpty(data.get("floor"))) {
			mValues.put("floor", data.get("floor"));
		}

		if (!TextUtils.isEmpty(data.get("totalfloor"))) {
			mValues.put("totalfloor", data.get("totalfloor"));
		}

		fireOnChangeEvent();
	}

	@Override
	public void setValues(Map<String, String> map) {
		// 是否清空所有楼层信息
		if (map.isEmpty()) {
			// This setText runs updateValues with the old popup data first; the two clears below
			// then discard what it copied.
			mEdit.setText("");
			mRadioMultiFloor.setChecked(false);
			mRadioSingleFloor.setChecked(true);

			mFloorPop.getResultData().clear();
			mValues.clear();
		}

		/**
		 *  单独设置某项值，保证以前设过的值不被清空
		 */
		// 设置楼层类型
		if (map.containsKey("lctype")) {
			// lctype is taken as given, while a subfloor, floor or totalfloor of "0" is skipped,
			// so those keys keep their earlier values.
			mValues.put("lctype", map.get("lctype"));
		}
		// 设置跃层楼层
		if (map.containsKey("subfloor") && !"0".equals(map.get("subfloor"))) {
			mValues.put("subfloor", map.get("subfloor"));
		}
		// 设置当前楼层
		if (map.containsKey("floor") && !"0".equals(map.get("floor"))) {
			mValues.put("floor", map.get("floor"));
		}
		// 设置楼栋总楼层
		if (map.containsKey("totalfloor") && !"0".equals(map.get("totalfloor"))) {
			mValues.put("totalfloor", map.get("totalfloor"));
		}

		// This copy must come before any setText below, because that text change runs
		// updateValues, which reads the popup's result data back into mValues.
		mFloorPop.getResultData().putAll(mValues);

		// The display text and the completeness check both read mValues. If the
		// entry is incomplete, "lctype" is dropped, so checkForPublish can fail on a half-set
		// entry.
		if ("2".equals(mValues.get("lctype"))) {
			mRadioMultiFloor.setChecked(true);
			mRadioSingleFloor.setChecked(false);

			mFloorPop.getmRadioSingleFloor().setChecked(false);
			mFloorPop.getmRadioMultiFloor().setChecked(true);
			if (!TextUtils.isEmpty(mValues.get("subfloor")) &&
					!TextUtils.isEmpty(mValues.get("floor")) &&
					!TextUtils.isEmpty(mValues.get("totalfloor"))) {
				mEdit.setText("跃层: 第" + mValues.get("subfloor") + "层-" + mValues.get("floor") + "层，共" + mValues.get("totalfloor") + "层");
			} else {
				mValues.remove("lctype");
			}
		} else {
			// Any lctype other than "2", including none, is shown as a single level.
			mRadioMultiFloor.setChecked(false);
			mRadioSingleFloor.setChecked(true);

			mFloorPop.getmRadioSingleFloor().setChecked(true);
			mFloorPop.getmRadioMultiFloor().setChecked(false);
			if (!TextUtils.isEmpty(mValues.get("floor")) &&
					!TextUtils.isEmpty(mValues.get("totalfloor"))) {
				mEdit.setText("单层: 第" + mValues.get("floor") + "层，共" + mValues.get("totalfloor") + "层");
			} else {
				mValues.remove("lctype");
			}
		}
	}

	private void clearValues(int index) {
		// Only a change of type clears, so clicking the radio that is already selected reopens the
		// popup with the current values.
		if (mCurrentSelection != index) {
			mFloorPop.getResultData().clear();
			mValues.clear();
			// Clearing the text after the popup data runs updateValues on empty data, which leaves
			// only lctype="1".
			mEdit.setText("");
			mCurrentSelection = index;
		}
	}

	@Override
	public boolean onBackPressed() {
		// Consumes the back press only when it closed the popup.
		if (mPopWheel.isShowing()) {
			mPopWheel.dismiss();
			return true;
		} else {
			return false;
		}
	}
}
