/*
 * Runs a two-level filter panel: a main list and a sub list, with up to three removable tags for
 * the current picks. A main click clears the pending picks, moves the orange highlight, loads that
 * item's sub list and auto-clicks sub row 0. Every sub click ends in updateSubList, which flips
 * the SubItem flag, adds or removes a SelectedItem in the pending list and redraws the tags.
 * Confirm copies the pending list into the confirmed list, and dismiss rebuilds the confirmed
 * picks by replaying clicks. setNewData must fill the lists before any click, because both
 * listeners index into them.
 */
package com.jalrarix.library.ui.rentwant;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.model.housesizer.MainItem;
import com.jalrarix.library.model.housesizer.SelectedItem;
import com.jalrarix.library.model.housesizer.SubItem;
import com.jalrarix.library.tool.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级筛选控件,二级最多选择3项
 */
public class FindHouseSizerView extends LinearLayout {

    /**
     * Context passed to init, reused for both layout managers and both adapters.
     */
    private Context mContent;

    private RecyclerView mRvMain, mRvSub;
    private List<MainItem> mDataList;
    private MainListAdapter mMainAdapter;
    private SubListAdapter mSubAdapter;

    /**
     * Backs mSubAdapter; it is cleared and refilled in place, so the adapter keeps reading the
     * same list object.
     */
    private List<SubItem> mSubList;

    /**
     * The order of entries decides which of the three tag slots shows each pick; the delete icons
     * read entries by slot index.
     */
    private List<SelectedItem> mSelectedTempList;//选中后的临时列表
    private List<SelectedItem> mSelectedConfirmList;//确认之后的列表

    /**
     * The two lists are index-aligned: slot i pairs the name view tv_name_i+1 with the delete icon
     * iv_delete_i+1, and slot visibility is toggled on the text view's parent.
     */
    private List<TextView> mSelectedTv;
    private List<ImageView> mSelectedIv;

    /**
     * Also used as the prefix of the too-many-picks toast.
     */
    private String mType = "";//类型描述,用于提示文案
    private TextView mTvTypeDes;

    public FindHouseSizerView(Context context) {
        super(context);
        init(context);
    }

    public FindHouseSizerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FindHouseSizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters here: every list is created before updateSelectedData runs, because that
     * method reads mSelectedTv, mSelectedIv and mSelectedTempList.
     */
    private void init(Context context) {
        this.mContent = context;
        View view = inflate(context, R.layout.layout_find_house_sizer, this);
        mTvTypeDes = view.findViewById(R.id.tv_type_des);
        mRvMain = view.findViewById(R.id.rv_main_list);
        mRvSub = view.findViewById(R.id.rv_sub_list);

        mSelectedTv = new ArrayList<>();
        // findViewById on this works because inflate above attached the layout to this view.
        mSelectedTv.add(findViewById(R.id.tv_name_1));
        mSelectedTv.add(findViewById(R.id.tv_name_2));
        mSelectedTv.add(findViewById(R.id.tv_name_3));

        mSelectedIv = new ArrayList<>();
        mSelectedIv.add(findViewById(R.id.iv_delete_1));
        mSelectedIv.add(findViewById(R.id.iv_delete_2));
        mSelectedIv.add(findViewById(R.id.iv_delete_3));

        mSelectedTempList = new ArrayList<>();
        mSelectedConfirmList = new ArrayList<>();

        //1级适配器
        mRvMain.setLayoutManager(new LinearLayoutManager(mContent));
        mDataList = new ArrayList<>();
        mMainAdapter = new MainListAdapter(mContent, mDataList);
        mMainAdapter.setOnItemClickListener(mMainClickListener);
        mRvMain.setAdapter(mMainAdapter);
        ((DefaultItemAnimator) mRvMain.getItemAnimator()).setSupportsChangeAnimations(false);

        //2级适配器
        mRvSub.setLayoutManager(new LinearLayoutManager(mContent));
        mSubList = new ArrayList<>();
        mSubAdapter = new SubListAdapter(mContent, mSubList);
        mSubAdapter.setOnItemClickListener(mSubClickListener);
        mRvSub.setAdapter(mSubAdapter);
        ((DefaultItemAnimator) mRvSub.getItemAnimator()).setSupportsChangeAnimations(false);

        // With an empty pending list this hides all three tag slots.
        updateSelectedData();
    }

    /**
     * 刷新已选标签
     */
    private void updateSelectedData() {
        // The fixed bound of 3 matches the three tag slots; pending entries past the third are not
        // shown.
        for (int i = 0; i < 3; i++) {
            ViewGroup parent = (ViewGroup) mSelectedTv.get(i).getParent();
            // Equivalent to i < size: with two picks, slots 0 and 1 are shown and slot 2 is
            // hidden.
            if (i <= mSelectedTempList.size() - 1) {
                parent.setVisibility(VISIBLE);
                mSelectedTv.get(i).setText(mSelectedTempList.get(i).getDescription());
                final int finalI = i;
                // The listener is rebound on every refresh, so slot i always acts on the entry now
                // at index i. Because that sub item is checked, updateSubList removes the entry
                // and clears its flag.
                mSelectedIv.get(finalI).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateSubList(mSelectedTempList.get(finalI).getSubPosition(),
                                mSelectedTempList.get(finalI).getParentPosition());
                    }
                });
            } else {
                parent.setVisibility(GONE);
            }
        }
    }

    /**
     * 一级栏目选中监听
     */
    private MultiItemTypeAdapter.OnItemClickListener mMainClickListener = new MultiItemTypeAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            // True when any pending pick belongs to the clicked main item, matched by id.
            boolean inSelectedList = false;
            for (SelectedItem item : mSelectedTempList) {
                if (item.getParentId().equals(mDataList.get(position).getId())) {
                    inSelectedList = true;
                    break;
                }
            }

            // Clicking the main item that is already shown and has picks keeps those picks
            // untouched.
            if (position == mSubAdapter.getmParentPosition() && inSelectedList) {
                return;//二级有选定时,再次点击不更新二级
            }

            //清空已选,切换一级选中项
            mSelectedTempList.clear();
            updateSelectedData();

            mDataList.get(position).setChecked(true);
            // A value of -1 means no main item's subs are shown, so there is no previous highlight
            // to clear.
            if (mSubAdapter.getmParentPosition() != -1) {
                mDataList.get(mSubAdapter.getmParentPosition()).setChecked(false);
                mMainAdapter.notifyItemChanged(mSubAdapter.getmParentPosition());
            }
            mMainAdapter.notifyItemChanged(position);
            //更新二级适配器
            mSubList.clear();
            // Row 0 is treated as 不限: the sub list stays empty and the parent position is reset to
            // -1.
            if (position == 0) {//不限
                mSubAdapter.setmParentPosition(-1);
                mSubAdapter.notifyDataSetChanged();
            } else {
                //非不限,更新二级
                mDataList.get(0).setChecked(false);
                mMainAdapter.notifyItemChanged(0);

                mSubList.addAll(mDataList.get(position).getOriginSubList());
                mSubAdapter.setmParentPosition(position);
                mSubAdapter.notifyDataSetChanged();
                mRvSub.scrollToPosition(0);
                // Passes null view and holder because the listener uses only the position. If row
                // 0 is unchecked, the click clears the other checked subs and checks row 0. If it
                // is already checked, the click returns at once.
                mSubClickListener.onItemClick(null, null, 0);//默认选择第一个
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    };

    /**
     * 二级栏目选中监听
     */
    private MultiItemTypeAdapter.OnItemClickListener mSubClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Four cases. Row 0 checked: ignored. Another row checked: falls through and is
            // unchecked. Row 0 unchecked: clears all other picks, then checks row 0. Another row
            // unchecked: unchecks row 0 first, or refuses when three picks exist.
            if (mSubList.get(position).isChecked()) {
                if (position == 0) {
                    return;//不限选中不能取消
                }
            } else {
                if (position == 0) {
                    //取消所有子标签
                    mSelectedTempList.clear();
                    for (int i = 0; i < mSubList.size(); i++) {
                        if (mSubList.get(i).isChecked()) {
                            updateSubList(i, mSubAdapter.getmParentPosition());
                        }
                    }
                } else if (mSubList.get(0).isChecked()) {
                    //当前选中项非第一个,取消第一个,选中其他
                    updateSubList(0, mSubAdapter.getmParentPosition());
                } else {
                    // Example: with three picks, a fourth click shows "<type>选择最多不超过3个" and
                    // changes nothing.
                    if (mSelectedTempList.size() >= 3) {
                        ToastUtils.showShort(mType + "选择最多不超过3个");
                        return;
                    }
                }
            }

            updateSubList(position, mSubAdapter.getmParentPosition());
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    };

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void open() {
        setVisibility(VISIBLE);
    }

    public void close() {
        setVisibility(GONE);
    }

    /**
     * Restores the last confirmed state before hiding, so picks that were never confirmed are
     * dropped.
     */
    public void dismiss(){
        //关闭时恢复数据
        recoveryData();
        close();
    }

    /**
     * type labels the panel and prefixes toasts, parentId picks the main item, and ids is a
     * comma-separated list of sub ids. An empty parentId selects row 0 and leaves the confirmed
     * list empty.
     */
    public void setNewData(String type, List<MainItem> list, String parentId, String ids) {
        mTvTypeDes.setText(type);
        mType = type;
        mDataList.clear();
        mDataList.addAll(list);
        mMainAdapter.notifyDataSetChanged();

        mSubList.clear();
        // This prefill stays on screen only if no main click follows, which happens when parentId
        // is given but matches no item.
        if (mDataList.size() > 0) {
            mSubList.addAll(list.get(0).getSubList());
        }
        mSubAdapter.setmParentPosition(-1);
        mSubAdapter.notifyDataSetChanged();

        mSelectedTempList.clear();
        updateSelectedData();

        mSelectedConfirmList.clear();
        if (TextUtils.isEmpty(parentId)) {
            // Row 0 as 不限 leaves nothing selected, so the confirmed list stays empty.
            mMainClickListener.onItemClick(null, null, 0);
        } else {
            for (int i = 0; i < mDataList.size(); i++) {
                if (parentId.equals(mDataList.get(i).getId())) {//设置默认选项
                    // This auto-selects sub row 0. Each matching sub click below then unchecks row
                    // 0 before checking its own row.
                    mMainClickListener.onItemClick(null, null, i);
                    if (!TextUtils.isEmpty(ids)) {
                        String[] idLs = ids.split(",");
                        // Subs are clicked in sub-list order, not in the order of ids. An id
                        // listed twice clicks its item twice, which toggles it back off.
                        for (int index = 0; index < mSubList.size(); index++) {
                            SubItem item = mSubList.get(index);
                            for (int j = 0; j < idLs.length; j++) {
                                if (item.getId().equals(idLs[j])) {
                                    mSubClickListener.onItemClick(null, null, index);
                                }
                            }
                        }
                    } else {
                        // Row 0 is already checked by the main click, so this click returns
                        // without change.
                        mSubClickListener.onItemClick(null, null, 0);
                    }
                    break;
                }
            }
            //全部加到确认列表里面
            mSelectedConfirmList.addAll(mSelectedTempList);
        }
    }

    /**
     * 恢复到上次确认时的选中数据
     **/
    private void recoveryData() {
        // Unchecks every flag set by unconfirmed picks, then re-marks the confirmed parents and
        // clears their sub flags. The flags must match what the clicks below expect, or the
        // replayed clicks toggle the wrong way.
        for (int i = 0; i < mSelectedTempList.size(); i++) {
            // Positions stored in each SelectedItem index into mDataList and its getSubList, so
            // the data must not have changed since the pick.
            SelectedItem selectedItem = mSelectedTempList.get(i);
            mDataList.get(selectedItem.getParentPosition()).setChecked(false);
            mDataList.get(selectedItem.getParentPosition()).getSubList().get(selectedItem.getSubPosition())
                    .setChecked(false);
            mMainAdapter.notifyItemChanged(selectedItem.getParentPosition());
        }
        mSelectedTempList.clear();
        for (int i = 0; i < mSelectedConfirmList.size(); i++) {
            SelectedItem confirmItem = mSelectedConfirmList.get(i);
            mDataList.get(confirmItem.getParentPosition()).setChecked(true);
            mDataList.get(confirmItem.getParentPosition()).getSubList().get(confirmItem.getSubPosition())
                    .setChecked(false);
        }
        //更新二级适配器
        mSubAdapter.setmParentPosition(-1);
        // Resets to 不限, which clears the pending picks and empties the sub list before the replay.
        mMainClickListener.onItemClick(null, null, 0);
        if (CollectionUtil.hasData(mSelectedConfirmList)) {
            for (int i = 0; i < mDataList.size(); i++) {
                // Only the first confirmed entry's parent is looked up; every confirmed
                // subPosition is replayed under that parent.
                if (mDataList.get(i).getId().equals(mSelectedConfirmList.get(0).getParentId())) {
                    mMainClickListener.onItemClick(null, null, i);
                    for (int j = 0; j < mSelectedConfirmList.size(); j++) {
                        // A confirmed pick of sub row 0 finds it already checked by the
                        // auto-click, so the click does nothing.
                        mSubClickListener.onItemClick(null, null, mSelectedConfirmList.get(j).getSubPosition());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same as clicking 不限; the confirmed list is not changed, so dismiss can still restore it.
     */
    public void reset() {
        mMainClickListener.onItemClick(null, null, 0);
    }


    public interface OnButtonClickListener {
        void onConfirm(List<SelectedItem> data);

        void onReset();
    }

    /**
     * With a null listener both buttons do nothing, and confirm does not copy the pending list.
     */
    public void setButtonListener(final OnButtonClickListener listener) {
        findViewById(R.id.tv_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReset();
                }
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The callback receives the panel's own confirmed list, which later confirms
                    // and setNewData clear and refill.
                    mSelectedConfirmList.clear();
                    mSelectedConfirmList.addAll(mSelectedTempList);
                    listener.onConfirm(mSelectedConfirmList);
                }
            }
        });
    }


    /**
     * 更新子列表
     */
    private void updateSubList(int isCheckPosition, int parentPosition) {
        // Toggles one sub item. If it is checked, the first pending entry with the same parent and
        // sub positions is removed; otherwise a new entry is appended.
        final SubItem subItem = mDataList.get(parentPosition).getSubList().get(isCheckPosition);
        boolean onlySelectingItemSublist = subItem.isChecked();
        if (onlySelectingItemSublist) {
            int le = -1;
            for (int cSi = 0; cSi < mSelectedTempList.size(); cSi++) {
                SelectedItem si = mSelectedTempList.get(cSi);
                if (si.getParentPosition() == parentPosition && si.getSubPosition() == isCheckPosition) {
                    le = cSi;
                    break;
                }
            }
            if (le >= 0) {
                mSelectedTempList.remove(le);
            }
        } else {
            // For a sub named 不限, the description becomes parentName-不限 and the second argument
            // becomes the parent name. Example: parent A gives A-不限 and A. Any other sub uses its
            // own name for both.
            SelectedItem selectedItem = new SelectedItem(
                    "不限".equals(mDataList.get(parentPosition).getSubList().get(isCheckPosition).getName()) ?
                            mDataList.get(parentPosition).getName() + "-" + mDataList.get(parentPosition)
                                    .getSubList().get(isCheckPosition).getName() :
                            mDataList.get(parentPosition).getSubList().get(isCheckPosition).getName(),
                    "不限".equals(mDataList.get(parentPosition).getSubList().get(isCheckPosition).getName()) ?
                            mDataList.get(parentPosition).getName() :
                            mDataList.get(parentPosition).getSubList().get(isCheckPosition).getName(),
                    mDataList.get(parentPosition).getId(),
                    parentPosition,
                    mDataList.get(parentPosition).getSubList().get(isCheckPosition).getId(),
                    isCheckPosition,
                    mDataList.get(parentPosition).getName()
            );
            mSelectedTempList.add(selectedItem);
        }
        // The tags depend only on the pending list, so they can be redrawn before the flag flips.
        updateSelectedData();

        (subItem).setChecked(!subItem.isChecked());

        //更新二级项
        boolean parentChecked = false;
        List<SubItem> subs = mDataList.get(parentPosition).getSubList();
        for (int i = 0; i < subs.size(); i++) {
            if (subs.get(i).isChecked()) {
                parentChecked = true;
                break;
            }
        }

        mSubAdapter.notifyItemChanged(isCheckPosition);

        //更新一级项
        mDataList.get(parentPosition).setChecked(parentChecked);
        mMainAdapter.notifyItemChanged(parentPosition);
    }

    /**
     * Shows each main item's name in orange when checked and dark grey otherwise.
     */
    private class MainListAdapter extends CommonAdapter<MainItem> {

        MainListAdapter(Context context, List<MainItem> datas) {
            super(context, R.layout.item_find_house_hsv_content, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MainItem mainItem, int position) {
            int textColor = Color.parseColor("#333333");
            if (mainItem.isChecked()) {
                textColor = Color.parseColor("#ff7300");
            }

            holder.setText(R.id.tv_content, mainItem.getName())
                    .setTextColor(R.id.tv_content, textColor);
        }
    }

    /**
     * Uses the same row layout and colours as the main list.
     */
    private class SubListAdapter extends CommonAdapter<SubItem> {

        /**
         * Index into mDataList of the main item whose subs are shown, or -1 when none are; both
         * listeners use it as the current parent.
         */
        int mParentPosition = -1;

        SubListAdapter(Context context, List<SubItem> datas) {
            super(context, R.layout.item_find_house_hsv_content, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SubItem subItem, int position) {
            int textColor = Color.parseColor("#333333");
            if (subItem.isChecked()) {
                textColor = Color.parseColor("#ff7300");
            }

            holder.setText(R.id.tv_content, subItem.getName())
                    .setTextColor(R.id.tv_content, textColor);
        }

        public void setmParentPosition(int mParentPosition) {
            this.mParentPosition = mParentPosition;
        }

        public int getmParentPosition() {
            return mParentPosition;
        }
    }

}
