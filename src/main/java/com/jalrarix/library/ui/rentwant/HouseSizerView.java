/*
 * A two-pane filter panel: the left list shows the categories and the right list shows the options
 * of the category last tapped, and the user may pick up to three options in total across
 * categories. Picks go into a working list that drives three chips with delete icons, while the
 * checked flags on the shared MainItem and SubItem objects drive the orange text in both lists.
 * Confirm copies the working list into the confirmed list and hands it to the listener; tapping
 * the background restores the confirmed picks and closes. setNewData must supply data before any
 * click, because the handlers index into mDataList.
 */
package com.jalrarix.library.ui.rentwant;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Shown with open() and hidden with close(); visibility only becomes GONE when the exit animation
 * ends.
 */
public class HouseSizerView extends LinearLayout {
    //主列表，子列表
    private RecyclerView mRvMain, mRvSub;
    /**
     * Three chip labels, index-aligned with the first three entries of mSelectedTempList.
     */
    private List<TextView> mSelectedTv;
    /**
     * Delete icons for the same three chips; their click listeners are reassigned on every
     * updateSelectedData call.
     */
    private List<ImageView> mSelectedIv;
    //主列表数据
    private List<MainItem> mDataList;
    /**
     * Main adapter and sub adapter; the sub adapter's parent position records which category
     * mSubList currently mirrors.
     */
    private MainListAdapter mMainAdapter;
    private SubListAdapter mSubAdapter;
    //回显文案
    private TextView mTvTypeDes;
    //筛选类型
    private String mType = "";
    //最终选择的集合数据
    private List<SelectedItem> mSelectedConfirmList;
    //临时选择的数据集合（选择中）
    private List<SelectedItem> mSelectedTempList;
    //进场动画
    private Animation occurAnimation;
    //出场动画
    private Animation dismissAnimation;
    /**
     * Kept for the layout managers, adapters and animation loading.
     */
    private Context mContent;
    //子列表数据
    private List<SubItem> mSubList;

    public HouseSizerView(Context context) {
        super(context);
        init(context);
    }

    public HouseSizerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HouseSizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds both lists and wires their click handlers. The main handler reads mSubAdapter only
     * when clicked, so creating that adapter afterwards is fine. The final updateSelectedData
     * hides all three chips, because the working list is still empty.
     */
    private void init(Context context) {
        this.mContent = context;
        View view = View.inflate(context, R.layout.layout_house_sizer, this);
        mTvTypeDes = view.findViewById(R.id.tv_type_des);
        mRvMain = view.findViewById(R.id.rv_main_list);
        mRvSub = view.findViewById(R.id.rv_sub_list);
        mSelectedTv = new ArrayList<>();
        mSelectedTv.add(findViewById(R.id.tv_name_1));
        mSelectedTv.add(findViewById(R.id.tv_name_2));
        mSelectedTv.add(findViewById(R.id.tv_name_3));
        mSelectedIv = new ArrayList<>();
        mSelectedIv.add(findViewById(R.id.iv_delete_1));
        mSelectedIv.add(findViewById(R.id.iv_delete_2));
        mSelectedIv.add(findViewById(R.id.iv_delete_3));
        mSelectedTempList = new ArrayList<>();
        mSelectedConfirmList = new ArrayList<>();
        //main list
        mRvMain.setLayoutManager(new LinearLayoutManager(mContent));
        mDataList = new ArrayList<>();
        mMainAdapter = new MainListAdapter(mContent, mDataList);
        mMainAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //点击非当前选中position
                if (position != mSubAdapter.getmParentPosition()) {
                    // addAll copies references, so toggling flags on mSubList items also changes
                    // the SubItem objects held by the MainItem.
                    mSubList.clear();
                    mSubList.addAll(mDataList.get(position).getSubList());
                    mSubAdapter.setmParentPosition(position);
                    mSubAdapter.notifyDataSetChanged();
                    mRvSub.scrollToPosition(0);
                    // Both the old and the new row are refreshed, so the grey highlight moves from
                    // one to the other.
                    int mLastClickPosition = mMainAdapter.getmLastClickPosition();
                    mMainAdapter.setmLastClickPosition(position);
                    mMainAdapter.notifyItemChanged(position);
                    mMainAdapter.notifyItemChanged(mLastClickPosition);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The cast below assumes the default item animator; turning off change animations lets
        // notifyItemChanged rebind a row without a cross-fade.
        mRvMain.setAdapter(mMainAdapter);
        ((DefaultItemAnimator) mRvMain.getItemAnimator()).setSupportsChangeAnimations(false);

        //sub list
        mRvSub.setLayoutManager(new LinearLayoutManager(mContent));

        mSubList = new ArrayList<>();
        mSubAdapter = new SubListAdapter(mContent, mSubList);
        mSubAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //记录点击设置选中数据
                //子类中的不限点击选中，其他全不选
                if (!mSubList.get(position).isChecked()) {
                    // Row 0 is treated as "不限" (no limit), which excludes every other row in the
                    // same category.
                    if (position == 0) {
                        //选中不限
                        boolean isOther = false; //是否已经选中其他（3个）记录标识
                        //首先将之前选中的设置成未选中
                        for (int i = 0; i < mSubList.size(); i++) {
                            if (mSubList.get(i).isChecked()) {
                                updateSubList(i, mSubAdapter.getmParentPosition());
                                isOther = true;
                            }
                        }
                        // Example: three picks exist, all from other categories; isOther stays
                        // false, so the toast is shown and nothing changes. If this category had
                        // one pick, it was removed above, the size fell to 2, and the pick
                        // proceeds.
                        if (mSelectedTempList.size() >= 3 && !isOther) {
                            ToastUtils.showShort(mType + "选择最多不超过3个");
                            return;
                        }
                    } else {
                        // Replacing a checked "不限" frees its slot first, so the three-pick limit
                        // does not need checking on this branch.
                        if (mSubList.get(0).isChecked()) {
                            updateSubList(0, mSubAdapter.getmParentPosition());
                        } else {
                            if (mSelectedTempList.size() >= 3) {
                                ToastUtils.showShort(mType + "选择最多不超过3个");
                                return;
                            }
                        }
                    }
                }
                // Toggles the tapped row: adds it when it was unchecked and removes it when it was
                // checked.
                updateSubList(position, mSubAdapter.getmParentPosition());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRvSub.setAdapter(mSubAdapter);
        ((DefaultItemAnimator) mRvSub.getItemAnimator()).setSupportsChangeAnimations(false);
        updateSelectedData();
        initAnimation();
        // Tapping the background discards unconfirmed changes before closing.
        view.findViewById(R.id.ll_parent).setOnClickListener(v ->{
            recoveryData();
            close();
        } );
    }

    /**
     * The exit animation's end callback is what actually hides the view; open() makes it visible
     * before the enter animation starts.
     */
    private void initAnimation() {
        occurAnimation = AnimationUtils.loadAnimation(mContent, R.anim.hsv_top_in);
        dismissAnimation = AnimationUtils.loadAnimation(mContent, R.anim.hsv_top_out);
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 设置回显隐藏
     */
    private void updateSelectedData() {
        // Always three slots: slot i is shown only when i < the working list size, e.g. size 2
        // shows slots 0 and 1 and hides slot 2.
        for (int i = 0; i < 3; i++) {
            ViewGroup parent = (ViewGroup) mSelectedTv.get(i).getParent();
            if (i <= mSelectedTempList.size() - 1) {
                parent.setVisibility(VISIBLE);
                mSelectedTv.get(i).setText(mSelectedTempList.get(i).getDescription());
                // The captured index is read when the icon is clicked; because the icons are
                // reassigned after each change, it matches the chip's current entry.
                int finalI = i;
                mSelectedIv.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting a chip toggles its option off through the same path as tapping
                        // it in the sub list.
                        updateSubList(mSelectedTempList.get(finalI).getSubPosition(), mSelectedTempList.get(finalI).getParentPosition());
                    }
                });
            } else {
                parent.setVisibility(GONE);
            }
        }
    }

    public void open() {
        this.setVisibility(View.VISIBLE);
        this.startAnimation(occurAnimation);
    }

    public void close() {
        this.startAnimation(dismissAnimation);
    }

    /**
     * list左侧数据设置
     *
     * @param type     筛选类型
     * @param dataList 数据
     */
    public void setNewData(String type, List<MainItem> dataList) {
        mTvTypeDes.setText(type);
        mType = type;
        mDataList.clear();
        mDataList.addAll(dataList);
        mMainAdapter.notifyDataSetChanged();
        mSubList.clear();
        if (mDataList.size() > 0) {
            mSubList.addAll(dataList.get(0).getSubList());
        }
        mSubAdapter.setmParentPosition(0);
        mSubAdapter.notifyDataSetChanged();
        mSelectedTempList.clear();
        mSelectedConfirmList.clear();
        updateSelectedData();
    }

    /**
     * Undoes unconfirmed picks. Example: confirmed holds A and the working list holds A and B;
     * both flags are cleared first, then A's flags are set again and A becomes the only working
     * entry. Clearing before re-applying keeps a category checked when one of its confirmed
     * options shares it with a discarded one.
     */
    private void recoveryData() {
        //先将临时的选择去除
        for (int i = 0; i < mSelectedTempList.size(); i++) {
            SelectedItem selectedItem = mSelectedTempList.get(i);
            //主选项取消选中
            mDataList.get(selectedItem.getParentPosition()).setChecked(false);
            //子选项取消选中
            mDataList.get(selectedItem.getParentPosition()).getSubList().get(selectedItem.getSubPosition()).setChecked(false);
        }
        mSelectedTempList.clear();
        //恢复最后选择的筛选
        for (int i = 0; i < mSelectedConfirmList.size(); i++) {
            SelectedItem item = mSelectedConfirmList.get(i);
            mDataList.get(item.getParentPosition()).setChecked(true);
            mDataList.get(item.getParentPosition()).getSubList().get(item.getSubPosition()).setChecked(true);
            mSelectedTempList.add(item);
        }
        // Clears the row highlight and shows the first category again.
        mMainAdapter.setmLastClickPosition(-1);
        //重置选中效果，mDataList数据已经更新完成
        mMainAdapter.notifyDataSetChanged();
        //副标题更新
        mSubList.clear();
        if (mDataList.size() > 0) {
            mSubList.addAll(mDataList.get(0).getSubList());
        }
        mSubAdapter.setmParentPosition(0);
        mSubAdapter.notifyDataSetChanged();
        updateSelectedData();
    }

    //重置
    public void reset() {
        for (int i = 0; i < mSelectedTempList.size(); i++) {
            SelectedItem item = mSelectedTempList.get(i);
            mDataList.get(item.getParentPosition()).setChecked(false);
            mDataList.get(item.getParentPosition()).getSubList().get(item.getSubPosition()).setChecked(false);
        }
        mMainAdapter.notifyDataSetChanged();
        mSubAdapter.notifyDataSetChanged();
        mSelectedTempList.clear();
        updateSelectedData();
    }

    /**
     * Callbacks for the reset and confirm buttons in the inflated layout.
     */
    public interface OnButtonClickListener {
        //重置按钮监听
        void onReset();

        //确认按钮
        void onConfirm(List<SelectedItem> selectedItems);
    }

    /**
     * The reset button only notifies the listener; it does not call reset() itself. Confirm stores
     * the picks only when a listener is set.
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
                    mSelectedConfirmList.clear();
                    mSelectedConfirmList.addAll(mSelectedTempList);
                    // The listener receives the view's own confirmed list object, which later
                    // confirms clear and refill.
                    listener.onConfirm(mSelectedConfirmList);
                }
            }
        });
    }

    /**
     * 根据选中状态主动更新子列表和主列表选中状态
     */
    private void updateSubList(int subPosition, int parentPosition) {
        SubItem subItem = mDataList.get(parentPosition).getSubList().get(subPosition);
        boolean isSelected = subItem.isChecked();
        if (isSelected) {
            //取消选中，从临时选中数据中移除
            //需要查找被选中的position
            int tempIndex = -1;
            // Entries are matched by the (parent, sub) position pair; the first match is removed.
            for (int i = 0; i < mSelectedTempList.size(); i++) {
                SelectedItem item = mSelectedTempList.get(i);
                if (item.getParentPosition() == parentPosition && item.getSubPosition() == subPosition) {
                    tempIndex = i;
                    break;
                }
            }
            if (tempIndex >= 0) {
                mSelectedTempList.remove(tempIndex);
            }
        } else {
            //选中，设置回显
            String description = "不限".equals(mDataList.get(parentPosition).getSubList().get(subPosition).getName()) ? mDataList.get(parentPosition).getName() + "-" + mDataList.get(parentPosition).getSubList().get(subPosition).getName() : mDataList.get(parentPosition).getSubList().get(subPosition).getName();
            String name = mDataList.get(parentPosition).getSubList().get(subPosition).getName();
            // The stored name is the category name for "不限", otherwise the option name, together
            // with both ids and both positions.
            SelectedItem item = new SelectedItem(description, "不限".equals(name) ? mDataList.get(parentPosition).getName(): name, mDataList.get(parentPosition).getId(), parentPosition, mDataList.get(parentPosition).getSubList().get(subPosition).getId(), subPosition);
            mSelectedTempList.add(item);
        }
        //设置回显
        updateSelectedData();
        // The flag flips after the chips are redrawn; the chips read only the working list, so the
        // order does not change what they show.
        subItem.setChecked(!subItem.isChecked());
        //检查子列表是否还有选中项
        boolean isParentChecked = false;
        List<SubItem> subList = mDataList.get(parentPosition).getSubList();
        for (int i = 0; i < subList.size(); i++) {
            if (subList.get(i).isChecked()) {
                isParentChecked = true;
                break;
            }
        }
        //更新该选项选中状态
        mSubAdapter.notifyItemChanged(subPosition);
        //更新主列表选中状态
        mDataList.get(parentPosition).setChecked(isParentChecked);
        mMainAdapter.notifyItemChanged(parentPosition);
    }

    /**
     * 主列表adapter
     */
    private class MainListAdapter extends CommonAdapter<MainItem> {
        //上次点击的位置，用于设置背景颜色
        int mLastClickPosition = -1;

        MainListAdapter(Context context, List<MainItem> datas) {
            super(context, R.layout.hsv_item_content, datas);

        }

        @Override
        protected void convert(ViewHolder holder, MainItem mainItem, int position) {
            //判断是否包含选择，包含设置专属颜色，可以直接取数据里面的checked
            int color = Color.parseColor((mainItem.isChecked()) ? "#ff7300" : "#333333");
            int bgColor = Color.parseColor(mLastClickPosition == position ? "#F3F3F3" : "#FFFFFF");
            holder.setText(R.id.tv_content, mainItem.getName()).setTextColor(R.id.tv_content, color)
                    .setBackgroundColor(R.id.tv_content, bgColor);
        }

        public void setmLastClickPosition(int mLastClickPosition) {
            this.mLastClickPosition = mLastClickPosition;
        }

        public int getmLastClickPosition() {
            return mLastClickPosition;
        }
    }

    /**
     * 子列表adapter
     */
    private class SubListAdapter extends CommonAdapter<SubItem> {
        /**
         * Index into mDataList of the category that mSubList mirrors; -1 until setNewData sets it
         * to 0.
         */
        int mParentPosition = -1;

        SubListAdapter(Context context, List<SubItem> datas) {
            super(context, R.layout.hsv_item_content, datas);
        }


        @Override
        protected void convert(ViewHolder holder, SubItem subItem, int position) {
            //判断是否包含选择，包含设置专属颜色，可以直接取数据里面的checked
            int color = Color.parseColor((subItem.isChecked()) ? "#ff7300" : "#333333");
            holder.setText(R.id.tv_content, subItem.getName()).setTextColor(R.id.tv_content, color);
        }

        public void setmParentPosition(int mParentPosition) {
            this.mParentPosition = mParentPosition;
        }

        public int getmParentPosition() {
            return mParentPosition;
        }
    }
}
