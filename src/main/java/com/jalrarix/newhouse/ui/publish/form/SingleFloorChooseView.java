/*
 * A publish-form field for picking a floor and a total floor count through a FloorPopView wheel
 * shown in a PopupWindow. mEdit is handed to the popup through setMsgView, and every text change
 * on mEdit calls updateValues. updateValues copies subfloor, floor and totalfloor from the popup's
 * result data into mValues and sets lctype. getValues merges mValues into the caller's map, and
 * setValues restores mValues from a map and rebuilds the shown text.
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.secondsell.FloorPopView;

import java.util.HashMap;
import java.util.Map;

public class SingleFloorChooseView extends PublishItemBaseView {

    /**
     * Used only to run scrollToSelection 200 ms after the popup is shown.
     */
    private Handler mHandler = new Handler();

    private PopupWindow mPopWheel;

    private FloorPopView mFloorPop;

    private TextView mEdit;


    /**
     * Holds "lctype" plus any of "subfloor", "floor" and "totalfloor"; updateValues always writes
     * lctype, so one entry means no floor was picked.
     */
    private Map<String, String> mValues = new HashMap<String, String>();

    public SingleFloorChooseView(Context context) {
        super(context);
    }

    public SingleFloorChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleFloorChooseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {

        LayoutInflater.from(context).inflate(R.layout.publish_item_single_floor_choose, this);
        mEdit = ((TextView) findViewById(R.id.edit));
        // Any text change, including setText calls made in setValues, runs updateValues, which
        // reads the popup's result data.
        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateValues();
            }
        });
        mPopWheel = new PopupWindow(context);
        // The popup is as wide as the screen and 3/5 of that width plus 50 tall; for example, a
        // width of 1080 gives 698.
        mFloorPop = new FloorPopView(context, mPopWheel, mApplication.getScreenWidth(),
                mApplication.getScreenWidth() * 3 / 5 + 50);
        if (mPublishAction != PublishActions.VIEW) {
            setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showFloorChoose();
                }
            });
        }

    }

    @Override
    public boolean checkForPublish() {
        // An empty mValues also fails this check, because no text change has yet written lctype.
        if (mRequired && (mValues == null || mValues.size() <= 1)) {
            // 只有 lctype 时视为未选择楼层
            Toast.makeText(getContext(), R.string.text_sell_floor_hint, Toast.LENGTH_SHORT).show();
            focusOnError();

            return false;
        }

        return true;
    }

    @Override
    public Map<String, String> getValues(Map<String, String> m) {
        if (m == null) {
            m = new HashMap<String, String>();
        }
        // Every key in mValues, lctype included, overwrites the same key in the caller's map.
        m.putAll(mValues);

        return m;
    }

    private void showFloorChoose() {
        CorePreferences.DEBUG("Show single floor choices.");

        // Three titles are set, but the secondary wheel and its label and layout are hidden below,
        // so only the floor and total wheels show.
        mFloorPop.setResTitle(new int[] { R.string.text_floor_primary_title,
                R.string.text_floor_secondary_title, R.string.text_floor_total_title });
        mFloorPop.setMsgView(mEdit);
        mFloorPop.setType(2);
        mFloorPop.makePopWheel();
        mFloorPop.setChoose_single(true);
        mFloorPop.getFloor_secondary_wheel().setVisibility(View.GONE);
        mFloorPop.getTv_floor_secondary().setVisibility(View.GONE);
        mFloorPop.getSecondary_layout().setVisibility(View.GONE);
        mFloorPop.setDismiss(false);
        // Seeds the popup's result data with the current values, which is the same map
        // updateValues later reads.
        mFloorPop.getResultData().putAll(mValues);

        mPopWheel.setOutsideTouchable(true);
        mPopWheel.showAtLocation(SingleFloorChooseView.this, Gravity.BOTTOM, 0, 0);

        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mFloorPop.scrollToSelection();
            }
        }, 200);
    }

    /**
     * For example, result data {floor: "5", totalfloor: "18"} gives lctype "1", floor "5" and
     * totalfloor "18". Keys that are empty in the result are not removed, so an earlier subfloor
     * stays in mValues.
     */
    private void updateValues() {
        Map<String, String> result = mFloorPop.getResultData();
        if (!TextUtils.isEmpty(result.get("subfloor"))) {
            mValues.put("subfloor", result.get("subfloor"));

            mValues.put("lctype", "2"); // 地下楼层
        } else {
            mValues.put("lctype", "1"); // 普通楼层
        }

        if (!TextUtils.isEmpty(result.get("floor"))) {
            mValues.put("floor", result.get("floor"));
        }

        if (!TextUtils.isEmpty(result.get("totalfloor"))) {
            mValues.put("totalfloor", result.get("totalfloor"));
        }
        fireOnChangeEvent();
    }

    @Override
    public void setValues(Map<String, String> m) {
        // setText("") runs updateValues before the popup data and mValues are cleared, so the
        // clear that follows wins.
        if (m.isEmpty()) {
            mEdit.setText("");
            mFloorPop.getResultData().clear();
            mValues.clear();
        }

        if (m.containsKey("lctype")) {
            mValues.put("lctype", m.get("lctype"));
        }

        // A value of "0" for subfloor, floor or totalfloor is treated as not set.
        if (m.containsKey("subfloor") && !"0".equals(m.get("subfloor"))) {
            mValues.put("subfloor", m.get("subfloor"));
        }

        if (m.containsKey("floor") && !"0".equals(m.get("floor"))) {
            mValues.put("floor", m.get("floor"));
        }

        if (m.containsKey("totalfloor") && !"0".equals(m.get("totalfloor"))) {
            mValues.put("totalfloor", m.get("totalfloor"));
        }

        CorePreferences.DEBUG("Floor values set: " + mValues);

        // The text uses the incoming map's numbers: floor "5" and totalfloor "18" show as
        // "第5层，共18层".
        if (!TextUtils.isEmpty(mValues.get("floor")) && !TextUtils.isEmpty(mValues.get("totalfloor"))) {
            // lctype is saved because setText triggers updateValues, which resets lctype from the
            // popup data; putting it back keeps the value taken from m.
            String lctype = mValues.get("lctype");
            mEdit.setText("第" + m.get("floor") + "层，共" + m.get("totalfloor") + "层");
            if (lctype != null) {
                mValues.put("lctype", lctype);
            }
        }

    }


}
