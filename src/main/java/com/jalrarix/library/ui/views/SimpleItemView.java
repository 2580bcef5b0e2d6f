/*
 * Builds a settings-style row by inflating a fixed layout into itself, then reading a title and a
 * mode from XML attributes. The mode picks which child views are shown: a checkbox, a read-only
 * text, a text with a leading icon, or a numeric input with that icon. The content setter and
 * getter check the stored mode on each call to decide whether the input field or the plain text
 * view holds the value, so the mode must be set before content is read or written.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrarix.library.R;
import com.jalrarix.library.databinding.LayoutSimpleItemBinding;

/**
 * 开关选项view
 */
public class SimpleItemView extends RelativeLayout {

    /**
     * 开关选项
     */
    public static final int TYPE_SWITCH = 0;
    /**
     * 仅显示
     */
    public static final int TYPE_ONLY_READ = 1;
    /**
     * 文本框可输入
     */
    public static final int TYPE_INSIDE_WRITE = 2;
    /**
     * 左侧原位置，切换为外部可输入
     */
    public static final int TYPE_USER_WRITE = 3;
    /**
     * Read by setContent and getContent, which use the EditText only for TYPE_USER_WRITE; every
     * other value routes to the TextView.
     */
    private int mViewType = 0;

    private Context mContext;

    /**
     * 标题文案
     */
    private TextView mTvTitle;
    /**
     * 用户可写文案输入框
     */
    private EditText mEtContent;
    /**
     * 内部设置可写文本
     */
    private TextView mTvContent;
    /**
     * 标题前置设置按钮
     */
    private ImageView mIvSet;
    /**
     * 开关按钮
     */
    private CheckBox mCbSwitch;

    private String mTitle;

    private LayoutSimpleItemBinding binding;

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SimpleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Inflating with this view as parent attaches the layout's children directly to it, so the
        // lookups below find them.
        View root = View.inflate(context, R.layout.layout_simple_item, this);
        mTvTitle = root.findViewById(R.id.tv_title);
        mEtContent = root.findViewById(R.id.et_content);
        mTvContent = root.findViewById(R.id.tv_content);
        mIvSet = root.findViewById(R.id.iv_set);
        mCbSwitch = root.findViewById(R.id.cb_switch);

        // With null attrs the array yields the defaults: no title and TYPE_SWITCH.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleItemView);
        mTitle = ta.getString(R.styleable.SimpleItemView_siv_title);
        mViewType = ta.getInt(R.styleable.SimpleItemView_siv_type, TYPE_SWITCH);
        // Returns the array to the shared pool, so it must come after the last read.
        ta.recycle();

        setViewType(mViewType);
        setTitle(mTitle);
    }

    /**
     * Stores the mode even for an unknown value; visibilities then stay as they were, while
     * content calls fall back to the TextView.
     */
    public void setViewType(int type) {
        mViewType = type;
        switch (type) {
            case TYPE_SWITCH:
                mEtContent.setVisibility(GONE);
                mTvContent.setVisibility(GONE);
                mIvSet.setVisibility(GONE);
                mCbSwitch.setVisibility(VISIBLE);
                break;
            case TYPE_ONLY_READ:
                mEtContent.setVisibility(GONE);
                mTvContent.setVisibility(VISIBLE);
                mIvSet.setVisibility(GONE);
                mCbSwitch.setVisibility(GONE);
                break;
            case TYPE_INSIDE_WRITE:
                mEtContent.setVisibility(GONE);
                mTvContent.setVisibility(VISIBLE);
                mIvSet.setVisibility(VISIBLE);
                mCbSwitch.setVisibility(GONE);
                break;
            case TYPE_USER_WRITE:
                // Limits the field to number input; switching to another mode later does not reset
                // this input type.
                mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtContent.setVisibility(VISIBLE);
                mTvContent.setVisibility(GONE);
                mIvSet.setVisibility(VISIBLE);
                mCbSwitch.setVisibility(GONE);
                break;
            default:
                break;
        }
    }


    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setSwitch(boolean checked) {
        mCbSwitch.setChecked(checked);
    }

    public boolean getSwitchStatus() {
        return mCbSwitch.isChecked();
    }

    public void setContent(String content) {
        if (mViewType == TYPE_USER_WRITE) {
            mEtContent.setText(content);
            // Moves the cursor after the last character so typing appends; isEmpty also guards a
            // null content before its length is read.
            if (!TextUtils.isEmpty(content)) {
                mEtContent.setSelection(content.length());
            }
        } else {
            mTvContent.setText(content);
        }

    }

    public String getContent() {
        String content = "";
        if (mViewType == TYPE_USER_WRITE) {
            // Both branches trim, so " 12 " comes back as "12".
            content = mEtContent.getText().toString().trim();

        } else {
            content = mTvContent.getText().toString().trim();
        }
        return content;
    }

    /**
     * Only the EditText gets the hint, so it shows only in TYPE_USER_WRITE.
     */
    public void setContentHint(String hint) {
        mEtContent.setHint(hint);
    }
}
