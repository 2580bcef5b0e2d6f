/*
 * Shows a free-text form row whose value goes into the form map under a key read from the view's
 * XML attributes. Each text change fires the base change event, and in VIEW mode the field is
 * disabled. getValues writes the text only when it is non-empty, setValues copies it back when the
 * key is present, and checkForPublish rejects a blank required field.
 */
package com.jalrarix.newhouse.ui.publish.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;

import java.util.HashMap;
import java.util.Map;

public class TextInputView extends PublishItemBaseView {

    private EditText mEdit;

    private String mParam;

    public TextInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Publish_TextInputView);
        // The map key is the first attribute of the Publish_TextInputView styleable. It stays null
        // if that attribute is absent, unless setmParam sets it later.
        mParam = a.getString(0);
        // The TypedArray must be recycled once read; mParam already holds the string.
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.publish_item_text_input, this);
        // init edit
        mEdit = (EditText) findViewById(R.id.edit);
        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also runs for programmatic changes made through setValues and setText, so
                // those fire change events too.
                fireOnChangeEvent();
            }
        });

        if (mPublishAction == PublishActions.VIEW) {
            mEdit.setEnabled(false);
        }
    }

    @Override
    public boolean checkForPublish() {
        if (mRequired && TextUtils.isEmpty(mEdit.getText().toString())) {
            Toast.makeText(getContext(), "请输入" + getLabelForToast(), Toast.LENGTH_SHORT).show();
            focusOnError();
            // Besides the base error focus, the edit box itself takes focus so the user can type
            // at once.
            mEdit.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public Map<String, String> getValues(Map<String, String> values) {
        if (values == null) {
            values = new HashMap<String, String>();
        }
        // Empty text adds no key, and it does not remove a key already in the map.
        if (!TextUtils.isEmpty(mEdit.getText().toString())) {
            values.put(mParam, mEdit.getText().toString());
        }
        return values;
    }

    @Override
    public void setValues(Map<String, String> values) {
        // An absent key leaves the current text as it is.
        if (values.containsKey(mParam)) {
            mEdit.setText(values.get(mParam));
        }
    }

    public String getmParam() {
        return mParam;
    }

    public void setmParam(String mParam) {
        this.mParam = mParam;
    }

    public void setText(String text){
        mEdit.setText(text);
    }


}
