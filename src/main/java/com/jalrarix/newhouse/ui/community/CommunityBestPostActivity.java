/*
 * Shows a screen titled from the intent, with a back button, a compose button and a tabbed
 * ViewPager of BestThreadsFragment lists. typesMap supplies the tab titles in insertion order, and
 * its size sets the page count. getItem maps positions 0 and 1 to the type strings "1" and "2",
 * and any other position gets an empty Fragment. With the single entry put in preparedCreate,
 * there is one tab and it loads type "1".
 */
package com.jalrarix.newhouse.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.views.PagerSlidingTabStrip;
import com.jalrarix.taofang.net.model.CommunityForum;

import java.util.LinkedHashMap;

public class CommunityBestPostActivity extends BaseCompatActivity {

    /**
     * Intent extra key for the title; an empty or missing value falls back to the forum name.
     */
    public static final String INTENT_TITLE = "title";
    private TextView navTitle;
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Page position to tab title; insertion order decides which title belongs to which position.
     */
    private LinkedHashMap<Integer, String> typesMap;
    /**
     * Updated on each page selection.
     */
    private int currentPosition;
    private CommunityForum communityForum;

    @Override
    protected void preparedCreate(Bundle bundle) {
        setContentView(R.layout.activity_community_best_post);
        // Capacity 3 while only one entry is added, so getFragmentCount returns 1.
        typesMap = new LinkedHashMap<>(3);
        typesMap.put(0, "热帖");
    }

    @Override
    protected void initView() {
        navTitle = (TextView) findViewById(R.id.title);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityBestPostActivity.this.finish();
            }
        });
        findViewById(R.id.write_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newThreadIntent = new Intent(CommunityBestPostActivity.this, PostThreadNewActivity.class);
                // extra_type 1 is the same value that the draft box passes when it opens
                // PostThreadNewActivity.
                newThreadIntent.putExtra("extra_type", 1);
                CommunityBestPostActivity.this.startActivity(newThreadIntent);
            }
        });

        // Only a value above -1 selects an initial page, so the pager starts on page 0 here.
        int position = -1;
        // The adapter is built only if none exists, so an existing one is reused.
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    String type;
                    // Position 0 loads type "1" and position 1 loads type "2"; any other position
                    // gets a blank Fragment.
                    switch (position) {
                        case 0:
                            type = "1";
                            break;
                        case 1:
                            type = "2";
                            break;
                        default:
                            return new Fragment();
                    }
                    return BestThreadsFragment.newInstance(type);
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    String type;
                    if (typesMap == null) {
                        type = Integer.toString(position);
                    } else {
                        // The key set is copied to an array in insertion order and indexed by
                        // position, so position 0 gives key 0 and title 热帖.
                        int key = typesMap.keySet().toArray(new Integer[typesMap.keySet().size()])[position];
                        type = typesMap.get(key);
                    }
                    return type;
                }
            };
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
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

            }
        });
        if (position > -1) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra(INTENT_TITLE);
        if (TextUtils.isEmpty(title)) {
            if (null != communityForum)
                navTitle.setText(communityForum.getForumname());
        } else {
            navTitle.setText(title);
        }
    }

    private int getFragmentCount() {
        // A null map gives zero pages.
        return typesMap == null ? 0 : typesMap.size();
    }
}
