/*
 * Shows the detail page of one second-hand house for sale. preparedCreate sets the layout and
 * starts a city-config fetch, and initData starts GetHouseInfoTask. On success that task stores
 * the SecondHouse in house_detail and calls initInfo, which fills the photos, title badges,
 * prices, remark, block, school, map, tags and broker sections and wires their click handlers. The
 * config result and the house result can finish in either order, so each path calls showOrHideBbs,
 * which acts only once both are present. The image flipper holds 360 panoramas first and then
 * normal photos; currentCount is the shared 1-based position read by the swipe handler,
 * togglePic_tag, getCurrentIndex and openPanoramaDisplayActivity.
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.HtmlUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.core.view.ScrollViewHorzFling;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.HousePriceTrendModel;
import com.jalrarix.newhouse.model.Picture360Model;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.task.FavSecondTask;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.tool.CallHistoryManager;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.ComplaintActivity;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.bbs.PostActivity;
import com.jalrarix.newhouse.ui.bbs.ThreadlistActivity;
import com.jalrarix.newhouse.ui.bbs.adapter.ThreadAdapter;
import com.jalrarix.newhouse.ui.block.BlockDetailActivity;
import com.jalrarix.newhouse.ui.block.BrokerShopDetailActivity;
import com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.community.CommunityUtils;
import com.jalrarix.newhouse.ui.fangboshi.FbsUtils;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.newhouse.ui.publish.selloffer.image.Density;
import com.jalrarix.newhouse.ui.tools.LoanCalActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.util.TextUtil;
import com.jalrarix.newhouse.ui.views.AutoLineFeedLayout;
import com.jalrarix.newhouse.ui.views.ExpandableTextView;
import com.jalrarix.newhouse.ui.views.ExpandableTextViewSecondSellHouse;
import com.jalrarix.newhouse.ui.views.HomeGuessLoveListView;
import com.jalrarix.newhouse.ui.views.RoundedImageView;
import com.jalrarix.newhouse.ui.views.SecondDetailBottomTelToolbarView;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.LoveHouseResult;
import com.jalrarix.taofang.net.model.XQSchool;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Also its own click listener: onClick dispatches on view id for the loan, back, share, complaint
 * and Q&A buttons registered in initView and initData.
 */
public class SecondSellDetailActivity extends BaseCommonActivity implements View.OnClickListener {

    private static final boolean DEBUG = false;

    /**
     * Intent extra key for the house row id. initData reads it into id, which is then used as the
     * fetch key, the favorite and complaint target, and half of contextId.
     */
    public static final String INTENT_ID = "id";

    /**
     * Intent extra key for the info type. Its value is copied onto the loaded SecondHouse, passed
     * to IM conversations and joined with id into the analytics contextId.
     */
    public static final String INTENT_Info_Type = "infoType";

    /**
     * Channel tag passed to the house request, FavSecondTask, browse and call history records, and
     * the broker shop screen.
     */
    private String app = "sell";
    private static final String TAG = "SecondSell";
    /**
     * Request code for the login screen that the favorite button opens when no user is logged in;
     * onActivityResult matches it to retry the favorite toggle.
     */
    private static final int REQUEST_CODE_FAV_LOGIN = 101;
    private String from_block_list = "";// 判断是否从小区的列表进入的
    /**
     * Both are set in fillBrokerInfo and later forwarded to the broker shop screen; levelStr loses
     * its two-letter prefix only when no star level is given.
     */
    private String starLevelStr;
    private String levelStr;
    private TextView title;
    private Button btn_left;
    private ImageView btn_right;
    private Button btn_share;
    private ImageButton houseFavorBtn;
    private TextView mAddNetTime;
    private TextView mLevelTextView;
    private LinearLayout loveLayout;
    private TextView text_grade;
    private ImageView text_grade_ig;
    private LineChart h_price_trend_graph;

    private NoScrollListView bbs_listview;
    private View more_bbs_container;
    private RelativeLayout more_bbs_layout;
    private TextView no_bbs_momo;
    private ImageView pic360_tag;
    TextView room_type;

    TextView priceterm;
    private String id;
    private String infoTypeId;
    /**
     * Null until GetHouseInfoTask succeeds. Click handlers, has360Photo and the config callback
     * all read it, so each one must tolerate a null value or run only after initInfo.
     */
    private SecondHouse house_detail;
    TextView house_company;
    TextView house_tel;
    TextView house_floor;
    TextView house_forward;
    private AutoLineFeedLayout alflTags;
    TextView house_year;
    TextView house_block_year;
    TextView house_Renovation;
    TextView house_publish_time;
    TextView house_update_time;
    TextView house_sell_count;
    TextView house_instruct;
    TextView txt_expand_sell_bo_ther;
    TextView txt_expand_sell_instruct;
    private ExpandableTextViewSecondSellHouse house_remark_view;
    private ExpandableTextView b_other_view;
    RoundedImageView person_photo;
    /**
     * Copied from the application's image setting in initView. When false, only one placeholder
     * image is added to the flipper, and the photo counter and swipe handler are not set up.
     */
    boolean isShowPic;
    /**
     * Starts false and is changed only by initBottomToolBar when a config object arrives, so with
     * no config the SMS button stays hidden.
     */
    private boolean isShowSms;
    /**
     * Millisecond timestamps as strings, used once to report how long the first page render took.
     */
    private String rStartTime;
    private String rEndTime;
    /**
     * Analytics context, of the form infoType-id, built in pageResume. It stays null when either
     * extra is empty, and every click event passes it along.
     */
    private String contextId;

    private SecondDetailBottomTelToolbarView mBottomToolbar;
    private TextView btn_ask;
    TextView house_title;
    TextView tv_block_address;
    TextView txt_toatle_price;
    TextView house_person_name;
    TextView mright;
    TextView im_online;
    View block_layout_second_house;
    View block_layout;
    View house_company_layout;
    private NewHouseApplication mApplication;
    TextView house_area;
    TextView house_unit_price;
    TextView house_type_short;
    TextView house_type_detail;
    TextView text_districk;
    TextView text_block_infotype;
    TextView house_block_all;
    TextView house_type;
    TextView block_name;
    TextView block_name2;
    TextView house_street;
    View block_address_layout;
    View title_block_address_layout;
    private TextView tv_navigation;
    private TextView detail_loan;
    TextView person_or_co_promptTextView;
    View broker_info_layout;
    private ViewGroup broker_info_layout_title;
    private ViewGroup star_group;
    /**
     * 1-based index of the flipper child on screen. Swipes keep it between 1 and the combined
     * panorama and photo count.
     */
    private int currentCount = 1;
    TextView more_h_pic;
    private RelativeLayout detail_photo_layout;
    private HomeGuessLoveListView guesshouseListView;
    private View dashView;
    private TextView tv_Complain;
    /**
     * Makes the page-render event fire only after the first house load.
     */
    private boolean isFirst = true;
    /**
     * Filled in initInfo from the loaded house and sent as a Serializable to the price assessment
     * screen.
     */
    private CFJHouseInfo houseInfo = new CFJHouseInfo();// 用于查房价
    private ViewFlipper vf;
    private ImageView text_house_sale_state;
    private TextView secondhouse_disclaimer;
    // 学校
    private ViewGroup llXuequ;
    private ViewGroup llMidSch;
    private ViewGroup llPriSch;
    TextView tvPriSch;
    TextView tvMidSch;
    /**
     * Running tag for inflated school rows, shared by the primary and middle school loops, so no
     * two rows get the same tag.
     */
    private int viewTagIndex = 1;
    // 点击跳转学校
    private View.OnClickListener onClickXuequViewListener;
    private ScrollViewHorzFling mScrollView;
    // 小区
    View expandable_title;
    /**
     * Scroll offsets saved in onPause and restored in onResume.
     */
    private int x, y;
    /**
     * City config kept from GetConfigTask. It is replaced only by a non-null success result, so
     * after an error it stays null and the forum section is never shown.
     */
    private HouseBaseInfo baseInfo;
    /**
     * Forum threads taken from the block info by showOrHideBbs; the "more" handler reads it to
     * decide whether there is anything to open.
     */
    List<com.jalrarix.newhouse.model.Thread> threads;
    private ThreadAdapter bbsAdapter;
    /**
     * Numerals for star levels one to five; getStarLevel indexes it with the level minus one.
     */
    private String[] starLevelList = {"一", "二", "三", "四", "五"};

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Reset here so the first successful or failed house load reports page render time exactly
        // once.
        isFirst = true;
        rStartTime = System.currentTimeMillis() + "";
        setContentView(R.layout.secondsell_detail_layout);
        mApplication = (NewHouseApplication) getApplication();
        // Read here but not used anywhere else in this class.
        from_block_list = getIntent().getStringExtra("FROM_BLOCK_LIST");

        // Starts the city config fetch independently of the house fetch. Its callbacks configure
        // the SMS button and may show the forum section.
        getConfig(0);
        // Created before initView registers the forum click handlers, which read items from this
        // adapter.
        bbsAdapter = new ThreadAdapter(this);
    }

    @Override
    protected void initView() {
        loveLayout = (LinearLayout) findViewById(R.id.house_love);
        houseFavorBtn = (ImageButton) findViewById(R.id.house_detail_favor);
        title = (TextView) findViewById(R.id.title);
        btn_left = (Button) findViewById(R.id.top_left_btn);
        btn_right = (ImageView) findViewById(R.id.top_right_imagebtn);
        btn_right.setVisibility(View.GONE);
        btn_share = (Button) findViewById(R.id.share_button);
        mAddNetTime = (TextView) findViewById(R.id.tlt_add_net_time);
        /** 经纪人信息 */
        mLevelTextView = (TextView) findViewById(R.id.tlt_level);
        text_grade = (TextView) findViewById(R.id.text_grade);
        text_grade_ig = (ImageView) findViewById(R.id.text_grade_ig);
        /** 学区配套 */
        llXuequ = (LinearLayout) findViewById(R.id.llXuequ);
        tv_Complain = (TextView) findViewById(R.id.tv_Complain);
        btn_left.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        tv_Complain.setOnClickListener(this);
        /** 发布时间修改时间 */
        house_update_time = (TextView) findViewById(R.id.house_update_time);
        house_publish_time = (TextView) findViewById(R.id.house_publish_time);
        mScrollView = (ScrollViewHorzFling) findViewById(R.id.scrollView);
        // Scrolls the page to its top. The toolbar's to-top button makes the same call.
        mScrollView.smoothScrollTo(0, -8);
        detail_photo_layout = (RelativeLayout) findViewById(R.id.detail_photo_layout);
        more_h_pic = (TextView) findViewById(R.id.more_h_pic);
        pic360_tag = (ImageView) findViewById(R.id.pic360_tag);
        room_type = (TextView) findViewById(R.id.room_type);
        // Tapping the room type label opens the panorama viewer, but only when the loaded house
        // has 360 pictures.
        room_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SecondSellDetailActivity.this.has360Photo()) {
                    openPanoramaDisplayActivity();
                }
            }
        });
        vf = (ViewFlipper) findViewById(R.id.house_pic_flipper);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Gives the flipper a 4:3 box at full screen width. For example, a width of 1080 px gives
        // a height of 810 px.
        final int height = screenWidth * 3 / 4;
        vf.getLayoutParams().width = screenWidth;
        vf.getLayoutParams().height = height;

        // Needs mApplication, which preparedCreate sets, so preparedCreate must run before
        // initView.
        isShowPic = mApplication.isEnableImg();
        if (!isShowPic) {
            vf.setEnabled(false);
        }
        person_or_co_promptTextView = (TextView) findViewById(R.id.tlt_person_or_co_prompt);
        mBottomToolbar = (SecondDetailBottomTelToolbarView) findViewById(R.id.bottom_toolbar);
        btn_ask = mBottomToolbar.getNewIMButton();
        // Opens an IM chat with the broker. The house summary is attached only to the first
        // message for this device, house and broker (and user, when logged in) within an hour. The
        // stored time is updated on every tap, so the hour restarts each time. For example, taps
        // at 10:00, 10:30 and 11:15 send the summary only at 10:00, because each later tap is
        // under an hour after the one before.
        mBottomToolbar.setIMButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(SecondSellDetailActivity.class.getName(), "esfxq_im", null, contextId);
                // Reads house_detail without a null check, so this handler relies on the house
                // having loaded before the button can be used.
                BrokerInfo brokerInfo = house_detail.getBrokerinfo();
                if (brokerInfo == null || TextUtils.isEmpty(brokerInfo.getImid_str())) {
                    showToast("该经纪人不存在");
                    return;
                }
                if (TextUtils.isEmpty(id)) {
                    showToast("咨询房源不存在");
                } else {
                    // 一小时内再次咨询相同的房源和相同经纪人时不再附带房源信息
                    String key = DeviceUtil.getDeviceId(getApplicationContext()) + "_secondSell_"
                            + id + "_" + brokerInfo.getImid_str();
                    long currentTime = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(mApplication.userProfile.getUserId())) {
                        key += "_" + mApplication.userProfile.getUserId();
                    }
                    StringBuffer houseUrl = new StringBuffer();
                    // Builds the house's mobile page link. The city key is inserted as a subdomain
                    // for every city except the one compared against.
                    houseUrl.append("http://m.");
                    if (!"nanjing".equals(mApplication.cityManager.getCity()))
                        houseUrl.append(mApplication.cityManager.getCityKey()).append(".");
                    houseUrl.append("homes.example/sellhouse/s").append(id);
                    // Chat text combines the block name, the formatted area, the price in the
                    // "wan" format followed by a space, and the link.
                    String imText = TextUtil.getSecondHouseIMText(house_detail.getBlockinfo()
                            .getBlockname(), getResources().getString(
                            R.string.house_detail_area, house_detail.getBuildarea()),
                            getResources().getString(R.string.wan, house_detail.getPrice()) + " ",
                            houseUrl.toString());
                    long formerTime = AppProfile.instance(getApplicationContext()).getConsultTime(key);
                    // No stored time (zero or less) or a gap of more than 3,600,000 ms sends the
                    // summary; otherwise the conversation opens with empty text.
                    if (formerTime <= 0) {
                        IMUtils.getInstance().startConversationActivity(SecondSellDetailActivity.this, imText, 1, brokerInfo, infoTypeId, id);
                    } else if (currentTime - formerTime > 60 * 60 * 1000L) {
                        IMUtils.getInstance().startConversationActivity(SecondSellDetailActivity.this, imText, 1, brokerInfo, infoTypeId, id);
                    } else {
                        IMUtils.getInstance().startConversationActivity(SecondSellDetailActivity.this, "", 1, brokerInfo, infoTypeId, id);
                    }
                    AppProfile.instance(getApplicationContext()).setConsultTime(key, currentTime);
                }
            }
        });
        house_company_layout = findViewById(R.id.house_company_layout);
        person_photo = (RoundedImageView) findViewById(R.id.person_photo);
        house_title = (TextView) findViewById(R.id.house_title);
        im_online = (TextView) findViewById(R.id.im_online);
        txt_toatle_price = (TextView) findViewById(R.id.txt_toatle_price);
        house_area = (TextView) findViewById(R.id.house_area);
        house_unit_price = (TextView) findViewById(R.id.house_unit_price);
        house_type_short = (TextView) findViewById(R.id.detail_house_type_short);
        house_type_detail = (TextView) findViewById(R.id.house_type);
        house_sell_count = (TextView) findViewById(R.id.house_sell_count);
        house_floor = (TextView) findViewById(R.id.house_floor);
        house_year = (TextView) findViewById(R.id.house_year);
        house_block_year = (TextView) findViewById(R.id.house_block_year);
        house_Renovation = (TextView) findViewById(R.id.house_Renovation);
        house_forward = (TextView) findViewById(R.id.house_forward);
        mright = (TextView) findViewById(R.id.mright);
        tv_block_address = (TextView) findViewById(R.id.tv_block_address);
        house_area = (TextView) findViewById(R.id.house_area);
        house_unit_price = (TextView) findViewById(R.id.house_unit_price);
        house_type = (TextView) findViewById(R.id.detail_house_type);
        text_block_infotype = (TextView) findViewById(R.id.house_channel);
        block_name = (TextView) findViewById(R.id.block_name);
        block_name2 = (TextView) findViewById(R.id.block_name2);
        house_block_all = (TextView) findViewById(R.id.house_block_all);
        text_districk = (TextView) findViewById(R.id.text_districk);
        house_street = (TextView) findViewById(R.id.house_street);
        house_person_name = (TextView) findViewById(R.id.house_name);
        house_tel = (TextView) findViewById(R.id.house_tel);
        house_company = (TextView) findViewById(R.id.house_company);
        priceterm = (TextView) findViewById(R.id.priceterm);
        house_title = (TextView) findViewById(R.id.house_title);
        tv_navigation = (TextView) findViewById(R.id.tv_navigation);
        block_address_layout = findViewById(R.id.block_address_layout);
        title_block_address_layout = findViewById(R.id.title_block_address_layout);
        house_remark_view = (ExpandableTextViewSecondSellHouse) findViewById(R.id.house_remark_view);
        b_other_view = (ExpandableTextView) findViewById(R.id.b_other_view);
        block_layout = findViewById(R.id.block_layout);
        broker_info_layout = findViewById(R.id.broker_info_layout);
        broker_info_layout_title = (ViewGroup) findViewById(R.id.house_detail_contactor_layout);
        star_group = (LinearLayout) findViewById(R.id.star_group);
        block_layout_second_house = findViewById(R.id.house_block);
        detail_loan = (TextView) findViewById(R.id.detail_loan);
        h_price_trend_graph = (LineChart) findViewById(R.id.h_price_trend_graph);
        price_trend_layout = (LinearLayout) findViewById(R.id.price_trend_container);
        text_house_sale_state = (ImageView) findViewById(R.id.text_house_sale_state);
        alflTags = (AutoLineFeedLayout)findViewById(R.id.alfl_tags);
        secondhouse_disclaimer = (TextView) findViewById(R.id.secondhouse_disclaimer);
        // Makes text in non-clickable TextViews selectable. It walks only the views present now,
        // so rows added later by initInfo are not covered.
        setSelectable(mScrollView);

        findViewById(R.id.fang_bo_shi).setOnClickListener(this);
        // Static feature flag: the Q&A entry is shown only when it equals 1.
        if (AppProfile.FBS_CONFIG == 1) {
            findViewById(R.id.layout_fang_bo_shi).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_fang_bo_shi).setVisibility(View.GONE);
        }
        more_bbs_container = findViewById(R.id.more_bbs_container);
        // Hidden until showOrHideBbs finds at least one thread.
        more_bbs_container.setVisibility(View.GONE);
        no_bbs_momo = (TextView) findViewById(R.id.no_bbs_momo);
        bbs_listview = (NoScrollListView) findViewById(R.id.bbs_listview);
        // Opens the tapped forum thread. When the community flag is 1 it goes through
        // CommunityUtils using the thread id only; otherwise the whole Thread object is passed as
        // a Serializable extra.
        bbs_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                AnalyticsAgent.onCustomClick(SecondSellDetailActivity.class.getName(), "esfxqy-yzs", null, contextId);
                if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
                    CommunityThread communityThread = new CommunityThread();
                    communityThread.setThreadid(((com.jalrarix.newhouse.model.Thread) bbsAdapter.getItem(position)).getTid());
                    CommunityUtils.jumpToPostActivity(SecondSellDetailActivity.this, communityThread);
                } else {
                    Intent intent = new Intent(SecondSellDetailActivity.this, PostActivity.class);
                    intent.putExtra("thread", (Serializable) bbsAdapter.getItem(position));
                    startActivity(intent);
                }

            }
        });
        more_bbs_layout = (RelativeLayout) findViewById(R.id.more_bbs_layout);
        more_bbs_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(SecondSellDetailActivity.class.getName(), "esfxqy-yzs-gd", null, contextId);
                // Does nothing until threads exist and the house has block info; the forum id and
                // name then come from the first adapter item.
                if (threads == null || threads.size() <= 0 || house_detail == null || house_detail.getBlockinfo() == null) {
                    return;
                }
                if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
                    CommunityForum communityForum = new CommunityForum();
                    communityForum.setForumid(String.valueOf(((com.jalrarix.newhouse.model.Thread) bbsAdapter.getItem(0)).getFid()));
                    communityForum.setForumname(((com.jalrarix.newhouse.model.Thread) bbsAdapter.getItem(0)).getFname());
                    CommunityUtils.jumpToForumActivity(SecondSellDetailActivity.this, communityForum);
                } else {
                    Intent i = new Intent(SecondSellDetailActivity.this, ThreadlistActivity.class);
                    i.putExtra("h_name", ((com.jalrarix.newhouse.model.Thread) bbsAdapter.getItem(0)).getFname());
                    i.putExtra("from", true);
                    i.putExtra("forumId", String.valueOf(((com.jalrarix.newhouse.model.Thread) bbsAdapter.getItem(0)).getFid()));
                    startActivity(i);
                }
            }
        });

    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra(INTENT_ID);
        infoTypeId = getIntent().getStringExtra(INTENT_Info_Type);
        // The loading string id is passed so the task shows its progress dialog. On success the
        // task calls initInfo on the UI thread.
        new GetHouseInfoTask(SecondSellDetailActivity.this, R.string.house_info_load).execute();
        // Registered here instead of initView; onClick routes it to the loan calculator.
        detail_loan.setOnClickListener(this);
    }

    /**
     * Fills the whole page from a fetched house. It is called only from GetHouseInfoTask with a
     * non-null value, which has just been stored in the house_detail field. The first lines
     * dereference getBlockinfo() without a check, so block info must be present even though later
     * sections test it for null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void initInfo(final SecondHouse house_detail) {
        // Builds the analytics content as district_street_block, a pipe, then a personal or agency
        // label and the broker uid. For example, district A, street B, block C and a personal
        // seller with uid 7 give A_B_C|个人_7.
        String content = house_detail.getDistrict() + "_" + house_detail.getStreetname() + "_" + house_detail.getBlockinfo().getBlockname() + "|";
        if (house_detail.getBrokerinfo() != null && "person".equals(house_detail.getBrokerinfo().getType())) {
            content += "个人_" + house_detail.getBrokerinfo().getUid();
        } else if (house_detail.getBrokerinfo() != null) {
            content += "中介_" + house_detail.getBrokerinfo().getUid();
        }
        Map<String, String> contentMap = new HashMap<String, String>(1);
        contentMap.put("content", content);
        AnalyticsAgent.onCustomClickMap(SecondSellDetailActivity.class.getName(), "esfxq", contentMap);
        // Join cities never show the price trend, whatever data the block has.
        if (CityManager.getInstance().isJoinCityFullname(mApplication.cityManager.getCity())) {
            price_trend_layout.setVisibility(View.GONE);
        }
        houseInfo.setBlockId(house_detail.getBlockinfo().getId());
        houseInfo.setBlockName(house_detail.getBlockinfo().getBlockname());
        houseInfo.setForward(house_detail.getForward());
        houseInfo.setHouseArea(house_detail.getBuildarea());
        // Story is split as floor/total. For example, "5/18" gives 5 and 18; "5" gives 5 and a
        // total of 1 because index 1 is missing; "x/18" gives floor 1 because parsing fails.
        String[] floor = house_detail.getStory().split("/");
        try {
            houseInfo.setFloor(Integer.valueOf(floor[0]));
        } catch (Exception e) {
            houseInfo.setFloor(1);
        }
        try {
            houseInfo.setTotalFloor(Integer.valueOf(floor[1]));
        } catch (Exception e) {
            houseInfo.setTotalFloor(1);
        }
        houseInfo.setRoom(String.valueOf(house_detail.getRoom()));
        houseInfo.setLivingRoom(String.valueOf(house_detail.getHall()));
        // 学校配套相关代码
        String[] xuequs = house_detail.getXuequ();
        String[] xiaoxues = house_detail.getXiaoxuexuequ();
        String[] zhongxues = house_detail.getZhongxuexuequ();
        // The school block appears only when the general school array is non-empty. The primary
        // and middle arrays are read only inside this branch.
        if (xuequs != null && xuequs.length > 0) {
            llXuequ.setVisibility(View.VISIBLE);
            /** 点击跳转学校详情 */
            onClickXuequViewListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"nanjing".equals(mApplication.cityManager.getCity())
                            && !"hefei".equals(mApplication.cityManager.getCity())
                            && !"wuxi".equals(mApplication.cityManager.getCity())
                            && !"wuhu".equals(mApplication.cityManager.getCity())) {
                        ActivityUtil.showToast(SecondSellDetailActivity.this,
                                "对不起，该城市暂未开放学校详情查看^^_^^");
                        return;
                    }
                    if (v instanceof DataLinearLayout) {
                        if (!StringUtils.isEmpty(((DataLinearLayout) v).getSchoolId())) {
                            SecondSellSchoolDetailActivity.actionActivity(
                                    SecondSellDetailActivity.this,
                                    ((DataLinearLayout) v).getName(),
                                    ((DataLinearLayout) v).getSchoolId());
                        } else {
                            ActivityUtil.showToast(SecondSellDetailActivity.this, "学校ID不可以为空");
                        }
                    }
                }
            };

            // 添加小学布局
            if (xiaoxues != null && xiaoxues.length > 0) {
                // The first element decides the format: JSON array text becomes XQSchool objects,
                // and plain strings are shown as they are.
                Object[] xqSchools = stringToArray(xiaoxues[0], xiaoxues);
                if (xqSchools != null && xqSchools.length > 0) {
                    for (int i = 0; i < xqSchools.length; i++) {
                        View xuequView = LayoutInflater.from(getApplicationContext()).inflate(
                                R.layout.xuequ_adapter, null, false);
                        // 标记View
                        xuequView.setTag(viewTagIndex++);
                        // Name and id are stored on the row only when the inflated layout root is
                        // a DataLinearLayout; string entries get an empty id, so tapping them
                        // shows the empty-id toast.
                        if (xuequView instanceof DataLinearLayout) {
                            if (xqSchools[i] instanceof XQSchool) {
                                ((DataLinearLayout) xuequView)
                                        .setName(((XQSchool) xqSchools[i]).getSchoolname());
                                ((DataLinearLayout) xuequView)
                                        .setSchoolId(((XQSchool) xqSchools[i]).getId());
                            } else if (xqSchools[i] instanceof String) {
                                ((DataLinearLayout) xuequView).setName((String) xqSchools[i]);
                                ((DataLinearLayout) xuequView).setSchoolId("");
                            }
                        }
                        xuequView.setOnClickListener(onClickXuequViewListener);
                        TextView tvXuequType = (TextView) xuequView.findViewById(R.id.tv_xuequType);
                        TextView tvXuequName = (TextView) xuequView.findViewById(R.id.tv_xuequName);
                        tvXuequType.setText("小学");
                        if (xqSchools[i] instanceof XQSchool) {
                            tvXuequName.setText(((XQSchool) xqSchools[i]).getSchoolname());
                        } else if (xqSchools[i] instanceof String) {
                            tvXuequName.setText((String) xqSchools[i]);
                        }
                        llXuequ.addView(xuequView, llXuequ.getChildCount());
                        // A divider goes between primary rows but not after the last one.
                        if (i != xqSchools.length - 1) {
                            View dashLine = LayoutInflater.from(
                                    SecondSellDetailActivity.this).inflate(
                                    R.layout.view_secondselldetail_divider, null);
                            llXuequ.addView(dashLine, llXuequ.getChildCount());
                        }
                    }
                }
            }
            // 添加中学布局
            if (zhongxues != null && zhongxues.length > 0) {
                Object[] xqSchools = stringToArray(zhongxues[0], zhongxues);
                if (xqSchools != null && xqSchools.length > 0) {
                    for (int i = 0; i < xqSchools.length; i++) {
                        // When the primary array is non-empty, a divider comes before every middle
                        // row. Example: two primary and two middle rows give P1, divider, P2,
                        // divider, M1, divider, M2. With no primary array the middle rows have no
                        // dividers.
                        if (xiaoxues != null && xiaoxues.length > 0) {
                            View dashLine = LayoutInflater.from(
                                    SecondSellDetailActivity.this).inflate(
                                    R.layout.view_secondselldetail_divider, null);
                            llXuequ.addView(dashLine, llXuequ.getChildCount());
                        }
                        View xuequView = LayoutInflater.from(getApplicationContext()).inflate(
                                R.layout.xuequ_adapter, null, false);
                        // 标记View
                        xuequView.setTag(viewTagIndex++);
                        if (xuequView instanceof DataLinearLayout) {
                            if (xqSchools[i] instanceof XQSchool) {
                                ((DataLinearLayout) xuequView)
                                        .setName(((XQSchool) xqSchools[i]).getSchoolname());
                                ((DataLinearLayout) xuequView)
                                        .setSchoolId(((XQSchool) xqSchools[i]).getId());
                            } else if (xqSchools[i] instanceof String) {
                                ((DataLinearLayout) xuequView).setName((String) xqSchools[i]);
                                ((DataLinearLayout) xuequView).setSchoolId("");
                            }
                        }
                        xuequView.setOnClickListener(onClickXuequViewListener);
                        TextView tvXuequType = (TextView) xuequView.findViewById(R.id.tv_xuequType);
                        TextView tvXuequName = (TextView) xuequView.findViewById(R.id.tv_xuequName);
                        tvXuequType.setText("中学");
                        if (xqSchools[i] instanceof XQSchool) {
                            tvXuequName.setText(((XQSchool) xqSchools[i]).getSchoolname());
                        } else if (xqSchools[i] instanceof String) {
                            tvXuequName.setText((String) xqSchools[i]);
                        }
                        llXuequ.addView(xuequView, llXuequ.getChildCount());
                    }
                }
            }
        }
        if (null != house_detail.getBlockinfo()) {
            title.setText(house_detail.getBlockinfo().getBlockname());
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            // creattime holds seconds, so it is multiplied by 1000 for Date and formatted as
            // yyyy/MM/dd in the default locale. A non-numeric value throws here.
            String creattime = format.format(new Date(Long.parseLong(house_detail.getCreattime()) * 1000));
            house_publish_time.setText(creattime);
            house_update_time.setText(this.getResources().getString(R.string.house_update_time,
                    house_detail.getUpdatetimeNew()));
            List<String> pic_list = house_detail.getH_picList();

            // Panoramas go into the flipper first, so positions 1 to the panorama count are 360
            // pictures. That ordering is what the swipe handler, getCurrentIndex and
            // openPanoramaDisplayActivity rely on.
            if (has360Photo()) {
                ArrayList<Picture360Model> pic360_list = house_detail.getPic360_arr();
                for (int i = 0; i < pic360_list.size(); i++) {
                    HouseDraweeView iv = new HouseDraweeView(this);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv.setImageUrl(pic360_list.get(i).getPic());
                    iv.setDefaultImageResId(R.drawable.img_default_big);
                    iv.setErrorImageResId(R.drawable.img_default_big);
                    vf.addView(iv);
                }
                room_type.setVisibility(View.VISIBLE);
                pic360_tag.setVisibility(View.VISIBLE);
                room_type.setText(pic360_list.get(0).getRoomtype());
            }

            // Normal photos follow the panoramas. With no photos, or with images turned off,
            // exactly one placeholder is added, showing the block picture if there is one and
            // otherwise an empty URL.
            if (pic_list != null && !pic_list.isEmpty() && isShowPic) {
                for (int i = 0; i < pic_list.size(); i++) {
                    HouseDraweeView iv = new HouseDraweeView(this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setImageUrlWebp(pic_list.get(i));
                    iv.setDefaultImageResId(R.drawable.img_default_big);
                    iv.setErrorImageResId(R.drawable.img_default_big);

                    vf.addView(iv);
                }
            } else {
                HouseDraweeView iv = new HouseDraweeView(this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (house_detail.getBlockinfo() != null && !StringUtils.isEmpty(house_detail.getBlockinfo().getPic()))
                    iv.setImageUrlWebp(house_detail.getBlockinfo().getPic());
                else
                    iv.setImageUrl("");
                iv.setDefaultImageResId(R.drawable.img_default_big);
                iv.setErrorImageResId(R.drawable.img_default_big);

                vf.addView(iv);
            }
            if (pic_list != null && !pic_list.isEmpty() && isShowPic) {
                pic_list.size();
            }
            // Any failure inside, including missing price data, only hides the trend section.
            showPriceTrendGraph(house_detail.getBlockinfo());
            // 判断是否登录显示收藏按钮图片
            houseFavorBtn.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mApplication.userProfile.getMobile())) {
                houseFavorBtn.setImageResource(R.drawable.icon_filterstar);
            } else {
                if (house_detail.getIscollect() == 1) {
                    houseFavorBtn.setImageResource(R.drawable.icon_whitestar);
                } else {
                    houseFavorBtn.setImageResource(R.drawable.icon_filterstar);
                }
            }
            findViewById(R.id.wanna_assess).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(SecondSellDetailActivity.class.getName(), "esfxq-fjpg", null);
                    Intent intent = new Intent(SecondSellDetailActivity.this, ChaFangJiaAssessActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intent_data", houseInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // When logged out this opens login for a result; otherwise FavSecondTask requests the
            // opposite of the current state, 0 when iscollect is 1 and 1 for any other value.
            houseFavorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(SecondSellDetailActivity.class.getName(), "Sell-Detail-07", id, contextId);
                    if (TextUtils.isEmpty(mApplication.userProfile.getMobile())) {
                        Intent intent = new Intent(SecondSellDetailActivity.this,
                                UserLoginActivity.class);
                        SecondSellDetailActivity.this.startActivityForResult(intent,
                                REQUEST_CODE_FAV_LOGIN);
                    } else {
                        new FavSecondTask(SecondSellDetailActivity.this, houseFavorBtn, app,
                                house_detail.getId(), house_detail, house_detail.getIscollect() == 1 ? 0 : 1)
                                .execute();
                    }
                }
            });
            // Saves a browse-history entry each time a house loads.
            AppProfile.instance(getApplicationContext()).saveBrowseHistory(
                    (new HouseInfo(app, house_detail)), app);
            priceterm.setText(checkJoinCityInfo(house_detail.getPriceterm()));
            house_title.setText(house_detail.getTitle());
            house_title.getLineCount();
            String str = house_detail.getTitle();
            // statenew chooses badge text added after the title, found again with lastIndexOf.
            // Example for "1": "Nice flat" plus three spaces, the badge and one space is 15
            // characters, and the span " 急售 " runs from 11 to 15, with an orange background, white
            // text, 12sp and centered. "2" and "3" use fewer spans, "4" adds two badges, and any
            // other value keeps the plain title.
            if (house_detail.getStatenew() != null) {
                if (house_detail.getStatenew().equals("1")) {
                    str += "   " + "急售" + " ";
                    int bstart = str.lastIndexOf(" " + "急售" + " ");
                    int bend = bstart + (" " + "急售" + " ").length();

                    SpannableStringBuilder style = new SpannableStringBuilder(str);
                    style.setSpan(new BackgroundColorSpan(Color.parseColor("#ff5500")), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置背景颜色
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new AbsoluteSizeSpan(Density.sp2px(this, 12)), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
                    style.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    house_title.setText(style);
                } else if (house_detail.getStatenew().equals("2")) {
                    str += "   " + "Real" + " ";
                    int bstart = str.lastIndexOf(" " + "Real" + " ");
                    int bend = bstart + (" " + "Real" + " ").length();
                    SpannableStringBuilder style = new SpannableStringBuilder(str);
                    style.setSpan(new BackgroundColorSpan(Color.parseColor("#ff5500")), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置背景颜色
                    house_title.setText(style);
                } else if (house_detail.getStatenew().equals("3")) {
                    str += "   " + "新房直售" + " ";
                    int bstart = str.lastIndexOf(" " + "新房直售" + " ");
                    int bend = bstart + (" " + "新房直售" + " ").length();
                    SpannableStringBuilder style = new SpannableStringBuilder(str);
                    style.setSpan(new BackgroundColorSpan(Color.parseColor("#ff5500")), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置背景颜色
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    house_title.setText(style);
                } else if (house_detail.getStatenew().equals("4")) {
                    str += "   " + "新房直售" + "    " + "急售" + " ";
                    int bstart = str.lastIndexOf(" " + "急售" + " ");
                    int bend = bstart + (" " + "急售" + " ").length();
                    SpannableStringBuilder style = new SpannableStringBuilder(str);
                    style.setSpan(new BackgroundColorSpan(Color.parseColor("#ff5500")), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置背景颜色
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // " 新房直售 " occurs once, so lastIndexOf finds the first badge, and its trailing
                    // space is part of the gap before the second badge.
                    int bstart2 = str.lastIndexOf(" " + "新房直售" + " ");
                    int bend2 = bstart2 + (" " + "新房直售" + " ").length();
                    style.setSpan(new BackgroundColorSpan(Color.parseColor("#ff5500")), bstart2, bend2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置背景颜色
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), bstart2, bend2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    house_title.setText(style);
                }
            }

            txt_toatle_price.setText(this.getResources().getString(R.string.wan,
                    house_detail.getPrice()));
            house_area.setText(this.getResources().getString(R.string.house_detail_area,
                    house_detail.getBuildarea()));
            house_unit_price.setText(this.getResources().getString(R.string.house_single_price_2,
                    house_detail.getAverprice()));
            house_type_detail.setText(checkJoinCityInfo(house_detail.getInfotype()));
            house_type_short.setText(checkJoinCityInfo(house_detail.getApartment()));
            text_districk.setText(checkJoinCityInfo(house_detail.getDistrict()));
            house_street.setText(checkJoinCityInfo(house_detail.getStreetname()));
            text_block_infotype.setText(checkJoinCityInfo(house_detail.getInfotype()));

            // Cleans the remark. It removes img tags and all whitespace, turns square brackets
            // into angle brackets so bracket markup renders as HTML, and replaces images with a
            // transparent drawable. It then keeps only the plain text.
            if (!StringUtils.isEmpty(house_detail.getRemarknew())) {
                String remark = HtmlUtil.fiterHtmlTag(house_detail.getRemarknew(), "img");
                String regex = "\\s+";
                remark = remark.replaceAll(regex, "");
                remark = remark.replaceAll("\\[", "<");
                remark = remark.replaceAll("]", ">");
                String html = Html.fromHtml(remark, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        return getResources().getDrawable(R.drawable.bg_trans);
                    }
                }, null).toString();
                // Line-break kinds are marked with a placeholder and pairs are merged three times,
                // so runs shrink 3→2→1 and 8→4→2→1. For example, a<br><br><br>b ends as a, one
                // newline, b. Runs of five tabs are then removed.
                html = html.replaceAll("\\\r\n", "#replace#"); // 替换换行符
                html = html.replaceAll("\\\r", "#replace#"); // 替换换行符
                html = html.replaceAll("\\\n", "#replace#"); // 替换换行符
                html = html.replaceAll("#replace##replace#", "#replace#");
                html = html.replaceAll("#replace##replace#", "#replace#");
                html = html.replaceAll("#replace##replace#", "#replace#");
                html = html.replaceAll("#replace#", "\\\n");
                html = html.replaceAll("\\\t\t\t\t\t", "");
                house_remark_view.setContent("\t" + html.trim());
            } else {
                house_remark_view.setContent("暂无房源描述信息");
            }
            // The photo area stays visible when either normal photos or panoramas exist.
            if ((null != house_detail.getH_picList() && house_detail.getH_picList().size() != 0) || has360Photo()) {
                detail_photo_layout.setVisibility(View.VISIBLE);
            } else {
                detail_photo_layout.setVisibility(View.GONE);
            }

            if (has360Photo() && !("0".equals(house_detail.getIs360()))
                    && house_detail.getPic360_arr().size() > 0) {
                pic360_tag.setVisibility(View.VISIBLE);
            }
            // 底部说明文字
            String tel = "4000000000";
            if (mApplication.cityManager.getCityKey().equals("nj")) {
                tel = "025-50000000-5000";
            }
            if (mApplication.cityManager.getCityKey().equals("hf")) {
                tel = "0551-60000000-800";
            }
            if (mApplication.cityManager.getCityKey().equals("wh")) {
                tel = "4000000000-702";
            }
            if (mApplication.cityManager.getCityKey().equals("wx")) {
                tel = "4000000000-304";
            }
            secondhouse_disclaimer.setText(getResources().getString(R.string.secondhouse_disclaimer,
                    tel));
            // The counter covers panoramas plus photos. For example, 3 panoramas and 5 photos
            // start it at "1 / 8". The photo list only needs to be non-null, and images must be
            // enabled.
            if (((null != house_detail.getH_picList()) || has360Photo()) && isShowPic) {
                more_h_pic.setVisibility(View.VISIBLE);
                int size = 0;
                if (null != house_detail.getH_picList()) {
                    size = house_detail.getH_picList().size();
                }
                if (has360Photo()) {
                    size += house_detail.getPic360_arr().size();
                }
                more_h_pic.setText(String.format("%d / %d", 1, size));
                more_h_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (house_detail.getH_picList() != null && !house_detail.getH_picList().isEmpty()) {
                            openAlbumFullScreenActivity(house_detail);
                        }
                    }
                });

                // Total count is fixed when the listener is created. Returning true on ACTION_DOWN
                // is what makes the matching ACTION_UP arrive here.
                vf.setOnTouchListener(new View.OnTouchListener() {
                    private int downX;
                    private int upX;
                    private int picSize = (house_detail.getH_picList() != null) ? house_detail.getH_picList().size() : 0;
                    private int pic360_count = (house_detail.getPic360_arr() != null) ? house_detail.getPic360_arr().size() : 0;
                    private int count = picSize + pic360_count;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downX = (int) event.getX();
                            return true;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            upX = (int) event.getX();
                            // A drag of more than 100 px to the left moves forward and one of more
                            // than 100 px to the right moves back, each bounded to 1..count.
                            // Example: with 2 panoramas and 3 photos, a left swipe from 2 goes to
                            // 3, and togglePic_tag(false) hides the room label.
                            if (downX - upX > 100) {
                                if (currentCount < count) {
                                    vf.showNext();
                                    currentCount++;
                                    more_h_pic.setText(String.format("%d / %d", currentCount, count));
                                }
                                togglePic_tag(currentCount <= pic360_count ? true : false, currentCount);
                                return true;
                            } else if (upX - downX > 100) {
                                if (currentCount > 1) {
                                    vf.showPrevious();
                                    currentCount--;
                                    more_h_pic.setText(String.format("%d / %d", currentCount, count));
                                }
                                togglePic_tag(currentCount <= pic360_count ? true : false, currentCount);
                                return true;
                            } else {
                                // A shorter movement counts as a tap: within the panorama range it
                                // opens the panorama viewer, otherwise the photo album if there
                                // are photos.
                                AnalyticsAgent.onCustomClick(SecondSellDetailActivity.this.getClass().getName(), "Sell-Detail-01", null, contextId);
                                if (has360Photo() && currentCount <= pic360_count) {
                                    openPanoramaDisplayActivity();
                                } else if (house_detail.getH_picList() != null && !house_detail.getH_picList().isEmpty()) {
                                    openAlbumFullScreenActivity(house_detail);
                                }
                                return true;
                            }
                        } else {
                            return false;
                        }
                    }
                });
            }

            if (house_detail.getBlockinfo() != null) {
                block_name.setText(house_detail.getBlockinfo().getBlockname());
                if (StringUtils.isEmpty(house_detail.getBlockinfo().getBlockname()))
                    block_name2.setText(this.getResources().getString(R.string.house_block_all));
                else
                    block_name2.setText(house_detail.getBlockinfo().getBlockname() + " "
                            + this.getResources().getString(R.string.house_block_all));

                // A blank or "0" sell count shows the no-data text; any other value is shown with
                // the unit 套.
                if (null != house_detail.getBlockinfo().getSellcount()
                        && !house_detail.getBlockinfo().getSellcount().trim().equals("")) {
                    if (house_detail.getBlockinfo().getSellcount().equals("0")) {
                        house_sell_count.setText("暂无数据");
                    } else {
                        house_sell_count.setVisibility(View.VISIBLE);
                        house_sell_count.setText(house_detail.getBlockinfo().getSellcount() + "套");
                    }
                } else {
                    house_sell_count.setText("暂无数据");
                }
                if (!StringUtils.isEmpty(house_detail.getBlockinfo().getAddress()))
                    tv_block_address.setText(house_detail.getBlockinfo().getAddress());
                else
                    tv_block_address.setText("暂无数据");
                b_other_view.findViewById(R.id.expandable_title).setVisibility(View.GONE);
                if (!StringUtils.isEmpty(house_detail.getBlockinfo().getB_other())) {
                    b_other_view.setContent(Html.fromHtml(house_detail.getBlockinfo().getB_other()));
                } else {
                    // With no surrounding-facilities text, join cities show the generic no-data
                    // message and other cities a facilities-specific one.
                    if (CityManager.getInstance().isJoinCityFullname(mApplication.cityManager.getCity())) {
                        b_other_view.setContent("暂无数据");
                    } else {
                        b_other_view.setContent("暂无周边配套信息");
                    }
                }
            } else {
                b_other_view.setVisibility(View.GONE);
            }

            house_floor.setText(checkJoinCityInfo(house_detail.getStory()));
            // An empty or "0" build year shows no data; otherwise the year is shown with 年. The
            // block turn time below follows the same rule.
            if (TextUtils.isEmpty(house_detail.getBuildyear())
                    || house_detail.getBuildyear().trim().equals("0")) {
                house_year.setText("暂无数据");
            } else if (TextUtils.isEmpty(house_detail.getBuildyear())
                    || house_detail.getBuildyear().trim().equals("")) {
                house_year.setText("暂无数据");
            } else {
                house_year.setText(house_detail.getBuildyear() + "年");
            }
            if (TextUtils.isEmpty(house_detail.getBlockinfo().getTurn_time())
                    || house_detail.getBlockinfo().getTurn_time().trim().equals("0")) {
                house_block_year.setText("暂无数据");
            } else if (TextUtils.isEmpty(house_detail.getBlockinfo().getTurn_time())
                    || house_detail.getBlockinfo().getTurn_time().trim().equals("")) {
                house_block_year.setText("暂无数据");
            } else {
                house_block_year.setText(house_detail.getBlockinfo().getTurn_time() + "年");
            }

            house_Renovation.setText(checkJoinCityInfo(house_detail.getFitment()));
            house_forward.setText(checkJoinCityInfo(house_detail.getForward()));
            mright.setText(checkJoinCityInfo(house_detail.getMright()));
            // fillBrokerInfo runs before the IM visibility line near the end of this method, so
            // that later line has the last say on the button.
            if (house_detail.getBrokerinfo() != null) {
                fillBrokerInfo(house_detail);
            }
            if (house_detail.getBlockinfo() != null) {
                // The static map is requested only when latitude and longitude are both positive,
                // at zoom 15 and the image view's current measured size. Otherwise the map and all
                // address rows are hidden.
                if ((house_detail.getBlockinfo().getLat() > 0)
                        && (house_detail.getBlockinfo().getLng() > 0)) {
                    ImageView mapImage = (ImageView) findViewById(R.id.map_image);
                    String mapImageUrl = BaiduMapUtils
                            .createStaticImageUrl(this, house_detail.getBlockinfo().getLat(),
                                    house_detail.getBlockinfo().getLng(), 15,
                                    mapImage.getMeasuredWidth(), mapImage.getMeasuredHeight());
                    CorePreferences.DEBUG("Map image url: " + mapImageUrl);
                    setImage(mapImage, mapImageUrl, R.drawable.img_default_big, 1);
                } else {
                    findViewById(R.id.map_image).setVisibility(View.GONE);
                    block_address_layout.setVisibility(View.GONE);
                    title_block_address_layout.setVisibility(View.GONE);
                    tv_block_address.setVisibility(View.GONE);
                }
            }

            // The address rows and the navigation link all open the same map screen through
            // gotoMap.
            block_address_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoMap(house_detail);
                }
            });
            tv_navigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoMap(house_detail);
                }
            });
            title_block_address_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoMap(house_detail);
                }
            });

            // A real block id (non-empty and not "0") marks both block rows clickable and shows
            // the sell count.
            if (!TextUtils.isEmpty(house_detail.getBlockinfo().getId()) && !house_detail.getBlockinfo().getId().equals("0")) {
                house_sell_count.setVisibility(View.VISIBLE);
                block_layout.setClickable(true);
                block_layout_second_house.setClickable(true);
            } else {
                block_layout.setClickable(false);
                block_layout_second_house.setClickable(false);
            }

            block_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(SecondSellDetailActivity.this.getClass().getName(), "Sell-Detail-03", house_detail.getBlockinfo().getId(), contextId);
                    // Block detail opens only when the block has a non-blank, non-"0" sell count;
                    // otherwise a toast says the block information does not exist.
                    if (null != house_detail.getBlockinfo().getSellcount()
                            && !house_detail.getBlockinfo().getSellcount().trim().equals("")
                            && !house_detail.getBlockinfo().getSellcount().trim().equals("0")) {
                        Intent intent = new Intent(SecondSellDetailActivity.this,
                                BlockDetailActivity.class);
                        intent.putExtra("rent_app", 1);
                        intent.putExtra("rent_blockid", house_detail.getBlockinfo().getId());
                        startActivity(intent);
                    } else {
                        ActivityUtil.showToast(SecondSellDetailActivity.this, "小区信息不存在");
                    }
                }
            });

            block_layout_second_house.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null block id does nothing, and "0" shows the no-listing toast. Any other
                    // id opens the block's sale list with the app, block id and block name.
                    if (house_detail.getBlockinfo() != null && house_detail.getBlockinfo().getId() != null) {
                        if (!house_detail.getBlockinfo().getId().equals("0")) {
                            AnalyticsAgent.onCustomClick(SecondSellDetailActivity.this.getClass().getName(), "Sell-Detail-04", house_detail.getBlockinfo().getId(), contextId);
                            Intent intent = new Intent(SecondSellDetailActivity.this, SecondSellBlockListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("app", "sell");
                            bundle.putString("blockid", house_detail.getBlockinfo().getId());
                            bundle.putString("b_name", house_detail.getBlockinfo().getBlockname());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            showToast(R.string.block_no_sellhouse);
                        }
                    }
                }
            });
            // 关键词
            if (!TextUtils.isEmpty(house_detail.getH_chara())) {
                // Tags are split on the Chinese enumeration comma, so "A、B" gives two chips. A
                // string made only of separators gives an empty array, and the tag row then keeps
                // its layout visibility.
                String[] hotWords = house_detail.getH_chara().split("、");
                int length = hotWords.length;
                if (length > 0) {
                    alflTags.setVisibility(View.VISIBLE);
                    for (int i = 0; i < length; i++) {
                        TextView childView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_house_hot_word, null);
                        childView.setText(hotWords[i]);
                        alflTags.addView(childView);
                    }
                }
            } else {
                alflTags.setVisibility(View.GONE);
            }
        }

        mBottomToolbar.setVisibility(View.VISIBLE);
        String im_Button_show = house_detail.getEsf_im_conf();
        // IM is shown only when esf_im_conf is exactly "1" and the broker exists and is not a
        // personal seller.
        mBottomToolbar.getNewIMButton().setVisibility(((!TextUtils.isEmpty(im_Button_show) && "1".equals(im_Button_show)) && house_detail.getBrokerinfo() != null && !"person".equals(house_detail.getBrokerinfo().getType()))?View.VISIBLE:View.GONE);
        // An online value of "1" shows the online marker and any other non-null value hides it;
        // both set the same button text. A null value leaves both untouched.
        if (house_detail.getOnline() != null && !house_detail.getOnline().equals("1")) {
            im_online.setVisibility(View.GONE);
            mBottomToolbar.getNewIMButton().setText(getResources().getString(R.string.text_house_online_message));
        } else if (house_detail.getOnline() != null && house_detail.getOnline().equals("1")) {
            im_online.setVisibility(View.VISIBLE);
            mBottomToolbar.getNewIMButton().setText(getResources().getString(R.string.text_house_online_message));
        }
        house_remark_view.setonComplainClickListener(new ExpandableTextViewSecondSellHouse.ComplainClickListener() {
            @Override
            public void onComplainClickListener(View view) {
                intentToComplainActivity();
            }
        });

        // Personal sellers get a recommended-house list loaded by GetGuessLoveTask; agency
        // listings hide that area.
        if (house_detail.getBrokerinfo() != null && "person".equals(house_detail.getBrokerinfo().getType())) {
            guesshouseListView = new HomeGuessLoveListView(this);
            loveLayout.addView(guesshouseListView);
            new GetGuessLoveTask(this).execute();
        } else {
            loveLayout.setVisibility(View.GONE);
        }
        // Covers the case where the config callback ran before the house loaded and skipped the
        // forum section.
        showOrHideBbs(house_detail, baseInfo);
    }

    /**
     * 学校信息以json存储时解析为学校对象，否则直接用字符串做展示
     */
    private Object[] stringToArray(String result, String[] ss){
        // Returns the given array itself when the first element has no "[". It returns null for a
        // blank first element or for JSON that cannot be parsed. Example: a first element holding
        // a two-object JSON array gives two XQSchool objects, and the other elements are ignored.
        Object[] os = ss;
        if (StringUtils.isEmpty(result) || StringUtils.isEmpty(result.trim())) {
            os = null;
        } else if (result.contains("[")) {
            os = null;
            try {
                Gson gson = new Gson();
                os = gson.fromJson(result, XQSchool[].class);
            } catch (Exception e) {
            }
        }
        return os;
    }

    private void showOrHideBbs(SecondHouse house_detail, HouseBaseInfo info) {
        // Acts only when the config's second-hand forum flag is "1" and the house is loaded;
        // otherwise the views stay as they are. The adapter is cleared first so a second call does
        // not add duplicates. At most two threads are shown: lists of 1 or 2 are added whole,
        // longer ones contribute their first two.
        if (info != null && !TextUtils.isEmpty(info.getmSecondBbsControl()) && "1".equals(info.getmSecondBbsControl())) {
            if (house_detail != null) {
                if (null != house_detail.getBlockinfo())
                    threads = house_detail.getBlockinfo().getOwner_info();
                bbsAdapter.clear();
                if (threads != null && threads.size() > 0) {
                    more_bbs_container.setVisibility(View.VISIBLE);
                    no_bbs_momo.setVisibility(View.GONE);
                    bbs_listview.setVisibility(View.VISIBLE);
                    if (threads.size() < 3) {
                        bbsAdapter.addAll(threads);
                    } else {
                        bbsAdapter.addItem(threads.get(0));
                        bbsAdapter.addItem(threads.get(1));
                    }
                    bbsAdapter.notifyDataSetChanged();
                    bbs_listview.setAdapter(bbsAdapter);
                } else {
                    more_bbs_container.setVisibility(View.GONE);
                    no_bbs_momo.setVisibility(View.VISIBLE);
                    bbs_listview.setVisibility(View.GONE);
                }
            }
        }
    }

    private void openAlbumFullScreenActivity(SecondHouse house_detail) {
        Intent intent = new Intent(SecondSellDetailActivity.this, AlbumFullScreenActivity.class);
        intent.putExtra("com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Webp", true);
        // The start position counts only normal photos, so panoramas before it are subtracted by
        // getCurrentIndex.
        intent.putExtra("pos", getCurrentIndex());
        // The cast needs the photo list to be an ArrayList at runtime.
        intent.putStringArrayListExtra("piclist",
                (ArrayList<String>) house_detail.getH_picList());
        intent.putParcelableArrayListExtra("picpanoramalist", house_detail.getPic360_arr());
        startActivity(intent);
    }

    private void openPanoramaDisplayActivity() {
        Intent intent = new Intent(SecondSellDetailActivity.this,
                PanoramaDisplayActivity.class);
        // Because panoramas come first in the flipper, currentCount - 1 is also the panorama
        // index.
        intent.putExtra("pos", currentCount - 1);
        intent.putParcelableArrayListExtra(
                "piclist",
                house_detail.getPic360_arr());
        intent.putStringArrayListExtra("picnormallist",
                (ArrayList<String>) house_detail.getH_picList());
        startActivity(intent);
    }

    /**
     * The parameter hides the field of the same name. currentIndex is 1-based, so with panoramas
     * it selects the room type at currentIndex - 1.
     */
    private void togglePic_tag(boolean isShowPic, int currentIndex) {
        room_type.setVisibility(isShowPic ? View.VISIBLE : View.GONE);
        pic360_tag.setVisibility(isShowPic ? View.VISIBLE : View.GONE);
        if (isShowPic && has360Photo()) {
            room_type.setText(house_detail
                    .getPic360_arr().get(currentIndex - 1)
                    .getRoomtype());
        }
    }

    /**
     * True only when a house is loaded, is360 is not "0" (null counts as not "0") and the panorama
     * list is non-empty. Any exception gives false.
     */
    private boolean has360Photo() {
        boolean hasPhoto = false;
        try {
            if (house_detail != null
                    && !("0".equals(house_detail.getIs360())) && house_detail.getPic360_arr() != null
                    && house_detail.getPic360_arr().size() > 0) {
                hasPhoto = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPhoto;
    }

    private float dip2px(int size) {
        float scale = getResources().getDisplayMetrics().density;
        return size * scale + 0.5f;
    }

    /**
     * 加入城市小区的默认处理
     *
     * @param info
     * @return
     */
    private String checkJoinCityInfo(String info) {
        // Uses the generic no-data text as the default.
        return checkJoinCityInfo(info, "暂无数据");
    }

    /**
     * 加入城市小区的默认处理
     *
     * @param info
     * @param defaultInfo
     * @return
     */
    private String checkJoinCityInfo(String info, String defaultInfo) {
        // Only join cities get the default: null, empty or all-space input returns defaultInfo.
        // For example, "  " becomes the no-data text there, while other cities get every value
        // back unchanged, including null.
        if (CityManager.getInstance().isJoinCityFullname(mApplication.cityManager.getCity())) {
            if (TextUtils.isEmpty(info) || TextUtils.isEmpty(info.trim()))
                return defaultInfo;
        }
        return info;
    }

    /**
     * Expects a non-null broker (initInfo checks first). Only a null short name hides the company
     * row; an empty one shows an empty row.
     */
    private void fillBrokerInfo(final SecondHouse house_detail) {
        if (house_detail.getBrokerinfo().getAgentshortname() == null) {
            house_company_layout.setVisibility(View.GONE);
        } else {
            house_company_layout.setVisibility(View.VISIBLE);
            house_company.setText(house_detail.getBrokerinfo().getAgentshortname());
        }
        house_person_name.setText(house_detail.getBrokerinfo().getTruename());
        house_tel.setText(house_detail.getBrokerinfo().getTelno());
        String countStr = house_detail.getCollect_count();
        if (countStr != null && !"".equals(countStr)) {
            try {
                Integer.parseInt(countStr);
            } catch (Exception e) {
            }
        }
        // Without a star level, the level's first two characters are dropped and the number is
        // shown in a badge. For example, "LV12" shows 12 at size 6 and "LV3" shows 3 at size 8. A
        // star level, if present, takes precedence.
        levelStr = house_detail.getBrokerinfo().getLevel();
        starLevelStr = house_detail.getBrokerinfo().getStarlevel();// 星级
        if (TextUtils.isEmpty(starLevelStr)) {
            if (!TextUtils.isEmpty(levelStr) && levelStr.trim().length() > 0) {
                levelStr = levelStr.substring("LV".length());
                if (levelStr.length() > 1) {
                    text_grade.setTextSize(6);
                } else {
                    text_grade.setTextSize(8);
                }
                text_grade.setVisibility(View.VISIBLE);
                text_grade_ig.setVisibility(View.VISIBLE);
                mLevelTextView.setVisibility(View.GONE);
                text_grade.setText(levelStr);
            }
        } else {
            if (!TextUtils.isEmpty(starLevelStr) && starLevelStr.trim().length() > 0) {
                mLevelTextView.setVisibility(View.VISIBLE);
                addStarLevel(starLevelStr);
            } else {
                mLevelTextView.setVisibility(View.GONE);
            }
        }
        // Registration seconds become whole 30-day months. For example, 400 days is 13 months and
        // shows 1年1月, 360 days shows 1年, and 45 days shows 1月. Future times clamp to 0 and
        // unparseable text leaves 0月. An empty or "0" value shows 无 for personal sellers and 0月
        // for agencies.
        String timeString = house_detail.getBrokerinfo().getRegisterSecond();
        String add_net_time = "";
        if (timeString == null || timeString.equals("") || timeString.equals("0")) {
            if ("person".equals(house_detail.getBrokerinfo().getType())) {
                mAddNetTime.setText("无");
            } else {
                mAddNetTime.setText("0月");
            }
        } else {
            long currentTimeSecond = System.currentTimeMillis() / 1000;
            long month = 0;
            long year = 0;
            if (timeString != null) {
                try {
                    long timeSecond = Long.parseLong(timeString);
                    month = (currentTimeSecond - timeSecond) / (30 * 24 * 60 * 60);
                    if (month < 0) {
                        month = 0;
                    }
                    year = month / 12;
                    month = month % 12;
                } catch (Exception e) {
                }
            }
            if (year > 0) {// 有几年几月
                if (month == 0) {
                    add_net_time += year + "年";
                } else {
                    add_net_time += year + "年" + month + "月";
                }
            } else {// 无几年几月，直接显示几月
                add_net_time += month + "月";
            }
            mAddNetTime.setText(add_net_time);
        }
        String smallPhotoUrl = house_detail.getBrokerinfo().getSmallphoto();
        if (smallPhotoUrl == null || smallPhotoUrl.trim().equals("")) {
            person_photo.setVisibility(View.GONE);
        } else {
            person_photo.setVisibility(View.VISIBLE);
            setImage(person_photo, house_detail.getBrokerinfo().getSmallphoto(),
                    R.drawable.img_default_small, 1);
        }
        // The broker shop listener is shared by the contact title and the broker card.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerInfo info = house_detail.getBrokerinfo();
                Intent intent = new Intent(SecondSellDetailActivity.this, BrokerShopDetailActivity.class);
                String brokerId = info.getUid();
                // For a uid containing "|sell", find() takes the first match of \d*, which is the
                // leading run of digits, so "123|sell" gives "123". That match is empty when the
                // uid starts with another character.
                if(brokerId.contains("|sell")){
                    String regex = "\\d*";
                    Pattern p = Pattern.compile(regex);
                    Matcher m = p.matcher(info.getUid());
                    if(m.find()){
                        brokerId = m.group();
                    }
                }
                // 增加注册时间
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String creattime = "";
                // Registration seconds are shown on the shop page as yyyy-MM-dd; an empty value
                // sends an empty date.
                if (!TextUtils.isEmpty(info.getRegisterSecond())) {
                    creattime = format.format(new Date(Long.parseLong(info.getRegisterSecond()) * 1000));
                }

                intent.putExtra("brokerid", brokerId);
                intent.putExtra("esf_im_conf", house_detail.getEsf_im_conf());
                intent.putExtra("regdate", creattime);
                intent.putExtra("broker_online", house_detail.getOnline() + "");
                intent.putExtra("level", levelStr);
                intent.putExtra("starLevel", starLevelStr);
                intent.putExtra("photoUrl", info.getSmallphoto());
                intent.putExtra("truename", info.getTruename());
                intent.putExtra("agentshortname", info.getAgentshortname());
                intent.putExtra("telno", info.getTelno());
                intent.putExtra("app", app);
                intent.putExtra("imid", info.getIMID());
                intent.putExtra("imid_str", info.getImid_str());

                startActivity(intent);
                AnalyticsAgent.onCustomClick(SecondSellDetailActivity.this.getClass().getName(), "Sell-Detail-05", brokerId, contextId);
            }
        };

        findViewById(R.id.house_detail_contactor_layout).setOnClickListener(listener);
        broker_info_layout.setOnClickListener(listener);

        // Personal sellers hide both broker sections and IM and get the personal label. Agencies
        // get the broker label, and IM is shown only outside join cities when esf_im_conf is "1".
        if ("person".equals(house_detail.getBrokerinfo().getType())) {
            broker_info_layout.setVisibility(View.GONE);
            broker_info_layout_title.setVisibility(View.GONE);
            mBottomToolbar.showNewBottomToolbar(house_detail.getBrokerinfo().getTruename() + "(个人)",
                    house_detail.getBrokerinfo().getTelno());
            person_or_co_promptTextView.setText("个人信息");

            mBottomToolbar.setIMButtonVisible(false);
        } else {
            mBottomToolbar.showNewBottomToolbar(house_detail.getBrokerinfo().getTruename() + "(经纪人)",
                    house_detail.getBrokerinfo().getTelno());
            person_or_co_promptTextView.setText("经纪人信息");

            if (CityManager.getInstance().isJoinCityFullname(mApplication.cityManager.getCity())) {
                mBottomToolbar.setIMButtonVisible(false);
            } else {
                mBottomToolbar.setIMButtonVisible(!TextUtils.isEmpty(house_detail.getEsf_im_conf()) && ("1".equals(house_detail.getEsf_im_conf())));
            }

        }

        // With no phone number, no toolbar listener is set at all. One listener handles the
        // scroll-to-top, SMS and call buttons by view id, and each SMS or call also saves a
        // call-history entry.
        if (house_detail.getBrokerinfo().getTelno() != null) {
            mBottomToolbar.setCallButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int viewId = v.getId();
                    if (viewId == R.id.btn_to_top) {
                        mScrollView.smoothScrollTo(0, -8);
                    } else if (viewId == R.id.btn_message_business || viewId == R.id.btn_message) {
                        if (house_detail.getBrokerinfo().getTelno() != null) {
                            try {
                                TelUtil.getMessageIntent(house_detail.getBrokerinfo().getTelno(), SecondSellDetailActivity.this, "sell");
                                CallHistoryManager callHistoryManager = new CallHistoryManager((NewHouseApplication) getApplication());
                                callHistoryManager.saveCallHistory((new HouseInfo(app, house_detail)), app);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (viewId == R.id.btn_call || viewId == R.id.btn_call_p
                            || viewId == R.id.btn_call_business || viewId == R.id.btn_person_layout) {
                        try {
                            AnalyticsAgent.onCustomClick(SecondSellDetailActivity.class.getName(), "Sell-Detail-06", house_detail.getBrokerinfo().getTelno(), contextId);
                            TelUtil.getCallIntent(house_detail.getBrokerinfo().getTelno(), SecondSellDetailActivity.this, "sell", contextId);
                            CallHistoryManager callHistoryManager = new CallHistoryManager((NewHouseApplication) getApplication());
                            callHistoryManager.saveCallHistory((new HouseInfo(app, house_detail)), app);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    private void addStarLevel(String starLevelStr) {
        if (!StringUtils.isEmpty(starLevelStr)) {
            try {

                // A non-numeric value throws before any star is added, and the catch leaves the
                // label unchanged. Each star is inserted at index 0, so stars go in front of
                // whatever the group already holds.
                Integer starNum = Integer.valueOf(starLevelStr);
                for (int i = 0; i < starNum; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.icon_star);
                    imageView.setImageBitmap(b);
                    star_group.addView(imageView, 0);
                }
                mLevelTextView.setText(getStarLevel(starLevelStr) + "星经纪人");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getStarLevel(String starLevelStr) {
        // Levels 1 to 5 map to the numeral list; any other number falls back to the raw string, so
        // "3" gives 三 and "7" gives "7". Callers must pass numeric text because the parse is
        // outside the try.
        int starLevel = Integer.valueOf(starLevelStr);
        String starLevelString;
        try {
            starLevelString = starLevelList[starLevel - 1];
        } catch (Exception e) {
            starLevelString = starLevelStr;
            e.printStackTrace();
        }
        return starLevelString;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the scroll offsets so onResume can return the page to where the user left it.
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
    }

    @Override
    protected void pageResume() {
        // contextId is rebuilt on each resume once both extras are known, then passed with a page
        // counter that increases on every call.
        if (!TextUtils.isEmpty(infoTypeId) && !TextUtils.isEmpty(id))
            contextId = infoTypeId + '-' + id;
        AnalyticsAgent.onActivityResume(this, contextId, BaseApplication.pageNation++);
    }

    private void getConfig(int resid) {
        // Leaving the page is the response to no network while loading config.
        GetConfigTask getConfig = new GetConfigTask(this, resid, 1) {

            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                SecondSellDetailActivity.this.finish();
            }

        };
        getConfig.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo info) {
                // A null success result keeps the earlier baseInfo but is still passed to
                // initBottomToolBar, which then leaves the SMS state alone.
                if (info != null) {
                    baseInfo = info;
                }
                initBottomToolBar(info);
                showOrHideBbs(house_detail, baseInfo);
            }

            @Override
            public void OnError(HouseBaseInfo info) {
                // On error the toast uses the application context. The same toolbar and forum
                // steps still run, and with a null baseInfo the forum stays hidden.
                Toast.makeText(mApplication,
                        R.string.text_city_config_error, Toast.LENGTH_LONG).show();
                initBottomToolBar(info);
                showOrHideBbs(house_detail, baseInfo);
            }
        });
        getConfig.execute();
    }

    /**
     * 初始化底部
     *
     * @param info
     */
    private void initBottomToolBar(HouseBaseInfo info) {
        // A control value of "0" hides SMS and any other value shows it. A null value throws, and
        // the catch shows it. A null info keeps the current state, false at start.
        if (info != null) {
            try {
                isShowSms = info.getmSecondSmsControl().equals("0") == false;
            } catch (Exception e) {
                isShowSms = true;
            }
        }
        mBottomToolbar.toggleSmsBtn(isShowSms);
    }

    public int getCurrentIndex() {
        // Converts the flipper position to an index in the photo list. For example, with 2
        // panoramas and currentCount 4, 4 - 1 - 2 = 1, the second photo. On a panorama the result
        // is negative and clamps to 0.
        int index = currentCount - 1;
        if (has360Photo()) {
            index -= house_detail.getPic360_arr().size();
        }
        if (index < 0) {
            return 0;
        }
        return index;
    }

    /**
     * 收藏功能登录验证需要
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries the favorite toggle only when the login screen returns RESULT_OK and the house
        // has loaded.
        if (REQUEST_CODE_FAV_LOGIN == requestCode && resultCode == RESULT_OK && house_detail != null) {
            new FavSecondTask(this, houseFavorBtn, app, house_detail.getId(), house_detail, house_detail.getIscollect() == 1 ? 0 : 1).execute();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Every exit from this page, including the back button and all load failures, goes through
        // here, so the IM cleanup always runs.
        super.finish();
        IMUtils.exit(SecondSellDetailActivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detail_loan) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "Sell-Detail-02", null, contextId);
            Intent intent = new Intent(this, LoanCalActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.top_left_btn) {
            finish();
        } else if (v.getId() == R.id.share_button) {
            // Sharing does nothing until the house is loaded.
            if (house_detail != null) {
                AnalyticsAgent.onCustomClick(SecondSellDetailActivity.class.getName(), "Sell-Detail-08", id, contextId);
                ShareOperation.shareSellHouse(SecondSellDetailActivity.this, findViewById(android.R.id.content), house_detail);
            }
        } else if (v.getId() == R.id.tv_Complain) {
            intentToComplainActivity();
        } else if (v.getId() == R.id.fang_bo_shi) {
            FbsUtils.jumpToFbsQa(this, 2);
        }
    }

    //举报
    public void intentToComplainActivity() {

        // Logged-out users go to login, which receives a PendingIntent for the complaint screen.
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code 0 and
        // target.
        if (TextUtils.isEmpty(mApplication.userProfile.getUserId())) {
            Intent intent = new Intent(this, UserLoginActivity.class);
            intent.putExtra("tologin", 12);
            // 登录成功后通过pendingIntent打开举报页
            Intent intentSell = new Intent(this, ComplaintActivity.class);
            intentSell.putExtra("houseid", this.id);
            intentSell.putExtra("houseType", "HouseSell");

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentSell, PendingIntent.FLAG_CANCEL_CURRENT);
            intent.putExtra("pending_intent", pendingIntent);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ComplaintActivity.class);
            intent.putExtra("houseid", this.id);
            intent.putExtra("houseType", "HouseSell");
            startActivity(intent);
        }

    }

    private void gotoMap(SecondHouse house_detail) {
        // The map opens only for a non-null block id other than "0", using the block name and
        // coordinates; otherwise a no-map toast appears.
        if (house_detail.getBlockinfo().getId() != null && !house_detail.getBlockinfo().getId().equals("0")) {
            String addr = house_detail.getBlockinfo().getAddress();
            if (null != addr) {
                if (addr.indexOf("（") != -1) {
                    addr = addr.substring(0, addr.indexOf("（"));
                }
                if (addr.indexOf("(") != -1) {
                    addr.substring(0, addr.indexOf("("));
                }
            }
            Intent intent = new Intent(this, HouseLocationMapActivity.class);
            intent.putExtra("name", house_detail.getBlockinfo().getBlockname());
            intent.putExtra("curHouse_lat", house_detail.getBlockinfo().getLat());
            intent.putExtra("curHouse_lng", house_detail.getBlockinfo().getLng());
            startActivity(intent);
        } else {
            showToast(R.string.no_map);
        }
    }

    /**
     * 让不可点击的TextView中的文字可被选中
     */
    @TargetApi(11)
    public void setSelectable(View view) {
        // Recurses through non-clickable groups and makes non-clickable TextViews selectable on
        // API 11 and above. Clickable views and everything below them are skipped.
        if (view instanceof TextView && !view.isClickable()) {
            if (Build.VERSION.SDK_INT >= 11) {
                ((TextView) view).setTextIsSelectable(true);
            }
        } else if (view instanceof ViewGroup && !view.isClickable()) {
            int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = ((ViewGroup) view).getChildAt(i);
                setSelectable(childView);
            }
        }
    }

    private class GetHouseInfoTask extends CommonAsyncTask<SecondHouse> {

        /**
         * The dialog is attached in initLoadDialog only when a non-zero string id is given.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        public GetHouseInfoTask(Context context, int resid) {
            super(context, resid);
            this.loadingresid = resid;
            initLoadDialog(loadingresid);
        }

        private void initLoadDialog(int resid) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                loadingresid = 0;
            }
            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(SecondHouse v) {
            // A null house shows an error toast, saves a history entry and closes the page. A
            // loaded house is recorded as viewed, stored in the field, tagged with the info type
            // and rendered.
            if (v == null) {
                ActivityUtil.showToast(context, R.string.house_info_load_error);
                AppProfile.instance(getApplicationContext()).saveBrowseHistory(
                        (new HouseInfo(app, house_detail)), app);
                SecondSellDetailActivity.this.finish();
            } else {
                NewHouseApplication.getInstance().appProfile.saveSecondSellRecord(id);
                house_detail = v;
                house_detail.setInfotypeId(infoTypeId);
                initInfo(house_detail);
            }
            // The render time is reported after the first result, whether it succeeded or not.
            if (isFirst) {
                rEndTime = System.currentTimeMillis() + "";
                AnalyticsAgent.onPageRender(SecondSellDetailActivity.class.getName(), rStartTime, rEndTime);
                isFirst = false;
            }
        }

        @Override
        public SecondHouse onDoInBackgroup() throws IOException {
            SecondHouse VersionInfo = null;
            try {
                BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);

                String typeName = "HouseSell";
                Call<SecondHouse> call = service.getHouseInfoByRowid(typeName, id, app);

                Response<SecondHouse> response = call.execute();
                VersionInfo = response.body();
                return VersionInfo;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return VersionInfo;
        }

        @Override
        protected void onDialogCancel() {
            // Cancelling the loading dialog leaves the page, as do the network, HTTP and parse
            // failures below.
            SecondSellDetailActivity.this.finish();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast toast = Toast.makeText(context,
                    R.string.text_no_network, Toast.LENGTH_LONG);
            toast.show();
            SecondSellDetailActivity.this.finish();
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            SecondSellDetailActivity.this.finish();
        }

        @Override
        protected void onParseError() {
            Toast toast = Toast.makeText(context,
                    R.string.house_info_load_error, Toast.LENGTH_LONG);
            toast.show();
            SecondSellDetailActivity.this.finish();
        }
    }

    /**
     * Assigned in initView and hidden in initInfo for join cities.
     */
    private LinearLayout price_trend_layout;

    private void showPriceTrendGraph(Block secondHouse) {
        try {
            List<HousePriceTrendModel> priceTrendInfo = secondHouse.getPriceArr();
            if (priceTrendInfo == null || priceTrendInfo.size() < 1) {
                hidePriceTrend();
            } else {
                // Scales the chart to 189/367 of the screen width. For example, 1080 px gives 1080
                // / 367 × 189 ≈ 556 px.
                h_price_trend_graph.getLayoutParams().height = (int) (mApplication.getScreenWidth() / 367.0 * 189.0);
                h_price_trend_graph.setLayoutParams(h_price_trend_graph.getLayoutParams());
                String unit = "元/㎡";
                ((TextView) findViewById(R.id.h_price_trend_unit)).setText(unit);
                ChartUtil.setChartBySecond(h_price_trend_graph, priceTrendInfo);
                // If ChartUtil hid the chart, the title and chart layout are hidden as well.
                if (h_price_trend_graph.getVisibility() == View.GONE) {
                    hidePriceTrend();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            hidePriceTrend();
        }
    }

    /**
     * Hides the chart layout and its title; the outer container keeps its visibility.
     */
    protected void hidePriceTrend() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.price_trend_container);
        findViewById(R.id.price_trend_chart_layout).setVisibility(View.GONE);
        findViewById(R.id.price_trend_title).setVisibility(View.GONE);
    }

    private class GetGuessLoveTask extends
            CommonAsyncTask<LoveHouseResult> {
        public GetGuessLoveTask(Context context) {
            super(context);
        }

        /**
         * Overridden with an empty body, so no loading work from the base class happens before the
         * request.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onNetworkUnavailable() {

        }

        @Override
        public void onAfterDoInBackgroup(LoveHouseResult result) {
            // Data present shows the list with mode 2; a null result, including one caused by a
            // caught exception, hides it.
            if (result != null && result.getData() != null) {
                guesshouseListView.setVisibility(View.VISIBLE);
                guesshouseListView.initChildView(result.getData(), 2);
            } else {
                guesshouseListView.setVisibility(View.GONE);
            }
        }

        @Override
        public LoveHouseResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            LoveHouseResult loveHouseResult = null;
            try {
                NewHouseApplication newApp = ((NewHouseApplication) mApplication);
                Map<String, String> map = new HashMap<String, String>();
                // Asks for the first page of 25 recommendations for this user, device and city.
                map.put("userid", newApp.userProfile.getUserId());
                map.put("city", newApp.cityManager.getCityName());
                map.put("deviceId", newApp.getDeviceId_2());
                map.put("page", "1");
                map.put("pageSize", "25");
                map.put("cityid", newApp.cityManager.getCityKey());

                loveHouseResult = ((NewHouseApplication) mApplication).getOkHttpApi().getLoveHouseResult(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return loveHouseResult;
        }
    }

}
