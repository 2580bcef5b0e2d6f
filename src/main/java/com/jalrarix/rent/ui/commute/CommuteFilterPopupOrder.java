/*
 * Shows a full-width popup listing one button per sort option, added by setData. A tap marks the
 * button as pressed, remembers its name, passes its tag id to the listener and dismisses the
 * popup. The pressed state serves as the selection mark. setData marks the first button at the
 * start, and restore marks the button whose text equals the remembered name.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.newhouse.model.ZuFangConfig;
import com.jalrarix.rent.R;

import java.util.List;

public class CommuteFilterPopupOrder extends PopupWindow {

    private Context context;

    private LinearLayout layoutOrder;

    private OnOrderSelectedListener onOrderSelectedListener;

    /**
     * Display name of the last chosen option, not its id. restore matches button text against it.
     */
    private String lastSelectedOrder;

    public void setOnOrderSelectedListener(OnOrderSelectedListener onOrderSelectedListener) {
        this.onOrderSelectedListener = onOrderSelectedListener;
    }

    public CommuteFilterPopupOrder(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_commute_filter_order, null);
        layoutOrder = view.findViewById(R.id.layout_order);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPopMenu2);
    }

    public void setData(List<ZuFangConfig.TagBean> scoreList) {
        if (CollectionUtil.hasData(scoreList)) {
            for (ZuFangConfig.TagBean tagBean : scoreList) {
                Button button = new Button(context);
                button.setBackground(null);
                button.setTextColor(context.getResources().getColorStateList(R.color.color_rb_text_color));
                // Each button spans the full width at 38 dp high with no background, so only the
                // text color list shows its state.
                button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 38)));
                button.setTextSize(16);
                button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                button.setGravity(Gravity.CENTER);
                button.setText(tagBean.getTag_name());
                button.setOnClickListener(v -> {
                    // A tap does nothing while no listener is set.
                    if (onOrderSelectedListener != null) {
                        // All pressed flags are cleared first so that only one button stays
                        // marked.
                        clearSelectedStatus();
                        v.setPressed(true);
                        lastSelectedOrder = tagBean.getTag_name();
                        // An id of "0" is reported as ""; other ids are reported as they are.
                        onOrderSelectedListener.orderSelected(TextUtils.equals(tagBean.getTag_id(), "0") ? "" : tagBean.getTag_id());
                        dismiss();
                    }
                });
                layoutOrder.addView(button);
            }
            // The first option is marked and remembered before any tap. The hasData check above
            // keeps this child present.
            Button view = (Button) layoutOrder.getChildAt(0);
            view.setPressed(true);
            lastSelectedOrder = view.getText().toString();
        }
    }

    private void clearSelectedStatus() {
        int childCount = layoutOrder.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = layoutOrder.getChildAt(i);
            // Children that are not buttons are skipped.
            if (childAt instanceof Button) {
                ((Button) childAt).setPressed(false);
            }
        }
    }

    /**
     * Marks only the button whose text matches the remembered name and leaves the other buttons as
     * they are.
     */
    public void restore() {
        int childCount = layoutOrder.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Button childAt = (Button) layoutOrder.getChildAt(i);
            CharSequence text = childAt.getText();
            if (TextUtils.equals(text, lastSelectedOrder)) {
                childAt.setPressed(true);
            }
        }
    }

    public interface OnOrderSelectedListener {
        void orderSelected(String order);
    }

}
