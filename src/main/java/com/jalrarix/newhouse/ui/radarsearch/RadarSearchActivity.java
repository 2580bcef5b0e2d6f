/*
 * Collects housing search conditions (area, room type, price and, for rentals, rent type) and
 * sends them as one request to online consultants or brokers. preparedCreate builds a shared
 * condition popup and starts locating the device. initData reads the mode from the intent and
 * loads the city config. Only when that config arrives are the selector rows wired, in a different
 * way for type 0 (new house), 1 (second-hand sale) and 2 (rental). On send, the screen text is
 * turned into a SearchHistory, RadarRequestTask posts it, and on success the history is saved and
 * a result screen opens. The fields type, configInfo, curAddress, mLocation and lnglat are shared
 * by all of these steps.
 */
package com.jalrarix.newhouse.ui.radarsearch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DeviceUUID;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.OnLineResultInfo;
import com.jalrarix.newhouse.model.RadarSearchNewResultInfo;
import com.jalrarix.newhouse.model.RadarSearchSellInfoNew;
import com.jalrarix.newhouse.model.SearchHistory;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.task.GetConfigTask.GetConfigOnSuccessListener;
import com.jalrarix.newhouse.task.LocationTask;
import com.jalrarix.newhouse.task.LocationTask.LocationListener;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.RadarDBService;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.search.SearchConditionPopView;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.util.RadarUtil;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;

/**
 *
 * 雷达搜索主入口
 *
 */
public class RadarSearchActivity extends BaseCommonActivity implements
        OnClickListener {

    /**
     * Intent extra keys; INTENT_TYPE is also forwarded to the history screen and to the
     * second-hand and rental result screen.
     */
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_COUNT = "count";

    private View blackAlphaView;//背景蒙层View
    /**
     * One popup is reused by every selector row; each click refills it with that row's data before
     * it shows.
     */
    private SearchConditionPopView searchPop;//弹框

    private TextView totalOnLineView;//在线人数
    private Button sendButton;

    private View newMsgView;

    private View areaSelectLayout;
    private View typeSelectLayout;
    private View priceSelectLayout;
    private View rentTypeSelectLayout;

    private TextView areaTextView;//区域显示
    private TextView typeTextView;//户型显示
    private TextView priceTextView;//价格显示
    private TextView rentTypeTextView;//私有租、公租房显示
    private TextView priceText;

    /**
     * Stays null until GetConfigTask succeeds, and the selector rows get their click listeners
     * only after it is set, so those handlers can read it directly.
     */
    private HouseBaseInfo configInfo;//数据配置
    /**
     * 0 picks the new-house paths and is also the default when the extra is missing; 1 picks the
     * sale paths and 2 the rental paths throughout this class.
     */
    private int type;

    private NewHouseApplication mApp;

    private Location mLocation;//定位信息
    private String curAddress;
    /**
     * Holds "longitude,latitude" only when the chosen area matches curAddress; it is cleared
     * otherwise and only the type 0 request sends it.
     */
    private String lnglat;
    private int totalCount;
    /**
     * The locating dialog; each getLocation call replaces it.
     */
    CustomProgressDialog progressDialog;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The view is inflated by hand so the same root can be handed to the popup as its parent
        // view.
        View contentView = LayoutInflater.from(this).inflate(R.layout.radar_search_layout, null);
        setContentView(contentView);
        blackAlphaView = (View) findViewById(R.id.black_alpha_view);
        // The popup spans the full screen width and a third of the screen height, and dims the
        // background through blackAlphaView.
        searchPop = new SearchConditionPopView(this, blackAlphaView, mApplication.getScreenWidth(), mApplication.getScreenHeight() / 3);
        searchPop.setShowBottom(true);
        searchPop.setShowGroup(false);
        searchPop.setParentView(contentView);
        searchPop.setSearch_type("new_search");


        mApp = (NewHouseApplication) mApplication;
        // Locating starts at once; its callback later pushes the address into the popup.
        getLocation();//定位
    }

    @Override
    protected void initView() {
        // Back, history and send are routed through this activity's onClick; the selector rows are
        // wired later in getConfig's success callback.
        findViewById(R.id.back).setOnClickListener(this);
        totalOnLineView = (TextView) findViewById(R.id.txt_total_online);
        sendButton = (Button) findViewById(R.id.send);
        newMsgView = findViewById(R.id.new_msg);

        areaSelectLayout = findViewById(R.id.area_layout);
        typeSelectLayout = findViewById(R.id.type_layout);
        priceSelectLayout = findViewById(R.id.price_layout);
        rentTypeSelectLayout = findViewById(R.id.rent_type_layout);

        areaTextView = (TextView) findViewById(R.id.select_area);
        typeTextView = (TextView) findViewById(R.id.select_type);
        priceTextView = (TextView) findViewById(R.id.select_price);
        rentTypeTextView = (TextView) findViewById(R.id.select_rent_type);
        priceText = (TextView) findViewById(R.id.text_price);

        findViewById(R.id.search_history).setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both extras fall back to 0 when absent, so a missing type means new house.
        if (getIntent() != null) {
            type = getIntent().getIntExtra(INTENT_TYPE, 0);
            totalCount = getIntent().getIntExtra(INTENT_COUNT, 0);
        }
        // The passed count is shown right away, and GetConsulantsNumTask overwrites it through
        // setCount when the server answers.
        if (type == 0) {//新房，需要实时更新人数
            new GetConsulantsNumTask(this).execute();
            // For a count of 12 the label is "12" followed by the formatted online text.
            totalOnLineView.setText(totalCount + getString(R.string.text_radar_total_online, getString(R.string.msg_send_to_consutant)));
            priceText.setText(R.string.text_price_title);
            priceTextView.setHint(R.string.txt_hint_select_price);
        } else {
            totalOnLineView.setText(R.string.text_radar_tatal_broker_online);
            // Rentals show the rent-type row instead of the room-type row.
            if (type == 2) {
                rentTypeSelectLayout.setVisibility(View.VISIBLE);
                typeSelectLayout.setVisibility(View.GONE);
                priceText.setText(R.string.text_rent_title);
                priceTextView.setHint(R.string.txt_hint_select_rent_price);
            } else {
                priceText.setText(R.string.text_total_price_title);
                priceTextView.setHint(R.string.txt_hint_select_total_price);
            }
        }

        // Until this task succeeds, the area, type and price rows have no click behaviour from
        // this class.
        getConfig(R.string.loading);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread badge is checked on every resume, so it is current after returning from the
        // history or result screens.
        new GetUnreadMsgTask(this).execute();
    }

    /**
     * Shows a modal progress dialog, which onFinish dismisses whether or not a location came back.
     */
    private void getLocation() {
        progressDialog = new CustomProgressDialog(this, R.style.dialog);
        progressDialog.setResId(R.string.text_location);
        progressDialog.show();

        LocationTask location = new LocationTask(this, null);
        location.execute();
        location.setLocationListener(new LocationListener() {
            @Override
            public void onFinish(Location location, boolean sameCity) {
                progressDialog.dismiss();
                mLocation = location;
                // A location counts as usable only when it carries an "addr" extra.
                if (mLocation != null && mLocation.getExtras() != null && mLocation.getExtras().get("addr") != null) {
                    String addr = mLocation.getExtras().get("addr").toString();
                    // For an address shaped like "A市B区C路", curAddress becomes "B区C路". Without "市",
                    // curAddress keeps its old value and the popup is not updated.
                    if (addr.contains("市")) {
                        int index = addr.indexOf("市");
                        curAddress = addr.substring(index + 1);
                        addAddressCondition(curAddress);
                    }
                } else {
                    ActivityUtil.showToast(RadarSearchActivity.this, R.string.text_location_error);
                    // On failure the popup gets a null address, and curAddress is left as it was.
                    addAddressCondition(null);
                }
            }

        });
    }

    /**
     * Gives the popup the address to show and registers its callbacks. Choosing the location
     * copies curAddress into the area text if it is non-empty and then closes the popup. Refresh
     * runs getLocation again.
     */
    private void addAddressCondition(String address) {
        searchPop.setAddrsss(address);
        searchPop.setLocationCallbvack(new SearchConditionPopView.LocationCallback() {
            @Override
            public void onSelected() {
                if (!TextUtils.isEmpty(curAddress)) {
                    areaTextView.setText(curAddress);
                }
                searchPop.dismiss();
            }

            @Override
            public void onRefresh() {
                getLocation();
            }
        });
    }

    /**
     * resid is the loading text shown while the config task runs.
     */
    private void getConfig(int resid) {
        GetConfigTask getConfig = new GetConfigTask(this, resid, type);
        getConfig.setConfigOnSuccessListener(new GetConfigOnSuccessListener() {

            @Override
            public void OnSuccess(HouseBaseInfo info) {
                if (info != null) {
                    // A config whose JSON text equals the no-network string is treated as a
                    // network failure, and the rows only show that message.
                    if (info.getJsonStr().equals(getResources().getString(R.string.text_no_network))) {
                        setViewEnable(R.string.text_no_network);
                    } else {
                        configInfo = info;
                        // Exactly one wiring method runs, chosen by type; the rent-type row is
                        // wired only for type 2.
                        if (type == 1) {
                            addSellHouseListener();
                        } else if (type == 2) {
                            addRentHouseListener();
                        } else {
                            addNewHouseListener();
                        }
                    }

                }

            }

            @Override
            public void OnError(HouseBaseInfo info) {
                setViewEnable(R.string.text_city_config_error);
            }
        });
        getConfig.execute();
    }

    /**
     * Makes each of these rows show msg as a toast instead of opening the popup.
     */
    private void setViewEnable(int msg) {
        AppMethods.setViewToastListener(this, areaSelectLayout, msg);
        AppMethods.setViewToastListener(this, typeSelectLayout, msg);
        AppMethods.setViewToastListener(this, priceSelectLayout, msg);
    }

    /**
     * Removes the "任意" entry from the district map held in configInfo, changing it in place, so it
     * is not offered as a choice and later lookups no longer find it.
     */
    private void addNewHouseListener() {
        if (((LinkedHashMap<String, String>)configInfo.getConfig().get("district")).containsKey("任意")) {
            ((LinkedHashMap<String, String>)configInfo.getConfig().get("district")).remove("任意");
        }
        // The area row passes choseType 1 so the popup shows the current-address row; the other
        // rows pass values that the popup's setGradeData interprets.
        addNormalSearchListener(areaSelectLayout, areaTextView, AppMethods.mapKeyTolistSubWay((Map<String, String>) configInfo.getConfig().get("district"), false), 1);
        addNormalSearchListener(typeSelectLayout, typeTextView, (ArrayList<String>) configInfo.getSell_config().get("room"), 0);
        addNormalSearchListener(priceSelectLayout, priceTextView, AppMethods.mapKeyTolistSubWay((Map<String, String>) configInfo.getConfig().get("price"), false), 0);
    }

    /**
     * For sales, area choice uses the two-level district and street data, and the popup always
     * shows curAddress with it.
     */
    private void addSellHouseListener() {
        areaSelectLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                searchPop.setGradeData(areaTextView, areaTextView.getText().toString(), configInfo.getDistrictStreet(), 1);
                searchPop.setAddrsss(curAddress);
            }
        });
        addNormalSearchListener(typeSelectLayout, typeTextView, (ArrayList<String>) configInfo.getSell_config().get("room"), 0);
        addNormalSearchListener(priceSelectLayout, priceTextView, (ArrayList<String>) configInfo.getSell_config().get("price"), 6);
    }

    /**
     * Rentals use the same area picker as sales, take prices from "price_default", and wire the
     * rent-type row; the room-type row is hidden and left unwired.
     */
    private void addRentHouseListener() {
        areaSelectLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                searchPop.setGradeData(areaTextView, areaTextView.getText().toString(), configInfo.getDistrictStreet(), 1);
                searchPop.setAddrsss(curAddress);
            }
        });
        addNormalSearchListener(priceSelectLayout, priceTextView, (ArrayList<String>) configInfo.getSell_config().get("price_default"), 9);
        addNormalSearchListener(rentTypeSelectLayout, rentTypeTextView, (ArrayList<String>) configInfo.getSell_config().get("renttype"), 0);
    }

    /**
     * dataList is captured when the row is wired. On each click the row's current text is passed
     * as the selected value, and only choseType 1 keeps the popup's address row visible.
     */
    private void addNormalSearchListener(View layout, final TextView showDataView, final ArrayList<String> dataList, final int choseType) {
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (choseType == 1) {
                    searchPop.setAddrsss(curAddress);
                } else {
                    searchPop.hideAddress();
                }
                searchPop.setGradeData(dataList, showDataView, showDataView.getText().toString(), choseType);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.search_history) {
            Intent historyIntent = new Intent(this, RadarSearchHistoryActvity.class);
            // The history screen gets the same type so it can show entries for this mode.
            historyIntent.putExtra(INTENT_TYPE, type);
            startActivity(historyIntent);
        } else if (id == R.id.send) {
            sendSearchRequest();
        }
    }

    /**
     * 点击发送
     */
    private void sendSearchRequest() {

        String area = areaTextView.getText().toString();
        String to = "";
        if (type == 0) {
            to = getString(R.string.msg_send_to_consutant);
        } else {
            to = getString(R.string.msg_send_to_broker);
        }
        if (!TextUtils.isEmpty(area) && !area.equals(getString(R.string.text_search_nolimit))) {
            String msg = getSendMsg();
            CustomDialogUtil.showCustomerDialog(this, msg,
                    getString(R.string.text_login_dialog_confirm),
                    getString(R.string.text_apply_cancel),
                    new ConfirmDialogListener() {

                        @Override
                        public void onPositive(DialogInterface dialog) {
                            AnalyticsAgent.onDiDi(getAnalyseMsg());
                            SearchHistory history = fillHistoryObject();
                            new RadarRequestTask(RadarSearchActivity.this, history).execute();

                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        } else {
            ActivityUtil.showToast(this, getString(R.string.msg_radar_select_null, to));
        }
    }

    /**
     * Turns the text on screen into the ids and values the request sends. This is also the point
     * where the location-based area is swapped for a district name.
     */
    private SearchHistory fillHistoryObject() {
        String zone = areaTextView.getText().toString();
        // If the area text does not contain curAddress, the coordinates are dropped. If it does,
        // zone becomes the district name found in curAddress, and the coordinates are set when a
        // location exists.
        if (TextUtils.isEmpty(curAddress) || !zone.contains(curAddress)) {
            lnglat = null;
        } else {
            zone = getDistrict(curAddress);
            if (mLocation != null) {
                lnglat = mLocation.getLongitude() + "," + mLocation.getLatitude();
            }
        }

        // streetId stays "0" unless a street is chosen.
        String districtId, streetId = "0";
        if (type == 0) {
            // The new-house district id is the map value for the district name.
            districtId = ((LinkedHashMap<String, String>) configInfo.getConfig().get("district")).get(zone);
        } else {
            // Area text of the form "district+street" is split at the first "+". The district id
            // is the district's position in the key list plus one, so the third district gives
            // "3". The street id comes from that district's nested map.
            if (zone.indexOf("+") != -1) {
                String district = zone.substring(0, zone.indexOf("+"));
                String street = zone.substring(zone.indexOf("+")+1, zone.length());
                districtId = SearchConditionPopView.getIndex((ArrayList<String>)(AppMethods.mapKeyTolistSubWay(configInfo.getDistrictStreet(), true)), district) + 1 + "";
                streetId = (String) configInfo.getDistrictStreet().get(district).get(street);
            } else {
                districtId = SearchConditionPopView.getIndex((ArrayList<String>)(AppMethods.mapKeyTolistSubWay(configInfo.getDistrictStreet(), true)), zone) + 1 + "";
            }
        }

        // price is the position of the selected text in the mode's price list.
        int price = 0;
        String ave_price = "0";//请求均价用
        String def_price = "";//请求总价用
        if (type == 2) {
            price = SearchConditionPopView.getIndex(configInfo.getSell_config().get("price_default"), priceTextView.getText().toString());
        } else if (type == 1) {
            price = SearchConditionPopView.getIndex(configInfo.getSell_config().get("price"), priceTextView.getText().toString());
            // For sales, when the index is 0 and the text lacks "不限", the literal text is kept as
            // def_price, which only the sale and rental request sends.
            if (price == 0 && !priceTextView.getText().toString().contains("不限")) {
                def_price = priceTextView.getText().toString();
            }
        } else {
            // For new houses ave_price is derived from the text. "8000以下" and "8000以上" both give
            // "8000". "8000-12000" gives the integer midpoint "10000", and "9000-10001" gives
            // "9500" because of integer division. Any other text leaves "0".
            price = SearchConditionPopView.getIndex((ArrayList<String>)(AppMethods.mapKeyTolistSubWay((Map<String, String>) configInfo.getConfig().get("price"), false)), priceTextView.getText().toString());
            String price_str = priceTextView.getText().toString();
            if (price_str.contains("以下")) {
                ave_price = price_str.replace("以下", "");
            } else if(price_str.contains("以上")) {
                ave_price = price_str.replace("以上", "");
            } else {
                if (price_str.contains("-")) {
                    String ave_price0 = price_str.substring(0, price_str.indexOf("-"));
                    String ave_price1 = price_str.substring(price_str.indexOf("-") + 1);
                    ave_price = ((Integer.parseInt(ave_price0) + Integer.parseInt(ave_price1)) / 2) + "";
                }
            }

        }

        // houseType is the position of the rent-type text for rentals, otherwise of the room-type
        // text.
        int houseType = 0;

        if (type == 2) {
            houseType = SearchConditionPopView.getIndex(configInfo.getSell_config().get("renttype"), rentTypeTextView.getText().toString());
        } else {
            houseType = SearchConditionPopView.getIndex(configInfo.getSell_config().get("room"), typeTextView.getText().toString());
        }


        // The id, index and price fields are stored as strings. msg is composed again here, so it
        // matches the text the confirm dialog showed.
        SearchHistory history = new SearchHistory();
        history.setType(type);
        history.setZone(districtId);//行政区
        history.setStreetId(streetId);//街道
        history.setHousetype(houseType + "");//户型
        history.setPrice(price + "");//售价
        history.setMsg(getSendMsg());
        history.setAve_price(ave_price);
        history.setDef_price(def_price);

        return history;
    }

    /**
     * Builds the analytics label: a mode prefix, then each non-empty area, room-type and price
     * text after a comma, such as "二手房嘀嘀,A,B,C". Rent type is not included.
     */
    private String getAnalyseMsg() {
        String areaStr = areaTextView.getText().toString();
        String typeStr = typeTextView.getText().toString();
        String priceStr = priceTextView.getText().toString();
        StringBuilder stringBuilder = new StringBuilder("");
        if (type == 0) {
            stringBuilder.append("新房嘀嘀");
        } else if (type == 1) {
            stringBuilder.append("二手房嘀嘀");
        } if (type == 2) {
            stringBuilder.append("租房嘀嘀");
        }
        if (!TextUtils.isEmpty(areaStr)) {
            stringBuilder.append(",").append(areaStr);
        }
        if (!TextUtils.isEmpty(typeStr)) {
            stringBuilder.append(",").append(typeStr);
        }
        if (!TextUtils.isEmpty(priceStr)) {
            stringBuilder.append(",").append(priceStr);
        }
        return stringBuilder.toString();

    }

    /**
     * 获取发送给经纪人或者置业顾问的内容
     */
    private String getSendMsg() {
        String areaStr = areaTextView.getText().toString();
        String typeStr = typeTextView.getText().toString();
        String priceStr = priceTextView.getText().toString();
        String rentTypeStr = rentTypeTextView.getText().toString();


        // When the area is not the current location, "+" and the "no limit" text are stripped, so
        // "A+B" reads "AB". Otherwise curAddress is used as it stands.
        if (TextUtils.isEmpty(curAddress) || !areaStr.contains(curAddress)) {
            areaStr = areaStr.replace("+", "");
            areaStr = areaStr.replace(getString(R.string.text_search_nolimit), "");
        } else {
            areaStr = curAddress;
        }
        // A condition enters the sentence only when it is non-empty and not the "no limit" text; a
        // room type ending in "不限" is skipped too.
        boolean hasPrice = !TextUtils.isEmpty(priceStr) && !priceStr.equals(getString(R.string.text_search_nolimit));
        boolean hasType = !TextUtils.isEmpty(typeStr) && !typeStr.equals(getString(R.string.text_search_nolimit)) && !typeStr.endsWith("不限");
        boolean hasRentType = !TextUtils.isEmpty(rentTypeStr) && !rentTypeStr.equals(getString(R.string.text_search_nolimit));
        StringBuffer sb = new StringBuffer();
        sb.append("我想在");
        // New-house messages put the city name first unless the area already contains "市".
        if (type == 0) {
            if (areaStr.contains("市")) {
                sb.append(areaStr);
            } else {
                sb.append(mApp.getCityName()).append(areaStr);
            }
        } else {
            // For sale and rental, "其它" is removed; if nothing is left, only the city name is
            // written.
            if (areaStr.contains("其它")) {
                areaStr = areaStr.replace("其它", "");
                if (!TextUtils.isEmpty(areaStr)) {
                    sb.append(areaStr);
                } else {
                    sb.append(mApp.getCityName());
                }
            } else {
                sb.append(mApp.getCityName()).append(areaStr);
            }

        }
        if (type == 0) {
            sb.append("求购一套");
            if (hasPrice) {
                // "20000以上" becomes "20000元/㎡以上的", so the unit comes before the suffix; other
                // prices are followed by "元/㎡的".
                if (priceStr.contains("以上")) {
                    sb.append(priceStr.substring(0, priceStr.indexOf("以上")));
                    sb.append("元/㎡以上的");
                } else {
                    sb.append(priceStr);
                    sb.append("元/㎡的");
                }
            }
            if (hasType) {
                sb.append(typeStr);
            }
            sb.append("新房房源");
        } else if (type == 1) {
            sb.append("求购一套");
            // Sale prices are followed by "/套的".
            if (hasPrice) {
                sb.append(priceStr);
                sb.append("/套的");
            }
            if (hasType) {
                sb.append(typeStr);
            }
            sb.append("二手房房源");
        }else if (type == 2) {
            sb.append("求租一套");
            // The four rental cases combine the monthly price and rent type when present. With
            // neither, the message is just "租房房源".
            if (hasPrice && hasRentType) {
                sb.append(priceStr).append("/月，").append(rentTypeStr).append("的租房房源");
            } else if (!hasPrice && hasRentType) {
                sb.append(rentTypeStr).append("的租房房源");
            } else if (hasPrice && !hasRentType) {
                sb.append(priceStr).append("/月的租房房源");
            } else {
                sb.append("租房房源");
            }

        }

        return sb.toString();
    }

    /**
     * Returns the first district name contained in address. Type 0 uses the district map's key
     * order, with "任意" already removed; the other types use the district-street key list. For
     * "B区C路" and a key "B区", the result is "B区". With no match the result is "任意".
     */
    private String getDistrict(String address) {
        if (type == 0) {
            Set<String> set = ((LinkedHashMap<String, String>) configInfo.getConfig().get("district")).keySet();
            for (String s : set) {
                if (address.contains(s)) {
                    return s;
                }
            }
            return "任意";
        } else {
            ArrayList<String> list = AppMethods.mapKeyTolistSubWay(configInfo.getDistrictStreet(), true);
            for (int i = 0; i < list.size(); i++) {
                if (address.contains(list.get(i))) {
                    return list.get(i);
                }
            }
        }
        return "任意";
    }

    private void sendSuccess(SearchHistory history) {
        // The history is stored locally before the result screen opens, so the history screen
        // lists it even if the user leaves at once.
        RadarDBService.getInstance(this).addHistory(history);
        Intent intent;
        if (type == 0) {
            intent = new Intent(this, RadarSearchResultActivity.class);
        } else {
            // Sale and rental results share one screen, which needs the type extra to tell them
            // apart.
            intent = new Intent(this, SecondRadarResultActiviy.class);
            intent.putExtra(RadarSearchActivity.INTENT_TYPE, type);
        }

        intent.putExtra("history", history);
        startActivity(intent);
    }

    private void sendFailed(SearchHistory history) {
    }

    /**
     * Keeps the field and the label in step when the server count arrives.
     */
    private void setCount(int count) {
        totalCount = count;
        totalOnLineView.setText(totalCount + getString(R.string.text_radar_total_online, getString(R.string.msg_send_to_consutant)));
    }


    /**
     * Fetches the online consultant count with a blocking Retrofit call off the UI thread. An
     * IOException is printed and yields null, so the label only changes when a body with result 1
     * comes back.
     */
    class GetConsulantsNumTask extends CommonAsyncTask<OnLineResultInfo> {

        public GetConsulantsNumTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(OnLineResultInfo r) {
            if (r != null && r.getResult() == 1) {
                setCount(r.getData());
            }
        }

        @Override
        public OnLineResultInfo onDoInBackgroup() throws IOException {
            OnLineResultInfo reslut = null;
            try{
                BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                Call<OnLineResultInfo> call = service.getTotalConsulantNum();
                reslut = call.execute().body();
            } catch (IOException e){
                e.printStackTrace();
            }
            return reslut;
        }
    }

    /**
     * Shows the new-message badge when RadarUtil reports new messages for the current type, and
     * hides it otherwise.
     */
    class GetUnreadMsgTask extends CommonAsyncTask<Boolean> {


        public GetUnreadMsgTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(Boolean r) {
            if (r) {
                newMsgView.setVisibility(View.VISIBLE);
            } else {
                newMsgView.setVisibility(View.GONE);
            }
        }

        @Override
        public Boolean onDoInBackgroup() throws IOException {
            return RadarUtil.hasNewMsg(context, type);
        }
    }

    /**
     * Posts one SearchHistory and handles the reply, with the base task showing the sending dialog
     * while it runs.
     */
    private class RadarRequestTask extends CommonAsyncTask<Serializable> {

        private SearchHistory history;
        CustomProgressDialog progressDialog = new CustomProgressDialog(context, R.style.dialog);

        public RadarRequestTask(Context context, SearchHistory history) {
            super(context);
            this.history = history;
            loadingresid = R.string.text_send_loading;
            initLoadDialog(loadingresid);

        }

        /**
         * When the host activity is finishing, loadingresid is zeroed. The dialog is attached to
         * the task whenever resid is non-zero.
         */
        private void initLoadDialog(int resid) {
            if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
                loadingresid = 0;
            }
            if (resid != 0) {
                progressDialog.setResId(resid);
                setLoadingDialog(progressDialog);
            }

        }

        @Override
        public void onAfterDoInBackgroup(Serializable r) {
            // The cast depends on type, which matches the branch onDoInBackgroup took to make r.
            if (r != null) {
                if (type == 0) {
                    RadarSearchNewResultInfo info = (RadarSearchNewResultInfo) r;
                    // On result 1, the server data and the current time are stored in history
                    // before sendSuccess, and the return skips sendFailed. Otherwise the server
                    // message is shown, or a generic error if it is empty.
                    if (info.getResult() == 1) {
                        history.setResp(info.getDataString());
                        history.setTime(System.currentTimeMillis());
                        sendSuccess(history);
                        return;
                    } else if (!TextUtils.isEmpty(info.getMsg())) {
                        ActivityUtil.showToast(context, info.getMsg());
                    } else {
                        ActivityUtil.showToast(context, R.string.text_http_request_error);
                    }
                } else {
                    // Sale and rental replies carry their payload in getResp rather than
                    // getDataString.
                    RadarSearchSellInfoNew info = (RadarSearchSellInfoNew) r;
                    if (info.getResult() == 1) {
                        history.setResp(info.getResp());
                        history.setTime(System.currentTimeMillis());
                        sendSuccess(history);
                        return;
                    } else if (!TextUtils.isEmpty(info.getMsg())) {
                        ActivityUtil.showToast(context, info.getMsg());
                    } else {
                        ActivityUtil.showToast(context, R.string.text_http_request_error);
                    }
                }

            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
            sendFailed(history);
        }

        @Override
        public Serializable onDoInBackgroup() throws IOException {
            // For new houses an empty phone is replaced by the device UUID. The value is sent in
            // both of the last two parameters of either request.
            String phone = mApp.userProfile.getMobile();
            Serializable serializable = null;
            if (type == 0){
                if (StringUtils.isEmpty(phone)) {
                    phone = DeviceUUID.getDeviceUUID(mApp);
                }
                // The new-house request sends ave_price and the coordinates but no street id.
                serializable = ((HttpApi)mApp.getApi()).radarNewHouseRequest(history.getAve_price(), type, lnglat, history.getZone(), history.getHousetype(), history.getPrice(), history.getMsg(), IMUtils.getInstance().getLoginId(RadarSearchActivity.this), phone, phone);
            } else {
                try{
                    BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                    // The sale and rental request sends def_price and the street id but no
                    // coordinates.
                    Call<RadarSearchSellInfoNew> call = service.radarSellHouseRequirement(history.getDef_price(), type, history.getZone(), history.getStreetId(), history.getHousetype(), history.getPrice(), history.getMsg(), IMUtils.getInstance().getLoginId(RadarSearchActivity.this), phone, phone);
                    // An IOException is printed and leaves null, which shows the generic error
                    // toast after the request.
                    serializable = call.execute().body();
                } catch (IOException e){
                    e.printStackTrace();
                }
            }
            return serializable;
        }

        /**
         * Each base-class error hook keeps its default handling and then calls sendFailed with
         * this history.
         */
        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            sendFailed(history);
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            sendFailed(history);
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            sendFailed(history);
        }

    }
}
