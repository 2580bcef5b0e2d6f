/*
 * Builds a popup with three wheel pickers that picks either a room/hall/bath layout (types 1 and
 * 3) or floor numbers (type 2). The caller sets type, resTitle, msgView and, for floors,
 * choose_single and an optional radio listener, then calls makePopWheel. makePopWheel fills the
 * wheel data, builds the adapters, wires the buttons and configures the PopupWindow.
 * scrollToSelection can then move the wheels back to the values held in resultData. Submit checks
 * the chosen values, writes them into resultData, puts a summary into msgView and dismisses the
 * popup.
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.view.wheel.widget.OnWheelScrollListener;
import com.jalrarix.core.view.wheel.widget.WheelView;
import com.jalrarix.core.view.wheel.widget.adapters.ArrayWheelAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.form.FloorChooseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 组装楼层数据的 popWindow
 */
public class FloorPopView {

	/**
	 * Holds the three wheels in the fixed order primary, secondary, total. makePopWheel fills it,
	 * so initView and scrollToSelection, which index it 0 to 2, only work after that call.
	 */
	private List<WheelView> wheels = new ArrayList<WheelView>();

	/**
	 * Runs parallel to wheels: initView pairs wheels.get(i) with adapters.get(i), so both lists
	 * must have the same size.
	 */
	private List<ArrayWheelAdapter> adapters = new ArrayList<ArrayWheelAdapter>();

	// 每个wheelView的数据
	private List<String[]> attrDatas = new ArrayList<String[]>();

	/**
	 * Shared with the caller through the getter and setter. Submit writes room/hall/toilet or
	 * floor/subfloor/totalfloor here. scrollToSelection reads the same keys, plus lctype, to
	 * restore earlier picks.
	 */
	private HashMap<String, String> resultData = new HashMap<String, String>();
	private WheelView floor_primary_wheel;// 楼层，户型，室属性
	private WheelView floor_secondary_wheel;// 楼层，户型，厅属性
	private WheelView floor_total_wheel;// 楼层，户型，楼层属性

	private Button btn_submit, btn_cancle;
	private PopupWindow popWheel;
	/**
	 * A width or height of 0 leaves the PopupWindow's own size in place; see makePopWheel.
	 */
	private int width;
	private int height;
	private View contentView;
	private Context context;

	private String[] titles;

	private TextView wheel_first_title;
	private TextView wheel_third_title;
	private TextView tv_floor_secondary;
	private View secondary_layout;// 楼层的副布局
	/**
	 * Holds the string resource ids for the three wheel titles. It needs at least three entries
	 * before makePopWheel runs.
	 */
	private int[] resTitle;

	public RadioButton getmRadioSingleFloor() {
		return mRadioSingleFloor;
	}

	private RadioButton mRadioSingleFloor;


	public RadioButton getmRadioMultiFloor() {
		return mRadioMultiFloor;
	}

	private RadioButton mRadioMultiFloor;


	public HashMap<String, String> getResultData() {
		return resultData;
	}

	public void setResultData(HashMap<String, String> resultData) {
		this.resultData = resultData;
	}

	public String[] getTitles() {
		return titles;
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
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

	/**
	 * In type 2 this decides whether submit and scrollToSelection treat the wheels as a single
	 * floor or as a two-floor range.
	 */
	private boolean choose_single;// 是否选择了单层

	/**
	 * @return choose_single
	 */
	public boolean isChoose_single() {
		return choose_single;
	}

	/**
	 * @param choose_single
	 *            要设置的 choose_single
	 */
	public void setChoose_single(boolean choose_single) {
		this.choose_single = choose_single;
	}

	/**
	 * Set to true by the dismiss listener that makePopWheel installs; nothing in this class resets
	 * it.
	 */
	private boolean dismiss;

	public boolean isDismiss() {
		return dismiss;
	}

	public void setDismiss(boolean dismiss) {
		this.dismiss = dismiss;
	}

	/**
	 * Holds the last accepted floor summary in type 2; rejected input leaves it unchanged.
	 */
	private String floorStr;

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

	private TextView msgView;

	public TextView getMsgView() {
		return msgView;
	}

	public void setMsgView(TextView msgView) {
		this.msgView = msgView;
	}

	// 1: 二手房，新房的户型
	// 2：新房，二手房的楼层
	// 3: sns里的户型
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Inflates the layout once and looks up its views; the PopupWindow itself is only configured
	 * in makePopWheel. The radio buttons read radioClickListener at click time, so a listener set
	 * after construction still receives their clicks.
	 */
	public FloorPopView(Context context, PopupWindow popWheel, int width,
			int height) {
		this.context = context;
		this.popWheel = popWheel;
		this.width = width;
		this.height = height;
		contentView = LayoutInflater.from(context).inflate(
				R.layout.floor_wheel_pop, null);
		btn_submit = (Button) contentView.findViewById(R.id.btn_submit);
		btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle);
		secondary_layout = (View) contentView
				.findViewById(R.id.secondary_layout);
		floor_primary_wheel = (WheelView) contentView
				.findViewById(R.id.floor_primary_wheel);
		floor_secondary_wheel = (WheelView) contentView
				.findViewById(R.id.floor_secondary_wheel);
		floor_total_wheel = (WheelView) contentView
				.findViewById(R.id.floor_total_wheel);
		wheel_first_title = (TextView) contentView
				.findViewById(R.id.wheel_first_title);
		wheel_third_title = (TextView) contentView
				.findViewById(R.id.wheel_third_title);
		tv_floor_secondary = (TextView) contentView
				.findViewById(R.id.tv_floor_secondary);
		mRadioSingleFloor = (RadioButton) contentView
				.findViewById(R.id.rb_single_floor);
		mRadioMultiFloor = (RadioButton) contentView
				.findViewById(R.id.rb_multi_floor);
		mRadioSingleFloor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (radioClickListener != null) {
					radioClickListener.onClick(v);
				}

			}
		});
		mRadioMultiFloor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (radioClickListener != null) {
					radioClickListener.onClick(v);
				}

			}
		});


	}

	/**
	 * For each wheel, sets the style: cyclic, three visible rows, start at index 0. It then
	 * attaches the matching adapter, so makePopWheel must fill wheels and adapters first.
	 */
	private void initView() {
		for (int i = 0; i < wheels.size(); i++) {
			WheelView item_wheel = wheels.get(i);
			item_wheel.setIs_shadow(false);
			item_wheel.setWheel_val_id(R.drawable.wheel_val_blue);
			item_wheel.setWheel_bg_id(0);
			item_wheel.setCurrentItem(0);
			item_wheel.setVisibleItems(3);
			item_wheel.setCyclic(true);

			ArrayWheelAdapter item_adapter = adapters.get(i);
			item_adapter.setItemResource(R.layout.wheel_item);
			item_adapter.setItemTextResource(R.id.tv_wheel_item);
			item_adapter.setCurrentItem(0);
			item_adapter.setCurrentStyle(R.style.font18_black);
			item_adapter.setNormalStyle(R.style.font18_black);
			item_wheel.setViewAdapter(item_adapter);

		}

	}

	public void makePopWheel() {

		// Cleared so that repeated calls rebuild the data instead of appending to it.
		attrDatas.clear();
		if (type == 3) {
			int i;
			// Type 3: the first wheel lists "1" to "20". The second and third wheels share one
			// array, "0" to "20", so index n shows n (index 3 shows "3").
			String[] roomdata = new String[20];
			for (i = 1; i <= 20; i++) {
				roomdata[i - 1] = i + "";
			}
			attrDatas.add(roomdata);
			roomdata = new String[21];
			for (i = 0; i <= 20; i++) {
				roomdata[i] = i + "";
			}
			attrDatas.add(roomdata);
			attrDatas.add(roomdata);
			contentView.findViewById(R.id.rg_floor).setVisibility(
					View.INVISIBLE);
		} else if (type == 1) {
			int i;
			// 室，厅，卫数据
			String[] roomdata = new String[10];
			for (i = 1; i <= 10; i++) {
				roomdata[i - 1] = i + "";
			}
			attrDatas.add(roomdata);
			roomdata = new String[11];
			for (i = 0; i <= 10; i++) {
				roomdata[i] = i + "";
			}
			attrDatas.add(roomdata);
			attrDatas.add(roomdata);
			contentView.findViewById(R.id.rg_floor).setVisibility(
					View.INVISIBLE);
		} else if (type == 2) {
			// 楼层数据 1--99
			int i;
			// A single array of "1" to "99" serves all three wheels, with index i holding i+1:
			// index 0 is "1" and index 98 is "99".
			String[] floordata = new String[99];
			for (i = 0; i <= 98; i++) {
				floordata[i] = (i + 1) + "";
			}
			for (i = 0; i < 3; i++)
				attrDatas.add(floordata);
		}

		// For any other type, attrDatas stays empty and attrDatas.get(0) below throws
		// IndexOutOfBoundsException.
		wheel_first_title.setText(resTitle[0]);
		tv_floor_secondary.setText(resTitle[1]);
		wheel_third_title.setText(resTitle[2]);

		ArrayWheelAdapter primaryAdapter = new ArrayWheelAdapter<String>(
				context, attrDatas.get(0));
		ArrayWheelAdapter secondaryAdapter = new ArrayWheelAdapter<String>(
				context, attrDatas.get(1));
		ArrayWheelAdapter totalAdapter = new ArrayWheelAdapter<String>(context,
				attrDatas.get(2));

		// Refilled on each call so the order stays primary, secondary, total, which is the order
		// the index-based code relies on.
		wheels.clear();
		wheels.add(floor_primary_wheel);
		wheels.add(floor_secondary_wheel);
		wheels.add(floor_total_wheel);

		adapters.clear();
		adapters.add(primaryAdapter);
		adapters.add(secondaryAdapter);
		adapters.add(totalAdapter);

		initView();

		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// When a scroll ends, copies the wheel's landed index into its adapter's current
				// item, so the adapter tracks the visible selection.
				int index = wheel.getCurrentItem();
				ArrayWheelAdapter<String> adapter = (ArrayWheelAdapter<String>) wheel
						.getViewAdapter();
				adapter.setCurrentItem(index);

			}
		};
		floor_primary_wheel.addScrollingListener(scrollListener);
		floor_secondary_wheel.addScrollingListener(scrollListener);
		floor_total_wheel.addScrollingListener(scrollListener);

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each wheel's current index is looked up in its own attrDatas array. parseInt
				// then succeeds because every entry is a digit string.
				if (type == 3) {
					// sns 户型
					int room = Integer.parseInt(attrDatas.get(0)[floor_primary_wheel
							.getCurrentItem()]);
					int hall = Integer.parseInt(attrDatas.get(1)[floor_secondary_wheel
							.getCurrentItem()]);
					int toilet = Integer.parseInt(attrDatas.get(2)[floor_total_wheel
							.getCurrentItem()]);
					// Stores the first wheel as room and the third wheel's value under "hall". For
					// example, indices 2 and 1 give room "3", hall "1" and the text "3室1厅".
					resultData.put("room", room + "");
					resultData.put("hall", toilet + "");
					String flat = room + "室" + toilet + "厅";

					msgView.setText(flat);
					popWheel.dismiss();
				} else if (type == 1) {
					// 二手房房源户型
					String room = attrDatas.get(0)[floor_primary_wheel
							.getCurrentItem()];
					String hall = attrDatas.get(1)[floor_secondary_wheel
							.getCurrentItem()];
					String toilet = attrDatas.get(2)[floor_total_wheel
							.getCurrentItem()];
					// For example, indices 1, 0 and 1 give "2", "0" and "1", which produce
					// "2室0厅1卫".
					resultData.put("room", room);
					resultData.put("hall", hall);
					resultData.put("toilet", toilet);
					String flat = room + "室" + hall + "厅" + toilet + "卫";

					msgView.setText(flat);
					popWheel.dismiss();
				} else if (type == 2) {
					// 二手房房源楼层
					int floor = Integer.parseInt(attrDatas.get(0)[floor_primary_wheel
							.getCurrentItem()]);
					int subfloor = Integer.parseInt(attrDatas.get(1)[floor_secondary_wheel
							.getCurrentItem()]);
					int totalfloor = Integer.parseInt(attrDatas.get(2)[floor_total_wheel
							.getCurrentItem()]);
					// Single floor: the first wheel is the floor, the third is the total, and
					// subfloor is cleared. resultData is written before the check, so it holds the
					// values even when they are rejected. Floor 5 of 18 is accepted as "单层:
					// 第5层，共18层". Floor 20 of 18 only shows a toast, and the popup stays open.
					if (choose_single) {
						resultData.put("floor", floor + "");
						resultData.put("subfloor", "");
						resultData.put("totalfloor", totalfloor + "");
						if (totalfloor < floor) {
							Toast.makeText(context, "当前楼层不得大于总楼层", Toast.LENGTH_SHORT).show();
						} else {
							floorStr = "单层: 第" + floor + "层，共" + totalfloor
									+ "层";
							msgView.setText(floorStr);
							popWheel.dismiss();
						}
					} else {
						// Range: the first wheel is stored as subfloor and the second as floor.
						// The range is accepted only when total ≥ second and second > first. For
						// example, 3, 4 and 10 give "跃层: 第3层-4层，共10层", while 4, 4 and 10 shows a
						// toast.
						resultData.put("subfloor", floor + "");
						resultData.put("floor", subfloor + "");
						resultData.put("totalfloor", totalfloor + "");
						if (totalfloor < subfloor) {
							Toast.makeText(context, "输入楼层必须小于总楼层", Toast.LENGTH_SHORT).show();
						} else if (subfloor <= floor) {
							Toast.makeText(context, "当前楼层不得大于总楼层", Toast.LENGTH_SHORT).show();
						} else {
							floorStr = "跃层: 第" + floor + "层-" + subfloor + "层，共"
									+ totalfloor + "层";
							msgView.setText(floorStr);
							popWheel.dismiss();
						}
					}
				}

			}

		});

		btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWheel.dismiss();
			}
		});

		// The dismiss flag is set however the popup closes: cancel, submit or dismiss().
		popWheel.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				dismiss = true;
			}
		});

		popWheel.setAnimationStyle(R.style.AnimationFade);
		popWheel.setContentView(contentView);
		// The size is applied only when both values are non-zero.
		if (width != 0 && height != 0) {
			popWheel.setWidth(width);
			popWheel.setHeight(height);
		}
		popWheel.setTouchable(true);
		popWheel.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transparent_token));
		popWheel.setOutsideTouchable(false);

		// The radio group is hidden whenever no listener is set, whatever the type.
		if (radioClickListener == null) {
			contentView.findViewById(R.id.rg_floor).setVisibility(
					View.INVISIBLE);
		}
	}

	public void setRadioClickListener(
			FloorChooseView.OnRadioClickListener radioClickListener) {
		this.radioClickListener = radioClickListener;
	}

	private FloorChooseView.OnRadioClickListener radioClickListener;

	public void dismiss() {
		popWheel.dismiss();
	}

	/**
	 * Does a linear search and returns the first matching index. A null or empty val, or no match,
	 * returns 0, the first row. For example, "7" in the "1" to "99" array gives 6.
	 */
	private int indexOfChoice(String[] arr, String val) {
		if (TextUtils.isEmpty(val)) {
			return 0;
		} else {
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].equals(val)) {
					return i;
				}
			}
			return 0;
		}

	}

	/**
	 * Needs makePopWheel first, because wheels and attrDatas are only filled there; otherwise the
	 * list lookups throw.
	 */
	public void scrollToSelection() {
		if (type == 3) {
			CorePreferences.DEBUG("Initial: " + resultData.get("room") + ", "
					+ resultData.get("hall"));
			wheels.get(0).setCurrentItem(
					indexOfChoice(attrDatas.get(0), resultData.get("room")));
			// Restores wheel 2 from "hall", the key that type 3 submit fills from that same wheel.
			wheels.get(2).setCurrentItem(
					indexOfChoice(attrDatas.get(2), resultData.get("hall")));
		} else if (type == 1) {
			CorePreferences.DEBUG("Initial: " + resultData.get("room") + ", "
					+ resultData.get("hall") + ", "
					+ resultData.get("toilet"));
			wheels.get(0).setCurrentItem(
					indexOfChoice(attrDatas.get(0), resultData.get("room")));
			wheels.get(1).setCurrentItem(
					indexOfChoice(attrDatas.get(1), resultData.get("hall")));
			wheels.get(2).setCurrentItem(
					indexOfChoice(attrDatas.get(2), resultData.get("toilet")));
		} else if (type == 2) {
			CorePreferences.DEBUG("Initial: " + resultData.get("lctype") + ", "
					+ resultData.get("floor") + ", "
					+ resultData.get("subfloor") + ", "
					+ resultData.get("totalfloor"));
			// Restores only when choose_single matches lctype ("1" for single, "2" for range);
			// otherwise the wheels keep their current positions. In single mode the unused middle
			// wheel is reset to 0.
			if (choose_single && "1".equals(resultData.get("lctype"))) {
				wheels.get(0).setCurrentItem(
						indexOfChoice(attrDatas.get(0),
								resultData.get("floor")));
				wheels.get(1).setCurrentItem(0);
				wheels.get(2).setCurrentItem(
						indexOfChoice(attrDatas.get(2),
								resultData.get("totalfloor")));
			}
			if (!choose_single && "2".equals(resultData.get("lctype"))) {
				// Mirrors the key layout submit uses for a range: subfloor goes back to the first
				// wheel and floor to the second.
				wheels.get(0).setCurrentItem(
						indexOfChoice(attrDatas.get(0),
								resultData.get("subfloor")));
				wheels.get(1).setCurrentItem(
						indexOfChoice(attrDatas.get(1), resultData.get("floor")));
				wheels.get(2).setCurrentItem(
						indexOfChoice(attrDatas.get(2),
								resultData.get("totalfloor")));
			}
		}
	}
}
