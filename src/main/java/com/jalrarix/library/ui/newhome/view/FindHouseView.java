/*
 * Shows recommended housing projects in one RecyclerView switched between two tabs, new projects
 * and second-hand ones. setData splits the config's recommendprj list into two lists, inserts an
 * ad item at position 2 of each, and points the shared adapter at the new-house list. Both lists
 * are created once and refilled in place, and the adapter holds whichever list the checked radio
 * button selects, so a change only needs notifyDataSetChanged. update and updateSecond force one
 * tab and hide the tab bar.
 */
package com.jalrarix.library.ui.newhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.databinding.ViewFindHouseBinding;
import com.jalrarix.library.ui.adapter.item.AdSingleImgItem;
import com.jalrarix.library.ui.adapter.item.FeaureHouseItem;
import com.jalrarix.newhouse.model.HouseFeature;
import com.jalrarix.newhouse.model.MainConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现好房
 */

public class FindHouseView extends LinearLayout {
    List<Object>             newHouseList;
    List<Object>             oldHouseList;
    MultiItemTypeAdapter     adapter;
    ViewFindHouseBinding binding;

    public FindHouseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_find_house, this, true);
        init();
    }

    private void init() {
        binding.rvFindHouse.setNestedScrollingEnabled(false);
        newHouseList = new ArrayList<>();
        oldHouseList = new ArrayList<>();
        // The adapter starts on newHouseList by reference; clearing and refilling that list in
        // setData reaches it without a new adapter.
        adapter = new MultiItemTypeAdapter(binding.getRoot().getContext(), newHouseList);
        adapter.addItemViewDelegate(new FeaureHouseItem());
        adapter.addItemViewDelegate(new AdSingleImgItem());
        binding.rvFindHouse.setAdapter(adapter);

        ((RadioButton) binding.rgFindTab.getChildAt(0)).setChecked(true);

        // Only the first button's id selects newHouseList; any other checked id shows
        // oldHouseList. Checking a button from code also runs this listener when the check
        // changes, so it logs the analytics event and swaps the data as well.
        binding.rgFindTab.setOnCheckedChangeListener((radioGroup, i) -> {
            AnalyticsAgent.onCustomClick(radioGroup.getContext().getClass().getName(), "sy-fxhf-tab", null);
            adapter.setmDatas(i == radioGroup.getChildAt(0).getId() ? newHouseList : oldHouseList);
            adapter.notifyDataSetChanged();
        });
    }

    public void setTitle(String title) {
        binding.tvFindTitle.setText(title);
    }

    public void setData(MainConfig mainConfig) {
        if (mainConfig == null) {
            setVisibility(GONE);
            return;
        }
        ((RadioButton) binding.rgFindTab.getChildAt(0)).setChecked(true);
        List<HouseFeature> mainConfigs = mainConfig.getRecommendprj();
        // An empty or missing list hides only the content block; the two lists keep whatever an
        // earlier call put in them.
        if (mainConfigs == null || mainConfigs.size() == 0) {
            binding.lyFindHouse.setVisibility(View.GONE);
        } else {
            oldHouseList.clear();
            newHouseList.clear();
            // Type 2 marks a second-hand project. With types [1, 2, 3, 1] the old list gets [2],
            // and after the removal below the new list gets [1, 1].
            for (HouseFeature featureData : mainConfigs) {
                if (featureData.getPrj_type() == 2) oldHouseList.add(featureData);
            }
            // This removes the second-hand entries from the list held by mainConfig itself, not
            // from a copy.
            mainConfigs.removeAll(oldHouseList);
            for (HouseFeature featureData : mainConfigs) {
                if (featureData.getPrj_type() != 3) newHouseList.add(featureData);
            }
            // When either list is empty the tab bar is hidden with INVISIBLE, so it still keeps
            // its space in the layout.
            if (oldHouseList.size() == 0) {
                binding.rgFindTab.setVisibility(INVISIBLE);
            } else if (newHouseList.size() == 0) {
                binding.rgFindTab.setVisibility(INVISIBLE);
            } else {
                binding.rgFindTab.setVisibility(VISIBLE);
            }
            if (mainConfig.app_home_fxhf != null && mainConfig.app_home_fxhf.size() > 0){
                // At least two items are needed for index 2 to be valid: with two items the ad is
                // appended as the third, with five it becomes the third item and the rest shift
                // down.
                if (newHouseList != null && newHouseList.size() > 1) {
                    newHouseList.add(2, mainConfig.app_home_fxhf.get(0));
                }
            }
            if (mainConfig.app_sell_fxhf != null && mainConfig.app_sell_fxhf.size() > 0){
                if (oldHouseList != null && oldHouseList.size() > 1) {
                    oldHouseList.add(2, mainConfig.app_sell_fxhf.get(0));
                }
            }


            // This shows the new-house list, matching the first tab checked above.
            adapter.setmDatas(newHouseList == null ? oldHouseList : newHouseList);
            adapter.notifyDataSetChanged();
            binding.lyFindHouse.setVisibility(View.VISIBLE);
            binding.getRoot().setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }
    }


    /**
     * If the new-house list has items, checks the first tab, which swaps the adapter to that list
     * when the check changes, and shows the content with the tab bar hidden; otherwise hides the
     * whole root.
     */
    public void update() {
        if (newHouseList != null && newHouseList.size() > 0) {
            ((RadioButton) binding.rgFindTab.getChildAt(0)).setChecked(true);
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.lyFindHouse.setVisibility(View.VISIBLE);
            binding.rgFindTab.setVisibility(INVISIBLE);
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }
    }


    /**
     * Same as update, but for the second-hand list and the second tab.
     */
    public void updateSecond() {
        if (oldHouseList != null && oldHouseList.size() > 0) {
            ((RadioButton) binding.rgFindTab.getChildAt(1)).setChecked(true);
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.lyFindHouse.setVisibility(View.VISIBLE);
            binding.rgFindTab.setVisibility(INVISIBLE);
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }
    }
}
