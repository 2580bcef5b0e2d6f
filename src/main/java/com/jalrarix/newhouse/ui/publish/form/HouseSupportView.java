/*
 * A form item for choosing house equipment, which stores the chosen codes under the "equipment"
 * key as a comma-separated string in mValue and shows the matching names in mEdit. The
 * name-to-code table comes from the publish config, looked up by the activity's info type. A click
 * opens HouseSupportChooseActivity with that table, marking the current codes as selected, and
 * onActivityResult rebuilds both the text and mValue from the returned list. setValues loads saved
 * data given either as a JSON array or as a comma list.
 */
package com.jalrarix.newhouse.ui.publish.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.HouseSupportChooseActivity;
import com.jalrarix.newhouse.ui.publish.HouseSupportChooseActivity.HouseSupportInfo;
import com.jalrarix.newhouse.ui.publish.PublishActions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class HouseSupportView extends PublishItemBaseView implements
        View.OnClickListener {

    private TextView mEdit;
    private String mValue;
    private static final String SAVE_KEY = "equipment";

    public HouseSupportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HouseSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseSupportView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.publish_item_simple_choose, this);

        mEdit = (TextView) findViewById(R.id.edit);
        // The text field is disabled so taps go to this view's own click listener instead of
        // editing the text.
        mEdit.setEnabled(false);
        
        // The default hint applies only when the layout sets none.
        if (TextUtils.isEmpty(mEdit.getHint())) {
            mEdit.setHint(R.string.text_rent_housesupport_hint);
        }
        
        TextView label = (TextView) findViewById(R.id.label);

        if (mPublishAction != PublishActions.VIEW) {
            setOnClickListener(this);
        }
    }

    @Override
    public boolean checkForPublish() {
        boolean valid = true;
        // Disabled or optional items always pass.
        if (isEnabled()) {
            if (mRequired) {
                if (TextUtils.isEmpty(mValue)) {
                    Toast.makeText(getContext(), "请选择房屋配套", Toast.LENGTH_SHORT).show();
                    focusOnError();
                    valid = false;
                }
            }
        }
        
        return valid;
    }

    @Override
    public Map<String, String> getValues(Map<String, String> m) {
        if (m == null) {
            m = new HashMap<String, String>();
        }
        // An empty selection adds no equipment key at all.
        if (!TextUtils.isEmpty(mValue)) {
            m.put(SAVE_KEY, mValue);
        }
        return m;
    }

    @Override
    public void setValues(Map<String, String> m) {
        try{
            // A missing key or null value clears both the text and the stored codes.
            if(!m.containsKey(SAVE_KEY)){
                mEdit.setText("");
                mValue = "";
                return;
            }
            String value = m.get(SAVE_KEY);
            if(value == null){
                mEdit.setText("");
                mValue = "";
                return;
            }
            value = value.trim();
            Set<String> values = new HashSet<String>();
            // Values come either as a JSON array or as a comma separated list
            if(value.startsWith("[")){
                JSONArray arr = new JSONArray(value);
                for(int i = 0; i < arr.length(); i++){
                    values.add(arr.getString(i));
                }
            }else{
                Collections.addAll(values, value.split("\\,"));
            }
            // In the config table keys are display names and values are codes.
            Map<String, String> data = mPublishConfig.getEquipment().get("" + mActivity.getInfoTypeValue());
            if(data == null || data.isEmpty()){
                mEdit.setText("");
                return;
            }
            StringBuilder sbTexts = new StringBuilder();
            StringBuilder sbValues = new StringBuilder();
            for(Map.Entry<String, String> e : data.entrySet()){
                // A saved entry matches by code or by name. Output follows the map's iteration
                // order, not the input order, and unknown entries are dropped.
                if(values.contains(e.getValue()) || values.contains(e.getKey())){
                    sbTexts.append(e.getKey()).append(",");
                    sbValues.append(e.getValue()).append(",");
                }
            }
            if(sbTexts.length() > 0){
                // Removes the trailing comma, so "Bed,TV," becomes "Bed,TV".
                sbTexts.deleteCharAt(sbTexts.length() - 1);
                mEdit.setText(sbTexts.toString());
            } else{
                mEdit.setText("");
            }
            if(sbValues.length() > 0){
                sbValues.deleteCharAt(sbValues.length() - 1);
                mValue = sbValues.toString();
            } else{
                mValue = "";
            }
        } catch (JSONException e) {
            CorePreferences.ERROR("Failed to parse house support values.", e);
            mEdit.setText("");
            mValue = "";
        }

    }

    @Override
    public void onClick(View v) {
        
        // Preselection matches codes only, since mValue holds the codes that setValues or
        // onActivityResult produced.
        Set<String> valueSet = new HashSet<String>();
        if (mValue != null) {
            Collections.addAll(valueSet, mValue.split("\\,"));
        }

        Map<String, String> data = mPublishConfig.getEquipment().get("" + mActivity.getInfoTypeValue());
        // Without config for this info type the chooser is not opened, and a toast is shown
        // instead.
        if(data == null || data.size() == 0) {
            Toast.makeText(getContext(), "无法获取配置信息.", Toast.LENGTH_SHORT).show();
            return;
        }
        List<HouseSupportInfo> dataList = new ArrayList<HouseSupportInfo>();
        for (Map.Entry<String, String> e : data.entrySet()) {
            HouseSupportInfo info = new HouseSupportInfo();
            info.setName(e.getKey());
            info.setValue(e.getValue());
            info.setSelected(valueSet.contains(e.getValue()));
            dataList.add(info);
        }

        Intent intent = new Intent(getContext(), HouseSupportChooseActivity.class);
        intent.putExtra("extra_choose_data", (Serializable) dataList);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the selection unchanged. An empty returned list sets both the
        // text and mValue to empty strings.
        if (resultCode == Activity.RESULT_OK) {
            List<HouseSupportInfo> list = (List<HouseSupportInfo>) data
                    .getSerializableExtra("result_extra_selections");
            StringBuilder textDisplay = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (HouseSupportInfo info : list) {
                textDisplay.append(info.getName()).append(",");
                values.append(info.getValue()).append(",");
            }

            if (textDisplay.length() > 0) {
                textDisplay.deleteCharAt(textDisplay.length() - 1);
            }

            if (values.length() > 0) {
                values.deleteCharAt(values.length() - 1);
            }

            CorePreferences.DEBUG("House support selection: " + requestCode + ", " + textDisplay.toString());
            
            mEdit.setText(textDisplay.toString());
            mValue = values.toString();

            fireOnChangeEvent();
        }
    }

}
