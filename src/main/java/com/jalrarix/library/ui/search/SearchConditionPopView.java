/*
 * Drives a two-level filter picker for house searches inside a PopupWindow, with a grade list and
 * an optional expand list of sub-options for the chosen grade. Callers load options through one of
 * the setGradeData variants. These set the target TextView and the condition type, pick the entry
 * to highlight and open the popup. A tap on a grade either fills the expand list or, when the
 * grade has no sub-options, writes the choice into the target view's text and tag and closes the
 * popup. Finished choices are announced by a broadcast, and the static helpers later read the
 * "type:value" tag back to map it onto config values.
 */
package com.jalrarix.library.ui.search;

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

import com.jalrarix.library.R;
import com.jalrarix.library.adapter.DefineArrayAdapter;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.tool.AppMethods;
import com.jalrarix.library.ui.adapter.SearchPriceArrayAdapter;
import com.jalrarix.newhouse.model.Station;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchConditionPopView {

    /**
     * Condition type codes. Each is sent as the broadcast extra, written by setMarked as the
     * prefix of the target view's tag, and used as an index into resData for the placeholder
     * title.
     */
    public static final int REGION_CHOSED = 1;
    public static final int SUBWAY_CHOSED = 2;
    public static final int BUS_CHOSED = 3;
    public static final int HUAN_XIAN_CHOSED = 16;
    public static final int NEW_PRICE = 4;
    public static final int NEW_CHANNEL = 5;
    public static final int SELL_PRICE = 6;
    public static final int SELL_AREA = 7;
    public static final int SECOND_INFOFROM = 8;
    public static final int RENT_PRICE = 9;
    public static final int NEWS_CHANNEL = 17;
    public static final int RENT_TYPE = 11;
    /**
     * Extra keys of the broadcast built in sendBroad: the first carries choseType as an int, the
     * second the search_type string.
     */
    public static final String INTENT_FROM_CONDITION = "chose_condition";
    public static final String INTENT_SEARCH_TYPE = "search_type";
    public static final int NEAR_DISTANCE = 10;

    public static final int FINANCE_GUARANTY_TYPE = 12;
    public static final int FINANCE_BANK_TYPE = 13;
    public static final int FINANCE_ORDER = 14;
    public static final int SECOND_ROOM = 15;

    public static final int ORDER = 100;
    /**
     * Condition type of the data loaded last; every setGradeData variant sets it, and it steers
     * adapter choice, broadcast rules and label text.
     */
    private int choseType;

    private int width;
    private int height;

    private Context context;
    private MyPopView popWindow;
    private ListView grade_list;
    private ListView expand_list;
    private DefineArrayAdapter<String> gradeAdapter;
    private DefineArrayAdapter<String> expandAdapter;

    private List<String> gradeData;
    private List<String> expandData;
    private View contentView;
    private RadioGroup condition_group;
    private RadioButton rb_region;
    private RadioButton rb_subway;
    /**
     * Grade entry currently highlighted. firstExpand below holds the expand entry to highlight and
     * is reset to null after each broadcast.
     */
    private String firstGrade;
    private String firstExpand;
    private View parentView;

    private boolean showGroup;
    private boolean showBottom;
    private PopupWindow.OnDismissListener dismissListener;

    private String search_type;
    private View locationView;
    private TextView locationTextView;
    private Button locRefreshButton;
    private LocationCallback locationCallback;
    /**
     * Vertical offset in pixels passed to showAsDropDown; it is 17 unless the five-argument
     * constructor supplies another value.
     */
    private int topMargin = 17;
    /**
     * Dimming view that show makes visible and MyPopView.dismiss hides again.
     */
    private View black_alpha_view;

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    /**
     * When false, setMarked leaves the visible text alone and stores the bare value as the tag,
     * without the "type:" prefix.
     */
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

    /**
     * Needs condition_group, so it works only after construction. Turning the group on sets init
     * back to true, so showGrade will not write to the target view or close the popup until a
     * grade is tapped or new data is loaded.
     */
    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
        if (showGroup) {
            init = true;
            condition_group.setVisibility(View.VISIBLE);
        } else {
            condition_group.setVisibility(View.GONE);
        }
    }

    /**
     * Target TextView. Its text shows the choice, its plain tag holds "type:value", and keyed tags
     * under custom_price_lowest and custom_price_highest hold the raw bounds of a custom price.
     */
    private TextView showDataView;

    /**
     * Maps each grade name to its expand entries; the map-based loaders fill it and setExpandData
     * reads it. Entries are added with put and the map is not cleared here, so a later load
     * overwrites only the keys it shares with an earlier one.
     */
    private LinkedHashMap<String, List<String>> map = new LinkedHashMap<String, List<String>>();
    /**
     * Per-grade choice supplied by setGradeDataForMore. setExpandData uses its value as the expand
     * entry to highlight unless that value is "任意" or "默认".
     */
    private LinkedHashMap<String, String> chosedMap;
    /**
     * While true, showGrade only hides the expand list, so loading data neither overwrites the
     * target view's text nor closes the popup. It is cleared after each load and on any grade tap.
     */
    private boolean init = true;
    private boolean showOnView = true;
    private boolean fromMapSearch = false;

    /**
     * view is the dimming overlay toggled together with the popup. initPopWindow builds the window
     * before any setter can be used.
     */
    public SearchConditionPopView(Context context, View view, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.black_alpha_view = view;
        initPopWindow();
    }

    public SearchConditionPopView(Context context, View view, int width, int height, int topMargin) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.black_alpha_view = view;
        this.topMargin = topMargin;
        initPopWindow();
    }

    /**
     * Overrides dismiss so every dismissal through this window also hides the dimming overlay.
     */
    class MyPopView extends PopupWindow {

        public MyPopView(Context context) {
            super(context);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            black_alpha_view.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the layout, sizes the window and wires the list and location listeners. The list
     * listeners read gradeAdapter and expandAdapter at tap time, so they act on whichever adapters
     * the last load installed.
     */
    private void initPopWindow() {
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
                // Clearing init lets showGrade mark the view and close the popup when the tapped
                // grade has no expand list.
                init = false;
                firstGrade = gradeAdapter.getItem(position);
                setExpandData(firstGrade, false);
                gradeAdapter.setChosedGrade(firstGrade);
                gradeAdapter.notifyDataSetChanged();
                // A grade tap drops any custom price bounds stored on the target view, because the
                // new choice replaces them.
                cleanShowDataViewTag();
                // search_type must be set before the first tap, since equals is called on it. For
                // new_search every type except subway broadcasts at once; subway waits for a
                // station pick in the expand list.
                if (search_type.equals("new_search")) {
                    if (choseType != SUBWAY_CHOSED) {
                        sendBroad();
                    }
                } else if (search_type.equals("sell_search") || search_type.equals("rent_search")) {
                    // Map search broadcasts for anything but subway. List search also holds back
                    // region and order, whose value is completed in the expand list.
                    if (fromMapSearch) {
                        if (choseType != SUBWAY_CHOSED) {
                            sendBroad();
                        }
                    } else {
                        if (choseType != REGION_CHOSED && choseType != SUBWAY_CHOSED && choseType != ORDER) {
                            sendBroad();
                        }
                    }

                } else if (search_type.equals("finace_search")) {
                    // Searches of type "finace_search" broadcast on every grade tap.
                    sendBroad();
                }
            }
        });

        expand_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("任意".equals(expandAdapter.getItem(position)) || "默认".equals(expandAdapter.getItem(position))) {
                    setMarked(firstGrade);
                } else {
                    setMarked(firstGrade + "+" + expandAdapter.getItem(position));
                }
                // The expand highlight is kept in the adapter because sendBroad, just below,
                // resets firstExpand to null.
                firstExpand = expandAdapter.getItem(position);
                expandAdapter.setChosedGrade(firstExpand);
                expandAdapter.notifyDataSetChanged();

                sendBroad();
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });
        // The location row is shown or hidden only through setAddrsss and hideAddress. Taps on the
        // row and its refresh button go to locationCallback when one is set.
        locationView = contentView.findViewById(R.id.cur_location_layout);
        locationTextView = (TextView) contentView.findViewById(R.id.cur_address);
        locRefreshButton = (Button) contentView.findViewById(R.id.refresh);
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != locationCallback) {
                    locationCallback.onSelected();
                }
            }
        });
        locRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != locationCallback) {
                    locationCallback.onRefresh();
                }
            }
        });
    }

    /**
     * The intent carries only the two codes, not the chosen value, which lives on the target
     * view's text and tag. Resetting firstExpand keeps a stale sub-choice from being highlighted
     * by the next setExpandData.
     */
    private void sendBroad() {
        Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_SEARCH_CONDITION_FINISH");
        intent.putExtra(INTENT_FROM_CONDITION, choseType);
        intent.putExtra(INTENT_SEARCH_TYPE, search_type);
        context.sendBroadcast(intent);
        firstExpand = null;
    }


    /**
     * Checks the bounds in this order: both present, digits only, parseable as int, both non-zero,
     * lowest not above highest. Each failure shows a toast and leaves the popup open; equal bounds
     * pass.
     */
    private void onCustomPriceButtonClick(EditText lowestEditText, EditText highestEditText) {
        String lowestPrice = lowestEditText.getText().toString();
        String highestPrice = highestEditText.getText().toString();
        if (TextUtils.isEmpty(lowestPrice)) {
            Toast.makeText(context, R.string.input_lowest_price, Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(highestPrice)) {
            Toast.makeText(context, R.string.input_highest_price, Toast.LENGTH_LONG).show();
            return;
        }

        // isDigitsOnly rejects signs, decimals and spaces. A digit string too long for an int
        // still fails parseInt and is caught below.
        if (!TextUtils.isDigitsOnly(lowestPrice) || !TextUtils.isDigitsOnly(highestPrice)) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }

        int lowest;
        int highest;
        try {
            lowest = Integer.parseInt(lowestPrice);
            highest = Integer.parseInt(highestPrice);
        } catch (NumberFormatException e) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }
        // isDigitsOnly already rules out negatives, so zero is the only non-positive value left to
        // reject.
        if (lowest == 0 || highest == 0) {
            Toast.makeText(context, R.string.input_positive_integer, Toast.LENGTH_LONG).show();
            return;
        }

        if (lowest > highest) {
            Toast.makeText(context, R.string.from_less_than_to, Toast.LENGTH_LONG).show();
            return;
        }

        // Example: SELL_PRICE with "50" and "300" gives "50-300万", and RENT_PRICE with "1000" and
        // "2000" gives "1000-2000元". Any other type leaves the label empty.
        String customStrValue = "";
        if (choseType == SELL_PRICE) {

            customStrValue = createCustomSellPriceText(lowestPrice, highestPrice);
        } else if (choseType == RENT_PRICE) {
            customStrValue = createCustomRentPriceText(lowestPrice, highestPrice);
        }

        // The label is marked through setExpandData like a plain grade. The raw bounds are then
        // stored so getDefineArrayAdapter and setGradeData can refill the fields and rebuild the
        // label next time.
        setExpandData(customStrValue, false);

        showDataView.setTag(R.id.custom_price_lowest, lowestPrice);
        showDataView.setTag(R.id.custom_price_highest, highestPrice);

        sendBroad();

        // Closed here as well, because setExpandData closes the popup only when init is false.
        popWindow.dismiss();
    }

    /**
     * Empties the keyed custom price tags; it does nothing before a target view has been set.
     */
    private void cleanShowDataViewTag() {
        if (showDataView == null) {
            return;
        }
        showDataView.setTag(R.id.custom_price_lowest, "");
        showDataView.setTag(R.id.custom_price_highest, "");
    }

    /**
     * Joins the bounds with "-" and appends the 万 unit; createCustomRentPriceText below does the
     * same with 元.
     */
    public static String createCustomSellPriceText(String lowestPrice, String highestPrice) {
        return lowestPrice + "-" + highestPrice + "万";
    }

    public static String createCustomRentPriceText(String lowestPrice, String highestPrice) {
        return lowestPrice + "-" + highestPrice + "元";
    }

    /**
     * When no name is given, price types default to list element 1, so those lists need at least
     * two entries. A non-empty name missing from the list becomes the custom price label, except in
     * new_search.
     */
    private String chooseGrade(List<String> list, String gradeName, int type) {

        if (TextUtils.isEmpty(gradeName)) {
            if (type == SELL_PRICE || type == RENT_PRICE) {

                // Index 1 is taken from the list as passed in. setGradeData passes gradeData, not
                // the adapter list with the custom entry in front, so for ["A","B","C"] the pick
                // is "B".
                gradeName = list.get(1);
            } else {
                gradeName = "";
            }

        }
        // search_type is compared here too, so it must be set before a load that reaches this line
        // with an unknown name.
        if (!TextUtils.isEmpty(gradeName) && !list.contains(gradeName)) {
            if (!search_type.equals("new_search")) {
                gradeName = context.getString(R.string.custom_price);
            }
        }
        return gradeName;
    }

    /**
     * Price types get a SearchPriceArrayAdapter over a copy of gradeData with the custom price
     * label at position 0, so adapter positions run one ahead of gradeData. Other types get a
     * plain adapter over gradeData itself. showDataView must already be set, as setGradeData does
     * first.
     */
    private DefineArrayAdapter<String> getDefineArrayAdapter() {

        DefineArrayAdapter<String> defineArrayAdapter;
        if (choseType == SELL_PRICE || choseType == RENT_PRICE) {
            // The price list gets a leading "custom price" entry.
            List<String> localGradeData = new ArrayList<>();
            localGradeData.add(context.getString(R.string.custom_price));

            for (String string: gradeData) {
                localGradeData.add(string);
            }

            // The stored bounds are passed to the adapter: set by onCustomPriceButtonClick,
            // emptied by cleanShowDataViewTag, or null if never set. The adapter's OK button
            // routes back to onCustomPriceButtonClick.
            String lowestPriceFromTag = (String) showDataView.getTag(R.id.custom_price_lowest);
            String highestPriceFromTag = (String) showDataView.getTag(R.id.custom_price_highest);

            String unitName = "";
            if (choseType == SELL_PRICE) {
                unitName = context.getResources().getString(R.string.price_unit_ten_thousand);
            } else if (choseType == RENT_PRICE) {
                unitName = context.getResources().getString(R.string.price_unit_yuan);
            }

            defineArrayAdapter = new SearchPriceArrayAdapter<String>(context, R.id.h_name, localGradeData, unitName, lowestPriceFromTag, highestPriceFromTag) {
                @Override
                protected void onOKButtonClick(EditText lowestEditText, EditText highestEditText) {
                    onCustomPriceButtonClick(lowestEditText, highestEditText);
                }
            };
        } else {
            defineArrayAdapter = new DefineArrayAdapter<String>(context, R.id.h_name, gradeData);
        }
        return defineArrayAdapter;
    }

    /**
     * Loads a single-level list. A null or empty list updates only the stored data, view and type,
     * and the popup is not shown; otherwise the method picks the highlight, resolves the expand
     * list and opens the popup.
     */
    public void setGradeData(List<String> gradeData, TextView tv,
                             String firstName, int choseType) {
        this.gradeData = gradeData;
        this.showDataView = tv;
        this.choseType = choseType;
        if (this.gradeData != null && this.gradeData.size() > 0) {
            gradeAdapter = getDefineArrayAdapter();
            gradeAdapter.setGratiy(Gravity.CENTER);
            
            firstGrade = chooseGrade(gradeData, firstName, choseType);
            gradeAdapter.setChosedGrade(firstGrade);
            
            gradeAdapter.setSingle(true);
            grade_list.setAdapter(gradeAdapter);
            // When the highlight is the custom price entry, the label is rebuilt from the stored
            // bounds and marked instead of the entry name. For example, tags "50" and "300" under
            // SELL_PRICE give "50-300万".
            if (firstGrade.equals(context.getString(R.string.custom_price))) {
                String lowestPriceFromTag = (String) tv.getTag(R.id.custom_price_lowest);
                String highestPriceFromTag = (String) tv.getTag(R.id.custom_price_highest);
                String customStrValue = "";
                if (choseType == SELL_PRICE || choseType == RENT_PRICE) {

                    if (choseType == SELL_PRICE) {
                        customStrValue = createCustomSellPriceText(lowestPriceFromTag, highestPriceFromTag);
                    } else {
                        customStrValue = createCustomRentPriceText(lowestPriceFromTag, highestPriceFromTag);
                    }
                }
                setExpandData(customStrValue, false);
            } else {
                setExpandData(firstGrade, false);
            }
            // init is cleared only after setExpandData, so a load made while init was true leaves
            // the target view untouched. On later loads showGrade may already have marked it.
            init = false;
            show();
        }


    }

    /**
     * Loads a station map. The grade list comes from AppMethods.mapKeyTolistSubWay_renyi over the
     * outer map, and each outer key gets the list AppMethods.mapKeyTolistSubWay builds from its
     * inner map. firstName may be "grade+expand"; nothing happens when the grade list is null or
     * empty.
     */
    public void setGradeData(LinkedHashMap<String, LinkedHashMap<String, Station>> gradeData, TextView tv, String firstName, int choseType) {
        this.showDataView = tv;
        this.choseType = choseType;
        this.gradeData = AppMethods.mapKeyTolistSubWay_renyi(gradeData);
        if (this.gradeData != null && this.gradeData.size() > 0) {
            for (Map.Entry<String, LinkedHashMap<String, Station>> entry : gradeData.entrySet()) {
                map.put(entry.getKey().toString(), AppMethods.mapKeyTolistSubWay(entry.getValue(), false));
            }

            setDoubleCondition(firstName);
        }
    }

    /**
     * Follows the same steps as the station overload of setGradeData.
     */
    public void setGradeHomeData(LinkedHashMap<String, LinkedHashMap<String, Station>> gradeData, TextView tv, String firstName, int choseType) {
        this.showDataView = tv;
        this.choseType = choseType;
        this.gradeData = AppMethods.mapKeyTolistSubWay_renyi(gradeData);
        if (this.gradeData != null && this.gradeData.size() > 0) {
            for (Map.Entry<String, LinkedHashMap<String, Station>> entry : gradeData.entrySet()) {
                map.put(entry.getKey().toString(), AppMethods.mapKeyTolistSubWay(entry.getValue(), false));
            }
            setDoubleCondition(firstName);

        }
    }

    /**
     * Like the station overload but for string-valued inner maps, and the grade list comes from
     * AppMethods.mapKeyTolistSubWay instead of the _renyi helper.
     */
    public void setGradeData(TextView tv, String firstName,
                             LinkedHashMap<String, LinkedHashMap<String, String>> gradeData, int choseType) {
        this.showDataView = tv;
        this.choseType = choseType;
        this.gradeData = AppMethods.mapKeyTolistSubWay(gradeData, false);
        if (this.gradeData != null && this.gradeData.size() > 0) {

            for (Map.Entry<String, LinkedHashMap<String, String>> entry : gradeData.entrySet()) {

                map.put(entry.getKey().toString(), AppMethods.mapKeyTolistSubWay(entry.getValue(), false));
            }
            setDoubleCondition(firstName);
        }
    }

    /**
     * Multi-select load. The inner lists serve as expand data as given, and firstName maps each
     * already chosen grade to its chosen item; that map is kept as chosedMap for setExpandData.
     */
    public void setGradeDataForMore(TextView tv,
                                    LinkedHashMap<String, String> firstName,
                                    LinkedHashMap<String, ArrayList<String>> gradeData, int choseType) {
        this.showDataView = tv;
        this.choseType = choseType;
        this.chosedMap = firstName;
        this.gradeData = AppMethods.mapKeyTolistSubWay(gradeData, false);
        if (this.gradeData != null && this.gradeData.size() > 0) {

            for (Map.Entry<String, ArrayList<String>> entry : gradeData.entrySet()) {
                map.put(entry.getKey().toString(), entry.getValue());
            }
            setDoubleConditionForMore(firstName);
        }
    }

    /**
     * Same as the string-map overload, except that the grade list comes from
     * AppMethods.mapKeyTolistSubWay_renyi.
     */
    public void setGradeData_new(TextView tv, String firstName,
                                 LinkedHashMap<String, LinkedHashMap<String, String>> gradeData, int choseType) {
        this.showDataView = tv;
        this.choseType = choseType;
        this.gradeData = AppMethods.mapKeyTolistSubWay_renyi(gradeData);
        if (this.gradeData != null && this.gradeData.size() > 0) {

            for (Map.Entry<String, LinkedHashMap<String, String>> entry : gradeData.entrySet()) {
                map.put(entry.getKey().toString(), AppMethods.mapKeyTolistSubWay(entry.getValue(), false));
            }
            setDoubleCondition(firstName);
        }
    }

    public void setRegionOrSubway(TextView tv) {
        if (getTagFlag(tv.getTag()) == SUBWAY_CHOSED) {
            rb_subway.setChecked(true);
            return;
        }
        rb_region.setChecked(true);
    }

    private void setDoubleCondition(String firstName) {

        gradeAdapter = new DefineArrayAdapter<String>(context, R.id.h_name, gradeData);
        gradeAdapter.setGratiy(Gravity.CENTER);
        if (!TextUtils.isEmpty(firstName)) {
            if (firstName.indexOf("+") != -1) {
                firstGrade = firstName.substring(0, firstName.indexOf("+"));
                firstExpand = firstName.substring(firstName.indexOf("+") + 1,
                        firstName.length());
            } else {
                firstGrade = firstName;
            }
        }else{
            firstGrade = chooseGrade(gradeData, "", choseType);
        }
        gradeAdapter.setChosedGrade(firstGrade);
        grade_list.setAdapter(gradeAdapter);
        setExpandData(firstGrade, false);
        init = false;
        show();
    }

    /**
     * Highlights the last key of the chosen map as the current grade. Every chosen grade whose
     * choice is not "任意" is passed as a multi-highlight, e.g. {"A":"任意","B":"x"} highlights "B"
     * and marks only ["B"]. isMore makes a grade without expand entries broadcast right away.
     */
    private void setDoubleConditionForMore(
            LinkedHashMap<String, String> firstName) {
        gradeAdapter = new DefineArrayAdapter<String>(context, R.id.h_name,
                gradeData);
        gradeAdapter.setGratiy(Gravity.CENTER);
        ArrayList<String> list = new ArrayList<String>(firstName.keySet());
        int size = list.size();
        if (size != 0) {
            firstGrade = list.get(size - 1);
        } else {
            firstGrade = chooseGrade(gradeData, "", choseType);
        }
        // Walks backwards so a removal does not shift the indexes still to visit.
        for (int i = size - 1; i >= 0; i--) {
            if (firstName.get(list.get(i)).equals("任意")) {
                list.remove(i);
            }
        }
        gradeAdapter.setChosedArray(list);
        gradeAdapter.setChosedGrade(firstGrade);
        grade_list.setAdapter(gradeAdapter);
        setExpandData(firstGrade, true);
        init = false;
        show();
    }

    /**
     * With no map, an empty grade or no expand entries, the grade itself goes to showGrade, and
     * multi-select mode then broadcasts. Otherwise the expand list is filled and shown with
     * firstExpand highlighted.
     */
    private void setExpandData(String choseGraded, boolean isMore) {
        if (map == null || map.isEmpty() || TextUtils.isEmpty(choseGraded)) {
            showGrade(choseGraded, false);
            if (isMore) {
                sendBroad();
            }
            return;
        }

        // A grade without a key gives null here and falls to the else branch below.
        expandData = map.get(choseGraded);

        // A stored multi-select choice overrides firstExpand. "任意" and "默认" leave whatever
        // firstExpand already held.
        if (chosedMap != null) {
            if (chosedMap.containsKey(choseGraded)) {
                if (!chosedMap.get(choseGraded).equals("任意")
                        && !chosedMap.get(choseGraded).equals("默认")) {
                    firstExpand = chosedMap.get(choseGraded);
                }
            }
        }


        if (null != expandData && expandData.size() > 0) {

            expandAdapter = new DefineArrayAdapter<String>(context, R.id.h_name, expandData);
            expandAdapter.setGratiy(Gravity.LEFT);
            expandAdapter.setExpand(firstExpand);
            expand_list.setAdapter(expandAdapter);
            expand_list.setVisibility(View.VISIBLE);
        } else {
            showGrade(choseGraded, false);
            if (isMore) {
                sendBroad();
            }
        }
    }

    /**
     * Hides the expand list; marking the view and closing the popup happen only once init is
     * false.
     */
    private void showGrade(String gradeStr, boolean isMore) {
        expand_list.setVisibility(View.GONE);
        if (!init) {
            setMarked(gradeStr);
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
        }
    }

    /**
     * Finds the first non-empty entry equal to str and returns 0 when nothing matches, the same as
     * a match at position 0.
     */
    public static int getIndex(List<String> gradeData, String str) {
        int index = 0;
        for (int i = 0; i < gradeData.size(); i++) {
            if (!TextUtils.isEmpty(gradeData.get(i)) && gradeData.get(i).equals(str)) {
                index = i;
                break;
            }
        }
        return index;
    }
    /**
     * Runs the same search as getIndex but returns -1 when nothing matches.
     */
    public static int getPrice(List<String> gradeData, String str) {
        for (int i = 0; i < gradeData.size(); i++) {
            if (!TextUtils.isEmpty(gradeData.get(i)) && gradeData.get(i).equals(str)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Makes setMarked write the raw value, and makes show anchor the popup at the bottom of
     * parentView when that view is set.
     */
    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    /**
     * 显示并记录列表中选中的数据
     *
     * @param str 选中的数据
     */
    private void setMarked(String str) {
        if (showOnView) {
            if (showBottom) {
                showDataView.setText(str);
            } else {
                // "任意" and "默认" show the type's placeholder title from resData, e.g. SELL_PRICE
                // (6) shows text_total_price_title. ORDER (100) lies outside resData and has its
                // own title; NEWS_CHANNEL (17) matches neither branch and leaves the text as it
                // is.
                if (str.equals("任意") || str.equals("默认")) {
                    if (choseType >= 0 && choseType < resData.length) {
                        showDataView.setText(resData[choseType]);
                    } else if (choseType == ORDER) {
                        showDataView.setText(R.string.text_search_orderby);
                    }
                } else {
                    // ORDER labels arrive as "grade+item", and only the part after the first "+"
                    // is shown. A label without "+" is shown whole, since indexOf returns -1.
                    if (choseType == ORDER) {
                        showDataView.setText(str.substring(str.indexOf("+") + 1, str.length()));
                    } else {
                        showDataView.setText(str);
                    }
                }
            }
            // The tag has the form "type:value", e.g. "6:50-300万"; getTagFlag, getTagData,
            // setStringValue and setIntValue read it back.
            showDataView.setTag(choseType + ":" + str);
        } else {
            showDataView.setTag(str);
        }
    }

    /**
     * @param obj 选中位置id
     */
    public static int getTagFlag(Object obj) {
        // Parses the digits before the first ":", e.g. "6:50-300万" gives 6; null or a tag without
        // ":" gives 0.
        int flag = 0;
        if (obj != null) {
            String tag = obj.toString();
            if (tag.indexOf(":") != -1) {
                String str = tag.substring(0, tag.indexOf(":"));
                flag = Integer.parseInt(str);
            }
        }
        return flag;
    }

    /**
     * @param obj 选中位置数据
     */
    public static String getTagData(Object obj) {
        // Returns everything after the first ":", so "9:1000-2000元" gives "1000-2000元" and
        // "11:a:b" gives "a:b"; null or a tag without ":" gives "任意".
        String dataString = "任意";
        if (obj != null) {
            String tag = obj.toString();
            if (tag.indexOf(":") != -1) {
                dataString = tag.substring(tag.indexOf(":") + 1, tag.length());
            }
        }
        return dataString;
    }

    /**
     * 根据tag 的类型及 检索的字段名在config 中找出真实值
     *
     * @param v            传入查询列表选中的条目
     * @param defaultValue 默认值
     * @param columnName   检索的字段列名
     * @param baseInfo     数据对象
     * @return 真实传值
     */
    public static String setStringValue(View v, String defaultValue, String columnName, HouseBaseInfo baseInfo) {
        if (v.getTag() != null) {
            String tag = v.getTag().toString();
            if (tag.indexOf(":") != -1) {
                // The text after the first ":" is the key into the columnName section of
                // getConfig; a tag without ":" returns the default unchanged.
                defaultValue = baseInfo.getConfig().get(columnName).get(tag.substring(tag.indexOf(":") + 1, tag.length()));
            }
        }
        return defaultValue;

    }

    /**
     * 根据tag 的类型及 检索的字段名在config 中找出下标
     *
     * @param v            传入查询列表选中的条目
     * @param defaultValue 默认值
     * @param columnName   检索的字段列名
     * @param baseInfo     数据对象
     * @return 选中下标
     */
    public static int setIntValue(View v, int defaultValue, String columnName, HouseBaseInfo baseInfo) {
        if (v.getTag() != null) {
            String tag = v.getTag().toString();
            if (tag.indexOf(":") != -1) {
                // The four price columns use getPrice, so an unknown value yields -1; every other
                // column uses getIndex and yields 0. Both look in getSell_config, not getConfig.
                if ("price".equals(columnName) ||
                        "price_default".equals(columnName) ||
                        "price_office".equals(columnName) ||
                        "price_store".equals(columnName)) {
                    defaultValue = getPrice(baseInfo.getSell_config().get(columnName), tag.substring(tag.indexOf(":") + 1, tag.length()));
                } else {
                    defaultValue = getIndex(baseInfo.getSell_config().get(columnName), tag.substring(tag.indexOf(":") + 1, tag.length()));

                }

            }
        }
        return defaultValue;
    }

    /**
     * Shows the location row in every case; an empty address shows the text_location_error string
     * instead.
     */
    public void setAddrsss(String address) {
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

    /**
     * Receives taps on the location row and its refresh button; passing null turns both off.
     */
    public void setLocationCallbvack(LocationCallback callbvack) {
        this.locationCallback = callbvack;
    }

    /**
     * Colors the text view whose container and own id both match in group_blue, and every other
     * listed text view gray. The two lists are read by the same index, so textViewList needs at
     * least as many items as viewList.
     */
    public static void refreshViews(List<View> viewList, List<TextView> textViewList,
                                    View parentView, TextView textView, Context context) {
        for (int i = 0; i < viewList.size(); i++) {
            if (parentView.getId() == viewList.get(i).getId() && textViewList.get(i).getId() == textView.getId()) {
                textView.setTextColor(context.getResources().getColor(R.color.group_blue));
            } else {
                textViewList.get(i).setTextColor(context.getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Same as the other overload, but the unselected entries get a color resource chosen by the
     * caller.
     */
    public static void refreshViews(List<View> viewList, List<TextView> textViewList,
                                    View parentView, TextView textView, Context context, int colorGray) {
        for (int i = 0; i < viewList.size(); i++) {
            if (parentView.getId() == viewList.get(i).getId() && textViewList.get(i).getId() == textView.getId()) {
                textView.setTextColor(context.getResources().getColor(R.color.group_blue));
            } else {
                textViewList.get(i).setTextColor(context.getResources().getColor(colorGray));
            }
        }
    }

    /**
     * Placeholder titles indexed by condition type: index 0 is the ORDER title, and indexes 1 to
     * 16 follow REGION_CHOSED through HUAN_XIAN_CHOSED.
     */
    private int[] resData = new int[]{R.string.text_search_orderby, R.string.text_region_title,
            R.string.text_subway_title, R.string.btn_bus_text, R.string
            .text_search_price,
            R.string.text_search_channel, R.string.text_total_price_title,
            R.string.text_rent_buildarea_title,
            R.string.text_resource_title, R.string.text_rent_title, R
            .string.text_search_distance, R.string.text_rent_type_title,
            R.string.btn_guaranty_type_text,
            R.string.btn_bank_type_text, R.string.btn_finace_order_text,
            R.string.text_room_title, R.string.btn_xian_region_text};

    /**
     * Setting this has lasting effect only before a load that keeps it; setGradeData and
     * setDoubleCondition overwrite firstGrade themselves.
     */
    public void setFirstGrade(String firstGrade) {
        this.firstGrade = firstGrade;
    }

    public void setFirstExpand(String firstExpand) {
        this.firstExpand = firstExpand;
    }

    public int getChoseType() {
        return this.choseType;
    }

    /**
     * Does nothing while already showing. Bottom placement needs both showBottom and a parentView;
     * otherwise the popup drops below showDataView, shifted down by topMargin.
     */
    public void show() {
        if (popWindow.isShowing()) {
            return;
        }
        black_alpha_view.setVisibility(View.VISIBLE);

        if (showBottom && parentView != null) {
            popWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        } else {
            popWindow.showAsDropDown(showDataView, 0, topMargin);
        }
    }

    public void dismiss() {
        popWindow.dismiss();
    }

    /**
     * A null listener is not passed to the window, so a listener set earlier stays attached.
     */
    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
        if (null != listener) {
            popWindow.setOnDismissListener(listener);
        }
    }

    public boolean isShowing() {
        return popWindow.isShowing();
    }

    /**
     * Implemented by the caller for the location row: onSelected handles a tap on the row,
     * onRefresh a tap on the refresh button.
     */
    public interface LocationCallback {
        /**
         * 点击选中自动获取的地址
         */
        void onSelected();

        /**
         * 点击重新定位
         */
        void onRefresh();
    }
}
