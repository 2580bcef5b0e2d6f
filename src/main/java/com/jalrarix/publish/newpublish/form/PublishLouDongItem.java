/*
 * A compound form row of three EditTexts (mDong, mDanyuan, mShi), inflated from
 * view_form_loudong_item by either constructor. Callers read and write each part through its own
 * getter and setter, and clear() empties all three.
 */
package com.jalrarix.publish.newpublish.form;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jalrarix.library.ui.util.SimpleTextWatcher;
import com.jalrarix.library.ui.views.form.BaseFormItem;
import com.jalrarix.publish.R;

public class PublishLouDongItem extends LinearLayout implements BaseFormItem {
    EditText mDong, mDanyuan, mShi;

    public PublishLouDongItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PublishLouDongItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating into this must come before findViews, since the lookups search this view's
        // children.
        View.inflate(context, R.layout.view_form_loudong_item, this);
        findViews();
    }

    private void findViews() {
        mDong = (EditText) findViewById(R.id.m_dong);
        mDanyuan = (EditText) findViewById(R.id.m_danyuan);
        mShi = (EditText) findViewById(R.id.m_shi);
    }

    public String getDong() {
        return mDong.getText().toString();
    }

    public String getDanyuan() {
        return mDanyuan.getText().toString();
    }

    public String getShi() {
        return mShi.getText().toString();
    }

    public void setDong(String value) {
        mDong.setText(value);
    }

    public void setDanyuan(String value) {
        mDanyuan.setText(value);
    }

    public void setShi(String value) {
        mShi.setText(value);
    }

    /**
     * Only mDong gets the hint; the other two fields are left untouched.
     */
    public void setHint(String hint) {
        mDong.setHint(hint);
    }

    @Override
    public void clear() {
        // Each field is set in turn, so a watcher from setTextWatcher sees three separate changes.
        mDong.setText("");
        mDanyuan.setText("");
        mShi.setText("");
    }

    /**
     * The same watcher goes on all three fields, so it fires for an edit in any of them and cannot
     * tell which changed; each call adds another listener rather than replacing one.
     */
    public void setTextWatcher(SimpleTextWatcher textWatcher) {
        mDanyuan.addTextChangedListener(textWatcher);
        mShi.addTextChangedListener(textWatcher);
        mDong.addTextChangedListener(textWatcher);
    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public void setValue(String value) {

    }
}
