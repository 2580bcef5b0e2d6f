/*
 * Shows the detail screen for one rental listing and lets the user act on it. initParams reads the
 * listing ids from the launching intent and loads a cached lookup dictionary. initView binds the
 * views and registers click handlers. initData calls loadData, which requests the apartment detail
 * only when house_comefrom is 1. The response replaces houseDetailModel, and refreshDate then
 * fills each section from that model and the dictionary. Calling, booking, reporting and month-pay
 * need a logged-in user; otherwise the login screen is opened for a result, and onActivityResult
 * repeats the blocked action. A server code of -996 makes a request fetch a new token through
 * getAccessToken, which then reloads the detail.
 */
package com.jalrarix.newhouse.ui.mazn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.azn_tf.impl.RetrofitImpl;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.model.TokenResponse;
import com.jalrarix.azn_tf.network.params.EmptyResponse;
import com.jalrarix.azn_tf.network.params.Response;
import com.jalrarix.azn_tf.network.params.ResponseList;
import com.jalrarix.azn_tf.ui.houseDetail.BookingHouseActivity;
import com.jalrarix.azn_tf.ui.houseDetail.adapter.HouseVisitAdapter;
import com.jalrarix.azn_tf.ui.houseDetail.adapter.HouseVisitMoreAdapter;
import com.jalrarix.azn_tf.ui.houseDetail.model.HouseDetailModel;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.azn_tf.view.ActionSheetFragment;
import com.jalrarix.azn_tf.view.FlowLayout;
import com.jalrarix.azn_tf.view.dialog.MyLoadingDialog;
import com.jalrarix.common.util.ACache;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.sop.bean.Share;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.adapter.AznHousePromotionAdapter;
import com.jalrarix.newhouse.adapter.AznHouseRoomAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 房源详情
 */

public class AznHouseDetailActivity extends BaseCompatActivity implements BaiduMap.OnMapClickListener, View.OnClickListener {
    /**
     * Used as the fragment tag when the call dialog is shown in callHouseLord.
     */
    private static final String TAG = "AznHouseDetailActivity";
    private Button right1;
    /**
     * Its star icon is swapped between two images by refreshDate and addCollection to reflect the
     * collected state.
     */
    private ImageView right2;//收藏
    private ImageButton right4;
    private TextView title;
    private Button btn_left;
    private TextView picCountView;//图片数量
    private ViewPager vp_housedetail;
    private TextView refresh_time_tx;//最近更新时间
    private TextView pic_num_tx;//图片底部显示序号
    private RelativeLayout layout_housedetail_rl;//图片加序号
    private TextView house_detail_name;//房源名称
    private TextView house_detail_price_type;//支付方式
    private TextView house_detail_price_type2;//整租的支付方式
    private TextView house_detail_price;//房源价格
    private ImageButton address_tx;//地址前图标
    private TextView address;//地址
    private ImageView pop_house_fav_img;//收藏icon
    private RelativeLayout pop_house_report_rl;//举报集合
    private TextView pop_house_fav_tx;//收藏文字
    private TextView price_notic_tx;//价格通知
    private RelativeLayout pop_house_fav_rl;//收藏集合
    private RelativeLayout pop_house_share_rl;//分享集合
    private RelativeLayout address_layout;//地址区域显示
    private TextView house_detail_info;//房屋信息标题
    private View line_info;//线
    private LinearLayout house_detail_report_ll;
    private RelativeLayout house_detail_info_rl;//详细信息集合


    private FlowLayout house_tag_list;//特殊标签
    private LinearLayout hlable_layout;//标签区域

    private TextView house_detail_promotion;//部分优惠标题
    private TextView house_detail_promotion_label;
    private LinearLayout house_detail_promotion_ll;
    private TextView house_detail_promotion_detail;//房屋优惠内容
    private ImageButton promotion_more_img;
    private RelativeLayout house_detail_promotion_rl;//部分优惠集合

    private TextView house_detail_info2;//房屋信息内容

    private TextView house_detail_conf;//配置信息标题
    private LinearLayout house_detail_conf_ll;
    private View line_conf;//线
    private GridLayout grid_house_detail_conf;//配置信息内容
    private RelativeLayout house_detail_conf_rl;//配置信息集合

    private TextView house_detail_room;//房间信息
    private LinearLayout house_detail_room_ll;
    private View line_room;//线
    private RecyclerView rv_house_detail_room;//房间信息列表
    private RelativeLayout house_detail_room_rl;//房间信息集合
    private View line_house_room;

    private TextView house_detail_address_title;//配套标题
    private LinearLayout house_detail_address_ll;
    private View line_map1;//线
    private TextView house_detail_address_tx;//地址
    private View line_map2;//线
    private MapView house_detail_map;//地图
    private RelativeLayout house_detail_address_rl;//地址
    private RelativeLayout house_detail_map_rl;//地图
    private View line_house_map;

    private TextView house_detail_descriprion_tx;//房屋描述标题
    private LinearLayout house_detail_descriprion_ll;
    private View line_desc;//线
    private TextView house_detail_descriprion;//房屋描述内容
    private RelativeLayout house_detail_descriprion_rl;//房屋描述集合
    private View line_house_desc;

    private TextView house_detail_apartment_brand_tx;//公寓品牌
    private LinearLayout house_detail_apartment_brand_ll;
    private SimpleDraweeView house_detail_apartment_brand_img;//公寓品牌图标
    private TextView house_detail_apartment_brand_name;//公寓品牌名称
    private TextView house_detail_apartment_brand_dec;//公寓品牌详情
    private LinearLayout house_detail_apartment_brand_rl;//公寓品牌集合
    private View line_house_apartmen;

    private TextView house_detail_month_service_tx;//月付服务标题
    private LinearLayout house_detail_month_service_ll;
    private SimpleDraweeView house_detail_month_service_img;//月付服务图标
    private TextView house_detail_month_service_dec;//月付服务描述
    private LinearLayout house_detail_month_service_rl;//月付服务区域
    private TextView house_detail_month_service_ib;
    private View line_house_month;

    private TextView house_detail_visit_record_all;//查看房屋记录标题
    private RecyclerView house_detail_visit_record_rv_all;//查看房屋记录内容(所有)
    private SwipyRefreshLayout swipy_housevisit;//刷新控件
    private TextView house_detail_visit_record_ok;//查看房屋完成
    private LinearLayout house_detail_visit_record_all_ll;//查看房屋记录集合(所有)

    private TextView house_detail_visit_record;//查看房屋记录标题
    private LinearLayout house_detail_visit_record_title_ll;
    private RecyclerView house_detail_visit_record_rv;//查看房屋记录内容(前三)
    private TextView house_detail_visit_record_more;//查看更多按钮
    private LinearLayout house_detail_visit_record_ll;//查看房屋记录集合

    //下面这两个布局是用整更换两种状态的
    private LinearLayout watch_house_rl;
    private LinearLayout connect_house_sigle_rl;

    private LinearLayout connect_landlord_button;//联系房东集合(底部)
    private LinearLayout booking_house_button;//预约看房集合(底部)
    private Button connect_landlord_sigle_button;//联系房东(底部)

    /**
     * Each request code is passed to the login screen, and onActivityResult matches it to decide
     * which blocked action to repeat after login.
     */
    private final int REQUEST_CODE_AZN_REPORT = 20011;
    private final int REQUEST_CODE_AZN_CALL = 20012;
    private final int REQUEST_CODE_AZN_RESERVE = 20013;
    private final int REQUEST_CODE_AZN_YFSQ = 20014;

    /**
     * Built by initPop on each refreshDate; addCollection and the share item dismiss it only when
     * it is showing.
     */
    PopupWindow pop = null;
    /**
     * Obtained from the map view in addMap; onMapClick uses it to hide the info window.
     */
    private BaiduMap mBaidumap = null;
    private int house_id;
    private int room_id;
    /**
     * Read from the intent extra; loadData fetches data only for value 1 and closes the screen for
     * any other value, including the default 0 of a missing extra.
     */
    private int house_comefrom = 0; //1为独立公寓,2为个人好房
    /**
     * Sent as collect_status by addCollection; it holds the state before a tap and is flipped only
     * after the server answers with code 1.
     */
    private int collect_status = 0; //0为没有收藏,1为收藏

    private LinearLayout price_notice_ll;//价格通知
    private LinearLayout month_service_ll;//月付透视
    private RelativeLayout house_detail_monthservice_ll;//月付服务提示框
    private EditText house_month_service_name;//设置月付服务业务代表名称
    private TextView house_month_service_phone;//设置月付服务手机号码
    private RelativeLayout house_detail_monthservice_ok;//设置月付服务确认
    private TextView house_monthservice_cancle;//取消
    private LinearLayout house_monthservice_ll;//月付服务提示框

    /**
     * Kept so addHouseOverLay can remove the previous marker first, which leaves at most one house
     * marker on the map after repeated refreshes.
     */
    Marker houseMarker;
    /**
     * One-based page number for getMoreVisit: a pull from the bottom moves to the next page, and
     * any other pull resets it to 1.
     */
    int page = 1;
    int per_page = 10;
    /**
     * Filled by addHouseInfos with the summary line; shareBlockHouse uses it as the share
     * description and as the start of the system message.
     */
    String description;
    /**
     * Recycled in onDestroy only when it is set and not already recycled.
     */
    Bitmap sourceBitmap;
    /**
     * Banner pages in display order, including the two wrap copies addBanner adds when there is
     * more than one image.
     */
    ArrayList<View> views;
    HouseDetailAdapter houseDetailAdapter;

    AznHouseRoomAdapter roomAdapter;
    AznHousePromotionAdapter housePromotionAdapter;
    /**
     * The short list shown inline. addRecord fills it with the visit list returned by the detail
     * call.
     */
    private List<HouseDetailModel.VisitListEntity> houseVisitList;
    /**
     * Backing list of the full-history panel; getMoreVisit clears it on page 1 and appends each
     * later page to it.
     */
    private List<HouseDetailModel.VisitListEntity> houseAllVisitList;

    HouseVisitAdapter visitAdapter;
    HouseVisitMoreAdapter visitAdapterAll;


    /**
     * Starts as an empty model and is replaced on each successful detail response. The click
     * handlers, share, map and submission calls all read it.
     */
    private HouseDetailModel houseDetailModel;
    /**
     * Lookup dictionary read from ACache under "config.json". Its lists turn numeric codes into
     * text for lease mode, orientation and renovation, and it also holds the special labels and
     * room facilities.
     */
    private RentAllConfigBean houseDetailConfigBean; //公共字典

    /**
     * Sets the layout before initParams; the findViewById calls in initView depend on this content
     * view.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_housedetail);
        initParams();
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a missing house_comefrom makes loadData close
     * the screen. getExtras itself must be non-null here.
     */
    public void initParams() {
        houseDetailModel = new HouseDetailModel();
        houseDetailConfigBean = (RentAllConfigBean) ACache.get(this.getApplicationContext()).getAsObject("config.json");
        house_id = getIntent().getExtras().getInt("house_id");
        room_id = getIntent().getExtras().getInt("room_id");
        house_comefrom = getIntent().getExtras().getInt("house_comefrom");
    }

    /**
     * Entry point for every reload: initData, a finished token refresh, a reported call and a
     * claimed card all come back here. Only apartment listings (value 1) are fetched; any other
     * value closes the screen.
     */
    public void loadData() {
        if (house_comefrom == 1) {
            getApartmentDetail();
        } else {
            finish();
        }
    }

    /**
     * The map view follows the activity lifecycle, so it is destroyed here and the field cleared.
     * The bitmap is recycled only when it exists and is not already recycled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (house_detail_map != null) {
            house_detail_map.onDestroy();
            house_detail_map = null;
        }
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }

    /**
     * Dispatches on the clicked view id. Most branches log a named analytics event first and then
     * run the action. Branches that need a user start the login screen for a result when the
     * stored user id is empty.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.top_left_btn) {
            finish();
        } else if (i == R.id.right1) {
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_fx", null);
            shareBlockHouse();
        } else if (i == R.id.right21) {
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_sc", null);
            addCollection();
        } else if (i == R.id.ib_nav_left) {
            finish();
        } else if (i == R.id.house_detail_promotion_rl) {
            addCard();
        } else if (i == R.id.house_detail_address_rl) {
            // lati and longti are the coordinates set by addMap, so they stay at 0.0 if the map
            // section was hidden. The two address extras are the full district-street-name string
            // and the padded short name.
            Intent intentMap = new Intent(this, AznMapHouseActivity.class);
            intentMap.putExtra("name", houseDetailModel.getHouse_title());
            intentMap.putExtra("lati", lati);
            intentMap.putExtra("longti", longti);
            intentMap.putExtra("addressdetail", houseDetailModel.getXdistrict_name() + houseDetailModel.getXstreet_name() + houseDetailModel.getXname());
            intentMap.putExtra("address", "  " + houseDetailModel.getXname() + "  ");
            startActivity(intentMap);
        } else if (i == R.id.month_service_ll) { //月付申请
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_yfsq", null);
            // An empty user id means no login. The month-pay request code makes onActivityResult
            // open the same dialog once login returns.
            if (TextUtils.isEmpty(((NewHouseApplication) getApplication()).userProfile.getUserId())) {
                Intent intent = new Intent(this, UserLoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AZN_YFSQ);
            } else {
                // Acts as a toggle: it opens the month-pay overlay when hidden and closes it when
                // shown. The three listeners are set again on each opening, and each set replaces
                // the previous listener.
                if (house_detail_monthservice_ll.getVisibility() == View.GONE) {
                    house_detail_monthservice_ll.setVisibility(View.VISIBLE);
                    house_month_service_phone.setText(ACache.get(this).getAsString("user_phone"));
                    //关闭提示框
                    house_detail_monthservice_ll.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (house_detail_monthservice_ll.getVisibility() == View.VISIBLE) {
                                house_detail_monthservice_ll.setVisibility(View.GONE);
                                hide(house_month_service_name);
                            }
                        }
                    });
                    //点击框内不做任何操作
                    house_monthservice_ll.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    house_detail_monthservice_ok.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty contact name keeps the overlay open with a prompt. A
                            // non-empty name submits the request, then closes the overlay and the
                            // keyboard.
                            if (TextUtils.isEmpty(house_month_service_name.getText().toString())) {
                                Toast.makeText(AznHouseDetailActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
                            } else {
                                setMonthService();
                                house_detail_monthservice_ll.setVisibility(View.GONE);
                                hide(house_month_service_name);
                            }
                        }
                    });
                } else {
                    house_detail_monthservice_ll.setVisibility(View.GONE);
                }
            }
        } else if (i == R.id.house_monthservice_cancle) {
            house_detail_monthservice_ll.setVisibility(View.GONE);
        } else if (i == R.id.price_notice_ll) {
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_bjtz", null);
            addPriceNotice();
        } else if (i == R.id.house_detail_report_ll) {
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_tsjb", null);
            if (TextUtils.isEmpty(((NewHouseApplication) getApplication()).userProfile.getUserId())) {
                Intent intent = new Intent(this, UserLoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AZN_REPORT);
            } else {
                Intent intent = new Intent(this, AznHouseReportActivity.class);
                intent.putExtra("house_id", houseDetailModel.getH_id());
                intent.putExtra("room_id", houseDetailModel.getR_id());
                intent.putExtra("house_name", houseDetailModel.getHouse_title());
                intent.putExtra("phone", ACache.get(this).getAsString("user_phone"));
                intent.putExtra("house_comefrom", houseDetailModel.getHouse_comefrom());
                startActivity(intent);
            }
        } else if (i == R.id.connect_landlord_button || i == R.id.connect_landlord_sigle_button) {
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_dhlx", null);
            if (TextUtils.isEmpty(((NewHouseApplication) getApplication()).userProfile.getUserId())) {
                Intent intent = new Intent(this, UserLoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AZN_CALL);
            } else {
                callHouseLord();
            }
        } else if (i == R.id.booking_house_button) {
            AnalyticsAgent.onCustomClick(AznHouseDetailActivity.class.getName(), "zgy_yykf", null);
            if (TextUtils.isEmpty(((NewHouseApplication) getApplication()).userProfile.getUserId())) {
                Intent intent = new Intent(this, UserLoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AZN_RESERVE);
            } else {
                Intent intentBookHouse = new Intent(this, BookingHouseActivity.class);
                // Passes the whole model as an extra, so this overload needs HouseDetailModel to
                // be Serializable or Parcelable.
                intentBookHouse.putExtra("house_detail", houseDetailModel);
                startActivity(intentBookHouse);
            }
        }
    }

    /**
     * Repeats the action that the login screen interrupted, matched by request code. Report, call
     * and booking run only on RESULT_OK. The month-pay branch does not check resultCode and
     * toggles the same overlay as the click branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AZN_REPORT) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, AznHouseReportActivity.class);
                intent.putExtra("house_id", houseDetailModel.getH_id());
                intent.putExtra("room_id", houseDetailModel.getR_id());
                intent.putExtra("house_name", houseDetailModel.getHouse_title());
                intent.putExtra("phone", ACache.get(this).getAsString("user_phone"));
                intent.putExtra("house_comefrom", houseDetailModel.getHouse_comefrom());
                startActivity(intent);
            }
        } else if (requestCode == REQUEST_CODE_AZN_CALL) {
            if (resultCode == RESULT_OK) {
                callHouseLord();
            }
        } else if (requestCode == REQUEST_CODE_AZN_RESERVE) {
            if (resultCode == RESULT_OK) {
                Intent intentBookHouse = new Intent(this, BookingHouseActivity.class);
                intentBookHouse.putExtra("house_detail", houseDetailModel);
                startActivity(intentBookHouse);
            }
        } else if (requestCode == REQUEST_CODE_AZN_YFSQ) {//月付申请
            if (house_detail_monthservice_ll.getVisibility() == View.GONE) {
                house_detail_monthservice_ll.setVisibility(View.VISIBLE);
                house_month_service_phone.setText(ACache.get(this).getAsString("user_phone"));
                //关闭提示框
                house_detail_monthservice_ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (house_detail_monthservice_ll.getVisibility() == View.VISIBLE) {
                            house_detail_monthservice_ll.setVisibility(View.GONE);
                            hide(house_month_service_name);
                        }
                    }
                });
                //点击框内不做任何操作
                house_monthservice_ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                house_detail_monthservice_ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(house_month_service_name.getText().toString())) {
                            Toast.makeText(AznHouseDetailActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
                        } else {
                            setMonthService();
                            house_detail_monthservice_ll.setVisibility(View.GONE);
                            hide(house_month_service_name);
                        }
                    }
                });
            } else {
                house_detail_monthservice_ll.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 独立公寓
     */
    private void getApartmentDetail() {
        // Builds the apartment detail call with the version "v1.0", the current access token, the
        // shared CAS switch and city, and the two ids from the intent. The call is asynchronous,
        // and its result goes to the shared callback field below.
        Call<Response<HouseDetailModel>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getHouseApartmentDetail("v1.0", AppConfig.getInstance(this).getAccessToken(), CommonParams.CAS_SWITCH, CommonParams.CITY, house_id, room_id);
        houseDetail.enqueue(callback);
    }

    /**
     * Held as a field so each loadData reuses one callback. It ignores empty results and keeps the
     * model shown before.
     */
    private Callback<Response<HouseDetailModel>> callback = new Callback<Response<HouseDetailModel>>() {
        @Override
        public void onResponse(Call<Response<HouseDetailModel>> call, retrofit2.Response<Response<HouseDetailModel>> response) {
            // Skips all work once the activity is destroyed, since refreshDate would write into
            // views of a finished screen.
            if (!isDestroyed()) {
                // Retrofit gives a null body for a non-2xx status or an unparsable reply; the
                // screen then stays as it was, with no message.
                if (response.body() == null) {
                    return;
                }
                // Code -996 starts a token refresh. Once the new token is cached, that refresh
                // calls loadData again. The body of this response is skipped.
                if (response.body().getCode() == -996) {
                    getAccessToken();
                    return;
                }
                HouseDetailModel data = response.body().getData();
                // A reply without data keeps the previous model instead of blanking the screen.
                if (data == null) {
                    return;
                }
                houseDetailModel = data;
                refreshDate();
            }
        }

        @Override
        public void onFailure(Call<Response<HouseDetailModel>> call, Throwable t) {
            // Only a transport failure reaches here; server error codes arrive in onResponse.
            Toast.makeText(AznHouseDetailActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Fills every section from houseDetailModel and the dictionary. Nearly all of it is gated on
     * house_comefrom being non-empty; only the title is set otherwise. The type-specific sections
     * come first, then the shared ones in page order, ending with the visit records.
     */
    private void refreshDate() {
        if (!TextUtils.isEmpty(houseDetailModel.getHouse_title())) {
            title.setText(houseDetailModel.getHouse_title());
        }
        if (!TextUtils.isEmpty(houseDetailModel.getHouse_comefrom())) {
            // hasCollected 0 shows icon_filterstar and any other value shows azn_whitestar, the
            // same pair addCollection swaps after a successful toggle.
            if (houseDetailModel.getHasCollected() == 0) {
                right2.setImageResource(R.mipmap.icon_filterstar);
            } else {
                right2.setImageResource(R.mipmap.azn_whitestar);
            }
            // Type "2" hides the promotion, room, brand and month-pay sections with their divider
            // lines, and shows the single call button in place of the call/booking pair.
            if (houseDetailModel.getHouse_comefrom().equals("2")) {//个人好房
                house_detail_promotion_rl.setVisibility(View.GONE);
                house_detail_room_rl.setVisibility(View.GONE);
                line_house_room.setVisibility(View.GONE);
                house_detail_apartment_brand_rl.setVisibility(View.GONE);
                line_house_apartmen.setVisibility(View.GONE);
                house_detail_month_service_rl.setVisibility(View.GONE);
                line_house_month.setVisibility(View.GONE);
                month_service_ll.setVisibility(View.GONE);
                watch_house_rl.setVisibility(View.GONE);
                connect_house_sigle_rl.setVisibility(View.VISIBLE);

            } else {//公寓或整租/合租
                watch_house_rl.setVisibility(View.VISIBLE);
                connect_house_sigle_rl.setVisibility(View.GONE);
                month_service_ll.setVisibility(View.VISIBLE);
                //优惠活动
                if (houseDetailModel.getCardList() != null && houseDetailModel.getCardList().size() > 0) {
                    house_detail_promotion_rl.setVisibility(View.VISIBLE);
                    house_detail_promotion_detail.setText(houseDetailModel.getCardList().get(0).getCard_name());
                    view_house_detail_promotion = LayoutInflater.from(this).inflate(R.layout.view_house_detail_promotion, null, false);
                    housePromotionAdapter = new AznHousePromotionAdapter(this, houseDetailModel.getCardList(), position -> getCard(position));
                    RecyclerView house_detail_promotion_list = (RecyclerView) view_house_detail_promotion.findViewById(R.id.house_detail_promotion_list);
                    house_detail_promotion_list.setLayoutManager(new LinearLayoutManager(this));
                    house_detail_promotion_list.setHasFixedSize(true);
                    house_detail_promotion_list.setAdapter(housePromotionAdapter);
                } else {
                    house_detail_promotion_rl.setVisibility(View.GONE);
                }
                //房间信息
                addRoom();
                //公寓品牌
                house_detail_apartment_brand_rl.setVisibility(View.VISIBLE);
                line_house_apartmen.setVisibility(View.VISIBLE);
                // The brand logo is loaded only for a non-empty URL. The brand text falls back to
                // a fixed placeholder when the remark is empty.
                if (!TextUtils.isEmpty(houseDetailModel.getLogo())) {
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(houseDetailModel.getLogo())).setAutoPlayAnimations(true).build();
                    house_detail_apartment_brand_img.setController(draweeController);
                }
                house_detail_apartment_brand_name.setText(houseDetailModel.getCompanyid());
                if (!TextUtils.isEmpty(houseDetailModel.getRemark())) {
                    house_detail_apartment_brand_dec.setText(houseDetailModel.getRemark());
                } else {
                    house_detail_apartment_brand_dec.setText("暂无公寓描述");
                }
                //月付
                addMonthService();
            }
            //收藏菜单
            initPop();
            //banner
            addBanner();
            //设置房源价格/面积等信息
            house_detail_name.setText(houseDetailModel.getHouse_title());
            // An empty total rent is shown as "0" rather than a blank price.
            if (!TextUtils.isEmpty(houseDetailModel.getAll_rent())) {
                house_detail_price.setText(houseDetailModel.getAll_rent());
            } else {
                house_detail_price.setText("0");
            }
            // The check is on the three parts joined without spaces, so the fallback text shows
            // only when the joined string is empty. The displayed address puts a space between the
            // parts.
            if (!TextUtils.isEmpty(houseDetailModel.getXdistrict_name() + houseDetailModel.getXstreet_name() + houseDetailModel.getXname())) {
                address.setText(houseDetailModel.getXdistrict_name() + " " + houseDetailModel.getXstreet_name() + " " + houseDetailModel.getXname());
            } else {
                address.setText("暂无地址");
            }
            //标签
            addLabels();
            //房屋信息
            addHouseInfos();
            //设备
            if (!TextUtils.isEmpty(houseDetailModel.getFacilities())) {
                house_detail_conf_rl.setVisibility(View.VISIBLE);
                addConfInfo();
            } else {
                house_detail_conf_rl.setVisibility(View.GONE);
            }
            //地图
            addMap();
            //描述
            if (houseDetailModel.getLease_mode().equals("1")) {
                if (!TextUtils.isEmpty(houseDetailModel.getDetail())) {
                    house_detail_descriprion_rl.setVisibility(View.VISIBLE);
                    line_house_desc.setVisibility(View.VISIBLE);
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
            //价格显示支付方式
            if (houseDetailModel.getLease_mode().equals("1")) {//整租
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
            //访问记录
            addRecord();
        }

    }

    /**
     * Requests a new access token and reloads the detail once it is cached. Several response
     * handlers call it when they see code -996.
     */
    public void getAccessToken() {
        // Unix time in seconds. It goes both into the signed string and, as text, into the
        // request.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String appsecret = "YOUR_APP_SECRET";
        String appid = "YOUR_APP_ID";
        String device_id = Utils.getUniquePsuedoID();
        String random = "abcdefghijklmn";
        // The signature covers app id, secret, device id, random string and timestamp in this
        // fixed key order. Only the MD5 of it is sent, with the other fields, so changing any
        // value or the order changes the hash.
        String signature = "app_id=" + appid + "&app_secret=" + appsecret + "&device_id=" + device_id + "&rand_str=" + random + "&timestamp=" + timestamp;
        Call<Response<TokenResponse>> call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getAccessToken(CommonParams.CITY, "v1.0", timestamp + "", appid, random, Utils.getMD5(signature), device_id);
        call.enqueue(new Callback<Response<TokenResponse>>() {
            @Override
            public void onResponse(Call<Response<TokenResponse>> call, retrofit2.Response<Response<TokenResponse>> response) {
                // The token is stored in ACache under "access_token" and loadData then sends the
                // detail request again. onResponse does no check on the body or its data before
                // reading the token.
                String access_token = response.body().getData().getAccess_token();
                ACache.get(AznHouseDetailActivity.this.getApplicationContext()).put("access_token", access_token);
                //获取新的token后重新请求数据
                loadData();
            }

            @Override
            public void onFailure(Call<Response<TokenResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Binds every view the screen uses and registers this activity as the click listener for the
     * ids that onClick handles. The month-pay name field also gets an input filter here.
     */
    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.title);
        btn_left = (Button) findViewById(R.id.top_left_btn);
        right4 = (ImageButton) findViewById(R.id.right4);
        right2 = (ImageView) findViewById(R.id.right21);
        right1 = (Button) findViewById(R.id.right1);
        // The share and collect buttons start visible; their icons are set later by refreshDate.
        right1.setVisibility(View.VISIBLE);
        right2.setVisibility(View.VISIBLE);

        btn_left.setOnClickListener(this);
        right1.setOnClickListener(this);
        right2.setOnClickListener(this);
        //Banner
        picCountView = (TextView) findViewById(R.id.pic_count);
        vp_housedetail = (ViewPager) findViewById(R.id.vp_housedetail);
        refresh_time_tx = (TextView) findViewById(R.id.refresh_time_tx);
        pic_num_tx = (TextView) findViewById(R.id.pic_num_tx);


        layout_housedetail_rl = (RelativeLayout) findViewById(R.id.layout_housedetail_rl);
        house_detail_name = (TextView) findViewById(R.id.house_detail_name);
        house_detail_price_type = (TextView) findViewById(R.id.house_detail_price_type);
        house_detail_price_type2 = (TextView) findViewById(R.id.house_detail_price_type2);

        house_detail_price = (TextView) findViewById(R.id.house_detail_price);
        address_tx = (ImageButton) findViewById(R.id.address_tx);
        address = (TextView) findViewById(R.id.address);
        price_notic_tx = (TextView) findViewById(R.id.price_notic_tx);
        price_notice_ll = (LinearLayout) findViewById(R.id.price_notice_ll);
        price_notice_ll.setOnClickListener(this);
        house_detail_month_service_ib = (TextView) findViewById(R.id.house_detail_month_service_ib);
        month_service_ll = (LinearLayout) findViewById(R.id.month_service_ll);
        month_service_ll.setOnClickListener(this);

        address_layout = (RelativeLayout) findViewById(R.id.address_layout);

        //标签
        house_tag_list = (FlowLayout) findViewById(R.id.house_tag_list);
        hlable_layout = (LinearLayout) findViewById(R.id.hlable_layout);

        //部分优惠
        house_detail_promotion = (TextView) findViewById(R.id.house_detail_promotion);
        house_detail_promotion_label = (TextView) findViewById(R.id.house_detail_promotion_label);
        house_detail_promotion_ll = (LinearLayout) findViewById(R.id.house_detail_promotion_ll);
        house_detail_promotion_detail = (TextView) findViewById(R.id.house_detail_promotion_detail);
        promotion_more_img = (ImageButton) findViewById(R.id.promotion_more_img);
        house_detail_promotion_rl = (RelativeLayout) findViewById(R.id.house_detail_promotion_rl);
        house_detail_promotion_rl.setOnClickListener(this);
        //房屋信息
        house_detail_info = (TextView) findViewById(R.id.house_detail_info);
        house_detail_report_ll = (LinearLayout) findViewById(R.id.house_detail_report_ll);
        house_detail_report_ll.setOnClickListener(this);
        house_detail_info_rl = (RelativeLayout) findViewById(R.id.house_detail_info_rl);
        line_info = (View) findViewById(R.id.line_info);
        house_detail_info2 = (TextView) findViewById(R.id.house_detail_info2);

        //配置信息
        house_detail_conf = (TextView) findViewById(R.id.house_detail_conf);
        house_detail_conf_ll = (LinearLayout) findViewById(R.id.house_detail_conf_ll);
        line_conf = (View) findViewById(R.id.line_conf);
        grid_house_detail_conf = (GridLayout) findViewById(R.id.grid_house_detail_conf);
        house_detail_conf_rl = (RelativeLayout) findViewById(R.id.house_detail_conf_rl);

        //房间信息
        house_detail_room = (TextView) findViewById(R.id.house_detail_room);
        house_detail_room_ll = (LinearLayout) findViewById(R.id.house_detail_room_ll);
        line_room = (View) findViewById(R.id.line_room);
        rv_house_detail_room = (RecyclerView) findViewById(R.id.rv_house_detail_room);
        house_detail_room_rl = (RelativeLayout) findViewById(R.id.house_detail_room_rl);
        line_house_room = findViewById(R.id.line_house_room);

        //地址信息
        house_detail_address_title = (TextView) findViewById(R.id.house_detail_address_title);
        house_detail_address_ll = (LinearLayout) findViewById(R.id.house_detail_address_ll);
        line_map1 = (View) findViewById(R.id.line_map1);
        house_detail_address_tx = (TextView) findViewById(R.id.house_detail_address_tx);
        line_map2 = (View) findViewById(R.id.line_map2);
        house_detail_map = (MapView) findViewById(R.id.house_detail_map);
        house_detail_map.setOnClickListener(this);
        house_detail_address_rl = (RelativeLayout) findViewById(R.id.house_detail_address_rl);
        house_detail_address_rl.setOnClickListener(this);
        house_detail_map_rl = (RelativeLayout) findViewById(R.id.house_detail_map_rl);
        line_house_map = findViewById(R.id.line_house_map);

        //房屋描述
        house_detail_descriprion_tx = (TextView) findViewById(R.id.house_detail_descriprion_tx);
        house_detail_descriprion_ll = (LinearLayout) findViewById(R.id.house_detail_descriprion_ll);
        line_desc = (View) findViewById(R.id.line_desc);
        house_detail_descriprion = (TextView) findViewById(R.id.house_detail_descriprion);
        house_detail_descriprion_rl = (RelativeLayout) findViewById(R.id.house_detail_descriprion_rl);
        line_house_desc = findViewById(R.id.line_house_desc);

        //公寓品牌
        house_detail_apartment_brand_tx = (TextView) findViewById(R.id.house_detail_apartment_brand_tx);
        house_detail_apartment_brand_ll = (LinearLayout) findViewById(R.id.house_detail_apartment_brand_ll);
        house_detail_apartment_brand_img = (SimpleDraweeView) findViewById(R.id.house_detail_apartment_brand_img);
        house_detail_apartment_brand_name = (TextView) findViewById(R.id.house_detail_apartment_brand_name);
        house_detail_apartment_brand_dec = (TextView) findViewById(R.id.house_detail_apartment_brand_dec);
        house_detail_apartment_brand_rl = (LinearLayout) findViewById(R.id.house_detail_apartment_brand_rl);
        line_house_apartmen = findViewById(R.id.line_house_apartmen);

        //月付服务
        house_detail_month_service_tx = (TextView) findViewById(R.id.house_detail_month_service_tx);
        house_detail_month_service_ll = (LinearLayout) findViewById(R.id.house_detail_month_service_ll);
        house_detail_month_service_img = (SimpleDraweeView) findViewById(R.id.house_detail_month_service_img);
        house_detail_month_service_dec = (TextView) findViewById(R.id.house_detail_month_service_dec);
        house_detail_month_service_rl = (LinearLayout) findViewById(R.id.house_detail_month_service_rl);
        house_monthservice_cancle = (TextView) findViewById(R.id.house_monthservice_cancle);
        house_monthservice_cancle.setOnClickListener(this);
        line_house_month = findViewById(R.id.line_house_month);

        //访问记录
        house_detail_visit_record = (TextView) findViewById(R.id.house_detail_visit_record);
        house_detail_visit_record_title_ll = (LinearLayout) findViewById(R.id.house_detail_visit_record_title_ll);
        house_detail_visit_record_rv = (RecyclerView) findViewById(R.id.house_detail_visit_record_rv);
        house_detail_visit_record_more = (TextView) findViewById(R.id.house_detail_visit_record_more);
        house_detail_visit_record_ll = (LinearLayout) findViewById(R.id.house_detail_visit_record_ll);

        //联系房东/预约看房按钮
        connect_landlord_button = (LinearLayout) findViewById(R.id.connect_landlord_button);
        connect_landlord_button.setOnClickListener(this);
        booking_house_button = (LinearLayout) findViewById(R.id.booking_house_button);
        booking_house_button.setOnClickListener(this);

        watch_house_rl = (LinearLayout) findViewById(R.id.watch_house_rl);

        connect_landlord_sigle_button = (Button) findViewById(R.id.connect_landlord_sigle_button);
        connect_landlord_sigle_button.setOnClickListener(this);
        connect_house_sigle_rl = (LinearLayout) findViewById(R.id.connect_house_sigle_rl);

        //更多访问记录
        house_detail_visit_record_all = (TextView) findViewById(R.id.house_detail_visit_record_all);
        house_detail_visit_record_rv_all = (RecyclerView) findViewById(R.id.house_detail_visit_record_rv_all);
        swipy_housevisit = (SwipyRefreshLayout) findViewById(R.id.swipy_housevisit);
        house_detail_visit_record_ok = (TextView) findViewById(R.id.house_detail_visit_record_ok);
        house_detail_visit_record_all_ll = (LinearLayout) findViewById(R.id.house_detail_visit_record_all_ll);

        //月付联系人只允许输入中文
        house_month_service_name = (EditText) findViewById(R.id.house_month_service_name);
        // Keeps only characters in the range U+4E00 to U+9FA5 and moves the cursor to the end.
        // Setting the text fires this watcher again, but the second pass finds the text already
        // equal and stops, which ends the loop. Example: typing "张a3" leaves "张".
        house_month_service_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = s.toString().replaceAll("[^\\u4E00-\\u9FA5]", "");
                if (!inputStr.equals(house_month_service_name.getText().toString())) {
                    house_month_service_name.setText(inputStr);
                    house_month_service_name.setSelection(inputStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        house_month_service_phone = (TextView) findViewById(R.id.house_month_service_phone);
        // The phone field is pre-filled from the cached user phone, and the overlay refreshes it
        // each time it opens.
        house_month_service_phone.setText(ACache.get(this).getAsString("user_phone"));
        house_detail_monthservice_ok = (RelativeLayout) findViewById(R.id.house_detail_monthservice_ok);
        house_monthservice_ll = (LinearLayout) findViewById(R.id.house_monthservice_ll);
        house_detail_monthservice_ll = (RelativeLayout) findViewById(R.id.house_detail_monthservice_ll);

    }

    /**
     * Triggers the first load once the views are bound.
     */
    @Override
    protected void initData() {
        loadData();
    }


    /**
     * Builds the banner pages from the comma-separated image URLs: house images for lease mode
     * "1", room images otherwise. It also sets the picture count and the updated-ago label, and
     * installs the page listener that makes the banner loop.
     */
    private void addBanner() {
        views = new ArrayList<View>();
        final String[] images;
        if (houseDetailModel.getLease_mode().equals("1")) {//整租
            images = houseDetailModel.getDetail_images().split(",");
        } else {
            images = houseDetailModel.getR_detail_images().split(",");
        }
        String[] imagesNew = null;
        // 首尾各补一张，用于循环滑动
        if (images.length > 1) {
            imagesNew = new String[images.length + 2];
            imagesNew[0] = images[images.length - 1];
            for (int i = 0; i < images.length; i++) {
                imagesNew[i + 1] = images[i];
            }
            imagesNew[images.length + 1] = images[0];
        } else {
            imagesNew = images;
        }
        for (int i = 0; i < imagesNew.length; i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.adapter_house_detail, null, false);
            SimpleDraweeView banner_view = (SimpleDraweeView) view.findViewById(R.id.banner_view);
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(imagesNew[i])) /*图片链接*/
                    .setAutoPlayAnimations(true) /* 是否自动播放*/
                    .build();
            banner_view.setController(draweeController);
            // Only non-empty URLs open the full-screen album. The album receives the original list
            // without the wrap copies, so its indexes match the real images.
            if (!TextUtils.isEmpty(imagesNew[i])) {
                view.setOnClickListener(v -> {
                    Intent intent = new Intent(this, AlbumFullScreenActivity.class);
                    intent.putExtra("com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Webp", true);
                    intent.putExtra("intent_album_type", 0);
                    intent.putStringArrayListExtra("piclist", new ArrayList<>(Arrays.asList(images)));
                    startActivity(intent);
                });
            }
            views.add(view);
        }
        houseDetailAdapter = new HouseDetailAdapter();
        vp_housedetail.setAdapter(houseDetailAdapter);//设置适配器

        // Opens on index 1, which is the first real image when the wrap copies are present.
        vp_housedetail.setCurrentItem(1, false);

        // For the wrapped case the two copies are subtracted: three images give five pages and the
        // label "共3张". A single image is counted as is.
        if (houseDetailAdapter != null) {
            picCountView.setVisibility(View.VISIBLE);
            if (images.length > 1) {
                picCountView.setText("共" + (houseDetailAdapter.getCount() - 2) + "张");
            } else {
                picCountView.setText("共" + houseDetailAdapter.getCount() + "张");
            }
        }

        // edit_time is a Unix time in seconds; getTimeDiffWithNow turns it into a span such as
        // "3天", and the label appends "前更新".
        refresh_time_tx.setText(getTimeDiffWithNow(houseDetailModel.getEdit_time()) + "前更新");
        vp_housedetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Landing on a wrap copy jumps without animation to the real page it copies.
                // Example with C,A,B,C,A: position 0 jumps to index views.size()-2 = 3, the real
                // C, and position 4 jumps to index 1, the real A.
                if (views.size() > 1) {
                    if (position == 0) {
                        int i = views.size() - 2;
                        vp_housedetail.setCurrentItem(i, false);
                    } else if (position == views.size() - 1) {
                        vp_housedetail.setCurrentItem(1, false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //图片适配器
    public class HouseDetailAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }

    /**
     * Rebuilds the tag chips from the comma-separated special codes: house-level for lease mode
     * "1", room-level otherwise. It takes the first three codes when there are three or more. With
     * no codes it adds one default chip chosen by listing type.
     */
    private void addLabels() {
        house_tag_list.removeAllViews();
        String speciaStr;
        if (houseDetailModel.getLease_mode().equals("1")) {//整租
            speciaStr = houseDetailModel.getSpecial();
        } else {//合租
            speciaStr = houseDetailModel.getR_special();
        }
        if (!TextUtils.isEmpty(speciaStr)) {
            String[] labels = speciaStr.split(",");
            int labelNum = 0;
            if (labels.length < 3 && labels.length > 0) {
                labelNum = labels.length;
            } else {
                labelNum = 3;
            }
            for (int i = 0; i < labelNum; i++) {
                // Entries that are empty or exactly two single quotes are skipped. Each other
                // entry becomes a chip with fixed 10sp text, a 15dp height and 4dp margins.
                if (!TextUtils.isEmpty(labels[i]) && !labels[i].equals("''")) {
                    TextView textView = new TextView(this);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    textView.setTextColor(Color.parseColor("#2b7ec5"));
                    textView.setBackgroundResource(R.drawable.shape_rounded_corner_gray5);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(Utils.dp2px(this, 10), 0, Utils.dp2px(this, 10), 0);
                    // Looks up the code in the dictionary's special list. A code that is not an
                    // integer makes parseInt throw, and a code with no match still adds a chip
                    // with no text.
                    for (RentAllConfigBean.SpecialBean special : houseDetailConfigBean.getSpecial()) {
                        if (Integer.parseInt(labels[i]) == special.getKey()) {
                            textView.setText(special.getValue());
                        }
                    }
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    params.leftMargin = Utils.dp2px(this, 4);
                    params.rightMargin = Utils.dp2px(this, 4);
                    params.bottomMargin = Utils.dp2px(this, 4);
                    params.height = Utils.dp2px(this, 15);
                    textView.setLayoutParams(params);
                    house_tag_list.addView(textView);
                }
            }
        } else {
            TextView textView = new TextView(this);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setTextColor(Color.parseColor("#2b7ec5"));
            textView.setBackgroundResource(R.drawable.shape_rounded_corner_gray5);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(Utils.dp2px(this, 10), 0, Utils.dp2px(this, 10), 0);
            if (houseDetailModel.getHouse_comefrom().equals("1")) {//公寓
                textView.setText("支持月付");
            } else {//个人好房
                textView.setText("个人好房");
            }
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            params.leftMargin = Utils.dp2px(this, 4);
            params.rightMargin = Utils.dp2px(this, 4);
            params.bottomMargin = Utils.dp2px(this, 4);
            params.height = Utils.dp2px(this, 15);
            textView.setLayoutParams(params);
            house_tag_list.addView(textView);
        }
        // Requests a new layout so the flow layout places the chips it just received.
        house_tag_list.requestLayout();//重新布局
    }

    //房间信息
    private void addRoom() {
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

    //房屋信息
    private void addHouseInfos() {
        StringBuffer info = new StringBuffer();
        //出租方式
        if (houseDetailConfigBean.getLease_mode() != null && houseDetailConfigBean.getLease_mode().size() > 0) {
            info.append(houseDetailConfigBean.getLease_mode().get(Integer.parseInt(houseDetailModel.getLease_mode())) + "   |   ");
        }
        //室
        info.append(houseDetailModel.getRoom() + "室" + houseDetailModel.getHall() + "厅" + "   |   ");
        //面积
        info.append(houseDetailModel.getAll_acreage() + "m²" + "   |   ");
        //楼层
        if (houseDetailModel.getFloor_mode().equals("1")) {
            info.append(houseDetailModel.getFloor_high() + "/" + houseDetailModel.getFloor_altogether() + "楼" + "   |   ");
        } else {
            info.append(houseDetailModel.getFloor_low() + "-" + houseDetailModel.getFloor_high() + "/" + houseDetailModel.getFloor_altogether() + "楼" + "   |   ");
        }
        //朝向
        if (houseDetailConfigBean.getOrientation() != null && houseDetailConfigBean.getOrientation().size() > 0) {
            info.append(houseDetailConfigBean.getOrientation().get(Integer.parseInt(houseDetailModel.getOrientation_id())) + "   |   ");
        }
        //装修状况
        if (houseDetailConfigBean.getRenovation() != null && houseDetailConfigBean.getRenovation().size() > 0) {
            info.append(houseDetailConfigBean.getRenovation().get(Integer.parseInt(houseDetailModel.getRenovation_id())));
        }
        // A copy is kept in description for sharing before the text is shown.
        description = info + "";
        house_detail_info2.setText(info);

    }

    /**
     * Fills the shared Share object and opens the share sheet over the content view. Screen size
     * is set only when the stored width or height is zero. The thumbnail is the first room image,
     * or a fixed default image when there are no room images.
     */
    public void shareBlockHouse() {
        if (houseDetailModel != null) {
            ShareUtil shareUtil = ShareUtil.getInstance();
            Share share = Share.getInstance();
            share.clearData();

            if (share.getWidth() == 0 || share.getHeight() == 0) {
                share.setWidth(ScreenUtil.getScreenWidth(this));
                share.setHeight(ScreenUtil.getScreenHeight(this));
            }

            share.setDescription(description);
            share.setTitle(houseDetailModel.getHouse_title());
            share.setWebpageUrl(houseDetailModel.getTouchUrl());
            String[] images;
            if (!StringUtils.isEmpty(houseDetailModel.getR_detail_images())) {
                images = houseDetailModel.getR_detail_images().split(",");
            } else {
                images = new String[]{"http://app.rental.example/images/ic_share.png"};
            }
            if (images != null && images.length > 0) {
                share.setThumbUrl(images[0]);
            }
            // The system message is the summary line followed by the listing's mobile URL.
            share.setSystemMsg(description + " " + houseDetailModel.getTouchUrl());

            shareUtil.setShare(share);
            shareUtil.show(this, findViewById(android.R.id.content));

        }
    }

    //配置信息
    private void addConfInfo() {
        String[] confInfos = houseDetailModel.getFacilities().split(",");
        grid_house_detail_conf.removeAllViews();
        for (int i = 0; i < confInfos.length; i++) {
            if (!TextUtils.isEmpty(confInfos[i]) && !confInfos[i].equals("10") && !confInfos[i].equals("12")) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_house_detail_conf, null, false);
                SimpleDraweeView iv_house_conf_pic = (SimpleDraweeView) view.findViewById(R.id.iv_house_conf_pic);
                TextView tv_house_conf_name = (TextView) view.findViewById(R.id.tv_house_conf_name);
                for (RentAllConfigBean.RoomFacilitiesBean roomFacilities : houseDetailConfigBean.getRoom_facilities()) {
                    // Dictionary keys are ints and are compared as strings. Entries with an empty
                    // name are ignored, so an unknown code still adds an empty cell.
                    if (confInfos[i].equals(roomFacilities.getKey() + "") && !TextUtils.isEmpty(roomFacilities.getValue())) {
                        tv_house_conf_name.setText(roomFacilities.getValue());
                        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(roomFacilities.getIcon())) /*图片链接*/
                                .setAutoPlayAnimations(true) /* 是否自动播放*/
                                .build();
                        iv_house_conf_pic.setController(draweeController);
                    }

                }
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = grid_house_detail_conf.getMeasuredWidth() / 5;
                params.height = grid_house_detail_conf.getMeasuredWidth() / 5;
                grid_house_detail_conf.addView(view, params);
            }
        }
    }

    //地图
    private double lati;
    private double longti;

    /**
     * Shows a small map centred on the listing with a marker, or hides the section when both
     * coordinates are "0". An empty latitude or longitude falls back to 31 or 118.
     */
    private void addMap() {
        if (houseDetailModel.getLng().equals("0") && houseDetailModel.getLat().equals("0")) {//百度的经纬度不会为0
            house_detail_map_rl.setVisibility(View.GONE);
            line_house_map.setVisibility(View.GONE);
        } else {
            house_detail_map_rl.setVisibility(View.VISIBLE);
            line_house_map.setVisibility(View.VISIBLE);
            String address;
            if (!TextUtils.isEmpty(houseDetailModel.getXaddress())) {
                address = houseDetailModel.getXaddress();
            } else {
                address = "暂无地址信息";
            }
            house_detail_address_tx.setText("地址：" + address);

            if (!TextUtils.isEmpty(houseDetailModel.getLat())) {
                lati = Double.parseDouble(houseDetailModel.getLat()); //纬度
            } else {
                lati = 31;
            }
            if (!TextUtils.isEmpty(houseDetailModel.getLng())) {
                longti = Double.parseDouble(houseDetailModel.getLng()); //经度
            } else {
                longti = 118;
            }
            // The zoom buttons and the scale bar are turned off. The child at index 1 is hidden
            // only when it is an ImageView or ZoomControls, so a different child order leaves it
            // visible.
            mBaidumap = house_detail_map.getMap();
            //隐藏 比例尺和缩放控件：
            house_detail_map.showZoomControls(false);//缩放按钮
            house_detail_map.showScaleControl(false);//比例尺
            //隐藏百度的LOGO
            View child = house_detail_map.getChildAt(1);
            if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
                child.setVisibility(View.INVISIBLE);
            }
            // The marker is placed before the camera moves, using the coordinates just parsed.
            addHouseOverLay(houseDetailModel.getXname());

            // 控制地图等级
            mBaidumap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().zoom(14).build()));
            // 改变地图状态
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(lati, longti));
            mBaidumap.setMapStatus(u);
            //点击地图跳转到全屏地图
            mBaidumap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    Intent intentMap = new Intent(AznHouseDetailActivity.this, AznMapHouseActivity.class);
                    intentMap.putExtra("name", houseDetailModel.getHouse_title());
                    intentMap.putExtra("lati", lati);
                    intentMap.putExtra("longti", longti);
                    intentMap.putExtra("addressdetail", houseDetailModel.getXdistrict_name() + houseDetailModel.getXstreet_name() + houseDetailModel.getXname());
                    intentMap.putExtra("address", "  " + houseDetailModel.getXname() + "  ");
                    startActivity(intentMap);
                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    return false;
                }
            });
        }
    }

    /**
     * Renders a small address layout into a bitmap and adds it as the listing marker. The view is
     * never attached to a window, so it is measured with UNSPECIFIED specs and laid out by hand
     * before its drawing cache is read.
     */
    private void addHouseOverLay(String address) {
        if (houseMarker != null) {
            houseMarker.remove();
        }
        // An empty address adds no marker. The old marker is already removed above, so the map is
        // then left without one.
        if (!TextUtils.isEmpty(address)) {
            View view = LayoutInflater.from(this).inflate(R.layout.map_house_detail, null, false);
            TextView address_tx = (TextView) view.findViewById(R.id.address_tx);
            address_tx.setText("" + address);
            address_tx.setPadding(Utils.dp2px(this, 12), 0, Utils.dp2px(this, 12), 0);
            view.setDrawingCacheEnabled(true);
            view.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(),
                    view.getMeasuredHeight());
            view.buildDrawingCache();
            view.destroyDrawingCache();
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            // 构建Marker图标
            final BitmapDescriptor bd = BitmapDescriptorFactory
                    .fromBitmap(view.getDrawingCache());
            // 构建MarkerOption，用于在地图上添加Marker
            MarkerOptions oo = new MarkerOptions().position(new LatLng(lati, longti))
                    .icon(bd).zIndex(0);
            oo.animateType(MarkerOptions.MarkerAnimateType.grow);
            // 在地图上添加Marker，并显示
            houseMarker = (Marker) (mBaidumap.addOverlay(oo));
        }
    }

    //月付服务
    private void addMonthService() {
        house_detail_month_service_rl.setVisibility(View.VISIBLE);
        line_house_month.setVisibility(View.VISIBLE);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(houseDetailModel.getService_image())) /*图片链接*/
                .setAutoPlayAnimations(true) /* 是否自动播放*/
                .build();
        house_detail_month_service_img.setController(draweeController);
        // 首行缩进两个全角空格
        house_detail_month_service_dec.setText("　　" + houseDetailModel.getService_description());

    }

    //设置月付服务时接口
    private void setMonthService() {
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("city", CommonParams.CITY);
        paramsMaps.put("house_comefrom", houseDetailModel.getHouse_comefrom());
        paramsMaps.put("h_id", houseDetailModel.getH_id());
        paramsMaps.put("r_id", houseDetailModel.getR_id());
        paramsMaps.put("paymonth_username", house_month_service_name.getText().toString());
        paramsMaps.put("paymonth_phone", ACache.get(this).getAsString("user_phone"));
        Call<ResponseList<EmptyResponse>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).setMonthService("v1.0", AppConfig.getInstance(this).getAccessToken(), "1", paramsMaps);
        houseDetail.enqueue(new Callback<ResponseList<EmptyResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<EmptyResponse>> call, retrofit2.Response<ResponseList<EmptyResponse>> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == -996) {
                    getAccessToken();
                }
                Toast.makeText(AznHouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseList<EmptyResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    //访问记录
    private void addRecord() {
        houseVisitList = new ArrayList<>();//前三条
        houseAllVisitList = new ArrayList<>();//查看更多显示所有
        if (houseDetailModel.getVisitList() == null || houseDetailModel.getVisitList().size() == 0) {
            house_detail_visit_record_ll.setVisibility(View.GONE);
        } else {
            house_detail_visit_record_ll.setVisibility(View.VISIBLE);
            house_detail_visit_record_all_ll.setVisibility(View.GONE);
            house_detail_visit_record_rv.setHasFixedSize(true);
            house_detail_visit_record_rv.setLayoutManager(new LinearLayoutManager(this));
            house_detail_visit_record_rv.setItemAnimator(new DefaultItemAnimator());
            houseVisitList = houseDetailModel.getVisitList();
            visitAdapter = new HouseVisitAdapter(this, houseVisitList);
            house_detail_visit_record_rv.setAdapter(visitAdapter);
            //如果访问记录大于3条，显示查看更多
            if (houseDetailModel.getVisitList() != null) {
                // visitListCount arrives as a string and goes through parseInt, so a non-numeric
                // value throws here.
                if (Integer.parseInt(houseDetailModel.getVisitListCount()) <= 3) {
                    house_detail_visit_record_more.setVisibility(View.GONE);
                } else {
                    //下拉刷新
                    swipy_housevisit.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh(SwipyRefreshLayoutDirection direction) {
                            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                                page++;
                            } else {
                                page = 1;
                            }
                            getMoreVisit();
                        }
                    });
                    house_detail_visit_record_more.setVisibility(View.VISIBLE);
                    visitAdapterAll = new HouseVisitMoreAdapter(this, houseAllVisitList);
                    house_detail_visit_record_rv_all.setHasFixedSize(true);
                    house_detail_visit_record_rv_all.setLayoutManager(new LinearLayoutManager(this));
                    house_detail_visit_record_rv_all.setItemAnimator(new DefaultItemAnimator());
                    house_detail_visit_record_rv_all.setAdapter(visitAdapterAll);
                    house_detail_visit_record_more.setText("查看更多(" + houseDetailModel.getVisitListCount() + ")");
                    // Opening the panel fetches the page held in page, which is 1 on first use.
                    house_detail_visit_record_more.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            house_detail_visit_record_all_ll.setVisibility(View.VISIBLE);
                            getMoreVisit();
                        }
                    });
                }
            }
            //点击完成
            house_detail_visit_record_ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    house_detail_visit_record_all_ll.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Fetches one page of the full visit history, per_page items at a time, for the current page
     * number. Page 1 clears the list first; later pages append. Example: page 2 with 10 results
     * adds items 11 to 20. The refresh spinner stops on each response, whether data came back or
     * not.
     */
    private void getMoreVisit() {
        Call<ResponseList<HouseDetailModel.VisitListEntity>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getMoreVisit("v1.0", AppConfig.getInstance(this).getAccessToken(), "1", CommonParams.CITY, page, per_page, Integer.parseInt(houseDetailModel.getHouse_comefrom()), Integer.parseInt(houseDetailModel.getH_id()), Integer.parseInt(houseDetailModel.getR_id()));
        houseDetail.enqueue(new Callback<ResponseList<HouseDetailModel.VisitListEntity>>() {
            @Override
            public void onResponse(Call<ResponseList<HouseDetailModel.VisitListEntity>> call, retrofit2.Response<ResponseList<HouseDetailModel.VisitListEntity>> response) {
                if (response.body().getCode() == -996) {
                    getAccessToken();
                }
                if (page == 1) {
                    houseAllVisitList.clear();
                }
                if (response.body().getData() != null && response.body().getData().size() > 0) {
                    houseAllVisitList.addAll(response.body().getData());
                    visitAdapterAll.notifyDataSetChanged();
                }
                //停止刷新
                swipy_housevisit.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponseList<HouseDetailModel.VisitListEntity>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    //领取卡
    private View view_house_detail_promotion;

    /**
     * Shows the promotion list in a bottom sheet. The list view is reused between openings, so it
     * is first detached from the container it joined last time: Android does not let a view with a
     * parent be added again.
     */
    private void addCard() {
        if (view_house_detail_promotion != null) {
            LinearLayout lay = (LinearLayout) view_house_detail_promotion.getParent();
            if (lay != null) {
                lay.removeView(view_house_detail_promotion);
            }
        }
        ActionSheetFragment.build(getSupportFragmentManager())
                .setChoice(ActionSheetFragment.CHOICE.CUSTOMER)
                .setCancelTitle("取消")
                .setOkTitle("确定")
                .setCustomerView(view_house_detail_promotion)
                .show();
    }

    //    联系房东
    private MyLoadingDialog myLoadingDialog;

    /**
     * Opens a call dialog with the logo, a display name and the phone number. Type "2" listings
     * show the owner's username and others show the company. Confirming reports the call and then
     * dials only when checkPhoneNet passes. An empty phone shows a toast instead.
     */
    private void callHouseLord() {
        String imageUrl = "";
        String name;
        if (!TextUtils.isEmpty(houseDetailModel.getLogo())) {
            imageUrl = houseDetailModel.getLogo();
        }
        if (houseDetailModel.getHouse_comefrom().equals("2")) {//个人好房
            name = houseDetailModel.getUsername();
        } else {//公寓
            name = houseDetailModel.getCompanyid();
        }
        if (!TextUtils.isEmpty(houseDetailModel.getPhone())) {
            myLoadingDialog = MyLoadingDialog.getInstanceWithCall(imageUrl, name, houseDetailModel.getPhone(), "立即拨打", "取消");
            myLoadingDialog.setOnDialogPosListener(new MyLoadingDialog.OnDialogPos() {
                @Override
                public void onPos() {
                    setHouseShare("4", houseDetailModel.getPhone());
                    if (checkPhoneNet(AznHouseDetailActivity.this)) {
                        // ACTION_CALL dials straight away and needs the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + houseDetailModel.getPhone()));
                        startActivity(intent);
                    } else {
                        Toast.makeText(AznHouseDetailActivity.this, "sim卡不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            myLoadingDialog.setOnDialogNegListener(new MyLoadingDialog.OnDialogNeg() {
                @Override
                public void onNeg() {
                    // Cancelling only closes the dialog; nothing is reported.
                    myLoadingDialog.setFinish();
                }
            });
            myLoadingDialog.show(this.getSupportFragmentManager(), TAG);

        } else {
            Toast.makeText(this, "房东号码为空", Toast.LENGTH_SHORT).show();
        }
    }

    //上报房源分享(拨打电话)记录
    private void setHouseShare(String shareTo, String shareNum) {
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("city", CommonParams.CITY);
        paramsMaps.put("house_comefrom", houseDetailModel.getHouse_comefrom());
        paramsMaps.put("h_id", houseDetailModel.getH_id());
        paramsMaps.put("r_id", houseDetailModel.getR_id());
        paramsMaps.put("share_from", "4");
        paramsMaps.put("share_to", shareTo);
        paramsMaps.put("share_number", shareNum);
        Call<ResponseList<EmptyResponse>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).setHouseShare("v1.0", AppConfig.getInstance(this).getAccessToken(), "1", paramsMaps);
        houseDetail.enqueue(new Callback<ResponseList<EmptyResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<EmptyResponse>> call, retrofit2.Response<ResponseList<EmptyResponse>> response) {
                if (response.body().getCode() == -996) {
                    getAccessToken();
                }
                loadData();
            }

            @Override
            public void onFailure(Call<ResponseList<EmptyResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    //价格通知设置
    private void addPriceNotice() {
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("city", CommonParams.CITY);
        paramsMaps.put("house_comefrom", houseDetailModel.getHouse_comefrom());
        paramsMaps.put("h_id", houseDetailModel.getH_id());
        paramsMaps.put("r_id", houseDetailModel.getR_id());
        Call<ResponseList<EmptyResponse>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).addPriceNotice("v1.0", AppConfig.getInstance(this).getAccessToken(), "1", paramsMaps);
        houseDetail.enqueue(new Callback<ResponseList<EmptyResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<EmptyResponse>> call, retrofit2.Response<ResponseList<EmptyResponse>> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == -996) {
                    getAccessToken();
                }
                Toast.makeText(AznHouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                // After a successful response (code 1), the popup icon and the collect flag are
                // set to collected. The next addCollection call will send status 1.
                if (response.body().getCode() == 1) {
                    collect_status = 1;
                    pop_house_fav_img.setImageResource(R.mipmap.img_collected);
                }
            }

            @Override
            public void onFailure(Call<ResponseList<EmptyResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    //隐藏气泡
    @Override
    public void onMapClick(LatLng latLng) {
        //隐藏InforWindow
        mBaidumap.hideInfoWindow();
    }

    /**
     * Returning false leaves POI taps to the map's default handling.
     */
    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    //收藏菜单
    private void initPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_house_detail, null, false);
        pop_house_share_rl = (RelativeLayout) popView.findViewById(R.id.pop_house_share_rl);
        pop_house_fav_rl = (RelativeLayout) popView.findViewById(R.id.pop_house_fav_rl);
        pop_house_fav_img = (ImageView) popView.findViewById(R.id.pop_house_fav_img);
        pop_house_report_rl = (RelativeLayout) popView.findViewById(R.id.pop_house_report_rl);
        pop_house_fav_tx = (TextView) popView.findViewById(R.id.pop_house_fav_tx);
        if (houseDetailModel.getHasCollected() == 0) {//未收藏
            pop_house_fav_img.setImageResource(R.mipmap.img_collect);
            collect_status = 0;
        } else {//已收藏
            pop_house_fav_img.setImageResource(R.mipmap.img_collected);
            collect_status = 1;
        }
        pop_house_share_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        pop_house_fav_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollection();
            }
        });
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
    }

    //维护收藏列表
    private void addCollection() {
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("city", CommonParams.CITY);
        paramsMaps.put("house_comefrom", houseDetailModel.getHouse_comefrom());
        paramsMaps.put("h_id", houseDetailModel.getH_id());
        paramsMaps.put("r_id", houseDetailModel.getR_id());
        // The server receives the status as it was before the tap. Only after a successful
        // response (code 1) is the local flag flipped and the star icon swapped, so a failed or
        // refused request leaves both unchanged.
        paramsMaps.put("collect_status", collect_status + "");
        Call<ResponseList<EmptyResponse>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).setHouseCollection("v1.0", AppConfig.getInstance(this).getAccessToken(), "1", paramsMaps);
        houseDetail.enqueue(new Callback<ResponseList<EmptyResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<EmptyResponse>> call, retrofit2.Response<ResponseList<EmptyResponse>> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == -996) {
                        getAccessToken();
                    }
                    if (response.body().getCode() != 1) {
                        Toast.makeText(AznHouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    } else if (collect_status == 0) {
                        collect_status = 1;
                        Toast.makeText(AznHouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        right2.setImageResource(R.mipmap.azn_whitestar);
                    } else {
                        collect_status = 0;
                        Toast.makeText(AznHouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        right2.setImageResource(R.mipmap.icon_filterstar);
                    }
                    // The popup is closed after any reply with a body, successful or not.
                    if (pop != null && pop.isShowing()) {
                        pop.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseList<EmptyResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    //领取优惠券
    private void getCard(int position) {
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("city", CommonParams.CITY);
        paramsMaps.put("card_id", houseDetailModel.getCardList().get(position).getCard_id());
        paramsMaps.put("c_id", houseDetailModel.getH_id());
        paramsMaps.put("cdkey_from", "4");
        Call<ResponseList<EmptyResponse>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getHouseCard("v1.0", AppConfig.getInstance(this).getAccessToken(), "1", paramsMaps);
        houseDetail.enqueue(new Callback<ResponseList<EmptyResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<EmptyResponse>> call, retrofit2.Response<ResponseList<EmptyResponse>> response) {
                if (response.body().getCode() == -996) {
                    getAccessToken();
                }
                Toast.makeText(AznHouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                loadData();
            }

            @Override
            public void onFailure(Call<ResponseList<EmptyResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    //生命周期
    @Override
    protected void onResume() {
        super.onResume();
        house_detail_map.onResume();
        if (house_detail_visit_record_all_ll.getVisibility() == View.VISIBLE) {
            house_detail_visit_record_all_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given view. Nothing happens when the
     * input service is unavailable.
     */
    public void hide(View view) {
        InputMethodManager inputmethodmanager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmethodmanager != null) {
            inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }


    /**
     * Returns true only when the SIM is ready and an active network is reported available. A
     * missing SIM or no connection both give false, which callHouseLord reports as a missing SIM.
     */
    public static boolean checkPhoneNet(Context mContext) {
        boolean result = false;
        TelephonyManager mTelephonyManager;
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        int state = mTelephonyManager.getSimState();
        if (state == TelephonyManager.SIM_STATE_READY) {
            ConnectivityManager cManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Pauses the map view along with the activity, as its lifecycle requires.
     */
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

    /**
     * 时间距与当前跨度提示
     */
    public static String getTimeDiffWithNow(String time) {
        SimpleDateFormat dfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentTime = dfTime.format(new Date());
        // Long.parseLong throws on a non-numeric time, and the seconds are multiplied by 1000 to
        // get milliseconds.
        long diff = stringToLong("yyyy-MM-dd HH:mm", currentTime) - longToDate("yyyy-MM-dd HH:mm", Long.parseLong(time) * 1000).getTime();
        if (diff / (1000 * 60 * 60 * 24) >= 365) {
            // The divisors use long literals because 1000×60×60×24×365 = 31,536,000,000 is larger
            // than the int maximum of 2,147,483,647. The one-day divisor, 86,400,000, still fits
            // in an int.
            return diff / (1000l * 60l * 60l * 24l * 365l) + "年";
        } else if (diff / (1000 * 60 * 60 * 24) >= 30 && diff / (1000 * 60 * 60 * 24) <= 365) {
            return diff / (1000l * 60l * 60l * 24l * 30l) + "个月";
        } else if (diff / (1000 * 60 * 60 * 24) >= 1 && diff / (1000 * 60 * 60 * 24) <= 30) {
            return diff / (1000l * 60l * 60l * 24l) + "天";
        } else if (diff / (1000 * 60 * 60) >= 1 && diff / (1000 * 60 * 60) < 24) {
            return diff / (1000l * 60l * 60l) + "小时";
        } else if (diff / (1000 * 60) >= 1 && diff / (1000 * 60) < 60) {
            return diff / (1000l * 60l) + "分钟";
        } else {
            return "1分钟";
        }
    }

    /**
     * Parses the text with the given pattern and returns epoch milliseconds. On any parse error it
     * returns 0.
     */
    public static long stringToLong(String format, String dateInString) {
        SimpleDateFormat formatter;
        long dates = 0;
        try {
            formatter = new SimpleDateFormat(format);
            Date date = formatter.parse(dateInString);
            dates = dateToLong(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dates;

    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * Wraps epoch milliseconds in a Date; the format argument is not used.
     */
    public static Date longToDate(String format, long dateInLong) {
        Date date = null;
        try {
            date = new Date(dateInLong);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
