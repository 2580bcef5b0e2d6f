/*
 * Shows a FilterModel's options as a grid of toggle cells and keeps the model's choice state in
 * step with taps. setFilterData builds one ItemDataHolder per entry with a non-negative key, and
 * binding each cell records the cells that are already chosen. Taps then toggle cells in one of
 * two modes, set by the model's max-choose count. With a limit of 1, the previous cell is unmarked
 * and the result goes through saveSingleResult, which subclasses override. With a higher limit,
 * chosen views and values are kept in two lists, and the values are written to the model as a
 * multi result after each change. Each KeyValue's isChosen flag is changed in place, so the
 * model's own entries carry the selection.
 */
package com.jalrarix.azn_tf.ui.houseList.bar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerAdapter;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerViewHolder;
import com.jalrarix.azn_tf.view.recyclerview.layoutManager.FullGridViewManager;

import java.util.ArrayList;
import java.util.List;

public class FilterBar extends BaseAppBar {


    public RecyclerView mRecyclerView;
    public TextView mTitle;
    public View line;
    private RecyclerAdapter mAdapter;
    protected FilterModel mFilterData;
    /**
     * Cell and value last toggled in single mode. cancelLast uses them to unmark the old choice.
     */
    private TextView mLastCheck;
    private FilterModel.KeyValue mLastCheckData;
    /**
     * Choice limit taken from the model. A value of 1 selects single-choice mode.
     */
    private int mMax = 1;
    /**
     * Chosen cell views in multi mode. They are added and removed together with the values in
     * mMaxChooseData.
     */
    private List<View> mMaxChoose = new ArrayList<>();
    private List<FilterModel.KeyValue> mMaxChooseData = new ArrayList<>();

    /**
     * Clears the flag and highlight of the last single-choice cell. It does nothing until a chosen
     * cell has been bound or tapped, and subclasses call it too.
     */
    protected void cancelLast() {
        if (mLastCheck != null) {
            mLastCheckData.isChosen = false;
            updateState(mLastCheck, false);
        }
    }


    public FilterBar(Context context) {
        super(context);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void initParams() {
        line = mView.findViewById(R.id.line);
        mTitle = (TextView) mView.findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        // Nested scrolling is turned off so the grid scrolls with its parent instead of on its
        // own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(false);
        mAdapter = new RecyclerAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }


    public void setFilterData(FilterModel data) {
        if (data != null) {
            mFilterData = data;
            mMax = data.getMaxChoose();
            String title = data.getTitle();
            if (!TextUtils.isEmpty(title)) {
                mTitle.setText(title);
                mTitle.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.INVISIBLE);
                mTitle.setVisibility(View.GONE);
            }
            // Both lists are reset so that choices from an earlier model do not count toward the
            // new limit. mMaxChoose fills up again as cells are bound.
            mMaxChooseData.clear();
            mMaxChoose.clear();
            List<FilterModel.KeyValue> content = data.getContent();
            mRecyclerView.setLayoutManager(new FullGridViewManager(mContext, data.getColumn()));
            List<RecyclerDataHolder> holders = new ArrayList<>();
            for (FilterModel.KeyValue value : content) {
                // Entries with a negative key, such as the -1 custom area entry, get no cell.
                if (value.key >= 0) {
                    holders.add(new ItemDataHolder(value));
                    if (value.isChosen) {
                        // Preselected entries are counted toward the limit in multi mode. In
                        // single mode they become the model's single result, and if several are
                        // flagged, the last one wins.
                        if (mMax != 1) {
                            mMaxChooseData.add(value);
                        } else {
                            mFilterData.setSingleResult(value);
                        }
                    }
                }
            }
            mAdapter.setDataHolders(holders);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bar_filter_house;
    }

    protected void saveSingleResult(boolean save, FilterModel.KeyValue data) {
        if (save) {
            mFilterData.setSingleResult(data);
        } else {
            mFilterData.setSingleResult(null);
        }
    }

    /**
     * An empty selection is stored as null rather than as an empty list. Otherwise this bar's own
     * value list is passed to the model.
     */
    private void saveMultResult() {
        if (mMaxChoose.size() > 0) {
            mFilterData.setMultResult(mMaxChooseData);
        } else {
            mFilterData.setMultResult(null);
        }
    }

    /**
     * True while fewer values are chosen than the limit allows. Example: with a limit of 3 and
     * three chosen, it returns false.
     */
    private boolean checkMax() {
        return mMaxChooseData.size() < mMax;
    }

    /**
     * Chosen cells get white text on the selected background. All other cells get black text on
     * the plain background.
     */
    private void updateState(TextView check_state, boolean check) {
        if (check) {
            check_state.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            check_state.setBackgroundResource(R.drawable.shape_filter_house_item_bg_selected);
        } else {
            check_state.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            check_state.setBackgroundResource(R.drawable.shape_filter_house_item_bg);
        }
    }


    private class ItemDataHolder extends RecyclerDataHolder<FilterModel.KeyValue> {
        private ItemDataHolder(FilterModel.KeyValue data) {
            super(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflate(R.layout.bar_filter_house_item, context, parent));
        }

        @Override
        public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, FilterModel.KeyValue data) {
            ViewHolder vHolder = (ViewHolder) holder;
            vHolder.setData(data);
        }

        private class ViewHolder extends RecyclerViewHolder implements View.OnClickListener {
            FilterModel.KeyValue mData;
            TextView check_state;

            public ViewHolder(View view) {
                super(view);
                // The item layout's root view is the TextView itself, and it is also the click
                // target.
                check_state = (TextView) view;
                check_state.setOnClickListener(this);
            }

            public void setData(FilterModel.KeyValue data) {
                if (data != null) {
                    mData = data;
                    check_state.setText(data.value);
                    updateState(check_state, data.isChosen);
                    // Binding records a chosen cell so later taps can unmark it: as mLastCheck in
                    // single mode, or in mMaxChoose otherwise.
                    if (mMax == 1 && data.isChosen) {
                        mLastCheck = check_state;
                        mLastCheckData = data;
                    } else {
                        if (data.isChosen) {
                            mMaxChoose.add(check_state);
                        }
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // choosed is the new state, the inverse of the current flag.
                boolean choosed = false;
                if (!mData.isChosen) {
                    choosed = true;
                }
                if (mMax == 1) {
                    // The old cell is unmarked before the new flag is set. So tapping the cell
                    // that is already chosen ends with nothing chosen and a null single result.
                    cancelLast();
                    mData.isChosen = choosed;
                    mLastCheck = (TextView) v;
                    mLastCheckData = mData;
                    updateState(check_state, choosed);
                    saveSingleResult(choosed, mData);
                } else {
                    // Below the limit, any tap toggles its cell and updates both lists.
                    if (checkMax()) {
                        if (choosed) {
                            mMaxChoose.add(v);
                            mMaxChooseData.add(mData);
                        } else {
                            mMaxChoose.remove(v);
                            mMaxChooseData.remove(mData);
                        }
                        mData.isChosen = choosed;
                        updateState(check_state, choosed);
                        saveMultResult();
                    } else {
                        // At the limit, only a chosen cell can be tapped, and that tap deselects
                        // it. Example: with a limit of 2 and two cells chosen, tapping a third
                        // cell shows the limit toast instead.
                        if (mMaxChoose.contains(v)) {
                            mMaxChoose.remove(v);
                            mMaxChooseData.remove(mData);
                            mData.isChosen = false;
                            updateState(check_state, false);
                            saveMultResult();
                        } else {
                            Toast.makeText(mContext, "最多可选" + mMax + "项", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }
}
