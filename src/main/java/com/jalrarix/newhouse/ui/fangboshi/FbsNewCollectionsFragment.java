/*
 * Shows the user's saved items as two swipeable tabs, Q&A collections and wiki collections, each a
 * nested FbsRefreshNewFragment. onCreateView only inflates the layout. All the wiring happens in
 * initView, called from onViewStateRestored, which the framework runs after the view exists. The
 * pager adapter is built once per fragment instance and reused when the view is recreated.
 * tabArray sets both the tab titles and the page count.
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

import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.views.PagerSlidingTabStrip;

/**
 * 收藏页面
 */
public class FbsNewCollectionsFragment extends BaseFragment {

	private static final String TAG = FbsNewCollectionsFragment.class.getSimpleName();
	private static final boolean DEBUG = false;

	private FragmentPagerAdapter fragmentPagerAdapter;
	/**
	 * The order here must match the positions in getItem: 0 is Q&A and 1 is wiki. The array's
	 * length also sets the page count.
	 */
	private String[] tabArray = {"问答", "百科"};

	public static FbsNewCollectionsFragment newInstance() {

		FbsNewCollectionsFragment fbsNewCollectionsFragment = new FbsNewCollectionsFragment();
		return fbsNewCollectionsFragment;
	}

	public FbsNewCollectionsFragment() {
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fbs_user_collections, container, false);
		return rootView;
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// getView() is not null here, because onViewStateRestored runs after onCreateView has
		// returned the root view.
		initView(getView());
	}

	private void initView(View rootView) {

		HeadNavigateView headNavigateView = (HeadNavigateView) rootView.findViewById(R.id.head_view);
		headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// The adapter is kept across view recreation. It uses the child fragment manager, so the
		// tab fragments are nested inside this fragment.
		if (fragmentPagerAdapter == null) {
			fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
				@Override
				public Fragment getItem(int position) {
					if (position == 0) {
						return FbsRefreshNewFragment.newInstance("qa_collection", "");

					} else if (position == 1) {
						return FbsRefreshNewFragment.newInstance("wiki_collection", "");
					}
					// Positions other than 0 and 1 give null. getCount returns 2, so the pager
					// never asks for them.
					return null;
				}

				@Override
				public int getCount() {
					return getFragmentCount();
				}

				@Override
				public CharSequence getPageTitle(int position) {
					return tabArray[position];
				}
			};
		}
		ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		viewPager.setAdapter(fragmentPagerAdapter);

		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		// The tab strip is linked after the pager has its adapter, so it reads the titles from
		// getPageTitle.
		tabStrip.setViewPager(viewPager);
	}

	private int getFragmentCount() {
		return tabArray.length;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
