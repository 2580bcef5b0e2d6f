/*
 * Binds the header row of a question-and-answer list. The header has a banner pager with a page
 * indicator and a caption, a horizontal strip of profile cards, and four buttons that open other
 * screens. The constructor wires every view once. setData later stores an FbsQaHome in the shared
 * fbsQaHome field and refills the banner adapter, while the inner card adapter reads that field
 * whenever it binds. Banner auto-scrolling is started and stopped from outside through the two
 * timer methods, and each click is recorded with AnalyticsAgent alongside its navigation.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.FbsBanner;
import com.jalrarix.newhouse.model.FbsMxInfo;
import com.jalrarix.newhouse.model.FbsQaHome;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.ui.fangboshi.FbsStarDetailAcitvity;
import com.jalrarix.newhouse.ui.fangboshi.FbsStarListAcitvity;
import com.jalrarix.newhouse.ui.fangboshi.QaListFragment;
import com.jalrarix.newhouse.ui.fangboshi.StarQaPublishActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.views.NetworkRoundImageView;

/**
 * The holder is also the click listener for the four header buttons, and onClick tells them apart
 * by view id.
 */
public class QaHeaderHolder extends CommonRecyclerAdapter.CommonViewHolder implements View.OnClickListener {

    private TextView guideTitle;
    private CirclePageIndicator indicator;
    /**
     * Its scroll duration and touch handling are set in the constructor, and its auto-flow timer
     * is driven by showGuide and the public timer methods.
     */
    private ViewPagerCustomDuration viewPager;
    private FbsQaGuideAdapter fbsQaGuideAdapter;

    /**
     * Holds the three views of one profile card in the horizontal strip, looked up once when the
     * card layout is inflated.
     */
    private static class FbsViewHolder extends RecyclerView.ViewHolder {

        NetworkRoundImageView avatar;
        TextView fbs_name;
        TextView fbs_intro;

        FbsViewHolder(View itemView) {
            super(itemView);
            avatar = (NetworkRoundImageView) itemView.findViewById(R.id.avatar);
            fbs_name = (TextView) itemView.findViewById(R.id.fbs_name);
            fbs_intro = (TextView) itemView.findViewById(R.id.fbs_intro);
        }
    }

    /**
     * Set only by setData. The card adapter reads it at bind time, so the strip shows whatever
     * list this field holds when it rebinds.
     */
    private FbsQaHome fbsQaHome;

    private final RecyclerView.Adapter<FbsViewHolder> fbsAdapter;

    public QaHeaderHolder(final View itemView) {
        super(itemView);
        itemView.findViewById(R.id.ask_button).setOnClickListener(this);
        itemView.findViewById(R.id.fbs_more).setOnClickListener(this);
        itemView.findViewById(R.id.fbs_more_below).setOnClickListener(this);
        itemView.findViewById(R.id.fbs_more_hot_qa).setOnClickListener(this);
        guideTitle = (TextView) itemView.findViewById(R.id.guide_title);
        indicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
        viewPager = (ViewPagerCustomDuration) itemView.findViewById(R.id.pager);
        fbsQaGuideAdapter = new FbsQaGuideAdapter(itemView.getContext(), "qa");


        viewPager.setAdapter(fbsQaGuideAdapter);
        viewPager.setConsumeTouchEvent(true);
        viewPager.setScrollDuration(1000L);
        // The indicator is bound to the pager so it tracks the pages, and page changes are then
        // observed through the indicator's listener rather than the pager's.
        indicator.setViewPager(viewPager);


        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the caption in step with the visible banner by casting the selected page's
                // item to FbsBanner and showing its title.
                FbsBanner news = (FbsBanner) fbsQaGuideAdapter.getItem(i);
                setGuideTitle(news);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.mx_fbs_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // This adapter keeps no copy of the list, so setData must call notifyDataSetChanged on it
        // after replacing fbsQaHome.
        fbsAdapter = new RecyclerView.Adapter<FbsViewHolder>() {
            @Override
            public FbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fbs_mx_item, parent, false);
                return new FbsViewHolder(view);
            }

            @Override
            public void onBindViewHolder(FbsViewHolder holder, final int position) {
                // Relies on getItemCount reporting zero when fbsQaHome or its list is null, so
                // binding only reaches indices inside the list.
                final FbsMxInfo fbsMxInfo = fbsQaHome.getFbsList().get(position);
                holder.avatar.setImageUrl(fbsMxInfo.getAvatar());
                holder.fbs_name.setText(fbsMxInfo.getName());
                holder.fbs_intro.setText(fbsMxInfo.getIntro());
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inside the anonymous listener, this is the listener itself, so the
                        // analytics entry carries the listener's class name.
                        AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-syzj", null, fbsMxInfo.getName() + "-" + fbsMxInfo.getIntro());
                        // An id that fails to parse leaves -1, and only positive ids open the
                        // detail screen. For example, "37" opens it with extra fbsid 37, while "0"
                        // or "abc" only logs.
                        int fbsid = -1;
                        try {
                            fbsid = Integer.parseInt(fbsMxInfo.getFbsId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (fbsid > 0) {
                            Intent intent = new Intent(itemView.getContext(), FbsStarDetailAcitvity.class);
                            intent.putExtra("fbsid", fbsid);
                            itemView.getContext().startActivity(intent);
                        }
                    }
                });

            }

            @Override
            public int getItemCount() {
                return (fbsQaHome == null || fbsQaHome.getFbsList() == null) ? 0 : fbsQaHome.getFbsList().size();
            }
        };
        recyclerView.setAdapter(fbsAdapter);
    }

    /**
     * A null banner leaves the previous caption in place.
     */
    private void setGuideTitle(FbsBanner news) {
        if (news != null) {
            guideTitle.setText(news.getTitle());
        }
    }

    /**
     * Each section is shown only when its list has entries; a null data object or a null or empty
     * list sets that section to GONE. The banner adapter is cleared and refilled before showGuide,
     * so the caption and timer work on the new pages.
     */
    public void setData(FbsQaHome data) {
        this.fbsQaHome = data;
        if (data != null && (data.getBannerList() != null && !data.getBannerList().isEmpty())) {
            itemView.findViewById(R.id.layout_guide).setVisibility(View.VISIBLE);
            fbsQaGuideAdapter.clear();
            fbsQaGuideAdapter.addAll(data.getBannerList());
            fbsQaGuideAdapter.notifyDataSetChanged();
            showGuide();
        } else {
            itemView.findViewById(R.id.layout_guide).setVisibility(View.GONE);
        }
        if (data != null && (data.getFbsList() != null && !data.getFbsList().isEmpty())) {
            itemView.findViewById(R.id.layout_fbs_list).setVisibility(View.VISIBLE);
            fbsAdapter.notifyDataSetChanged();
        } else {
            itemView.findViewById(R.id.layout_fbs_list).setVisibility(View.GONE);
        }
    }

    /**
     * Resets the pager to the first page and its caption. The timer is always stopped first, so
     * with a single banner it stays stopped even if it ran for an earlier list.
     */
    private void showGuide() {
        if (fbsQaGuideAdapter.getCount() > 0) {

            FbsBanner news = (FbsBanner) fbsQaGuideAdapter.getItem(0);
            setGuideTitle(news);
            viewPager.stopAutoFlowTimer();
            // Only auto-scroll when there is more than one banner
            if (viewPager.getAdapter().getCount() > 1) {
                viewPager.startAutoFlowTimer();
            }
            // The indicator is refreshed after the adapter holds its new items, so its dots match
            // the page count.
            indicator.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Called from QaHomeAdapter.onResume and paired with stopAutoFlowTimer from onPause, letting
     * the owning screen pause banner scrolling.
     */
    public void startAutoFlowTimer() {
        viewPager.startAutoFlowTimer();
    }

    public void stopAutoFlowTimer() {
        viewPager.stopAutoFlowTimer();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id. fbs_more and fbs_more_below open the same list screen but log
        // different event codes.
        int id = v.getId();
        if (R.id.ask_button == id) {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-mftw", null);
            // With an empty user id, the login screen opens instead, carrying extra tologin 12
            // and, under pending_intent, a PendingIntent for the publish screen. With a user id,
            // the publish screen opens directly.
            if (TextUtils.isEmpty(NewHouseApplication.getInstance().userProfile.getUserId())) {
                Intent intent = new Intent(guideTitle.getContext(), UserLoginActivity.class);
                intent.putExtra("tologin", 12);
                // FLAG_CANCEL_CURRENT cancels any matching PendingIntent with request code 0
                // before creating this one, so the extra always holds a new instance.
                PendingIntent pendingIntent = PendingIntent.getActivity(guideTitle.getContext(), 0, new Intent(guideTitle.getContext(), StarQaPublishActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                intent.putExtra("pending_intent", pendingIntent);
                guideTitle.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(guideTitle.getContext(), StarQaPublishActivity.class);
                guideTitle.getContext().startActivity(intent);
            }
        } else if (R.id.fbs_more == id) {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-gdzj", null);
            Intent intent = new Intent(itemView.getContext(), FbsStarListAcitvity.class);
            itemView.getContext().startActivity(intent);
        } else if (R.id.fbs_more_hot_qa == id) {
            // Opens the question list by passing the fragment class to MockActivity.genIntent.
            // Here the analytics call comes after the launch.
            Intent intent = MockActivity.genIntent(QaListFragment.class, null);
            guideTitle.getContext().startActivity(intent);
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-gdrd", null);
        } else if (R.id.fbs_more_below == id) {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-mszx", null);
            Intent intent = new Intent(itemView.getContext(), FbsStarListAcitvity.class);
            itemView.getContext().startActivity(intent);
        }
    }
}
