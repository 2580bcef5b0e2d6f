/*
 * Lets the user fill in a list of RentInputInfo items one at a time, using a bottom-anchored
 * dialog with up to three WheelPicker columns. setData hands over the list. updateData then finds
 * the selected item, shows its hint, and rebuilds the floor toggle and the wheels for that item's
 * wheel type. Each wheel type installs one shared mOnItemSelectedListener, which writes the picked
 * values back into the item's content and, for some types, its keyString. Confirm either advances
 * to the next item or closes the dialog once every item has content. dismiss clears every
 * selection flag and hands the same list to OnChangeDataListener.
 */
package com.jalrarix.library.ui.rent;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.aigestudio.wheelpicker.WheelPicker;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.databinding.DialogSelectInfoWheelBinding;
import com.jalrarix.library.model.rentoffer.RentInputInfo;
import com.jalrarix.library.tool.CollectionUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The TYPE_* constants are the codes that updateWheel and updateHint compare with
 * RentInputInfo.getWheelType(). Only these codes configure the wheels; any other code leaves the
 * columns as they were.
 */
public class SelectInfoWheelDialog extends Dialog {
    // 房屋户型
    public static final int TYPE_HOUSE_TYPE = 1;
    // 房屋朝向
    public static final int TYPE_HOUSE_ORIENTATION = 2;
    // 所在楼层
    public static final int TYPE_HOUSE_FLOOR = 3;
    // 所在楼层(跃层)
    public static final int TYPE_HOUSE_FLOOR_WITH_SPRING = 4;
    // 性别
    public static final int TYPE_SEX = 5;
    // 装修
    public static final int TYPE_FITMENT = 6;
    // 店铺类型
    public static final int TYPE_SHOP_TYPE = 7;
    // 是否隔断
    public static final int TYPE_SEGMENTATION = 8;
    // 注册公司
    public static final int TYPE_REGISTERED_CO = 9;
    // 租期
    public static final int TYPE_LEASE_PERIOD = 10;
    // 免租期
    public static final int TYPE_RENT_FREE_PERIOD = 11;
    // 写字楼类别
    public static final int TYPE_OFFICE_TYPE = 12;
    // 看房时间
    public static final int TYPE_LOOK_HOUSE_TIME = 13;
    // 入住时间
    public static final int TYPE_CHECK_IN_TIME = 14;
    // 出租类型（看室友-房源信息）
    public static final int TYPE_LOOK_ROOMMATE_RENT_TYPE = 15;
    // 入住情况（看室友-房源信息）
    public static final int TYPE_LOOK_ROOMMATE_CHECKIN_SITUATION = 16;
    // 室厅（看室友-房源信息）
    public static final int TYPE_LOOK_ROOMMATE_HOUSE_TYPE = 17;
    private Context mContext;
    private DialogSelectInfoWheelBinding binding;
    /**
     * Replaced by reference in setData, so setContent, setKeyString and setSelected change the
     * caller's own item objects. The same list is also handed to sitBar.
     */
    private List<RentInputInfo> mData = new ArrayList<>();
    /**
     * Only the values 3 and 5 have an effect in this class: for those, updateHint hides the
     * single/spring floor toggle.
     */
    private int mHouseType = 0;
    /**
     * Filled in build in the order wp1, wp2, wp3, so indexes 0, 1 and 2 mean the left, middle and
     * right columns everywhere else in the class.
     */
    private List<WheelPicker> mWheelList = new ArrayList<>();
    /**
     * Replaced each time updateWheel configures a wheel type, and shared by every visible column.
     * The confirm handler also calls it directly.
     */
    private WheelPicker.OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Index of the item being edited, or -1 while updateData has not found a selected item.
     */
    private int mCurrentSelectedItemPosition = -1;
    private OnChangeDataListener mOnChangeDataListener;

    public SelectInfoWheelDialog(@NonNull Context context, int houseType) {
        super(context, R.style.dialog);
        // Stored before build runs, because the first updateHint call reads it.
        mHouseType = houseType;
        build(context);
    }

    private void build(@NonNull Context context) {
        this.mContext = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_info_wheel, null, false);
        setContentView(binding.getRoot());
        setGravity();
        mWheelList.add(binding.wp1);
        mWheelList.add(binding.wp2);
        mWheelList.add(binding.wp3);
        // Tapping an item in the bar leaves only that item flagged as selected. updateData then
        // rebuilds the hint, the toggle and the wheels for it.
        binding.sitBar.setOnItemClickListener((v, rentInputInfo, position) -> {
            mCurrentSelectedItemPosition = position;
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setSelected(i == position);
            }
            updateData();
        });
        // rb_check1 is the single-floor choice and maps to TYPE_HOUSE_FLOOR in updateHint;
        // rb_check2 is the spring-floor choice and maps to TYPE_HOUSE_FLOOR_WITH_SPRING.
        binding.rbCheck1.setText("单层");
        binding.rbCheck2.setText("跃层");
        binding.tvConfirm.setOnClickListener(mOnClickListener);
    }

    /**
     * Anchors the dialog window to the bottom centre and stretches it to full width, with height
     * wrapping the content.
     */
    private void setGravity() {
        //取得窗口参数
        WindowManager.LayoutParams params = getWindow().getAttributes();

        if (params != null) {
            //设置窗口重心
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            //设置窗口宽度铺满
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //设置窗口属性
            getWindow().setAttributes(params);
        }
    }

    /**
     * A null argument is ignored and the previous list stays in place. updateData runs at once, so
     * the list must already have at least one item flagged as selected.
     */
    public void setData(List<RentInputInfo> data) {
        if (data != null) {
            mData = data;
            binding.sitBar.setData(mData);
            updateData();
        }
    }

    /**
     * The scan keeps going after a match, so if several items are flagged, the last flagged item
     * wins both the index and the description text.
     */
    private void updateData() {
        mCurrentSelectedItemPosition = -1;
        binding.tvDes.setText("");
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelected()) {
                mCurrentSelectedItemPosition = i;
                binding.tvDes.setText(mData.get(i).getInputHint());
            }
        }
        binding.sitBar.updateData();
        // The index found above is used directly, which relies on the precondition that at least
        // one item is flagged.
        RentInputInfo selectedInfo = mData.get(mCurrentSelectedItemPosition);
        updateHint(selectedInfo);
        updateWheel(selectedInfo);
    }

    /**
     * The toggle appears only for the two floor types, and only when mHouseType is neither 3 nor
     * 5. The checked button is synced from isSpringFloor: true checks rb_check2, false checks
     * rb_check1.
     */
    private void updateHint(RentInputInfo selectedInfo) {
        if (selectedInfo.getWheelType() == TYPE_HOUSE_FLOOR || selectedInfo.getWheelType() == TYPE_HOUSE_FLOOR_WITH_SPRING) {
            if (mHouseType == 3 || mHouseType == 5) {
                binding.rgCheck.setVisibility(View.GONE);
            } else {
                binding.rgCheck.setVisibility(View.VISIBLE);
                if (selectedInfo.isSpringFloor()) {
                    // check() runs only when the wanted button is not already checked, so a redraw
                    // does not re-check the same button.
                    if (binding.rgCheck.getCheckedRadioButtonId() != R.id.rb_check2) {
                        binding.rgCheck.check(R.id.rb_check2);
                    }
                } else {
                    if (binding.rgCheck.getCheckedRadioButtonId() != R.id.rb_check1) {
                        binding.rgCheck.check(R.id.rb_check1);
                    }
                }

                // The listener is replaced on every call so that it captures the current item. The
                // isPressed test lets through only a real tap, which filters out the programmatic
                // check() calls above. Switching clears the content, because the two floor formats
                // differ. It also flips the wheel type and then rebuilds the dialog for the new
                // type.
                binding.rgCheck.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                    RadioButton radioButton = radioGroup.findViewById(checkedId);
                    if (radioButton.isPressed()) {
                        if (checkedId == R.id.rb_check1) {
                            selectedInfo.setContent("");
                            selectedInfo.setWheelType(TYPE_HOUSE_FLOOR);
                            selectedInfo.setSpringFloor(false);
                        } else if (checkedId == R.id.rb_check2) {
                            selectedInfo.setContent("");
                            selectedInfo.setWheelType(TYPE_HOUSE_FLOOR_WITH_SPRING);
                            selectedInfo.setSpringFloor(true);
                        }

                        updateData();
                    }

                });
            }
        } else {
            // For every non-floor type the toggle is hidden and its listener detached, so a stale
            // item can no longer be changed through it.
            binding.rgCheck.setVisibility(View.GONE);
            binding.rgCheck.setOnCheckedChangeListener(null);
        }
    }

    /**
     * Each case does the same steps. It takes defaults either from the item's content or from a
     * fallback, and fills its option lists lazily on first use. It then installs a listener that
     * writes the picked values back into the item, and calls setWheelData with a starting position
     * for each column.
     */
    private void updateWheel(RentInputInfo selectedInfo) {
        switch (selectedInfo.getWheelType()) {
            case TYPE_HOUSE_TYPE:// 房屋户型
            case TYPE_LOOK_ROOMMATE_HOUSE_TYPE:
                String defaultKeyRoom = "1室";
                String defaultKeyHall = "0厅";
                String defaultKeyToilet = "0卫";
                // The roommate variant starts from 2 rooms, 1 hall and 1 toilet instead of 1 room
                // and none of the others.
                if (selectedInfo.getWheelType() == TYPE_LOOK_ROOMMATE_HOUSE_TYPE) {
                    defaultKeyRoom = "2室";
                    defaultKeyHall = "1厅";
                    defaultKeyToilet = "1卫";
                }

                // 解析内容值
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    try {
                        // Content such as "3室2厅1卫" splits into "3", "2" and "1". If the content is
                        // shorter, the out-of-range index is caught, but any defaults already
                        // overwritten keep their new values. For example, "3室" changes only the
                        // room default.
                        String[] tmp = selectedInfo.getContent().split("室|厅|卫");
                        defaultKeyRoom = tmp[0] + "室";
                        defaultKeyHall = tmp[1] + "厅";
                        defaultKeyToilet = tmp[2] + "卫";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The room list runs from 1 to roomNum - 1, and the hall and toilet lists from 0
                // to count - 1. TYPE_HOUSE_TYPE gives 1–11 rooms, while the roommate variant gives
                // 1–9.
                int roomNum = 0;
                int hallNum = 0;
                int toiletNum = 0;
                if (selectedInfo.getWheelType() == TYPE_HOUSE_TYPE) {
                    roomNum = 12;
                    hallNum = 11;
                    toiletNum = 11;
                } else if (selectedInfo.getWheelType() == TYPE_LOOK_ROOMMATE_HOUSE_TYPE) {
                    roomNum = 10;
                    hallNum = 10;
                    toiletNum = 10;
                }

                // These lists are cached for the dialog's lifetime. Whichever of the two
                // house-type variants runs first decides their length for both.
                if (!CollectionUtil.hasData(LIST_ROOM)) {
                    for (int i = 1; i < roomNum; i++) {
                        LIST_ROOM.add(i + "室");
                    }
                }

                if (!CollectionUtil.hasData(LIST_HALL)) {
                    for (int i = 0; i < hallNum; i++) {
                        LIST_HALL.add(i + "厅");
                    }
                }

                if (!CollectionUtil.hasData(LIST_TOILET)) {
                    for (int i = 0; i < toiletNum; i++) {
                        LIST_TOILET.add(i + "卫");
                    }
                }

                // Reads all three columns, whichever one moved, and joins them, for example into
                // "2室1厅1卫". This is the same form the split above parses back.
                mOnItemSelectedListener = (parent, view, pos) -> {
                    String rangeSelect = (String) mWheelList.get(0).getData().get(mWheelList.get(0).getCurrentItemPosition()) +
                            mWheelList.get(1).getData().get(mWheelList.get(1).getCurrentItemPosition()) +
                            mWheelList.get(2).getData().get(mWheelList.get(2).getCurrentItemPosition());

                    selectedInfo.setContent(rangeSelect);
                    binding.sitBar.updateData();
                };
                setWheelData(LIST_ROOM, LIST_ROOM.indexOf(defaultKeyRoom),
                        LIST_HALL, LIST_HALL.indexOf(defaultKeyHall),
                        LIST_TOILET, LIST_TOILET.indexOf(defaultKeyToilet));
                break;
            case TYPE_HOUSE_ORIENTATION:// 房屋朝向
                // If the config list is missing or empty, the user sees a toast and the dialog
                // closes. The return skips setWheelData, so the columns keep their previous setup.
                List<String> forwardMap = RentConfigUtil.getRentPublishProfile().getForwardMap();
                if (!CollectionUtil.hasData(forwardMap)) {
                    ToastUtils.showShort("加载朝向配置失败");
                    dismiss();
                    return;
                }
                String defaultValue = forwardMap.get(0);
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    defaultValue = selectedInfo.getContent();
                }
                // The second argument is the picked data object itself: the confirm handler passes
                // getData().get(position) in that slot. Casting it to String therefore gives the
                // displayed option.
                mOnItemSelectedListener = (parent, view, pos) -> {
                    selectedInfo.setContent((String) view);
                    binding.sitBar.updateData();
                };
                setWheelData(forwardMap, forwardMap.indexOf(defaultValue),
                        null, null, null, null);
                break;
            case TYPE_HOUSE_FLOOR:// 所在楼层
                String defaultValueFloor = "1层";
                String defaultValueTotalFloor = "共1层";
                // 解析内容值
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    try {
                        // Content has the form floor/total. For example, "5/20" becomes the
                        // defaults "5层" and "共20层".
                        String[] tmp = selectedInfo.getContent().split("/");
                        defaultValueFloor = tmp[0] + "层";
                        defaultValueTotalFloor = "共" + tmp[1] + "层";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Both floor lists hold 1 to 98. Each total entry sits at the same index as the
                // floor entry with the same number.
                if (!CollectionUtil.hasData(LIST_FLOOR)) {
                    for (int i = 1; i < 99; i++) {
                        LIST_FLOOR.add(i + "层");
                    }
                }

                if (!CollectionUtil.hasData(LIST_TOTAL_FLOOR)) {
                    for (int i = 1; i < 99; i++) {
                        LIST_TOTAL_FLOOR.add("共" + i + "层");
                    }
                }

                int floorSelectIndex = LIST_FLOOR.indexOf(defaultValueFloor);
                // The total column starts at the chosen floor's index, so the total can never be
                // below the floor. For example, floor "5层" is at index 4, so the total column
                // starts at "共5层".
                List<String> filterData2 = LIST_TOTAL_FLOOR.subList(floorSelectIndex, LIST_TOTAL_FLOOR.size());

                // Moving the floor column rebuilds the total column from that position and resets
                // it to its first entry, which equals the floor. The content is then rewritten as
                // "floor/total", with 层 and 共 removed.
                mOnItemSelectedListener = (parent, view, pos) -> {
                    if (parent == mWheelList.get(0)) {
                        List<String> filterData1 = LIST_TOTAL_FLOOR.subList(pos, LIST_TOTAL_FLOOR.size());
                        mWheelList.get(1).setData(filterData1);
                        mWheelList.get(1).setSelectedItemPosition(0);
                    }

                    selectedInfo.setContent(((String) mWheelList.get(0).getData().get(mWheelList.get(0).getCurrentItemPosition())).replace("层", "") + "/" +
                            ((String) mWheelList.get(1).getData().get(mWheelList.get(1).getCurrentItemPosition())).replace("共", "").replace("层", ""));
                    // Keeps the item's spring flag in line with this wheel type, so updateHint
                    // checks the matching radio button.
                    selectedInfo.setSpringFloor(false);
                    binding.sitBar.updateData();
                };
                setWheelData(LIST_FLOOR, floorSelectIndex, filterData2,
                        filterData2.indexOf(defaultValueTotalFloor), null, null);
                break;
            case TYPE_HOUSE_FLOOR_WITH_SPRING:// 所在楼层（跃层）
                String defaultValueFloorStart = "1层";
                String defaultValueFloorEnd = "2层";
                String defaultValueTotalFloor1 = "共2层";
                // 解析内容值
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    try {
                        // Content has the form start-end/total. For example, "3-5/10" splits into
                        // "3", "5" and "10".
                        String[] tmp = selectedInfo.getContent().split("-|/");
                        defaultValueFloorStart = tmp[0] + "层";
                        defaultValueFloorEnd = tmp[1] + "层";
                        defaultValueTotalFloor1 = "共" + tmp[2] + "层";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!CollectionUtil.hasData(LIST_FLOOR)) {
                    for (int i = 1; i < 99; i++) {
                        LIST_FLOOR.add(i + "层");
                    }
                }

                if (!CollectionUtil.hasData(LIST_TOTAL_FLOOR)) {
                    for (int i = 1; i < 99; i++) {
                        LIST_TOTAL_FLOOR.add("共" + i + "层");
                    }
                }

                // The start column leaves out the last floor, so an end floor above it always
                // exists. The end and total columns both begin one index past the start. For
                // example, start "3层" is at index 2, so both columns begin at index 3: "4层" and
                // "共4层".
                List<String> filterData = LIST_FLOOR.subList(0, LIST_FLOOR.size() - 1);
                int index = filterData.indexOf(defaultValueFloorStart) + 1;
                List<String> filterData1_1 = LIST_FLOOR.subList(index, LIST_FLOOR.size());
                List<String> filterData2_1 = LIST_TOTAL_FLOOR.subList(index, LIST_TOTAL_FLOOR.size());

                // Moving the start column rebuilds both later columns from pos + 1. Moving the end
                // column rebuilds only the total column.
                mOnItemSelectedListener = (parent, view, pos) -> {
                    if (parent == mWheelList.get(0)) {
                        List<String> filterData1_2 = LIST_FLOOR.subList(pos + 1, LIST_FLOOR.size());
                        List<String> filterData2_2 = LIST_TOTAL_FLOOR.subList(pos + 1, LIST_TOTAL_FLOOR.size());
                        mWheelList.get(1).setData(filterData1_2);
                        mWheelList.get(1).setSelectedItemPosition(0);

                        mWheelList.get(2).setData(filterData2_2);
                        mWheelList.get(2).setSelectedItemPosition(0);
                    } else if (parent == mWheelList.get(1)) {
                        // The end column's position is relative to its own sublist, so the
                        // absolute index is start position + end position + 1. For example, start
                        // index 2 with end position 1 is "5层", and the total column then begins at
                        // index 4, "共5层".
                        List<String> filterData2_2 = LIST_TOTAL_FLOOR.subList(mWheelList.get(0).getCurrentItemPosition() + pos + 1, LIST_TOTAL_FLOOR.size());
                        mWheelList.get(2).setData(filterData2_2);
                        mWheelList.get(2).setSelectedItemPosition(0);
                    }

                    // Writes the form "start-end/total", for example "3-5/10", which the split
                    // above reads back.
                    selectedInfo.setContent(((String) mWheelList.get(0).getData().get(mWheelList.get(0).getCurrentItemPosition())).replace("层", "") + "-" +
                            ((String) mWheelList.get(1).getData().get(mWheelList.get(1).getCurrentItemPosition())).replace("层", "") + "/" +
                            ((String) mWheelList.get(2).getData().get(mWheelList.get(2).getCurrentItemPosition())).replace("共", "").replace("层", ""));
                    selectedInfo.setSpringFloor(true);
                    binding.sitBar.updateData();
                };
                setWheelData(filterData, filterData.indexOf(defaultValueFloorStart), filterData1_1,
                        filterData1_1.indexOf(defaultValueFloorEnd), filterData2_1, filterData2_1.indexOf(defaultValueTotalFloor1));
                break;
            case TYPE_SEX:// 性别
                // Same single-column pattern as orientation, using the sex options from the rent
                // publish profile.
                List<String> sexMap = RentConfigUtil.getRentPublishProfile().getSexMap();
                if (!CollectionUtil.hasData(sexMap)) {
                    ToastUtils.showShort("加载性别配置失败");
                    dismiss();
                    return;
                }
                String defaultValueSex = sexMap.get(0);
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    defaultValueSex = selectedInfo.getContent();
                }
                mOnItemSelectedListener = (parent, view, pos) -> {
                    selectedInfo.setContent((String) view);
                    binding.sitBar.updateData();
                };
                setWheelData(sexMap, sexMap.indexOf(defaultValueSex),
                        null, null, null, null);
                break;
            case TYPE_FITMENT:// 装修
                // Same single-column pattern, using the fitment options from the profile.
                List<String> fitmentMap = RentConfigUtil.getRentPublishProfile().getFitmentMap();
                if (!CollectionUtil.hasData(fitmentMap)) {
                    ToastUtils.showShort("加载装修配置失败");
                    dismiss();
                    return;
                }
                String defaultValueFitment = fitmentMap.get(0);
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    defaultValueFitment = selectedInfo.getContent();
                }
                mOnItemSelectedListener = (parent, view, pos) -> {
                    selectedInfo.setContent((String) view);
                    binding.sitBar.updateData();
                };
                setWheelData(fitmentMap, fitmentMap.indexOf(defaultValueFitment),
                        null, null, null, null);
                break;
            case TYPE_SHOP_TYPE:// 店铺类型
                // Built once from the profile map's values, in the map's insertion order. A null
                // list means it has not been built yet.
                if (LIST_SHOP_TYPE == null) {
                    LinkedHashMap<String, String> shopTypeMap = RentConfigUtil.getRentPublishProfile().getShopTypeMap();
                    if (shopTypeMap == null || shopTypeMap.size() == 0) {
                        ToastUtils.showShort("加载商铺类型配置失败");
                        dismiss();
                        return;
                    }
                    LIST_SHOP_TYPE = new ArrayList<>();
                    for (Map.Entry<String, String> entry : shopTypeMap.entrySet()) {
                        String value = entry.getValue();
                        LIST_SHOP_TYPE.add(value);
                    }
                }
                String defaultValueShopType = LIST_SHOP_TYPE.get(0);
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    defaultValueShopType = selectedInfo.getContent();
                }
                mOnItemSelectedListener = (parent, view, pos) -> {
                    selectedInfo.setContent((String) view);
                    // Looks up the key whose value equals the picked text in the current profile
                    // map, and stores it as keyString. The first match wins.
                    for (Map.Entry<String, String> entry : RentConfigUtil.getRentPublishProfile().getShopTypeMap().entrySet()) {
                        if (entry.getValue().equals(view)) {
                            selectedInfo.setKeyString(entry.getKey());
                            break;
                        }
                    }
                    binding.sitBar.updateData();
                };
                setWheelData(LIST_SHOP_TYPE, LIST_SHOP_TYPE.indexOf(defaultValueShopType),
                        null, null, null, null);
                break;
            case TYPE_SEGMENTATION:// 是否隔断
                // The two options sit at positions 0 and 1. The listener stores that position as
                // keyString, so "否" becomes "0" and "是" becomes "1".
                if (!CollectionUtil.hasData(LIST_SEGMENT)) {
                    LIST_SEGMENT.add("否");
                    LIST_SEGMENT.add("是");
                }

                String defaultSegmentValue = LIST_SEGMENT.get(0);
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    defaultSegmentValue = selectedInfo.getContent();
                }
                mOnItemSelectedListener = (parent, view, pos) -> {
                    selectedInfo.setContent((String) view);
                    selectedInfo.setKeyString(String.valueOf(pos));
                    binding.sitBar.updateData();
                };
                setWheelData(LIST_SEGMENT, LIST_SEGMENT.indexOf(defaultSegmentValue), null, null, null, null);
                break;
            case TYPE_REGISTERED_CO:  // 注册公司
                // Same two-option pattern as segmentation, with the position stored as keyString.
                if (!CollectionUtil.hasData(LIST_REGISTER_CO)) {
                    LIST_REGISTER_CO.add("否");
                    LIST_REGISTER_CO.add("是");
                }

                String defaultRegisterCoValue = LIST_REGISTER_CO.get(0);
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    defaultRegisterCoValue = selectedInfo.getContent();
                }
                mOnItemSelectedListener = (parent, view, pos) -> {
                    selectedInfo.setContent((String) view);
                    selectedInfo.setKeyString(String.valueOf(pos));
                    binding.sitBar.updateData();
                };

                setWheelData(LIST_REGISTER_CO, LIST_REGISTER_CO.indexOf(defaultRegisterCoValue), null, null, null, null);
                break;
            case TYPE_LEASE_PERIOD:  // 租期
                if (!CollectionUtil.hasData(LIST_LEASE_PERIOD)) {
                    // Offers 0 to 99 months. The content stores the displayed text, for example
                    // "12个月".
                    for (int i = 0; i < 100; i++) {
                        LIST_LEASE_PERIOD.add(i + "个月");
                    }
                }

                String defaultValueLeasePeriod = LIST_LEASE_PERIOD.get(0);
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    defaultValueLeasePeriod = selectedInfo.getContent();
                }
                mOnItemSelectedListener = (parent, view, pos) -> {
                    selectedInfo.setContent((String) view);
                    binding.sitBar.updateData();
                };
                setWheelData(LIST_LEASE_PERIOD, LIST_LEASE_PERIOD.indexOf(defaultValueLeasePeriod), null, null, null, null);
                break;
            case TYPE_RENT_FREE_PERIOD:  // 免租期
                if (!CollectionUtil.hasData(LIST_RENT_FREE_PERIOD)) {
                    // Offers 0 to 36 months, in the same text form as the lease period.
                    for (int i = 0; i < 37; i++) {
                        LIST_RENT_FREE_PERIOD.add(i + "个月");
                    }
                }

                String defaultValueRentFreePeriod = LIST_RENT_FREE_PERIOD.get(0);
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    defaultValueRentFreePeriod = selectedInfo.getContent();
                }
                mOnItemSelectedListener = (parent, view, pos) -> {
                    selectedInfo.setContent((String) view);
                    binding.sitBar.updateData();
                };
                setWheelData(LIST_RENT_FREE_PERIOD, LIST_RENT_FREE_PERIOD.indexOf(defaultValueRentFreePeriod), null, null, null, null);
                break;
            case TYPE_OFFICE_TYPE://写字楼类别
                // Same build-once pattern as shop type, using the office category map.
                if (LIST_OFFICE_TYPE == null) {
                    LinkedHashMap<String, String> officeCategoryMap = RentConfigUtil.getRentPublishProfile().getOfficeCategoryMap();
                    if (officeCategoryMap == null || officeCategoryMap.size() == 0) {
                        ToastUtils.showShort("加载写字楼类别配置失败");
                        dismiss();
                        return;
                    }
                    LIST_OFFICE_TYPE = new ArrayList<>();
                    for (Map.Entry<String, String> entry : officeCategoryMap.entrySet()) {
                        String value = entry.getValue();
                        LIST_OFFICE_TYPE.add(value);
                    }
                }
                String defaultValueOfficeType = LIST_OFFICE_TYPE.get(0);
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    defaultValueOfficeType = selectedInfo.getContent();
                }
                mOnItemSelectedListener = (parent, view, pos) -> {
                    selectedInfo.setContent((String) view);
                    for (Map.Entry<String, String> entry : RentConfigUtil.getRentPublishProfile().getOfficeCategoryMap().entrySet()) {
                        if (entry.getValue().equals(view)) {
                            selectedInfo.setKeyString(entry.getKey());
                            break;
                        }
                    }
                    binding.sitBar.updateData();
                };
                setWheelData(LIST_OFFICE_TYPE, LIST_OFFICE_TYPE.indexOf(defaultValueOfficeType),
                        null, null, null, null);
                break;
            case TYPE_LOOK_HOUSE_TIME:  // 看房时间
                // Same build-once pattern, using the look-house time map. The listener stores the
                // map key of the picked value.
                if (LIST_LOOK_HOUSE_TIME == null) {
                    LinkedHashMap<String, String> lookHouseTimeMap = RentConfigUtil.getRentPublishProfile()
                            .getLookHouseTimeMap();
                    if (lookHouseTimeMap == null || lookHouseTimeMap.size() == 0) {
                        ToastUtils.showShort("加载看房时间配置失败");
                        dismiss();
                        return;
                    }
                    LIST_LOOK_HOUSE_TIME = new ArrayList<>();
                    for (Map.Entry<String, String> entry : lookHouseTimeMap.entrySet()) {
                        String value = entry.getValue();
                        LIST_LOOK_HOUSE_TIME.add(value);
                    }
                }
                String defaultValueLookHouseTime = LIST_LOOK_HOUSE_TIME.get(0);
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    defaultValueLookHouseTime = selectedInfo.getContent();
                }
                mOnItemSelectedListener = (parent, view, pos) -> {
                    selectedInfo.setContent((String) view);
                    for (Map.Entry<String, String> entry : RentConfigUtil.getRentPublishProfile()
                            .getLookHouseTimeMap().entrySet()) {
                        if (entry.getValue().equals(view)) {
                            selectedInfo.setKeyString(entry.getKey());
                            break;
                        }
                    }
                    binding.sitBar.updateData();
                };
                setWheelData(LIST_LOOK_HOUSE_TIME, LIST_LOOK_HOUSE_TIME.indexOf(defaultValueLookHouseTime),
                        null, null, null, null);
                break;
            case TYPE_CHECK_IN_TIME:  // 入住时间

                // With empty content the wheels start on today. Otherwise the content, in the form
                // year年month月day日, is split into its three parts.
                int[] currentDate = getCurrentDate();
                String defaultValueYear = currentDate[0] + "年";
                String defaultValueMonth = currentDate[1] + "月";
                String defaultValueDay = currentDate[2] + "日";
                // 解析内容值
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    try {
                        String[] tmp = selectedInfo.getContent().split("年|月|日");
                        defaultValueYear = tmp[0] + "年";
                        defaultValueMonth = tmp[1] + "月";
                        defaultValueDay = tmp[2] + "日";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!CollectionUtil.hasData(LIST_YEAR)) {
                    // Offers 200 consecutive years starting at 1994, the 12 months, and days 1 to
                    // 31.
                    for (int i = 0; i < 200; i++) {
                        LIST_YEAR.add(1994 + i + "年");
                    }
                }

                if (!CollectionUtil.hasData(LIST_MONTH)) {
                    for (int i = 0; i < 12; i++) {
                        LIST_MONTH.add((i + 1) + "月");
                    }
                }

                if (!CollectionUtil.hasData(LIST_DAY)) {
                    for (int i = 0; i < 31; i++) {
                        LIST_DAY.add((i + 1) + "日");
                    }
                }

                // The day column is cut to the length of the default month. For example, February
                // in a non-leap year gives 28. If the defaults do not parse as numbers, it stays
                // at 31.
                int dayNum = 31;
                try {
                    dayNum = getMonthLastDay(
                            Integer.parseInt(defaultValueYear.replace("年", "")),
                            Integer.parseInt(defaultValueMonth.replace("月", "")));
                } catch (Exception e) {
                }

                List<String> filterDayData = LIST_DAY.subList(0, dayNum);
                // Any column change recomputes the month length and reloads the day column. A day
                // past the new end is clamped to the last day, so 31 becomes position 29 ("30日")
                // in a 30-day month. Year and month are read by position from LIST_YEAR and
                // LIST_MONTH, which the first two columns show in full.
                mOnItemSelectedListener = (parent, view, pos) -> {
                    String year = LIST_YEAR.get(mWheelList.get(0).getCurrentItemPosition()).replace("年", "");
                    String month = LIST_MONTH.get(mWheelList.get(1).getCurrentItemPosition()).replace("月", "");
                    int day = getMonthLastDay(Integer.parseInt(year), Integer.parseInt(month));
                    List<String> filterDayData1 = LIST_DAY.subList(0, day);
                    mWheelList.get(2).setData(filterDayData1);
                    int currentItemPosition = mWheelList.get(2).getCurrentItemPosition();
                    if (currentItemPosition >= filterDayData1.size()) {
                        currentItemPosition = filterDayData1.size() - 1;
                    }
                    mWheelList.get(2).setSelectedItemPosition(currentItemPosition);

                    String yearSelect = (String) mWheelList.get(0).getData().get(mWheelList.get(0).getCurrentItemPosition());
                    String monthSelect = (String) mWheelList.get(1).getData().get(mWheelList.get(1).getCurrentItemPosition());
                    String daySelect = (String) mWheelList.get(2).getData().get(mWheelList.get(2).getCurrentItemPosition());

                    selectedInfo.setContent(yearSelect + monthSelect + daySelect);
                    // keyString is year-month-day without zero padding. The confirm handler parses
                    // it with yyyy-MM-dd and builds today's value in the same unpadded form.
                    selectedInfo.setKeyString(yearSelect.replace("年", "") + "-" + monthSelect.replace("月", "") +
                            "-" + daySelect.replace("日", ""));
                    binding.sitBar.updateData();
                };
                setWheelData(LIST_YEAR, LIST_YEAR.indexOf(defaultValueYear),
                        LIST_MONTH, LIST_MONTH.indexOf(defaultValueMonth),
                        filterDayData, filterDayData.indexOf(defaultValueDay));
                break;
            case TYPE_LOOK_ROOMMATE_RENT_TYPE:  // 出租类型（看室友-房源信息）
                // The options come from getMap(2) of the local roommate config. If that list is
                // missing or empty, the dialog shows a toast and closes.
                List<String> lookRoommateRentTypeList = RentConfigUtil.getLookRoommatePublishConfigLocal().getMap(2);
                if (!CollectionUtil.hasData(lookRoommateRentTypeList)) {
                    ToastUtils.showShort("加载出租类型配置失败");
                    dismiss();
                    return;
                }
                String defaultValueLookRoommateRentType = lookRoommateRentTypeList.get(0);
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    defaultValueLookRoommateRentType = selectedInfo.getContent();
                }
                mOnItemSelectedListener = (parent, view, pos) -> {
                    selectedInfo.setContent((String) view);
                    // Takes the tag id from getRentTypeMap() at the same position, so this relies
                    // on that map's order matching the option list.
                    selectedInfo.setKeyString(RentConfigUtil.getLookRoommatePublishConfigLocal().getRentTypeMap().get(pos).getTagId());
                    binding.sitBar.updateData();
                };
                setWheelData(lookRoommateRentTypeList, lookRoommateRentTypeList.indexOf(defaultValueLookRoommateRentType),
                        null, null, null, null);
                break;
            case TYPE_LOOK_ROOMMATE_CHECKIN_SITUATION:  // 入住情况（看室友-房源信息）
                String defaultValueCheckinMale = "1男";
                String defaultValueCheckinFemale = "1女";
                // 解析内容值
                if (!TextUtils.isEmpty(selectedInfo.getContent())) {
                    try {
                        // Content has the form "1男/1女". The parts keep their suffixes, so they
                        // match list entries directly.
                        String[] tmp = selectedInfo.getContent().split("/");
                        defaultValueCheckinMale = tmp[0];
                        defaultValueCheckinFemale = tmp[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!CollectionUtil.hasData(LIST_CHECKIN_MALE)) {
                    // Each column offers 0 to 9 people.
                    for (int i = 0; i < 10; i++) {
                        LIST_CHECKIN_MALE.add(i + "男");
                    }
                }

                if (!CollectionUtil.hasData(LIST_CHECKIN_FEMALE)) {
                    for (int i = 0; i < 10; i++) {
                        LIST_CHECKIN_FEMALE.add(i + "女");
                    }
                }

                mOnItemSelectedListener = (parent, view, pos) -> {
                    String checkinMale = (String) mWheelList.get(0).getData().get(mWheelList.get(0).getCurrentItemPosition());
                    String checkinFemale = (String) mWheelList.get(1).getData().get(mWheelList.get(1).getCurrentItemPosition());

                    selectedInfo.setContent(checkinMale + "/" + checkinFemale);
                    // keyString drops the suffixes, so "2男/1女" becomes "2-1".
                    selectedInfo.setKeyString(checkinMale.replace("男", "") + "-" + checkinFemale.replace("女", ""));
                    binding.sitBar.updateData();
                };
                setWheelData(LIST_CHECKIN_MALE, LIST_CHECKIN_MALE.indexOf(defaultValueCheckinMale),
                        LIST_CHECKIN_FEMALE, LIST_CHECKIN_FEMALE.indexOf(defaultValueCheckinFemale),
                        null, null);
                break;
        }
    }

    /**
     * Per-instance caches of wheel options. Lists created empty are filled in a loop when they are
     * found empty. The three left null are built from config the first time they are needed.
     */
    private List<String> LIST_ROOM = new ArrayList<>();
    private List<String> LIST_HALL = new ArrayList<>();
    private List<String> LIST_TOILET = new ArrayList<>();
    private List<String> LIST_FLOOR = new ArrayList<>();
    private List<String> LIST_TOTAL_FLOOR = new ArrayList<>();
    private List<String> LIST_SEGMENT = new ArrayList<>();
    private List<String> LIST_REGISTER_CO = new ArrayList<>();
    private List<String> LIST_LEASE_PERIOD = new ArrayList<>();
    private List<String> LIST_RENT_FREE_PERIOD = new ArrayList<>();
    private List<String> LIST_OFFICE_TYPE;
    private List<String> LIST_LOOK_HOUSE_TIME;
    private List<String> LIST_YEAR = new ArrayList<>();
    private List<String> LIST_MONTH = new ArrayList<>();
    private List<String> LIST_DAY = new ArrayList<>();
    private List<String> LIST_CHECKIN_MALE = new ArrayList<>();
    private List<String> LIST_CHECKIN_FEMALE = new ArrayList<>();
    private List<String> LIST_SHOP_TYPE;

    /**
     * A column is shown only when its list has data. Otherwise its listener is removed, its data
     * emptied and the column hidden. The position arguments are read only in the shown branch, so
     * null positions for unused columns are never unboxed.
     */
    private void setWheelData(List<String> data1, Integer selectedItemPosition1, List<String> data2, Integer selectedItemPosition2,
                              List<String> data3, Integer selectedItemPosition3) {
        if (CollectionUtil.hasData(data1)) {
            mWheelList.get(0).setOnItemSelectedListener(mOnItemSelectedListener);
            mWheelList.get(0).setData(data1);
            mWheelList.get(0).setSelectedItemPosition(selectedItemPosition1);
            mWheelList.get(0).setVisibility(View.VISIBLE);
        } else {
            mWheelList.get(0).setOnItemSelectedListener(null);
            mWheelList.get(0).setData(new ArrayList<>());
            mWheelList.get(0).setVisibility(View.GONE);
        }

        if (CollectionUtil.hasData(data2)) {
            mWheelList.get(1).setOnItemSelectedListener(mOnItemSelectedListener);
            mWheelList.get(1).setData(data2);
            mWheelList.get(1).setSelectedItemPosition(selectedItemPosition2);
            mWheelList.get(1).setVisibility(View.VISIBLE);
        } else {
            mWheelList.get(1).setOnItemSelectedListener(null);
            mWheelList.get(1).setData(new ArrayList<>());
            mWheelList.get(1).setVisibility(View.GONE);
        }

        if (CollectionUtil.hasData(data3)) {
            mWheelList.get(2).setOnItemSelectedListener(mOnItemSelectedListener);
            mWheelList.get(2).setData(data3);
            mWheelList.get(2).setSelectedItemPosition(selectedItemPosition3);
            mWheelList.get(2).setVisibility(View.VISIBLE);
        } else {
            mWheelList.get(2).setOnItemSelectedListener(null);
            mWheelList.get(2).setData(new ArrayList<>());
            mWheelList.get(2).setVisibility(View.GONE);
        }
    }

    /**
     * Confirm works in two ways. If the current item is still empty, confirm first writes the
     * current wheel values into it and stays on that item. If the item is already filled, confirm
     * moves the selection to the next item, wrapping to the first after the last. It then closes
     * the dialog if no item is empty and the check-in date is not before today.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == binding.tvConfirm) {
                RentInputInfo selectedInfo = mData.get(mCurrentSelectedItemPosition);
                List<RentInputInfo> data = binding.sitBar.getData();
                if (TextUtils.isEmpty(selectedInfo.getContent())) {
                    // Without a scroll, the listener has never fired, so the values shown on the
                    // wheels are not yet in the item. Passing column 0 as the parent also makes
                    // the floor listeners rebuild their later columns. For example,
                    // TYPE_HOUSE_FLOOR resets the total to equal the floor.
                    if (mOnItemSelectedListener != null) {
                        WheelPicker wheelPicker = mWheelList.get(0);
                        mOnItemSelectedListener.onItemSelected(wheelPicker,
                                wheelPicker.getData().get(wheelPicker.getCurrentItemPosition()),
                                wheelPicker.getCurrentItemPosition());

                    }
                } else {
                    // 将当前已经选择输入的设为非选择状态
                    selectedInfo.setSelected(false);

                    // 指向下一个
                    if (mCurrentSelectedItemPosition < data.size() - 1) {
                        data.get(mCurrentSelectedItemPosition + 1).setSelected(true);
                    } else {
                        data.get(0).setSelected(true);
                    }
                }

                // Runs after either branch, so the bar, the hint and the wheels reflect the item
                // now selected.
                updateData();

                // Stays true only if no item has empty content and the check-in date test does not
                // fail.
                boolean showAll = true;

                // 轮询确认是否还有未填写项
                for (int i = 0; i < mData.size(); i++) {
                    if (TextUtils.isEmpty(mData.get(i).getContent())) {
                        showAll = false;
                        break;
                    }

                    RentInputInfo rentInputInfo = mData.get(i);
                    if (rentInputInfo.getWheelType() == TYPE_CHECK_IN_TIME) {
                        try {
                            // A keyString that cannot be parsed is caught below, and the item then
                            // counts as filled.
                            long selectDate = transformTimestamp(rentInputInfo.getKeyString(), "yyyy-MM-dd");
                            int[] currentDate = getCurrentDate();
                            String currentDate2 = currentDate[0] + "-" + currentDate[1] + "-" + currentDate[2];
                            // Both values are midnight timestamps of the parsed days, so choosing
                            // today passes and only earlier days are rejected.
                            if (selectDate < transformTimestamp(currentDate2, "yyyy-MM-dd")) {
                                showAll = false;

                                // 将所有项设为非选择状态
                                for (int i1 = 0; i1 < mData.size(); i1++) {
                                    data.get(i1).setSelected(false);
                                }

                                rentInputInfo.setSelected(true);
                                updateData();
                                ToastUtils.showShort("入住时间不能早于当前时间，请重新选择");
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (showAll) {
                    dismiss();
                }
            }
        }
    };

    /**
     * Also runs when updateWheel fails to load config. The listener therefore receives the list in
     * that case too, with all selection flags cleared.
     */
    @Override
    public void dismiss() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelected(false);
        }
        if (mOnChangeDataListener != null) {
            mOnChangeDataListener.onChangeData(mData);
        }
        super.dismiss();
    }

    /**
     * One flag controls both closing by touching outside and closing with the back button.
     */
    public void setClosableByStstem(boolean closablebystystem) {
        setCanceledOnTouchOutside(closablebystystem);
        setCancelable(closablebystystem);
    }

    /**
     * 获得指定月份的最后一天
     */
    private static int getMonthLastDay(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1); // 0 is january
        return cal.getActualMaximum(Calendar.DATE);
    }

    /**
     * 获取当前时间的年月日
     */
    private static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)};
    }

    /**
     * 日期转换为时间戳
     */
    private static long transformTimestamp(String date, String sdf) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf);
        return simpleDateFormat.parse(date).getTime();
    }

    /**
     * Receives the edited list, the same object passed to setData, each time the dialog is
     * dismissed.
     */
    public interface OnChangeDataListener {
        void onChangeData(List<RentInputInfo> data);
    }

    public void setOnChangeDataListener(OnChangeDataListener onChangeDataListener) {
        mOnChangeDataListener = onChangeDataListener;
    }
}
