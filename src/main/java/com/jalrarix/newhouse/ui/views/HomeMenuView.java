/*
 * Builds the home screen's menu strip from a ModuleConfig. The module's JSON content is parsed
 * into HomeMenu entries and turned into HomeGridData cells. The cells are cut to at most five,
 * split into pages and shown in a ViewPagerCustomDuration through HomeMenuAdapter. While building
 * the cells it writes shared state: the application's AppProfile flags for new, second-hand and
 * rental houses, and AppProfile's rent-and-sell setting through hasPublish. Everything runs from
 * the two-argument constructor in a fixed order: parse, build cells, set the publish flag, split
 * into pages, bind the adapter. Each menu that is built overwrites the shared flags.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HomeMenu;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.ui.adapter.HomeMenuAdapter;
import com.jalrarix.newhouse.ui.menu.HomeGridData;
import com.jalrarix.newhouse.ui.menu.MenuUtil;
import com.jalrarix.newhouse.ui.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuView extends LinearLayout {

    private NewHouseApplication appContext;

    /**
     * Function ids as they arrive in each HomeMenu's functionId. getHomeMenus only tests ids 1, 2
     * and 3, and getResName maps ids 1 to 25 to drawables.
     */
    public static final int MENU_TYPE_NEWHOUSE = 1;
    public static final int MENU_TYPE_SECONDHOUSE = 2;
    public static final int MENU_TYPE_RENTHOUSE = 3;
    public static final int MENU_TYPE_GOODS = 4;
    public static final int MENU_TYPE_DECORATION = 5;
    public static final int MENU_TYPE_EVENT = 6;
    public static final int MENU_TYPE_PRICE = 7;
    public static final int MENU_TYPE_RENT = 8;
    public static final int MENU_TYPE_SELL = 9;
    public static final int MENU_TYPE_BBS = 10;
    public static final int MENU_TYPE_INDUSTRY_DYNAMIC = 11;
    public static final int MENU_TYPE_CALCULATE = 12;
    public static final int MENU_TYPE_NEWS_RECORD = 13;
    public static final int MENU_TYPE_BargainlHouse = 14;
    public static final int MENU_TYPE_NJ_BBS = 15;
    public static final int MENU_TYPE_HF_BBS = 16;
    public static final int MENU_TYPE_CZ_BBS = 17;
    public static final int MENU_TYPE_WH_BBS = 18;
    public static final int MENU_TYPE_WX_BBS = 19;
    public static final int MENU_TYPE_SZ_BBS = 20;
    public static final int MENU_TYPE_NEWS = 21;
    public static final int MENU_TYPE_QIANDAO = 22;
    public static final int MENU_TYPE_CHAFANGJIA = 23;
    public static final int MENU_TYPE_ONLINE_PURCHASE = 24;
    public static final int MENU_TYPE_FBS = 25;
    public static final int MENU_TYPE_BRAND = 27;
    public static final int MENU_TYPE_COMMUNITY = 28;//社区
    public static final int MENU_TYPE_OVERSEAS = 29;// 海外
    public static final int MENU_TYPE_AZN = 30;//爱装你
    public static final int MENU_TYPE_XUE_QUE = 31;//学区房

    private View menuLayout;
    public HomeMenuAdapter menuAdapter;
    private PageIndicator menuIndicator;
    private ViewPagerCustomDuration menuPager;
    /**
     * Set by getHomeMenus when any parsed entry has id 2 or 3, and never cleared on this instance;
     * hasPublish reads them.
     */
    private boolean has_secondSellMenu = false;
    private boolean has_secondRentMenu = false;
    private ModuleConfig moduleConfig;
    private Context context;

    public HomeMenuView(Context context) {
        super(context);
        initViews();
    }

    /**
     * The config must be non-null, because initViews reads its module content straight away.
     */
    public HomeMenuView(Context context, ModuleConfig moduleConfig) {
        super(context);
        this.moduleConfig = moduleConfig;
        this.context =context;
        initViews();
    }

    /**
     * When the content parses to no entries or fails to parse, nothing is inflated and the
     * LinearLayout stays empty; appContext is only set on the non-null path.
     */
    private void initViews() {
        HomeMenu[] lay = praseLayer(moduleConfig.getModulecontent());
        if(lay!=null) {
            appContext = (NewHouseApplication) context.getApplicationContext();
            View view = View.inflate(context, R.layout.viewpager_home_menu, null);
           initChildView(view, lay);
            addView(view);
        }
    }

    private void initChildView(View rootView, HomeMenu[]  lay) {
        // Always true here, since praseLayer returns null rather than an empty array.
        if(lay.length>=1) {
            HouseDraweeView appImg1 = (HouseDraweeView) rootView.findViewById(R.id.appImg1);
            // With a picture URL, the header image is shown with a white placeholder and error
            // image, and the divider is made INVISIBLE so it keeps its space. Without one, the
            // image is GONE and the divider stays as inflated.
            if (!TextUtils.isEmpty(moduleConfig.getPicUrl())) {
                appImg1.setImageUrl(moduleConfig.getPicUrl());
                appImg1.setDefaultImageResId(R.drawable.bg_home_white);
                appImg1.setErrorImageResId(R.drawable.bg_home_white);
                rootView.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
            } else {
                appImg1.setVisibility(View.GONE);
            }
            menuPager = (ViewPagerCustomDuration) rootView.findViewById(R.id.pagerMenuHome);
            // getHomeMenus scans all of lay before the cut below, so an id 2 entry in sixth place
            // still sets the second-hand flags even though its cell is dropped.
            List<HomeGridData> menuList = getHomeMenus(context, lay); // 也是后台控制
            // Keeps the first five cells as a subList view over the original list; for example,
            // seven cells become cells 0 to 4.
            if (menuList.size() >= 5) {
                menuList = menuList.subList(0, 5);
            }

            // Must come after getHomeMenus, which sets the two fields it reads; only its effect on
            // AppProfile matters here.
            hasPublish();
            // MenuUtil decides the page count and the slice for each page index; each slice
            // becomes one pager page.
            int menuSize = MenuUtil.getPageSize(menuList);
            List<List<HomeGridData>> menus = new ArrayList<List<HomeGridData>>();
            for (int i = 0; i < menuSize; i++) {
                menus.add(MenuUtil.getPageData(menuList, i)); // 切分数组
            }
            menuAdapter = new HomeMenuAdapter(context);
            // Pages are loaded before the adapter is attached, and the pager starts on the first
            // page.
            menuAdapter.clear();
            menuAdapter.addAll(menus);
            menuPager.setAdapter(menuAdapter);
            menuPager.setCurrentItem(0);
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns each HomeMenu into a cell with its name, id, remote picture URL and a default icon
     * resource, keeping the input order.
     */
    private List<HomeGridData> getHomeMenus(Context context, HomeMenu[] lay) { // 全局的标记
        // The three global flags are reset first, so a config lacking ids 1, 2 or 3 clears values
        // left by an earlier menu.
        NewHouseApplication.getInstance().appProfile.hasRentHouse = false;// 出租房
        NewHouseApplication.getInstance().appProfile.hasSellHouse = false;// 二手房
        NewHouseApplication.getInstance().appProfile.hasNewHouse = false;// 新房

        List<HomeGridData> menus = new ArrayList<HomeGridData>();
        for (int i=0;i<lay.length;i++) {
            HomeGridData menu = new HomeGridData();
            menu.setName(lay[i].getFunctionName());
            menu.setType(lay[i].getFunctionId());
            menu.setResId(R.drawable.home_icon_moren);
            menu.setPicUrl(lay[i].getPicUrl());

            menus.add(menu);
            // Ids 2, 3 and 1 match MENU_TYPE_SECONDHOUSE, MENU_TYPE_RENTHOUSE and
            // MENU_TYPE_NEWHOUSE. Each entry sets at most one flag, and a duplicate id just sets
            // it again.
            if (lay[i].getFunctionId() == 2) {
                this.has_secondSellMenu = true;// 二手房
                NewHouseApplication.getInstance().appProfile.hasSellHouse = true;
            } else if (lay[i].getFunctionId() == 3) {
                this.has_secondRentMenu = true;// 出租房
                NewHouseApplication.getInstance().appProfile.hasRentHouse = true;

            } else if (lay[i].getFunctionId() == 1) {
                NewHouseApplication.getInstance().appProfile.hasNewHouse = true;
            }
           }
        return menus;
    }

    /**
     * Returns true when the menu had a second-hand or rental entry, and stores the same answer in
     * AppProfile's rent-and-sell setting. Before getHomeMenus has run, both fields are false, so
     * it writes false.
     */
    public boolean hasPublish() {
        boolean hasPublish = false;
        if (this.has_secondSellMenu || this.has_secondRentMenu) {
            hasPublish = true; // 有这2个才可以发布
            AppProfile.instance(context.getApplicationContext()).setHasRentAndSell(true);
        } else {
            AppProfile.instance(context.getApplicationContext()).setHasRentAndSell(false);
        }
        return hasPublish;
    }

    /**
     * Maps a function id to a bundled drawable. Ids without a case, such as 26 or MENU_TYPE_BRAND
     * (27) through MENU_TYPE_XUE_QUE (31), give 0.
     */
    private int getResName(int functionId) {
        int resName = 0;
        switch (functionId) {
            case MENU_TYPE_NEWHOUSE:
                resName = R.drawable.icon_mxf;
                break;
            case MENU_TYPE_SECONDHOUSE:
                resName = R.drawable.icon_esf;
                break;
            case MENU_TYPE_RENTHOUSE:
                resName = R.drawable.icon_zzf;
                break;
            case MENU_TYPE_GOODS:
                resName = R.drawable.icon_lc;
                break;
            case MENU_TYPE_DECORATION:
                resName = R.drawable.icon_decorate;
                break;
            case MENU_TYPE_EVENT:
                resName = R.drawable.icon_watch;
                break;
            case MENU_TYPE_PRICE:
                resName = R.drawable.icon_price_menu;
                break;
            case MENU_TYPE_RENT:
                resName = R.drawable.icon_rent;
                break;
            case MENU_TYPE_SELL:
                resName = R.drawable.icon_buy;
                break;
            case MENU_TYPE_BBS:
                resName = R.drawable.icon_community;
                break;
            case MENU_TYPE_INDUSTRY_DYNAMIC:
                resName = R.drawable.icon_trends;
                break;
            case MENU_TYPE_CALCULATE:
                resName = R.drawable.icon_cul;
                break;
            case MENU_TYPE_NEWS_RECORD:
                resName = R.drawable.icon_imptnews;
                break;
            case MENU_TYPE_BargainlHouse:
                resName = R.drawable.icon_hui;
                break;
            case MENU_TYPE_NJ_BBS:
                resName = R.drawable.icon_chafang;
                break;
            case MENU_TYPE_HF_BBS:
                resName = R.drawable.icon_bbs;
                break;
            case MENU_TYPE_CZ_BBS:
                resName = R.drawable.icon_dragon;
                break;
            case MENU_TYPE_WH_BBS:
                resName = R.drawable.icon_smile;
                break;
            case MENU_TYPE_WX_BBS:
                resName = R.drawable.icon_cool;
                break;
            case MENU_TYPE_SZ_BBS:
                resName = R.drawable.icon_shu;
                break;
            case MENU_TYPE_NEWS:
                resName = R.drawable.icon_zixun;
                break;
            case MENU_TYPE_QIANDAO:
                resName = R.drawable.qiandao;
                break;
            case MENU_TYPE_CHAFANGJIA:
                resName = R.drawable.icon_chafangjia;
                break;
            case MENU_TYPE_ONLINE_PURCHASE:
                resName = R.drawable.icon_logo;
                break;
            case MENU_TYPE_FBS:
                resName = R.drawable.menu_fbs;
                break;
        }
        return resName;
    }


    /**
     * Parses the module content as a JSON array and copies each element into a HomeMenu through
     * ReflectUtil. It returns null for an empty array or a copy failure, so callers treat null as
     * no menu.
     */
    private HomeMenu[] praseLayer(String content) {
        HomeMenu[] layerArray = null;
        try {
            JsonArray resultArray = JsonUtil.getJsonArray(content);
            // An empty array returns null instead of a zero-length array, which is what lets
            // initChildView rely on having at least one entry.
            if (resultArray.size()==0) {
                layerArray = null;

            } else {
                layerArray = new HomeMenu[resultArray.size()];
                for (int i = 0; i < resultArray.size(); i++) {
                    layerArray[i] = (HomeMenu) ReflectUtil.copy(HomeMenu.class, resultArray.get(i));
                }
            }
        } catch (JsonParseException e) {
            // A parse error from getJsonArray is thrown before any array is made, so layerArray is
            // still null here.
            e.printStackTrace();
        } catch (ReflectException e) {
            e.printStackTrace();
            layerArray = null;
        }
        return layerArray;
    }
}
