/*
 * Provides a field for choosing the room, hall and toilet counts through a wheel popup instead of
 * typing. Tapping the field hides the keyboard and seeds the popup with the current counts. It
 * then shows the popup at the bottom of the screen and scrolls it to the selection after a short
 * delay. The popup is given the display TextView, and every text change there re-reads the three
 * counts from the popup's result map and fires the change event. The back key closes an open popup
 * before anything else handles it.
 */
package com.jalrarix.newhouse.ui.publish.form;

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
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.secondsell.FloorPopView;

import java.util.HashMap;
import java.util.Map;

public class RoomChooseView extends PublishItemBaseView implements
		View.OnClickListener, BackKeyAware {
	private TextView mEdit;
	private String mRoom;
	private String mHall;
	private String mToilet;
	private PopupWindow mPopWheel;
	private FloorPopView mFloorPop;
	private Handler mHandler = new Handler();
	/**
	 * Hides the base class field of the same name; it is set in init and used to reach the input
	 * method service.
	 */
	private Context mContext;

	public RoomChooseView(Context context) {
		super(context);

	}

	public RoomChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public RoomChooseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context, AttributeSet attrs) {
		this.mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.publish_item_room_choose, this);
		mEdit = (TextView) this.findViewById(R.id.edit);
		// The text view is display-only; the click listener on the whole field is the only way to
		// change it.
		mEdit.setEnabled(false);
		mEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable edit) {
				// Every text change, including those from setValues, reloads all three counts from
				// the popup's result map, so that map is the source of truth for them.
				mRoom = (String) mFloorPop.getResultData().get("room");
				mHall = (String) mFloorPop.getResultData().get("hall");
				mToilet = (String) mFloorPop.getResultData().get("toilet");
				CorePreferences.DEBUG("Room data changed: " + mRoom + ", "
						+ mHall + ", " + mToilet);
				fireOnChangeEvent();
			}
		});
		mPopWheel = new PopupWindow(context);
		// The popup is as wide as the screen and 3/5 of the screen width plus 50 pixels tall, e.g.
		// 1080 gives 1080 by 698.
		mFloorPop = new FloorPopView(context, mPopWheel,
				mApplication.getScreenWidth(),
				mApplication.getScreenWidth() * 3 / 5 + 50);
		// In view mode no click listener is set, so the popup can never open.
		if (mPublishAction != PublishActions.VIEW) {
			this.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {

		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);

		// Only non-empty counts are put back into the popup, so a previous choice is kept in its
		// map when a count is blank here.
		if (!TextUtils.isEmpty(mRoom)) {
			mFloorPop.getResultData().put("room", mRoom);
		}
		if (!TextUtils.isEmpty(mHall)) {
			mFloorPop.getResultData().put("hall", mHall);
		}
		if (!TextUtils.isEmpty(mToilet)) {
			mFloorPop.getResultData().put("toilet", mToilet);
		}

		mFloorPop.setResTitle(new int[] { R.string.text_falt_room_title,
				R.string.text_falt_hall_title, R.string.text_falt_toilet_title });
		mFloorPop.setMsgView(mEdit);
		mFloorPop.setType(1);
		mFloorPop.makePopWheel();
		mFloorPop.setChoose_single(false);
		mFloorPop.getFloor_secondary_wheel().setVisibility(View.VISIBLE);
		mFloorPop.getTv_floor_secondary().setVisibility(View.VISIBLE);
		mFloorPop.getSecondary_layout().setVisibility(View.VISIBLE);

		mFloorPop.setDismiss(false);
		mPopWheel.setOutsideTouchable(true);
		mPopWheel.showAtLocation(this, Gravity.BOTTOM, 0, 0);
		// Scrolling to the selection is delayed by 200 ms, after the popup has been shown.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mFloorPop.scrollToSelection();
			}
		}, 200);

	}

	@Override
	public boolean checkForPublish() {
		boolean isPassed = false;
		if (mRequired) {
			// Passes only when all three counts are non-empty; an optional field always passes.
			if (TextUtils.isEmpty(mRoom) || TextUtils.isEmpty(mHall)
					|| TextUtils.isEmpty(mToilet)) {
				Toast.makeText(getContext(), "请选择" + getLabelForToast(), Toast.LENGTH_SHORT)
						.show();
				focusOnError();
				return isPassed;
			}
		}

		isPassed = true;
		return isPassed;
	}

	@Override
	public Map<String, String> getValues(Map<String, String> m) {
		if (m == null) {
			m = new HashMap<String, String>();
		}

		// All three keys are always written, even when a count is still null.
		m.put("room", mRoom);
		m.put("hall", mHall);
		m.put("toilet", mToilet);

		return m;
	}

	@Override
	public void setValues(Map<String, String> m) {
		if (m.isEmpty()) {
			// The text is cleared before the counts are reset, because setText triggers
			// afterTextChanged, which reloads the counts from the popup map; resetting them
			// afterwards makes the empty values stick.
			mEdit.setText("");
			mRoom = "";
			mHall = "";
			mToilet = "";

		}
		if (m.containsKey("room")) {
			mRoom = m.get("room");
			// Each count is written into the popup map before the text is set below, so the reload
			// in afterTextChanged reads the same values back.
			mFloorPop.getResultData().put("room", m.get("room"));
		}
		if (m.containsKey("hall")) {
			mHall = m.get("hall");
			mFloorPop.getResultData().put("hall", m.get("hall"));
		}
		if (m.containsKey("toilet")) {
			mToilet = m.get("toilet");
			mFloorPop.getResultData().put("toilet", m.get("toilet"));
		}

		// Example: room "3", hall "2" and toilet "1" display as "3室2厅1卫"; if any count is empty,
		// the text is left unchanged.
		if (!TextUtils.isEmpty(mRoom) && !TextUtils.isEmpty(mHall)
				&& !TextUtils.isEmpty(mToilet)) {
			mEdit.setText(mRoom + "室" + mHall + "厅" + mToilet + "卫");
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns true only when an open popup was dismissed, which marks the back press as
		// handled.
		boolean ret = false;
		if (mPopWheel.isShowing()) {
			mPopWheel.dismiss();
			ret = true;
		}
		return ret;
	}
}
