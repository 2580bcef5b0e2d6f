/*
 * Provides a free-text publish-form item whose map key comes from the param styleable attribute.
 * init reads that key, inflates the layout, fires a change event after every edit and disables
 * input in VIEW mode. getValues, setValues and checkForPublish then read, restore and check the
 * edit text under that key.
 */
package com.jalrarix.publish.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrarix.publish.R;
import com.jalrarix.publish.type.PublishActions;

import java.util.HashMap;
import java.util.Map;

public class TextInputView extends PublishItemBaseView {

    private String mParam;
    private EditText mEdit;

    public TextInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // mParam is the map key for this field in getValues and setValues; setmParam can replace
        // it later.
        mParam = a.getString(R.styleable.Publish_TextInputView_param);
        a.recycle();


        LayoutInflater.from(context).inflate(R.layout.publish_item_text_input, this);
        mEdit = (EditText) findViewById(R.id.edit);
        // afterTextChanged runs on every edit, including text set through setValues or setText, so
        // listeners also see changes made in code.
        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                fireOnChangeEvent();
            }
        });
        if (mPublishAction == PublishActions.VIEW)
            mEdit.setEnabled(false);
    }

    @Override
    public boolean checkForPublish() {
        if (mRequired) {
            if (TextUtils.isEmpty(mEdit.getText().toString())) {
                Toast.makeText(getContext(), "请输入" + getLabelForToast(), Toast.LENGTH_SHORT).show();
                focusOnError();
                // After the shared error focus, the edit field itself takes focus so the user can
                // type at once.
                mEdit.requestFocus();
                return false;
            }
        }
        return true;
    }

    @Override
    public Map<String, String> getValues(Map<String, String> initialValues) {
        if (initialValues == null)
            initialValues = new HashMap<String, String>();
        // Empty text adds no entry, so any value the map already held under this key stays.
        if (!TextUtils.isEmpty(mEdit.getText().toString()))
            initialValues.put(mParam, mEdit.getText().toString());
        return initialValues;
    }

    @Override
    public void setValues(Map<String, String> values) {
        // A map without the key leaves the current text unchanged; unlike VerifyTextInputView, an
        // empty map does not clear it.
        if (values.containsKey(mParam))
            mEdit.setText(values.get(mParam));
    }

    public String getmParam() {
        return mParam;
    }

    public void setmParam(String mParam) {
        this.mParam = mParam;
    }

    public void setText(String text) {
        mEdit.setText(text);
    }
}
