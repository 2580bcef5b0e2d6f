/*
 * Builds a toolbar action view in code: a 48dp icon with a red rounded count badge at its top
 * right. The icon, count and click listener can be set before or after the view exists. The icon
 * and count are cached in fields and applied when onCreateActionView runs, and the click handler
 * looks up the listener at click time.
 */
package com.jalrarix.library.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

/**
 * 标题栏上的消息按钮：图标加未读数角标（menu 项的 actionProviderClass）。
 */
public class ToolbarMsgUnReadNumProvider extends ActionProvider {
    private ImageView mIcon;
    private TextView mNum;
    private View.OnClickListener mOnClickListener;
    /**
     * Cached so that setIcon and showNumView calls made before the view is created are applied in
     * onCreateActionView; 0 means no icon is set.
     */
    private int mIconRes;
    private int mCount;

    public ToolbarMsgUnReadNumProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        Context context = getContext();
        int size = dp(context, 48);
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.CENTER);
        layout.addView(mIcon, new FrameLayout.LayoutParams(size, size));
        mNum = new TextView(context);
        mNum.setTextColor(Color.WHITE);
        mNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mNum.setGravity(Gravity.CENTER);
        mNum.setMinWidth(dp(context, 16));
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#E84A4A"));
        // The badge is 16dp high with an 8dp radius and at least 16dp wide, so one digit gives a
        // circle and longer text gives a pill.
        badge.setCornerRadius(dp(context, 8));
        mNum.setBackground(badge);
        FrameLayout.LayoutParams numParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(context, 16), Gravity.TOP | Gravity.RIGHT);
        numParams.topMargin = dp(context, 6);
        numParams.rightMargin = dp(context, 4);
        layout.addView(mNum, numParams);
        // The listener field is read on each click, so setting it after the view is built still
        // takes effect.
        layout.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        if (mIconRes != 0) {
            mIcon.setImageResource(mIconRes);
        }
        showNumView(mCount);
        return layout;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setIcon(int resId) {
        mIconRes = resId;
        if (mIcon != null) {
            mIcon.setImageResource(resId);
        }
    }

    /**
     * 0 or less hides the badge; more than 99 shows "99+".
     */
    public void showNumView(int count) {
        mCount = count;
        // Before the view exists, only the count is stored.
        if (mNum == null) {
            return;
        }
        if (count <= 0) {
            mNum.setVisibility(View.GONE);
        } else {
            mNum.setVisibility(View.VISIBLE);
            mNum.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    private static int dp(Context context, int dp) {
        // Converts dp to pixels and truncates the result: 16dp at density 1.5 gives 24, and at
        // 1.75 gives 28.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
