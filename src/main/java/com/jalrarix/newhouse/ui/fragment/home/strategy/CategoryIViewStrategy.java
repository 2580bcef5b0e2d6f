/*
 * Builds the home category entry area from a list of module entries. The first five entries go
 * into a big-icon grid, and the rest are split into ViewPager pages of up to ten small icons each,
 * with a page indicator when there are two or more pages. Each setData call rebuilds everything
 * from scratch; update and onResume only refresh the existing grid adapters. Clicks in either grid
 * go through MenuUtil.menuNewOnClick.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.views.HomeWrapContentGridView;
import com.jalrarix.library.ui.views.IndicatorNavigationBar;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeCategoryBinding;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.ui.adapter.HomeEntryAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryIViewStrategy implements IViewStrategy {

    HomeCategoryBinding binding;
    /**
     * Pre-built page views that CategoryPageAdapter reads directly; setData clears and refills
     * this list.
     */
    ArrayList<View> views;
    /**
     * Adapter of the first small-icon page only; later pages' adapters are not kept.
     */
    private HomeEntryAdapter homeEntryAdapter;
    private HomeEntryAdapter bigEntryAdapter;
    private IndicatorNavigationBar indicatorNavigationBar;

    @Override
    public void load(ViewGroup v) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(v.getContext()), R.layout.home_category, v, true);
        addListener();
    }

    private void addListener() {
        binding.vpCategory.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setData(Object o) {
        if (o == null || !(o instanceof List)) {
            return;
        }
        // Unchecked cast: the elements are assumed to be ModuleContent. An empty list returns
        // early and leaves the previous content in place.
        List<ModuleConfigNew.ModuleContent> contentList = (List<ModuleConfigNew.ModuleContent>) o;
        if (contentList.size() == 0) {
            return;
        }
        // Detaches the old pager adapter and indicator before views is cleared, since that adapter
        // reads the list directly.
        binding.vpCategory.setAdapter(null);
        binding.vpCategory.setAdapter(null);
        binding.mIndicator1.removeAllViews();
        indicatorNavigationBar = null;
        if (views == null) {
            views = new ArrayList<>();
        } else {
            views.clear();
        }
        if (binding.vpCategory.getAdapter() != null) {
            binding.vpCategory.getAdapter().notifyDataSetChanged();
        }
        List<ModuleConfigNew.ModuleContent> bigItem = new ArrayList<>();
        List<ModuleConfigNew.ModuleContent> smallItem = new ArrayList<>();
        // Example: 18 entries give big items 0 to 4 and 13 small items; entries 0 to 4 go to
        // gvBigIcon.
        if (contentList.size() > 5) {
            bigItem = contentList.subList(0, 5);//大图放前几个
            smallItem = contentList.subList(5, contentList.size());

        } else {
            bigItem.addAll(contentList);
        }
        if (CollectionUtil.hasData(bigItem)) {
            View bigView = View.inflate(binding.getRoot().getContext(), R.layout.item_home_category_floor, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bigView.setLayoutParams(lp);
            // The big-grid adapter is created only here, so bigEntryAdapter stays null until a
            // non-empty list arrives.
            HomeEntryAdapter adapter = new HomeEntryAdapter(binding.getRoot().getContext(), true);
            bigEntryAdapter = adapter;
            adapter.addAll(bigItem);
            binding.gvBigIcon.setAdapter(adapter);
            binding.gvBigIcon.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                if (adapter != null) {
                    ModuleConfigNew.ModuleContent item = adapter.getItem(position);
                    if (item != null) {
                        MenuUtil.menuNewOnClick(binding.getRoot().getContext(), item, true);
                    }
                }
            });
        }
        // Page count is (n - 1) / 10 + 1, so 13 small items give 2 pages. With none, Java
        // truncates -1 / 10 to 0, so one empty page is still built.
        for (int i = 0; i < (smallItem.size() - 1) / 10 + 1; i++) {
            //每页一个view，最多10个入口
            View view = View.inflate(binding.getRoot().getContext(), R.layout.item_home_category_floor, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            views.add(view);
            HomeEntryAdapter adapter = new HomeEntryAdapter(binding.getRoot().getContext(), false);
            if (i == 0) {
                this.homeEntryAdapter = adapter;
            }
            adapter.addAll(
                    smallItem.subList(i * 10, i * 10 + 10 > smallItem.size() ? smallItem.size() : i * 10 + 10));
            HomeWrapContentGridView gridView = view.findViewById(R.id.gv_func_entry);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener((AdapterView<?> parent, View view1, int position, long id) -> {
                if (adapter != null) {
                    ModuleConfigNew.ModuleContent item = adapter.getItem(position);
                    if (item != null) {
                        MenuUtil.menuNewOnClick(binding.getRoot().getContext(), item, true);
                    }
                }
            });
        }
        // A single page has nothing to navigate, so the indicator is hidden.
        if (views.size() > 1) {
            indicatorNavigationBar = new IndicatorNavigationBar(binding.getRoot().getContext());
            indicatorNavigationBar.attachToParent(binding.mIndicator1, views.size(), binding.vpCategory);
            binding.mIndicator1.setVisibility(View.VISIBLE);
        } else {
            binding.mIndicator1.setVisibility(View.GONE);
        }

        // A fresh adapter is set after views is filled, so the pager counts the new pages.
        CategoryPageAdapter pagerAdapter = new CategoryPageAdapter();
        binding.vpCategory.setAdapter(pagerAdapter);

    }

    @Override
    public void update() {
        // Both adapters exist only after setData has built them from a non-empty list; before
        // that, this call throws.
        homeEntryAdapter.notifyDataSetChanged();
        bigEntryAdapter.notifyDataSetChanged();
    }

    /**
     * The annotation only takes effect while this object is registered as an observer of a
     * Lifecycle. The grids are then refreshed only for a logged-in user and only when the adapters
     * hold items.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (UserProfile.instance().isLogin()) {
            if (homeEntryAdapter != null) {
                if (homeEntryAdapter.getList() != null && homeEntryAdapter.getList().size() > 0) {
                    homeEntryAdapter.notifyDataSetChanged();
                }
            }
            if (bigEntryAdapter != null) {
                if (bigEntryAdapter.getList() != null && bigEntryAdapter.getList().size() > 0) {
                    bigEntryAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Serves the pre-built views as pages. Each page's key is its own view, which isViewFromObject
     * compares by identity.
     */
    public class CategoryPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }
    }
}
