/*
 * A bottom-sheet dialog that wraps IntentLocationView. On confirm it flattens the selection into
 * comma-joined strings for the listener and keeps a HouseCardInfo snapshot of it. show() applies
 * that snapshot again, so reopening the dialog restores the last confirmed state. If no listener
 * is set, confirm does nothing and the dialog stays open.
 */
package com.jalrarix.library.ui.newsecond;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.jalrarix.library.R;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.taofang.net.model.HouseCardInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class LocationDialog extends Dialog {

    public void setOnConfirmClickListener(final OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    private OnConfirmClickListener onConfirmClickListener;

    private final List<IntentLocation> intentLocationList;
    private IntentLocationView intentLocationView;
    private HouseCardInfo houseCardInfo;

    /**
     * The list is passed straight to the view, which copies its contents.
     */
    public LocationDialog(@NonNull Context context, List<IntentLocation> intentLocationList) {
        super(context, R.style.BottomDialogStyle);
        this.intentLocationList = intentLocationList;
        init();
    }


    public void setHouseCardInfo(final HouseCardInfo houseCardInfo) {
        this.houseCardInfo = houseCardInfo;
        intentLocationView.setHouseCardInfo(houseCardInfo);
    }

    /**
     * Clearing the snapshot makes the next show() start from an empty selection.
     */
    public void reset() {
        houseCardInfo = null;
        intentLocationView.reset();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_second_hand_req_location, null);
        intentLocationView = view.findViewById(R.id.location_view);

        intentLocationView.setIntentLocationList(intentLocationList);

        // Passing null resets only the view; the stored snapshot survives, so closing without
        // confirming and reopening brings the last confirmed state back through show().
        view.findViewById(R.id.tv_reset).setOnClickListener(v -> intentLocationView.setHouseCardInfo(null));

        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {

            if (onConfirmClickListener != null) {
                String intentType = intentLocationView.getIntentType();

                LinkedHashMap<String, List<IntentLocation.SecondColumn.ThirdColumn>> selectedThirdMap = intentLocationView.getSelectedThirdMap();
                if (selectedThirdMap != null && !selectedThirdMap.isEmpty()) {
                    List<String> selectedThird = new ArrayList<>();
                    Set<String> secondSet = selectedThirdMap.keySet();
                    // Display text for each key: its third-level names if none of them is "不限",
                    // otherwise the second-level name itself; {A:[a1,a2], B:[不限]} gives "a1,a2,B".
                    for (String second : secondSet) {
                        List<IntentLocation.SecondColumn.ThirdColumn> selectedThirdList = selectedThirdMap.get(second);
                        if (CollectionUtil.hasData(selectedThirdList)) {
                            List<String> selectedThirdNameList = Observable.fromIterable(selectedThirdList)
                                    .map(IntentLocation.SecondColumn.ThirdColumn::getName).toList().blockingGet();

                            if (CollectionUtil.hasData(selectedThirdNameList) && !selectedThirdNameList.contains("不限")) {
                                selectedThird.addAll(selectedThirdNameList);
                            } else {
                                selectedThird.add(second);
                            }
                        }
                    }
                    // An empty joined result is shown as "不限".
                    String selectedStr = TextUtils.isEmpty(listToString(selectedThird)) ? "不限" : listToString(selectedThird);


                    // The second-level names in insertion order, joined later as "A,B".
                    List<String> secondLevel = Observable.fromIterable(selectedThirdMap.keySet()).toList().blockingGet();


                    String area = listToString(secondLevel);

                    // The ids of every stored item across all keys, in order, including the "0" of
                    // any "不限" placeholder; the example above gives "id(a1),id(a2),0".
                    List<String> thirdLevelIdList = Observable.fromIterable(selectedThirdMap.keySet())
                            .flatMap(second -> Observable.fromIterable(Objects.requireNonNull(selectedThirdMap.get(second))))
                            .map(IntentLocation.SecondColumn.ThirdColumn::getId)
                            .toList().blockingGet();
                    String districtNameId = listToString(thirdLevelIdList);

                    // The snapshot has the same shape that IntentLocationView.setHouseCardInfo
                    // reads. parseInt cannot fail here, because the view builds the type string
                    // with String.valueOf on an int.
                    HouseCardInfo houseCardInfo = new HouseCardInfo();
                    houseCardInfo.setIntentType(Integer.parseInt(intentType));
                    List<HouseCardInfo.Select> selectList = new ArrayList<>();
                    for (String second : selectedThirdMap.keySet()) {
                        List<IntentLocation.SecondColumn.ThirdColumn> thirdColumnList = selectedThirdMap.get(second);
                        if (CollectionUtil.hasData(thirdColumnList)) {
                            List<HouseCardInfo.Select.Sub> subList = Observable.fromIterable(thirdColumnList)
                                    .map(thirdColumn -> new HouseCardInfo.Select.Sub(thirdColumn.getId(), thirdColumn.getName())).toList().blockingGet();

                            selectList.add(new HouseCardInfo.Select(second, subList));
                        }
                    }
                    houseCardInfo.setSelectList(selectList);

                    this.houseCardInfo = houseCardInfo;
                    // Arguments go in this order: display text, intent type, joined second-level
                    // names, joined ids.
                    onConfirmClickListener.onConfirmClick(selectedStr, intentType, area, districtNameId);

                } else {
                    // An empty selection drops the snapshot and reports "不限", type "0" and two
                    // empty strings.
                    houseCardInfo = null;
                    onConfirmClickListener.onConfirmClick("不限", "0", "", "");
                }
                dismiss();
            }

        });

        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The snapshot is applied after super.show(); a null snapshot resets the view.
     */
    @Override
    public void show() {
        super.show();
        setHouseCardInfo(houseCardInfo);
    }

    /**
     * Joins with bare commas and trims the trailing one; ["a","b"] gives "a,b", while null or
     * empty gives "".
     */
    private String listToString(List<String> stringList) {
        StringBuilder sb = new StringBuilder();
        if (CollectionUtil.hasData(stringList)) {
            for (String str : stringList) {
                sb.append(str).append(",");
            }
        } else {
            sb.append("");
        }
        String str = sb.toString();
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * The parameters receive, in order, the display text, the intent type, the joined second-level
     * names and the joined third-level ids.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(String area, String intentType, String districtName, String districtIdList);
    }
}
