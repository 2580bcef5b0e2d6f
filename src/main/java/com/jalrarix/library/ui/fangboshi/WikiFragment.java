/*
 * Builds a tabbed pager whose tabs come from a JSON object of integer type ids to titles, passed
 * in the fragment arguments under TYPES. Gson parses it into a LinkedHashMap, so the tab order
 * follows the key order of the JSON. Page p shows an FbsRefreshFragment for "wiki" and the p-th
 * key, titled with that key's value. The map and the adapter are built only when null, so a
 * recreated view reuses them. onPageSelected stores the page in currentPosition, and an analytics
 * click is sent when scrolling comes to rest.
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

public class WikiFragment extends BaseFragment {
	private static final String TAG = "WikiFragment";
	private static final boolean DEBUG = false;
	public static final String TYPES = "qa_types";
	/**
	 * Insertion order matters: tab position p is mapped to the p-th key of this map, both for the
	 * page content and for the title.
	 */
	private LinkedHashMap<Integer, String> typesMap;
	private FragmentPagerAdapter fragmentPagerAdapter;
	/**
	 * Written by onPageSelected and read only once scrolling goes idle, so the analytics event
	 * reports the page the pager settled on.
	 */
	private int currentPosition = 0;

	public static QAFragment newInstance() {
		return new QAFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fangboshi_wiki, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		if (typesMap == null) {
			// Arguments must have been set before the view is created, because getArguments() is
			// dereferenced here. A missing TYPES entry yields an empty map and so zero tabs.
			String typesString = getArguments().getString(TYPES);
			if (typesString != null) {
				typesMap = SoapService.getGson().fromJson(typesString, new TypeToken<LinkedHashMap<Integer, String>>() {
				}.getType());
			} else {
				typesMap = new LinkedHashMap<>();
			}
		}

		ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		if (fragmentPagerAdapter == null) {
			fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
				@Override
				public Fragment getItem(int position) {
					// Converts the key set to an array on every call to index it by position. For
					// example, with {3:"A", 7:"B"}, position 1 yields type id 7.
					return FbsRefreshFragment.newInstance("wiki",
							typesMap.keySet().toArray(new Integer[typesMap.keySet().size()])[position]);
				}

				@Override
				public int getCount() {
					return getFragmentCount();
				}

				@Override
				public CharSequence getPageTitle(int position) {
					// Fallback title is the position number, though initView always assigns the
					// map before the adapter exists.
					if (typesMap == null) {
						return Integer.toString(position);
					}
					Integer typeId = typesMap.keySet().toArray(new Integer[typesMap.keySet().size()])[position];
					return typesMap.get(typeId);
				}
			};
		}
		// The same adapter instance is reattached on each new view, and it supplies its pages
		// through the child fragment manager.
		viewPager.setAdapter(fragmentPagerAdapter);

		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		tabStrip.setViewPager(viewPager);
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
				switch (state) {
					case ViewPager.SCROLL_STATE_IDLE:
						// Fires on every transition to idle, including a drag that returns to the
						// same page. Positions 4 and above log nothing.
						if (currentPosition == 0) {
							AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bk-mflc", null);
						} else if (currentPosition == 1) {
							AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bk-jysf", null);
						} else if (currentPosition == 2) {
							AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bk-dkbl", null);
						} else if (currentPosition == 3) {
							AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bk-fcgh", null);
						}
						break;
					case ViewPager.SCROLL_STATE_DRAGGING:
						break;
					case ViewPager.SCROLL_STATE_SETTLING:
						break;
				}
			}
		});
	}

	private int getFragmentCount() {
		// Drives getCount, so a null map shows no pages rather than failing.
		return typesMap == null ? 0 : typesMap.size();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

}
