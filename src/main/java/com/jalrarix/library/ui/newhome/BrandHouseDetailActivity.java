/*
 * Shows the detail page for one brand house listing. It fetches the listing by the id and channel
 * passed in the Intent. ensureUi then fills the House-based parts (base facts, surroundings, map,
 * sales news), and ensureBrandUi fills the DataBean-based parts (photos, consultants, price
 * difference, labels, similar listings). When the fetch yields nothing usable, the page falls back
 * to a House carried in the Intent. Favourite state is held in hasFav and kept either locally
 * through AppProfile or on the server through FavTask, while SMS subscription advances through the
 * actionSMS field on each GetSms response. ensureUi must run before ensureBrandUi and fetchSySms,
 * because both read the curHouse and lp_id it sets.
 */
package com.jalrarix.library.ui.newhome;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MotionEventCompat;
import androidx.core.widget.EdgeEffectCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.interfaces.TaskFinishListener;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.FavTask;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.lineevent.LineEventDemandOnlinePurchaseActivity;
import com.jalrarix.library.ui.newhome.adapter.ConsultantAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAroundAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHousePhotoAdapter;
import com.jalrarix.library.ui.newhome.adapter.SimilarHouseAdapter;
import com.jalrarix.library.ui.newhome.adapter.YaoFuLiAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.secondsell.PanoramaDisplayActivity;
import com.jalrarix.library.ui.tools.LoanCalActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.ExpandableTextView;
import com.jalrarix.library.ui.views.ExpandableTextViewField;
import com.jalrarix.library.ui.views.MyGridView;
import com.jalrarix.library.ui.views.NewHouseBottomTelToolbarView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.DataBean;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseAround;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.Picture360Model;
import com.jalrarix.newhouse.model.ProjectPhoto;
import com.jalrarix.newhouse.model.SaleInfo;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * Acts as the OnClickListener for the back, share, loan, subscription and consultant-toggle views,
 * and onClick tells them apart by view id. It also implements the TaskFinishListener callback for
 * BaseRoot results.
 */
public class BrandHouseDetailActivity extends MyBaseCommonActivity implements OnClickListener, TaskFinishListener<BaseRoot<String>> {


    /**
     * Intent extra keys read in preparedCreate. The similar-listing click in ensureBrandUi reuses
     * them to open another instance of this page with a new id and the same channel.
     */
    public static final String INTENT_HID = "h_id";
    public static final String INTENT_CHANNEL = "channel";
    private static final String TAG = "NewHouseDetailActivity";
    private static final boolean DEBUG = false;
    public static String defaultType = "coupon";

    /**
     * Flag sent with the login route when a logged-out user taps the subscription button. onLogin
     * matches it, together with this class's simple name, so that only that login triggers
     * fetchSySms afterwards.
     */
    private static final int REQUEST_Message_LOGIN = 8;


    /**
     * Action values sent to GetSms. actionSMS holds the one the next request will send. It starts
     * at SMS_SELECT to ask for the current state, and each response moves it to SMS_ADD or
     * SMS_AWAY.
     */
    private static final String SMS_ADD = "add";
    private static final String SMS_AWAY = "away";
    private static final String SMS_SELECT = "select";


    private ViewPagerCustomDuration mPager;
    private CirclePageIndicator mIndicator;


    ImageButton houseFavorBtn;
    private ImageView h_pic;
    private TextView picTotalCount;
    private TextView more_h_pic;
    private TextView title;
    private Button btn_left;
    private TextView fuLi;
    private TextView h_ban;
    private TextView h_unit;
    private TextView h_floor;
    private TextView h_room;
    private TextView h_price;
    private TextView h_old_price;
    private TextView h_old_price_unit;
    private TextView h_deposit_price;


    private TextView h_kfs;
    private TextView h_wy;
    private TextView h_total_house;
    private TextView h_gh_rate;
    private TextView h_plot_rate;
    private TextView h_green_rate;
    private TextView h_carport;
    private TextView h_presaleno_view;

    private TextView h_property;
    private TextView h_servprice;
    private TextView h_project_address;

    private TextView h_dynamic_dateline;
    private ExpandableTextViewField h_dynamic_momo;

    private MyGridView score;

    private LinearLayout online;
    private String rStartTime;
    private String rEndTime;
    private TextView tv_navigation;
    private TextView tv_house_channel;
    private TextView h_deli_date;
    private TextView h_deli_standard;
    private TextView h_shoptype;
    private TextView h_rentalstyle;
    private TextView detail_sale_date;

    /**
     * Timer and task behind the half-second delay that brings the bottom call bar back after a
     * scroll gesture. stopTimer nulls both, so startTimer always builds fresh ones.
     */
    Timer timer;
    TimerTask bottomDismissTask;
    String contextId;
    WindowManager.LayoutParams params;

    private View dividerView;

    private TextView h_build_type;
    private TextView h_channel;
    private TextView house_type;
    private TextView h_orientation;
    private TextView h_build_area;
    private TextView tfhCall;
    private TextView tfhChat;
    private Button tfhDiscount;
    private TextView h_channel_brand;
    private TextView text_house_title;
    private TextView text_house_lp_name;

    private String houseRange;
    private String eType;
    private int eId;

    private Button btn_look_house;
    private Button btn_online_purchase;

    private NoScrollListView around_listview;
    private List<Photo> flatPhotos;

    private TextView comment_num, comment_score;
    private ImageView brand_ysc;

    private List<ProjectPhoto> projectPhotos;
    private NewHousePhotoAdapter newHousePhotoAdapter;
    private ImageView detail_msg_iv;
    private ScrollView detail_info_scroll;
    private LinearLayout detail_info_map;
    private RelativeLayout project_address_layout;
    private HouseDraweeView mapImage;
    private ImageView online_logo;

    private RelativeLayout house_pic_layout, house_detail_dynamic_layout, house_dynamic_layout;
    private View house_dynamic_total_layout;

    private LinearLayout bgTop, bgBottom;
    private String h_id;
    private String channel;
    private NewHouseBottomTelToolbarView mBottomToolbar;


    private RatingBar rat;
    private TextView no_dynamic_momo;
    private String saleInfo_momo;
    private View view_buttom;

    private ImageView mBackTopBtn;
    private View more_flats_right_arrow;
    /**
     * Copied from the application's image setting in initView. When false, the photo area is
     * disabled and seeMore does nothing.
     */
    boolean isShowPic;
    private boolean isVirtual;
    private RelativeLayout btn_map_layout;
    private NoScrollListView consultant_listview;
    private ConsultantAdapter consultantAdapter;
    private boolean consultantShowAll;
    private List<Consultant> consultants;
    private LinearLayout showAllConsultantButton;
    private TextView showCloseText;
    private ImageView showCloseIcon;
    private View house_flats_one;
    private View adViewpagerLayout;
    private NoScrollListView recommend_listview;
    private TextView zhijiang;
    private SimilarHouseAdapter similarHouseAdapter;
    private YaoFuLiAdapter yflAdapter;
    private ArrayList<String> photos;
    private ArrayList<Picture360Model> panorama_pics;

    ArrayList<String> imgList = new ArrayList<String>();
    ArrayList<String> descList = new ArrayList<String>();
    EdgeEffectCompat leftEdge = null;
    EdgeEffectCompat rightEdge = null;
    /**
     * The next SMS subscription action. initData resets it to SMS_SELECT, and fetchSySms
     * overwrites it from every successful response.
     */
    private String actionSMS = SMS_SELECT;
    /**
     * Click handler handed to NewHousePhotoAdapter for each pager page. It maps the current pager
     * position back to projectPhotos, whose order matches the adapter's first twelve items.
     */
    View.OnClickListener seeMore = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "fyxq-hdp", null, contextId);
            // Only acts when images are enabled, so a disabled photo setting also disables opening
            // the viewers.
            if (isShowPic) {

                int pos = mPager.getCurrentItem();
                final ProjectPhoto photo = projectPhotos.get(pos);
                // Type "1" marks an ordinary photo and type "2" a panorama, as set in
                // setHousePhoto. A position is one or the other, so only one viewer opens.
                if ("1".equals(photo.getPic_type())) {
                    openAlbumFullScreenActivity(photos, panorama_pics, pos);

                }
                if ("2".equals(photo.getPic_type())) {
                    openPanoramaDisplayActivity(photos, panorama_pics, pos);
                }

                // Auto-flow is stopped while a viewer is open. onResume restarts it when the user
                // returns.
                if (mPager != null) {
                    mPager.stopAutoFlowTimer();
                }
            }
        }
    };

    /**
     * Converts dp to pixels with rounding to the nearest whole pixel. For example, 35dp at density
     * 1.5 gives 35 × 1.5 + 0.5 = 53.0, which is 53 px. At density 3.0, 10dp gives 30.5, truncated
     * to 30.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private boolean isFirst = true;
    private boolean firstPriceTrend = true;
    House curHouse;
    private House outlineHouse;
    /**
     * Static, so every instance of this activity shares one value. It is passed as the consultant
     * argument to the virtual chat started from the chat and IM buttons.
     */
    public static Consultant houseDoctor;
    public static final int REQUEST_JUMP_DYNAMIC = 17;
    /**
     * Created in a field initializer while the activity is built on the main thread, so the
     * no-argument Handler is bound to the main looper. That lets the Timer thread's message change
     * views safely on the UI thread.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 2 is the only message posted, and it comes from bottomDismissTask.
            if (msg.what == 2) {
                // The bar only reappears if the scroll listener hid it and the page is not
                // virtual. stopTimer then drops the spent Timer so the next gesture schedules a
                // fresh one.
                if (callLayoutTFH.getVisibility() == View.GONE && !isVirtual) {
                    callLayoutTFH.setAnimation(AnimationUtils.loadAnimation(BrandHouseDetailActivity.this, R.anim.bottom_dilaog_in));
                    callLayoutTFH.setVisibility(View.VISIBLE);
                }
                stopTimer();
            }
        }
    };

    private LinearLayout callLayoutTFH;
    private String house_sale_phone;
    private String house_channel;
    private FlowLayout house_chara_lllrt;
    private String house_kfs;
    private String house_wy;
    private String house_total_house;
    private String house_plot_rate;
    private String house_green_rate;
    private String house_carport;
    private String house_build_type;
    private String house_gh_rate;
    private ExpandableTextView house_project_intro_view;

    /**
     * Current favourite state. It is set from AppProfile or a FavTask after loading and flipped by
     * the favourite button handler in setFav.
     */
    boolean hasFav = false;

    private CustomProgressDialog dialog;

    private int[] location;

    /**
     * Receives login results broadcast for any page. It acts only when the pageId and flag match
     * the ones onClick sent, then retries the pending subscription request with the current
     * actionSMS.
     */
    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        if (onLogin.pageId.equals(BrandHouseDetailActivity.class.getSimpleName())) {
            switch (onLogin.flag) {
                case REQUEST_Message_LOGIN:
                    fetchSySms();
                    break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns before data is read, so a screen closed with back leaves the
        // subscription icon unchanged.
        if (resultCode == RESULT_CANCELED)
            return;

        switch (requestCode) {

            // The sale list page is opened with this request code from both dynamic layouts. Its
            // boolean dy_result picks the subscribed or unsubscribed icon, mirroring what
            // fetchSySms shows.
            case REQUEST_JUMP_DYNAMIC:
                boolean dynamicResult = data.getBooleanExtra("dy_result", false);
                if (dynamicResult) {
                    detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
                } else {
                    detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
                }

                break;
        }
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

        isFirst = true;
        // The start time is stored as a millisecond string when the page is created.
        rStartTime = (System.currentTimeMillis() + "");
        setContentView(R.layout.brandhouse_detail);

        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        h_id = getIntent().getStringExtra(INTENT_HID);
        channel = getIntent().getStringExtra(INTENT_CHANNEL);
        // A House passed under the "house" key becomes the fallback that processNoData renders
        // when the server returns nothing usable.
        outlineHouse = (House) getIntent().getSerializableExtra("house");

    }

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
        h_build_area = (TextView) findViewById(R.id.h_build_area);//建筑面积
        house_type = (TextView) findViewById(R.id.house_type);//户型

        h_orientation = (TextView) findViewById(R.id.h_orientation);//朝向
        h_ban = (TextView) findViewById(R.id.h_ban);//幢
        h_unit = (TextView) findViewById(R.id.h_unit);//单元
        h_floor = (TextView) findViewById(R.id.h_floor);//楼层
        h_room = (TextView) findViewById(R.id.h_room);
        h_price = (TextView) findViewById(R.id.h_price);
        h_old_price = (TextView) findViewById(R.id.h_old_price);
        h_old_price_unit = (TextView) findViewById(R.id.h_old_price_unit);
        h_deposit_price = (TextView) findViewById(R.id.h_deposit_price);//押金
        h_kfs = (TextView) findViewById(R.id.h_kfs);
        h_wy = (TextView) findViewById(R.id.h_wy);//物业公司
        h_total_house = (TextView) findViewById(R.id.h_total_house);//总户数
        h_plot_rate = (TextView) findViewById(R.id.h_plot_rate);//容积率
        h_green_rate = (TextView) findViewById(R.id.h_green_rate);//绿化率
        h_carport = (TextView) findViewById(R.id.h_carport);//车位数
        h_presaleno_view = (TextView) findViewById(R.id.h_presaleno_view);//预售证号
        h_property = (TextView) findViewById(R.id.h_property);//物业费
        h_servprice = (TextView) findViewById(R.id.h_servprice);//服务费
        h_gh_rate = (TextView) findViewById(R.id.h_gh_rate);//规划证号
        bgTop = (LinearLayout) findViewById(R.id.coupon_bg_top);
        bgBottom = (LinearLayout) findViewById(R.id.coupon_bg_bottom);
        h_project_address = (TextView) findViewById(R.id.h_project_address);//地址


        comment_num = (TextView) findViewById(R.id.comment_num);
        score = (MyGridView) findViewById(R.id.gridview_tag);
        comment_score = (TextView) findViewById(R.id.comment_score);
        rat = (RatingBar) findViewById(R.id.room_ratingbar);
        no_dynamic_momo = (TextView) findViewById(R.id.no_dynamic_momo);

        h_dynamic_momo = (ExpandableTextViewField) findViewById(R.id.h_dynamic_momo);
        h_dynamic_dateline = (TextView) findViewById(R.id.h_dynamic_dateline);
        houseFavorBtn = (ImageButton) findViewById(R.id.house_detail_favor);


        mBottomToolbar = (NewHouseBottomTelToolbarView) findViewById(R.id.bottom_toolbar);
        // The bottom toolbar is hidden from the start. buttomToolInit still hides its contact
        // layout and wires its buttons.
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
        isVirtual = false;
        btn_left.setOnClickListener(this);
        findViewById(R.id.share_button).setOnClickListener(this);
        findViewById(R.id.share_button).setVisibility(View.GONE);
        house_pic_layout = (RelativeLayout) findViewById(R.id.house_pic_layout);
        house_dynamic_total_layout = findViewById(R.id.house_dynamic_total_layout);
        house_detail_dynamic_layout = (RelativeLayout) findViewById(R.id.house_detail_dynamic_layout);
        house_dynamic_layout = (RelativeLayout) findViewById(R.id.house_dynamic_layout);
        // Tapping the latest-news row opens the full sales news list, but only when a summary was
        // loaded. It passes the current house id and project channel.
        house_detail_dynamic_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(h_dynamic_momo.getContent().toString())) {
                    Intent intent = new Intent(BrandHouseDetailActivity.this, HouseSaleListActivity.class);
                    intent.putExtra("id", curHouse.getH_id());
                    intent.putExtra("channel_type", curHouse.getH_prj_channel());
                    startActivityForResult(intent, REQUEST_JUMP_DYNAMIC);
                }
            }
        });


        // Same navigation as the news row above, but triggered from the section header and also
        // logged as a custom analytics click.
        house_dynamic_total_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "xfxq-lpdtgdan", null, contextId);
                if (!TextUtils.isEmpty(h_dynamic_momo.getContent().toString())) {
                    Intent intent = new Intent(BrandHouseDetailActivity.this, HouseSaleListActivity.class);
                    intent.putExtra("id", curHouse.getH_id());
                    intent.putExtra("channel_type", curHouse.getH_prj_channel());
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
        // Drives the bottom call bar during scrolling: any move hides it at once, and lifting the
        // finger schedules it to come back after 500 ms. Returning false lets the ScrollView still
        // receive and handle every event.
        detail_info_scroll.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startTimer();
                }
                // Each move cancels any pending reappearance, so the bar stays hidden for the
                // whole drag.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    stopTimer();
                    if (callLayoutTFH.getVisibility() == View.VISIBLE) {
                        callLayoutTFH.setAnimation(AnimationUtils.loadAnimation(BrandHouseDetailActivity.this, R.anim.bottom_dilaog_out));
                        callLayoutTFH.setVisibility(View.GONE);
                    }

                    // The back-to-top button shows whenever the view is scrolled away from the
                    // top, and becomes invisible at scroll position 0.
                    int scy = v.getScrollY();
                    if (mBackTopBtn != null) {
                        if (scy == 0) {
                            mBackTopBtn.setVisibility(View.INVISIBLE);
                        } else {
                            mBackTopBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }


                return false;
            }
        });
        // With images turned off, the photo area is disabled and the page indicator is hidden.
        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
        if (!isShowPic) {
            house_pic_layout.setEnabled(false);
            mIndicator.setVisibility(View.GONE);
        }
        // The news area starts disabled. ensureUi enables it only when it finds a sales news entry
        // with a summary.
        house_dynamic_layout.setEnabled(false);

        detail_loan = (ImageView) findViewById(R.id.detail_loan);
        detail_loan.setOnClickListener(this);
        detail_msg_container = findViewById(R.id.detail_msg_container);
        detail_msg_container.setOnClickListener(this);
        detail_msg_container.setVisibility(isVirtual ? View.GONE : View.VISIBLE);
        house_chara_lllrt = (FlowLayout) findViewById(R.id.house_chara_lllrt);
        fixListViewRepeat(BrandHouseDetailActivity.this, findViewById(R.id.detail_dash_divider1));
        fixListViewRepeat(BrandHouseDetailActivity.this, findViewById(R.id.detail_dash_divider2));
        consultant_listview = (NoScrollListView) findViewById(R.id.consultant_listview);
        consultantAdapter = new ConsultantAdapter(this);
        showAllConsultantButton = (LinearLayout) findViewById(R.id.consultant_open_close);
        showCloseText = (TextView) findViewById(R.id.open_close_text);
        showCloseIcon = (ImageView) findViewById(R.id.open_close_icon);
        recommend_listview = (NoScrollListView) findViewById(R.id.recommend_listview);
        zhijiang = (TextView) findViewById(R.id.brand_zhijiang);
        adViewpagerLayout = findViewById(R.id.viewpager_layout);
        adViewpagerLayout.setVisibility(View.VISIBLE);
        //图片比例为720*528
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int ScreenWidth = dm.widthPixels;
        // Keeps the 720:528 ratio for the pager and the placeholder image. For example, a 1080 px
        // wide screen gives 1080 × 528 / 720 = 792 px of height. Integer division rounds down.
        int height = ScreenWidth * 528 / 720;
        adViewpagerLayout.getLayoutParams().width = ScreenWidth;
        adViewpagerLayout.getLayoutParams().height = height;
        h_pic.getLayoutParams().width = ScreenWidth;
        h_pic.getLayoutParams().height = height;
        around_listview = (NoScrollListView) findViewById(R.id.around_listview);
        aroundAdapter = new NewHouseAroundAdapter(this);
        // Consumes every touch on the call text and reacts only on ACTION_UP, calling performClick
        // itself so accessibility clicks are still reported.
        tfhCall.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
                    v.performClick();
                    // No call is placed until ensureBrandUi has set house_sale_phone.
                    if (house_sale_phone != null) {
                        AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "fyxq-bddy", house_sale_phone, contextId);
                        try {

                            // Dialling and saving the call history share one try block, so if
                            // dialling throws, no history entry is saved. The exception is only
                            // printed.
                            TelUtil.getCallIntentNewHouse(house_sale_phone, "", BrandHouseDetailActivity.this, "house", contextId);

                            CallHistoryManager callHistoryManager = new CallHistoryManager(HouseTinkerApplicationLike.getInstance());
                            callHistoryManager.saveCallHistory(new HouseInfo("house", curHouse), "house");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                return true;
            }
        });


    }

    private NewHouseAroundAdapter aroundAdapter;
    private View detail_msg_container;

    private ImageView detail_loan;
    private ImageView btn_focus;

    /**
     * Each call restarts the 500 ms countdown. stopTimer runs first because a cancelled Timer or
     * TimerTask cannot be scheduled again. That is why both are rebuilt, and why repeated touches
     * never stack several tasks.
     */
    private void startTimer() {
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (bottomDismissTask == null) {
            bottomDismissTask = new TimerTask() {

                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 2;
                    countDownHandler.sendMessage(message);
                }
            };
        }
        // The one-shot task fires once after 500 ms and posts message code 2 to countDownHandler.
        if (timer != null)
            timer.schedule(bottomDismissTask, 500);
    }

    /**
     * Cancels the pending reappearance and releases the Timer thread. Both references are nulled
     * so startTimer knows to create new ones.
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

    @Override
    protected void initData() {
        fetchHouseDetail();
        // The subscription state is reset so that the first fetchSySms after loading asks for the
        // current state instead of changing it.
        actionSMS = SMS_SELECT;

        // Set to true here, and not read anywhere in this class.
        apply_dialog_show = true;

    }

    /**
     * Given an outline House from the Intent, the page renders it instead of closing.
     * Without one, it shows a toast and finishes.
     */
    private void processNoData() {
        if (outlineHouse != null) {
            ensureUi(outlineHouse);
        } else {
            Toast.makeText(this, "该房源不存在", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Loads the brand listing with a progress dialog. A result of 1 with a House that has a
     * non-empty id fills the page. Any other outcome, including a null model, goes to
     * processNoData.
     */
    private void fetchHouseDetail() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getBrandHouseInfoById(h_id, channel)
                .compose(RxAndroidUtils.asyncAndDialog(this)).subscribe(model -> {
            if (model != null) {
                if (model.getResult() == 1) {
                    DataBean dataBean = model.getData();
                    if (dataBean != null && dataBean.getNewhouse_data() != null && !TextUtils.isEmpty(dataBean.getNewhouse_data().getH_id())) {
                        // The order matters: ensureUi sets curHouse and lp_id, and ensureBrandUi
                        // reads curHouse for photos, phone and consultants. fetchSySms sends
                        // lp_id.
                        ensureUi(dataBean.getNewhouse_data());
                        ensureBrandUi(dataBean);
                        fetchSySms();
                        // Without a user id, the favourite state comes from the local AppProfile
                        // list. With one, a FavTask SELECT asks the server and updates the button.
                        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                            HouseInfo houseInfo = new HouseInfo("house", curHouse);
                            hasFav = AppProfile.instance(getApplicationContext()).hasFav(houseInfo, "house");
                            if (hasFav) {
                                houseFavorBtn.setImageResource(R.drawable.icon_news_top_shoucang_selected);
                            } else {
                                houseFavorBtn.setImageResource(R.drawable.icon_news_top_shoucang);
                            }
                        } else {
                            FavTask task = new FavTask(BrandHouseDetailActivity.this, FavTask.FavAction.SELECT, dataBean.getNewhouse_data().getH_id(), dataBean.getNewhouse_data().getH_channel_new(), houseFavorBtn, model1 -> {
                                // The server's answer is mapped so that result 1 means not
                                // favourited and any other result means favourited.
                                hasFav = model1.getResult() == 1 ? false : true;
                            });
                            Observable.create(task).compose(RxAndroidUtils.async()).subscribe((Subscriber) task);
                        }
                    } else {
                        processNoData();
                    }
                } else {
                    processNoData();
                }
            } else {
                processNoData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a listing is shown, returning to the page redraws the map and resets the favourite
        // button from hasFav.
        if (curHouse != null) {
            markerHouse(curHouse);
            setFav(curHouse);
        }
        // Restarts the pager's automatic flipping that seeMore stopped when opening a viewer.
        if (mPager != null) {
            mPager.startAutoFlowTimer();
        }
    }

    @Override
    protected void pageResume() {
        // The analytics context is channel and id joined by a dash. For example, channel "3" with
        // id "1024" gives "3-1024". If either is empty, contextId keeps its previous value, which
        // is null before the first time.
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(h_id))
            contextId = channel + "-" + h_id;
        // pageNation is passed as its current value and then increased, so each resumed page gets
        // the next number from the shared counter.
        AnalyticsAgent.onActivityResume(this, contextId, BaseApplicationLike.pageNation++);


    }

    /**
     * Fills the brand-specific part of the page from the DataBean and stores it in brandHouse for
     * the photo and button handlers.
     */
    private void ensureBrandUi(DataBean newhouse_data) {
        if (newhouse_data != null) {
            brandHouse = newhouse_data; //精装房源MDL
        }
        setHousePhoto(curHouse);
        fillConsultantsList(newhouse_data);//顾问列表
        String labelString = newhouse_data != null ? newhouse_data.getLabel() : null;

        ArrayList<String> featuresList = new ArrayList<>();

        // Comma-separated labels become tag views. For example, "a,b,c" yields three tags added to
        // house_chara_lllrt by populateLinks.
        if (StringUtils.isNotEmpty(labelString)) {
            SpannableString span = new SpannableString(labelString);
            String[] arr = labelString.split(",");
            for (String s : arr) {
                if (!TextUtils.isEmpty(s) || !TextUtils.isEmpty(s.trim())) {
                    featuresList.add(s);
                }
            }
        }
        String sale_status = newhouse_data != null ? newhouse_data.getSale_status() : null;
        // Sale status "1" marks the listing as sold: the sold badge shows, both action buttons are
        // disabled, and the purchase area turns grey.
        if ("1".equals(sale_status)) {
            brand_ysc.setVisibility(View.VISIBLE);
            btn_online_purchase.setText("已售出");
            btn_online_purchase.setEnabled(false);
            btn_look_house.setEnabled(false);
            findViewById(R.id.layout_online_purchase).setBackgroundColor(Color.parseColor("#939393"));
        } else {
            brand_ysc.setVisibility(View.GONE);
        }
        // A price that is missing or cannot be parsed counts as 0. Old 120 and new 100 show "20万".
        BigDecimal old_price_int = parsePrice(newhouse_data.getOld_price());
        BigDecimal new_price_int = parsePrice(newhouse_data.getNew_price());
        // stripTrailingZeros followed by toPlainString keeps the text free of trailing zeros and
        // exponents. For example, 120.50 − 100.00 gives "20.5", and 200 − 100 gives "100" rather
        // than "1E+2".
        String zj = old_price_int.subtract(new_price_int).stripTrailingZeros().toPlainString();
        zhijiang.setText(zj + "万");
        populateLinks(house_chara_lllrt, featuresList);
        // These values end with a unit suffix, so they are never empty. setDetailTextView
        // therefore never hides these rows.
        setDetailTextView(h_build_area, R.string.txt_label_field_build_area, newhouse_data.getArea() + "㎡");
        setDetailTextView(house_type, R.string.txt_label_field_house_type, newhouse_data.getHouse_type());

        setDetailTextView(h_channel_brand, R.string.txt_label_field_build_h_channel, newhouse_data.getChannel_name());

        setDetailTextView(h_orientation, R.string.txt_label_field_h_orientation, newhouse_data.getOrientation());
        setDetailTextView(h_ban, R.string.txt_label_field_h_ban, newhouse_data.getBan() + "号楼");
        setDetailTextView(h_unit, R.string.txt_label_field_h_unit, newhouse_data.getUnit() + "单元");
        setDetailTextView(h_room, R.string.txt_label_field_h_room, newhouse_data.getRoom() + "室");
        setDetailTextView(h_floor, R.string.txt_label_field_h_floor, newhouse_data.getFloor() + "层 共" + newhouse_data.getTotal_floor() + "层");
        setDetailTextView(h_deposit_price, R.string.txt_label_field_h_deposit_price, newhouse_data.getDeposit() + "元");
        h_old_price.setText(newhouse_data.getOld_price());
        h_price.setText(newhouse_data.getNew_price());
        // Strike-through marks the old price and its unit as replaced by the new price.
        h_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        h_old_price_unit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView priceUnit = (TextView) findViewById(R.id.h_price_unit);
        SpannableStringBuilder builder = new SpannableStringBuilder(priceUnit.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        // Only the last character of the price unit text is coloured black. The rest keeps the
        // view's own colour.
        builder.setSpan(colorSpan, priceUnit.getText().toString().length() - 1, priceUnit.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceUnit.setText(builder);

        house_sale_phone = curHouse.getH_tel();
        house_sale_phone = "400-0000-000," + newhouse_data.getTel();
        // The bottom view is shown or hidden depending on whether a sale phone number is present.
        if (TextUtils.isEmpty(house_sale_phone)) {
            view_buttom.setVisibility(View.GONE);
        } else {
            view_buttom.setVisibility(View.VISIBLE);
        }
        text_house_lp_name.setText("[" + newhouse_data.getLpname() + "]");
        text_house_title.setText(newhouse_data.getHouse_name());
        LinearLayout recommend = (LinearLayout) findViewById(R.id.house_recommend_layout);
        List<DataBean.AlikeBean> alikeBeanList = newhouse_data.getAlike();
        similarHouseAdapter = new SimilarHouseAdapter(this);
        // The similar-listings section shows only when the server sent at least one entry.
        // Otherwise the whole layout is hidden.
        if (alikeBeanList != null && alikeBeanList.size() > 0) {
            recommend.setVisibility(View.VISIBLE);
            similarHouseAdapter.addAll(alikeBeanList);
            similarHouseAdapter.notifyDataSetChanged();
            recommend_listview.setAdapter(similarHouseAdapter);

        } else {
            recommend.setVisibility(View.GONE);
        }
        // Each similar listing opens a new instance of this activity with its own id and this
        // page's channel. The current page stays on the back stack.
        recommend_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsAgent.onCustomClick(thisInstance.getClass().getName(), "fyxq-xshx", null, contextId);
                String h_id = similarHouseAdapter.getItem(position).getId();
                Intent intent = new Intent(BrandHouseDetailActivity.this, BrandHouseDetailActivity.class);
                intent.putExtra(BrandHouseDetailActivity.INTENT_HID, h_id);
                intent.putExtra(BrandHouseDetailActivity.INTENT_CHANNEL, channel);
                startActivity(intent);
            }
        });


    }

    private DataBean brandHouse;

    /**
     * Trims the text and parses it exactly. Any exception, including a null price or text such as
     * "面议", yields zero. For example, " 98.50 " parses to 98.50.
     */
    private static BigDecimal parsePrice(String price) {
        try {
            return new BigDecimal(price.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Renders the House part of the page and records it as curHouse. It is used both for the
     * fetched listing and for the Intent fallback.
     */
    private void ensureUi(House outlineHouse) {
        // A null argument falls back to the House from the Intent, so a missing fetched House
        // still renders the fallback when one exists.
        if (outlineHouse == null) {
            if (this.outlineHouse != null)
                outlineHouse = this.outlineHouse;
        }

        this.curHouse = outlineHouse;
        setFav(outlineHouse);
        // Scrolls back to the top so a reloaded listing starts at its header.
        detail_info_scroll.smoothScrollTo(0, 0);

        // lp_id is the project id sent with every SMS subscription request.
        lp_id = outlineHouse != null ? outlineHouse.getH_id() : null;

        title.setText(outlineHouse != null ? outlineHouse.getH_name() : null);

        buttomToolInit(outlineHouse);

        ensureBaseInfoUi(outlineHouse);


        // 周边配套
        around_listview.setVisibility(View.VISIBLE);
        // Up to four surrounding-facility entries are added, typed 1 to 4 for bus, subway, school
        // and other. Each one's HTML is converted to styled text.
        if (outlineHouse != null && !StringUtils.isEmpty(outlineHouse.getH_bus())) {
            String build_projects_bus = outlineHouse.getH_bus();
            HouseAround around1 = new HouseAround();
            around1.setInfo(Html.fromHtml(build_projects_bus));
            around1.setType(1);
            aroundAdapter.addItem(around1);
        }
        if (outlineHouse != null && !StringUtils.isEmpty(outlineHouse.getH_subway())) {
            String build_projects_subway = outlineHouse.getH_subway();
            HouseAround around2 = new HouseAround();
            around2.setInfo(Html.fromHtml(build_projects_subway));
            around2.setType(2);
            aroundAdapter.addItem(around2);
        }

        if (!StringUtils.isEmpty(outlineHouse.getH_school_map())) {
            String build_projects_school_info = outlineHouse.getH_school_map();
            HouseAround around3 = new HouseAround();
            around3.setInfo(Html.fromHtml(build_projects_school_info));
            around3.setType(3);
            aroundAdapter.addItem(around3);
        }
        if (!StringUtils.isEmpty(outlineHouse.getH_other())) {
            String build_projects_other = outlineHouse.getH_other();
            HouseAround around4 = new HouseAround();
            around4.setInfo(Html.fromHtml(build_projects_other));
            around4.setType(4);
            aroundAdapter.addItem(around4);

        }

        // The last entry is moved out of the list into a footer. For example, with three entries,
        // two become list rows and the third renders as the footer. It is removed from the adapter
        // so it does not appear twice.
        if (aroundAdapter.getCount() > 0) {
            // 将最后一条内容删除并显示在“更多”底部
            View vi = aroundAdapter.getView(aroundAdapter.getCount() - 1, null, null);
            around_listview.addFooterView(vi);
            aroundAdapter.remove(aroundAdapter.getCount() - 1);
            aroundAdapter.notifyDataSetChanged();
            around_listview.setAdapter(aroundAdapter);
        } else {
            // With no entries, the list is hidden and the map button gets a 10dp bottom margin in
            // its place.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_map_layout.getLayoutParams();
            params.bottomMargin = dip2px(this, 10);
            btn_map_layout.setLayoutParams(params);
            around_listview.setVisibility(View.GONE);
        }
        //更多周边配套end
        house_project_intro_view.setVisibility(View.GONE);//项目介绍

        h_project_address.setText(getResources().getString(R.string.text_field_address, outlineHouse.getH_project_address()));

        // Only the first sales news item is shown. Its add time is formatted as a date and its
        // summary rendered from HTML. A missing or empty summary shows the no-news text and keeps
        // the news area disabled.
        List<SaleInfo> saleInfoList = outlineHouse.getH_news();
        if (saleInfoList != null && saleInfoList.size() > 0) {
            SaleInfo saleInfo = saleInfoList.get(0);
            if (saleInfo != null && saleInfo.getSummary() != null && !TextUtils.isEmpty(saleInfo.getSummary())) {
                h_dynamic_dateline.setText(TimeUtil.toDateWithFormat(saleInfo.getAddtime(), "yyyy年MM月dd日"));
                saleInfo_momo = saleInfo.getSummary();
                h_dynamic_momo.setContent(Html.fromHtml(saleInfo_momo));
                house_detail_dynamic_layout.setVisibility(View.VISIBLE);
                house_dynamic_layout.setEnabled(true);
            } else {
                no_dynamic_momo.setVisibility(View.VISIBLE);
                house_dynamic_layout.setEnabled(false);
            }
        } else {
            no_dynamic_momo.setVisibility(View.VISIBLE);
            house_dynamic_layout.setEnabled(false);
        }

        // markerHouse runs after the address text is set, so its hiding of the map section sees
        // the current address.
        markerHouse(outlineHouse);
        // Make TextView Selectable
        setTextSelectable();
    }

    /**
     * Runs last in ensureUi, so only TextViews that are visible by then become selectable. Views
     * hidden earlier in ensureUi are skipped.
     */
    private void setTextSelectable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            if (viewGroup.getChildCount() > 0) {
                setTextSelectable(viewGroup.getChildAt(0));
            }
        }
    }

    /**
     * Walks the view tree depth-first. Buttons are excluded even though they are TextViews, and
     * clickable groups are not entered, so their text stays unselectable.
     */
    private void setTextSelectable(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // only descend into groups that are not clickable
            if (!viewGroup.isClickable()) {
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    setTextSelectable(viewGroup.getChildAt(i));
                }
            }
        } else if (view instanceof TextView && !(view instanceof Button)) {
            setTextSelectable((TextView) view);
        }
    }

    /**
     * Ignores null views and any view that is not visible at call time.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setTextSelectable(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && textView != null && textView.getVisibility() == View.VISIBLE) {
            textView.setTextIsSelectable(true);
        }
    }


    /**
     * The guide is always placed first, followed by each vest entry in order. Each one is copied
     * into a Consultant with its IM id, city, head image, name and phone.
     */
    private void fillConsultantsList(DataBean newhouse_data) {
        /*
         * 构建并展示该楼盘的咨询顾问列表
		 */
        consultants = new ArrayList<Consultant>();
        DataBean.GuideBean guides = newhouse_data.getGuide();
        List<DataBean.VestBean> vest = newhouse_data.getVest();
        Consultant consultantTemp = new Consultant();
        consultantTemp.setU_id(guides.getImid());
        consultantTemp.setU_city(guides.getCity());
        consultantTemp.setU_headimg(guides.getCover());
        consultantTemp.setU_truename(guides.getName());
        consultantTemp.setU_telephone(guides.getPhone());
        consultants.add(consultantTemp);

        if (vest != null) {
            for (int i = 0; i < vest.size(); i++) {
                Consultant consultantTemp2 = new Consultant();
                consultantTemp2.setU_id(vest.get(i).getImid());
                consultantTemp2.setU_city(vest.get(i).getCity());
                consultantTemp2.setU_headimg(vest.get(i).getCover());
                consultantTemp2.setU_truename(vest.get(i).getName());
                consultantTemp2.setU_telephone(vest.get(i).getPhone());
                consultants.add(consultantTemp2);
            }
        }
        if (consultants != null && !consultants.isEmpty()) {
            // More than two consultants shows only the first two plus the toggle. For example, a
            // guide and three vests make four, so two rows and the toggle appear. Two or fewer are
            // all shown and the toggle is hidden.
            if (consultants.size() > 2) {
                showAllConsultantButton.setVisibility(View.VISIBLE);
                List<Consultant> twoConsultants = new ArrayList<Consultant>();
                twoConsultants.add(consultants.get(0));
                twoConsultants.add(consultants.get(1));
                consultantAdapter.addAll(twoConsultants);
            } else {
                showAllConsultantButton.setVisibility(View.GONE);
                consultantAdapter.addAll(consultants);
            }
            // The adapter receives the house name, id and channel type from curHouse, so ensureUi
            // must have run first.
            consultantAdapter.setHouseName(curHouse.getH_name());
            consultantAdapter.setHouseId(curHouse.getH_id());
            consultantAdapter.isShowImIcon("1");
            consultantAdapter.setInfoType(curHouse.getH_channel_new());

            consultantAdapter.setZxgf(true);
            consultant_listview.setAdapter(consultantAdapter);
            showAllConsultantButton.setOnClickListener(this);
            showCloseText.setOnClickListener(this);
            showCloseIcon.setOnClickListener(this);
        } else {
            findViewById(R.id.consultant_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the adapter contents between the first two consultants and the full list. It is
     * reached only through the toggle views, which are visible only when there are more than two
     * consultants.
     */
    private void showOrHideAllConsultants() {
        consultantAdapter.clear();
        // consultantShowAll starts false, so the first tap expands to all consultants, and the
        // flag is flipped afterwards to match.
        if (consultantShowAll) {
            // 点击之前在显示全部顾问
            List<Consultant> twoConsultants = new ArrayList<Consultant>();
            twoConsultants.add(consultants.get(0));
            twoConsultants.add(consultants.get(1));
            consultantAdapter.addAll(twoConsultants);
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
     * Shows a static map image only when both latitude and longitude are non-zero. The image is
     * sized to the screen width minus 35dp and 130dp high at zoom 15, and the address, map button
     * and navigation text open the map page.
     */
    private void markerHouse(House curHouse) {
        LineClickListener listener = new LineClickListener("NewHouse-Detail-09");
        if (curHouse.getH_lat() != 0 && curHouse.getH_long() != 0) {

            String url = BaiduMapUtils.createStaticImageUrl(this, curHouse.getH_lat(), curHouse.getH_long(), 15,
                    HouseTinkerApplicationLike.getInstance().getScreenWidth() - dip2px(thisInstance, 35), dip2px(thisInstance, 130));
            mapImage.setDefaultImageResId(R.drawable.img_default_middle);
            mapImage.setErrorImageResId(R.drawable.img_default_middle);
            mapImage.setImageUrl(url, true);
            mapImage.setScaleType(ImageView.ScaleType.FIT_XY);
            project_address_layout.setOnClickListener(listener);
            btn_map_layout.setOnClickListener(listener);
            tv_navigation.setOnClickListener(listener);
        } else {
            // Without coordinates, the map image hides. The whole map section also hides when the
            // address is empty, so the section still shows when an address alone is known.
            mapImage.setVisibility(View.GONE);
            if (this.curHouse.getH_project_address() == null || TextUtils.isEmpty(curHouse.getH_project_address())) {
                detail_info_map.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The IM helper's exit runs on every finish, including the back button and the no-data
     * fallback.
     */
    @Override
    public void finish() {
        super.finish();
        IMUtils.exit(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detail_loan) {
            AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "NewHouse-Detail-02", null, contextId);
            Intent intent = new Intent(BrandHouseDetailActivity.this, LoanCalActivity.class);
            startActivity(intent);

        } else if (id == R.id.consultant_open_close || id == R.id.open_close_text || id == R.id.open_close_icon) {
            // 展开/收起咨询顾问列表
            showOrHideAllConsultants();

        } else if (id == R.id.share_button) {
            if (curHouse != null) {
                ShareOperation.shareHouse(this, findViewById(android.R.id.content), curHouse);
            }
        } else if (id == R.id.top_left_btn) {
            finish();
        } else if (id == R.id.detail_msg_container) {
            // When logged out, the tap opens the login route with this page's id and flag, and
            // onLogin resumes the request afterwards. When logged in, the container is made
            // unclickable until fetchSySms gets a response, which blocks duplicate requests.
            AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "NewHouse-Detail-03", curHouse.getH_id(), contextId);
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", BrandHouseDetailActivity.class.getSimpleName())
                        .withString("intent_login_from_scene", "newHouseHouseDetailSub")
                        .withInt("flag", REQUEST_Message_LOGIN).navigation();
            } else {
                if (detail_msg_container.isClickable()) {
                    fetchSySms();
                    detail_msg_container.setClickable(false);
                }
            }
        }
    }

    private String lp_id;//楼盘ID


    /**
     * Stores the project facts in fields and fills the labelled rows. Row visibility depends on
     * the channel type code and on whether each value is empty.
     */
    private void ensureBaseInfoUi(House outlineHouse) {
        house_channel = outlineHouse.getH_channel();
        house_kfs = outlineHouse.getH_kfs();
        house_wy = outlineHouse.getH_wy();
        house_total_house = outlineHouse.getH_total_house();
        house_plot_rate = outlineHouse.getH_plot_rate();
        house_green_rate = outlineHouse.getH_green_rate();
        house_carport = outlineHouse.getH_carport();
        house_build_type = outlineHouse.getH_build_type();
        house_gh_rate = outlineHouse.getH_gh_rate();


        // With no type, or types 1 or 3, total households, planning permit and property company
        // show, and rental style and shop type are hidden. Type 2 hides the first three and shows
        // rental style. Type 4 hides total households and the planning permit, keeps the property
        // company, and shows shop type.
        String h_channel_new = outlineHouse.getH_channel_new();//渠道类型

        /**
         注：根据楼盘详情的渠道类型，
         住宅type=1，
         公寓type=2，
         写字楼type=3，
         商铺type=4
         */
        h_total_house.setVisibility(StringUtils.isEmpty(h_channel_new) ? View.VISIBLE : (("2".equals(h_channel_new) || "4".equals(h_channel_new)) ? View.GONE : View.VISIBLE));
        h_gh_rate.setVisibility(StringUtils.isEmpty(h_channel_new) ? View.VISIBLE : (("2".equals(h_channel_new) || "4".equals(h_channel_new)) ? View.GONE : View.VISIBLE));//规划证号
        h_wy.setVisibility(StringUtils.isEmpty(h_channel_new) ? View.VISIBLE : (("2".equals(h_channel_new)) ? View.GONE : View.VISIBLE));
        h_rentalstyle.setVisibility(StringUtils.isEmpty(h_channel_new) ? View.GONE : (("2".equals(h_channel_new)) ? View.VISIBLE : View.GONE));
        h_shoptype.setVisibility(StringUtils.isEmpty(h_channel_new) ? View.GONE : (("4".equals(h_channel_new)) ? View.VISIBLE : View.GONE));

        setDetailTextView(detail_sale_date, R.string.txt_label_field_sale_date, outlineHouse.getH_saledate());//开盘时间
        // An empty delivery date is replaced by a fixed placeholder, so that row is never hidden.
        String deli_date = TextUtils.isEmpty(outlineHouse.getH_deli_date()) ? "待定" : outlineHouse.getH_deli_date();//交房时间
        setDetailTextView(h_deli_date, R.string.txt_label_field_deli_date, deli_date);
        setDetailTextView(h_channel, R.string.txt_label_field_channel, house_channel);
        setDetailTextView(h_build_type, R.string.txt_label_field_build_type, house_build_type);//建筑类型
        setDetailTextView(h_deli_standard, R.string.txt_label_field_deli_standard, outlineHouse.getH_deli_standard());
        setDetailTextView(h_rentalstyle, R.string.txt_label_field_h_rentalstyle, outlineHouse.getH_rentalstyle());
        setDetailTextView(h_shoptype, R.string.txt_label_field_h_shoptype, outlineHouse.getH_shoptype());
        setDetailTextView(h_total_house, R.string.txt_label_field_total_house, house_total_house);
        setDetailTextView(h_plot_rate, R.string.txt_label_field_plot_rate, house_plot_rate);
        setDetailTextView(h_gh_rate, R.string.txt_label_field_gh_rate, house_gh_rate);
        setDetailTextView(h_green_rate, R.string.txt_label_field_green_rate, house_green_rate);
        setDetailTextView(h_carport, R.string.txt_label_field_carport, house_carport);
        setDetailTextView(h_property, R.string.txt_label_field_property, outlineHouse.getH_property());
        setDetailTextView(h_kfs, R.string.txt_label_field_kfs, house_kfs);
        setDetailTextView(h_wy, R.string.txt_label_field_wys, house_wy);
        setDetailTextView(h_servprice, R.string.txt_label_field_servprice, outlineHouse.getH_servprice());
        setDetailTextView(h_presaleno_view, R.string.txt_label_field_presaleno, outlineHouse.getH_presaleno());
    }

    /**
     * Prefixes the value with the label string resource. A null value is treated as empty, and an
     * empty value hides the view while its text is still set. The method never makes a view
     * visible, so earlier visibility choices stay unless the value is empty.
     */
    private void setDetailTextView(TextView view, int textFieldResId, String val) {
        if (val == null) {
            val = "";
        }
        if (StringUtils.isEmpty(val)) {
            view.setVisibility(View.GONE);
        }
        String field = getString(textFieldResId);
        val = field + val;
        view.setText(new SpannableString(val), TextView.BufferType.SPANNABLE);
    }

    /**
     * Applies the current hasFav icon and installs the favourite toggle. Logged-out users toggle a
     * local AppProfile entry. Logged-in users send FavTask AWAY or ADD, and hasFav changes only
     * when the server returns result 1.
     */
    private void setFav(final House outlineSell) {
        houseFavorBtn.setVisibility(View.GONE);
        new HouseInfo("house", curHouse).getType();
        if (hasFav) {
            houseFavorBtn.setImageResource(R.drawable.icon_news_top_shoucang_selected);
        } else {
            houseFavorBtn.setImageResource(R.drawable.icon_news_top_shoucang);
        }
        houseFavorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curHouse == null)
                    return;
                // The button is disabled for the duration of the handler and re-enabled when it
                // returns. The FavTask runs asynchronously, so re-enabling happens before the
                // server answers.
                houseFavorBtn.setEnabled(false);
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    HouseInfo newInfo = new HouseInfo("house", curHouse);
                    // The local branch decides from AppProfile rather than hasFav, so it follows
                    // the stored list even if hasFav is out of step. The button tag is set to 0 or
                    // 1 to match.
                    if (AppProfile.instance(getApplicationContext()).hasFav(newInfo, "house")) {
                        hasFav = false;
                        houseFavorBtn.setTag(0);
                        houseFavorBtn.setImageResource(R.drawable.icon_news_top_shoucang);
                        ActivityUtil.showToast(BrandHouseDetailActivity.this, R.string.fav_cancelled);
                    } else {
                        AppProfile.instance(getApplicationContext()).saveFavHistory(newInfo);
                        hasFav = true;
                        houseFavorBtn.setTag(1);
                        houseFavorBtn.setImageResource(R.drawable.icon_news_top_shoucang_selected);
                        ActivityUtil.showToast(BrandHouseDetailActivity.this, R.string.fav_success);
                    }
                } else {
                    // The action is chosen from hasFav. A failed server call leaves hasFav
                    // unchanged, so the next tap retries the same action.
                    if (hasFav) {
                        FavTask task = new FavTask(BrandHouseDetailActivity.this, FavTask.FavAction.AWAY, curHouse.getH_id(), curHouse.getH_channel_new(), houseFavorBtn, new FavTask.OnFinishListener() {

                            @Override
                            public void onFinish(BaseRoot<String> model) {
                                if (model.getResult() == 1) {
                                    hasFav = false;
                                }
                            }
                        });
                        Observable.create(task).compose(RxAndroidUtils.async()).subscribe((Subscriber) task);
                    } else {
                        FavTask task = new FavTask(BrandHouseDetailActivity.this, FavTask.FavAction.ADD, curHouse.getH_id(), curHouse.getH_channel_new(), houseFavorBtn, new FavTask.OnFinishListener() {

                            @Override
                            public void onFinish(BaseRoot<String> model) {
                                if (model.getResult() == 1) {
                                    hasFav = true;
                                }
                            }
                        });
                        Observable.create(task).compose(RxAndroidUtils.async()).subscribe((Subscriber) task);
                        AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "2439", curHouse.getH_id(), contextId);//点sid
                    }
                }
                AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "NewHouse-Detail-20", curHouse.getH_id(), contextId);//点sid
                houseFavorBtn.setEnabled(true);
            }
        });
        return;
    }


    /**
     * Inflates one tag view per feature and appends it to the flow layout. Existing children are
     * kept, so each call adds to any tags already there.
     */
    private void populateLinks(FlowLayout parent,
                               ArrayList<String> featuresList) {

        getWindowManager().getDefaultDisplay();
        if (featuresList.size() > 0) {
            for (String str : featuresList) {
                View labelView = LayoutInflater.from(this).inflate(
                        R.layout.view_feature_tag_brand, null);
                TextView labelText = (TextView) labelView
                        .findViewById(R.id.feature_tag_text);
                labelText.setText(str);

                parent.addView(labelView);
            }
        }
    }

    /**
     * Decodes the dashed-line resource and tiles it in both directions across the view's
     * background, so the dashes repeat at their natural size instead of stretching.
     */
    public void fixListViewRepeat(Context context, View view) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context
                .getResources().openRawResource(
                        R.drawable.divider_dosh_line));
        // mutate gives this drawable its own state, so setting the tile mode does not change other
        // drawables loaded from the same resource.
        bitmapDrawable.mutate();
        bitmapDrawable
                .setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        view.setBackgroundDrawable(bitmapDrawable);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Panoramas fill the first pager positions, so the album index is the pager position minus the
     * panorama count. For example, position 5 with 2 panoramas opens image 3. A null panorama list
     * counts as 0.
     */
    private void openAlbumFullScreenActivity(ArrayList<String> piclist, ArrayList<Picture360Model> panoramaArr, int pos) {
        Intent intent = new Intent(BrandHouseDetailActivity.this, AlbumFullScreenActivity.class);
        int size = panoramaArr == null ? 0 : panoramaArr.size();
        intent.putExtra("pos", pos - size);
        intent.putStringArrayListExtra("piclist", piclist);
        intent.putParcelableArrayListExtra("picpanoramalist", panoramaArr);
        startActivity(intent);
    }

    /**
     * Passes the pager position unchanged, because panoramas occupy positions 0 to count−1. Both
     * lists are sent so the viewer can reach the ordinary photos too.
     */
    private void openPanoramaDisplayActivity(ArrayList<String> piclist, ArrayList<Picture360Model> panoramaArr, int pos) {
        Intent intent = new Intent(BrandHouseDetailActivity.this, PanoramaDisplayActivity.class);
        intent.putExtra("pos", pos);
        intent.putParcelableArrayListExtra("piclist", panoramaArr);
        intent.putStringArrayListExtra("picnormallist", piclist);
        startActivity(intent);
    }

    /**
     * Builds projectPhotos from brandHouse: panoramas first with type "2", then house pictures
     * followed by real pictures with type "1". Pager positions map onto this order.
     */
    private void setHousePhoto(House curHouse) {

        photos = new ArrayList<String>();
        List<String> house_pics = brandHouse.getHouse_pics(); //精装房源
        List<String> real_pics = brandHouse.getReal_pics();//实景图
        photos.addAll(house_pics);
        photos.addAll(real_pics);
        panorama_pics = brandHouse.getPanorama_pics();
        projectPhotos = new ArrayList<>();
        if (panorama_pics != null) {
            for (int i = 0; i < panorama_pics.size(); i++) {
                ProjectPhoto site = new ProjectPhoto();
                site.setPic_address(panorama_pics.get(i).getPic());
                site.setPic_type("2");
                projectPhotos.add(site);
            }
        }
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                ProjectPhoto site = new ProjectPhoto();
                site.setPic_address(photos.get(i));
                site.setPic_type("1");
                projectPhotos.add(site);
            }
        }

        if (projectPhotos != null && projectPhotos.size() > 0) {
            adViewpagerLayout.setVisibility(View.VISIBLE);
            h_pic.setVisibility(View.GONE);
            newHousePhotoAdapter = new NewHousePhotoAdapter(this, seeMore);
            for (int i = 0; i < projectPhotos.size(); i++) {
                // Only the first twelve items go into the pager. For example, 3 panoramas and 20
                // photos give 23 entries, and the pager shows the 3 panoramas plus 9 photos.
                if (i < 12) {
                    ProjectPhoto photo = projectPhotos.get(i);
                    newHousePhotoAdapter.addItem(photo);
                }
            }

            newHousePhotoAdapter.notifyDataSetChanged();

            mPager.setAdapter(newHousePhotoAdapter);
            mIndicator.setViewPager(mPager);
            // Each page transition animates over 1000 ms, and the pager advances automatically
            // every 5000 ms once started.
            mPager.setScrollDuration(1000);
            mPager.setTimeSpan(5000);
            mPager.startAutoFlowTimer();
        } else {
            // This branch is reached only when projectPhotos is empty, so the count text shows
            // zero pictures.
            picTotalCount.setVisibility(View.VISIBLE);
            picTotalCount.setText(String.format("共%d张", projectPhotos.size()));
        }

    }


    /**
     * Hides the toolbar's contact layout and then wires the page's call, booking, purchase, chat
     * and back-to-top actions.
     */
    private void buttomToolInit(House sell) {
        mBottomToolbar.getmContactInfoLayout().setVisibility(View.GONE);

        addBottomListener(sell);
    }


    private void addBottomListener(House sell) {
        // Same touch pattern as the top call text, but it uses the plain call intent and its own
        // analytics key. It also does nothing until house_sale_phone is set.
        mBottomToolbar.getBtnCall().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
                    v.performClick();
                    if (house_sale_phone != null) {
                        AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "NewHouse-Detail-15", house_sale_phone, contextId);
                        try {
                            TelUtil.getCallIntent(house_sale_phone, BrandHouseDetailActivity.this, "house");

                            CallHistoryManager callHistoryManager = new CallHistoryManager(HouseTinkerApplicationLike.getInstance());
                            callHistoryManager.saveCallHistory(new HouseInfo("house", curHouse), "house");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                return true;
            }
        });
        // Opens the viewing-booking page with the house name, the brand id and type "brand". It
        // relies on brandHouse, which ensureBrandUi sets.
        btn_look_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(thisInstance.getClass().getName(), "fyxq-yykf", null, contextId);
                Intent intent = new Intent(thisInstance, LineEventDemandOnlinePurchaseActivity.class);
                intent.putExtra("lpname", curHouse.getH_name());
                intent.putExtra("lpid", brandHouse.getId());
                intent.putExtra("type", "brand");
                startActivity(intent);
            }
        });
        btn_online_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalConfig globalConfig = AppProfile.instance().getGlobalConfig();
                // Without a global config or its online-purchase section, the prefix is an empty
                // string. In that case the brand id alone becomes the URL.
                String onlineBuyUrl = globalConfig != null && globalConfig.getZxdf_conf() != null ? globalConfig.getZxdf_conf().getBrandSubOrder() : "";
                AnalyticsAgent.onCustomClick(thisInstance.getClass().getName(), "fyxq-wygf", null, contextId);
                Intent intent = new Intent(thisInstance, UrlGetActivity.class);


                // The page URL is the configured prefix with the brand id appended. The extras
                // turn off sharing and the toolbar and allow going back.
                intent.putExtra(UrlGetActivity.INTENT_URL, onlineBuyUrl + brandHouse.getId());
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                startActivity(intent);
            }
        });

        // Both chat entry points start the same virtual chat with curHouse, the static houseDoctor
        // and an IM map built from h_id and channel. Only this one logs an analytics click.
        tfhChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
                    v.performClick();
                    AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), "NewHouse-Detail-16", null, contextId);
                    IMUtils.startHouseItemVirtualChatActivity(BrandHouseDetailActivity.this, 1, curHouse, houseDoctor, "newHouseIMNormal", NIMUtils.buildIMMap(h_id, channel));

                }
                return true;
            }
        });
        mBottomToolbar.getBtnIM().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
                    v.performClick();
                    IMUtils.startHouseItemVirtualChatActivity(BrandHouseDetailActivity.this, 1, curHouse, houseDoctor, "newHouseIMNormal", NIMUtils.buildIMMap(h_id, channel));
                }
                return true;
            }
        });
        // Scrolls smoothly to the top and hides the button right away, without waiting for the
        // scroll listener.
        mBackTopBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                detail_info_scroll.smoothScrollTo(0, 0);
                mBackTopBtn.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Shows a one-button notice dialog with the given message and no action on confirm.
     */
    private void showNoticeDialog(String message) {

        CustomDialogUtil.showNoticeDialog(this, message, getString(R.string.dialog_button_ok), null);
    }

    /**
     * 查询、添加或取消楼盘短信订阅
     */
    private void fetchSySms() {
        // Sends the stored mobile number, the project id from ensureUi, the project channel (empty
        // before a House loads) and the pending action.
        final String phone = UserProfile.instance().getMobile();
        String prj_channel = curHouse != null ? curHouse.getH_prj_channel() : "";
        RetrofitSingleton.create(BaseUrlService.class).GetSms(phone, lp_id, prj_channel, actionSMS)
                .compose(RxAndroidUtils.asyncAndError(this)).subscribe(sms -> {
            // Every delivered response makes the container clickable again, undoing the guard set
            // in onClick.
            detail_msg_container.setClickable(true);
            if (sms != null) {
                // Result "1" is success. The returned action says which operation the server
                // performed, and the icon and next action are set from it.
                if ("1".equals(sms.getResult())) {
                    String action = sms.getAction();
                    actionSMS = action;
                    if (!TextUtils.isEmpty(actionSMS)) {

                        // For a state query, issms "1" means already subscribed: the cancel icon
                        // shows and the next tap sends away. Any other or empty value shows the
                        // subscribe icon, and the next tap sends add.
                        if (SMS_SELECT.equals(actionSMS)) {
                            // 查询
                            if (!TextUtils.isEmpty(sms.getIssms())) {
                                if ("1".equals(sms.getIssms())) {
                                    detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
                                } else {
                                    detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
                                }
                                actionSMS = "1".equals(sms.getIssms()) ? SMS_AWAY : SMS_ADD;
                            } else {
                                detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
                                actionSMS = SMS_ADD;
                            }
                        } else {
                            // After add or away, the icon shows the new state, the next action
                            // becomes the opposite, and the server message appears in a dialog.
                            // For example, a successful add leaves the next action as away.
                            if (SMS_ADD.equals(actionSMS)) {
                                detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
                            } else {
                                detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
                            }
                            actionSMS = SMS_ADD.equals(actionSMS) ? SMS_AWAY : SMS_ADD;
                            showNoticeDialog(sms.getMsg());
                        }

                    } else {
                        // A success response with no action shows the cancel icon but sets the
                        // next action to add.
                        detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
                        actionSMS = SMS_ADD;
                    }
                } else {
                    // Any result other than "1" shows the server's message and leaves actionSMS as
                    // the server's response left it, unchanged here.
                    showNoticeDialog(sms.getMsg());
                }
            } else {
                // A null response shows a failure notice chosen by the pending action. A failed
                // query shows nothing.
                if (SMS_ADD.equals(actionSMS)) {
                    showNoticeDialog(getString(R.string.text_operate_failed));
                } else if (SMS_AWAY.equals(actionSMS)) {
                    showNoticeDialog(getString(R.string.text_operate_away_failed));
                }
            }
        });


    }


    boolean apply_dialog_show;

    /**
     * Click handler for the address, map button and navigation views. It logs the given analytics
     * key and opens the map page only when curHouse has non-zero coordinates.
     */
    class LineClickListener implements OnClickListener {
        private String clickIndex = "";

        public LineClickListener(String clickIndex) {
            this.clickIndex = clickIndex;
        }

        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(BrandHouseDetailActivity.class.getName(), clickIndex, null, contextId);
            // This check repeats the coordinate test from markerHouse, because the listener reads
            // curHouse again at click time.
            if (curHouse.getH_lat() != 0 && curHouse.getH_long() != 0) {
                String buildingName = curHouse.getH_project_address();
                if (buildingName != null) {
                    if (buildingName.indexOf("（") != -1) {
                        buildingName = buildingName.substring(0, buildingName.indexOf("（"));
                    }
                    if (buildingName.indexOf("(") != -1) {
                        buildingName = buildingName.substring(0, buildingName.indexOf("("));
                    }
                }
                // If starting the map activity throws, a toast is shown instead of crashing.
                // Missing coordinates show a different toast.
                try {
                    Intent intent = new Intent(BrandHouseDetailActivity.this, HouseLocationMapActivity.class);
                    intent.putExtra("name", curHouse.getH_name());
                    intent.putExtra("curHouse_lat", curHouse.getH_lat());
                    intent.putExtra("curHouse_lng", curHouse.getH_long());
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("您的手机木有安装地图应用哦");
                }
            } else {
                showToast("该楼盘无地图信息");
            }
        }

    }

    @Override
    public void onFinish(BaseRoot<String> model) {

    }
}
