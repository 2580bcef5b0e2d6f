/*
 * Shows the rent-range tab of a filter panel by hosting a money chooser as a child fragment and
 * reacting to its callback. The chooser is created from the current mFilter.money and reports back
 * through onChooseMoney, which writes the choice into mFilter and the tab title, logs an analytics
 * click, and tells mUpdateListener to confirm. On later resumes the chooser's selection is reset
 * from mFilter.money.
 */
package com.jalrarix.library.fragment.mazn.filter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.R;
import com.jalrarix.library.fragment.mazn.BaseFilterFragment;
import com.jalrarix.library.fragment.mazn.bar.FilterModel;
import com.jalrarix.taofang.net.model.azn.ConditionMoneyModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseFilterTab3Fragment extends BaseFilterFragment implements HomeChooseMoneyFragment.MoneyChooseListener {
    private String mTabTitle;
    private HomeChooseMoneyFragment mChooseFragment;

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
        mChooseFragment = HomeChooseMoneyFragment.instance(mFilter.money);
        mChooseFragment.isNeedSendEvent = false;
        mChooseFragment.setChooseListener(this);
        getChildFragmentManager().beginTransaction().add(R.id.fl_content, mChooseFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because the chooser was just built from mFilter.money; later
        // resumes push mFilter.money back into the chooser.
        if (!mIsFirstResume) {
            mChooseFragment.setCurrentIndex(mFilter.money);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_money_type;
    }

    @Override
    public void onChooseMoney(ConditionMoneyModel moneyModel) {
        // A null model confirms without touching mFilter or the tab title.
        if (moneyModel == null) {
            if (mUpdateListener != null) {
                mUpdateListener.onConfirmClick();
            }
            return;
        }
        StringBuffer sb = new StringBuffer("租金");
        String showName = moneyModel.getShowName();
        // An empty name or the literal "不限" means no limit, which clears both the stored money
        // range and the custom tab title.
        if (TextUtils.isEmpty(showName) || showName.equals("不限")) {
            mTabTitle = null;
            mFilter.money = null;
            sb.append("_").append("不限");
        } else {
            mTabTitle = showName;
            mFilter.money = moneyModel;
            // For example, min 1000 and max 2000 give the label 租金_1000-2000.
            sb.append("_").append(mFilter.money.getMinMoney()).append("-").append(mFilter.money.getMaxMoney());
        }

        if (mUpdateListener != null) {
            // The two-character prefix is always followed by an underscore part here, so the event
            // is sent whenever a listener is set.
            if (sb.toString().length() > 2) {
                Map<String, String> map = new HashMap<>();
                JsonObject object = new JsonObject();
                object.addProperty("shaiXuan", sb.toString());
                map.put("content", object.toString());
                AnalyticsAgent.onCustomClickMap("com.jalrarix.newhouse.fragment.AznHouseListFragment", "Azn_Filter_3", map);
            }
            mUpdateListener.onConfirmClick();
        }
    }

    @Override
    public List<FilterModel> getFilterData() {
        return null;
    }
}
