/*
 * Shows one forum's threads in three tabs and lets the user start a post in that forum or change
 * whether it is a favorite. The forum comes from the launching intent, and the screen closes at
 * once if it is missing. The favorite button opens FavForumActivity for a result. A confirmed
 * change updates the local forum object and the button state, and sends the favorite-changed
 * broadcast that CommunityFragment listens for. Each tab is a ForumThreadsFragment built from the
 * forum id and a type string picked by the tab's position.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.views.PagerSlidingTabStrip;
import com.jalrarix.taofang.net.model.CommunityForum;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommunityForumActivity extends BaseCompatActivity {
    /**
     * Intent extra key under which callers must put the Serializable CommunityForum; without it
     * the activity finishes.
     */
    public static final String INTENT_FORUM = "forum";
    /**
     * Optional intent extra key; when its value is null or empty, the title falls back to the
     * forum name.
     */
    public static final String INTENT_FORUM_TITLE = "forum_title";
    /**
     * Identifies the FavForumActivity result in onActivityResult; any other request code goes to
     * the superclass.
     */
    private static final int REQUEST_CODE_FAV = 2001;
    private static final String TAG = CommunityForumActivity.class.getSimpleName();
    private CommunityForum communityForum;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private TextView navTitle;
    /**
     * Set when a tab is selected and read once scrolling stops, so the analytics event names the
     * page the user landed on.
     */
    private int currentPosition = 0;
    /**
     * Tab keys in display order mapped to tab titles; its size is the page count and its iteration
     * order gives each position's title.
     */
    private LinkedHashMap<Integer, String> typesMap;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_forum);

        // A LinkedHashMap keeps insertion order, so the key at array index n in getPageTitle is
        // the n-th key put here.
        typesMap = new LinkedHashMap<>(3);
        typesMap.put(0, "最新回复");
        typesMap.put(1, "最新发布");
        typesMap.put(2, "置顶公告");

        communityForum = (CommunityForum) getIntent().getSerializableExtra(INTENT_FORUM);
        // finish() does not end the lifecycle at once, so initView and initData each check
        // communityForum for null again.
        if (communityForum == null) {
            finish();
        }

    }

    @Override
    protected void initView() {
        if (communityForum != null) {
            navTitle = (TextView) findViewById(R.id.title);
            findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            findViewById(R.id.write_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsAgent.onCustomClick(CommunityForumActivity.class.getName(), "yzsq-tzlby-ftan", null);
                    // Only the forum id and name go to the post editor; extra_type 1 is the same
                    // value CommunityFragment sends for a new post.
                    Forum forum = new Forum();
                    forum.setFid(communityForum.getForumid());
                    forum.setName(communityForum.getForumname());
                    Intent intent = new Intent(CommunityForumActivity.this, PostThreadNewActivity.class);
                    intent.putExtra("extra_forum", forum);
                    intent.putExtra("extra_type", 1);
                    startActivity(intent);
                }
            });
            findViewById(R.id.favor_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Map<String,String> pMap = new HashMap<>();
                    //数据统计
                    JsonObject jsonObject =  new JsonObject();
                    // The analytics value is the opposite of the current state, so it records the
                    // state being asked for. With fav "1" it sends "0", and with anything else it
                    // sends "1".
                    if("1".equals(communityForum.getFav()))
                        jsonObject.addProperty("yezhushequbankuaishoucang","0");
                    else {
                        jsonObject.addProperty("yezhushequbankuaishoucang","1");
                    }
                    pMap.put("content",jsonObject.toString());

                    // Removing a favorite needs confirmation, and the event and FavForumActivity
                    // launch happen only on the positive button. Adding a favorite launches at
                    // once.
                    if ("1".equals(communityForum.getFav())) {
                        CustomDialogUtil.showCustomerDialog(CommunityForumActivity.this, "是否取消收藏？", "确认", "取消", new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                //数据统计
                                AnalyticsAgent.onCustomClickMap(CommunityAllActivity.class.getName(), "yzsq-tzlby-scan",pMap);
                                callFavActivity(communityForum);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        //数据统计
                        AnalyticsAgent.onCustomClickMap(CommunityAllActivity.class.getName(), "yzsq-tzlby-scan",pMap);
                        callFavActivity(communityForum);
                    }
                }
            });
            int index = -1;
            // The adapter is created only once, so a repeated initView keeps the same pages.
            if (fragmentPagerAdapter == null) {
                fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int i) {
                        String type;
                        // Position 0 maps to type "1", 1 to "2" and 2 to "3". getCount is 3, so
                        // the plain empty Fragment branch is not reached.
                        if(i==0)
                            type = "1";
                        else if(i==1){
                            type = "2";
                        }else if(i==2){
                            type = "3";
                        }else
                            return new Fragment();
                        return ForumThreadsFragment.newInstance(communityForum.getForumid(), type);
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        CharSequence title;
                        if (typesMap == null) {
                            // With no map, the title is just the position number, e.g. "1".
                            title = Integer.toString(position);
                        } else {
                            // The key set is copied to an array and indexed by position, e.g.
                            // position 2 gives key 2 and the third title. A position of 3 or more
                            // would throw ArrayIndexOutOfBoundsException.
                            int key = typesMap.keySet().toArray(new Integer[typesMap.keySet().size()])[position];
                            title = typesMap.get(key);
                        }
                        return title;
                    }

                    @Override
                    public int getCount() {
                        return getFragmentCount();
                    }
                };
            }

            ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
            viewPager.setAdapter(fragmentPagerAdapter);

            PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
            tabs.setViewPager(viewPager);
            tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Only an idle state fires an event, so one swipe gives one event for
                    // currentPosition. Positions outside 0 to 2 send nothing.
                    if(state == ViewPager.SCROLL_STATE_IDLE){
                        String  contextId = CommunityForumActivity.class.getName();
                        if(currentPosition==0)
                            AnalyticsAgent.onCustomClick(contextId, "yzsq-tzlby-zxhf", null);
                        else if(currentPosition == 1)
                            AnalyticsAgent.onCustomClick(contextId, "yzsq-tzlby-zxfb", null);
                        else if(currentPosition == 2)
                            AnalyticsAgent.onCustomClick(contextId, "yzsq-tzlby-zdgg", null);
                    }

                }
            });

            if (index > -1) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * Passes the forum id and the current fav state. The result comes back to onActivityResult
     * under REQUEST_CODE_FAV.
     */
    private void callFavActivity(CommunityForum communityForum) {
        Intent intent = new Intent(CommunityForumActivity.this, FavForumActivity.class);
        intent.putExtra("forum_id", communityForum.getForumid());
        intent.putExtra("fav_state", communityForum.getFav());
        startActivityForResult(intent, REQUEST_CODE_FAV);
    }

    @Override
    protected void initData() {
        if (communityForum != null) {
            // The button starts out unselected, so only the favorited case needs setting here.
            if ("1".equals(communityForum.getFav())) {
                findViewById(R.id.favor_button).setSelected(true);
            }
            String navTitleString = getIntent().getStringExtra(INTENT_FORUM_TITLE);
            if(TextUtils.isEmpty(navTitleString))
                navTitleString = communityForum.getForumname();
            // navTitle is assigned in initView, so this must run after it or it throws
            // NullPointerException.
            navTitle.setText(navTitleString);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FAV) {
            // A cancelled result changes nothing and broadcasts nothing. On RESULT_OK, data is
            // dereferenced without a check, so FavForumActivity must return an Intent.
            if (resultCode == RESULT_OK) {
                String fav = data.getStringExtra("fav_state");
                Intent favChanged =  new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_FAV");
                sendBroadcast(favChanged);
                // Any value other than "1", including null, is stored as "0", so getFav() only
                // ever holds "1" or "0" after this.
                if ("1".equals(fav)) {
                    findViewById(R.id.favor_button).setSelected(true);
                    communityForum.setFav("1");
                } else {
                    findViewById(R.id.favor_button).setSelected(false);
                    communityForum.setFav("0");
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Applies the same "1" or "0" normalization as onActivityResult but sends no broadcast. It
     * needs a non-null communityForum.
     */
    public void setFav(String fav) {
        if ("1".equals(fav)) {
            communityForum.setFav("1");
            findViewById(R.id.favor_button).setSelected(true);
        } else {
            communityForum.setFav("0");
            findViewById(R.id.favor_button).setSelected(false);
        }
    }

    private int getFragmentCount() {
        // The pager has 3 pages, one per typesMap entry, and 0 if the map is null.
        return typesMap == null ? 0 : typesMap.size();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
