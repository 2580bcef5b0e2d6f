/*
 * A compound row widget that shows up to three option cells, each with a title, a content text
 * with an optional unit, an optional description and a selection marker. Cell views are found by
 * child position in the inflated layout; they are collected in setItemCount, which onFinishInflate
 * calls and setData calls again. setData copies a RentInputInfo list, sizes the visible cells to
 * it (at most three) and fills them through updateData. A cell tap reports the RentInputInfo
 * currently at that index together with the index.
 */
package com.jalrarix.library.ui.rent;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.jalrarix.library.R;
import com.jalrarix.library.model.rentoffer.OptionInfo;
import com.jalrarix.library.model.rentoffer.RentInputInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectInfoTopItem extends LinearLayout {

    /**
     * Upper limit on shown cells, matching the three cell groups setItemCount reads from the
     * layout.
     */
    private static final int MAX_OPTIONS_NUM = 3;

    /**
     * Read from the sit_itemNum attribute, default 1, and capped at MAX_OPTIONS_NUM; values below
     * 1 are not raised.
     */
    private int optionsNum = 1;

    private List<ViewGroup> mChildGroup = new ArrayList<>();
    private List<TextView> mTvTitles = new ArrayList<>();
    private List<TextView> mTvContents = new ArrayList<>();
    private List<TextView> mTvDescriptions = new ArrayList<>();
    private List<View> mViewMarker = new ArrayList<>();
    private List<RentInputInfo> mDataList = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    public SelectInfoTopItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SelectInfoTopItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, @Nullable AttributeSet attrs) {
        // Attaches the layout to this view, so child 0 is the container of the three cell groups.
        View.inflate(context, R.layout.layout_select_info_top_item, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectInfoTopItem);
        optionsNum = typedArray.getInteger(R.styleable.SelectInfoTopItem_sit_itemNum, 1);
        typedArray.recycle();

        if (optionsNum > MAX_OPTIONS_NUM) {
            optionsNum = MAX_OPTIONS_NUM;
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Applies the count once the XML children exist, which is the earliest point setItemCount
        // can look them up.
        setItemCount(optionsNum);
    }

    /**
     * Always walks all three groups, whatever the count. Each group must have the title at child
     * 1, a group holding content and description at child 2, and the marker at child 3. The view
     * lists are rebuilt and click listeners replaced on every call.
     */
    public void setItemCount(@IntRange(from = 1, to = 3) int count) {
        optionsNum = count;
        ViewGroup itemsContainer = (ViewGroup) this.getChildAt(0);

        mChildGroup.clear();
        mTvTitles.clear();
        mTvContents.clear();
        mTvDescriptions.clear();
        mViewMarker.clear();

        for (int i = 0; i < 3; i++) {
            ViewGroup group = (ViewGroup) itemsContainer.getChildAt(i);
            mChildGroup.add(group);
            mTvTitles.add((TextView) group.getChildAt(1));
            ViewGroup tvGroup = (ViewGroup) group.getChildAt(2);
            mTvContents.add((TextView) tvGroup.getChildAt(0));
            mTvDescriptions.add((TextView) tvGroup.getChildAt(1));
            mViewMarker.add(group.getChildAt(3));
            // Cells below count are shown and the rest hidden: count 2 shows cells 0 and 1 and
            // hides cell 2; a count of 0 hides all three.
            if (i <= count - 1) {
                group.setVisibility(View.VISIBLE);
            } else {
                group.setVisibility(View.GONE);
            }

            final int index = i;
            group.setOnClickListener(view -> {
                // The item is read at tap time, so replacements made by modifyItem are reported.
                // Taps on cells without data are ignored.
                if (mOnItemClickListener != null && mDataList.size() > index) {
                    mOnItemClickListener.onItemClick(this, mDataList.get(index), index);
                }
            });

        }

    }

    public void updateData() {
        // Fills at most min(data size, optionsNum) cells; cells past the data keep their old text.
        for (int i = 0; i < mDataList.size() && optionsNum > i; i++) {
            RentInputInfo child = mDataList.get(i);
            mChildGroup.get(i).setVisibility(View.VISIBLE);
            mTvTitles.get(i).setText(child.getTitle());
            mTvContents.get(i).setHint(child.getContentHint());

            String content = child.getContent();
            // Appends the unit unless the content already contains it: content "3000" with unit
            // "/m" shows "3000/m", and "3000/m" stays unchanged. Empty content gets no unit, so
            // the hint shows.
            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(child.getUnitDes()) && !content.contains(child.getUnitDes())) {
                content += child.getUnitDes();
            }
            mTvContents.get(i).setText(content);

            if (TextUtils.isEmpty(child.getDescription())) {
                mTvDescriptions.get(i).setVisibility(View.GONE);
            } else {
                mTvDescriptions.get(i).setVisibility(View.VISIBLE);
                mTvDescriptions.get(i).setText(child.getDescription());
            }

            // The item's selected flag drives both the content text's selected state and the
            // marker's visibility.
            mTvContents.get(i).setSelected(child.isSelected());

            if (child.isSelected()) {
                mViewMarker.get(i).setVisibility(View.VISIBLE);
            } else {
                mViewMarker.get(i).setVisibility(View.GONE);
            }

        }
    }

    public void setData(List<RentInputInfo> list) {
        // A null list is ignored. The elements are copied into the internal list, but the
        // RentInputInfo objects themselves are shared with the caller.
        if (list == null) return;
        mDataList.clear();
        mDataList.addAll(list);
        if (list.size() > MAX_OPTIONS_NUM) {
            setItemCount(MAX_OPTIONS_NUM);
        } else {
            setItemCount(list.size());
        }
        updateData();
    }

    /**
     * Returns the internal list itself, so changes made through it show only after updateData.
     */
    public List<RentInputInfo> getData() {
        return mDataList;
    }

    public OptionInfo getItem(int position) {
        // Positions at or past the data size return null.
        if (position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    public void modifyItem(RentInputInfo item, int position) {
        // Positions at or past the data size are ignored; otherwise every visible cell is
        // refilled.
        if (position < mDataList.size()) {
            mDataList.set(position, item);
            updateData();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RentInputInfo item, int position);
    }
}
