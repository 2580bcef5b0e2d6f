/*
 * Part of a new-house detail screen that fills several sections from the shared curHouse: an
 * aerial building picture with positioned block markers, a consultant list with an expand/collapse
 * toggle, a static map block, and event sign-up actions. curHouse and the consultant widgets must
 * be set before these fill methods run. Event actions check for a stored user id first; without
 * one they open the login screen and register this activity as the application's login return
 * listener. Otherwise they run a GroupTask with this activity as finish listener, or open the user
 * info screen for coupons. The code also makes plain text selectable, saves browse history off the
 * main thread, and may relaunch the splash screen on finish.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.interfaces.OnPageReturnListener;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.networkimage.markerphotoview.LouDongMarkerView;
import com.jalrarix.newhouse.networkimage.markerphotoview.MarkerFactory;
import com.jalrarix.newhouse.networkimage.markerphotoview.PhotoMarkerInfo;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.task.GroupTask;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.newhouse.ui.SplashActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.ConsultantAdapter;
import com.jalrarix.newhouse.ui.user.UserInfoActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.taofang.net.model.LouDongInfo;
import com.jalrarix.taofang.net.model.LouDongPicInfo;
import java.util.ArrayList;
import java.util.List;

public class NewHouseDetailActivity extends BaseCommonActivity implements
		View.OnClickListener, TaskFinishListener<CommonResultInfo>,
		OnPageReturnListener {
	private House curHouse;
	private String contextId;
	private NewHouseApplication mApplication;
	// 活动
	public static String defaultType = "coupon";
	// 地图
	private HouseDraweeView mapImage;

	private LinearLayout detail_info_map;
	private RelativeLayout btn_map_layout;
	private RelativeLayout project_address_layout;
	private View layout_house_sale_address;
	private TextView tv_navigation;
	/**
	 * House id passed to the "privilege" GroupTask.
	 */
	private String h_id;

	/**
	 * Shows the aerial section only when some airscape entry has default_disp "1", a picture and a
	 * non-empty block list; otherwise it hides the section.
	 */
	private void initLouDongView() {
		View loudongView = findViewById(R.id.lou_dong_layout);
		if (loudongView == null) {
			return;
		}

		if (curHouse.getAirscapelist() == null
				|| curHouse.getAirscapelist().isEmpty()) {
			loudongView.setVisibility(View.GONE);
			return;
		}

		loudongView.setVisibility(View.VISIBLE);
		LouDongPicInfo info = null;
		// The first entry marked "1" wins; later ones are ignored.
		for (LouDongPicInfo temp : curHouse.getAirscapelist()) {
			if ("1".equals(temp.getDefault_disp())) {
				info = temp;
				break;
			}
		}

		if (info == null || TextUtils.isEmpty(info.getPic())
				|| info.getBlocklist() == null || info.getBlocklist().isEmpty()) {
			loudongView.setVisibility(View.GONE);
			return;
		}

		loudongView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(
						NewHouseDetailActivity.class.getName(), "xfxq-fdxx",
						null, contextId);
				Intent it = new Intent(NewHouseDetailActivity.this,
						LouDongAirscapeActivity.class);
				// Builds a fresh House holding only the channel, id, phone, name, event and
				// chat-config fields copied here, instead of passing curHouse itself.
				House house = new House();
				house.setH_channel_new(curHouse.getH_channel_new());
				house.setH_channel(curHouse.getH_channel());
				house.setH_id(curHouse.getH_id());
				house.setH_tel(curHouse.getH_tel());
				house.setZxdf(curHouse.getZxdf());
				house.setActivedata(curHouse.getActivedata());
				house.setH_name(curHouse.getH_name());
				house.setH_fbs_new(curHouse.getH_fbs_new());
				house.setXf_fbsim_conf(curHouse.getXf_fbsim_conf());
				house.setXf_zygwim_conf(curHouse.getXf_zygwim_conf());
				it.putExtra(
						"com.jalrarix.newhouse.ui.newhome.LouDongAirscapeActivity.house",
						house);
				startActivity(it);
			}
		});
		LouDongMarkerView markerView = (LouDongMarkerView) loudongView
				.findViewById(R.id.lou_dong_marker_view);
		markerView.setEnableZoom(false);

		// Markers live in a 1000 x 1000 coordinate space; block x and y are fractions scaled by it
		// and truncated by the long cast. For example, x "0.25" and y "0.4" give x 250 and y (1 -
		// 0.4) * 1000 = 600, so y counts up from the bottom.
		final int ratio = 1000;
		markerView.setCoordinateTotalHeight(ratio);
		markerView.setCoordinateTotalWidth(ratio);
		markerView.setPhotoUrl(info.getPic());
		List<PhotoMarkerInfo<LouDongInfo>> markerList = new ArrayList<>(info
				.getBlocklist().size());
		LouDongInfo ldInfo = null;
		boolean isDefaultDisp = false;
		// x轴: x
		// y轴: 1 - y
		// value = ratio * [ value ]

		for (LouDongInfo louDongInfo : info.getBlocklist()) {
			// Reassigned on every block, so ldInfo ends up as the last block marked "1", not the
			// first.
			isDefaultDisp = "1".equals(louDongInfo.getDefault_disp());
			if (isDefaultDisp) {
				ldInfo = louDongInfo;
			}

			// Double.valueOf throws on a null or unparsable coordinate; the catch drops only that
			// marker. ldInfo is set before the try, so such a block can still supply the info
			// text.
			try {
				long x = (long) (Double.valueOf(louDongInfo.getX()) * ratio);
				long y = (long) ((1 - Double.valueOf(louDongInfo.getY()))
						* ratio);

				PhotoMarkerInfo<LouDongInfo> photoMarkerInfo = new PhotoMarkerInfo.Builder<LouDongInfo>()
						.positionX(x)
						.positionY(y)
						.drawable(
								MarkerFactory.createLouDongMarker(
										getLayoutInflater(), getResources(),
										louDongInfo.getName(),
										louDongInfo.getSalestat_str(),
										isDefaultDisp ? 1 : 0))
						.markerInfo(louDongInfo).build();
				// The default block starts checked, matching the highlighted drawable built with
				// the same flag.
				photoMarkerInfo.setChecked(isDefaultDisp ? 1 : 0);

				markerList.add(photoMarkerInfo);
			} catch (Exception e) {
				// 坐标无法解析的楼栋不显示
			}
		}

		markerView.setMarkerList(markerList);

		// The text is built from name, unit count, top floor and staircase, e.g. "A", 2, 18 and
		// "x" give "A：共2单元 18层 x". With no default block, the text view keeps its layout text.
		if (ldInfo != null) {
			String ldStr = new StringBuilder().append(ldInfo.getName())
					.append("：共").append(ldInfo.getCount_unit()).append("单元 ")
					.append(ldInfo.getMax_floor()).append("层 ")
					.append(ldInfo.getStaircase()).toString();

			((TextView) findViewById(R.id.lou_dong_info)).setText(ldStr);
		}
	}

	// 咨询顾问
	private List<Consultant> consultants;
	private ConsultantAdapter consultantAdapter;
	private NoScrollListView consultant_listview;
	private View showAllConsultantButton;
	private TextView showCloseText;
	private ImageView showCloseIcon;
	private boolean consultantShowAll;

	/**
	 * Appends the key to a fixed URI and lets the system resolve it. startActivity throws if no
	 * installed app handles the scheme; the catch turns that into a toast and a false result.
	 */
	public boolean joinQQGroup(String key) {
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		try {
			startActivity(intent);
			return true;
		} catch (Exception e) {
			showToast("未安装手Q或安装的版本不支持");
		}
		return false;
	}

	/**
	 * Starts from the decor view's first child. Below API 11, setTextIsSelectable does not exist,
	 * so nothing is done there.
	 */
	private void setTextSelectable() {
		if (Build.VERSION.SDK_INT >= 11) {
			ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
			if (viewGroup.getChildCount() > 0) {
				View view = viewGroup.getChildAt(0);
				setTextSelectable(view);
			}
		}
	}

	/**
	 * Clickable ViewGroups are not descended into, so text inside them stays unselectable. Buttons
	 * are excluded because Button extends TextView.
	 */
	private void setTextSelectable(View v) {
		if (v instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) v;
			if (!viewGroup.isClickable()) {
				int nC = viewGroup.getChildCount();
				for (int i = 0; i < nC; i++) {
					View view = viewGroup.getChildAt(i);
					setTextSelectable(view);
				}
			}
		} else if (v instanceof TextView && !(v instanceof Button)) {
			setTextSelectable((TextView) v);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setTextSelectable(TextView textView) {
		// Hidden or gone TextViews are skipped, and they stay unselectable if shown later.
		if (Build.VERSION.SDK_INT >= 11 && textView != null
				&& textView.getVisibility() == View.VISIBLE) {
			textView.setTextIsSelectable(true);
		}
	}

	private void saveBrowseHistory() {
		// Runs on a plain thread so the profile write stays off the UI thread; curHouse is read
		// when the thread runs, not when it is started.
		new Thread() {
			@Override
			public void run() {
				AppProfile.instance(getApplicationContext())
						.saveBrowseHistory(
								new HouseInfo("house", curHouse),
								"house");
			}
		}.start();
	}

	/**
	 * Shows at most 3 consultants when isZxgf() holds, else at most 2, plus the show-all button
	 * when there are more. For example, 5 consultants and not zxgf give 2 rows and a visible
	 * button. Items are appended, so a second call adds to the existing rows.
	 */
	private void fillConsultantsList(final House house) {
		consultants = house.getH_fgj();
		if (consultants == null || consultants.isEmpty()) {
			findViewById(R.id.consultant_layout).setVisibility(View.GONE);
			return;
		}
		if (isZxgf()) {
			if (consultants.size() > 3) {
				showAllConsultantButton.setVisibility(View.VISIBLE);
				List<Consultant> tempList = new ArrayList<Consultant>();
				tempList.add(consultants.get(0));
				tempList.add(consultants.get(1));
				tempList.add(consultants.get(2));
				consultantAdapter.addAll(tempList);
			} else {
				showAllConsultantButton.setVisibility(View.GONE);
				consultantAdapter.addAll(consultants);
			}
		} else {

			if (consultants.size() > 2) {
				showAllConsultantButton.setVisibility(View.VISIBLE);
				List<Consultant> tempList = new ArrayList<Consultant>();
				tempList.add(consultants.get(0));
				tempList.add(consultants.get(1));
				consultantAdapter.addAll(tempList);
			} else {
				showAllConsultantButton.setVisibility(View.GONE);
				consultantAdapter.addAll(consultants);
			}
		}
		consultantAdapter.setHouseName(house.getH_name());
		consultantAdapter.setHouseId(house.getH_id());
		if (isZxgf()) {
			// With isZxgf() the IM icon is forced on; otherwise the house's own config value
			// decides.
			consultantAdapter.isShowImIcon("1");
		} else {
			consultantAdapter.isShowImIcon(house.getXf_zygwim_conf());
		}
		consultantAdapter.setInfoType(house.getH_channel_new());
		consultantAdapter.setZxgf(isZxgf());
		consultant_listview.setAdapter(consultantAdapter);
		showAllConsultantButton.setOnClickListener(this);
	}

	/**
	 * consultantShowAll starts false, so the first call expands to the full list and the next
	 * collapses back to the first 2 or 3. The button is shown only when the list exceeds that
	 * count, so the fixed indices exist.
	 */
	private void showOrHideAllConsultants() {
		consultantAdapter.clear();
		if (consultantShowAll) {
			List<Consultant> tempList = new ArrayList<Consultant>();
			tempList.add(consultants.get(0));
			tempList.add(consultants.get(1));
			if (isZxgf()) {
				tempList.add(consultants.get(2));
			}
			consultantAdapter.addAll(tempList);
			showCloseText.setText(R.string.text_consultant_showall);
			showCloseIcon.setImageResource(R.drawable.icon_detailshow);
		} else {
			consultantAdapter.addAll(consultants);
			showCloseText.setText(R.string.text_consultant_hide);
			showCloseIcon.setImageResource(R.drawable.icon_detailhide);
		}
		// The adapter is cleared and refilled above, so the list is redrawn only after this
		// notify.
		consultantAdapter.notifyDataSetChanged();
		consultantShowAll = !consultantShowAll;
	}

	/**
	 * @Description: 地图标注地址
	 * @param house
	 */
	private void markerHouse(final House house) {
		// One listener instance is shared by the address row, the map button and the navigation
		// text.
		View.OnClickListener getLineListener = new LineClickListener(
				"NewHouse-Detail-09");
		// A latitude or longitude of exactly 0 counts as no location. Navigation and the map image
		// are hidden, and a placeholder is shown. The whole map block is hidden only if the
		// address is also missing.
		if ((house.getH_lat() == 0 || house.getH_long() == 0)) {

			tv_navigation.setVisibility(View.GONE);
			mapImage.setVisibility(View.GONE);
			findViewById(R.id.map_image_nodate).setVisibility(View.VISIBLE);
			if (curHouse.getH_project_address() == null
					|| TextUtils.isEmpty(house.getH_project_address())) {

				detail_info_map.setVisibility(View.GONE);
			}
		} else {

			// Requests a zoom-15 image sized to the screen width minus 35dp by 130dp, matching the
			// view it fills.
			String mapImageUrl = BaiduMapUtils.createStaticImageUrl(
					NewHouseDetailActivity.this, house.getH_lat(),
					house.getH_long(), (int) 15, mApplication.getScreenWidth()
							- dip2px(thisInstance, 35),
					dip2px(thisInstance, 130));
			mapImage.setDefaultImageResId(R.drawable.img_default_middle);
			mapImage.setErrorImageResId(R.drawable.img_default_middle);
			mapImage.setImageUrl(mapImageUrl, true);
			mapImage.setScaleType(ImageView.ScaleType.FIT_XY);

			{
				project_address_layout.setOnClickListener(getLineListener);
				btn_map_layout.setOnClickListener(getLineListener);
				tv_navigation.setOnClickListener(getLineListener);// 导航
				layout_house_sale_address
						.setOnClickListener(new LineClickListener(
								"NewHouse-Detail-12"));
			}

			findViewById(R.id.map_image_nodate).setVisibility(View.GONE);
		}

	}

	/**
	 * @Description: 活动前的准备
	 * @param type 活动类型
	 */
	private void eventPrepare(String type) {
		// Written before the login check, so the static field holds the last requested type for
		// every instance, whether or not the user is logged in.
		defaultType = type;
		// A null or empty user id sends the user to login instead of running the action.
		if (mApplication.userProfile.getUserId() == null
				|| TextUtils.isEmpty(mApplication.userProfile.getUserId())) {
			Intent it = new Intent(this, UserLoginActivity.class);
			mApplication.setLoginReturnListener(this);
			startActivity(it);
		} else {
			activity(type);
		}

	}

	/**
	 * Dispatches on the event type; an unknown type, or a null curHouse, does nothing. "tlf" and
	 * "tjf" use the first event of their list and report back through this activity. "coupon"
	 * opens the user info screen with the first coupon's id.
	 */
	private void activity(String type) {
		if ("tlf".equals(type)) {
			if (curHouse != null) {
				GroupTask grouptask = new GroupTask(this, mApplication,
						((Event) curHouse.getH_tlf().get(0)).getE_id(),
						"taofanghui", null, mApplication.userProfile
								.getMobile());
				grouptask.setOnFinish(this);
				grouptask.execute();
			}
		} else if ("privilege".equals(type)) {
			if (curHouse != null) {
				String mobile = mApplication.userProfile.getMobile();
				GroupTask grouptask = new GroupTask(this, mApplication, h_id,
						"house", null, mobile);
				grouptask.execute();
			}
		} else if ("tjf".equals(type)) {
			if (curHouse != null) {
				GroupTask grouptask = new GroupTask(this, mApplication,
						((Event) curHouse.getH_tjf().get(0)).getE_id(),
						"tjf", null, mApplication.userProfile
								.getMobile());
				grouptask.setOnFinish(this);
				grouptask.execute();
			}
		} else if ("coupon".equals(type)) {
			if (curHouse != null) {
				Intent it = new Intent(this, UserInfoActivity.class);
				it.putExtra("coupon_type", "coupon");
				it.putExtra("c_id", ((Event) curHouse
						.getH_coupon().get(0)).getE_id());
				startActivity(it);
			}
		}

	}

	/**
	 * After the normal finish, a launch flagged is_apn while the main screen is not in the
	 * foreground starts the splash screen.
	 */
	@Override
	public void finish() {
		super.finish();
		if (getIntent() != null && getIntent().getBooleanExtra("is_apn", false)
				&& !ActivityUtil.isAppOnForeground(this, MainActivity.class.getName())) {
			startActivity(new Intent(this, SplashActivity.class));
		}
	}

}
