/*
 * Shows one rental listing's details: initData reads the listing keys from the launching Intent
 * and starts GetHouseInfoTask, which fetches a ZhiZuDetail off the UI thread and, on success,
 * stores it in house_detail and passes it to initInfo. initInfo fills the view fields that
 * initView looked up, builds the photo flipper and wires the favorite, album, map, complaint and
 * call listeners around that one detail object. currentCount is shared state between the flipper's
 * swipe handler, the "n / N" counter and the album launch. Load failures of any kind show a
 * message where the task provides one and finish the activity, and the scroll position is saved in
 * onPause and restored in onResume.
 */
package com.jalrarix.newhouse.ui.secondzhizu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.jalrarix.core.util.HtmlUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.core.view.ScrollViewHorzFling;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseTag;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.task.FavZhiZuTask;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.ComplaintActivity;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.adapter.HouseTagAdapter;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.HouseMateAdapter;
import com.jalrarix.newhouse.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.newhouse.ui.secondrent.SecondRentDetailActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.newhouse.ui.views.AutoLineFeedLayout;
import com.jalrarix.newhouse.ui.views.ExpandableTextView;
import com.jalrarix.newhouse.ui.views.MyGridView;
import com.jalrarix.taofang.net.model.ZhiZuDetail;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * The back and share buttons route through this class's onClick; every other clickable view gets
 * its own anonymous listener inside initInfo once the detail has loaded.
 */
public class ZhiZuDetailActivity extends BaseCommonActivity implements
		View.OnClickListener {
	/**
	 * Extra keys read in initData; getStringExtra returns null for a missing or non-string extra,
	 * so callers must put all four as strings.
	 */
	public static final String INTENT_ID = "id";
	public static final String INTENT_Info_Type = "infoType";
	public static final String INTENT_Come_Type = "house_comefrom";
	public static final String INTENT_RID = "rid";

	private TextView title;
	private ViewFlipper vf;
	private Button btn_left;
	private ImageView btn_right;
	private Button btn_share;
	private ScrollViewHorzFling mScrollView;
	TextView house_update_time;
	TextView house_publish_time;
	TextView update_time;
	private RelativeLayout detail_photo_layout;
	private RelativeLayout house_complain;
	private LinearLayout bottom_toolbar;
	TextView more_h_pic;

	TextView house_rent_price;
	TextView house_rent_count;
	TextView house_rentType;
	TextView house_floor;
	TextView house_year;
	TextView house_area;
	TextView house_type;
	TextView text_block_infotype;
	TextView house_Renovation;
	TextView house_forward;
	TextView block_name;
	TextView block_name2;
	TextView text_districk;
	TextView house_street;
	TextView house_payment;
	TextView house_title;
	TextView mright;

	private TextView mAddNetTime;
	private TextView mLevelTextView;
	private String levelStr;
	private String starLevelStr;
	private ExpandableTextView house_remark_view;
	private String house_comefrom;
	private String rid;
	private MyGridView house_tag;
	private NoScrollListView recommend_listview;
	private AutoLineFeedLayout alflTags;
	TextView tv_block_address;
	private TextView tv_navigation;
	View block_address_layout;
	private ImageView rent_detail_sale_state;
	private ImageView h_price_trend_pic;

	View block_layout_rent_house;

	View block_layout;
	private TextView text_grade;

	private String id;
	private String infoTypeId;
	/**
	 * Channel tag passed to FavZhiZuTask and TelUtil alongside the listing id.
	 */
	private String app = "rent";
	/** 当前显示图片在图集中的第几张 */
	private int currentCount = 1;

	private NewHouseApplication houseApplication;
	/**
	 * Stays null until pageResume can build it as infoTypeId + "-" + id, for example "3-1024";
	 * every analytics call made here passes it.
	 */
	private String contextId = null;
	/**
	 * Lets the render-time event be sent only after the first load completes.
	 */
	private boolean isFirst = true;
	/**
	 * Wall-clock milliseconds as text, paired with rEndTime when the first load finishes.
	 */
	private String rStartTime;
	private String rEndTime;
	/**
	 * Scroll offsets saved in onPause and replayed in onResume.
	 */
	private int x, y;
	/**
	 * Copied from the application's image setting in initView; when false no listing photos are
	 * loaded and no swipe handler is installed.
	 */
	boolean isShowPic;

	/**
	 * Null until GetHouseInfoTask succeeds; the share button ignores clicks while it is still
	 * null.
	 */
	private ZhiZuDetail house_detail;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {

		isFirst = true;
		// Taken before setContentView so the reported render time includes layout inflation and
		// the network load.
		rStartTime = System.currentTimeMillis() + "";
		setContentView(R.layout.zhizu_detail_layout);
		houseApplication = (NewHouseApplication) getApplication();

	}

	@Override
	protected void initView() {

		title = (TextView) findViewById(R.id.title);

		btn_left = (Button) findViewById(R.id.top_left_btn);
		btn_right = (ImageView) findViewById(R.id.top_right_imagebtn);
		btn_right.setBackgroundResource(R.drawable.icon_filterstar);
		btn_right.setVisibility(View.VISIBLE);
		btn_share = (Button) findViewById(R.id.share_button);
		house_tag = (MyGridView) findViewById(R.id.house_tag);
		recommend_listview = (NoScrollListView) findViewById(R.id.recommend_listview);

		btn_left.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		mScrollView = (ScrollViewHorzFling) findViewById(R.id.scrollView);
		mScrollView.smoothScrollTo(0, 0);
		vf = (ViewFlipper) findViewById(R.id.house_pic_flipper);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// Keeps the flipper at a 720:528 aspect ratio of the screen width; multiplying before
		// dividing keeps integer precision, e.g. 1080 * 528 / 720 = 792 px.
		int height = screenWidth * 528 / 720;
		vf.getLayoutParams().width = screenWidth;
		vf.getLayoutParams().height = height;

		isShowPic = houseApplication.isEnableImg();
		if (!isShowPic) {
			// With images turned off the flipper is disabled and later holds only the placeholder
			// view.
			vf.setEnabled(false);
		}
		house_update_time = (TextView) findViewById(R.id.house_update_time);
		house_publish_time = (TextView) findViewById(R.id.house_publish_time);
		rent_detail_sale_state = (ImageView) findViewById(R.id.rent_detail_sale_state);
		detail_photo_layout = (RelativeLayout) findViewById(R.id.detail_photo_layout);
		house_complain = (RelativeLayout) findViewById(R.id.house_complain);
		bottom_toolbar = (LinearLayout) findViewById(R.id.bottom_toolbar);
		more_h_pic = (TextView) findViewById(R.id.more_h_pic);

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
		house_payment = (TextView) findViewById(R.id.priceterm);
		house_title = (TextView) findViewById(R.id.house_title);
		tv_navigation = (TextView) findViewById(R.id.tv_navigation);
		block_address_layout = findViewById(R.id.block_address_layout);
		house_remark_view = (ExpandableTextView) findViewById(R.id.house_remark_view);
		block_layout_rent_house = findViewById(R.id.house_block);
		alflTags = (AutoLineFeedLayout) findViewById(R.id.alfl_tags);

		// Walks the whole scroll view once so plain text inside it can be long-pressed and copied.
		setSelectable(mScrollView);

	}

	@Override
	protected void initData() {
		id = getIntent().getStringExtra(INTENT_ID);
		rid = getIntent().getStringExtra(INTENT_RID);
		infoTypeId = getIntent().getStringExtra(INTENT_Info_Type);
		house_comefrom = getIntent().getStringExtra(INTENT_Come_Type);
		// The result arrives in GetHouseInfoTask.onAfterDoInBackgroup, which calls initInfo on
		// success.
		new GetHouseInfoTask(ZhiZuDetailActivity.this,
				R.string.house_info_load).execute();

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void initInfo(final ZhiZuDetail house_detail) {
		if (house_detail != null) {

			// One HouseDraweeView per picture URL, in list order, so flipper child k is picture k;
			// with no pictures or images disabled a single placeholder with an empty URL is added
			// instead, so the flipper is never empty.
			List<String> pic_list = house_detail.getH_picList();
			if (pic_list != null && pic_list.isEmpty() == false && isShowPic) {
				for (int i = 0; i < pic_list.size(); i++) {
					HouseDraweeView iv = new HouseDraweeView(this);
					iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
					iv.setImageUrl(pic_list.get(i));

					iv.setDefaultImageResId(R.drawable.bg_default_ad_black);
					iv.setErrorImageResId(R.drawable.bg_default_ad_black);

					vf.addView(iv);
				}
			} else {
				HouseDraweeView iv = new HouseDraweeView(this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setImageUrl("");

				iv.setDefaultImageResId(R.drawable.bg_default_ad_black);
				iv.setErrorImageResId(R.drawable.bg_default_ad_black);

				vf.addView(iv);
			}

			if (pic_list != null && pic_list.isEmpty() == false && isShowPic) {
				int count = pic_list.size();
			}

			// 设置收藏按钮图标
			if (TextUtils.isEmpty(houseApplication.userProfile.getMobile())) {
				btn_right.setBackgroundResource(R.drawable.icon_filterstar);

			} else {
				// For a user with a mobile number, a favorite flag of 1 shows the white star; any
				// other value, or no logged-in mobile, shows the outline icon.
				if (house_detail.getCollectInfoFav() == 1) {
					btn_right.setBackgroundResource(R.drawable.icon_whitestar);
				} else {
					btn_right.setBackgroundResource(R.drawable.icon_filterstar);
				}

			}
			btn_right.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AnalyticsAgent
							.onCustomClick(SecondRentDetailActivity.class
									.getName(), "Rent-Detail-06", id, contextId);
					// Without a mobile number the user is sent to login with request code 101;
					// otherwise FavZhiZuTask gets the button and the current flag as 1 or 0 so it
					// can act on the toggle.
					if (TextUtils.isEmpty(houseApplication.userProfile
							.getMobile())) {
						Intent intent = new Intent(ZhiZuDetailActivity.this,
								UserLoginActivity.class);
						startActivityForResult(intent, 101);
					} else {
						new FavZhiZuTask(
								ZhiZuDetailActivity.this,
								btn_right,
								app,
								id,
								house_detail,
								house_detail.getCollectInfoFav() == 1 ? 1 : 0,
								house_comefrom, rid).execute();
					}
				}
			});

			// The roommate list is only given an adapter when there is at least one roommate;
			// otherwise it is removed from the layout.
			List<ZhiZuDetail.RoommateBean> roommate = house_detail.getRoommate();
			HouseMateAdapter madeAdapter = new HouseMateAdapter(
					ZhiZuDetailActivity.this);
			if (roommate != null && roommate.size() > 0) {
				madeAdapter.addAll(roommate);
				recommend_listview.setAdapter(madeAdapter);
			} else {
				recommend_listview.setVisibility(View.GONE);
			}

			List<HouseTag> list = new ArrayList<HouseTag>();
			List<String> listid = house_detail.getFacilities();
			List<String> listName = house_detail.getFacilities_name();
			// Facilities ids and names are paired by index. Ids without a matching name are
			// skipped.
			for (int i = 0; i < listid.size() && i < listName.size(); i++) {
				HouseTag tag = new HouseTag();
				tag.setId(listid.get(i));
				tag.setTitle(listName.get(i));
				list.add(tag);
			}
			HouseTagAdapter tagAdapter = new HouseTagAdapter(
					ZhiZuDetailActivity.this, list/* 手动加数据 */);
			house_tag.setAdapter(tagAdapter);

			// add_time holds Unix seconds, multiplied by 1000 for Date; a non-numeric or null
			// value makes Long.parseLong throw NumberFormatException, which is caught and leaves
			// the publish date unset.
			try {
				SimpleDateFormat formart = new SimpleDateFormat("yyyy/MM/dd",
						Locale.getDefault());
				String ntime = house_detail.getAdd_time();
				String creattime = formart.format(new Date(Long.parseLong(ntime) * 1000));
				house_publish_time.setText(creattime);
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			}
			house_update_time.setText(getResources().getString(
					R.string.house_update_time,
					house_detail.getEdit_time_name()));

			if (!StringUtils.isEmpty(house_detail.getDetail())) {
				// Image tags are stripped and all whitespace, including raw line breaks, is
				// removed; square brackets then become angle brackets, so bracket-style markup in
				// the description is parsed as HTML tags.
				String detailStr = HtmlUtil.fiterHtmlTag(house_detail.getDetail(),
						"img");
				detailStr = detailStr.replaceAll("\\s+", "");
				detailStr = detailStr.replaceAll("\\[", "<");
				detailStr = detailStr.replaceAll("]", ">");
				// Any remaining image source renders as a transparent drawable, and toString drops
				// all styling, leaving plain text whose line breaks come only from the parsed
				// tags.
				String html = Html.fromHtml(detailStr, new Html.ImageGetter() {
					@Override
					public Drawable getDrawable(String source) {
						return getResources()
								.getDrawable(R.drawable.bg_trans);
					}
				}, null).toString();
				// CRLF, lone CR and lone LF each become one marker, so a Windows-style break is
				// counted once rather than twice.
				html = html.replaceAll("\\\r\n", "#replace#");
				html = html.replaceAll("\\\r", "#replace#");
				html = html.replaceAll("\\\n", "#replace#");
				// Each pass merges non-overlapping marker pairs, so a run shrinks roughly by half:
				// 5 markers become 3, then 2, then 1, and any run of up to 8 ends as a single line
				// break.
				html = html.replaceAll("#replace##replace#", "#replace#");
				html = html.replaceAll("#replace##replace#", "#replace#");
				html = html.replaceAll("#replace##replace#", "#replace#");
				html = html.replaceAll("#replace#", "\\\n");
				// Removes runs of five tabs before a leading tab is added as first-line indent.
				html = html.replaceAll("\\\t\t\t\t\t", "");
				house_remark_view.setContent("\t" + html.trim());
			} else {
				house_remark_view.setContent("暂无房源描述信息");
			}
			house_remark_view.getTitleLayout().setVisibility(View.GONE);
			// Photo area visibility depends only on whether pictures exist, not on the image
			// setting.
			if (house_detail.getH_picList() == null
					|| house_detail.getH_picList().size() == 0) {
				detail_photo_layout.setVisibility(View.GONE);
			} else {
				detail_photo_layout.setVisibility(View.VISIBLE);

			}

			// 显示图集的个数
			if (house_detail.getH_picList() != null
					&& house_detail.getH_picList().size() > 0 && isShowPic) {
				more_h_pic.setVisibility(View.VISIBLE);
				more_h_pic.setText(String.format("%d / %d", 1, house_detail
						.getH_picList().size()));
				more_h_pic
						.setOnClickListener(new android.view.View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										ZhiZuDetailActivity.this,
										AlbumFullScreenActivity.class);
								intent.putExtra("pos", currentCount - 1);
								intent.putStringArrayListExtra(
										"piclist",
										(ArrayList<String>) house_detail
												.getH_picList());
								startActivity(intent);
							}
						});

				// ACTION_DOWN returns true so the view keeps receiving the gesture's later events,
				// including ACTION_UP; other actions such as moves return false.
				vf.setOnTouchListener(new View.OnTouchListener() {
					/* 记录收拾和松开的坐标的横坐标的变量 */
					private int downX;
					private int upX;
					// Captured when the listener is built and used as the upper bound so the
					// flipper never wraps past the last photo.
					private int count = house_detail.getH_picList().size();

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							/* 当手指按下时记录横坐标 */
							downX = (int) event.getX();
							return true;

						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							/* 当手指松开时记录横坐标 */
							upX = (int) event.getX();
							/* 如果左滑则移动到下一个View */
							if (downX - upX > 100) {

								if (currentCount < count) {
									vf.showNext();
									currentCount++;
									more_h_pic.setText(String.format("%d / %d",
											currentCount, count));
								}
							} else
							/* 如果右滑则移动到上一个View */
							if (upX - downX > 100) {
								if (currentCount > 1) {
									vf.showPrevious();
									currentCount--;
									more_h_pic.setText(String.format("%d / %d",
											currentCount, count));
								}
							} else {
								AnalyticsAgent.onCustomClick(
										ZhiZuDetailActivity.class.getName(),
										"Rent-Detail-01", null, contextId);
								if (house_detail.getH_picList() != null
										&& house_detail.getH_picList().isEmpty() == false) {
									Intent intent = new Intent(
											ZhiZuDetailActivity.this,
											AlbumFullScreenActivity.class);
									intent.putExtra("pos", currentCount - 1);
									intent.putStringArrayListExtra(
											"piclist",
											(ArrayList<String>) house_detail
													.getH_picList());
									startActivity(intent);
								}
							}
							return true;

						}
						return false;
					}
				});

			}

			title.setText(house_detail.getXiaoqu_name());
			// checkJoinCityInfo returns the placeholder only for cities CityManager reports as
			// joined; elsewhere a blank value passes through unchanged.
			house_payment.setText(checkJoinCityInfo(house_detail.getPay_type_name()));
			if (house_detail.getPay_type_name() == null
					|| TextUtils.isEmpty(house_detail.getPay_type_name())) {
				house_payment.setVisibility(View.GONE);
			}
			house_title.setText(house_detail.getH_detail_info());

			house_title.getLineCount();

			// When the placeholder comes back it is shown as is instead of being inserted into the
			// area unit format.
			if ("暂无数据".equals(checkJoinCityInfo(house_detail.getAcreage()))) {
				house_area.setText("暂无数据");
			} else {
				house_area.setText(getResources().getString(
						R.string.house_detail_area, house_detail.getAcreage()));
			}
			house_floor.setText(house_detail.getFloor_low() + "/"
					+ house_detail.getFloor_altogether() + "层");
			// The room and hall counts are joined with their unit characters before the check, so
			// the check sees the combined string.
			house_type.setText(checkJoinCityInfo(house_detail.getRoom() + "室"
					+ house_detail.getHall() + "厅"));
			text_districk.setText(checkJoinCityInfo(house_detail.getArea_id_name()));
			house_street.setText(house_detail.getArea_id_name() + "-"
					+ house_detail.getPlate_id_name());
			house_payment.setText(house_detail.getPay_type_name());

			String price = house_detail.getRent();
			house_rent_price.setText(price);

			house_rentType.setText(checkJoinCityInfo(house_detail
					.getLease_mode_name()));
			house_Renovation.setText(checkJoinCityInfo(house_detail
					.getRenovation_id_name()));
			house_forward.setText(checkJoinCityInfo(house_detail
					.getOrientation_id_name()));

			String cityName = houseApplication.getCityName();
			// Adds the city suffix only when missing, e.g. "杭州" becomes "杭州市"; a missing city name
			// contributes nothing.
			if (StringUtils.isEmpty(cityName)) {
				cityName = "";
			} else if (!cityName.endsWith("市")) {
				cityName = cityName + "市";

			}
			tv_block_address.setText(cityName + house_detail.getAddress());

			// Both coordinates must be present to request a static map at zoom 15; b_map_y is
			// passed in the position gotoMap sends as latitude and b_map_x as longitude.
			if (!TextUtils.isEmpty(house_detail.getB_map_x())
					&& !TextUtils.isEmpty(house_detail.getB_map_y())) {
				ImageView map_image = (ImageView) findViewById(R.id.map_image);
				String imageUrl = BaiduMapUtils.createStaticImageUrl(this,
						Double.parseDouble(house_detail.getB_map_y()),
						Double.parseDouble(house_detail.getB_map_x()), 15,
						map_image.getMeasuredWidth(), map_image.getMeasuredHeight());
				CorePreferences.DEBUG("Map image url: " + imageUrl);
				setImage(map_image, imageUrl, R.drawable.img_default_big,
						1);
			} else {
				// Without coordinates the map image, address row and address text are all hidden.
				findViewById(R.id.map_image).setVisibility(View.GONE);
				block_address_layout.setVisibility(View.GONE);
				tv_block_address.setVisibility(View.GONE);
			}

			// The address row and the navigation text both open the map screen for the same
			// detail.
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

			house_complain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(ZhiZuDetailActivity.this,
							ComplaintActivity.class);
					intent.putExtra("houseid", id);
					// The complaint screen receives the listing id with the fixed type
					// "HouseRent".
					intent.putExtra("houseType",
							"HouseRent");
					startActivity(intent);
				}

			});

			bottom_toolbar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps do nothing when no phone number is present; any exception from logging
					// or building the call is printed and swallowed.
					if (house_detail.getPhone() != null) {
						try {
							AnalyticsAgent.onCustomClick(
									ZhiZuDetailActivity.class.getName(),
									"Rent-Detail-05", house_detail.getPhone(),
									contextId);
							TelUtil.getCallIntent(house_detail.getPhone(),
									ZhiZuDetailActivity.this, app, contextId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			});
		}

	}

	private String checkJoinCityInfo(String info) {
		return checkJoinCityInfo(info, "暂无数据");
	}

	/**
	 * With the current city joined, null, empty or whitespace-only info is replaced, so "  "
	 * yields repalceValue; for other cities info is returned untouched, null included.
	 */
	private String checkJoinCityInfo(String info, String repalceValue) {
		boolean opened = CityManager.getInstance().isJoinCityFullname(
				((NewHouseApplication) mApplication).cityManager.getCity());

		if (opened) {
			if ((!TextUtils.isEmpty(info))
					&& !TextUtils.isEmpty((info.trim()))) {
				return info;
			} else {
				return repalceValue;
			}
		} else {
			return info;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mScrollView != null) {
			// Saved here so onResume can put the scroll view back where the user left it after
			// returning from another screen.
			x = mScrollView.getScrollX(); // x position of scroll

			y = mScrollView.getScrollY(); // y position of scroll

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
		// contextId is only built when both infoTypeId and id are non-empty;
		// BaseApplication.pageNation is a shared counter passed to analytics before it is
		// incremented.
		if (!TextUtils.isEmpty(infoTypeId) && !TextUtils.isEmpty(id)) {
			contextId = infoTypeId + "-" + id;
		}
		AnalyticsAgent.onActivityResume(this, contextId,
				BaseApplication.pageNation++);
	}

	private void gotoMap(ZhiZuDetail house_detail) {
		// A missing community id or the value "0" means there is no map target, so only a toast is
		// shown.
		if (house_detail.getXiaoqu_id() == null
				|| house_detail.getXiaoqu_id().equals("0")) {
			showToast(R.string.no_map);
			return;
		}
		String tmp = house_detail.getAddress();
		if (tmp != null) {
			tmp = tmp.indexOf("（") != -1 ? tmp.substring(0, tmp.indexOf("（"))
					: tmp;
			tmp = tmp.indexOf("(") != -1 ? tmp.substring(0, tmp.indexOf("("))
					: tmp;
		}
		try {
			// The map screen gets the community name plus b_map_y as latitude and b_map_x as
			// longitude; if starting it throws, a "no map app" toast is shown instead.
			Intent intent = new Intent(this, HouseLocationMapActivity.class);
			intent.putExtra("name", house_detail.getXiaoqu_name());
			intent.putExtra("curHouse_lat", house_detail.getB_map_y());
			intent.putExtra("curHouse_lng", house_detail.getB_map_x());
			startActivity(intent);

		} catch (Exception e) {
			showToast(R.string.no_map_app);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_left_btn) {
			finish();
		} else if (v.getId() == R.id.share_button) {
			// Share is ignored until the detail has loaded, since the share content is built from
			// house_detail.
			if (house_detail == null) {
				return;
			}
			AnalyticsAgent.onCustomClick(ZhiZuDetailActivity.class.getName(),
					"Rent-Detail-07", id, contextId);
			ShareOperation.shareZhiZuHouse(ZhiZuDetailActivity.this, findViewById(android.R.id.content),
					house_detail);
		}
	}

	/**
	 * Loads one listing with a progress dialog; onDoInBackgroup runs off the UI thread and the
	 * remaining callbacks end either in initInfo or in finishing the activity.
	 */
	private class GetHouseInfoTask extends CommonAsyncTask<ZhiZuDetail> {

		CustomProgressDialog dialog = new CustomProgressDialog(context,
				R.style.dialog);

		public GetHouseInfoTask(Context context, int resid) {
			super(context, resid);
			loadingresid = resid;
			initLoadDialog(loadingresid);
		}

		private void initLoadDialog(int resid) {
			// A finishing activity zeroes loadingresid; the dialog is only installed for a
			// non-zero resource id.
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {// Activity以销毁将dialog显示资源ID置为空
					loadingresid = 0;
				}
			}
			if (resid != 0) {
				dialog.setResId(resid);
				setLoadingDialog(dialog);
			}

		}

		@Override
		public void onAfterDoInBackgroup(ZhiZuDetail v) {
			// A null result, including the null returned after a caught IOException, shows an
			// error toast and closes the screen; otherwise the id is recorded in the app profile
			// before the detail is stored and rendered.
			if (v == null) {
				ActivityUtil.showToast(context,
						R.string.house_info_load_error);
				ZhiZuDetailActivity.this.finish();
			} else {
				NewHouseApplication.getInstance().appProfile
						.saveSecondSellRecord(id);
				house_detail = v;
				initInfo(house_detail);
			}
			// Runs on both outcomes, so the render-time event is reported once even when the load
			// fails.
			if (isFirst) {
				rEndTime = System.currentTimeMillis() + "";
				AnalyticsAgent.onPageRender(
						ZhiZuDetailActivity.class.getName(), rStartTime,
						rEndTime);
				isFirst = false;
			}
		}

		@Override
		public ZhiZuDetail onDoInBackgroup() throws IOException {
			// IOException from the API call is printed and turned into a null result rather than
			// propagated.
			ZhiZuDetail mZhiZuDetail = null;

			try {
				mZhiZuDetail = houseApplication.getOkHttpApi()
						.getZhiZuDetail(id, house_comefrom, rid);

			} catch (IOException e) {
				e.printStackTrace();
			}

			return mZhiZuDetail;
		}

		@Override
		protected void onDialogCancel() {
			// Cancelling the loading dialog closes the screen, since nothing useful can be shown
			// without the detail.
			ZhiZuDetailActivity.this.finish();
		}

		@Override
		protected void onNetworkUnavailable() {
			// Every failure path below closes the screen; here and for parse errors a long toast
			// explains why.
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
					.show();
			ZhiZuDetailActivity.this.finish();
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			ZhiZuDetailActivity.this.finish();
		}

		@Override
		protected void onParseError() {
			Toast.makeText(context, R.string.house_info_load_error,
					Toast.LENGTH_LONG).show();
			ZhiZuDetailActivity.this.finish();
		}

	}

	/**
	 * 使不可点击的文字控件可长按选择复制
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setSelectable(View view) {
		// Recursion enters only non-clickable groups, so clickable containers and all their
		// children keep their click behavior; non-clickable text views become selectable on
		// Honeycomb and later.
		if (view instanceof TextView && (!view.isClickable())) {//TextView单独处理 ，ButtonView 点击事件会失效
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {// 控件长按可复制文字
				((TextView) view).setTextIsSelectable(true);
			}
		} else if (view instanceof ViewGroup && (!view.isClickable())) {
			int count = ((ViewGroup) view).getChildCount();
			for (int i = 0; i < count; i++) {
				View childView = ((ViewGroup) view).getChildAt(i);
				setSelectable(childView);
			}
		}

	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private float dip2px(int dip) {
		float desity = getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel once the result is cast to int, e.g. 10 dp at
		// density 3.0 gives 30.5, which becomes 30 px.
		return dip * desity + 0.5f;
	}

}
