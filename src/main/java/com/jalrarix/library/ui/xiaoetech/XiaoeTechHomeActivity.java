/*
 * Shows two swipeable pages, a course home page at position 0 and a purchased-courses page at
 * position 1, under a tab strip, with back and share buttons above. A show-type string comes in on
 * the launch intent and picks the starting page; a page listener then rewrites it to follow the
 * selected page. The value "xiaoe_tech_home" selects page 0 and "xiaoe_tech_buy" selects page 1.
 * The share button sends a bean with a fixed title and description to ShareOperation, anchored on
 * the content view.
 */
package com.jalrarix.library.ui.xiaoetech;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.library.R;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;
import com.jalrarix.library.ui.xiaoetech.fragment.XiaoeTechBuyFragment;
import com.jalrarix.library.ui.xiaoetech.fragment.XiaoeTechHomeFragment;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;

/**
 * 小鹅通中心页
 */
public class XiaoeTechHomeActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * 小鹅通中心页类型
     */
    private static final String INTENT_SHOW_TYPE = "com.jalrarix.library.ui.xiaoetech.XiaoeTechHomeActivity.show_type";

    /**
     * Starts as the intent extra, or "xiaoe_tech_home" when that extra is null or empty, and is
     * then rewritten to match whichever page is selected.
     */
    private String showType;

    /**
     * Built in initView only while null, so a repeated initView call reuses the same adapter
     * instead of creating a new one.
     */
    private FragmentPagerAdapter fragmentPagerAdapter;

    public static Intent getXiaoeTechHomeIntent(Context context) {
        return new Intent(context, XiaoeTechHomeActivity.class);
    }

    /**
     * Passing "xiaoe_tech_buy" opens on the purchased tab. Any other non-empty value, such as
     * "foo", matches neither branch at the end of initView, so the pager stays on page 0.
     */
    public static Intent getXiaoeTechHomeIntent(Context context, String showType) {
        Intent intent = new Intent(context, XiaoeTechHomeActivity.class);
        intent.putExtra(INTENT_SHOW_TYPE, showType);
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xiaoetech_home);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        Button btn_left = findViewById(R.id.btn_left);

        Button btn_share = findViewById(R.id.btn_share);
        btn_share.setOnClickListener(this);
        btn_left.setOnClickListener(this);

        final ViewPager viewPager = findViewById(R.id.viewPager);
        if (getIntent() != null) {
            showType = getIntent().getStringExtra(INTENT_SHOW_TYPE);
        }
        // A missing or empty extra defaults to the home page, so the selection at the end of
        // initView picks page 0.
        if (TextUtils.isEmpty(showType)) {
            showType = "xiaoe_tech_home";
        }

        // 设置适配器
        if (fragmentPagerAdapter == null) {
            // FragmentPagerAdapter stores each created page in the FragmentManager and calls
            // getItem only for a position that has no fragment yet.
            fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                // Not calling super means pages scrolled out of range are never detached. Both
                // fragments therefore keep their views for the activity's life.
                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    // 重写此避免销毁视图
                }

                @NonNull
                @Override
                public Fragment getItem(int position) {
                    // getCount returns 2, so only positions 0 and 1 reach here, and each of them
                    // yields a fragment.
                    Fragment fragment = null;
                    if (position == 0) {
                        // 淘房课堂
                        fragment = XiaoeTechHomeFragment.newInstance();
                    } else if (position == 1) {
                        // 已购课程
                        fragment = XiaoeTechBuyFragment.newInstance();
                    }
                    return fragment;
                }

                @Override
                public int getCount() {
                    return 2;
                }

                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    // Titles are paired by position with getItem. Adding a page means changing
                    // getItem, getCount and this method together.
                    CharSequence charSequence = "";
                    if (position == 0) {
                        charSequence = "淘房课堂";
                    } else if (position == 1) {
                        charSequence = "已购课程";
                    }
                    return charSequence;
                }
            };
        }
        viewPager.setAdapter(fragmentPagerAdapter);

        // tabLayout
        PagerSlidingTabStrip tabLayout = findViewById(R.id.tabs);
        tabLayout.setViewPager(viewPager);
        // 设置tab字体颜色
        tabLayout.setTextColorResource(R.color.color_242424);
        // 监听
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the selected position back to the same strings the launch intent uses, so
                // showType always names the visible page after a swipe or tab tap.
                switch (position) {
                    case 0:
                        showType = "xiaoe_tech_home";
                        break;
                    case 1:
                        showType = "xiaoe_tech_buy";
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 按类型显示对应页
        if ("xiaoe_tech_home".equals(showType)) {
            // Picks the starting page from showType. An unrecognised value selects nothing, and
            // the pager stays on its first page.
            viewPager.setCurrentItem(0);
        } else if ("xiaoe_tech_buy".equals(showType)) {
            viewPager.setCurrentItem(1);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void clean() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key finishes the activity; key repeats are ignored.
        // super.onKeyDown is never called for any key, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Both header buttons share this listener, so the action is chosen by view id.
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_share) {
            // 分享
            XiaoeTechResourceBean xiaoeTechResourceBean = new XiaoeTechResourceBean();
            xiaoeTechResourceBean.setTitle("淘房课堂");
            xiaoeTechResourceBean.setDesc("365淘房传授专业买房经");
            ShareOperation.shareXiaoeTechInfo(XiaoeTechHomeActivity.this, findViewById(android.R.id.content), xiaoeTechResourceBean);
        }
    }
}
