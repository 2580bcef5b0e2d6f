/*
 * A labelled radio group that lets the user pick one option from an ordered map of request values
 * to shown labels. Each generated button keeps its map key as its tag. A change listener copies
 * the tag of the checked button into checkedValue, and getValue writes that value under the
 * field's key.
 */
package com.jalrarix.newhouse.ui.tools.tax;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SingleChooseView extends FrameLayout implements GetTaxValue {
    private TextView nameTV;
    private RadioGroup radioGroup;
    private String key;
    /**
     * Request value of the selected option; it starts as defaultValue and then follows the tag of
     * the checked button.
     */
    private String checkedValue;

    private SingleChooseView(Context context) {
        super(context);
    }

    public SingleChooseView(Context context, String key, String name, LinkedHashMap<String,
            String> values, String defaultValue) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.tax_choose_type_layout, this, true);
        nameTV = (TextView) view.findViewById(R.id.choose_type_name);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        // Clears any buttons that came with the inflated layout, so only the generated ones
        // remain.
        radioGroup.removeAllViews();
        if (name.contains(":") || name.contains("：")) {
            nameTV.setText(name);
        } else {
            nameTV.setText(name + "：");
        }
        // defaultValue must be non-null, because equals is called on it for each entry below.
        checkedValue = defaultValue;
        this.key = key;
        Set<Map.Entry<String, String>> entrySet = values.entrySet();
        int count = 0;
        for (Map.Entry<String, String> entry : entrySet) {
            RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.tax_choose_type_radio_button, radioGroup, false);
            // Ids run 1, 2, 3 in map order, so findViewById in the listener can find the checked
            // button inside the group.
            radioButton.setId(++count);
            radioButton.setText(entry.getValue());
            radioButton.setTag(entry.getKey());
            // The first button is checked, then the default one. RadioGroup keeps only the last
            // checked child added, so with values {"1":"A","2":"B"} and default "2" the group ends
            // on id 2.
            if (count == 1) radioButton.setChecked(true);
            if (defaultValue.equals(entry.getKey())) radioButton.setChecked(true);
            radioGroup.addView(radioButton);
        }
        // The listener is set after the buttons are added, so the initial checks do not fire it;
        // checkedValue already holds defaultValue from above.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                View view1 = radioGroup.findViewById(i);
                checkedValue = (String) view1.getTag();
            }
        });
    }

    @Override
    public Map<String, String> getValue(Map<String, String> map) {
        if (map == null)map = new HashMap<>(10);
        map.put(key, checkedValue);
        return map;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
