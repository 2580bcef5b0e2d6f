/*
 * A location filter tab with two radio buttons that switch between an area and a metro instance of
 * HomeChooseLocationFragment, cached by FragmentCacheManager in fl_content. Each child gets type 1
 * or 2, and also the saved mFilter.location when its type matches. Clicking a radio makes that
 * child current, turns off its event posting and sets this tab as its listener. The confirm button
 * forwards to the shown child. Its result arrives in onChooseLocation, which writes either
 * area/plate or line/station ids into mFilter, clears the other pair, logs analytics and notifies
 * mUpdateListener.
 */
package com.jalrarix.azn_tf.ui.houseList.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.model.AreaLocationModel;
import com.jalrarix.azn_tf.ui.houseList.bar.FilterModel;
import com.jalrarix.azn_tf.ui.houseList.bar.FragmentCacheManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 位置筛选
 */
public class HouseFilterTab2Fragment extends BaseFilterFragment implements View.OnClickListener, HomeChooseLocationFragment.LocationChooseListener {

    public RadioButton rb_area, rb_metro;
    private HomeChooseLocationFragment mShowFragment;
    private String mTabTitle;
    /**
     * Label of the last tapped radio, used only in the analytics text when the location is
     * cleared.
     */
    private String rbText = "";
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
        return getString(R.string.home_house_select_2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_loc_type;
    }

    @Override
    public void initParams() {
        rb_area = (RadioButton) view.findViewById(R.id.rb_area);
        rb_metro = (RadioButton) view.findViewById(R.id.rb_metro);
        // mShowFragment is assigned in onClick, which for the initial tab is run by the posted
        // performClick below.
        view.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //条件筛选确认
                mShowFragment.onConfirmClick();
            }
        });
        rb_area.setOnClickListener(this);
        rb_metro.setOnClickListener(this);

        mTabFragment = FragmentCacheManager.instance();
        mTabFragment.setUp(this, R.id.fl_content);

        AreaLocationModel location = mFilter.location;

        // Area is shown first unless the saved location has type 2.
        RadioButton target = rb_area;

        Bundle bd1 = new Bundle();
        bd1.putInt("type", 1);
        if (location != null && location.type == 1) {
            target = rb_area;
            bd1.putSerializable("loc", location);
        }
        mTabFragment.addFragmentToCache(rb_area, HomeChooseLocationFragment.class, "area", bd1);

        Bundle bd2 = new Bundle();
        bd2.putInt("type", 2);
        if (location != null && location.type == 2) {
            target = rb_metro;
            bd2.putSerializable("loc", location);
        }
        mTabFragment.addFragmentToCache(rb_metro, HomeChooseLocationFragment.class, "metro", bd2);

        final RadioButton finalTarget = target;
        // Posted so the click runs after initParams returns. Going through performClick reuses
        // onClick, so the first child is wired the same way as after a user tap.
        target.post(new Runnable() {
            @Override
            public void run() {
                finalTarget.performClick();
            }
        });
    }

    private FragmentCacheManager mTabFragment;

    @Override
    public void onResume() {
        super.onResume();
        // Re-selects the tab and item from mFilter.location after the first resume; a null
        // location leaves the current view unchanged.
        if (!mIsFirstResume) {
            AreaLocationModel location = mFilter.location;
            if (location != null) {
                HomeChooseLocationFragment fragment = null;
                if (location.type == 1) {
                    fragment = (HomeChooseLocationFragment) mTabFragment.setCurrentFragment(rb_area);
                    rb_area.setChecked(true);
                } else if (location.type == 2) {
                    fragment = (HomeChooseLocationFragment) mTabFragment.setCurrentFragment(rb_metro);
                    rb_metro.setChecked(true);
                }
                if (fragment != null) {
                    mShowFragment = fragment;
                    fragment.setCurrentIndex(location.getParentId(), location.getId());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rb_area) {
            rbText = "区域";
        } else if (i == R.id.rb_metro) {
            rbText = "地铁";
        }
        HomeChooseLocationFragment fragment = (HomeChooseLocationFragment) mTabFragment.setCurrentFragment(v);
        // Turning off event posting makes the child report through onChooseLocation instead of
        // RxBus.
        fragment.isNeedSendEvent = false;
        fragment.setChooseListener(this);
        mShowFragment = fragment;
    }

    @Override
    public void onChooseLocation(AreaLocationModel location) {
        /**
         * 区域_城区_不限 / 区域_城区_板块
         * 地铁_线路_不限 / 地铁_线路_站点
         */
        StringBuffer as =new StringBuffer("");
        if (location != null) {
            mTabTitle = location.getShowName();
            mFilter.location = location;
            if (location.type == 1) {
                as.append("区域");
                // An id equal to the parent id means the whole parent was picked. For example,
                // parent "X" yields plate_id null and the text "区域_X_不限".
                if (location.getParentId().equals(location.getId())) {//无子项
                    mFilter.area_id = location.getParentId();
                    mFilter.plate_id = null;
                    as.append("_"+location.getParentName()+"_"+"不限");
                } else {
                    mFilter.area_id = location.getParentId();
                    mFilter.plate_id = location.getId();
                    as.append("_"+location.getParentName()+"_"+location.getName());
                }
                // Metro ids are cleared so that area and metro are never both set.
                mFilter.sl_id = null;
                mFilter.ss_id = null;
            } else {
                as.append("地铁");
                if (location.getParentId().equals(location.getId())) {
                    mFilter.sl_id = location.getParentId();
                    mFilter.ss_id = null;
                    as.append("_"+location.getParentName()+"_"+"不限");
                } else {
                    mFilter.sl_id = location.getParentId();
                    mFilter.ss_id = location.getId();
                    as.append("_"+location.getParentName()+"_"+location.getName());
                }
                mFilter.area_id = null;
                mFilter.plate_id = null;
            }
        } else {
            // A null location clears the location, all four ids and the title. The text becomes
            // e.g. "地铁_不限", built from the last tapped radio.
            as.append(rbText).append("_"+"不限");
            mFilter.location = null;
            mFilter.plate_id = null;
            mFilter.area_id = null;
            mFilter.sl_id = null;
            mFilter.ss_id = null;
            mTabTitle = null;
        }
        if (mUpdateListener != null){
            // Every branch above appends text, so this check passes whenever a listener exists.
            if (as != null && !TextUtils.isEmpty(as.toString().trim())) {
                Map<String,String> pMap = new HashMap<>();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("shaiXuan", as.toString());
                pMap.put("content",jsonObject.toString());
                AnalyticsAgent.onCustomClickMap("com.jalrarix.newhouse.fragment.AznHouseListFragment","Azn_Filter_2",pMap);
            }
            mUpdateListener.onConfirmClick();
        }

    }
}
