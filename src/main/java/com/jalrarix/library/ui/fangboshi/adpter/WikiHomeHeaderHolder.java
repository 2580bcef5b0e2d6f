package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.FbsBanner;
import com.jalrarix.newhouse.model.FbsPurchaseBean;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.fangboshi.FbsAllWikiListActivity;
import com.jalrarix.library.ui.fangboshi.WikiPurchaseProcessActivity;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.taofang.net.model.BkData;

import java.util.ArrayList;
import java.util.List;

/**
 * Header row of the wiki home list: a banner pager whose title follows the selected page, a fixed
 * six-step purchase-process strip, and a "more wiki" link.
 */
public class WikiHomeHeaderHolder extends CommonRecyclerAdapter.CommonViewHolder implements View.OnClickListener{

    public RecyclerView mx_fbs_recycler_view;
    //导购
    private FbsQaGuideAdapter wikiGuideAdapter;
    public RelativeLayout layout_guide;
    public ViewPagerCustomDuration pager;
    public TextView guide_title;
    public CirclePageIndicator indicator;
    private final PurchaseProcessAdapter adapter;
    private BkData bkData;
    public TextView fbs_more_hot_qa;//更多百科

    public WikiHomeHeaderHolder(View itemView) {
        super(itemView);
        this.layout_guide = (RelativeLayout) itemView.findViewById(R.id.layout_guide);
        this.pager = (ViewPagerCustomDuration) itemView.findViewById(R.id.pager);
        this.guide_title = (TextView) itemView.findViewById(R.id.guide_title);
        this.indicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
        this.mx_fbs_recycler_view = (RecyclerView) itemView.findViewById(R.id.mx_fbs_recycler_view);
        this.fbs_more_hot_qa = (TextView) itemView.findViewById(R.id.fbs_more_hot_qa);
        // The adapter is created once per holder and refilled on every setData, so rebinding never
        // swaps the pager's adapter.
        wikiGuideAdapter = new FbsQaGuideAdapter(itemView.getContext(),"wiki");
        pager.setAdapter(wikiGuideAdapter);
        pager.setConsumeTouchEvent(true);
        pager.setScrollDuration(1000);
        // The indicator is bound after the adapter is set, since it reads the pager's adapter for
        // its page count.
        indicator.setViewPager(pager);
        // The listener is set on the indicator and not the pager, because the indicator owns the
        // pager's page-change callbacks once bound.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions come from the pager, so they index the same list the adapter holds; a
                // null item leaves the title unchanged.
                FbsBanner news = wikiGuideAdapter.getItem(position);
                setGuideTitle(news);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mx_fbs_recycler_view.setLayoutManager(layoutManager);
        adapter = new PurchaseProcessAdapter(itemView.getContext());
        mx_fbs_recycler_view.setAdapter(adapter);
        adapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                //跳入购房流程详情
                Intent intent = new Intent(itemView.getContext(), WikiPurchaseProcessActivity.class);
                // The tapped step's index is passed so the detail screen opens on that step (0 to
                // 5, matching the order built in getPurchaseData).
                intent.putExtra("position_index", position);
                itemView.getContext().startActivity(intent);
            }
        });

        fbs_more_hot_qa.setOnClickListener(this);
    }

    /**
     * Rebuilds the six fixed purchase steps on every call and replaces the adapter data, so
     * repeated binds never duplicate entries. The list order is the step index passed in
     * position_index.
     */
    private void getPurchaseData(PurchaseProcessAdapter adapter) {
        List<FbsPurchaseBean> data = new ArrayList<>();
        FbsPurchaseBean returnItemNews = new FbsPurchaseBean();
        returnItemNews.setTitle("准备买房");
        returnItemNews.setResourceId(R.drawable.icon_bk_mfzb_orange);
        returnItemNews.setLabel("资格 政策");
        data.add(returnItemNews);
        FbsPurchaseBean returnItemNews1 = new FbsPurchaseBean();
        returnItemNews1.setTitle("看房选房");
        returnItemNews1.setResourceId(R.drawable.icon_bk_kfxf_orange);
        returnItemNews1.setLabel("新房 二手房");
        data.add(returnItemNews1);
        FbsPurchaseBean returnItemNews2 = new FbsPurchaseBean();
        returnItemNews2.setTitle("签约认购");
        returnItemNews2.setLabel("定金 签约");
        returnItemNews2.setResourceId(R.drawable.icon_bk_qyrg_orange);
        data.add(returnItemNews2);
        FbsPurchaseBean returnItemNews3 = new FbsPurchaseBean();
        returnItemNews3.setTitle("贷款办理");
        returnItemNews3.setLabel("贷款 还款");
        returnItemNews3.setResourceId(R.drawable.icon_bk_hkbl_orange);
        data.add(returnItemNews3);
        FbsPurchaseBean returnItemNews4 = new FbsPurchaseBean();
        returnItemNews4.setTitle("缴税产权");
        returnItemNews4.setLabel("税费 过户");
        returnItemNews4.setResourceId(R.drawable.icon_bk_sfcq_orange);
        data.add(returnItemNews4);
        FbsPurchaseBean returnItemNews5 = new FbsPurchaseBean();
        returnItemNews5.setTitle("收房验房");
        returnItemNews5.setLabel("验房 收房");
        returnItemNews5.setResourceId(R.drawable.icon_bk_sfyf_orange);
        data.add(returnItemNews5);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null banner keeps the previous title instead of clearing it.
     */
    private void setGuideTitle(FbsBanner news) {
        if (news != null)
            guide_title.setText(news.getTitle());
    }

    /**
     * Only runs with at least one banner. The timer is always stopped first so a rebind never
     * leaves two timers running; it restarts only with more than one page, since a single page has
     * nothing to flow to.
     */
    private void showGuide() {
        if (wikiGuideAdapter.getCount() > 0) {
            FbsBanner item = wikiGuideAdapter.getItem(0);
            setGuideTitle(item);
            pager.stopAutoFlowTimer();
            if (pager.getAdapter().getCount() > 1) {
                pager.startAutoFlowTimer();
            }
            // The indicator is refreshed after the adapter data changes so its dot count matches,
            // then the pager returns to the first page to match the title set from item 0.
            indicator.notifyDataSetChanged();
            pager.setCurrentItem(0);
        }
    }

    /**
     * Hides the whole guide block when bkData or its banner list is null or empty; the old banners
     * stay in the adapter while hidden. The purchase strip is filled either way.
     */
    public void setData(BkData bkData) {
        this.bkData = bkData;
        if (bkData != null && bkData.getBannerList() != null && !bkData.getBannerList().isEmpty()) {
            itemView.findViewById(R.id.layout_guide).setVisibility(View.VISIBLE);
            wikiGuideAdapter.clear();
            wikiGuideAdapter.addAll(bkData.getBannerList());
            wikiGuideAdapter.notifyDataSetChanged();
            showGuide();
        } else {
            itemView.findViewById(R.id.layout_guide).setVisibility(View.GONE);
        }
        getPurchaseData(adapter);
    }

    /**
     * Callers can use this when the header becomes visible; a single banner never auto-flows.
     */
    public void startAutoFlow() {
        if (pager.getAdapter().getCount() > 1) {
            pager.startAutoFlowTimer();
        }
    }

    public void stopAutoFlow() {
        pager.stopAutoFlowTimer();
    }

    @Override
    public void onClick(View v){
        Intent intent;
        switch (v.getId()){
            case R.id.fbs_more_hot_qa://更多百科
                // Reports the click to analytics before navigating.
                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-jxgd", null, null);
                intent = new Intent(itemView.getContext(), FbsAllWikiListActivity.class);
                intent.putExtra("type", "wiki");
                // An empty tag asks the list screen for all wiki entries, not a filtered set.
                intent.putExtra("tag", "");
                itemView.getContext().startActivity(intent);
                break;
        }
    }
}
