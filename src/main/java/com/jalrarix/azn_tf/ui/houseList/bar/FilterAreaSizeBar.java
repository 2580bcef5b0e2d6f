/*
 * Adds two text fields for a custom minimum and maximum area to the single-choice option grid.
 * Typing in either field clears the highlighted preset through cancelLast and switches the bar
 * into custom mode, keeping the numbers in mInputValue. Tapping a preset goes through the
 * overridden saveSingleResult, which only stages the choice, leaves custom mode and empties the
 * fields. Nothing is written to the FilterModel until onOkCheckClick runs. It then stores the
 * staged preset, or it checks the typed range and stores it. setFilterData restores an earlier
 * custom range when the model's single result has key -1.
 */
package com.jalrarix.azn_tf.ui.houseList.bar;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.utils.Utils;

public class FilterAreaSizeBar extends FilterBar {

    /**
     * Working range fed by the two text watchers. Key -1 marks it as custom, and an emptied field
     * sets its bound back to 0.
     */
    private FilterModel.KeyValue mInputValue;
    /**
     * Custom range taken from the model in setFilterData. Its bounds are copied back into
     * mInputValue after a preset tap while mAreaIsInput is set.
     */
    private FilterModel.KeyValue mLastInputValue;
    /**
     * Preset staged for onOkCheckClick. It is null when the last grid tap deselected a cell.
     */
    private FilterModel.KeyValue mChooseValue;
    /**
     * True when the model's saved result was a custom range, that is, one with key -1.
     */
    private boolean mAreaIsInput = false;
    /**
     * True while the typed values, not the staged preset, are to be used when OK is pressed.
     */
    private boolean mIsCustom = false;

    public EditText ed_input_1;
    public EditText ed_input_2;

    public FilterAreaSizeBar(Context context) {
        super(context);
    }

    public FilterAreaSizeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initParams() {
        super.initParams();
        ed_input_1 = (EditText) mView.findViewById(R.id.ed_input_1);
        ed_input_2 = (EditText) mView.findViewById(R.id.ed_input_2);
        // Key -1 matches the check in setFilterData. The base class builds cells only for
        // non-negative keys, so this entry never shows in the grid.
        mInputValue = new FilterModel.KeyValue(-1, null);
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
                // An empty field counts as 0, which onOkCheckClick reads as no bound. Clearing a
                // field does not leave custom mode.
                if (TextUtils.isEmpty(min)) {
                    mInputValue.setMin(0);
                } else {
                    // Only the first edit made outside custom mode unmarks the preset cell. Later
                    // keystrokes skip cancelLast.
                    if (!mIsCustom) {
                        cancelLast();
                    }
                    mIsCustom = true;
                    mInputValue.setMin(Integer.valueOf(min));
                }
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
                } else {
                    if (!mIsCustom) {
                        cancelLast();
                    }
                    mIsCustom = true;
                    mInputValue.setMax(Integer.valueOf(max));
                }
            }
        });
    }

    @Override
    public void setFilterData(FilterModel data) {
        super.setFilterData(data);
        if (data != null) {
            FilterModel.KeyValue value = data.getSingleResult();
            // Example: a saved result of {key -1, min 50, max 100} puts "50" and "100" in the
            // fields. setText fires the watchers, which set mInputValue to the same bounds.
            if (value != null && value.key == -1) {
                ed_input_1.setText(String.valueOf(value.getMin()));
                ed_input_2.setText(String.valueOf(value.getMax()));
                mAreaIsInput = true;
                mLastInputValue = value;
                mIsCustom = true;
            } else {
                // Any preset, or no saved result: leave custom mode and empty the fields. Through
                // the watchers this sets both bounds of mInputValue to 0.
                mAreaIsInput = false;
                mIsCustom = false;
                clearInput();
            }
            mChooseValue = value;
        }
    }

    @Override
    protected void saveSingleResult(boolean save, FilterModel.KeyValue data) {
        // Unlike the base version, this only stages the tapped value and leaves the model alone
        // until OK. Emptying the fields fires the watchers with empty text, which sets mInputValue
        // to 0 and 0.
        if (save) {
            mChooseValue = data;
        } else {
            mChooseValue = null;
        }
        mIsCustom = false;
        clearInput();
        // The clear above set mInputValue to zero. When the model held a custom range, its bounds
        // are copied back.
        if (mAreaIsInput) {
            mInputValue.setMax(mLastInputValue.getMax());
            mInputValue.setMin(mLastInputValue.getMin());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bar_filter_house_area;
    }


    /**
     * Empties the fields only in custom mode. A preset selection is left as it is.
     */
    public void clearView() {
        if (mIsCustom) {
            clearInput();
        }
    }

    private void clearInput() {
        ed_input_1.getText().clear();
        ed_input_2.getText().clear();
    }

    /**
     * Returns true when a result was stored, and false when a toast reported a bad range. In
     * preset mode mChooseValue is stored even when it is null.
     */
    public boolean onOkCheckClick() {
        boolean result = false;
        if (!mIsCustom) {
            mFilterData.setSingleResult(mChooseValue);
            result = true;
        } else {
            int min = mInputValue.getMin();
            int max = mInputValue.getMax();
            // Example: min 100 with max 50 is rejected. A min with an empty max field also lands
            // here, because an empty max reads as 0.
            if (min > max) {
                Toast.makeText(mContext, getResources().getString(R.string.input_area_error), Toast.LENGTH_SHORT).show();
            } else {
                // A maximum with an empty minimum field is rejected. Together with the check
                // above, either both fields are filled or both are empty.
                if (max != 0 && TextUtils.isEmpty(ed_input_1.getText().toString().trim())) {
                    Toast.makeText(mContext, getResources().getString(R.string.input_area_error), Toast.LENGTH_SHORT).show();
                } else {
                    // Both fields empty means no area limit, so the single result is cleared.
                    if (min == 0 && max == 0) {
                        mFilterData.setSingleResult(null);
                    } else {
                        // The range is written into the last entry of the model's content, so that
                        // list must be non-empty and must end with the custom entry.
                        FilterModel.KeyValue custom = mFilterData.getContent().get(mFilterData.getContent().size() - 1);
                        custom.setMin(min);
                        custom.setMax(max);
                        mFilterData.setSingleResult(custom);
                    }
                    result = true;
                    // The cast assumes the view's context is an Activity. Any exception is only
                    // printed, and the result stays true.
                    try {
                        Utils.hideSoftInput((Activity) getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
