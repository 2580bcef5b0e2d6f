/*
 * Base for filter-tab fragments: initParams sets up the list and shows the subclass's
 * getFilterData result, one FilterHouseDataHolder per FilterModel tagged with its position. The
 * current filter state lives in mFilter, which setDefaultValue replaces. Helpers reset the
 * isChosen flags on option lists for single-choice and multi-choice filters, and
 * UpdateFilterListener is the hook through which a confirm action is reported.
 */
package com.jalrarix.azn_tf.ui.houseList.fragment;

import com.jalrarix.azn_tf.ui.houseList.bar.FilterModel;
import com.jalrarix.azn_tf.ui.houseList.holder.FilterHouseDataHolder;
import com.jalrarix.azn_tf.ui.houseList.model.HouseFilterData;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilterFragment extends BaseAppFragment {
    public static final int type_choose_1 = 1;
    public static final int type_choose_2 = 2;
    public static final int type_choose_3 = 3;
    public static final int type_choose_4 = 4;

    /**
     * A single static instance that every subclass instance starts with as mFilter until
     * setDefaultValue is called.
     */
    private static HouseFilterData empty = new HouseFilterData();

    protected UpdateFilterListener mUpdateListener;
    protected HouseFilterData mFilter = empty;

    public void setUpdateListener(UpdateFilterListener mUpdateListener) {
        this.mUpdateListener = mUpdateListener;
    }

    /**
     * A null passed here is replaced with a fresh HouseFilterData when initParams runs.
     */
    public void setDefaultValue(HouseFilterData model) {
        mFilter = model;
    }

    public abstract String getTabTitle();

    public abstract String getDefaultTabTitle();

    protected List<FilterModel> mShowData;
    protected boolean mIsFirstResume = true;

    @Override
    public void initParams() {
        // Must run first, because showFilter writes into the adapter created there.
        super.initRefreshRecyclerView();

        if (mFilter == null) {
            mFilter = new HouseFilterData();
        }
        mShowData = getFilterData();
        showFilter(mShowData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only clears the flag after the first resume; nothing else happens here.
        if (mIsFirstResume) {
            mIsFirstResume = false;
        }
    }

    /**
     * 显示筛选条件数据
     *
     * @param data FilterModel
     */
    protected void showFilter(List<FilterModel> data) {
        // Null data leaves the adapter's current holders untouched. Each holder gets its index in
        // the list, starting at 0.
        if (data != null) {
            List<RecyclerDataHolder> dataHolders = new ArrayList<>();
            int i = 0;

            for (FilterModel filter : data) {
                dataHolders.add(new FilterHouseDataHolder(filter, i++));
            }

            mAdapter.setDataHolders(dataHolders);
        }
    }

    /**
     * 恢复单选筛选条件
     *
     * @param showData 待恢复旧数据数据
     * @param choose   被选中数据
     */
    protected void recoverChooseState(List<FilterModel.KeyValue> showData, FilterModel.KeyValue choose) {
        // Single choice: a null choose clears every item. Otherwise only items whose key matches
        // choose.key are marked. For keys 1,2,3 and a choice of 2, only the second item ends up
        // chosen.
        if (showData != null) {
            for (FilterModel.KeyValue model : showData) {
                if (choose == null) {
                    model.isChosen = false;
                    continue;
                }
                if (model.key == choose.key) {
                    model.isChosen = true;
                    continue;
                }
                model.isChosen = false;
            }
        }
    }

    /**
     * 恢复多选筛选数据状态
     *
     * @param showData 待恢复旧数据
     * @param chooses  当前被选择数据
     */
    protected void recoverChooseStateList(List<FilterModel.KeyValue> showData, List<FilterModel.KeyValue> chooses) {
        // Every flag is cleared first, so items absent from chooses end up unchosen. Repeated keys
        // in chooses just mark the same item again.
        if (showData != null) {

            for (FilterModel.KeyValue model : showData) {
                model.isChosen = false;
            }

            if (chooses != null) {
                for (FilterModel.KeyValue choose : chooses) {
                    for (FilterModel.KeyValue model : showData) {
                        if (model.key == choose.key) {
                            model.isChosen = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * 构建筛选数据
     *
     * @return FilterModel
     */
    protected abstract List<FilterModel> getFilterData();

    public interface UpdateFilterListener {
        void onConfirmClick();
    }
}
