/*
 * Builds and drives a three-wheel picker inside a caller-supplied PopupWindow, used either for
 * room, hall and toilet counts (type 1 or 3) or for floor numbers (type 2). Callers set type,
 * resTitle and msgView, and optionally a radio click listener and choose_single, then call
 * makePopWheel. makePopWheel fills attrDatas with the wheel values, binds wheels to adapters and
 * wires the buttons. The confirm button reads each wheel's current item back out of attrDatas,
 * writes strings into resultData and shows a summary in msgView. scrollToSelection goes the other
 * way, moving the wheels to values already in resultData; the wheels list is filled only by
 * makePopWheel, so scrollToSelection must come after it.
 */
package com.jalrarix.library.ui.secondsell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.view.wheel.widget.OnWheelScrollListener;
import com.jalrarix.core.view.wheel.widget.WheelView;
import com.jalrarix.core.view.wheel.widget.adapters.ArrayWheelAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.views.pulltorefresh.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FloorPopView {
	private List<WheelView> wheels = new ArrayList<WheelView>();
	private List<ArrayWheelAdapter> adapters=new ArrayList<ArrayWheelAdapter>();
	/**
	 * Value arrays for the three wheels, in wheel order; both the confirm handler and
	 * scrollToSelection index them by each wheel's current item, so they must stay parallel to the
	 * wheels and adapters.
	 */
	private List<String[]> attrDatas=new ArrayList<String[]>();
	/**
	 * Selected values as strings, keyed by room, hall, toilet, floor, subfloor and totalfloor;
	 * scrollToSelection also reads an lctype key that this class never writes, so callers must
	 * supply it through setResultData or getResultData.
	 */
	private HashMap<String, String> resultData=new HashMap<String, String>();
	private Context context ;
	private PopupWindow popWheel;
	private int width;
	private String floorStr;
	private int screenWidth;
	private int maxHeight;
	/**
	 * Set to true by the popup's dismiss listener and never reset in this class.
	 */
	private boolean dismiss;
	private View contentView;
	private Button btn_submit;
	private Button btn_cancle;
	/**
	 * For type 2, true means a single floor taken from the first and third wheels, and false means
	 * a floor range that uses all three wheels.
	 */
	private boolean choose_single;
	private RadioButton mRadioSingleFloor;
	private RadioButton mRadioMultiFloor;
	private TextView msgView;
	private View secondary_layout;
	private int type;
	/**
	 * Three string resource ids, used in order as the titles of the first, middle and third wheel;
	 * they must be set before makePopWheel.
	 */
	private int[] resTitle;
	private WheelView floor_primary_wheel;
	private WheelView floor_secondary_wheel;
	private WheelView floor_total_wheel;
	private TextView wheel_first_title;
	private TextView wheel_third_title;
	private TextView tv_floor_secondary;
	private String[] titles;

	public String[] getTitles() {
		return titles;
	}
	public void setTitles(String[] titles) {
		this.titles = titles;
	}
	/**
	 * Inflates the picker layout and looks up its views, but the layout becomes the popup's
	 * content only in makePopWheel. The popup is sized to the full display width rather than to
	 * the width argument.
	 */
	public FloorPopView(Context context,PopupWindow popWheel,int width,int maxHeight){
		this.context=context;
		this.popWheel=popWheel;
		this.width=width;
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		this.maxHeight = maxHeight;
		popWheel.setWidth(screenWidth);
		contentView=LayoutInflater.from(context).inflate(R.layout.floor_wheel_pop, null);
		btn_submit=(Button)contentView.findViewById(R.id.btn_submit);
		btn_cancle=(Button)contentView.findViewById(R.id.btn_cancle);
		secondary_layout = contentView.findViewById(R.id.secondary_layout);
		floor_primary_wheel=(WheelView)contentView.findViewById(R.id.floor_primary_wheel);
		floor_secondary_wheel = (WheelView)contentView.findViewById(R.id.floor_secondary_wheel);
		floor_total_wheel=(WheelView)contentView.findViewById(R.id.floor_total_wheel);
		wheel_first_title=(TextView)contentView.findViewById(R.id.wheel_first_title);
		wheel_third_title=(TextView)contentView.findViewById(R.id.wheel_third_title);
		tv_floor_secondary=(TextView)contentView.findViewById(R.id.tv_floor_secondary);
		mRadioSingleFloor = (RadioButton)contentView.findViewById(R.id.rb_single_floor);
		mRadioMultiFloor = (RadioButton)contentView.findViewById(R.id.rb_multi_floor);
		
		// Both radio buttons forward clicks to radioClickListener, which is read at click time, so
		// a listener set after construction still receives them.
		mRadioSingleFloor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(radioClickListener != null)
					radioClickListener.onClick(v);
			}
		});
		mRadioMultiFloor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(radioClickListener != null)
					radioClickListener.onClick(v);
			}
		});

	}
	public RadioButton getmRadioSingleFloor() {
		return mRadioSingleFloor;
	}
	public RadioButton getmRadioMultiFloor() {
		return mRadioMultiFloor;
	}
	public HashMap<String, String> getResultData() {
		return resultData;
	}

	public void setResultData(HashMap<String, String> resultData) {
		this.resultData = resultData;
	}

	public WheelView getFloor_secondary_wheel() {
		return floor_secondary_wheel;
	}

	public void setFloor_secondary_wheel(WheelView floor_secondary_wheel) {
		this.floor_secondary_wheel = floor_secondary_wheel;
	}

	public TextView getTv_floor_secondary() {
		return tv_floor_secondary;
	}

	public void setTv_floor_secondary(TextView tv_floor_secondary) {
		this.tv_floor_secondary = tv_floor_secondary;
	}

	public boolean isChoose_single() {
		return choose_single;
	}
	public void setChoose_single(boolean choose_single) {
		this.choose_single = choose_single;
	}

	public boolean isDismiss() {
		return dismiss;
	}
	public void setDismiss(boolean dismiss) {
		this.dismiss = dismiss;
	}
	public String getFloorStr() {
		return floorStr;
	}
	public void setFloorStr(String floorStr) {
		this.floorStr = floorStr;
	}
	public View getSecondary_layout() {
		return secondary_layout;
	}
	public void setSecondary_layout(View secondary_layout) {
		this.secondary_layout = secondary_layout;
	}
	public int[] getResTitle() {
		return resTitle;
	}
	public void setResTitle(int[] resTitle) {
		this.resTitle = resTitle;
	}
	public TextView getMsgView() {
		return msgView;
	}
	public void setMsgView(TextView floorText){
		this.msgView = floorText;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Pairs wheels and adapters by index, so both lists must have the same length. Every wheel
	 * starts at item 0, shows three items and wraps around.
	 */
	private void initView(){
		for(int index = 0; index < wheels.size(); index++){
			WheelView w = wheels.get(index);
			w.setIs_shadow(false);
			w.setWheel_val_id(R.drawable.wheel_val_blue);
			w.setWheel_bg_id(0);
			w.setCurrentItem(0);
			w.setVisibleItems(3);
			w.setCyclic(true);

			ArrayWheelAdapter a = adapters.get(index);
			a.setItemResource(R.layout.wheel_item);
			a.setItemTextResource(R.id.tv_wheel_item);
			a.setCurrentItem(0);
			a.setCurrentStyle(R.style.font18_black);
			a.setNormalStyle(R.style.font18_black);
			w.setViewAdapter(a);
		}
	}
	/**
	 * Rebuilds wheel data and bindings from the current type. Type must be 1, 2 or 3; any other
	 * value leaves attrDatas empty, and attrDatas.get(0) then throws IndexOutOfBoundsException.
	 */
	public void makePopWheel() {
		attrDatas.clear();
		if(type == 3){
			// Type 3: the first wheel offers 1 to 20, the other two share one array of 0 to 20,
			// and the floor radio group is hidden.
			String[] bedRoomCount = new String[20];
			for (int i = 1; i <= 20; i++) {
				bedRoomCount[i - 1] = String.valueOf(i);
			}
			attrDatas.add(bedRoomCount);
			String[] hall = new String[21];
			for (int i = 0; i <= 20; i++) {
				hall[i] = String.valueOf(i);
			}
			attrDatas.add(hall);
			attrDatas.add(hall);
			contentView.findViewById(R.id.rg_floor).setVisibility(View.INVISIBLE);
		}else if(type == 1){
			// Type 1: the same layout as type 3 but with smaller ranges, 1 to 10 and 0 to 10.
			String[] bedRoomCount = new String[10];
			for (int i = 1; i <= 10; i++) {
				bedRoomCount[i - 1] = String.valueOf(i);
			}
			attrDatas.add(bedRoomCount);
			String[] hall = new String[11];
			for (int i = 0; i <= 10; i++) {
				hall[i] = String.valueOf(i);
			}
			attrDatas.add(hall);
			attrDatas.add(hall);
			contentView.findViewById(R.id.rg_floor).setVisibility(View.INVISIBLE);
		}else if(type == 2){
			// Type 2: all three wheels share one array of 1 to 99, where index i holds i + 1; for
			// example, index 4 is floor 5.
			String[] total = new String[99];
			for (int i = 0; i < 99; i++) {
				total[i] = String.valueOf(i + 1);
			}
			for(int index = 0; index < 3; index++){
				attrDatas.add(total);
			}
		}

		wheel_first_title.setText(resTitle[0]);
		tv_floor_secondary.setText(resTitle[1]);
		wheel_third_title.setText(resTitle[2]);
		ArrayWheelAdapter<String> primary =new ArrayWheelAdapter<String>(context, attrDatas.get(0));
		ArrayWheelAdapter<String> secondary =new ArrayWheelAdapter<String>(context, attrDatas.get(1));
		ArrayWheelAdapter<String> total =new ArrayWheelAdapter<String>(context, attrDatas.get(2));

		wheels.clear();
		wheels.add(floor_primary_wheel);
		wheels.add(floor_secondary_wheel);
		wheels.add(floor_total_wheel);

		adapters.clear();
		adapters.add(primary);
		adapters.add(secondary);
		adapters.add(total);

		initView();

		// When a scroll ends, the wheel's settled position is copied into its adapter's current
		// item.
		OnWheelScrollListener wheelScrolledListener=new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				int position=wheel.getCurrentItem();
				ArrayWheelAdapter adapter = (ArrayWheelAdapter) wheel.getViewAdapter();
				adapter.setCurrentItem(position);
			}
		};
		floor_primary_wheel.addScrollingListener(wheelScrolledListener);
		floor_secondary_wheel.addScrollingListener(wheelScrolledListener);
		floor_total_wheel.addScrollingListener(wheelScrolledListener);
		//确定按钮点击事件(判断选择结果)
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 3 stores the first wheel under room and the third wheel under hall, and the
				// summary text is built from those two values.
				if (type == 3) { //房间
					int room = Integer.parseInt(attrDatas.get(0)[floor_primary_wheel.getCurrentItem()]);
					int hall = Integer.parseInt(attrDatas.get(1)[floor_secondary_wheel.getCurrentItem()]);
					int toilet = Integer.parseInt(attrDatas.get(2)[floor_total_wheel.getCurrentItem()]);
					resultData.put("room", room + "");
					resultData.put("hall", toilet + "");
					String roomStr = room + "室" + toilet + "厅";
					msgView.setText(roomStr);
					popWheel.dismiss();
				} else if (type == 1) {
					// Type 1 stores all three wheel strings unparsed under room, hall and toilet.
					String area = attrDatas.get(0)[floor_primary_wheel.getCurrentItem()];
					String bath = attrDatas.get(1)[floor_secondary_wheel.getCurrentItem()];
					String kitchen = attrDatas.get(2)[floor_total_wheel.getCurrentItem()];
					resultData.put("room", area);
					resultData.put("hall", bath);
					resultData.put("toilet", kitchen);
					String areaStr = area + "室" + bath + "厅" + kitchen + "卫";
					msgView.setText(areaStr);
					popWheel.dismiss();
				} else if (type == 2) { //楼层
					int floor = Integer.parseInt(attrDatas.get(0)[floor_primary_wheel.getCurrentItem()]);
					int secondary = Integer.parseInt(attrDatas.get(1)[floor_secondary_wheel.getCurrentItem()]);
					int total = Integer.parseInt(attrDatas.get(2)[floor_total_wheel.getCurrentItem()]);
					// Single floor: the values are written to resultData before validation, so a
					// rejected choice still overwrites them. The popup closes only when the total
					// is at least the floor; for example, floor 5 with a total of 3 shows a toast
					// and stays open.
					if(choose_single==true){
						resultData.put("floor",""+ floor);
						resultData.put("subfloor","");
						resultData.put("totalfloor",""+ total);
						if(total < floor){
							Toast.makeText(context,"当前楼层不得大于总楼层",Toast.LENGTH_SHORT).show();
					    }else{
					    	floorStr="单层: 第"+floor+"层，共"+total+"层";
							msgView.setText(floorStr);
							popWheel.dismiss();
					    }
					}else{
						// Floor range: the first wheel is the lower floor (subfloor) and the
						// middle wheel the upper floor. The popup closes only when upper > lower
						// and total >= upper; for example, 3, 4, 10 passes while 4, 4, 10 is
						// rejected.
						resultData.put("subfloor",""+ floor);
						resultData.put("floor",""+ secondary);
						resultData.put("totalfloor",""+ total);
						if(total < secondary){
							Toast.makeText(context,"输入楼层必须小于总楼层",Toast.LENGTH_SHORT).show();
							return;
						}else if(secondary <= floor){
							Toast.makeText(context,"当前楼层不得大于总楼层",Toast.LENGTH_SHORT).show();
							return;
					    }
					    floorStr="跃层: 第"+floor+"层-"+secondary+"层，共"+total+"层";
					    msgView.setText(floorStr);
					    popWheel.dismiss();
					}
				}
			}
		});
		// Cancel only closes the popup; resultData and msgView keep their previous contents.
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWheel.dismiss();
			}
		});
		popWheel.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				dismiss=true;
			}
		});
		popWheel.setAnimationStyle(R.style.AnimationFade);
		contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		popWheel.setContentView(contentView);
		// Height is the measured content height capped at maxHeight; for example, a measured 900
		// with maxHeight 600 gives 600. A measured height of 0 also falls back to maxHeight.
		ViewUtils.measureView(contentView);
		int h = contentView.getMeasuredHeight();
		if (h > maxHeight) {
			h = maxHeight;
		}
		if(h != 0){
			popWheel.setHeight(h);
		}else {
			popWheel.setHeight(maxHeight);
		}
		popWheel.setWidth(screenWidth);
		popWheel.setTouchable(true);
		popWheel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent_token));
		popWheel.setOutsideTouchable(false);
		// Without a radio listener, the floor radio group is hidden even for type 2.
		if(radioClickListener == null)
			contentView.findViewById(R.id.rg_floor).setVisibility(View.INVISIBLE);
	}
	private View.OnClickListener radioClickListener;
	public void setRadioClickListener(
			View.OnClickListener radioClickListener) {
		this.radioClickListener = radioClickListener;
	}
	public void dismiss(){
		popWheel.dismiss();
	}
	/**
	 * Returns the index of target in array, or 0 when target is null, empty or absent; for
	 * example, "5" in the type 2 array gives 4.
	 */
	private int indexOfChoice(String[] array, String target) {
        if (TextUtils.isEmpty(target)) {
            return 0;
        }
        for (int index = 0; index < array.length; index++) {
            if (array[index].equals(target)) {
                return index;
            }
        }
        return 0;
    }

	/**
	 * Moves the wheels to the positions of the values stored in resultData, and any missing value
	 * selects item 0. For type 2, nothing moves unless lctype agrees with choose_single: "1" for a
	 * single floor, "2" for a range.
	 */
	public void scrollToSelection() {
		if (type == 3) {
			CorePreferences.DEBUG("Initial: " + resultData.get("room") + ", " + resultData.get("hall"));
			wheels.get(0).setCurrentItem(indexOfChoice(attrDatas.get(0), resultData.get("room")));
			wheels.get(2).setCurrentItem(indexOfChoice(attrDatas.get(2), resultData.get("hall")));
		} else if (type == 1) {
			CorePreferences.DEBUG("Initial: " + resultData.get("room") + ", " + resultData.get("hall") + ", " + resultData.get("toilet"));
			wheels.get(0).setCurrentItem(indexOfChoice(attrDatas.get(0), resultData.get("room")));
			wheels.get(1).setCurrentItem(indexOfChoice(attrDatas.get(1), resultData.get("hall")));
			wheels.get(2).setCurrentItem(indexOfChoice(attrDatas.get(2), resultData.get("toilet")));
		} else if (type == 2) {
			CorePreferences.DEBUG("Initial: " + resultData.get("lctype") + ", " + resultData.get("floor") + ", "  + resultData.get("subfloor") + ", " + resultData.get("totalfloor"));
			if (choose_single == true && "1".equals(resultData.get("lctype"))) {
				wheels.get(0).setCurrentItem(indexOfChoice(attrDatas.get(0), resultData.get("floor")));
				// A single floor does not use the middle wheel, so it is reset to its first item.
				wheels.get(1).setCurrentItem(0);
				wheels.get(2).setCurrentItem(indexOfChoice(attrDatas.get(2), resultData.get("totalfloor")));
			}
			if (choose_single == false && "2".equals(resultData.get("lctype"))){
				wheels.get(0).setCurrentItem(indexOfChoice(attrDatas.get(0), resultData.get("subfloor")));
				wheels.get(1).setCurrentItem(indexOfChoice(attrDatas.get(1), resultData.get("floor")));
				wheels.get(2).setCurrentItem(indexOfChoice(attrDatas.get(2), resultData.get("totalfloor")));
			}
		}
	}
}
