/*
 * Hosts a tabbed pager of news lists, with one NewsRefreshFragment per tab parsed from a JSON
 * array in the arguments. initView runs from onViewStateRestored, so each view recreation rebuilds
 * the pager and tab strip. The parsed typesList, the pager adapter and currentPosition stay on the
 * instance. The starting tab is the remembered position once the list has been parsed before,
 * otherwise the first tab whose type matches the requested NewsTabType, defaulting to TOUTIAO. The
 * back button closes the host activity, and the search button opens the search screen.
 */
package com.jalrarix.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.type.NewsTabType;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.model.NewNewsTabListBean;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsHomeNewActivity;
import com.jalrarix.news.activity.NewsSearchNewActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsHomeFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "NewsHomeFragment";
    private static final boolean DEBUG = true;
    public static final String TYPES = "news_types";
    private FragmentPagerAdapter fragmentPagerAdapter;
    private List<NewNewsTabListBean.tab> typesList;
    private Button btnLeft;
    private Button btnSearch;
    private int currentPosition = 0;

    /**
     * types is the JSON array of tabs, and type selects the tab shown first when no earlier
     * position is remembered.
     */
    public static NewsHomeFragment newInstance(String types, NewsTabType type) {
        NewsHomeFragment newsHomeFragment = new NewsHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPES, types);
        bundle.putSerializable("tab_type", type);
        newsHomeFragment.setArguments(bundle);
        return newsHomeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DEBUG) Log.v(TAG, "onCreateView(inflater, container, savedInstanceState)");
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // getView() is available here because onCreateView has already returned the inflated
        // layout.
        initView(getView());
    }

    private void initView(View rootView) {

        btnLeft = (Button) rootView.findViewById(R.id.btn_left);
        btnSearch = (Button) rootView.findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        btnLeft.setOnClickListener(this);

        NewsTabType tabType = NewsTabType.TOUTIAO;
        // True when typesList survived from an earlier view of this instance. It lets
        // currentPosition win over the requested tab type.
        boolean restored = this.typesList != null;
        if (this.typesList == null) {
            // Assumes arguments were set, as newInstance does. Null JSON yields an empty list. A
            // JSON null or empty string makes Gson return null, which getFragmentCount and the
            // guards below tolerate. Null entries are removed so the adapter never reads a null
            // tab.
            String typesJson = getArguments().getString(TYPES);
            if (typesJson != null) {
                this.typesList = SoapService.getGson().fromJson(typesJson, new TypeToken<List<NewNewsTabListBean.tab>>() {}.getType());

                if (typesList != null) {
                    Iterator<NewNewsTabListBean.tab> iterator = typesList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next() == null) {
                            iterator.remove();
                        }
                    }
                }
            } else {
                this.typesList = new ArrayList<>();
            }
        }
        // The requested tab is read from the arguments every time the view is set up.
        if (getArguments() != null && getArguments().getSerializable("tab_type") != null) {
            tabType = (NewsTabType) getArguments().getSerializable("tab_type");
        }
        if (tabType == null) {
            tabType = NewsTabType.TOUTIAO;
        }

        // Created once and reused across view recreations. The empty destroyItem means pages
        // scrolled away are never removed from the child fragment manager.
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    return NewsRefreshFragment.newInstance(typesList.get(position).getType(), typesList.get(position).getLabel(), typesList.get(position).getName());
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    if (typesList == null) {
                        return Integer.toString(position);
                    }
                    return typesList.get(position).getName();
                }

            };
        }
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(fragmentPagerAdapter);
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        pagerSlidingTabStrip.setTypeList(typesList);
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setTextColorResource(R.color.color_242424);
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The tab click is recorded once scrolling settles on
                // currentPosition.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (getActivity() instanceof NewsHomeNewActivity) {
                        // The event name carries the index, so settling on the third tab logs
                        // "Newslist-Tab-2". The label falls back to an empty string when the index
                        // is out of range.
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsHomeNewActivity", "Newslist-Tab-" + currentPosition, null,
                                currentPosition >= 0 && currentPosition < typesList.size() ? typesList.get(currentPosition).getLabel() : "");
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Also read by initView when the view is rebuilt, to restore the same page.
                currentPosition = position;
            }
        });
        if (typesList != null) {
            int currentItem = 0;
            boolean find = false;
            // Example: a rebuilt view with currentPosition 2 and five tabs reopens page 2 and
            // skips the type search. On first setup, restored is false, so the requested type
            // decides even though currentPosition is 0.
            if (restored && currentPosition >= 0 && currentPosition < typesList.size()) {
                currentItem = currentPosition;
                find = true;
            }
            for (int i = 0; !find && i < typesList.size(); i++) {
                if (typesList.get(i) != null && typesList.get(i).getType() == tabType.getType()) {
                    currentItem = i;
                    find = true;
                    break;
                }
            }
            // When no tab matches, a toast is shown and the pager still opens at index 0.
            if (!find) ToastUtils.showShort("页面不存在");
            viewPager.setCurrentItem(currentItem);
        }

    }

    private int getFragmentCount() {
        return typesList == null ? 0 : typesList.size();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            getActivity().finish();
        } else if (id == R.id.btn_search) {
            if (getActivity() instanceof NewsHomeNewActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsHomeNewActivity", "Newslist-Search", null);
            }
            Intent intent = new Intent(getActivity(), NewsSearchNewActivity.class);
            startActivity(intent);
        }
    }
}
