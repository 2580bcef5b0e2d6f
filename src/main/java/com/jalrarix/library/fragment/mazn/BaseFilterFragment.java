/*
 * Base for a filter screen that turns a list of filter sections into rows of a recycler list and
 * holds the house filter being edited. initParams prepares the list through the parent class,
 * makes sure a filter object exists, gets the sections from the subclass's getFilterData and
 * passes them to showFilter. The recoverChooseState helpers reset the isChosen flags of a
 * section's options to match a saved single or multiple choice.
 */
package com.jalrarix.library.fragment.mazn;

import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.library.fragment.mazn.bar.FilterModel;
import com.jalrarix.library.fragment.mazn.filter.HouseFilterData;
import com.jalrarix.library.fragment.mazn.holder.FilterHouseDataHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFilterFragment extends BaseAppFragment {
    protected UpdateFilterListener mUpdateListener;
    /**
     * Starts as the static empty instance below, which all instances of all subclasses share until
     * setDefaultValue replaces it.
     */
    protected HouseFilterData mFilter = empty;
    protected boolean mIsFirstResume = true;
    protected List<FilterModel> mShowData;
    public static final int type_choose_1 = 1;
    public static final int type_choose_2 = 2;
    public static final int type_choose_3 = 3;
    public static final int type_choose_4 = 4;

    private static HouseFilterData empty = new HouseFilterData();

    public void setUpdateListener(UpdateFilterListener mUpdateListener) {
        this.mUpdateListener = mUpdateListener;
    }

    public void setDefaultValue(HouseFilterData filterData) {
        mFilter = filterData;
    }

    @Override
    public void initParams() {
        super.initRefreshRecyclerView();
        // setDefaultValue accepts null, so a fresh filter is made here before getFilterData can
        // read it.
        if (mFilter == null) mFilter = new HouseFilterData();
        mShowData = getFilterData();
        showFilter(mShowData);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirstResume) {
            mIsFirstResume = false;
        }
    }

    protected abstract List<FilterModel> getFilterData();

    protected void showFilter(List<FilterModel> showData) {
        if (showData == null) return;
        List<RecyclerDataHolder> dataHolders = new ArrayList<>();
        int i = 0;
        for (FilterModel filterModel : showData) {
            // The counter tags each holder with its position in showData, starting at 0.
            dataHolders.add(new FilterHouseDataHolder(filterModel, i++));
        }
        mAdapter.setDataHolders(dataHolders);
    }

    /**
     * 刷新状态
     */
    protected void recoverChooseState(List<FilterModel.KeyValue> list, FilterModel.KeyValue keyValue) {
        if (list == null) return;
        for (FilterModel.KeyValue value : list) {
            if (keyValue == null) {
                value.isChosen = false;
            } else {
                // Only the option with the same key ends up chosen; e.g. keys 1, 2, 3 and a saved
                // key 2 leave just the second chosen, while a null keyValue clears every flag.
                boolean chosen = value.key == keyValue.key;
                value.isChosen = chosen;
            }
        }
    }


    protected void recoverChooseStateList(List<FilterModel.KeyValue> list, List<FilterModel.KeyValue> keyValue) {
        if (list == null) return;
        for (FilterModel.KeyValue value : list) {
            // Every flag is cleared first, so options missing from keyValue end up unchosen; a
            // duplicate in keyValue just sets the same flag twice.
            value.isChosen = false;
        }
        if (keyValue != null) {
            for (FilterModel.KeyValue k : keyValue) {
                for (FilterModel.KeyValue l : list) {
                    if (l.key == k.key) {
                        l.isChosen = true;
                    }
                }
            }
        }
    }

    public interface UpdateFilterListener {
        void onConfirmClick();
    }

    public abstract String getTabTitle();

    public abstract String getDefaultTabTitle();
}
