/*
 * Room, hall and toilet picker shown as one read-only line of text. Unless in VIEW mode, a tap
 * opens a FloorPopView wheel in a popup at the bottom of the screen, with mEdit set as its result
 * view. Any change to mEdit's text makes the watcher copy room, hall and toilet from the pop's
 * result map into the fields and fire a change event. setValues fills the fields and the pop's
 * map, and the back key closes an open popup.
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
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.ui.secondsell.FloorPopView;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.HashMap;
import java.util.Map;

public class RoomChooseView extends PublishItemBaseView implements View.OnClickListener, BackKeyAware {

	private String mRoom;
	private String mHall;
	private String mToilet;
	
	private TextView mEdit;
	
	/**
	 * Shadows the base class mContext and is set to the same context in init.
	 */
	private Context mContext;
	private FloorPopView mFloorPop;
	private PopupWindow mPopWheel;
	
	/**
	 * Created by its initializer after init has run, on the thread that builds the view.
	 */
	private Handler mHandler = new Handler();
	
    public RoomChooseView(Context context) {
        super(context);
    }

    public RoomChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomChooseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


	protected void init(Context context, AttributeSet attrs) {
		mContext = context;
		
		LayoutInflater.from(context).inflate(R.layout.publish_item_room_choose, this);
		mEdit = (TextView)findViewById(R.id.edit);
		// Disabled so the text cannot be typed; taps reach this view's click listener instead.
		mEdit.setEnabled(false);
		mEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any text change, including setText in setValues, re-reads all three values from
				// the pop's result map.
				mRoom = (String) mFloorPop.getResultData().get("room");
				mHall = (String) mFloorPop.getResultData().get("hall");
				mToilet = (String) mFloorPop.getResultData().get("toilet");


				CorePreferences.DEBUG("Room data changed: " + mRoom + ", " + mHall + ", " + mToilet);
				fireOnChangeEvent();
			}
		});
		// The popup and picker are built once and reused on every tap.
		mPopWheel = new PopupWindow(mContext);
		mFloorPop = new FloorPopView(context, mPopWheel,
				HouseTinkerApplicationLike.getInstance().getScreenWidth(), HouseTinkerApplicationLike.getInstance()
				.getScreenHeight());
		// Without a click listener in VIEW mode, the picker never opens.
		if(mPublishAction != PublishActions.VIEW) {
			setOnClickListener(this);
		}
	}


	@Override
	public void setValues(Map<String, String> map) {
		if(map.isEmpty()) {
			// setText("") runs the watcher, which loads the pop's old values, so the three fields
			// are blanked after it; the pop's map keeps its old entries.
			mEdit.setText("");
			mRoom = "";
			mHall = "";
			mToilet = "";
		}
		if(map.containsKey("room")){
			mRoom = map.get("room");
			// The pop's map is written before setText below, so the watcher reads matching values.
			mFloorPop.getResultData().put("room", map.get("room"));
		}
		if(map.containsKey("hall")){
			mHall = map.get("hall");
			mFloorPop.getResultData().put("hall", map.get("hall"));
		}
		if(map.containsKey("toilet")){
			mToilet = map.get("toilet");
			mFloorPop.getResultData().put("toilet", map.get("toilet"));
		}
		// Text is shown only when all three are set; room 3, hall 2, toilet 1 gives "3室2厅1卫".
		if(!TextUtils.isEmpty(mRoom) && !TextUtils.isEmpty(mHall) && !TextUtils.isEmpty(mToilet)) {
			mEdit.setText(mRoom + "室" +  mHall + "厅" + mToilet + "卫");
		}
	}
	public Map<String, String> getValues(Map<String, String> map) {
		if(map == null) map = new HashMap<String, String>();
		// All three keys are always written, even when a value is null.
		map.put("room", mRoom);
		map.put("hall", mHall);
		map.put("toilet", mToilet);
		return map;
	}
	public boolean checkForPublish() {
		// A required field fails if any one of the three values is missing.
		if(mRequired && (TextUtils.isEmpty(mRoom) || TextUtils.isEmpty(mHall) || TextUtils.isEmpty(mToilet))) {
			Toast.makeText(getContext(), "请选择" + getLabelForToast(), Toast.LENGTH_SHORT).show();
			focusOnError();
			return false;
			}
		return true;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before the popup opens at the bottom.
		imm.hideSoftInputFromWindow(getWindowToken(), 0); // 隐藏键盘
		// Seeds the picker with the current choice; empty fields leave the pop's earlier entries
		// in place.
		if (!TextUtils.isEmpty(mRoom)) {
			mFloorPop.getResultData().put("room", mRoom);
		}
		if (!TextUtils.isEmpty(mHall)) {
			mFloorPop.getResultData().put("hall", mHall);
		}
		if (!TextUtils.isEmpty(mToilet)) {
			mFloorPop.getResultData().put("toilet", mToilet);
		}

		mFloorPop.setResTitle(new int[]{R.string.text_falt_room_title, R.string.text_falt_hall_title, R.string.text_falt_toilet_title});//设置标题

		mFloorPop.setMsgView(mEdit);//设置显示选择结果的View
		mFloorPop.setType(1);

		mFloorPop.makePopWheel();
		mFloorPop.setChoose_single(false);
		mFloorPop.getFloor_secondary_wheel().setVisibility(View.VISIBLE);
		mFloorPop.getTv_floor_secondary().setVisibility(View.VISIBLE);
		mFloorPop.getSecondary_layout().setVisibility(View.VISIBLE);
		mFloorPop.setDismiss(false);

		mPopWheel.setOutsideTouchable(true);
		mPopWheel.showAtLocation(this, Gravity.BOTTOM, 0, 0);

		// scrollToSelection runs 200 ms after the popup is shown rather than at once.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mFloorPop.scrollToSelection();
			}
		}, 200);

	}

	@Override
	public boolean onBackPressed() {
		// Returns true to consume the back press only when it closed the popup; false leaves the
		// press to the caller.
		if(mPopWheel.isShowing()) {  
        	mPopWheel.dismiss();
        	return true;
        }  
		return false;
	}
}
