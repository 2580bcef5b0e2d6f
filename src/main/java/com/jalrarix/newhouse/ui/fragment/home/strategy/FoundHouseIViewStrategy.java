/*
 * Shows the home "found house" floor as a RecyclerView whose adapter is pointed at one of three
 * lists (new, second-hand or rent), chosen by the checked tab. setData splits the config's
 * recommended projects by prj_type and copies the second-hand and new items into AppProfile. It
 * also inserts ad entries at fixed positions, hides tabs whose list is empty, and shows the first
 * non-empty list. The checked-change listener set in init swaps the adapter's data and enlarges
 * the selected tab's text, while update re-selects the first tab. load must come first, since it
 * creates binding, the lists and the adapter.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeFoundHouseBinding;
import com.jalrarix.newhouse.model.HouseFeature;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.newhouse.type.FoundAdType;
import com.jalrarix.newhouse.ui.adapter.item.FoundAdCardItem;
import com.jalrarix.newhouse.ui.adapter.item.FoundAdMultiImgItem;
import com.jalrarix.newhouse.ui.adapter.item.FoundHouseItem;
import com.jalrarix.newhouse.ui.adapter.item.FoundSingleImgItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现好房
 */
public class FoundHouseIViewStrategy implements IViewStrategy {
    /**
     * Set in load by inflating and attaching a new copy of the layout.
     */
    HomeFoundHouseBinding binding;
    MultiItemTypeAdapter adapter;
    /**
     * Created once in init and refilled in place by setData, so the adapter can keep holding the
     * same list objects.
     */
    List<Object> newHouseList, oldHouseList, rentHouseList;

    @Override
    public void load(ViewGroup parentView) {
        binding = (HomeFoundHouseBinding) DataBindingUtil.inflate(LayoutInflater.from(parentView.getContext()), R.layout.home_found_house, parentView, true);
        init();
    }

    private void init() {
        binding.rvFindHouse.setNestedScrollingEnabled(false);
        newHouseList = new ArrayList<>();
        oldHouseList = new ArrayList<>();
        rentHouseList = new ArrayList<>();
        // The adapter starts on the new-house list, which matches the first tab.
        adapter = new MultiItemTypeAdapter<Object>(binding.getRoot().getContext(), newHouseList);
        // Each list can mix HouseFeature rows with ad entries, so several item delegates are
        // registered on one adapter.
        adapter.addItemViewDelegate(new FoundHouseItem());
        adapter.addItemViewDelegate(new FoundAdMultiImgItem());
        adapter.addItemViewDelegate(new FoundAdCardItem());
        adapter.addItemViewDelegate(new FoundSingleImgItem());
        binding.rvFindHouse.setAdapter(adapter);
        // Each tab swaps the adapter's data to its own list. Calling setChecked on the button that
        // is already checked fires no further change.
        binding.rgFindTab.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.m_new_btn:
                    AnalyticsAgent.onCustomClick(group.getContext().getClass().getName(), "sy-fxhf-xftab", null);
                    adapter.setmDatas(newHouseList);
                    binding.mNewBtn.setChecked(true);
                    setRadioTextSize(checkedId);
                    break;
                case R.id.m_second_btn:
                    AnalyticsAgent.onCustomClick(group.getContext().getClass().getName(), "sy-fxhf-esftab", null);
                    adapter.setmDatas(oldHouseList);
                    binding.mSecondBtn.setChecked(true);
                    setRadioTextSize(checkedId);
                    break;
                case R.id.m_rent_btn:
                    AnalyticsAgent.onCustomClick(group.getContext().getClass().getName(), "sy-fxhf-zftab", null);
                    adapter.setmDatas(rentHouseList);
                    binding.mRentBtn.setChecked(true);
                    setRadioTextSize(checkedId);
                    break;
            }
            // A full refresh is needed because the whole backing list has been replaced.
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void update() {
        // Shows the floor again only when new-home data exists, and resets the selection to the
        // first tab. The tab strip is shown as well so the tabs can still be switched.
        if ((newHouseList != null && newHouseList.size() > 0)) {
            ((RadioButton) binding.rgFindTab.getChildAt(0)).setChecked(true);
            // The list container and tab strip are shown too, in case setData had hidden the list
            // container.
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.lyFindHouse.setVisibility(View.VISIBLE);
            binding.rgFindTab.setVisibility(View.VISIBLE);
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(Object data) {
        // Null hides the floor; data that is not a MainConfig is hidden the same way further down.
        if (data == null) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        if (data != null && data instanceof MainConfig) {
            binding.getRoot().setVisibility(View.VISIBLE);
            ((RadioButton) binding.rgFindTab.getChildAt(0)).setChecked(true);
            MainConfig config = (MainConfig) data;
            List<HouseFeature> _list = config.getRecommendprj();
            // An empty recommendation list hides only the list container; the floor root stays
            // visible.
            if (_list == null || _list.size() == 0) {
                binding.lyFindHouse.setVisibility(View.GONE);
            } else {
                // Clearing in place keeps the adapter's current list reference valid.
                oldHouseList.clear();
                newHouseList.clear();
                rentHouseList.clear();
                // Replaced on every call, so it holds only the prj_type 2 items from this config.
                AppProfile.instance().homeFoundSecond = new ArrayList<>();
                for (HouseFeature houseFeature : _list) {
                    if (houseFeature.getPrj_type() == 2) {//二手房
                        oldHouseList.add(houseFeature);
                        AppProfile.instance().homeFoundSecond.add(houseFeature);
                    } else if (houseFeature.getPrj_type() == 3) {//租房
                        rentHouseList.add(houseFeature);
                    }
                }
                //剩下的归为新房
                _list.removeAll(oldHouseList);
                _list.removeAll(rentHouseList);
                newHouseList.addAll(_list);
                AppProfile.instance().homeFoundNew = new ArrayList<>();
                AppProfile.instance().homeFoundNew.addAll(_list);
                // Hides each tab whose list came out empty, so an empty tab cannot be selected.
                if (oldHouseList.size() == 0) {
                    binding.mSecondBtn.setVisibility(View.GONE);
                } else {
                    binding.mSecondBtn.setVisibility(View.VISIBLE);
                }
                if (newHouseList.size() == 0) {
                    binding.mNewBtn.setVisibility(View.GONE);
                } else {
                    binding.mNewBtn.setVisibility(View.VISIBLE);
                }
                if (rentHouseList.size() == 0) {
                    binding.mRentBtn.setVisibility(View.GONE);
                } else {
                    binding.mRentBtn.setVisibility(View.VISIBLE);
                }

                //广告
                if (config.app_home_fxhf != null && config.app_home_fxhf.size() > 0 && newHouseList != null && newHouseList.size() > 1) {
                    config.app_home_fxhf.get(0).adType = FoundAdType.CARD.getType();
                    newHouseList.add(2, config.app_home_fxhf.get(0));
                }
                if (config.app_home_fxhf_side != null && config.app_home_fxhf_side.size() > 0 && newHouseList != null && newHouseList.size() > 3) {
                    config.app_home_fxhf_side.get(0).adType = FoundAdType.MULTI.getType();
                    newHouseList.add(4, config.app_home_fxhf_side.get(0));
                }
                // The second-hand list gets a single-image ad at index 2, but only when it already
                // holds at least two items.
                if (config.app_sell_fxhf != null && config.app_sell_fxhf.size() > 0 && oldHouseList != null && oldHouseList.size() > 1) {
                    config.app_sell_fxhf.get(0).adType = FoundAdType.SINGLE.getType();
                    oldHouseList.add(2, config.app_sell_fxhf.get(0));
                }
                // Since _list was non-empty, at least one of the three lists is non-empty here, so
                // a list is always picked.
                if (newHouseList.size() > 0) {
                    adapter.setmDatas(newHouseList);
                } else if (oldHouseList.size() > 0) {
                    adapter.setmDatas(oldHouseList);
                } else if (rentHouseList.size() > 0) {
                    adapter.setmDatas(rentHouseList);
                }
                adapter.notifyDataSetChanged();
                binding.lyFindHouse.setVisibility(View.VISIBLE);
                binding.getRoot().setVisibility(View.VISIBLE);
            }
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }

    }


    /**
     * Gives the selected tab a text size of 20 and the other two 16. Any other id leaves the sizes
     * unchanged.
     */
    private void setRadioTextSize(int checkedId) {
        switch (checkedId) {
            case R.id.m_new_btn:
                binding.mNewBtn.setTextSize(20);
                binding.mSecondBtn.setTextSize(16);
                binding.mRentBtn.setTextSize(16);
                break;
            case R.id.m_second_btn:
                binding.mNewBtn.setTextSize(16);
                binding.mSecondBtn.setTextSize(20);
                binding.mRentBtn.setTextSize(16);
                break;
            case R.id.m_rent_btn:
                binding.mNewBtn.setTextSize(16);
                binding.mSecondBtn.setTextSize(16);
                binding.mRentBtn.setTextSize(20);
                break;
        }
    }
}
