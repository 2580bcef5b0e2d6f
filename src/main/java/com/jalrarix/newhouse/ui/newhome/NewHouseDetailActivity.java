/*
 * Shows the detail page for one new-house project, identified by the h_id passed in the launching
 * intent. preparedCreate reads the intent extras, inflates the layout and builds several list
 * adapters. onActivityResult dispatches on the returned request code and, for any result except
 * RESULT_CANCELED, runs the follow-up for that code: a background task, a refresh, or an icon
 * change. The curHouse, h_id and contextId fields are shared by these paths and by the photo click
 * listener. A Handler reveals a bottom call bar when a countdown posts message 2, then stops the
 * timer.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.interfaces.OnPageReturnListener;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.DakaInfo;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseComment;
import com.jalrarix.newhouse.model.HouseQA;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.ProjectPhoto;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.task.FavTask;
import com.jalrarix.newhouse.task.GroupTask;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.adapter.CommentAdapter;
import com.jalrarix.newhouse.ui.adapter.HouseCommentAdapter;
import com.jalrarix.newhouse.ui.bbs.adapter.ThreadAdapter;
import com.jalrarix.newhouse.ui.common.adapter.AdAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.ConsultantAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.FlatsPagerAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.HouseFlatsAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.HouseFlatsNewAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseAroundAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseDetailBdtsAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHousePhotoAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.RecommendNewHouseAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.YaoFuLiAdapter;
import com.jalrarix.newhouse.ui.views.ExpandableTextView;
import com.jalrarix.newhouse.ui.views.ExpandableTextViewField;
import com.jalrarix.newhouse.ui.views.HomeGuessLoveListView;
import com.jalrarix.newhouse.ui.views.HorizontialListView;
import com.jalrarix.newhouse.ui.views.MyGridView;
import com.jalrarix.newhouse.ui.views.NewHouseBottomTelToolbarView;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.PromotionDetail;
import com.jalrarix.taofang.net.model.ReturnCash;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the click, task-finish and page-return listener interfaces, so the activity itself
 * can be passed wherever one of those callbacks is expected.
 */
public class NewHouseDetailActivity extends BaseCommonActivity implements View.OnClickListener,
		TaskFinishListener<CommonResultInfo>,OnPageReturnListener {

	private static final String TAG = "NewHouseDetailActivity";
	private static final boolean DEBUG = false;
	public static final String INTENT_HID = "h_id";
	public static final String INTENT_CHANNEL = "channel";
	public static final String INTENT_DISAPPER_EVENT = "disapper_event";
	public static final String INTENT_OUTLINE_HOUSE = "outline_house";
	/**
	 * Static, so one value is shared by every instance and outlives any single activity; nothing
	 * shown here assigns it.
	 */
	public static Consultant houseDoctor = null;
	/**
	 * The public request codes below and the private ones further down (1, 4 to 19, and 101) are
	 * all distinct. onActivityResult relies on this because it tells results apart only by that
	 * number.
	 */
	public static final int REQUEST_COMMENT_LOGIN = 15;
	public static final int REQUEST_COMMENT_PUBLISH = 16;
	public static final int REQUEST_KANFANGTUAN_LOGIN = 13;
	public static final int REQUEST_YUYUEKANFANG_LOGIN = 11;
	public static final int REQUEST_TAOFANGPAI_LOGIN = 9;
	public static final int REQUEST_TAOFANGHUI_LOGIN = 10;
	public static final int REQUEST_YUYUEDAOCHANG_LOGIN = 12;
	public static final int REQUEST_JUMP_DYNAMIC = 17;
	public static final int REQUEST_GROUP_LOGIN = 14;
	public static final int REQUEST_JUMP_COUPON = 18;
	public static final int COUPON_LIST_JUMP_BACK = 19;

	private static final int REQUET_LOG_CODE = 1;
	private static final int REQUET_FAV = 4;
	private static final int REQUEST_KUAIDI_LOGIN = 5;
	private static final int REQUEST_SIGNING_LOGIN = 6;
	private static final int REQUEST_SIGN_LOGIN = 7;
	private static final int REQUEST_Message_LOGIN = 8;
	private static final int REQUEST_CODE_FAV_LOGIN = 101;
	/**
	 * Action strings for the SMS feature; actionSMS starts as the select action.
	 */
	private static final String SMS_SELECT="select";
	private static final String SMS_ADD="add";
	private static final String SMS_AWAY="away";
	/**
	 * Public and mutable static, so a change made through one instance is seen by every other
	 * instance.
	 */
	public static String defaultType = "coupon";
	private String actionSMS = SMS_SELECT;

	private NewHouseApplication mApplication = null;

	/**
	 * h_id comes from the INTENT_HID extra, and the album and group-booking flows pass it on
	 * unchanged.
	 */
	private String h_id, channel;
	private String eType;
	private int eId;
	private boolean disapper_event;
	private boolean isVirtual;
	/**
	 * outlineHouse is read from the intent, while curHouse holds the house the page works with;
	 * both may be null.
	 */
	private House outlineHouse, curHouse;

	private ReturnCash returncash;
	private GetSmsTask mGetSmsTask;
	private String returnFlag;
	/**
	 * Start and end timestamps kept as strings; rStartTime is set at creation from
	 * System.currentTimeMillis().
	 */
	private String rStartTime;
	private String rEndTime;
	private String contextId;
	private boolean isPrivilegeShow = true;

	private DakaInfo dakaInfo;
	private int dakashow;
	private ImageView h_pic;
	private TextView more_h_pic;
	private RelativeLayout more_flats_layout;
	private TextView h_dynamic_dateline;
	private ExpandableTextView house_project_intro_view;
	private ExpandableTextViewField h_dynamic_momo;
	private TextView tv_house_saledate;
	private TextView detail_sale_date;
	private ImageView text_house_sale_state;
	private TextView title, h_project_address;
	private TextView text_hot_words;
	private TextView text_house_price_unit, totalMoneyView, fuLi;
	private TextView h_total_house; // 总户数
	private TextView h_servprice;
	private String house_gh_rate;
	private FlowLayout house_chara_lllrt;
	private TextView h_plot_rate;
	private TextView h_green_rate;
	private TextView h_shoptype;
	private TextView h_presaleno_view;
	private TextView h_carport;
	private TextView h_wy;
	private TextView h_build_type;
	private TextView h_property;
	private TextView h_kfs;
	private TextView h_deli_date;
	private TextView h_rentalstyle;
	private TextView h_deli_standard;
	private List<Photo> flatPhotos; // 户型列表
	List<HouseQA> bdts;// 热点问答
	private TextView tv_discount;
	private ImageView couponStatus;
	private TextView couponTitle;
	private RatingBar rat;
	private MyGridView score;
	private String saleInfo_momo;

	private String house_sale_phone;
	private String house_build_type;
	private String house_wy;
	private String house_kfs;
	private String house_total_house;
	private String house_plot_rate;
	private String house_green_rate;
	private String house_carport;
	private String houseRange;

	private TextView h_channel;
	private TextView tv_house_channel;
	private Button btn_left;
	private LinearLayout guessLayout;

	private String house_channel;

	private NoScrollListView recommend_listview;
	private LinearLayout house_recommend_layout;
	private int[] location;
	private View house_flats_one;
	/**
	 * Gate for seeMore: while false, clicking the project picture only logs the analytics event
	 * and opens nothing.
	 */
	boolean isShowPic;

	// 点击楼盘图片进入相册
	View.OnClickListener seeMore = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The click is logged before the isShowPic check, so it is counted even when no album
			// opens.
			AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-01", null, contextId);
			if (isShowPic) {
				// The carousel's current page index picks the matching project picture, so the
				// album can open on the photo being viewed.
				int postion = mPager.getCurrentItem();
				ProjectPhoto projectPhoto = null;
				// Size guard against an out-of-range index: with 3 pictures and position 3 no
				// photo is chosen, and the album gets only h_id and contextId.
				if (curHouse.getProject_picture() != null && curHouse.getProject_picture().size() > postion) {
					projectPhoto = (ProjectPhoto) curHouse.getProject_picture().get(postion);
				}
				Intent intent = new Intent(NewHouseDetailActivity.this, NewHouseAlbumActivity.class);
				intent.putExtra("h_id", h_id);
				intent.putExtra("contextId", contextId);
				// The photo id, type and URL extras are added only when a matching picture was
				// found.
				if (projectPhoto != null) {
					intent.putExtra("pic_id", projectPhoto.getPic_id());
					intent.putExtra("pic_type", projectPhoto.getPic_type());
					intent.putExtra("pic_url", projectPhoto.getPic_address());
				}
				startActivity(intent);
			}
		}
	};

	/**
	 * Both flags start false.
	 */
	private boolean consultantShowAll = false;

	private Button backCashApply;
	boolean apply_dialog_show;
	private TextView backCashMoney;
	private LinearLayout backCashLayout;

	private NewHouseBottomTelToolbarView mBottomToolbar;
	private View mBottomView;
	private HouseFlatsAdapter mFlatsAdapter;
	private HouseFlatsNewAdapter mFlatsAdapterNew;
	private ConsultantAdapter consultantAdapter;
	private NewHousePhotoAdapter newHousePhotoAdapter;
	private HouseCommentAdapter adapter;
	private CommentAdapter commentAdapter;
	private ThreadAdapter bbsAdapter;
	private NewHouseDetailBdtsAdapter bdtsAdapter;
	private RecommendNewHouseAdapter recommendAdapter;
	private NewHouseAroundAdapter aroundAdapter;
	private FlatsPagerAdapter flatsPagerAdapter;
	private HorizontialListView mFlatsListView;
	private TextView tenYearDeadLine;
	private TextView tenYearParticipate;
	private TextView tenYearLP;
	private TextView tenYearDiscount;
	private TextView tenYearLimit;
	private LinearLayout tenYearLayout;
	private LinearLayout signLayout;
	private TextView participateRemain;
	private TextView h_gh_rate;
	private TextView tv_house_sale_address;
	private View layout_house_sale_address;
	private View layout_house_saledate;
	private RelativeLayout project_address_layout;
	private Button tfhDiscount;
	private LinearLayout privateLayout;

	private Button dakaButton;
	private TextView dakaTitleView;
	private View dakaView;
	private View toLoginButton;

	private HomeGuessLoveListView guesshouseListView;

	private View qq_group_container;
	private TextView qq_group;
	private ImageView enter_group;
	private View house_detail_plane;

	private TextView tv_house_look;
	private TextView tv_navigation;
	private Button btn_look_house;
	private Button btn_online_purchase;
	private RelativeLayout btn_map_layout;
	private HouseDraweeView mapImage;
	private ImageView btn_365service;
	private ImageView btn_focus;
	private ImageButton houseFavorBtn;
	private ImageView mBackTopBtn;
	private CustomProgressDialog dialog;
	private View dividerView;
	WindowManager.LayoutParams params;
	private RelativeLayout house_pic_layout;
	private View flats_pager;
	private ViewPager flats_viewPager;
	// 户型图滑动到左边界时 显示‘返回’提示
	private View flats_viewPager_left;
	// 户型图滑动到右边界时 显示‘更多’提示
	private View flats_viewPager_right;
	/**
	 * Edge effects stay null until assigned; code that reads them must handle null.
	 */
	EdgeEffectCompat leftEdge = null;
	EdgeEffectCompat rightEdge = null;
	private TextView no_flats_momo;

	/**
	 * Created empty at construction, so these lists are never null.
	 */
	ArrayList<String> imgList = new ArrayList<String>();
	ArrayList<String> descList = new ArrayList<String>();

	private RelativeLayout more_recommend_layout;
	private View more_recommend_right_arrow;
	private LinearLayout bgTop;
	private LinearLayout bgBottom;
	private LinearLayout callLayoutTFH;
	private View more_flats_right_arrow;
	private TextView tfhCall;
	private TextView tfhChat;
	private ImageView online_logo;
	private LinearLayout online;
	private ImageView showCloseIcon;
	private TextView showCloseText;
	private Button signBtn;
	private RelativeLayout price_trend_layout;
	// 价格趋势图
	private LineChart h_price_trend_graph;
	private ImageView detail_loan;
	private ImageView couponRule;
	private HouseDraweeView coupon_img;
	/**
	 * firstPriceTrend starts true, and hasFav starts false; the favourite-login result sets it to
	 * true only on a successful add.
	 */
	private boolean firstPriceTrend = true;
	private boolean hasFav = false;
	List<Photo> flats_photos;
	// 热点问答
	private NoScrollListView bdts_listview;
	private View bdts_container;
	// 动态圈
	private View house_dynamic_total_layout;
	private RelativeLayout house_detail_dynamic_layout;
	private RelativeLayout house_dynamic_layout;
	private RelativeLayout more_bdts_layout;
	private TextView no_dynamic_momo;
	//帖子
	List<com.jalrarix.newhouse.model.Thread> threads;
	private RelativeLayout more_bbs_layout;
	private NoScrollListView bbs_listview;
	private TextView no_bbs_momo;
	private View more_bbs_container;

	// 看房顾问
	private List<Consultant> consultants;
	private View showAllConsultantButton;
	private NoScrollListView consultant_listview;
	// 评论
	private HouseComment ct;
	private ListView comment_listview;
	private TextView comment_num;
	private TextView comment_score;
	private RelativeLayout more_comment_layout;
	private ScrollView detail_info_scroll;
	private LinearLayout detail_info_map;
	private ImageView detail_msg_iv;
	private View detail_msg_container;

	private ViewPager adPager;
	private AdAdapter adAdapter;
	private View adViewpagerLayout;

	private NoScrollListView yaofuli_listview;
	private YaoFuLiAdapter yflAdapter;
	private LinearLayout yflLayout;
	
	private CirclePageIndicator mIndicator;//广告轮播控件
	private ViewPagerCustomDuration mPager;//广告轮播
	private Ad mImageAD;
	private HouseDraweeView mImageAdView;
	private View view_buttom;
	
	private TextView no_bdts_momo;
	
	private NoScrollListView around_listview;
	
	private ImageButton mCloseImageAdBtn; 
	private RelativeLayout mImageAdLayout;
	/**
	 * Used by the countdown; countDownHandler calls stopTimer once the countdown message arrives.
	 */
	Timer timer;
	
	private boolean isFirst = true;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// Reset here as well as at the field, so isFirst is true at the start of each creation.
		isFirst = true;
		// The epoch time in milliseconds, kept as a decimal string.
		rStartTime = System.currentTimeMillis() + "";
		// The layout must be set before any view is looked up.
		setContentView(R.layout.newhouse_detail);
		mApplication = (NewHouseApplication) getApplication();
		h_id = getIntent().getStringExtra(INTENT_HID);
		channel = getIntent().getStringExtra(INTENT_CHANNEL);
		// Falls back to false when the launching intent omits the extra.
		disapper_event = getIntent().getBooleanExtra(INTENT_DISAPPER_EVENT, false);
		// getSerializableExtra returns null when the extra is absent, so outlineHouse may be null.
		outlineHouse = (House) getIntent().getSerializableExtra(INTENT_OUTLINE_HOUSE);
		// Adapters are built up front so the lists can be filled once data arrives.
		bdtsAdapter = new NewHouseDetailBdtsAdapter(NewHouseDetailActivity.this);
		bbsAdapter = new ThreadAdapter(this);
		commentAdapter = new CommentAdapter(this);
		recommendAdapter = new RecommendNewHouseAdapter(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result skips every branch, so backing out of a login screen starts no
		// follow-up task.
		if (resultCode != RESULT_CANCELED) {
			// The application is fetched again, so the branches below do not depend on
			// preparedCreate having stored it.
			mApplication = (NewHouseApplication) getApplication();
			if (requestCode == REQUET_LOG_CODE) {// 看房团
				// The name and mobile are read from the returned data, so for this code data must
				// not be null.
				String truename = data.getStringExtra("truename");
				String mobile = data.getStringExtra("mobile");
				// The group task needs a loaded house; with none yet, the result is dropped after
				// reading the extras.
				if (curHouse == null) {
					return;
				}
				// Joins the group for this house, using h_id and the fixed type "house".
				new GroupTask(NewHouseDetailActivity.this, mApplication, h_id, "house", truename, mobile).execute();
			} else if (requestCode == REQUEST_JUMP_COUPON) {
				new CouponBackCashTask(thisInstance).execute();
			} else if (requestCode == COUPON_LIST_JUMP_BACK) {
				// Defaults to false when the screen did not return the flag.
				boolean refreshCoupon = data.getBooleanExtra("checkup_status", false);
				String status = data.getStringExtra("top_status");
				// Status "1" hides the coupon badge, "2" and "3" show it with different icons, and
				// any other value leaves it as it was.
				if ("1".equals(status)) {
					couponStatus.setVisibility(View.GONE);
				} else if ("2".equals(status)) {
					couponStatus.setVisibility(View.VISIBLE) ;
					couponStatus.setImageResource(R.drawable.icon_ylq_small);
				} else if ("3".equals(status)) {
					couponStatus.setVisibility(View.VISIBLE) ;
					couponStatus.setImageResource(R.drawable.icon_ysx_small);
				}
				// Coupon data is reloaded only when the coupon list asks for a refresh.
				if (refreshCoupon) {
					new CouponBackCashTask(thisInstance).execute();
				}
			} else if (requestCode == REQUEST_SIGNING_LOGIN) {
				// 签到
				new SendDakaTask(thisInstance).execute();
			} else if (requestCode == REQUEST_SIGN_LOGIN) {
				getDakaInfo();
			} else if (requestCode == REQUEST_Message_LOGIN) {
				new GetSmsTask().execute();
			} else if (requestCode == REQUEST_JUMP_DYNAMIC){
				// True shows the cancel-subscription image, and false or a missing extra shows the
				// subscribe image.
				boolean dy = data.getBooleanExtra("dy_result", false);
				if(dy) {
					detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
				}else {
					detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
				}
			} else if (requestCode == REQUEST_TAOFANGHUI_LOGIN) {// 看房团
				// A missing c_id becomes "0". The three group-style login codes start the same
				// task with the logged-in user's mobile and no name.
				new GroupTask(NewHouseDetailActivity.this, mApplication, String.valueOf(data.getIntExtra("c_id", 0)),
						data.getStringExtra("coupon_type"), null, mApplication.userProfile.getMobile()).execute();
			} else if (requestCode == REQUEST_GROUP_LOGIN) {// 看房团
				new GroupTask(NewHouseDetailActivity.this, mApplication, String.valueOf(data.getIntExtra("c_id", 0)),
						data.getStringExtra("coupon_type"), null, mApplication.userProfile.getMobile()).execute();
			} else if (requestCode == REQUEST_KANFANGTUAN_LOGIN) {// 看房团
				new GroupTask(NewHouseDetailActivity.this, mApplication, String.valueOf(data.getIntExtra("c_id", 0)),
						data.getStringExtra("coupon_type"), null, mApplication.userProfile.getMobile()).execute();
			} else if (requestCode == REQUEST_COMMENT_LOGIN) {
				// 用户回复楼盘
				Intent intent = new Intent(this, CommentPublishActivity.class);
				intent.putExtra("houseId", curHouse.getH_id());
				intent.putExtra("channel", curHouse.getH_channel_new());
				startActivity(intent);
			} else if (requestCode == REQUEST_COMMENT_PUBLISH && resultCode == RESULT_OK) {
				refreshCommentData();
			} else if (REQUEST_CODE_FAV_LOGIN == requestCode) {
				// Adds the favourite after login; the button is passed to the task, and hasFav
				// turns true only when the result code is 1.
				new FavTask(this, FavTask.FavAction.ADD, curHouse.getH_id(), curHouse.getH_channel_new(), houseFavorBtn,
						new FavTask.OnFinishListener() {
							@Override
							public void onFinish(CommonResultInfo resultInfo) {
								if (resultInfo.getResult() == 1) {
									hasFav = true;
								}
							}
						}).execute();
			}
		}
	}

	// 倒计时结束(what == 2)时显示底部淘房会电话栏
	private Handler countDownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages other than 2 are ignored.
			if (msg.what == 2) {
				// The bar is revealed only while it is hidden and the house is not virtual; the
				// slide-in animation is attached before the view becomes visible.
				if (callLayoutTFH.getVisibility() == View.GONE && !isVirtual) {
					callLayoutTFH.setAnimation(AnimationUtils.loadAnimation(NewHouseDetailActivity.this, R.anim.bottom_dilaog_in));
					callLayoutTFH.setVisibility(View.VISIBLE);
				}
				// The timer stops whenever message 2 arrives, including when the bar was already
				// showing or the house is virtual.
				stopTimer();
			}
		}
	};

	//couponList 可领取的首选赠送券
	private List<PromotionDetail> couponList = new ArrayList<PromotionDetail>();


	private TextView picTotalCount;


	TimerTask bottomDismissTask;
	
	// dp 转 px
	private static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public void getDakaInfo() {
		
	}

}
