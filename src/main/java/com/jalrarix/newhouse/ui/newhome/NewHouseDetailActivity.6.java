/*
 * Drives a new-house project detail screen: it routes taps on page elements to analytics events
 * and to other screens, fills the base-information rows from a House, and manages the favourite
 * button, the photo pager and coupon pick-up. Most handlers read the shared fields curHouse,
 * couponList, returncash, contextId and mApplication. The view fields and mApplication must be
 * bound, and curHouse set, before these methods run, since several tap branches dereference them
 * without a null check. The hasFav flag is shared by the favourite button and the first-check-in
 * flow, so both see the same favourite state. The isShowPic flag decides whether the project
 * picture and picture count are shown at all.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.interfaces.OnPageReturnListener;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.ProjectPhoto;
import com.jalrarix.newhouse.route.RouteUtils;
import com.jalrarix.newhouse.task.FavTask;
import com.jalrarix.newhouse.tool.IntentRedirect;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHousePhotoAdapter;
import com.jalrarix.newhouse.ui.tools.LoanCalActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.PromotionDetail;
import com.jalrarix.taofang.net.model.ReturnCash;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class NewHouseDetailActivity extends BaseCommonActivity implements View.OnClickListener,TaskFinishListener<CommonResultInfo>, OnPageReturnListener {
	private House curHouse;
	
	
	/**
	 * Read by the cash-back tap for its id, money and allowance, so it must be non-null whenever
	 * that button can be tapped.
	 */
	private ReturnCash returncash;
	/**
	 * 是否领取排号卡
	 */
	private String returnFlag;
	/**
	 * Passed as lp_channel to the coupon list screen from both coupon paths.
	 */
	private String channel;
	/**页面上下文ID**/
	private String contextId;
	
	private View detail_msg_container;
	private ImageView detail_loan;
	private CustomProgressDialog dialog;
	
     
    private View adViewpagerLayout;
	private NewHousePhotoAdapter newHousePhotoAdapter;
	private TextView picTotalCount;
	private ViewPagerCustomDuration mPager;
	private CirclePageIndicator mIndicator;
	private RelativeLayout mImageAdLayout;
	private View mBottomView;
	private Ad mImageAD;
	private RelativeLayout house_pic_layout;
	private ImageView h_pic;
	private NewHouseApplication mApplication;
	
	private String house_channel;
	private String house_wy;
	private String house_total_house;
	private String house_plot_rate;
	private String house_gh_rate;
	private String house_green_rate;
	private String house_carport;
	private String house_build_type;
	private String house_kfs;
	private TextView h_channel;
	private TextView h_wy;
	private TextView h_total_house;
	private TextView h_plot_rate;
	private TextView h_gh_rate;
	private TextView h_green_rate;
	private TextView h_carport;
	private TextView h_property;
	private TextView h_build_type;
	private TextView h_kfs;
	private TextView h_deli_standard;
	private TextView h_rentalstyle;
	private TextView h_shoptype;
	private TextView h_servprice;
	private TextView h_presaleno_view;
	private TextView detail_sale_date;
	private TextView h_deli_date;
	private ImageButton houseFavorBtn;
	
    /**
     * Starts empty rather than null, so size checks are safe before any coupon data arrives; its
     * size chooses between the single-coupon flow and the coupon list screen.
     */
    private List<PromotionDetail> couponList = new ArrayList<PromotionDetail>();
    /**
     * Public, static and not final, so every instance shares it and any code can change what
     * loginReturn passes on.
     */
    public static String defaultType = "coupon";
	@Override
	public void onClick(View v) {
		// Each branch logs its own analytics event id before navigating; ids not listed fall
		// through to default and do nothing.
		switch (v.getId()) {
		case R.id.detail_loan:// 贷款计算
			AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-02", null,contextId);
			Intent intent = new Intent(this, LoanCalActivity.class);
			startActivity(intent);
			break;
		case  R.id.consultant_open_close://展开、隐藏置业顾问
			showOrHideAllConsultants();
			break;
		case R.id.fuli:
			AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-18", null,contextId);
			intent = new Intent();
			intent.setClass(NewHouseDetailActivity.this, UrlGetActivity.class);
			intent.putExtra(UrlGetActivity.INTENT_URL, "http://m.portal.example/H5/yaojiang/index.php?city=" + mApplication.cityManager.getCityKey());
			intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
			NewHouseDetailActivity.this.startActivity(intent);
			break;
		case R.id.share_button:
			if (curHouse != null) {
				ShareOperation.shareHouse(this, this.findViewById(android.R.id.content), curHouse);
			}
			break;
		case R.id.top_left_btn:
			NewHouseDetailActivity.this.finish();
			break;
		case R.id.detail_msg_container:
			// Reads curHouse without a null check, unlike the share branch, so this tap needs a
			// loaded house.
			AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-03", curHouse.getH_id(),contextId);
			String user_id = ((NewHouseApplication) getApplicationContext()).userProfile.getUserId();
			// A user with no id is sent to login with request code 8 instead of starting the SMS
			// task.
			if (TextUtils.isEmpty(user_id)) {
				intent = new Intent(thisInstance, UserLoginActivity.class);
				intent.putExtra("tologin", 2);
				startActivityForResult(intent,8);
			} else {
				// The clickable flag works as a one-shot guard: after the first GetSmsTask starts,
				// the container stays unclickable, so repeated taps start no further tasks.
				if(detail_msg_container.isClickable()){
					new GetSmsTask().execute();
					detail_msg_container.setClickable(false);
				}
			}
			break;
		case R.id.image_ad_close_btn:
			mImageAdLayout.setVisibility(View.GONE);
			mBottomView.setVisibility(View.GONE);
			break;
		case R.id.image_ad:
			if (mImageAD != null) {
				AnalyticsAgent.onADClick(NewHouseDetailActivity.class.getName(),mImageAD.getA_id(),"新房详情页底部横幅广告", contextId);
				// A banner whose extras carry a route type is opened through the route helper;
				// otherwise it falls back to the generic ad-link redirect.
				if (mImageAD.getExtras() != null && !TextUtils.isEmpty(mImageAD.getExtras().getTFRouteType())) {
					RouteUtils.routeToFromEncode(this, mImageAD.getExtras().getTFRouteType(), mImageAD.getExtras().getTFRouteParm());
				} else {
					IntentRedirect.adLink(23, mImageAD, this);
				}
				if (CorePreferences.isDebug()) {
					Log.d("NewHouseDetailActivity", "ad_id : " + mImageAD.getA_id() + "; " + "ad_aboutType : " + mImageAD.getA_abouttype());
				}
			}
			break;
		case R.id.new_house_act_sign:
			AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-13", null,contextId);
			intent = new Intent();
			intent.setClass(thisInstance, NewHouseActSignUpActivity.class);
			// The sign_layout branch below sends the same event id and the same extras, so both
			// views open the sign-up screen identically.
			intent.putExtra("act_data", (Serializable) curHouse.getActivedata());
			intent.putExtra("houseId", curHouse.getH_id());
			intent.putExtra("contextId",contextId);
			startActivity(intent);
			break;
			case R.id.sign_layout:
			AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-13", null,contextId);
			intent = new Intent();
			intent.setClass(thisInstance, NewHouseActSignUpActivity.class);
			intent.putExtra("act_data", (Serializable) curHouse.getActivedata());
			intent.putExtra("houseId", curHouse.getH_id());
			intent.putExtra("contextId",contextId);
			startActivity(intent);
			break;
		case R.id.back_cash_apply:
			// 返现申请
			AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-23", null,contextId);
			intent = new Intent();
			intent.setClass(thisInstance, HouseCashbackActivity.class);
			intent.putExtra("house_name", curHouse.getH_name());
			intent.putExtra("house_id", curHouse.getPrj_id());
			// The ids passed here are the project id and the cash-back id, not the house id used
			// elsewhere.
			intent.putExtra("house_cashback_id", returncash.getReturncash_id());
			intent.putExtra("house_cashback_money", returncash.getReturncash_money());
			intent.putExtra("house_cashback_number", returncash.getReturncash_allowance());
			intent.putExtra("house_type", curHouse.getH_channel_new());
			// The ticket-number field is required only when returnFlag is exactly "1"; null or any
			// other value gives false.
			intent.putExtra("need_ticket_number", "1".equals(returnFlag) ? true : false);
			intent.putExtra("contextId",contextId);
			startActivity(intent);
			break;

		case R.id.ten_year_active://十年优惠
			AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-22", null,contextId);
			// With no user, a single coupon goes to login first with request code 18; zero or
			// several coupons open the list screen with request code 19, so an empty list still
			// opens it.
			if (TextUtils.isEmpty(mApplication.userProfile.getUserId())) {
				if(couponList!=null&&couponList.size()==1){
					intent = new Intent(thisInstance, UserLoginActivity.class);
					intent.putExtra("tologin", 114);
					startActivityForResult(intent,18);
				}else{
					intent = new Intent();
					intent.setClass(thisInstance, NewHouseCouponActivity.class);
					intent.putExtra("lp_id",  curHouse.getPrj_id());
					intent.putExtra("lp_channel",channel);
					intent.putExtra("contextId",contextId);
					startActivityForResult(intent, 19);
				}
			} else {
				// Logged-in users skip login and go straight to the coupon strategy.
				couponHandleStrategy();
			}
			break;
		case R.id.coupon_rule://常见问题
			intent = new Intent(thisInstance, UrlGetActivity.class);
            intent.putExtra(UrlGetActivity.INTENT_TITLE, "常见问题");
            intent.putExtra(UrlGetActivity.INTENT_URL,"http://m.portal.example/H5/ten/returnRule.php?city="+mApplication.cityManager.getCityKey() + "&type=1");
            startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Chooses the coupon action by list size and status: null or empty does nothing, one coupon is
	 * picked up or shown by status, and two or more open the coupon list screen with request code
	 * 19.
	 */
	private void couponHandleStrategy() {
	   if(couponList!=null&&couponList.size()>0){
		   	if(couponList.size()==1){
		   		// Statuses other than "1", "2" or "3" fall through both tests, so a tap then does
		   		// nothing.
		   		if("1".equals(couponList.get(0).getPromotion_status())){//可领取
		   			pickUpCounon(NewHouseDetailActivity.this);
		   		}else if("2".equals(couponList.get(0).getPromotion_status())||"3".equals(couponList.get(0).getPromotion_status())){//已领取
		   			Intent intent = new Intent(thisInstance, CouponDetailActivity.class);
		   			intent.putExtra("PromotionDetailInfo", couponList.get(0));
					startActivity(intent);
		   		} 
		   	}else{
		   		// Unlike the not-logged-in list path in onClick, this intent carries no contextId
		   		// extra.
		   		Intent couponIntent = new Intent();
		   		couponIntent.setClass(thisInstance, NewHouseCouponActivity.class);
		   		couponIntent.putExtra("lp_id",  curHouse.getPrj_id());
		   		couponIntent.putExtra("lp_channel",channel);
		   		startActivityForResult(couponIntent, 19);
		   	}
	   }
	}

	/*onclick:领取优惠*/
	
	private void pickUpCounon(Context context){
		// Shows the coupon dialog; the request is built only when the user confirms, with the name
		// and phone entered there.
		CustomDialogUtil.showCouponDialog((NewHouseApplication) getApplication(),context, new CustomDialogUtil.OnCouponConfirmListener() {
			@Override
			public void onConfirm(String name, String phone, AlertDialog dialog) {
				Map<String, String> params = new HashMap<String, String>();
				// Reads the first element at confirm time, so it depends on couponList still
				// holding that coupon; this method is only called when the list has exactly one
				// entry.
				params.put("promotion_id", couponList.get(0).getPromotion_id());
				params.put("user_id", mApplication.userProfile.getUserId());
				params.put("promotionUser_name", name);
				params.put("promotionUser_phone", phone);
				// The new-coupon flag is set before the apply task runs, so it is set even if the
				// request then fails.
				mApplication.appProfile.setCouponNew(true);
				new CouponApplyTask(thisInstance,params,dialog).execute(); 
			}
		});
	}
	
	@Override
	public void onFinish(CommonResultInfo t) {
	}
	@Override
	public void loginReturn() {
		// After a login comes back through the page-return listener, the flow continues with
		// whatever defaultType holds, "coupon" unless changed.
		activity(defaultType);
	}
	/**
	 * Copies the house fields into the house_* strings, sets each row's visibility from the
	 * channel code, then writes "label + value" into each row.
	 */
	private void ensureBaseInfoUi(final House house) {
		house_channel = house.getH_channel();
		house_kfs = house.getH_kfs();
		house_wy = house.getH_wy();
		house_total_house = house.getH_total_house();
		house_plot_rate = house.getH_plot_rate();
		house_green_rate = house.getH_green_rate();
		house_carport = house.getH_carport();
		house_build_type = house.getH_build_type();
		house_gh_rate = house.getH_gh_rate();
		String channelType = house.getH_channel_new();
		// The channel rules run before the rows are filled because setDetailTextView can hide but
		// never show a row; for channel "2" with an empty rental style, that row is first made
		// visible and then hidden again.
		h_total_house.setVisibility(!TextUtils.isEmpty(channelType) && ("2".equals(channelType)||"4".equals(channelType)) ? View.GONE : View.VISIBLE);
		h_gh_rate.setVisibility(!TextUtils.isEmpty(channelType) && ("2".equals(channelType)||"4".equals(channelType)) ? View.GONE : View.VISIBLE);
		//公寓不显示物业费字段
		h_wy.setVisibility(!TextUtils.isEmpty(channelType) && ("2".equals(channelType)) ? View.GONE : View.VISIBLE);	
		//如果为公寓,展示租金模式字段
		h_rentalstyle.setVisibility(!TextUtils.isEmpty(channelType) && ("2".equals(channelType)) ? View.VISIBLE : View.GONE);
		//如果为商铺，展示铺类型字段
		h_shoptype.setVisibility(!TextUtils.isEmpty(channelType) && ("4".equals(channelType)) ? View.VISIBLE : View.GONE);
	    setDetailTextView(detail_sale_date, R.string.txt_label_field_sale_date, house.getH_saledate());

	    String deli_date = house.getH_deli_date();
        // An empty delivery date becomes the placeholder text, so that row is never hidden by
        // setDetailTextView.
        if(TextUtils.isEmpty(house.getH_deli_date())) deli_date = "待定";
	    setDetailTextView(h_deli_date, R.string.txt_label_field_deli_date, deli_date);
	    
		setDetailTextView(h_channel, R.string.txt_label_field_channel, house_channel);
		setDetailTextView(h_build_type, R.string.txt_label_field_build_type, house_build_type);
		setDetailTextView(h_deli_standard, R.string.txt_label_field_deli_standard, house.getH_deli_standard());
		setDetailTextView(h_rentalstyle, R.string.txt_label_field_h_rentalstyle, house.getH_rentalstyle());
		setDetailTextView(h_shoptype, R.string.txt_label_field_h_shoptype, house.getH_shoptype());
		setDetailTextView(h_total_house, R.string.txt_label_field_total_house, house_total_house);
		setDetailTextView(h_plot_rate, R.string.txt_label_field_plot_rate, house_plot_rate);
		setDetailTextView(h_gh_rate, R.string.txt_label_field_gh_rate, house_gh_rate);
		//如果是工厂厂房,不显示规划户数字段
		if("3".equals(channelType)) h_gh_rate.setVisibility(View.GONE);
		setDetailTextView(h_green_rate, R.string.txt_label_field_green_rate, house_green_rate);
		setDetailTextView(h_carport, R.string.txt_label_field_carport, house_carport);
		setDetailTextView(h_property, R.string.txt_label_field_property, house.getH_property());
		setDetailTextView(h_kfs, R.string.txt_label_field_kfs, house_kfs);
		setDetailTextView(h_wy, R.string.txt_label_field_wys, house_wy);
		setDetailTextView(h_servprice, R.string.txt_label_field_servprice, house.getH_servprice());
		
		setDetailTextView(h_presaleno_view, R.string.txt_label_field_presaleno, house.getH_presaleno());
	}

	/**
	 * Builds the row text as the label resource followed by the value and stores it as a spannable
	 * buffer.
	 */
	private void setDetailTextView(TextView tv, int id, String text) {
		if (text == null) {
			text = "";
		}
		// An empty value hides the row but leaves a non-empty value's visibility unchanged; the
		// label is written either way.
		if (StringUtils.isEmpty(text)) {
			tv.setVisibility(View.GONE);
		} 
		String label = getString(id);
		// Null was turned into "" above so the row never shows the literal text "null".
		SpannableString str = new SpannableString(label + text);
		tv.setText(str, TextView.BufferType.SPANNABLE);
	}
	/**
	 * Local favourite state; it is toggled only after a successful favourite task and is also set
	 * by the first check-in flow.
	 */
	private boolean hasFav = false;
	/**
	 * Shows the button, picks the star icon from hasFav (white star when favoured, filter star
	 * when not), and installs a tap handler that adds or removes the favourite.
	 */
	private void setFav(House house) {
		houseFavorBtn.setVisibility(View.VISIBLE);
		if (hasFav) {
			houseFavorBtn.setImageResource(R.drawable.icon_whitestar);
		} else {
			houseFavorBtn.setImageResource(R.drawable.icon_filterstar);
		}

		houseFavorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (curHouse != null) {
					// The button is disabled while the tap is handled and enabled again at the end
					// of this handler.
					houseFavorBtn.setEnabled(false);
					if (TextUtils.isEmpty(mApplication.userProfile.getUserId())) {
						Intent intent = new Intent(NewHouseDetailActivity.this, UserLoginActivity.class);
						NewHouseDetailActivity.this.startActivityForResult(intent,101);
					}else {
						FavTask.FavAction favAction;
						// The action follows the current state: favoured means remove, otherwise
						// add.
						if (hasFav) {
							favAction = FavTask.FavAction.AWAY;
						} else {
							favAction = FavTask.FavAction.ADD;
						}
						new FavTask(NewHouseDetailActivity.this, favAction, curHouse.getH_id(), curHouse.getH_channel_new(), houseFavorBtn, new FavTask.OnFinishListener() {
							@Override
							public void onFinish(CommonResultInfo resultInfo) {
							    // Only a result of 1 flips hasFav, so a failed request leaves the
							    // next tap choosing the same action again.
							    if (resultInfo.getResult() == 1) {
							        hasFav = hasFav ? false : true;
							    }
							}
						}).execute();
						
					}
					// The analytics event is sent whether the user went to login or a task was
					// started.
					AnalyticsAgent.onCustomClick(NewHouseDetailActivity.class.getName(), "NewHouse-Detail-20", curHouse.getH_id(),contextId);
					houseFavorBtn.setEnabled(true);
				}
			}
		});
	}

	/**
	 * Inflates one tag view per string and appends it to the flow layout in list order; the
	 * collection must not be null because size() is called on it.
	 */
	private void populateLinks(FlowLayout ll, ArrayList<String> collection) {
		
		this.getWindowManager().getDefaultDisplay();
		
		if (collection.size() > 0) {
			for (String stringFrg : collection) {
				View view = LayoutInflater.from(this).inflate(R.layout.view_feature_tag_new, null);
				TextView textView = (TextView) view.findViewById(R.id.feature_tag_text);
				textView.setText(stringFrg);
				ll.addView(view);
			}
		}
	}

	/**
	 * Loads the dashed-line drawable as a bitmap and sets it as the view background, tiled in both
	 * directions.
	 */
	public void fixListViewRepeat(Context context,View view){
		/* 设置平铺背景 */
		BitmapDrawable bmp = new BitmapDrawable(context.getResources().openRawResource(R.drawable.divider_dosh_line));
		// Mutating first gives this drawable its own state, so changing its tile mode does not
		// change other drawables loaded from the same resource.
		bmp.mutate();
		bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		view.setBackgroundDrawable(bmp);
	}
	WindowManager.LayoutParams params;
	/**
	 * Defaults to false; until it is set, setHousePhoto loads an empty image path and never shows
	 * the picture count or attaches the see-more listeners.
	 */
	boolean isShowPic = false;
	@Override
	protected void onPause() {
		super.onPause();
	
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * A check-in counts as the first when the cache has no value, or an empty one, under the key
	 * built from the user's mobile and the house id.
	 */
	private boolean isFristDaka(String h_id) {
		// For a mobile value M and house id "42" the key is "DAKA_CACHE_M_42", so each user and
		// house pair is tracked separately.
		String dakaDate = mApplication.getCacheService().getCache("DAKA_CACHE_" + mApplication.userProfile.getMobile() + "_" + h_id);
		if (TextUtils.isEmpty(dakaDate)) {
			return true;
		}
		return false;
	}
	private void setFristDaka(String h_id) {
		mApplication.getCacheService().addCache("DAKA_CACHE_" + mApplication.userProfile.getMobile() + "_" + h_id, "yes");
	}
	/**
	 * The first check-in for this user and house also adds a favourite when there is none yet,
	 * records the check-in, and shows a dialog with the favourite notice appended; later check-ins
	 * show only a toast with msg.
	 */
	private void dakaSuccess(String msg, String h_id) {
		if (isFristDaka(h_id)) {
			new HouseInfo("house", curHouse);
			if (!hasFav) {
				// hasFav is set right after starting the task, so setFav shows the favoured icon
				// and the next tap removes the favourite.
				new FavTask(this, FavTask.FavAction.ADD, curHouse.getH_id(), curHouse.getH_channel_new(), houseFavorBtn).execute();
				hasFav = true;
				setFav(curHouse);	
			}
			// Recorded after the favourite step, so the next call with the same id takes the toast
			// branch.
			setFristDaka(h_id);
			showNoticeDialog(msg+getString(R.string.msg_daka_suc_fav));
		} else {
			ActivityUtil.showToast(this, msg);
		}
	}



	/**
	 * Shows the project photos in the pager when the house has any, otherwise falls back to the
	 * single image view; then decides whether the picture count and see-more listeners apply.
	 */
	private void setHousePhoto(House house) {
		List<ProjectPhoto> projectPhotos = house.getProject_picture();
		if (projectPhotos != null && projectPhotos.size() > 0) {
			adViewpagerLayout.setVisibility(View.VISIBLE);
			h_pic.setVisibility(View.GONE);
			newHousePhotoAdapter = new NewHousePhotoAdapter(this, seeMore);
			// At most the first eight photos go into the adapter; with twelve photos, indexes 0 to
			// 7 are added.
			for (int i = 0; i < projectPhotos.size() && i < 8; i++) {
				ProjectPhoto projectPhoto = projectPhotos.get(i);
				newHousePhotoAdapter.addItem(projectPhoto);
			}
			newHousePhotoAdapter.notifyDataSetChanged();
			mPager.setAdapter(newHousePhotoAdapter);
			mIndicator.setViewPager(mPager);

		} else {
			adViewpagerLayout.setVisibility(View.GONE);
			h_pic.setVisibility(View.VISIBLE);
			String pic = house.getH_pic();
			// A null path or a false isShowPic both load an empty path with the default background
			// placeholder.
			if (pic != null && isShowPic) {
				setImage(h_pic, pic, R.drawable.bg_default_ad, 1);
			} else {
				setImage(h_pic, "", R.drawable.bg_default_ad, 1);
			}
		}
		
		// Panorama and video counts are summed with null lists counted as zero; three panoramas
		// and null videos give 3.
		int totalV_Q = (house.getH_qjkf() == null ? 0 : house.getH_qjkf().size()) + (house.getH_videos() == null ? 0 : house.getH_videos().size());
		
		// The count and listeners apply only when isShowPic is true and there is more than one
		// picture or at least one panorama or video.
		if ((house.getH_pic_num() > 1 || totalV_Q > 0) && isShowPic) {
		    // When the single image view is showing, the pager is hidden, so the count label is
		    // hidden too even though the listeners are still attached.
		    if (h_pic.getVisibility() == View.VISIBLE) {
		        picTotalCount.setVisibility(View.GONE); 
		    } else {
                picTotalCount.setVisibility(View.VISIBLE);
                // The label uses the house picture count, not the number of pager items; a count
                // of 12 gives "共12张" even though only eight photos are loaded.
                picTotalCount.setText(String.format("共%d张", house.getH_pic_num()));
            }
			house_pic_layout.setOnClickListener(seeMore);
			picTotalCount.setOnClickListener(seeMore);
		}

	}
}
