/*
 * Drop-down for picking commute type and duration. It keeps its own CommuteParam: setCommuteParam
 * copies type and duration in and updates both views, the view listeners edit that copy, and the
 * "find house" button hands it to the listener. The caller decides whether to apply the values.
 */
package com.jalrarix.rent.ui.commute;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarix.rent.R;

public class CommutePopup extends PopupWindow {
    private final Context context;
    /**
     * Never the caller's object, so edits stay local until the caller copies them out.
     */
    private final CommuteParam commuteParam = new CommuteParam();
    private CommuteTypeView commuteTypeView;
    private ChooseWorkTimeView chooseTimeView;
    private TextView tvFindHouse;
    private OnChoiceChangedListener onChoiceChangedListener;

    public CommutePopup(Context context) {
        super(context);
        this.context = context;
        init();
        addEvent();
    }

    public void setCommuteParam(CommuteParam commuteParam) {
        commuteTypeView.showType(commuteParam.getCommuteType().getCode());
        // The duration is applied in a posted task, so it runs after the view's pending layout.
        chooseTimeView.post(() -> chooseTimeView.setChooseTime(commuteParam.getDuration()));
        this.commuteParam.setCommuteType(commuteParam.getCommuteType());
        this.commuteParam.setDuration(commuteParam.getDuration());
    }

    public void setOnChoiceChangedListener(OnChoiceChangedListener onChoiceChangedListener) {
        this.onChoiceChangedListener = onChoiceChangedListener;
    }

    private void addEvent() {
        commuteTypeView.setOnCommuteTypeSelectedListener(type -> commuteParam.setCommuteType(type));
        chooseTimeView.setChooseChangeListener(data -> commuteParam.setDuration(data.value));
        chooseTimeView.setBitmapResId(R.mipmap.img_near_round);
        // The listener receives this popup's internal object, the same instance each time, so
        // callers must copy values out rather than keep it.
        tvFindHouse.setOnClickListener(v -> {
            if (onChoiceChangedListener != null) {
                onChoiceChangedListener.choiceChanged(commuteParam);
            }
        });
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_commute, null);
        commuteTypeView = contentView.findViewById(R.id.commute_type_view);
        chooseTimeView = contentView.findViewById(R.id.choose_time_view);
        tvFindHouse = contentView.findViewById(R.id.tv_find_house);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.AnimationPopMenu2);
    }

    public interface OnChoiceChangedListener {
        void choiceChanged(CommuteParam commuteParam);
    }
}
