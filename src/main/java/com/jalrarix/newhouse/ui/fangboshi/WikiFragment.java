/*
 * Turns a JSON map of type ids to tab titles from the fragment arguments into a swipeable row of
 * tabs, one page per entry, each page a FbsRefreshFragment built with "wiki" and that entry's type
 * id. The parsed map and the pager adapter are built once and reused if the view is created again.
 * Pages are looked up by position in the map's insertion order. currentPosition is written by
 * onPageSelected and read when scrolling stops, so each settled swipe onto one of the first four
 * tabs reports one analytics click.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.views.PagerSlidingTabStrip;

import java.util.LinkedHashMap;

public class WikiFragment extends BaseFragment {
    private final static String TAG = "WikiFragment";
    private final static boolean DEBUG = false;

    private FragmentPagerAdapter fragmentPagerAdapter;
    public static final String TYPES = "qa_types";
    private LinkedHashMap<Integer, String> typesMap;

    public static QAFragment newInstance() {
        return new QAFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fangboshi_wiki, container, false);
        initView(v);
        return v;
    }

    private void initView(View rootView) {
        if (typesMap == null) {
            // getArguments() returns null when the fragment was created without a Bundle, so this
            // line needs one to be set. A missing TYPES string only yields an empty map and zero
            // pages.
            String types = getArguments().getString(TYPES);
            if (types != null) {
                Gson gson = SoapService.getGson();
                // The TypeToken keeps the generic key and value types, so JSON object keys such as
                // "3" become Integer keys. LinkedHashMap keeps the JSON order, which fixes the tab
                // order.
                typesMap = gson.fromJson(types, new TypeToken<LinkedHashMap<Integer, String>>() {
                }.getType());
            } else {
                typesMap = new LinkedHashMap<>();
            }
        }
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // The key set is copied to an array on every call to index it by position:
                    // with keys {7, 2, 9}, position 1 gives type id 2. getCount keeps position
                    // below the map size.
                    Integer[] typeIds = typesMap.keySet().toArray(new Integer[typesMap.keySet().size()]);
                    int typeId = typeIds[position];
                    return FbsRefreshFragment.newInstance("wiki", typeId);
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    if (typesMap == null) {
                        return Integer.toString(position);
                    } else {
                        // Uses the same position-to-key lookup as getItem, so each tab title
                        // matches its page.
                        Integer[] typeIds = typesMap.keySet().toArray(new Integer[typesMap.keySet().size()]);
                        int typeId = typeIds[position];
                        return typesMap.get(typeId);
                    }
                }
            };
        }
        viewPager.setAdapter(fragmentPagerAdapter);

        // Give the PagerSlidingTabStrip the ViewPager
        PagerSlidingTabStrip tabsStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        tabsStrip.setViewPager(viewPager);
        tabsStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Only records the page. The analytics event waits for the scroll to go idle.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                // Events are keyed by position, not type id, so reordering the JSON changes which
                // category each code reports. Positions 4 and above report nothing.
                if(state== ViewPager.SCROLL_STATE_IDLE){
                    if(currentPosition== 0){
                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bk-mflc", null);
                    }else if(currentPosition== 1){
                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bk-jysf", null);
                    }else if(currentPosition== 2){
                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bk-dkbl", null);
                    }else if(currentPosition== 3){
                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bk-fcgh", null);
                    }
                }
            }
        });
    }

    /**
     * Starts at 0, the page a freshly set adapter shows first.
     */
    private int currentPosition = 0;

    private int getFragmentCount() {
        // An absent map counts as zero pages rather than failing.
        return typesMap == null ? 0 : typesMap.size();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
