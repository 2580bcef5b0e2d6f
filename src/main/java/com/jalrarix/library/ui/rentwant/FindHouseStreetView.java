/*
 * Presents a two-level picker in which tapping a row in the main list fills the sub list with that
 * row's items, and tapping sub items toggles them into a temporary selection. That selection is
 * shown as up to three removable chips. Row 0 of the main list and item 0 of each sub list act as
 * catch-all choices: clicking row 0 clears every selection, and checking sub item 0 unchecks the
 * row's other items. User taps, chip deletions and programmatic setup all go through the two click
 * listeners and updateSubList, which keep the checked flags, the temp list and the chips in step.
 * The confirm button copies the temp list into the confirmed list handed to the listener, and
 * dismiss rebuilds the temp state from the confirmed list by replaying clicks.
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FindHouseStreetView extends LinearLayout {
    private TextView mTvTypeDes;
    private RecyclerView mRvMain;
    private RecyclerView mRvSub;
    /**
     * Three fixed chip slots; slot i shows entry i of mSelectedTempList, and the delete icon at
     * the same index in mSelectedIv removes that entry.
     */
    private List<TextView> mSelectedTv;
    private List<ImageView> mSelectedIv;
    private MainListAdapter mMainAdapter;
    private SubListAdapter mSubAdapter;
    private List<MainItem> mDataList; //主列表数据
    private List<SelectedItem> mSelectedTempList; //选中子项数据,作为临时存储
    /**
     * Only the confirm button and setNewData replace this list; recoveryData reads it to undo
     * unconfirmed edits, and the same list object is passed to onConfirm each time.
     */
    private List<SelectedItem> mSelectedConfirmList; //选中子项数据,作为确认存储
    private List<SubItem> mSubList; //子列表数据
    private String mType = "";
    private Context mContent;

    public FindHouseStreetView(Context context) {
        super(context);
        init(context);
    }

    public FindHouseStreetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FindHouseStreetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * onReset is only forwarded from the reset button, which changes no state itself; onConfirm
     * gets the confirmed list on each confirm tap and once when the listener is registered.
     */
    public interface OnButtonClickListener {
        void onReset();

        void onConfirm(List<SelectedItem> selectedDataList);
    }

    /**
     * Unchecks every main row and restores each row's original sub list. It also empties the temp
     * selections. Sub items are unchecked as well.
     */
    private void resetDataList() {
        if (CollectionUtil.hasData(mDataList)) {
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setChecked(false);
                for (SubItem sub : mDataList.get(i).getSubList()) {
                    sub.setChecked(false);
                }
                mDataList.get(i).setSubList(mDataList.get(i).getOriginSubList());
            }
        }
        // Clearing the temp list before refreshing hides all three chip slots.
        mSelectedTempList.clear();
        updateSelectedData();
    }

    private void init(Context context) {
        mContent = context;
        // Inflating with this as root attaches the layout to this view, so the later findViewById
        // calls on this resolve the chip views.
        View view = View.inflate(context, R.layout.layout_find_house_sizer, this);
        mTvTypeDes = view.findViewById(R.id.tv_type_des);
        mRvMain = view.findViewById(R.id.rv_main_list);
        mRvSub = view.findViewById(R.id.rv_sub_list);

        mSelectedTv = new ArrayList<>();
        mSelectedTv.add(((TextView) findViewById(R.id.tv_name_1)));
        mSelectedTv.add(((TextView) findViewById(R.id.tv_name_2)));
        mSelectedTv.add(((TextView) findViewById(R.id.tv_name_3)));

        mSelectedIv = new ArrayList<>();
        mSelectedIv.add(((ImageView) findViewById(R.id.iv_delete_1)));
        mSelectedIv.add(((ImageView) findViewById(R.id.iv_delete_2)));
        mSelectedIv.add(((ImageView) findViewById(R.id.iv_delete_3)));

        mSelectedTempList = new ArrayList<>();
        mSelectedConfirmList = new ArrayList<>();

        mRvMain.setLayoutManager(new LinearLayoutManager(mContent));
        mDataList = new ArrayList<>();
        mMainAdapter = new MainListAdapter(mContent, mDataList);
        mMainAdapter.setOnItemClickListener(mMainClickListener);
        // Change animations are turned off right after this, so a row recolored through
        // notifyItemChanged redraws in place without a cross-fade; the cast relies on the
        // RecyclerView keeping its default animator.
        mRvMain.setAdapter(mMainAdapter);
        ((DefaultItemAnimator) mRvMain.getItemAnimator()).setSupportsChangeAnimations(false);

        mRvSub.setLayoutManager(new LinearLayoutManager(mContent));
        mSubList = new ArrayList<>();
        mSubAdapter = new SubListAdapter(mContent, mSubList);
        mSubAdapter.setOnItemClickListener(mSubClickListener);
        mRvSub.setAdapter(mSubAdapter);
        ((DefaultItemAnimator) mRvSub.getItemAnimator()).setSupportsChangeAnimations(false);

        // The temp list is still empty here, so this call hides all three chip slots.
        updateSelectedData();
    }

    private void updateSelectedData() {
        // A slot is shown only when i is below the temp size; for example, size 2 shows slots 0
        // and 1 and hides the parent row of slot 2.
        for (int i = 0; i < 3; i++) {
            ViewGroup parent = (ViewGroup) mSelectedTv.get(i).getParent();
            if (i <= mSelectedTempList.size() - 1) {
                parent.setVisibility(VISIBLE);
                mSelectedTv.get(i).setText(mSelectedTempList.get(i).getDescription());
                final int finalI = i;

                // The listener is re-bound on each refresh, so finalI indexes the current list;
                // updateSubList finds the item at its stored positions already checked and removes
                // it.
                mSelectedIv.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateSubList(mSelectedTempList.get(finalI).getSubPosition(), mSelectedTempList.get(finalI).getParentPosition());
                    }
                });
            } else {
                parent.setVisibility(GONE);
            }
        }
    }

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
     * close keeps unconfirmed edits, while dismiss first rolls the selection back to the confirmed
     * list.
     */
    public void dismiss() {
        recoveryData();
        close();
    }

    /**
     * parentId and subId are comma-separated id lists; for example, parentId "a,b,a" visits rows a
     * and b once each because the set drops the repeat. Each matching row is opened by a simulated
     * click, every one of its sub items whose id appears in subId is clicked, and sub item 0 is
     * clicked when none match.
     */
    public void setNewData(String type, List<MainItem> dataList, String parentId, String subId) {
        mTvTypeDes.setText(type);
        mType = type;
        mDataList.clear();
        mDataList.addAll(dataList);
        mMainAdapter.notifyDataSetChanged();
        mSubList.clear();
        if (mDataList.size() > 0) {
            mSubList.addAll(dataList.get(0).getSubList());
        }
        // With -1 here, the first simulated row click is not mistaken for a click on an already
        // open row.
        mSubAdapter.setmParentPosition(-1);
        mSubAdapter.notifyDataSetChanged();
        mSelectedTempList.clear();
        updateSelectedData();
        mSelectedConfirmList.clear();
        if (!TextUtils.isEmpty(parentId)) {
            String[] parentArray = parentId.split(",");
            Set<String> parentIdSet = new HashSet<>();
            for (int i = 0; i < parentArray.length; i++) {
                if (!parentIdSet.contains(parentArray[i])) {
                    parentIdSet.add(parentArray[i]);
                    for (int j = 0; j < mDataList.size(); j++) {
                        if (parentArray[i].equals(mDataList.get(j).getId())) {
                            // Simulated clicks pass null for the view and holder because both
                            // listeners read only the position.
                            mMainClickListener.onItemClick(null, null, j);
                            if (!TextUtils.isEmpty(subId)) {
                                boolean hasSub = false;
                                String[] subArray = subId.split(",");
                                for (int k = 0; k < mSubList.size(); k++) {
                                    for (int l = 0; l < subArray.length; l++) {
                                        if (mSubList.get(k).getId().equals(subArray[l])) {
                                            mSubClickListener.onItemClick(null, null, k);
                                            hasSub = true;
                                        }
                                    }
                                }
                                if (!hasSub) {
                                    mSubClickListener.onItemClick(null, null, 0);
                                }
                            }
                        }
                    }
                }
            }
            // The restored selection becomes the confirmed state, so a later dismiss returns to
            // it.
            mSelectedConfirmList.addAll(mSelectedTempList);
        } else {
            // With no preset, a row 0 click resets everything and checks the catch-all row.
            mMainClickListener.onItemClick(null, null, 0);
        }
    }

    /**
     * Discards unconfirmed changes. First it unchecks every temp selection, then it re-checks the
     * confirmed ones by their stored positions, then it replays the row and sub clicks of each
     * confirmed item. Those clicks rebuild the temp list and the chips.
     */
    private void recoveryData() {
        // Each temp item carries its row position and its sub position, which index into mDataList
        // and into that row's current sub list.
        for (int i = 0; i < mSelectedTempList.size(); i++) {
            SelectedItem item = mSelectedTempList.get(i);
            mDataList.get(item.getParentPosition()).setChecked(false);
            mDataList.get(item.getParentPosition()).getSubList().get(item.getSubPosition()).setChecked(false);
            mMainAdapter.notifyItemChanged(item.getParentPosition());
        }
        mSelectedTempList.clear();
        for (int i = 0; i < mSelectedConfirmList.size(); i++) {
            SelectedItem item = mSelectedConfirmList.get(i);
            mDataList.get(item.getParentPosition()).setChecked(true);
            mDataList.get(item.getParentPosition()).getSubList().get(item.getSubPosition()).setChecked(true);
        }
        // With the parent position at -1 and the temp list empty, the row 0 click passes the early
        // return and runs resetDataList before the confirmed items are replayed.
        mSubAdapter.setmParentPosition(-1);
        mMainClickListener.onItemClick(null, null, 0);
        if (CollectionUtil.hasData(mSelectedConfirmList)) {
            // Each confirmed item is matched to its row by parent id, and then its stored sub
            // position is clicked. When a second item belongs to the same row, the row click
            // returns early and the sub click lands in the sub list already shown.
            for (int j = 0; j < mSelectedConfirmList.size(); j++) {
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).getId().equals(mSelectedConfirmList.get(j).getParentId())) {
                        mMainClickListener.onItemClick(null, null, i);
                        mSubClickListener.onItemClick(null, null, mSelectedConfirmList.get(j).getSubPosition());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Only a row 0 click is simulated; temp selections are cleared but the confirmed list stays,
     * so a later dismiss restores it.
     */
    public void reset() {
        mMainClickListener.onItemClick(null, null, 0);
    }

    /**
     * Each call re-binds both buttons to the given listener.
     */
    public void setButtonListener(final OnButtonClickListener listener) {
        ((TextView) findViewById(R.id.tv_reset)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReset();
                }
            }
        });

        ((TextView) findViewById(R.id.tv_confirm)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The confirmed list is refilled from the temp list, not replaced, so a
                    // listener holding the earlier reference sees the new contents.
                    mSelectedConfirmList.clear();
                    mSelectedConfirmList.addAll(mSelectedTempList);
                    listener.onConfirm(mSelectedConfirmList);
                }
            }
        });
        // Fires once at registration with the current confirmed list, which is empty unless
        // setNewData restored a preset.
        if (listener != null) {
            listener.onConfirm(mSelectedConfirmList);
        }
    }

    private class MainListAdapter extends CommonAdapter<MainItem> {
        /**
         * The last clicked row; it affects only the text color.
         */
        private int curPos = -1;

        MainListAdapter(Context context, List<MainItem> datas) {
            super(context, R.layout.item_find_house_hsv_content, datas);
        }

        public void setCurPos(int curPos) {
            this.curPos = curPos;
        }

        @Override
        protected void convert(final ViewHolder holder, final MainItem item, final int position) {
            // Checked rows take the first highlight color, which wins over the current-row color;
            // all other rows keep the default.
            int textColor = Color.parseColor("#333333");
            if (item.isChecked()) {
                textColor = Color.parseColor("#ff7300");
            } else if (position == curPos) {
                textColor = Color.parseColor("#8a8a8a");
            }
            holder.setText(R.id.tv_content, item.getName()).setTextColor(R.id.tv_content, textColor);
        }

    }

    private class SubListAdapter extends CommonAdapter<SubItem> {
        /**
         * The main row whose items mSubList shows, or -1 when none is open (row 0 chosen or new
         * data set); the sub click listener passes it to updateSubList as the row position.
         */
        int mParentPosition = -1;

        SubListAdapter(Context context, List<SubItem> datas) {
            super(context, R.layout.item_find_house_hsv_content, datas);
        }

        @Override
        protected void convert(final ViewHolder holder, final SubItem subItem, final int position) {
            int textColor = Color.parseColor("#333333");
            if (subItem.isChecked()) {
                textColor = Color.parseColor("#ff7300");
            }
            holder.setText(R.id.tv_content, subItem.getName()).setTextColor(R.id.tv_content, textColor);
        }

        public void setmParentPosition(int mParentPosition) {
            this.mParentPosition = mParentPosition;
        }

        public int getmParentPosition() {
            return mParentPosition;
        }
    }

    private MultiItemTypeAdapter.OnItemClickListener mMainClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            // True when any temp item belongs to the clicked row.
            boolean hasSelectedAllService = false;
            for (SelectedItem item : mSelectedTempList) {
                if (item.getParentId().equals(mDataList.get(position).getId())) {
                    hasSelectedAllService = true;
                }
            }
            // There are two early returns. Re-clicking the open row does nothing. Clicking another
            // row that already holds selections shows that row's current sub list, so its checks
            // stay visible, and skips the three-item limit.
            if ((position == mSubAdapter.getmParentPosition()) || hasSelectedAllService) { //若已点回去或者该项下已有选中
                if (position != mSubAdapter.getmParentPosition() && hasSelectedAllService) {
                    mSubList.clear();
                    mSubList.addAll(mDataList.get(position).getSubList());
                    mSubAdapter.setmParentPosition(position);
                    mSubAdapter.notifyDataSetChanged();
                }
                return;
            }
            // For example, with three chips under other rows, clicking a fourth unselected row
            // shows a toast and leaves the sub list unchanged; row 0 is exempt because it clears
            // the selection.
            if (position != 0 && mSelectedTempList.size() >= 3) {
                ToastUtils.showShort("区属街道最多同时选中三个!");
                return;
            }
            if (position == 0) {
                resetDataList();
            }
            mMainAdapter.setCurPos(position);
            mMainAdapter.notifyDataSetChanged();
            mSubList.clear();
            // Row 0 has no sub items, so the sub panel is left empty.
            if (position == 0) {
                mDataList.get(0).setChecked(true);
                mSubAdapter.setmParentPosition(-1);
                mSubAdapter.notifyDataSetChanged();
            } else {
                mDataList.get(0).setChecked(false);
                mMainAdapter.notifyItemChanged(0);
                // Other rows load their origin sub list, and the view scrolls back to its top.
                mSubList.addAll(mDataList.get(position).getOriginSubList());
                mSubAdapter.setmParentPosition(position);
                mSubAdapter.notifyDataSetChanged();
                mRvSub.scrollToPosition(0);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            return false;
        }
    };

    /**
     * Toggles one sub item of a row and keeps the temp list, the chips, the item flag and the row
     * flag in step. A checked item's temp entry is found by matching both positions.
     */
    private void updateSubList(int subPosition, int parentPosition) {
        SubItem item = mDataList.get(parentPosition).getSubList().get(subPosition);
        if (item.isChecked()) { //已经选中则需要去除，未选中则需要添加
            int index = -1;
            for (int i = 0; i < mSelectedTempList.size(); i++) {
                if (mSelectedTempList.get(i).getParentPosition() == parentPosition && mSelectedTempList.get(i).getSubPosition() == subPosition) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                mSelectedTempList.remove(index);
            }
        } else {
            // If the sub item's name equals the literal tested here, the chip text is the row
            // name, a dash, then the item name; otherwise it is the item name alone.
            String selectedItemDescription = "不限".equals(mDataList.get(parentPosition).getSubList().get(subPosition).getName()) ? mDataList.get(parentPosition).getName() + "-" + mDataList.get(parentPosition).getSubList().get(subPosition).getName() : mDataList.get(parentPosition).getSubList().get(subPosition).getName();
            String selectedSubItemName = mDataList.get(parentPosition).getSubList().get(subPosition).getName();
            SelectedItem selectedSubItem = new SelectedItem(selectedItemDescription, "不限".equals(selectedSubItemName) ? mDataList.get(parentPosition).getName() : selectedSubItemName, mDataList.get(parentPosition).getId(), parentPosition, mDataList.get(parentPosition).getSubList().get(subPosition).getId(), subPosition, mDataList.get(parentPosition).getName());
            mSelectedTempList.add(selectedSubItem);
        }
        // Chips depend only on the temp list, so refreshing them before the flag flips is enough.
        updateSelectedData();

        item.setChecked(!item.isChecked());
        List<SubItem> subItemList = mDataList.get(parentPosition).getSubList();
        boolean hasChecked = false;
        // The row counts as checked while any of its sub items remains checked; unchecking the
        // last one unchecks the row.
        for (int i = 0; i < subItemList.size(); i++) {
            if (subItemList.get(i).isChecked()) {
                hasChecked = true;
                break;
            }
        }
        mSubAdapter.notifyItemChanged(subPosition);
        mDataList.get(parentPosition).setChecked(hasChecked);
        mMainAdapter.notifyItemChanged(parentPosition);
    }

    private MultiItemTypeAdapter.OnItemClickListener mSubClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            // Only a click that would check an item goes through the catch-all and limit rules; a
            // click on a checked item falls straight to updateSubList, which unchecks it.
            if (!mSubList.get(position).isChecked()) {
                if (position == 0) {//如果点击的是不限
                    // Every other checked item of the row is unchecked through updateSubList, so
                    // its temp entry and chip are dropped too.
                    for (int i = 0; i < mSubList.size(); i++) {
                        if (mSubList.get(i).isChecked()) {
                            updateSubList(i, mSubAdapter.getmParentPosition());
                        }
                    }
                } else {
                    // If item 0 is checked, it is swapped out, so the temp size does not grow and
                    // the limit is not tested; otherwise a fourth selection is refused with a
                    // toast.
                    if (mSubList.get(0).isChecked()) { //如果不限已经选中
                        updateSubList(0, mSubAdapter.getmParentPosition());
                    } else if (mSelectedTempList.size() >= 3) {
                        ToastUtils.showShort("区属街道最多同时选中三个!");
                        return;
                    }
                }
            }
            updateSubList(position, mSubAdapter.getmParentPosition());
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
            return false;
        }
    };
}
