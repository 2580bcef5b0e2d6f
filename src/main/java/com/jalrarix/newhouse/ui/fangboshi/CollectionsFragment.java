/*
 * A screen with two tabs, question-and-answer and wiki, each holding a refresh list fragment
 * created with a different list key. initView wires the pager, its adapter and the tab strip, and
 * runs from onViewStateRestored after the layout is inflated. The back button in the header closes
 * the hosting activity.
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
 * 我的收藏
 */
public class CollectionsFragment extends BaseFragment {

    private static final String TAG = "CollectionsFragment";
    private static final boolean DEBUG = false ;
    /**
     * Tab titles; their count drives getCount, so the positions here must match the cases in
     * getItem.
     */
    private String[]tabArray = {"问答","百科"} ;
    private FragmentPagerAdapter fragmentPagerAdapter ;
    public static CollectionsFragment newInstance(){
        return new CollectionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fbs_user_collections,container,false);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        initView(getView());
    }

    private void initView(View rootView){
        HeadNavigateView headNavigateView = (HeadNavigateView) rootView.findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The adapter is built once per fragment instance and reused when the view is recreated.
        // It uses the child fragment manager so the page fragments are owned by this fragment.
        if(fragmentPagerAdapter == null){
            fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()){

                @Override
                public Fragment getItem(int position) {
                    if(position == 0){
                        return FbsRefreshFragment.newInstance("qa_collection",0);
                    }else if(position == 1){
                        return FbsRefreshFragment.newInstance("wiki_collection",0);
                    }
                    // Not reached while the tab array has two entries, since the pager only asks
                    // for positions below getCount.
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
        tabStrip.setViewPager(viewPager);
    }

    private int getFragmentCount(){
        return tabArray.length;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
