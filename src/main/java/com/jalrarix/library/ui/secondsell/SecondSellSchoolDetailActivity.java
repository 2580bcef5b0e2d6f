/*
 * Shows a school's detail page. It reads the school name and id from the launching Intent, loads
 * the school record on a background task, and fills a photo banner, feature tags, a basic-info
 * grid, up to three catchment estates, expandable range, intro and transport texts, an
 * admissions-rules WebView and a static map. A second request checks whether the school-district
 * handbook offer is open. The handbook button then either routes to login, whose result returns
 * through onLogin, or calls lingqu to claim it. initInfo relies on views looked up in initView and
 * on adapter0 from initData, and lingqu reads the shared data field that a handbook request must
 * have set first.
 */
package com.jalrarix.library.ui.secondsell;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.NoScrollGridView;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.databinding.DialogShcoolLingquBinding;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.MsgUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.newsecond.BridgeActivity;
import com.jalrarix.library.ui.popup.dialog.CommonDialog;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.CRMNetUtils;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.library.ui.views.CollapseAppBarLayout;
import com.jalrarix.library.ui.views.ExpandableTextViewSchool;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.CommonBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.SchoolScribingVillageList;
import com.jalrarix.taofang.net.model.SecondSellHouseSchool;
import com.jalrarix.taofang.net.service.NewRentProxyUrlService;
import com.jalrarix.taofang.net.service.SecondNewRentUrlService;
import com.jalrarix.taofang.net.service.SecondSellSchoolUrlService;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.CacheControl;

import rx.functions.Action1;

/**
 * Overrides the BaseCompatActivity hooks preparedCreate, initView, initData and pageResume. State
 * is shared between those hooks, the async task result and the click listeners through the fields
 * below.
 */
public class SecondSellSchoolDetailActivity extends BaseCompatActivity {

    private static final String TAG = "SecondSellSchool";
    /**
     * Photo banner at the top of the page. initInfo only feeds it pictures when isShowPic is true,
     * otherwise it gets an empty list.
     */
    private Banner vPhotoAlbum;
    /**
     * Backs the basic-info grid, where each item is one already formatted line such as the school
     * type or district. It is created in initData and filled in initInfo, so initData must have
     * run before a result arrives.
     */
    protected ArrayAdapter<String> adapter0;


    private static final boolean DEBUG = false;

    /**
     * Intent extra keys written by actionActivity and read back in initData; both sides must use
     * the same constants.
     */
    private static final String EXTRA_SCHOOL_NAME = "extra_school_name";
    private static final String EXTRA_SCHOOL_ID = "extra_school_id";
    /**
     * Last successful result of GetSchoolInfoTask; openAlbumFullScreenActivity reads its picture
     * list when a banner page is tapped.
     */
    private SecondSellHouseSchool house_detail;


    private AutoLineFeedLayout alflTags;
    private TextView tv_block_address, tv_navigation, house_title;
    private NoScrollListView scribing_village_listview;
    /**
     * 学校基本信息
     */
    private NoScrollGridView school_basic_gridview;
    private TextView tv_scribing_village_count;
    private LinearLayout more_scribing_village_container, district_container, school_intro_container, school_rules_container;
    private RelativeLayout more_bbs_layout;
    private ExpandableTextViewSchool district_scope, school_intro, b_other_view;
    private WebView stu_rules;
    private ViewGroup school_basic_info_lin;

    /**
     * Created in preparedCreate; initInfo clears it and adds at most the first three catchment
     * estates, and the list item click reads rows back from it by position.
     */
    private SchoolScribingVillageAdapter schoolAdapter;

    /**
     * Full catchment estate list from the response. It is only replaced when the response carries
     * a non-empty list, so a later response without estates leaves the previous value here.
     */
    private List<SchoolScribingVillageList> schoolVillageList;

    View block_address_layout;
    View title_block_address_layout;

    private String schoolName;
    private String schoolId;

    /**
     * Scroll offsets of the page, saved in onPause and restored in onResume so returning from
     * another screen keeps the reading position.
     */
    private int x, y;


    /**
     * Starts at 1 and is only read by getCurrentIndex.
     */
    private int currentCount = 1;

    /**
     * Guards the page-render analytics event so it is sent once, for the first completed load,
     * even if the task result arrives again.
     */
    private boolean isFirst = true;

    /**
     * Epoch milliseconds as strings: start is taken in preparedCreate, end when the first school
     * result is handled, and both go to AnalyticsAgent.onPageRender.
     */
    private String rStartTime;
    private String rEndTime;
    boolean isShowPic; //控制是否显示图片
    private List<String> imgList;//webview里面的图片url列表
    private TextView tv_title, m_unread_count;
    private ImageView iv_msg;
    private RelativeLayout rl_msg;

    /**
     * Analytics context in the form "name-id", built in pageResume and attached to click events;
     * it stays null until both name and id are non-empty.
     */
    private String contextId;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private CollapseAppBarLayout appBarLayout;


    /**
     * True while the app bar is not collapsed; passed to MsgUtils.fetchUnreadMSG so badge
     * refreshes from onResume use the icon style that matches the current bar state.
     */
    private boolean whiteIcons = true;

    private TextView tvLingqu;
    /**
     * Handbook status bean set by either getSchoolManual request; is_open "1" enables the offer
     * and is_exist "0" means the user has not claimed it yet.
     */
    private CommonBean data;



    /**
     * Static launcher that packs name and id into the Intent. Either may be null; onDoInBackgroup
     * then requests with an empty id and the NJ prompt keeps its layout text until initInfo sets
     * the server name.
     */
    public static void actionActivity(Context context, String schoolName, String schoolId) {
        Intent intent = new Intent(context, SecondSellSchoolDetailActivity.class);
        intent.putExtra(EXTRA_SCHOOL_NAME, schoolName);
        intent.putExtra(EXTRA_SCHOOL_ID, schoolId);
        context.startActivity(intent);
    }

    @Override
    protected void preparedCreate(@Nullable Bundle savedInstanceState) {
        isFirst = true;
        rStartTime = "" + System.currentTimeMillis();
        setContentView(R.layout.activity_secondsell_school_detail_layout);
        schoolAdapter = new SchoolScribingVillageAdapter(this);
        GalleryPick.getInstance()
                .setGalleryConfig(new GalleryConfig.Builder()
                        .imageLoader(new FrescoImageLoader())
                        .build());

    }

    /**
     * Builds the grid adapter: each string item is written into the text view of the convertView
     * it is handed, with no other formatting.
     */
    private ArrayAdapter<String> createAdapter() {

        return new com.jalrarix.library.adapter.ArrayAdapter<String>(this, R.layout.item_secondsell_school_detail_list) {

            @Override
            public View attachDataToView(int position, String itemData, View convertView) {
                TextView textView = convertView.findViewById(R.id.item_popup_menu_list_text);
                textView.setText(itemData);
                return convertView;
            }
        };
    }

    @Override
    protected void initView() {

        // Same call the state listener makes for any non-collapsed state, so the page starts
        // styled for the expanded, white-icon look.
        immerseAppBar(0, false);

        initTitle();

        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        // The built-in collapsing title is made transparent and disabled; tv_title from initTitle
        // is shown instead and its color is driven by the state listener.
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Transparent));
        collapsingToolbarLayout.setTitleEnabled(false);

        appBarLayout = findViewById(R.id.appbar);

        // COLLAPSED switches to dark icons and a visible title for the light toolbar. Every other
        // state restores the white icons over the photo. whiteIcons records which and is passed
        // on to fetchUnreadMSG.
        appBarLayout.setOnStateChangeListener(state -> {
            if (state == CollapseAppBarLayout.State.COLLAPSED) {
                whiteIcons = false;
                findViewById(R.id.tool_line).setVisibility(View.VISIBLE);
                immerseAppBar(0, true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.sec_back_b);
                tv_title.setTextColor(getResources().getColor(R.color.color_242424));
                MsgUtils.fetchUnreadMSG(iv_msg, m_unread_count, false);
            } else {
                whiteIcons = true;
                findViewById(R.id.tool_line).setVisibility(View.GONE);
                immerseAppBar(0, false);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.sec_back_w);
                tv_title.setTextColor(getResources().getColor(R.color.Transparent));
                MsgUtils.fetchUnreadMSG(iv_msg, m_unread_count, true);
            }
        });

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Starts with the white back arrow to match the expanded bar; the state listener switches
        // between the white and dark arrows afterwards.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.sec_back_w);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        vPhotoAlbum = (Banner) findViewById(R.id.photo_album);
        school_basic_info_lin = (LinearLayout) findViewById(R.id.school_basic_info_lin);
        mScrollView = (NestedScrollView) findViewById(R.id.scrollView);

        mScrollView.smoothScrollTo(0, -8);

        // When images are turned off app-wide, the banner is disabled here and initInfo also
        // withholds the picture list from it.
        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
        if (!isShowPic) {
            vPhotoAlbum.setEnabled(false);
        }
        tv_block_address = (TextView) findViewById(R.id.tv_block_address);
        house_title = (TextView) findViewById(R.id.house_title);
        tv_navigation = (TextView) findViewById(R.id.tv_navigation);
        block_address_layout = findViewById(R.id.block_address_layout);
        title_block_address_layout = findViewById(R.id.title_block_address_layout);
        b_other_view = (ExpandableTextViewSchool) findViewById(R.id.b_other_view);

        alflTags = findViewById(R.id.alfl_tags);

        // Walks the whole scroll content once and makes every non-clickable TextView selectable so
        // users can copy text; see setSelectable for where the walk stops.
        setSelectable(mScrollView);
        /**
         * 学校基本信息
         */
        school_basic_gridview = (NoScrollGridView) findViewById(R.id.school_basic_gridview);

        more_scribing_village_container = (LinearLayout) findViewById(R.id.more_scribing_village_container);
        tv_scribing_village_count = (TextView) findViewById(R.id.tv_scribing_village_count);
        more_bbs_layout = (RelativeLayout) findViewById(R.id.more_bbs_layout);
        // Opens the full estate list using the current field values, which by click time hold the
        // server-provided school name set in initInfo.
        more_bbs_layout.setOnClickListener(view -> ScribingVillageListActivity.actionActivity(SecondSellSchoolDetailActivity.this, this.schoolName, this.schoolId));
        scribing_village_listview = (NoScrollListView) findViewById(R.id.scribing_village_listview);

        // A null row or null block id does nothing; block id "0" means the estate has no listings
        // and only shows a toast, any other id logs a click with contextId and opens that estate's
        // listings with "sell" as the app type.
        scribing_village_listview.setOnItemClickListener((parent, view, position, id) -> {
            SchoolScribingVillageList item = schoolAdapter.getItem(position);
            if (item != null && item.getBlockid() != null) {
                if (!"0".equals(item.getBlockid())) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "School-Detail-04", item.getBlockid(), contextId);
                    Intent intent = new Intent(SecondSellSchoolDetailActivity.this, SecondSellBlockListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("app", "sell");
                    bundle.putString("blockid", item.getBlockid());
                    bundle.putString("b_name", item.getBlockname());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showToast(R.string.block_no_sellhouse);
                }
            }
        });

        district_container = (LinearLayout) findViewById(R.id.district_container);
        district_scope = (ExpandableTextViewSchool) findViewById(R.id.district_scope);
        school_intro = (ExpandableTextViewSchool) findViewById(R.id.school_intro);
        school_intro_container = (LinearLayout) findViewById(R.id.school_intro_container);
        school_rules_container = (LinearLayout) findViewById(R.id.school_rules_container);
        stu_rules = (WebView) findViewById(R.id.stu_rules);
        // Text zoom 100 - 12 renders the rules at 88 percent of the default size; the fallback
        // uses the fixed NORMAL size setting.
        stu_rules.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= 14) {
            stu_rules.getSettings().setTextZoom(100 - 12); //设置字体大小百分比，默认为 100
        } else {
            stu_rules.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        }
        // Returning true consumes the long press so the WebView's own long-press handling does not
        // run on the rules text.
        stu_rules.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Installs URL routing and image-tap handling on the rules WebView before any content is
        // loaded into it.
        setClickWebViewImage(stu_rules);


        // Only this city configuration shows the buy-request entry; the prompt text set here may
        // still lack a name, and initInfo sets it again with the server name.
        if (FunctionConf.isNJ()) {
            //南京版本显示求购入口

            findViewById(R.id.ll_sell_find_house).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(schoolName)) {
                ((TextView) findViewById(R.id.tv_1)).setText("是否对" + schoolName + "感兴趣？");
            }

            findViewById(R.id.ll_sell_find_house).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellSchoolDetailActivity", "xxxq-qg", null);
                    if (FunctionConf.isNJ()) {

                        Intent intent = new Intent(thisInstance, BridgeActivity.class);
                        intent.putExtra("routeFrom", "i_want_buy_house");
                        intent.putExtra("type", 1);
                        intent.putExtra("active_from", "SecondHouseHelpBuySource_XXXQ");

                        intent.putExtra("activename", "求购");                  //激活来源
                        // A logged-in user goes straight to the bridge screen. Otherwise the same
                        // Intent is wrapped in a PendingIntent (request code 0,
                        // FLAG_CANCEL_CURRENT replaces any earlier one) and handed to the login
                        // route so it can be started after login.
                        if (UserProfile.instance().isLogin()) {
                            //已登录
                            startActivity(intent);
                        } else {
                            PendingIntent pi = PendingIntent.getActivity(thisInstance, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                            ARouter.getInstance().build("/library/login")
                                    .withParcelable("pending_intent", pi).withInt("tologin", 12).navigation();
                        }
                    } else {
                        ARouter.getInstance().build("/publish/publish_sellwant")
                                .withString("crm_remark", "求购")
                                .withString("intent_login_from_scene", "sellHouseUserWantBuy")
                                .withString("remark", schoolName).navigation();
                    }
                }
            });

        }

        tvLingqu = findViewById(R.id.tv_lingqu);
        // Without a user id this routes to login tagged with pageId
        // "SecondSellSchoolDetailActivity" and flag 1, which onLogin matches to resume the claim;
        // with an id it claims directly. receiveSchoolMumal later swaps this listener for a
        // toast-only one.
        findViewById(R.id.tv_lingqu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellSchoolDetailActivity", "xxxq-qlxqsc", null);
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "SecondSellSchoolDetailActivity")
                            .withInt("flag", 1)
                            .navigation();
                } else {
                    lingqu();

                }
            }
        });

    }


    @Override
    public void onLogin(@NonNull OnLogin event) {
        super.onLogin(event);
        if (event.pageId.equals("SecondSellSchoolDetailActivity")) {
            if (event.flag == 1) {
                RetrofitSingleton.create(SecondNewRentUrlService.class).getSchoolManual()
                        .compose(RxAndroidUtils.asyncAndDialog(this))
                        .subscribe(new Action1<BaseRoot<CommonBean>>() {
                            @Override
                            public void call(BaseRoot<CommonBean> baseRoot) {
                                if (baseRoot == null || baseRoot.getData() == null) {
                                    return;
                                }
                                data = baseRoot.getData();
                                if ("1".equals(data.getIs_open()) && "0".equals(data.getIs_exist())) {
                                    lingqu();
                                } else {
                                    ToastUtils.showLong(("您已领过今年的学区房手册若有疑问，可电话咨询，025-0000 0000"));
                                }
                            }
                        });
            }
        }

    }


    /**
     * Logs a CRM record with code "576", fires the claim request, then decides what to show from
     * the is_exist value in data, which must be non-null. The dialog appears only when is_exist is
     * "0"; any other value shows the already-claimed toast. The claim request runs in parallel and
     * does not affect this choice.
     */
    private void lingqu() {

        CRMNetUtils.insertRecord("576", "领取学区手册");

        receiveSchoolMumal();
        if ("0".equals(data.getIs_exist())) {
            // convert fills the dialog's spannable text with three label-and-value pairs, each
            // label bold, all in one color at size 13, and wires the two buttons.
            new CommonDialog<DialogShcoolLingquBinding>(this, R.layout.dialog_shcool_lingqu, 300) {

                @Override
                public void convert(DialogShcoolLingquBinding itemBinding) {
                    itemBinding.st.setSpannableText(new SpannableTextView.SpannableItem("领取时间：", Color.parseColor("#FFAB760F"), 13, Typeface.BOLD));
                    itemBinding.st.appendSpannable(new SpannableTextView.SpannableItem("工作日9点-17点，每位网友限领一份；\n", Color.parseColor("#FFAB760F"), 13));
                    itemBinding.st.appendSpannable(new SpannableTextView.SpannableItem("领取地点：", Color.parseColor("#FFAB760F"), 13, Typeface.BOLD));
                    itemBinding.st.appendSpannable(new SpannableTextView.SpannableItem("示例大厦A座1楼示例部（示例路1号）；\n", Color.parseColor("#FFAB760F"), 13));
                    itemBinding.st.appendSpannable(new SpannableTextView.SpannableItem("咨询方式：", Color.parseColor("#FFAB760F"), 13, Typeface.BOLD));
                    itemBinding.st.appendSpannable(new SpannableTextView.SpannableItem("添加微信13000000000咨询；建议您截图保存电话和地址。", Color.parseColor("#FFAB760F"), 13));

                    // Agreeing sends receiveSchoolAgree("1") with its result ignored, then
                    // publishes a buy-request record. That record carries district "不限", the
                    // school name as remark, the user's mobile, source "app" and a price range of
                    // 1 to 1000. The dialog is dismissed right away without waiting for either
                    // request.
                    itemBinding.tvAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //领取并电话授权
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.secondsell.SecondSellSchoolDetailActivity", "xxxq-dhsq", null);
                            RetrofitSingleton.create(SecondNewRentUrlService.class)
                                    .receiveSchoolAgree("1")
                                    .compose(RxAndroidUtils.asyncAndError(thisInstance))
                                    .subscribe(new Action1<BaseRoot<CommonBean>>() {
                                        @Override
                                        public void call(BaseRoot<CommonBean> baseRoot) {

                                        }
                                    });
                            HashMap<String, String> map = new HashMap<>();
                            map.put("district", "不限");
                            map.put("remark", SecondSellSchoolDetailActivity.this.schoolName);
                            map.put("telno", UserProfile.instance().getMobile());
                            map.put("source", "app");
                            map.put("FILE_SP_NAME", "publish_form_sellwant");
                            map.put("activename", "电话授权-学校详情");
                            map.put("room", "");
                            map.put("price1", "1");
                            map.put("price2", "1000");

                            RetrofitSingleton.create(NewRentProxyUrlService.class)
                                    .publishSellWant(map)
                                    .compose(RxAndroidUtils.asyncAndDialog(SecondSellSchoolDetailActivity.this))
                                    .subscribe(baseRootCommonBean -> {
                                        // A toast appears only for a non-null response whose
                                        // result code is not 0, showing the server message.
                                        if (baseRootCommonBean != null && baseRootCommonBean.getResult() != 0) {
                                            ToastUtils.showShort(baseRootCommonBean.getMsg());
                                        }

                                    });


                            dismiss();
                        }
                    });

                    itemBinding.tvNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    });

                }
            }.setWH().show();
        } else {
            ToastUtils.showLong(("您已领过今年的学区房手册若有疑问，可电话咨询，025-0000 0000"));
        }

    }


    /**
     * The title starts transparent with one ellipsized line; the app bar listener makes it visible
     * only when the bar collapses. Tapping the message entry opens the merged chat and
     * notification list.
     */
    private void initTitle() {

        tv_title = findViewById(R.id.tv_title);

        tv_title.setTextSize(18);
        tv_title.setTextColor(getResources().getColor(R.color.Transparent));
        tv_title.setMaxLines(1);
        tv_title.setEllipsize(TextUtils.TruncateAt.END);

        iv_msg = findViewById(R.id.iv_msg);
        rl_msg = findViewById(R.id.rl_msg);
        m_unread_count = findViewById(R.id.m_unread_count);

        rl_msg.setVisibility(View.VISIBLE);
        rl_msg.setOnClickListener(v -> {

            NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(
                    SecondSellSchoolDetailActivity.this, "schoolDetalMessageNotificate");
        });

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            schoolName = getIntent().getStringExtra(EXTRA_SCHOOL_NAME);
            schoolId = getIntent().getStringExtra(EXTRA_SCHOOL_ID);
        }
        adapter0 = createAdapter();
        school_basic_gridview.setAdapter(adapter0);
        new GetSchoolInfoTask(this, R.string.school_info_load).execute();

        //获取学区房手册信息
        RetrofitSingleton.create(SecondNewRentUrlService.class).getSchoolManual()
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(new Action1<BaseRoot<CommonBean>>() {
                    @Override
                    public void call(BaseRoot<CommonBean> baseRoot) {
                        if (baseRoot == null || baseRoot.getData() == null) {
                            return;
                        }
                        data = baseRoot.getData();
                        // The handbook entry is only revealed when is_open is "1"; otherwise it
                        // keeps whatever visibility the layout gives it.
                        if ("1".equals(data.getIs_open())) {
                            findViewById(R.id.ll_lingqu_notebook).setVisibility(View.VISIBLE);
                        }
                    }
                });


    }

    /**
     * Claims the handbook for schoolId. On a response with data, the button's listener is replaced
     * by one that only shows the already-claimed toast, so later taps send no further claim. A
     * null response leaves the old listener in place.
     */
    private void receiveSchoolMumal() {
        RetrofitSingleton.create(SecondNewRentUrlService.class)
                .receiveSchoolManual(schoolId)
                .compose(RxAndroidUtils.asyncAndError(thisInstance))
                .subscribe(new Action1<BaseRoot<CommonBean>>() {
                    @Override
                    public void call(BaseRoot<CommonBean> baseRoot) {
                        if (baseRoot == null || baseRoot.getData() == null) {
                            return;
                        }
                        tvLingqu.setOnClickListener(view -> {
                            ToastUtils.showLong(("您已领过今年的学区房手册若有疑问，可电话咨询，025-0000 0000"));
                        });

                    }
                });
    }

    @TargetApi(11)
    private void initInfo(SecondSellHouseSchool schoolDetail) {

        if (schoolDetail != null) {
            List<String> data = new ArrayList<>();
            if (schoolDetail.getPics() != null && schoolDetail.getPics().size() > 0 && isShowPic) {
                data.addAll(schoolDetail.getPics());
            }
            // Banner style 2 with autoplay off; each page tap opens the full-screen album at that
            // index.
            vPhotoAlbum.setOffscreenPageLimit(1);
            vPhotoAlbum.setImages(data).setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            openAlbumFullScreenActivity(position);
                        }

                        @Override
                        public void OnBannerScroll(int state) {
                        }
                    })
                    .setBannerStyle(2).isAutoPlay(false).start();

            // From here on, schoolName holds the server name, even when that is null. The estate
            // list link, the buy-request prompt and pageResume's contextId all read this value.
            this.schoolName = schoolDetail.getSchoolname();


            house_title.setText(StringUtils.isEmpty(schoolDetail.getSchoolname()) ? "" : schoolDetail.getSchoolname());
            tv_title.setText(StringUtils.isEmpty(schoolDetail.getSchoolname()) ? schoolName : schoolDetail.getSchoolname());

            if (!TextUtils.isEmpty(schoolName) && FunctionConf.isNJ()) {
                ((TextView) findViewById(R.id.tv_1)).setText("是否对" + schoolDetail.getSchoolname() + "感兴趣？");
            }

            if (schoolDetail.getFeatures() != null && !schoolDetail.getFeatures().isEmpty()) {

                List<String> hotwords = schoolDetail.getFeatures();

                int count = hotwords.size();
                alflTags.setVisibility(View.VISIBLE);
                for (int i = 0; i < count; i++) {

                    TextView mTV = (TextView) LayoutInflater.from(this).inflate(R.layout.item_house_hot_word, null);
                    mTV.setText(hotwords.get(i));
                    alflTags.addView(mTV);
                }

            } else {
                alflTags.setVisibility(View.GONE);
            }

            /**
             * 基本信息
             */
            List<String> school_basic_lists = new ArrayList<>();
            if (!StringUtils.isEmpty(schoolDetail.getSchooltype()) && !"0".equals(schoolDetail.getSchooltype())) {
                school_basic_lists.add(getResources().getString(R.string.school_type, schoolDetail.getSchooltype()));
            }
            if (!StringUtils.isEmpty(schoolDetail.getIspublic()) && !"0".equals(schoolDetail.getIspublic())) {
                school_basic_lists.add(getResources().getString(R.string.school_ispublic, schoolDetail.getIspublic()));
            }
            if (!StringUtils.isEmpty(schoolDetail.getRank()) && !"0".equals(schoolDetail.getRank())) {
                school_basic_lists.add(getResources().getString(R.string.school_rank, schoolDetail.getRank()));
            }
            if (!StringUtils.isEmpty(schoolDetail.getDistrict()) && !"0".equals(schoolDetail.getDistrict())) {
                school_basic_lists.add(getResources().getString(R.string.school_district, schoolDetail.getDistrict()));
            }
            if (!StringUtils.isEmpty(schoolDetail.getClass_number()) && !"0".equals(schoolDetail.getClass_number())) {
                school_basic_lists.add(getResources().getString(R.string.school_classnumber, schoolDetail.getClass_number()));
            }
            if (!StringUtils.isEmpty(schoolDetail.getStudent_number()) && !"0".equals(schoolDetail.getStudent_number())) {
                school_basic_lists.add(getResources().getString(R.string.school_studentnumber, schoolDetail.getStudent_number()));
            }
            if (!StringUtils.isEmpty(schoolDetail.getSchool_area()) && !"0".equals(schoolDetail.getSchool_area())) {
                school_basic_lists.add(getResources().getString(R.string.school_area, schoolDetail.getSchool_area()));
            }
            if (!StringUtils.isEmpty(schoolDetail.getSchool_year()) && !"0".equals(schoolDetail.getSchool_year())) {
                school_basic_lists.add(getResources().getString(R.string.school_year, schoolDetail.getSchool_year()));
            }

            if (!school_basic_lists.isEmpty()) {
                school_basic_info_lin.setVisibility(View.VISIBLE);
                adapter0.addAll(school_basic_lists);
            }

            /**
             * 该学校的划片小区
             */
            if (schoolDetail.getBlocks() != null && schoolDetail.getBlocks().getList() != null && !schoolDetail.getBlocks().getList().isEmpty()) {
                schoolVillageList = schoolDetail.getBlocks().getList();
                tv_scribing_village_count.setText(getResources().getString(R.string.scribing_village,
                        StringUtils.isEmpty(schoolDetail.getBlocks().getCount()) ? 0 : schoolDetail.getBlocks().getCount()));
            }

            schoolAdapter.clear();
            if (schoolVillageList != null && schoolVillageList.size() > 0) {
                more_scribing_village_container.setVisibility(View.VISIBLE);
                scribing_village_listview.setVisibility(View.VISIBLE);
                // Only up to three estates appear inline. For example, five estates show the first
                // three with the rest reachable through more_bbs_layout, while two estates show
                // both. The adapter is set again after each fill.
                if (schoolVillageList.size() <= 3) {
                    schoolAdapter.addAll(schoolVillageList);
                } else {
                    schoolAdapter.addItem(schoolVillageList.get(0));
                    schoolAdapter.addItem(schoolVillageList.get(1));
                    schoolAdapter.addItem(schoolVillageList.get(2));
                }
                schoolAdapter.notifyDataSetChanged();
                scribing_village_listview.setAdapter(schoolAdapter);
            } else {
                more_scribing_village_container.setVisibility(View.GONE);
                scribing_village_listview.setVisibility(View.GONE);
            }

            /**
             * 设置学校学校范围
             */
            String schoolRange = ignoreEndLine(schoolDetail.getSchool_range(), null, "normal");
            if (!StringUtils.isEmpty(schoolRange)) {
                district_container.setVisibility(View.VISIBLE);
                district_scope.setContent(Html.fromHtml(schoolRange));
            } else {
                district_container.setVisibility(View.GONE);
                district_scope.setContent("暂无学校范围");
            }
            /**
             * 设置学校学校简介
             */
            String schoolIntro = ignoreEndLine(schoolDetail.getIntroduction(), schoolDetail.getTeacher_intro(), "normal");
            if (!StringUtils.isEmpty(schoolIntro)) {
                school_intro_container.setVisibility(View.VISIBLE);
                school_intro.setContent(Html.fromHtml(schoolIntro));
            } else {
                school_intro_container.setVisibility(View.GONE);
                school_intro.setContent("暂无学校简介");
            }

            /**
             * 设置学校学校招生简章
             */
            if (!StringUtils.isEmpty(schoolDetail.getSchool_rules()) && !StringUtils.isEmpty(schoolDetail.getSchool_rules().trim())) {
                school_rules_container.setVisibility(View.VISIBLE);
                String schoolRegulation = schoolDetail.getSchool_rules().trim();

                if (schoolRegulation.indexOf("<p>\r\n\t<br />\r\n</p>") != -1) {
                    schoolRegulation = schoolRegulation.replace("<p>\r\n\t<br />\r\n</p>", "");
                }
                if (schoolRegulation.indexOf("<p><br /></p>") != -1) {
                    schoolRegulation = schoolRegulation.replace("<p><br /></p>", "");
                }
                if (schoolRegulation.indexOf("<br />\r\n<br />") != -1) {
                    schoolRegulation = schoolRegulation.replace("<br />\r\n<br />", "<br />");
                }
                if (schoolRegulation.indexOf("\r\n") != -1) {
                    schoolRegulation = schoolRegulation.replace("\r\n", "\r");
                }
                if (schoolRegulation.indexOf("\n\n") != -1) {
                    schoolRegulation = schoolRegulation.replace("\n\n", "\n");
                }
                if (schoolRegulation.indexOf("\r\r") != -1) {
                    schoolRegulation = schoolRegulation.replace("\r\r", "\r");
                }
                if (schoolRegulation.indexOf("\n\r") != -1) {
                    schoolRegulation = schoolRegulation.replace("\n\r", "\r");
                }
                // Strips non-breaking space entities, bracket pseudo-tags, tabs and paragraph
                // tags, leaving the remaining markup for bindContent to style.
                schoolRegulation = schoolRegulation.replace("&nbsp;", "");
                schoolRegulation = schoolRegulation.replace("[P]", "");
                schoolRegulation = schoolRegulation.replace("[/P]", "");
                schoolRegulation = schoolRegulation.replace("\t", "");
                schoolRegulation = schoolRegulation.replace("<p>", "");
                schoolRegulation = schoolRegulation.replace("</p>", "");
                bindContent(schoolRegulation);
            } else {
                school_rules_container.setVisibility(View.GONE);
                // The rules container is hidden in this branch; the placeholder is still loaded
                // into the WebView.
                stu_rules.loadDataWithBaseURL(null, "暂无学校招生简章", "text/html", "UTF-8", null);
            }

            // The address row and transport text are only set when an address field exists at all.
            // An empty address shows a no-data placeholder, and "special" mode prefixes the bus
            // and subway parts with their labels.
            if (schoolDetail.getAddress() != null) {
                if (!StringUtils.isEmpty(schoolDetail.getAddress())) {
                    tv_block_address.setText(schoolDetail.getAddress());
                } else {
                    tv_block_address.setText("暂无数据");
                }

                String schoolOther = ignoreEndLine(schoolDetail.getBus_lines(), schoolDetail.getSubway(), "special");
                if (!StringUtils.isEmpty(schoolOther)) {
                    b_other_view.setVisibility(View.VISIBLE);
                    b_other_view.setContent(Html.fromHtml(schoolOther));
                } else {
                    b_other_view.setVisibility(View.GONE);
                }
            }

            // A static map is requested only when both coordinates are positive, at zoom 15 and
            // sized to the image view's measured size. Otherwise the map and every address row are
            // hidden.
            if (schoolDetail.getB_map_y() > 0 && schoolDetail.getB_map_x() > 0) {

                ImageView mapImage = (ImageView) findViewById(R.id.map_image);
                String imageurl = BaiduMapUtils.createStaticImageUrl(this,
                        schoolDetail.getB_map_y(), schoolDetail.getB_map_x(), 15,
                        mapImage.getMeasuredWidth(), mapImage.getMeasuredHeight());
                CorePreferences.DEBUG("Map image url: " + imageurl);
                CacheImageUtil.setCacheImage(mapImage, imageurl,
                        R.drawable.img_default_big);
            } else {
                findViewById(R.id.map_image).setVisibility(View.GONE);
                block_address_layout.setVisibility(View.GONE);
                title_block_address_layout.setVisibility(View.GONE);
                tv_block_address.setVisibility(View.GONE);
            }

            // All three location entries lead to gotoMap with this record; they are attached even
            // when the rows were hidden above.
            block_address_layout.setOnClickListener(v -> {
                gotoMap(schoolDetail);
            });
            tv_navigation.setOnClickListener(v -> {
                gotoMap(schoolDetail);
            });

            title_block_address_layout.setOnClickListener(v -> {
                gotoMap(schoolDetail);
            });
        }
    }


    /**
     * Passes the tapped banner index and the record's picture list. The index lines up with that
     * list because the banner was given the same pictures when images are enabled.
     */
    private void openAlbumFullScreenActivity(int position) {
        Intent intent = new Intent(this, AlbumFullScreenActivity.class);
        intent.putExtra("pos", position);
        intent.putStringArrayListExtra("piclist", (ArrayList<String>) house_detail.getPics());
        startActivity(intent);
    }

    /**
     * Fetches the school record off the main thread and hands it to onAfterDoInBackgroup. Every
     * failure path, whether cancel, no network, HTTP error, parse error or null result, closes the
     * activity.
     */
    private class GetSchoolInfoTask extends CommonAsyncTask<SecondSellHouseSchool> {

        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        public GetSchoolInfoTask(Context context, int loadingresid) {
            super(context, loadingresid);
            this.loadingresid = loadingresid;
            initLoadDialog(this.loadingresid);
        }

        /**
         * Sets the loading dialog's text and registers it with the task when a non-zero resource
         * id is passed.
         */
        private void initLoadDialog(int loadingresid) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    this.loadingresid = 0;
                }
            }
            if (loadingresid != 0) {
                dialog.setResId(loadingresid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(SecondSellHouseSchool result) {
            if (result == null) {
                ActivityUtil.showToast(context,
                        R.string.school_info_load_error);
                finish();
            } else {
                house_detail = result;
                initInfo(house_detail);
            }
            if (isFirst) {
                rEndTime = "" + System.currentTimeMillis();
                AnalyticsAgent.onPageRender(SecondSellSchoolDetailActivity.class.getName(), rStartTime, rEndTime);
                isFirst = false;
            }
        }

        @Override
        public SecondSellHouseSchool onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            SecondSellHouseSchool schoolDetail = null;
            try {
                String id = StringUtils.isEmpty(schoolId) ? "" : schoolId;
                BaseRoot<SecondSellHouseSchool> body = RetrofitSingleton.create(SecondSellSchoolUrlService.class).getSchoolDetailInfo(id).execute(CacheControl.FORCE_NETWORK).body();
                if (body != null) {
                    SecondSellHouseSchool data = body.getData();
                    if (data != null) schoolDetail = data;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return schoolDetail;
        }

        @Override
        protected void onDialogCancel() {
            finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network,
                    Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        }

        @Override
        protected void onParseError() {
            Toast.makeText(context, R.string.school_info_load_error,
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private NestedScrollView mScrollView;


    @Override
    protected void onPause() {
        super.onPause();
        if (mScrollView != null) {
            x = mScrollView.getScrollX();
            y = mScrollView.getScrollY();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mScrollView != null) {
            mScrollView.scrollTo(x, y);
        }

        if (rl_msg != null) {
            globalDisposable.add(RxBus.getDefault().toObservable(ObserveResponse.class).subscribe(observeResponse -> {
                switch (observeResponse.getType()) {
                    case ObserveRecentContact:
                    case ObserveLoginSyncDataStatus:
                    case ObserveRecentContactDeleted:
                        MsgUtils.fetchUnreadMSG(iv_msg, m_unread_count, whiteIcons);
                        break;
                }
            }));
            MsgUtils.fetchUnreadMSG(iv_msg, m_unread_count, whiteIcons);
        }
    }

    @Override
    protected void pageResume() {

        if (!TextUtils.isEmpty(schoolName) && !TextUtils.isEmpty(schoolId)) {

            contextId = schoolName + "-" + schoolId;
        }

        AnalyticsAgent.onActivityResume(this, contextId, BaseApplicationLike.pageNation++);
    }

    /**
     * Zero-based index from currentCount, clamped at 0; with currentCount at 1 this returns 0, and
     * 0 or below also returns 0.
     */
    public int getCurrentIndex() {
        int index = currentCount - 1;
        return index < 0 ? 0 : index;
    }

    @Override
    public void finish() {
        super.finish();
        IMUtils.exit(this);
    }

    /**
     * A null or "0" id shows a no-map toast; otherwise the map screen gets the name with b_map_y
     * as latitude and b_map_x as longitude. Comparing against the literal first keeps a null id
     * from throwing.
     */
    private void gotoMap(SecondSellHouseSchool schoolDetail) {
        if ("0".equals(schoolDetail.getId()) || schoolDetail.getId() == null) {
            showToast(R.string.school_no_map);
        } else {

            Intent intent = new Intent(this, HouseLocationMapActivity.class);
            intent.putExtra("name", schoolDetail.getSchoolname());
            intent.putExtra("curHouse_lat", schoolDetail.getB_map_y());
            intent.putExtra("curHouse_lng", schoolDetail.getB_map_x());
            startActivity(intent);
        }
    }

    @TargetApi(11)
    public void setSelectable(View parent) {
        if ((parent instanceof TextView) && !parent.isClickable()) {
            if (Build.VERSION.SDK_INT >= 11)
                ((TextView) parent).setTextIsSelectable(true);
        } else if ((parent instanceof ViewGroup) && !parent.isClickable()) {
            ViewGroup vg = (ViewGroup) parent;
            for (int i = 0; i < vg.getChildCount(); i++)
                setSelectable(vg.getChildAt(i));
        }
    }

    /**
     * Splits WebView clicks between two handlers. Link loads are intercepted by the WebViewClient,
     * and image taps are recognised by the touch listener, which opens them full screen.
     */
    public void setClickWebViewImage(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links carrying TFRouteType are offered to RouteUtils first; if it does not
                // handle them, they fall through to the generic handling below.
                if (!TextUtils.isEmpty(url) && url.contains("TFRouteType")) {
                    if (RouteUtils.routeTo(SecondSellSchoolDetailActivity.this, url, false)) {
                        return true;
                    }
                }
                // Image hits return true without navigating because the touch listener handles
                // them.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult != null) {
                    switch (hitTestResult.getType()) {
                        case WebView.HitTestResult.IMAGE_TYPE:
                        case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
                        case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                            //图片点击由触摸监听处理
                            return true;
                    }
                }

                // Any other link opens in UrlGetActivity without a toolbar and with back
                // navigation enabled. Returning true keeps the rules WebView from ever navigating
                // away from its own content.
                Intent intent = new Intent(SecondSellSchoolDetailActivity.this, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, url);
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                startActivity(intent);
                return true;
            }
        });

        // Detects a tap as down and up within 500 ms and within 50 px on both axes. For example,
        // down at (100,200) and up at (130,240) after 300 ms counts as a tap, but the same move
        // after 600 ms does not. It returns false so the WebView still gets every event for
        // scrolling and links.
        webView.setOnTouchListener(new View.OnTouchListener() {

            long downTime;
            long upTime;
            float x = 0;
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        x = (int) event.getX();
                        y = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        if ((upTime - downTime) < 500 && Math.abs(x - event.getX()) < 50 && Math.abs(y - event.getY()) < 50) {
                            WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
                            if (hitTestResult != null) {
                                switch (hitTestResult.getType()) {
                                    case WebView.HitTestResult.IMAGE_TYPE:
                                    case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
                                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                                        // The first list URL found inside the hit URL gives the
                                        // index. If imgList is null or nothing matches, pos stays
                                        // -1 and nothing opens.
                                        String imgUrl = hitTestResult.getExtra();//获取图片的url
                                        int pos = -1;
                                        if (imgList != null)
                                            for (int i = 0; i < imgList.size(); i++)
                                                if (imgUrl.contains(imgList.get(i))) {
                                                    pos = i;
                                                    break;
                                                }
                                        if (pos != -1) {
                                            Intent i = new Intent(SecondSellSchoolDetailActivity.this, AlbumFullScreenActivity.class);
                                            i.putExtra("pos", pos);
                                            i.putStringArrayListExtra("piclist", (ArrayList<String>) imgList);
                                            startActivity(i);
                                        }
                                        break;
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 设置webview内容，加入图片加载方案
     */
    private void bindContent(String content) {
        String imgHead = "<img";
        String imgRep = "<img style='max-width:100%;height:auto;'";
        String objectRep = "<object hidden";
        String preRep = "<pre";
        preRep += " style='white-space:pre-wrap;'";//pre换行模式
        String html = content.replace(imgHead, imgRep).replace("<object", objectRep).replace("<pre", preRep);
        imgList = CommunityUtils.getAllImageUrl(content);
        stu_rules.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }


    /**
     * Cleans up to two plain-text fields into one HTML string. Each non-blank field is trimmed,
     * its line breaks become "<br >" and its tabs are removed, with labels added in "special"
     * mode. Both fields present are joined with one more "<br >", one field is returned alone, and
     * neither gives "". For example, "a\r\nb" becomes "a<br >b".
     */
    private String ignoreEndLine(String one, String two, String type) {
        int i = 0;
        String itemOne = "", itemTwo = "";
        StringBuilder builder = new StringBuilder("");
        if (!StringUtils.isEmpty(one) && !StringUtils.isEmpty(one.trim())) {
            i++;
            one = one.trim();
            if (one.lastIndexOf("\r\n") != -1 && one.lastIndexOf("\r\n") == (one.length() - 2)) {
                one = one.substring(0, one.lastIndexOf("\r\n"));
            }
            // Each CR and LF becomes a marker, so a CRLF pair gives two markers that the passes
            // below merge.
            one = one.replaceAll("\\\r", "#replace#");
            one = one.replaceAll("\\\n", "#replace#");
            // Each pass halves every run of markers, so three passes turn runs of up to eight into
            // one. For example, a blank line written as CRLF CRLF gives four markers, which become
            // two and then one, leaving a single break.
            one = one.replaceAll("#replace##replace#", "#replace#");
            one = one.replaceAll("#replace##replace#", "#replace#");
            one = one.replaceAll("#replace##replace#", "#replace#");
            one = one.replaceAll("#replace#", "<br >");
            one = one.replaceAll("\\\t", "");
            if ("special".equals(type)) {
                one = "公交线路：" + one;
            }
            builder.append(one);
            itemOne = one;
        }
        if (!StringUtils.isEmpty(two) && !StringUtils.isEmpty(two.trim())) {
            i++;
            two = two.trim();
            if (two.lastIndexOf("\r\n") != -1 && two.lastIndexOf("\r\n") == (two.length() - 2)) {
                two = two.substring(0, two.lastIndexOf("\r\n"));
            }
            two = two.replaceAll("\\\r", "#replace#");
            two = two.replaceAll("\\\n", "#replace#");
            two = two.replaceAll("#replace##replace#", "#replace#");
            two = two.replaceAll("#replace##replace#", "#replace#");
            two = two.replaceAll("#replace##replace#", "#replace#");
            two = two.replaceAll("#replace#", "<br >");
            two = two.replaceAll("\\\t", "");
            if ("special".equals(type)) {
                two = "地铁：" + two;
            }
            builder.append(two);
            itemTwo = two;
        }
        // When both parts were present, the builder still holds them glued together, so it is
        // rebuilt with a break between them; with a single part the builder already holds the
        // answer.
        if (i == 2) {
            builder.delete(0, builder.length());
            builder.append(itemOne);
            builder.append("<br >");
            builder.append(itemTwo);
        }
        return builder.toString();
    }


}
