/*
 * Renders one FilterModel as a titled grid of toggle chips, one per option with a non-negative
 * key, and records the user's picks back into that model. getMaxChoose decides the mode: with 1
 * the bar acts like radio buttons tracked by mLastCheck and mLastCheckData, otherwise up to that
 * many chips can be on, tracked in the parallel lists mMaxChoose (views) and mMaxChooseData
 * (options). setFilterData must run after initParams, since it fills views that initParams looks
 * up; chip views are registered only later, as the adapter binds them.
 */
package com.jalrarix.library.fragment.mazn.bar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerAdapter;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerViewHolder;
import com.jalrarix.azn_tf.view.recyclerview.layoutManager.FullGridViewManager;
import com.jalrarix.library.fragment.mazn.bar.FilterModel.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class FilterBar extends BaseAppBar {
    public TextView mTitle;
    public RecyclerView mRecyclerView;
    public View line;
    protected FilterModel mFilterData;
    private RecyclerAdapter mAdapter;
    /**
     * Highest number of chips that may be on together; 1 means single choice.
     */
    private int mMax = 1;
    private TextView mLastCheck;
    private KeyValue mLastCheckData;

    /**
     * Selected chip views and their options, kept side by side for the multi-choice mode.
     */
    private List<View> mMaxChoose = new ArrayList<>();
    private List<KeyValue> mMaxChooseData = new ArrayList<>();


    public FilterBar(Context context) {
        super(context);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bar_filter_house;
    }

    protected void cancelLast() {
        // Does nothing until a chosen chip has been bound or tapped, since mLastCheck and
        // mLastCheckData are always set together.
        if (mLastCheck != null) {
            mLastCheckData.isChosen = false;
            updateState(mLastCheck, false);
        }
    }

    @Override
    protected void initParams() {
        line = mView.findViewById(R.id.line);
        mTitle = (TextView) mView.findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(false);
        mAdapter = new RecyclerAdapter<>(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setFilterData(FilterModel filterData) {
        if (filterData == null) return;
        mFilterData = filterData;
        mMax = filterData.getMaxChoose();
        String title = filterData.getTitle();
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            // The divider stays INVISIBLE and keeps its space, while the missing title is GONE.
            line.setVisibility(View.INVISIBLE);
            mTitle.setVisibility(View.GONE);
        }

        mMaxChooseData.clear();
        mMaxChoose.clear();
        List<KeyValue> content = filterData.getContent();

        mRecyclerView.setLayoutManager(new FullGridViewManager(mContext, filterData.getColumn()));
        List<RecyclerDataHolder> dataHolders = new ArrayList<>();
        for (KeyValue data : content) {
            // Negative keys mark entries that get no chip, such as the custom range entry of the
            // area bar.
            if (data.key < 0) continue;
            dataHolders.add(new ItemDataHolder(data));
            if (data.isChosen) {
                // In single-choice mode the last chosen entry in content becomes the single
                // result.
                if (mMax == 1) {
                    mFilterData.setSingleResult(data);
                } else {
                    mMaxChooseData.add(data);
                }
            }
        }
        mAdapter.setDataHolders(dataHolders);
    }


    protected void saveSingleResult(boolean isChose, KeyValue data) {
        if (isChose) {
            mFilterData.setSingleResult(data);
        } else {
            mFilterData.setSingleResult(null);
        }
    }

    private void saveMultResult() {
        // Passes the mMaxChooseData list itself when any chip view is tracked, otherwise null.
        if (mMaxChoose.size() > 0) {
            mFilterData.setMultResult(mMaxChooseData);
        } else {
            mFilterData.setMultResult(null);
        }
    }

    private boolean checkMax() {
        // True while more chips may be turned on; e.g. mMax 3 with 2 chosen gives true, with 3
        // chosen gives false.
        if (mMaxChooseData.size() < mMax) return true;
        return false;
    }

    /**
     * Selected chips get white text on the selected background, others black text on the plain
     * one.
     */
    private void updateState(TextView view, boolean isChecked) {
        if (isChecked) {
            view.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            view.setBackgroundResource(R.drawable.shape_filter_house_item_bg_selected);
        } else {
            view.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            view.setBackgroundResource(R.drawable.shape_filter_house_item_bg);
        }
    }

    private class ItemDataHolder extends RecyclerDataHolder<KeyValue> {

        private ItemDataHolder(KeyValue data) {
            super(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflate(R.layout.bar_filter_house_item, context, parent));
        }

        @Override
        public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder viewHolder, KeyValue data) {
            ((ViewHolder) viewHolder).setData(data);
        }

        private class ViewHolder extends RecyclerViewHolder implements View.OnClickListener {

            TextView check_state;

            KeyValue mData;

            public ViewHolder(View itemView) {
                super(itemView);
                check_state = (TextView) itemView;
                check_state.setOnClickListener(this);
            }

            public void setData(KeyValue data) {
                if (data == null) return;

                mData = data;
                check_state.setText(data.value);

                updateState(check_state, data.isChosen);

                // Binding rebuilds the selection bookkeeping from the isChosen flags, registering
                // the single chosen chip or adding the chip view to the multi list.
                if (mMax == 1 && data.isChosen) {
                    mLastCheck = check_state;
                    mLastCheckData = data;
                } else if (data.isChosen) {
                    mMaxChoose.add(check_state);
                }
            }

            @Override
            public void onClick(View v) {
                boolean isChose = !mData.isChosen;
                if (mMax == 1) {
                    // Deselecting the previous chip first means a tap on the already chosen chip
                    // clears it: cancelLast sets its flag false and isChose is false too, leaving
                    // no single result.
                    cancelLast();
                    mData.isChosen = isChose;
                    mLastCheck = (TextView) v;
                    mLastCheckData = mData;
                    updateState(check_state, isChose);

                    saveSingleResult(isChose, mData);
                } else {
                    // Under the limit a tap toggles freely, adding to or removing from both lists.
                    if (checkMax()) {
                        if (isChose) {
                            mMaxChoose.add(v);
                            mMaxChooseData.add(mData);
                        } else {
                            mMaxChoose.remove(v);
                            mMaxChooseData.remove(mData);
                        }
                        mData.isChosen = isChose;
                        updateState(check_state, isChose);
                        saveMultResult();
                    } else {
                        // At the limit only a chosen chip may be turned off; e.g. with mMax 2 and
                        // two chips on, tapping a third just shows the toast.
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
