/*
 * Form row that records a district, as an index into the district list of mPublishConfig's sell
 * config, and a street value looked up in that district's street map. A value can arrive three
 * ways: from two chained single-choice dialogs opened by a tap in PUBLISH mode, from a broadcast
 * carrying district and street names, or from setValues when a form is restored. The dialogs never
 * offer entry 0 of the district list or the first street key, and checkForPublish treats index 0
 * as no district. Every path writes the same two fields, mDistrictValue and mStreetValue, which
 * validation and export read.
 */
package com.jalrarix.publish.form;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.resource.ResourceUtil;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View to choose a district and its street
 */
public class DistrictChooseView extends PublishItemBaseView implements View.OnClickListener {
    /** 显示区属名的文本 */
    private TextView mEdit;

    /** 选中的街道值 */
    private String mStreetValue;

    /**
     * 选中的区属索引
     */
    private int mDistrictValue = 0;

    /**
     * Listens on the same action as BlockChooseView and reads the district and street extras. If
     * either is missing, it only shows a placeholder text and leaves the stored values as they
     * were.
     */
    private BroadcastReceiver mBlockChooseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String district = intent.getStringExtra("district");
            String street = intent.getStringExtra("street");

            if (TextUtils.isEmpty(district) || TextUtils.isEmpty(street)) {
                mEdit.setText("区属未知");
                return;
            }

            // The district list holds names, and a name's position in the list is the district
            // value.
            @SuppressWarnings("unchecked")
            List<String> districtsData = (List<String>)
                    mPublishConfig.getSell_config().get("district");
            // When no name matches, the district and street values are cleared.
            mDistrictValue = -1;
            mStreetValue = null;
            // Example: with the list [X0, A, B] and district B, the loop stops at i=2, so
            // mDistrictValue becomes 2.
            for (int i = 0; i < districtsData.size(); i++) {
                if (district.equals(districtsData.get(i))) {
                    mDistrictValue = i;
                    break;
                }
            }

            CorePreferences.DEBUG("District value received: " + district + ", " + mDistrictValue);

            // Try to set corresponding street value too
            if (mDistrictValue >= 0 && mDistrictValue < districtsData.size()) {
                @SuppressWarnings("unchecked")
                Map<String, String> streetData = (Map<String, String>)
                        mPublishConfig.getDistrictStreet().get(
                                districtsData.get(mDistrictValue));
                if (streetData != null) {
                    // A missing street key leaves mStreetValue null, so checkForPublish rejects it.
                    mStreetValue = streetData.get(street);
                    CorePreferences.DEBUG("Street value received: " + street + ", " + mStreetValue);
                }
            }

            // The text shows both received names even when the district was not found in the list.
            mEdit.setText(district + "/" + street);

            mEdit.setTextColor(ResourceUtil.getColor(getContext(), R.color.black));

            fireOnChangeEvent();
        }
    };

    public DistrictChooseView(Context context) {
        super(context);
    }

    public DistrictChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DistrictChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.publish_item_district_choose, this);

        mEdit = (TextView) findViewById(R.id.edit);

        if (mPublishAction == PublishActions.PUBLISH) {
            setOnClickListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        getContext().registerReceiver(mBlockChooseReceiver,
                new IntentFilter("com.jalrarix.newhouse.tool.ActionCode.INTENT_CHOOSE_BLOCK_FINISHED"),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(mBlockChooseReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Only disabling touches the arrow, whose drawable is cleared.
        if (!enabled) {
            ((ImageView) findViewById(R.id.arrow)).setImageDrawable(null);
        }
    }

    @Override
    public void onClick(View v) {
        @SuppressWarnings("unchecked")
        final ArrayList<String> districtsData = (ArrayList<String>) mPublishConfig.getSell_config().get("district");
        // Entry 0 is skipped below, so at least two entries are needed to offer any choice.
        String[] districts = districtsData.toArray(new String[0]);

        if (districts.length <= 1) {
            mEdit.setText("");
            Toast.makeText(getContext(), "没有区属信息", Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: districts [X0, A, B] give the choices [A, B]. With mDistrictValue 2 the
        // preselected item is 1 (B). With 0 the index is -1, which preselects nothing.
        String[] districtNames = new String[districts.length - 1];
        System.arraycopy(districts, 1, districtNames, 0, districtNames.length);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setSingleChoiceItems(districtNames, mDistrictValue - 1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A negative which is ignored, keeping the current selection.
                        if (which < 0) {
                            return;
                        }

                        // Show corresponding streets
                        mDistrictValue = which + 1;
                        CorePreferences.DEBUG("Selected district value: " + mDistrictValue);

                        @SuppressWarnings("unchecked") final Map<String, String> districtStreet =
                                (Map<String, String>) mPublishConfig.getDistrictStreet().get(
                                        districtsData.get(mDistrictValue));
                        // Street choices are the keys of the chosen district's map, in that map's
                        // iteration order. As with districts, the first key is dropped below.
                        String[] streets = null;
                        if (districtStreet != null) {
                            streets = districtStreet.keySet().toArray(new String[0]);
                        }

                        // With no street choices, the district name is shown and mStreetValue
                        // is cleared.
                        if (streets == null || streets.length <= 1) {
                            // mDistrictValue keeps the new district here. When mRequired is set,
                            // checkForPublish still fails on the empty street.
                            mStreetValue = null;
                            mEdit.setText(districtsData.get(mDistrictValue));
                            mEdit.setTextColor(ResourceUtil.getColor(getContext(), R.color.black));
                            Toast.makeText(getContext(), "没有此区属的街道信息", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        final String[] streetsChoice = new String[streets.length - 1];
                        System.arraycopy(streets, 1, streetsChoice, 0, streets.length - 1);
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                        // Preselects the first offered street but stores nothing until one is
                        // tapped.
                        builder1.setSingleChoiceItems(streetsChoice, 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which < 0) {
                                            return;
                                        }

                                        String selected = streetsChoice[which];
                                        // Stores the map value for the chosen key, not the name
                                        // that is displayed.
                                        mStreetValue = districtStreet.get(selected);
                                        mEdit.setText(
                                                districtsData.get(mDistrictValue) +
                                                        "/" + streetsChoice[which]);

                                        mEdit.setTextColor(ResourceUtil.getColor(getContext(), R.color.black));
                                        CorePreferences.DEBUG("Selected street value: " + mStreetValue);

                                        dialog.dismiss();

                                        fireOnChangeEvent();
                                    }
                                });
                        builder1.setTitle(R.string.street);

                        AlertDialog dlg = builder1.create();
                        dlg.show();

                        // The district dialog is closed right after the street dialog is shown,
                        // leaving only the street dialog open.
                        dialog.dismiss();
                    }
                });
        builder.setTitle(R.string.district);

        AlertDialog dlg = builder.create();
        dlg.show();
    }

    @Override
    public boolean checkForPublish() {
        // A disabled row passes validation without its values being checked.
        if (!isEnabled()) {
            return true;
        }

        // Only required rows are checked. 0 is the skipped first entry of the list, so it counts
        // as no district.
        if (mRequired && (mDistrictValue == 0 || TextUtils.isEmpty(mStreetValue))) {
            Toast.makeText(getContext(), "请选择区域", Toast.LENGTH_SHORT).show();
            focusOnError();
            return false;
        }

        return true;
    }

    @Override
    public Map<String, String> getValues(Map<String, String> values) {
        if (values == null) {
            values = new HashMap<String, String>();
        }

        // A row that is not visible adds nothing, so its keys stay absent. Otherwise the district
        // goes out as its index in decimal, and streetid may be null.
        if (getVisibility() == VISIBLE) {
            values.put("district", "" + mDistrictValue);
            values.put("streetid", mStreetValue);
        }

        return values;
    }

    @Override
    public void setValues(Map<String, String> values) {
        // district may hold an index or a name. street comes from streetid or streetname through
        // firstNonEmpty.
        String district = values.get("district");
        String street = firstNonEmpty(values.get("streetid"), values.get("streetname"));

        // An empty map clears everything, and the empty strings then take the early return below.
        if (values.isEmpty()) {
            mEdit.setText("");
            district = "";
            street = "";

            mDistrictValue = -1;
            mStreetValue = null;
        }

        // District and street constraint
        if (TextUtils.isEmpty(district) || TextUtils.isEmpty(street)) {
            mDistrictValue = -1;
            mStreetValue = null;

            // The placeholder text is shown only when the map also carries a non-empty block name.
            if (!TextUtils.isEmpty(values.get("blockname"))) {
                mEdit.setText("区属未知");
            }

            return;
        }
        CorePreferences.DEBUG("District value: " + district + ", street value: " + street);

        @SuppressWarnings("unchecked") final ArrayList<String> districtsData =
                (ArrayList<String>) mPublishConfig.getSell_config().get("district");

        // If parseInt yields -1 or an index beyond the list, the raw district string is matched as
        // a name instead. Example with [X0, A, B]: "2" selects B directly, while a name B is found
        // by the loop at index 2.
        int districtValue = parseInt(district, -1);
        String districtName = null;
        if (districtValue < 0 || districtValue >= districtsData.size()) {
            for (int i = 0; i < districtsData.size(); i++) {
                if (districtsData.get(i).equals(values.get("district"))) {
                    mDistrictValue = i;
                    districtName = districtsData.get(i);
                    break;
                }
            }
        } else {
            mDistrictValue = districtValue;
            districtName = districtsData.get(districtValue);
        }

        // If no name matched, the district and street values are cleared.
        if (districtName == null) {
            mDistrictValue = -1;
            mStreetValue = null;

            return;
        }
        @SuppressWarnings("unchecked") final Map<String, String> districtStreet =
                (Map<String, String>) mPublishConfig.getDistrictStreet().get(
                        districtsData.get(mDistrictValue));
        // A district without streets cannot be restored, so both values are cleared.
        if (districtStreet == null || districtStreet.isEmpty()) {
            mDistrictValue = -1;
            mStreetValue = null;

            return;
        }

        String streetName = null;
        // A street matches by its value or by its name. There is no break, so if several entries
        // match, the last one in iteration order wins.
        for (Map.Entry<String, String> e : districtStreet.entrySet()) {
            if (e.getValue().equals(street) || e.getKey().equals(street)) {
                streetName = e.getKey();
                mStreetValue = e.getValue();
            }
        }

        // The text is set only when a street matched. Otherwise the display and mStreetValue keep
        // what they held before this call.
        if (districtName != null && streetName != null) {
            mEdit.setText(districtName + "/" + streetName);
            CorePreferences.DEBUG("District and street info loaded: district:" + mDistrictValue + ", " + districtName +
                    "  street:" + mStreetValue + ", " + streetName);
        }
    }
}
