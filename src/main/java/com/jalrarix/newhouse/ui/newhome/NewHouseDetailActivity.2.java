/*
 * Builds the new-house detail screen. initView looks up the layout's widgets into fields and
 * attaches click, item-click and touch listeners that open related screens: the photo album, floor
 * plans, Q&A lists, forum threads, comments and recommended houses. Those handlers read shared
 * state filled in elsewhere, such as curHouse, bdts, flats_photos, flatPhotos, threads and ct, and
 * pass contextId with every analytics event. Choices that depend on the city or on app settings
 * are made once here: a virtual city hides the floor-plan, sign-up, discount and call sections,
 * and turning off images disables the picture area. The scroll view's touch handler controls the
 * back-to-top button, hides the bottom call bar during drags and decides when the price-trend
 * chart is drawn.
 */
package com.jalrarix.newhouse.ui.newhome;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import com.jalrarix.common.util.ScreenUtil;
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
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseComment;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.HouseQA;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.CallHistoryManager;
import com.jalrarix.newhouse.ui.bbs.PostActivity;
import com.jalrarix.newhouse.ui.bbs.ThreadlistActivity;
import com.jalrarix.newhouse.ui.bbs.adapter.ThreadAdapter;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.common.adapter.AdAdapter;
import com.jalrarix.newhouse.ui.community.CommunityUtils;
import com.jalrarix.newhouse.ui.newhome.adapter.ConsultantAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.FlatsPagerAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.HouseFlatsAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.HouseFlatsNewAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseAroundAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.RecommendNewHouseAdapter;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.ExpandableTextView;
import com.jalrarix.newhouse.ui.views.ExpandableTextViewField;
import com.jalrarix.newhouse.ui.views.HomeGuessLoveListView;
import com.jalrarix.newhouse.ui.views.HorizontialListView;
import com.jalrarix.newhouse.ui.views.MyGridView;
import com.jalrarix.newhouse.ui.views.NewHouseBottomTelToolbarView;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.HouseType;
import java.io.Serializable;
import java.util.List;

/**
 * The activity is itself the View.OnClickListener for fuLi, signLayout, signBtn, tenYearLayout,
 * couponRule, backCashApply, btn_left, the share button, detail_loan and detail_msg_container, so
 * taps on those views go to its onClick rather than to anonymous listeners.
 */
public class NewHouseDetailActivity extends BaseCommonActivity implements
		View.OnClickListener, TaskFinishListener<CommonResultInfo>,
		OnPageReturnListener {
	private AdAdapter adAdapter;
	private View adViewpagerLayout;
	private NewHouseAroundAdapter aroundAdapter;
	private NoScrollListView around_listview;
	private Button backCashApply;
	private LinearLayout backCashLayout;
	// 新房返现
	private TextView backCashMoney;
	private ThreadAdapter bbsAdapter;
	private NoScrollListView bbs_listview;
	/**
	 * Q&A entries for the house. Both the row click and the "more" header read only the first
	 * entry's project id, and only when the list is non-null and non-empty.
	 */
	List<HouseQA> bdts;
	private View bdts_container;
	private NoScrollListView bdts_listview;
	private LinearLayout bgBottom;
	private LinearLayout bgTop;
	private ImageView btn_365service;
	private ImageView btn_focus;
	private Button btn_left;
	private Button btn_look_house;
	private RelativeLayout btn_map_layout;
	private Button btn_online_purchase;
	private LinearLayout callLayoutTFH;
	private ListView comment_listview;
	private TextView comment_num;
	private TextView comment_score;
	private ConsultantAdapter consultantAdapter;
	private NoScrollListView consultant_listview;
	/**
	 * Sent as the last argument of every AnalyticsAgent.onCustomClick call and of the phone-call
	 * intent, so clicks from this screen share one context.
	 */
	private String contextId;
	private ImageView couponRule;
	private ImageView couponStatus;
	private TextView couponTitle;
	// 楼盘点评
	private HouseComment ct;
	/**
	 * The house on display. Most listeners read its id, channel, name, forum id, district or
	 * phone, and several dereference it without a null check, so it has to be set before the user
	 * can tap those sections.
	 */
	private House curHouse;
	private LinearLayout detail_info_map;
	private ScrollView detail_info_scroll;
	private ImageView detail_loan;
	private View detail_msg_container;
	private ImageView detail_msg_iv;
	private TextView detail_sale_date;
	private View dividerView;
	private ImageView enter_group;
	/**
	 * Full photo album. The floor-plan list click looks up a tapped flats_photos entry here by
	 * URL, so the album opens at the matching picture.
	 */
	private List<Photo> flatPhotos;
	private FlatsPagerAdapter flatsPagerAdapter;
	private View flats_pager;
	/**
	 * Floor-plan photos. The "more floor plans" header opens FlatsListActivity only when this list
	 * holds at least one entry.
	 */
	List<Photo> flats_photos;
	private ViewPager flats_viewPager;
	private View flats_viewPager_left;
	private View flats_viewPager_right;
	private TextView fuLi;
	private LinearLayout guessLayout;
	private HomeGuessLoveListView guesshouseListView;
	private TextView h_build_type;
	private TextView h_carport;
	private TextView h_channel;
	private TextView h_deli_date;
	private TextView h_deli_standard;
	private TextView h_dynamic_dateline;
	private ExpandableTextViewField h_dynamic_momo;
	private TextView h_gh_rate;
	private TextView h_green_rate;
	private TextView h_kfs;
	private ImageView h_pic;
	private TextView h_plot_rate;
	private TextView h_presaleno_view;
	private LineChart h_price_trend_graph;
	private TextView h_project_address;
	private TextView h_property;
	private TextView h_rentalstyle;
	private TextView h_servprice;
	private TextView h_shoptype;
	private TextView h_total_house;
	private TextView h_wy;
	private ImageButton houseFavorBtn;
	private FlowLayout house_chara_lllrt;
	private RelativeLayout house_detail_dynamic_layout;
	private View house_detail_plane;
	private RelativeLayout house_dynamic_layout;
	private View house_dynamic_total_layout;
	private View house_flats_one;
	private RelativeLayout house_pic_layout;
	private ExpandableTextView house_project_intro_view;
	private LinearLayout house_recommend_layout;
	/**
	 * Sales phone number. When it is null, releasing a touch on the call button does nothing
	 * beyond performClick.
	 */
	private String house_sale_phone;
	boolean isShowPic;
	/**
	 * True when the current city is virtual. Set once in initView and used there to hide the
	 * floor-plan, sign-up, discount, call and message sections.
	 */
	private boolean isVirtual;
	private View layout_house_sale_address;
	private View layout_house_saledate;
	/**
	 * Screen position of the price-trend section, captured during drags. It stays null until the
	 * section is visible and firstPriceTrend is set, and after that it keeps the last captured
	 * value.
	 */
	private int[] location;
	private NewHouseApplication mApplication;
	private ImageView mBackTopBtn;
	private NewHouseBottomTelToolbarView mBottomToolbar;
	private HouseFlatsAdapter mFlatsAdapter;
	private HouseFlatsNewAdapter mFlatsAdapterNew;
	private HorizontialListView mFlatsListView;
	private CirclePageIndicator mIndicator;
	private ViewPagerCustomDuration mPager;
	private HouseDraweeView mapImage;
	private View more_bbs_container;
	private RelativeLayout more_bbs_layout;
	private RelativeLayout more_bdts_layout;
	private RelativeLayout more_comment_layout;
	private RelativeLayout more_flats_layout;
	private View more_flats_right_arrow;
	private TextView more_h_pic;
	private RelativeLayout more_recommend_layout;
	private View more_recommend_right_arrow;
	private TextView no_bbs_momo;
	private TextView no_bdts_momo;
	private TextView no_dynamic_momo;
	private TextView no_flats_momo;
	private LinearLayout online;
	private ImageView online_logo;
	private TextView participateRemain;
	private TextView picTotalCount;
	private RelativeLayout price_trend_layout;
	private LinearLayout privateLayout;
	private RelativeLayout project_address_layout;
	private TextView qq_group;
	private View qq_group_container;
	private RatingBar rat;
	private RecommendNewHouseAdapter recommendAdapter;
	private NoScrollListView recommend_listview;
	private MyGridView score;
	private View showAllConsultantButton;
	private ImageView showCloseIcon;
	private TextView showCloseText;
	private Button signBtn;
	private LinearLayout signLayout;
	private TextView tenYearDeadLine;
	private TextView tenYearDiscount;
	private TextView tenYearLP;
	private LinearLayout tenYearLayout;
	private TextView tenYearLimit;
	private TextView tenYearParticipate;
	private TextView text_hot_words;
	private TextView title;

	/**
	 * Reads mApplication for the city, the image setting and the screen width, so mApplication
	 * must already be assigned when this runs.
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
		text_hot_words = (TextView) findViewById(R.id.text_hot_words);
		layout_house_saledate = findViewById(R.id.layout_house_saledate);
		layout_house_sale_address = findViewById(R.id.layout_house_sale_address);

		yaofuli_listview = (NoScrollListView) findViewById(R.id.yaofuli_listview);
		fuLi = (TextView) findViewById(R.id.fuli);
		// The activity handles this click itself, as it does for the sign-up, ten-year coupon and
		// cashback views wired below.
		fuLi.setOnClickListener(this);
		yflLayout = (LinearLayout) findViewById(R.id.yfl_layout);
		signLayout = (LinearLayout) findViewById(R.id.sign_layout);
		tv_discount = (TextView) findViewById(R.id.new_house_discount);
		tv_house_look = (TextView) findViewById(R.id.new_house_look);
		signBtn = (Button) findViewById(R.id.new_house_act_sign);
		signLayout.setOnClickListener(this);
		signBtn.setOnClickListener(this);

		tenYearLayout = (LinearLayout) findViewById(R.id.ten_year_active);
		bgTop = (LinearLayout) findViewById(R.id.coupon_bg_top);
		bgBottom = (LinearLayout) findViewById(R.id.coupon_bg_bottom);
		tenYearLayout.setOnClickListener(this);
		tenYearParticipate = (TextView) findViewById(R.id.ten_year_participate);
		tenYearDiscount = (TextView) findViewById(R.id.discount_detail);
		tenYearLP = (TextView) findViewById(R.id.lp_name);
		tenYearLimit = (TextView) findViewById(R.id.acitivity_limit);
		tenYearDeadLine = (TextView) findViewById(R.id.acitivity_deadline);
		couponTitle = (TextView) findViewById(R.id.coupon_title);
		couponStatus = (ImageView) findViewById(R.id.discount_status);
		couponRule = (ImageView) findViewById(R.id.coupon_rule);
		couponRule.setOnClickListener(this);

		// 新房返现
		backCashLayout = (LinearLayout) findViewById(R.id.back_cash_layout);
		backCashMoney = (TextView) findViewById(R.id.back_cash_money);
		participateRemain = (TextView) findViewById(R.id.back_cash_remain);
		backCashApply = (Button) findViewById(R.id.back_cash_apply);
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
		flats_pager = findViewById(R.id.flats_pager);

		flatsPagerAdapter = new FlatsPagerAdapter(this);
		flatsViewPagerInit();

		mFlatsListView = (HorizontialListView) findViewById(R.id.house_flat_list);
		mFlatsAdapter = new HouseFlatsAdapter(this);
		mFlatsListView.setAdapter(mFlatsAdapter);
		// Maps the tapped floor plan to its index in the full album. Example: flats_photos[1] has
		// the same URL as flatPhotos[6], so the album opens at 6. If no URL matches, the index
		// stays 0. If flatPhotos is null or empty, the list position is used directly.
		// flats_photos is indexed by position, so it must hold the tapped item.
		mFlatsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int picPosition = 0;
				if (flatPhotos != null && flatPhotos.size() > 0) {
					for (int i = 0; i < flatPhotos.size(); i++) {
						// 找到flats_photos.get(position)在flatPhotos中的位置
						if (flats_photos.get(position).getP_url()
								.equals(flatPhotos.get(i).getP_url())) {
							picPosition = i;
							break;
						}
					}
				} else {
					picPosition = position;
				}
				Intent intent = new Intent(NewHouseDetailActivity.this,
						AlbumFullScreenActivity.class);
				intent.putExtra("pos", picPosition);
				intent.putStringArrayListExtra("piclist", imgList);
				intent.putStringArrayListExtra("desclist", descList);
				startActivity(intent);

			}

		});

		// The newer floor-plan list may not exist in the layout. In that case mFlatsAdapterNew
		// stays null and no click handler is attached.
		HorizontialListView mFlatsListViewNew = (HorizontialListView) findViewById(R.id.house_flat_list_new);
		if (mFlatsListViewNew != null) {
			mFlatsAdapterNew = new HouseFlatsNewAdapter(this);
			mFlatsListViewNew.setAdapter(mFlatsAdapterNew);

			mFlatsListViewNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					AnalyticsAgent.onCustomClick(
							NewHouseDetailActivity.class.getName(),
							"xfxqy-hxlbx", null, contextId);

					Intent intent = new Intent(NewHouseDetailActivity.this,
							FlatsDetailActivity.class);
					// Items of this adapter are cast to HouseType. Its p_id goes out as "id",
					// together with the whole current house.
					intent.putExtra("id", ((HouseType) mFlatsAdapterNew.getItem(position))
							.getP_id());
					intent.putExtra("house", curHouse);
					startActivity(intent);
				}
			});
		}

		bdts_listview = (NoScrollListView) findViewById(R.id.bdts_listview);
		// Tapping any Q&A row opens the full Q&A list, not the tapped question. The list is
		// identified by the project id of the first entry and the house's id, channel and name.
		bdts_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AnalyticsAgent.onCustomClick(
						NewHouseDetailActivity.class.getName(),
						"NewHouse-Detail-10", null, contextId);

				if (bdts != null && bdts.size() > 0) {
					Intent intent = new Intent(NewHouseDetailActivity.this,
							HouseBdtListActivity.class);
					intent.putExtra("prj_id", bdts.get(0).getPrjid());
					intent.putExtra("h_id", curHouse.getH_id());
					intent.putExtra("h_channel_new",
							curHouse.getH_channel_new());
					intent.putExtra("h_name", curHouse.getH_name());
					startActivity(intent);
				}

			}
		});
		bbs_listview = (NoScrollListView) findViewById(R.id.bbs_listview);
		comment_listview = (ListView) findViewById(R.id.comment_listview);

		// Turns on header and footer dividers for the comment list.
		comment_listview.setFooterDividersEnabled(true);
		comment_listview.setHeaderDividersEnabled(true);
		more_bbs_container = findViewById(R.id.more_bbs_container);
		bdts_container = findViewById(R.id.bdts_container);
		houseFavorBtn = (ImageButton) findViewById(R.id.house_detail_favor);
		recommend_listview = (NoScrollListView) findViewById(R.id.recommend_listview);
		guessLayout = (LinearLayout) findViewById(R.id.guess_love_layout);
		mBottomToolbar = (NewHouseBottomTelToolbarView) findViewById(R.id.bottom_toolbar);
		mBackTopBtn = (ImageView) findViewById(R.id.btn_to_top);
		btn_focus = (ImageView) findViewById(R.id.top_right_imagebtn);
		btn_left.setVisibility(View.VISIBLE);
		btn_focus.setVisibility(View.GONE);

		callLayoutTFH = (LinearLayout) findViewById(R.id.layout_tfh_bottom);
		tfhCall = (TextView) findViewById(R.id.btn_call_tfh);
		tfhChat = (TextView) findViewById(R.id.btn_online_chat_tfh);
		btn_look_house = (Button) findViewById(R.id.btn_look_house);
		btn_online_purchase = (Button) findViewById(R.id.btn_online_purchase);
		online_logo = (ImageView) findViewById(R.id.online_logo);
		btn_365service = (ImageView) findViewById(R.id.btn_365service);
		tfhDiscount = (Button) findViewById(R.id.btn_tfh_discount);

		house_flats_one = findViewById(R.id.house_flats_one);

		// Must run before the visibility block below and before detail_msg_container is shown or
		// hidden, because both depend on isVirtual.
		isVirtual = AppMethods.isVirtual(mApplication.cityManager
				.getCity());

		// In a virtual city these sections are hidden. Otherwise only the floor-plan block is made
		// visible, and the others keep the visibility set in the layout.
		if (isVirtual) {
			house_flats_one.setVisibility(View.GONE);
			signLayout.setVisibility(View.GONE);
			tfhDiscount.setVisibility(View.GONE);
			callLayoutTFH.setVisibility(View.GONE);
		} else {
			house_flats_one.setVisibility(View.VISIBLE);
		}

		btn_left.setOnClickListener(this);
		findViewById(R.id.share_button).setOnClickListener(this);
		house_pic_layout = (RelativeLayout) findViewById(R.id.house_pic_layout);
		house_dynamic_total_layout = findViewById(R.id.house_dynamic_total_layout);
		house_detail_dynamic_layout = (RelativeLayout) findViewById(R.id.house_detail_dynamic_layout);
		house_dynamic_layout = (RelativeLayout) findViewById(R.id.house_dynamic_layout);
		// Opens the sale-dynamics list with request code 17, but only when the dynamics text is
		// non-empty. The outer layout below does the same and also logs an analytics click.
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
							intent.putExtra("channel_type",
									curHouse.getH_channel());
							startActivityForResult(intent, 17);
						}
					}

				});
		house_dynamic_total_layout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AnalyticsAgent.onCustomClick(
								NewHouseDetailActivity.class.getName(),
								"NewHouse-Detail-07", null, contextId);
						if (!TextUtils.isEmpty(h_dynamic_momo.getContent()
								.toString())) {
							Intent intent = new Intent(
									NewHouseDetailActivity.this,
									HouseSaleListActivity.class);
							intent.putExtra("id", curHouse.getH_id());
							intent.putExtra("channel_type",
									curHouse.getH_channel());
							startActivityForResult(intent, 17);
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

		// Returning false lets the ScrollView still handle scrolling and flings. This listener
		// only reacts to ACTION_UP and ACTION_MOVE.
		detail_info_scroll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(final View v, MotionEvent event) {
				v.performClick();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// On release, the scroll offset is read 200 ms later, after the touch has been
					// processed. At 5 px or less the back-to-top button is hidden, and above that
					// it is shown.
					startTimer();

					v.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (NewHouseDetailActivity.this.mBackTopBtn != null) {
								if (v.getScrollY() <= 5)
									NewHouseDetailActivity.this.mBackTopBtn
											.setVisibility(View.GONE);
								else
									NewHouseDetailActivity.this.mBackTopBtn
											.setVisibility(View.VISIBLE);
							}
						}
					}, 200L);
				}
				// While dragging, the timer is stopped and the bottom call bar slides out if it is
				// showing. The bar is not restored here.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					stopTimer();
					if (callLayoutTFH.getVisibility() == View.VISIBLE) {
						callLayoutTFH.setAnimation(AnimationUtils.loadAnimation(
								NewHouseDetailActivity.this,
								R.anim.bottom_dilaog_out));
						callLayoutTFH.setVisibility(View.GONE);
					}
					v.getScrollY();
					try {
						// With no price data, a total below 1 or a null list, the trend section is
						// hidden and firstPriceTrend is cleared, so the chart is never drawn
						// during later drags. Any exception, for example a null curHouse, also
						// hides the section.
						if (curHouse.getProject_price() == null
								|| curHouse.getProject_price().getTotal() < 1
								|| curHouse.getProject_price().getList() == null) {

							hidePriceTrend();
							NewHouseDetailActivity.this.firstPriceTrend = false;

						}
					} catch (Exception e) {
						Log.e("NewHouseDetailActivity", e.getMessage(), e);
						hidePriceTrend();
					}

					// 如果之前预估了价格走势，需要判断价格走势是否显示到屏幕
					if (privateLayout.getVisibility() == View.VISIBLE
							&& firstPriceTrend) {
						// The section's on-screen position is measured only while the section is
						// visible and the chart has not yet been marked as handled.
						location = new int[2];
						price_trend_layout.getLocationOnScreen(location);
					}

					// Draws the chart once the section top plus one field height is above the
					// bottom of the screen. Example: screen height 1920, top at 1700 and field
					// height 150 give 1850 < 1920, so the chart is drawn.
					if (location != null
							&& location[1]
									+ getResources().getDimensionPixelSize(
											R.dimen.detail_field_height) < ScreenUtil.getScreenHeight(NewHouseDetailActivity.this)
							&& firstPriceTrend) {
						showPriceTrendGraph(curHouse.getProject_price());
					}
				}
				return false;
			}
		});

		more_flats_layout = (RelativeLayout) findViewById(R.id.more_flats_layout);
		more_flats_right_arrow = findViewById(R.id.more_flats_right_arrow);
		// Opens the floor-plan list by house id and the new-style channel, only when floor-plan
		// photos are loaded. Otherwise the tap is only logged.
		more_flats_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(
						NewHouseDetailActivity.class.getName(),
						"NewHouse-Detail-08", null, contextId);
				if (flats_photos != null && flats_photos.size() > 0) {
					Intent intent = new Intent(NewHouseDetailActivity.this,
							FlatsListActivity.class);
					intent.putExtra("h_id", curHouse.getH_id());
					intent.putExtra("channel", curHouse.getH_channel_new());
					startActivity(intent);
				}
			}
		});
		bbs_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The profile flag chooses the route. When it is 1, only the thread id is passed
				// to the community post screen. Otherwise the whole adapter item is sent to
				// PostActivity as a Serializable.
				if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
					CommunityThread communityThread = new CommunityThread();
					// Adapter items must be com.jalrarix.newhouse.model.Thread. The fully
					// qualified name avoids a clash with java.lang.Thread.
					communityThread.setThreadid(((com.jalrarix.newhouse.model.Thread) bbsAdapter.getItem(position))
							.getTid());
					CommunityUtils.jumpToPostActivity(
							NewHouseDetailActivity.this, communityThread);
				} else {
					Intent intent = new Intent(NewHouseDetailActivity.this,
							PostActivity.class);
					intent.putExtra("thread", (Serializable) bbsAdapter.getItem(position));
					startActivity(intent);
				}
			}
		});
		comment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				AnalyticsAgent.onCustomClick(
						NewHouseDetailActivity.class.getName(),
						"NewHouse-Detail-14", null, contextId);

				Intent intent = new Intent(NewHouseDetailActivity.this,
						HouseCommentActivity.class);
				Bundle bundle = new Bundle();
				// When no comment summary is loaded, a placeholder is built with the house id, the
				// channel and every score and count set to "0". It is stored in ct, so the "more
				// comments" header works from then on as well.
				if (ct == null) {
					ct = new HouseComment();
					ct.setChannel(curHouse.getH_channel_new());
					ct.setHouseId(curHouse.getH_id());
					ct.setEnviromentScore("0");
					ct.setInfrastructureScore("0");
					ct.setIntegrationScore("0");
					ct.setPriceScore("0");
					ct.setTrafficScore("0");
					ct.setPlaceScore("0");
					ct.setTotolCommetAmount("0");
					ct.setWithPictureCount("0");
				}
				bundle.putSerializable("ct", ct);

				intent.putExtras(bundle);

				// Request code 16 is shared with the "more comments" header and with comment
				// publishing, so all three screens return under the same code.
				startActivityForResult(intent, 16);

			}
		});
		findViewById(R.id.bt_Comment).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						Intent intent = new Intent(NewHouseDetailActivity.this,
								CommentPublishActivity.class);
						// A user with no user id is sent to login with request code 15, and the
						// comment-publish intent built above is dropped. A logged-in user goes to
						// publishing with the house id and channel under code 16.
						if (TextUtils.isEmpty(mApplication.userProfile
								.getUserId())) {
							intent = new Intent(thisInstance,
									UserLoginActivity.class);
							startActivityForResult(intent, 15);
						} else {
							intent.putExtra("houseId", curHouse.getH_id());
							intent.putExtra("channel",
									curHouse.getH_channel_new());
							startActivityForResult(intent, 16);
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
				// Does nothing unless forum threads are loaded. The profile flag then chooses
				// between the community forum screen and ThreadlistActivity, both keyed by the
				// house's forum id and name.
				if (threads != null && threads.size() > 0) {
					if (AppProfile.COMMUNITY_HOUSE_DETAIL == 1) {
						CommunityForum communityForum = new CommunityForum();
						communityForum.setForumid(curHouse.getH_forumid());
						communityForum.setForumname(curHouse.getH_name());
						CommunityUtils.jumpToForumActivity(
								NewHouseDetailActivity.this, communityForum);
					} else {
						Intent intent = new Intent(NewHouseDetailActivity.this,
								ThreadlistActivity.class);
						intent.putExtra("h_name", curHouse.getH_name());
						intent.putExtra("from", true);
						intent.putExtra("forumId", curHouse.getH_forumid());
						startActivity(intent);
					}
				}
			}

		});

		more_comment_layout = (RelativeLayout) findViewById(R.id.more_comment_layout);
		more_comment_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AnalyticsAgent.onCustomClick(
						NewHouseDetailActivity.class.getName(),
						"NewHouse-Detail-14", null, contextId);
				Intent intent = new Intent(NewHouseDetailActivity.this,
						HouseCommentActivity.class);
				// Unlike the row click, this header opens comments only when ct is already set. It
				// does not build a placeholder.
				if (ct != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("ct", ct);
					intent.putExtras(bundle);
					startActivityForResult(intent, 16);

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
				// Same target as the Q&A row click: the list keyed by the first entry's project
				// id, opened only when entries exist.
				if (bdts != null && bdts.size() > 0) {
					Intent intent = new Intent(NewHouseDetailActivity.this,
							HouseBdtListActivity.class);
					intent.putExtra("prj_id", bdts.get(0).getPrjid());
					intent.putExtra("h_id", curHouse.getH_id());
					intent.putExtra("h_channel_new",
							curHouse.getH_channel_new());
					intent.putExtra("h_name", curHouse.getH_name());
					startActivity(intent);
				}
			}
		});

		recommend_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String recommHouseId = ((House) recommendAdapter.getItem(position))
						.getH_id();
				// Recommended houses with an empty id are ignored. Otherwise another instance of
				// this same activity is started, with only h_id as input.
				if (!TextUtils.isEmpty(recommHouseId)) {
					AnalyticsAgent.onCustomClick(getClass().getName(),
							"NewHouse-Detail-21", recommHouseId, contextId);
					Intent intent = new Intent(NewHouseDetailActivity.this,
							NewHouseDetailActivity.class);
					intent.putExtra("h_id", ((House) recommendAdapter.getItem(position))
							.getH_id());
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
				// Opens the recommendation list for the current house's district, passing the
				// whole house and a fixed title. There is no check that data is loaded.
				Intent intent = new Intent(NewHouseDetailActivity.this,
						SalerOrRecommListActivity.class);
				intent.putExtra("h_dist", curHouse.getH_dist());
				intent.putExtra("title",
						getResources()
								.getString(R.string.text_house_recommend_title));
				intent.putExtra("house", curHouse);
				startActivity(intent);
			}
		});

		isShowPic = mApplication.isEnableImg();
		// With images turned off, the picture area cannot be clicked and the page indicator is
		// hidden.
		if (!isShowPic) {
			house_pic_layout.setEnabled(false);
			mIndicator.setVisibility(View.GONE);
		}
		house_dynamic_layout.setEnabled(false); // 设置不可点击

		detail_loan = (ImageView) findViewById(R.id.detail_loan);
		detail_loan.setOnClickListener(this);

		detail_msg_container = findViewById(R.id.detail_msg_container);
		detail_msg_container.setOnClickListener(this);
		// The message entry is hidden in virtual cities, matching the other sections hidden above.
		detail_msg_container.setVisibility(isVirtual ? View.GONE : View.VISIBLE);

		h_price_trend_graph = (LineChart) findViewById(R.id.h_price_trend_graph);
		// chart height follows the screen width at a 367:189 ratio
		h_price_trend_graph.getLayoutParams().height = (int) (mApplication
				.getScreenWidth() / 367.0 * 189.0);
		// The height is set on the existing params object, then re-applied so the chart picks it
		// up. Example: a 1080 px width gives 1080 / 367 × 189 ≈ 556.2, cast to 556.
		h_price_trend_graph
				.setLayoutParams(h_price_trend_graph.getLayoutParams());

		house_chara_lllrt = (FlowLayout) findViewById(R.id.house_chara_lllrt);

		fixListViewRepeat(this, findViewById(R.id.detail_dash_divider1));
		fixListViewRepeat(this, findViewById(R.id.detail_dash_divider2));

		consultant_listview = (NoScrollListView) findViewById(R.id.consultant_listview);
		consultantAdapter = new ConsultantAdapter(this);
		showAllConsultantButton = findViewById(R.id.consultant_open_close);
		showCloseText = (TextView) findViewById(R.id.open_close_text);
		showCloseIcon = (ImageView) findViewById(R.id.open_close_icon);

		adViewpagerLayout = findViewById(R.id.viewpager_layout);
		adViewpagerLayout.setVisibility(View.VISIBLE);
		// The width comes from the display metrics here, while the chart above uses mApplication's
		// screen width.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// ad banner and house picture keep a 720:528 ratio
		int height = screenWidth * 528 / 720;
		// The integer math multiplies before dividing, so the ratio is not truncated to 0.
		// Example: 1080 × 528 / 720 = 792. The banner and the house picture get the same size.
		adViewpagerLayout.getLayoutParams().width = screenWidth;
		adViewpagerLayout.getLayoutParams().height = height;
		h_pic.getLayoutParams().width = screenWidth;
		h_pic.getLayoutParams().height = height;
		adAdapter = new AdAdapter(this, 23);
		adAdapter.setAd(true);

		around_listview = (NoScrollListView) findViewById(R.id.around_listview);
		aroundAdapter = new NewHouseAroundAdapter(this);
		house_detail_plane = findViewById(R.id.house_detail_plane);

		tfhCall.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP is acted on, and returning true consumes every event. Normal
				// click handling therefore never runs, which is why performClick is called here by
				// hand.
				int action = MotionEventCompat.getActionMasked(event);
				switch (action) {
				case MotionEvent.ACTION_UP:
					v.performClick();
					if (house_sale_phone != null) {
						AnalyticsAgent.onCustomClick(
								NewHouseDetailActivity.class.getName(),
								"NewHouse-Detail-15", house_sale_phone,
								contextId);
						try {
							// After the call intent is issued, the phone is stored on curHouse and
							// a call-history entry is saved. Any exception from these steps is
							// printed and not passed on.
							TelUtil.getCallIntentNewHouse(house_sale_phone, "",
									NewHouseDetailActivity.this, "house",
									contextId);
							curHouse.setH_tel(house_sale_phone);
							new CallHistoryManager(mApplication)
									.saveCallHistory(new HouseInfo("house",
											curHouse), "house");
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

		online = (LinearLayout) findViewById(R.id.online_purchase_layout);
		qq_group_container = findViewById(R.id.qq_group_container);
		qq_group = (TextView) findViewById(R.id.qq_group);
		enter_group = (ImageView) findViewById(R.id.enter_group);
		initDakaView();
		updateFlotAD();
		// The guess-you-like list exists only in some layouts. When it does, a list view is added
		// and a background task loads its content.
		if (guessLayout != null) {
			guesshouseListView = new HomeGuessLoveListView(this);
			guessLayout.addView(guesshouseListView);
			new GetGuessLoveTask(this).execute();
		}
	}

}
