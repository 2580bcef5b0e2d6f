/*
 * Shows the detail page of a paid column and runs its purchase flow. It takes the product id and
 * resource type from the launching intent or from saved state, builds a collapsing header, a price
 * or "opened" block and a two-tab pager, then fetches the column detail and binds it. Buying goes
 * through login, then WeChat authorization, then requestPay, which asks the server for pay
 * parameters and hands a PayReq to WeChat. A pay-success broadcast for this product starts a
 * delayed "query" reload, whose result either confirms the purchase or offers a retry dialog.
 * xiaoeTechResourceBean, fragments, curPos, productId and type are shared by these paths, and
 * preparedCreate must set the layout before initView looks up any view.
 */
package com.jalrarix.library.ui.xiaoetech;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.HousePagerAdapter;
import com.jalrarix.library.ui.newhome.fragment.NoScrollViewPager;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.views.PagerSlidingTabStrip;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableHelper;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableLayout;
import com.jalrarix.library.ui.xiaoetech.fragment.XiaoeTechInfoFragment;
import com.jalrarix.library.ui.xiaoetech.fragment.XiaoeTechResourceListFragment;
import com.jalrarix.library.ui.xiaoetech.view.CustomToast;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.wxapi.WXPayEntryActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;
import com.jalrarix.taofang.net.service.XiaoeTechUrlService;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * 小鹅通专栏资源详情
 */
public class XiaoeTechColumnDetailActivity extends BaseCompatActivity implements RxReqErrorListener {

    /**
     * onRxError closes the screen when the failing request carries this code.
     */
    public static final int REQ_CODE_COLUMN_DETAIL = 1001;
    /**
     * Saved-state key for curPos, written in onSaveInstanceState and read back in preparedCreate.
     */
    public static final String CUR_POSITON = "cur_position";
    /**
     * Serves as the intent extra key in the factory method and as the saved-state key, so the
     * product id survives recreation under the same name.
     */
    public static final String INTENT_DATA_PRODUCT_ID = "intent_data_product_id";
    public static final String INTENT_DATA_RESOURCE_TYPE = "intent_data_resource_type";
    /**
     * Flag sent with the login route from the pay button; onLogin compares the returned event flag
     * with it to continue into authorization or payment.
     */
    private final int mRequestCode_TYPE_GOTO_PAY = 100;
    /**
     * Flag for logins started from the tips line; on return onLogin continues into WeChat
     * authorization or a reload with isNeedTosync.
     */
    private final int mRequestCode_TYPE_LOGIN_TIPS = 101;
    private LinearLayout top_layout;
    private LinearLayout title_layout;
    private ScrollableLayout scrollableLayout;
    private HeadNavigateViewNew head_view;
    private TextView title, tag_preferential, price_preferential, price_original, resource_count, purchase_count,
            tv_column_opened, resource_count2, purchase_count2;
    private View divider1, layout_not_opened, layout_xiaoe_tech_not_buy, line, divider2, layout_login_tips;
    private LinearLayout lin_pre_data, lin_pre_data1, layout_not_buy, lin_column_opened;
    private TextView resource_type, tips_login;
    private HouseDraweeView topImage;
    private HousePagerAdapter housePagerAdapter;
    private Button btn_goto_pay;
    /**
     * Tab titles match fragments by index: position 0 is the info fragment and position 1 is the
     * resource list, in both the fresh and the restored path.
     */
    private String[] tabNames = new String[]{"详情", "目录"};
    private NoScrollViewPager contentLay;
    private PagerSlidingTabStrip tabs;
    private RelativeLayout head_view_appbar;
    /**
     * Page fragments used by the pager adapter, by bindData to refresh the info page and by
     * setLayoutMargin; filled from the fragment manager on recreation, otherwise in
     * initTabInfoAround.
     */
    private List<BaseFragment> fragments;
    /**
     * Tracks whether the header is in its white, scrolled style; changeHeadStyle restyles only
     * when this flips, not on every scroll event.
     */
    private boolean isHeadWhite = false;
    /**
     * Latest detail from the server, null until the first successful fetch; the share button and
     * refreshBottomTips do nothing while it is null.
     */
    private XiaoeTechResourceBean xiaoeTechResourceBean;
    private String type;//资源类型
    /**
     * Index of the selected tab; it indexes fragments when the scroll container is chosen, so it
     * must stay within 0 and 1.
     */
    private int curPos;

    /**
     * True when rebuilt from saved state; it stops initTabInfoAround from forcing page 0, leaving
     * onRestoreInstanceState to select curPos.
     */
    private boolean isActivityOnSaveInstance;
    /**
     * Required for every request: loadData closes the screen when it is empty, and wxPaySuccess
     * compares it with the broadcast's resid.
     */
    String productId;

    /**
     * Builds the launch intent; preparedCreate reads both extras back on a fresh start.
     */
    public static Intent getXiaoeTechColumnResourceDetailIntent(Context context, String type, String productId) {
        Intent intent = new Intent(context, XiaoeTechColumnDetailActivity.class);
        intent.putExtra(INTENT_DATA_PRODUCT_ID, productId);
        intent.putExtra(INTENT_DATA_RESOURCE_TYPE, type);
        return intent;
    }

    /**
     * Builds a tag in the "android:switcher:<pagerId>:<position>" form used by
     * FragmentPagerAdapter, so preparedCreate can look up page fragments the fragment manager
     * restored.
     */
    private String getFragmentTag(int viewId) {
        return "android:switcher:" + R.id.id_doctorfangcrolllayout_viewpager + ":" + viewId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so this receiver stays live while
        // the WeChat pay screen is in front.
        IntentFilter filter = new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS");
        registerReceiver(wxPaySuccess, filter);

        // onLogin sends this action just before opening the authorization screen, so the tips line
        // is updated for the logged-in user.
        IntentFilter filterClose = new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_BOTTOM_TIPS");
        registerReceiver(refreshBottomTips, filterClose);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // On recreation the ids come from the bundle, not the intent, and the existing fragments
        // are reused instead of being created again.
        if (savedInstanceState != null) {
            isActivityOnSaveInstance = true;
            curPos = savedInstanceState.getInt(CUR_POSITON);
            productId = savedInstanceState.getString(INTENT_DATA_PRODUCT_ID);
            type = savedInstanceState.getString(INTENT_DATA_RESOURCE_TYPE);

            // Looked up in tab order so fragments lines up with tabNames; initTabInfoAround then
            // sees a non-empty list and creates nothing new.
            XiaoeTechInfoFragment fragment1 = (XiaoeTechInfoFragment) getSupportFragmentManager().findFragmentByTag(getFragmentTag(0));
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            fragments.add(fragment1);

            XiaoeTechResourceListFragment fragment2 = (XiaoeTechResourceListFragment) getSupportFragmentManager().findFragmentByTag(getFragmentTag(1));
            fragments.add(fragment2);
        } else {
            // Fresh start: the ids come from the intent extras, and fragments is left for
            // initTabInfoAround to create.
            isActivityOnSaveInstance = false;
            if (getIntent() != null) {
                productId = getIntent().getStringExtra(INTENT_DATA_PRODUCT_ID);
                type = getIntent().getStringExtra(INTENT_DATA_RESOURCE_TYPE);
            }
        }
        // The layout is set here so every findViewById call in initView finds its view.
        setContentView(R.layout.activity_xiaoe_tech_column_detail);
    }

    @Override
    protected void initView() {
        // Starts in the transparent header style, matching isHeadWhite being false.
        immerseAppBar(0, false);
        topImage = (HouseDraweeView) findViewById(R.id.top_image);
        // Uses the shorter screen side, so the image keeps its height after rotation; at a
        // 1080-pixel width the height is 1080 / 750 * 560 = 806.4, cast to 806, a 750:560 ratio.
        int w = Math.min(HouseTinkerApplicationLike.getInstance().getScreenWidth(), HouseTinkerApplicationLike.getInstance().getScreenHeight());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topImage.getLayoutParams();
        layoutParams.height = (int) (w / 750d * 560);
        topImage.setLayoutParams(layoutParams);
        title = (TextView) findViewById(R.id.title);
        lin_pre_data = (LinearLayout) findViewById(R.id.lin_pre_data);
        lin_pre_data1 = (LinearLayout) findViewById(R.id.lin_pre_data1);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        // Every scroll change goes to changeHeadStyle, which switches the header between its
        // transparent and white styles.
        scrollableLayout.setOnScrollListener((scrollY, maxY) -> changeHeadStyle(scrollY));
        initHead();
        layout_not_buy = (LinearLayout) findViewById(R.id.layout_not_buy);
        initNotBuyGotoPay();
        initLoginTips();
        initNotOpenedView();
        initColumnOpenedView();
        initTabInfoAround();
    }

    /**
     * Measures the bottom bar and passes its height to every page fragment as a bottom margin, so
     * pages can leave room for the bar.
     */
    private void refreshBottomMargin() {
        ViewUtil.measureView(layout_not_buy);
        int margin = layout_not_buy.getMeasuredHeight();
        setLayoutMargin(margin);
    }

    private void initNotBuyGotoPay() {
        layout_xiaoe_tech_not_buy = findViewById(R.id.layout_xiaoe_tech_not_buy);
        btn_goto_pay = (Button) findViewById(R.id.btn_goto_pay);
        // Three cases: not logged in opens login flagged GOTO_PAY, which onLogin resumes; logged
        // in but not WeChat-authorized opens authorization with productId and type; otherwise
        // payment is requested at once.
        btn_goto_pay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "CourseDetail-BuyCourse", null);
                if (!UserProfile.instance().isLogin()) {
                    ARouter.getInstance()
                            .build("/library/login")
                            .withString("pageId", "XiaoeTechColumnDetailActivity")
                            .withString("intent_login_from_scene", "newHouseTfCourseDetailPaySub")
                            .withInt("flag", mRequestCode_TYPE_GOTO_PAY)
                            .navigation();
                } else if (!UserProfile.instance().isWechatAuthor()) {
                    Intent intent = XiaoeTechWechatAuthorActivity.getXiaoeTechWechatAuthorIntent(XiaoeTechColumnDetailActivity.this, true, productId, type);
                    startActivity(intent);
                } else {
                    requestPay();
                }
            }
        });
    }

    private void initLoginTips() {
        layout_login_tips = findViewById(R.id.layout_login_tips);
        tips_login = (TextView) findViewById(R.id.tips_login);
        // Same checks as the pay button but flagged LOGIN_TIPS and without product data; when the
        // user is logged in and authorized, a click does nothing.
        tips_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserProfile.instance().isLogin()) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "CourseDetail-Login", null);
                    ARouter.getInstance()
                            .build("/library/login")
                            .withString("pageId", "XiaoeTechColumnDetailActivity")
                            .withInt("flag", mRequestCode_TYPE_LOGIN_TIPS)
                            .navigation();
                } else if (!UserProfile.instance().isWechatAuthor()) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "CourseDetail-WechatAuthorize", null);
                    Intent intent = XiaoeTechWechatAuthorActivity.getXiaoeTechWechatAuthorIntent(XiaoeTechColumnDetailActivity.this);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Block shown when the column is available, either bought or free; bindData toggles it against
     * the not-opened block.
     */
    private void initColumnOpenedView() {
        lin_column_opened = (LinearLayout) findViewById(R.id.lin_column_opened);
        tv_column_opened = (TextView) findViewById(R.id.tv_column_opened);
        resource_count2 = (TextView) findViewById(R.id.resource_count2);
        purchase_count2 = (TextView) findViewById(R.id.purchase_count2);
        divider2 = findViewById(R.id.divider2);
    }

    /**
     * Price block shown while the column is not available.
     */
    private void initNotOpenedView() {
        layout_not_opened = findViewById(R.id.layout_not_opened);
        tag_preferential = (TextView) findViewById(R.id.tag_preferential);
        price_preferential = (TextView) findViewById(R.id.price_preferential);
        price_original = (TextView) findViewById(R.id.price_original);
        resource_count = (TextView) findViewById(R.id.resource_count);
        purchase_count = (TextView) findViewById(R.id.purchase_count);
        resource_type = (TextView) findViewById(R.id.resource_type);
        divider1 = findViewById(R.id.divider1);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initHead() {
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        title_layout = (LinearLayout) findViewById(R.id.title_layout);
        head_view_appbar = (RelativeLayout) findViewById(R.id.head_view_appbar);
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.setDividerShow(false);
        head_view.getTv_center().setVisibility(View.INVISIBLE);
        // In landscape the back button first returns to portrait instead of closing the screen.
        head_view.getBtn_left().setOnClickListener(v -> {
            if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        // The share card uses a fixed headline and puts the column title in the description;
        // nothing is shared before the first load.
        head_view.getBtn_right().setOnClickListener(view -> {
            if (xiaoeTechResourceBean != null) {
                XiaoeTechResourceBean bean = new XiaoeTechResourceBean();
                bean.setImg_url(xiaoeTechResourceBean.getImg_url());
                bean.setTitle("我在淘房课堂发现一门好课，买房必看！");
                bean.setDesc(xiaoeTechResourceBean.getTitle());
                ShareOperation.shareXiaoeTechInfo(this, findViewById(android.R.id.content), bean);
            }
        });
        line = findViewById(R.id.line);
    }


    @SuppressLint("SetTextI18n")
    private void bindData(XiaoeTechResourceBean xiaoeTechResourceBean, String useCase) {
        // A null result leaves the screen as it was.
        if (xiaoeTechResourceBean == null) {
            return;
        }
        // Stored before any branch, so the share button and the tips receiver see the latest data
        // even after a "query" load.
        this.xiaoeTechResourceBean = xiaoeTechResourceBean;
        // A "query" load only reports the payment check and reloads: available leads to a success
        // toast and an isNeedTosync reload; otherwise a dialog offers to query again or to close,
        // and closing reloads with isNeedTosync.
        if ("query".equals(useCase)) {
            if (1 == xiaoeTechResourceBean.getIs_available()) {
                CustomToast.showCToast(XiaoeTechColumnDetailActivity.this, getResources().getString(R.string.xiaoe_wechat_success));
                loadData("isNeedTosync");
            } else {
                CustomDialogUtil.showCustomerDialog(this,
                        R.string.xiaoe_wechat_fail_title,
                        R.string.xiaoe_wechat_tips_title,
                        R.string.xiaoe_wechat_tips_retry,
                        R.string.xiaoe_wechat_tips_close,
                        true,
                        new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                CustomToast.showCToast(XiaoeTechColumnDetailActivity.this, getResources().getString(R.string.xiaoe_wechat_query));
                                loadData("query");
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                loadData("isNeedTosync");
                            }
                        }
                );
            }
            return;
        }
        //订阅售完
        if (xiaoeTechResourceBean.getState() != 0) {
            // Any non-zero state is treated as sold out, and the screen closes before any view is
            // filled.
            ToastUtils.showShort(R.string.text_xiaoe_tech_sold_out);
            finish();
            return;
        }
        // A failure while refreshing the info fragment is reported to CrashReport and the screen
        // is closed.
        try {
            if (fragments != null && !fragments.isEmpty())
                for (BaseFragment fragment : fragments) {
                    if (fragment instanceof XiaoeTechInfoFragment) {
                        XiaoeTechInfoFragment fine = (XiaoeTechInfoFragment) fragment;
                        fine.refreshData(xiaoeTechResourceBean, type);
                    }
                }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            finish();
        }
        setTitleText(xiaoeTechResourceBean.getTitle());
        // Once data arrives, the placeholder layouts are hidden and the bottom bar is shown.
        lin_pre_data.setVisibility(View.GONE);
        lin_pre_data1.setVisibility(View.GONE);
        layout_not_buy.setVisibility(View.VISIBLE);
        //资源信息
        title.setVisibility(View.VISIBLE);
        title.setText(xiaoeTechResourceBean.getTitle());
        topImage.setImageUrl(xiaoeTechResourceBean.getImg_url());
        // Only is_available equal to 1 counts as opened; the label then tells a free column (price
        // 0 or less) from a bought one.
        if (1 == xiaoeTechResourceBean.getIs_available()) {
            topImage.setVisibility(View.VISIBLE);
            lin_column_opened.setVisibility(View.VISIBLE);
            if (xiaoeTechResourceBean.getPrice() <= 0) {
                tv_column_opened.setText("免费");
            } else {
                tv_column_opened.setText("已开通");
            }
            setResourceAndPurchaseCount2(xiaoeTechResourceBean);
            layout_not_opened.setVisibility(View.GONE);
            layout_xiaoe_tech_not_buy.setVisibility(View.GONE);
            // Only the isNeedTosync and gotopay loads announce success; plain and "query" loads
            // never broadcast.
            if ("isNeedTosync".equals(useCase) || "gotopay".equals(useCase)) {
                // This screen's own wxPaySuccess also receives the broadcast; it carries no resid,
                // so the receiver does a plain reload, which sends nothing, and the cycle stops
                // after one extra fetch.
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS");
                sendBroadcast(intent);
            }
        } else {
            // Not opened: shows the price block and pay button and hides the opened block.
            resource_type.setVisibility(View.INVISIBLE);
            topImage.setVisibility(View.VISIBLE);
            layout_not_opened.setVisibility(View.VISIBLE);
            layout_xiaoe_tech_not_buy.setVisibility(View.VISIBLE);
            lin_column_opened.setVisibility(View.GONE);
            // The price is divided by 100 before formatting, so a price of 9900 is passed on as
            // 99.0.
            btn_goto_pay.setText("支付 ¥" + MathUtil.d2StrWith2Dec(xiaoeTechResourceBean.getPrice() / 100f) + "订阅");
            tag_preferential.setVisibility(View.GONE);
            // A price of 0 or less reads as free; otherwise the same /100 value is shown with a
            // currency suffix.
            int p = xiaoeTechResourceBean.getPrice();
            if (p <= 0)
                price_preferential.setText("免费");
            else
                price_preferential.setText(MathUtil.d2StrWith2Dec(p / 100f) + "元");
            price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            price_original.setVisibility(View.GONE);
            setResourceAndPurchaseCount(xiaoeTechResourceBean);
            // After login with GOTO_PAY, payment starts only if the fresh data still shows the
            // column as not available; an already opened column takes the branch above.
            if ("gotopay".equals(useCase)) {
                requestPay();
            }
        }
        // Runs on every normal bind, since price, availability and login state can all change
        // between loads.
        refreshLoginOrWechatTips(xiaoeTechResourceBean.getPrice(), xiaoeTechResourceBean.getIs_available());
    }

    /**
     * Empty titles fall back to a default label; longer than 8 characters is cut, so a
     * 10-character title shows its first 8 followed by "...".
     */
    private void setTitleText(String title) {
        if (TextUtils.isEmpty(title))
            title = "内容详情";
        else if (title.length() > 8)
            title = title.substring(0, 8) + "...";

        head_view.getTv_center().setText(title);
    }

    private void refreshLoginOrWechatTips(int price, int isAvailable) {
        // A tip appears only for a paid column that is not available: an empty user id shows the
        // login tip, a missing WeChat authorization shows the WeChat tip, and otherwise it is
        // hidden.
        if (price > 0) {
            if (1 == isAvailable) {
                layout_login_tips.setVisibility(View.GONE);
            } else {
                //1.未登录
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    layout_login_tips.setVisibility(View.VISIBLE);
                    tips_login.setText(Html.fromHtml(getResources().getString(R.string.text_xiaoe_tech_login_tips)));
                }
                //2.未绑定微信号
                else if (!UserProfile.instance().isWechatAuthor()) {
                    layout_login_tips.setVisibility(View.VISIBLE);
                    tips_login.setText(Html.fromHtml(getResources().getString(R.string.text_xiaoe_tech_wechat_tips)));
                } else {
                    layout_login_tips.setVisibility(View.GONE);
                }
            }
        } else {
            layout_login_tips.setVisibility(View.GONE);
        }
        // The tip's visibility can change the bar height, so the page margins are measured again
        // after each refresh.
        refreshBottomMargin();
    }

    /**
     * Fills the counts in the not-opened block; zero or negative counts hide their view.
     */
    private void setResourceAndPurchaseCount(XiaoeTechResourceBean model) {
        if (model == null) {
            return;
        }
        int res_count = model.getResource_count();
        int pur_count = model.getPurchase_count();
        // The divider shows only when both counts show; for 12 resources and 0 purchases the
        // resource count appears alone, with no divider.
        if (res_count > 0 && pur_count > 0) {
            divider1.setVisibility(View.VISIBLE);
        } else {
            divider1.setVisibility(View.GONE);
        }
        if (res_count <= 0) {
            resource_count.setVisibility(View.GONE);
        } else {
            resource_count.setVisibility(View.VISIBLE);
            resource_count.setText(getResources().getString(R.string.text_xiaoetech_resource_count, res_count));
        }
        if (pur_count <= 0) {
            purchase_count.setVisibility(View.GONE);
        } else {
            purchase_count.setVisibility(View.VISIBLE);
            purchase_count.setText(getResources().getString(R.string.text_xiaoetech_purchase_count1, pur_count));
        }
    }

    /**
     * Same rules as setResourceAndPurchaseCount, applied to the opened block's second set of
     * views.
     */
    private void setResourceAndPurchaseCount2(XiaoeTechResourceBean model) {
        if (model == null) {
            return;
        }
        int res_count = model.getResource_count();
        int pur_count = model.getPurchase_count();
        if (res_count > 0 && pur_count > 0) {
            divider2.setVisibility(View.VISIBLE);
        } else {
            divider2.setVisibility(View.GONE);
        }
        if (res_count <= 0) {
            resource_count2.setVisibility(View.GONE);
        } else {
            resource_count2.setVisibility(View.VISIBLE);
            resource_count2.setText(getResources().getString(R.string.text_xiaoetech_resource_count, res_count));
        }
        if (pur_count <= 0) {
            purchase_count2.setVisibility(View.GONE);
        } else {
            purchase_count2.setVisibility(View.VISIBLE);
            purchase_count2.setText(getResources().getString(R.string.text_xiaoetech_purchase_count1, pur_count));
        }
    }

    private BroadcastReceiver wxPaySuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            // Payment results are told apart by resid; only a match with this product's id starts
            // the payment check.
            String resid = intent.getStringExtra("resid");
            if (!TextUtils.isEmpty(productId) && productId.equals(resid)) {
                CustomToast.showCToast(XiaoeTechColumnDetailActivity.this, getResources().getString(R.string.xiaoe_wechat_query));
                // Waits 2000 ms before querying; the Timer runs its task on its own background
                // thread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Moved to the main thread because the load ends in bindData, which
                        // touches views.
                        runOnUiThread(() -> loadData("query"));
                    }
                }, 2000);
            } else {
                // A broadcast for another product, or one without resid, only refreshes this page.
                loadData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the two registrations in onCreate.
        unregisterReceiver(wxPaySuccess);
        unregisterReceiver(refreshBottomTips);
    }

    /**
     * Wires the pager, the tabs and the scroll container that ScrollableLayout scrolls with.
     */
    private void initTabInfoAround() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        contentLay = findViewById(R.id.id_doctorfangcrolllayout_viewpager);

        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Creates new fragments only when none were restored; the resource list gets type and
        // productId, so preparedCreate must have set them first.
        if (fragments.isEmpty()) {
            fragments.add(XiaoeTechInfoFragment.newInstance());
            fragments.add(XiaoeTechResourceListFragment.newInstance(type, productId, ""));
        }
        housePagerAdapter = new HousePagerAdapter(getSupportFragmentManager());
        housePagerAdapter.setTabNames(tabNames);
        housePagerAdapter.setFragments(fragments);
        contentLay.setAdapter(housePagerAdapter);
        contentLay.setPagingEnabled(false);
        // The limit equals the page count, 2, so both pages stay alive for setLayoutMargin and
        // refreshData.
        contentLay.setOffscreenPageLimit(fragments.size() > 0 ? fragments.size() : 1);
        // Each fragment is cast to ScrollableContainer, so every page must implement it, and
        // curPos must be a valid index.
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragments == null ? null : (ScrollableHelper.ScrollableContainer) fragments.get(curPos));
        tabs.setViewPager(contentLay);
        tabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.dimens_14sp));
        tabs.setTextColorResource(R.color.color_242424);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                int position = i;
                curPos = position;
                // Keeps curPos and the scroll container in step with the chosen tab, then logs the
                // tab view.
                scrollableLayout.getHelper().setCurrentScrollableContainer(fragments == null ? null : (ScrollableHelper.ScrollableContainer) fragments.get(i));
                if (curPos != 0) {

                } else {
                }
                setAnalyticsAgentByTypeAndPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Only a fresh start forces page 0; on recreation onRestoreInstanceState selects the saved
        // tab.
        if (!isActivityOnSaveInstance)
            contentLay.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        // The first load uses an empty use case: bind and render, with no payment step.
        loadData();
    }


    /**
     * Reload without a payment step; also used by wxPaySuccess for other products.
     */
    final void loadData() {
        loadData("");
    }

    /**
     * @param useCase gotopay：加载后发起支付；isNeedTosync：已开通时发送支付成功广播；query：查询支付结果
     */
    final void loadData(String useCase) {
        // Every request needs the product id, so an empty one closes the screen before any network
        // call.
        if (TextUtils.isEmpty(productId)) {
            Toast.makeText(this, "专栏ID为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        fetchColumnDetail(useCase);

    }

    private void fetchColumnDetail(String useCase) {
        // A TreeMap keeps the parameters sorted by key before they are handed to
        // buildRequestParametersBody.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("product_id", productId);
        // user_id is sent only when a Xiaoe user id is known, so anonymous users still get the
        // public detail.
        if(!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())){
            params.put("user_id", UserProfile.instance().getXiaoeUserId());
        }
        // Shows a loading dialog during the call and binds the chain to this activity's destroyed
        // event through LifecycleBinder.
        RetrofitSingleton.create(XiaoeTechUrlService.class)
                .getXiaoeTechColumnDetailData(XiaoeTechUtils.instance().buildRequestParametersBody(params))
                .compose(RxAndroidUtils.asyncAndDialog(this,
                        getResources().getString(R.string.loading)))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(rootData -> {
                    // Success here means result 0 with data present; anything else shows the
                    // server message or a generic error and closes the screen.
                    if (rootData != null&&rootData.getResult()==0&&rootData.getData() != null) {
                        bindData(rootData.getData(), useCase);
                    } else {
                        if (rootData != null)
                            ToastUtils.showShort(rootData.getMsg());
                        else
                            ToastUtils.showShort(R.string.fetch_error);
                        finish();
                    }
                });

    }


    @Override
    public void onRxError(int requestCode, boolean calledOnNext, RxAndroidUtils.RxErrorType rxErrorType) {
        // Request errors close the screen only for requests tagged with REQ_CODE_COLUMN_DETAIL.
        if (requestCode == REQ_CODE_COLUMN_DETAIL) {
            finish();
        }
    }


    /**
     * 登录回调
     */
    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // Only login events started from this page are handled; the flag tells the pay button from
        // the tips line.
        if (event.pageId.equals("XiaoeTechColumnDetailActivity") && event.flag == mRequestCode_TYPE_GOTO_PAY) {
            //立即购买
            if (!UserProfile.instance().isWechatAuthor()) {
                // Before authorization opens, the tips broadcast switches the tip to its WeChat
                // prompt while this screen is in the background.
                sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_BOTTOM_TIPS"));
                Intent intent = XiaoeTechWechatAuthorActivity.getXiaoeTechWechatAuthorIntent(this, true, productId, type);
                startActivity(intent);
            } else {
                // Fetches again instead of paying at once, since availability may differ for the
                // logged-in user; bindData calls requestPay if the column is still not opened.
                loadData("gotopay");
            }
        } else if (event.pageId.equals("XiaoeTechColumnDetailActivity") && event.flag == mRequestCode_TYPE_LOGIN_TIPS) {
            //登录
            if (!UserProfile.instance().isWechatAuthor()) {
                sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_BOTTOM_TIPS"));
                Intent intent = XiaoeTechWechatAuthorActivity.getXiaoeTechWechatAuthorIntent(this);
                startActivity(intent);
            } else {
                // An authorized user coming from the tips line gets a reload that broadcasts
                // success if the column is already opened.
                loadData("isNeedTosync");
            }
        }
    }

    /**
     * Recomputes the tips line from the last loaded data when the login state changes elsewhere.
     */
    private BroadcastReceiver refreshBottomTips = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (xiaoeTechResourceBean != null) {
                refreshLoginOrWechatTips(xiaoeTechResourceBean.getPrice(), xiaoeTechResourceBean.getIs_available());
            }
        }
    };

    private void changeHeadStyle(int scrollY) {
        // Turns white once the scroll hides the top area: with top_layout at 800 and title_layout
        // at 120, scrollY above 680 switches it.
        if (scrollY + title_layout.getHeight() > top_layout.getHeight()) {
            if (!isHeadWhite) {
                isHeadWhite = true;
                // Icons, title visibility and backgrounds change together with the system bar
                // style, so the two header states stay consistent.
                immerseAppBar(0, true);
                head_view.getBtn_left().setCompoundDrawablesWithIntrinsicBounds(R.drawable.fanhui_1, 0, 0, 0);
                head_view.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fenxiang_1, 0);
                head_view.getTv_center().setVisibility(View.VISIBLE);
                head_view.getTv_center().setTextColor(getResources().getColor(R.color.color_212121));
                head_view_appbar.setBackgroundColor(Color.WHITE);
                head_view.setBackgroundColor(Color.WHITE);
                line.setBackgroundColor(Color.parseColor("#dddddd"));
            }
        } else {
            // Scrolling back restores the transparent style with white text and a hidden title.
            if (isHeadWhite) {
                isHeadWhite = false;
                immerseAppBar(0, false);
                head_view.getBtn_left().setCompoundDrawablesWithIntrinsicBounds(R.drawable.fanhui_2, 0, 0, 0);
                head_view.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fenxiang_2, 0);
                head_view.getTv_center().setTextColor(getResources().getColor(R.color.White));
                head_view.getTv_center().setVisibility(View.INVISIBLE);
                head_view_appbar.setBackgroundColor(getResources().getColor(R.color.transparent_common));
                head_view.setBackgroundColor(getResources().getColor(R.color.transparent_common));
                line.setBackgroundColor(getResources().getColor(R.color.transparent_common));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab and both ids; preparedCreate reads them back before the views are built.
        outState.putInt(CUR_POSITON, curPos);
        outState.putString(INTENT_DATA_PRODUCT_ID, productId);
        outState.putString(INTENT_DATA_RESOURCE_TYPE, type);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // contentLay already exists from initView here, so the saved tab can be selected with
            // a smooth scroll.
            contentLay.setCurrentItem(curPos, true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 获取当前屏幕旋转的方向
     */
    private int getScreenOrientation() {
        // Returns a Configuration orientation constant, compared with ORIENTATION_PORTRAIT by the
        // back button.
        return getResources().getConfiguration().orientation;
    }

    /**
     * 设置各页面距离底部的边距
     */
    private void setLayoutMargin(int margin) {
        // Any exception from a fragment is reported to CrashReport and the screen is closed.
        try {
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0, len = fragments.size(); i < len; ++i) {
                    fragments.get(i).setLayoutMargin(margin);
                }

            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            finish();
        }
    }

    /**
     * 获取微信支付参数
     */
    private void requestPay() {
        // Order parameters for the WeChat pay request; the resource fields are sent empty and
        // xet_userid is added only when known.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", UserProfile.instance().getUserId());
        paramsMap.put("phone", UserProfile.instance().getMobile());
        paramsMap.put("payment_type", "3");
        paramsMap.put("product_id", productId);
        paramsMap.put("resource_id", "");
        paramsMap.put("resource_type", "");
        if(!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())){
            paramsMap.put("xet_userid", UserProfile.instance().getXiaoeUserId());
        }
        RetrofitSingleton.create(BaseUrlService.class)
                .requestXiaoeWechatPay(paramsMap)
                .compose(RxAndroidUtils.asyncAndDialog(this,
                        getResources().getString(R.string.news_request_parameters_loading)))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(rootData -> {
                    if (rootData != null) {
                        // Success here means result 1 with pay parameters present, unlike the
                        // detail request, which expects 0.
                        if (rootData.getResult() == 1 && rootData.getData() != null && rootData.getData().getPayParams() != null) {
                            try {
                                IWXAPI api = WXPayEntryActivity.initWXXiaoe(XiaoeTechColumnDetailActivity.this, rootData.getData().getPayParams().getAppid(),
                                        "wx_pay_xiaoe_detail_activity", productId);
                                // WeChat must be installed and support the pay API level;
                                // otherwise a toast explains why nothing happens.
                                if (!api.isWXAppInstalled()) {
                                    showToast(R.string.wx_uninstalled);

                                } else if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                    showToast(R.string.wx_api_low);

                                } else {
                                    // Copies the server-signed fields into PayReq unchanged; the
                                    // outcome comes back to this screen through the wxPaySuccess
                                    // broadcast, matched by productId.
                                    PayReq req = new PayReq();
                                    req.appId = rootData.getData().getPayParams().getAppid();
                                    req.partnerId = rootData.getData().getPayParams().getPartnerid();
                                    req.prepayId = rootData.getData().getPayParams().getPrepayid();
                                    req.packageValue = rootData.getData().getPayParams().getPackage1();
                                    req.nonceStr = rootData.getData().getPayParams().getNoncestr();
                                    req.timeStamp = rootData.getData().getPayParams().getTimestamp();
                                    req.sign = rootData.getData().getPayParams().getSign();
                                    api.sendReq(req);
                                }
                            } catch (Exception e) {
                                // Any exception while setting up WeChat ends in a generic failure
                                // toast.
                                showToast(R.string.wx_pay_failure);
                            }
                        } else {
                            if (!TextUtils.isEmpty(rootData.getMsg())) {
                                showToast(rootData.getMsg());
                                // This server message is followed by an isNeedTosync reload, so
                                // the page shows the current purchase state.
                                if ("重复下单".equals(rootData.getMsg())) {
                                    loadData("isNeedTosync");
                                }
                            } else {
                                showToast(R.string.wx_pay_failure);
                            }
                        }
                    } else {
                        showToast(R.string.wx_pay_failure);
                    }

                });

    }


    /**
     * Logs a tab view for positions 0 and 1 only.
     */
    private void setAnalyticsAgentByTypeAndPosition(int position) {
        if (position == 0) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "ColumnDetail-Summary", null);
        } else if (position == 1) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "ColumnDetail-Catalog", null);
        }
    }

}
