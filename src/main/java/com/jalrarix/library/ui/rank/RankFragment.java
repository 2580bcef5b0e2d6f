/*
 * Shows a tabbed set of rankings, with one RankItemFragment page per entry. getData reads the
 * district, rank, house and channel ids from the arguments. onLazyInitView triggers request, which
 * loads the ranking list and then calls initViews to build the pages and tabs. The ranking whose
 * bid matches the rank id becomes the opening page and is the only page given the district id. The
 * header's right button shares the visible page's ranking and district, and each page selection is
 * logged with its title.
 */
package com.jalrarix.library.ui.rank;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.FragmentRankBinding;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Ranking;
import com.jalrarix.taofang.net.service.PromotionUrlService;

import java.util.ArrayList;

public class RankFragment extends BaseFragment {

    private static final String KEY_HOUSE_ID = "houseId";
    private static final String KEY_DIST_ID = "distId";
    private static final String KEY_HOUSE_CHANNEL = "channel";
    private static final String KEY_RANK_ID = "rankId";
    FragmentRankBinding binding;
    /**
     * Index of the page shown first. It stays 0 when no ranking's bid matches rankId, and if
     * several match, the last match wins.
     */
    int defaultPosition;
    String distId;
    String houseId;
    String channel;
    String rankId;
    /**
     * Null until request() receives data, so initViews does nothing before then.
     */
    ArrayList<Ranking> rankings;
    /**
     * Built in the same order as rankings, so one pager position indexes both lists. It is null
     * before data arrives, which the header and page listeners check.
     */
    ArrayList<RankItemFragment> fragments;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void findViews() {
        binding = (FragmentRankBinding) getBinding();
    }

    @Override
    protected void initViews() {
        // Does nothing while rankings is null; request() calls this again once the list has
        // arrived.
        if (rankings == null) return;

        fragments = new ArrayList<>();
        for (int i = 0; i < rankings.size(); i++) {
            // Only the page matching rankId gets distId, so every other page starts on its first
            // district.
            if (rankings.get(i).bid.equals(rankId)) {
                defaultPosition = i;
                fragments.add(RankItemFragment.newInstance(rankings.get(i),distId,houseId,channel));
            } else {
                fragments.add(RankItemFragment.newInstance(rankings.get(i), houseId, channel));
            }
        }

        binding.headView.setDividerShow(false);
        binding.mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return rankings.get(position).title;
            }
        });
        binding.mTab.setViewPager(binding.mPager);

        // With more than three tabs, each tab keeps its own width plus 40 padding instead of
        // expanding. A single ranking hides the tab strip, and two or three use the default
        // layout.
        if (rankings.size() > 3) {
            binding.mTab.setShouldExpand(false);
            binding.mTab.setTabPaddingLeftRight(40);
            binding.mTab.notifyDataSetChanged();
        } else if (rankings.size() == 1) {
            binding.mTab.setVisibility(View.GONE);
        }

        binding.mPager.setCurrentItem(defaultPosition);
    }

    @Override
    protected void addListener() {
        binding.headView.getBtn_left().setOnClickListener(v -> getActivity().finish());
        binding.headView.getBtn_right().setOnClickListener(v -> {
            // The guard keeps the share button inert before data arrives. Otherwise the visible
            // page's ranking and its current district selection are shared.
            if (fragments != null && binding.mPager.getCurrentItem() < fragments.size()) {
                ShareOperation.shareRank(getActivity(), getView(), fragments.get(binding.mPager.getCurrentItem()).getRanking(),fragments.get(binding.mPager.getCurrentItem()).getDist());
            }
        });
        binding.mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Logs the ranking title of the selected tab for analytics, skipping pages without
                // a ranking.
                if (fragments != null && position < fragments.size() && fragments.get(position).getRanking() != null) {
                    AnalyticsAgent.onCustomClick("RankFragment", "bd_tab", fragments.get(position).getRanking().title);
                }
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        request();
    }

    @Override
    protected void request() {
        RetrofitSingleton.create(PromotionUrlService.class)
                .getRankList()
                .compose(RxAndroidUtils.asyncAndError(this, 1, this::onRxError))
                .subscribe(listRootBaseList -> {
                    // A null response or a null data list shows a failure toast and closes the
                    // host activity.
                    if (listRootBaseList == null || listRootBaseList.getData() == null) {
                        ToastUtils.showShort("数据获取失败");
                        getActivity().finish();
                        return;
                    }
                    // A new list replaces any earlier one before initViews creates the pages
                    // again.
                    rankings = new ArrayList<>();
                    rankings.addAll(listRootBaseList.getData());
                    initViews();
                });

    }

    @Override
    public void onRxError(int requestId, boolean isException, RxAndroidUtils.RxErrorType errorType) {
        super.onRxError(requestId, isException, errorType);
    }

    @Override
    protected void getData() {
        distId = getArguments().getString(KEY_DIST_ID);
        rankId = getArguments().getString(KEY_RANK_ID);
        houseId = getArguments().getString(KEY_HOUSE_ID);
        channel = getArguments().getString(KEY_HOUSE_CHANNEL);
    }

    /**
     * Packs the four ids under the same keys that getData reads back.
     */
    public static RankFragment newInstance(String distId, String rankId, String houseId, String channel) {

        Bundle args = new Bundle();
        args.putString(KEY_DIST_ID, distId);
        args.putString(KEY_RANK_ID, rankId);
        args.putString(KEY_HOUSE_ID, houseId);
        args.putString(KEY_HOUSE_CHANNEL, channel);

        RankFragment fragment = new RankFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
