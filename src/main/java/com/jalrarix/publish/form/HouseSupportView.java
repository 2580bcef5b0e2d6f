/*
 * Shows and edits the set of house equipment options on the publish form. mValue holds the chosen
 * config values, comma-separated, while mEdit shows the matching names. The options come from
 * mPublishConfig's equipment map for the activity's info type, mapping name to value. A click
 * opens HouseSupportChooseActivity with every option and its selected flag, and onActivityResult
 * rebuilds the names and mValue from the returned selection. setValues rebuilds both from a stored
 * string, and getValues exports mValue under SAVE_KEY.
 */
package com.jalrarix.publish.form;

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
import com.jalrarix.publish.HouseSupportChooseActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 房屋配套（电梯，热水器等）
 *
 */
public class HouseSupportView extends PublishItemBaseView implements View.OnClickListener {
    private TextView mEdit;
    private String mValue; // HouseSupportChooseActivity.HouseSupportInfo.mValue, 逗号分隔

    private static final String SAVE_KEY = "equipment";


    public HouseSupportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // 设置输入框不可以编辑，所有点击动作都由本视图处理
        mEdit.setEnabled(false);
        // A hint from the layout wins; the default hint is applied only when none is set.
        if (TextUtils.isEmpty(mEdit.getHint())) {
            mEdit.setHint(R.string.text_rent_housesupport_hint);
        }
        TextView label = (TextView) findViewById(R.id.label);

        // In VIEW mode no click listener is set, so the chooser cannot be opened.
        if (mPublishAction != PublishActions.VIEW) {
            setOnClickListener(this);
        }
    }

    @Override
    public boolean checkForPublish() {
        // A disabled item always passes, even when it is required.
        if (!isEnabled()) {
            return true;
        }

        if (mRequired && TextUtils.isEmpty(mValue)) {
            Toast.makeText(getContext(), "请选择房屋配套", Toast.LENGTH_SHORT).show();
            focusOnError();
            return false;
        }

        return true;
    }


    @Override
    public Map<String, String> getValues(Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }

        // An empty selection adds no key, so any "equipment" entry already in map is left as it
        // is.
        if (!TextUtils.isEmpty(mValue)) {
            map.put(SAVE_KEY, mValue);
        }
        return map;
    }

    @Override
    public void setValues(Map<String, String> map) {
        try {
            // A missing key or a null value resets the item to empty.
            if (!map.containsKey(SAVE_KEY)) {
                mEdit.setText("");
                mValue = "";
                return;
            }

            String values = map.get(SAVE_KEY);
            if (values == null) {
                mEdit.setText("");
                mValue = "";
                return;
            }

            values = values.trim();
            Set<String> valueSet = new HashSet<>();
            // Accepts either a JSON array or a comma-separated list. For example, ["1","2"] and
            // 1,2 give the same set.
            if (values.startsWith("[")) {
                JSONArray array = new JSONArray(values);
                for (int i = 0; i < array.length(); i++) {
                    valueSet.add(array.getString(i));
                }
            } else {
                Collections.addAll(valueSet, values.split("\\,"));
            }

            Map<String, String> equipment = mPublishConfig.getEquipment().get(mActivity.getInfoTypeValue() + "");
            // With no options for this info type, only the text is cleared; mValue keeps its
            // previous content.
            if (equipment == null || equipment.isEmpty()) {
                mEdit.setText("");
                return;
            }

            StringBuilder nameBuilder = new StringBuilder();
            StringBuilder valueBuilder = new StringBuilder();

            // 从所有配置中过滤当前选项
            Iterator<Map.Entry<String, String>> iterator = equipment.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // An item matches by value or by name, so stored names turn into values. Example:
                // options {Elevator=1, Heater=2} and input "1,Heater" give text "Elevator,Heater"
                // and mValue "1,2", in the map's iteration order. Items that are not among the
                // options are dropped.
                if (valueSet.contains(entry.getValue()) || valueSet.contains(entry.getKey())) {
                    nameBuilder.append(entry.getKey());
                    nameBuilder.append(",");

                    valueBuilder.append(entry.getValue());
                    valueBuilder.append(",");
                }
            }

            // Strips the trailing comma left by the loop.
            if (nameBuilder.length() > 0) {
                mEdit.setText(nameBuilder.deleteCharAt(nameBuilder.length() - 1).toString());
            } else {
                mEdit.setText("");
            }

            if (valueBuilder.length() > 0) {
                mValue = valueBuilder.deleteCharAt(valueBuilder.length() - 1).toString();
            } else {
                mValue = "";
            }
        } catch (JSONException e) {
            // A malformed JSON array resets both the text and the value.
            CorePreferences.ERROR("Failed to parse house support values.", e);
            mEdit.setText("");
            mValue = "";
        }
    }


    @Override
    public void onClick(View v) {
        // Unlike setValues, this marks an option selected only by value, since mValue holds
        // values.
        Set<String> valueSet = new HashSet<>();
        if (mValue != null) {
            Collections.addAll(valueSet, mValue.split("\\,"));
        }

        Map<String, String> equipment = mPublishConfig.getEquipment().get(mActivity.getInfoTypeValue() + "");
        // With no options the chooser is not opened.
        if (equipment == null || equipment.size() == 0) {
            Toast.makeText(getContext(), "无法获取配置信息.", Toast.LENGTH_SHORT).show();
            return;
        }

        List<HouseSupportChooseActivity.HouseSupportInfo> choosenData = new ArrayList<>();
        for (Map.Entry<String, String> entry : equipment.entrySet()) {
            HouseSupportChooseActivity.HouseSupportInfo info = new HouseSupportChooseActivity.HouseSupportInfo();
            info.setName(entry.getKey());
            info.setValue(entry.getValue());
            info.setSelected(valueSet.contains(entry.getValue()));
            choosenData.add(info);
        }

        Intent intent = new Intent(getContext(), HouseSupportChooseActivity.class);
        intent.putExtra("extra_choose_data", (Serializable) choosenData);
        // Uses request code 1; onActivityResult does not check it.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancel, keeps the current selection.
        if (resultCode == Activity.RESULT_OK) {
            @SuppressWarnings("unchecked")
            List<HouseSupportChooseActivity.HouseSupportInfo> selection = (List<HouseSupportChooseActivity.HouseSupportInfo>) data
                    .getSerializableExtra("result_extra_selections");

            StringBuilder nameBuilder = new StringBuilder();
            StringBuilder valueBuilder = new StringBuilder();
            // An empty selection yields an empty text and mValue, which fails checkForPublish when
            // the item is required.
            for (HouseSupportChooseActivity.HouseSupportInfo info : selection) {
                nameBuilder.append(info.getName());
                nameBuilder.append(",");

                valueBuilder.append(info.getValue());
                valueBuilder.append(",");
            }

            if (nameBuilder.length() > 0) {
                nameBuilder.deleteCharAt(nameBuilder.length() - 1);
            }

            if (valueBuilder.length() > 0) {
                valueBuilder.deleteCharAt(valueBuilder.length() - 1);
            }

            CorePreferences.DEBUG("House support selection: " + requestCode + ", " + nameBuilder.toString());
            mEdit.setText(nameBuilder.toString());
            mValue = valueBuilder.toString();

            // Fired after both the text and mValue are updated.
            fireOnChangeEvent();
        }
    }
}
