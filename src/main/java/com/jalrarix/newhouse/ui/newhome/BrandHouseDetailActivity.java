/*
 * Shows the detail page of one brand-listed house, identified by the h_id and channel intent
 * extras. GetHouseDetail loads a BrandHouse in the background. ensureUi then fills the general
 * House section from its newhouse_data, and ensureBrandUi fills the brand-specific prices, photos,
 * consultants, labels and similar houses. After that first load, GetSmsTask runs a subscription
 * state machine through actionSMS, and favourite state is read into hasFav, either from local
 * AppProfile storage or from FavTask. Most handlers read the shared fields curHouse, brandHouse
 * and contextId, so they assume a successful load has already happened. A Timer plus Handler pair
 * hides the bottom call bar while the user scrolls and shows it again 500 ms after the finger
 * lifts.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.EdgeEffectCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.interfaces.OnPageReturnListener;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.BrandHouse;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.GlobalProfile;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseAround;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.Picture360Model;
import com.jalrarix.newhouse.model.ProjectPhoto;
import com.jalrarix.newhouse.model.SaleInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.task.FavTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.CallHistoryManager;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.newhouse.ui.SplashActivity;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.lineevent.LineEventDemandOnlinePurchaseActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.ConsultantAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseAroundAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHousePhotoAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.SimilarHouseAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.YaoFuLiAdapter;
import com.jalrarix.newhouse.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.newhouse.ui.secondsell.PanoramaDisplayActivity;
import com.jalrarix.newhouse.ui.tools.LoanCalActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.ExpandableTextView;
import com.jalrarix.newhouse.ui.views.ExpandableTextViewField;
import com.jalrarix.newhouse.ui.views.MyGridView;
import com.jalrarix.newhouse.ui.views.NewHouseBottomTelToolbarView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class BrandHouseDetailActivity extends BaseCommonActivity implements OnClickListener, TaskFinishListener<CommonResultInfo>, OnPageReturnListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "NewHouseDetailActivity";

    /**
     * Analytics context key passed with every AnalyticsAgent event. pageResume builds it as
     * channel + "-" + h_id, and it stays null until both of those are non-empty.
     */
    private String contextId;

    /**
     * Request code for the sale-news list opened from the dynamic sections. Its result carries the
     * boolean extra "dy_result", which picks the subscribe icon in onActivityResult.
     */
    public static final int REQUEST_JUMP_DYNAMIC = 17;
    public static final String INTENT_HID = "h_id";
    public static final String INTENT_CHANNEL = "channel";
    public static final String INTENT_OUTLINE_HOUSE = "outline_house";

    private NewHouseApplication mApplication;
    /**
     * Both values come from the launching intent. h_id is required: with an empty h_id,
     * GetHouseDetail never calls the API and the page finishes with a load error.
     */
    private String h_id, channel;
    /**
     * Optional preview House from the intent. ensureUi falls back to it when it receives null, and
     * GetHouseDetail shows it when the network is unavailable.
     */
    private House outlineHouse;

    private CustomProgressDialog dialog;
    /**
     * Millisecond timestamps stored as strings. They bracket the first render and are reported
     * once through AnalyticsAgent.onPageRender.
     */
    private String rStartTime, rEndTime;
    private TextView title;
    private ImageView brand_ysc;
    private ImageView h_pic;
    private TextView more_h_pic;
    private HouseDraweeView mapImage;
    /**
     * Flat list of brand house pictures followed by real pictures. It is handed to the full-screen
     * album and panorama viewers.
     */
    private ArrayList<String> photos;
    /**
     * Pager items in display order: every panorama first (type "2"), then every normal photo (type
     * "1"). seeMore indexes this list with the pager position.
     */
    private List<ProjectPhoto> projectPhotos;
    private ArrayList<Picture360Model> panorama_pics;
    private List<Photo> flatPhotos;
    private ViewPagerCustomDuration mPager;
    private CirclePageIndicator mIndicator;
    private ImageView mBackTopBtn;
    private ImageView btn_focus;
    private TextView picTotalCount;
    private View view_buttom;
    private Button btn_online_purchase, btn_look_house;
    private TextView text_house_title, text_house_lp_name, h_old_price, h_old_price_unit, h_price, detail_sale_date, h_deli_date, h_deli_standard, h_channel_brand, h_build_area, h_unit, h_floor, h_room, h_total_house, h_plot_rate, h_green_rate, h_carport, h_property, tv_navigation;
    private TextView h_kfs, h_wy, h_channel, h_presaleno_view, h_servprice, h_deposit_price,
            h_gh_rate, h_build_type, h_rentalstyle, h_shoptype, h_ban, house_type, h_orientation;
    private TextView comment_num, comment_score, no_dynamic_momo, h_dynamic_dateline;
    private TextView tv_house_channel;
    private ScrollView detail_info_scroll;
    private LinearLayout detail_info_map;
    private LinearLayout bgTop, bgBottom, online;
    private ImageView online_logo;
    private TextView h_project_address, tfhCall, tfhChat;
    private MyGridView score;
    private ExpandableTextViewField h_dynamic_momo;
    private RelativeLayout btn_map_layout;
    private Button btn_left, tfhDiscount;
    private ImageButton houseFavorBtn;
    private NewHouseBottomTelToolbarView mBottomToolbar;
    private NoScrollListView consultant_listview, recommend_listview;
    private LinearLayout showAllConsultantButton;
    private TextView showCloseText;
    private ImageView showCloseIcon, detail_msg_iv;
    private View detail_msg_container;
    private View adViewpagerLayout;
    private ImageView detail_loan;
    private List<Consultant> consultants;
    private ConsultantAdapter consultantAdapter;
    private SimilarHouseAdapter similarHouseAdapter;
    private YaoFuLiAdapter yflAdapter;
    private NewHouseAroundAdapter aroundAdapter;
    private NewHousePhotoAdapter newHousePhotoAdapter;
    private FlowLayout house_chara_lllrt;
    private RelativeLayout house_pic_layout, project_address_layout, house_dynamic_layout, house_detail_dynamic_layout;
    private RatingBar rat;
    private ExpandableTextView house_project_intro_view;
    private NoScrollListView around_listview;
    private LinearLayout callLayoutTFH;
    private View dividerView, house_dynamic_total_layout;

    private View house_flats_one, more_flats_right_arrow;

    /**
     * Values copied from the House in ensureBaseInfoUi. house_sale_phone is the number dialled by
     * both call buttons; a null value makes those buttons do nothing.
     */
    private String house_gh_rate, house_total_house, house_plot_rate,
            house_green_rate, house_carport, house_build_type, house_wy, lp_id,
            house_channel, house_kfs, house_sale_phone, saleInfo_momo;
    private BrandHouse brandHouse;
    private House curHouse;
    private TextView fuLi;
    private int[] location;
    private String eType, houseRange;
    /**
     * consultantShowAll is false while the list is collapsed to two entries;
     * showOrHideAllConsultants flips it on each press. isVirtual comes from the current city and
     * hides the subscribe entry and the timed call bar.
     */
    private boolean consultantShowAll, isVirtual;
    /**
     * Mirrors the application's image setting. When false, tapping the pager opens no viewer.
     */
    boolean isShowPic;
    /**
     * Both fields are recreated by startTimer and discarded by stopTimer. A cancelled Timer cannot
     * schedule again, and a TimerTask cannot be scheduled twice.
     */
    Timer timer;
    TimerTask bottomDismissTask;
    private int eId;
    WindowManager.LayoutParams params;

    ArrayList<String> imgList=new ArrayList<String>();
    ArrayList<String> descList=new ArrayList<String>();


    EdgeEffectCompat leftEdge=null;
    EdgeEffectCompat rightEdge=null;

    /**
     * Ignores any canceled result. Otherwise it either repeats the subscription request after a
     * login, or updates the subscribe icon from the news list's answer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            mApplication = (NewHouseApplication) getApplication();
            // After a login, GetSmsTask runs again with the current actionSMS, so a subscribe
            // press that needed a login is carried out.
            if (requestCode == REQUEST_Message_LOGIN) {
                // 登录成功后处理
                new GetSmsTask().execute();
            } else if (requestCode == REQUEST_JUMP_DYNAMIC) {
                // Reads the extra without checking data for null, so the news list has to return
                // an Intent whenever its result is not canceled.
                boolean dy = data.getBooleanExtra("dy_result", false);
                if (dy) {
                    detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
                } else {
                    detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
                }
            }
        }
    }

    /**
     * The next action GetSmsTask sends: "select" queries the current state, "add" subscribes and
     * "away" unsubscribes. onPostExecute rewrites it after every answer so that the next press
     * toggles.
     */
    private String actionSMS = "select";
    private static final String SMS_ADD = "add", SMS_AWAY = "away", SMS_SELECT = "select";
    /**
     * Holds the task started after the detail loads. Button presses start their own GetSmsTask
     * instances, which all share actionSMS.
     */
    private GetSmsTask mGetSmsTask;
    private static final int REQUEST_Message_LOGIN = 8;
    private TextView zhijiang;


    /**
     * Static and shared across instances. startRequest only opens a chat when this is non-null
     * with a non-empty user id; otherwise it falls back to the offline request page.
     */
    public static Consultant houseDoctor;
    public static String defaultType = "coupon";


    /**
     * Pager item click handler, passed into NewHousePhotoAdapter. It only acts when images are
     * enabled and the city is not virtual. Type "1" items open the album and type "2" items open
     * the panorama viewer, both with the pager position. The auto-flow is then stopped; onResume
     * restarts it.
     */
    View.OnClickListener seeMore = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "fyxq-hdp", null, contextId);
            if (isShowPic && !AppMethods.isVirtual(mApplication.cityManager.getCity())) {
                // The pager position is a valid index into projectPhotos because the adapter holds
                // the first entries of projectPhotos in the same order, capped at 12.
                int postion = mPager.getCurrentItem();
                ProjectPhoto projectPhoto = projectPhotos.get(postion);
                if ("1".equals(projectPhoto.getPic_type())) {// 普通图片
                    openAlbumFullScreenActivity(photos, panorama_pics, postion);
                }
                if ("2".equals(projectPhoto.getPic_type())) {
                    openPanoramaDisplayActivity(photos, panorama_pics, postion);
                }
                // 关闭轮播
                if (mPager != null)
                    mPager.stopAutoFlowTimer();
            }
        }
    };
    /**
     * Makes the render-time report fire only for the first GetHouseDetail result, not again if a
     * detail load is repeated.
     */
    private boolean isFirst = true;

    /**
     * Records the render start time, sets the layout and reads the h_id, channel and preview house
     * extras that GetHouseDetail and ensureUi depend on.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        isFirst = true;
        rStartTime = System.currentTimeMillis() + "";
        setContentView(R.layout.brandhouse_detail);
        mApplication = (NewHouseApplication) getApplication();

        h_id = getIntent().getStringExtra(INTENT_HID);
        channel = getIntent().getStringExtra(INTENT_CHANNEL);
        outlineHouse = (House) getIntent().getSerializableExtra(INTENT_OUTLINE_HOUSE);
    }

    /**
     * Binds the views and wires the listeners that do not depend on loaded data. It sizes the
     * photo area to the screen width and installs the scroll handling that hides and reshows the
     * bottom call bar. Listeners that need curHouse are added later by ensureUi and ensureBrandUi.
     */
    @Override
    protected void initView() {
        dividerView = findViewById(R.id.tfh_bottom_divider);
        title = (TextView) findViewById(R.id.title);
        btn_left = (Button) findViewById(R.id.top_left_btn);
        mapImage = (HouseDraweeView) findViewById(R.id.map_image);
        h_pic = (ImageView) findViewById(R.id.h_pic);
        more_h_pic = (TextView) findViewById(R.id.more_h_pic);
        picTotalCount = (TextView) findViewById(R.id.pic_count);
        view_buttom = findViewById(R.id.view_buttom);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mPager = (ViewPagerCustomDuration) findViewById(R.id.pager);
        detail_msg_iv = (ImageView) findViewById(R.id.detail_msg_txt);
        brand_ysc = (ImageView) findViewById(R.id.brand_ysc);
        text_house_title = (TextView) findViewById(R.id.text_house_title);
        text_house_lp_name = (TextView) findViewById(R.id.text_house_lp_name);
        detail_sale_date = (TextView) findViewById(R.id.detail_sale_date);
        h_deli_date = (TextView) findViewById(R.id.h_deli_date);
        h_deli_standard = (TextView) findViewById(R.id.h_deli_standard);
        h_shoptype = (TextView) findViewById(R.id.h_shoptype);
        h_rentalstyle = (TextView) findViewById(R.id.h_rentalstyle);
        h_build_type = (TextView) findViewById(R.id.h_build_type);
        h_channel = (TextView) findViewById(R.id.h_channel);
        h_channel_brand = (TextView) findViewById(R.id.h_channel_brand);
        h_build_area = (TextView) findViewById(R.id.h_build_area);
        house_type = (TextView) findViewById(R.id.house_type);
        h_orientation = (TextView) findViewById(R.id.h_orientation);
        h_ban = (TextView) findViewById(R.id.h_ban);
        h_unit = (TextView) findViewById(R.id.h_unit);
        h_floor = (TextView) findViewById(R.id.h_floor);
        h_room = (TextView) findViewById(R.id.h_room);
        h_price = (TextView) findViewById(R.id.h_price);
        h_old_price = (TextView) findViewById(R.id.h_old_price);
        h_old_price_unit = (TextView) findViewById(R.id.h_old_price_unit);
        h_deposit_price = (TextView) findViewById(R.id.h_deposit_price);
        h_kfs = (TextView) findViewById(R.id.h_kfs);
        h_wy = (TextView) findViewById(R.id.h_wy);
        h_total_house = (TextView) findViewById(R.id.h_total_house);
        h_plot_rate = (TextView) findViewById(R.id.h_plot_rate);
        h_green_rate = (TextView) findViewById(R.id.h_green_rate);
        h_carport = (TextView) findViewById(R.id.h_carport);
        h_presaleno_view = (TextView) findViewById(R.id.h_presaleno_view);
        h_property = (TextView) findViewById(R.id.h_property);
        h_servprice = (TextView) findViewById(R.id.h_servprice);
        h_gh_rate = (TextView) findViewById(R.id.h_gh_rate);
        bgTop = (LinearLayout) findViewById(R.id.coupon_bg_top);
        bgBottom = (LinearLayout) findViewById(R.id.coupon_bg_bottom);
        h_project_address = (TextView) findViewById(R.id.h_project_address);
        comment_num = (TextView) findViewById(R.id.comment_num);
        score = (MyGridView) findViewById(R.id.gridview_tag);

        comment_score = (TextView) findViewById(R.id.comment_score);
        rat = (RatingBar) findViewById(R.id.room_ratingbar);

        no_dynamic_momo = (TextView) findViewById(R.id.no_dynamic_momo);
        h_dynamic_momo = (ExpandableTextViewField) findViewById(R.id.h_dynamic_momo);
        h_dynamic_dateline = (TextView) findViewById(R.id.h_dynamic_dateline);

        houseFavorBtn = (ImageButton) findViewById(R.id.house_detail_favor);
        mBottomToolbar = (NewHouseBottomTelToolbarView) findViewById(R.id.bottom_toolbar);
        mBottomToolbar.setVisibility(View.GONE);
        mBackTopBtn = (ImageView) findViewById(R.id.btn_to_top);
        btn_focus = (ImageView) findViewById(R.id.top_right_imagebtn);
        btn_left.setVisibility(View.VISIBLE);
        btn_focus.setVisibility(View.GONE);

        callLayoutTFH = (LinearLayout) findViewById(R.id.layout_tfh_bottom);
        tfhCall = (TextView) findViewById(R.id.btn_call_tfh);
        tfhChat = (TextView) findViewById(R.id.btn_online_chat_tfh);
        btn_look_house = (Button) findViewById(R.id.btn_look_house);
        btn_online_purchase = (Button) findViewById(R.id.btn_online_purchase);

        // Evaluated once here. Later code reads the isVirtual field, although seeMore asks
        // AppMethods again.
        isVirtual = AppMethods.isVirtual(mApplication.cityManager.getCity());

        btn_left.setOnClickListener(this);
        findViewById(R.id.share_button).setOnClickListener(this);

        findViewById(R.id.share_button).setVisibility(View.GONE);

        house_pic_layout = (RelativeLayout) findViewById(R.id.house_pic_layout);
        house_dynamic_total_layout = (View) findViewById(R.id.house_dynamic_total_layout);
        house_detail_dynamic_layout = (RelativeLayout) findViewById(R.id.house_detail_dynamic_layout);
        house_dynamic_layout = (RelativeLayout) findViewById(R.id.house_dynamic_layout);
        // Both dynamic sections open the sale-news list only when a news summary was set into
        // h_dynamic_momo. Each needs curHouse to be loaded, because it passes the house id and
        // channel.
        house_detail_dynamic_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(h_dynamic_momo.getContent().toString())) {
                    Intent intent = new Intent(BrandHouseDetailActivity.this, HouseSaleListActivity.class);
                    intent.putExtra("id", curHouse.getH_id());
                    intent.putExtra("channel_type", curHouse.getH_channel());
                    startActivityForResult(intent, REQUEST_JUMP_DYNAMIC);
                }
            }
        });
        house_dynamic_total_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "NewHouse-Detail-07", null, contextId);
                if (!TextUtils.isEmpty(h_dynamic_momo.getContent().toString())) {
                    Intent intent = new Intent(BrandHouseDetailActivity.this, HouseSaleListActivity.class);
                    intent.putExtra("id", curHouse.getH_id());
                    intent.putExtra("channel_type", curHouse.getH_channel());
                    startActivityForResult(intent, REQUEST_JUMP_DYNAMIC);
                }
            }
        });
        house_project_intro_view = (ExpandableTextView) findViewById(R.id.house_project_intro_view);
        tv_navigation = (TextView) findViewById(R.id.tv_navigation);
        btn_map_layout = (RelativeLayout) findViewById(R.id.btn_map_layout);
        detail_info_scroll = (ScrollView) findViewById(R.id.detail_info_scroll);
        detail_info_map = (LinearLayout) findViewById(R.id.detail_info_map);
        project_address_layout = (RelativeLayout) findViewById(R.id.project_address_layout);


        // Hides the bottom call bar on each ACTION_MOVE and cancels the pending reshow. ACTION_UP
        // schedules the bar to return after 500 ms. The back-to-top button shows only when scrollY
        // is non-zero.
        detail_info_scroll.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                if (event.getAction() == MotionEvent.ACTION_UP) {// 滑动主scrollview事件停止滑动计时器启动
                    startTimer();
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {// 滑动主scrollview事件
                    stopTimer();
                    if (callLayoutTFH.getVisibility() == View.VISIBLE) {
                        callLayoutTFH.setAnimation(AnimationUtils.loadAnimation(BrandHouseDetailActivity.this, R.anim.bottom_dilaog_out));
                        callLayoutTFH.setVisibility(View.GONE);
                    }
                    int scrollY = v.getScrollY();
                    if (mBackTopBtn != null) {
                        if (scrollY == 0) {
                            mBackTopBtn.setVisibility(View.INVISIBLE);
                        } else {
                            mBackTopBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Returning false lets the ScrollView still receive the event and do its normal
                // scrolling.
                return false;
            }
        });

        // With images disabled, the photo area is disabled and the page indicator is hidden, while
        // the pager itself is still filled later.
        isShowPic = mApplication.isEnableImg();
        if (!isShowPic) {// 不显示图片
            house_pic_layout.setEnabled(false);
            mIndicator.setVisibility(View.GONE);
        }
        // Stays disabled until ensureUi finds a non-empty first news summary.
        house_dynamic_layout.setEnabled(false);

        detail_loan = (ImageView) findViewById(R.id.detail_loan);
        detail_loan.setOnClickListener(this);

        detail_msg_container = findViewById(R.id.detail_msg_container);
        detail_msg_container.setOnClickListener(this);
        // The subscribe entry is hidden for virtual cities. When shown, its clicks go to onClick.
        detail_msg_container.setVisibility(isVirtual ? View.GONE : View.VISIBLE);
        house_chara_lllrt = (FlowLayout) findViewById(R.id.house_chara_lllrt);

        // Both dashed dividers get a tiled bitmap background from fixListViewRepeat.
        fixListViewRepeat(this, findViewById(R.id.detail_dash_divider1));
        fixListViewRepeat(this, findViewById(R.id.detail_dash_divider2));

        consultant_listview = (NoScrollListView) findViewById(R.id.consultant_listview);
        consultantAdapter = new ConsultantAdapter(this);

        showAllConsultantButton = (LinearLayout) findViewById(R.id.consultant_open_close);
        showCloseText = (TextView) findViewById(R.id.open_close_text);
        showCloseIcon = (ImageView) findViewById(R.id.open_close_icon);

        recommend_listview = (NoScrollListView) findViewById(R.id.recommend_listview);
        zhijiang = (TextView) findViewById(R.id.brand_zhijiang);

        adViewpagerLayout = (View) findViewById(R.id.viewpager_layout);
        adViewpagerLayout.setVisibility(View.VISIBLE);
        // Fixes the photo area at a 720:528 aspect ratio of the screen width. For a 1080 px wide
        // screen the height is 1080 * 528 / 720 = 792 px. Both the pager layout and the
        // placeholder image use this size.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int height = screenWidth * 528 / 720;
        adViewpagerLayout.getLayoutParams().width = screenWidth;
        adViewpagerLayout.getLayoutParams().height = height;
        h_pic.getLayoutParams().width = screenWidth;
        h_pic.getLayoutParams().height = height;
        around_listview = (NoScrollListView) findViewById(R.id.around_listview);
        aroundAdapter = new NewHouseAroundAdapter(this);
        //小区拨打电话
        tfhCall.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP. It dials house_sale_phone through TelUtil, then stores a
                // call-history entry for curHouse; any exception is only printed. Returning true
                // consumes the whole touch sequence, so performClick is called by hand.
                final int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        if (house_sale_phone != null) {// 电话
                            AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "fyxq-bddy", house_sale_phone, contextId);
                            try {
                                TelUtil.getCallIntentNewHouse(house_sale_phone, "", BrandHouseDetailActivity.this, "house", contextId);
                                CallHistoryManager callManager = new CallHistoryManager(mApplication);
                                callManager.saveCallHistory(new HouseInfo("house", curHouse), "house");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Handles the chat buttons. It shows a progress dialog and asks the API whether the consultant
     * service is online. When the JSON data has "isonline" equal to "1" and houseDoctor has a user
     * id, an IM conversation opens with the house id, name and channel as extras. Any other
     * result, a failed result code or a JSON exception falls back to offlineRequest.
     */
    private void startRequest() {
        dialog = new CustomProgressDialog(this, R.style.dialog);
        dialog.setResId(R.string.msg_connecting);
        dialog.show();
        new CommonAsyncTask<CommonResultInfo>(this) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {
                if (BrandHouseDetailActivity.this.dialog != null) {
                    BrandHouseDetailActivity.this.dialog.dismiss();
                }
                // A result code other than 1, or a null result when the background call threw,
                // both lead to the offline request page.
                if (null != resultInfo && resultInfo.getResult() == 1) {
                    String result = resultInfo.getData();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("isonline").equals("1")) {
                            if (houseDoctor != null && !TextUtils.isEmpty(houseDoctor.getU_id())) {
                                // Writes the house name into the shared static houseDoctor before
                                // the conversation starts, so that value is seen by other
                                // instances too.
                                houseDoctor.setU_house(curHouse.getH_name());
                                HashMap<String, String> extraData = new HashMap<String, String>();
                                extraData.put("houses_id", curHouse.getH_id());
                                extraData.put("houses_name", curHouse.getH_name());
                                extraData.put("infoType", curHouse.getH_channel_new());
                                IMUtils.getInstance().startConversationActivity(BrandHouseDetailActivity.this, "", 3, houseDoctor, extraData);
                            } else {
                                offlineRequest();
                            }
                        } else {
                            offlineRequest();
                        }
                    } catch (Exception e) {
                        offlineRequest();
                    }

                } else {
                    offlineRequest();
                }
            }

            @Override
            protected void onNetworkUnavailable() {
                if (BrandHouseDetailActivity.this.dialog != null) {
                    BrandHouseDetailActivity.this.dialog.dismiss();
                }
                Toast.makeText(BrandHouseDetailActivity.this, R.string.text_no_network, Toast.LENGTH_SHORT).show();

            }

            @Override
            protected void onParseError() {
                super.onParseError();
                if (BrandHouseDetailActivity.this.dialog != null) {
                    BrandHouseDetailActivity.this.dialog.dismiss();
                }


            }

            @Override
            protected void onHttpRequestError() {
                super.onHttpRequestError();
                if (BrandHouseDetailActivity.this.dialog != null) {
                    BrandHouseDetailActivity.this.dialog.dismiss();
                }

            }

            @Override
            public CommonResultInfo onDoInBackgroup() {
                CommonResultInfo resultInfo = null;
                try {
                    // Exceptions from the API call are swallowed, so a failure arrives at
                    // onAfterDoInBackgroup as a null result.
                    resultInfo = ((HttpApi) mApplication.getApi()).isFBSOnline();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultInfo;
            }
        }.execute();
    }

    /**
     * Opens the offline request form with the house id, name and new-style channel from curHouse,
     * so curHouse must already be loaded.
     */
    private void offlineRequest() {
        Intent intent = new Intent();
        intent.setClass(BrandHouseDetailActivity.this, NewHouseOfflineRequestActivity.class);
        intent.putExtra("house_id", curHouse.getH_id());
        intent.putExtra("build_name", curHouse.getH_name());
        intent.putExtra("house_type", curHouse.getH_channel_new());
        startActivity(intent);
    }


    /**
     * Converts dp to pixels, rounding to the nearest pixel. With density 2.75, 35 dp gives 35 *
     * 2.75 + 0.5 = 96.75, which truncates to 96 px.
     */
    private static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Runs on the main thread for the timer's message 2. It slides the call bar back in if it is
     * hidden and the city is not virtual, then clears the timer so the next ACTION_UP schedules a
     * new one.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (callLayoutTFH.getVisibility() == View.GONE && !isVirtual) {
                        callLayoutTFH.setAnimation(AnimationUtils.loadAnimation(BrandHouseDetailActivity.this, R.anim.bottom_dilaog_in));
                        callLayoutTFH.setVisibility(View.VISIBLE);
                    }
                    stopTimer();
                    break;
                default:
                    break;
            }
        }
    };

    private void startTimer() {
        // stopTimer first cancels any pending reshow, so repeated ACTION_UP events leave only one
        // scheduled task.
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (bottomDismissTask == null) {
            bottomDismissTask = new TimerTask() {


                @Override
                public void run() {
                    // The task runs on the Timer's own thread, so it only posts a message; the
                    // view change happens in countDownHandler.
                    Message message = new Message();
                    message.what = 2;
                    countDownHandler.sendMessage(message);
                }
            };
        }
        if (timer != null && bottomDismissTask != null) {
            timer.schedule(bottomDismissTask, 500);
        }
    }

    /**
     * Cancels and nulls both objects, which a later startTimer needs in order to create fresh
     * ones.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bottomDismissTask != null) {
            bottomDismissTask.cancel();
            bottomDismissTask = null;
        }
    }

    /**
     * The detail request starts here. The initial subscription query starts once the detail has
     * loaded and curHouse and lp_id are set.
     */
    @Override
    protected void initData() {
        new GetHouseDetail(BrandHouseDetailActivity.this).execute();

        apply_dialog_show = true;

    }

    /**
     * Once the house has loaded, re-applies the map preview and the favourite icon. It also
     * restarts the photo auto-flow that seeMore stops when a viewer opens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (curHouse != null) {
            markerHouse(curHouse);
            setFav(curHouse);
        }
        if (mPager != null) {
            mPager.startAutoFlowTimer();
        }
        mApplication = (NewHouseApplication) getApplication();
    }

    /**
     * Builds contextId before the page-resume event. For channel "a" and h_id "42" it becomes
     * "a-42". If either value is empty, the previous value, null at first, is reported.
     */
    @Override
    protected void pageResume() {
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(h_id)) {
            contextId = channel + "-" + h_id;
        }
        AnalyticsAgent.onActivityResume(this, contextId, BaseApplication.pageNation++);
    }

    boolean apply_dialog_show;

    /**
     * Fills the brand-specific parts from the BrandHouse, after ensureUi has set curHouse. Photos,
     * consultants, the phone number and the similar list all read curHouse or brandHouse, so the
     * order in onAfterDoInBackgroup matters. The house argument is dereferenced directly, so it
     * must be non-null.
     */
    private void ensureBrandUi(BrandHouse house) {
        if (house != null) {
            brandHouse = house;
        }
        setHousePhoto(curHouse);
        fillConsultantsList(house);
        // The label string is split on commas, and each piece becomes one tag in the FlowLayout
        // through populateLinks. For "a,b" two tags are added; with an empty string none are.
        String charaStr = house.getData().getLabel();
        ArrayList<String> chaList = new ArrayList<String>();

        if (!TextUtils.isEmpty(charaStr)) {
            SpannableString str = new SpannableString(charaStr);
            String[] chs = charaStr.split(",");
            for (String cha : chs) {
                if (!TextUtils.isEmpty(cha) || !TextUtils.isEmpty(cha.trim())) {
                    chaList.add(cha);
                }
            }
        }
        // Sale status "1" marks the house as sold. The badge is shown, both buttons are disabled,
        // the purchase button's text changes and its container turns grey. Other statuses only
        // hide the badge.
        if ("1".equals(house.getData().getSale_status())) { // 已售出
            brand_ysc.setVisibility(View.VISIBLE);
            btn_online_purchase.setText("已售出");
            btn_online_purchase.setEnabled(false);
            btn_look_house.setEnabled(false);
            findViewById(R.id.layout_online_purchase).setBackgroundColor(Color.parseColor("#939393"));

        } else {
            brand_ysc.setVisibility(View.GONE);
        }
        // Both prices must be plain integer strings, or parseInt throws. The difference is shown
        // with a unit suffix. An old price of 150 and a new price of 138 gives "12" plus the unit.
        int old = Integer.parseInt(house.getData().getOld_price());
        int newPrice = Integer.parseInt(house.getData().getNew_price());
        zhijiang.setText((old - newPrice) + "万");


        populateLinks(house_chara_lllrt, chaList);
        setDetailTextView(h_build_area, R.string.txt_label_field_build_area, house.getData().getArea() + "㎡");
        setDetailTextView(house_type, R.string.txt_label_field_house_type, house.getData().getHouse_type());
        setDetailTextView(h_channel_brand, R.string.txt_label_field_build_h_channel, house.getData().getChannel_name());
        setDetailTextView(h_orientation, R.string.txt_label_field_h_orientation, house.getData().getOrientation());

        setDetailTextView(h_ban, R.string.txt_label_field_h_ban, house.getData().getBan() + "号楼");
        setDetailTextView(h_unit, R.string.txt_label_field_h_unit, house.getData().getUnit() + "单元");
        setDetailTextView(h_room, R.string.txt_label_field_h_room, house.getData().getRoom() + "室");
        setDetailTextView(h_floor, R.string.txt_label_field_h_floor, house.getData().getFloor() + "层 共" + house.getData().getTotal_floor() + "层");
        setDetailTextView(h_deposit_price, R.string.txt_label_field_h_deposit_price, house.getData().getDeposit() + "元");
        h_old_price.setText(house.getData().getOld_price());
        h_price.setText(house.getData().getNew_price());
        // The old price and its unit are drawn struck through, next to the new price.
        h_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        h_old_price_unit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView unit = (TextView) findViewById(R.id.h_price_unit);
        // Recolours only the last character of the price unit label black. For a two-character
        // unit, the span covers index 1 to 2.
        SpannableStringBuilder style = new SpannableStringBuilder(unit.getText().toString());
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), unit.getText().toString().length() - 1, unit.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        unit.setText(style);

        house_sale_phone = curHouse.getH_tel();
        // The number dialled is a fixed literal followed by a comma and the brand data's
        // telephone. Because the string is never empty, the bottom view is shown whenever this
        // line runs.
        house_sale_phone = "400-0000-000," + house.getData().getTel();
        if (house_sale_phone != null && !TextUtils.isEmpty(house_sale_phone)) {// 打电话、在线聊
            view_buttom.setVisibility(View.VISIBLE);
        } else {
            view_buttom.setVisibility(View.GONE);
        }
        text_house_lp_name.setText("[" + house.getData().getLpname() + "]");
        text_house_title.setText(house.getData().getHouse_name());

        // *******************推荐房源*******************
        LinearLayout house_recommend_layout = (LinearLayout) findViewById(R.id.house_recommend_layout);
        // Similar houses come from brandHouse, which the null check above set from the house
        // argument. The section is hidden when the list is null or empty.
        List<BrandHouse.DataBean.AlikeBean> recomm_list = brandHouse.getData().getAlike();
        similarHouseAdapter = new SimilarHouseAdapter(BrandHouseDetailActivity.this);
        if (recomm_list != null && recomm_list.size() > 0) {
            house_recommend_layout.setVisibility(View.VISIBLE);
            similarHouseAdapter.addAll(recomm_list);
            similarHouseAdapter.notifyDataSetChanged();
            recommend_listview.setAdapter(similarHouseAdapter);
        } else {
            house_recommend_layout.setVisibility(View.GONE);
        }
        // A tap opens a new instance of this same activity for the tapped house's id, keeping the
        // current channel.
        recommend_listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                AnalyticsAgent.onCustomClick(thisInstance.getClass().getName(), "fyxq-xshx", null, contextId);

                String recommHouseId = similarHouseAdapter.getItem(position).getId();

                Intent intent = new Intent(BrandHouseDetailActivity.this, BrandHouseDetailActivity.class);
                intent.putExtra(INTENT_HID, recommHouseId);
                intent.putExtra(INTENT_CHANNEL, channel);
                startActivity(intent);
            }
        });

    }


    /**
     * Fills the general House section: title, base facts, nearby-facility list, address, latest
     * news and map. If given null it uses outlineHouse, and the argument then has to be non-null.
     * It sets curHouse and lp_id (the house id), which the subscription task, the consultants and
     * every click handler rely on.
     */
    private void ensureUi(House houseInfo) {
        if (houseInfo == null && outlineHouse != null) {
            houseInfo = outlineHouse;
        }

        this.curHouse = houseInfo;
        // setFav runs before anything else reads the house, so the favourite listener is installed
        // even when the offline preview path calls this.
        setFav(houseInfo);
        detail_info_scroll.smoothScrollTo(0, 0);

        // 楼盘id
        lp_id = houseInfo.getH_id();

        title.setText(houseInfo.getH_name());
        buttomToolInit(houseInfo);
        ensureBaseInfoUi(houseInfo);

        // 周边配套
        String peripheryText = "";

        around_listview.setVisibility(View.VISIBLE);

        // Each non-empty nearby-facility field, parsed as HTML, becomes one adapter item. Bus is
        // type 1, subway type 2, school type 3 and other type 4, in that order.
        if (!StringUtils.isEmpty(houseInfo.getH_bus())) {
            peripheryText = houseInfo.getH_bus();
            HouseAround houseAround = new HouseAround();
            houseAround.setInfo(Html.fromHtml(peripheryText));
            houseAround.setType(1);
            aroundAdapter.addItem(houseAround);
        }
        if (!StringUtils.isEmpty(houseInfo.getH_subway())) {
            peripheryText = houseInfo.getH_subway();
            HouseAround houseAround = new HouseAround();
            houseAround.setInfo(Html.fromHtml(peripheryText));
            houseAround.setType(2);
            aroundAdapter.addItem(houseAround);
        }
        if (!StringUtils.isEmpty(houseInfo.getH_school_map())) {
            peripheryText = houseInfo.getH_school_map();
            HouseAround houseAround = new HouseAround();
            houseAround.setInfo(Html.fromHtml(peripheryText));
            houseAround.setType(3);
            aroundAdapter.addItem(houseAround);
        }

        if (!StringUtils.isEmpty(houseInfo.getH_other())) {
            peripheryText = houseInfo.getH_other();
            HouseAround houseAround = new HouseAround();
            houseAround.setInfo(Html.fromHtml(peripheryText));
            houseAround.setType(4);
            aroundAdapter.addItem(houseAround);// 其它
        }

        // The last facility item is rendered once and added as a list footer, then removed from
        // the adapter so it is not shown twice. With three items, items 0 and 1 stay in the list
        // and item 2 becomes the footer.
        if (aroundAdapter.getCount() > 0) {
            View last = aroundAdapter.getView(aroundAdapter.getCount() - 1, null, null);
            around_listview.addFooterView(last);
            aroundAdapter.remove(aroundAdapter.getCount() - 1);
            aroundAdapter.notifyDataSetChanged();
            around_listview.setAdapter(aroundAdapter);
        } else {
            // The cast assumes the map button sits inside a LinearLayout. With no facilities, it
            // gets a 10 dp bottom margin and the empty list is hidden.
            LayoutParams params = (LayoutParams) btn_map_layout.getLayoutParams();
            params.bottomMargin = dip2px(BrandHouseDetailActivity.this, 10);
            btn_map_layout.setLayoutParams(params);
            around_listview.setVisibility(View.GONE);

        }
        house_project_intro_view.setVisibility(View.GONE);
        h_project_address.setText(getResources().getString(R.string.text_field_address, houseInfo.getH_project_address()));
        List<SaleInfo> info_list = houseInfo.getH_news();
        if (info_list != null && info_list.size() > 0) {
            // Only the first news entry is shown. A null entry or an empty summary shows the "no
            // news" text instead and keeps the section disabled.
            SaleInfo last_saleInfo = info_list.get(0);
            if (last_saleInfo == null || last_saleInfo.getSummary() == null || TextUtils.isEmpty(last_saleInfo.getSummary())) {
                no_dynamic_momo.setVisibility(View.VISIBLE);
                house_dynamic_layout.setEnabled(false);
            } else {
                // addtime is formatted with a year-month-day pattern. The summary is kept in
                // saleInfo_momo and shown as HTML.
                h_dynamic_dateline.setText(TimeUtil.toDateWithFormat(last_saleInfo.getAddtime(), "yyyy年MM月dd日"));
                saleInfo_momo = last_saleInfo.getSummary();
                h_dynamic_momo.setContent(Html.fromHtml(saleInfo_momo));
                house_detail_dynamic_layout.setVisibility(View.VISIBLE);
                house_dynamic_layout.setEnabled(true);
            }
        } else {
            no_dynamic_momo.setVisibility(View.VISIBLE);
            house_dynamic_layout.setEnabled(false);
        }

        markerHouse(houseInfo);

        // Runs last, so the text views have their final content and visibility when the selectable
        // pass checks them.
        setTextSelectable();
    }

    /**
     * On API 11 and above, walks the activity's content root and makes visible plain text views
     * selectable.
     */
    private void setTextSelectable() {
        if (Build.VERSION.SDK_INT >= 11) {
            ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
            if (view.getChildCount() > 0) {
                View v = (View) view.getChildAt(0);
                setTextSelectable(v);
            }
        }
    }

    /**
     * Recurses only into ViewGroups that are not clickable, so text inside a clickable row stays
     * unselectable. Buttons are skipped although they are TextView subclasses.
     */
    private void setTextSelectable(final View v) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            if (!group.isClickable()) {
                int nC = group.getChildCount();
                for (int i = 0; i < nC; i++) {
                    View view = group.getChildAt(i);
                    setTextSelectable(view);
                }
            }
        } else if (v instanceof TextView && !(v instanceof Button)) {
            setTextSelectable((TextView) v);
        }
    }

    /**
     * Only views that are VISIBLE at this moment become selectable. Views hidden earlier by
     * setDetailTextView or ensureBaseInfoUi are skipped, even if they are shown later.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setTextSelectable(final TextView textView) {
        if (Build.VERSION.SDK_INT >= 11 && textView != null && textView.getVisibility() == View.VISIBLE) {
            textView.setTextIsSelectable(true);
        }
    }

    /**
     * Builds the consultant list with the guide as the first entry and each vest entry after it,
     * and binds it to the list view. The guide must be non-null. With more than two consultants,
     * only the first two are shown and the toggle button appears. For example, a guide plus three
     * vests gives four consultants, two of them shown.
     */
    private void fillConsultantsList(BrandHouse house) {

        consultants = new ArrayList<Consultant>();
        BrandHouse.DataBean.GuideBean guide = house.getData().getGuide();
        List<BrandHouse.DataBean.VestBean> vest = house.getData().getVest();
        Consultant consultant = new Consultant();
        consultant.setU_id(guide.getImid());
        consultant.setU_city(guide.getCity());
        consultant.setU_headimg(guide.getCover());
        consultant.setU_truename(guide.getName());
        consultant.setU_telephone(guide.getPhone());
        consultants.add(consultant);
        if (vest != null) {
            for (int i = 0; i < vest.size(); i++) {
                final Consultant consultant2 = new Consultant();
                consultant2.setU_id(vest.get(i).getImid());
                consultant2.setU_city(vest.get(i).getCity());
                consultant2.setU_headimg(vest.get(i).getCover());
                consultant2.setU_truename(vest.get(i).getName());
                consultant2.setU_telephone(vest.get(i).getPhone());
                consultants.add(consultant2);
            }
        }

        if (consultants == null || consultants.isEmpty()) {
            findViewById(R.id.consultant_layout).setVisibility(View.GONE);
            return;
        } else if (consultants.size() > 2) {
            showAllConsultantButton.setVisibility(View.VISIBLE);
            List<Consultant> tempList = new ArrayList<Consultant>();
            tempList.add(consultants.get(0));
            tempList.add(consultants.get(1));
            consultantAdapter.addAll(tempList);
        } else {
            showAllConsultantButton.setVisibility(View.GONE);
            consultantAdapter.addAll(consultants);
        }
        // The adapter receives the house name, id and new-style channel from curHouse. ensureUi
        // must have set curHouse before this runs.
        consultantAdapter.setHouseName(curHouse.getH_name());
        consultantAdapter.setHouseId(curHouse.getH_id());
        consultantAdapter.isShowImIcon("1");
        consultantAdapter.setInfoType(curHouse.getH_channel_new());
        consultantAdapter.setZxgf(true);
        consultant_listview.setAdapter(consultantAdapter);
        showAllConsultantButton.setOnClickListener(this);
        showCloseText.setOnClickListener(this);
        showCloseIcon.setOnClickListener(this);
    }


    /**
     * Swaps the adapter contents between the first two consultants and the full list, and updates
     * the toggle text and icon. consultantShowAll starts false, so the first press expands. The
     * collapsed branch reads indexes 0 and 1, which exist because the toggle is shown only with
     * more than two consultants.
     */
    private void showOrHideAllConsultants() {
        consultantAdapter.clear();
        if (consultantShowAll) {
            List<Consultant> tempList = new ArrayList<Consultant>();
            tempList.add(consultants.get(0));
            tempList.add(consultants.get(1));
            consultantAdapter.addAll(tempList);
            showCloseText.setText("点击查看更多在线顾问");
            showCloseIcon.setImageResource(R.drawable.icon_detailshow);
        } else {
            consultantAdapter.addAll(consultants);
            showCloseText.setText(R.string.text_consultant_hide);
            showCloseIcon.setImageResource(R.drawable.icon_detailhide);
        }
        consultantAdapter.notifyDataSetChanged();
        consultantShowAll = !consultantShowAll;
    }

    /**
     * Shows a static map image and wires the three map entry points when the house has
     * coordinates. A latitude or longitude of exactly 0 counts as having no location. In that case
     * the image is hidden, and the whole map block is hidden too when the address is also empty.
     */
    private void markerHouse(House houseInfo) {
        // 地图
        View.OnClickListener getLineListener = new LineClickListener("NewHouse-Detail-09");

        // Without coordinates no click listeners are attached, so the address and map buttons do
        // nothing in that case.
        if (houseInfo.getH_lat() == 0 || houseInfo.getH_long() == 0) {
            mapImage.setVisibility(View.GONE);
            if (curHouse.getH_project_address() == null || TextUtils.isEmpty(houseInfo.getH_project_address())) {
                detail_info_map.setVisibility(View.GONE);
            }
        } else {

            // Builds the static map at zoom 15, with a width of the screen width minus 35 dp and a
            // height of 130 dp, both converted to pixels by dip2px.
            String mapImageUrl = BaiduMapUtils.createStaticImageUrl(BrandHouseDetailActivity.this, houseInfo.getH_lat(), houseInfo.getH_long(),
                    15, mApplication.getScreenWidth() - dip2px(thisInstance, 35), dip2px(thisInstance, 130));
            mapImage.setDefaultImageResId(R.drawable.img_default_middle);
            mapImage.setErrorImageResId(R.drawable.img_default_middle);
            mapImage.setImageUrl(mapImageUrl, true);
            mapImage.setScaleType(ScaleType.FIT_XY);

            project_address_layout.setOnClickListener(getLineListener);
            btn_map_layout.setOnClickListener(getLineListener);
            tv_navigation.setOnClickListener(getLineListener);

        }
    }


    /**
     * Click handler for the map entries. It sends its analytics id, then opens
     * HouseLocationMapActivity with curHouse's name and coordinates.
     */
    class LineClickListener implements OnClickListener {
        private String clickIndex = "";

        public LineClickListener(String clickId) {
            this.clickIndex = clickId;
        }

        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), clickIndex, null, contextId);

            // Checks the coordinates again, because the listeners read curHouse at click time
            // rather than the house they were attached for.
            if (curHouse.getH_lat() == 0 || curHouse.getH_long() == 0) {
                showToast("该楼盘无地图信息");
                return;
            }
            String addr = curHouse.getH_project_address();
            if (addr != null) {
                if (addr.indexOf("（") != -1) {
                    addr = addr.substring(0, addr.indexOf("（"));
                }
                if (addr.indexOf("(") != -1) {
                    addr.substring(0, addr.indexOf("("));
                }
            }
            try {
                // Any exception while starting the map activity is turned into a toast instead of
                // a crash.
                Intent intent = new Intent(BrandHouseDetailActivity.this, HouseLocationMapActivity.class);
                intent.putExtra("name", curHouse.getH_name());
                intent.putExtra("curHouse_lat", curHouse.getH_lat());
                intent.putExtra("curHouse_lng", curHouse.getH_long());
                startActivity(intent);

            } catch (Exception e) {
                showToast("您的手机木有安装地图应用哦");
            }
        }
    }

    /**
     * After finishing, when the launching intent has is_apn true and MainActivity is not in the
     * foreground, SplashActivity is started so the app opens through its normal entry.
     */
    @Override
    public void finish() {
        super.finish();
        if (getIntent() != null && getIntent().getBooleanExtra("is_apn", false) && !ActivityUtil.isAppOnForeground(this, MainActivity.class.getName())) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shared click handler for the loan calculator, consultant toggle, share, back and subscribe
     * views, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detail_loan) {// 计算贷款
            AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "NewHouse-Detail-02", null, contextId);
            Intent intent = new Intent(BrandHouseDetailActivity.this, LoanCalActivity.class);
            startActivity(intent);
        } else if (id == R.id.consultant_open_close || id == R.id.open_close_text || id == R.id.open_close_icon) {
            showOrHideAllConsultants();
        } else if (id == R.id.share_button) {
            if (curHouse != null) {
                ShareOperation.shareHouse(BrandHouseDetailActivity.this, findViewById(android.R.id.content), curHouse);
            }
        } else if (id == R.id.top_left_btn) {
            finish();
        } else if (id == R.id.detail_msg_container) {
            // Reads curHouse for the analytics event, so the subscribe entry requires a loaded
            // house.
            AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "NewHouse-Detail-03", curHouse.getH_id(), contextId);
            String user_id = ((NewHouseApplication) getApplicationContext()).userProfile.getUserId();
            // Without a logged-in user, it opens the login screen with the request code that
            // onActivityResult uses to run GetSmsTask afterwards.
            if (TextUtils.isEmpty(user_id)) {
                Intent applyIntent = new Intent(thisInstance, UserLoginActivity.class);
                applyIntent.putExtra("tologin", 2);
                startActivityForResult(applyIntent, REQUEST_Message_LOGIN);
            } else {
                // The container stays unclickable until GetSmsTask.onPostExecute makes it
                // clickable again, so only one subscription request runs at a time.
                if (detail_msg_container.isClickable()) {
                    new GetSmsTask().execute();
                    detail_msg_container.setClickable(false);
                }
            }
        }
    }

    @Override
    public void onFinish(CommonResultInfo t) {
    }

    /**
     * Loads the BrandHouse for h_id and channel in the background, shows a loading dialog and then
     * drives the whole first fill of the page. Load errors, HTTP errors and parse errors finish
     * the activity. A missing network falls back to outlineHouse when one was passed.
     */
    private class GetHouseDetail extends CommonAsyncTask<BrandHouse> {
        /**
         * Created with the outer task's context field when the instance is built, before the
         * constructor body runs.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        public GetHouseDetail(Context context) {
            super(context);
            this.loadingresid = R.string.loading;
            initLoadDialog(this.loadingresid);
        }

        /**
         * When the activity is already finishing, loadingresid is cleared. The resid parameter
         * still decides whether the dialog is configured.
         */
        private void initLoadDialog(int resid) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    this.loadingresid = 0;
                }
            }

            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }

        /**
         * Runs the page fill in a fixed order: ensureUi, then ensureBrandUi, then a subscription
         * "select" query, then the favourite check. The render time is reported once, on the first
         * result.
         */
        @Override
        public void onAfterDoInBackgroup(BrandHouse result) {
            // A null result, or house data without an id, counts as a load error: a toast is shown
            // and the activity finishes.
            if (result == null || result.getData().getNewhouse_data() == null
                    || TextUtils.isEmpty(result.getData().getNewhouse_data().getH_id())) {
                Toast.makeText(BrandHouseDetailActivity.this, R.string.msg_load_error, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                ensureUi(result.getData().getNewhouse_data());
                ensureBrandUi(result);
                // Resets the action to "select", so this task only queries the subscription state
                // and sets the icon.
                actionSMS = SMS_SELECT;
                mGetSmsTask = new GetSmsTask();
                mGetSmsTask.execute();
                // Logged-out users get their favourite state from local AppProfile storage.
                // Logged-in users get it from a FavTask SELECT, whose callback sets hasFav to true
                // unless the result code is 1.
                if (TextUtils.isEmpty(mApplication.userProfile.getUserId())) {
                    HouseInfo houseInfo = new HouseInfo("house", curHouse);
                    hasFav = AppProfile.instance(BrandHouseDetailActivity.this.getApplicationContext()).hasFav(houseInfo, "house");
                    if (hasFav) {
                        houseFavorBtn.setImageResource(R.drawable.icon_whitestar);
                    } else {
                        houseFavorBtn.setImageResource(R.drawable.icon_filterstar);
                    }
                } else {
                    new FavTask(context, FavTask.FavAction.SELECT, result.getData().getNewhouse_data().getH_id(), result.getData().getNewhouse_data().getH_channel_new(), houseFavorBtn, new FavTask.OnFinishListener() {
                        @Override
                        public void onFinish(CommonResultInfo resultInfo) {
                            hasFav = (resultInfo.getResult() == 1) ? false : true;
                        }
                    }).execute();
                }

            }
            if (isFirst) {
                rEndTime = System.currentTimeMillis() + "";
                AnalyticsAgent.onPageRender(BrandHouseDetailActivity.class.getName(), rStartTime, rEndTime);
                isFirst = false;
            }
        }

        /**
         * Calls the API only when h_id is non-empty. JSON parse and illegal-state exceptions are
         * swallowed and return null, which onAfterDoInBackgroup reports as a load error.
         */
        @Override
        public BrandHouse onDoInBackgroup() throws IOException {
            BrandHouse result = null;
            if (!TextUtils.isEmpty(h_id)) {
                try {
                    result = ((NewHouseApplication) mApplication).getApi().getBrandHouseInfoById(h_id, channel);
                } catch (JsonParseException e) {

                } catch (IllegalStateException illegalStateException) {

                }
            }
            return result;
        }

        /**
         * Only ensureUi runs on this path, so the brand parts filled by ensureBrandUi stay empty.
         */
        @Override
        protected void onNetworkUnavailable() {
            // Offline with a preview house from the intent: ensureUi receives outlineHouse, so
            // the page still shows the passed summary.
            if (outlineHouse != null) {
                ensureUi(outlineHouse);
            } else {
                Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
                finish();
            }
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            finish();
        }

        @Override
        protected void onParseError() {
            Toast.makeText(context, R.string.house_info_load_error, Toast.LENGTH_LONG).show();
            finish();
        }

    }

    private boolean firstPriceTrend = true;


    /**
     * Sends the current actionSMS for lp_id, the user's mobile, the city key and the house
     * channel, then updates the subscribe icon and the next action from the answer.
     */
    private class GetSmsTask extends AsyncTask<String, Boolean, MessageSend> {

        /**
         * Exceptions from the API call are printed and turned into a null message, which
         * onPostExecute reports as an operation failure.
         */
        @Override
        protected MessageSend doInBackground(String... params) {
            String phone = mApplication.userProfile.getMobile();
            String city = mApplication.cityManager.getCityKey();
            String h_channelType = "";
            if (curHouse != null) {
                h_channelType = curHouse.getH_channel();
            }

            MessageSend message = null;
            try {
                message = ((NewHouseApplication) getApplication()).getApi().GetSms(phone, lp_id, h_channelType, actionSMS, city);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return message;
        }

        @Override
        protected void onPostExecute(MessageSend message) {
            // Re-enables the subscribe entry for every outcome, including a null message.
            detail_msg_container.setClickable(true);
            if (message != null) {
                if ("1".equals(message.getResult())) {
                    actionSMS = message.getAction();
                    if (!TextUtils.isEmpty(actionSMS)) {
                        // A "select" answer only reports state. When issms is "1", the subscribed
                        // icon is shown and the next press unsubscribes; otherwise, including an
                        // empty issms, the next press subscribes.
                        if (SMS_SELECT.equals(actionSMS)) {// 检查是否接收通知的状态
                            if (!TextUtils.isEmpty(message.getIssms())) {
                                if ("1".equals(message.getIssms())) {// 已接收
                                    detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
                                } else {// 未接收
                                    detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
                                }
                                actionSMS = ("1".equals(message.getIssms()) ? SMS_AWAY : SMS_ADD);
                            } else {
                                detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
                                actionSMS = SMS_ADD;
                            }
                        } else {
                            // An "add" or "away" answer confirms a change. The icon follows it,
                            // the next action becomes its opposite, and the server's message is
                            // shown. For example, "add" shows the subscribed icon and sets the
                            // next action to "away".
                            if (SMS_ADD.equals(actionSMS)) {// 已接收
                                detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
                            } else {// 未接收
                                detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
                            }
                            actionSMS = (SMS_ADD.equals(actionSMS) ? SMS_AWAY : SMS_ADD);
                            showNoticeDialog(message.getMsg());
                        }
                    } else {
                        // An empty action in a successful answer shows the subscribed icon but
                        // sets the next action to "add".
                        detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
                        actionSMS = SMS_ADD;
                    }
                } else {
                    showNoticeDialog(message.getMsg());
                }
            } else {
                // With no message at all, the failure text depends on the pending action. Nothing
                // is shown for a failed "select" query.
                if (SMS_ADD.equals(actionSMS)) {
                    showNoticeDialog(getString(R.string.text_operate_failed));
                } else if (SMS_AWAY.equals(actionSMS)) {
                    showNoticeDialog(getString(R.string.text_operate_away_failed));
                }
            }
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Shows msg in the app's notice dialog with a single OK button.
     */
    private void showNoticeDialog(String msg) {
        CustomDialogUtil.showNoticeDialog(this, msg, this.getString(R.string.dialog_button_ok), null);
    }

    /**
     * Copies the base facts of the House into fields and detail rows. The new-style channel
     * decides which rows apply.
     */
    private void ensureBaseInfoUi(House houseInfo) {
        house_channel = houseInfo.getH_channel();
        house_kfs = houseInfo.getH_kfs();
        house_wy = houseInfo.getH_wy();
        house_total_house = houseInfo.getH_total_house();
        house_plot_rate = houseInfo.getH_plot_rate();
        house_green_rate = houseInfo.getH_green_rate();
        house_carport = houseInfo.getH_carport();
        house_build_type = houseInfo.getH_build_type();
        house_gh_rate = houseInfo.getH_gh_rate();
        String channelType = houseInfo.getH_channel_new();
        // 类型 "2" 显示租赁方式，类型 "4" 显示商铺类型
        boolean isRentalType = !TextUtils.isEmpty(channelType) && "2".equals(channelType);
        // Channel "2" hides the total-house, gh-rate and property-company rows and shows the
        // rental-style row. Channel "4" hides the total-house and gh-rate rows and shows the
        // shop-type row. Other channels show the general rows.
        boolean isShopType = !TextUtils.isEmpty(channelType) && "4".equals(channelType);
        h_total_house.setVisibility(isRentalType || isShopType ? View.GONE : View.VISIBLE);
        h_gh_rate.setVisibility(isRentalType || isShopType ? View.GONE : View.VISIBLE);
        h_wy.setVisibility(isRentalType ? View.GONE : View.VISIBLE);
        h_rentalstyle.setVisibility(isRentalType ? View.VISIBLE : View.GONE);
        h_shoptype.setVisibility(isShopType ? View.VISIBLE : View.GONE);
        setDetailTextView(detail_sale_date, R.string.txt_label_field_sale_date, houseInfo.getH_saledate());
        // An empty delivery date is shown as fixed placeholder text instead of hiding the row.
        String deliDate = TextUtils.isEmpty(houseInfo.getH_deli_date()) ? "待定" : houseInfo.getH_deli_date();
        setDetailTextView(h_deli_date, R.string.txt_label_field_deli_date, deliDate);
        setDetailTextView(h_channel, R.string.txt_label_field_channel, house_channel);
        setDetailTextView(h_build_type, R.string.txt_label_field_build_type, house_build_type);
        setDetailTextView(h_deli_standard, R.string.txt_label_field_deli_standard, houseInfo.getH_deli_standard());
        setDetailTextView(h_rentalstyle, R.string.txt_label_field_h_rentalstyle, houseInfo.getH_rentalstyle());
        setDetailTextView(h_shoptype, R.string.txt_label_field_h_shoptype, houseInfo.getH_shoptype());
        setDetailTextView(h_total_house, R.string.txt_label_field_total_house, house_total_house);
        setDetailTextView(h_plot_rate, R.string.txt_label_field_plot_rate, house_plot_rate);
        setDetailTextView(h_gh_rate, R.string.txt_label_field_gh_rate, house_gh_rate);
        setDetailTextView(h_green_rate, R.string.txt_label_field_green_rate, house_green_rate);
        setDetailTextView(h_carport, R.string.txt_label_field_carport, house_carport);
        setDetailTextView(h_property, R.string.txt_label_field_property, houseInfo.getH_property());
        setDetailTextView(h_kfs, R.string.txt_label_field_kfs, house_kfs);
        setDetailTextView(h_wy, R.string.txt_label_field_wys, house_wy);
        setDetailTextView(h_servprice, R.string.txt_label_field_servprice, houseInfo.getH_servprice());
        setDetailTextView(h_presaleno_view, R.string.txt_label_field_presaleno, houseInfo.getH_presaleno());
    }


    /**
     * Sets label plus value on a detail row and hides the row when the value is null or empty. It
     * never makes a row visible, so a row hidden by an earlier call or by the channel rules stays
     * hidden.
     */
    private void setDetailTextView(TextView tv, int labelId, String text) {
        if (null == text) {
            text = "";
        }
        if (StringUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        }
        String label = getString(labelId);
        SpannableString str = new SpannableString(label + text);
        tv.setText(str, BufferType.SPANNABLE);

    }

    /**
     * Whether curHouse is a favourite. It is set by the load-time check and the toggle handlers
     * and picks the star icon in setFav.
     */
    private boolean hasFav = false;

    /**
     * Sets the star icon from hasFav and installs the toggle handler. The button itself is set to
     * GONE here.
     */
    private void setFav(final House houseInfo) {
        houseFavorBtn.setVisibility(View.GONE);
        HouseInfo info = new HouseInfo("house", curHouse);
        String favValue = info.getType();
        if (hasFav) {
            houseFavorBtn.setImageResource(R.drawable.icon_whitestar);
        } else {
            houseFavorBtn.setImageResource(R.drawable.icon_filterstar);
        }
        houseFavorBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != curHouse) {
                    // The button is disabled and re-enabled within the same click. Remote FavTask
                    // calls finish later and change hasFav only on result code 1.
                    houseFavorBtn.setEnabled(false);
                    // Logged-out toggling uses local AppProfile storage, checking the live stored
                    // state rather than hasFav. The button tag records 1 for saved and 0 for
                    // removed.
                    if (TextUtils.isEmpty(mApplication.userProfile.getUserId())) {
                        HouseInfo houseInfo = new HouseInfo("house", curHouse);
                        if (AppProfile.instance(BrandHouseDetailActivity.this.getApplicationContext()).hasFav(houseInfo, "house")) {

                            AppProfile.instance(BrandHouseDetailActivity.this.getApplicationContext()).delFavHistory(houseInfo, "house");
                            hasFav = false;
                            houseFavorBtn.setTag(0);
                            houseFavorBtn.setImageResource(R.drawable.icon_filterstar);
                            ActivityUtil.showToast(BrandHouseDetailActivity.this, R.string.fav_cancelled);
                        } else {
                            AppProfile.instance(BrandHouseDetailActivity.this.getApplicationContext()).saveFavHistory(houseInfo, "house");
                            hasFav = true;
                            houseFavorBtn.setTag(1);
                            houseFavorBtn.setImageResource(R.drawable.icon_whitestar);
                            ActivityUtil.showToast(BrandHouseDetailActivity.this, R.string.fav_success);
                        }
                    } else {
                        // Logged-in toggling sends AWAY when hasFav is true and ADD otherwise. A
                        // second tap before the callback arrives sends the same action again.
                        if (hasFav) {
                            new FavTask(BrandHouseDetailActivity.this, FavTask.FavAction.AWAY, curHouse.getH_id(), curHouse.getH_channel_new(), houseFavorBtn, new FavTask.OnFinishListener() {
                                @Override
                                public void onFinish(CommonResultInfo resultInfo) {
                                    if (resultInfo.getResult() == 1) {// 同步成功
                                        hasFav = false;
                                    }
                                }
                            }).execute();

                        } else {
                            new FavTask(BrandHouseDetailActivity.this, FavTask.FavAction.ADD, curHouse.getH_id(), curHouse.getH_channel_new(), houseFavorBtn, new FavTask.OnFinishListener() {
                                @Override
                                public void onFinish(CommonResultInfo resultInfo) {
                                    if (resultInfo.getResult() == 1) {// 同步成功
                                        hasFav = true;
                                    }
                                }
                            }).execute();
                        }
                    }
                    AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "NewHouse-Detail-20", curHouse.getH_id(), contextId);
                    houseFavorBtn.setEnabled(true);

                }


            }
        });
    }


    /**
     * Adds one inflated tag view per string to the FlowLayout and does nothing for an empty
     * collection. Existing children are kept, so calling it twice duplicates the tags.
     */
    private void populateLinks(FlowLayout ll, ArrayList<String> collection) {
        Display display = getWindowManager().getDefaultDisplay();

        if (collection.size() > 0) {
            for (String stringFrg : collection) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_feature_tag_brand, null);
                TextView textView = (TextView) view.findViewById(R.id.feature_tag_text);
                textView.setText(stringFrg);
                ll.addView(view);
            }
        }
    }

    /**
     * Uses the dashed-line bitmap tiled in both directions as the view background, so the dash
     * pattern repeats instead of stretching.
     */
    public void fixListViewRepeat(Context context, View view) {
        BitmapDrawable bmp = new BitmapDrawable(context.getResources().openRawResource(R.drawable.divider_dosh_line));
        // mutate gives this drawable its own state, so the tile mode change does not spread to
        // other drawables of the same resource.
        bmp.mutate();
        bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        view.setBackgroundDrawable(bmp);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loginReturn() {

    }

    /**
     * Opens the normal-photo album. The pager position counts the panoramas first, so they are
     * subtracted. With two panoramas, pager position 3 becomes album position 1.
     */
    private void openAlbumFullScreenActivity(ArrayList<String> house_pics, ArrayList<Picture360Model> panorama_pics, int currentCount) {
        Intent intent = new Intent(this, AlbumFullScreenActivity.class);
        int size = 0;
        if (panorama_pics != null)
            size = panorama_pics.size();
        intent.putExtra("pos", currentCount - size);
        intent.putStringArrayListExtra("piclist", house_pics);
        intent.putParcelableArrayListExtra("picpanoramalist", panorama_pics);
        startActivity(intent);
    }


    /**
     * Opens the panorama viewer at the pager position unchanged, since panoramas occupy the first
     * pager positions. The normal photo list goes along as a separate extra.
     */
    private void openPanoramaDisplayActivity(ArrayList<String> house_pics, ArrayList<Picture360Model> panorama_pics, int currentCount) {

        Intent intent = new Intent(this, PanoramaDisplayActivity.class);
        intent.putExtra("pos", currentCount);
        intent.putParcelableArrayListExtra("piclist", panorama_pics);
        intent.putStringArrayListExtra("picnormallist", house_pics);
        startActivity(intent);
    }

    /**
     * Builds the pager contents from brandHouse. Both house_pics and real_pics must be non-null,
     * because addAll is called on them directly. The houseInfo argument is not read.
     */
    private void setHousePhoto(House houseInfo) {

        photos = new ArrayList<String>();
        List<String> house_pics = brandHouse.getData().getHouse_pics();
        List<String> real_pics = brandHouse.getData().getReal_pics();
        photos.addAll(house_pics);
        photos.addAll(real_pics);
        panorama_pics = brandHouse.getData().getPanorama_pics();

        projectPhotos = new ArrayList<ProjectPhoto>();

        // Panoramas are added before normal photos. The index arithmetic in
        // openAlbumFullScreenActivity and the type checks in seeMore depend on this order.
        if (panorama_pics != null && panorama_pics.size() > 0) { // 全景
            for (int i = 0; i < panorama_pics.size(); i++) {
                ProjectPhoto photo = new ProjectPhoto();
                photo.setPic_address(panorama_pics.get(i).getPic());
                photo.setPic_type("2");
                projectPhotos.add(photo);
            }
        }
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                ProjectPhoto photo = new ProjectPhoto();
                photo.setPic_address(photos.get(i));
                photo.setPic_type("1");
                projectPhotos.add(photo);
            }
        }
        if (projectPhotos != null && projectPhotos.size() > 0) {
            adViewpagerLayout.setVisibility(View.VISIBLE);
            h_pic.setVisibility(View.GONE);
            newHousePhotoAdapter = new NewHousePhotoAdapter(this, seeMore);
            // At most the first 12 items go into the pager. With 3 panoramas and 20 photos, the
            // pager shows the 3 panoramas and 9 photos.
            for (int i = 0; i < projectPhotos.size() && i < 12; i++) {
                ProjectPhoto projectPhoto = projectPhotos.get(i);
                newHousePhotoAdapter.addItem(projectPhoto);
            }
            newHousePhotoAdapter.notifyDataSetChanged();
            mPager.setAdapter(newHousePhotoAdapter);
            mIndicator.setViewPager(mPager);
            // Pages slide over 1 s and the auto-flow advances every 5 s. The flow is stopped by
            // seeMore and restarted in onResume.
            mPager.setScrollDuration(1000L);
            mPager.setTimeSpan(5000L);
            mPager.startAutoFlowTimer();
        } else {
            // Without any picture, the count label is shown; here it reads zero.
            picTotalCount.setVisibility(View.VISIBLE);
            picTotalCount.setText(String.format("共%d张", projectPhotos.size()));
        }
    }

    /**
     * Hides the toolbar's contact area and wires the bottom buttons for this house.
     */
    private void buttomToolInit(House houseInfo) {
        mBottomToolbar.getmContactInfoLayout().setVisibility(View.GONE);
        addBottomListener(houseInfo);
    }

    private void addBottomListener(final House houseInfo) {
        // Same ACTION_UP handling as the tfhCall listener, except that it dials through
        // TelUtil.getCallIntent and sends a different analytics id.
        mBottomToolbar.getBtnCall().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        if (house_sale_phone != null) {// 电话
                            AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "NewHouse-Detail-15", house_sale_phone, contextId);
                            try {
                                TelUtil.getCallIntent(house_sale_phone, BrandHouseDetailActivity.this, "house");
                                CallHistoryManager callManager = new CallHistoryManager(mApplication);
                                callManager.saveCallHistory(new HouseInfo("house", curHouse), "house");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Opens the viewing-appointment form with the house name, the brand record id and type
        // "brand".
        btn_look_house.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(thisInstance.getClass().getName(), "fyxq-yykf", null, contextId);
                Intent kf = new Intent(thisInstance, LineEventDemandOnlinePurchaseActivity.class);
                kf.putExtra("lpname", curHouse.getH_name());
                kf.putExtra("lpid", brandHouse.getData().getId());
                kf.putExtra("type", "brand");
                startActivity(kf);
            }
        });
        // Opens the purchase page in UrlGetActivity with the brand record id appended to the
        // configured URL prefix. When the global profile or its config is missing, the prefix is
        // "" and only the id is passed. Share, toolbar and go-back options are set on the intent.
        btn_online_purchase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                GlobalProfile globalProfile = mApplication.globalProfile;
                if (globalProfile != null && globalProfile.getZxdf_conf() != null) {
                    url = globalProfile.getZxdf_conf().getBrandSubOrder();
                }
                AnalyticsAgent.onCustomClick(thisInstance.getClass().getName(), "fyxq-wygf", null, contextId);
                Intent intent = new Intent(thisInstance, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, url + brandHouse.getData().getId());
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                startActivity(intent);
            }
        });
        // Both chat buttons consume their touches and start startRequest on ACTION_UP. Only this
        // one sends an analytics event.
        tfhChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "NewHouse-Detail-16", null, contextId);
                        startRequest();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        mBottomToolbar.getBtnIM().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = MotionEventCompat.getActionMasked(event);
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        startRequest();

                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Scrolls the page to the top and hides the button. The scroll listener shows it again on
        // the next move away from the top.
        mBackTopBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                detail_info_scroll.smoothScrollTo(0, 0);
                mBackTopBtn.setVisibility(View.GONE);
            }
        });

    }

}
