/*
 * Shows one community forum's threads in three tabs, lets the user post a new thread in that
 * forum, and toggles the forum's favorite state through FavForumActivity. preparedCreate reads the
 * CommunityForum extra and builds the tab title map, and it finishes the screen when the extra is
 * missing. initView and initData then return early in that case, so nothing touches a null forum.
 * initData writes to navTitle, which initView assigns, so initView must run first. The favorite
 * flag lives in communityForum.getFav() as "1" or another value, and the favor button's selected
 * state mirrors it; onActivityResult and setFav update both together.
 */
package com.jalrarix.library.ui.community;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.taofang.net.model.CommunityForum;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommunityForumActivity extends BaseCompatActivity {
    private static final String TAG = "CommunityForumActivity";

    /**
     * Routes FavForumActivity's result to the favorite branch of onActivityResult; any other
     * request code falls through to the superclass.
     */
    private static final int REQUEST_CODE_FAV = 2001;

    public static final String INTENT_FORUM = "forum";

    /**
     * 接收Intent发送过来的title，该参数可以为空，为空的时候使用CommunityForum内自带的title
     * 可用于community的title统一
     */
    public static final String INTENT_FORUM_TITLE = "forum_title";

    /**
     * Built once on the first initView call and reused by later calls through the null check
     * below.
     */
    private FragmentPagerAdapter fragmentPagerAdapter;

    private CommunityForum communityForum;

    private TextView navTitle;

    /**
     * A LinkedHashMap keeps insertion order, and getPageTitle relies on that order to turn a page
     * position into a title. Its size is also the pager's page count.
     */
    private LinkedHashMap<Integer, String> typesMap;

    /**
     * Written by onPageSelected and read once scrolling settles, so the analytics event names the
     * page the swipe ended on.
     */
    private int currentPosition = 0;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_forum);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        //tab顺序
        typesMap = new LinkedHashMap<>(3);
        typesMap.put(0, "最新回复");
        typesMap.put(1, "最新发布");
        typesMap.put(2, "置顶公告");

        // finish() only schedules the close, and the lifecycle calls that follow still run. That
        // is why initView and initData check for a null forum again.
        communityForum = (CommunityForum) getIntent().getSerializableExtra(INTENT_FORUM);
        if (null == communityForum) {
            finish();
        }
    }

    @Override
    protected void initView() {
        if (null == communityForum) {
            return;
        }

        navTitle = findViewById(R.id.title);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.write_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(CommunityForumActivity.class.getName(), "yzsq-tzlby-ftan", null);
                // The new thread is posted into this forum: its id and name go to
                // PostThreadNewActivity as a Forum, with type 1 and a login-scene tag.
                Forum forum = new Forum();
                forum.setFid(communityForum.getForumid());
                forum.setName(communityForum.getForumname());
                Intent intent = new Intent(CommunityForumActivity.this, PostThreadNewActivity.class);
                intent.putExtra("extra_forum", forum);
                intent.putExtra("extra_type", 1);
                intent.putExtra("intent_login_from_scene", "newHouseBbsListPost");
                startActivity(intent);
            }
        });
        findViewById(R.id.favor_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, String> pMap = new HashMap<String, String>();
                final JsonObject jsonObject = new JsonObject();
                // A value of "1" means the forum is already a favorite, so removing it needs
                // confirmation in a dialog first, while adding a favorite opens FavForumActivity
                // right away. Either way the analytics payload is a JSON string under "content"
                // holding the target state: "0" when removing, "1" when adding.
                if ("1".equals(communityForum.getFav())) {
                    jsonObject.addProperty("yezhushequbankuaishoucang", "0");
                    pMap.put("content", jsonObject.toString());
                    CustomDialogUtil.showCustomerDialog(CommunityForumActivity.this, "是否取消收藏？", "确认",
                            "取消", new ConfirmDialogListener() {

                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    AnalyticsAgent.onCustomClickMap(CommunityAllActivity.class.getName(), "yzsq-tzlby-scan", pMap);
                                    callFavActivity(communityForum);
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                } else {
                    jsonObject.addProperty("yezhushequbankuaishoucang", "1");
                    pMap.put("content", jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(CommunityAllActivity.class.getName(), "yzsq-tzlby-scan", pMap);
                    callFavActivity(communityForum);
                }
            }
        });

        if (fragmentPagerAdapter == null) {

            fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    // Each page position maps to a thread type string: position 0 gives "1", 1
                    // gives "2", 2 gives "3". For example, the "最新发布" tab at position 1 loads type
                    // "2" threads. Any other position gets a blank Fragment.
                    String typeStr = null;
                    if (position == 0) {
                        typeStr = "1";
                    } else if (position == 1) {
                        typeStr = "2";
                    } else if (position == 2) {
                        typeStr = "3";
                    } else {
                        return new Fragment();
                    }
                    return ForumThreadsFragment.newInstance(communityForum.getForumid(), typeStr);
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // Falls back to the position number as text, for example "1", if the map were
                    // null.
                    if (typesMap == null) {
                        return Integer.toString(position);
                    }
                    // The keys are copied in insertion order, so typeIds[position] is the key at
                    // that tab. For example, position 2 gives key 2, which gives "置顶公告". getCount
                    // returns the map size, which keeps position in range.
                    Integer[] typeIds = typesMap.keySet().toArray(new Integer[typesMap.keySet().size()]);
                    Integer typeKey = typeIds[position];
                    return typesMap.get(typeKey);
                }
            };
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(fragmentPagerAdapter);
        PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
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
                // Only the idle state logs an event, so one swipe produces one event, chosen from
                // currentPosition. Positions outside 0 to 2 log nothing.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    String pageName = CommunityForumActivity.class.getName();
                    if (currentPosition == 0) {
                        AnalyticsAgent.onCustomClick(pageName, "yzsq-tzlby-zxhf", null);
                    } else if (currentPosition == 1) {
                        AnalyticsAgent.onCustomClick(pageName, "yzsq-tzlby-zxfb", null);
                    } else if (currentPosition == 2) {
                        AnalyticsAgent.onCustomClick(pageName, "yzsq-tzlby-zdgg", null);
                    }
                }
            }
        });
    }

    /**
     * Sends the forum id and its current favorite state. The outcome comes back through
     * onActivityResult under REQUEST_CODE_FAV.
     */
    private void callFavActivity(CommunityForum communityForum) {
        Intent intent = new Intent(CommunityForumActivity.this, FavForumActivity.class);
        intent.putExtra("forum_id", communityForum.getForumid());
        intent.putExtra("fav_state", communityForum.getFav());
        intent.putExtra("intent_login_from_scene", "newHouseBbsListCollect");
        startActivityForResult(intent, REQUEST_CODE_FAV);
    }

    @Override
    protected void initData() {
        if (null == communityForum) {
            return;
        }
        // Only turns the button on. When the flag is not "1", the button keeps the selected state
        // it already has.
        if ("1".equals(communityForum.getFav())) { //是否已收藏
            findViewById(R.id.favor_button).setSelected(true);
        }

        // A non-empty title extra takes priority. A missing or empty one falls back to the forum's
        // own name.
        String forumTitle = getIntent().getStringExtra(INTENT_FORUM_TITLE);
        if (TextUtils.isEmpty(forumTitle)) {
            forumTitle = communityForum.getForumname();
        }

        navTitle.setText(forumTitle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_FAV:
                // A canceled or failed favorite screen changes nothing here.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                String fav = data.getStringExtra("fav_state");
                // CommunityFragment listens for this action and reloads its favorite list. Any
                // value other than "1" is treated as not favorited and stored as "0", so the flag
                // stays either "1" or "0".
                sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_FAV"));
                if ("1".equals(fav)) {
                    findViewById(R.id.favor_button).setSelected(true);
                    communityForum.setFav("1");
                } else {
                    findViewById(R.id.favor_button).setSelected(false);
                    communityForum.setFav("0");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Puts the value into the same two forms as onActivityResult: "1" selects the button, and
     * anything else, including null, stores "0" and clears it. Unlike onActivityResult, it sends
     * no broadcast.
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

    /**
     * With the three entries put in preparedCreate, this returns 3. It returns 0 if the map is
     * null.
     */
    private int getFragmentCount() {
        return typesMap == null ? 0 : typesMap.size();
    }

    /*********************************************
     * sys method
     *********************************************/
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
