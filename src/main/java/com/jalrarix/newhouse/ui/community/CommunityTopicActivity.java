/*
 * Shows one community topic as a header plus two tabs of thread lists. preparedCreate reads a
 * serialized CommunityTopic from the launching intent and finishes at once if there is none; every
 * later method checks the topic for null before doing anything. initView wires the buttons, the
 * pager and its tab strip, and the scroll behaviour. initData then sets the title and calls
 * bindData. initData uses navTitle, which is only assigned in initView, so initView must run
 * before it.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.community.behavior.MonitorScrollingViewBehavior;
import com.jalrarix.newhouse.ui.community.view.CommunityTopicHeadView;
import com.jalrarix.newhouse.ui.views.PagerSlidingTabStrip;
import com.jalrarix.taofang.net.model.CommunityTopic;

import java.util.LinkedHashMap;
import java.util.List;

public class CommunityTopicActivity extends BaseCompatActivity {


    /**
     * Extra key for the serialized CommunityTopic; CommunityUtils.jumpToTopicActivity puts it
     * under this same constant.
     */
    public static final String INTENT_TOPIC="topic";
    /**
     * Optional title override; when it is missing or empty, initData shows the topic's own title.
     */
    public static final String INTENT_TOPIC_TITLE = "topic_title";

    private TextView navTitle;

    /**
     * The topic id, or the click id when the topic id is empty; used when posting and to fill in a
     * missing topic id in bindData.
     */
    private String topicId;
    private CommunityTopic communityTopic;
    private ViewPager viewPager;
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Maps tab position to tab title. Insertion order keeps the keys in tab order, which
     * getPageTitle relies on when it indexes the key array. The map's size is also the page count.
     */
    private LinkedHashMap<Integer,String> typesMap=null;
    /**
     * Set by onPageSelected and read once scrolling stops, to pick which analytics event to send.
     */
    private int currentPosition=0;

    private CommunityTopicHeadView topicHeadView;



    @Override
    protected void preparedCreate(Bundle saveInstanceState) {
        setContentView(R.layout.activity_community_topic_detail);
        typesMap = new LinkedHashMap<>(3);
        typesMap.put(0, "最新回复");
        typesMap.put(1, "最新发布");


        communityTopic = (CommunityTopic) getIntent().getSerializableExtra(INTENT_TOPIC);
        if(communityTopic==null){
            finish();
        }else{
            // For example, an empty topic id and a click id of "88" give topicId "88".
            topicId = TextUtils.isEmpty(communityTopic.getTopicid())?communityTopic.getClick_id():communityTopic.getTopicid();
        }

    }

    @Override
    protected void initView() {
        if(communityTopic!=null){

            topicHeadView = (CommunityTopicHeadView) findViewById(R.id.community_topic_head_view);
            navTitle = (TextView) findViewById(R.id.title);

            findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            findViewById(R.id.write_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(CommunityTopicActivity.class.getName(), "yzsq-htsy-ftan",null);

                    Intent intent = new Intent(CommunityTopicActivity.this, PostThreadNewActivity.class);
                    // Extras read by PostThreadNewActivity; the new post is tied to this topic
                    // through its id and title.
                    intent.putExtra("extra_type", 1);
                    intent.putExtra("extra_topic_id", topicId);
                    intent.putExtra("extra_topic_title", communityTopic.getTitle());


                    startActivity(intent);
                }
            });


            int position=-1;
            // The adapter is created only once, so a repeated initView reuses it instead of
            // building a second set of pages.
            if(fragmentPagerAdapter==null){
                fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

                    @Override
                    public Fragment getItem(int position) {
                        String type = "";
                        // Position 0 asks for list type "1" and position 1 for type "2". Any other
                        // position would give "", but getCount caps the pages at the map's size of
                        // two.
                        if(position == 0) {

                            type = "1";

                        } else if(position == 1) {

                            type = "2";

                        }
                        // Uses the same fallback rule as topicId, applied to the current
                        // communityTopic.
                        return TopicThreadsFragment.newInstance(TextUtils.isEmpty(communityTopic.getTopicid())?communityTopic.getClick_id():communityTopic.getTopicid(), type);
                    }

                    @Override
                    public int getCount() {
                        return getFragmentCount();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        CharSequence temp = null;
                        if(typesMap == null)
                            return temp = Integer.toString(position);
                        // Position is turned into a key through the ordered key array. For
                        // example, position 1 gives keys [0, 1], then key 1, then the second
                        // title.
                        int type =
                                typesMap.keySet().toArray(
                                        new Integer[typesMap.keySet().size()])[position];
                        return temp = typesMap.get(type);
                    }
                };
            }
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            viewPager.setAdapter(fragmentPagerAdapter);
            PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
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
                    // Logs only when a swipe settles, using the page last recorded by
                    // onPageSelected, so one swipe sends one event.
                    if(state==ViewPager.SCROLL_STATE_IDLE){

                        String key = CommunityTopicActivity.class.getName();
                        if(currentPosition==0){
                            AnalyticsAgent.onCustomClick( key , "yzsq-htsy-zxhf" ,null);
                        }else if(currentPosition==1){
                            AnalyticsAgent.onCustomClick( key , "yzsq-htsy-zxfb" ,null);
                        }
                    }
                }
            });
            if(position > -1) {
                viewPager.setCurrentItem(position);
            }
            // The cast assumes the layout gives the pager a MonitorScrollingViewBehavior; any
            // other behaviour would throw ClassCastException here.
            CoordinatorLayout.LayoutParams coordLP = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
            MonitorScrollingViewBehavior scrollingViewBehavior = (MonitorScrollingViewBehavior) coordLP.getBehavior();
            scrollingViewBehavior.setOnScrollListener(new MonitorScrollingViewBehavior.OnScrollListener() {
                @Override
                public void onDependencyScroll(CoordinatorLayout parent, View child, View dependency) {
                    AppBarLayout appBarLayout = (AppBarLayout) dependency;
                    // A top of 0 or more means the app bar is fully expanded. For example, after
                    // collapsing by 120 px the top is -120, so scroll is false.
                    boolean scroll = appBarLayout.getTop() >= 0;

                    // Every TopicThreadsFragment held by the manager gets the flag, not just the
                    // visible page, so both tabs stay in step.
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    for(int i = 0, size = fragments.size(); i < size; i++) {
                        Fragment fragment = fragments.get(i);
                        if(fragment instanceof TopicThreadsFragment) {
                            ((TopicThreadsFragment) fragment).setScroll(scroll);
                        }
                    }
                }
            });

        }
    }

    @Override
    protected void initData() {

        if(communityTopic!=null){
            String title = getIntent().getStringExtra(INTENT_TOPIC_TITLE);
            if(TextUtils.isEmpty(title)){
                title = communityTopic.getTitle();
            }
            navTitle.setText(title);

            bindData(communityTopic);
        }
    }


    /**
     * Stores the topic, fills its id from topicId when it arrives without one, and refreshes the
     * header. A null topic clears the field but leaves the header as it was.
     */
    public  void bindData(CommunityTopic  topic){
        this.communityTopic = topic;
        if(communityTopic!=null){
            if(TextUtils.isEmpty(communityTopic.getTopicid())){
                communityTopic.setTopicid(topicId);
            }
            topicHeadView.setData(communityTopic);
        }
    }

    private int getFragmentCount() {
        // A null map gives zero pages, so the pager stays empty instead of failing.
        return typesMap == null ? 0 : typesMap.size();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


}
