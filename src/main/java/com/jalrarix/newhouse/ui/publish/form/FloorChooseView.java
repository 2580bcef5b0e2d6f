/*
 * A form item for choosing a floor, either single-level (floor and total floors) or split-level
 * (an added subfloor), through a wheel popup shown at the bottom of the screen. The popup's result
 * map and this view's mValues mirror each other: setValues and showFloorChoose copy mValues into
 * the popup, and every change of mEdit's text copies the popup's result back through updateValues.
 * clearValues empties both maps whenever the chosen type changes, so values of one type are never
 * mixed with the other. getValues then hands mValues to the form on publish.
 */
package com.jalrarix.newhouse.ui.publish.form;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.secondsell.FloorPopView;

import java.util.HashMap;
import java.util.Map;

public class FloorChooseView extends PublishItemBaseView implements
    BackKeyAware {

    private Context mContext; 
    private PopupWindow mPopWheel;
    private FloorPopView mFloorPop;
    private RadioButton mRadioSingleFloor;
    private RadioButton mRadioMultiFloor;
    private TextView mEdit;
    
    /**
     * Used only to run the popup's scrollToSelection a short delay after the popup is shown.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the keys lctype, subfloor, floor and totalfloor. lctype is "2" for split-level and "1"
     * otherwise.
     */
    private Map<String, String> mValues = new HashMap<String, String>();
    
    /**
     * Radio id of the floor type the current values belong to. It stays 0 until setValues or a
     * type switch in clearValues sets it.
     */
    private int mCurrentSelection = 0;

    public FloorChooseView(Context context) {
        super(context);
    }

    public FloorChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloorChooseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.publish_item_floor_choose, this);
        mRadioSingleFloor = (RadioButton) findViewById(R.id.rb_single_floor);
        mRadioMultiFloor = (RadioButton) findViewById(R.id.rb_multi_floor);
        mEdit = (TextView) findViewById(R.id.edit);
        // Any text change, including this class's own setText calls, re-reads the popup's result
        // data into mValues and fires a change event.
        mEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            }

            public void afterTextChanged(Editable edit) {
                updateValues();
            }
        });
        mPopWheel = new PopupWindow(context);
        // The popup height grows with the screen width, e.g. a width of 1080 gives 1080 * 3 / 5 +
        // 65 = 713.
        mFloorPop = new FloorPopView(context, mPopWheel,
                mApplication.getScreenWidth(),
                mApplication.getScreenWidth() * 3 / 5 + 65);
        
        // Handles the radios inside the popup. It mirrors the choice onto this view's radios,
        // clears the values if the type changed, and reopens the popup with the layout for the new
        // type.
        OnRadioClickListener radioClickListener = new OnRadioClickListener() {
            public void onClick(View v) {
                if (v.getId() == R.id.rb_single_floor) {
                    mRadioMultiFloor.setChecked(false);
                    mRadioSingleFloor.setChecked(true);
                    clearValues(R.id.rb_single_floor);
                    showFloorChoose();
                }
                if (v.getId() == R.id.rb_multi_floor) {
                    mRadioSingleFloor.setChecked(false);
                    mRadioMultiFloor.setChecked(true);
                    clearValues(R.id.rb_multi_floor);
                    showFloorChoose();
                }
            }
        };
        mFloorPop.setRadioClickListener(radioClickListener);

        // In VIEW mode the radios can't be clicked and no listener is attached, so the popup can't
        // be opened from this view.
        if (mPublishAction != PublishActions.VIEW) {
            mRadioSingleFloor.setClickable(true);
            mRadioMultiFloor.setClickable(true);
            mRadioSingleFloor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearValues(R.id.rb_single_floor);
                    showFloorChoose();
                }
            });
            mRadioMultiFloor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearValues(R.id.rb_multi_floor);
                    showFloorChoose();
                }
            });
            // Tapping the row opens the popup for whichever type is already checked, without
            // clearing anything.
            findViewById(R.id.line2).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFloorChoose();
                }
            });
        } else {
            mRadioSingleFloor.setClickable(false);
            mRadioMultiFloor.setClickable(false);
        }
    }

    @Override
    public boolean checkForPublish() {
        boolean valid = true;
        // updateValues always writes lctype, so a size of 1 means no floor was ever picked.
        // {lctype=1} fails, while {lctype=1, floor=3, totalfloor=10} passes.
        if (mRequired && (mValues == null || mValues.size() <= 1)) {
            Toast.makeText(getContext(), R.string.text_sell_floor_hint,
                    Toast.LENGTH_SHORT).show();
            focusOnError();
            valid = false;
        }
        
        return valid;
    }

    @Override
    public Map<String, String> getValues(Map<String, String> m) {
        if (m == null) {
            m = new HashMap<String, String>();
        }
        m.putAll(mValues);
        return m;
    }

    private void showFloorChoose() {
        // The soft keyboard is hidden first so it doesn't stay over the popup at the bottom of the
        // screen.
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        // The two branches set up the same popup. They differ only in the single flag and in
        // whether the subfloor wheel, its label and its layout are visible.
        if (mRadioSingleFloor.isChecked()) {
            CorePreferences.DEBUG("Show single floor choices.");
            mFloorPop.setResTitle(new int[] { R.string.text_floor_primary_title, R.string.text_floor_secondary_title, R.string.text_floor_total_title });
            mFloorPop.setMsgView(mEdit);
            mFloorPop.setType(2);
            mFloorPop.makePopWheel();
            mFloorPop.setChoose_single(true);
            mFloorPop.getFloor_secondary_wheel().setVisibility(View.GONE);
            mFloorPop.getTv_floor_secondary().setVisibility(View.GONE);
            mFloorPop.getSecondary_layout().setVisibility(View.GONE);
            mFloorPop.setDismiss(false);
            // Seeding the popup with the current values lets its wheels start at the saved floors.
            mFloorPop.getResultData().putAll(mValues);
            mPopWheel.setOutsideTouchable(true);
            mPopWheel.showAtLocation(FloorChooseView.this, Gravity.BOTTOM, 0, 0);
            // The scroll runs 200 ms after showAtLocation rather than at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFloorPop.scrollToSelection();
                }
            }, 200);
        } else if (mRadioMultiFloor.isChecked()) {
            CorePreferences.DEBUG("Show multi floor choices.");
            mFloorPop.setResTitle(new int[] { R.string.text_floor_primary_title, R.string.text_floor_secondary_title, R.string.text_floor_total_title});
            mFloorPop.setMsgView(mEdit);
            mFloorPop.setType(2);
            mFloorPop.makePopWheel();
            mFloorPop.setChoose_single(false);
            mFloorPop.getFloor_secondary_wheel().setVisibility(View.VISIBLE);
            mFloorPop.getTv_floor_secondary().setVisibility(View.VISIBLE);
            mFloorPop.getSecondary_layout().setVisibility(View.VISIBLE);
            mFloorPop.setDismiss(false);
            mFloorPop.getResultData().putAll(mValues);
            mPopWheel.setOutsideTouchable(true);
            mPopWheel.showAtLocation(FloorChooseView.this, Gravity.BOTTOM, 0, 0);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFloorPop.scrollToSelection();
                }
            }, 200);
        } else {
            CorePreferences.DEBUG("No floor type chosed.");
        }
    }
    
    
    private void updateValues() {
        Map<String, String> result = mFloorPop.getResultData();
        // A subfloor of "0" or empty counts as single-level. For example subfloor "0" gives lctype
        // "1", and the subfloor is not copied.
        if (!TextUtils.isEmpty(result.get("subfloor")) && !"0".equals(result.get("subfloor"))) {
            mValues.put("subfloor", result.get("subfloor"));
            mValues.put("lctype", "2");
        } else {
            mValues.put("lctype", "1");
        }

        if (!TextUtils.isEmpty(result.get("floor")) ) {
            mValues.put("floor", result.get("floor"));
        }
        if (!TextUtils.isEmpty(result.get("floor")) ) {
            mValues.put("totalfloor", result.get("totalfloor"));
        }
        
        fireOnChangeEvent();
    }

    @Override
    public void setValues(Map<String, String> m) {
        // An empty map resets the view to single-level with no values. The key checks below then
        // add nothing.
        if (m.isEmpty()) {
            mEdit.setText("");
            mRadioMultiFloor.setChecked(false);
            mRadioSingleFloor.setChecked(true);
            mFloorPop.getResultData().clear();
            mValues.clear();
        }
        // Each floor value of "0" is ignored, so it never overwrites a stored value.
        if (m.containsKey("lctype")) {
            mValues.put("lctype", m.get("lctype"));
        }
        if (m.containsKey("subfloor") && !"0".equals(m.get("subfloor"))) {
            mValues.put("subfloor", m.get("subfloor"));
        }
        if (m.containsKey("floor") && !"0".equals(m.get("floor"))) {
            mValues.put("floor", m.get("floor"));
        }
        if (m.containsKey("totalfloor") && !"0".equals(m.get("totalfloor"))) {
            mValues.put("totalfloor", m.get("totalfloor"));
        }

        // The popup is filled before the setText calls below, so updateValues, run from the text
        // watcher, reads these same values back.
        mFloorPop.getResultData().putAll(mValues);
        
        if ("2".equals(mValues.get("lctype"))) {
            mRadioMultiFloor.setChecked(true);
            mRadioSingleFloor.setChecked(false);
            mFloorPop.getmRadioSingleFloor().setChecked(false);
            mFloorPop.getmRadioMultiFloor().setChecked(true);
            mCurrentSelection = R.id.rb_multi_floor;
            // The text is built only when all the values for the type exist. Otherwise lctype is
            // dropped, which leaves checkForPublish to reject a half-filled entry.
            if (!TextUtils.isEmpty(mValues.get("subfloor"))
                    && !TextUtils.isEmpty(mValues.get("floor"))
                    && !TextUtils.isEmpty(m.get("totalfloor"))) {
                mEdit.setText("跃层: 第" + m.get("subfloor") + "层-"
                        + m.get("floor") + "层，共" + m.get("totalfloor")
                        + "层");
            } else {
                mValues.remove("lctype");
            }
        } else {
            mRadioMultiFloor.setChecked(false);
            mRadioSingleFloor.setChecked(true);
            mFloorPop.getmRadioSingleFloor().setChecked(true);
            mFloorPop.getmRadioMultiFloor().setChecked(false);
            mCurrentSelection = R.id.rb_single_floor;
            // For example floor "5" and totalfloor "20" show as the single-level text with floor 5
            // of 20.
            if (!TextUtils.isEmpty(mValues.get("floor"))
                    && !TextUtils.isEmpty(mValues.get("totalfloor"))) {
                mEdit.setText("单层: 第" + m.get("floor") + "层，共"
                        + m.get("totalfloor") + "层");
            } else {
                mValues.remove("lctype");
            }
        }

    }
    
    /**
     * Switching the type discards both the popup's result data and mValues and blanks the text.
     * The blank text in turn makes the text watcher re-run updateValues on the now empty result.
     */
    private void clearValues(int newSelection) {
        // mCurrentSelection starts at 0 until setValues sets it, so before that the first click on
        // either radio always clears the values.
        if (mCurrentSelection != newSelection) {
            mFloorPop.getResultData().clear();
            mValues.clear();
            mEdit.setText("");
            
            mCurrentSelection = newSelection;
        }
    }
    

    @Override
    public boolean onBackPressed() {
        boolean dismissed = false;
        if (mPopWheel.isShowing()) {
            mPopWheel.dismiss();
            dismissed = true;
        }
        
        return dismissed;
    }

    /**
     * Lets the popup report clicks on its own radios back to this view.
     */
    public static interface OnRadioClickListener {
        public void onClick(View v);
    }
}
