/*
 * Shows one rental listing's detail page. onCreate reads the ids and the source flag from the
 * intent extras and the cached config, binds every view, then loadData asks the server for the
 * apartment detail through Retrofit. A successful response replaces houseDetailModel, and
 * refreshDate fills each section from it: banner, labels, info line, facilities, map, description,
 * price type, rooms, promotions and visit records. The collect, price-notice, month-pay, card,
 * call and share actions build their requests or screens from houseDetailModel fields, so they
 * rely on the detail having loaded. A response code of -996 triggers getAccessToken, which stores
 * a fresh token and calls loadData again.
 */
package com.jalrarix.azn_tf.ui.houseDetail;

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
import android.support.v7.app.AppCompatActivity;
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
import android.view.View.OnClickListener;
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
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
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
import com.jalrarix.azn_tf.R;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.azn_tf.impl.RetrofitImpl;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.model.TokenResponse;
import com.jalrarix.azn_tf.network.params.EmptyResponse;
import com.jalrarix.azn_tf.network.params.Response;
import com.jalrarix.azn_tf.network.params.ResponseList;
import com.jalrarix.azn_tf.ui.houseDetail.adapter.HousePromotionAdapter;
import com.jalrarix.azn_tf.ui.houseDetail.adapter.HouseRoomAdapter;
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
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements View.OnClickListener so initView can register this activity on the toolbar buttons
 * and several section rows, and onClick dispatches on the view id. It also implements
 * BaiduMap.OnMapClickListener, while addMap installs its own anonymous listener on the map.
 */
public class HouseDetailActivity extends AppCompatActivity implements  OnMapClickListener ,OnClickListener{
    private static final String TAG = "HouseDetailActivity";
    private Button btn_left, right1;
    private ImageView right2;
    private ImageButton right4;
    private TextView title;
    /**
     * Banner pages built by addBanner; HouseDetailAdapter reads this list directly, so it must be
     * filled before the adapter is set on the pager.
     */
    ArrayList<View> views;
    private ViewPager vp_housedetail;
    private TextView pic_num_tx, refresh_time_tx;
    private RelativeLayout layout_housedetail_rl;
    private TextView house_detail_name, house_detail_price_type, house_detail_price_type2, house_detail_price, address, price_notic_tx, house_detail_month_service_ib;
    private TextView house_detail_room;
    private LinearLayout house_detail_room_ll;
    private View line_room;
    private RecyclerView rv_house_detail_room;
    private RelativeLayout house_detail_promotion_rl, house_detail_info_rl, house_detail_conf_rl, house_detail_room_rl, house_detail_map_rl, house_detail_descriprion_rl;
    private LinearLayout month_service_ll, price_notice_ll, house_detail_report_ll, house_detail_month_service_ll, house_detail_visit_record_title_ll;
    private FlowLayout house_tag_list;
    private LinearLayout hlable_layout;
    private TextView house_detail_promotion, house_detail_promotion_label, house_detail_promotion_detail, house_detail_info, house_detail_info2;
    private LinearLayout house_detail_promotion_ll;
    private View line_info;
    private TextView house_detail_conf;
    private LinearLayout house_detail_conf_ll;
    private View line_conf;
    private GridLayout grid_house_detail_conf;
    private TextView house_detail_month_service_dec;
    private LinearLayout house_detail_month_service_rl;
    private TextView house_detail_address_title, house_detail_address_tx;
    private LinearLayout house_detail_address_ll;
    private RelativeLayout house_detail_address_rl;
    private View line_map1, line_map2;
    private MapView house_detail_map;
    private TextView house_detail_descriprion_tx, house_detail_descriprion;
    private LinearLayout house_detail_descriprion_ll;
    private RecyclerView house_detail_visit_record_rv, house_detail_visit_record_rv_all;
    private View line_desc;
    private TextView house_detail_month_service_tx;
    private LinearLayout house_detail_apartment_brand_ll, house_detail_apartment_brand_rl;
    private SimpleDraweeView house_detail_month_service_img;
    private TextView house_detail_visit_record_more;
    private LinearLayout house_detail_visit_record_ll;
    private TextView house_detail_apartment_brand_tx;
    private View view_house_detail_promotion;
    private ImageButton address_tx, promotion_more_img;
    private View line_house_room, line_house_desc, line_house_map, line_house_month, line_house_apartmen;
    private SimpleDraweeView house_detail_apartment_brand_img;
    private TextView house_detail_apartment_brand_name, house_detail_apartment_brand_dec;
    private LinearLayout connect_landlord_button, booking_house_button;
    private LinearLayout watch_house_rl, connect_house_sigle_rl;
    private Button connect_landlord_sigle_button;
    private TextView house_detail_visit_record, house_detail_visit_record_all;
    private LinearLayout house_detail_visit_record_all_ll;
    private SwipyRefreshLayout swipy_housevisit;
    private TextView house_detail_visit_record_ok;
    private EditText house_month_service_name;
    private TextView house_monthservice_cancle;
    HousePromotionAdapter housePromotionAdapter;
    /**
     * Paging state for getMoreVisit. page starts at 1, a bottom pull adds one and a top pull
     * resets it to 1, and per_page asks for 10 records per request.
     */
    int page = 1;
    int per_page = 10;
    /**
     * PopupWindow rebuilt by initPop on every refreshDate; the share and collect callbacks dismiss
     * it if it is showing.
     */
    PopupWindow pop = null;
    private RelativeLayout pop_house_share_rl, pop_house_fav_rl, pop_house_report_rl;
    private ImageView pop_house_fav_img;
    private TextView pop_house_fav_tx;
    /**
     * Source flag from the intent extra; loadData fetches detail only when it is 1.
     */
    private int house_comefrom = 0;
    /**
     * Local collected flag, 0 or 1. It is seeded from the model in initPop, sent as collect_status
     * by addCollection, and flipped when the server answers with code 1.
     */
    private int collect_status = 0;
    /**
     * Config read from ACache under "config.json". addLabels, addHouseInfos and addConfInfo use it
     * to turn the numeric keys in the model into display text and icons.
     */
    private RentAllConfigBean houseDetailConfigBean;
    /**
     * houseVisitList feeds the short preview list and houseAllVisitList feeds the paged full list;
     * addRecord replaces both on each refresh.
     */
    private List<HouseDetailModel.VisitListEntity> houseVisitList;
    private List<HouseDetailModel.VisitListEntity> houseAllVisitList;
    private RelativeLayout address_layout;
    private int house_id;// 出租房屋ID
    private int room_id;//房间id
    private BaiduMap mBaidumap = null;
    /**
     * Map coordinates parsed in addMap. The marker in addHouseOverLay and the map-click intent
     * both read them, so addMap sets them first.
     */
    private double lati, longti;
    /**
     * Starts as an empty model in initParams and is replaced by the server data in callback before
     * refreshDate runs.
     */
    private HouseDetailModel houseDetailModel;
    private TextView house_month_service_phone;
    private RelativeLayout house_detail_monthservice_ok;
    private MyLoadingDialog myLoadingDialog;
    /**
     * onDestroy recycles this bitmap when it is set and not already recycled.
     */
    Bitmap sourceBitmap;
    private LinearLayout house_monthservice_ll;
    private RelativeLayout house_detail_monthservice_ll;
    HouseRoomAdapter roomAdapter;
    HouseVisitAdapter visitAdapter;
    HouseDetailAdapter houseDetailAdapter;

    HouseVisitMoreAdapter visitAdapterAll;
    /**
     * Last marker placed by addHouseOverLay, kept so a later refresh can remove it before drawing
     * a new one.
     */
    Marker houseMarker;
    /**
     * Text of the info line from addHouseInfos, reused as the share description and system message
     * in shareBlockHouse.
     */
    String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housedetail);
        // initParams must run before loadData, which checks house_comefrom and sends house_id and
        // room_id. initView must run before the response arrives, because refreshDate writes into
        // the bound views.
        initParams();
        initView();
        loadData();
    }

    public void initParams() {
        houseDetailModel = new HouseDetailModel();
        // Bundle.getInt returns 0 for a missing key, so an absent house_comefrom becomes 0 and
        // loadData then closes the page.
        houseDetailConfigBean = (RentAllConfigBean) ACache.get(this).getAsObject("config.json");
        house_id = getIntent().getExtras().getInt("house_id");
        room_id = getIntent().getExtras().getInt("room_id");
        house_comefrom = getIntent().getExtras().getInt("house_comefrom");
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Only source 1 fetches the apartment detail; any other value, including 0 from a missing
        // extra, finishes the activity at once. The token refresh, card claim and share logging
        // also call this method to reload the page.
        if (house_comefrom == 1) {
            getApartmentDetail();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The map view is told of destruction so the map SDK can release its resources along with
        // the activity.
        if (null != house_detail_map) {
            house_detail_map.onDestroy();
        }
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the views registered in initView by id; the two back ids both
        // finish the activity.
        switch (v.getId()) {
            case R.id.top_left_btn:
                finish();
                break;
            case R.id.right1://分享
                shareBlockHouse();
                break;
            case R.id.right21://收藏
                addCollection();
                break;
            case R.id.ib_nav_left:
                finish();
                break;
            case R.id.house_detail_promotion_rl:
                addCard();
                break;
            case R.id.month_service_ll:
                // The month-pay row toggles the registration overlay. Opening it refills the phone
                // from the cache and installs the three overlay listeners each time; tapping the
                // row again only hides the overlay.
                if (house_detail_monthservice_ll.getVisibility() == View.GONE) {
                    house_detail_monthservice_ll.setVisibility(View.VISIBLE);
                    house_month_service_phone.setText(ACache.get(this).getAsString("user_phone"));
                    // A tap on the dimmed backdrop closes the overlay and hides the keyboard that
                    // the name field may have raised.
                    house_detail_monthservice_ll.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (house_detail_monthservice_ll.getVisibility() == View.VISIBLE) {
                                house_detail_monthservice_ll.setVisibility(View.GONE);
                                hide(house_month_service_name);
                            }


                        }
                    });
                    // 拦截点击，避免点到弹层内容时关闭弹层
                    house_monthservice_ll.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // The confirm button requires a contact name. The TextWatcher from initView
                    // has already stripped everything but Chinese characters, so the name sent
                    // holds only those characters.
                    house_detail_monthservice_ok.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.isEmpty(house_month_service_name.getText().toString())) {
                                Toast.makeText(HouseDetailActivity.this, "请填写联系人", Toast.LENGTH_SHORT).show();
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


                break;
            // Cancel hides the overlay without submitting anything.
            case R.id.house_monthservice_cancle:
                house_detail_monthservice_ll.setVisibility(View.GONE);
                break;
            case R.id.price_notice_ll:
                addPriceNotice();
                break;
            case R.id.house_detail_report_ll:
                // The report screen gets the ids, title and source from the loaded model and the
                // phone from the cache; before the detail arrives these come from the empty model.
                Intent intent = new Intent(HouseDetailActivity.this, HouseReportActivity.class);
                intent.putExtra("house_id", houseDetailModel.getH_id());
                intent.putExtra("room_id", houseDetailModel.getR_id());
                intent.putExtra("house_name", houseDetailModel.getHouse_title());
                intent.putExtra("phone", ACache.get(HouseDetailActivity.this).getAsString("user_phone"));
                intent.putExtra("house_comefrom", houseDetailModel.getHouse_comefrom());
                startActivity(intent);
                break;
            // Both contact buttons share one path: the two-button bar and the single button used
            // for source "2" listings both open the call dialog.
            case R.id.connect_landlord_button:
            case R.id.connect_landlord_sigle_button:
                callHouseLord();
                break;
            case R.id.booking_house_button:
                // The booking screen receives the whole loaded model as one extra rather than
                // separate fields.
                Intent intentBookHouse = new Intent(HouseDetailActivity.this, BookingHouseActivity.class);
                intentBookHouse.putExtra("house_detail", houseDetailModel);
                startActivity(intentBookHouse);
                break;
        }
    }


    /**
     * 获取公寓详情
     */
    private void getApartmentDetail() {
        // Builds the detail request from the API version, the current token from AppConfig, the
        // fixed switch and city params and the two ids. The call runs asynchronously and its
        // result goes to the shared callback field.
        Call<Response<HouseDetailModel>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getHouseApartmentDetail("v1.0",
                AppConfig.getInstance(this).getAccessToken(), CommonParams.CAS_SWITCH, CommonParams.CITY, house_id, room_id);
        houseDetail.enqueue(callback);
    }

    /**
     * Handler for the detail request. Its field initializer runs when the activity is constructed,
     * so it exists before getApartmentDetail first enqueues with it.
     */
    private Callback<Response<HouseDetailModel>> callback = new Callback<Response<HouseDetailModel>>() {
        @Override
        public void onResponse(Call<Response<HouseDetailModel>> call, retrofit2.Response<Response<HouseDetailModel>> response) {
            // On an expired token the current body is skipped. getAccessToken then calls loadData
            // again, so the page loads with a new token.
            if (response.body() == null) {
                return;
            }
            if (response.body().getCode() == -996) { //accessToken过期
                getAccessToken();
                return;
            }
            // A response without data leaves the previous model and views unchanged.
            HouseDetailModel data = response.body().getData();
            if (data == null) {
                return;
            }
            houseDetailModel = data;
            refreshDate();
        }

        @Override
        public void onFailure(Call<Response<HouseDetailModel>> call, Throwable t) {
            // A network failure only shows a toast; nothing retries the request.
            Toast.makeText(HouseDetailActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 填充数据
     */
    private void refreshDate() {
        // Fills every section from houseDetailModel. Apart from the title, the whole fill is
        // skipped when the model's source is empty, as it is for the empty placeholder model.
        if (!TextUtils.isEmpty(houseDetailModel.getHouse_title())) {
            title.setText(houseDetailModel.getHouse_title());
        }
        if (!TextUtils.isEmpty(houseDetailModel.getHouse_comefrom())) {
            // The toolbar star shows the collected state reported by the server; addCollection
            // later updates only the popup icon, not this star.
            if (houseDetailModel.getHasCollected() == 0) {
                right2.setBackgroundResource(R.mipmap.icon_filterstar);
            } else {
                right2.setBackgroundResource(R.mipmap.azn_whitestar);
            }
            // Source "2" hides every apartment-only section (promotions, rooms, brand, month-pay)
            // and swaps the two-button bar for the single contact button.
            if (houseDetailModel.getHouse_comefrom().equals("2")) {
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
            } else {
                watch_house_rl.setVisibility(View.VISIBLE);
                connect_house_sigle_rl.setVisibility(View.GONE);
                month_service_ll.setVisibility(View.VISIBLE);
                // The row shows the first card's name. The full list is inflated into
                // view_house_detail_promotion for addCard to show later, and tapping an item
                // claims that card through getCard with its position.
                if (houseDetailModel.getCardList() != null && houseDetailModel.getCardList().size() > 0) {
                    house_detail_promotion_rl.setVisibility(View.VISIBLE);
                    house_detail_promotion_detail.setText(houseDetailModel.getCardList().get(0).getCard_name());
                    view_house_detail_promotion = LayoutInflater.from(this).inflate(R.layout.view_house_detail_promotion, null, false);
                    housePromotionAdapter = new HousePromotionAdapter(this, houseDetailModel.getCardList(), new HousePromotionAdapter.OnHousePromotionListener() {
                        @Override
                        public void add(int position) {
                            getCard(position);
                        }
                    });
                    RecyclerView house_detail_promotion_list = (RecyclerView) view_house_detail_promotion.findViewById(R.id.house_detail_promotion_list);
                    house_detail_promotion_list.setLayoutManager(new LinearLayoutManager(this));
                    house_detail_promotion_list.setHasFixedSize(true);
                    house_detail_promotion_list.setAdapter(housePromotionAdapter);
                } else {
                    house_detail_promotion_rl.setVisibility(View.GONE);
                }
                addRoom();
                house_detail_apartment_brand_rl.setVisibility(View.VISIBLE);
                line_house_apartmen.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(houseDetailModel.getLogo())) {
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(houseDetailModel.getLogo()))
                            .setAutoPlayAnimations(true)
                            .build();
                    house_detail_apartment_brand_img.setController(draweeController);
                }
                // The brand name is filled from getCompanyid; callHouseLord uses the same field as
                // the contact name for these listings.
                house_detail_apartment_brand_name.setText(houseDetailModel.getCompanyid());
                if (!TextUtils.isEmpty(houseDetailModel.getRemark())) {
                    house_detail_apartment_brand_dec.setText(houseDetailModel.getRemark());
                } else {
                    house_detail_apartment_brand_dec.setText("暂无公寓描述");
                }
                addMonthService();

            }
            // initPop runs on every fill, so the popup and its collect icon always match the
            // latest model.
            initPop();
            addBanner();
            house_detail_name.setText(houseDetailModel.getHouse_title());
            // A missing rent shows "0" rather than an empty price.
            if (!TextUtils.isEmpty(houseDetailModel.getAll_rent())) {
                house_detail_price.setText(houseDetailModel.getAll_rent());
            } else {
                house_detail_price.setText("0");
            }
            // The emptiness check tests the three address parts joined without separators, while
            // the label shows them separated by single spaces.
            if (!TextUtils.isEmpty(houseDetailModel.getXdistrict_name() + houseDetailModel.getXstreet_name() + houseDetailModel.getXname())) {

                address.setText(houseDetailModel.getXdistrict_name() + " " + houseDetailModel.getXstreet_name() + " " + houseDetailModel.getXname());
            } else {
                address.setText("暂无地址");
            }
            addLabels();
            addHouseInfos();
            // The facilities grid is shown and filled only when the model lists any facilities.
            if (!TextUtils.isEmpty(houseDetailModel.getFacilities())) {
                house_detail_conf_rl.setVisibility(View.VISIBLE);
                addConfInfo();
            } else {
                house_detail_conf_rl.setVisibility(View.GONE);
            }
            addMap();
            // Lease mode "1" reads the house-level description; any other mode reads the
            // room-level r_description. The text is rendered as HTML.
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

            // Pay type codes 1 to 4 map to monthly, quarterly, half-yearly and yearly. The
            // house-level code is used for lease mode "1" and the room-level code otherwise; any
            // other code leaves the label unchanged.
            if (houseDetailModel.getLease_mode().equals("1")) {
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
            // The visit records are filled last. addRecord resets both visit lists and binds new
            // adapters.
            addRecord();
        }
    }

    /**
     * 初始化布局
     */

    private void initView() {
        // Binds every view used later and registers this activity as click listener on the toolbar
        // and several rows. refreshDate depends on all of these fields being non-null.
        title = (TextView) findViewById(R.id.title);
        btn_left = (Button) findViewById(R.id.top_left_btn);
        right4 = (ImageButton) findViewById(R.id.right4);
        right2 = (ImageView) findViewById(R.id.right21);
        right1 = (Button) findViewById(R.id.right1);
        // The share button and the collect star are always shown, even before the detail has
        // loaded.
        right1.setVisibility(View.VISIBLE);
        right2.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(this);
        right1.setOnClickListener(this);
        right2.setOnClickListener(this);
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
        house_tag_list = (FlowLayout) findViewById(R.id.house_tag_list);
        hlable_layout = (LinearLayout) findViewById(R.id.hlable_layout);
        house_detail_promotion = (TextView) findViewById(R.id.house_detail_promotion);
        house_detail_promotion_label = (TextView) findViewById(R.id.house_detail_promotion_label);
        house_detail_promotion_ll = (LinearLayout) findViewById(R.id.house_detail_promotion_ll);
        house_detail_promotion_detail = (TextView) findViewById(R.id.house_detail_promotion_detail);
        promotion_more_img = (ImageButton) findViewById(R.id.promotion_more_img);
        house_detail_promotion_rl = (RelativeLayout) findViewById(R.id.house_detail_promotion_rl);
        house_detail_promotion_rl.setOnClickListener(this);
        house_detail_info = (TextView) findViewById(R.id.house_detail_info);
        house_detail_report_ll = (LinearLayout) findViewById(R.id.house_detail_report_ll);
        house_detail_report_ll.setOnClickListener(this);
        house_detail_info_rl = (RelativeLayout) findViewById(R.id.house_detail_info_rl);
        line_info = findViewById(R.id.line_info);
        house_detail_info2 = (TextView) findViewById(R.id.house_detail_info2);

        house_detail_conf = (TextView) findViewById(R.id.house_detail_conf);
        house_detail_conf_ll = (LinearLayout) findViewById(R.id.house_detail_conf_ll);
        line_conf = findViewById(R.id.line_conf);
        grid_house_detail_conf = (GridLayout) findViewById(R.id.grid_house_detail_conf);
        house_detail_conf_rl = (RelativeLayout) findViewById(R.id.house_detail_conf_rl);

        // 房间
        house_detail_room = (TextView) findViewById(R.id.house_detail_room);
        house_detail_room_ll = (LinearLayout) findViewById(R.id.house_detail_room_ll);

        line_room = findViewById(R.id.line_room);

        rv_house_detail_room = (RecyclerView) findViewById(R.id.rv_house_detail_room);
        house_detail_room_rl = (RelativeLayout) findViewById(R.id.house_detail_room_rl);
        line_house_room = findViewById(R.id.line_house_room);

        house_detail_address_title = (TextView) findViewById(R.id.house_detail_address_title);
        house_detail_address_ll = (LinearLayout) findViewById(R.id.house_detail_address_ll);
        line_map1 = findViewById(R.id.line_map1);
        house_detail_address_tx = (TextView) findViewById(R.id.house_detail_address_tx);
        house_detail_address_rl = (RelativeLayout) findViewById(R.id.house_detail_address_rl);
        line_map2 = findViewById(R.id.line_map2);
        house_detail_map = (MapView) findViewById(R.id.house_detail_map);
        house_detail_map.setOnClickListener(this);


        house_detail_map_rl = (RelativeLayout) findViewById(R.id.house_detail_map_rl);
        line_house_map = findViewById(R.id.line_house_map);
        house_detail_descriprion_tx = (TextView) findViewById(R.id.house_detail_descriprion_tx);
        house_detail_descriprion_ll = (LinearLayout) findViewById(R.id.house_detail_descriprion_ll);
        line_desc = findViewById(R.id.line_desc);
        house_detail_descriprion = (TextView) findViewById(R.id.house_detail_descriprion);
        house_detail_descriprion_rl = (RelativeLayout) findViewById(R.id.house_detail_descriprion_rl);
        line_house_desc = findViewById(R.id.line_house_desc);
        house_detail_apartment_brand_tx = (TextView) findViewById(R.id.house_detail_apartment_brand_tx);
        house_detail_apartment_brand_ll = (LinearLayout) findViewById(R.id.house_detail_apartment_brand_ll);
        house_detail_apartment_brand_img = (SimpleDraweeView) findViewById(R.id.house_detail_apartment_brand_img);
        house_detail_apartment_brand_name = (TextView) findViewById(R.id.house_detail_apartment_brand_name);
        house_detail_apartment_brand_dec = (TextView) findViewById(R.id.house_detail_apartment_brand_dec);
        house_detail_apartment_brand_rl = (LinearLayout) findViewById(R.id.house_detail_apartment_brand_rl);
        line_house_apartmen = findViewById(R.id.line_house_apartmen);
        house_detail_month_service_tx = (TextView) findViewById(R.id.house_detail_month_service_tx);
        house_detail_month_service_ll = (LinearLayout) findViewById(R.id.house_detail_month_service_ll);
        house_detail_month_service_img = (SimpleDraweeView) findViewById(R.id.house_detail_month_service_img);
        house_detail_month_service_dec = (TextView) findViewById(R.id.house_detail_month_service_dec);
        house_detail_month_service_rl = (LinearLayout) findViewById(R.id.house_detail_month_service_rl);
        house_monthservice_cancle = (TextView) findViewById(R.id.house_monthservice_cancle);
        house_monthservice_cancle.setOnClickListener(this);
        line_house_month = findViewById(R.id.line_house_month);
        house_detail_visit_record = (TextView) findViewById(R.id.house_detail_visit_record);
        house_detail_visit_record_title_ll = (LinearLayout) findViewById(R.id.house_detail_visit_record_title_ll);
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
        house_detail_visit_record_all = (TextView) findViewById(R.id.house_detail_visit_record_all);
        house_detail_visit_record_rv_all = (RecyclerView) findViewById(R.id.house_detail_visit_record_rv_all);
        swipy_housevisit = (SwipyRefreshLayout) findViewById(R.id.swipy_housevisit);
        house_detail_visit_record_ok = (TextView) findViewById(R.id.house_detail_visit_record_ok);
        house_detail_visit_record_all_ll = (LinearLayout) findViewById(R.id.house_detail_visit_record_all_ll);
        house_month_service_name = (EditText) findViewById(R.id.house_month_service_name);
        // Filters the contact name field as the user types.
        house_month_service_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 联系人只保留汉字
                String inputStr = s.toString().replaceAll("[^\\u4E00-\\u9FA5]", "");
                // setText inside onTextChanged calls this watcher again; on that second pass the
                // text is already clean, so the inequality check ends the loop. For example,
                // typing "张a" becomes "张", with the cursor moved to the end.
                if (!inputStr.equals(house_month_service_name.getText().toString())) {
                    house_month_service_name.setText(inputStr);
                    house_month_service_name.setSelection(inputStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Prefills the phone shown in the month-pay overlay from the cached user phone; the
        // month-pay click refreshes it again.
        house_month_service_phone = (TextView) findViewById(R.id.house_month_service_phone);
        house_month_service_phone.setText(ACache.get(this).getAsString("user_phone"));
        house_detail_monthservice_ok = (RelativeLayout) findViewById(R.id.house_detail_monthservice_ok);
        house_monthservice_ll = (LinearLayout) findViewById(R.id.house_monthservice_ll);
        house_detail_monthservice_ll = (RelativeLayout) findViewById(R.id.house_detail_monthservice_ll);
    }

    /**
     * 房源图片轮播，首尾各补一张以实现循环滚动
     */
    private void addBanner() {
        // For a list "a,b,c" the padded array is [c,a,b,c,a]: five pages, starting at index 1 so
        // that "a" shows first.
        views = new ArrayList<>();
        String[] images;
        // Lease mode "1" uses house-level images and any other mode uses room images, as a
        // comma-separated list of URLs.
        if (houseDetailModel.getLease_mode().equals("1")) {
            images = houseDetailModel.getDetail_images().split(",");
        } else {
            images = houseDetailModel.getR_detail_images().split(",");
        }

        String[] imagesNew;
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
        // Each URL gets its own inflated page with a Fresco controller. The two padded copies are
        // separate view objects, because a view can have only one parent.
        for (int i = 0; i < imagesNew.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.adapter_house_detail, null, false);
            SimpleDraweeView banner_view = (SimpleDraweeView) view.findViewById(R.id.banner_view);
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(imagesNew[i]))
                    .setAutoPlayAnimations(true)
                    .build();
            banner_view.setController(draweeController);
            // Entries with a non-empty URL get a click listener whose body is empty.
            if (!TextUtils.isEmpty(imagesNew[i])) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            views.add(view);

        }
        houseDetailAdapter = new HouseDetailAdapter();
        vp_housedetail.setAdapter(houseDetailAdapter);
        // Starting on index 1 skips the leading copy of the last image, so the first real image
        // appears first.
        vp_housedetail.setCurrentItem(1, false);
        if (houseDetailAdapter != null) {
            // The count label leaves out the two padding pages: five pages for three images shows
            // 3. A single image has no padding, so the count shows 1.
            if (images.length > 1) {
                pic_num_tx.setText("共" + (houseDetailAdapter.getCount() - 2) + "张");
            } else {
                pic_num_tx.setText("共" + houseDetailAdapter.getCount() + "张");
            }
        }
        // edit_time is a Unix time in seconds, turned into text such as "3天" and followed by
        // "前更新", meaning updated that long ago.
        refresh_time_tx.setText(getTimeDiffWithNow(houseDetailModel.getEdit_time()) + "前更新");
        vp_housedetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position1) {
                // Jumps without animation keep the wrap seamless. With five pages, landing on
                // index 0 moves to 3, the real last image, and landing on index 4 moves to 1, the
                // real first image. A single page skips this.
                if (views.size() > 1) {
                    if (position1 == 0) {
                        int position = views.size() - 2;
                        vp_housedetail.setCurrentItem(position, false);
                    } else if (position1 == views.size() - 1) {
                        vp_housedetail.setCurrentItem(1, false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Rebuilds the tag row from scratch on each refresh so tags are not duplicated.
     */
    private void addLabels() {
        house_tag_list.removeAllViews();
        if (!TextUtils.isEmpty(houseDetailModel.getR_special())) {
            String[] labels = houseDetailModel.getR_special().split(",");
            int labelNum = 0;
            // At most three labels are considered: "3,5" gives two tags and "1,2,3,4" gives three.
            // Empty or "''" entries are skipped but still count toward the three.
            if (labels.length < 3 && labels.length > 0) {
                labelNum = labels.length;
            } else {
                labelNum = 3;
            }
            for (int i = 0; i < labelNum; i++) {
                if (TextUtils.isEmpty(labels[i]) || labels[i].equals("''")) {
                    continue;
                }
                TextView textView = new TextView(this);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setTextColor(Color.parseColor("#2b7ec5"));
                textView.setBackgroundResource(R.drawable.shape_rounded_corner_gray5);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(Utils.dp2px(this, 10), 0, Utils.dp2px(this, 10), 0);
                // Each entry is parsed as an int and matched against the config special keys. A
                // non-numeric entry makes parseInt throw, and an entry with no matching key leaves
                // its tag text empty.
                for (RentAllConfigBean.SpecialBean specialBean : houseDetailConfigBean.getSpecial()) {
                    if (Integer.parseInt(labels[i]) == specialBean.getKey()) {
                        textView.setText(specialBean.getValue());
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
        } else {
            // With no special labels a single fallback tag is shown: "支持月付" (monthly payment
            // supported) for source "1", and "个人好房" otherwise.
            TextView textView = new TextView(this);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setTextColor(Color.parseColor("#2b7ec5"));
            textView.setBackgroundResource(R.drawable.shape_rounded_corner_gray5);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(Utils.dp2px(this, 10), 0, Utils.dp2px(this, 10), 0);
            if (houseDetailModel.getHouse_comefrom().equals("1")) {
                textView.setText("支持月付");
            } else {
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
        // Asks the FlowLayout to lay out its children again after they were replaced.
        house_tag_list.requestLayout();
    }

    private void addRoom() {
        // Rooms are shown only when the model has a non-empty room list. The adapter also gets the
        // whole model, so rows can read house-level fields.
        if (houseDetailModel.getRoomInfo() != null && houseDetailModel.getRoomInfo().size() > 0) {
            house_detail_room_rl.setVisibility(View.VISIBLE);
            line_house_room.setVisibility(View.VISIBLE);
            rv_house_detail_room.setHasFixedSize(true);
            rv_house_detail_room.setLayoutManager(new LinearLayoutManager(this));
            rv_house_detail_room.setItemAnimator(new DefaultItemAnimator());
            roomAdapter = new HouseRoomAdapter(this, houseDetailModel.getRoomInfo(), houseDetailModel);
            rv_house_detail_room.setAdapter(roomAdapter);
        } else {
            house_detail_room_rl.setVisibility(View.GONE);
            line_house_room.setVisibility(View.GONE);
        }


    }


    /**
     * Builds one line joined by "   |   ". For lease mode 1, 2 rooms, 1 hall, 80 m² and floor 5 of
     * 18 it reads roughly "<lease text> | 2室1厅 | 80m² | 5/18楼 | <orientation> | <renovation>".
     */
    private void addHouseInfos() {
        StringBuffer info = new StringBuffer();
        if (houseDetailConfigBean.getLease_mode() != null && houseDetailConfigBean.getLease_mode().size() > 0) {
            // The lease mode, orientation and renovation codes are used as list indexes into the
            // config lists, not looked up by key, so code 1 picks the second list element.
            info.append(houseDetailConfigBean.getLease_mode().get(Integer.parseInt(houseDetailModel.getLease_mode())) + "   |   ");
        }
        info.append(houseDetailModel.getRoom() + "室" + houseDetailModel.getHall() + "厅   |   ");
        info.append(houseDetailModel.getAll_acreage() + "m²   |   ");
        // Floor mode "1" shows a single floor, such as "5/18楼"; any other mode shows a range, such
        // as "3-5/18楼".
        if (houseDetailModel.getFloor_mode().equals("1")) {
            info.append(houseDetailModel.getFloor_high() + "/" + houseDetailModel.getFloor_altogether() + "楼   |   ");
        } else {
            info.append(houseDetailModel.getFloor_low() + "-" + houseDetailModel.getFloor_high() + "/" + houseDetailModel.getFloor_altogether() + "楼   |   ");
        }
        if (houseDetailConfigBean.getOrientation() != null && houseDetailConfigBean.getOrientation().size() > 0) {
            info.append(houseDetailConfigBean.getOrientation().get(Integer.parseInt(houseDetailModel.getOrientation_id())) + "   |   ");

        }
        if (houseDetailConfigBean.getRenovation() != null && houseDetailConfigBean.getRenovation().size() > 0) {
            info.append(houseDetailConfigBean.getRenovation().get(Integer.parseInt(houseDetailModel.getRenovation_id())));

        }
        // Stored so shareBlockHouse can reuse the same text; it stays null until the first
        // successful fill.
        description = "" + info;
        house_detail_info2.setText(info);
    }

    /**
     * 图片轮播Adapter
     */
    public class HouseDetailAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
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
     * Fills the shared Share singleton after clearing it and opens the share UI over the content
     * root. It does nothing when the model field is null, although an unloaded page still has the
     * empty model.
     */
    public void shareBlockHouse() {
        if (houseDetailModel != null) {
            ShareUtil shareUtil = ShareUtil.getInstance();
            Share share = Share.getInstance();
            share.clearData();
            // The screen size is set only when the singleton has no width or height yet.
            if (share.getWidth() == 0 || share.getHeight() == 0) {
                share.setWidth(ScreenUtil.getScreenWidth(this));
                share.setHeight(ScreenUtil.getScreenHeight(this));

            }
            share.setDescription(description);
            share.setTitle(houseDetailModel.getHouse_title());
            share.setWebpageUrl(houseDetailModel.getTouchUrl());
            String[] images;
            // The thumbnail is the first room-level image even for lease mode 1; with no room
            // images a fixed default icon is used.
            if (!StringUtils.isEmpty(houseDetailModel.getR_detail_images())) {
                images = houseDetailModel.getR_detail_images().split(",");
            } else {
                images = new String[]{"http://app.example/images/ic_share.png"};
            }
            if (images != null && images.length > 0) share.setThumbUrl(images[0]);
            share.setSystemMsg(description + " " + houseDetailModel.getTouchUrl());


            shareUtil.setShare(share);
            shareUtil.show(this, findViewById(android.R.id.content));
        }
    }

    private void addConfInfo() {
        // Each comma-separated code becomes one grid cell. Empty entries and the codes "10" and
        // "12" are skipped.
        String[] confInfos = houseDetailModel.getFacilities().split(",");
        grid_house_detail_conf.removeAllViews();
        for (int i = 0; i < confInfos.length; i++) {
            if (TextUtils.isEmpty(confInfos[i]) || confInfos[i].equals("10") || confInfos[i].equals("12")) {
                continue;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.view_house_detail_conf, null, false);
            SimpleDraweeView iv_house_conf_pic = (SimpleDraweeView) view.findViewById(R.id.iv_house_conf_pic);
            TextView tv_house_conf_name = (TextView) view.findViewById(R.id.tv_house_conf_name);
            // Codes are matched against config facility keys as strings. A match with a non-empty
            // value sets the name and icon; a code with no match still adds a blank cell.
            for (RentAllConfigBean.RoomFacilitiesBean roomFacilitiesBean : houseDetailConfigBean.getRoom_facilities()) {
                if (confInfos[i].equals(roomFacilitiesBean.getKey() + "")) {
                    if (!TextUtils.isEmpty(roomFacilitiesBean.getValue())) {
                        tv_house_conf_name.setText(roomFacilitiesBean.getValue());
                        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(roomFacilitiesBean.getIcon()))
                                .setAutoPlayAnimations(true)
                                .build();
                        iv_house_conf_pic.setController(draweeController);
                    }

                }
            }
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Cells are square and one fifth of the grid's measured width: a 1000 px grid gives
            // 200 px cells. The size depends on the grid having been measured before this runs.
            params.width = grid_house_detail_conf.getMeasuredWidth() / 5;
            params.height = grid_house_detail_conf.getMeasuredWidth() / 5;
            grid_house_detail_conf.addView(view, params);
        }

    }

    private void addMap() {


        // A location of "0","0" is treated as having no coordinates and hides the map section and
        // its divider.
        if (houseDetailModel.getLng().equals("0") && houseDetailModel.getLat().equals("0")) {
            house_detail_map_rl.setVisibility(View.GONE);
            line_house_map.setVisibility(View.GONE);
        } else {
            house_detail_map_rl.setVisibility(View.VISIBLE);
            line_house_map.setVisibility(View.VISIBLE);
            String address = houseDetailModel.getXaddress();
            if (!TextUtils.isEmpty(address)) {
                address = houseDetailModel.getXaddress();
            } else {
                address = "暂无地址信息";
            }
            house_detail_address_tx.setText("地址：" + address);
            // An empty lat or lng falls back to the fixed defaults 31 and 118. A non-numeric value
            // makes parseDouble throw.
            if (!TextUtils.isEmpty(houseDetailModel.getLat())) {
                lati = Double.parseDouble(houseDetailModel.getLat());
            } else {
                lati = 31;
            }
            if (!TextUtils.isEmpty(houseDetailModel.getLng())) {
                longti = Double.parseDouble(houseDetailModel.getLng());
            } else {
                longti = 118;
            }

            // Hides the SDK's zoom and scale controls, and also the map view's second child when
            // it is an image or zoom control.
            mBaidumap = house_detail_map.getMap();
            house_detail_map.showZoomControls(false);
            house_detail_map.showScaleControl(false);
            View child = house_detail_map.getChildAt(1);
            if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
                child.setVisibility(View.INVISIBLE);
            }
            // lati and longti must already be set here, because the marker is placed at them. The
            // zoom is set to 14 before the map is centered on the house.
            addHouseOverLay(houseDetailModel.getXname());
            mBaidumap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).build()));
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(new LatLng(lati, longti));
            mBaidumap.setMapStatus(u);
            mBaidumap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    return false;
                }

                // Tapping the map opens the full map screen with the title, coordinates and two
                // address forms: the joined district, street and name, and the padded name alone.
                @Override
                public void onMapClick(LatLng latLng) {
                    Intent intentMap = new Intent(HouseDetailActivity.this, MapHouseActivity.class);
                    intentMap.putExtra("name", houseDetailModel.getHouse_title());
                    intentMap.putExtra("lati", lati);
                    intentMap.putExtra("longti", longti);
                    intentMap.putExtra("addressdetail", houseDetailModel.getXdistrict_name() + houseDetailModel.getXstreet_name() + houseDetailModel.getXname());
                    intentMap.putExtra("address", "  " + houseDetailModel.getXname() + "  ");
                    startActivity(intentMap);
                }
            });

        }
    }


    /**
     * Draws a label bubble as the house marker. Any previous marker is removed first; an empty
     * name leaves the map without a marker.
     */
    private void addHouseOverLay(String address) {
        if (houseMarker != null) {
            houseMarker.remove();
        }
        if (!TextUtils.isEmpty(address)) {
            View view = LayoutInflater.from(this).inflate(R.layout.map_house_detail, null, false);
            TextView address_tx = (TextView) view.findViewById(R.id.address_tx);
            address_tx.setText("" + address);
            address_tx.setPadding(Utils.dp2px(HouseDetailActivity.this, 12), 0, Utils.dp2px(HouseDetailActivity.this, 12), 0);
            view.setDrawingCacheEnabled(true);
            // Measuring with UNSPECIFIED and laying out at the measured size gives the off-screen
            // view real bounds, so its drawing cache can hold its contents.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            view.destroyDrawingCache();
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            // With drawing cache enabled, getDrawingCache rebuilds the cache from the laid-out
            // view, and that bitmap becomes the marker icon.
            BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(view.getDrawingCache());
            MarkerOptions oo = new MarkerOptions().position(new LatLng(lati, longti)).icon(bd).zIndex(0);
            oo.animateType(MarkerOptions.MarkerAnimateType.grow);
            houseMarker = (Marker) mBaidumap.addOverlay(oo);
        }

    }


    /**
     * Shows the month-pay service section with its image and description text, indented by two
     * full-width spaces.
     */
    private void addMonthService() {
        house_detail_month_service_rl.setVisibility(View.VISIBLE);
        line_house_month.setVisibility(View.VISIBLE);
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(houseDetailModel.getService_image()))
                .setAutoPlayAnimations(true)
                .build();
        house_detail_month_service_img.setController(draweeController);
        house_detail_month_service_dec.setText("　　" + houseDetailModel.getService_description());
    }

    /**
     * 提交月付服务登记
     */
    private void setMonthService() {
        // Sends the month-pay registration with the city, source, ids, entered name and cached
        // phone. The server message is toasted even on -996. The token refresh then reloads the
        // page but does not resend this registration.
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("city", CommonParams.CITY);
        paramsMaps.put("house_comefrom", houseDetailModel.getHouse_comefrom());
        paramsMaps.put("h_id", houseDetailModel.getH_id());
        paramsMaps.put("r_id", houseDetailModel.getR_id());
        paramsMaps.put("paymonth_username", house_month_service_name.getText().toString());
        paramsMaps.put("paymonth_phone", ACache.get(this).getAsString("user_phone"));
        Call<ResponseList<EmptyResponse>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).setMonthService("v1.0",
                AppConfig.getInstance(this).getAccessToken(), "1", paramsMaps);
        houseDetail.enqueue(new Callback<ResponseList<EmptyResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<EmptyResponse>> call, retrofit2.Response<ResponseList<EmptyResponse>> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == -996) { //accessToken过期
                    getAccessToken();
                }
                Toast.makeText(HouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseList<EmptyResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Rebuilds both visit lists on each refresh and hides the section when the model has no
     * visits.
     */
    private void addRecord() {
        houseVisitList = new ArrayList<>();
        houseAllVisitList = new ArrayList<>();
        if (houseDetailModel.getVisitList() == null || houseDetailModel.getVisitList().size() == 0) {
            house_detail_visit_record_ll.setVisibility(View.GONE);
            return;
        } else {
            house_detail_visit_record_ll.setVisibility(View.VISIBLE);
            house_detail_visit_record_all_ll.setVisibility(View.GONE);
            house_detail_visit_record_rv.setHasFixedSize(true);
            house_detail_visit_record_rv.setLayoutManager(new LinearLayoutManager(this));
            house_detail_visit_record_rv.setItemAnimator(new DefaultItemAnimator());
            houseVisitList = houseDetailModel.getVisitList();

            visitAdapter = new HouseVisitAdapter(this, houseVisitList);
            house_detail_visit_record_rv.setAdapter(visitAdapter);
            if (houseDetailModel.getVisitList() != null) {
                // The count arrives as a string. A total of 3 or less hides the "more" link; a
                // total of "12" shows "查看更多(12)" (see more) and binds the paged list.
                if (Integer.parseInt(houseDetailModel.getVisitListCount()) <= 3) {
                    house_detail_visit_record_more.setVisibility(View.GONE);
                } else {
                    swipy_housevisit.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh(SwipyRefreshLayoutDirection direction) {
                            // Pulling from the bottom loads the next page and pulling from the top
                            // starts again at page 1. Both paths call getMoreVisit.
                            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                                page += 1;
                            } else {
                                page = 1;
                            }
                            getMoreVisit();
                        }
                    });
                    house_detail_visit_record_more.setVisibility(View.VISIBLE);
                    // The full-list adapter holds houseAllVisitList itself, which getMoreVisit
                    // fills, so notifyDataSetChanged is enough to show new rows.
                    visitAdapterAll = new HouseVisitMoreAdapter(this, houseAllVisitList);
                    house_detail_visit_record_rv_all.setHasFixedSize(true);
                    house_detail_visit_record_rv_all.setLayoutManager(new LinearLayoutManager(this));
                    house_detail_visit_record_rv_all.setItemAnimator(new DefaultItemAnimator());
                    house_detail_visit_record_rv_all.setAdapter(visitAdapterAll);
                    house_detail_visit_record_more.setText("查看更多(" + houseDetailModel.getVisitListCount() + ")");
                    house_detail_visit_record_more.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Opens the full-list overlay and requests the current page. onResume
                            // and the OK button hide the overlay again.
                            house_detail_visit_record_all_ll.setVisibility(View.VISIBLE);
                            getMoreVisit();
                        }
                    });
                }
            }
            house_detail_visit_record_ok.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    house_detail_visit_record_all_ll.setVisibility(View.GONE);
                }
            });
        }

    }

    private void getMoreVisit() {
        // Requests one page of visit records with page, per_page and the model's source and ids
        // parsed as ints.
        Call<ResponseList<HouseDetailModel.VisitListEntity>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getMoreVisit("v1.0",
                AppConfig.getInstance(this).getAccessToken(), "1", CommonParams.CITY, page, per_page, Integer.parseInt(houseDetailModel.getHouse_comefrom()), Integer.parseInt(houseDetailModel.getH_id()), Integer.parseInt(houseDetailModel.getR_id()));
        houseDetail.enqueue(new Callback<ResponseList<HouseDetailModel.VisitListEntity>>() {
            @Override
            public void onResponse(Call<ResponseList<HouseDetailModel.VisitListEntity>> call, retrofit2.Response<ResponseList<HouseDetailModel.VisitListEntity>> response) {
                if (response.body().getCode() == -996) { //accessToken过期
                    getAccessToken();
                }
                // Page 1 clears the list before appending, so a top refresh replaces the rows;
                // later pages append. For example, page 1 shows rows 1-10 and page 2 adds rows
                // 11-20.
                if (page == 1) {
                    houseAllVisitList.clear();
                }
                if (response.body().getData() != null && response.body().getData().size() > 0) {
                    houseAllVisitList.addAll(response.body().getData());
                    visitAdapterAll.notifyDataSetChanged();
                }
                // Stops the pull-to-refresh spinner once a response arrives.
                swipy_housevisit.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponseList<HouseDetailModel.VisitListEntity>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 促销优惠
     */
    private void addCard() {
        // Shows the promotion list that refreshDate inflated. The row that triggers this is
        // visible only when cards exist, so the view has been built.
        ActionSheetFragment.build(getSupportFragmentManager())
                .setChoice(ActionSheetFragment.CHOICE.CUSTOMER)
                .setCancelTitle("取消")
                .setOkTitle("确定")
                .setCustomerView(view_house_detail_promotion)
                .show();

    }

    /**
     * 打电话
     */
    private void callHouseLord() {
        // Builds the call confirmation from the logo (empty if none), a name (the username for
        // source "2", the company field otherwise) and the landlord phone.
        String imageUrl = "";
        if (!TextUtils.isEmpty(houseDetailModel.getLogo())) {
            imageUrl = houseDetailModel.getLogo();
        }
        String name;
        if (houseDetailModel.getHouse_comefrom().equals("2")) {
            name = houseDetailModel.getUsername();
        } else {
            name = houseDetailModel.getCompanyid();
        }
        if (!TextUtils.isEmpty(houseDetailModel.getPhone())) {
            myLoadingDialog = MyLoadingDialog.getInstanceWithCall(imageUrl, name, houseDetailModel.getPhone(), "立即拨打", "取消");
            myLoadingDialog.setOnDialogPosListener(new MyLoadingDialog.OnDialogPos() {
                @Override
                public void onPos() {
                    // Confirming logs a share event, with share_to "4" and the phone as the
                    // number, before dialing.
                    setHouseShare("4", houseDetailModel.getPhone());
                    // ACTION_CALL dials directly and needs the CALL_PHONE permission. The toast
                    // about a missing SIM also appears when the SIM is ready but no network is
                    // active.
                    if (checkPhoneNet(HouseDetailActivity.this)) {
                        Intent intent = new Intent(
                                Intent.ACTION_CALL, Uri.parse("tel:" + houseDetailModel.getPhone()));
                        startActivity(intent);
                    } else {
                        Toast.makeText(HouseDetailActivity.this, "sim卡不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            myLoadingDialog.setOnDialogNegListener(new MyLoadingDialog.OnDialogNeg() {
                @Override
                public void onNeg() {
                    myLoadingDialog.setFinish();
                }
            });
            myLoadingDialog.show(getSupportFragmentManager(), "HouseDetailActivity");
        } else {
            Toast.makeText(HouseDetailActivity.this, "房东号码为空", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 添加价格提醒
     */
    private void addPriceNotice() {
        // Registers a price alert for this listing. The server message is toasted, and code 1 also
        // updates the collect state below.
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("city", CommonParams.CITY);
        paramsMaps.put("house_comefrom", houseDetailModel.getHouse_comefrom());
        paramsMaps.put("h_id", houseDetailModel.getH_id());
        paramsMaps.put("r_id", houseDetailModel.getR_id());
        Call<ResponseList<EmptyResponse>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).addPriceNotice("v1.0",
                AppConfig.getInstance(this).getAccessToken(), "1", paramsMaps);
        houseDetail.enqueue(new Callback<ResponseList<EmptyResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<EmptyResponse>> call, retrofit2.Response<ResponseList<EmptyResponse>> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == -996) { //accessToken过期
                    getAccessToken();
                }
                Toast.makeText(HouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                // A successful price-notice response (code 1) also marks the house as collected
                // locally and swaps the popup icon to collected. pop_house_fav_img must already
                // exist from initPop.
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


    /**
     * Hides any info window shown on the map.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        mBaidumap.hideInfoWindow();
        return;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

/**
 * 初始化收藏/分享弹窗

 * */

    private void initPop() {
        // Inflates the collect and share popup and seeds collect_status from the model's collected
        // flag. The share item only dismisses the popup, and the collect item calls addCollection.
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_house_detail, null, false);
        pop_house_share_rl = (RelativeLayout) popView.findViewById(R.id.pop_house_share_rl);
        pop_house_fav_rl = (RelativeLayout) popView.findViewById(R.id.pop_house_fav_rl);
        pop_house_fav_img = (ImageView) popView.findViewById(R.id.pop_house_fav_img);
        pop_house_report_rl = (RelativeLayout) popView.findViewById(R.id.pop_house_report_rl);
        pop_house_fav_tx = (TextView) popView.findViewById(R.id.pop_house_fav_tx);
        if (houseDetailModel.getHasCollected() == 0) {
            pop_house_fav_img.setImageResource(R.mipmap.img_collect);
            collect_status = 0;
        } else {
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

        // The third argument makes the popup focusable. The calls below also allow outside touches
        // to dismiss it.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        //点击外部关闭。
        //设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        pop.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow可获取焦点
        pop.setFocusable(true);
        //设置PopupWindow是否能响应点击事件
        pop.setTouchable(true);
        // 设置点击窗口外边窗口消失
        pop.setOutsideTouchable(true);

    }

    /**
     * 收藏房源
     */
    private void addCollection() {
        // Sends the current collect_status with the listing ids. Only a code 1 reply flips the
        // local state and the popup icon: 0 becomes 1 with the collected icon, and 1 becomes 0.
        // Any other code just toasts the message.
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("city", CommonParams.CITY);
        paramsMaps.put("house_comefrom", houseDetailModel.getHouse_comefrom());
        paramsMaps.put("h_id", houseDetailModel.getH_id());
        paramsMaps.put("r_id", houseDetailModel.getR_id());
        paramsMaps.put("collect_status", "" + collect_status);
        Call<ResponseList<EmptyResponse>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).setHouseCollection("v1.0",
                AppConfig.getInstance(this).getAccessToken(), "1", paramsMaps);
        houseDetail.enqueue(new Callback<ResponseList<EmptyResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<EmptyResponse>> call, retrofit2.Response<ResponseList<EmptyResponse>> response) {
                if (response == null || response.body() == null) {
                    return;
                }

                if (response.body().getCode() == -996) { //accessToken过期
                    getAccessToken();
                }

                if (response.body().getCode() != 1) {
                    Toast.makeText(HouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                } else if (collect_status == 0) {
                    collect_status = 1;
                    Toast.makeText(HouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    pop_house_fav_img.setImageResource(R.mipmap.img_collected);
                } else {
                    collect_status = 0;
                    Toast.makeText(HouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    pop_house_fav_img.setImageResource(R.mipmap.img_collect);
                }
                // The popup is closed after any reply that has a body.
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseList<EmptyResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 领取促销信息
     */
    private void getCard(int position) {
        // Claims the card at the adapter position. Its id goes as card_id, the house id as c_id,
        // and cdkey_from is fixed at "4". After the reply the page reloads, so the card list
        // reflects the claim.
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("city", CommonParams.CITY);
        paramsMaps.put("card_id", houseDetailModel.getCardList().get(position).getCard_id());
        paramsMaps.put("c_id", houseDetailModel.getH_id());
        paramsMaps.put("cdkey_from", "4");
        Call<ResponseList<EmptyResponse>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getHouseCard("v1.0",
                AppConfig.getInstance(this).getAccessToken(), "1", paramsMaps);
        houseDetail.enqueue(new Callback<ResponseList<EmptyResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<EmptyResponse>> call, retrofit2.Response<ResponseList<EmptyResponse>> response) {
                if (response.body().getCode() == -996) { //accessToken过期
                    getAccessToken();
                }
                Toast.makeText(HouseDetailActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                loadData();
            }

            @Override
            public void onFailure(Call<ResponseList<EmptyResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 分享房源
     */
    private void setHouseShare(String shareTo, String sharNum) {
        // Logs a share or contact event for this listing, with share_from fixed at "4" and the
        // caller's target and number, then reloads the page.
        HashMap<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("city", CommonParams.CITY);
        paramsMaps.put("house_comefrom", houseDetailModel.getHouse_comefrom());
        paramsMaps.put("h_id", houseDetailModel.getH_id());
        paramsMaps.put("r_id", houseDetailModel.getR_id());
        paramsMaps.put("share_from", "4");
        paramsMaps.put("share_to", shareTo);
        paramsMaps.put("share_number", sharNum);
        Call<ResponseList<EmptyResponse>> houseDetail = RetrofitSingleton.getInstance().create(RetrofitImpl.class).setHouseShare("v1.0",
                AppConfig.getInstance(this).getAccessToken(), "1", paramsMaps);
        houseDetail.enqueue(new Callback<ResponseList<EmptyResponse>>() {
            @Override
            public void onResponse(Call<ResponseList<EmptyResponse>> call, retrofit2.Response<ResponseList<EmptyResponse>> response) {
                if (response.body().getCode() == -996) { //accessToken过期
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


    @Override
    protected void onResume() {
        // Collapses the full visit-record overlay on return to this screen and resumes the map
        // view.
        super.onResume();
        if (house_detail_visit_record_all_ll.getVisibility() == View.VISIBLE) {
            house_detail_visit_record_all_ll.setVisibility(View.GONE);
        }
        house_detail_map.onResume();

    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    public void hide(View view) {
        InputMethodManager inputmethodmanager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window holding view. It does nothing if the service is
        // unavailable.
        if (inputmethodmanager != null)
            inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        return;
    }

    /**
     * 检测是否有电话卡
     */
    static public boolean checkPhoneNet(Context mContext) {
        // Returns true only when the SIM state is READY and an active network reports itself
        // available; either one missing gives false.
        boolean bRet = false;
        TelephonyManager mTelephonyManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            ConnectivityManager cManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * 获取两个时间过去的时间
     */
    public static String getTimeDiffWithNow(String time) {
        // The current time is formatted to the minute and parsed back, so seconds are dropped. The
        // time argument is in seconds and is multiplied by 1000 to get milliseconds.
        SimpleDateFormat dfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long timeDiff = stringToLong("yyyy-MM-dd HH:mm", dfTime.format(new Date())) - longToDate("yyyy-MM-dd HH:mm", Long.parseLong(time) * 1000).getTime();
        String result;
        // Picks the largest unit. 400 days gives "1年" (years), 45 days "1个月" (30-day months), 5
        // days "5天", 90 minutes "1小时" (hours) and 20 minutes "20分钟". Less than a minute, or a
        // future time, gives "1分钟".
        if (timeDiff / (24 * 60 * 60 * 1000) >= 365) {
            result = timeDiff / (365L * 24 * 60 * 60 * 1000) + "年";
        } else if (timeDiff / (24 * 60 * 60 * 1000) >= 30 && timeDiff / (24 * 60 * 60 * 1000) <= 365) {
            result = timeDiff / (30L * 24 * 60 * 60 * 1000) + "个月";
        } else if (timeDiff / (24 * 60 * 60 * 1000) >= 1 && timeDiff / (24 * 60 * 60 * 1000) <= 30) {
            result = timeDiff / (24 * 60 * 60 * 1000) + "天";
        } else if (timeDiff / (60 * 60 * 1000) >= 1 && timeDiff / (60 * 60 * 1000) < 24) {
            result = timeDiff / (60 * 60 * 1000) + "小时";
        } else if (timeDiff / (60 * 1000) >= 1 && timeDiff / (60 * 1000) < 60) {
            result = timeDiff / (60 * 1000) + "分钟";
        } else {
            result = "1分钟";
        }
        return result;

    }

    /**
     * 将字符串转为时间戳
     */
    public static long stringToLong(String format, String dateInString) {

        // Parses the text with the given pattern and returns epoch milliseconds; a parse failure
        // is printed and returns 0.
        Date result;
        long date = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            result = formatter.parse(dateInString);
            date = dateToLong(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 计算日期轴
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 将时间轴转为日期
     */
    public static Date longToDate(String format, long dateInLong) {
        // Wraps the millisecond value in a Date; the format argument is not used.
        Date date = null;
        try {
            date = new Date(dateInLong);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取accessToken
     */
    public void getAccessToken() {
        // The timestamp is in seconds. The signature string joins the app id, app secret, device
        // id, random string and timestamp in that order and is MD5-hashed by Utils.getMD5.
        final int timestamp = (int) (System.currentTimeMillis() / 1000);
        final String random = "abcdefghijklmn";
        String signature = "app_id="
                + "YOUR_APP_ID" + "&app_secret="
                + "YOUR_APP_SECRET" + "&device_id="
                + Utils.getUniquePsuedoID() + "&rand_str=" + random + "&timestamp="
                + timestamp;
        Call<Response<TokenResponse>> call = RetrofitSingleton.getInstance().create(RetrofitImpl.class).getAccessToken(CommonParams.CITY,
                "v1.0",
                "" + timestamp,
                "YOUR_APP_ID",
                random,
                Utils.getMD5(signature),
                Utils.getUniquePsuedoID());
        call.enqueue(new Callback<Response<TokenResponse>>() {
            @Override
            public void onResponse(Call<Response<TokenResponse>> call, retrofit2.Response<Response<TokenResponse>> response) {
                // Stores the new token in ACache under "access_token" and reloads the page, so the
                // request that got -996 is repeated through loadData.
                String access_token = response.body().getData().getAccess_token();
                ACache.get(HouseDetailActivity.this).put("access_token", access_token);
                loadData();
            }

            @Override
            public void onFailure(Call<Response<TokenResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the map view together with the activity, matching the onResume and onDestroy
        // calls.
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
}
