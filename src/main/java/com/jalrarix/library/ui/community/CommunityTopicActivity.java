/*
 * Shows one community topic: a header bound to the topic passed in the launching intent, and two
 * tabs of thread lists paged by a ViewPager under a tab strip. preparedCreate reads the topic and
 * works out its id. initView wires the buttons, pager, tabs and scroll callback, and initData sets
 * the title and fills the header. Both later steps return early when no topic arrived. The pager's
 * coordinator behavior reports app bar movement, so every thread list fragment learns whether the
 * bar is fully shown.
 */
package com.jalrarix.library.ui.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.community.behavior.MonitorScrollingViewBehavior;
import com.jalrarix.library.ui.community.view.CommunityTopicHeadView;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;
import com.jalrarix.taofang.net.model.CommunityTopic;

import java.util.LinkedHashMap;
import java.util.List;

public class CommunityTopicActivity extends BaseCompatActivity {
    /**
     * Intent key for the Serializable CommunityTopic this screen needs; without it the activity
     * finishes at once.
     */
    public static final String INTENT_TOPIC = "topic";
    private FragmentPagerAdapter fragmentPagerAdapter;
    private CommunityTopic communityTopic;
    /**
     * 头布局
     */
    private CommunityTopicHeadView topicHeadView;

    private ViewPager viewPager;
    /**
     * Maps tab key to tab label. Insertion order gives tab order, and both getPageTitle and
     * getFragmentCount read this map.
     */
    private LinkedHashMap<Integer, String> typesMap;
    private TextView navTitle;
    /**
     * Last tab the user selected, kept so the analytics event sent when a swipe settles names that
     * tab.
     */
    private int currentPosition = 0;
    /*参加话题按钮部分*/
    private String topicId;

    /**
     * Optional intent key for a title that replaces the topic's own title in the nav bar.
     */
    public static final String INTENT_TOPIC_TITLE = "topic_title";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_topic_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // Must be filled before the adapter is used, since the tab count and titles come from this
        // map.
        typesMap = new LinkedHashMap<>(3);
        typesMap.put(0, "最新回复");
        typesMap.put(1, "最新发布");
        communityTopic = (CommunityTopic) getIntent().getSerializableExtra(INTENT_TOPIC);
        // finish() only queues the close, so initView and initData repeat this null check to avoid
        // touching a missing topic.
        if (communityTopic == null) {
            finish();
            return;
        }
        // Uses the topic id, or the click id when the topic id is empty. This id goes to new posts
        // and is written back into the topic by bindData.
        topicId = TextUtils.isEmpty(communityTopic.getTopicid()) ? communityTopic.getClick_id() : communityTopic.getTopicid();
    }

    @Override
    protected void initView() {
        if (communityTopic == null) {
            return;
        }
        topicHeadView = findViewById(R.id.community_topic_head_view);

        navTitle = (TextView) findViewById(R.id.title);

        //返回
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //发帖
        findViewById(R.id.write_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据采集
                AnalyticsAgent.onCustomClick(CommunityTopicActivity.class.getName(), "yzsq-htsy-ftan", null);
                // Opens the new post screen tied to this topic through its id and title.
                Intent postNewIntent = new Intent(CommunityTopicActivity.this, PostThreadNewActivity.class);
                postNewIntent.putExtra("extra_type", 1);
                postNewIntent.putExtra("extra_topic_id", topicId);
                postNewIntent.putExtra("extra_topic_title", communityTopic.getTitle());
                startActivity(postNewIntent);
            }
        });

        // The adapter is created once and kept, so a repeated call of initView reuses it.
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    String type = "";
                    // Position 0 asks for type "1" and position 1 for type "2". Any other position
                    // would pass an empty type, which does not happen while the map holds two
                    // entries.
                    if (position == 0) {
                        //最新回复
                        type = "1";
                    } else if (position == 1) {
                        type = "2";
                    }
                    // Repeats the topic id / click id fallback used for topicId.
                    return TopicThreadsFragment.newInstance(TextUtils.isEmpty(communityTopic.getTopicid()) ? communityTopic.getClick_id() : communityTopic.getTopicid(), type);
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    if (typesMap == null) {
                        return Integer.toString(position);
                    }
                    // Turns the keys into an array in insertion order and indexes it by position,
                    // so position 1 gives key 1 and the label stored under it.
                    Integer[] type = new Integer[typesMap.keySet().size()];
                    type = typesMap.keySet().toArray(type);
                    int realType = type[position];
                    return typesMap.get(realType);
                }
            };
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(fragmentPagerAdapter);
        PagerSlidingTabStrip indicator = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // An event is sent only when the pager comes to rest, for the tab in
                // currentPosition, so one swipe yields one event rather than one per scroll frame.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    String event = CommunityTopicActivity.class.getName();
                    if (currentPosition == 0) {
                        AnalyticsAgent.onCustomClick(event, "yzsq-htsy-zxhf", null);
                    } else if (currentPosition == 1) {
                        AnalyticsAgent.onCustomClick(event, "yzsq-htsy-zxfb", null);
                    }
                }
            }
        });
        // The layout must give the pager a MonitorScrollingViewBehavior, or these casts fail.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) viewPager.getLayoutParams();
        MonitorScrollingViewBehavior behavior = (MonitorScrollingViewBehavior) lp.getBehavior();
        behavior.setOnScrollListener(new MonitorScrollingViewBehavior.OnScrollListener() {
            @Override
            public void onDependencyScroll(CoordinatorLayout parent, View child, View dependency) {
                // An app bar top at zero or above means the bar is fully expanded. That flag goes
                // to every thread list fragment the manager holds, so both tabs follow it.
                boolean attached = ((AppBarLayout) dependency).getTop() >= 0;
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                int size = fragments.size();
                for (int i = 0; i < size; i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof TopicThreadsFragment) {
                        ((TopicThreadsFragment) fragment).setScroll(attached);
                    }
                }

            }
        });
    }


    @Override
    protected void initData() {
        if (communityTopic == null) {
            return;
        }
        //标题显示
        String topic_title = getIntent().getStringExtra(INTENT_TOPIC_TITLE);
        if (TextUtils.isEmpty(topic_title)) {
            topic_title = communityTopic.getTitle();
        }
        navTitle.setText(topic_title);
        bindData(communityTopic);
    }

    /**
     * Stores the topic, fills an empty topic id with the id worked out at creation, and pushes the
     * topic to the header. A null topic stops before the header is touched.
     */
    public void bindData(CommunityTopic communityTopic) {
        this.communityTopic = communityTopic;
        if (this.communityTopic == null) {
            return;
        }
        if (TextUtils.isEmpty(this.communityTopic.getTopicid())) {
            this.communityTopic.setTopicid(topicId);
        }
        topicHeadView.setData(this.communityTopic);
    }

    /**
     * Zero tabs when the map is absent, otherwise one per map entry.
     */
    private int getFragmentCount() {
        return typesMap == null ? 0 : typesMap.size();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
