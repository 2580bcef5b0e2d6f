/*
 * Shows one labelled row with a title, a content value, a unit description and an optional method
 * label, inflated from a layout and first filled from XML attributes. init reads the attributes,
 * finds the four text views and pushes each value through the public setters, so the same setters
 * serve both inflation and later updates from callers.
 */
package com.jalrarix.library.ui.rent;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrarix.library.R;

public class RentBottomItemView extends LinearLayout {
    private String mTitle;
    private String mContent;
    private String mUnitDes;
    private boolean mUnitDesShow;
    private String mContentHint;
    private String title;

    private TextView mTvContent;
    private TextView mTvTitle;
    private TextView mTvUnitDes;
    private TextView mTvMethod;

    public RentBottomItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RentBottomItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Must run after inflate, because the setters it ends with write into the text views found
     * here; rbt_unitDesShow defaults to true when the attribute is absent.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        View view = inflate(context, R.layout.layout_bottom_item_view, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RentBottomItemView);
        mTitle = typedArray.getString(R.styleable.RentBottomItemView_rbt_title);
        mContent = typedArray.getString(R.styleable.RentBottomItemView_rbt_contentValue);
        mContentHint = typedArray.getString(R.styleable.RentBottomItemView_rbt_contentHint);
        mUnitDes = typedArray.getString(R.styleable.RentBottomItemView_rbt_unitDes);
        mUnitDesShow = typedArray.getBoolean(R.styleable.RentBottomItemView_rbt_unitDesShow, true);
        typedArray.recycle();

        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvUnitDes = view.findViewById(R.id.tv_unit_des);
        mTvMethod = view.findViewById(R.id.tv_method);

        setTitle(mTitle);
        setContent(mContent);
        setUnitDes(mUnitDes);
        setUnitVisible(mUnitDesShow);
    }

    public void setTitle(String title) {
        mTitle = title;
        mTvTitle.setText(mTitle);
    }

    /**
     * The hint choice made through setContentHint reads the mContent field, which only init
     * assigns, so a value passed here changes the shown text but not whether the hint is cleared.
     */
    public void setContent(String content) {
        mTvContent.setText(content);
        setContentHint(mContentHint);
    }

    public void setContentHint(String contentHint) {
        mContentHint = contentHint;
        if (TextUtils.isEmpty(mContent)) {
            mTvContent.setHint(mContentHint);
        } else {
            mTvContent.setHint("");
        }
    }

    /**
     * Reads back whatever text the content view currently shows, not the value that came from the
     * attributes.
     */
    public String getContent() {
        return mTvContent.getText().toString();
    }

    public void setMethod(String method) {
        mTvMethod.setText(method);
        if (TextUtils.isEmpty(method)) {
            mTvMethod.setVisibility(GONE);
        } else {
            mTvMethod.setVisibility(VISIBLE);
        }
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the unit keeps its space in the row and the
     * layout does not shift.
     */
    public void setUnitVisible(boolean visible) {
        mUnitDesShow = visible;
        if (mUnitDesShow) {
            mTvUnitDes.setVisibility(View.VISIBLE);
        } else {
            mTvUnitDes.setVisibility(View.INVISIBLE);
        }
    }

    public void setUnitDes(String unitDes) {
        mUnitDes = unitDes;
        mTvUnitDes.setText(mUnitDes);
    }
}
