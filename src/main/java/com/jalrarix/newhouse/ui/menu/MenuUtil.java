/*
 * Routes taps on home-screen grid items to the matching screens. menuNewOnClick switches on the
 * item's integer type, records a click event through AnalyticsAgent under a fixed key for that
 * type, and then calls one of the jump methods; each jump builds an Intent and starts it from the
 * given Context. getPageSize and getPageData split the grid list into pages of GRID_NUMS items.
 * Several jumps read shared state from NewHouseApplication: the current city key, web URLs held in
 * the global profile, and the user id that decides between the login screen and publishing. The
 * forum types hand off, after a confirm dialog, to a separate installed app or to its download
 * URL.
 */
package com.jalrarix.newhouse.ui.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.IntentUtil;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.constant.AppArrays;
import com.jalrarix.newhouse.constant.ForumInfo;
import com.jalrarix.newhouse.fragment.AznHouseListFragment;
import com.jalrarix.newhouse.model.GlobalProfile;
import com.jalrarix.newhouse.qrcode.CaptureActivity;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.apn.record.NotificationDataRecActivity;
import com.jalrarix.newhouse.ui.bbs.AllForumActivity;
import com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaHomeActivity;
import com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaMapActivity;
import com.jalrarix.newhouse.ui.community.CommunityActivity;
import com.jalrarix.newhouse.ui.fangboshi.FbsUtils;
import com.jalrarix.newhouse.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.newhouse.ui.mapsearch.MapListSearchHomeActivity;
import com.jalrarix.newhouse.ui.mapsearch.XueQuMapSearchActivity;
import com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.newhouse.ui.news.IndustryDynamicHomeActivity;
import com.jalrarix.newhouse.ui.news.NewsHomeActivity;
import com.jalrarix.newhouse.ui.privilege.BargainHouseListActivity;
import com.jalrarix.newhouse.ui.privilege.WonderfulActivitesActivity;
import com.jalrarix.newhouse.ui.publish.PublishHomeActivity;
import com.jalrarix.newhouse.ui.secondrent.NewSecondRentResultActivity;
import com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity;
import com.jalrarix.newhouse.ui.tools.LoanCalActivity;
import com.jalrarix.newhouse.ui.user.CreditMallActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页相关方法
 */
public class MenuUtil {
    public static final String CREDIT_URL = "http://m.jalrarix.com/H5/Shopingmall/";
    public static final String CREDIT_MALL_URL = "http://m.jalrarix.com/H5/Shopingmall/index.php?s=/Home/Index/index.html";
    public static final String CREDIT_USER_CENTER_URL = "http://m.jalrarix.com/H5/Shopingmall/newPage/usercenter_getcredits.php";

    /**
     * Items per grid page. getPageSize and getPageData both divide by it, so changing it changes
     * how many pages a list yields and which items fall on each page.
     */
    public static final int GRID_NUMS = 10;


    /**
     * Gives the number of pages needed to show every item, GRID_NUMS to a page, with the last page
     * possibly partial.
     */
    public static int getPageSize(List<HomeGridData> gridDatas) {
        // Rounds size / GRID_NUMS up. For example, 23 items give 22 / 10 + 1 = 3 pages and 20
        // items give 19 / 10 + 1 = 2. An empty list gives -1 / 10 + 1 = 1, because Java integer
        // division truncates toward zero, so any non-null list yields at least one page.
        return (gridDatas.size() - 1) / GRID_NUMS + 1;
    }

    /**
     * Returns a new list holding the items of the zero-based page, in their original order. The
     * source list is only read, never changed.
     */
    public static List<HomeGridData> getPageData(List<HomeGridData> gridDatas, int page) {
        int firstPos = page * GRID_NUMS;
        // For page 2 of 23 items, firstPos is 20 and lastPoS is 29; the check below clamps lastPoS
        // to 22, so the page holds three items.
        int lastPoS = firstPos + GRID_NUMS -1;
        if(lastPoS>gridDatas.size()-1){
            lastPoS = gridDatas.size()-1;
        }
        List<HomeGridData> pageData = new ArrayList<HomeGridData>();
        // If page is past the last page, or the list is empty, firstPos exceeds lastPoS and the
        // loop adds nothing, so the result is an empty list. A negative page makes get throw
        // IndexOutOfBoundsException.
        for (int i = firstPos; i <= lastPoS; i++) {
            pageData.add(gridDatas.get(i));
        }
        return pageData;

    }

    /**
     * Each case logs a custom click against the calling context's class name before opening its
     * screen. Type 26, and any other number not listed, reaches default and does nothing.
     */
    public static void menuNewOnClick(Context context, HomeGridData data) {
        switch (data.getType()) {
            case 1://1  新房
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-01", null);
                jumpNewHouse(context);
                break;
            case 2://2 二手房
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-02", null);
                jumpSecondHouse(context);
                break;
            case 3: //3租房
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-03", null);
                jumpRentHouse(context);
                break;
            case 4: //4 物物交换->海淘
                // In this case alone the event is recorded after the launch, so if startActivity
                // throws here, no event is logged.
                jumpGoods(context);
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-04", null);
                break;
            case 5://5 家装
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-05", null);
                jumpDecoration(context);
                break;
            case 6: //6 活动

                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-07", null);
                jumpEvent(context);
                break;
            case 7: //7 价格->查房价

                // The city key picks which price screen opens. nj, wh and hf open the newer map
                // screen under their own event key. Every other key, including null, opens the
                // older map list search, because the equals calls are made on the literals.
                String cityKey = NewHouseApplication.getInstance().cityManager.getCityKey();
                if("nj".equals(cityKey) || "wh".equals(cityKey) || "hf".equals(cityKey) ){
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "chfjfjdt-dqwz", null);
                    jumpPriceTrendNew(context);
                }else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-06", null);
                    jumpPriceTrend(context);
                }
                break;
            case 8: //8  发布房源 -> 租房
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-09", null);
                jumpPublishRent(context);
                break;
            case 9: //9  发布房源 -> 卖房
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-10", null);
                jumpPublishSell(context);
                break;
            case 10://7大论坛
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-11", null);

                jumpBBS(context);
                break;
            case 11://资讯
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-12", null);
                jumpIndustryDynamic(context);
                break;
            case 12:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-13", null);

                jumpCalculte(context);
                break;
            case 13://提醒
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-14", null);

                jumpNewsRecord(context);
                break;
            case 14://优惠
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-15", null);

                jumpPrivilege(context);
                break;
            case 15:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-16", null);
                // Types 15 to 20 all go through jumpnewBbsClient, which maps the type itself to a
                // city forum, so the type is passed on unchanged.
                jumpnewBbsClient(context, data.getType());
                break;
            case 16:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-17", null);

                jumpnewBbsClient(context, data.getType());
                break;
            case 17:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-18", null);

                jumpnewBbsClient(context, data.getType());
                break;
            case 18:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-19", null);

                jumpnewBbsClient(context, data.getType());
                break;
            case 19:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-20", null);

                jumpnewBbsClient(context, data.getType());
                break;
            case 20:
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-21", null);

                jumpnewBbsClient(context, data.getType());
                break;
            case 21://新闻
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-08", null);

                jumpNews(context);
                break;
            case 22://签到
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-37", null);

                jumpQianDao(context);
                break;
            case 23://查房价
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-36", null);

                jumpChaFangJia(context);
                break;
            case 24://在线购房
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-zxgf-icon", null);
                onlinePurchaseMain(context);
                break;

            case 25:// 房博士
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-fbs-zb", null);
                jumpFBS(context);
                break;

            case 27:// 品牌抵扣
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-ppzkg-icon", null);
                jumpBrand(context);
                break;

            case 28:// 业主社区
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-yzsq-icon", null);
                jumpCommunity(context);
                break;

            case 29:// 海外
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-hw-icon", null);
                jumpOverseas(context);
                break;

            case 30:// 公寓人家
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-gyrk", null);
                jumpAZN(context);
                break;

            case 31:// 学区房
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "sy-xq-icon", null);
                jumpXueQu(context);
                break;

            default:
                break;
        }
    }



    /**
     * 海外房产
     */
    public static void jumpOverseas(Context context) {
        // The URL is fixed here. The INTENT_NO_SHARE, INTENT_NO_TOOLBAR and INTENT_SUPPORT_GO_BACK
        // flags are set to true, the same set used by jumpBrand, onlinePurchase and
        // onlinePurchaseMain.
        String url = "http://mworld.jalrarix.com/";
        Intent intent = new Intent(context, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, url);
        intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
        intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
        context.startActivity(intent);
    }
    /**品牌抵扣
     */
    public static void jumpBrand(Context context) {

        String url = "";
        // The cast assumes the application object is a NewHouseApplication; any other application
        // class causes a ClassCastException. If the global profile or its zxdf config is null, url
        // stays the empty literal and UrlGetActivity is still started with it.
        GlobalProfile globalProfile = ((NewHouseApplication) context.getApplicationContext()).globalProfile;
        if(globalProfile != null&&globalProfile.getZxdf_conf()!=null){
            url = globalProfile.getZxdf_conf().getBrandUrl();
        }
        Intent intent = new Intent(context, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, url);
        intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
        intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
        context.startActivity(intent);

    }

    /**房博士
     */
    public static void jumpFBS(Context context) {
        FbsUtils.jumpToFbs(context, -1, -1);
    }

    /**
     * 跳转到业主社区
     */
    public static void jumpCommunity(Context context) {
        Intent intent = new Intent(context, CommunityActivity.class);
        context.startActivity(intent);
    }

    /**
     * 公寓人家
     */
    public static void jumpAZN(Context context) {
        // The intent comes from MockActivity.genIntent, built from the fragment class with a null
        // second argument rather than from this context. The context is used only to start it.
        Intent intent = MockActivity.genIntent(AznHouseListFragment.class, null);
        context.startActivity(intent);
    }

    /**
     * 学区房
     */
    public static void jumpXueQu(Context context) {
        Intent intent = new Intent(context, XueQuMapSearchActivity.class);
        context.startActivity(intent);
    }
        /**
     * 我要抢楼
     */
    public static void onlinePurchase(Context context) {
	 
        // Unlike onlinePurchaseMain, this variant uses a hard-coded URL instead of reading one
        // from the global profile.
        Intent intent = new Intent(context, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, "http://mtt.jalrarix.com/index.php?m=Home&c=Obh&a=buyOnline");
        intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
        intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
        context.startActivity(intent);
}
    
	 /**
     * 在线购房
     */
    public static void onlinePurchaseMain(Context context) {
        // Uses the same null-guarded fallback as jumpBrand, but reads getMainUrl from the zxdf
        // config.
        String url = "";
        GlobalProfile globalProfile = ((NewHouseApplication) context.getApplicationContext()).globalProfile;
        if(globalProfile != null&&globalProfile.getZxdf_conf()!=null){
            url = globalProfile.getZxdf_conf().getMainUrl();
        }

        Intent intent = new Intent(context, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, url);
        intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
        intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
        context.startActivity(intent);
    }

	 /**
     * 签到
     */
    public static void jumpQianDao(Context context) {
        Intent intent = new Intent(context, CreditMallActivity.class);
        // The mall home page, CREDIT_MALL_URL, is handed to CreditMallActivity under the
        // intent_credit_url key rather than through UrlGetActivity.
        intent.putExtra("intent_credit_url", CREDIT_MALL_URL);
        context.startActivity(intent);        
    }
    
    /**
     * 海淘
     */
    public static void jumpGoods(Context context){
        /* 海淘协议，调整为webview H5 */

        Intent intent = new Intent(context, UrlGetActivity.class);
        String url = "https://m.anjd.com";
        // Only the URL extra is set, so none of the three UrlGetActivity flags used by the other
        // web jumps are passed.
        intent.putExtra(UrlGetActivity.INTENT_URL,url);
        context.startActivity(intent);

    }

    /**
     * 新房
     */
    public static void jumpNewHouse(Context context) {
        Intent intent = new Intent(context, NewNewHouseSearchResultActivity.class);
        // The from_home flag is set to true here and in the second-hand and rent jumps, so all
        // three result screens receive the same home-menu marker.
        intent.putExtra("from_home", true);
        context.startActivity(intent);

    }

    /**
     * 二手房
     */
    public static void jumpSecondHouse(Context context) {
        Intent intent = new Intent(context, NewSecondSellResultActivity.class);
        intent.putExtra("from_home", true);
        context.startActivity(intent);
    }

    /**
     * 租房
     */

    public static void jumpRentHouse(Context context) {
        Intent intent = new Intent(context, NewSecondRentResultActivity.class);
        intent.putExtra("from_home", true);
        context.startActivity(intent);
    }

    /**
     * 家装
     */
    public static void jumpDecoration(Context context) {
        Intent intent = new Intent(context, WonderfulActivitesActivity.class);
        // SHOW_TYPE is set to the string decoration for WonderfulActivitesActivity.
        intent.putExtra("SHOW_TYPE", "decoration");
        context.startActivity(intent);
    }

    /**
     * 新闻
     */
    public static void jumpNews(Context context) {
        Intent intent = new Intent(context, NewsHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 资讯（理财 抄房 贷款）
     */
    public static void jumpIndustryDynamic(Context context) {
        Intent intent = new Intent(context, IndustryDynamicHomeActivity.class);
        // The school extra is a String "1", not an int, so it has to be read with getStringExtra.
        intent.putExtra("school", "1");
        context.startActivity(intent);

    }

    /**
     * 商家优惠
     */
    public static void jumpPrivilege(Context context) {
        Intent intent = new Intent(context, BargainHouseListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 价格走势
     */
    public static void jumpPriceTrend(Context context) {
        Intent intent = new Intent(context, MapListSearchHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 价格走势
     */
    public static void jumpPriceTrendNew(Context context) {
        Intent intent = new Intent(context, ChaFangJiaMapActivity.class);
        // This map screen gets from set to menu. jumpChaFangJia opens a different screen and sets
        // no extras.
        intent.putExtra("from", "menu");
        context.startActivity(intent);
    }

    /**
     * 抄房价
     */
    public static void jumpChaFangJia(Context context) {
        Intent intent = new Intent(context, ChaFangJiaHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 贷款
     */
    public static void jumpCalculte(Context context) {
        // This opens the same loan calculator as jumpLoan, with no extras.
        Intent intent = new Intent(context, LoanCalActivity.class);
        context.startActivity(intent);
    }

    /**
     * 提醒记录
     */
    public static void jumpNewsRecord(Context context) {
        Intent intent = new Intent(context, NotificationDataRecActivity.class);
        context.startActivity(intent);
    }

    /**
     * 7大论坛
     */
    public static void jumpBBS(Context context){

        Intent intent = new Intent(context, AllForumActivity.class);
        context.startActivity(intent);
    }

    /**
     * 线下活动
     */
    public static void jumpEvent(Context context) {
        Intent intent = new Intent(context, LineEventHomeActivity.class);
        context.startActivity(intent);

    }

    /**
     * 发布 卖房
     */
    public static void jumpPublishSell(Context context) {
        NewHouseApplication newHouseApplication = (NewHouseApplication) context.getApplicationContext();
        // TextUtils.isEmpty treats both a null and an empty user id as logged out. The application
        // cast has the same requirement as in jumpBrand.
        if (TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
            // 未登录
            Intent intent = new Intent(context, UserLoginActivity.class);
            // A logged-out user is sent to login with tologin 2. The sell and rent paths differ
            // only in from_publish, which is sell_search here and rent_search in jumpPublishRent.
            intent.putExtra("tologin", 2);
            intent.putExtra("from_publish", "sell_search");
            context.startActivity(intent);
        } else {
            Intent intent1 = new Intent(context, PublishHomeActivity.class);
            // type 1 opens the publish screen for selling; jumpPublishRent passes 2 for renting.
            intent1.putExtra("type", 1);
            context.startActivity(intent1);

        }
    }

    /**
     * 发布 租房
     */
    public static void jumpPublishRent(Context context) {


        NewHouseApplication newHouseApplication = (NewHouseApplication) context.getApplicationContext();
        // This uses the same login check as jumpPublishSell.
        if (TextUtils.isEmpty(newHouseApplication.userProfile.getUserId())) {
            // 未登录
            Intent intent = new Intent(context, UserLoginActivity.class);
            intent.putExtra("tologin", 2);
            intent.putExtra("from_publish", "rent_search");
            context.startActivity(intent);
        } else {
            Intent intent1 = new Intent(context, PublishHomeActivity.class);
            // type 2 opens the publish screen for renting, matching case 8 of menuNewOnClick.
            intent1.putExtra("type", 2);
            context.startActivity(intent1);

        }

    }

    /**
     * 租房贷款计算
     */
    public static void jumpLoan(Context context) {
        Intent intent = new Intent(context, LoanCalActivity.class);
        context.startActivity(intent);
    }

    public static void jumpQR(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivity(intent);
    }

    /**
     * Looks up the city forum for a grid type and asks the user, through a confirm dialog, whether
     * to open that forum's app or go to its URL. Nothing opens until the positive button is
     * pressed.
     */
    public static void jumpnewBbsClient(Context context, int type) {
        String citykey = null;
        // Types 15 to 20 map to nj, hf, cz, wh, wx and sz, in the same order as menuNewOnClick's
        // forum cases. Any other type leaves citykey null, and null is passed to
        // AppArrays.getCityForum.
        switch (type) {
            case 15:
                citykey = "nj";
                break;
            case 16:
                citykey = "hf";
                break;
            case 17:
                citykey = "cz";
                break;
            case 18:
                citykey = "wh";
                break;
            case 19:
                citykey = "wx";
                break;
            case 20:
                citykey = "sz";
                break;
        }

        final ForumInfo forum = AppArrays.getCityForum(citykey);
        // A null forum ends the method silently, with no dialog and no launch.
        if (forum != null) {
            // The installed check decides between the two dialogs. If the forum's package is
            // present, the dialog offers to open that app; if not, it uses the install text and
            // opens forum.getUrl() instead. Both titles reuse text_exit_publish_dialog_title, and
            // the forum name is trimmed before it is put into the message.
            if (PackageUtil.isExistPackage(context, forum.getPkg())) {
                CustomDialogUtil.showCustomerDialog(context, context.getResources().getString(R.string.text_exit_publish_dialog_title),
                        context.getResources().getString(R.string.text_goto_other_app, forum.getName().trim()),
                        context.getResources().getString(R.string.text_apply_submit), context.getResources().getString(R.string.text_apply_cancel), new ConfirmDialogListener() {

                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // This runs only on the positive button. The anonymous listener
                                // uses the context and forum captured from the enclosing call,
                                // which is why forum is final. The negative handler below is
                                // empty, so cancelling just closes the dialog.
                                context.startActivity(IntentUtil.getOpenAppIntent(context, forum.getPkg()));
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
            } else {
                CustomDialogUtil.showCustomerDialog(context, context.getResources().getString(R.string.text_exit_publish_dialog_title),
                        context.getResources().getString(R.string.text_install_forum, forum.getName().trim()),
                        context.getResources().getString(R.string.text_apply_submit_install), context.getResources().getString(R.string.text_apply_cancel_wait), new ConfirmDialogListener() {

                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // On confirm, the forum's URL is opened through
                                // IntentUtil.getUriIntent. Cancelling does nothing.
                                context.startActivity(IntentUtil.getUriIntent(context, forum.getUrl()));
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
            }
        }

    }
}
