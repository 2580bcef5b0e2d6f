/*
 * Builds a home-page shortcut strip from a ModuleConfig whose content is a JSON array of menu
 * entries. praseLayer turns the JSON into HomeMenu objects, and getHomeMenus maps them to
 * HomeGridData with a drawable chosen by function id, recording whether sell or rent entries
 * exist. initChildView shows only the entries after the fifth in a horizontal RecyclerView and
 * hides the whole view when there are five or fewer. The arrow button shows the same sublist as a
 * grid in a PopupWindow anchored to graylayout, so setGraylayout must be called before the arrow
 * can be tapped. hasPublish saves the sell/rent result in AppProfile.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HomeMenu;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.ui.adapter.HomeTextMenuAdapter;
import com.jalrarix.newhouse.ui.adapter.TextMenuAdapter;
import com.jalrarix.newhouse.ui.menu.HomeGridData;
import com.jalrarix.newhouse.ui.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeHorizonScrollView extends LinearLayout {

    /**
     * Function ids from the menu config; getResName maps each of them to a drawable, and ids
     * outside this set get 0.
     */
    public static final int MENU_TYPE_NEWHOUSE = 1;
    public static final int MENU_TYPE_SECONDHOUSE = 2;
    public static final int MENU_TYPE_FBS = 25;
    public static final int MENU_TYPE_RENTHOUSE = 3;
    public static final int MENU_TYPE_GOODS = 4;
    public static final int MENU_TYPE_DECORATION = 5;
    public static final int MENU_TYPE_EVENT = 6;
    public static final int MENU_TYPE_PRICE = 7;
    public static final int MENU_TYPE_RENT = 8;
    public static final int MENU_TYPE_SELL = 9;
    public static final int MENU_TYPE_BBS = 10;// 论坛首页
    public static final int MENU_TYPE_INDUSTRY_DYNAMIC = 11;
    public static final int MENU_TYPE_CALCULATE = 12;
    public static final int MENU_TYPE_NEWS_RECORD = 13;

    public static final int MENU_TYPE_BargainlHouse = 14;

    public static final int MENU_TYPE_NJ_BBS = 15;// 南京论坛

    public static final int MENU_TYPE_HF_BBS = 16;// 合肥论坛
    public static final int MENU_TYPE_CZ_BBS = 17;
    public static final int MENU_TYPE_WH_BBS = 18;
    public static final int MENU_TYPE_WX_BBS = 19;
    public static final int MENU_TYPE_SZ_BBS = 20;
    public static final int MENU_TYPE_NEWS = 21;

    public static final int MENU_TYPE_QIANDAO = 22;

    public static final int MENU_TYPE_CHAFANGJIA = 23;

    public static final int MENU_TYPE_ONLINE_PURCHASE = 24;
    /**
     * Stays null when the one-argument constructor is used.
     */
    private Context context;
    /**
     * textMenuAdapter feeds the horizontal strip and adapter feeds the popup grid. Both read
     * subMenuList, and updateView refreshes whichever of them exists.
     */
    private TextMenuAdapter textMenuAdapter;
    private HomeTextMenuAdapter adapter;
    private View top_line;
    private ModuleConfig moduleConfig;
    /**
     * subMenuList is a subList view of menuList starting at index 5.
     */
    private List<HomeGridData> menuList, subMenuList;
    private NewHouseApplication appContext;
    private ImageButton arrow_down;
    private PopupWindow popupWindow;
    /**
     * Set from outside; it is made visible when the popup opens, hidden again on dismiss, and also
     * used as the popup's anchor.
     */
    private View graylayout;
    /**
     * Set by getHomeMenus while it scans the entries and read by hasPublish.
     */
    private boolean has_secondSellMenu = false;
    private boolean has_secondRentMenu = false;

    /**
     * This constructor leaves moduleConfig and context null, so initViews() adds no children.
     */
    public HomeHorizonScrollView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Does nothing if the popup has never been opened.
     */
    public void disMissDialog() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setGraylayout(View graylayout) {
        this.graylayout = graylayout;
    }

    public HomeHorizonScrollView(Context context, ModuleConfig moduleConfig) {
        super(context);
        this.moduleConfig = moduleConfig;
        this.context = context;
        initViews();
    }

    private void initViews() {

        if (moduleConfig == null) {
            return;
        }
        HomeMenu[] lay = praseLayer(moduleConfig.getModulecontent());
        // lay is null when the JSON array is empty or any entry fails to copy; the view then stays
        // empty.
        if (lay != null) {
            appContext = (NewHouseApplication) context.getApplicationContext();
            View v = View.inflate(context, R.layout.scroll_home_menu, null);
            initChildView(v, lay);
            addView(v);
        }

    }

    /**
     * The popup adapter stays null until the arrow is first tapped, so before that only the strip
     * adapter is refreshed.
     */
    public void updateView() {
        if (textMenuAdapter != null) {
            textMenuAdapter.notifyDataSetChanged();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initChildView(View v, HomeMenu[] lay) {
        // praseLayer never returns an empty array, so this check passes whenever lay is non-null.
        if (lay.length >= 1) {
            RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.text_menu_recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            arrow_down = (ImageButton) v.findViewById(R.id.arrow_down);
            top_line = v.findViewById(R.id.title_layout_home);

            arrow_down.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-wzgnrkgd", null);
                    // Throws NullPointerException if setGraylayout was not called before the tap.
                    graylayout.setVisibility(View.VISIBLE);
                    initPopWindow();
                }
            });
            menuList = getHomeMenus(context, lay);
            // The first five entries are never shown by this view; eight entries, for example, put
            // three items in the strip. With five or fewer the view is hidden and hasPublish is
            // not called, so AppProfile is left unchanged.
            if (menuList.size() <= 5) {
                setVisibility(View.GONE);
            } else {
                hasPublish();
                subMenuList = menuList.subList(5, menuList.size());

                textMenuAdapter = new TextMenuAdapter(context, subMenuList);
                recyclerView.setAdapter(textMenuAdapter);

                DisplayMetrics dm = getResources().getDisplayMetrics();
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // Each strip item is assumed to be 88dp wide, plus 7dp overall; three items need
                // 271dp converted to pixels.
                int menuWidth = ViewUtil.dip2pix(dm, 88) * textMenuAdapter.getItemCount() + ViewUtil.dip2pix(dm, 7);

                // Assumes the RecyclerView's parent in scroll_home_menu is a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();

                // When all items fit on screen, the expand arrow is hidden and the margin is zero.
                // Otherwise the arrow stays visible and a -6dp right margin pulls the list under
                // it.
                if (menuWidth <= screenWidth) {
                    layoutParams.rightMargin = 0;
                    arrow_down.setVisibility(GONE);
                } else {
                    layoutParams.rightMargin = ViewUtil.dip2pix(dm, -6);
                }
            }
        }
    }

    /**
     * Builds a new popup and grid adapter on every arrow tap and replaces the previous adapter and
     * popupWindow fields.
     */
    private void initPopWindow() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.scroll_home_menu_popwindow, null);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        MyGridView gridView = (MyGridView) contentView.findViewById(R.id.gridview_tag);
        ImageView arrow_up = (ImageView) contentView.findViewById(R.id.arrow_up);
        ImageView icon_close = (ImageView) contentView.findViewById(R.id.icon_close);
        arrow_up.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
        icon_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
        adapter = new HomeTextMenuAdapter(context, subMenuList);
        gridView.setAdapter(adapter);
        // The popup is as wide as the application's reported screen width, wraps its content
        // height and takes focus.
        popupWindow = new PopupWindow(contentView, appContext.getScreenWidth(), LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with setOutsideTouchable(true) makes touches outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Every dismissal path (arrow_up, icon_close, an outside touch or disMissDialog) hides
        // graylayout through this listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                graylayout.setVisibility(View.GONE);
            }
        });
        // The popup was just created, so it is not showing yet and this always opens it below
        // graylayout.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(graylayout);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Produces one HomeGridData per entry in the same order, so index 5 of the result is the first
     * item in the strip.
     */
    private List<HomeGridData> getHomeMenus(Context context, HomeMenu[] lay) {
        List<HomeGridData> menus = new ArrayList<HomeGridData>();
        for (int i = 0; i < lay.length; i++) {
            HomeGridData menu = new HomeGridData();
            menu.setName(lay[i].getFunctionName());
            menu.setType(lay[i].getFunctionId());
            menu.setResId(getResName(lay[i].getFunctionId()));
            menu.setPicUrl(lay[i].getPicUrl());
            menus.add(menu);
            if (lay[i].getFunctionId() == MENU_TYPE_SECONDHOUSE) {
                has_secondSellMenu = true;
            }
            if (lay[i].getFunctionId() == MENU_TYPE_RENTHOUSE) {
                has_secondRentMenu = true;
            }
        }
        return menus;
    }

    /**
     * Writes the result to AppProfile on every call and returns true when a second-house or rent
     * entry was found.
     */
    public boolean hasPublish() {
        boolean has = false;
        if (has_secondSellMenu || has_secondRentMenu) {
            has = true;
            AppProfile.instance(context.getApplicationContext()).setHasRentAndSell(true);
        } else {
            AppProfile.instance(context.getApplicationContext()).setHasRentAndSell(false);
        }
        return has;
    }

    /**
     * Function ids without a case fall through to default and return 0 as the resource id.
     */
    private int getResName(int functionId) {
        int resName = 0;
        switch (functionId) {
            case MENU_TYPE_NEWHOUSE:
                resName = R.drawable.icon_new_menu;
                break;
            case MENU_TYPE_SECONDHOUSE:
                resName = R.drawable.icon_sale;
                break;
            case MENU_TYPE_RENTHOUSE:
                resName = R.drawable.icon_key;
                break;
            case MENU_TYPE_GOODS:
                resName = R.drawable.icon_goods;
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
            default:
                break;
        }
        return resName;
    }

    /**
     * Returns null for an empty array, for a JsonParseException thrown by JsonUtil.getJsonArray,
     * and for a ReflectException from any entry, which discards the entries already copied.
     */
    private HomeMenu[] praseLayer(String s) {
        HomeMenu[] layerArray = null;
        JsonArray resultArray;
        try {
            resultArray = JsonUtil.getJsonArray(s);
            if (resultArray.size() == 0) {
                layerArray = null;
            } else {
                layerArray = new HomeMenu[resultArray.size()];
                for (int i = 0; i < resultArray.size(); i++) {
                    // Copies each JSON element into a new HomeMenu through ReflectUtil.
                    layerArray[i] = ReflectUtil.copy(HomeMenu.class, resultArray.get(i));
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (ReflectException e) {
            e.printStackTrace();
            layerArray = null;
        }
        return layerArray;
    }
}
