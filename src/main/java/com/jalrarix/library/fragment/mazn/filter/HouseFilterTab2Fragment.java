/*
 * Hosts two HomeChooseLocationFragment children, area (type 1) and metro (type 2), switched by
 * radio buttons through FragmentCacheManager, and turns the chosen location into mFilter's id
 * fields. Each child shown is given isNeedSendEvent false and this fragment as its listener, so
 * its result is delivered to onChooseLocation rather than posted as an event. The tab's confirm
 * button forwards to mShowFragment, the child currently shown. Choosing one kind of location
 * clears the other kind's ids.
 */
package com.jalrarix.library.fragment.mazn.filter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.R;
import com.jalrarix.library.fragment.mazn.BaseFilterFragment;
import com.jalrarix.library.fragment.mazn.bar.FilterModel;
import com.jalrarix.library.fragment.mazn.bar.FragmentCacheManager;
import com.jalrarix.taofang.net.model.azn.AreaLocationModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HouseFilterTab2Fragment extends BaseFilterFragment implements View.OnClickListener, HomeChooseLocationFragment.LocationChooseListener {

    public RadioButton rb_area; // 区域
    public RadioButton rb_metro; // 地铁

    /**
     * Set by onClick; selects the child's type and is the analytics prefix when the selection is
     * cleared.
     */
    private String rbText = ""; // 区域或地铁
    private FragmentCacheManager mTabFragment;
    private String mTabTitle;

    /**
     * Child that receives the confirm click; replaced whenever the shown tab changes.
     */
    private HomeChooseLocationFragment mShowFragment;

    @Override
    public String getTabTitle() {
        return mTabTitle;
    }

    @Override
    public String getDefaultTabTitle() {
        return getString(R.string.home_house_select_2);
    }

    @Override
    public List<FilterModel> getFilterData() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_loc_type;
    }

    @Override
    public void initParams() {
        rb_area = view.findViewById(R.id.rb_area);
        rb_metro = view.findViewById(R.id.rb_metro);
        view.findViewById(R.id.bt_confirm).setOnClickListener(view -> mShowFragment.onConfirmClick());

        rb_area.setOnClickListener(this);
        rb_metro.setOnClickListener(this);

        mTabFragment = FragmentCacheManager.instance();
        mTabFragment.setUp(this, R.id.fl_content);

        AreaLocationModel model = mFilter.location;

        // 初始化两个fragment
        View button = rb_area;
        Bundle areaBundle = new Bundle();
        areaBundle.putInt("type", 1);
        if (model != null && model.type == 1) {
            button = rb_area;
            areaBundle.putSerializable("loc", model);
        }
        mTabFragment.addFragmentToCache(rb_area, HomeChooseLocationFragment.class, "area", areaBundle);

        Bundle metroBundle = new Bundle();
        metroBundle.putInt("type", 2);
        if (model != null && model.type == 2) {
            button = rb_metro;
            metroBundle.putSerializable("loc", model);
        }
        mTabFragment.addFragmentToCache(rb_metro, HomeChooseLocationFragment.class, "metro", metroBundle);

        // default choose
        View finalButton = button;
        // Posting defers the click until after initParams returns; it goes through onClick, which
        // shows the child, wires its listener and sets mShowFragment.
        finalButton.post(() -> finalButton.performClick());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Later resumes resync the children from the filter; the first resume relies on the posted
        // click instead.
        if (!mIsFirstResume) {
            AreaLocationModel aLocationModel = mFilter.location;
            if (aLocationModel != null) {
                HomeChooseLocationFragment aLocationFragment = null;
                if (aLocationModel.type == 1) {
                    aLocationFragment = (HomeChooseLocationFragment) mTabFragment.setCurrentFragment(rb_area);
                    rb_area.setChecked(true);
                } else if (aLocationModel.type == 2) {
                    aLocationFragment = (HomeChooseLocationFragment) mTabFragment.setCurrentFragment(rb_metro);
                    rb_metro.setChecked(true);
                }

                if (aLocationFragment != null) {
                    String id = aLocationModel.getId();
                    // Several child ids are joined with "|", e.g. ids 11 and 12 give "11|12", and
                    // passed instead of getId.
                    if (aLocationModel.getIdList() != null && !aLocationModel.getIdList().isEmpty()) {
                        id = StringUtils.join(aLocationModel.getIdList(), "|");
                    }
                    aLocationFragment.setCurrentModel(aLocationModel);
                    aLocationFragment.setCurrentIndex(aLocationModel.getParentId(),
                            id);
                    aLocationFragment.isNeedSendEvent = false;
                    aLocationFragment.setChooseListener(this);
                    mShowFragment = aLocationFragment;
                }
            } else {
                // No saved location: the area child is shown and reset with empty ids.
                HomeChooseLocationFragment aLocationFragment = (HomeChooseLocationFragment) mTabFragment.setCurrentFragment(rb_area);
                rb_area.setChecked(true);
                if (aLocationFragment != null) {
                    aLocationFragment.setCurrentIndex("", "");
                    aLocationFragment.isNeedSendEvent = false;
                    aLocationFragment.setChooseListener(this);
                    mShowFragment = aLocationFragment;
                }
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Switches the shown child and passes the saved location only when its type matches the
        // clicked tab; e.g. a saved metro location with the area tab clicked resets the area child
        // with empty ids.
        int id = v.getId();
        if (id == R.id.rb_area) {
            rbText = "区域";
        } else if (id == R.id.rb_metro) {
            rbText = "地铁";
        }

        HomeChooseLocationFragment fragment = (HomeChooseLocationFragment) mTabFragment.setCurrentFragment(v);
        AreaLocationModel model = mFilter.location;

        if (model != null) {
            if ("区域".equals(rbText)) {
                if (model.type != 1) {
                    model = null;
                }
            } else if ("地铁".equals(rbText)) {
                if (model.type != 2) {
                    model = null;
                }
            }
        }

        if (fragment != null) {
            if (model != null) {
                String modelId = model.getId();
                if (model.getIdList() != null && !model.getIdList().isEmpty()) {
                    modelId = StringUtils.join(model.getIdList(), "|");
                }
                fragment.setCurrentModel(model);
                fragment.setCurrentIndex(model.getParentId(),
                        modelId);
            } else {
                fragment.setCurrentIndex("", "");
            }

            // Tells the child which kind of location it lists, since both children share one
            // class.
            if ("区域".equals(rbText)) {
                fragment.setCurrentType(1);
            } else if ("地铁".equals(rbText)) {
                fragment.setCurrentType(2);
            }
        }

        if (fragment != null) {
            fragment.isNeedSendEvent = false;
            fragment.setChooseListener(this);
        }
        mShowFragment = fragment;
    }

    /**
     * A null model clears every location field and the title; otherwise the parent id and
     * comma-joined child ids go into the fields of the model's type and the other type's ids are
     * nulled. Example: an area model with parent id 5 and ids 7 and 8 gives area_id "5", plate_id
     * "7,8", sl_id and ss_id null.
     */
    @Override
    public void onChooseLocation(AreaLocationModel model) {
        // Analytics.
        StringBuffer sb = new StringBuffer("");
        if (model != null) {
            mTabTitle = model.getShowName();

            mFilter.location = model;
            List<String> idList = model.getIdList();
            if (model.type == 1) { // area
                sb.append("区域");
                // A null id list or one containing "-1" keeps only the parent id, and the event
                // text ends in "不限".
                if (idList != null && !idList.contains("-1")) {
                    mFilter.area_id = model.getParentId();
                    if (!idList.isEmpty()) {
                        mFilter.plate_id = StringUtils.join(idList, ",");
                    } else {
                        mFilter.plate_id = null;
                    }
                    sb.append("_").append(model.getParentName());
                    sb.append("_").append(model.getName());
                } else {
                    mFilter.area_id = model.getParentId();
                    mFilter.plate_id = null;
                    sb.append("_").append(model.getParentName());
                    sb.append("_").append("不限");
                }

                mFilter.sl_id = null;
                mFilter.ss_id = null;
            } else { // metro
                sb.append("地铁");
                if (idList != null && !idList.contains("-1")) {
                    mFilter.sl_id = model.getParentId();
                    if (!idList.isEmpty()) {
                        mFilter.ss_id = StringUtils.join(idList, ",");
                    } else {
                        mFilter.ss_id = null;
                    }
                    sb.append("_").append(model.getParentName());
                    sb.append("_").append(model.getName());
                } else {
                    mFilter.sl_id = model.getParentId();
                    mFilter.ss_id = null;
                    sb.append("_").append(model.getParentName());
                    sb.append("_").append("不限");
                }

                mFilter.area_id = null;
                mFilter.plate_id = null;
            }
        } else {
            // A cleared selection logs the current tab name with "_不限", e.g. "地铁_不限".
            sb.append(rbText);
            sb.append("_不限");
            mFilter.location = null;
            mFilter.plate_id = null;
            mFilter.area_id = null;
            mFilter.sl_id = null;
            mFilter.ss_id = null;
            mTabTitle = null;
        }
        // Logging and the confirm callback both need mUpdateListener; without it the filter is
        // still updated.
        if (mUpdateListener != null) {
            if (!TextUtils.isEmpty(sb.toString().trim())) {
                Map<String, String> map = new HashMap<>();
                JsonObject object = new JsonObject();
                object.addProperty("shaiXuan", sb.toString());
                map.put("content", object.toString());
                AnalyticsAgent.onCustomClickMap("com.jalrarix.newhouse.fragment.AznHouseListFragment", "Azn_Filter_2", map);
            }
            mUpdateListener.onConfirmClick();
        }
    }

}
