/*
 * Builds the pages of a swipeable community menu. Each pager page holds a four-column grid of menu
 * icons, fed by one list of CommunityMenu items from the cached page list. getAdapterView creates
 * a new MenuRecyclerAdapter for each page and attaches a click handler to it. The handler first
 * records an analytics click carrying the item's name, then chooses a destination screen by the
 * item's type string. Types that match no branch are still logged but open nothing.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.community.CommunityAllActivity;
import com.jalrarix.newhouse.ui.community.CommunityBestPostActivity;
import com.jalrarix.newhouse.ui.community.CommunityForumActivity;
import com.jalrarix.newhouse.ui.community.CommunityFragment;
import com.jalrarix.newhouse.ui.community.CommunityTopicActivity;
import com.jalrarix.newhouse.ui.community.TopicAllListActivity;
import com.jalrarix.newhouse.ui.fangboshi.FbsUtils;
import com.jalrarix.newhouse.ui.menu.MenuUtil;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityMenu;
import com.jalrarix.taofang.net.model.CommunityTopic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type argument is one page's worth of menu items, so getItem(position) yields a whole
 * List<CommunityMenu> rather than a single entry.
 */
public class CommunityMenuAdapter extends BaseCacheListPagerAdapter<List<CommunityMenu>> {
    /**
     * Created once from the constructor context and reused for every page.
     */
    private LayoutInflater layoutInflater;

    public CommunityMenuAdapter(Context mContext) {
        super(mContext);
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getAdapterView(PagerAdapter pagerAdapter, View container, int position) {
        // Inflated with attachToRoot false; the page view is returned, and attaching it is left to
        // whoever called getAdapterView.
        View view = layoutInflater.inflate(R.layout.item_community_menu_grid, (ViewGroup) container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Four columns, so a page of eight items lays out as two rows; each page needs its own
        // layout manager because a RecyclerView layout manager can be attached to only one
        // RecyclerView.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        List<CommunityMenu> list = (List<CommunityMenu>) getItem(position);
        MenuRecyclerAdapter recyclerAdapter = new MenuRecyclerAdapter(context, list);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnClickListener(new MenuRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(CommunityMenu item) {
                // The analytics payload is a map with one entry, content, whose value is a JSON
                // object string such as {"yezhushequshouyeicon":"<name>"} built from the tapped
                // item's name. It is sent before any navigation, so every tap is counted whatever
                // its type.
                Map<String, String> pMap = new HashMap<>();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("yezhushequshouyeicon", item.getName());
                pMap.put("content", jsonObject.toString());
                AnalyticsAgent.onCustomClickMap(CommunityFragment.class.getName(), "yzsq-sy-icon", pMap);
                // Type codes are compared with the literal on the left, so a null type falls
                // through every branch without throwing.
                if ("1".equals(item.getType())) {
                    Intent topicIntent = new Intent(context, TopicAllListActivity.class);
                    topicIntent.putExtra("title", item.getName());
                    context.startActivity(topicIntent);
                } else if ("2".equals(item.getType())) {
                    // Types 2 and 4 build a small model from relId and relName and pass it to the
                    // target screen as an intent extra; the item's own name goes separately as the
                    // screen title.
                    CommunityForum communityForum = new CommunityForum();
                    communityForum.setForumid(item.getRelId());
                    communityForum.setForumname(item.getRelName());
                    Intent forumIntent = new Intent(context, CommunityForumActivity.class);
                    forumIntent.putExtra("forum", communityForum);
                    forumIntent.putExtra("forum_title", item.getName());
                    context.startActivity(forumIntent);
                } else if ("3".equals(item.getType())) {
                    Intent bestIntent = new Intent(context, CommunityBestPostActivity.class);
                    bestIntent.putExtra("title", item.getName());
                    context.startActivity(bestIntent);
                } else if ("4".equals(item.getType())) {
                    CommunityTopic communityTopic = new CommunityTopic();
                    communityTopic.setTitle(item.getRelName());
                    communityTopic.setTopicid(item.getRelId());
                    Intent topicIntent = new Intent(context, CommunityTopicActivity.class);
                    topicIntent.putExtra("topic", communityTopic);
                    topicIntent.putExtra("topic_title", item.getName());
                    context.startActivity(topicIntent);
                } else if ("5".equals(item.getType())) {
                    MenuUtil.jumpEvent(context);
                } else if ("6".equals(item.getType())) {
                    FbsUtils.jumpToFbsQa(context, -1);
                } else if (CommunityMenu.ALL_FORUM.equals(item.getType())) {
                    AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(), "yzsq-sy-qbbkan", null);
                    context.startActivity(new Intent(context, CommunityAllActivity.class));
                }
            }
        });
        return view;
    }
}
