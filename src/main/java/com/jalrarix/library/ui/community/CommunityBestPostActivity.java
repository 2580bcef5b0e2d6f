/*
 * Hosts a tabbed pager of BestThreadsFragment lists under a title bar with back and write buttons.
 * The tabs come from typesMap: its insertion order fixes tab positions and its size drives
 * getCount. With the single entry put in preparedCreate, the pager shows one tab holding the list
 * built with "1". initView builds the adapter once and wires it to the pager and tab strip, and
 * initData fills in the title from the intent.
 */
package com.jalrarix.library.ui.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;
import com.jalrarix.taofang.net.model.CommunityForum;

import java.util.LinkedHashMap;

public class CommunityBestPostActivity extends BaseCompatActivity {


    public static final String INTENT_TITLE = "title";
    private int currentPosition;

    private TextView navTitle;

    /**
     * Maps a type key to its tab title; LinkedHashMap keeps keys in insertion order, and
     * getPageTitle relies on that order to turn a position into a key.
     */
    private LinkedHashMap<Integer, String> typesMap;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private CommunityForum communityForum;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_best_post);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        typesMap = new LinkedHashMap<>(3);
        typesMap.put(0, "热帖");
    }

    @Override
    protected void initView() {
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
                Intent intent = new Intent(CommunityBestPostActivity.this, PostThreadNewActivity.class);
                // extra_type 1 is the same value the draft box passes when it reopens a draft in
                // PostThreadNewActivity.
                intent.putExtra("extra_type", 1);
                startActivity(intent);
            }
        });

        // The adapter is built only once, so a later initView call keeps the existing adapter and
        // its fragments.
        if (null == fragmentPagerAdapter) {
            fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public CharSequence getPageTitle(int position) {
                    if (null == typesMap)
                        return Integer.toString(position);
                    // The key set is copied to an array and indexed by position, e.g. position 0
                    // gives key 0, whose value in typesMap becomes the tab title.
                    int typeNo = typesMap.keySet().toArray(new Integer[typesMap.keySet().size()])[position];
                    return typesMap.get(typeNo);
                }

                @Override
                public Fragment getItem(int position) {
                    // Positions 0 and 1 map to lists built with "1" and "2", and any other
                    // position yields an empty Fragment, while getCount limits the pager to the
                    // size of typesMap.
                    switch (position) {
                        case 0:
                            return BestThreadsFragment.newInstance("1");
                        case 1:
                            return BestThreadsFragment.newInstance("2");
                        default:
                            return new Fragment();
                    }
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }
            };
        }
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(fragmentPagerAdapter);
        PagerSlidingTabStrip tabsStrip = findViewById(R.id.tabs);
        tabsStrip.setViewPager(pager);

        tabsStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected page index is recorded; the scroll callbacks are left empty.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra(INTENT_TITLE);
        // An explicit title extra wins; when it is null or empty the forum name is used, and with
        // no forum the layout's default title stays.
        if (TextUtils.isEmpty(title)) {
            if (null != communityForum)
                navTitle.setText(communityForum.getForumname());
        } else {
            navTitle.setText(title);
        }
    }

    private int getFragmentCount() {
        // Returns 0 when typesMap is null, so the pager shows no pages instead of failing.
        return null == typesMap ? 0 : typesMap.size();
    }


}
