/*
 * Runs a two-level search-filter popup. A grade list sits on the left and an expand list of
 * sub-options on the right, and the two are tied together by `map`, which maps each grade to its
 * sub-options. Callers pass one of the setGradeData variants the options, the TextView that shows
 * the current choice, any earlier choice and a type code. These build the adapters, preselect a
 * grade and call show(). Item clicks go through setMarked, which writes the choice into that
 * TextView's text and a "type:value" tag, and sendBroad announces it. The static getTagFlag,
 * getTagData, setStringValue and setIntValue read that tag back. While the popup shows,
 * black_alpha_view is visible, and MyPopView hides it again on dismiss.
 */
package com.jalrarix.newhouse.ui.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.DefineArrayAdapter;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.Station;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.ui.adapter.SearchPriceArrayAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchConditionPopView {
	public static final String INTENT_SEARCH_TYPE = "search_type";
	public static final String INTENT_FROM_CONDITION = "chose_condition";
	/**
	 * Condition type codes, held in choseType. They are sent as the INTENT_FROM_CONDITION extra
	 * and written before the colon in the tag. Codes 0 to 16 also index resData for the default
	 * title.
	 */
	public static final int REGION_CHOSED = 1;
	public static final int SUBWAY_CHOSED = 2;
	public static final int BUS_CHOSED = 3;
	public static final int NEW_PRICE = 4;
	public static final int NEW_CHANNEL = 5;
	public static final int SELL_PRICE = 6;
	public static final int SELL_AREA = 7;
	public static final int SECOND_INFOFROM = 8;
	public static final int RENT_PRICE = 9;
	public static final int NEAR_DISTANCE = 10;
	public static final int RENT_TYPE = 11;
	public static final int FINANCE_GUARANTY_TYPE = 12;
	public static final int FINANCE_BANK_TYPE = 13;
	public static final int FINANCE_ORDER = 14;
	public static final int SECOND_ROOM = 15;
	public static final int HUAN_XIAN_CHOSED = 16;
	public static final int NEWS_CHANNEL = 17;
	public static final int ORDER = 100;
	private Context context;
	private RadioGroup condition_group;
	private RadioButton rb_region, rb_subway;
	private ListView grade_list;
	private ListView expand_list;
	/**
	 * topMargin is the vertical offset passed to showAsDropDown under showDataView.
	 */
	private int width, height, topMargin = 17;
	private PopupWindow popWindow;
	private List<String> gradeData, expandData;
	/**
	 * Grade text to its list of sub-options. Only put is called on it here, so keys from earlier
	 * loads stay, and a put with the same key replaces that key's list.
	 */
	private LinkedHashMap<String, List<String>> map = new LinkedHashMap<String, List<String>>();
	private DefineArrayAdapter<String> gradeAdapter, expandAdapter;
	private String firstGrade, firstExpand;
	private View contentView;
	/**
	 * While init is true, showGrade neither marks showDataView nor dismisses the popup, so loading
	 * data doesn't overwrite the shown text. Every load and every grade click sets it to false,
	 * and setShowGroup(true) sets it back to true.
	 */
	private boolean init = true, showOnView = true;
	private int choseType;
	private TextView showDataView;
	private View locationView;
	private TextView locationTextView;
	private LocationCallback locationCallback;
	private View parentView;
	private Button locRefreshButton;
	private boolean showBottom;
	private boolean fromMapSearch = false;// 界面是从地图页面过来
	private String search_type;
	private boolean showGroup;

	private PopupWindow.OnDismissListener dismissListener;
	/**
	 * Grade to saved sub-option. Only setGradeDataForMore sets it, and once set, setExpandData
	 * uses it to preselect sub-options for every later grade.
	 */
	private LinkedHashMap<String, String> chosedMap;

	/**
	 * Indexed by choseType in setMarked so that picking "任意" or "默认" brings back the condition's
	 * title. The position comments must stay in line with the type code constants above.
	 */
	private int[] resData = {
	        R.string.text_search_orderby,    //0
	        R.string.text_region_title,                  //1
	        R.string.text_subway_title,                  //2
	        R.string.btn_bus_text,            //3
	        R.string.text_search_price,                  //4
	        R.string.text_search_channel,    //5
	        R.string.text_total_price_title,             //6
	        R.string.text_rent_buildarea_title,          //7
	        R.string.text_resource_title,                //8
	        R.string.text_rent_title,                    //9
	        R.string.text_search_distance,   //10
	        R.string.text_rent_type_title,               //11
	        R.string.btn_guaranty_type_text, //12
	        R.string.btn_bank_type_text,      //13  
	        R.string.btn_finace_order_text,   //14
	        R.string.text_room_title,    //15                  
			R.string.btn_xian_region_text,    //16
	        };


	/**
	 * Dimming view: show() makes it visible and MyPopView.dismiss hides it.
	 */
	private View black_alpha_view;

	public SearchConditionPopView(Context context,View black_alpha_view, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.black_alpha_view = black_alpha_view;
		// width and height must be assigned before this call, because initPopWindow reads them to
		// size the window.
		initPopWindow();
	}

	public SearchConditionPopView(Context context,View black_alpha_view, int width, int height, int topMargin) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.black_alpha_view = black_alpha_view;
		// Same as the other constructor, but it replaces the default drop-down offset of 17 before
		// the window is built.
		this.topMargin = topMargin;
		initPopWindow();
	}

	public void setSearch_type(String search_type) {
		this.search_type = search_type;
	}

	public void setShowOnView(boolean showOnView) {
		this.showOnView = showOnView;
	}

	public RadioGroup getCondition_group() {
		return condition_group;
	}

	public RadioButton getrb_region() {
		return rb_region;
	}

	public RadioButton getrb_subway() {
		return rb_subway;
	}

	public void setShowDataView(TextView showDataView) {
		this.showDataView = showDataView;
	}

	public boolean isFromMapSearch() {
		return fromMapSearch;
	}

	public void setFromMapSearch(boolean fromMapSearch) {
		this.fromMapSearch = fromMapSearch;
	}

	public void setShowGroup(boolean showGroup) {
		this.showGroup = showGroup;
		if (showGroup) {
			// Resetting init means the next setGradeData call loads its options without marking
			// showDataView or closing the popup.
			init = true;
			condition_group.setVisibility(View.VISIBLE);
		} else {
			condition_group.setVisibility(View.GONE);
		}
	}

	private void initPopWindow() {
		// MyPopView is used instead of a plain PopupWindow so that each dismiss also hides
		// black_alpha_view.
		popWindow = new MyPopView(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.search_condition_pop, null);
		condition_group = (RadioGroup) contentView.findViewById(R.id.condition_group);
		rb_region = (RadioButton) contentView.findViewById(R.id.rb_region);
		rb_subway = (RadioButton) contentView.findViewById(R.id.rb_subway);
		grade_list = (ListView) contentView.findViewById(R.id.grade_list);
		expand_list = (ListView) contentView.findViewById(R.id.expand_list);
		popWindow.setAnimationStyle(R.style.AnimationFade);
		popWindow.setWidth(width);
		popWindow.setHeight(height);
		popWindow.setContentView(contentView);
		popWindow.setFocusable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_grade_normal));
		popWindow.setOutsideTouchable(false);
		grade_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// init goes false so that, when the clicked grade has no sub-options,
				// setExpandData marks it on showDataView and closes the popup right away.
				init = false;
				firstGrade = gradeAdapter.getItem(position);
				setExpandData(firstGrade, false);
				gradeAdapter.setChosedGrade(firstGrade);
				gradeAdapter.notifyDataSetChanged();
				// Picking a preset grade drops any custom price range kept on showDataView's keyed
				// tags.
				cleanShowDataViewTag();
				// search_type must have been set before any click, since equals is called on it.
				// Broadcasts from here fire for "new_search" except subway, for
				// "sell_search"/"rent_search" from the map page except subway, and always for
				// "finace_search". For list-mode sell/rent, region, subway and order wait for the
				// expand click, and any other search_type never broadcasts here.
				if (search_type.equals("new_search")) {// 新房搜索栏
					if (choseType != SUBWAY_CHOSED) {
						sendBroad();
					}
				} else if (search_type.equals("sell_search") || search_type.equals("rent_search")) {// 二手房搜索条
					if (fromMapSearch) {// 是从地图模式过来的
						if (choseType != SUBWAY_CHOSED) {
							sendBroad();
						}
					} else {
						if (choseType != REGION_CHOSED && choseType != SUBWAY_CHOSED && choseType != ORDER) {
							sendBroad();
						}
					}
				} else if (search_type.equals("finace_search")) {// 问房页面搜索条
					sendBroad();
				}
			}
		});
		expand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// "任意" or "默认" marks the grade alone. Any other sub-option marks "grade+item", for
				// example grade "A" and item "B" become "A+B", which setDoubleCondition splits
				// again on the first '+'.
				if (expandAdapter.getItem(position).equals("任意")
						|| expandAdapter.getItem(position).equals("默认")) {
					setMarked(firstGrade);
				} else {
					setMarked(firstGrade + "+" + expandAdapter.getItem(position));

				}
				// firstExpand only drives the highlight here, because sendBroad sets it back to
				// null right after.
				firstExpand = expandAdapter.getItem(position);
				expandAdapter.setChosedGrade(firstExpand);
				expandAdapter.notifyDataSetChanged();
				sendBroad();
				if (popWindow.isShowing()) {
					popWindow.dismiss();// 隐藏窗口
				}
			}
		});

		locationView = contentView.findViewById(R.id.cur_location_layout);
		locationTextView = (TextView) contentView.findViewById(R.id.cur_address);
		locRefreshButton = (Button) contentView.findViewById(R.id.refresh);
		locationView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both location actions do nothing until setLocationCallbvack supplies a callback.
				if (locationCallback != null) {
					locationCallback.onSelected();
				}
			}
		});
		locRefreshButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (locationCallback != null) {
					locationCallback.onRefresh();
				}
			}
		});
	}

	/**
	 * Broadcasts the chosen type code and search_type; receivers read the value itself from
	 * showDataView's tag.
	 */
	private void sendBroad() {
		Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_SEARCH_CONDITION_FINISH");
		intent.putExtra(INTENT_FROM_CONDITION, choseType);
		intent.putExtra(INTENT_SEARCH_TYPE, search_type);
		context.sendBroadcast(intent);
		// Clearing the sub-option stops the next expand list built by setExpandData from
		// preselecting it, unless chosedMap or setDoubleCondition supplies one again.
		firstExpand = null;
	}

	/**
	 * Checks the custom price inputs in this order: lowest empty, highest empty, any non-digit,
	 * int overflow, zero, then lowest above highest. Each failure shows a toast and leaves the
	 * popup open. isDigitsOnly rejects "-" and ".", so negatives and decimals fail, and a value
	 * such as "99999999999" passes the digit check but fails parseInt.
	 */
	private void onCustomPriceButtonClick(EditText lowest, EditText highest) {
		String lowestPrice = lowest.getText().toString();
		String highestPrice = highest.getText().toString();

		if (TextUtils.isEmpty(lowestPrice)) {
			Toast.makeText(context, R.string.input_lowest_price, Toast.LENGTH_LONG).show();
			return;
		} else {
			if (TextUtils.isEmpty(highestPrice)) {
				Toast.makeText(context, R.string.input_highest_price, Toast.LENGTH_LONG).show();
				return;
			} else {
				if (!TextUtils.isDigitsOnly(lowestPrice) || !TextUtils.isDigitsOnly(highestPrice)) {
					Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
					return;
				} else {
					int from;
					int to;
					try {
						from = Integer.parseInt(lowestPrice);
						to = Integer.parseInt(highestPrice);
					} catch (NumberFormatException e) {
						Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
						return;
					}

					String showDataString = "";
					// Equal bounds are allowed, so "300" to "300" gives "300-300万" for a sell
					// price.
					if (from == 0 || to == 0) {
						Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
						return;
					} else if (from > to) {
						Toast.makeText(context, R.string.from_less_than_to, Toast.LENGTH_LONG).show();
						return;
					} else {
						// Only the price adapter calls this method, so choseType here is
						// SELL_PRICE or RENT_PRICE. For example, "100" and "300" give "100-300万"
						// or "100-300元".
						if (choseType == SELL_PRICE) {
							showDataString = createCustomSellPriceText(lowestPrice, highestPrice);
						} else if (choseType == RENT_PRICE) {
							showDataString = createCustomRentPriceText(lowestPrice, highestPrice);
						}
						// The range text has no entry in map, so this goes to showGrade, which
						// marks the text once init is false.
						setExpandData(showDataString, false);
						// The raw bounds are kept on keyed tags so that getDefineArrayAdapter can
						// prefill the inputs and setGradeData can rebuild the text later.
						showDataView.setTag(R.id.custom_price_lowest, lowestPrice);
						showDataView.setTag(R.id.custom_price_highest, highestPrice);
						sendBroad();
						popWindow.dismiss();
					}
				}
			}
		}
	}

	private void cleanShowDataViewTag() {
		if (showDataView != null) {
			showDataView.setTag(R.id.custom_price_lowest, "");
			showDataView.setTag(R.id.custom_price_highest, "");
		}
	}

	/**
	 * For example, ("50","80") gives "50-80万"; RENT_PRICE uses the 元 suffix instead.
	 */
	public static String createCustomSellPriceText(String from, String to) {
		return from + "-" + to + "万";
	}

	public static String createCustomRentPriceText(String from, String to) {
		return from + "-" + to + "元";
	}

	/**
	 * Picks the preselected grade. An earlier choice wins. With no earlier choice, the price types
	 * take gradeData.get(1), the second preset, so they need at least two entries, and every other
	 * type gets "". Outside new_search, a non-empty value not found in gradeData, such as
	 * "100-300万", becomes the custom-price label.
	 */
	private String chooseGrade(List<String> gradeData, String chosed, int choseType) {
		String firstGrade = "";
		if (TextUtils.isEmpty(chosed)) {
			if (choseType == SELL_PRICE || choseType == RENT_PRICE) {
				firstGrade = gradeData.get(1);
			}
		} else {
			firstGrade = chosed;
		}

		if (!TextUtils.isEmpty(firstGrade) && !gradeData.contains(firstGrade) && !search_type.equals("new_search")) {
			firstGrade = context.getString(R.string.custom_price);
		}

		return firstGrade;
	}

	private DefineArrayAdapter<String> getDefineArrayAdapter() {
		DefineArrayAdapter<String> adapter;
		// Price types get a copy of gradeData with the custom-price entry first, so gradeData
		// keeps its own indexing. The stored bounds and unit prefill the custom inputs, and the
		// adapter's OK button leads to onCustomPriceButtonClick.
		if (choseType == SELL_PRICE || choseType == RENT_PRICE) {
			List<String> arrayList = new ArrayList<String>();
			arrayList.add(context.getString(R.string.custom_price));
			for (String string : gradeData) {
				arrayList.add(string);
			}

			// These keyed tags are null until a custom range has been applied, and "" after
			// cleanShowDataViewTag.
			String fromPrice = (String) showDataView.getTag(R.id.custom_price_lowest);
			String toPrice = (String) showDataView.getTag(R.id.custom_price_highest);
			String priceUnit = "";
			if (choseType == SELL_PRICE) {
				priceUnit = context.getResources().getString(R.string.price_unit_ten_thousand);
			} else if (choseType == RENT_PRICE) {
				priceUnit = context.getResources().getString(R.string.price_unit_yuan);
			}
			adapter = new SearchPriceArrayAdapter<String>(context, R.id.h_name, arrayList, priceUnit, fromPrice, toPrice) {
				@Override
				protected void onOKButtonClick(EditText lowest, EditText highest) {
					onCustomPriceButtonClick(lowest, highest);
				}
			};
		} else {
			adapter = new DefineArrayAdapter<String>(context, R.id.h_name, gradeData);
		}

		return adapter;
	}

	/**
	 * Single-level load. An empty or null list changes the adapter, the preselection and the popup
	 * not at all.
	 */
	public void setGradeData(List<String> gradeData, TextView showDataView, String chosed, int choseType) {
		this.gradeData = gradeData;
		this.showDataView = showDataView;
		this.choseType = choseType;
		if (gradeData != null && gradeData.size() > 0) {
			gradeAdapter = getDefineArrayAdapter();
			// setGratiy takes 17 here and for every grade list; sub-option lists take 3.
			gradeAdapter.setGratiy(17);

			firstGrade = chooseGrade(gradeData, chosed, choseType);
			gradeAdapter.setChosedGrade(firstGrade);
			gradeAdapter.setSingle(true);
			grade_list.setAdapter(gradeAdapter);
			// A preselected custom range has no grade entry to highlight by text, so the display
			// text is rebuilt from the stored bounds, for example "100" and "300" giving
			// "100-300元" for RENT_PRICE.
			if (firstGrade.equals(context.getString(R.string.custom_price))) {

				String showDataString = "";
				String lowestPrice = (String) showDataView.getTag(R.id.custom_price_lowest);
				String highestPrice = (String) showDataView.getTag(R.id.custom_price_highest);
				if (choseType == SELL_PRICE || choseType == RENT_PRICE) {
					if (choseType == SELL_PRICE) {
						showDataString = createCustomSellPriceText(lowestPrice, highestPrice);
					} else {
						showDataString = createCustomRentPriceText(lowestPrice, highestPrice);
					}

				}

				setExpandData(showDataString, false);
			} else {
				setExpandData(firstGrade, false);
			}
			// Lowered after setExpandData, so a first load shows the popup without rewriting
			// showDataView.
			init = false;
			show();
		}
	}

	public void setGradeData(LinkedHashMap<String, LinkedHashMap<String, Station>> mapData, TextView showDataView,
			String chosed, int choseType) {
		this.showDataView = showDataView;
		this.choseType = choseType;
		// The grade list comes from the unshown helper, while map gets one sub-list per entry,
		// keyed by entry key.
		gradeData = AppMethods.mapKeyTolistSubWay_renyi(mapData, false);
		if (gradeData != null && gradeData.size() > 0) {
			Iterator<Map.Entry<String, LinkedHashMap<String, Station>>> iter = mapData.entrySet().iterator();
			while (iter.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) iter.next();
				map.put(entry.getKey().toString(), AppMethods.mapKeyTolistSubWay((LinkedHashMap<String, Station>) entry.getValue(), false));
			}
			setDoubleCondition(chosed);
		}
	}

	/**
	 * Same steps as the Station overload of setGradeData.
	 */
	public void setGradeHomeData(LinkedHashMap<String, LinkedHashMap<String, Station>> mapData, TextView showDataView,
			String chosed, int choseType) {
		this.showDataView = showDataView;
		this.choseType = choseType;
		gradeData = AppMethods.mapKeyTolistSubWay_renyi(mapData, false);
		if (gradeData != null && gradeData.size() > 0) {
			Iterator<Map.Entry<String, LinkedHashMap<String, Station>>> iter = mapData.entrySet().iterator();
			while (iter.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) iter.next();
				map.put(entry.getKey().toString(), AppMethods.mapKeyTolistSubWay((LinkedHashMap<String, Station>) entry.getValue(), false));
			}
			setDoubleCondition(chosed);
		}
	}

	public void setGradeData(TextView showDataView, String chosed, LinkedHashMap<String, LinkedHashMap<String, String>> districtData, int choseType) {
		this.showDataView = showDataView;
		this.choseType = choseType;
		// Unlike setGradeData_new, the grade list here uses mapKeyTolistSubWay rather than
		// mapKeyTolistSubWay_renyi.
		gradeData = AppMethods.mapKeyTolistSubWay(districtData, false);
		if (gradeData != null && gradeData.size() > 0) {
			Iterator<Map.Entry<String, LinkedHashMap<String, String>>> iter = districtData.entrySet().iterator();
			while (iter.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) iter.next();
				map.put(entry.getKey().toString(), AppMethods.mapKeyTolistSubWay((LinkedHashMap<String, String>) entry.getValue(), false));
			}
			setDoubleCondition(chosed);
		}
	}
	
	/**
	 * Multi-condition load. Each value list is used as the sub-options as it stands, and chosedMap
	 * holds the sub-option already picked for each grade.
	 */
	public void setGradeDataForMore(TextView showDataView, LinkedHashMap<String, String> chosedMap,LinkedHashMap<String, ArrayList<String>> moreData, int choseType) {
		this.showDataView = showDataView;
		this.choseType = choseType;
		this.chosedMap = chosedMap;
		gradeData = AppMethods.mapKeyTolistSubWay(moreData, false);
		if (gradeData != null && gradeData.size() > 0) {
			Iterator<Map.Entry<String, ArrayList<String>>> iter = moreData.entrySet().iterator();
			while (iter.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) iter.next();
				map.put(entry.getKey().toString(), (ArrayList<String>) entry.getValue());
			}
			setDoubleConditionForMore(chosedMap);
		}
	}

	public void setGradeData_new(TextView showDataView, String chosed, LinkedHashMap<String, LinkedHashMap<String, String>> districtData, int choseType) {
		this.showDataView = showDataView;
		this.choseType = choseType;
		gradeData = AppMethods.mapKeyTolistSubWay_renyi(districtData, false);
		if (gradeData != null && gradeData.size() > 0) {
			Iterator<Map.Entry<String, LinkedHashMap<String, String>>> iter = districtData.entrySet().iterator();
			while (iter.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) iter.next();
				map.put(entry.getKey().toString(), AppMethods.mapKeyTolistSubWay((LinkedHashMap<String, String>) entry.getValue(), false));
			}
			setDoubleCondition(chosed);
		}
	}

	public void setRegionOrSubway(TextView showDataView) {
		// Tag code 2 (SUBWAY_CHOSED) checks the subway button; any other code, including 0 for an
		// untagged view, checks region.
		if (SearchConditionPopView.getTagFlag(showDataView.getTag()) == 2) {
			rb_subway.setChecked(true);
		} else {
			rb_region.setChecked(true);
		}
	}

	/**
	 * Splits an earlier choice on its first '+': "A+B" gives grade "A" and sub-option "B". Without
	 * a '+', the whole string is the grade and firstExpand keeps its value. An empty choice goes
	 * to chooseGrade, which gives "" for types other than price.
	 */
	private void setDoubleCondition(String chosed) {
		gradeAdapter = new DefineArrayAdapter<String>(context, R.id.h_name, gradeData);
		gradeAdapter.setGratiy(17);
		if (!TextUtils.isEmpty(chosed)) {
			if (chosed.indexOf("+") != -1) {
				firstGrade = chosed.substring(0, chosed.indexOf("+"));
				firstExpand = chosed.substring(chosed.indexOf("+") + 1, chosed.length());
			} else {
				firstGrade = chosed;
			}
		} else {
			firstGrade = chooseGrade(gradeData, "", choseType);
		}
		gradeAdapter.setChosedGrade(firstGrade);
		grade_list.setAdapter(gradeAdapter);
		setExpandData(firstGrade, false);
		init = false;
		show();
	}
	
	/**
	 * The last key of chosedMap, in insertion order, becomes the open grade. With no saved keys,
	 * chooseGrade picks it.
	 */
	private void setDoubleConditionForMore(LinkedHashMap<String, String> chosedMap) {
		gradeAdapter = new DefineArrayAdapter<String>(context, R.id.h_name, gradeData);
		gradeAdapter.setGratiy(17);
		ArrayList<String> al = new ArrayList<String>(chosedMap.keySet());
		int size = al.size();
		if (size != 0) {
			firstGrade = al.get(size-1);
		} else {
			firstGrade = chooseGrade(gradeData, "", choseType);
		}
		// Walking backwards lets remove(i) run without shifting entries not yet checked. Grades
		// saved as "任意" are left out of the marked set.
		for(int i = size-1; i >= 0; i--) {
			if (chosedMap.get(al.get(i)).equals("任意")) {
				al.remove(i);
			}
		}
		gradeAdapter.setChosedArray(al);
		gradeAdapter.setChosedGrade(firstGrade);
		grade_list.setAdapter(gradeAdapter);
		// send is true, so a grade with no sub-options broadcasts at once.
		setExpandData(firstGrade, true);
		init = false;
		show();
	}

	private void setExpandData(String first, boolean send) {
		// With no sub-option data or no grade, the grade alone is marked (unless init) and the
		// popup closes if it is showing.
		if (map == null || map.isEmpty() || TextUtils.isEmpty(first)) {
			showGrade(first, false);
			if (send) {
				sendBroad();
			}
			return;
		}
		expandData = map.get(first);
		// A real saved sub-option for this grade replaces firstExpand. "任意" and "默认" leave it as
		// it was.
		if (chosedMap != null && chosedMap.containsKey(first) && !chosedMap.get(first).equals("任意") && !chosedMap.get(first).equals("默认"))
			firstExpand = chosedMap.get(first);

		if (expandData != null && expandData.size() > 0) {
			expandAdapter = new DefineArrayAdapter<String>(context, R.id.h_name, expandData);
			expandAdapter.setGratiy(3);
			expandAdapter.setExpand(firstExpand);
			expand_list.setAdapter(expandAdapter);
			expand_list.setVisibility(View.VISIBLE);
		} else {
			// A grade with no sub-options behaves like a leaf: it is marked and the popup closes.
			showGrade(first, false);
			if (send) {
				sendBroad();
			}
		}
	}

	private void showGrade(String first, boolean hasExpand) {
		expand_list.setVisibility(View.GONE);
		// Lets data loads set the highlight without touching showDataView or closing a popup that
		// is opening.
		if (!init) {
			setMarked(first);
			if (popWindow.isShowing()) {
				popWindow.dismiss();
			}
		}
	}

	/**
	 * Returns the first position whose non-empty entry equals str. When nothing matches it returns
	 * 0, so a missing value reads as the first entry. For example, ["a","b"] with "c" gives 0.
	 */
	public static int getIndex(List<String> data, String str) {
		int index = 0;
		for (int i = 0; i < data.size(); i++) {
			String temp = data.get(i);
			if (!TextUtils.isEmpty(temp)) {
				if (temp.equals(str)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * Same search as getIndex but returns -1 when nothing matches, so a missing price can be told
	 * apart from the first entry.
	 */
	public static int getPrice(List<String> data, String str) {
		int index = -1;
		for (int i = 0; i < data.size(); i++) {
			String temp = data.get(i);
			if (!TextUtils.isEmpty(temp)) {
				if (temp.equals(str)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	public void setShowBottom(boolean showBottom) {
		this.showBottom = showBottom;
	}

	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

	private void setMarked(String data) {
		// With showOnView, the view gets text and a "type:value" tag, for example type 6 and
		// "100-300万" give "6:100-300万". Without it, only the bare value is tagged, so getTagFlag
		// reads 0 and getTagData reads "任意" unless the value holds a colon.
		if (showOnView) {
			if (!showBottom) {
				// "任意" and "默认" bring back the condition title from resData. ORDER is 100, outside
				// resData, so it has its own branch.
				if(data.equals("任意") || data.equals("默认")){
					if(choseType >= 0 && choseType < resData.length)
						showDataView.setText(resData[choseType]);
					else if(choseType == ORDER)
						showDataView.setText(R.string.text_search_orderby);
				}else{
					if(choseType == ORDER){
						// ORDER shows only the text after the first '+': "A+B" shows "B". Without
						// a '+', indexOf gives -1, so the whole string shows.
						showDataView.setText(data.substring(data.indexOf("+") + 1,data.length()));
					}else{
						showDataView.setText(data);
					}
					
				}
				
			} else {
				showDataView.setText(data);
			}
			showDataView.setTag(choseType + ":" + data);
		} else {
			showDataView.setTag(data);
		}
	}

	/**
	 * Reads the integer before the first colon, so "6:100-300万" gives 6. A null tag or a tag
	 * without a colon gives 0. The prefix must be an integer, as setMarked writes it, or parseInt
	 * throws.
	 */
	public static int getTagFlag(Object tagObj) {
		int temp = 0;
		if (tagObj != null) {
			String tag = tagObj.toString();
			if (tag.indexOf(":") != -1) {
				temp = Integer.parseInt(tag.substring(0, tag.indexOf(":")));
			}
		}
		return temp;
	}

	/**
	 * Returns the text after the first colon, so "1:A+B" gives "A+B". A null tag or a tag without
	 * a colon gives "任意".
	 */
	public static String getTagData(Object tagObj) {
		String temp = "任意";
		if (tagObj != null) {
			String tag = tagObj.toString();
			if (tag.indexOf(":") != -1) {
				temp = tag.substring(tag.indexOf(":") + 1, tag.length());
			}
		}
		return temp;
	}

	/**
	 * Turns the chosen display value into its value in the key's config map. With no tag or no
	 * colon in the tag, the old value comes back unchanged.
	 */
	public static String setStringValue(View view, String oldVlaue, String key, HouseBaseInfo baseInfo) {
		String value = oldVlaue;
		if (view.getTag() != null) {
			String tag = view.getTag().toString();
			if (tag.indexOf(":") != -1) {
				value = baseInfo.getConfig().get(key).get(tag.substring(tag.indexOf(":") + 1, tag.length()));
			}
		}
		return value;
	}

	public static int setIntValue(View view, int oldVlaue, String key, HouseBaseInfo baseInfo) {
		int value = oldVlaue;
		if (view.getTag() != null) {
			String tag = view.getTag().toString();
			if (tag.indexOf(":") != -1) {
				// Price keys use getPrice, so a value not found gives -1. Other keys use getIndex,
				// which gives 0.
				if ("price".equals(key) || "price_default".equals(key) || "price_office".equals(key) || "price_store".equals(key)) {
					value = getPrice(baseInfo.getSell_config().get(key), tag.substring(tag.indexOf(":") + 1, tag.length()));
				} else
					value = getIndex(baseInfo.getSell_config().get(key), tag.substring(tag.indexOf(":") + 1, tag.length()));
			}
		}
		return value;
	}

	public void setAddrsss(String address) {
		// An empty or null address shows the location-error text; the row is made visible either
		// way.
		if (!TextUtils.isEmpty(address)) {
			locationTextView.setText(address);
		} else {
			locationTextView.setText(context.getString(R.string.text_location_error));
		}
		locationView.setVisibility(View.VISIBLE);
	}

	public void hideAddress() {
		locationView.setVisibility(View.GONE);
	}

	public interface LocationCallback {
		void onSelected();

		void onRefresh();
	}

	public void setLocationCallbvack(LocationCallback callback) {
		locationCallback = callback;
	}

	/**
	 * Pairs views[i] with textViews[i] by index, so textViews needs at least as many entries as
	 * views. textView turns group_blue only when it is at the index whose view shares
	 * selectedView's id; every other text turns gray.
	 */
	public static void refreshViews(List<View> views, List<TextView> textViews, View selectedView, TextView textView,
			Context con) {
		for (int i = 0; i < views.size(); i++) {
			if (selectedView.getId() == views.get(i).getId()) {
				if (textViews.get(i).getId() == textView.getId()) {
					textView.setTextColor(con.getResources().getColor(R.color.group_blue));
				} else {
					textViews.get(i).setTextColor(con.getResources().getColor(R.color.gray));
				}
			} else {
				textViews.get(i).setTextColor(con.getResources().getColor(R.color.gray));
			}
		}
	}

	/**
	 * Same as the other overload, but it takes a color resource id for the unselected texts
	 * instead of gray.
	 */
	public static void refreshViews(List<View> views, List<TextView> textViews, View selectedView, TextView textView,
			Context con, int defaultColor) {
		for (int i = 0; i < views.size(); i++) {
			if (selectedView.getId() == views.get(i).getId()) {
				if (textViews.get(i).getId() == textView.getId()) {
					textView.setTextColor(con.getResources().getColor(R.color.group_blue));
				} else {
					textViews.get(i).setTextColor(con.getResources().getColor(defaultColor));
				}
			} else {
				textViews.get(i).setTextColor(con.getResources().getColor(defaultColor));
			}
		}
	}

	public void setFirstGrade(String firstGrade) {
		this.firstGrade = firstGrade;
	}

	/**
	 * The next setExpandData uses this to preselect a sub-option, unless chosedMap replaces it or
	 * sendBroad clears it first.
	 */
	public void setFirstExpand(String firstExpand) {
		this.firstExpand = firstExpand;
	}

	public int getChoseType() {
		return choseType;
	}

	public void show() {
		// Showing again while already visible does nothing. With showBottom and a parent view it
		// opens at the parent's bottom; otherwise it drops below showDataView, which must already
		// be set.
		if (!popWindow.isShowing()) {
			black_alpha_view.setVisibility(View.VISIBLE);
			if (showBottom && parentView != null) {
				popWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			} else {
				popWindow.showAsDropDown(showDataView, 0, topMargin);
			}
		}
	}

	public void dismiss() {
		// Goes through MyPopView.dismiss, so the dimming view is hidden as well.
		popWindow.dismiss();
	}

	public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
		// A null listener is stored, but the window keeps any listener set earlier.
		if (dismissListener != null) {
			popWindow.setOnDismissListener(dismissListener);
		}
	}

	public boolean isShowing() {
		return popWindow.isShowing();
	}
	
	/**
	 * Hides black_alpha_view each time this popup is dismissed through dismiss().
	 */
	class MyPopView extends PopupWindow{
		
		public MyPopView(Context context){
			super(context);
		}
		
		@Override
		public void dismiss() {
			super.dismiss();
			black_alpha_view.setVisibility(View.GONE);
		}
	}
	;
}
