/*
 * Displays up to three input cells side by side, each with a title, a content value with an
 * optional unit suffix, and a description, bound to a list of RentInputInfo items. The cell count
 * comes from the rtv_num attribute and is applied once the view finishes inflating; setItemCount
 * then caches each cell's text views by child position and wires click callbacks that report the
 * item at that index. Callers hand data to setData, modifyItem or setItemSelected, each of which
 * stores into the internal list and redraws through updateData.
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
import com.jalrarix.library.model.rentoffer.RentInputInfo;

import java.util.ArrayList;
import java.util.List;

public class RentTopItemView extends LinearLayout {
    /**
     * Number of cells the inflated layout provides; setItemCount walks all of them whatever the
     * visible count is.
     */
    private static final int MAX_OPTIONS_NUM = 3;
    private OnItemClickListener mOnItemClickListener;
    private int optionsNum = 1;
    private List<ViewGroup> mChildGroup = new ArrayList<>();
    private List<TextView> mTvTitles = new ArrayList<>();
    private List<TextView> mTvContents = new ArrayList<>();
    private List<TextView> mTvDescriptions = new ArrayList<>();

    private List<RentInputInfo> mDataList = new ArrayList<>();
    private List<Boolean> mShowUnitDesList = new ArrayList<>();

    public RentTopItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RentTopItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Values above three are cut to three; the attribute defaults to 1 and no lower bound is
     * applied here.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.layout_top_item_view, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RentTopItemView);
        optionsNum = typedArray.getInteger(R.styleable.RentTopItemView_rtv_num, 1);
        typedArray.recycle();
        if (optionsNum > MAX_OPTIONS_NUM) {
            optionsNum = MAX_OPTIONS_NUM;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setItemCount(optionsNum);
    }

    /**
     * Expects child 0 to be a group holding three cells, each with its title at child 1 and a
     * group at child 2 whose children 0 and 1 are the content and description; a different layout
     * breaks the casts. The caches are cleared first so repeated calls don't pile up entries. With
     * optionsNum 2, cells 0 and 1 are shown and cell 2 is GONE.
     */
    public void setItemCount(@IntRange(from = 1, to = 3) int optionsNum) {
        this.optionsNum = optionsNum;
        ViewGroup root = (ViewGroup) getChildAt(0);
        mChildGroup.clear();
        mTvTitles.clear();
        mTvContents.clear();
        mTvDescriptions.clear();
        for (int i = 0; i < MAX_OPTIONS_NUM; i++) {
            ViewGroup itemView = (ViewGroup) root.getChildAt(i);
            mChildGroup.add(itemView);
            mTvTitles.add((TextView) itemView.getChildAt(1));
            ViewGroup group = (ViewGroup) itemView.getChildAt(2);
            mTvContents.add((TextView) group.getChildAt(0));
            mTvDescriptions.add((TextView) group.getChildAt(1));
            if (i <= this.optionsNum - 1) {
                itemView.setVisibility(VISIBLE);
            } else {
                itemView.setVisibility(GONE);
            }
            int finalI = i;
            itemView.setOnClickListener(v -> {
                // A cell with no item at its index ignores taps, so cells shown before setData
                // report nothing.
                if (mOnItemClickListener != null && mDataList.size() > finalI) {
                    mOnItemClickListener.onItemClick(this, mDataList.get(finalI), finalI);
                }
            });
        }
    }

    /**
     * Holds the caller's list itself; it takes effect on the next updateData, and null turns off
     * every unit suffix.
     */
    public void showUnitDes(List<Boolean> showUnitDesList) {
        mShowUnitDesList = showUnitDesList;
    }

    /**
     * Only indexes below both the data size and the visible cell count are drawn, and cells from
     * the data size onward are blanked. The hint shows only while content is empty. A unit suffix
     * is appended when content and unit description are both non-empty and the flag list has true
     * at that index, so content "12" with unit "m" is shown as "12m".
     */
    public void updateData() {
        for (int i = 0; i < mDataList.size(); i++) {
            if (optionsNum > i) {
                RentInputInfo rentInputInfo = mDataList.get(i);
                mChildGroup.get(i).setVisibility(VISIBLE);
                mTvTitles.get(i).setText(rentInputInfo.getTitle());
                if (TextUtils.isEmpty(rentInputInfo.getContent())) {
                    mTvContents.get(i).setHint(rentInputInfo.getContentHint());
                } else {
                    mTvContents.get(i).setHint("");
                }
                String content = rentInputInfo.getContent();
                if (!TextUtils.isEmpty(content) && rentInputInfo instanceof RentInputInfo) {
                    if (!TextUtils.isEmpty(rentInputInfo.getUnitDes())) {
                        if (mShowUnitDesList != null && i < mShowUnitDesList.size()) {
                            if (mShowUnitDesList.get(i)) {
                                content += rentInputInfo.getUnitDes();
                            }
                        }
                    }
                }
                mTvContents.get(i).setText(content);
                if (TextUtils.isEmpty(rentInputInfo.getDescription())) {
                    mTvDescriptions.get(i).setVisibility(GONE);
                } else {
                    mTvDescriptions.get(i).setVisibility(VISIBLE);
                    mTvDescriptions.get(i).setText(rentInputInfo.getDescription());
                }
            }
        }
        for (int i = mDataList.size(); i < mChildGroup.size(); i++) {
            mTvTitles.get(i).setText("");
            mTvContents.get(i).setText("");
            mTvContents.get(i).setHint("");
            mTvDescriptions.get(i).setVisibility(GONE);
        }
    }

    public void setData(List<RentInputInfo> data) {
        if (data == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(data);
        updateData();
    }

    /**
     * Returns the live internal list, so changes made through it show up on the next redraw.
     */
    public List<RentInputInfo> getData() {
        return mDataList;
    }

    public RentInputInfo getItem(int position) {
        if (position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    public void modifyItem(RentInputInfo rentInputInfo, int position) {
        if (position < mDataList.size()) {
            mDataList.set(position, rentInputInfo);
            updateData();
        }
    }

    public void setItemSelected(int position) {
        for (int j = 0; j < mDataList.size(); j++) {
            mDataList.get(j).setSelected(j == position);
        }
        updateData();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RentInputInfo rentInputInfo, int position);
    }
}
