/*
 * Shows a tabbed pager of question lists, with one tab for each entry of a JSON map from integer
 * type to tab title that arrives in the fragment arguments. Each page is an FbsRefreshFragment
 * built from the string "qa" and that tab's key. initView runs whenever the view state is
 * restored. It parses the map and builds the adapter only once per instance, but re-attaches the
 * ViewPager and tab strip every time. A page change records the position, and when scrolling
 * settles that position selects an analytics event.
 */
package com.jalrarix.library.ui.fangboshi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;
import com.jalrarix.newhouse.api.SoapService;

import java.util.LinkedHashMap;

public class QAFragment extends BaseFragment {

    /**
     * Argument key whose value is a JSON object mapping integer type keys to tab titles; initView
     * parses it with Gson.
     */
    public static final String TYPES = "qa_types";

    private static final String TAG = "QAFragment";
    private static final boolean DEBUG = false;

    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Last index reported by onPageSelected, read once scrolling goes idle to pick the analytics
     * event.
     */
    private int currentPosition = 0;

    /**
     * A LinkedHashMap keeps the JSON's entry order, so tab position N is the Nth key in iteration
     * order.
     */
    private LinkedHashMap<Integer, String> typesMap;

    public static QAFragment newInstance() {
        QAFragment fragment = new QAFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_fangboshi_qa, container, false);
        return view;
    }

    /**
     * initView runs here rather than in onCreateView, so it repeats each time the view is
     * recreated; the map and adapter fields are reused across those runs.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        initView(getView());
    }

    private void initView(View view) {
        // -1 means no initial tab is forced; it is set only on the first build, when argument
        // "type" is 1.
        int currentIndex = -1;
        // The map is parsed only once per instance, so a recreated view keeps the existing tabs
        // and does not repeat the tab_index jump.
        if (typesMap == null) {
            String strTypes = getArguments().getString(TYPES);
            if (strTypes != null) {
                typesMap = SoapService.getGson().fromJson(strTypes, new TypeToken<LinkedHashMap<Integer, String>>() {
                }.getType());
            } else {
                // With no types argument the map is empty and the pager has zero pages.
                typesMap = new LinkedHashMap<>();
            }
            // Example: type 1 and tab_index 2 select the third tab once the adapter is attached
            // below.
            if (getArguments().getInt("type") == 1) {
                currentIndex = getArguments().getInt("tab_index");
            }
        }
        if (fragmentPagerAdapter == null) {
            // The child fragment manager ties the page fragments to this fragment rather than to
            // the activity.
            fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // The keys are copied to an array on each call so a position maps to a key;
                    // with map {3:"A", 7:"B"}, position 1 gives key 7.
                    Integer[] keys = typesMap.keySet().toArray(new Integer[typesMap.keySet().size()]);
                    return FbsRefreshFragment.newInstance("qa", keys[position]);
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // With no map the tab title falls back to the position number.
                    if (typesMap == null) {
                        return Integer.toString(position);
                    } else {
                        Integer[] keys = typesMap.keySet().toArray(new Integer[typesMap.keySet().size()]);
                        return typesMap.get(keys[position]);
                    }
                }
            };
        }
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(fragmentPagerAdapter);

        PagerSlidingTabStrip tabStrip = view.findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);
        // Page-change callbacks are received through the tab strip's listener.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The event is sent only when scrolling reaches idle, using the last selected
                // position; positions 0 to 5 each send their own event name and higher positions
                // send none.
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
        // This runs after setAdapter, so the index refers to pages the adapter already provides.
        if (currentIndex > -1) {
            viewPager.setCurrentItem(currentIndex);
        }
    }

    private int getFragmentCount() {
        // A null map counts as zero pages.
        return typesMap == null ? 0 : typesMap.size();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
