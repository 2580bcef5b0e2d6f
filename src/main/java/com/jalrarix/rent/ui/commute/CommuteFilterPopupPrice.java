/*
 * Shows a pop-up price filter with preset price buttons and a two-thumb range slider, and reports
 * the choice through OnPriceSelectedListener. Tapping a preset reports it at once, resets the
 * slider to its full range and closes the pop-up. Moving the slider clears the preset highlight
 * and leaves a pending range that the find-house view then confirms. Pending state (priceStart,
 * priceEnd, lastPriceId) is kept apart from confirmed state (lastPriceStart, lastPriceEnd,
 * lastSelectedButton, lastConfirmedPriceId), and restore() copies the confirmed state back onto
 * the views. setData must run before any preset exists, and without a listener, taps on presets
 * and on find-house do nothing.
 */
package com.jalrarix.rent.ui.commute;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.newhouse.model.ZuFangConfig;
import com.jalrarix.rent.R;

import java.util.ArrayList;
import java.util.List;

public class CommuteFilterPopupPrice extends PopupWindow {

    /**
     * Pending range from the slider, not yet confirmed; a preset tap or setData resets it to 0 and
     * the slider maximum.
     */
    private int                   priceStart;
    private int                   priceEnd;
    /**
     * Pending preset id; when it is empty, the find-house view reports the slider range as a
     * custom price instead of a preset.
     */
    private String                lastPriceId     = "";
    /**
     * The preset id last reported to the listener; empty when the custom range was confirmed.
     */
    private String                lastConfirmedPriceId = "";
    /**
     * Last custom range confirmed through find-house; restore() moves the slider back to it.
     */
    private int                   lastPriceStart;
    private int                   lastPriceEnd;
    private Context               context;
    private LinearLayout          layoutPrice;
    private RangeSeekbar          rangeSeekbar;
    private TextView              tvFindHouse;
    private List<ZuFangConfig.TagBean>           priceList       = new ArrayList<>();
    /**
     * Button of the last confirmed preset, or null once a custom range was confirmed; restore()
     * uses null to pick its branch. After restore() rebuilds the buttons, this still points to a
     * removed button, so only its text is read.
     */
    private Button                lastSelectedButton;


    private OnPriceSelectedListener onPriceSelectedListener;


    public CommuteFilterPopupPrice(Context context) {
        super(context);
        this.context = context;
        init();
        addEvent();
    }


    public void setOnPriceSelectedListener(OnPriceSelectedListener onPriceSelectedListener) {
        this.onPriceSelectedListener = onPriceSelectedListener;
    }

    /**
     * Puts the views back to the last confirmed choice and drops unconfirmed edits. In the custom
     * branch, lastPriceStart 2000, lastPriceEnd 6000 and maximum 10000 give thumb positions 0.2
     * and 0.6.
     */
    public void restore(){
        if (lastSelectedButton == null){
            int maxValue = rangeSeekbar.getMaxValue();
            rangeSeekbar.setPercent( lastPriceStart*1.0f/maxValue, lastPriceEnd*1.0f/maxValue);
            clearPriceSelectedStatus();
            priceStart = lastPriceStart;
            priceEnd = lastPriceEnd;
            lastPriceId = "";
        }else{
            rangeSeekbar.reset();
            priceStart = 0;
            priceEnd = rangeSeekbar.getMaxValue();
            lastPriceId = lastConfirmedPriceId;
            layoutPrice.removeAllViews();
            for (final ZuFangConfig.TagBean bean : priceList) {
                final Button button = new Button(context);
                button.setTextColor(context.getResources().getColorStateList(R.color.color_rb_text_color));
                button.setBackground(null);
                button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtil.dip2px(context,38)));
                button.setTextSize(16);
                button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                button.setGravity(Gravity.CENTER);
                button.setText(bean.getTag_name());
                // Matched by label because the old button was removed above; if several presets
                // share a label, all of them are pressed.
                if (TextUtils.equals(bean.getTag_name(),lastSelectedButton.getText())){
                    button.setPressed(true);
                }
                // Same handling as the buttons built in setData.
                button.setOnClickListener(view->{
                    if (onPriceSelectedListener != null) {
                        // An id of "0" is reported as ""; other ids are reported as they are.
                        lastPriceId = TextUtils.equals(bean.getTag_id(), "0") ? "" : bean.getTag_id();
                        lastConfirmedPriceId = lastPriceId;
                        onPriceSelectedListener.presetPriceSelected(lastPriceId);
                        clearPriceSelectedStatus();
                        button.setPressed(true);
                        //重置自定义价格 && 预设价格
                        rangeSeekbar.reset();
                        priceStart = 0;
                        priceEnd = rangeSeekbar.getMaxValue();

                        lastSelectedButton = button;
                        dismiss();
                    }
                });
                layoutPrice.addView(button);
            }
        }
    }


    private void addEvent() {

        // Any slider move switches to custom mode: the pending preset id is cleared, so find-house
        // then reports low and high.
        rangeSeekbar.setOnChangeListener((low, high) -> {
            //记录 && 清空预设价格选择
            priceStart = low;
            priceEnd = high;
            lastPriceId = "";
            clearPriceSelectedStatus();

        });

        //查看房源
        tvFindHouse.setOnClickListener(v -> {
            if (onPriceSelectedListener != null) {
                // Also true when the tapped preset's id was "0", or when nothing was tapped after
                // setData; then the current slider range (0 to the maximum after a reset) is
                // reported as custom.
                if (TextUtils.isEmpty(lastPriceId)) {
                    //执行自定义价格逻辑
                    lastPriceEnd = priceEnd;
                    lastPriceStart = priceStart;
                    lastSelectedButton  = null;
                    lastConfirmedPriceId = "";
                    onPriceSelectedListener.customPriceSelected(priceStart, priceEnd);
                } else {
                    // Re-reports the pending preset; the confirmed preset fields were already set
                    // when that preset was tapped.
                    onPriceSelectedListener.presetPriceSelected(lastPriceId);
                }
                dismiss();
            }
        });
    }


    /**
     * 清除价格按钮选中状态
     */
    private void clearPriceSelectedStatus() {
        // Unpresses every Button child of the preset list; children of other types are skipped.
        int childCount = layoutPrice.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = layoutPrice.getChildAt(i);
            if (view instanceof Button) {
                view.setPressed(false);
            }
        }
    }


    /**
     * Inflates the layout and looks up the preset list, slider and find-house view that every
     * other method uses, so it must run before addEvent().
     */
    private void init() {
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.layout_popup_commute_filter_price, null);
        layoutPrice = (LinearLayout) view.findViewById(R.id.rg_price);
        rangeSeekbar = (RangeSeekbar) view.findViewById(R.id.range_money);
        tvFindHouse = (TextView) view.findViewById(R.id.tv_find_house);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPopMenu2);
    }


    /**
     * Builds one button per preset; a null or empty list changes nothing. Buttons are appended to
     * whatever the layout already holds.
     */
    public void setData(List<ZuFangConfig.TagBean> priceList) {
        if (CollectionUtil.hasData(priceList)) {
            this.priceList = priceList;
            for (final ZuFangConfig.TagBean bean : priceList) {
                final Button button = new Button(context);
                button.setTextColor(context.getResources().getColorStateList(R.color.color_rb_text_color));
                button.setBackground(null);
                button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtil.dip2px(context,38)));
                button.setTextSize(16);
                button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                button.setGravity(Gravity.CENTER);
                button.setText(bean.getTag_name());
                button.setOnClickListener(v->{
                    if (onPriceSelectedListener != null) {
                        lastPriceId = TextUtils.equals(bean.getTag_id(), "0") ? "" : bean.getTag_id();
                        lastConfirmedPriceId = lastPriceId;
                        onPriceSelectedListener.presetPriceSelected(lastPriceId);
                        clearPriceSelectedStatus();
                        button.setPressed(true);
                        //重置自定义价格 && 预设价格
                        rangeSeekbar.reset();
                        priceStart = 0;
                        priceEnd = rangeSeekbar.getMaxValue();

                        lastSelectedButton = button;
                        dismiss();
                    }
                });
                layoutPrice.addView(button);
            }
            //默认选中第一项
            Button childAt = (Button) layoutPrice.getChildAt(0);
            childAt.setPressed(true);
            priceStart = 0;
            priceEnd = rangeSeekbar.getMaxValue();
            lastSelectedButton = childAt;
        }
    }


    /**
     * customPriceSelected receives the confirmed slider range; presetPriceSelected receives the
     * preset id, with "0" turned into an empty string.
     */
    public interface OnPriceSelectedListener {
        /**
         * 自定义价格选择
         *
         * @param lowValue  低
         * @param highValue 高
         */
        void customPriceSelected(int lowValue, int highValue);


        /**
         * 预设价格选择
         *
         * @param priceId 预设价格id
         */
        void presetPriceSelected(String priceId);
    }


}
