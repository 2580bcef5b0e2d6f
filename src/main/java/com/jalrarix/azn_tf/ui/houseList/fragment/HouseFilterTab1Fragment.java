/*
 * A lease-type filter tab. It turns the configured lease-mode strings into KeyValue rows keyed by
 * position and marks the row matching the saved mFilter.leaseTypeData. As the user taps, a single
 * chosen row is kept in mChoose. Confirm writes that row into the shared mFilter, sets the tab
 * title, logs an analytics click and notifies mUpdateListener. On later resumes the rows are
 * re-synced from mFilter, so taps that were never confirmed are dropped.
 */
package com.jalrarix.azn_tf.ui.houseList.fragment;

import android.view.View;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.ui.houseList.bar.FilterModel;
import com.jalrarix.azn_tf.ui.houseList.holder.ChooseTypeDataHolder;
import com.jalrarix.azn_tf.view.recyclerview.RecyclerDataHolder;
import com.jalrarix.library.ui.tools.DividerItemDecoration;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类型筛选
 */
public class HouseFilterTab1Fragment extends BaseFilterFragment implements RecycleViewCallBack<FilterModel.KeyValue> {

    private FilterModel.KeyValue mChoose;
    private String mTabTitle;
    private List<FilterModel.KeyValue> mShowData;
    @Override
    public List<FilterModel> getFilterData() {
        // The choice is carried in mFilter.leaseTypeData rather than returned here.
        return null;
    }

    @Override
    public String getTabTitle() {
        // Null when nothing, or the key-0 row, was confirmed.
        return mTabTitle;
    }

    @Override
    public String getDefaultTabTitle() {
        return getString(R.string.home_house_select_1);
    }

    @Override
    public void initParams() {
        super.initParams();
        RentAllConfigBean configBean = AppConfig.getInstance(getContext()).getRentConfigBean();
        // Keys are list positions, so key 0 is the first configured mode, which confirm treats as
        // no restriction.
        List<FilterModel.KeyValue> mode = changeMode(configBean.getLease_mode());
        mShowData = mode;
        recoverChooseState(mode,mFilter.leaseTypeData);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        List<RecyclerDataHolder> holders = new ArrayList<>();
        for (FilterModel.KeyValue model : mode) {
            // If several rows are marked chosen, the last one wins.
            if (model.isChosen) mChoose = model;
            ChooseTypeDataHolder holder = new ChooseTypeDataHolder(model, this);
            holders.add(holder);
        }
        mAdapter.setDataHolders(holders);
        view.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prefix is two characters, so the length check below fails only when nothing
                // was appended, that is when no row is chosen. Choosing key 0 yields "类型_不限".
                StringBuffer sb = new StringBuffer("类型");
                mFilter.leaseTypeData = mChoose;
                if (mFilter.leaseTypeData == null) {
                    mTabTitle = null;
                } else if (mFilter.leaseTypeData.key == 0) {
                    mTabTitle = null;
                    sb.append("_"+"不限");
                } else {
                    mTabTitle = mFilter.leaseTypeData.value;
                    sb.append("_"+mTabTitle);
                }
                if (mUpdateListener != null){
                    if (sb.toString().length()>2) {
                        Map<String,String> pMap = new HashMap<>();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("shaiXuan", sb.toString());
                        pMap.put("content",jsonObject.toString());
                        AnalyticsAgent.onCustomClickMap("com.jalrarix.newhouse.fragment.AznHouseListFragment","Azn_Filter_1",pMap);
                    }
                    // Called whenever a listener exists, whether or not analytics were logged.
                    mUpdateListener.onConfirmClick();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume because initParams has already applied the saved state.
        if (!mIsFirstResume){
            recoverChooseState(mShowData,mFilter.leaseTypeData);
            mChoose = null;
            for (FilterModel.KeyValue model : mShowData) {
                if (model.isChosen) mChoose = model;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_h_type;
    }

    /**
     * 转为对应格式
     */
    private List<FilterModel.KeyValue> changeMode(List<String> content){
        List<FilterModel.KeyValue> data = new ArrayList<>();
        FilterModel.KeyValue value;
        int i = 0;
        for (String s : content) {
            // Position becomes the key, e.g. the third string gets key 2.
            value = new FilterModel.KeyValue(i,s);
            data.add(value);
            i++;
        }
        recoverChooseState(data,mFilter.leaseTypeData);
        return data;
    }

    @Override
    public void onItemClick(int position, FilterModel.KeyValue keyValue) {
        // There is no deselect: tapping the chosen row does nothing, so at most one row is chosen.
        if (mChoose != keyValue) {
            keyValue.isChosen = true;
            if (mChoose != null) {
                mChoose.isChosen = false;
            }
            mChoose = keyValue;
            mAdapter.notifyDataSetChanged();
        }
    }
}
