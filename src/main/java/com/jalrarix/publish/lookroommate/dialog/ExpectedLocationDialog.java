/*
 * Bottom sheet dialog that wraps a location view with district and subway options, and on confirm
 * turns the view's selection into ids, a display text and District or Subway lists for submission.
 * The selected third-level map is keyed by second-level name; a single "不限" (no limit) entry
 * yields one entry for the whole area, otherwise one entry per third-level item. District and
 * subway results exclude each other: the id list that has data fills its list and clears the
 * other. A second-level area with nothing selected clears every result.
 * setLookRoommateWithoutHouse must be called before show(), which resets the view when that model
 * has neither district nor subway info and then loads the model into it.
 */
package com.jalrarix.publish.lookroommate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.newsecond.IntentLocation;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.DialogExpectedLocationBinding;
import com.jalrarix.taofang.net.model.LookRoommate2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 期望位置弹窗
 */
public class ExpectedLocationDialog extends Dialog {

    private DialogExpectedLocationBinding binding;
    private OnConfirmClickListener onConfirmClickListener;
    /**
     * Copied from the constructor argument; stays empty when that argument has no data.
     */
    private final List<IntentLocation> intentLocationList = new ArrayList<>();
    private LookRoommate2 lookRoommateWithoutHouse;
    /**
     * These id lists and showLocationText persist between confirms; the selected ids are taken
     * from the view on each confirm, and streetId and stationId may be replaced by new lists.
     */
    private List<String> selectedDistrictId = new ArrayList<>();
    private List<String> selectedSubwayId = new ArrayList<>();
    private List<String> streetId = new ArrayList<>();
    private List<String> stationId = new ArrayList<>();
    /**
     * Either the second-level name for a "不限" choice, or the third-level names joined by commas.
     */
    private String showLocationText="";
    //    提交用
    private final List<LookRoommate2.District> districtList = new ArrayList<>();
    private final List<LookRoommate2.Subway> subwayList = new ArrayList<>();

    public ExpectedLocationDialog(@NonNull Context context, List<IntentLocation> intentLocation) {
        super(context, R.style.BottomDialogStyle);
        if (CollectionUtil.hasData(intentLocation)) {
            intentLocationList.clear();
            intentLocationList.addAll(intentLocation);
        }
        init();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setLookRoommateWithoutHouse(LookRoommate2 lookRoommateWithoutHouse) {
        this.lookRoommateWithoutHouse = lookRoommateWithoutHouse;
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_expected_location, null, false);
        setContentView(binding.getRoot());
        binding.locationView.setIntentLocationList(intentLocationList);
        binding.tvConfirm.setOnClickListener(v -> {
            if (onConfirmClickListener != null) {
                selectedDistrictId = binding.locationView.getSelectedDistrictId();
                selectedSubwayId = binding.locationView.getSelectedSubwayId();
                districtList.clear();
                subwayList.clear();
                LinkedHashMap<String, List<IntentLocation.SecondColumn.ThirdColumn>> selectedThirdMap = binding.locationView.getSelectedThirdMap();
                if (selectedThirdMap != null && !selectedThirdMap.isEmpty()) {
                    Set<String> secondAreaNames = selectedThirdMap.keySet(); //二级区域
                    // showLocationText and the id lists reflect the last key processed, while
                    // districtList and subwayList gather entries across keys unless a later step
                    // clears them.
                    for (String secondName : secondAreaNames) {
                        List<IntentLocation.SecondColumn.ThirdColumn> thirdAreaObject = selectedThirdMap.get(secondName);
                        if (CollectionUtil.hasData(thirdAreaObject)) {
                            //选中的三级区域是 不限
                            if (thirdAreaObject.size() == 1 && TextUtils.equals(thirdAreaObject.get(0).getName(), "不限")) {
                                // With "不限" only the first selected district or subway id is used,
                                // paired with the second-level name.
                                showLocationText = secondName;
                                streetId.clear();
                                stationId.clear();
                                if (CollectionUtil.hasData(selectedDistrictId)) {
                                    LookRoommate2.District district = new LookRoommate2.District(selectedDistrictId.get(0), secondName, "0", "不限");
                                    districtList.add(district);
                                    subwayList.clear();
                                }

                                // selectedDistrictId is not cleared in this branch, so when both
                                // id lists have data this block runs last and leaves only the
                                // subway entry.
                                if (CollectionUtil.hasData(selectedSubwayId)) {
                                    LookRoommate2.Subway subway = new LookRoommate2.Subway(selectedSubwayId.get(0), secondName, "", "不限");
                                    subwayList.add(subway);
                                    districtList.clear();
                                }
                            } else { //选中的三级区域不是不限
                                // blockingGet returns at once, since fromIterable over a list
                                // emits on the calling thread.
                                List<String> thirdAreaList = Observable.fromIterable(thirdAreaObject)
                                        .map(IntentLocation.SecondColumn.ThirdColumn::getName)
                                        .toList()
                                        .blockingGet();
                                List<String> thirdAreaIdList = Observable.fromIterable(thirdAreaObject)
                                        .map(IntentLocation.SecondColumn.ThirdColumn::getId)
                                        .toList()
                                        .blockingGet();

                                showLocationText = listToString(thirdAreaList);
                                if (CollectionUtil.hasData(selectedDistrictId)){
                                    // streetId is replaced by the new id list rather than filled,
                                    // so an earlier list object is left as it was.
                                    streetId = thirdAreaIdList;
                                    stationId.clear();
                                    // Clearing the subway ids makes the check below false, so when
                                    // both lists have data the district result wins in this
                                    // branch.
                                    selectedSubwayId.clear();
                                    List<LookRoommate2.District> districts = Observable.fromIterable(thirdAreaObject).map(thirdColumn -> {
                                        return new LookRoommate2.District(selectedDistrictId.get(0), secondName, thirdColumn.getId(), thirdColumn.getName());
                                    }).toList().blockingGet();
                                    districtList.addAll(districts);
                                    subwayList.clear();
                                }
                                if (CollectionUtil.hasData(selectedSubwayId)){
                                    stationId = thirdAreaIdList;
                                    streetId.clear();
                                    selectedDistrictId.clear();
                                    List<LookRoommate2.Subway> subways = Observable.fromIterable(thirdAreaObject).map(thirdColumn -> {
                                        return new LookRoommate2.Subway(selectedSubwayId.get(0), secondName, thirdColumn.getId(), thirdColumn.getName());
                                    }).toList().blockingGet();
                                    subwayList.addAll(subways);
                                    districtList.clear();
                                }
                            }
                        } else { //二级区域没有选中的三级区域 说明取消选择 所有清空
                            // No third-level choice under a second-level area counts as a cancel:
                            // every id list, the text and both submission lists are emptied.
                            selectedDistrictId.clear();
                            selectedSubwayId.clear();
                            streetId.clear();
                            stationId.clear();
                            showLocationText="";
                            districtList.clear();
                            subwayList.clear();
                        }
                    }
                }
                // With a null or empty map, the text and street or station ids are passed as
                // earlier confirms left them, beside the freshly read selected ids and the emptied
                // submission lists.
                onConfirmClickListener.confirm(selectedDistrictId, selectedSubwayId, streetId, stationId,
                        showLocationText,districtList,subwayList);
                dismiss();
            }
        });

        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // Resets the view only when the model has neither district nor subway info, so a saved
        // choice is shown again on reopen.
        if (!CollectionUtil.hasData(lookRoommateWithoutHouse.getDistrict_info()) && !CollectionUtil.hasData(lookRoommateWithoutHouse.getSubway_info())) {
            binding.locationView.reset();
        }
        binding.locationView.setLookRoommate(lookRoommateWithoutHouse);
        super.show();
    }

    /**
     * Joins with commas and drops the trailing one, e.g. ["A","B"] gives "A,B"; an empty or
     * missing list gives "".
     */
    private String listToString(List<String> strings) {
        StringBuilder builder = new StringBuilder();
        if (CollectionUtil.hasData(strings)) {
            for (String string : strings) {
                builder.append(string);
                builder.append(",");
            }
        } else {
            builder.append("");
        }
        String res = builder.toString();
        if (res.endsWith(",")) {
            res = res.substring(0, res.length() - 1);
        }
        return res;
    }

    public interface OnConfirmClickListener {
        void confirm(List<String> selectedDistrictId, List<String> selectedSubwayId, List<String> streetId,
                     List<String> stationId, String showText, List<LookRoommate2.District> districts,
                     List<LookRoommate2.Subway> subways);
    }
}
