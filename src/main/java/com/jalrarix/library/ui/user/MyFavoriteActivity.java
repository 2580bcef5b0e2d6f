/*
 * Runs the favorites screen, a pager of FavoriteFragment lists whose tabs depend on whether it was
 * opened from the NIM entry and on the apartment and shop switches in AppProfile and FunctionConf.
 * preparedCreate builds typesMap and the hasAZN, hasShop and hasNIM flags. The adapter, the page
 * listener and the starting-tab logic in initView all derive positions from those same flags, so
 * all four must change together. The header's right button and the delete label send their text
 * through triggerFragment to the FragmentInteract stored under currentType. Fragments answer
 * through passDataToActivity.
 */
package com.jalrarix.library.ui.user;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.fav.ActivityInteract;
import com.jalrarix.library.ui.user.fav.FragmentInteract;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MyFavoriteActivity extends BaseCompatActivity implements ActivityInteract {
    private HeadNavigateViewNew head_view;
    private TextView tvDelete;

    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Intent extra key for the starting tab. The recognised values are newhouse, sell, rent,
     * block_house, news, rent_block and shops.
     */
    public static String INTENT_SHOWTYPE = "showType";
    /**
     * Boolean extra. When true, the news and apartment tabs are left out and shops, if enabled,
     * takes position 4.
     */
    public static final String INTENT_HAS_FROM_NIM = "INTENT_HAS_FROM_NIM";
    private String showType;
    /**
     * Type key of the visible tab, such as new_house or shops. It picks which FragmentInteract
     * receives button commands, so it must track the pager.
     */
    private String currentType;
    private LinkedHashMap<Integer, String> typesMap;
    private boolean isFromNIM = false;
    /**
     * True when position 5 holds the apartment tab. getItem, onPageSelected and the starting-tab
     * logic use it to tell whether 5 is apartments or shops.
     */
    private boolean hasAZN = false;
    private boolean hasShop = false;
    private boolean hasNIM = false;

    /**
     * Maps a type key to the handler for edit and delete commands. triggerFragment does nothing
     * while this map is empty.
     */
    public Map<String, FragmentInteract> fragmentInteractMap;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_favorite);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        if (getIntent() != null) {
            isFromNIM = getIntent().getBooleanExtra(INTENT_HAS_FROM_NIM, false);
        }
        fragmentInteractMap = new HashMap<>();

        // Keys are tab positions in insertion order and must stay contiguous from 0. getPageTitle
        // reads titles by position and getItem builds fragments by the same positions.
        typesMap = new LinkedHashMap(7);
        typesMap.put(0, "新房");
        typesMap.put(1, "二手房");
        typesMap.put(2, "租房");
        typesMap.put(3, "小区");

        if (!isFromNIM) {
            typesMap.put(4, "资讯");

            // 有爱在你条件： 公寓开关和城市开关都控制
            boolean rentBlock = AppProfile.instance().hasAZN || FunctionConf.showNewRent();

            if (rentBlock) {
                // 有公寓， 商铺在后
                hasAZN = true;
                typesMap.put(5, "公寓");
                // 商铺
                if (AppProfile.instance().hasShop) {
                    hasShop = true;
                    typesMap.put(6, "商铺");
                }
            } else {
                // 没公寓，商铺在公寓位置
                if (AppProfile.instance().hasShop) {
                    hasShop = true;
                    typesMap.put(5, "商铺");
                }
            }
        } else {
            // NIM入口进入，没有资讯和公寓，商铺看城市开关
            hasNIM = true;
            if (AppProfile.instance().hasShop) {
                hasShop = true;
                typesMap.put(4, "商铺");
            }
        }
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> finish());
        // The button's current label, edit or cancel, is the command sent to the fragment. Passing
        // true then flips the label through resetEditState.
        head_view.getBtn_right().setOnClickListener(v -> triggerFragment(((Button) v).getText().toString(), true));
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        // Sends the delete label's text without changing the header. passDataToActivity resets the
        // controls once the delete succeeds.
        tvDelete.setOnClickListener(v -> triggerFragment(((TextView) v).getText().toString(), false));
        showType = getIntent().getStringExtra(INTENT_SHOWTYPE);
        if (TextUtils.isEmpty(showType)) {
            showType = "newhouse";
        }
        // NIM入口没有资讯和公寓，改为显示新房
        if (hasNIM && ("news".equals(showType) || "rent_block".equals(showType))) {
            showType = "newhouse";
        }

        final ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

                @Override
                public Fragment getItem(int pos) {

                    Fragment fragment;
                    if (pos == 0) {
                        fragment = FavoriteFragment.newInstance("new_house", hasNIM);
                    } else if (pos == 1) {
                        fragment = FavoriteFragment.newInstance("second_house", hasNIM);
                    } else if (pos == 2) {
                        fragment = FavoriteFragment.newInstance("rent_house", hasNIM);
                    } else if (pos == 3) {
                        // 小区固定位置
                        fragment = FavoriteFragment.newInstance("block_house", hasNIM);
                    } else if (pos == 4) {
                        // Outside NIM, position 4 is news; from NIM it is shops. The null case is
                        // NIM with shops off, and there typesMap has only four entries, so
                        // position 4 is never requested.
                        if (!hasNIM) {
                            fragment = FavoriteFragment.newInstance("news");
                        } else if (hasShop) {
                            fragment = FavoriteFragment.newInstance("shops", hasNIM);
                        } else {
                            fragment = null;
                        }
                    } else if (pos == 5 && hasAZN) {
                        fragment = FavoriteFragment.newInstance("rent_block");
                    } else if (pos == 5 && hasShop) {
                        // 公寓没有只有商铺
                        fragment = FavoriteFragment.newInstance("shops");
                    } else if (pos == 6) {
                        // 有公寓时商铺在最后
                        fragment = FavoriteFragment.newInstance("shops");
                    } else {
                        fragment = null;
                    }

                    return fragment;
                }

                @Override
                public int getCount() {
                    return getFragmentCount();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    if (typesMap == null) {
                        return Integer.toString(position);
                    } else {
                        // The ordered keys are turned into an array so titles follow position
                        // order rather than key lookup.
                        Integer[] types = typesMap.keySet().toArray(new Integer[typesMap.keySet().size()]);
                        return typesMap.get(types[position]);
                    }
                }
            };
        }
        pager.setAdapter(fragmentPagerAdapter);


        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        setLeftAndRightPaddingByTypeCount(tabs, tabs.getShouldExpand());
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Follows the same position-to-type rules as getItem. Selecting the shop tab in
                // any layout also records the wdsc-sp click event.
                switch (position) {
                    case 0:
                        currentType = "new_house";
                        break;
                    case 1:
                        currentType = "second_house";
                        break;
                    case 2:
                        currentType = "rent_house";
                        break;
                    case 3:
                        currentType = "block_house";
                        break;
                    case 4:
                        if (!hasNIM) {
                            currentType = "news";
                        } else if (hasShop) {
                            currentType = "shops";
                            AnalyticsAgent.onCustomClick(MyFavoriteActivity.class.getName(), "wdsc-sp", null);
                        }
                        break;
                    case 5:
                        if (hasAZN) {
                            currentType = "rent_block";
                        } else {
                            currentType = "shops";
                            AnalyticsAgent.onCustomClick(MyFavoriteActivity.class.getName(), "wdsc-sp", null);
                        }
                        break;
                    case 6:
                        currentType = "shops";
                        AnalyticsAgent.onCustomClick(MyFavoriteActivity.class.getName(), "wdsc-sp", null);
                        break;
                }
                // 切换fragment把编辑按钮复位
                resetEditState(getString(R.string.cancel));
                triggerFragment(getString(R.string.cancel), false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The shops position depends on the layout: 6 with apartments, 5 without, and 4 from NIM.
        // A news or rent_block request from NIM was already turned into newhouse above, because
        // those tabs do not exist there.
        if (showType.equals("newhouse")) {
            pager.setCurrentItem(0);
            currentType = "new_house";
        } else if (showType.equals("sell")) {
            pager.setCurrentItem(1);
            currentType = "second_house";
        } else if (showType.equals("rent")) {
            pager.setCurrentItem(2);
            currentType = "rent_house";
        } else if (showType.equals("block_house")) {
            // 小区固定位置
            pager.setCurrentItem(3);
            currentType = "block_house";
        } else if (showType.equals("news")) {
            pager.setCurrentItem(4);
            currentType = "news";
        } else if (showType.equals("rent_block")) {
            pager.setCurrentItem(5);
            currentType = "rent_block";
        } else if (showType.equals("shops")) {
            if (!hasNIM) {
                if (hasAZN) {
                    pager.setCurrentItem(6);
                    currentType = "shops";
                } else {
                    pager.setCurrentItem(5);
                    currentType = "shops";
                }
            } else {
                pager.setCurrentItem(4);
                currentType = "shops";
            }
        }
    }

    /**
     * Spare space per tab side is (screen width − summed title widths) / (2 × tab count), using
     * integer division. For example, a 1080 px screen, 420 px of text and 7 tabs give 660 / 14 =
     * 47 px. Padding becomes 18 dp only when that is below 18 dp in pixels. The method skips all
     * of this when the strip does not expand its tabs or there are no titles.
     */
    private void setLeftAndRightPaddingByTypeCount(PagerSlidingTabStrip tabs, boolean shouldExpand) {
        if (tabs == null || typesMap == null || typesMap.isEmpty() || !shouldExpand) {
            return;
        }
        int textTotal = 0;
        Paint paint = new Paint();
        paint.setTextSize(tabs.getTextSize());
        paint.setColor(tabs.getTextColor());
        for (String item : typesMap.values()) {
            textTotal += (int) paint.measureText(item);
        }
        if ((ScreenUtil.getScreenWidth(MyFavoriteActivity.this) - textTotal)
                / (typesMap.size() * 2) < ScreenUtil.dip2px(MyFavoriteActivity.this, 18)) {
            tabs.setTabPaddingLeftRight(ScreenUtil.dip2px(MyFavoriteActivity.this, 18));
            tabs.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Sends a command label to the handler registered for currentType. With edit true, and only if
     * a handler received the label, the header label and delete button are flipped to match. An
     * empty label, an unset current type or a missing handler makes this do nothing.
     */
    private void triggerFragment(String type, boolean edit) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(currentType)) {
            return;
        }
        if (fragmentInteractMap != null && !fragmentInteractMap.isEmpty()) {
            FragmentInteract fragmentInteract = fragmentInteractMap.get(currentType);
            if (fragmentInteract != null) {
                fragmentInteract.passDataToFragment(type);
                if (edit) {
                    // 同步编辑按钮状态
                    resetEditState(type);
                }
            }
        }
    }

    private int getFragmentCount() {
        return typesMap == null ? 0 : typesMap.size();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void pageResume() {
        super.pageResume();

    }

    @Override
    protected void pagePause() {
        super.pagePause();

    }

    /**
     * The edit label turns the button into cancel and shows delete. The cancel label turns it back
     * into edit and hides delete. Any other text changes nothing.
     */
    private void resetEditState(String type) {
        if (getString(R.string.text_mypublish_edit).equals(type)) {
            head_view.getBtn_right().setText(R.string.cancel);
            tvDelete.setVisibility(View.VISIBLE);
        } else if (getString(R.string.cancel).equals(type)) {
            head_view.getBtn_right().setText(R.string.text_mypublish_edit);
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void passDataToActivity(String data) {
        if ("SUCC".equals(data)) {
            // 删除成功
            resetEditState(getString(R.string.cancel));
        }
    }
}
