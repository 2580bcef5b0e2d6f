/*
 * Builds and shows a bottom dialog on each call to show, with cancel and submit buttons above a
 * fixed-height list of strings. The setters only store values that show reads while building the
 * views, so they must be called before show. Tapping a row moves mSelectedIndex and redraws the
 * list, so that row takes mTextColor and the rest turn gray. Submit dismisses the dialog and
 * reports the index and text when the index lies inside the list. Cancel only dismisses.
 */
package com.jalrarix.azn_tf.view.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog that offers a list of options: the user marks one and confirms it with the
 * submit button, or leaves with cancel.
 */
public class OptionPicker {
    private final Activity mActivity;
    private final List<String> mItems;
    private OnOptionPickListener mListener;
    /**
     * Starts at 0, the first option; an index outside the list highlights no row and reports
     * nothing on submit.
     */
    private int mSelectedIndex;
    private boolean mCanceledOnTouchOutside = true;
    private boolean mShadowVisible = true;
    private int mTextSize = 16;
    private int mTextColor = Color.BLACK;
    private int mCancelTextColor = Color.BLACK;
    private int mSubmitTextColor = Color.BLACK;
    private int mDividerColor = Color.LTGRAY;
    private float mDividerRatio;
    private int mTopLineColor = Color.LTGRAY;

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public OptionPicker(Activity activity, List<String> items) {
        mActivity = activity;
        // A null list becomes an empty one, so show draws no rows and submit never calls the
        // listener.
        mItems = items == null ? new ArrayList<String>() : items;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
    }

    /** Whether the page behind the dialog is dimmed. */
    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
    }

    /** A list does not wrap around from its last option to its first, so it never cycles. */
    public void setCycleDisable(boolean disable) {
    }

    public void setTextSize(int sp) {
        mTextSize = sp;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setCancelTextColor(int color) {
        mCancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        mSubmitTextColor = color;
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
    }

    /** The share of the width left free at each end of the lines between options. */
    public void setDividerRatio(float ratio) {
        mDividerRatio = ratio;
    }

    public void setTopLineColor(int color) {
        mTopLineColor = color;
    }

    public void show() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        int pad = dp(12);

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mActivity);
        TextView cancel = button(android.R.string.cancel, mCancelTextColor, pad);
        TextView submit = button(android.R.string.ok, mSubmitTextColor, pad);
        // Both buttons have zero base width and weight 1, so each takes half the bar, and submit's
        // text is pushed to the right end.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        submit.setGravity(Gravity.END);
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        View topLine = new View(mActivity);
        topLine.setBackgroundColor(mTopLineColor);
        // A line one pixel high under the button bar.
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        final ListView list = new ListView(mActivity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // On a 1080 px wide screen a ratio of 0.1 insets each end of a divider by 108 px; the
        // default ratio 0 gives full-width lines.
        int inset = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * mDividerRatio);
        list.setDivider(new InsetDrawable(new ColorDrawable(mDividerColor), inset, 0, inset, 0));
        list.setDividerHeight(1);
        list.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                // The highlight comes from mSelectedIndex, not from the ListView's checked state,
                // so it follows taps only because the click listener redraws the list.
                view.setTextColor(position == mSelectedIndex ? mTextColor : Color.GRAY);
                return view;
            }
        });
        // A tap only records and repaints; the listener hears nothing until submit.
        list.setOnItemClickListener((parent, view, position, id) -> {
            mSelectedIndex = position;
            ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
        });
        // Scrolls the preset option into view when it exists in the list.
        if (mSelectedIndex >= 0 && mSelectedIndex < mItems.size()) {
            list.setSelection(mSelectedIndex);
        }
        // The list is 200 dp high whatever the number of options.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            // The dialog is dismissed before the callback, and the index is checked again because
            // a setter may have stored any value.
            dialog.dismiss();
            if (mListener != null && mSelectedIndex >= 0 && mSelectedIndex < mItems.size()) {
                mListener.onOptionPicked(mSelectedIndex, mItems.get(mSelectedIndex));
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Dialog windows dim what lies behind them by default; clearing the flag leaves the
            // page undimmed.
            if (!mShadowVisible) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        dialog.show();
    }

    private TextView button(int text, int color, int pad) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextColor(color);
        // Button text is 2 sp larger than the option text.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize + 2);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private int dp(int dp) {
        // Rounds to nearest, so 200 dp at density 3 gives 600 px.
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
