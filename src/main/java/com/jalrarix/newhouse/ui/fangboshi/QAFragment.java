/*
 * Shows a tabbed pager with one FbsRefreshFragment list of "qa" questions per question type. The
 * type map is parsed from the "qa_types" JSON argument. initView runs on every
 * onViewStateRestored: it parses the map and builds the adapter only the first time, then binds
 * the ViewPager and tab strip each time. Page order and tab titles follow the map's insertion
 * order. A tab may be preselected from the arguments, and settling on tabs 0 to 5 logs an
 * analytics event.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.views.PagerSlidingTabStrip;

import java.util.LinkedHashMap;

public class QAFragment extends BaseFragment{

    private static final String TAG = QAFragment.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Keys are the type ids passed to each list page and values are the tab titles; insertion
     * order decides page order.
     */
    private LinkedHashMap<Integer,String> typesMap ;

    private FragmentPagerAdapter fragmentPagerAdapter ;

    public static final String TYPES = "qa_types" ;
    private int currentPosition=0;

    /**
     * Sets an empty Bundle so getArguments() is not null when initView reads it.
     */
    public static QAFragment newInstance(){
        QAFragment fragment = new QAFragment() ;
        fragment.setArguments(new Bundle());
        return fragment ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fangboshi_qa, container, false);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The view already exists at this point, so the pager and tabs are bound here each time
        // view state is restored.
        initView(getView());
    }

    private void initView(View view){
        // -1 means no preselected tab; a tab index is only read on the first parse, so later calls
        // do not jump tabs again.
        int tabIndex = -1;
        if (typesMap == null){
            String types_json = getArguments().getString(QAFragment.TYPES);
            if (types_json != null) {
                // Gson fills a LinkedHashMap, which keeps the JSON order; e.g. {"1":"A","3":"B"}
                // gives page 0 type 1 titled "A" and page 1 type 3 titled "B". With no JSON the
                // map is empty and the pager has no pages.
                typesMap = SoapService.getGson().fromJson(types_json,
                        new TypeToken<LinkedHashMap<Integer, String>>() {
                        }.getType());
            } else {
                typesMap = new LinkedHashMap<>();
            }
            if (getArguments().getInt("type") == 1){
                tabIndex = getArguments().getInt("tab_index");
            }
        }
        if (fragmentPagerAdapter==null) {
            fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // The key set is copied into an array so that a position maps to the key at
                    // that place in insertion order.
                    Integer[] array = typesMap.keySet().toArray(
                            new Integer[typesMap.keySet().size()]);
                    int key = array[position];
                    return FbsRefreshFragment.newInstance(
                            "qa", key);
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    if (typesMap==null){
                        return Integer.toString(position);
                    }else {
                        Integer[] array = typesMap.keySet().toArray(
                                new Integer[typesMap.keySet().size()]);
                        int key = array[position];
                        return typesMap.get(key);
                    }
                }
            };
        }
        ViewPager viewPager = (ViewPager)view.findViewById(R.id.viewPager);
        viewPager.setAdapter(fragmentPagerAdapter);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view
                .findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the position is recorded here; the event is logged once scrolling comes to
                // rest.
                currentPosition=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Positions 0 to 5 each log their own event; any later tab logs nothing.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (currentPosition == 0) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wd-zx", null);
                    } else if (currentPosition == 1) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wd-lp", null);
                    } else if (currentPosition == 2) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wd-esf", null);
                    } else if (currentPosition == 3) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wd-zc", null);
                    } else if (currentPosition == 4) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wd-fl", null);
                    } else if (currentPosition == 5) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-wd-qt", null);
                    }
                }
            }
        });

        // Applied after the adapter is attached so the pager can move to the requested page.
        if (tabIndex>-1){
            viewPager.setCurrentItem(tabIndex);
        }
    }
    /**
     * A null map counts as zero pages.
     */
    private int getFragmentCount() {
        return (typesMap == null ? 0 : typesMap.size());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
