/*
 * Builds pages of community menu shortcuts. Each page item from the cached-list base adapter is a
 * list of CommunityMenu entries, shown as a four-column grid through a fresh MenuRecyclerAdapter.
 * A tap first logs an analytics event carrying the menu name. The menu's type string then selects
 * the screen to open, and a CommunityForum or CommunityTopic is built from the menu's related id
 * and name where the target needs one.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseCacheListPagerAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.community.CommunityAllActivity;
import com.jalrarix.library.ui.community.CommunityBestPostActivity;
import com.jalrarix.library.ui.community.CommunityForumActivity;
import com.jalrarix.library.ui.community.CommunityFragment;
import com.jalrarix.library.ui.community.CommunityTopicActivity;
import com.jalrarix.library.ui.community.HotListActivity;
import com.jalrarix.library.ui.community.TopicAllListActivity;
import com.jalrarix.library.ui.fangboshi.FbsUtils;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityMenu;
import com.jalrarix.taofang.net.model.CommunityTopic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityMenuAdapter extends BaseCacheListPagerAdapter<List<CommunityMenu>> {

    private LayoutInflater layoutInflater;

    public CommunityMenuAdapter(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getAdapterView(PagerAdapter container, View convertView, final int position) {
        // A new view is inflated on every call; convertView only serves as the parent for layout
        // parameters and is neither attached nor reused.
        convertView = layoutInflater.inflate(R.layout.item_community_menu_grid, (ViewGroup) convertView, false);
        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
        // Four columns per row, so a page of 10 menus lays out as three rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
        recyclerView.setLayoutManager(gridLayoutManager);
        List<CommunityMenu> communityMenus = getItem(position);
        MenuRecyclerAdapter menuRecyclerAdapter = new MenuRecyclerAdapter(context,communityMenus);
        recyclerView.setAdapter(menuRecyclerAdapter);
        menuRecyclerAdapter.setOnClickListener(new MenuRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(CommunityMenu menu) {
                // The payload is a JSON object holding the menu name, sent as a string under the
                // content key, with the same event id for every menu.
                Map<String, Object> params = new HashMap<>();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("yezhushequshouyeicon",menu.getName());
                params.put("content", jsonObject.toString());
                AnalyticsAgent.onCustomClickMap(CommunityFragment.class.getName(),"yzsq-sy-icon",params);
                // Types are compared with the literal on the left, so a null type matches no
                // branch; a type matching none of them, null included, only logs the event and
                // opens nothing.
                if ("1".equals(menu.getType())) {
                    Intent intent = new Intent(context, TopicAllListActivity.class);
                    intent.putExtra("title", menu.getName());
                    context.startActivity(intent);

                } else if ("2".equals(menu.getType())) {
                    CommunityForum forum = new CommunityForum();
                    forum.setForumid(menu.getRelId());
                    forum.setForumname(menu.getRelName());
                    Intent intent = new Intent(context, CommunityForumActivity.class);
                    intent.putExtra("forum", forum);
                    intent.putExtra("forum_title", menu.getName());
                    context.startActivity(intent);

                } else if ("3".equals(menu.getType())) {
                    Intent intent = new Intent(context, CommunityBestPostActivity.class);
                    intent.putExtra("title", menu.getName());
                    context.startActivity(intent);

                } else if ("4".equals(menu.getType())) {
                    CommunityTopic topic = new CommunityTopic();
                    topic.setTitle(menu.getRelName());
                    topic.setTopicid(menu.getRelId());
                    Intent intent = new Intent(context, CommunityTopicActivity.class);
                    intent.putExtra("topic", topic);
                    intent.putExtra("topic_title", menu.getName());
                    context.startActivity(intent);

                }else if("5".equals(menu.getType())){
                    // Types 5 and 6 hand navigation to helper utilities instead of building an
                    // intent here.
                    MenuUtil.jumpEvent(context);
                }else if("6".equals(menu.getType())){
                    FbsUtils.jumpToFbsQa(context,-1);
                } else if ("7".equals(menu.getType())) {
                    // Type 7 and the all-forum type log a second, type-specific click event before
                    // opening their screens.
                    AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(),"yzsq-sy-rdhtgd",null);
                    Intent intent = new Intent(context, HotListActivity.class);
                    context.startActivity(intent);
                }else if(CommunityMenu.ALL_FORUM.equals(menu.getType())){
                    AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(),"yzsq-sy-qbbkan",null);
                    Intent intent = new Intent(context, CommunityAllActivity.class);
                    context.startActivity(intent);
                }

            }
        });

        return convertView;
    }

}
