/*
 * A rent filter tab that embeds a HomeChooseMoneyFragment in fl_content, seeded with
 * mFilter.money. Event posting is turned off, so picks arrive in onChooseMoney. A pick whose show
 * name is neither empty nor "不限" is stored as mFilter.money and becomes the tab title; otherwise
 * both are cleared. After the first resume the child is re-synced from mFilter.money.
 */
package com.jalrarix.azn_tf.ui.houseList.fragment;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.ui.houseList.bar.FilterModel;
import com.jalrarix.azn_tf.ui.houseList.model.ConditionMoneyModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 租金筛选
 */
public class HouseFilterTab3Fragment extends BaseFilterFragment implements HomeChooseMoneyFragment.MoneyChooseListener {

    private HomeChooseMoneyFragment mChooseFragment;
    private String mTabTitle;

    @Override
    public List<FilterModel> getFilterData() {
        return null;
    }

    @Override
    public String getTabTitle() {
        return mTabTitle;
    }

    @Override
    public String getDefaultTabTitle() {
        return getString(R.string.home_house_select_3);
    }

    @Override
    public void initParams() {
        // A null mFilter.money makes the child start on its first preset.
        mChooseFragment = HomeChooseMoneyFragment.instance(mFilter.money);
        mChooseFragment.isNeedSendEvent = false;
        mChooseFragment.setChooseListener(this);
        getChildFragmentManager().beginTransaction().add(R.id.fl_content, mChooseFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsFirstResume) {
            // setCurrentIndex ignores null and index -1, so a cleared or custom filter leaves the
            // child as it is.
            mChooseFragment.setCurrentIndex(mFilter.money);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_money_type;
    }

    @Override
    public void onChooseMoney(ConditionMoneyModel money) {

        // A null pick leaves mFilter and the title unchanged and only notifies.
        if (money == null) {
            if (mUpdateListener != null){
                mUpdateListener.onConfirmClick();
            }
        } else {
            /**
             * 租金_1000-2000
             * 租金_不限
             */
            StringBuffer sb = new StringBuffer("租金");
            String showName = money.getShowName();
            // For example, a model with min 1000 and max 2000 and a non-empty show name is stored
            // and logged as "租金_1000-2000".
            if (!TextUtils.isEmpty(showName) && !showName.equals("不限")) {
                mTabTitle = showName;
                mFilter.money = money;
                sb.append("_"+mFilter.money.getMinMoney()+"-"+mFilter.money.getMaxMoney());
            } else {
                mTabTitle = null;
                mFilter.money = null;
                sb.append("_"+"不限");
            }
            if (mUpdateListener != null){
                // The prefix plus either appended part always makes this longer than 2.
                if (sb.toString().length()>2) {
                    Map<String,String> pMap = new HashMap<>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("shaiXuan", sb.toString());
                    pMap.put("content",jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap("com.jalrarix.newhouse.fragment.AznHouseListFragment","Azn_Filter_3",pMap);
                }
                mUpdateListener.onConfirmClick();
            }
        }

    }
}
