/*
 * Builds one labeled text field of the tax form and reports its text under a fixed key. The form
 * calls isValid first, which fails and shows the hint in a toast when the field is empty. It then
 * calls getValue to write the text into the shared query map.
 */
package com.jalrarix.library.ui.tools.tax;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.library.R;

import java.util.HashMap;
import java.util.Map;

public class InputView extends FrameLayout implements GetTaxValue {
    private EditText inputET;
    private TextView unitTV;
    private TextView nameTV;
    private String key;

    private InputView(Context context) {
        super(context);
    }

    public InputView(Context context, String key, String defaultValue, String name, String unit) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.tax_input_type_layout, this, true);
        nameTV = (TextView) view.findViewById(R.id.input_name);
        inputET = (EditText) view.findViewById(R.id.input_value);
        unitTV = (TextView) view.findViewById(R.id.input_unit);
        // The default value is shown only as a hint, so an untouched field is empty and fails
        // isValid.
        inputET.setHint(defaultValue);
        // A full-width colon is added unless the name already holds either colon; for example,
        // "Price" becomes "Price：".
        nameTV.setText(name.contains(":") || name.contains("：") ? name : name + "：");
        unitTV.setText(unit);

        // The key becomes the query parameter name under which getValue stores the text.
        this.key = key;

    }

    @Override
    public Map<String, String> getValue(Map<String, String> queryMap) {
        String value = inputET.getText().toString();
        // A null map is replaced by a new one. The map that is filled is returned, so callers can
        // use either that map or the one they passed.
        if (queryMap == null)
            queryMap = new HashMap<>(10);
        // The raw text is stored unchanged, so any trimming or number checks must happen on the
        // receiving side.
        queryMap.put(key, value);
        return queryMap;

    }

    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(inputET.getText().toString())) {
            Toast.makeText(getContext(), inputET.getHint(), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
}
