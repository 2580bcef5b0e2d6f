/*
 * Shows the lease modes from the app's rent configuration as a single-choice list and writes the
 * confirmed choice to mFilter.leaseTypeData. Each mode string becomes a KeyValue whose key is its
 * position, so the first mode has key 0. A tapped row is held in mChoose until confirm, which
 * copies it into the filter, sets the tab title, logs an analytics event and notifies
 * mUpdateListener. On later resumes the row flags are rebuilt from the filter, discarding any
 * unconfirmed tap.
 */
package com.jalrarix.library.fragment.mazn.filter;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.R;
import com.jalrarix.library.ui.tools.DividerItemDecoration;
import com.jalrarix.azn_tf.view.recyclerview.listener.RecycleViewCallBack;
import com.jalrarix.library.fragment.mazn.BaseFilterFragment;
import com.jalrarix.library.fragment.mazn.bar.FilterModel;
import com.jalrarix.library.fragment.mazn.holder.ChooseTypeDataHolder;
import com.jalrarix.library.profile.AppProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseFilterTab1Fragment extends BaseFilterFragment implements RecycleViewCallBack<FilterModel.KeyValue> {
    /**
     * Pending row; it may differ from mFilter.leaseTypeData until the confirm button copies it
     * over.
     */
    private FilterModel.KeyValue mChoose;
    private String mTabTitle;
    private List<FilterModel.KeyValue> mShowData;

    @Override
    public String getTabTitle() {
        return mTabTitle;
    }

    @Override
    public String getDefaultTabTitle() {
        return getString(R.string.home_house_select_1);
    }

    @Override
    public List<FilterModel> getFilterData() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_h_type;
    }

    @Override
    public void initParams() {
        super.initParams();
        List<String> aLeaseMode = AppProfile.instance(getContext().getApplicationContext()).getRentConfigBean().getLease_mode();
        List<FilterModel.KeyValue> dataHolders = changeMode(aLeaseMode);
        // With no saved lease type, the first mode is preselected and written straight into the
        // filter, so key 0 is in effect even before any confirm.
        if (dataHolders != null && !dataHolders.isEmpty() && null == mFilter.leaseTypeData) {
            dataHolders.get(0).isChosen = true;
            mChoose = dataHolders.get(0);
            mFilter.leaseTypeData = mChoose;
        }
        mShowData = dataHolders;
        recoverChooseState(mShowData, mFilter.leaseTypeData);
        // Points mChoose at whichever row ended up flagged as chosen, so the pending choice
        // matches the list.
        syncChooseFromData();
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        List holders = new ArrayList<>();
        if (null != dataHolders) {
            for (FilterModel.KeyValue data : dataHolders) {
                holders.add(new ChooseTypeDataHolder(data,
                        HouseFilterTab1Fragment.this));
            }
        }
        mAdapter.setDataHolders(holders);

        view.findViewById(R.id.bt_confirm).setOnClickListener(view -> {
            StringBuffer sb = new StringBuffer("类型");
            mFilter.leaseTypeData = mChoose;
            if (mFilter.leaseTypeData == null) {
                mTabTitle = null;
            } else if (mFilter.leaseTypeData.key == 0) {
                mTabTitle = null;
                sb.append("_不限");
            } else {
                mTabTitle = mFilter.leaseTypeData.value;
                sb.append("_" + mTabTitle);
            }

            if (mUpdateListener != null) {
                // A length above 2 means a suffix was appended to "类型", so nothing is logged when
                // no lease type is set; both logging and the callback need mUpdateListener.
                if (sb.toString().length() > 2) {
                    Map<String, String> map = new HashMap<>();
                    com.google.gson.JsonObject object = new JsonObject();
                    object.addProperty("shaiXuan", sb.toString());
                    map.put("content", object.toString());
                    AnalyticsAgent.onCustomClickMap("com.jalrarix.newhouse.fragment.AznHouseListFragment", "Azn_Filter_1", map);
                }
                mUpdateListener.onConfirmClick();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because initParams has just done the same work; later
        // resumes clear the stale pending flag before restoring the state from the filter.
        if (!mIsFirstResume) {
            if (mChoose != null) {
                mChoose.isChosen = false;
            }
            recoverChooseState(mShowData, mFilter.leaseTypeData);
            syncChooseFromData();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the first flagged row, or null when none is flagged or the list is missing.
     */
    private void syncChooseFromData() {
        mChoose = null;
        if (mShowData == null) {
            return;
        }
        for (FilterModel.KeyValue data : mShowData) {
            if (data.isChosen) {
                mChoose = data;
                break;
            }
        }
    }

    /**
     * Keys follow list order, e.g. three modes yield keys 0, 1 and 2, which is why key 0 is
     * handled as the first mode on confirm.
     */
    private List<FilterModel.KeyValue> changeMode(List<String> aLeaseMode) {
        List<FilterModel.KeyValue> aDatas = new ArrayList<>();
        int index = 0;
        for (String mode : aLeaseMode) {
            FilterModel.KeyValue aKeyValue = new FilterModel.KeyValue(index++, mode);
            aDatas.add(aKeyValue);
        }
        //设置选中
        recoverChooseState(aDatas, mFilter.leaseTypeData);
        return aDatas;
    }

    /**
     * Only moves the chosen flag; mFilter is not changed until confirm.
     */
    @Override
    public void onItemClick(int position, FilterModel.KeyValue data) {
        if (mChoose == data) {
            return;
        }
        data.isChosen = true;

        if (mChoose != null) {
            mChoose.isChosen = false;
        }

        mChoose = data;
        mAdapter.notifyDataSetChanged();
    }

}
