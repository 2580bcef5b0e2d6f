/*
 * Shows the detail page for one new-house project. preparedCreate reads the id, channel and an
 * optional serialized House from the Intent, initView binds the widgets and handlers, and initData
 * either renders the passed House or fetches one with GetHouseDetail. refreshDetail checks the
 * result, may swap in the online-purchase layout, and passes it to ensureUi, which fills each
 * section and starts side loads for coupons, cashback, flat photos and browse history. curHouse is
 * the shared state most handlers read, so they assume a render has happened. Login-gated actions
 * go through ARouter with a flag that onLogin later matches to resume the action.
 */
package com.jalrarix.library.ui.newhome;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import androidx.core.view.MotionEventCompat;
import androidx.core.widget.EdgeEffectCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.charts.LineChart;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.TextUtil;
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
import com.jalrarix.library.networkimage.markerphotoview.LouDongMarkerView;
import com.jalrarix.library.networkimage.markerphotoview.MarkerFactory;
import com.jalrarix.library.networkimage.markerphotoview.PhotoMarkerInfo;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.FavTask;
import com.jalrarix.library.task.GroupRefectorTask;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.adapter.CommentAdapter;
import com.jalrarix.library.ui.adapter.HouseCommentAdapter;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.bbs.PostActivity;
import com.jalrarix.library.ui.bbs.ThreadlistActivity;
import com.jalrarix.library.ui.bbs.adapter.ThreadAdapter;
import com.jalrarix.library.ui.comment.activity.HouseCommentPublishActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.common.adapter.AdAdapter;
import com.jalrarix.library.ui.community.CommunityUtils;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.lineevent.LineEventDemandOnlinePurchaseActivity;
import com.jalrarix.library.ui.lookhousesign.LookHouseSignActivity;
import com.jalrarix.library.ui.newhome.adapter.ConsultantAdapter;
import com.jalrarix.library.ui.newhome.adapter.FlatsPagerAdapter;
import com.jalrarix.library.ui.newhome.adapter.HouseFlatsAdapter;
import com.jalrarix.library.ui.newhome.adapter.HouseFlatsNewAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAroundAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHouseDetailBdtsAdapter;
import com.jalrarix.library.ui.newhome.adapter.NewHousePhotoAdapter;
import com.jalrarix.library.ui.newhome.adapter.YaoFuLiAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.tools.LoanCalActivity;
import com.jalrarix.library.ui.user.UserInfoActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.ExpandableTextView;
import com.jalrarix.library.ui.views.ExpandableTextViewField;
import com.jalrarix.library.ui.views.HorizontialListView;
import com.jalrarix.library.ui.views.MyGridView;
import com.jalrarix.library.ui.views.NewHouseBottomTelToolbarView;
import com.jalrarix.library.ui.views.OnlinePurchase;
import com.jalrarix.module.chart.ChartUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Album;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.DakaInfo;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseAround;
import com.jalrarix.newhouse.model.HouseComment;
import com.jalrarix.newhouse.model.HouseCommentBean;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.HousePriceTrendData;
import com.jalrarix.newhouse.model.HousePriceTrendList;
import com.jalrarix.newhouse.model.HouseQA;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.model.ProjectPhoto;
import com.jalrarix.newhouse.model.SaleInfo;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.NewsCommentsNewUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.LouDongInfo;
import com.jalrarix.taofang.net.model.LouDongPicInfo;
import com.jalrarix.taofang.net.model.PromotionAndReturncash;
import com.jalrarix.taofang.net.model.PromotionDetail;
import com.jalrarix.taofang.net.model.ReturnCash;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.Subscriber;

public class NewHouseDetailActivity extends MyBaseCommonActivity implements
		OnClickListener, TaskFinishListener<BaseRoot> {
	private static final String TAG = NewHouseDetailActivity.class
			.getSimpleName();
	private static final boolean DEBUG = false;
	/**
	 * Intent extra key for the project id read in preparedCreate. Taps on recommended houses in
	 * this class use the same literal keys "h_id" and "channel" to open another instance of this
	 * activity.
	 */
	public static final String INTENT_HID = "h_id";
	
	public static final String INTENT_CHANNEL = "channel";
	public static final String INTENT_DISAPPER_EVENT = "disapper_event";

	/**
	 * Request codes and login flags. Some are passed as the "flag" of the login route and come
	 * back through onLogin, which compares login.flag against them. Others are
	 * startActivityForResult codes matched in onActivityResult. REQUEST_COMMENT_PUBLISH is used
	 * both for the comment list screen and for the publish screen.
	 */
	private static final int REQUET_LOG_CODE = 1;
	private static final int REQUET_FAV = 4;
	private static final int REQUEST_KUAIDI_LOGIN=5;
	private static final int REQUEST_SIGNING_LOGIN =6;
	private static final int REQUEST_SIGN_LOGIN=7;
	private static final int REQUEST_Message_LOGIN=8;
	public static final int REQUEST_TAOFANGHUI_LOGIN=10;
	public static final int REQUEST_TAOFANGPAI_LOGIN=9;
	public static final int REQUEST_YUYUEKANFANG_LOGIN=11;
	public static final int REQUEST_YUYUEDAOCHANG_LOGIN=12;
	public static final int REQUEST_KANFANGTUAN_LOGIN=13;
	public static final int REQUEST_GROUP_LOGIN =14;
	public static final int REQUEST_COMMENT_LOGIN=15;
	public static final int REQUEST_COMMENT_PUBLISH=16;
	public static final int REQUEST_JUMP_DYNAMIC = 17;
	public static final int REQUEST_JUMP_COUPON = 18;
	public static final int COUPON_LIST_JUMP_BACK = 19;
	/**
	 * Same literals that actionSMS cycles through in fetchSySms.
	 */
	private static final String SMS_ADD = "add";
	private static final String SMS_AWAY = "away";
	private static final String SMS_SELECT = "select";
	/**
	 * Static, so every instance shares it. eventPrepare stores the chosen action here before a
	 * possible login, and onLogin flag 3 replays activity(defaultType) with it.
	 */
	public static String defaultType = "coupon";
	//我要收藏登录
	private static final int REQUEST_CODE_FAV_LOGIN = 101;
	private ExpandableTextViewField h_dynamic_momo;
	private ExpandableTextView house_project_intro_view;
	private TextView h_channel, h_wy, h_kfs, h_deli_date,
			h_green_rate, h_carport, h_property, h_servprice, h_plot_rate,
			h_total_house, detail_sale_date, h_sales_office_address;
	private View layout_house_saledate, layout_house_sale_address;

	private TextView h_project_address, h_build_type, tv_navigation,
			h_presaleno_view, fuLi,h_gh_rate,h_shoptype,h_rentalstyle,h_deli_standard;
	private TextView participateRemain;
	private RatingBar rat;
	private LinearLayout detail_info_map, privateLayout,yflLayout;
	private RelativeLayout btn_map_layout, house_pic_layout,
			house_dynamic_layout;
	private RelativeLayout house_detail_dynamic_layout, project_address_layout;
	private RelativeLayout price_trend_layout;
	private View house_dynamic_total_layout;
	private ImageView detail_msg_iv;
	private View detail_msg_container;
	private LineChart h_price_trend_graph;
	private RelativeLayout more_flats_layout, more_bbs_layout, more_comment_layout,
			more_bdts_layout, more_recommend_layout;
	private ScrollView detail_info_scroll;
	private TextView h_dynamic_dateline;
	private View bdts_container, more_bbs_container;
	private HouseDraweeView mapImage;
	private ImageView h_pic, online_logo, btn_365service;
	private Button btn_online_purchase;
	private TextView more_h_pic, no_flats_momo, no_bdts_momo, no_bbs_momo,
			no_dynamic_momo;
	private TextView picTotalCount, title;
	private TextView text_house_price_unit;
	private View view_buttom;

	private String house_sale_phone;
	private String house_channel, house_kfs, house_wy, house_total_house, house_plot_rate,
			house_green_rate, house_carport, house_build_type, house_gh_rate;
	private String houseRange;
	private String saleInfo_momo;

	private ImageView mBackTopBtn, btn_focus;
	private Button btn_left;
	/**
	 * Screen position of price_trend_layout, captured during scroll moves. It stays null until the
	 * price trend container has been seen visible, and while it is null the graph check in the
	 * scroll listener does not pass.
	 */
	private int location[];

	private LinearLayout callLayoutTFH;
	private ImageButton mCloseImageAdBtn;
	private RelativeLayout mImageAdLayout;
	private View mBottomView;
	private HouseDraweeView mImageAdView;
	private ViewPager adPager;
	private AdAdapter adAdapter;
	private CirclePageIndicator mIndicator;
	private ViewPagerCustomDuration mPager;
	private NewHouseBottomTelToolbarView mBottomToolbar;
	private Ad mImageAD;
	ImageButton houseFavorBtn;
	private LinearLayout signLayout;
	private Button signBtn;
	/**
	 * Next subscription action sent by fetchSySms. It starts as "select" to query the current
	 * state, and each response sets it to "add" or "away", so the next tap sends the opposite of
	 * the current state.
	 */
	private String actionSMS="select";
	private TextView tenYearParticipate,tenYearDiscount,tenYearLP,tenYearLimit,tenYearDeadLine,couponTitle;
	private ImageView couponStatus,couponRule;
	private Button backCashApply;
	private LinearLayout backCashLayout,bgTop,bgBottom,tenYearLayout;
	private TextView backCashMoney;
	private HouseDraweeView coupon_img;
	/**
	 * Filled by CouponBackCashTask. Its size and the first entry's status decide what a tap on the
	 * coupon card does in onClick and couponHandleStrategy.
	 */
	private List<PromotionDetail> couponList = new ArrayList<>();
	/**
	 * startTimer and stopTimer use this pair to show the bottom bar again 500 ms after a touch
	 * ends. Both are cancelled and set to null together.
	 */
	TimerTask bottomDismissTask;
	Timer timer;
	/**
	 * Analytics context, set in pageResume as channel-id. It is null until then, and it is passed
	 * to nearly every analytics call and to several intents.
	 */
	String contextId;
	private LinearLayout online;
	private View qq_group_container;
	private TextView qq_group;
	private ImageView enter_group;
	private TextView tfhCall, tfhChat;
	private View dividerView;
	private View toLoginButton;
	private View dakaView;
	private TextView dakaTitleView, totalMoneyView;
	private Button dakaButton;
	private DakaInfo dakaInfo;
	private int dakashow;
	private Button tfhDiscount,btn_look_house;
	private String returnFlag;
	private ReturnCash returncash;
	boolean isShowPic;
	private boolean isPrivilegeShow = true;
	boolean apply_dialog_show;
	private CustomProgressDialog dialog;
	WindowManager.LayoutParams params;
	private int eId;
	private String eType;

	private String rStartTime, rEndTime;
	private ImageView text_house_sale_state,detail_loan;
	private TextView tv_house_sale_address, tv_house_saledate,
		h_hotWords,tv_house_channel,tv_discount,tv_house_look;
	View adViewpagerLayout, house_detail_plane,more_flats_right_arrow,more_recommend_right_arrow;
	private NewHousePhotoAdapter newHousePhotoAdapter;
	private FlowLayout house_chara_lllrt;
	private LinearLayout house_recommend_layout;

	private String h_id;
	private String channel;
	private boolean disapper_event;
	/**
	 * House passed in the Intent under "house". When present, initData renders it directly and no
	 * network load starts.
	 */
	private House outlineHouse;
	/**
	 * House currently on screen, assigned at the start of ensureUi. Most click handlers
	 * dereference it, so they only work after a render.
	 */
	House curHouse;
	/**
	 * Score summary from GetHouseCommentListById, or null. It is passed to HouseCommentActivity
	 * when the comment list or the more-comments row is tapped.
	 */
	private HouseComment ct;

	private NewHouseDetailBdtsAdapter bdtsAdapter;
	private ThreadAdapter bbsAdapter;
	private CommentAdapter commentAdapter;
	private NewHouseAdapter recommendAdapter;
	private NewHouseAroundAdapter aroundAdapter;
	private NoScrollListView around_listview;
	private NoScrollListView bbs_listview;
	/**
	 * First-page answers and forum threads taken from curHouse in ensureUi. The more rows only
	 * navigate when these lists are non-empty.
	 */
	List<HouseQA> bdts;
	List<com.jalrarix.newhouse.model.Thread> threads;

	private ConsultantAdapter consultantAdapter;
	private NoScrollListView consultant_listview;
	private List<Consultant> consultants;
	private View showAllConsultantButton;
	private TextView showCloseText;
	private ImageView showCloseIcon;
		
	private boolean isVirtual;
		
	/**
	 * Stays true until the price trend graph has been drawn or found to have no data. Scroll moves
	 * check it, so the chart is built at most once.
	 */
	private boolean firstPriceTrend = true;

	/**
	 * Favourite state for the current house. It is set by the FavTask callbacks and read by setFav
	 * to pick the icon and decide whether a tap adds.
	 */
	boolean hasFav = false;

	/**
	 * Broadcasts whose "context" extra equals this class's simple name are ignored. Any other
	 * sender, or a missing extra, reloads both comment sections through refreshCommentData.
	 */
	private BroadcastReceiver changeZanStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String from = intent.getStringExtra("context");
			if (!NewHouseDetailActivity.class.getSimpleName().equals(from)) {
				refreshCommentData();
			}
		}
	};

	/**
	 * Same filter as the like-state receiver, applied to comment-state broadcasts.
	 */
	private BroadcastReceiver changeCommentStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String from = intent.getStringExtra("context");
			if (!NewHouseDetailActivity.class.getSimpleName().equals(from)) {
				refreshCommentData();
			}
		}
	};

	/**
	 * Loads the full House for h_id on a pool thread and passes it to refreshDetail. Most failure
	 * callbacks finish the activity, so the page does not stay open empty.
	 */
	private class GetHouseDetail extends CommonAsyncTask<House> {

		CustomProgressDialog dialog = new CustomProgressDialog(context,
				R.style.dialog);

		/**
		 * Attaches the progress dialog only when a nonzero string resource is given. The
		 * constructor passes R.string.loading.
		 */
		private void initLoadDialog(int loadingres) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				loadingresid=0;
			}
			if (loadingres != 0) {
				dialog.setResId(loadingres);
				this.setLoadingDialog(dialog);
			}
		}
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

		}

		/**
		 * Sets loadingresid before initLoadDialog reads it, so the loading dialog is attached at
		 * construction.
		 */
		public GetHouseDetail(Context context) {
			super(context);
			loadingresid = R.string.loading;
			initLoadDialog(loadingresid);

		}

		@Override
		protected void onNetworkUnavailable() {
			if (outlineHouse != null) {
				// ensureUi runs with outlineHouse, so the page shows the passed summary.
				ensureUi(outlineHouse);
			} else {
				// With no summary House there is nothing to show, so the user gets a toast and the
				// page closes.
				Toast.makeText(context, R.string.text_no_network,
						Toast.LENGTH_LONG).show();
				finish();
			}
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			finish();

		}

		/**
		 * A response that cannot be parsed closes the page after a load-error toast.
		 */
		@Override
		protected void onParseError() {
			Toast.makeText(context, R.string.house_info_load_error,
					Toast.LENGTH_LONG).show();
			finish();
		}

		/**
		 * Runs with the loaded House, or with null; refreshDetail handles null as a load error.
		 */
		@Override
		public void onAfterDoInBackgroup(House result) {

			refreshDetail(result);
		}

		/**
		 * Runs synchronously on the worker thread through Retrofit's execute(). It returns null
		 * for an empty h_id, which refreshDetail reports as a load error before finishing.
		 */
		@Override
		public House onDoInBackgroup() throws IOException {
			if (!TextUtils.isEmpty(h_id)) {
				return RetrofitSingleton
						.create(BaseUrlService.class).getHouseInfoById(h_id, channel,AppProfile.instance().getNewhouseKFParams()).execute().body();
			} else {
				return null;
			}
		}
	}

	/**
	 * Shared click handler for the map image, the address rows and the navigation text. clickIndex
	 * is the analytics key, and each view that installs a listener passes its own key.
	 */
	class LineClickListener implements OnClickListener {
		private String clickIndex = "";

		public LineClickListener(String clickIndex) {
			this.clickIndex = clickIndex;
		}

		@Override
		public void onClick(View v) {
			AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(),
					clickIndex, null, contextId);
			// A zero latitude or longitude counts as missing coordinates. A toast is shown and the
			// map screen is not opened.
			if (curHouse.getH_lat() == 0 || curHouse.getH_long() == 0 ) {
				showToast("该楼盘无地图信息");
				return;
			}
			String title = curHouse.getH_project_address();
			if (title!=null) {
				if (title.indexOf("（")!=-1) {
					title = title.substring(0, title.indexOf("（"));
				}
				if (title.indexOf("(")!=-1) {
					title = title.substring(0, title.indexOf("("));
				}
			}
			// If starting the map activity throws, the user gets a toast instead of a crash.
			try {
				Intent intent = new Intent(NewHouseDetailActivity.this, HouseLocationMapActivity.class);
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
	 * Runs before initView and initData. It reads the Intent extras those steps rely on and
	 * registers both broadcast receivers, which onDestroy unregisters.
	 */
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		isFirst = true;
		// Start of the render timing. refreshDetail pairs it with an end time only on the first
		// render.
		rStartTime = System.currentTimeMillis() + "";
		setContentView(R.layout.newhouse_detail);
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
		h_id = getIntent().getStringExtra(INTENT_HID);
		channel = getIntent().getStringExtra(INTENT_CHANNEL);
		disapper_event = getIntent().getBooleanExtra(INTENT_DISAPPER_EVENT, false);
		outlineHouse = (House) getIntent().getSerializableExtra("house");
		bdtsAdapter = new NewHouseDetailBdtsAdapter(this);
		bbsAdapter = new ThreadAdapter(this);
		commentAdapter=new CommentAdapter(this);
		recommendAdapter = new NewHouseAdapter(this);
		registerReceiver(changeZanStateReceiver,new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_ZAN_STATE_UPDATE"));
		registerReceiver(changeCommentStateReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_HOUSE_COMMENT_STATE_UPDATE"));
	}

	/**
	 * Binds every view field and installs the listeners. refreshDetail calls it again after the
	 * online-purchase layout replaces the content view, so the fields are rebound to the new
	 * layout's views.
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
		// The page indicator view from the layout is hidden; mIndicator drives the photo pager
		// instead.
		findViewById(R.id.pageIndicatorView).setVisibility(View.GONE);

		mPager = (ViewPagerCustomDuration) findViewById(R.id.pager);

		detail_msg_iv = (ImageView) findViewById(R.id.detail_msg_txt);

		text_house_price_unit = (TextView) findViewById(R.id.text_house_price_unit);

		text_house_sale_state = (ImageView) findViewById(R.id.text_house_sale_state);

		tv_house_saledate = (TextView) findViewById(R.id.tv_house_saledate);
		
		tv_house_channel = (TextView) findViewById(R.id.tv_house_channel);

		tv_house_sale_address = (TextView) findViewById(R.id.tv_house_sale_address);

		detail_sale_date = (TextView) findViewById(R.id.detail_sale_date);
		h_deli_date = (TextView) findViewById(R.id.h_deli_date);
		h_deli_standard = (TextView) findViewById(R.id.h_deli_standard);
		h_shoptype = (TextView) findViewById(R.id.h_shoptype);
		h_rentalstyle = (TextView) findViewById(R.id.h_rentalstyle);

		h_build_type = (TextView) findViewById(R.id.h_build_type);
		h_channel = (TextView) findViewById(R.id.h_channel);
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
		h_hotWords = (TextView) findViewById(R.id.text_hot_words);

		layout_house_saledate = findViewById(R.id.layout_house_saledate);
		layout_house_sale_address = findViewById(R.id.layout_house_sale_address);

		yaofuli_listview = (NoScrollListView) findViewById(R.id.yaofuli_listview);
		
		fuLi = (TextView) findViewById(R.id.fuli);
		fuLi.setOnClickListener(this);
		yflLayout =(LinearLayout) findViewById(R.id.yfl_layout);
		signLayout = (LinearLayout)findViewById(R.id.sign_layout);
		tv_discount = (TextView)findViewById(R.id.new_house_discount);
		tv_house_look = (TextView)findViewById(R.id.new_house_look);
		signBtn = (Button)findViewById(R.id.new_house_act_sign);		
		signLayout.setOnClickListener(this);
		signBtn.setOnClickListener(this);
		tenYearLayout = (LinearLayout)findViewById(R.id.ten_year_active);
		bgTop = (LinearLayout)findViewById(R.id.coupon_bg_top);
		bgBottom = (LinearLayout)findViewById(R.id.coupon_bg_bottom);
		tenYearLayout.setOnClickListener(this);
		tenYearParticipate= (TextView)findViewById(R.id.ten_year_participate);
		tenYearDiscount = (TextView)findViewById(R.id.discount_detail);
		tenYearLP = (TextView)findViewById(R.id.lp_name);
		tenYearLimit = (TextView)findViewById(R.id.acitivity_limit);
		tenYearDeadLine = (TextView)findViewById(R.id.acitivity_deadline);
		couponTitle = (TextView)findViewById(R.id.coupon_title);
		couponStatus = (ImageView)findViewById(R.id.discount_status);
		couponRule = (ImageView)findViewById(R.id.coupon_rule);
		couponRule.setOnClickListener(this);
		backCashLayout = (LinearLayout)findViewById(R.id.back_cash_layout);
		backCashMoney = (TextView)findViewById(R.id.back_cash_money);
		participateRemain = (TextView)findViewById(R.id.back_cash_remain);
		backCashApply = (Button)findViewById(R.id.back_cash_apply);		
		backCashApply.setOnClickListener(this);
		
		h_project_address = (TextView) findViewById(R.id.h_project_address);

		comment_num = (TextView) findViewById(R.id.comment_num);
		score = (MyGridView) findViewById(R.id.gridview_tag);
		comment_score = (TextView) findViewById(R.id.comment_score);
		rat = (RatingBar) findViewById(R.id.room_ratingbar);

		no_flats_momo = (TextView) findViewById(R.id.no_flats_momo);
		no_bdts_momo = (TextView) findViewById(R.id.no_bdts_momo);
		no_bbs_momo = (TextView) findViewById(R.id.no_bbs_momo);
		no_dynamic_momo = (TextView) findViewById(R.id.no_dynamic_momo);

		h_dynamic_momo = (ExpandableTextViewField) findViewById(R.id.h_dynamic_momo);
		h_dynamic_dateline = (TextView) findViewById(R.id.h_dynamic_dateline);
		flats_viewPager = (ViewPager) findViewById(R.id.flats_viewPager);
		flats_viewPager_left = findViewById(R.id.flats_viewPager_left);
		flats_viewPager_right = findViewById(R.id.flats_viewPager_right);
		flats_pager=findViewById(R.id.flats_pager);
		flatsPagerAdapter = new FlatsPagerAdapter(this);
		// flatsViewPagerInit reads the three flats views and the adapter assigned just above, so
		// it must run after them.
		flatsViewPagerInit();
		mFlatsListView = (HorizontialListView) findViewById(R.id.house_flat_list);
		mFlatsAdapter = new HouseFlatsAdapter(this);
		mFlatsListView.setAdapter(mFlatsAdapter);
		mFlatsListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Translates the tapped index in flats_photos into the matching index in
				// flatPhotos, the full album loaded by GetHousePhotosList, by comparing URLs. If
				// no URL matches, the index stays 0. Before the album arrives, flatPhotos is null
				// and the position is used as is against imgList.
				if(flatPhotos!=null&&flatPhotos.size()>0){
					int index = 0;
					for(int i=0;i<flatPhotos.size();i++){
						if(flats_photos.get(position).getP_url().equals(flatPhotos.get(i).getP_url())){
							index=i;
							break;
						}
					}
					position = index;
				}
				Intent intent = new Intent(NewHouseDetailActivity.this,
						AlbumFullScreenActivity.class);
				intent.putExtra("pos", position);
				intent.putStringArrayListExtra("piclist", imgList);
				intent.putStringArrayListExtra("desclist", descList);
				startActivity(intent);
			}
		});

		RecyclerView flats_list_new = (RecyclerView) findViewById(R.id.house_flat_list_new);
		flats_list_new.setNestedScrollingEnabled(false);
		CatchLinearLayoutManager ll = new CatchLinearLayoutManager(this);
		ll.setOrientation(RecyclerView.HORIZONTAL);
		flats_list_new.setLayoutManager(ll);
		if (flats_list_new != null) {
			mFlatsAdapterNew = new HouseFlatsNewAdapter(this);
			flats_list_new.setAdapter(mFlatsAdapterNew);
			// Ignores positions outside 0 to itemCount minus 1, so getItem is never called with an
			// invalid index.
			mFlatsAdapterNew.setOnClickListener(position -> {
				if (position < 0 || mFlatsAdapterNew.getItemCount() <= 0 || position >= mFlatsAdapterNew.getItemCount()){
					return;
				}
				AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(),
						"xfxqy-hxlbx",null,contextId);
				Intent intent=new Intent(NewHouseDetailActivity.this, FlatsDetailActivity.class);
				intent.putExtra("id", mFlatsAdapterNew.getItem(position).getP_id());
				intent.putExtra("house", curHouse);
				NewHouseDetailActivity.this.startActivity(intent);
			});
		}

		bdts_listview = (NoScrollListView) findViewById(R.id.bdts_listview);
		bdts_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				AnalyticsAgent.onCustomClick(
						NewHouseDetailActivity.class.getName(),
						"NewHouse-Detail-10", null, contextId);
				// This row and more_bdts_layout both open the full question list for the project
				// id of the first entry. With no entries the tap does nothing.
				if (bdts != null && bdts.size() > 0) {
					Intent intent = new Intent(NewHouseDetailActivity.this,
							HouseBdtListActivity.class);
					intent.putExtra("prj_id", bdts.get(0).getPrjid());
					intent.putExtra("house", curHouse);
					startActivity(intent);
				}
			}
		});
		bbs_listview = (NoScrollListView) findViewById(R.id.bbs_listview);
		comment_listview = (ListView) findViewById(R.id.comment_listview);
		comment_listview.setFooterDividersEnabled(true);
		comment_listview.setHeaderDividersEnabled(true);
		more_bbs_container = findViewById(R.id.more_bbs_container);
		bdts_container = findViewById(R.id.bdts_container);
		houseFavorBtn = (ImageButton) findViewById(R.id.house_detail_favor);
		recommend_listview = (NoScrollListView) findViewById(R.id.recommend_listview);

		mBottomToolbar = (NewHouseBottomTelToolbarView) findViewById(R.id.bottom_toolbar);
		mBackTopBtn = (ImageView) findViewById(R.id.btn_to_top);
		btn_focus = (ImageView) findViewById(R.id.top_right_imagebtn);
		btn_left.setVisibility(View.VISIBLE);
		btn_focus.setVisibility(View.GONE);

		callLayoutTFH = (LinearLayout) findViewById(R.id.layout_tfh_bottom);

		tfhCall = (TextView) findViewById(R.id.btn_call_tfh);
		tfhChat = (TextView) findViewById(R.id.btn_online_chat_tfh);
        btn_look_house = (Button)findViewById(R.id.btn_look_house);
        btn_online_purchase = (Button) findViewById(R.id.btn_online_purchase);
        online_logo = (ImageView) findViewById(R.id.online_logo);
        btn_365service = (ImageView) findViewById(R.id.btn_365service);
        tfhDiscount = (Button) findViewById(R.id.btn_tfh_discount);
        house_flats_one = findViewById(R.id.house_flats_one);
		isVirtual = false;
		house_flats_one.setVisibility(View.VISIBLE);
		btn_left.setOnClickListener(this);
		findViewById(R.id.share_button).setOnClickListener(this);

		house_pic_layout = (RelativeLayout) findViewById(R.id.house_pic_layout);
		house_dynamic_total_layout = findViewById(R.id.house_dynamic_total_layout);
		house_detail_dynamic_layout = (RelativeLayout) findViewById(R.id.house_detail_dynamic_layout);
		house_dynamic_layout = (RelativeLayout) findViewById(R.id.house_dynamic_layout);
		// Opens the sale-news list only when a summary was rendered into h_dynamic_momo. The
		// result comes back under REQUEST_JUMP_DYNAMIC and updates the subscription icon in
		// onActivityResult.
		house_detail_dynamic_layout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(h_dynamic_momo.getContent()
								.toString())) {
							Intent intent = new Intent(
									NewHouseDetailActivity.this,
									HouseSaleListActivity.class);
							intent.putExtra("id", curHouse.getH_id());
							intent.putExtra("channel_type", curHouse.getH_prj_channel());
							startActivityForResult(intent,REQUEST_JUMP_DYNAMIC);
						}
					}
				});
		house_dynamic_total_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(),
						"xfxq-lpdtgdan",null,contextId);
				if (!TextUtils.isEmpty(h_dynamic_momo.getContent()
						.toString())) {
					Intent intent = new Intent(
							NewHouseDetailActivity.this,
							HouseSaleListActivity.class);
					intent.putExtra("id", curHouse.getH_id());
					intent.putExtra("channel_type", curHouse.getH_prj_channel());
					startActivityForResult(intent,REQUEST_JUMP_DYNAMIC);
				}
			}
		});
		
		house_project_intro_view = (ExpandableTextView) findViewById(R.id.house_project_intro_view);
		tv_navigation = (TextView) findViewById(R.id.tv_navigation);
		btn_map_layout = (RelativeLayout) findViewById(R.id.btn_map_layout);
		detail_info_scroll = (ScrollView) findViewById(R.id.detail_info_scroll);
		price_trend_layout = (RelativeLayout) findViewById(R.id.price_trend_layout);
		detail_info_map = (LinearLayout) findViewById(R.id.detail_info_map);
		project_address_layout = (RelativeLayout) findViewById(R.id.project_address_layout);
		privateLayout = (LinearLayout) findViewById(R.id.price_trend_container);
		// Drives three behaviours from raw touch events. It hides the bottom bar while the finger
		// moves, shows it again after the finger lifts, and draws the price trend graph the first
		// time its section is on screen. It returns false, so the ScrollView still receives and
		// scrolls with every event.
		detail_info_scroll.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.performClick();
				// After the finger lifts, startTimer schedules the bar to return in 500 ms. The
				// back-to-top check reads the scroll offset 200 ms later and shows the button once
				// the page is scrolled more than 5 px.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					startTimer();
					v.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mBackTopBtn != null)
								mBackTopBtn.setVisibility(v.getScrollY() > 5 ? View.VISIBLE
										: View.GONE);
						}
					}, 200);
				}
				// Each move cancels any pending re-show and slides the bar out if it is visible,
				// so the bar stays hidden for the whole drag.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					stopTimer();
					if(callLayoutTFH.getVisibility() == View.VISIBLE){
						callLayoutTFH.setAnimation(AnimationUtils.loadAnimation(
								NewHouseDetailActivity.this,
								R.anim.bottom_dilaog_out));
						callLayoutTFH.setVisibility(View.GONE);
					}
					v.getScrollY();
					// With no trend data the section is hidden and firstPriceTrend is cleared, so
					// later moves skip the graph. Any exception is caught, including a null
					// curHouse before the first render, and also hides the section.
					try {
						if (curHouse.getProject_price() == null
								|| curHouse.getProject_price().getTotal() < 1
								|| curHouse.getProject_price().getList() == null) {
							hidePriceTrend();
							firstPriceTrend = false;
						}
					} catch (Exception e) {
						Log.e(TAG, e.getMessage(), e);
						hidePriceTrend();
					}
					// location is captured only while the container is visible and the graph has
					// not been drawn.
					if(privateLayout.getVisibility() == View.VISIBLE && firstPriceTrend){
						location= new int[2];
						price_trend_layout.getLocationOnScreen(location);
					}

					// The graph is drawn once the section's top plus one field height is above the
					// screen bottom. Example: top at 1700 px, field height 120 px, screen 1920 px
					// gives 1820 < 1920, so showPriceTrendGraph runs and clears firstPriceTrend.
					if (location != null
							&& location[1]
								+ getResources().getDimensionPixelSize(
										R.dimen.detail_field_height) < ScreenUtil
								.getScreenHeight(NewHouseDetailActivity.this)
							&& firstPriceTrend) {
						showPriceTrendGraph(curHouse.getProject_price());
					}
				}
				return false;
			}

		});

		more_flats_layout = (RelativeLayout) findViewById(R.id.more_flats_layout);
		more_flats_right_arrow = findViewById(R.id.more_flats_right_arrow);
		more_flats_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(
						NewHouseDetailActivity.class.getName(),
						"NewHouse-Detail-08", null, contextId);
				// Opens the older flats list only when h_rooms supplied photos; the newer
				// RecyclerView section has its own handler set in ensureUi.
				if (flats_photos != null && flats_photos.size() > 0) {
					Intent intent = new Intent(NewHouseDetailActivity.this,
							FlatsListActivity.class);
					intent.putExtra("h_id", curHouse.getH_id());
					intent.putExtra("channel", curHouse.getH_channel_new());
					startActivity(intent);
				}
			}
		});

		bbs_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// AppProfile.COMMUNITY_HOUSE_DETAIL chooses the screen. A value of 1 opens the
				// community post screen with only the thread id. Any other value opens
				// PostActivity, which receives the whole thread object.
				if(AppProfile.COMMUNITY_HOUSE_DETAIL==1){
					CommunityThread com_thread =new CommunityThread();
					com_thread.setThreadid(bbsAdapter.getItem(position).getTid());
					CommunityUtils.jumpToPostActivity(NewHouseDetailActivity.this,com_thread);
				}else {

					Intent intent = new Intent(NewHouseDetailActivity.this, PostActivity.class);
					intent.putExtra("thread", (Serializable) bbsAdapter.getItem(position));
					startActivity(intent);
				}

			}
		});
		comment_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				AnalyticsAgent.onCustomClick(
						NewHouseDetailActivity.class.getName(),
						"xfxq-lpdpgdan", null, contextId);
				// ct is null until the score task returns, and stays null if that task returned
				// nothing. A placeholder with every score and count set to "0" lets the comment
				// screen open anyway. The placeholder stays in ct until the next score load
				// replaces it.
				if (ct == null) {
					ct = new HouseComment();
					ct.setChannel(curHouse.getH_channel_new());
					ct.setHouseId(curHouse.getH_id());
					ct.setEnvironmentScore("0");
					ct.setInfrastructureScore("0");
					ct.setIntegrationScore("0");
					ct.setPriceScore("0");
					ct.setTrafficScore("0");
					ct.setPlaceScore("0");
					ct.setTotalCommetAmount("0");
					ct.setWithPictureCount("0");
				}
				HouseCommentActivity.startForResult(NewHouseDetailActivity.this,ct,REQUEST_COMMENT_PUBLISH);
			}
		});
		findViewById(R.id.bt_Comment).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(NewHouseDetailActivity.this, HouseCommentPublishActivity.class);
				// Logged-out users go to login with flag REQUEST_COMMENT_LOGIN. onLogin then opens
				// the publish screen with the same extras used in the else branch.
				if(TextUtils.isEmpty(UserProfile.instance().getUserId())){
					ARouter.getInstance().build("/library/login")
							.withString("pageId", NewHouseDetailActivity.class.getSimpleName())
							.withString("intent_login_from_scene",
									"newHouseHouseDetailComment")
							.withInt("flag",
									REQUEST_COMMENT_LOGIN)
							.navigation();
				}else {
					intent.putExtra("houseId", curHouse.getH_id());
					intent.putExtra("channel", curHouse.getH_channel_new());
					startActivityForResult(intent, REQUEST_COMMENT_PUBLISH);
				}
			}
		});
		more_bbs_layout = (RelativeLayout) findViewById(R.id.more_bbs_layout);
		more_bbs_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(
						NewHouseDetailActivity.class.getName(),
						"NewHouse-Detail-11", null, contextId);
				// Opens the forum only when the house has threads. The community flag picks
				// between the community forum screen and ThreadlistActivity, both keyed by the
				// house's forum id.
				if (threads != null && threads.size() > 0) {
					if(AppProfile.COMMUNITY_HOUSE_DETAIL ==1) {
						CommunityForum com_forum =new CommunityForum();
						com_forum.setForumid(curHouse.getH_forumid());
						com_forum.setForumname(curHouse.getH_name());
						CommunityUtils.jumpToForumActivity(NewHouseDetailActivity.this,com_forum);
					}else {
						Intent intent = new Intent(NewHouseDetailActivity.this, ThreadlistActivity.class);
						intent.putExtra("h_name", curHouse.getH_name());
						intent.putExtra("from", true);
						intent.putExtra("forumId", curHouse.getH_forumid());
						startActivity(intent);
					}
				}
			}
		});
		more_comment_layout=(RelativeLayout) findViewById(R.id.more_comment_layout);
		more_comment_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(
						NewHouseDetailActivity.class.getName(),
						"xfxq-lpdpgdan", null, contextId);
				// Unlike a tap on a comment row, this row does nothing while ct is null.
				if (ct != null) {
					HouseCommentActivity.startForResult(NewHouseDetailActivity.this,ct,REQUEST_COMMENT_PUBLISH);
				}
			}
		});
		more_bdts_layout = (RelativeLayout) findViewById(R.id.more_bdts_layout);
		more_bdts_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(
						NewHouseDetailActivity.class.getName(),
						"NewHouse-Detail-10", null, contextId);
				if (bdts != null && bdts.size() > 0) {
					Intent intent = new Intent(NewHouseDetailActivity.this,
							HouseBdtListActivity.class);
					intent.putExtra("prj_id", bdts.get(0).getPrjid());
					intent.putExtra("house", curHouse);
					startActivity(intent);
				}
			}
		});

		recommend_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Opens another instance of this activity for the recommended house. Entries
				// without an id are ignored.
				if (!TextUtils.isEmpty(recommendAdapter
						.getItem(position).getH_id())) {
					AnalyticsAgent.onCustomClick(getClass().getName(),
							"NewHouse-Detail-21",
							recommendAdapter.getItem(position).getH_id(),
							contextId);
					Intent intent = new Intent(NewHouseDetailActivity.this,
							NewHouseDetailActivity.class);
					intent.putExtra("h_id",
							recommendAdapter.getItem(position)
									.getH_id());
					intent.putExtra("channel",
							recommendAdapter.getItem(position)
									.getH_channel());
					startActivity(intent);
				}
			}
		});

		house_recommend_layout = (LinearLayout) findViewById(R.id.house_recommend_layout);
		more_recommend_layout = (RelativeLayout) findViewById(R.id.more_recommend_layout);
		more_recommend_right_arrow = findViewById(R.id.more_recommend_right_arrow);
		more_recommend_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewHouseDetailActivity.this,
						SalerOrRecommListActivity.class);
				intent.putExtra("h_dist", curHouse.getH_dist());
				intent.putExtra("title", getResources().getString(R.string.text_house_recommend_title));
				intent.putExtra("house", curHouse);
				startActivity(intent);
			}
		});

		// 是否显示图片
		isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
		// With images turned off, the photo area takes no clicks and the pager indicator is
		// hidden. setHousePhoto also skips loading the fallback picture in that case.
		if (!isShowPic) {
			house_pic_layout.setEnabled(false);
			mIndicator.setVisibility(View.GONE);
		}

		// Stays disabled until ensureUi finds a sale-news summary to show.
		house_dynamic_layout.setEnabled(false);

		detail_loan = (ImageView) findViewById(R.id.detail_loan);
		detail_loan.setOnClickListener(this);
		detail_msg_container=findViewById(R.id.detail_msg_container);
		detail_msg_container.setOnClickListener(this);
		// isVirtual was set to false earlier in this method, so the subscribe container starts out
		// visible.
		detail_msg_container.setVisibility(isVirtual ? View.GONE : View.VISIBLE);

		h_price_trend_graph = (LineChart) findViewById(R.id.h_price_trend_graph);
		// Keeps the chart at a 367:189 ratio of the screen width. Example: a 1080 px wide screen
		// gives 1080 / 367 * 189 = 556 px after truncation.
		h_price_trend_graph.getLayoutParams().height = (int) ((HouseTinkerApplicationLike
				.getInstance().getScreenWidth() / 367.0) * 189);
		h_price_trend_graph
				.setLayoutParams(h_price_trend_graph.getLayoutParams());
		house_chara_lllrt = (FlowLayout) findViewById(R.id.house_chara_lllrt);
		// Both dashed dividers get the tiled bitmap background from fixListViewRepeat.
		fixListViewRepeat(this, findViewById(R.id.detail_dash_divider1));
		fixListViewRepeat(this, findViewById(R.id.detail_dash_divider2));
		consultant_listview = (NoScrollListView) findViewById(R.id.consultant_listview);
		consultantAdapter = new ConsultantAdapter(this);
		showAllConsultantButton = findViewById(R.id.consultant_open_close);
		showCloseText = (TextView) findViewById(R.id.open_close_text);
		showCloseIcon = (ImageView) findViewById(R.id.open_close_icon);
		
		adViewpagerLayout = findViewById(R.id.viewpager_layout);
		adViewpagerLayout.setVisibility(View.VISIBLE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// The photo header uses a 720:528 ratio. On a 1080 px screen the integer math gives 1080 *
		// 528 / 720 = 792 px, and that size is applied to both the pager layout and the single
		// fallback image.
		int height = width * 528 / 720;
		adViewpagerLayout.getLayoutParams().width = width;
		adViewpagerLayout.getLayoutParams().height = height;
		h_pic.getLayoutParams().width = width;
		h_pic.getLayoutParams().height = height;
		adAdapter = new AdAdapter(this, 23);
		adAdapter.setAd(true);
		around_listview = (NoScrollListView) findViewById(R.id.around_listview);
		aroundAdapter = new NewHouseAroundAdapter(this);
		house_detail_plane = findViewById(R.id.house_detail_plane);
		// Acts only on ACTION_UP and returns true for every event, so the view consumes the whole
		// gesture; performClick is called by hand. The dialled number is written into curHouse
		// before the call history entry is built from it.
		tfhCall.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
					v.performClick();
					if (house_sale_phone != null) {
						AnalyticsAgent.onCustomClick(
								NewHouseDetailActivity.class.getName(),
								"NewHouse-Detail-15", house_sale_phone,
								contextId);
						try {
							TelUtil.getCallIntentNewHouse(
									house_sale_phone,
									"",
									NewHouseDetailActivity.this, "house",contextId);
							curHouse.setH_tel(house_sale_phone);
							new CallHistoryManager(
									HouseTinkerApplicationLike.getInstance())
									.saveCallHistory(new HouseInfo("house",
											curHouse), "house");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				return true;
			}

		});
		online = (LinearLayout)findViewById(R.id.online_purchase_layout);
		qq_group_container = findViewById(R.id.qq_group_container);
		qq_group = (TextView) findViewById(R.id.qq_group);
		enter_group = (ImageView) findViewById(R.id.enter_group);
		initDakaView();
		updateFlotAD();
	}

	/**
	 * Binds the floating bottom ad and sizes it to the screen width at a 640:70 ratio. Example:
	 * 1080 px wide gives 1080 * 70 / 640 = 118 px. ensureUi later fills it from the project's
	 * first ad or hides it.
	 */
	private void updateFlotAD() {
		mImageAdLayout = (RelativeLayout) findViewById(R.id.image_ad_layout);
		mBottomView = findViewById(R.id.bottom_view);
		mImageAdView = (HouseDraweeView) findViewById(R.id.image_ad);
		mImageAdView.setDefaultImageResId(R.drawable.bg_default_ad);
		mCloseImageAdBtn = (ImageButton) findViewById(R.id.image_ad_close_btn);
		mCloseImageAdBtn.setOnClickListener(this);

		mImageAdLayout.getLayoutParams().width = getWindowManager()
				.getDefaultDisplay().getWidth();
		mImageAdLayout.getLayoutParams().height = getWindowManager()
				.getDefaultDisplay().getWidth()
				* 70 / 640;
		mImageAdView.setOnClickListener(this);
	}

	/**
	 * toLoginButton routes to login with REQUEST_SIGN_LOGIN, and onLogin answers that flag by
	 * calling getDakaInfo.
	 */
	private void initDakaView() {
		dakaView = findViewById(R.id.daka_layout);
		dakaTitleView = (TextView) findViewById(R.id.daka_title);
		totalMoneyView = (TextView) findViewById(R.id.total_money);
		dakaButton = (Button) findViewById(R.id.daka_button);
		toLoginButton = findViewById(R.id.to_login);
		toLoginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ARouter.getInstance().build("/library/login")
						.withString("pageId", NewHouseDetailActivity.class.getSimpleName())
						.withInt("flag", REQUEST_SIGN_LOGIN).navigation();
			}
		});
		findViewById(R.id.daka_rule).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(thisInstance, UrlGetActivity.class);
				intent.putExtra(UrlGetActivity.INTENT_TITLE, getString(R.string.title_daka_rule));
				intent.putExtra(UrlGetActivity.INTENT_URL, dakaInfo.getUrl());
				startActivity(intent);
			}
		});
	}

	private void refreshDakaView(){
		if (dakaInfo == null){
			dakaView.setVisibility(View.GONE);
			return;
		}
		dakaView.setVisibility(View.VISIBLE);
		dakaTitleView.setText(dakaInfo.getTitle());
		dakaButton.setEnabled(dakaInfo.getFlag() == 0);
		if (TextUtils.isEmpty(UserProfile.instance().getUserId())){
			dakaButton.setBackgroundResource(R.drawable.icon_apply);
			toLoginButton.setVisibility(View.VISIBLE);
			totalMoneyView.setVisibility(View.GONE);
		}else {
			if (dakaInfo.getFlag() == 1) {
				dakaButton.setBackgroundResource(R.drawable.icon_apply_grey);
				dakaButton.setTextColor(getResources().getColor(R.color.text_gray_color));
			} else {
				dakaButton.setBackgroundResource(R.drawable.icon_apply);
				dakaButton.setTextColor(getResources().getColor(R.color.text_org_color));
			}
			toLoginButton.setVisibility(View.GONE);
			totalMoneyView.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(dakaInfo.getAllscore())) {
				dakaInfo.setAllscore("0");
			}
			if (TextUtils.isEmpty(dakaInfo.getAlltips())){
				totalMoneyView.setText(getString(R.string.text_daka_total_money, dakaInfo.getAllscore()));
			}else {
				totalMoneyView.setText(dakaInfo.getAlltips());
			}
		}


	}
	
	/**
	 * Restarts the countdown. Any pending timer and task are cancelled first, so only the last
	 * touch-up counts. After 500 ms the TimerTask runs on the Timer's own thread and posts message
	 * 2 to countDownHandler, which is bound to the main thread's looper, so the views are touched
	 * on the main thread.
	 */
	private void startTimer(){
		if(null != timer){
			timer.cancel();
			timer = null;
		}
		if(null != bottomDismissTask){
			bottomDismissTask.cancel();
			bottomDismissTask = null;
		}
		if(null == timer){
			timer = new Timer();
		}
		if(null == bottomDismissTask){
			bottomDismissTask = new TimerTask() {
				
				@Override
				public void run() {
					Message message = new Message();
					message.what = 2;
					countDownHandler.sendMessage(message);
				}
			};
		}
		if(null != timer)
		{
			timer.schedule(bottomDismissTask, 500); 
		}
	}
	
	/**
	 * Either reference may already be null; each check guards its own cancel. countDownHandler
	 * calls this after showing the bar, so the Timer is cancelled once its task has fired.
	 */
	private void stopTimer(){
		if(null != timer){
			timer.cancel();
			timer = null;
		}
		if(null != bottomDismissTask){
			bottomDismissTask.cancel();
			bottomDismissTask = null;
		}
	}
	
	// 滑动停止后重新显示底部栏
	private Handler countDownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 2:
				// Only message 2 is handled. The bar slides back in only when it is hidden and the
				// page is not virtual.
				if (callLayoutTFH.getVisibility() == View.GONE && !isVirtual) {
					callLayoutTFH.setAnimation(AnimationUtils.loadAnimation(
							NewHouseDetailActivity.this,
							R.anim.bottom_dilaog_in));
					callLayoutTFH.setVisibility(View.VISIBLE);
				}
				stopTimer();
				break;
			default:
				break;
			}

		}

	};

	/**
	 * Runs after initView. It starts the detail render or load first, then the comment list and
	 * score tasks, then an SMS query with action "select" so the subscribe icon matches the
	 * server, then getDakaInfo.
	 */
	@Override
	protected void initData() {
		if (outlineHouse != null) {
			refreshDetail(outlineHouse);
		} else {
			new GetHouseDetail(this).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
		refreshCommentData();
		actionSMS = "select";
		fetchSySms();
		apply_dialog_show = true;
		getDakaInfo();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// curHouse is null until the first render, so the map and the favourite icon are refreshed
		// only when returning to a page that has been rendered.
		if (curHouse != null) {
			markerHouse(curHouse);
			setFav(curHouse);
		}
	}

	@Override
	protected void pageResume() {
		// Example: channel "1" and h_id "123" give contextId "1-123". If either is empty, the
		// previous value is kept, which is null on first resume.
		if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(h_id)) {
			contextId = channel + "-" + h_id;
		}
		AnalyticsAgent.onActivityResume(this, contextId,
				BaseApplicationLike.pageNation++);
	}

	/**
	 * Renders every section from house in a fixed order, and assigns curHouse first because the
	 * helpers it calls read curHouse rather than the argument. This applies to isZxgf,
	 * buttomToolInit, initLouDongView and CouponBackCashTask. It is called from refreshDetail, and
	 * offline from GetHouseDetail with outlineHouse.
	 */
	private void ensureUi(House house) {
		// 缺省信息
		if (null == house && outlineHouse != null) {
			house = outlineHouse;
		}
		curHouse = house;
		// The coupon and cashback task reads curHouse.getPrj_id() in the background.
		new CouponBackCashTask(thisInstance).execute();
		// The getYaofuliData list gets a fresh adapter with no dividers; an empty or null list
		// hides its layout.
		if (house.getYaofuliData() != null && house.getYaofuliData().size() > 0) {
			yflLayout.setVisibility(View.VISIBLE);
			yflAdapter = new YaoFuLiAdapter(this,house.getYaofuliData());
			yflAdapter.notifyDataSetChanged();
			yaofuli_listview.setDivider(null);
			yaofuli_listview.setAdapter(yflAdapter);
		} else {
			yflLayout.setVisibility(View.GONE);
		}
		
		// Only the first recommended activity is shown, and only when it has a picture. A click
		// opens its link in UrlGetActivity without share or toolbar. No click handler is set when
		// the link is empty.
		if (house.getActivity_recommend() != null && house.getActivity_recommend().size() > 0 && !TextUtils.isEmpty(house.getActivity_recommend().get(0).getPic_url())) {
			View talyout_ad = findViewById(R.id.layout_new_house_ad);
			talyout_ad.setVisibility(View.VISIBLE);
            final HouseDraweeView img_ad_view = (HouseDraweeView) talyout_ad.findViewById(R.id.new_house_ad_view);

            img_ad_view.setImageUrl(house.getActivity_recommend().get(0).getPic_url());
            String link_url = house.getActivity_recommend().get(0).getActivity_link();
            if (!TextUtils.isEmpty(link_url)) {
                img_ad_view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(NewHouseDetailActivity.this, UrlGetActivity.class);
                        intent.putExtra(UrlGetActivity.INTENT_URL, link_url);
                        intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                        startActivity(intent);
                    }
                });
            }
		} else {
            findViewById(R.id.layout_new_house_ad).setVisibility(View.GONE);
        }
		// Later entries overwrite earlier ones. If the list holds "group" and then "taofanghui",
		// tv_discount ends up with the second entry's text. Each match reads the first item of
		// that entry's getAdl() list.
		if (curHouse.getActivedata()!=null&&curHouse.getActivedata().size()>0) {
			for (int i = 0; i < curHouse.getActivedata().size(); i++) {
				if (("group").equals(curHouse.getActivedata().get(i).getE_type())) {
					tv_discount.setText("组团砍价："+curHouse.getActivedata().get(i).getAdl().get(0).getE_join());
				}
				if (("taofanghui").equals(curHouse.getActivedata().get(i).getE_type())) {
					tv_discount.setText("房价优惠："+curHouse.getActivedata().get(i).getAdl().get(0).getE_title());
				}
				if (("yykf").equals(curHouse.getActivedata().get(i).getE_type())) {
					tv_house_look.setText("预约看房："+curHouse.getActivedata().get(i).getAdl().get(0).getE_title());
				}
				if (("bespeak").equals(curHouse.getActivedata().get(i).getE_type())) {
					tv_house_look.setText("预约看房："+curHouse.getActivedata().get(i).getAdl().get(0).getE_title());
				}
				if (("kft").equals(curHouse.getActivedata().get(i).getE_type())) {
					tv_house_look.setText("看房团："+curHouse.getActivedata().get(i).getAdl().get(0).getE_title());
				}
			}

		}
		// Online-purchase projects skip this row here; the isZxgf block near the end of this
		// method hides it.
		if(!"1".equals(curHouse.getIs_zxdf())) {
			layout_house_saledate.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(curHouse.getH_saledate())) {
				tv_house_saledate.setText(curHouse.getH_saledate());
			} else {
				tv_house_saledate.setText(R.string.text_time_state_indeterminate);
			}
		}
		if (!TextUtils.isEmpty(curHouse.getH_channel())) {
			tv_house_channel.setText(curHouse.getH_channel());
		}else {
			findViewById(R.id.laytou_house_channel).setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(curHouse.getH_project_address())) {
			tv_house_sale_address.setText(curHouse.getH_project_address());
		}else{
			layout_house_sale_address.setVisibility(View.GONE);
		}
		// An empty hot-words string is passed to TextUtil.setNullText as null.
		TextUtil.setNullText(TextUtils.isEmpty(curHouse.getH_hotWords()) ? null : curHouse.getH_hotWords(), h_hotWords);

		setFav(curHouse);
		String chara=curHouse.getH_chara();
		SpannableString h_chara_str=null;
		// Splits the feature string on the ideographic comma, one tag per piece, so "A、B、C" gives
		// three tags. Empty pieces, such as those from two separators in a row, are dropped.
		ArrayList<String> charaTags=new ArrayList<String>();
		if(!TextUtils.isEmpty(chara)){
			h_chara_str=new SpannableString(chara);
			String[] charaParts=chara.split("、");
			int len=charaParts.length;
			for (int i=0;i<len;i++){
				String str_num=charaParts[i];
				if (!TextUtils.isEmpty(str_num) || !TextUtils.isEmpty(str_num.trim())) {
					charaTags.add(str_num);
				}
			}
		}
		populateLinks(house_chara_lllrt, charaTags);
		detail_info_scroll.smoothScrollTo(0, 0);
		house_sale_phone = this.curHouse.getH_tel();
		// Online-purchase projects use a fixed number, a comma and the project's short extension
		// from getZxdf() instead of h_tel.
		if (isZxgf()) {
			house_sale_phone = "400-0000-000" + "," + this.curHouse.getZxdf().getShort_tel();
		}
		// The bottom call strip is hidden when there is no number to dial.
		if (house_sale_phone == null || TextUtils.isEmpty(house_sale_phone)) {
			view_buttom.setVisibility(View.GONE);
		} else {
			view_buttom.setVisibility(View.VISIBLE);
		}
		// h_id is replaced with the House's own id, and refreshCommentData and the album intents
		// use this value afterwards.
		h_id = curHouse.getH_id();
		title.setText(curHouse.getH_name());
		buttomToolInit(house);
		ensureBaseInfoUi(house);
		around_listview.setVisibility(View.VISIBLE);
		if (!StringUtils.isEmpty(house.getH_bus())) {
			String value = house.getH_bus();
			HouseAround aroundBean1 = new HouseAround();
			aroundBean1.setInfo(Html.fromHtml(value));
			aroundBean1.setType(1);
		}

		if (!StringUtils.isEmpty(house.getH_subway())) {
			String value = house.getH_subway();
			HouseAround aroundBean2 = new HouseAround();
			aroundBean2.setInfo(Html.fromHtml(value));
			aroundBean2.setType(2);
		}

		if (!StringUtils.isEmpty(house.getH_school_map())) {
			String value = house.getH_school_map();
			HouseAround aroundBean3 = new HouseAround();
			aroundBean3.setInfo(Html.fromHtml(value));
			aroundBean3.setType(3);
		}

		if (!StringUtils.isEmpty(house.getH_other())) {
			String value = house.getH_other();
			HouseAround aroundBean4 = new HouseAround();
			aroundBean4.setInfo(Html.fromHtml(value));
			aroundBean4.setType(4);
			aroundAdapter.addItem(aroundBean4);
		}

		// When the adapter holds items, the last item is removed from the adapter after its view
		// has been made the footer, so it is not shown twice. With a single item the list body is
		// empty and only the footer shows. With none, the map button gets a 10 dp bottom margin
		// and the list is hidden.
		if (aroundAdapter.getCount() > 0) {
			// 最后一项作为列表尾部显示
			View view = aroundAdapter.getView(aroundAdapter.getCount() - 1,
					null, null);
			around_listview.addFooterView(view);
			aroundAdapter.remove(aroundAdapter.getCount() - 1);
			aroundAdapter.notifyDataSetChanged();
			around_listview.setAdapter(aroundAdapter);
		} else {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btn_map_layout
					.getLayoutParams();
			lp.bottomMargin = dip2px(this, 10);
			btn_map_layout.setLayoutParams(lp);
			around_listview.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(house.getH_intro())) {
			String value = house.getH_intro();
			house_project_intro_view.setContent(Html.fromHtml(value));
		} else {
			house_project_intro_view.setVisibility(View.GONE);
		}
		// Picks the sale-state badge by comparing the text with string resources. Text that
		// matches none of them hides the badge.
		if (curHouse.getH_salestat_str() != null) {
			String h_salestat_str = curHouse.getH_salestat_str();
			text_house_sale_state.setVisibility(View.VISIBLE);
			if (h_salestat_str.equals(getResources().getString(R.string.text_newhouse_sall_out))){
						text_house_sale_state.setImageResource(R.drawable.ico_sale_status_out);
					}else if (h_salestat_str.equals(getResources().getString(R.string.text_newhouse_new))){
						text_house_sale_state.setImageResource(R.drawable.ico_sale_status_in);
					}else if (h_salestat_str.equals(getResources().getString(R.string.text_newhouse_new_directly))){
						text_house_sale_state.setImageResource(R.drawable.ico_sale_status_in_directly);
					}else if (h_salestat_str.equals(getResources().getString(R.string.text_newhouse_selling))){
						text_house_sale_state.setImageResource(R.drawable.ico_sale_status_sale);
					}else if (h_salestat_str.equals(getResources().getString(R.string.text_newhouse_land))){
						text_house_sale_state.setImageResource(R.drawable.ico_sale_status_real);
					}else if (h_salestat_str.equals(getResources().getString(R.string.text_newhouse_last))){
						text_house_sale_state.setImageResource(R.drawable.ico_sale_status_last);
					}else if (h_salestat_str.equals(getResources().getString(R.string.text_newhouse_daishou))){
						text_house_sale_state.setImageResource(R.drawable.icon_daishou);
					}else {
						text_house_sale_state.setVisibility(View.GONE);
					}
		}else{
			text_house_sale_state.setVisibility(View.GONE);
		}
		// The price row shows h_price unless it is null, empty or contains the pending marker
		// checked here. In those cases it shows the no-price string.
		if (curHouse.getH_price() != null && !TextUtils.isEmpty(curHouse.getH_price()) && curHouse.getH_price().indexOf("待定") == -1) {
			text_house_price_unit.setText("价格:"+curHouse.getH_price());
		} else {
			text_house_price_unit.setText("价格:" + getResources().getString(R.string.text_pub_no_price));
		}

		h_project_address.setText(getResources().getString(
				R.string.text_field_address, curHouse.getH_project_address()));

		setHousePhoto(house);
		initLouDongView();
		// 户型相册
		flats_photos = house.getH_rooms();
		// There are two flats layouts. A non-empty h_hx list feeds the newer horizontal
		// RecyclerView and hides the old section. Otherwise the older pager and list are built
		// from h_rooms. Both old adapters are cleared first, so a second render does not append to
		// earlier data.
		flatsPagerAdapter.clear();
		mFlatsAdapter.clear();
		if (house.getH_hx()!=null && !house.getH_hx().isEmpty()) {
			if (mFlatsAdapterNew != null) {
				mFlatsAdapterNew.setData(house.getH_hx());
				mFlatsAdapterNew.notifyDataSetChanged();
			}
			findViewById(R.id.house_flats_one).setVisibility(View.GONE);
			if (findViewById(R.id.house_flats_one_new)!=null){
				findViewById(R.id.house_flats_one_new).setVisibility(View.VISIBLE);
			}

		}else{
			if (findViewById(R.id.house_flats_one_new)!=null){
				findViewById(R.id.house_flats_one_new).setVisibility(View.GONE);
			}
			if (flats_photos != null && flats_photos.size() > 0) {
				if ("1".equals(curHouse.getIs_zxdf())) {
					((TextView)findViewById(R.id.flats_nums)).setText("("+curHouse.getH_rooms_count()+")");
				}
				findViewById(R.id.house_flats_one).setVisibility(View.VISIBLE);
				findViewById(R.id.no_flats_momo).setVisibility(View.GONE);
				flats_pager.setVisibility(View.VISIBLE);
				flatsPagerAdapter.setPhonts(flats_photos);
				flatsPagerAdapter.notifyDataSetChanged();
				flats_viewPager.setAdapter(flatsPagerAdapter);
				flats_viewPager.setCurrentItem(0);
				mFlatsAdapter.addAll(flats_photos);
				mFlatsAdapter.notifyDataSetChanged();
				// imgList and descList are seeded from the summary rooms so the full-screen viewer
				// has data right away. GetHousePhotosList later replaces them with the full album.
				// Each caption is the name, a blank line and the tag: name "A" with no tag gives
				// "A\n\n".
				for (int i = 0; i < flats_photos.size(); i++) {
					imgList.add(flats_photos.get(i).getP_url());
					String desc = (flats_photos.get(i).getP_name()) + "\n" + "\n"
							+ (TextUtils.isEmpty(flats_photos.get(i).getP_tag())?"":flats_photos.get(i).getP_tag());
					descList.add(desc);
				}
				new GetHousePhotosList(this).execute();
			} else {
				findViewById(R.id.house_flats_one).setVisibility(View.GONE);
				flats_pager.setVisibility(View.GONE);
			}
		}



		//户型-新版
		if (findViewById(R.id.new_more_flats_layout)!=null){
			// Opens the newer flats list when either the old rooms or the h_hx list has entries.
			// It passes the navigation data and the whole House along.
			findViewById(R.id.new_more_flats_layout).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					AnalyticsAgent.onCustomClick(
							NewHouseDetailActivity.class.getName(),
							"xfxq-zlhxgdan", null, contextId);
					if ((flats_photos != null && flats_photos.size() > 0)
							|| (curHouse.getH_hx() != null && !curHouse.getH_hx().isEmpty())) {
						Intent intent = new Intent(NewHouseDetailActivity.this,
								NewFlatsListActivity.class);
						intent.putExtra("h_id", curHouse.getH_id());
						intent.putExtra("channel", curHouse.getH_channel_new());
						intent.putExtra("data", (Serializable) curHouse.getH_hx_nav());
						intent.putExtra("house", curHouse);
						startActivity(intent);
					}
				}
			});
		}

		// Only the first news item is shown, and only when its summary is non-empty. Its add time
		// is formatted with the date pattern given here, and the item is linked into
		// h_dynamic_momo.
		List<SaleInfo> saleInfos = house.getH_news();
		if (saleInfos != null && saleInfos.size() > 0) {
			SaleInfo saleInfo = saleInfos.get(0);
			if (saleInfo != null && saleInfo.getSummary() != null && !TextUtils.isEmpty(saleInfo.getSummary())) {
				h_dynamic_dateline.setText(TimeUtil
						.toDateWithFormat(
								saleInfo.getAddtime(),
								"yyyy年MM月dd日"));
				saleInfo_momo = saleInfo.getSummary();
				h_dynamic_momo.setContent(Html.fromHtml(saleInfo_momo));
				h_dynamic_momo.setLink(saleInfo);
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

		bdts = curHouse.getH_bdt();
		bdtsAdapter.clear();

		// Shows at most two answers. A list of 2 shows both, and a list of 3 or more shows the
		// first two. An empty or null list hides the whole container.
		if (bdts != null && bdts.size() > 0) {
			no_bdts_momo.setVisibility(View.GONE);
			bdts_listview.setVisibility(View.VISIBLE);
			if (bdts.size() < 3) {
				bdtsAdapter.addAll(bdts);
			} else {
				bdtsAdapter.addItem(bdts.get(0));
				bdtsAdapter.addItem(bdts.get(1));
			}
			bdtsAdapter.notifyDataSetChanged();
			bdts_listview.setAdapter(bdtsAdapter);
		} else {
			no_bdts_momo.setVisibility(View.VISIBLE);
			bdts_listview.setVisibility(View.GONE);
			bdts_container.setVisibility(View.GONE);
		}

		threads = curHouse.getH_bbs();
		bbsAdapter.clear();

		// Same two-item rule as the answers. With no threads, the more-threads container is hidden
		// as well.
		if (threads != null && threads.size() > 0) {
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
		
		List<House> houses = curHouse.getH_recomm_houselist();
		recommendAdapter.clear();

		// Caps the list at five entries through subList, which is a view of houses rather than a
		// copy. The more row is disabled and its arrow hidden.
		if (houses != null && houses.size() > 0) {
			house_recommend_layout.setVisibility(View.VISIBLE);
			List<House> houseList = null;
			if (houses.size() > 5) {
				houseList = houses.subList(0, 5);
			} else {
				houseList = houses;
			}
			recommendAdapter.addAll(houseList);

			more_recommend_layout.setEnabled(false);
			more_recommend_right_arrow.setVisibility(View.INVISIBLE);
			recommendAdapter.notifyDataSetChanged();
			recommend_listview.setAdapter(recommendAdapter);
		} else {
			house_recommend_layout.setVisibility(View.GONE);
		}


		// These three run after curHouse is set. saveBrowseHistory reads curHouse on its own
		// background thread.
		markerHouse(house);
		fillConsultantsList(house);
		saveBrowseHistory();
		List<Photo> h_qjkf = house.getH_qjkf();
		// The panorama and video entry points appear only when the House has items of that kind
		// and images are turned on. Each opens NewHouseAlbumActivity with the matching flag.
		if (h_qjkf != null && h_qjkf.size() > 0 && isShowPic) {
			findViewById(R.id.h_has_qjkf).setVisibility(View.VISIBLE);
			findViewById(R.id.h_has_qjkf).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (isShowPic) {
						Intent albumIntent = new NewHouseAlbumActivity.IntentBuilder(NewHouseDetailActivity.this, h_id, contextId, channel).qjkfFlag().build();
						startActivity(albumIntent);
					}
				}
			});
		} else {
			findViewById(R.id.h_has_qjkf).setVisibility(View.GONE);
		}
		if (house.getH_videos() != null && house.getH_videos().size() > 0 && isShowPic) {
			findViewById(R.id.h_has_video).setVisibility(View.VISIBLE);
			findViewById(R.id.h_has_video).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (isShowPic) {
						Intent albumIntent = new NewHouseAlbumActivity.IntentBuilder(NewHouseDetailActivity.this, h_id, contextId, channel).videoFlag().build();
						startActivity(albumIntent);
					}
				}
			});
		} else {
			findViewById(R.id.h_has_video).setVisibility(View.GONE);
		}
		// Only the first ad is used. It becomes mImageAD, which the image_ad click handler reads.
		// The subtitle view is hidden when getXiaoxu() is empty.
		if (house.getProject_ad() != null
				&& house.getProject_ad().size() > 0) {
			List<Ad> mAd = house.getProject_ad();
			TextView xiaoxu = (TextView) findViewById(R.id.ad_xiaoxu);
			Iterator<Ad> iterator = mAd.iterator();
			if (iterator.hasNext()) {
				Ad ad = iterator.next();
				mImageAD = ad;
				mImageAdView.setImageUrl(mImageAD.getA_src());
				if (TextUtils.isEmpty(ad.getXiaoxu())) {
					xiaoxu.setVisibility(View.GONE);
				} else {
					xiaoxu.setText(ad.getXiaoxu());
					xiaoxu.setVisibility(View.VISIBLE);
				}
			}
			mImageAdLayout.setVisibility(View.VISIBLE);
			mBottomView.setVisibility(View.VISIBLE);
		} else {
			mImageAdLayout.setVisibility(View.GONE);
			mBottomView.setVisibility(View.GONE);
		}
		// Runs after the sections are filled, so the recursive walk reaches the text views that
		// are now visible.
		setTextSelectable();
		// For online-purchase projects, an OnlinePurchase view is added, the sale date, address
		// and channel rows are hidden, the consultant title is replaced and the online logo is
		// shown.
		if (isZxgf()) {
			OnlinePurchase onlinePurchas = new OnlinePurchase(this, curHouse.getZxdf());
			onlinePurchas.setContextId(contextId);
			online.addView(onlinePurchas);
			layout_house_saledate.setVisibility(View.GONE);
			layout_house_sale_address.setVisibility(View.GONE);
			findViewById(R.id.laytou_house_channel).setVisibility(View.GONE);
			((TextView)findViewById(R.id.consultant_layout_title)).setText("在线顾问");
			online_logo.setVisibility(View.VISIBLE);
		}
		// With a promotion, the group row shows its message, and the join icon opens joinQQGroup
		// with the promotion's Android key.
		if(curHouse.getPromotion() != null) {
			qq_group_container.setVisibility(View.VISIBLE);
			qq_group.setText(curHouse.getPromotion().getPp_msg());
			enter_group.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					joinQQGroup(curHouse.getPromotion().getPp_idkey_android());
				}
			});
		}
	}

	/**
	 * Shows a preview of the building overview. It picks the first airscape entry whose
	 * default_disp is "1". The section is hidden when there is no list, no default entry or no
	 * picture, and skipped entirely when the layout lacks the view. Markers use a 1000 x 1000
	 * coordinate space with zoom turned off.
	 */
	private void initLouDongView() {
		View louDongLayout = findViewById(R.id.lou_dong_layout);
		if (louDongLayout == null) {
			return;
		}
		if (curHouse.getAirscapelist() == null || curHouse.getAirscapelist().isEmpty()) {
			louDongLayout.setVisibility(View.GONE);
			return;
		}
		louDongLayout.setVisibility(View.VISIBLE);
		LouDongPicInfo tempPic = null;
		for (LouDongPicInfo info : curHouse.getAirscapelist()) {
			if ("1".equals(info.getDefault_disp())) {
				tempPic = info;
				break;
			}
		}
		if (tempPic == null || TextUtils.isEmpty(tempPic.getPic())) {
			louDongLayout.setVisibility(View.GONE);
			return;
		}
		LouDongMarkerView louDongMarkerView = (LouDongMarkerView) louDongLayout.findViewById(R.id.lou_dong_marker_view);
		louDongMarkerView.setEnableZoom(false);
		louDongMarkerView.setCoordinateTotalHeight(1000);
		louDongMarkerView.setCoordinateTotalWidth(1000);
		louDongMarkerView.setPhotoUrl(tempPic.getPic());
		((TextView) findViewById(R.id.lou_dong_info)).setText(tempPic.getName());
		if (tempPic.getBlocklist() != null && !tempPic.getBlocklist().isEmpty()) {
			louDongLayout.setOnClickListener(v -> {
				if (curHouse != null) {
					AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "xfxq-nktgdan",null, contextId);
					Intent intent = new Intent(NewHouseDetailActivity.this, LouDongAirscapeActivity.class);
					intent.putExtra("house", curHouse);
					startActivity(intent);
				}
			});
			// Each block becomes a marker, and the default one (default_disp "1") is drawn
			// checked. Example: x "0.25" and y "0.25" give position 250, 750 after the vertical
			// flip. A block whose coordinates fail to parse throws and is skipped.
			List<PhotoMarkerInfo<LouDongInfo>> photoMarkerInfos = new ArrayList<>(tempPic.getBlocklist().size());
			LouDongInfo defLouDong = null;
			for (LouDongInfo blockInfo : tempPic.getBlocklist()) {
				boolean isDefault = "1".equals(blockInfo.getDefault_disp());
				if (isDefault) {
					defLouDong = blockInfo;
				}
				try {
					// 纵坐标以底部为原点，需翻转
					PhotoMarkerInfo<LouDongInfo> markerInfo = new PhotoMarkerInfo.Builder<LouDongInfo>()
							.positionX((long) (Double.valueOf(blockInfo.getX()) * 1000))
							.positionY((long) ((1 - Double.valueOf(blockInfo.getY())) * 1000))
							.drawable(MarkerFactory.createLouDongMarker(getLayoutInflater(), getResources(), blockInfo.getName(), blockInfo.getSalestat_str(), isDefault))
							.markerInfo(blockInfo)
							.build();
					markerInfo.setChecked(isDefault);
					photoMarkerInfos.add(markerInfo);
				} catch (Exception e) {
					continue;
				}
			}
			louDongMarkerView.setMarkerList(photoMarkerInfos);
			// The caption lists name, unit count, top floor and staircase from the default block.
			// Without a default block, the picture name set earlier stays.
			if (defLouDong != null) {
				String info = defLouDong.getName()
						+ "：共" + defLouDong.getCount_unit() + "单元 "
						+ defLouDong.getMax_floor() + "层 "
						+ defLouDong.getStaircase();
				((TextView) findViewById(R.id.lou_dong_info)).setText(info);
			}
		}
	}

	/**
	 * Opens a deep link made from a fixed URI prefix with key appended. It returns false with a
	 * toast when no installed app handles the link, which startActivity reports by throwing.
	 */
	public boolean joinQQGroup(String key) {
		Intent intent = new Intent();
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		try {
			startActivity(intent);
			return true;
		} catch (Exception e) {
			showToast("未安装手Q或安装的版本不支持");
            return false;
		}
	}

	/**
	 * Walks the content tree starting at the decor view's first child. The SDK 11 check matches
	 * the lowest level at which setTextIsSelectable exists.
	 */
	private void setTextSelectable() {
		if (Build.VERSION.SDK_INT >= 11) {
			ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
			if (decorView.getChildCount() > 0) {
				setTextSelectable(decorView.getChildAt(0));
			}
		}
	}

	/**
	 * Descends only into groups that are not clickable, so text inside clickable rows keeps its
	 * click behaviour. Buttons are excluded because Button extends TextView.
	 */
	private void setTextSelectable(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup groupView = (ViewGroup) view;
			if (!groupView.isClickable()) {
				for (int i = 0, len = groupView.getChildCount(); i < len; ++i) {
					setTextSelectable(groupView.getChildAt(i));
				}
			}
		} else if (view instanceof TextView && !(view instanceof Button)) {
			setTextSelectable((TextView) view);
		}
	}

	/**
	 * Only text views that are visible at the time of the walk become selectable. Views hidden
	 * then are left unchanged.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setTextSelectable(TextView textView) {
		if (Build.VERSION.SDK_INT >= 11 && textView != null
				&& textView.getVisibility() == View.VISIBLE) {
			textView.setTextIsSelectable(true);
		}
	}

	/**
	 * Each call starts a new plain Thread. The HouseInfo is built from curHouse when the thread
	 * runs, not when it is started.
	 */
	private void saveBrowseHistory(){
		//楼盘加入浏览历史(在子线程中保存)
		new Thread() {
			@Override
			public void run() {
				AppProfile.instance(NewHouseDetailActivity.this.getApplicationContext()).saveBrowseHistory(new HouseInfo("house",curHouse));
			}
		}.start();
	}

	/**
	 * Shows the first three consultants for online-purchase projects and the first two otherwise,
	 * plus the toggle button when more exist. Example: five consultants on a normal project show
	 * two plus the toggle; two consultants show both and no toggle. An empty or null list hides
	 * the whole section.
	 */
	private void fillConsultantsList(House house) {
		consultants = house.getH_fgj();
		if (consultants == null || consultants.isEmpty()) {
			findViewById(R.id.consultant_layout).setVisibility(View.GONE);
		} else {
			if (isZxgf()) {
				if (consultants.size() > 3) {
					showAllConsultantButton.setVisibility(View.VISIBLE);
					List<Consultant> showConsultants = new ArrayList<Consultant>();
					showConsultants.add(consultants.get(0));
					showConsultants.add(consultants.get(1));
					showConsultants.add(consultants.get(2));
					consultantAdapter.addAll(showConsultants);
				} else {
					showAllConsultantButton.setVisibility(View.GONE);
					consultantAdapter.addAll(consultants);
				}
			} else {
				if (consultants.size() > 2) {
					showAllConsultantButton.setVisibility(View.VISIBLE);
					List<Consultant> showConsultants = new ArrayList<Consultant>();
					showConsultants.add(consultants.get(0));
					showConsultants.add(consultants.get(1));
					consultantAdapter.addAll(showConsultants);
				} else {
					showAllConsultantButton.setVisibility(View.GONE);
					consultantAdapter.addAll(consultants);
				}
			}
			consultantAdapter.setHouseName(house.getH_name());
			consultantAdapter.setHouseId(house.getH_id());
			// Online-purchase projects always show the IM icon. Others follow the
			// getXf_zygwim_conf setting of the House.
			if(isZxgf())
				consultantAdapter.isShowImIcon("1");
			else
				consultantAdapter.isShowImIcon(house.getXf_zygwim_conf());
			consultantAdapter.setInfoType(house.getH_channel_new());
			consultantAdapter.setZxgf(isZxgf());
			consultant_listview.setAdapter(consultantAdapter);
			showAllConsultantButton.setOnClickListener(this);
		}

	}

	/**
	 * False while the short list is showing. showOrHideAllConsultants flips it after each redraw,
	 * and it starts false, so the first tap expands.
	 */
	private boolean consultantShowAll;

	/**
	 * Rebuilds the adapter. When all consultants are showing, it collapses back to the first two
	 * (three for online purchase); otherwise it shows every consultant, and the toggle text and
	 * icon follow. The toggle only appears when the list is longer than the short length, so those
	 * indexes exist.
	 */
	private void showOrHideAllConsultants() {
		consultantAdapter.clear();
		if (consultantShowAll) {
			List<Consultant> showConsultants = new ArrayList<Consultant>();
			showConsultants.add(consultants.get(0));
			showConsultants.add(consultants.get(1));
			if (isZxgf()) {
				showConsultants.add(consultants.get(2));

			}
			consultantAdapter.addAll(showConsultants);
			showCloseText.setText(R.string.text_consultant_showall);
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
	 * 标记地图
	 */
	private void markerHouse(House house) {
		// Loads a static map image centred on the house at zoom 15, sized to the screen width
		// minus 35 dp by 130 dp, and wires the map, address and navigation views to
		// LineClickListener. Example at density 3: 35 dp is 105 px and 130 dp is 390 px, so a 1080
		// px screen asks for 975 x 390.
		LineClickListener listener = new LineClickListener("NewHouse-Detail-09");
		if (house.getH_lat() != 0.0 && house.getH_long() != 0.0) {
			final String staticImageUrl = BaiduMapUtils.createStaticImageUrl(this,
					house.getH_lat(), house.getH_long(), 15,
					HouseTinkerApplicationLike.getInstance().getScreenWidth() - dip2px(thisInstance, 35), dip2px(thisInstance, 130));
			mapImage.setDefaultImageResId(R.drawable.img_default_middle);
			mapImage.setErrorImageResId(R.drawable.img_default_middle);
			mapImage.setImageUrl(staticImageUrl,true);
			mapImage.setScaleType(ImageView.ScaleType.FIT_XY);
			project_address_layout.setOnClickListener(listener);
			btn_map_layout.setOnClickListener(listener);
			tv_navigation.setOnClickListener(listener);
			layout_house_sale_address.setOnClickListener(new LineClickListener("NewHouse-Detail-12"));

			findViewById(R.id.map_image_nodate).setVisibility(View.GONE);
		} else {
			tv_navigation.setVisibility(View.GONE);
			mapImage.setVisibility(View.GONE);
			findViewById(R.id.map_image_nodate).setVisibility(View.VISIBLE);
			if (curHouse.getH_project_address()==null||TextUtils.isEmpty(house.getH_project_address())) {
				detail_info_map.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Logged-in users run the action now. Others go to login with flag 3, and onLogin replays
	 * activity() with the defaultType stored here.
	 */
	private void eventPrepare(final String clicktype) {
		defaultType = clicktype;
		if (UserProfile.instance().getUserId() != null && !TextUtils.isEmpty(UserProfile.instance().getUserId())) {
			activity(clicktype);
		}
		else {
			ARouter.getInstance().build("/library/login")
					.withString("pageId", NewHouseDetailActivity.class.getSimpleName())
					.withInt("flag", 3)
					.navigation();
		}
	}

	/**
	 * Each branch reads the first element of the matching House list (getH_tlf, getH_tjf or
	 * getH_coupon); "privilege" uses the house id itself. Only the "tlf" and "tjf" tasks register
	 * this activity for the finish callback.
	 */
	private void activity(String defaultType) {

			if ("tlf".equals(defaultType)) {
				if (curHouse != null) {
					GroupRefectorTask task = new GroupRefectorTask(
							NewHouseDetailActivity.this, curHouse.getH_tlf().get(0).getE_id(),
							"taofanghui", null,
							UserProfile.instance().getMobile());
					task.setOnFinish(NewHouseDetailActivity.this);
					task.fetchData();
				}
			} else if ("privilege".equals(defaultType)) {
				if (curHouse != null) {
					String mobile = UserProfile.instance().getMobile();
					GroupRefectorTask task = new GroupRefectorTask(
							NewHouseDetailActivity.this, h_id,
							"house",
							null, mobile);
					task.fetchData();
				}
			} else 	if ("tjf".equals(defaultType)) {
				if (curHouse != null) {
					GroupRefectorTask task = new GroupRefectorTask(
							NewHouseDetailActivity.this, curHouse.getH_tjf().get(0).getE_id(),
							"tjf", null,
							UserProfile.instance().getMobile());
					task.setOnFinish(NewHouseDetailActivity.this);
					task.fetchData();
				}
			} else if("coupon".equals(defaultType)) {
			if (curHouse != null) {
				Intent intent = new Intent(this, UserInfoActivity.class);
				intent.putExtra("coupon_type", "coupon");
				intent.putExtra("c_id", curHouse.getH_coupon().get(0).getE_id());
				startActivity(intent);
			}
		}
	}

	/**
	 * IMUtils.exit runs after super.finish on every close, including the error paths in
	 * GetHouseDetail and refreshDetail.
	 */
	@Override
	public void finish() {
		super.finish();
		IMUtils.exit(this);
	}

	/**
	 * One dispatcher for every view that registered this activity as its click listener, matched
	 * by view id.
	 */
	@Override
	public void onClick(View view) { // 点击事件的回调方法
		int id = view.getId();
		if (id == R.id.detail_loan) {
			AnalyticsAgent.onCustomClick(
					NewHouseDetailActivity.class.getName(),
					"NewHouse-Detail-02", null, contextId);
			Intent loanIntent = new Intent(this, LoanCalActivity.class);
			startActivity(loanIntent);
		} else if (id == R.id.consultant_open_close) {// 顾问收起和显示全部
			showOrHideAllConsultants();
		} else if (id == R.id.fuli) {
			AnalyticsAgent.onCustomClick(
					NewHouseDetailActivity.class.getName(),
					"NewHouse-Detail-18", null, contextId);
			Intent intent2 = new Intent();
			intent2.setClass(this, UrlGetActivity.class);
			intent2.putExtra(UrlGetActivity.INTENT_URL, "https://m.estate.example/H5/yaojiang/index.php?city="+ CityManager.getInstance().getCityKey());
			intent2.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
			startActivity(intent2);
		} else if (id == R.id.share_button) {
			if (null != curHouse) {
				ShareOperation.shareHouse(this, findViewById(android.R.id.content), curHouse);
			}
		} else if (id == R.id.top_left_btn) {
			finish();
		} else if (id == R.id.detail_msg_container) {
			AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-03", curHouse.getH_id(), contextId);
			if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
				ARouter.getInstance().build("/library/login")
						.withString("pageId", NewHouseDetailActivity.class.getSimpleName())
						.withString("intent_login_from_scene",
								"newHouseHouseDetailSub")
						.withInt("flag",
								REQUEST_Message_LOGIN)
						.navigation();
			} else {
				// The container is made non-clickable while a subscribe request is in flight, and
				// fetchSySms enables it again when a response arrives, so repeated taps send one
				// request.
				if (detail_msg_container.isClickable()){
					fetchSySms();
					detail_msg_container.setClickable(false);
				}
			}
		} else if (id == R.id.image_ad_close_btn) {
			mImageAdLayout.setVisibility(View.GONE);
			mBottomView.setVisibility(View.GONE);
		} else if (id == R.id.image_ad) {
			if (mImageAD != null) {
				AnalyticsAgent.onADClick(
						NewHouseDetailActivity.class.getName(),
						mImageAD.getA_id(),
						"新房详情页底部横幅广告",
						contextId);
				// Ads whose extras carry a route type go through RouteUtils. Others fall back to
				// IntentRedirect.adLink with the same slot value used for the ad adapter.
				if (mImageAD.getExtras() != null && !TextUtils.isEmpty(mImageAD.getExtras().getTFRouteType())) {
					RouteUtils.routeToFromEncode(this, mImageAD.getExtras().getTFRouteType(), mImageAD.getExtras().getTFRouteParm());
				} else {
					IntentRedirect.adLink(23, mImageAD, this);
				}
				if (CorePreferences.isDebug()){
					Log.d(TAG, "ad_id : " + mImageAD.getA_id() + "; ad_aboutType : " + mImageAD.getA_abouttype());
				}
			}
		} else if (id == R.id.new_house_act_sign) {
			AnalyticsAgent.onCustomClick(
					NewHouseDetailActivity.class.getName(),
					"NewHouse-Detail-13", null, contextId);
			Intent signintent = new Intent();
			signintent.setClass(thisInstance,NewHouseActSignUpActivity.class);
			signintent.putExtra("act_data", (Serializable) curHouse.getActivedata());
			signintent.putExtra("houseId", curHouse.getH_id());
			signintent.putExtra("contextId", contextId);
			startActivity(signintent);
		} else if (id == R.id.sign_layout) {
			AnalyticsAgent.onCustomClick(
					NewHouseDetailActivity.class.getName(),
					"NewHouse-Detail-13", null, contextId);
			Intent signLintent = new Intent();
			signLintent.setClass(thisInstance,NewHouseActSignUpActivity.class);
			signLintent.putExtra("act_data", (Serializable) curHouse.getActivedata());
			signLintent.putExtra("houseId", curHouse.getH_id());
			signLintent.putExtra("contextId", contextId);
			startActivity(signLintent);
		} else if (id == R.id.back_cash_apply) {
			AnalyticsAgent.onCustomClick(
					NewHouseDetailActivity.class.getName(),
					"NewHouse-Detail-23", null, contextId);
			// returncash is set by CouponBackCashTask only when a cashback id exists, which is
			// also when this button's layout becomes visible. A return flag of "1" asks the next
			// screen for a ticket number.
			Intent applyBackCashIntent = new Intent();
			applyBackCashIntent.setClass(thisInstance, HouseCashbackActivity.class);
			applyBackCashIntent.putExtra("house_name", curHouse.getH_name());
			applyBackCashIntent.putExtra("house_id", curHouse.getPrj_id());
			applyBackCashIntent.putExtra("house_cashback_id", returncash.getReturncash_id());
			applyBackCashIntent.putExtra("house_cashback_money", returncash.getReturncash_money());
			applyBackCashIntent.putExtra("house_cashback_number", returncash.getReturncash_allowance());
			applyBackCashIntent.putExtra("house_type", curHouse.getH_channel_new());
			applyBackCashIntent.putExtra("need_ticket_number", "1".equals(returnFlag) ? true : false);
			applyBackCashIntent.putExtra("contextId", contextId);
			startActivity(applyBackCashIntent);
		} else if (id == R.id.ten_year_active) {
			AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-22", null, contextId);
			// Logged out with exactly one coupon: login with flag 2, after which onLogin reloads
			// the coupons. Logged out with any other count: the coupon list opens without login.
			// Logged in: couponHandleStrategy decides.
			if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
				if (couponList != null && couponList.size() == 1) {
					ARouter.getInstance().build("/library/login")
							.withString("pageId", NewHouseDetailActivity.class.getSimpleName())
							.withInt("flag", 2).navigation();
				} else {
					Intent couponListIntent = new Intent();
					couponListIntent.setClass(thisInstance, NewHouseCouponActivity.class);
					couponListIntent.putExtra("lp_id", curHouse.getPrj_id());
					couponListIntent.putExtra("lp_channel", channel);
					couponListIntent.putExtra("contextId", contextId);
					startActivityForResult(couponListIntent, COUPON_LIST_JUMP_BACK);
				}
			} else {
				couponHandleStrategy();
			}
		} else if (id == R.id.coupon_rule) {
			Intent intentTenYearRule = new Intent(thisInstance, UrlGetActivity.class);
			intentTenYearRule.putExtra(UrlGetActivity.INTENT_TITLE, "常见问题");
			intentTenYearRule.putExtra(UrlGetActivity.INTENT_URL, "https://m.estate.example/H5/ten/returnRule.php?city=" + CityManager.getInstance().getCityKey()+"&type=1");
			startActivity(intentTenYearRule);
		}
	}


	/**
	 * With one coupon, status "1" opens the claim dialog, "2" or "3" opens its detail, and any
	 * other status does nothing. With several coupons, the list screen opens and reports back as
	 * COUPON_LIST_JUMP_BACK. An empty list does nothing.
	 */
	private void couponHandleStrategy() {
		if(couponList != null && couponList.size() > 0) {
			if (couponList.size() == 1) {
				if ("1".equals(couponList.get(0).getPromotion_status())) {
					pickUpCounon(this);
				} else if ("2".equals(couponList.get(0).getPromotion_status()) || "3".equals(couponList.get(0).getPromotion_status())) {
					Intent intent = new Intent(thisInstance, CouponDetailActivity.class);
					intent.putExtra("PromotionDetailInfo", couponList.get(0));
					startActivity(intent);
				}
			}else {
				Intent intent = new Intent();
				intent.setClass(thisInstance, NewHouseCouponActivity.class);
				intent.putExtra("lp_id", curHouse.getPrj_id());
				intent.putExtra("lp_channel", channel);
				startActivityForResult(intent, COUPON_LIST_JUMP_BACK);
			}
		}
	}

	/**
	 * The dialog callback supplies the entered name and phone and the dialog itself. The claim
	 * targets the first coupon and the current user, and the dialog is handed to the task so it
	 * can be closed on success.
	 */
	private void pickUpCounon(Context context) {
		CustomDialogUtil.showCouponDialog(context, (name, phone, dialog) -> {
			Map<String, String> map = new HashMap<>();
			map.put("promotion_id", couponList.get(0).getPromotion_id());
			map.put("user_id", UserProfile.instance().getUserId());
			map.put("promotionUser_name", name);
			map.put("promotionUser_phone", phone);
			// The new-coupon flag is set before the request is sent, whatever the result turns out
			// to be.
			AppProfile.instance().setCouponNew(true);
			new CouponApplyTask(thisInstance, map, dialog).execute();
		});
	}

	/**
	 * Submits a coupon claim. On result 1 it toasts the server message, closes the dialog and
	 * reloads the coupons with CouponBackCashTask. Other results toast the message and leave the
	 * dialog open. A null response toasts a generic failure.
	 */
	class CouponApplyTask extends CommonAsyncTask<BaseRoot>{
		Map<String, String> queryMap;
		AlertDialog dialog;
		public CouponApplyTask(Context context, Map<String, String> map, AlertDialog dialog) {
			super(context);
			this.queryMap = map;
			this.dialog = dialog;
		}

		@Override
		public void onAfterDoInBackgroup(BaseRoot baseRoot) {
			if (isCancelled()) {
				return;
			}
			if (baseRoot != null){
				if (1 == baseRoot.getResult()){
					Toast.makeText(thisInstance, baseRoot.getMsg(), Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					new CouponBackCashTask(thisInstance).execute();
				}else {
					Toast.makeText(thisInstance, baseRoot.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(thisInstance, "申请失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public BaseRoot<PromotionAndReturncash> onDoInBackgroup() throws IOException {
			if (isCancelled()) {
				return null;
			}
			// An exception from the API call closes the dialog here and makes the task return
			// null, so the failure toast follows.
			try {
				return HouseTinkerApplicationLike.getInstance().getOkHttpApi().applyPromotion(queryMap);
			} catch (Exception e) {
				e.printStackTrace();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	/**
	 * Fetches promotions and cashback for curHouse.getPrj_id(), so it must start after curHouse is
	 * set. ensureUi, the claim flow, onActivityResult and onLogin flag 2 all start it.
	 */
	class CouponBackCashTask extends CommonAsyncTask<BaseRoot<PromotionAndReturncash>> {
		public CouponBackCashTask(Context context) {
			super(context);
		}

		@Override
		public void onAfterDoInBackgroup(BaseRoot<PromotionAndReturncash> baseRoot) {
			if (isCancelled()) {
				return;
			}
			if (baseRoot != null && baseRoot.getData() != null) {
				PromotionAndReturncash data = baseRoot.getData();
				tenYearParticipate.setText(String.format("已有%s人领取", data.getTotal()));
				couponTitle.setText(data.getTitle());
				returnFlag = data.getReturn_flag();
				// The first promotion drives the card. Status "1" hides the badge, "2" shows the
				// claimed badge, and "3" shows the expired badge and switches the card to grey
				// backgrounds. couponList is cleared before the new entries are added.
				if (data.getPromotion() != null && data.getPromotion().size() > 0) {
					findViewById(R.id.ten_year_layout).setVisibility(View.VISIBLE);
					couponList.clear();
					couponList.addAll(data.getPromotion());
					PromotionDetail detail = couponList.get(0);
					tenYearDiscount.setText(detail.getPromotion_desc());
					tenYearLP.setText(detail.getPromotion_lpShortName());
					tenYearLimit.setText(detail.getPromotion_rangerDesc());
					tenYearDeadLine.setText(detail.getPromotion_dateDesc());
					if ("1".equals(detail.getPromotion_status())) {
						couponStatus.setVisibility(View.GONE);
					} else if ("2".equals(detail.getPromotion_status())) {
						couponStatus.setVisibility(View.VISIBLE);
						couponStatus.setImageResource(R.drawable.icon_ylq_small);
					} else if ("3".equals(detail.getPromotion_status())) {
						couponStatus.setVisibility(View.VISIBLE);
						couponStatus.setImageResource(R.drawable.icon_ysx_small);
						bgTop.setBackgroundResource(R.drawable.img_yhq_bg_grey_top);
						bgBottom.setBackgroundResource(R.drawable.img_yhq_bg_grey_foot);
					}
				}
				// Cashback shows only when the response carries a non-empty id. The
				// remaining-places text uses the allowance value.
				if (data.getReturncash() != null
						&& !TextUtils.isEmpty(data.getReturncash().getReturncash_id())) {
					backCashLayout.setVisibility(View.VISIBLE);
					returncash = data.getReturncash();
					backCashMoney.setText(returncash.getReturncash_desc());
					participateRemain.setText(String.format("剩余名额：%s",
							returncash.getReturncash_allowance()));
				}
			}
		}

		/**
		 * Reads curHouse.getPrj_id() on the worker thread. Any exception is printed and yields
		 * null, which onAfterDoInBackgroup ignores.
		 */
		@Override
		public BaseRoot<PromotionAndReturncash> onDoInBackgroup() throws IOException {
			if (isCancelled()) {
				return null;
			}
			try {
				return HouseTinkerApplicationLike.getInstance().getOkHttpApi()
						.getActivitiesByLp(curHouse.getPrj_id(), channel);
			} catch (Exception e) {
				e.printStackTrace();
				if (dialog != null) {
					dialog.dismiss();
				}
				return null;
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	/**
	 * Fills the base info rows and sets their visibility from getH_channel_new(). "2" and "4" hide
	 * the total-house and gh rate rows, "2" swaps the wy row for rental style, "4" shows the shop
	 * type row, and "3" hides the gh rate row after it is filled. setDetailTextView also hides any
	 * row with an empty value.
	 */
	private void ensureBaseInfoUi(House house) {

		house_channel = house.getH_channel();
		house_kfs = house.getH_kfs();
		house_wy = house.getH_wy();
		house_total_house = house.getH_total_house();
		house_plot_rate = house.getH_plot_rate();
		house_green_rate = house.getH_green_rate();
		house_carport = house.getH_carport();
		house_build_type = house.getH_build_type();
		house_gh_rate = house.getH_gh_rate();
		h_total_house.setVisibility(!TextUtils.isEmpty(house.getH_channel_new())&&("2".equals(house.getH_channel_new())||"4".equals(house.getH_channel_new()))?View.GONE : View.VISIBLE);
		h_gh_rate.setVisibility(!TextUtils.isEmpty(house.getH_channel_new())&&("2".equals(house.getH_channel_new())||"4".equals(house.getH_channel_new()))?View.GONE : View.VISIBLE);
		h_wy.setVisibility(!TextUtils.isEmpty(house.getH_channel_new())&&("2".equals(house.getH_channel_new()))?View.GONE : View.VISIBLE);
		h_rentalstyle.setVisibility(!TextUtils.isEmpty(house.getH_channel_new())&&("2".equals(house.getH_channel_new()))?View.VISIBLE : View.GONE);
		h_shoptype.setVisibility(!TextUtils.isEmpty(house.getH_channel_new())&&("4".equals(house.getH_channel_new()))?View.VISIBLE : View.GONE);
		setDetailTextView(detail_sale_date,
				R.string.txt_label_field_sale_date,
				house.getH_saledate());
		// An empty delivery date is shown as the pending literal instead of hiding the row.
		String deli_date ="";
		if (TextUtils.isEmpty(house.getH_deli_date())){
				deli_date="待定";
		}else{
			deli_date = house.getH_deli_date();
		}
		setDetailTextView(h_deli_date,
				R.string.txt_label_field_deli_date,
				deli_date);
		setDetailTextView(h_channel,
				R.string.txt_label_field_channel,
				house_channel);
		setDetailTextView(h_build_type,
				R.string.txt_label_field_build_type,
				house_build_type);
		setDetailTextView(h_deli_standard,
				R.string.txt_label_field_deli_standard,
				house.getH_deli_standard());
		setDetailTextView(h_rentalstyle,
				R.string.txt_label_field_h_rentalstyle,
				house.getH_rentalstyle());
		setDetailTextView(h_shoptype,
				R.string.txt_label_field_h_shoptype,
				house.getH_shoptype());
		setDetailTextView(h_total_house,
				R.string.txt_label_field_total_house,
				house_total_house);
		setDetailTextView(h_plot_rate,
				R.string.txt_label_field_plot_rate,
				house_plot_rate);
		setDetailTextView(h_gh_rate,
				R.string.txt_label_field_gh_rate,
				house_gh_rate);
		if("3".equals(house.getH_channel_new())){
			h_gh_rate.setVisibility(View.GONE);
		}
		setDetailTextView(h_green_rate,
				R.string.txt_label_field_green_rate,
				house_green_rate);
		setDetailTextView(h_carport,
				R.string.txt_label_field_carport,
				house_carport);
		setDetailTextView(h_property,
				R.string.txt_label_field_property,
				house.getH_property());
		setDetailTextView(h_kfs,
				R.string.txt_label_field_kfs,
				house_kfs);
		setDetailTextView(h_wy,
				R.string.txt_label_field_wys,
				house_wy);
		setDetailTextView(h_servprice,
				R.string.txt_label_field_servprice,
				house.getH_servprice());
		setDetailTextView(h_presaleno_view,
				R.string.txt_label_field_presaleno,
				house.getH_presaleno());

	}

	/**
	 * Sets the label followed by the value as spannable text; label "A" and value "B" give "AB".
	 * An empty or null value hides the view but never shows it again, so the caller's visibility
	 * stands when a value is present.
	 */
	private void setDetailTextView(TextView tv, int labelId, String right) {
		if (right==null){//开发商字段可能为null
			right="";
		}
		if (StringUtils.isEmpty(right)){
			tv.setVisibility(View.GONE);
		}
		String left = getString(labelId);
		SpannableString text = new SpannableString(left + right);
		tv.setText(text, BufferType.SPANNABLE);

	}

	/**
	 * Shows the favourite button, sets its icon from hasFav and replaces its click handler.
	 * Logged-out taps go to login with REQUEST_CODE_FAV_LOGIN, handled in onLogin, and a tap when
	 * the house is already a favourite does nothing. hasFav becomes true only when the server
	 * returns 1. FavTask also receives the button.
	 */
	private void setFav(final House house) {
		houseFavorBtn.setVisibility(View.VISIBLE);
		if (hasFav) {
			houseFavorBtn.setImageResource(R.drawable.icon_news_top_shoucang_selected);
		} else {
			houseFavorBtn.setImageResource(R.drawable.icon_news_top_shoucang);
		}
		houseFavorBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
					ARouter.getInstance().build("/library/login")
							.withString("pageId", NewHouseDetailActivity.class.getSimpleName())
							.withInt("flag", REQUEST_CODE_FAV_LOGIN).navigation();
				} else if (!hasFav) {
					FavTask task = new FavTask(NewHouseDetailActivity.this, FavTask.FavAction.ADD, house.getH_id(),
							house.getH_channel_new(), houseFavorBtn, root -> {
						if (root.getResult() == 1) {
							hasFav = true;
						}
					});
					// The task acts as both the Observable source and its Subscriber, and
					// RxAndroidUtils.async() supplies the threading.
					Observable.create(task).compose(RxAndroidUtils.async()).subscribe((Subscriber) task);
				}
			}
		});
	}

	/**
	 * Inflates one tag view per string and appends it to the flow layout. An empty list adds
	 * nothing.
	 */
	private void populateLinks(FlowLayout layout, ArrayList<String> tags) {
		getWindowManager().getDefaultDisplay();
		if (tags.size() > 0) {
			for (String tag : tags) {
				View tagView = LayoutInflater.from(this).inflate(R.layout.view_feature_tag_new, null);
				((TextView) tagView.findViewById(R.id.feature_tag_text)).setText(tag);
				layout.addView(tagView);
			}
		}
	}

	public void fixListViewRepeat(Context context, View view) {
		// 虚线背景平铺
		BitmapDrawable drawable = new BitmapDrawable(context.getResources()
				.openRawResource(R.drawable.divider_dosh_line));
		// mutate() gives this drawable its own state before the tile mode is set. The dashed
		// bitmap then repeats in both directions across the view.
		drawable.mutate();
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		view.setBackgroundDrawable(drawable);
	}

	/**
	 * With project pictures, up to the first 8 go into the pager with its indicator and the single
	 * image is hidden. Otherwise the single image shows h_pic, or only the default drawable when
	 * the URL is null or images are off.
	 */
	private void setHousePhoto(House house) {
		List<ProjectPhoto> photos = house.getProject_picture();
		if (photos != null && photos.size() > 0) {
			adViewpagerLayout.setVisibility(View.VISIBLE);
			h_pic.setVisibility(View.GONE);
			newHousePhotoAdapter = new NewHousePhotoAdapter(this, seeMore);
			for (int i = 0; i < photos.size() && i < 8; i++) {
				ProjectPhoto photo = photos.get(i);
				newHousePhotoAdapter.addItem(photo);
			}
			newHousePhotoAdapter.notifyDataSetChanged();
			mPager.setAdapter(newHousePhotoAdapter);
			mIndicator.setViewPager(mPager);
		}else{
			adViewpagerLayout.setVisibility(View.GONE);
			h_pic.setVisibility(View.VISIBLE);
			String h_pic_url = house.getH_pic();//URL可能为null
			if (h_pic_url!=null&&isShowPic) {
				setImage(h_pic, h_pic_url, R.drawable.bg_default_ad);
			} else {
				setImage(h_pic, "", R.drawable.bg_default_ad);
			}
		}

		// The photo area becomes clickable when there is more than one picture, or any panorama or
		// video, and images are on. The count badge shows getH_pic_num() only while the pager is
		// visible; with the single image showing, it is hidden.
		int count = house.getH_qjkf() == null ? 0 : house.getH_qjkf().size();
		count = count + (house.getH_videos() == null ? 0 : house.getH_videos().size());

		if ((house.getH_pic_num() > 1 || count > 0) && isShowPic) {
			if (h_pic.getVisibility() == View.VISIBLE) {
				picTotalCount.setVisibility(View.GONE);
			} else {
				picTotalCount.setVisibility(View.VISIBLE);
				picTotalCount.setText(String.format("共%d张", house.getH_pic_num()));
			}
			house_pic_layout.setOnClickListener(seeMore);
			picTotalCount.setOnClickListener(seeMore);
		}
		}

	/**
	 * Opens the album at the photo under the pager's current page. If that index is past the
	 * project picture list, no picture info is passed.
	 */
	OnClickListener seeMore = new OnClickListener() {
		@Override
		public void onClick(View v) {
			AnalyticsAgent.onCustomClick(
					NewHouseDetailActivity.class.getName(),
					"NewHouse-Detail-01", null, contextId);
			if (isShowPic) {
				int currentItem = mPager.getCurrentItem();
				ProjectPhoto info = null;
				if(curHouse.getProject_picture()!=null && curHouse.getProject_picture().size()>currentItem){
					info = curHouse.getProject_picture().get(currentItem);
				}
				Intent albumIntent = new NewHouseAlbumActivity.IntentBuilder(NewHouseDetailActivity.this,h_id,contextId,channel).picInfo(info).build();
				startActivity(albumIntent);
			}
		}
	};

	/**
	 * 户型处理
	 */
	private boolean isFirst = true;
	private ViewPager flats_viewPager;
	private View flats_viewPager_left;
	private View flats_viewPager_right;
	private View flats_pager;
	private FlatsPagerAdapter flatsPagerAdapter;
	/**
	 * Summary flat rooms from House.getH_rooms(). flatPhotos holds the full flats album loaded
	 * later, and the flats list click maps between the two by URL.
	 */
	List<Photo> flats_photos;
	private List<Photo> flatPhotos;
	private HorizontialListView mFlatsListView;
	private HouseFlatsAdapter mFlatsAdapter;
	private HouseFlatsNewAdapter mFlatsAdapterNew;
	private View house_flats_one;
	private NoScrollListView yaofuli_listview;
	private NoScrollListView bdts_listview;
	private ListView comment_listview;
	private TextView comment_num;
	private NoScrollListView recommend_listview;
	private MyGridView score;
	private TextView comment_score;
	private HouseCommentAdapter adapter;
	private YaoFuLiAdapter yflAdapter;
	/**
	 * URLs and captions for the full-screen viewer, kept in step by index.
	 */
	ArrayList<String> imgList = new ArrayList<String>();
	ArrayList<String> descList = new ArrayList<String>();

	/**
	 * Wires the arrows, swipe detection and edge-glow suppression for the old flats pager. Example
	 * with five photos on page 3: a right tap gives 3 + 1 = 4 >= 4, so the right arrow hides
	 * before moving to page 4. On page 1, a left tap gives 0 <= 0 and hides the left arrow.
	 */
	private void flatsViewPagerInit() {
		OnClickListener mListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == flats_viewPager_left.getId()) {

					flats_viewPager_right.setVisibility(View.VISIBLE);
					if ((flats_viewPager.getCurrentItem() - 1) <= 0) {
						flats_viewPager_left.setVisibility(View.GONE);
					}
					flats_viewPager.setCurrentItem(flats_viewPager
							.getCurrentItem() - 1);
				} else if (v.getId() == flats_viewPager_right.getId()) {
					flats_viewPager_left.setVisibility(View.VISIBLE);
					int len = flats_photos.size();
					if ((flats_viewPager.getCurrentItem() + 1) >= len - 1) {
						flats_viewPager_right.setVisibility(View.GONE);
					}
					flats_viewPager.setCurrentItem(flats_viewPager
							.getCurrentItem() + 1);
				}

			}
		};

		flats_viewPager_left.setOnClickListener(mListener);
		flats_viewPager_right.setOnClickListener(mListener);

		registTouchEvent(flats_viewPager_left);
		registTouchEvent(flats_viewPager_right);
		registTouchEvent(flats_pager);

		// 通过反射取得边缘效果，滑动时将其隐藏
		try {
			// Any failure to find, read or cast these fields is printed and leaves both edges
			// null, and onPageScrolled then does nothing.
			Field lf = flats_viewPager.getClass()
					.getDeclaredField("mLeftEdge");
			Field rf = flats_viewPager.getClass().getDeclaredField(
					"mRightEdge");
			if (lf != null && rf != null) {
				lf.setAccessible(true);
				rf.setAccessible(true);

				leftEdge = (EdgeEffectCompat) lf.get(flats_viewPager);
				rightEdge = (EdgeEffectCompat) rf.get(flats_viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		flats_viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				if (leftEdge != null && rightEdge != null) {

					// Finishing both effects and shrinking them to zero size on every scroll keeps
					// the edge glow from drawing.
					leftEdge.finish();
					rightEdge.finish();
					leftEdge.setSize(0, 0);
					rightEdge.setSize(0, 0);
				}
			}

			@Override
			public void onPageSelected(int arg0) {
				Log.v(TAG, "--- onPageSelected:" + arg0);
				// The first page hides the left arrow, the last page hides the right arrow, and
				// pages in between show both.
				if (flats_viewPager.getCurrentItem() == 0) {
					flats_viewPager_left.setVisibility(View.GONE);
				} else if (flats_viewPager.getCurrentItem() == flats_photos
						.size() - 1) {
					flats_viewPager_right.setVisibility(View.GONE);
				} else {
					flats_viewPager_left.setVisibility(View.VISIBLE);
					flats_viewPager_right.setVisibility(View.VISIBLE);
				}
			}

		});
	}

	/**
	 * Returns false before curHouse is set, so calls made before ensureUi treat the project as a
	 * normal one.
	 */
	private boolean isZxgf() {
		if (curHouse == null) {
			return false;
		}
		return "1".equals(curHouse.getIs_zxdf());
	}

	/**
	 * Decides the bottom bar buttons. Chat shows when the house has a consultant with an id and
	 * getXf_fbsim_conf() is "1", but online-purchase projects get only the divider. The 365
	 * service button stays only for online purchase. The preferential button shows for a normal
	 * project with at least one getH_tlf() event, and the appoint button is hidden otherwise.
	 */
	private void buttomToolInit(final House house) {
		mBottomToolbar.getmContactInfoLayout().setVisibility(View.GONE);
		boolean isFirstButton = false;
		if (house.getConsultant() != null && !TextUtils.isEmpty(house.getConsultant().getU_id())) {
			if (!TextUtils.isEmpty(house.getXf_fbsim_conf()) && "1".equals(house.getXf_fbsim_conf())) {
				if (!isZxgf()) {
					tfhChat.setVisibility(View.VISIBLE);
				}
				dividerView.setVisibility(View.VISIBLE);
			} else {
				tfhChat.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
			}
		} else {
			tfhChat.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		}
		if (!isZxgf()) {
			btn_365service.setVisibility(View.GONE);
		}
		if (house.getH_tlf() != null && house.getH_tlf().size() > 0 && !isZxgf()) {
			mBottomToolbar.getBtnGetPreferential().setVisibility(View.VISIBLE);
			isFirstButton = true;
		}
		if (!isFirstButton) {
			mBottomToolbar.getBtnAppointLook().setVisibility(View.GONE);
		}
		addBottomListener(house);

	}

	/**
	 * Installs the handlers for the bottom bar. The touch listeners act only on ACTION_UP and
	 * return true for every event, so each view consumes its gestures and performClick is called
	 * by hand.
	 */
	private void addBottomListener(final House house) {

		mBottomToolbar.getBtnCall().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
					v.performClick();
					if (house_sale_phone != null) {
						AnalyticsAgent.onCustomClick(
								NewHouseDetailActivity.class.getName(),
								"NewHouse-Detail-15", house_sale_phone,
								contextId);
						try {
							TelUtil.getCallIntent(house_sale_phone,
									NewHouseDetailActivity.this, "house");
							new CallHistoryManager(
									HouseTinkerApplicationLike.getInstance())
									.saveCallHistory(new HouseInfo("house",
											curHouse), "house");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				return true;
			}
		});

		tfhDiscount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-17", null, contextId);
				Intent signintent = new Intent();
				signintent.setClass(thisInstance, NewHouseActSignUpActivity.class);
				signintent.putExtra("act_data", (Serializable) curHouse.getActivedata());
				signintent.putExtra("houseId", curHouse.getH_id());
				signintent.putExtra("contextId", contextId);
				startActivity(signintent);
			}
		});
		
		btn_look_house.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(thisInstance.getClass().getName(), "xfxq-yykf", null, contextId);
				Intent intent = new Intent(thisInstance, LineEventDemandOnlinePurchaseActivity.class);
				intent.putExtra("lpname", curHouse.getH_name());
				if (null != curHouse.getZxdf()) {
					intent.putExtra("lpid", curHouse.getZxdf().getProject_id());
				}
				startActivity(intent);
			}
		});
		
		btn_online_purchase.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(thisInstance.getClass().getName(), "xfxq-zxgf", null, contextId);
				Intent intent = new Intent(thisInstance, UrlGetActivity.class);
				// The URL is the configured buy-online prefix followed by the project id from
				// getZxdf().
				intent.putExtra(UrlGetActivity.INTENT_URL, AppProfile.instance().getGlobalConfig().getZxdf_conf().getBuyonlineUrl() + curHouse.getZxdf().getProject_id());
				intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
				intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
				intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
				startActivity(intent);
			}
		});

		tfhChat.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
					v.performClick();
					AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-16", null, contextId);
					// Chat and the IM button both open the house chat with the house's consultant
					// and an IM map built from h_id and channel.
					IMUtils.startHouseItemVirtualChatActivity(NewHouseDetailActivity.this, 1, curHouse, curHouse.getConsultant(), "newHouseIMNormal", NIMUtils.buildIMMap(h_id, channel));
				}
				return true;
			}
		});
		mBottomToolbar.getBtnIM().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
					v.performClick();
					IMUtils.startHouseItemVirtualChatActivity(NewHouseDetailActivity.this, 1, curHouse, curHouse.getConsultant(), "newHouseIMNormal", NIMUtils.buildIMMap(h_id, channel));
				}
				return true;
			}
		});

		btn_365service.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
					v.performClick();
					IMUtils.startHouseItemVirtualChatActivity(NewHouseDetailActivity.this, 1, house, house.getConsultant(), contextId, "newHouseIMNormal", NIMUtils.buildIMMap(h_id, channel));
				}
				return true;
			}
		});
		
		mBottomToolbar.getBtnGetPreferential().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_UP) {
					view.performClick();
					// Users without a mobile number go to login with flag 1. onLogin then
					// broadcasts the sign action and opens the first event in UserInfoActivity.
					// Otherwise the first event's task runs at once.
					List<Event> events = house.getH_tlf();
					if (events.size() > 0) {
						Event event = events.get(0);
						if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
							ARouter.getInstance().build("/library/login")
									.withString("pageId", NewHouseDetailActivity.class.getSimpleName())
									.withInt("flag", 1).navigation();
						} else {
							GroupRefectorTask task = new GroupRefectorTask(NewHouseDetailActivity.this, event.getE_id(), event.getE_type(), null, UserProfile.instance().getMobile());
							task.fetchData();
						}
					}
				}
				return true;
			}
		});
		
		mBottomToolbar.getBtnAppointLook().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_UP) {
					view.performClick();
					Intent intent = new Intent(NewHouseDetailActivity.this, LookHouseSignActivity.class);
					intent.putExtra("appoint_house", curHouse);
					startActivity(intent);
				}
				return true;
			}
		});
		
		mBottomToolbar.getBtnRequestPreferential().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_UP) {
					view.performClick();
					if (curHouse != null) {
						eventPrepare("privilege");
					}
				}
				return true;
			}
		});
		
		// Scrolls the page back to the top and hides the button until the scroll listener shows it
		// again.
		mBackTopBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				detail_info_scroll.smoothScrollTo(0, 0);
				mBackTopBtn.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Collects horizontal motion for registTouchEvent. sumDistanceX grows when the finger moves
	 * left, and velocityX keeps the last fling speed whenever it was more horizontal than
	 * vertical.
	 */
	class FlatsGestureListener extends SimpleOnGestureListener {

		public float velocityX;
		public int sumDistanceX = 0;
		public boolean reTrack = true;
		float lastRawX = -1;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			if (Math.abs(velocityX) > Math.abs(velocityY)) {
				this.velocityX = velocityX;
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// The first scroll after a touch-down only records the starting x. Example: raw x 480
			// and then 430 adds 50, so a sumDistanceX of 50 means a drag to the left.
			if (reTrack) {
				sumDistanceX = 0;
				reTrack = false;
			} else {
				sumDistanceX += lastRawX - e2.getRawX();
			}
			lastRawX = e2.getRawX();
			return false;
		}
	}

	/**
	 * Edge effects read from the pager by reflection in flatsViewPagerInit; null when that fails.
	 */
	EdgeEffectCompat leftEdge = null;

	EdgeEffectCompat rightEdge = null;

	/**
	 * Turns swipes on the given view into page changes on flats_viewPager, wrapping at both ends.
	 * Only ACTION_MOVE events reach the gesture detector. Each move also asks the parent not to
	 * intercept, so the ScrollView does not take the horizontal drag.
	 */
	private void registTouchEvent(View v) {
		v.setClickable(true);
		final FlatsGestureListener listener = new FlatsGestureListener();
		final GestureDetector mGestureDetector = new GestureDetector(this, listener);
		v.setOnTouchListener(new OnTouchListener() {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Every touch-down resets tracking, so earlier gestures do not add to this
					// one.
					listener.reTrack = true;
					listener.velocityX = 0;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:

					float width = 0;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
						Point size = new Point();
						getWindowManager().getDefaultDisplay().getSize(size);
						width = size.x;
					} else {
						width = getWindowManager().getDefaultDisplay()
								.getWidth();

					}

					// A swipe counts when it covers more than a tenth of the screen width or the
					// fling is faster than 2000 px/s. Example: on a 1080 px screen a 120 px drag
					// passes, while a 100 px drag also needs a fast fling.
					if (Math.abs(listener.sumDistanceX) > width / 10
							|| Math.abs(listener.velocityX) > 2000) {
						int flag = -1;// 1:left -1:right
						// Finger moving right (negative sum or positive velocity) gives flag -1,
						// which moves to the previous page.
						if (listener.sumDistanceX < 0
								|| listener.velocityX > 0) {
							flag = -1;
						} else {
							flag = 1;

						}
						// Example with four pages: from page 3 with flag 1 the target is 4, which
						// is not below the count, so it wraps to 0. From page 0 with flag -1 the
						// target is -1, which becomes page 3.
						int currentItem = flats_viewPager.getCurrentItem() + flag;
						// The wrap-around targets are based on the adapter's page count.
						if (currentItem < flatsPagerAdapter.getCount()) {
							if (currentItem < 0) {
								currentItem = flatsPagerAdapter.getCount() - 1;
							}

						} else {
							currentItem = 0;
						}
						flats_viewPager.setCurrentItem(currentItem);
					} else {

						// Below the threshold the event is not consumed, so a tap can still reach
						// the view's click listener.
						break;
					}
					return true;
				// Moves are consumed here, so the pager itself does not scroll under these views.
				case MotionEvent.ACTION_MOVE:
					mGestureDetector.onTouchEvent(event);
					// 禁止父控件拦截滑动
					ViewParent pView = view.getParent();
					if (pView != null) {
						pView.requestDisallowInterceptTouchEvent(true);
					}
					return true;
				default:
					break;
				}
				return false;
			}
		});

	}

	/**
	 * dip转换成px
	 */
	private static int dip2px(Context mContext, float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel by adding 0.5 before truncating. Example: 10 dp at density
		// 1.5 gives 15.5, so 15; at density 2.75 it gives 28.0, so 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Canceled results return early, so the branches below read data without a null check.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// Starts the house task with the name and mobile returned by the login screen, but only
		// when a house has been rendered.
		if (requestCode == REQUET_LOG_CODE) {
			String user = data.getStringExtra("truename");
			String cellPhone = data.getStringExtra("mobile");
			if(null != curHouse){
				GroupRefectorTask task = new GroupRefectorTask(this, h_id,
						"house", user, cellPhone);
				task.fetchData();
			}
		} else if (requestCode == REQUEST_JUMP_COUPON) {
			CouponBackCashTask couponTask = new CouponBackCashTask(thisInstance);
			couponTask.execute();
		}else if (requestCode == COUPON_LIST_JUMP_BACK) {
			// Applies the top coupon status chosen on the list screen to the badge. It reloads the
			// coupon card only if something was claimed there.
			boolean isPickUp = data.getBooleanExtra("checkup_status", false);
			String couponStatusResult = data.getStringExtra("top_status");
			if("1".equals(couponStatusResult)) {
				couponStatus.setVisibility(View.GONE);
			} else if("2".equals(couponStatusResult)) {
				couponStatus.setVisibility(View.VISIBLE);
				couponStatus.setImageResource(R.drawable.icon_ylq_small);
			} else if ("3".equals(couponStatusResult)){
				couponStatus.setVisibility(View.VISIBLE);
				couponStatus.setImageResource(R.drawable.icon_ysx_small);
			}
			if(isPickUp) {
				CouponBackCashTask couponTask = new CouponBackCashTask(thisInstance);
				couponTask.execute();
			}
		} else if (requestCode == REQUEST_JUMP_DYNAMIC){
			// The returned subscription state picks the subscribe icon.
			boolean result = data.getBooleanExtra("dy_result", false);
			if (result) {
				detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
			}else {
				detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
			}
		} else if (requestCode == REQUEST_TAOFANGHUI_LOGIN){
			// These three login results share one action. c_id arrives as an int and is turned
			// into a string, "0" when absent.
			GroupRefectorTask task = new GroupRefectorTask(this, String.valueOf(data.getIntExtra("c_id", 0)),
					data.getStringExtra("coupon_type"), null,
					UserProfile.instance().getMobile());
			task.fetchData();
		}else if (requestCode==REQUEST_GROUP_LOGIN){
			GroupRefectorTask task = new GroupRefectorTask(this, String.valueOf(data.getIntExtra("c_id", 0)),
					data.getStringExtra("coupon_type"), null,
					UserProfile.instance().getMobile());
			task.fetchData();
		}else if (requestCode==REQUEST_KANFANGTUAN_LOGIN){
			GroupRefectorTask task = new GroupRefectorTask(this, String.valueOf(data.getIntExtra("c_id", 0)),
					data.getStringExtra("coupon_type"), null,
					UserProfile.instance().getMobile());
			task.fetchData();
		}else if (requestCode == REQUEST_COMMENT_PUBLISH && resultCode == RESULT_OK) {
			// Reloads comments only when publishing reported RESULT_OK.
			refreshCommentData();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Unregisters the two receivers that preparedCreate registered.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(changeZanStateReceiver);
		unregisterReceiver(changeCommentStateReceiver);
		super.onDestroy();
	}

	/**
	 * Resumes the action that sent the user to login. Only events whose pageId is this class's
	 * simple name are handled, and login.flag then picks the action. Flags from other pages are
	 * ignored.
	 */
	@Override
	public void onLogin(OnLogin login) {
		if (login.pageId.equals(NewHouseDetailActivity.class.getSimpleName())) {
			// Flag 1 comes from the preferential button. It broadcasts the sign action and opens
			// the first getH_tlf() event, passing its id and type only when they are non-empty.
			if (login.flag == 1) {
				sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.sign"));
				List<Event> events = curHouse.getH_tlf();
				if (events.size() <= 0)
					return;
				Event e = events.get(0);
				Intent intent = new Intent(this, UserInfoActivity.class);
				if (!TextUtils.isEmpty(e.getE_id())) {
					intent.putExtra("c_id", e.getE_id());
				}
				if (!TextUtils.isEmpty(e.getE_type())) {
					intent.putExtra("coupon_type", e.getE_type());
				}
				intent.putExtra("toApply", 2);
				startActivity(intent);
			} else if (login.flag == 2) {
				// Flag 2 comes from the single-coupon tap. The coupon card reloads for the now
				// logged-in user.
				new CouponBackCashTask(thisInstance).execute();
			} else if (login.flag == 3) {
				activity(defaultType);
			} else if (login.flag == REQUEST_COMMENT_LOGIN) {
				Intent intent = new Intent(this, HouseCommentPublishActivity.class);
				intent.putExtra("houseId", curHouse.getH_id());
				intent.putExtra("channel", curHouse.getH_channel_new());
				startActivityForResult(intent, REQUEST_COMMENT_PUBLISH);
			} else if (login.flag == REQUEST_SIGN_LOGIN) {
				getDakaInfo();
			} else if (login.flag == REQUEST_Message_LOGIN) {
				fetchSySms();
			} else if (login.flag == REQUEST_CODE_FAV_LOGIN) {
				// Adds the favourite that the user tried to add before logging in. hasFav is set
				// only when the server returns 1.
				FavTask task = new FavTask(this, FavTask.FavAction.ADD, curHouse.getH_id(), curHouse.getH_channel_new(), houseFavorBtn, root -> {
					if (root.getResult() == 1) {
						hasFav = true;
					}
				});
				Observable.create(task).compose(RxAndroidUtils.async()).subscribe((Subscriber) task);
			}
		}
	}

	private boolean isFristDaka(String userId) {
		return TextUtils.isEmpty(HouseTinkerApplicationLike.getInstance().getCacheService().getCache("DAKA_CACHE_" + UserProfile.instance().getMobile() + "_" + userId));
	}

	private void setFristDaka(String userId) {
		HouseTinkerApplicationLike.getInstance().getCacheService().addCache("DAKA_CACHE_" + UserProfile.instance().getMobile() + "_" + userId, "yes");
	}

	private void dakaSuccess(String msg, String userId){
		if (isFristDaka(userId)){
			HouseInfo info = new HouseInfo("house", curHouse);
			if(!hasFav){
				FavTask task = new FavTask(this, FavTask.FavAction.ADD, curHouse.getH_id(), curHouse.getH_channel_new(), houseFavorBtn);
				Observable.create(task).compose(RxAndroidUtils.async()).subscribe((Subscriber) task);
				hasFav = true;
				setFav(curHouse);
			}
			setFristDaka(userId);
			showNoticeDialog(msg + getString(R.string.msg_daka_suc_fav));
		}else {
			ActivityUtil.showToast(this, msg);
		}
	}

	/**
	 * Sends actionSMS and updates the subscribe icon from the reply. Example: on start "select"
	 * returns issms "1", which shows the cancel icon and sets the next action to "away". A tap
	 * then sends "away"; the reply echoes "away", shows the plain icon, sets the next action to
	 * "add" and shows the server message.
	 */
	private void fetchSySms() {

		RetrofitSingleton.create(BaseUrlService.class).GetSms(UserProfile.instance().getMobile(),h_id,channel,actionSMS).compose(RxAndroidUtils.asyncAndError(this)).subscribe(smyService_bean -> {
				// Enabled again on every response, so a container disabled by onClick accepts taps
				// once more.
				detail_msg_container.setClickable(true);
				if (smyService_bean!=null){
				if ("1".equals(smyService_bean.getResult())) {
					actionSMS =  smyService_bean.getAction();
					if (!TextUtils.isEmpty(actionSMS)) {
						// A "select" reply only reports state. A missing issms counts as not
						// subscribed and sets the next action to "add".
						if ("select".equals(actionSMS)){
							if (!TextUtils.isEmpty(smyService_bean.getIssms())) {
								if("1".equals(smyService_bean.getIssms())){
									detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
								}else
								{
									detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
								}
								actionSMS = !("1".equals(smyService_bean.getIssms()))?"add":"away";
							}else {
								detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
								actionSMS = "add";
							}
						}else{
							// An "add" or "away" reply confirms a change. The icon follows the
							// action just done, and the next action is its opposite.
							if("add".equals(actionSMS)){
								detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
							}else {
								detail_msg_iv.setImageResource(R.drawable.btn_lpdy);
							}
							actionSMS = "add".equals(actionSMS)?"away":"add";
							showNoticeDialog(smyService_bean.getMsg());
						}

					}else{
						// A successful reply with no action shows the subscribed icon but still
						// sets the next action to "add".
						detail_msg_iv.setImageResource(R.drawable.btn_lpdy_qx);
						actionSMS = "add";
					}
				}else{
					showNoticeDialog(smyService_bean.getMsg());
				}
				}else{
					// A null response shows a failure message matching the action that was
					// pending. A pending "select" shows nothing.
					if("add".equals(actionSMS)){
							showNoticeDialog(getString(R.string.text_operate_failed));
					}else if("away".equals(actionSMS)){
						showNoticeDialog(getString(R.string.text_operate_away_failed));
					}
				}
		});

	}

	/**
	 * Starts the comment list and score summary loads in parallel for the current h_id and
	 * channel. It runs on start, after a comment is published and on comment or like broadcasts
	 * from other screens.
	 */
	public void refreshCommentData(){
		GetCommentListTask commentListTask = new GetCommentListTask(this, h_id , channel);
		commentListTask.execute();
		GetHouseCommentListById commentListById = new GetHouseCommentListById(this, h_id, channel);
		commentListById.execute();
	}

	public void getDakaInfo(){

	}
	/**
	 * Loads the full flats album and, on the worker thread, replaces imgList and descList with its
	 * photos, so later taps in the flats list open the whole album. The result is only used to
	 * scroll the page back to the top.
	 */
	private class GetHousePhotosList extends CommonAsyncTask<List<Photo>> {

		public GetHousePhotosList(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onNetworkUnavailable() {

		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
		}

		@Override
		public List<Photo> onDoInBackgroup() throws IOException {

			// Only the first album is used. If it is missing, flatPhotos keeps its earlier value
			// and the lists are left as they are.
			List<Album> albums = RetrofitSingleton.create(BaseUrlService.class).getHousePhotoById(curHouse.getH_id(), "hx", curHouse.getH_channel_new()).execute().body();
			if (albums != null && albums.size() > 0 && albums.get(0) != null) {
				flatPhotos = albums.get(0).getA_photos();
			}
			if (flatPhotos != null && flatPhotos.size() > 0) {
				imgList.clear();
				descList.clear();
				for (int i = 0; i < flatPhotos.size(); i++) {
					imgList.add(flatPhotos.get(i).getP_url());
					String desc = (flatPhotos.get(i).getP_name()) + "\n" + "\n"
							+ (TextUtils.isEmpty(flatPhotos.get(i).getP_tag())?"":flatPhotos.get(i).getP_tag());
					descList.add(desc);
				}
			}
			return flatPhotos;
		}

		@Override
		public void onAfterDoInBackgroup(List<Photo> result) {
			detail_info_scroll.scrollTo(0, 0);
		}
	}
	
	interface TaskFinish
	{
		void onFinish();
	}
	
	/**
	 * Callback for the GroupRefectorTask runs that call setOnFinish. The result is not used.
	 */
	@Override
	public void onFinish(BaseRoot result) {
	}

	/**
	 * Loads the comment list for the city, house, channel and user. It shows at most two comments,
	 * and any error or empty result shows the no-comment view instead.
	 */
	public class GetCommentListTask extends CommonAsyncTask<List<HouseCommentItem>> {
		private String houseid ;
		private String channel;

		public GetCommentListTask(Context context, String houseid,String channel) {
			super(context);
			this.houseid = houseid;
			this.channel =channel;
		}


		@Override
		public void onAfterDoInBackgroup(List<HouseCommentItem> result) {
			onAfterRefresh(result);
		}

		@Override
		public List<HouseCommentItem> onDoInBackgroup() throws IOException {
			HouseCommentBean bean;
			BaseRoot<HouseCommentBean> root = RetrofitSingleton.create(NewsCommentsNewUrlService.class).getHouseDetailLpList(CityManager.getInstance().getCityKey(),houseid,channel,UserProfile.instance().getUserId()).execute().body();
			if (root != null && root.getData() != null) {
				bean = root.getData();
				return bean.getList();
			}else {
				return null;
			}
		}

		/**
		 * Two or more results show the first two; one result shows it alone. The adapter is
		 * cleared in both branches, so old rows do not remain.
		 */
		protected void onAfterRefresh(List<HouseCommentItem> result){
			if (result != null && result.size() > 0) {
				commentAdapter.clear();
				findViewById(R.id.no_comment_momo).setVisibility(View.GONE);
				comment_listview.setVisibility(View.VISIBLE);
				if (result.size() < 3) {
					commentAdapter.addAll(result);
				} else {
					commentAdapter.addItem(result.get(0));
					commentAdapter.addItem(result.get(1));
				}
				commentAdapter.notifyDataSetChanged();
				comment_listview.setAdapter(commentAdapter);
			} else {
				commentAdapter.clear();
				findViewById(R.id.no_comment_momo).setVisibility(View.VISIBLE);
				comment_listview.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			findViewById(R.id.no_comment_momo).setVisibility(View.VISIBLE);
			comment_listview.setVisibility(View.GONE);
		}


		@Override
		protected void onParseError() {
			findViewById(R.id.no_comment_momo).setVisibility(View.VISIBLE);
			comment_listview.setVisibility(View.GONE);
		}

		@Override
		protected void onHttpRequestError() {
			findViewById(R.id.no_comment_momo).setVisibility(View.VISIBLE);
			comment_listview.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the score summary, stores it in ct, and fills the count, overall score, rating bar and
	 * five sub-score chips, each falling back to zero when missing. Example: an overall score of
	 * "4.5" sets the rating to 4.5; a value that does not parse sets 0.
	 */
	public class GetHouseCommentListById extends CommonAsyncTask<HouseComment> {
		private String houseid;
		private String channel;
		private Context context;


		public GetHouseCommentListById(Context context, String houseid,String channel) {
			super(context);
			this.houseid = houseid;
			this.channel = channel;
			this.context = context;
		}



		@Override
		public void onAfterDoInBackgroup(HouseComment result) {
			onAfterRefresh(result);
		}

		@Override
		public HouseComment onDoInBackgroup() throws IOException {
			// IOException is caught here and turned into null, so onAfterRefresh runs with zero
			// defaults instead of the error callbacks.
			try {
				BaseRoot<HouseComment> root = RetrofitSingleton.create(NewsCommentsNewUrlService.class).getLpScoresOnCall(houseid,channel).execute().body();
				if (root != null) {
					return root.getData();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onAfterRefresh(HouseComment result){
			comment_num.setText(result != null && !TextUtils.isEmpty(result.getTotalCommetAmount())? "(共" + result.getTotalCommetAmount() + "条)" : "(共0条)");
			ct = result;
			comment_score.setText(result != null && !TextUtils.isEmpty(result.getIntegrationScore()) ? result.getIntegrationScore() : "0.0");
			if(result != null && !TextUtils.isEmpty(result.getIntegrationScore())){
				try {
					rat.setRating(Float.parseFloat(result.getIntegrationScore()));
				}catch (NumberFormatException e){
					e.printStackTrace();
					rat.setRating(0);
				}
			}else {
				rat.setRating(0);
			}
			List<String> data = new ArrayList<>();
			data.add(result != null && !TextUtils.isEmpty(result.getPriceScore()) ? "价格" + result.getPriceScore() + "分" : "价格0分");
			data.add(result != null && !TextUtils.isEmpty(result.getPlaceScore()) ? "地段" + result.getPlaceScore() + "分" : "地段0分");
			data.add(result != null && !TextUtils.isEmpty(result.getTrafficScore()) ? "交通" + result.getTrafficScore() + "分" : "交通0分");
			data.add(result != null && !TextUtils.isEmpty(result.getInfrastructureScore()) ? "配套" + result.getInfrastructureScore() + "分" : "配套0分");
			data.add(result != null && !TextUtils.isEmpty(result.getEnvironmentScore())? "环境" + result.getEnvironmentScore() + "分" : "环境0分");
			adapter = new HouseCommentAdapter(context,data);
			adapter.setEditable(false);
			score.setAdapter(adapter);
			detail_info_scroll.scrollTo(0, 0);
		}

		@Override
		protected void onNetworkUnavailable() {
			onError();
		}


		@Override
		protected void onParseError() {
			onError();
		}

		@Override
		protected void onHttpRequestError() {
			onError();
		}

		/**
		 * Resets only the sub-score chips. The count, overall score and ct keep their previous
		 * values.
		 */
		protected void onError(){
			List<String> data = new ArrayList<>();
			data.add( "价格0分");
			data.add( "地段0分");
			data.add("交通0分");
			data.add( "配套0分");
			data.add("环境0分");
			HouseCommentAdapter errorAdapter = new HouseCommentAdapter(context,data);
			errorAdapter.setEditable(false);
			score.setAdapter(errorAdapter);
			detail_info_scroll.scrollTo(0, 0);	
		}
	}

	protected void hidePriceTrend() {
		privateLayout.setVisibility(View.GONE);
	}

	/**
	 * Draws the trend chart once. Entries are kept only when their price type matches the first
	 * entry's: types A, A, B keep the first two, and A becomes the unit label. Missing data or any
	 * exception hides the section.
	 */
	private void showPriceTrendGraph(HousePriceTrendData data) {
		try {
			if (data == null || data.getTotal() < 1
					|| data.getList() == null) {
				hidePriceTrend();
				firstPriceTrend = false;
				return;
			}
			h_price_trend_graph.animateX(1500);
			String type = data.getList().get(0).getPriceMore();
			List<HousePriceTrendList> priceTrends = new ArrayList<HousePriceTrendList>(data.getList().size());
			//去除非同一个类型的
			for (HousePriceTrendList temp : data.getList()) {
				if (!TextUtils.isEmpty(temp.getPriceMore())
						&& temp.getPriceMore().equals(type)) {
					priceTrends.add(temp);
				}
			}
			((TextView)findViewById(R.id.h_price_trend_unit)).setText(type);
			ChartUtil.setChartByNew(h_price_trend_graph, priceTrends);
			// If the chart helper left the chart hidden, the whole trend section is hidden too.
			if ((h_price_trend_graph.getVisibility() == View.GONE)
					)
				hidePriceTrend();
			firstPriceTrend = false;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			hidePriceTrend();
		}
	}

	private void showNoticeDialog(String notice) {
		CustomDialogUtil.showNoticeDialog(this, notice,
				getString(R.string.dialog_button_ok), null);
	}

	/**
	 * Checks the loaded House before ensureUi. A null House or one without an id gives a toast and
	 * finishes. An online-purchase House first gets the online layout, and initView runs again so
	 * every view field points at the new views; the sign and discount entries are then hidden.
	 */
	private void refreshDetail(House house) {
		if (house == null) {
			Toast.makeText(this, R.string.msg_load_error,
					Toast.LENGTH_SHORT).show();
			finish();
		} else if (TextUtils.isEmpty(house.getH_id())) {
			Toast.makeText(this, "该房源不存在", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			if ("1".equals(house.getIs_zxdf())) {
				setContentView(R.layout.newhouse_detail_online);
				initView();
				signLayout.setVisibility(View.GONE);
				tfhDiscount.setVisibility(View.GONE);
			}
			ensureUi(house);
			// Logged-out users see the plain icon. Otherwise a SELECT FavTask sets hasFav from the
			// server result.
			if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
				houseFavorBtn.setImageResource(R.drawable.icon_news_top_shoucang);
			} else {
				FavTask task = new FavTask(this, FavTask.FavAction.SELECT, house.getH_id(), house.getH_channel_new(), houseFavorBtn,
						baseRoot -> hasFav = (baseRoot.getResult() == 1) ? false : true);
				Observable.unsafeCreate(task).compose(RxAndroidUtils.async()).subscribe((Subscriber) task);
			}
		}

		// The render time is reported once, on the first refresh, using the start time from
		// preparedCreate.
		if (isFirst) {
			rEndTime = "" + System.currentTimeMillis();
			AnalyticsAgent.onPageRender(
					NewHouseDetailActivity.class.getName(), rStartTime,
					rEndTime);
			isFirst = false;
		}
	}
}
