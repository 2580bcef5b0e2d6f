/*
 * A labelled text field for the tax form: it inflates a row holding a label, an edit box and a
 * unit, then reports what the user typed under a fixed request key. The hint is both the
 * placeholder and the message shown as a toast when the field is left empty.
 */
package com.jalrarix.newhouse.ui.tools.tax;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.newhouse.R;

import java.util.HashMap;
import java.util.Map;

public class InputView extends FrameLayout implements GetTaxValue {
    private TextView nameTV;
    private EditText inputET;
    private TextView unitTV;
    private String key;

    private InputView(Context context) {
        super(context);
    }

    public InputView(Context context, String key, String hint, String name, String unit) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.tax_input_type_layout, this, true);
        nameTV = (TextView) view.findViewById(R.id.input_name);
        inputET = (EditText) view.findViewById(R.id.input_value);
        unitTV = (TextView) view.findViewById(R.id.input_unit);
        inputET.setHint(hint);
        // Adds a full-width colon to the label unless the name already holds an ASCII or
        // full-width one, so "Area" becomes "Area：" while "Area:" stays as is.
        if (name.contains(":") || name.contains("：")) {
            nameTV.setText(name);
        } else {
            nameTV.setText(name + "：");
        }
        unitTV.setText(unit);
        this.key = key;
    }

    @Override
    public Map<String, String> getValue(Map<String, String> map) {
        String text = inputET.getText().toString();
        // A null map is replaced by a new one, which the caller then gets only from the return
        // value. The text is stored raw, with no trimming or number check, and overwrites any
        // earlier entry under the same key.
        if (map == null) map = new HashMap<>(10);
        map.put(key, text);
        return map;
    }

    @Override
    public boolean isValid() {
        String text = inputET.getText().toString();
        boolean b = false;
        // Empty text fails and toasts the hint. Text made only of spaces passes, since
        // TextUtils.isEmpty does not trim.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), inputET.getHint(), Toast.LENGTH_SHORT).show();
        } else {
            b =  true;
        }
        return b;
    }
}
