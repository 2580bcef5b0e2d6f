/*
 * Shows the detail page for one rental listing and wires its buttons to calls, messages, chat,
 * favourites, sharing, maps and related listings. preparedCreate inflates the layout and starts a
 * config fetch whose result only toggles the SMS button. initView binds the views, and initData
 * reads the listing id and info type from the intent and starts GetHouseInfoTask. That task
 * fetches the listing through Retrofit off the UI thread. On success it stores the result in
 * house_detail and calls initInfo, which fills every section and installs most click listeners; on
 * any failure it finishes the activity. house_detail is the state shared by nearly every listener,
 * and contextId, built in pageResume, tags the analytics events.
 */
package com.jalrarix.newhouse.ui.secondrent;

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
import android.text.Html.ImageGetter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.HtmlUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.ScrollViewHorzFling;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.task.FavSecondTask;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.task.GetConfigTask.GetConfigOnSuccessListener;
import com.jalrarix.newhouse.tool.CallHistoryManager;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.ComplaintActivity;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.block.BlockDetailActivity;
import com.jalrarix.newhouse.ui.block.BrokerShopDetailActivity;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.AutoLineFeedLayout;
import com.jalrarix.newhouse.ui.views.ExpandableTextView;
import com.jalrarix.newhouse.ui.views.ExpandableTextView.ComplainClickListener;
import com.jalrarix.newhouse.ui.views.SecondDetailBottomTelToolbarView;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class SecondRentDetailActivity extends BaseCommonActivity implements
		OnClickListener {

	/**
	 * Public extra keys for callers. initData reads the same literals "id" and "infoType"
	 * directly, so both places must change together.
	 */
	public static final String INTENT_ID = "id";
	public static final String INTENT_Info_Type = "infoType";

	ImageView person_photo;

	TextView house_rent_price;

	TextView house_rentType;

	TextView house_title;

	TextView house_publish_time;
	TextView house_update_time;

	TextView house_tel;
	TextView house_person_name;
	TextView house_company;
	View house_company_layout;

	TextView house_rent_count;

	TextView more_h_pic;

	TextView house_floor;
	TextView house_year;
	TextView house_Renovation;
	TextView house_forward;

	TextView im_online;

	TextView block_name;

	TextView block_name2;

	TextView text_districk;
	TextView house_street;
	TextView tv_block_address;
	private TextView mAddNetTime;
	private String levelStr;
	private String starLevelStr;
	private TextView mLevelTextView;
	private LinearLayout star_group;
	/**
	 * Chinese numerals for star levels 1 to 5. getStarLevel indexes this with the level minus one.
	 */
	private String[] starLevelList = { "一", "二", "三", "四", "五" };

	private TextView text_grade;
	private ImageView text_grade_ig;
	/**
	 * Passed to startActivityForResult when the favourite star is tapped without a mobile number.
	 * onActivityResult repeats the favourite toggle when login returns RESULT_OK with this code.
	 */
	private final int REQUEST_CODE_LOGIN = 101;

	TextView house_type_short;
	TextView house_type;
	TextView text_block_infotype;

	TextView house_area;
	TextView house_instruct,house_payment;

	View block_layout;

	View block_layout_rent_house;

	private ExpandableTextView house_remark_view, b_other_view;
	private TextView tv_navigation;
	private View block_address_layout, title_block_address_layout;

	/**
	 * Set only in GetHouseInfoTask.onAfterDoInBackgroup once a non-null listing arrives. The IM,
	 * favourite, photo, map and call listeners all read it when tapped.
	 */
	private SecondHouse house_detail;

	private String id;
	private String infoTypeId;
	private Button btn_left;
	private ImageView btn_right;
	private Button btn_share;

	private TextView title;
	private RelativeLayout detail_photo_layout;

	private ScrollViewHorzFling mScrollView;

	private ViewFlipper vf;

	/**
	 * Scroll offsets of mScrollView, saved in onPause and restored in onResume.
	 */
	private int x, y;

	private NewHouseApplication houseApplication;

	/**
	 * Copied from the application image setting in initView. When false, the flipper gets a single
	 * block or default image, and no photo counter or swipe handler is installed.
	 */
	boolean isShowPic;
	private String from_block_list = "";
	/**
	 * Sent as the app argument of the listing request in onDoInBackgroup.
	 */
	private String app = "rent";

	/**
	 * One-based index of the photo shown in the flipper. It is kept in step with
	 * showNext/showPrevious by the touch listener, and the album is opened at currentCount - 1
	 * because the album takes a zero-based position.
	 */
	private int currentCount = 1;

	private ImageView rent_detail_sale_state;

	private AutoLineFeedLayout alflTags;
	private SecondDetailBottomTelToolbarView mBottomToolbar;
	/**
	 * Stays null until pageResume sees a non-empty info type and id. Analytics calls pass it as it
	 * stands, so events sent before that carry null.
	 */
	private String contextId = null;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// isFirst makes the render-time event fire once. rStartTime is taken before the layout is
		// inflated, so the measured span covers inflation plus the listing fetch.
		isFirst = true;
		rStartTime = System.currentTimeMillis() + "";
		setContentView(R.layout.secondrent_detail_layout_2);
		houseApplication = (NewHouseApplication) getApplication();
		// Runs alongside the listing fetch. Both its success and error callbacks call
		// initBottomToolBar, so the SMS button state is set whichever way the request ends.
		getConfig(0);
	}

	@Override
	protected void initView() {
		mBottomToolbar = (SecondDetailBottomTelToolbarView) findViewById(R.id.bottom_toolbar);
		// Kept hidden until initInfo receives a listing, so the toolbar buttons, including the IM
		// handler below that dereferences house_detail, cannot be pressed before data exists.
		mBottomToolbar.setVisibility(View.GONE);

		title = (TextView) findViewById(R.id.title);
		btn_left = (Button) findViewById(R.id.top_left_btn);
		btn_right = (ImageView) findViewById(R.id.top_right_imagebtn);
		btn_right.setBackgroundResource(R.drawable.icon_filterstar);
		btn_right.setVisibility(View.VISIBLE);
		btn_share = (Button) findViewById(R.id.share_button);
		mAddNetTime = (TextView) findViewById(R.id.tlt_add_net_time);
		mLevelTextView = (TextView) findViewById(R.id.tlt_level);
		text_grade = (TextView) findViewById(R.id.text_grade);
		text_grade_ig = (ImageView) findViewById(R.id.text_grade_ig);
		btn_left.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		mScrollView = (ScrollViewHorzFling) findViewById(R.id.scrollView);
		mScrollView.smoothScrollTo(0, 0);
		house_company_layout = findViewById(R.id.house_company_layout);
		vf = (ViewFlipper) findViewById(R.id.house_pic_flipper);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Gives the photo flipper a 4:3 box at full screen width; for example, a 1080 px wide
		// screen yields 1080 * 3 / 4 = 810 px of height.
		int height = screenWidth * 3 / 4;
		vf.getLayoutParams().width = screenWidth;
		vf.getLayoutParams().height = height;

		isShowPic = houseApplication.isEnableImg();
		// With images turned off, the flipper is disabled, and initInfo adds only one fallback
		// image to it.
		if (!isShowPic)
			vf.setEnabled(false);
		mBottomToolbar.setIMButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				AnalyticsAgent
						.onCustomClick(
								SecondRentDetailActivity.class.getName(),
								"zfxq_im", null, contextId);

				// Chat needs both a broker IM id and a listing id; either one missing shows a
				// toast and stops before any conversation is opened.
				final BrokerInfo brokerInfo = house_detail.getBrokerinfo();
				if (brokerInfo == null
						|| TextUtils.isEmpty(brokerInfo.getImid_str())) {
					showToast("该经纪人不存在");
					return;
				}
				if (TextUtils.isEmpty(id)) {
					showToast("咨询房源不存在");
					return;
				}

				// Key of the last consultation time for this house and broker
				String messageContent = DeviceUtil
						.getDeviceId(getApplicationContext())
						+ "_secondRent_" + id + "_" + brokerInfo.getImid_str();

				// The key in messageContent identifies device, listing and broker; consultTime is
				// the moment of this tap in milliseconds.
				long consultTime = System.currentTimeMillis();
				// When logged in, the user id is appended, so the same device keeps separate
				// consult times for each account and for the logged-out state.
				if (!TextUtils.isEmpty(houseApplication.userProfile.getUserId())) {
					messageContent += "_"
							+ houseApplication.userProfile.getUserId();
				}
				long formerConsultTime = AppProfile
						.instance(getApplicationContext()).getConsultTime(
								messageContent);
				// A stored time of zero or less means no earlier consult, so the title and rent
				// greeting is sent. Otherwise the greeting is sent only if more than 3,600,000 ms
				// (one hour) have passed; for example, a consult 30 minutes ago gives 1,800,000 ms
				// and opens the chat with an empty message.
				if (formerConsultTime <= 0) {
					IMUtils.getInstance().startConversationActivity(
							SecondRentDetailActivity.this,
							"我正在关注 :" + house_detail.getTitle() + "\n租金:"
									+ house_detail.getPrice(),
							4, brokerInfo, infoTypeId,
							id);

				} else if (consultTime - formerConsultTime > 1000 * 60 * 60) {
					IMUtils.getInstance().startConversationActivity(
							SecondRentDetailActivity.this,
							"我正在关注 :" + house_detail.getTitle() + "\n租金:"
									+ house_detail.getPrice(),
							4, brokerInfo, infoTypeId,
							id);
				} else {
					IMUtils.getInstance().startConversationActivity(
							SecondRentDetailActivity.this, "",
							4, brokerInfo, infoTypeId,
							id);
				}
				// The time is saved after every open, so each tap restarts the one-hour window for
				// this key.
				AppProfile.instance(getApplicationContext()).setConsultTime(
						messageContent, consultTime);

			}
		});
		house_update_time = (TextView) findViewById(R.id.house_update_time);
		house_publish_time = (TextView) findViewById(R.id.house_publish_time);
		rent_detail_sale_state = (ImageView) findViewById(R.id.rent_detail_sale_state);
		detail_photo_layout = (RelativeLayout) findViewById(R.id.detail_photo_layout);
		star_group = (LinearLayout) findViewById(R.id.star_group);

		more_h_pic = (TextView) findViewById(R.id.more_h_pic);

		person_photo = (ImageView) findViewById(R.id.person_photo);

		house_rent_price = (TextView) findViewById(R.id.txt_toatle_price);

		house_rent_count = (TextView) findViewById(R.id.rent_count);

		house_rentType = (TextView) findViewById(R.id.text_rent_type_title);

		house_floor = (TextView) findViewById(R.id.house_floor);
		house_year = (TextView) findViewById(R.id.house_year);

		tv_block_address = (TextView) findViewById(R.id.tv_block_address);
		house_area = (TextView) findViewById(R.id.house_area);

		house_type = (TextView) findViewById(R.id.detail_house_type);
		text_block_infotype = (TextView) findViewById(R.id.house_channel);
		house_Renovation = (TextView) findViewById(R.id.house_Renovation);

		house_forward = (TextView) findViewById(R.id.house_forward);

		block_name = (TextView) findViewById(R.id.block_name);
		block_name2 = (TextView) findViewById(R.id.block_name2);

		text_districk = (TextView) findViewById(R.id.text_districk);
		house_street = (TextView) findViewById(R.id.house_street);

		house_person_name = (TextView) findViewById(R.id.house_name);
		house_tel = (TextView) findViewById(R.id.house_tel);
		house_company = (TextView) findViewById(R.id.house_company);
		house_payment = (TextView) findViewById(R.id.priceterm);

		house_title = (TextView) findViewById(R.id.house_title);

		im_online = (TextView) findViewById(R.id.im_online);

		tv_navigation = (TextView) findViewById(R.id.tv_navigation);
		block_address_layout = findViewById(R.id.block_address_layout);
		title_block_address_layout = findViewById(R.id.title_block_address_layout);
		house_remark_view = (ExpandableTextView) findViewById(R.id.house_remark_view);
		b_other_view = (ExpandableTextView) findViewById(R.id.b_other_view);

		block_layout = findViewById(R.id.block_layout);
		broker_info_layout = findViewById(R.id.broker_info_layout);
		broker_info_layout_title = findViewById(R.id.broker_info_layout_title);
		block_layout_rent_house = findViewById(R.id.house_block);
		fenge_line = findViewById(R.id.fenge_line);
		alflTags = (AutoLineFeedLayout) findViewById(R.id.alfl_tags);

		// Runs after all views are bound and walks the whole scroll view, making its non-clickable
		// text selectable.
		setSelectable(mScrollView);
	}

	@Override
	protected void initData() {
		// id feeds the fetch, the IM key, the complaint intent and contextId. The FROM_BLOCK_LIST
		// extra is only stored.
		id = getIntent().getStringExtra("id");
		infoTypeId = getIntent().getStringExtra("infoType");
		from_block_list = getIntent().getStringExtra("FROM_BLOCK_LIST");
		house_remark_view.setonComplainClickListener(new ComplainClickListener() {

			@Override
			public void onComplainClickListener(View view) {
				// Without a user id, the login screen is started and given a PendingIntent
				// wrapping the complaint screen for this listing. With a user id, the complaint
				// screen opens directly with the same house id and type extras.
				if (TextUtils.isEmpty(houseApplication.userProfile.getUserId())) {
					Intent intent = new Intent(SecondRentDetailActivity.this, UserLoginActivity.class);
					intent.putExtra("tologin", 12);
					Intent intentSell = new Intent(SecondRentDetailActivity.this,ComplaintActivity.class);
					intentSell.putExtra("houseid", id);
					intentSell.putExtra("houseType", "HouseRent");
					PendingIntent pendingIntent = PendingIntent.getActivity(SecondRentDetailActivity.this, 0,intentSell,Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("pending_intent", pendingIntent);
					startActivity(intent);
				} else {
					Intent intent = new Intent(SecondRentDetailActivity.this, ComplaintActivity.class);
					intent.putExtra("houseid", id);
					intent.putExtra("houseType", "HouseRent");
					startActivity(intent);
				}
			}
		});
		// The listing fetch starts last, after the complaint listener exists. The string resource
		// becomes the loading dialog text.
		new GetHouseInfoTask(this, R.string.house_info_load).execute();
	}

	private boolean isShowSms;
	private String rStartTime;

	private String rEndTime;

	private boolean isFirst = true;

	/**
	 * Fills the page from the fetched listing; called from GetHouseInfoTask after house_detail is
	 * set. Flipper images and tag views are appended with addView, so each call adds another set
	 * to those containers.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void initInfo(final SecondHouse house_detail) {

		if (null != house_detail) {

			// Builds the analytics content as district_street_block followed by a pipe, then a
			// broker label and uid. For example, district X, street Y, block Z and agent uid 7
			// give "X_Y_Z|中介_7"; without block info, string concatenation writes "null" for the
			// block.
			String content = house_detail.getDistrict() + "_"
					+ house_detail.getStreetname() + "_"
					+ (house_detail.getBlockinfo() != null ? house_detail.getBlockinfo().getBlockname() : null) + "|";
			if (house_detail.getBrokerinfo() != null && "person".equals(house_detail.getBrokerinfo().getType())) {
				content += "个人" + "_" + house_detail.getBrokerinfo().getUid();
			} else if (house_detail.getBrokerinfo() != null) {
				content += "中介" + "_" + house_detail.getBrokerinfo().getUid();
			}

			Map<String, String> atributes = new HashMap<String, String>(1);
			atributes.put("content", content);
			AnalyticsAgent.onCustomClickMap(
					SecondRentDetailActivity.class.getName(), "zfxq", atributes);

			mBottomToolbar.setVisibility(View.VISIBLE);

			List<String> pic_list = house_detail.getH_picList();

			// Adds one view per photo URL when images are enabled. Otherwise a single view shows
			// the block picture, or an empty URL that leaves only the default and error
			// placeholders.
			if (pic_list != null && !pic_list.isEmpty() && isShowPic) {
				for (int i = 0; i < pic_list.size(); i++) {
					HouseDraweeView iv = new HouseDraweeView(this);
					iv.setScaleType(ScaleType.CENTER_CROP);
					iv.setImageUrlWebp(pic_list.get(i));
					iv.setDefaultImageResId(R.drawable.img_default_big);
					iv.setErrorImageResId(R.drawable.img_default_big);
					vf.addView(iv);
				}
			} else {
				HouseDraweeView iv = new HouseDraweeView(this);
				iv.setScaleType(ScaleType.CENTER_CROP);
				if (house_detail.getBlockinfo() != null
						&& !StringUtils.isEmpty(house_detail.getBlockinfo()
								.getPic())) {
					iv.setImageUrlWebp(house_detail.getBlockinfo().getPic());
				} else {
					iv.setImageUrl("");// 设置默认图片
				}
				iv.setDefaultImageResId(R.drawable.img_default_big);
				iv.setErrorImageResId(R.drawable.img_default_big);
				vf.addView(iv);
			}

			if (pic_list != null && !pic_list.isEmpty() && isShowPic) {
				pic_list.size();
			}
			// Here login is judged by a non-empty mobile number. Only then does the star reflect
			// the listing's collected flag (1 shows the white star).
			if (TextUtils.isEmpty(houseApplication.userProfile.getMobile())) {
				btn_right.setBackgroundResource(R.drawable.icon_filterstar);
			} else {
				if (house_detail.getIscollect() == 1) {
					btn_right.setBackgroundResource(R.drawable.icon_whitestar);
				} else {
					btn_right.setBackgroundResource(R.drawable.icon_filterstar);
				}
			}
			String online = house_detail.getIsreal();
			if ("1".equals(online)) {
			}
			btn_right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// dir starts at 1 and becomes 0 when the listing is already collected.
					// FavSecondTask receives it along with the star view, so the task can update
					// the icon.
					int dir = 1;
					AnalyticsAgent.onCustomClick(
							SecondRentDetailActivity.class.getName(),
							"Rent-Detail-06", id, contextId);
					if (TextUtils.isEmpty(houseApplication.userProfile
							.getMobile())) {// 登录
						Intent intent = new Intent(
								SecondRentDetailActivity.this,
								UserLoginActivity.class);
						startActivityForResult(intent, REQUEST_CODE_LOGIN);
					} else {
						if ((house_detail.getIscollect() == 1)) {
							dir = 0;
						}

						new FavSecondTask(SecondRentDetailActivity.this,
								btn_right, "rent",
								(house_detail.getId()), house_detail, dir)
								.execute();
					}
				}
			});

			/** 处理时间日期的转换 */
			try {
				// getCreattime holds seconds, so it is multiplied by 1000 for Date. A null or
				// non-numeric value throws NumberFormatException, which is caught and leaves the
				// publish time as the layout set it.
				SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd",
						Locale.getDefault());
				String creattime = format.format(new Date(Long.parseLong(house_detail.getCreattime()) * 1000));
				house_publish_time.setText(creattime);
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			}

			house_update_time.setText(getResources().getString(
					R.string.house_update_time,
					house_detail.getUpdatetimeNew()));

			// Cleans the remark before display: img tags are filtered out, all whitespace is
			// removed, and square brackets become angle brackets so bracketed tags parse as HTML.
			// Any remaining image source resolves to a transparent drawable.
			if (!StringUtils.isEmpty(house_detail.getRemarknew())) {
				String remark = HtmlUtil.fiterHtmlTag(
						house_detail.getRemarknew(), "img");
				String regex = "\\s+";
				String remarkHtml = remark.replaceAll(regex, "");
				remarkHtml = remarkHtml.replaceAll("\\[", "<");
				remarkHtml = remarkHtml.replaceAll("]", ">");

				String temp = Html.fromHtml(remarkHtml, new ImageGetter() {
					@Override
					public Drawable getDrawable(String source) {
						return getResources().getDrawable(
								R.drawable.bg_trans);
					}
				}, null).toString();

				// Each CR LF, lone CR and lone LF becomes a marker. Three non-overlapping passes
				// then collapse runs of markers; for example, a run of 8 goes to 4, then 2, then
				// 1, so runs of up to eight line breaks end as a single one.
				temp = temp.replaceAll("\\\r\n", "#replace#");
				temp = temp.replaceAll("\\\r", "#replace#");
				temp = temp.replaceAll("\\\n", "#replace#");

				temp = temp.replaceAll("#replace##replace#", "#replace#");
				temp = temp.replaceAll("#replace##replace#", "#replace#");
				temp = temp.replaceAll("#replace##replace#", "#replace#");

				// Markers turn back into single newlines, runs of five tabs are dropped, and the
				// text is trimmed and given a leading tab as an indent.
				temp = temp.replaceAll("#replace#", "\\\n");

				temp = temp.replaceAll("\\\t\t\t\t\t", "");

				house_remark_view.setContent("\t" + temp.trim());

			} else {
				house_remark_view.setContent("暂无房源描述信息");
			}

			// The photo area depends only on whether photos exist, not on the image setting.
			if (house_detail.getH_picList() == null
					|| house_detail.getH_picList().size() == 0) {
				detail_photo_layout.setVisibility(View.GONE);
			} else {
				detail_photo_layout.setVisibility(View.VISIBLE);
			}
			// Each call records this listing in the rent browse history.
			AppProfile.instance(getApplicationContext()).saveBrowseHistory(
					new HouseInfo("rent", house_detail),
					"rent");

			// The disclaimer phone number depends on the city key. Each check overwrites tel, and
			// a city with no match keeps the first value.
			String tel = "4000000000";
			if (houseApplication.cityManager.getCityKey().equals("nj")) {
				tel = "025-00000000-0001";
			}
			if (houseApplication.cityManager.getCityKey().equals("hf")) {
				tel = "0551-00000000-002";
			}

			if (houseApplication.cityManager.getCityKey().equals("wh")) {
				tel = "4000000000-003";
			}
			if (houseApplication.cityManager.getCityKey().equals("wx")) {
				tel = "4000000000-004";
			}
			TextView disclaimer = (TextView) findViewById(R.id.secondhouse_disclaimer);
			disclaimer.setText(getResources().getString(
					R.string.secondhouse_disclaimer, tel));

			// The counter and gestures exist only with photos and images enabled; the counter
			// starts at "1 / N" to match currentCount.
			if (house_detail.getH_picList() != null
					&& house_detail.getH_picList().size() > 0 && isShowPic) {

				more_h_pic.setVisibility(View.VISIBLE);
				more_h_pic.setText(String.format("%d / %d", 1, house_detail
						.getH_picList().size()));
				more_h_pic.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(
								SecondRentDetailActivity.this,
								AlbumFullScreenActivity.class);
						intent.putExtra(
								"com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Webp", true);
						intent.putExtra("pos",
								currentCount - 1);

						intent.putStringArrayListExtra(
								"piclist",
								(ArrayList<String>) house_detail.getH_picList());
						SecondRentDetailActivity.this.startActivity(intent);
					}
				});
				// count is captured once from the photo list. Returning true on ACTION_DOWN is
				// what lets this listener receive the matching ACTION_UP.
				vf.setOnTouchListener(new OnTouchListener() {
					private int count = house_detail.getH_picList().size();
					private int downX;
					private int upX;

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							downX = (int) event.getX();
							return true;
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							upX = (int) event.getX();
							// A horizontal move of more than 100 px counts as a swipe. For
							// example, down at x=400 and up at x=250 gives 150, so it shows the
							// next photo, unless currentCount already equals count; the reverse
							// direction steps back, but not below 1.
							if (downX - upX > 100) {
								if (currentCount < count) {
									vf.showNext();
									currentCount++;
									more_h_pic.setText(String.format("%d / %d",
											currentCount, count));
								}
							} else if (upX - downX > 100) {
								if (currentCount > 1) {
									vf.showPrevious();
									currentCount--;
									more_h_pic.setText(String.format("%d / %d",
											currentCount, count));
								}
							} else {
								// A tap opens the full screen album
								AnalyticsAgent.onCustomClick(
										SecondRentDetailActivity.class.getName(),
										"Rent-Detail-01", null, contextId);

								if (house_detail.getH_picList() != null
										&& !house_detail.getH_picList()
												.isEmpty()) {
									Intent intent = new Intent(
											SecondRentDetailActivity.this,
											AlbumFullScreenActivity.class);
									intent.putExtra(
											"com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Webp",
											true);
									intent.putExtra("pos",
											currentCount - 1);

									intent.putStringArrayListExtra(
											"piclist",
											(ArrayList<String>) house_detail
													.getH_picList());
									SecondRentDetailActivity.this
											.startActivity(intent);
								}
							}
							return true;
						}
						return false;
					}
				});
			}
			// The title bar shows the block name. This dereferences getBlockinfo, unlike the
			// null-guarded block section further down.
			title.setText(house_detail.getBlockinfo().getBlockname());
			// With a null or empty payment, checkJoinCityInfo may still return placeholder text,
			// but the view is hidden anyway.
			house_payment.setText(checkJoinCityInfo(house_detail.getPayment()));
			if(house_detail.getPayment()==null || TextUtils.isEmpty(house_detail.getPayment())){
				house_payment.setVisibility(View.GONE);
			}
			house_title.setText(house_detail.getTitle());
			house_title.getLineCount();

				// State "1" appends a label shown as white text on orange. lastIndexOf finds the
				// appended copy even if the title already contains the same label.
				if (house_detail.getState() != null) {
					if (house_detail.getState().equals("1")) {
						String str = house_detail.getTitle();
						String label = " 急租 ";
						str = str + "  "+ label;
						int bstart = str.lastIndexOf(label);
						int bend = bstart + label.length();
						SpannableStringBuilder style = new SpannableStringBuilder(
								str);
						style.setSpan(new BackgroundColorSpan(
								Color.parseColor("#ff5500")), bstart, bend,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						style.setSpan(new ForegroundColorSpan(
								Color.parseColor("#ffffff")), bstart, bend,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						house_title.setText(style);
						rent_detail_sale_state.setVisibility(View.GONE);
					} else {
						rent_detail_sale_state.setVisibility(View.GONE);
					}
				}

			/***************************填充数据**************************/
			//面积
			if("暂无数据".equals(checkJoinCityInfo(house_detail.getBuildarea()))) {
				house_area.setText("暂无数据");
			} else {
				house_area.setText(getResources().getString(R.string.house_detail_area,
						house_detail.getBuildarea()));
			}
			//户型
			house_type.setText(checkJoinCityInfo(house_detail.getApartment()));
			//区县
			text_districk.setText(checkJoinCityInfo(house_detail.getDistrict()));
			// 街道
			house_street.setText(checkJoinCityInfo(house_detail.getStreetname()));
			// 房源类型
			text_block_infotype.setText(checkJoinCityInfo(house_detail.getInfotype()));

			String price = house_detail.getPrice();
			// Shortens the unit word in the price to the ㎡ symbol before display; the price must
			// be non-null here.
			price = price.replace("平方米", "㎡");
			house_rent_price.setText(price);
			house_rentType.setText(checkJoinCityInfo(house_detail.getRenttype()));
			if (house_detail.getBlockinfo() != null) {
				block_name.setText(house_detail.getBlockinfo().getBlockname());
				block_name2.setText(house_detail.getBlockinfo().getBlockname());
				// A null, blank or "0" rent count shows the placeholder; otherwise the count is
				// shown with the unit character appended.
				if (house_detail.getBlockinfo().getRentcount() == null
						|| house_detail.getBlockinfo().getRentcount().trim()
								.equals("")) {
					house_rent_count.setText("暂无数据");
				} else {
					if (house_detail.getBlockinfo().getRentcount()
							.equals("0")) {
						house_rent_count.setText("暂无数据");
					} else {
						house_rent_count.setVisibility(View.VISIBLE);
						house_rent_count.setText(
								house_detail.getBlockinfo().getRentcount() + "套");
					}
				}
				// A city name gets the city suffix unless it already ends with it. The address is
				// prefixed with that name unless it already contains it, and an empty address
				// shows the city alone. An empty city name leaves the address as it is, because
				// every string contains "".
				String cityName = houseApplication.getCityName();
				if (StringUtils.isEmpty(cityName)) {
					cityName = "";
				} else {
					if (!cityName.endsWith("市")) {
						cityName += "市";
					}
				}
				String address = house_detail.getBlockinfo().getAddress();

				if(TextUtils.isEmpty(address)){
					address = cityName;
				} else if(!address.contains(cityName)){
					address = cityName + address;
				}

				tv_block_address.setText(address);

				// Hides the heading inside the expandable view, so only the nearby-facilities text
				// shows. Empty text gets a placeholder that depends on whether the city is a join
				// city.
				b_other_view.findViewById(R.id.expandable_title).setVisibility(
						View.GONE);
				if (!StringUtils.isEmpty(house_detail.getBlockinfo()
						.getB_other())) {
					b_other_view.setContent(Html.fromHtml(house_detail
							.getBlockinfo().getB_other()));
				} else {
					if(CityManager.getInstance().isJoinCityFullname(((NewHouseApplication) mApplication).cityManager.getCity())){
						b_other_view.setContent("暂无数据");
					} else {
						b_other_view.setContent("暂无周边配套信息");
					}
				}
			}

			house_floor.setText(checkJoinCityInfo(house_detail.getStory()));

			// A turn time that is empty, blank or "0" shows the placeholder; otherwise the year
			// suffix is appended.
			if (!TextUtils.isEmpty(house_detail.getBlockinfo().getTurn_time())
					&& !house_detail.getBlockinfo().getTurn_time().trim()
							.equals("0")
					&& !house_detail.getBlockinfo().getTurn_time().trim()
							.equals("")) {
				house_year
						.setText(house_detail.getBlockinfo().getTurn_time() + "年");
			} else {
				house_year.setText("暂无数据");
			}
			house_Renovation.setText(checkJoinCityInfo(house_detail.getFitment()));
			house_forward.setText(checkJoinCityInfo(house_detail.getForward()));
			// fillBrokerInfo dereferences the broker info throughout, so it is called only when
			// that info exists.
			if (house_detail.getBrokerinfo() != null) {
				/********************************** 经纪人信息 **********************************/
				fillBrokerInfo(house_detail);
			}
			if (house_detail.getBlockinfo() != null) {
				/********************************** 地图 ****************************************/
				//小区经纬度
				if (house_detail.getBlockinfo().getLat() <= 0
						|| house_detail.getBlockinfo().getLng() <= 0) {

					findViewById(R.id.map_image).setVisibility(View.GONE);
					block_address_layout.setVisibility(View.GONE);
					title_block_address_layout.setVisibility(View.GONE);
					tv_block_address.setVisibility(View.GONE);
				} else {
					ImageView mapImage = (ImageView) findViewById(R.id.map_image);
					String mapImageUrl = BaiduMapUtils.createStaticImageUrl(
							this, house_detail.getBlockinfo().getLat(),
							house_detail.getBlockinfo().getLng(), 15,
							mapImage.getMeasuredWidth(),
							mapImage.getMeasuredHeight());
					CorePreferences.DEBUG("Map image url: " + mapImageUrl);
					setImage(mapImage, mapImageUrl,
							R.drawable.img_default_big, 1);
				}
				// All three location entries open gotoMap, which refuses a block id that is null
				// or "0".
				block_address_layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						gotoMap(house_detail);
					}
				});
				title_block_address_layout
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								gotoMap(house_detail);
							}
						});
				tv_navigation.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						gotoMap(house_detail);
					}
				});

				/******************************* 房源基本信息 *****************************************/
				if (house_detail.getBlockinfo().getId() == null
						|| house_detail.getBlockinfo().getId().equals("0")) {
					block_layout.setClickable(false);
					block_layout_rent_house.setClickable(false);
				}
				block_layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						AnalyticsAgent.onCustomClick(
								SecondRentDetailActivity.class.getName(),
								"Rent-Detail-02", house_detail.getBlockinfo()
										.getId(), contextId);

						// The block detail page is opened only when the block's sell count is
						// non-empty and not "0"; otherwise a toast says the block does not exist.
						if (house_detail.getBlockinfo().getSellcount() == null
								|| house_detail.getBlockinfo().getSellcount()
										.trim().equals("")
								|| house_detail.getBlockinfo().getSellcount()
										.trim().equals("0")) {
							ActivityUtil.showToast(
									SecondRentDetailActivity.this, "小区信息不存在");
							return;
						}

						Intent intent = new Intent(
								SecondRentDetailActivity.this,
								BlockDetailActivity.class);
						intent.putExtra("rent_app", 1);
						intent.putExtra("rent_blockid", house_detail
								.getBlockinfo().getId());
						startActivity(intent);
					}
				});
				block_layout_rent_house.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						AnalyticsAgent.onCustomClick(
								SecondRentDetailActivity.class.getName(),
								"Rent-Detail-03", house_detail.getBlockinfo()
										.getId(), contextId);
						// A missing block id returns silently, and id "0" shows a toast. Otherwise
						// the rent list for this block opens with the block id and name.
						if (house_detail.getBlockinfo() == null
								|| house_detail.getBlockinfo().getId() == null) {
							return;
						} else {
							if (house_detail.getBlockinfo().getId()
									.equals("0")) {
								showToast(R.string.block_no_renthouse);
								return;
							}

							Intent intent = new Intent(
									SecondRentDetailActivity.this,
									SecondRentBlockListActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("app", "rent");
							bundle.putString("blockid", house_detail
									.getBlockinfo().getId());
							bundle.putString("b_name", house_detail
									.getBlockinfo().getBlockname());
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
			}

			// Features are split on the Chinese enumeration comma, and each piece becomes an
			// inflated tag view. An empty or null feature string hides the tag layout.
			String[] hotWords = new String[]{};
			if(!TextUtils.isEmpty(house_detail.getH_chara())){
				hotWords = house_detail.getH_chara().split("、");
			}
			int tagNum = hotWords.length;
			if (tagNum > 0) {
				for (int i = 0; i < tagNum; i++){
					TextView childView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_house_hot_word, null);
					childView.setText(hotWords[i]);
					alflTags.addView(childView);
				}
			}else {
				alflTags.setVisibility(View.GONE);
			}
		}

		// iM show
		String im_Button_show = house_detail.getEsf_im_conf();
		// The IM button shows only when the config flag is exactly "1". Online "1" shows the
		// online marker and the online text; any other non-null value hides the marker and
		// switches to the leave-message text; null leaves both as they were.
		Button btn_im = mBottomToolbar.getIMButton();
		btn_im.setVisibility(!TextUtils.isEmpty(im_Button_show) && "1".equals(im_Button_show) ? View.VISIBLE
				: View.GONE);
		if (house_detail.getOnline() != null
				&& !house_detail.getOnline().equals("1")) {
			im_online.setVisibility(View.GONE);
			//覆盖xml文件设置好的字符
			mBottomToolbar.getIMButton().setText(getResources().getString(R.string.text_house_leave_message));
		} else if (house_detail.getOnline() != null
				&& house_detail.getOnline().equals("1")) {
			im_online.setVisibility(View.VISIBLE);
			mBottomToolbar.getIMButton().setText(getResources().getString(R.string.text_house_online_message));
		}
	}

	/**
	 * 判断加盟城市的房源数据是否存在
	 * @param info		房源数据
	 * @return
     */
	private String checkJoinCityInfo(String info){
		// Uses the standard placeholder text as the default.
		return checkJoinCityInfo(info, "暂无数据");
	}

	/**
	 * Returns the default only when the current city is a join city and info is null or blank;
	 * otherwise info is returned unchanged, null included. For example, "  " gives the placeholder
	 * in a join city but stays "  " elsewhere.
	 */
	private String checkJoinCityInfo(String info, String defaultInfo){

		return CityManager.getInstance().isJoinCityFullname(((NewHouseApplication) mApplication).cityManager.getCity()) &&
				(TextUtils.isEmpty(info) || TextUtils.isEmpty(info.trim())) ? defaultInfo : info;
	}

	View broker_info_layout;
	View broker_info_layout_title;
	private View fenge_line;

	/**
	 * Fills the broker card and the bottom toolbar and installs the detail and call listeners; it
	 * requires non-null broker info. levelStr and starLevelStr are stored in fields because the
	 * detail listener later sends them as extras.
	 */
	private void fillBrokerInfo(final SecondHouse house_detail) {
		/********************************** 经纪人信息 **********************************/
		if (house_detail.getBrokerinfo().getAgentshortname() == null) {

			house_company_layout.setVisibility(View.GONE);
		} else {
			house_company_layout.setVisibility(View.VISIBLE);
			house_company.setText(house_detail.getBrokerinfo()
					.getAgentshortname());
		}
		house_person_name.setText(house_detail.getBrokerinfo().getTruename());
		house_tel.setText(house_detail.getBrokerinfo().getTelno());

		setImage(person_photo, house_detail.getBrokerinfo().getSmallphoto(),
				R.drawable.img_default_small, 1);

		starLevelStr = house_detail.getBrokerinfo().getStarlevel();
		levelStr = house_detail.getBrokerinfo().getLevel();
		// A star level takes precedence. Without one, the level drops its first two characters,
		// the length of "LV", whatever they are; for example "LV10" gives "10", which has two
		// digits and so gets text size 6 instead of 8.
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
			if (!TextUtils.isEmpty(starLevelStr)
					&& starLevelStr.trim().length() > 0) {
				mLevelTextView.setVisibility(View.VISIBLE);
				addStarLevel(starLevelStr);
			} else {
				mLevelTextView.setVisibility(View.GONE);
			}
		}

		// Time since registration is counted in 30-day months. For example, 400 days ago gives 400
		// / 30 = 13 months, shown as 1 year 1 month; a future time clamps to 0, and an unparsable
		// value leaves 0 months.
		String regSecond = house_detail.getBrokerinfo().getRegisterSecond();
		if (regSecond == null || regSecond.equals("")
				|| regSecond.equals("0")) {
			// Without a registration time, a private person shows the none text and an agent shows
			// zero months.
			if ("person".equals(house_detail.getBrokerinfo().getType())) {
				mAddNetTime.setText("无");
			} else {
				mAddNetTime.setText("0月");
			}
		} else {
			long currentTime = System.currentTimeMillis() / 1000;
			long month = 0, year = 0;
			if (regSecond != null) {
				try {
					long second = Long.parseLong(regSecond);
					month = (currentTime - second) / (30 * 24 * 60 * 60);
					month = (currentTime - second) / (30 * 24 * 60 * 60) > 0 ? ((currentTime - second) / (30 * 24 * 60 * 60))
							: ((currentTime - second) / (30 * 24 * 60 * 60));
					if (month < 0) {
						month = 0;
					}
					year = month / 12;
					month = month % 12;
				} catch (Exception e) {
				}
			}
			if (year > 0) {
				mAddNetTime.setText(year + "年" + month + "月");
			} else {
				mAddNetTime.setText(month + "月");
			}
		}
		OnClickListener toDetail = new OnClickListener() {

			@Override
			public void onClick(View v) {
				BrokerInfo info = house_detail.getBrokerinfo();

				Intent intent = new Intent(SecondRentDetailActivity.this,
						BrokerShopDetailActivity.class);
				String brokerId = info.getUid();
				// A uid containing "|sell" is cut to its leading run of digits, so "123|sell"
				// becomes "123". Because \d* may match empty, a uid that starts with a non-digit
				// becomes "".
				if (brokerId.contains("|sell")) {
					String regex = "\\d*";
					Pattern p = Pattern.compile(regex);
					Matcher m = p.matcher(info.getUid());
					if (m.find()) {
						brokerId = m.group();
					}
				}
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// getRegisterSecond() holds seconds since the epoch and is multiplied by 1000 for
				// Date. A null or empty value cannot be parsed and leaves the date empty.
				String creattime = "";
				try {
					creattime = format.format(new Date(Long.parseLong(info.getRegisterSecond()) * 1000));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				intent.putExtra("broker_online",
						"" + house_detail.getOnline());
				intent.putExtra("esf_im_conf", house_detail.getEsf_im_conf());
				intent.putExtra("brokerid", brokerId);

				intent.putExtra("regdate", creattime);
				intent.putExtra("photoUrl", info.getSmallphoto());
				intent.putExtra("level", levelStr);
				intent.putExtra("starLevel", starLevelStr);
				intent.putExtra("truename", info.getTruename());
				intent.putExtra("agentshortname", info.getAgentshortname());
				intent.putExtra("telno", info.getTelno());
				intent.putExtra("app", "rent");
				intent.putExtra("imid", info.getIMID());
				intent.putExtra("imid_str", info.getImid_str());

				startActivity(intent);
				AnalyticsAgent.onCustomClick(
						SecondRentDetailActivity.class.getName(),
						"Rent-Detail-04", brokerId, contextId);
			}
		};
		broker_info_layout.setOnClickListener(toDetail);
		findViewById(R.id.house_detail_contactor_layout).setOnClickListener(
				toDetail);
		// Private owners hide the broker card, its title and the divider, and never get the IM
		// button. Agents get the IM button except in join cities.
		if ("person".equals(house_detail.getBrokerinfo().getType())) {

			broker_info_layout.setVisibility(View.GONE);
			broker_info_layout_title.setVisibility(View.GONE);
			fenge_line.setVisibility(View.GONE);
			mBottomToolbar.showNewBottomToolbar(house_detail.getBrokerinfo().getTruename() + "(个人)", house_detail.getBrokerinfo().getTelno());
			mBottomToolbar.setIMButtonVisible(false);

		} else {
			mBottomToolbar.showNewBottomToolbar(house_detail.getBrokerinfo()
					.getTruename() + "(经纪人)", house_detail.getBrokerinfo()
					.getTelno());
			if(CityManager.getInstance().isJoinCityFullname(((NewHouseApplication) mApplication).cityManager.getCity())){
				mBottomToolbar.setIMButtonVisible(false);
			} else {
				mBottomToolbar.setIMButtonVisible(true);
			}

		}

		// The listener is installed only when a phone number exists. Each toolbar button is told
		// apart by its view id, and both the message and call paths save the listing to call
		// history.
		if (house_detail.getBrokerinfo().getTelno() != null) {

			mBottomToolbar.setCallButtonOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					int i = v.getId();
					switch (i) {
						case R.id.btn_to_top:
							mScrollView.smoothScrollTo(0, 0);
							break;
						case R.id.btn_message_business:
						case R.id.btn_message:
							if (house_detail.getBrokerinfo().getTelno() != null) {
								try {
									TelUtil.getMessageIntent(house_detail
													.getBrokerinfo().getTelno(),
											SecondRentDetailActivity.this,
											"rent");
									CallHistoryManager cHistoryManager = new CallHistoryManager(
											((NewHouseApplication) mApplication));
									cHistoryManager.saveCallHistory(new HouseInfo(
													"rent", house_detail),
											"rent");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							break;
						case R.id.btn_call:
						case R.id.btn_call_p:
						case R.id.btn_call_business:
						case R.id.btn_person_layout:
							if (house_detail.getBrokerinfo().getTelno() != null) {
								try {
									AnalyticsAgent
											.onCustomClick(
													SecondRentDetailActivity.class
															.getName(),
													"Rent-Detail-05",
													house_detail.getBrokerinfo()
															.getTelno(), contextId);
									TelUtil.getCallIntent(
											house_detail.getBrokerinfo()
													.getTelno(),
											SecondRentDetailActivity.this,
											"rent", contextId);
									CallHistoryManager cHistoryManager = new CallHistoryManager(
											((NewHouseApplication) mApplication));
									cHistoryManager.saveCallHistory(
											new HouseInfo("rent",
													house_detail),
											"rent");
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							break;
						default:
							break;
					}
				}
			});
		}
	}

	/**
	 * Adds num star icons, each inserted at index 0 so they sit before any existing children of
	 * the group. A non-numeric level throws, is caught, and leaves the stars and label unchanged.
	 */
	private void addStarLevel(String starLvel) {
		Bitmap starIcon;
		if (StringUtils.isEmpty(starLvel)) {
			return;
		}
		try {
			int num = Integer.valueOf(starLvel);
			for (int i = 0; i < num; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ScaleType.FIT_CENTER);
				starIcon = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_star);
				imageView.setImageBitmap(starIcon);
				star_group.addView(imageView, 0);
			}
			mLevelTextView.setText(getStarLevel(starLvel) + "星经纪人");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps "3" to the third numeral. An out-of-range level such as "7" throws
	 * ArrayIndexOutOfBoundsException inside the try, and the raw string is returned instead.
	 */
	private String getStarLevel(String starLvel) {
		int temp = Integer.valueOf(starLvel);
		try {
			String str = starLevelList[temp - 1];
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return starLvel;
	}

	/**
	 * Saves the scroll position so onResume can restore it with scrollTo.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (null != mScrollView) {
			x = mScrollView.getScrollX();
			y = mScrollView.getScrollY();
		}
	}

	/**
	 * A config task with a network-unavailable override that also closes this page. Its success
	 * and error callbacks both funnel into initBottomToolBar.
	 */
	private void getConfig(int loadingresid) {
		GetConfigTask getConfig = new GetConfigTask(this, loadingresid, 1) {
			@Override
			protected void onNetworkUnavailable() {
				super.onNetworkUnavailable();
				SecondRentDetailActivity.this.finish();
			}
		};
		getConfig.setConfigOnSuccessListener(
				new GetConfigOnSuccessListener() {

					@Override
					public void OnSuccess(HouseBaseInfo info) {
						initBottomToolBar(info);
					}

					@Override
					public void OnError(HouseBaseInfo info) {
						Toast.makeText(mApplication,
								R.string.text_city_config_error,
								Toast.LENGTH_LONG).show();
						initBottomToolBar(info);
					}
				});
		getConfig.execute();
	}

	/**
	 * Any control value other than "0" shows the SMS button, and a null value throws, which is
	 * caught and also shows it. A null info leaves isShowSms at its previous value, false at
	 * first.
	 */
	private void initBottomToolBar(HouseBaseInfo info) {
		if (info != null) {
			try {
				isShowSms = !info.getmSecondSmsControl().equals("0");
			} catch (Exception e) {
				isShowSms = true;
			}
		}
		mBottomToolbar.toggleSmsBtn(isShowSms);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != mScrollView) {
			mScrollView.scrollTo(x, y);
		}
	}

	/**
	 * contextId becomes infoType-id, for example "3-100", once both are non-empty. pageNation is a
	 * shared counter incremented on every resume.
	 */
	@Override
	protected void pageResume() {
		if((!TextUtils.isEmpty(infoTypeId)) && (!TextUtils.isEmpty(id))){
			contextId = infoTypeId + "-" + id;
		}
		AnalyticsAgent.onActivityResume(this, contextId, BaseApplication.pageNation++);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int dir = 1;
		// Only a successful return from the login request repeats the favourite toggle, with dir
		// worked out the same way as in the star listener.
		if (REQUEST_CODE_LOGIN == requestCode && resultCode == RESULT_OK) {
			if ((house_detail.getIscollect() == 1)) {
				dir = 0;
			}
			new FavSecondTask(SecondRentDetailActivity.this, btn_right,
					"rent", (house_detail.getId()),
					house_detail, dir).execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Loads one listing off the UI thread. Every failure path closes the activity, and success
	 * hands the result to initInfo.
	 */
	private class GetHouseInfoTask extends CommonAsyncTask<SecondHouse> {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
		public GetHouseInfoTask(Context context, int loadingresid) {
			super(context, loadingresid);
			this.loadingresid = loadingresid;
			initLoadDialog(loadingresid);
		}
		/**
		 * Clears the loading resource when the activity is already finishing, so no dialog is
		 * attached. Only a non-zero resource sets the dialog text and registers it.
		 */
		private void initLoadDialog(int loadingresid) {
			// 如果Context是Activity，且Activity已经finish，则不显示对话框
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				this.loadingresid = 0;
			}
			if (loadingresid != 0) {
				dialog.setResId(loadingresid);
				setLoadingDialog(dialog);
			}
		}

		@Override
		public void onAfterDoInBackgroup(SecondHouse v) {
			// A null listing, which includes any IOException or empty response body from the
			// fetch, shows an error toast and closes the page.
			if (v == null) {
				ActivityUtil.showToast(context, R.string.house_info_load_error);
				AppProfile.instance(getApplicationContext())
						.saveBrowseHistory(
								new HouseInfo("rent",
										house_detail),
								"rent");
				SecondRentDetailActivity.this.finish();
			} else {
				NewHouseApplication.getInstance().appProfile
						.saveSecondSellRecord(id);
				// house_detail is assigned before initInfo runs, so the listeners created there
				// read the same object. The intent's info type is copied onto the model.
				house_detail = v;
				house_detail.setInfotypeId(infoTypeId);
				initInfo(house_detail);
			}
			// The render timing event fires only for the first completed load, measured from
			// rStartTime.
			if (isFirst) {
				// 获取房源结束
				rEndTime = System.currentTimeMillis() + "";
				AnalyticsAgent.onPageRender(SecondRentDetailActivity.class.getName(), rStartTime, rEndTime);
				isFirst = false;
			}
		}


		@Override
		public SecondHouse onDoInBackgroup() throws IOException {
			SecondHouse secondHouse = null;
			try {
				// Requests the HouseRent path with this id and app. With Retrofit, a non-2xx
				// response has a null body, and an IOException is caught here; both return null.
				BaseUrlService baseUrlService = RetrofitSingleton.<BaseUrlService>create(BaseUrlService.class);
				String url = "HouseRent";
				Call<SecondHouse> houseInfoByRowid = baseUrlService.getHouseInfoByRowid(url, id, app);
				Response<SecondHouse> response = houseInfoByRowid.execute();
				secondHouse = response.body();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return secondHouse;
		}

		/**
		 * Cancelling the loading dialog closes the page rather than leaving it empty.
		 */
		@Override
		protected void onDialogCancel() {
			SecondRentDetailActivity.this.finish();
		}

		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
					.show();
			SecondRentDetailActivity.this.finish();
		}

		@Override
		protected void onHttpRequestError() {
			// After the base class handles the HTTP error, the page is closed as well.
			super.onHttpRequestError();
			SecondRentDetailActivity.this.finish();
		}

		@Override
		protected void onParseError() {
			Toast.makeText(context, R.string.house_info_load_error,
					Toast.LENGTH_LONG).show();
			SecondRentDetailActivity.this.finish();
		}
	}

	@Override
	public void finish() {
		// Every exit path, including the back button and the task failures, goes through here and
		// calls IMUtils.exit after the normal finish.
		super.finish();
		IMUtils.exit(this);
	}

	private void gotoMap(SecondHouse house_detail) {
		// Block id null or "0" means no map, so a toast is shown. Otherwise the map screen gets
		// the block name and coordinates; a failure to start it shows a different toast.
		if (house_detail.getBlockinfo().getId() == null
				|| house_detail.getBlockinfo().getId().equals("0")) {
			showToast(R.string.no_map);
			return;
		}

		String addr = house_detail.getBlockinfo().getAddress();
		if (addr != null) {
			if (addr.indexOf("（") != -1) {
				addr = addr.substring(0, addr.indexOf("（"));
			}
			if (addr.indexOf("(") != -1) {
				addr = addr.substring(0, addr.indexOf("("));
			}
		}
		try {
			Intent intent = new Intent(SecondRentDetailActivity.this,
					HouseLocationMapActivity.class);
			intent.putExtra("name",
					house_detail.getBlockinfo().getBlockname());
			intent.putExtra("curHouse_lat",
					house_detail.getBlockinfo().getLat());
			intent.putExtra("curHouse_lng",
					house_detail.getBlockinfo().getLng());
			startActivity(intent);
		} catch (Exception e) {
			showToast(R.string.no_map_app);
		}
	}

	@Override
	public void onClick(View view) {
		// The back button finishes the page. Share is ignored until house_detail is loaded and
		// then shares it using the content root view.
		if (view.getId() == R.id.top_left_btn) {
			finish();
		} else if (view.getId() == R.id.share_button) {
			if (null == house_detail) {
				return;
			}
			AnalyticsAgent.onCustomClick(
					SecondRentDetailActivity.class.getName(),
					"Rent-Detail-07", id, contextId);
			ShareOperation.shareRentHouse(this, this
					.findViewById(android.R.id.content), house_detail);
		}
	}

	/***
	 * 辅助textvew设置textIsSelectable属性
	 * 
	 * @param view
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setSelectable(View view) {
		// Recurses through view groups and makes plain TextViews selectable on API 11 and above. A
		// clickable view, and everything under a clickable group, is left alone so taps still
		// work.
		if (view instanceof TextView && !view.isClickable()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				((TextView) view).setTextIsSelectable(true);
			}
		} else if (view instanceof ViewGroup && !view.isClickable()) {
			int childCount = ((ViewGroup) view).getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childView = ((ViewGroup) view).getChildAt(i);
				setSelectable(childView);
			}
		}
	}

	/**
	 * Converts dp to px with the display density plus 0.5 for rounding when truncated; for
	 * example, 10 dp at density 2.0 gives 20.5.
	 */
	private float dip2px(int dip) {
		float scale = getResources().getDisplayMetrics().density;
		return dip * scale + 0.5f;
	}
}
