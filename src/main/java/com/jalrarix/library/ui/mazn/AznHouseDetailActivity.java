/*
 * Shows the detail page for one rental listing and handles the actions on it. initParams reads the
 * listing ids from the launching intent. loadData then fetches a HouseDetailModel through Retrofit
 * into houseDetailModel, and refreshDate spreads that model over section builders: banner, tags,
 * info line, facilities, map, promotions, rooms and chat entry points. Favourite, report, booking
 * and pay-month need a user id; without one the login route opens with a flag, and onLogin replays
 * the action. Network callbacks share one rule: result -996 calls getAccessToken, which caches a
 * new token and calls loadData again. Every request is kept in a field so destroyReq can cancel it
 * in onDestroy.
 */
package com.jalrarix.library.ui.mazn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.azn_tf.view.ActionSheetFragment;
import com.jalrarix.azn_tf.view.dialog.MyLoadingDialog;
import com.jalrarix.common.util.ACache;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.sop.Constants;
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.sop.bean.Share;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.AznHousePromotionAdapter;
import com.jalrarix.library.adapter.AznHouseRoomAdapter;
import com.jalrarix.library.adapter.HouseVisitAdapter;
import com.jalrarix.library.adapter.HouseVisitMoreAdapter;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.newhouse.model.RentQuestions;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.AznConfTask;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.adapter.HouseTypePopAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.view.QuickAskFloatingPopView;
import com.jalrarix.library.ui.secondsell.PanoramaDisplayActivity;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.FlowLayout;
import com.jalrarix.library.ui.views.NestScrollViewHorzFling;
import com.jalrarix.library.ui.views.NetworkRoundImageView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.newhouse.model.Picture360Model;
import com.jalrarix.newhouse.model.RentHomeConfigBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.azn.EmptyResponse;
import com.jalrarix.taofang.net.model.azn.HouseDetailModel;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;
import com.jalrarix.taofang.net.model.azn.TokenResponse;
import com.jalrarix.taofang.net.service.AznUrlService;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;

/**
 * 爱住你-房源详情页面
 */
public class AznHouseDetailActivity extends BaseCompatActivity implements BaiduMap.OnMapClickListener, View.OnClickListener {
    private static final String TAG = "AznHouseDetailActivity";

    /**
     * Listing ids come from the launching intent in initParams, where getInt returns 0 for a
     * missing extra. house_id and room_id pick the listing when l_id is not positive; house_id
     * also goes to the chat card and the analytics event.
     */
    private int house_id;
    private int room_id;
    /**
     * When positive, l_id alone picks the apartment endpoint in getApartmentDetail. It is also
     * sent with favourite requests, passed to the apartment brand page, and used as dataId in
     * pageResume when house_id is 0.
     */
    int l_id;

    private ViewPager vp_housedetail;

    private TextView title;
    private TextView picCountView;
    private TextView refresh_time_tx, house_detail_name, address, house_detail_price_type, house_detail_price;
    private FlowLayout house_tag_list;
    private GridLayout grid_house_detail_conf;
    private TextView house_detail_descriprion, house_detail_apartment_brand_name,
            house_detail_apartment_brand_dec, area_house_detail, house_detail_month_service_dec,
            house_detail_info2, house_detail_address_tx, house_detail_visit_record_more;
    private NetworkRoundImageView house_detail_apartment_brand_img;
    private SimpleDraweeView house_detail_month_service_img;
    private RecyclerView rv_house_detail_room, house_detail_visit_record_rv;
    private RelativeLayout house_detail_map_rl, house_detail_address_rl, house_detail_descriprion_rl;
    private LinearLayout house_detail_month_service_rl, house_detail_visit_record_ll, house_detail_apartment_brand_rl;
    private LinearLayout watch_house_rl;
    private ImageView right2;
    PopupWindow pop;
    private PopupWindow housePop;
    private RelativeLayout pop_house_share_rl, pop_house_fav_rl;
    private ImageView pop_house_fav_img;
    private LinearLayout booking_house_button, connect_landlord_button;
    private LinearLayout connect_house_sigle_rl;
    private RelativeLayout house_detail_type, house_detail_room_rl, house_detail_promotion_rl, house_detail_conf_rl;
    private TextView house_detail_type_tv, house_detail_promotion_detail;
    private LinearLayout house_detail_report_ll;
    private RelativeLayout house_detail_monthservice_ll, house_detail_monthservice_ok;
    private EditText house_month_service_name;
    private TextView house_month_service_phone, house_monthservice_cancle;
    private RelativeLayout layout_area_pic;
    private ViewPager vp_area_pic;
    private LinearLayout house_detail_visit_record_all_ll;
    private SwipyRefreshLayout swipy_housevisit;
    private TextView house_detail_visit_record_ok;
    private RecyclerView house_detail_visit_record_rv_all;
    private LinearLayout price_notice_ll;
    private TextView pic_count_change;
    private View head_view, line_house_room, line_house_map, line_house_desc, line_house_apartmen, line_house_month;
    private Button btn_left, right1, connect_landlord_sigle_button;
    private LinearLayout ll_custodian_bank_group;
    private TextView tv_custodian_bank;
    private MapView house_detail_map;
    HouseVisitAdapter visitAdapter;
    HouseVisitMoreAdapter visitAdapterAll;
    AznHouseRoomAdapter roomAdapter;
    AznHousePromotionAdapter housePromotionAdapter;
    AreaHouseAdapter areaHouseAdapter;
    HouseDetailAdapter houseDetailAdapter;
    private HouseTypePopAdapter popViewAdapter;
    private NestScrollViewHorzFling scrollview;
    QuickAskFloatingPopView floating;
    private TextView tvApplyPayMonth;
    private ImageView ivPayMonthQa;
    private ImageView ivAllowance;

    private RelativeLayout rlPayMonth;


    /**
     * view展示相关
     */
    private View view_house_detail_promotion;

    private MyLoadingDialog myLoadingDialog;

    /**
     * Flags passed to the login route and matched again in onLogin to resume the action that
     * needed a login. REQUEST_CODE_AZN_CALL is matched instead as a request code in
     * onActivityResult.
     */
    private final int REQUEST_CODE_AZN_REPORT = 20011, REQUEST_CODE_AZN_CALL = 20012, REQUEST_CODE_AZN_RESERVE = 20013, REQUEST_CODE_AZN_YFSQ = 20014, REQUEST_CODE_AZN_FAV = 20021;
    /**
     * Latest detail payload. initParams puts an empty model here, so click handlers have an object
     * before the first response arrives. Each successful fetch replaces it and redraws the page
     * through refreshDate.
     */
    private HouseDetailModel houseDetailModel;

    int page = 1;
    int per_page = 10;
    /**
     * Info line built by addHouseInfos. shareBlockHouse reuses it as the share description and the
     * system message, so a share carries whatever the last refresh produced.
     */
    String description;
    Bitmap sourceBitmap;


    /**
     * 地址相关
     */
    Marker houseMarker;
    /**
     * Map coordinates parsed in addMap. The marker, the map tap and the address row tap all read
     * them, so they hold real values only after addMap has run for a listing with coordinates.
     */
    private double lati;
    private double longti;

    /**
     * 列表相关：
     */
    private List<HouseDetailModel.VisitListEntity> houseVisitList;
    private List<HouseDetailModel.VisitListEntity> houseAllVisitList;

    private Call<BaseRoot<List<EmptyResponse>>> monthApplyCall;
    private Call<BaseRoot<List<HouseDetailModel.VisitListEntity>>> visitRecordCall;

    /**
     * Only 1 makes loadData send a request. Any other value closes the page, including the 0 that
     * a missing extra gives.
     */
    private int house_comefrom = 0;
    /**
     * Favourite state sent to the server as collect_status. initPop seeds it from getHasCollected
     * on each refresh, and addCollection flips it only after a result of 1.
     */
    private int collect_status = 0;
    private BaiduMap mBaidumap = null;
    private int curPicIndex = 1;//当前轮播图位置（含首尾补位）
    private List<HouseDetailModel.AreaImgArr> mList;

    private RentAllConfigBean houseDetailConfigBean;
    private boolean isDestroyed;
    /**
     * Shared callback for the detail request. Both endpoint variants in getApartmentDetail enqueue
     * it, so it is the only path that replaces houseDetailModel.
     */
    private retrofit2.Callback<BaseRoot<HouseDetailModel>> callback = new retrofit2.Callback<BaseRoot<HouseDetailModel>>() {
        @Override
        public void onResponse(Call<BaseRoot<HouseDetailModel>> call, Response<BaseRoot<HouseDetailModel>> response) {
            // Responses that arrive after the activity is destroyed, and responses without a body,
            // are dropped before any view is touched.
            if (isDestroyed() || response == null || response.body() == null) {
                return;
            }
            // Token expiry code: a new token is requested, and once it arrives loadData is called
            // again. The current body is skipped.
            if (response.body().getResult() == -996) { //重新获取token
                getAccessToken();
                return;
            }
            HouseDetailModel data = response.body().getData();
            // A null data field keeps the previous model and views on screen unchanged.
            if (data == null) {
                return;
            }
            houseDetailModel = data;
            refreshDate();
        }

        @Override
        public void onFailure(Call<BaseRoot<HouseDetailModel>> call, Throwable t) {
            // A failure only shows a toast. The model and the views keep whatever the last
            // successful load set.
            Toast.makeText(AznHouseDetailActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.azn_activity_housedetail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // Config loading starts here. initParams then reads the config cached under Azn_Conf_Key,
        // which can be null; addLabels, addHouseInfos and addConfInfo each check it for null
        // before use.
        new AznConfTask(this).loadConf();
        initParams();
    }

    /**
     * Resets the model and reads the cached config and the four intent ints. getExtras() is
     * dereferenced directly, so the launching intent must carry an extras bundle.
     */
    public void initParams() {
        houseDetailModel = new HouseDetailModel();
        houseDetailConfigBean = (RentAllConfigBean) ACache.get(getApplicationContext()).getAsObject(App.AznConstant.Azn_Conf_Key);
        house_id = getIntent().getExtras().getInt("house_id");
        room_id = getIntent().getExtras().getInt("room_id");
        l_id = getIntent().getExtras().getInt("l_id");
        house_comefrom = getIntent().getExtras().getInt("house_comefrom");
    }

    /**
     * Single entry for every (re)load: the first load from initData, reloads after a token
     * refresh, after claiming a card and after reporting a contact. Any source other than 1 closes
     * the page instead of requesting.
     */
    public void loadData() {
        if (house_comefrom == 1) { //请求房源数据
            getApartmentDetail();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // The map view is released and the field nulled here. onResume and onPause call it without
        // a check, so they rely on running only before this point.
        if (house_detail_map != null) {
            house_detail_map.onDestroy();
            house_detail_map = null;
        }
        // The bitmap is recycled only if it is not already recycled, then cleared, so a second
        // pass does nothing.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        // Cancels every request field still held, so a queued response is not applied to a page
        // that is being torn down.
        destroyReq();
    }

    @Override
    public void onClick(View v) {
        // One dispatcher for every view that initView registers with this listener. Ids that have
        // no branch do nothing.
        int id = v.getId();
        if (id == R.id.top_left_btn) {
            finish();
        } else if (id == R.id.right1) {
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_fx", null);
            shareBlockHouse();
        } else if (id == R.id.right21) {
            //收藏
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_sc", null);
            // Favourite, pay-month, report and booking all use the same gate. With no user id the
            // login route opens with pageId and a flag, and onLogin runs the same action after
            // login succeeds.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "AznHouseDetailActivity")
                        .withInt("flag", REQUEST_CODE_AZN_FAV)
                        .navigation();
            } else {
                addCollection();
            }
        } else if (id == R.id.house_detail_promotion_rl) {
            //优惠券卡
            addCard();
        } else if (id == R.id.house_detail_address_rl) {
            //查看地图 address经纬度信息lati  longti
            Intent intent = new Intent(this, AznMapHouseActivity.class);
            // Builds the map page extras from the current model and from the coordinates set in
            // addMap. The map tap listener in addMap builds the same extras.
            intent.putExtra("name", houseDetailModel.getHouse_title());
            intent.putExtra("lati", lati);
            intent.putExtra("longti", longti);
            intent.putExtra("addressdetail", houseDetailModel.getXdistrict_name()
                    + houseDetailModel.getXstreet_name()
                    + houseDetailModel.getXname());
            intent.putExtra("address", "  " + houseDetailModel.getXname() + "  ");
            startActivity(intent);
        } else if (id == R.id.tv_apply_pay_month) {
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_yfsq", null);
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "AznHouseDetailActivity")
                        .withInt("flag", REQUEST_CODE_AZN_YFSQ)
                        .navigation();
            } else {
                applyPayMonth();
            }
        } else if (id == R.id.iv_pay_month_qa) {
            // A new dialog is created on each tap. Its layout is only inflated in the dialog's
            // onCreate.
            PayMonthQaDialog dialog = new PayMonthQaDialog(this);
            dialog.show();
        } else if (id == R.id.house_monthservice_cancle) {
            //取消月付
            house_detail_monthservice_ll.setVisibility(View.GONE);
        } else if (id == R.id.price_notice_ll) {
            //降价通知
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_bjtz", null);
            addPriceNotice();
        } else if (id == R.id.house_detail_report_ll) {
            //举报
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_tsjb", null);
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "AznHouseDetailActivity")
                        .withInt("flag", REQUEST_CODE_AZN_REPORT)
                        .navigation();
            } else {
                // The report page gets both ids, the title, the phone cached under user_phone and
                // the source string. onLogin builds the same intent after a deferred login.
                Intent intent_report = new Intent(this, AznHouseReportActivity.class);
                intent_report.putExtra("house_id", houseDetailModel.getH_id());
                intent_report.putExtra("room_id", houseDetailModel.getR_id());
                intent_report.putExtra("house_name", houseDetailModel.getHouse_title());
                intent_report.putExtra("phone", ACache.get(this).getAsString("user_phone"));
                intent_report.putExtra("house_comefrom", houseDetailModel.getHouse_comefrom());
                startActivity(intent_report);
            }
        } else if (id == R.id.connect_landlord_button || id == R.id.connect_landlord_sigle_button) {
            //联系房东 alertView
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_dhlx", null);
            callHouseLord();
        } else if (id == R.id.booking_house_button) {
            //预约看房
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_yykf", null);

            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "AznHouseDetailActivity")
                        .withInt("flag", REQUEST_CODE_AZN_RESERVE)
                        .navigation();
            } else {
                Intent intent_booking_house = new Intent(this, AznBookingHouseActivity.class);
                intent_booking_house.putExtra("house_detail", houseDetailModel);
                startActivity(intent_booking_house);
            }
        } else if (id == R.id.house_detail_type) {
            //查看户型
            if (houseDetailModel.getHouse_type_total() > 1 && housePop != null) {
                // Toggles the room-type popup anchored below head_view. This only happens with
                // more than one type and after refreshDate has built housePop.
                if (!housePop.isShowing()) {
                    housePop.showAsDropDown(head_view);
                } else {
                    housePop.dismiss();
                }
            }
        } else if (id == R.id.house_detail_apartment_brand_rl) {
            // a_id and c_id are strings in the model and are parsed to int. Each one is left out
            // of the intent when empty.
            Intent intent_apartment = new Intent(this, AznApartmentDetailActivity.class);
            intent_apartment.putExtra("l_id", l_id);
            if (!TextUtils.isEmpty(houseDetailModel.getA_id()))
                intent_apartment.putExtra("a_id", Integer.parseInt(houseDetailModel.getA_id()));
            if (!TextUtils.isEmpty(houseDetailModel.getC_id()))
                intent_apartment.putExtra("c_id", Integer.parseInt(houseDetailModel.getC_id()));
            startActivity(intent_apartment);
        }

    }

    private void applyPayMonth() {
        // Does nothing without a model or an intro URL. Otherwise it opens that URL in
        // UrlGetActivity with the toolbar and share turned off.
        if (houseDetailModel == null || TextUtils.isEmpty(houseDetailModel.getMonthlyIntroUrl())) {
            return;
        }
        Intent intent = new Intent(this, UrlGetActivity.class);
        intent.putExtra(UrlGetActivity.INTENT_URL, houseDetailModel.getMonthlyIntroUrl());
        intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
        intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
        startActivity(intent);
    }

    @Override
    public void onLogin(OnLogin onlogin) {
        super.onLogin(onlogin);
        // Each branch checks pageId as well as flag, so login events raised for other pages fall
        // through without acting here.
        if (onlogin.pageId.equals("AznHouseDetailActivity") && onlogin.flag == REQUEST_CODE_AZN_FAV) {
            addCollection();
        } else if (onlogin.pageId.equals("AznHouseDetailActivity") && onlogin.flag == REQUEST_CODE_AZN_RESERVE) {
            //预约看房
            Intent intent = new Intent(this, AznBookingHouseActivity.class);
            intent.putExtra("house_detail", houseDetailModel);
            startActivity(intent);
        } else if (onlogin.pageId.equals("AznHouseDetailActivity") && onlogin.flag == REQUEST_CODE_AZN_YFSQ) {
            applyPayMonth();
        } else if (onlogin.pageId.equals("AznHouseDetailActivity") && onlogin.flag == REQUEST_CODE_AZN_REPORT) {
            //举报
            Intent intent_report = new Intent(this, AznHouseReportActivity.class);
            intent_report.putExtra("house_id", houseDetailModel.getH_id());
            intent_report.putExtra("room_id", houseDetailModel.getR_id());
            intent_report.putExtra("house_name", houseDetailModel.getHouse_title());
            intent_report.putExtra("phone", ACache.get(this).getAsString("user_phone"));
            intent_report.putExtra("house_comefrom", houseDetailModel.getHouse_comefrom());
            startActivity(intent_report);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reopens the call dialog only when the REQUEST_CODE_AZN_CALL result comes back OK.
        if (requestCode == REQUEST_CODE_AZN_CALL && resultCode == RESULT_OK) {
            callHouseLord();
        }
    }

    /**
     * 获取housedetail的数据
     */
    private Call<BaseRoot<HouseDetailModel>> houseDetailCall;

    /**
     * Picks the endpoint by l_id. The access token is read from AppProfile when the request is
     * built, so a reload after getAccessToken builds a fresh request.
     */
    private void getApartmentDetail() {
        if (l_id > 0) {
            houseDetailCall = RetrofitSingleton.create(AznUrlService.class).
                    getHouseApartmentDetail1("v1.0", AppProfile.instance(
                            getApplicationContext()).getAccessToken(), App.AznConstant.CAS_SWITCH, App.AznConstant.CITY, l_id);
        } else {
            houseDetailCall = RetrofitSingleton.create(AznUrlService.class).
                    getHouseApartmentDetail("v1.0", AppProfile.instance(
                            getApplicationContext()).getAccessToken(), App.AznConstant.CAS_SWITCH, App.AznConstant.CITY, house_id, room_id);
        }
        // The call is kept in houseDetailCall so destroyReq can cancel it; a new load overwrites
        // the field.
        houseDetailCall.enqueue(callback);
    }

    /**
     * Redraws every section from houseDetailModel. The title, the room-type row and its popup are
     * set first. When house_comefrom is empty the method stops there and leaves the rest of the
     * page as it was.
     */
    private void refreshDate() {

        if (!TextUtils.isEmpty(houseDetailModel.getHouse_title())) {
            this.title.setText(houseDetailModel.getHouse_title());
        }
        // Example: a total of 3 with r_name A shows A as the current type out of 3, with the
        // expand arrow. A total of 1 hides the arrow, and 0 hides the whole row.
        if (houseDetailModel.getHouse_type_total() > 0) {
            house_detail_type.setVisibility(View.VISIBLE);
            house_detail_type_tv.setText("当前房型:" + houseDetailModel.getR_name() + "(共" + houseDetailModel.getHouse_type_total() + "种房型)");
            if (houseDetailModel.getHouse_type_total() == 1) {
                house_type_more_img.setVisibility(View.GONE);
            } else {
                house_type_more_img.setVisibility(View.VISIBLE);
            }
        } else {
            house_detail_type.setVisibility(View.GONE);
        }
        // Rebuilt on every refresh so the popup lists the types from the latest model.
        initPopHouseType();

        if (TextUtils.isEmpty(houseDetailModel.getHouse_comefrom())) {
            return;
        }
        // The header favourite icon mirrors the server flag. initPop later seeds collect_status
        // from the same flag, so the two stay in step after each refresh.
        if (houseDetailModel.getHasCollected() == 0) {
            right2.setImageResource(R.drawable.icon_news_top_shoucang);
        } else {
            right2.setImageResource(R.drawable.icon_news_top_shoucang_selected);
        }

        // Source 2 hides the company-only sections (promotions, rooms, brand, monthly service and
        // pay-month) and swaps the two-button bar for the single contact button.
        if (houseDetailModel.getHouse_comefrom().equals("2")) {
            house_detail_promotion_rl.setVisibility(View.GONE);
            house_detail_room_rl.setVisibility(View.GONE);
            line_house_room.setVisibility(View.GONE);
            house_detail_apartment_brand_rl.setVisibility(View.GONE);
            line_house_apartmen.setVisibility(View.GONE);
            house_detail_month_service_rl.setVisibility(View.GONE);
            line_house_month.setVisibility(View.GONE);
            rlPayMonth.setVisibility(View.GONE);
            watch_house_rl.setVisibility(View.GONE);
            connect_house_sigle_rl.setVisibility(View.VISIBLE);

        } else {
            // Other sources show the two-button bar. The pay-month row made visible just below is
            // decided again by the c_business check further down.
            watch_house_rl.setVisibility(View.VISIBLE);
            connect_house_sigle_rl.setVisibility(View.GONE);

            //月付提示
            rlPayMonth.setVisibility(View.VISIBLE);

            //优惠券卡
            if (houseDetailModel.getCardList() != null && houseDetailModel.getCardList().size() > 0) {
                house_detail_promotion_rl.setVisibility(View.VISIBLE);
                house_detail_promotion_detail.setText(houseDetailModel.getCardList().get(0).getCard_name());
                // The promotion sheet view is inflated once and reused across refreshes. Only its
                // adapter is replaced, so addCard always shows the latest card list.
                if (view_house_detail_promotion == null) {
                    view_house_detail_promotion = LayoutInflater.from(this).inflate(R.layout.view_house_detail_promotion, null, false);
                }
                //初始化适配器
                housePromotionAdapter = new AznHousePromotionAdapter(this, houseDetailModel.getCardList(), position -> {
                    getCard(position);
                });
                RecyclerView house_detail_promotion_list = (RecyclerView) view_house_detail_promotion.findViewById(R.id.house_detail_promotion_list);
                house_detail_promotion_list.setLayoutManager(new LinearLayoutManager(this));
                house_detail_promotion_list.setHasFixedSize(true);
                house_detail_promotion_list.setAdapter(housePromotionAdapter);

            } else {
                house_detail_promotion_rl.setVisibility(View.GONE);
            }

            //是否显示月付宣传图 C_business接口返回 “爱租月付” 则展示
            if (houseDetailModel.getC_business() != null && houseDetailModel.getC_business().equals("爱租月付")) {
                rlPayMonth.setVisibility(View.VISIBLE);
            } else {
                rlPayMonth.setVisibility(View.GONE);
            }

            //房间数列表
            addRoom();

            //房间品牌
            house_detail_apartment_brand_rl.setVisibility(View.VISIBLE);
            line_house_apartmen.setVisibility(View.VISIBLE);
            house_detail_apartment_brand_img.setDefaultImageResId(R.mipmap.img_detail_bg);
            house_detail_apartment_brand_img.setErrorImageResId(R.mipmap.img_detail_bg);
            if (!TextUtils.isEmpty(houseDetailModel.getLogo())) {
                house_detail_apartment_brand_img.setImageURI(houseDetailModel.getLogo());
            }
            house_detail_apartment_brand_name.setText(houseDetailModel.getCompanyid());
            area_house_detail.setText("该公寓品牌共有" + houseDetailModel.getAll_total() + "套公寓");
            if (!TextUtils.isEmpty(houseDetailModel.getRemark())) {
                house_detail_apartment_brand_dec.setText(houseDetailModel.getRemark());
            } else {
                house_detail_apartment_brand_dec.setText("暂无公寓描述");
            }
            //公区图片
            if (houseDetailModel.getPublic_area_imgs_arr() != null && houseDetailModel.getPublic_area_imgs_arr().size() > 0) {
                layout_area_pic.setVisibility(View.VISIBLE);
                pic_count_change.setVisibility(View.VISIBLE);
                // The counter starts at the first image: three images whose first label is L read
                // 1/3 L. addAreaPic updates it on swipe.
                pic_count_change.setText("1/" + houseDetailModel.getPublic_area_imgs_arr().size() + " " + houseDetailModel.getPublic_area_imgs_arr().get(0).getLabel());
                addAreaPic();
            } else {
                layout_area_pic.setVisibility(View.GONE);
            }
            //月付服务
            addMonthService();
        }

        // initPop reads getHasCollected and resets collect_status, so the favourite state resyncs
        // with the server on every refresh.
        initPop();
        //图片轮播
        addBanner();
        //补贴
        addAllowance();


        // Example: title T with a total of 2 reads T(剩余2间). A total of zero or less shows the bare
        // title.
        if (houseDetailModel.getTotal() > 0) {
            house_detail_name.setText(houseDetailModel.getHouse_title() + "(" + "剩余" + houseDetailModel.getTotal() + "间)");
        } else {
            house_detail_name.setText(houseDetailModel.getHouse_title());
        }
        // An empty rent shows 0 instead of leaving the price blank.
        if (!TextUtils.isEmpty(houseDetailModel.getAll_rent())) {
            house_detail_price.setText(houseDetailModel.getAll_rent());
        } else {
            house_detail_price.setText("0");
        }
        // The emptiness check runs on the three parts joined, so the fallback text appears only
        // when all three are empty.
        if (!TextUtils.isEmpty(houseDetailModel.getXdistrict_name() + houseDetailModel.getXstreet_name() + houseDetailModel.getXname())) {
            address.setText(houseDetailModel.getXdistrict_name() + " " + houseDetailModel.getXstreet_name() + " " + houseDetailModel.getXname());
        } else {
            address.setText("暂无地址");
        }
        //设置标签
        addLabels();

        //设置户型信息
        addHouseInfos();

        //设施
        if (!TextUtils.isEmpty(houseDetailModel.getFacilities())) {
            house_detail_conf_rl.setVisibility(View.VISIBLE);
            addConfInfo();
        } else {
            house_detail_conf_rl.setVisibility(View.GONE);
        }

        //地图
        addMap();
        //房源描述
        if (houseDetailModel.getLease_mode().equals("1")) {
            if (!TextUtils.isEmpty(houseDetailModel.getDetail())) {
                house_detail_descriprion_rl.setVisibility(View.VISIBLE);
                line_house_desc.setVisibility(View.VISIBLE);
                // The description is HTML and is rendered through Html.fromHtml, not shown as raw
                // text.
                house_detail_descriprion.setText(Html.fromHtml(houseDetailModel.getDetail()));
            } else {
                house_detail_descriprion_rl.setVisibility(View.GONE);
                line_house_desc.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(houseDetailModel.getR_description())) {
                house_detail_descriprion_rl.setVisibility(View.VISIBLE);
                line_house_desc.setVisibility(View.VISIBLE);
                house_detail_descriprion.setText(Html.fromHtml(houseDetailModel.getR_description()));
            } else {
                house_detail_descriprion_rl.setVisibility(View.GONE);
                line_house_desc.setVisibility(View.GONE);
            }
        }

        if (houseDetailModel.getLease_mode().equals("1"))
        {
            // Pay type codes 1 to 4 map to monthly, quarterly, half-yearly and yearly labels. Any
            // other code leaves the label text unchanged.
            if (houseDetailModel.getH_pay_type().equals("1")) {
                house_detail_price_type.setText("(月付)");
            } else if (houseDetailModel.getH_pay_type().equals("2")) {
                house_detail_price_type.setText("(季付)");
            } else if (houseDetailModel.getH_pay_type().equals("3")) {
                house_detail_price_type.setText("(半年付)");
            } else if (houseDetailModel.getH_pay_type().equals("4")) {
                house_detail_price_type.setText("(年付)");
            }
        } else {
            if (houseDetailModel.getR_pay_type().equals("1")) {
                house_detail_price_type.setText("(月付)");
            } else if (houseDetailModel.getR_pay_type().equals("2")) {
                house_detail_price_type.setText("(季付)");
            } else if (houseDetailModel.getR_pay_type().equals("3")) {
                house_detail_price_type.setText("(半年付)");
            } else if (houseDetailModel.getR_pay_type().equals("4")) {
                house_detail_price_type.setText("(年付)");
            }
        }

        // Chat entry points, the floating question view and the custodian bank line exist only
        // when this flag is on. Their views are looked up here rather than in initView.
        if (FunctionConf.showNewRent()) {
            LinearLayout llZuboshi = findViewById(R.id.ll_zuboshi);
            ImageView ivPriceIm = findViewById(R.id.iv_price_im);
            TextView tvIm = findViewById(R.id.tv_im);
            scrollview = findViewById(R.id.scroll);
            floating = findViewById(R.id.floating);

            findViewById(R.id.v_zuboshi).setVisibility(View.VISIBLE);
            llZuboshi.setVisibility(View.VISIBLE);
            ivPriceIm.setVisibility(View.VISIBLE);
            tvIm.setVisibility(View.VISIBLE);

            // The price icon and the chat text open a chat with a preset message and key. The
            // helper row passes empty text, which opens a plain chat.
            ivPriceIm.setOnClickListener(v -> startHouseItemChatActivity("我想了解费用明细", "zixunfeiyong"));
            tvIm.setOnClickListener(v -> startHouseItemChatActivity("您好，关于房子有些疑问需要咨询", "zixunxiangqing"));
            llZuboshi.setOnClickListener(v -> startHouseItemChatActivity("", ""));

            // Loads the centralized-house questions for the floating view. Errors are ignored, and
            // an empty or null list leaves the view without data.
            RentConfigUtil.getQuestions(thisInstance, true)
                    .map(RentQuestions::getCentralized_house)
                    .subscribe(new Subscriber<List<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<String> option) {
                            if (option != null && !option.isEmpty()) {
                                floating.setData(option);
                            }
                        }
                    });

            // Scroll state 1 tucks the floating view to the side and 16 brings it back. Other
            // states are ignored.
            scrollview.setScrollListener(oldScrollState -> {
                if (oldScrollState == 1) {
                    floating.expandToSide();
                } else if (oldScrollState == 16) {
                    floating.resumeFromSide();
                }
            });

            // The bank line shows only when an account is present. This return ends refreshDate,
            // so any step added after it is skipped for listings without an account.
            if (TextUtils.isEmpty(houseDetailModel.getDeposit_bank_account())) {
                return;
            }

            ll_custodian_bank_group.setVisibility(View.VISIBLE);
            tv_custodian_bank.setText("托管银行：" + houseDetailModel.getDeposit_bank_name() + " | 账户：" + houseDetailModel.getDeposit_bank_account());
        }


    }

    private void addAllowance() {
        // Shown only when show_label is exactly 1. The image spans the screen width, with height
        // equal to width * 20 / 187.5; a width of 1080 px gives 115 px.
        if (TextUtils.equals(houseDetailModel.getShow_label(), "1")) {
            int screenWidth = ScreenUtil.getScreenWidth(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 20 / 187.5));
            ivAllowance.setLayoutParams(layoutParams);
            ivAllowance.setVisibility(View.VISIBLE);
        } else {
            ivAllowance.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the rent home config to get the IM account, then opens a chat. Empty text opens a
     * plain tips chat. Otherwise a house card is built, attached to the model, and a chat opens
     * with that card and the preset text.
     */
    final void startHouseItemChatActivity(String text, String autoTextFromKey) {
        RentConfigUtil.getRentHomeConfig(thisInstance, true)
                .subscribe(new Subscriber<RentHomeConfigBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RentHomeConfigBean rentHomeConfigBean) {
                        // With no config or no IM account, no chat opens and nothing is shown to
                        // the user.
                        if (rentHomeConfigBean == null || rentHomeConfigBean.getImAccount() == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(text)) {
                            IMUtils.startTipsChatActivity(thisInstance, rentHomeConfigBean.getImAccount().getIMId(), true, "rentHouseIMNormal");
                        } else {
                            HouseDetailModel.CardInfo cardInfo = houseDetailModel.new CardInfo();
                            cardInfo.setAccid(rentHomeConfigBean.getImAccount().getIMId());
                            cardInfo.setCity(FunctionConf.getCityKey());
                            String[] pic;
                            // The cover picture is the first entry of the comma list picked by
                            // lease_mode. split returns at least one element, so pic[0] exists,
                            // though it can be an empty string.
                            if (houseDetailModel.getLease_mode().equals("1"))
                                pic = houseDetailModel.getDetail_images().split(",");
                            else
                                pic = houseDetailModel.getR_detail_images().split(",");
                            if (pic.length > 0)
                                cardInfo.setCoverPic(pic[0]);
                            // Example: rent 2500 gives 2500元/月, and an empty rent gives 0元/月.
                            cardInfo.setPrice((TextUtils.isEmpty(houseDetailModel.getAll_rent()) ? "0" : houseDetailModel.getAll_rent()) + "元/月");
                            cardInfo.setType("0");
                            cardInfo.setApartment(houseDetailModel.getRoom() + "室" + houseDetailModel.getHall() + "厅");
                            cardInfo.setBuildarea(houseDetailModel.getAll_acreage() + " m²");
                            cardInfo.setHouseTitle(houseDetailModel.getHouse_title());
                            // Ids that are zero or negative are sent as empty strings rather than
                            // 0.
                            cardInfo.setHouse_id(house_id > 0 ? String.valueOf(house_id) : "");
                            cardInfo.setRoom_id(room_id > 0 ? String.valueOf(room_id) : "");
                            cardInfo.setL_id(l_id > 0 ? String.valueOf(l_id) : "");
                            cardInfo.setHouse_comefrom(house_comefrom > 0 ? String.valueOf(house_comefrom) : "");

                            houseDetailModel.setCardInfo(cardInfo);
                            //房源楼盘key
                            String key = cardInfo.getHouseIdInt() + "_" + cardInfo.getRoomIdInt() + "_" + cardInfo.getLIdInt();
                            //咨询cache_key
                            String mCacheKey = "key_rent_apartment_detail_" + key + "_" + rentHomeConfigBean.getImAccount().getIMId();

                            IMUtils.startHouseItemChatAndTextActivity(thisInstance, String.valueOf(house_id), rentHomeConfigBean.getImAccount().getIMId(), true, mCacheKey, NIMUtils.getHouseItem(houseDetailModel, "rent_apartment"), true, text, autoTextFromKey, "rentHouseIMNormal", false);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        // Binds every view and registers this activity as the click listener. Visibility that
        // depends on data is decided later in refreshDate.
        title = (TextView) findViewById(R.id.title);
        btn_left = (Button) findViewById(R.id.top_left_btn);
        right2 = (ImageView) findViewById(R.id.right21);
        right1 = (Button) findViewById(R.id.right1);
        right1.setVisibility(View.VISIBLE);
        right2.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(this);
        right1.setOnClickListener(this);
        right2.setOnClickListener(this);

        picCountView = (TextView) findViewById(R.id.pic_count);

        vp_housedetail = (ViewPager) findViewById(R.id.vp_housedetail);
        refresh_time_tx = (TextView) findViewById(R.id.refresh_time_tx);
        house_detail_name = (TextView) findViewById(R.id.house_detail_name);
        house_detail_price_type = (TextView) findViewById(R.id.house_detail_price_type);
        house_detail_price = (TextView) findViewById(R.id.house_detail_price);
        address = (TextView) findViewById(R.id.address);
        price_notice_ll = (LinearLayout) findViewById(R.id.price_notice_ll);
        price_notice_ll.setOnClickListener(this);
        rlPayMonth = (RelativeLayout) findViewById(R.id.rl_pay_month);
        tvApplyPayMonth = (TextView) findViewById(R.id.tv_apply_pay_month);
        ivPayMonthQa = (ImageView) findViewById(R.id.iv_pay_month_qa);
        tvApplyPayMonth.setOnClickListener(this);
        ivPayMonthQa.setOnClickListener(this);
        house_tag_list = (FlowLayout) findViewById(R.id.house_tag_list);
        house_detail_promotion_detail = (TextView) findViewById(R.id.house_detail_promotion_detail);
        house_detail_promotion_rl = (RelativeLayout) findViewById(R.id.house_detail_promotion_rl);
        house_detail_promotion_rl.setOnClickListener(this);

        house_detail_report_ll = (LinearLayout) findViewById(R.id.house_detail_report_ll);
        house_detail_report_ll.setOnClickListener(this);

        house_detail_info2 = (TextView) findViewById(R.id.house_detail_info2);
        grid_house_detail_conf = (GridLayout) findViewById(R.id.grid_house_detail_conf);
        house_detail_conf_rl = (RelativeLayout) findViewById(R.id.house_detail_conf_rl);

        rv_house_detail_room = (RecyclerView) findViewById(R.id.rv_house_detail_room);
        house_detail_room_rl = (RelativeLayout) findViewById(R.id.house_detail_room_rl);
        line_house_room = (View) findViewById(R.id.line_house_room);

        house_detail_address_tx = (TextView) findViewById(R.id.house_detail_address_tx);

        house_detail_address_rl = (RelativeLayout) findViewById(R.id.house_detail_address_rl);
        house_detail_address_rl.setOnClickListener(this);
        house_detail_map = (MapView) findViewById(R.id.house_detail_map);
        house_detail_map.setOnClickListener(this);
        house_detail_map_rl = (RelativeLayout) findViewById(R.id.house_detail_map_rl);
        line_house_map = (View) findViewById(R.id.line_house_map);

        house_detail_descriprion = (TextView) findViewById(R.id.house_detail_descriprion);
        house_detail_descriprion_rl = (RelativeLayout) findViewById(R.id.house_detail_descriprion_rl);
        line_house_desc = (View) findViewById(R.id.line_house_desc);

        house_detail_apartment_brand_img = (NetworkRoundImageView) findViewById(R.id.house_detail_apartment_brand_img);
        house_detail_apartment_brand_name = (TextView) findViewById(R.id.house_detail_apartment_brand_name);
        house_detail_apartment_brand_dec = (TextView) findViewById(R.id.house_detail_apartment_brand_dec);
        house_detail_apartment_brand_rl = (LinearLayout) findViewById(R.id.house_detail_apartment_brand_rl);
        house_detail_apartment_brand_rl.setOnClickListener(this);
        line_house_apartmen = (View) findViewById(R.id.line_house_apartmen);

        house_detail_month_service_img = (SimpleDraweeView) findViewById(R.id.house_detail_month_service_img);
        house_detail_month_service_dec = (TextView) findViewById(R.id.house_detail_month_service_dec);
        house_detail_month_service_rl = (LinearLayout) findViewById(R.id.house_detail_month_service_rl);
        house_monthservice_cancle = (TextView) findViewById(R.id.house_monthservice_cancle);
        house_monthservice_cancle.setOnClickListener(this);
        line_house_month = (View) findViewById(R.id.line_house_month);

        house_detail_visit_record_rv = (RecyclerView) findViewById(R.id.house_detail_visit_record_rv);
        house_detail_visit_record_more = (TextView) findViewById(R.id.house_detail_visit_record_more);
        house_detail_visit_record_ll = (LinearLayout) findViewById(R.id.house_detail_visit_record_ll);

        connect_landlord_button = (LinearLayout) findViewById(R.id.connect_landlord_button);
        connect_landlord_button.setOnClickListener(this);
        booking_house_button = (LinearLayout) findViewById(R.id.booking_house_button);
        booking_house_button.setOnClickListener(this);
        watch_house_rl = (LinearLayout) findViewById(R.id.watch_house_rl);
        connect_landlord_sigle_button = (Button) findViewById(R.id.connect_landlord_sigle_button);
        connect_landlord_sigle_button.setOnClickListener(this);
        connect_house_sigle_rl = (LinearLayout) findViewById(R.id.connect_house_sigle_rl);

        house_detail_visit_record_rv_all = (RecyclerView) findViewById(R.id.house_detail_visit_record_rv_all);

        swipy_housevisit = (SwipyRefreshLayout) findViewById(R.id.swipy_housevisit);

        house_detail_visit_record_ok = (TextView) findViewById(R.id.house_detail_visit_record_ok);

        house_detail_visit_record_all_ll = (LinearLayout) findViewById(R.id.house_detail_visit_record_all_ll);

        house_month_service_name = (EditText) findViewById(R.id.house_month_service_name);
        house_month_service_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Strips every character outside U+4E00 to U+9FA5, so typing 张3a leaves 张.
                String inputPhoneStr = s.toString();

                // 只保留中文字符，内容有变化时回写输入框并把光标移到末尾
                String matchPhoneStr = inputPhoneStr.replaceAll("[^\\u4E00-\\u9FA5]", "");
                // setText runs this watcher again. The second pass has nothing left to strip, so
                // the text matches and the recursion stops after one round.
                if (!matchPhoneStr.equals(house_month_service_name.getText().toString())) {
                    house_month_service_name.setText(matchPhoneStr);
                    house_month_service_name.setSelection(matchPhoneStr.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        house_month_service_phone = (TextView) findViewById(R.id.house_month_service_phone);
        // The phone text is the value cached under user_phone at the moment the view is bound.
        house_month_service_phone.setText(ACache.get(this).getAsString("user_phone"));
        house_detail_monthservice_ok = (RelativeLayout) findViewById(R.id.house_detail_monthservice_ok);
        house_detail_monthservice_ll = (RelativeLayout) findViewById(R.id.house_detail_monthservice_ll);

        house_detail_type = (RelativeLayout) findViewById(R.id.house_detail_type);
        house_detail_type.setOnClickListener(this);
        house_detail_type_tv = (TextView) findViewById(R.id.house_detail_type_tv);

        layout_area_pic = (RelativeLayout) findViewById(R.id.layout_area_pic);
        vp_area_pic = (ViewPager) findViewById(R.id.vp_area_pic);
        area_house_detail = (TextView) findViewById(R.id.area_house_detail);
        pic_count_change = (TextView) findViewById(R.id.pic_count_change);

        head_view = (View) findViewById(R.id.head_view);
        // house_type_more_img is declared further down with the popup fields. refreshDate toggles
        // it based on the room-type total.
        house_type_more_img = (ImageButton) findViewById(R.id.house_type_more_img);
        ll_custodian_bank_group = (LinearLayout) findViewById(R.id.ll_custodian_bank_group);
        tv_custodian_bank = (TextView) findViewById(R.id.tv_custodian_bank);

        ivAllowance = (ImageView) findViewById(R.id.iv_allowance);
    }

    @Override
    protected void initData() {
        // Starts the first detail request. Everything the page shows afterwards comes from
        // refreshDate.
        loadData();
    }

    /**
     * Pages for the public-area gallery. addAreaPic rebuilds them and AreaHouseAdapter reads them.
     */
    ArrayList<View> views_area;

    /**
     * Builds one Fresco page per public-area image, with animated images set to autoplay, then
     * installs a fresh adapter at page 0. There is no wrap-around padding here, so pager positions
     * map directly to mList indexes.
     */
    private void addAreaPic() {
        views_area = new ArrayList<>();
        mList = houseDetailModel.getPublic_area_imgs_arr();
        for (HouseDetailModel.AreaImgArr s : mList) {
            View view = LayoutInflater.from(this).inflate(R.layout.azn_adapter_house_detail, null, false);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.banner_view);
            DraweeController mController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(s.getImage()))
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(mController);
            views_area.add(view);
        }
        areaHouseAdapter = new AreaHouseAdapter();
        vp_area_pic.setAdapter(areaHouseAdapter);
        vp_area_pic.setCurrentItem(0, false);
        vp_area_pic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (views_area.size() > 1) {
                    // Example: with three images, selecting position 1 shows 2/3 and that image's
                    // label. A single image never changes the text set in refreshDate.
                    pic_count_change.setText(position + 1 + "/" + mList.size() + " " + mList.get(position).getLabel());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Banner pages, including the two wrap-around copies. HouseDetailAdapter reads this list.
     */
    ArrayList<View> views;

    private int panoramaCount; //展厅数量

    /**
     * Builds the header carousel: panoramas first, then every non-empty URL from the comma list
     * picked by lease_mode. With more than one picture, a copy of the last goes in front and a
     * copy of the first goes at the end, so the pager can loop.
     */
    private void addBanner() {
        views = new ArrayList<>();
        List<Picture360Model> picList = new ArrayList<>();
        //添加全景图片
        ArrayList<Picture360Model> panorama = houseDetailModel.getPanorama();
        if (panorama != null && !panorama.isEmpty()) {
            // panoramaCount is the offset subtracted on tap to turn a banner position into an
            // index of pic.
            panoramaCount = panorama.size();
            picList.addAll(panorama);
        }

        //添加其他图片
        String[] pic;
        if (houseDetailModel.getLease_mode().equals("1"))
            pic = houseDetailModel.getDetail_images().split(",");
        else
            pic = houseDetailModel.getR_detail_images().split(",");
        if (pic.length > 0) {
            for (String s : pic) {
                if (!TextUtils.isEmpty(s)) {
                    Picture360Model model = new Picture360Model();
                    model.setPic(s);
                    model.setIs360(false);
                    picList.add(model);
                }
            }
        }

        //添加头尾图片
        if (picList.size() > 0) {
            // The count uses the list before padding: one panorama and two photos read 共3张.
            picCountView.setVisibility(View.VISIBLE);
            picCountView.setText("共" + picList.size() + "张");
        } else {
            picCountView.setVisibility(View.GONE);
        }
        if (picList.size() > 1) {
            // Example: [P, X, Y] becomes [Y, P, X, Y, P]. Page 1 is the real first item, and pages
            // 0 and 4 are mirrors.
            Picture360Model modelFirst = picList.get(picList.size() - 1);
            Picture360Model modeLast = picList.get(0);
            picList.add(0, modelFirst);
            picList.add(modeLast);
        }
        //添加至view展示
        for (Picture360Model item : picList) {
            View view = LayoutInflater.from(this).inflate(R.layout.azn_adapter_house_detail, null, false);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.banner_view);
            ImageView iv360 = (ImageView) view.findViewById(R.id.iv_360);
            TextView tv = (TextView) view.findViewById(R.id.tv_room_type);
            if (item.is360()) {
                iv360.setVisibility(View.VISIBLE);
            } else {
                iv360.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getRoomtype())) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(item.getRoomtype());
            } else {
                tv.setVisibility(View.GONE);
            }

            DraweeController mController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(item.getPic()))
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(mController);
            // The panorama flag is stored in the tag so the shared click lambda can tell the two
            // kinds of page apart.
            view.setTag(item.is360());
            if (!TextUtils.isEmpty(item.getPic())) {
                view.setOnClickListener(v -> {
                    if (v.getTag() != null && Boolean.parseBoolean(String.valueOf(v.getTag()))) {  //全景
                        Intent intent = new Intent(AznHouseDetailActivity.this, PanoramaDisplayActivity.class);
                        // curPicIndex - 1 is the index in the unpadded list. It is passed as pos
                        // only when it falls inside the panorama range, so page 1 with one
                        // panorama gives pos 0.
                        if ((curPicIndex - 1) >= 0 && (curPicIndex - 1) < (panorama != null ? panorama.size() : 0)) {
                            intent.putExtra("pos", curPicIndex - 1);
                        }
                        intent.putExtra("panorama_type", 1);
                        intent.putParcelableArrayListExtra("piclist", panorama);
                        intent.putStringArrayListExtra("picnormallist", new ArrayList<>(Arrays.asList(pic)));
                        startActivity(intent);
                    } else {  //非全景
                        // Example: one panorama and photos X and Y. Page 2 (X) gives 2 - 1 - 1 =
                        // 0, and page 3 (Y) gives 1.
                        int i = curPicIndex - 1 - panoramaCount;
                        i = i >= pic.length ? 0 : i;//越界时回到第一张
                        AlbumFullScreenActivity.startFromAzn(AznHouseDetailActivity.this, i, pic);
                    }
                });
            }
            views.add(view);
        }
        houseDetailAdapter = new HouseDetailAdapter();
        vp_housedetail.setAdapter(houseDetailAdapter);

        // Starts on page 1, the real first item. With a single page, ViewPager clamps this to page
        // 0.
        vp_housedetail.setCurrentItem(1, false);
        // Edit time is epoch seconds held in a string. getTimeDiffWithNow turns it into a rough
        // age.
        refresh_time_tx.setText(getTimeDiffWithNow(houseDetailModel.getEdit_time()) + "前更新");
        vp_housedetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.e("Test", "onPageSelected  =" + i);
                // curPicIndex is stored before any jump. The jump selects the real page behind the
                // mirror, which runs this method again and overwrites the value.
                curPicIndex = i;
                if (views.size() > 1) {
                    // Example with five padded pages: landing on 0 jumps to 3, and landing on 4
                    // jumps to 1. Neither jump is animated, so the loop looks seamless.
                    if (i == 0) {
                        vp_housedetail.setCurrentItem(views.size() - 2, false);
                    } else if (i == views.size() - 1) {
                        vp_housedetail.setCurrentItem(1, false);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 添加标签信息
     */
    private void addLabels() {
        // Clears the old tags, then shows up to three tags from the special list picked by
        // lease_mode. The c_business_key tag goes first when present.
        house_tag_list.removeAllViews();
        String special;
        if (houseDetailModel.getLease_mode().equals("1")) {
            special = houseDetailModel.getSpecial();
        } else {
            special = houseDetailModel.getR_special();
        }
        if (!TextUtils.isEmpty(special)) {
            String[] label = special.split(",");

            if (!TextUtils.isEmpty(houseDetailModel.getC_business_key())) {
                List<String> list = new ArrayList<>(Arrays.asList(label));
                list.add(0, houseDetailModel.getC_business_key());
                label = list.toArray(new String[list.size()]);
            }

            int len;
            // Example: special 3,5 plus a business key gives three labels, and all three are
            // shown. Five labels are cut to the first three.
            if (label.length < 3 && label.length > 0) {
                len = label.length;
            } else {
                len = 3;
            }
            for (int i = 0; i < len; i++) {
                // Tokens that are empty or are a literal pair of single quotes are skipped.
                if (!TextUtils.isEmpty(label[i]) && !label[i].equals("''")) {
                    TextView tv = new TextView(this);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
                    tv.setTextColor(Color.parseColor("#2b7ec5"));
                    tv.setBackgroundResource(R.drawable.shape_rounded_corner_gray5);
                    tv.setGravity(Gravity.CENTER);
                    tv.setPadding(Utils.dp2px(this, 10), 0, Utils.dp2px(this, 10), 0);
                    // Each token is parsed as an int and matched against the config special list.
                    // A token with no match leaves the text empty, so the tag is not added; a null
                    // config means no tags at all.
                    if (houseDetailConfigBean != null)
                        for (RentAllConfigBean.SpecialBean conf_lable : houseDetailConfigBean.getSpecial()) {
                            if (Integer.parseInt(label[i]) == conf_lable.getKey())
                                tv.setText(conf_lable.getValue());
                        }
                    if (!TextUtils.isEmpty(tv.getText().toString())) {
                        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        margin.leftMargin = Utils.dp2px(this, 4);
                        margin.rightMargin = Utils.dp2px(this, 4);
                        margin.bottomMargin = Utils.dp2px(this, 4);
                        margin.height = Utils.dp2px(this, 15);
                        tv.setLayoutParams(margin);
                        house_tag_list.addView(tv);
                    }
                }
            }
        } else {
            //默认
            TextView tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            tv.setTextColor(Color.parseColor("#2b7ec5"));
            tv.setBackgroundResource(R.drawable.shape_rounded_corner_gray5);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(Utils.dp2px(this, 10), 0, Utils.dp2px(this, 10), 0);
            // With no special list, a single fallback tag is built. Its wording depends on whether
            // house_comefrom is 1.
            if (houseDetailModel.getHouse_comefrom().equals("1"))
                tv.setText("支持月付");
            else
                tv.setText("个人好房");
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            margin.leftMargin = Utils.dp2px(this, 4);
            margin.rightMargin = Utils.dp2px(this, 4);
            margin.bottomMargin = Utils.dp2px(this, 4);
            margin.height = Utils.dp2px(this, 15);
            tv.setLayoutParams(margin);
        }
        house_tag_list.requestLayout();
    }

    private void addRoom() {
        // The room list appears only when roomInfo is non-empty. The adapter gets the whole model
        // as well as the rooms.
        if (houseDetailModel.getRoomInfo() != null && houseDetailModel.getRoomInfo().size() > 0) {
            house_detail_room_rl.setVisibility(View.VISIBLE);
            line_house_room.setVisibility(View.VISIBLE);
            rv_house_detail_room.setHasFixedSize(true);
            rv_house_detail_room.setLayoutManager(new LinearLayoutManager(this));
            rv_house_detail_room.setItemAnimator(new DefaultItemAnimator());
            roomAdapter = new AznHouseRoomAdapter(this, houseDetailModel.getRoomInfo(), houseDetailModel);
            rv_house_detail_room.setAdapter(roomAdapter);
        } else {
            house_detail_room_rl.setVisibility(View.GONE);
            line_house_room.setVisibility(View.GONE);
        }
    }

    /**
     * 添加户型信息：租赁方式、户型、面积、楼层、朝向、装修
     */
    private void addHouseInfos() {
        // Example: room 2, hall 1, area 60 and floor_mode 1 with floor 5 of 18 give 2室1厅 | 60m² |
        // 5/18楼. The lease mode, orientation and renovation parts around them come from the config
        // lists.
        StringBuffer stringBuffer_info2 = new StringBuffer();
        // lease_mode, orientation_id and renovation_id are used as list indexes into the cached
        // config, so each list must be ordered by id. Each config part is skipped when the config
        // or its list is missing or empty.
        if (houseDetailConfigBean != null && houseDetailConfigBean.getLease_mode() != null && houseDetailConfigBean.getLease_mode().size() > 0)
            stringBuffer_info2.append(houseDetailConfigBean.getLease_mode().get(Integer.parseInt(houseDetailModel.getLease_mode())) + "   |   ");    //(租赁方式)
        stringBuffer_info2.append(houseDetailModel.getRoom() + "室" + houseDetailModel.getHall() + "厅   |   ");//户型
        stringBuffer_info2.append(houseDetailModel.getAll_acreage() + "m²   |   ");     //面积
        // Floor mode 1 shows a single floor over the total. Any other mode shows a range: low 3,
        // high 5 and total 18 give 3-5/18楼.
        if (houseDetailModel.getFloor_mode().equals("1"))
            stringBuffer_info2.append(houseDetailModel.getFloor_high() + "/" + houseDetailModel.getFloor_altogether() + "楼   |   ");      //(楼层)
        else
            stringBuffer_info2.append(houseDetailModel.getFloor_low() + "-" + houseDetailModel.getFloor_high() + "/" + houseDetailModel.getFloor_altogether() + "楼   |   ");

        if (houseDetailConfigBean != null && houseDetailConfigBean.getOrientation() != null && houseDetailConfigBean.getOrientation().size() > 0)
            stringBuffer_info2.append(houseDetailConfigBean.getOrientation().get(Integer.parseInt(houseDetailModel.getOrientation_id())) + "   |   ");    //转向(orientation_id)
        if (houseDetailConfigBean != null && houseDetailConfigBean.getRenovation() != null && houseDetailConfigBean.getRenovation().size() > 0)
            stringBuffer_info2.append(houseDetailConfigBean.getRenovation().get(Integer.parseInt(houseDetailModel.getRenovation_id())));    //装修(renovation_id)
        // Kept for shareBlockHouse, which sends it as the description and the system message.
        description = stringBuffer_info2 + "";
        house_detail_info2.setText(stringBuffer_info2);
    }

    /**
     * 分享
     */
    public void shareBlockHouse() {
        if (houseDetailModel == null) {
            return;
        }
        ShareUtil shareUtil = ShareUtil.getInstance();
        Share share = Share.getInstance();
        // Share is a shared instance. clearData drops the previous page's fields before this page
        // fills it, and the screen size is set only when it is not known yet.
        share.clearData();
        if (share.getWidth() == 0 || share.getHeight() == 0) {
            share.setWidth(ScreenUtil.getScreenWidth(this));
            share.setHeight(ScreenUtil.getScreenHeight(this));
        }
        share.setDescription(description);
        share.setTitle(houseDetailModel.getHouse_title());
        share.setWebpageUrl(houseDetailModel.getTouchUrl());

        String[] shareImage;
        // The thumbnail is the first room-level image, or a fixed fallback URL when the room
        // images are empty.
        if (!StringUtils.isEmpty(houseDetailModel.getR_detail_images()))
            shareImage = houseDetailModel.getR_detail_images().split(",");
        else
            shareImage = new String[]{"http://app.share-assets.example/images/ic_share_new.png"};
        if (shareImage.length > 0)
            share.setThumbUrl(shareImage[0]);

        // When a mini-program page is set, the share goes out as a mini program with that path and
        // the app id from xcxInfo. Constants.MINIPROGRAM_TYPE is a global that is set to 0 for it.
        if (!TextUtils.isEmpty(houseDetailModel.getXcxInfo().getPage())) {
            Constants.MINIPROGRAM_TYPE = 0;
            share.setWechatSmallProgram(true);
            share.setPath(houseDetailModel.getXcxInfo().getPage());
            share.setUserName(houseDetailModel.getXcxInfo().getAPPID());
        }

        // The plain-text share carries the info line followed by the web URL.
        share.setSystemMsg(description + " " + houseDetailModel.getTouchUrl());

        shareUtil.setShare(share);
        shareUtil.show(this, findViewById(android.R.id.content));

    }


    /**
     * 添加配置信息，跳过10和12两项
     */
    private void addConfInfo() {
        // Shows one icon cell for each facility id that has a config entry with a non-empty name.
        // Ids 10 and 12 and empty tokens are skipped, and nothing is shown without config.
        String[] conf_lable = houseDetailModel.getFacilities().split(",");
        grid_house_detail_conf.removeAllViews();
        for (int i = 0; i < conf_lable.length; i++) {
            if (!TextUtils.isEmpty(conf_lable[i]) && !conf_lable[i].equals("10") && !conf_lable[i].equals("12") && houseDetailConfigBean != null) {
                View view = null;
                // When several config entries share a key, the last one wins, because view is
                // reassigned on each match.
                for (RentAllConfigBean.RoomFacilitiesBean conf : houseDetailConfigBean.getRoom_facilities()) {
                    if (conf_lable[i].equals("" + conf.getKey()) && !TextUtils.isEmpty(conf.getValue())) {
                        view = LayoutInflater.from(this).inflate(R.layout.view_house_detail_conf, null, false);
                        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_house_conf_pic);
                        TextView textView = (TextView) view.findViewById(R.id.tv_house_conf_name);
                        textView.setText(conf.getValue());
                        DraweeController mController = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(conf.getIcon()))
                                .setAutoPlayAnimations(true)
                                .build();
                        simpleDraweeView.setController(mController);
                    }
                }
                if (view != null) {
                    GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                    // Cells are squares one fifth of the grid's measured width, so a 1000 px grid
                    // gives 200 px cells.
                    layoutParams.width = grid_house_detail_conf.getMeasuredWidth() / 5;
                    layoutParams.height = grid_house_detail_conf.getMeasuredWidth() / 5;
                    grid_house_detail_conf.addView(view, layoutParams);
                }
            }
        }
    }

    /**
     * 添加地图模块
     */
    private void addMap() {
        // Only when both coordinates are the string 0 is the map block hidden. A single zero
        // coordinate still shows it.
        if (houseDetailModel.getLng().equals("0") && houseDetailModel.getLat().equals("0")) {
            house_detail_map_rl.setVisibility(View.GONE);
            line_house_map.setVisibility(View.GONE);
        } else {

            house_detail_map_rl.setVisibility(View.VISIBLE);
            line_house_map.setVisibility(View.VISIBLE);

            String address = TextUtils.isEmpty(houseDetailModel.getXaddress()) ? "暂无地址信息" : houseDetailModel.getXaddress();
            house_detail_address_tx.setText("地址：" + address);

            // An empty coordinate falls back to 31 for latitude and 118 for longitude.
            if (!TextUtils.isEmpty(houseDetailModel.getLat()))
                lati = Double.parseDouble(houseDetailModel.getLat());
            else
                lati = 31;
            if (!TextUtils.isEmpty(houseDetailModel.getLng()))
                longti = Double.parseDouble(houseDetailModel.getLng());
            else
                longti = 118;


            // The built-in zoom and scale controls are turned off. The view at child index 1 is
            // also hidden when it is an ImageView or ZoomControls.
            mBaidumap = house_detail_map.getMap();
            house_detail_map.showZoomControls(false);
            house_detail_map.showScaleControl(false);
            View child = house_detail_map.getChildAt(1);
            if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
                child.setVisibility(View.INVISIBLE);
            }
            // The marker is placed before the camera moves. lati and longti must already be set
            // above, because addHouseOverLay reads them.
            addHouseOverLay(houseDetailModel.getXname());

            // Zoom 14 is applied first, then a second update centres the map on the point and
            // keeps that zoom.
            MapStatus mMapStatus = new MapStatus.Builder()
                    .zoom(14).build();
            mBaidumap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));

            LatLng point = new LatLng(lati, longti);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
            mBaidumap.setMapStatus(u);

            // Tapping the map opens the full map page with the same extras as the address row. POI
            // taps are not consumed.
            mBaidumap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                    Intent intent = new Intent(AznHouseDetailActivity.this, AznMapHouseActivity.class);
                    intent.putExtra("name", houseDetailModel.getHouse_title());
                    intent.putExtra("lati", lati);
                    intent.putExtra("longti", longti);
                    intent.putExtra("addressdetail", houseDetailModel.getXdistrict_name()
                            + houseDetailModel.getXstreet_name()
                            + houseDetailModel.getXname());
                    intent.putExtra("address", "  " + houseDetailModel.getXname() + "  ");
                    startActivity(intent);
                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    return false;
                }
            });
        }
    }

    /**
     * Keeps a single house marker. Any old marker is removed first. The address bubble view is
     * then measured without bounds, laid out at its own size and captured through its drawing
     * cache as the marker bitmap. An empty address leaves no marker.
     */
    private void addHouseOverLay(String address) {
        if (houseMarker != null) {
            houseMarker.remove();
        }
        if (!TextUtils.isEmpty(address)) {
            View view = LayoutInflater.from(this).inflate(R.layout.map_house_detail, null, false);
            TextView address_tx = (TextView) view.findViewById(R.id.address_tx);
            address_tx.setText("" + address);
            address_tx.setPadding(Utils.dp2px(this, 12), 0, Utils.dp2px(this, 12), 0);
            view.setDrawingCacheEnabled(true);
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            view.destroyDrawingCache();
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(view.getDrawingCache());
            MarkerOptions option = new MarkerOptions()
                    .position(new LatLng(lati, longti))
                    .icon(bitmapDescriptor).zIndex(0);
            option.animateType(MarkerOptions.MarkerAnimateType.grow);
            // The returned overlay is kept so the next call can remove it.
            houseMarker = (Marker) mBaidumap.addOverlay(option);
        }
    }

    /**
     * 隐藏月付服务模块
     */
    private void addMonthService() {
        // Hides the monthly-service block and its divider, and also the brand divider that
        // refreshDate made visible just before this call.
        line_house_apartmen.setVisibility(View.GONE);
        house_detail_month_service_rl.setVisibility(View.GONE);
        line_house_month.setVisibility(View.GONE);
    }


    private void addCard() {
        // The promotion view can still be attached to an earlier sheet, and a view may have only
        // one parent. It is detached before being handed to a new ActionSheetFragment.
        if (view_house_detail_promotion != null) {
            LinearLayout parent = (LinearLayout) view_house_detail_promotion.getParent();
            if (parent != null) {
                parent.removeView(view_house_detail_promotion);
            }
        }
        ActionSheetFragment.build(getSupportFragmentManager())
                .setChoice(ActionSheetFragment.CHOICE.CUSTOMER)
                .setCustomerView(view_house_detail_promotion)
                .show();
    }

    private void callHouseLord() {
        String logo = "";
        if (!TextUtils.isEmpty(houseDetailModel.getLogo()))
            logo = houseDetailModel.getLogo();  //头像
        // The name shown is username for source 2 and companyid otherwise. The logo stays blank
        // when absent.
        String userName = houseDetailModel.getHouse_comefrom().equals("2") ? houseDetailModel.getUsername() : houseDetailModel.getCompanyid();//房东名称

        if (!TextUtils.isEmpty(houseDetailModel.getPhone())) {
            // The dialog appears only when a phone is present. Confirming first reports contact
            // type 4 with the number, which also reloads the page data, then starts the call.
            myLoadingDialog = MyLoadingDialog.getInstanceWithCall(logo, userName, houseDetailModel.getPhone(), "立即拨打", "取消");
            myLoadingDialog.setOnDialogPosListener(() -> {
                //联系房东
                setHouseShare("4", houseDetailModel.getPhone());
                CallUtils.call(AznHouseDetailActivity.this, houseDetailModel.getPhone());
            });
            myLoadingDialog.setOnDialogNegListener(() -> myLoadingDialog.setFinish());
            myLoadingDialog.show(getSupportFragmentManager(), "AznHouseDetailActivity");
        } else {
            Toast.makeText(this, "房东号码为空", Toast.LENGTH_SHORT).show();
        }
    }

    private Call<BaseRoot<List<EmptyResponse>>> depreciateCall;

    /**
     * Subscribes to price-drop alerts for this listing. The server message is shown as a toast for
     * any response with a body.
     */
    private void addPriceNotice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("city", App.AznConstant.CITY);
        map.put("house_comefrom", houseDetailModel.getHouse_comefrom());
        map.put("h_id", houseDetailModel.getH_id());
        map.put("r_id", houseDetailModel.getR_id());

        depreciateCall = RetrofitSingleton.create(AznUrlService.class).addPriceNotice("v1.0", AppProfile.instance(
                getApplicationContext()).getAccessToken(), "1", map);
        depreciateCall.enqueue(new retrofit2.Callback<BaseRoot<List<EmptyResponse>>>() {
            @Override
            public void onResponse(Call<BaseRoot<List<EmptyResponse>>> call, Response<BaseRoot<List<EmptyResponse>>> response) {
                if (isDestroyed() || response == null || response.body() == null) {
                    return;
                }
                // An expired token starts a refresh, which reloads the page; the message of this
                // response is still shown.
                if (response.body().getResult() == -996) {
                    //access_token已过期
                    getAccessToken();
                }
                Toast.makeText(AznHouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                // Result 1 also sets collect_status to 1 and switches the popup's favourite icon
                // to collected.
                if (response.body().getResult() == 1) {
                    collect_status = 1;
                    pop_house_fav_img.setImageResource(R.mipmap.img_collected);
                }
            }

            @Override
            public void onFailure(Call<BaseRoot<List<EmptyResponse>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Pager over the prebuilt views_area pages. instantiateItem adds the same view instance back
     * to the container, and isViewFromObject compares by identity.
     */
    public class AreaHouseAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views_area.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(views_area.get(position));
            return views_area.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views_area.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }

    /**
     * Same scheme for the padded banner views. Its count includes the two mirror pages.
     */
    public class HouseDetailAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Hides any info window currently open on the map.
        mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    /**
     * 初始化分享/收藏弹窗
     */
    private void initPop() {
        // Builds the share and favourite popup again on each refresh and seeds collect_status from
        // the model. The share row only dismisses the popup; the favourite row calls
        // addCollection.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_house_detail, null, false);
        pop_house_share_rl = (RelativeLayout) view.findViewById(R.id.pop_house_share_rl);
        pop_house_fav_rl = (RelativeLayout) view.findViewById(R.id.pop_house_fav_rl);
        pop_house_fav_img = (ImageView) view.findViewById(R.id.pop_house_fav_img);
        if (houseDetailModel.getHasCollected() == 0) {
            pop_house_fav_img.setImageResource(R.mipmap.img_collect);
            collect_status = 0;
        } else {
            pop_house_fav_img.setImageResource(R.mipmap.img_collected);
            collect_status = 1;
        }
        pop_house_share_rl.setOnClickListener(v -> {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            }
        });
        pop_house_fav_rl.setOnClickListener(v -> addCollection());
        // Passing true makes the popup focusable. A background drawable is set together with
        // outside-touchable, so a tap outside closes it.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
    }

    private TextView house_type_title, house_type_cancel;
    private RecyclerView house_type_list;
    private View space_layout;
    private ImageButton house_type_more_img;

    /**
     * 点击户型pop
     */
    private void initPopHouseType() {
        // Rebuilds the full-screen room-type popup. The spacer area and the cancel text both
        // dismiss it, and the list shows getHouse_type_lists through HouseTypePopAdapter.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_view_house_type, null);
        house_type_title = (TextView) view.findViewById(R.id.house_type_title);
        house_type_cancel = (TextView) view.findViewById(R.id.house_type_cancel);
        house_type_list = (RecyclerView) view.findViewById(R.id.house_type_list);
        space_layout = view.findViewById(R.id.space_layout);
        space_layout.setOnClickListener(view1 -> {
            if (housePop != null) {
                housePop.dismiss();
            }
        });
        house_type_title.setText("共有" + houseDetailModel.getHouse_type_total() + "种房源");
        house_type_cancel.setOnClickListener(view1 -> {
            if (housePop != null) {
                housePop.dismiss();
            }
        });
        popViewAdapter = new HouseTypePopAdapter(this, houseDetailModel.getHouse_type_lists());
        house_type_list.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        house_type_list.setLayoutManager(linearLayoutManager);
        house_type_list.setItemAnimator(new DefaultItemAnimator());
        house_type_list.setAdapter(popViewAdapter);
        housePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        housePop.setBackgroundDrawable(new BitmapDrawable());
        housePop.setFocusable(true);
        housePop.setTouchable(true);
        housePop.setOutsideTouchable(true);
    }

    private Call<BaseRoot<List<EmptyResponse>>> favCall;

    /**
     * The request carries collect_status as it was before any change, with city, source, h_id,
     * r_id and l_id.
     */
    private void addCollection() {
        HashMap<String, String> map = new HashMap<>();
        map.put("city", App.AznConstant.CITY);
        map.put("house_comefrom", houseDetailModel.getHouse_comefrom());
        map.put("h_id", houseDetailModel.getH_id());
        map.put("r_id", houseDetailModel.getR_id());
        map.put("collect_status", collect_status + "");
        map.put("l_id", l_id + "");

        favCall = RetrofitSingleton.create(AznUrlService.class).setHouseCollection("v1.0", AppProfile.instance(
                getApplicationContext()).getAccessToken(), "1", map);

        favCall.enqueue(new retrofit2.Callback<BaseRoot<List<EmptyResponse>>>() {

            @Override
            public void onResponse(Call<BaseRoot<List<EmptyResponse>>> call, Response<BaseRoot<List<EmptyResponse>>> response) {
                if (isDestroyed() || response == null || response.body() == null) {
                    return;
                }
                if (response.body().getResult() == -996) {
                    //access_token已过期
                    getAccessToken();
                }
                // Only a successful result (1) flips the local state; an error or an expired
                // token leaves it as the server still has it and shows the message.
                if (response.body().getResult() != 1) {
                    Toast.makeText(AznHouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                } else if (collect_status == 0) {
                    collect_status = 1;
                    Toast.makeText(AznHouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    right2.setImageResource(R.drawable.icon_news_top_shoucang_selected);
                } else {
                    collect_status = 0;
                    Toast.makeText(AznHouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    right2.setImageResource(R.drawable.icon_news_top_shoucang);
                }
                // The popup is closed whatever the result.
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
            }

            @Override
            public void onFailure(Call<BaseRoot<List<EmptyResponse>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private Call<BaseRoot<List<EmptyResponse>>> couponCall;

    private void getCard(int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("city", App.AznConstant.CITY);
        // card_id comes from the tapped position in getCardList. c_id is filled from the model's
        // h_id, and cdkey_from is fixed at 4.
        map.put("card_id", houseDetailModel.getCardList().get(position).getCard_id());
        map.put("c_id", houseDetailModel.getH_id());
        map.put("cdkey_from", "4");

        couponCall = RetrofitSingleton.create(AznUrlService.class).getHouseCard("v1.0", AppProfile.instance(
                getApplicationContext()).getAccessToken(), "1", map);
        couponCall.enqueue(new retrofit2.Callback<BaseRoot<List<EmptyResponse>>>() {
            @Override
            public void onResponse(Call<BaseRoot<List<EmptyResponse>>> call, Response<BaseRoot<List<EmptyResponse>>> response) {
                if (isDestroyed() || response == null || response.body() == null) {
                    return;
                }
                if (response.body().getResult() == -996) {
                    //access_token已过期
                    getAccessToken();
                }
                Toast.makeText(AznHouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                // The reload runs after any response with a body, so a claimed card shows up in
                // the next refresh.
                loadData();//刷新房源页面数据
            }

            @Override
            public void onFailure(Call<BaseRoot<List<EmptyResponse>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private Call<BaseRoot<List<EmptyResponse>>> toVisitCall;

    /**
     * 上报分享/联系记录
     *
     * @param share_to     分享去向
     * @param share_number 分享号码
     */
    private void setHouseShare(String share_to, String share_number) {
        // Reports a share or contact action with share_from 4 and the given target and number.
        // callHouseLord uses target 4 with the landlord phone, and every response with a body
        // reloads the page.
        HashMap<String, String> map = new HashMap<>();
        map.put("city", App.AznConstant.CITY);
        map.put("house_comefrom", houseDetailModel.getHouse_comefrom());
        map.put("h_id", houseDetailModel.getH_id());
        map.put("r_id", houseDetailModel.getR_id());
        map.put("share_from", "4");

        map.put("share_to", share_to);
        map.put("share_number", share_number);

        toVisitCall = RetrofitSingleton.create(AznUrlService.class).setHouseShare("v1.0", AppProfile.instance(
                getApplicationContext()).getAccessToken(), "", map);
        toVisitCall.enqueue(new retrofit2.Callback<BaseRoot<List<EmptyResponse>>>() {
            @Override
            public void onResponse(Call<BaseRoot<List<EmptyResponse>>> call, Response<BaseRoot<List<EmptyResponse>>> response) {
                if (isDestroyed() || response == null || response.body() == null) {
                    return;
                }
                if (response.body().getResult() == -996) {
                    //access_token已过期
                    getAccessToken();
                }
                //刷新房源数据
                loadData();
            }

            @Override
            public void onFailure(Call<BaseRoot<List<EmptyResponse>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume and pause passed on to it. The all-visits panel is
        // closed each time the page resumes.
        house_detail_map.onResume();
        if (house_detail_visit_record_all_ll.getVisibility() == View.VISIBLE) {
            house_detail_visit_record_all_ll.setVisibility(View.GONE);
        }

    }

    public void hide(View view) {
        // Hides the soft keyboard for the window that holds the given view.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 计算给定时间戳（秒）距今的时间差，返回年/月/天/小时/分钟
     */
    public static String getTimeDiffWithNow(String endTime) {
        // endTime is epoch seconds. The current time is cut to the minute by formatting and
        // parsing with the same pattern, and the gap in milliseconds is then bucketed.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = longToDate("yyyy-MM-dd HH:mm", Long.parseLong(endTime) * 1000L);
        long nowTime = stringToLong("yyyy-MM-dd HH:mm", dateformat.format(new Date()));
        long endDateL = date == null ? 0 : date.getTime();
        long times = nowTime - endDateL;

        // Example: 90 minutes gives day 0 and hour 1, so 1小时; 45 days gives 1个月; 400 days gives
        // 1年. Exactly 365 days hits the year branch first. Gaps under a minute, or in the future,
        // give 1分钟.
        long day = times / (24 * 60 * 60 * 1000);
        if (day >= 365) {
            long year = times / (365L * 24 * 60 * 60 * 1000);
            return year + "年";
        } else if (day >= 30 && day <= 365) {
            long month = times / (30L * 24 * 60 * 60 * 1000);
            return month + "个月";
        } else if (day >= 1 && day <= 30) {
            return day + "天";
        } else {
            long hour = times / (60 * 60 * 1000);
            if (hour >= 1 && hour < 24) {
                return hour + "小时";
            } else {
                long min = times / (60 * 1000);
                if (min >= 1 && min < 60) {
                    return min + "分钟";
                } else {
                    return 1 + "分钟";
                }
            }
        }


    }

    /**
     * 将字符串转为时间戳
     */
    public static long stringToLong(String format, String time) {
        // Returns 0 when the text cannot be parsed; the exception is only printed.
        SimpleDateFormat sf = new SimpleDateFormat(format);
        Date date = null;
        long l = 0;
        try {
            date = sf.parse(time);
            l = dateToLong(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * 将Date类型转为时间戳
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 将时间戳转为Date类型
     */
    public static Date longToDate(String format, long dateLong) {
        // format is not used; the Date is built straight from the milliseconds.
        Date date = null;
        try {
            date = new Date(dateLong);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    private Call<BaseRoot<TokenResponse>> tokenCall;

    /**
     * Signs a token request. The query string app_id, app_secret, device_id, rand_str and
     * timestamp (in seconds) is joined in that fixed order and hashed with Utils.getMD5 to form
     * sign; the secret itself is not sent. A non-empty token is cached under access_token and the
     * page reloads.
     */
    public void getAccessToken() {
        String timestamp = System.currentTimeMillis() / 1000 + "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("app_id=");
        stringBuilder.append("YOUR_APP_ID");
        stringBuilder.append("&app_secret=");
        stringBuilder.append("YOUR_APP_SECRET");
        stringBuilder.append("&device_id=");
        stringBuilder.append(Utils.getUniquePsuedoID());
        stringBuilder.append("&rand_str=");
        stringBuilder.append("abcdefghijklmn");
        stringBuilder.append("&timestamp=");
        stringBuilder.append(timestamp);
        String sign = Utils.getMD5(stringBuilder.toString());
        tokenCall = RetrofitSingleton.create(AznUrlService.class).getAccessToken(App.AznConstant.CITY,
                "v1.0",
                timestamp,
                "YOUR_APP_ID",
                "abcdefghijklmn",
                sign,
                Utils.getUniquePsuedoID());
        tokenCall.enqueue(new retrofit2.Callback<BaseRoot<TokenResponse>>() {
            @Override
            public void onResponse(Call<BaseRoot<TokenResponse>> call, Response<BaseRoot<TokenResponse>> response) {
                if (isDestroyed() || response == null || response.body() == null) {
                    return;
                }
                if (response.body().getData() != null) {
                    String accessToken;
                    accessToken = response.body().getData().getAccess_token();
                    if (!TextUtils.isEmpty(accessToken)) {
                        ACache.get(getApplicationContext()).put("access_token", accessToken);
                        loadData();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseRoot<TokenResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        house_detail_map.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }


    private void destroyReq() {
        // cancelReq skips null fields, so calls that were never started are simply ignored.
        cancelReq(tokenCall);
        cancelReq(houseDetailCall);
        cancelReq(monthApplyCall);
        cancelReq(visitRecordCall);
        cancelReq(depreciateCall);
        cancelReq(favCall);
        cancelReq(couponCall);
        cancelReq(toVisitCall);
    }

    private void cancelReq(Call call) {
        if (null != call) {
            call.cancel();
        }
    }

    @Override
    protected void pageResume() {
        // Reports a page-start analytics event with dataId house_id, or l_id when house_id is 0.
        // Each event takes the next value of the global pageNation counter.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataType","rent");
        jsonObject.addProperty("dataId",house_id==0?l_id:house_id);
        jsonObject.addProperty("infoType","1");
        PageEvent event = new PageEvent(hashCode(), getClass().getName(), "", BaseApplicationLike.pageNation++);
        event.put("content", jsonObject.toString());
        AnalyticsAgent.onEventStart(event);
    }

    /**
     * 月付弹窗
     */
    class PayMonthQaDialog extends Dialog {

        /**
         * Dialog that explains monthly payment. Its layout is set in onCreate, and the close icon
         * dismisses it.
         */
        public PayMonthQaDialog(Context context) {
            super(context, R.style.CompatDialog);
        }

        @Override
        public void show() {
            super.show();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.azn_pay_month_qa);
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        }
    }

}
