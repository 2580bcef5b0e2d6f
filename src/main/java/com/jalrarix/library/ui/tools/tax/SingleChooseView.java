/*
 * Builds one labeled radio-button group of the tax form from an ordered map of option keys to
 * labels. Under a fixed key it reports the key of the chosen option. The group's change listener
 * keeps checkedValue in step with the checked button, and getValue writes that key into the shared
 * query map. isValid always returns true.
 */
package com.jalrarix.library.ui.tools.tax;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.library.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SingleChooseView extends FrameLayout implements GetTaxValue {
    private String key;
    private RadioGroup radioGroup;
    private TextView nameTV;
    private String checkedValue;

    private SingleChooseView(Context context) {
        super(context);
    }

    public SingleChooseView(Context context, String key, String name, LinkedHashMap<String, String> values, String checkedValue) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.tax_choose_type_layout, this, true);
        nameTV = ((TextView) view.findViewById(R.id.choose_type_name));
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);

        // Clears any buttons the inflated layout may hold, so only the map's options appear.
        radioGroup.removeAllViews();
        nameTV.setText(name.contains(":") || name.contains("：") ? name : name + "：");

        this.checkedValue = checkedValue;
        this.key = key;

        // Button ids run 1, 2, 3 in map order. The listener looks a button up by that id and reads
        // its tag, which holds the option key.
        int id = 0;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            id++;
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.tax_choose_type_radio_button, radioGroup, false);
            radioButton.setId(id);
            radioButton.setText(entry.getValue());
            radioButton.setTag(entry.getKey());
            // The first button is checked by default, then the button whose key equals
            // checkedValue is checked. The group keeps only one checked, so a match wins.
            // checkedValue must be non-null here. If no key matches, the first button shows as
            // checked while checkedValue keeps the passed value until the user picks.
            if (id == 1) {
                radioButton.setChecked(true);
            }
            if (checkedValue.equals(entry.getKey())) {
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton);
        }
        // The listener is attached after the buttons are added, so the initial checks above do not
        // change checkedValue.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = group.findViewById(checkedId);
                SingleChooseView.this.checkedValue = (String) radioButton.getTag();

            }
        });
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public Map<String, String> getValue(Map<String, String> queryMap) {
        if (queryMap == null)
            queryMap = new HashMap<>(10);
        queryMap.put(key, checkedValue);
        return queryMap;
    }
}
