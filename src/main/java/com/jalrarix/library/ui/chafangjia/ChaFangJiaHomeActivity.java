/*
 * Home screen of a house-price lookup feature. initData starts GetHomeTask, whose response
 * setHomeData spreads over the city price summary, the month-on-month change, recent assessment
 * records, a per-district price list and district overlays on a Baidu map. The user picks a
 * residential block through a chooser whose result arrives in onActivityResult, and types a floor
 * area that a text watcher validates. Those values live in the shared fields blockId, blockName
 * and houseArea, which QuickAssessTask and createPublishHouseInfo read to request a quick
 * assessment and open the result screen. The activity's resume, pause and destroy calls are passed
 * on to the embedded MapView.
 */
package com.jalrarix.library.ui.chafangjia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.chafangjia.adapter.HomeAdapter;
import com.jalrarix.library.ui.chafangjia.adapter.MyAssessRecordAdapter;
import com.jalrarix.library.ui.chafangjia.fragment.BlockChooseFragment;
import com.jalrarix.library.ui.chafangjia.fragment.BlockNearbyFragment;
import com.jalrarix.library.ui.chafangjia.fragment.CFJRecordFragment;
import com.jalrarix.library.ui.chafangjia.fragment.CFJSearchFragment;
import com.jalrarix.library.ui.mapsearch.RegionOverlayManager;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CRMNetUtils;
import com.jalrarix.library.ui.util.MathUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.taofang.net.model.AssessResultData;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.Data;
import com.jalrarix.taofang.net.model.DistrictPriceList;
import com.jalrarix.taofang.net.service.CFJUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;

/**
 * 查房价首页
 */
public class ChaFangJiaHomeActivity extends BaseCompatActivity implements View.OnClickListener {
    private MapView mMapView;
    private ScrollView scrollLayout;
    private EditText areaInput;
    private TextView lastAverPrice, lastMonth, curAverPrice, huanBi, houseCount, blockSelect, cityName;
    private Button quickAssess;
    /**
     * Last home response accepted by setHomeData.
     */
    private BaseRoot<Data> root;
    /**
     * houseArea is the last accepted area text, with an empty string meaning none. blockId and
     * blockName are set only from the block chooser result.
     */
    private String houseArea, blockId, blockName;
    private ListView listView, recordListView;
    private HomeAdapter adapter;
    private MyAssessRecordAdapter recordAdapter;
    /**
     * Request code that ties the block chooser launch in onClick to its result in
     * onActivityResult.
     */
    private final int REQUEST_CODE_CHOOSE_BLOCK = 101;
    /**
     * Draws the district regions on the embedded map. It is built in initView and refilled by
     * setHomeData.
     */
    private RegionOverlayManager mRegionOverlayManager;
    private HeadNavigateViewNew headNavigateView;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Sets the layout that the findViewById lookups in initView rely on.
        setContentView(R.layout.activity_cha_fang_jia_home);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initData() {
        // Runs the home request in the background. A failed or cancelled load closes this screen.
        new GetHomeTask(ChaFangJiaHomeActivity.this).execute();
    }

    @Override
    protected void initView() {
        headNavigateView = findViewById(R.id.head_view);
        scrollLayout = findViewById(R.id.scroll_layout);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cityName = findViewById(R.id.city_name);
        cityName.setText(HouseTinkerApplicationLike.getInstance().getCityName() + "二手房价格信息");
        mMapView = findViewById(R.id.mapview);
        BaiduMapUtils.removeZoomControls(mMapView);
        // Zooms to level 11, then centres on the current city. The first element of the location
        // array is used as latitude and the second as longitude, in the LatLng constructor's
        // order.
        mRegionOverlayManager = new RegionOverlayManager(this, 16, mMapView.getMap());
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(11));
        double[] localtion = CityManager.getInstance().getLocationByFullname(
                CityManager.getInstance().getCity());
        LatLng latLng = new LatLng(localtion[0], localtion[1]);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));


        huanBi = (TextView) findViewById(R.id.huan_bi);
        blockSelect = findViewById(R.id.block_select);
        areaInput = findViewById(R.id.area_input);
        quickAssess = findViewById(R.id.quick_assess);
        curAverPrice = findViewById(R.id.current_aver_price);
        lastMonth = findViewById(R.id.last_month);
        lastAverPrice = findViewById(R.id.last_house_price);
        houseCount = findViewById(R.id.house_count_detail);
        huanBi.setText("");
        listView = findViewById(R.id.list_district_price);
        recordListView = findViewById(R.id.list_record);

        findViewById(R.id.search_text).setOnClickListener(this);
        findViewById(R.id.more_history).setOnClickListener(this);
        findViewById(R.id.assess_house).setOnClickListener(this);
        findViewById(R.id.nearby_textview).setOnClickListener(this);
        blockSelect.setOnClickListener(this);
        quickAssess.setOnClickListener(this);
        // Touches on the map's first child never pan the map, because returning true consumes
        // every event. A finger lift logs the event and opens the full map screen. Any other
        // action lets the surrounding ScrollView intercept touches again, so dragging over the map
        // still scrolls the page.
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    AnalyticsAgent.onCustomClick(ChaFangJiaHomeActivity.class.getName(), "chfjsy-fjdt", null);
                    Intent intent = new Intent(ChaFangJiaHomeActivity.this, ChaFangJiaMapActivity.class);
                    startActivity(intent);
                } else {
                    scrollLayout.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        });
        areaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An area is accepted only when 0 < value ≤ 2000. For example, typing "2500" after
                // "250" shows the toast and puts back "250" with the cursor at its end. The
                // setText call runs this watcher again, but the restored text is valid, so it
                // settles. Text that fails to parse, such as a lone ".", is cleared, and that
                // clearing re-enters here with empty text.
                if (s != null && s.length() > 0) {
                    try {
                        float areaNum = Float.parseFloat(s.toString());
                        if (areaNum > 2000f || areaNum <= 0f) {
                            showToast("面积范围1至2000㎡");
                            if (houseArea != null) {
                                areaInput.setText(houseArea);
                                areaInput.setSelection(houseArea.length());
                            } else {
                                areaInput.setText("");
                            }
                        } else {
                            // Keeps the raw text, not the parsed float, so "80.5" is sent exactly
                            // as typed.
                            houseArea = areaInput.getText().toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        areaInput.setText("");
                        houseArea = "";
                    }
                } else {
                    houseArea = "";
                }
            }
        });
        adapter = new HomeAdapter(this);
        recordAdapter = new MyAssessRecordAdapter(this);
        listView.setAdapter(adapter);
        recordListView.setAdapter(recordAdapter);
        // Rows with an empty district name do nothing. Other rows log the name inside a JSON
        // "content" parameter and open the district screen with the name in the "district" extra.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String districtName = adapter.getItem(position).getDistrict();
                if (!TextUtils.isEmpty(districtName)) {
                    Map<String, String> param = new HashMap<>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("chaFangJiaQuShuMing", districtName);
                    param.put("content", jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(getClass().getName(), "Price-Index-02", param);
                    Intent intent = new Intent(ChaFangJiaHomeActivity.this, ChaFangJiaDistrictActivity.class);
                    intent.putExtra("district", districtName);
                    startActivity(intent);
                }
            }
        });
        // 首次进入时显示提示
        final LinearLayout showTipLayout = (LinearLayout) findViewById(R.id.layout_image_tip);
        // The first-visit flag is cleared as soon as the tip is shown, so it is not shown again
        // even if the user never taps it away.
        if (AppProfile.instance().isFirstCFJ()) {
            showTipLayout.setVisibility(View.VISIBLE);
            AppProfile.instance().setIsFirstCFJ(false);
            showTipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTipLayout.setVisibility(View.GONE);
                }
            });
        }
        TextView sellText = (TextView) findViewById(R.id.house_sale);
        // The sale label depends on a feature switch.
        if (FunctionConf.isChafjPersonageSellEnable()) {
            sellText.setText("个人在售");
        } else {
            sellText.setText("在售");
        }
    }

    @Override
    public void onClick(View v) {
        // Each tappable view is told apart by its id. Some branches log an analytics event before
        // opening a screen hosted by MockActivity.
        int viewId = v.getId();
        if (R.id.search_text == viewId) {
            // 跳转搜索
            startActivity(MockActivity.genIntent(CFJSearchFragment.class, null));
        } else if (R.id.more_history == viewId) {
            // 查看更多
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Index-03", null);
            startActivity(MockActivity.genIntent(CFJRecordFragment.class, null));
        } else if (R.id.assess_house == viewId) {
            // 评估房屋
            AnalyticsAgent.onCustomClick(getClass().getName(), "Price-Index-04", null);
            Intent intent = new Intent(this, ChaFangJiaAssessActivity.class);
            startActivity(intent);
        } else if (R.id.nearby_textview == viewId) {
            // 查看周围参考小区
            startActivity(MockActivity.genIntent(BlockNearbyFragment.class, null));
        } else if (R.id.block_select == viewId) {
            // 点击小区选择
            startActivityForResult(MockActivity.genIntent(BlockChooseFragment.class, null),
                    REQUEST_CODE_CHOOSE_BLOCK);
        } else if (R.id.quick_assess == viewId) {
            // 快速评估
            if (TextUtils.isEmpty(blockId)) {
                // The block is checked before the area, so with both missing only the block prompt
                // appears.
                showToast("请选择小区");
                return;
            }
            if (TextUtils.isEmpty(houseArea)) {
                showToast("请输入房屋面积");
                return;
            }
            // 埋点
            AnalyticsAgent.onCustomClick(getClass().getName(), "chfjsy-kspg", null);
            // 如果已登录，记录到CRM中
            if (UserProfile.instance().isLogin()) {
                // The CRM record is written only for logged-in users, before the assessment
                // request starts.
                CRMNetUtils.insertRecord(blockName, houseArea, null);
            }

            // Reads blockId, blockName and houseArea as they stand when the task runs in the
            // background.
            new QuickAssessTask(ChaFangJiaHomeActivity.this).execute();
        }
    }

    /**
     * 创建上报的房源
     */
    private CFJHouseInfo createPublishHouseInfo() {
        // Only block and area are known on this screen. Floors are set to -1 and orientation and
        // room counts to empty strings, matching the empty values QuickAssessTask sends. The total
        // price is added afterwards by the caller.
        CFJHouseInfo houseInfo = new CFJHouseInfo();
        houseInfo.setBlockId(blockId);
        houseInfo.setBlockName(blockName);
        houseInfo.setForward("");
        houseInfo.setHouseArea(houseArea);
        houseInfo.setFloor(-1);
        houseInfo.setTotalFloor(-1);
        houseInfo.setLivingRoom("");
        houseInfo.setRoom("");
        return houseInfo;
    }


    private void setHomeData(BaseRoot<Data> root) {
        // A null response or null data leaves every view unchanged.
        if (root == null || root.getData() == null) return;
        this.root = root;
        // A price below 1, such as 0, counts as missing and hides the whole last-month block.
        if (root.getData().getLatestPrice() == null || root.getData().getLatestPrice().getPrice() < 1) {
            findViewById(R.id.last_month_layout).setVisibility(View.GONE);
        } else {
            lastAverPrice.setText(String.valueOf((int) root.getData().getLatestPrice().getPrice()));
            // The month text is read from its fifth character on, and Integer.valueOf drops a
            // leading zero. A month string ending in "07" therefore shows as "7月均价". A month
            // string shorter than four characters would throw here.
            lastMonth.setText(Integer.valueOf(root.getData().getLatestPrice()
                    .getMonth().substring(4)) + "月均价");
            // The sign of the change picks the style: above zero gets the up icon in red, below
            // zero the down icon in green, and exactly zero shows "0.00%" in gray with no icon.
            // For hb = -1.5, the text is built from 1.5 plus "%" and the down icon is shown.
            double hb = root.getData().getLatestPrice().getHb();
            if (hb > 0) {
                huanBi.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(hb))));
                huanBi.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_small_up, 0, 0, 0);
                huanBi.setTextColor(getResources().getColor(R.color.text_red_color));
            } else if (hb < 0) {
                huanBi.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(hb))));
                huanBi.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_small_down, 0, 0, 0);
                huanBi.setTextColor(getResources().getColor(R.color.text_green_color));
            } else {
                huanBi.setText("0.00%");
                huanBi.setCompoundDrawables(null, null, null, null);
                huanBi.setTextColor(getResources().getColor(R.color.text_gray_color));
            }
        }
        // Treated like the last-month price: a price below 1 hides the current-month block.
        if (root.getData().getCurrentCityPrice() == null || root.getData().getCurrentCityPrice().getPrice() < 1) {
            findViewById(R.id.current_month_layout).setVisibility(View.GONE);
        } else {
            curAverPrice.setText(String.valueOf((int) root.getData().getCurrentCityPrice().getPrice()));
            houseCount.setText(String.valueOf(root.getData().getCurrentCityPrice().getHouse_num()));
        }
        // The history section is hidden when the list is empty. Otherwise its adapter contents are
        // replaced, not appended.
        if (root.getData().getAssessDetail() == null || root.getData().getAssessDetail().size() <= 0) {
            findViewById(R.id.layout_history).setVisibility(View.GONE);
        } else {
            recordAdapter.clear();
            recordAdapter.addAll(root.getData().getAssessDetail());
            recordAdapter.notifyDataSetChanged();
            findViewById(R.id.layout_history).setVisibility(View.VISIBLE);
        }
        adapter.clear();
        // The main district list comes first and the low-listing districts follow. The same
        // combined list feeds both the list view and the map overlays. Both source lists must be
        // non-null, or addAll throws.
        List<DistrictPriceList> districtPriceLists = new ArrayList<>();
        districtPriceLists.addAll(root.getData().getDistrictPriceList());
        districtPriceLists.addAll(root.getData().getLessHouseDistrictList());
        adapter.addAll(districtPriceLists);
        adapter.notifyDataSetChanged();
        // 在地图上标记各区域
        mRegionOverlayManager.removeFromMap();
        mRegionOverlayManager.setCFJHomeRegions(districtPriceLists);
        mRegionOverlayManager.addToMap();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 小区选择结果
        if (requestCode == REQUEST_CODE_CHOOSE_BLOCK && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // Both values are overwritten even when missing. An empty name shows "小区未知" while
            // blockId may still hold an id.
            blockName = data.getStringExtra("blockName");
            blockId = data.getStringExtra("blockId");
            if (blockSelect != null) {
                if (TextUtils.isEmpty(blockName)) {
                    blockSelect.setText("小区未知");
                } else {
                    blockSelect.setText(blockName);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView must receive the host's lifecycle calls. Resume and pause are passed
        // on after the activity's own handling.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map after the activity's own teardown.
        mMapView.onDestroy();
    }

    /**
     * Loads the home summary behind a loading dialog. Its result either fills the screen or closes
     * it.
     */
    public class GetHomeTask extends CommonAsyncTask<BaseRoot<Data>> {

        public GetHomeTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public BaseRoot<Data> onDoInBackgroup() throws IOException {
            try {
                // FORCE_NETWORK skips any cached response. body() returns null on an unsuccessful
                // HTTP status, and like an IOException this ends up as a null result.
                return RetrofitSingleton.create(CFJUrlService.class)
                        .queryAssessHome()
                        .execute(CacheControl.FORCE_NETWORK).body();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<Data> result) {
            // A result code of 1 means success. Anything else shows an error toast and closes the
            // screen, because it has no data to show.
            if (result != null && 1 == result.getResult()) {
                setHomeData(result);
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
                finish();
            }
        }

        @Override
        protected void onDialogCancel() {
            // Cancelling the loading dialog also leaves the screen.
            super.onDialogCancel();
            finish();
        }
    }

    /**
     * Sends the quick assessment behind a progress dialog and, on success, opens the result
     * screen.
     */
    public class QuickAssessTask extends
            CommonAsyncTask<BaseRoot<AssessResultData>> {

        public QuickAssessTask(Context context) {
            super(context, R.string.text_assessing_house);
        }

        @Override
        public BaseRoot<AssessResultData> onDoInBackgroup() throws IOException {
            try {
                // Only block id, block name and area carry values. The orientation, room, living
                // room and floor fields are sent as empty strings, in step with
                // createPublishHouseInfo.
                Map<String, String> params = new HashMap<>();
                params.put("blockId", blockId);
                params.put("blockName", blockName);
                params.put("forward", "");
                params.put("room", "");
                params.put("livingRoom", "");
                params.put("buildArea", houseArea);
                params.put("floor", "");
                params.put("totalFloor", "");
                return HouseTinkerApplicationLike.getInstance().getOkHttpApi().saveAssess(params);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<AssessResultData> result) {
            // A null result or a result code other than 1 only shows an error toast, so the user
            // can retry from the same screen.
            if (result == null || result.getResult() != 1) {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
                return;
            }
            // A successful result with data opens the result screen with three extras: the
            // response data, a house info built from the current fields with the assessed price as
            // its total price, and "is_assess" set to true. A successful result without data gets
            // its own toast instead.
            if (result.getData() != null) {
                Intent intent = new Intent(context, ChaFangJiaResultActivity.class);
                intent.putExtra("data", result.getData());
                CFJHouseInfo houseInfo = createPublishHouseInfo();
                houseInfo.setTotalPrice(String.valueOf(result.getData().getPrice()));
                intent.putExtra("house_info", houseInfo);
                intent.putExtra("is_assess", true);
                startActivity(intent);
            } else {
                ActivityUtil.showToast(context, "查询不到该小区价格");
            }
        }
    }
}
