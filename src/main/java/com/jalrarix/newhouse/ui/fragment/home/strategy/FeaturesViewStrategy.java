/*
 * Fills a snapping feature carousel on the home page with ModuleConfigNew.ModuleContent items,
 * drawn by five item delegates (news, live, interactive, post and open). load reuses the binding
 * of an m_home_and_news_floor that parentView already contains, or inflates a new one. init then
 * wires the adapter around the shared contentList. setData replaces that list, tells every
 * delegate the new item count, restores the saved scroll position and refreshes the adapter.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.ui.views.HomeSnapHelper;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeTopAndNewsBinding;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.ui.adapter.item.FeaturesInteractiveItem;
import com.jalrarix.newhouse.ui.adapter.item.FeaturesLiveItem;
import com.jalrarix.newhouse.ui.adapter.item.FeaturesNewsItem;
import com.jalrarix.newhouse.ui.adapter.item.FeaturesOpenItem;
import com.jalrarix.newhouse.ui.adapter.item.FeaturesPostItem;

import java.util.ArrayList;
import java.util.List;

public class FeaturesViewStrategy implements IViewStrategy {

    HomeTopAndNewsBinding binding;
    @Override
    public void load(ViewGroup parentView) {
        // If the floor already exists inside parentView, its existing binding is reused instead of
        // inflating a second copy.
        LinearLayout linearLayout= parentView.findViewById(R.id.m_home_and_news_floor);
        if(linearLayout == null){
            binding = DataBindingUtil.inflate(LayoutInflater.from(parentView.getContext()), R.layout.home_top_and_news, parentView, true);
        } else {
            binding = DataBindingUtil.findBinding(linearLayout);
        }
        init();
    }

    /**
     * Each delegate is registered with the adapter and also kept as a field, so setData can pass
     * it the current list size.
     */
    MultiItemTypeAdapter<ModuleConfigNew.ModuleContent> adapter;
    private FeaturesPostItem postItem;
    private FeaturesLiveItem liveItem;
    private FeaturesNewsItem newsItem;
    private FeaturesInteractiveItem interactiveItem;
    private FeaturesOpenItem openItem;

    private void init() {
        contentList = new ArrayList<>();
        // The adapter holds contentList itself; setData changes it in place and never swaps it for
        // a new list.
        adapter = new MultiItemTypeAdapter<>(binding.getRoot().getContext(), contentList);
        int viewOffset = contentList.size();
        newsItem = new FeaturesNewsItem();
        adapter.addItemViewDelegate(newsItem);
        liveItem = new FeaturesLiveItem();
        adapter.addItemViewDelegate(liveItem);
        interactiveItem = new FeaturesInteractiveItem();
        adapter.addItemViewDelegate(interactiveItem);
        postItem = new FeaturesPostItem();
        adapter.addItemViewDelegate(postItem);
        openItem = new FeaturesOpenItem();
        adapter.addItemViewDelegate(openItem);
        // The snap helper is attached before the adapter is set, so it already governs scrolling
        // when items arrive.
        HomeSnapHelper snapHelper = new HomeSnapHelper();
        snapHelper.attachToRecyclerView(binding.rvFeatureList);

        binding.rvFeatureList.setAdapter(adapter);
    }

    List<ModuleConfigNew.ModuleContent> contentList;
    /**
     * Scroll position restored on each setData; it falls back to 0 when the new list is too short
     * for it.
     */
    private int featurePos;
    @Override
    public void setData(Object data) {
        // Null, non-list or empty data hides only the RecyclerView; the root and the
        // m_home_and_news_floor container keep whatever visibility they had.
        if (data == null || !(data instanceof List) || ((List<? extends Object>) data).size() <= 0) {
            binding.rvFeatureList.setVisibility(View.GONE);
        } else {
            List<? extends Object> list = (List<? extends Object>)data;
            binding.mHomeAndNewsFloor.setVisibility(View.VISIBLE);
            binding.rvFeatureList.setVisibility(View.VISIBLE);
            contentList.clear();
            // Every delegate gets the total item count before the list is refilled; for example 3
            // items leads to setSize(3) on all five.
            if(newsItem != null){
                newsItem.setSize(list.size());
            }
            if(liveItem != null){
                liveItem.setSize(list.size());
            }

            if(interactiveItem != null){
                interactiveItem.setSize(list.size());
            }
            if (postItem != null) {
                postItem.setSize(list.size());
            }
            if (openItem != null) {
                openItem.setSize(list.size());
            }
            // The cast is unchecked, so the list must hold ModuleContent elements; any other
            // element type would fail only when an item is read.
            contentList.addAll((List<ModuleConfigNew.ModuleContent>)list);
            // Example: with a saved position of 4, a new list of 3 resets it to 0, while a list of
            // 6 keeps 4.
            featurePos = (contentList.size() <= featurePos) ? 0 : featurePos;
            binding.rvFeatureList.scrollToPosition(featurePos);
            binding.getRoot().setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * No-op: content changes only through setData.
     */
    @Override
    public void update() {

    }
}
