/*
 * Area filter section that adds two text fields for a custom minimum and maximum area to the
 * single-choice option grid of FilterBar. Chip taps and typing only stage a choice: a chip goes to
 * mChooseValue, typed numbers go to mInputValue, and mIsCustom records which of the two is active.
 * onOkCheckClick later validates the staged choice and writes it into the FilterModel as its
 * single result.
 */
package com.jalrarix.library.fragment.mazn.bar;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.library.R;
import com.jalrarix.library.fragment.mazn.bar.FilterModel.KeyValue;

public class FilterAreaSizeBar extends FilterBar {

    /**
     * True when the loaded result was a custom range; saveSingleResult then restores that range
     * after clearing the fields.
     */
    private boolean mAreaIsInput = false;

    public EditText ed_input_1;//其他最小面积
    public EditText ed_input_2;//其他最大面积
    private boolean mIsCustom = false;
    private KeyValue mChooseValue;
    private KeyValue mInputValue;
    private KeyValue mLastInputValue;

    public FilterAreaSizeBar(Context context) {
        super(context);
    }

    public FilterAreaSizeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initParams() {
        super.initParams();

        findViewById(R.id.ll_zidingyi).setVisibility(View.GONE);

        ed_input_1 = (EditText) mView.findViewById(R.id.ed_input_1);
        ed_input_2 = (EditText) mView.findViewById(R.id.ed_input_2);

        // Key -1 marks a custom range; FilterBar skips negative keys, so this value never appears
        // as a chip.
        mInputValue = new KeyValue(-1, null);
        ed_input_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String min = s.toString().trim();
                // An emptied field counts as 0 and leaves the custom mode unchanged.
                if (TextUtils.isEmpty(min)) {
                    mInputValue.setMin(0);
                    return;
                }
                // The first typed digit deselects the highlighted chip once, switching from chip
                // choice to custom range. Integer.valueOf throws NumberFormatException for text
                // that is not a decimal int.
                if (!mIsCustom) cancelLast();
                mIsCustom = true;
                mInputValue.setMin(Integer.valueOf(min));
            }
        });
        ed_input_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String max = s.toString().trim();
                if (TextUtils.isEmpty(max)) {
                    mInputValue.setMax(0);
                    return;
                }
                if (!mIsCustom) cancelLast();
                mIsCustom = true;
                mInputValue.setMax(Integer.valueOf(max));
            }
        });
    }

    @Override
    public void setFilterData(FilterModel filterData) {
        super.setFilterData(filterData);
        if (filterData == null) return;
        KeyValue singleResult = filterData.getSingleResult();
        if (singleResult != null && singleResult.key == -1) {
            // setText fires the watchers above, so mInputValue also picks up the saved min and max
            // here.
            ed_input_1.setText(String.valueOf(singleResult.getMin()));
            ed_input_2.setText(String.valueOf(singleResult.getMax()));
            mAreaIsInput = true;
            mLastInputValue = singleResult;
            mIsCustom = true;
        } else {
            mAreaIsInput = false;
            mIsCustom = false;
            // Clearing fires the watchers with empty text, which resets mInputValue to 0 and 0.
            clearInput();
        }
        mChooseValue = singleResult;
    }

    @Override
    protected void saveSingleResult(boolean isChoose, KeyValue data) {
        if (isChoose) {
            mChooseValue = data;
        } else {
            mChooseValue = null;
        }
        mIsCustom = false;
        // Clearing the fields zeroes mInputValue through the watchers, so the saved custom range
        // must be copied back afterwards, not before.
        clearInput();
        if (mAreaIsInput) {
            mInputValue.setMax(mLastInputValue.getMax());
            mInputValue.setMin(mLastInputValue.getMin());
        }
    }

    public void clearView() {
        if (mIsCustom) {
            clearInput();
        }
    }

    private void clearInput() {
        ed_input_1.getText().clear();
        ed_input_2.getText().clear();
    }

    public boolean onOkCheckClick() {
        if (!mIsCustom) {
            mFilterData.setSingleResult(mChooseValue);
        } else {
            int min = mInputValue.getMin();
            int max = mInputValue.getMax();

            // Range check: min 100 with max 50 is rejected; a filled minimum with an empty maximum
            // also fails here because max is then 0.
            if (min > max) {
                Toast.makeText(mContext, getResources().getString(R.string.input_area_error), Toast.LENGTH_SHORT).show();
                return false;
            } else if (max != 0 && TextUtils.isEmpty(ed_input_1.getText().toString().trim())) {
                Toast.makeText(mContext, getResources().getString(R.string.input_area_error), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                if (min == 0 && max == 0) {
                    mFilterData.setSingleResult(null);
                } else {
                    // The last entry of the content list receives the range, so content must not
                    // be empty.
                    KeyValue keyValue = mFilterData.getContent().get(mFilterData.getContent().size() - 1);
                    keyValue.setMin(min);
                    keyValue.setMax(max);
                    mFilterData.setSingleResult(keyValue);
                }
            }

            try {
                // The cast fails when the context is not an Activity; the exception is only
                // printed and the choice still counts as confirmed.
                Utils.hideSoftInput((Activity) getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bar_filter_house_area;
    }
}
