/*
 * Shows a city's second-hand house price home screen and launches a quick price estimate. When
 * data loads, GetHomeTask fetches the home data and passes it to setHomeData. That method fills in
 * the latest and current average prices, the month-on-month change, recent assessment records, the
 * district price list and the district overlays on the map. The user picks a block through a
 * chooser started for a result and types an area, which a text watcher checks. The shared fields
 * blockId, blockName and houseArea carry those choices to QuickAssessTask, which opens the result
 * screen. The map view's lifecycle is forwarded from the activity's own callbacks.
 */
package com.jalrarix.newhouse.ui.chafangjia;

import android.content.Context;
import android.content.Intent;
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
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.chafangjia.adapter.HomeAdapter;
import com.jalrarix.newhouse.ui.chafangjia.adapter.MyAssessRecordAdapter;
import com.jalrarix.newhouse.ui.chafangjia.fragment.BlockChooseFragment;
import com.jalrarix.newhouse.ui.chafangjia.fragment.BlockNearbyFragment;
import com.jalrarix.newhouse.ui.chafangjia.fragment.CFJRecordFragment;
import com.jalrarix.newhouse.ui.chafangjia.fragment.CFJSearchFragment;
import com.jalrarix.newhouse.ui.mapsearch.RegionOverlayManager;
import com.jalrarix.newhouse.ui.util.MathUtil;
import com.jalrarix.taofang.net.model.AssessResult;
import com.jalrarix.taofang.net.model.DistrictPriceList;
import com.jalrarix.taofang.net.model.Root;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChaFangJiaHomeActivity extends BaseCommonActivity implements View.OnClickListener {


    private HeadNavigateView headNavigateView;
    private ScrollView scrollLayout;
    private NewHouseApplication application;
    private TextView cityName;


    /**
     * Request code for the block chooser; onActivityResult reads the block name and id only for a
     * reply with this code.
     */
    private final int REQUEST_CODE_CHOOSE_BLOCK = 101;

    /**
     * Set only from the block chooser's reply; while blockId is empty, quick assess shows a toast
     * instead of sending a request.
     */
    private String blockId;
    private String blockName;
    /**
     * Last area text the watcher accepted (above 0, at most 2000). It stays null until the first
     * valid input and becomes "" after a parse failure.
     */
    private String houseArea;

    private ListView listView;
    private HomeAdapter adapter;
    private ListView recordListView;
    private MyAssessRecordAdapter recordAdapter;

    private EditText areaInput;
    private Button quickAssess;

    /**
     * Last home response that setHomeData applied; it is only assigned when the response has data.
     */
    private Root root;

    private TextView huanBi;
    private TextView blockSelect;
    private TextView curAverPrice;
    private TextView lastMonth;
    private TextView lastAverPrice;
    private TextView houseCount;


    private MapView mMapView;
    /**
     * Draws one overlay per district on the map; setHomeData clears and refills it whenever home
     * data arrives.
     */
    private RegionOverlayManager mRegionOverlayManager;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cha_fang_jia_home);
    }

    @Override
    protected void initView() {
        application = (NewHouseApplication) getApplication();
        headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
        scrollLayout = (ScrollView) findViewById(R.id.scroll_layout);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cityName = (TextView) findViewById(R.id.city_name);
        cityName.setText(application.getCityName() + "二手房价格信息");
        mMapView = (MapView) findViewById(R.id.mapview);
        BaiduMapUtils.removeZoomControls(mMapView);

        //添加到地图
        mRegionOverlayManager = new RegionOverlayManager(this, 16, mMapView.getMap());
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(11F));
        //设置城市中心点
        double[] location = CityManager.getInstance().getLocationByFullname(((NewHouseApplication) mApplication).cityManager.getCity());
        LatLng point = new LatLng(location[0], location[1]);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(point));

        huanBi = (TextView) findViewById(R.id.huan_bi);
        blockSelect = (TextView) findViewById(R.id.block_select);
        areaInput = (EditText) findViewById(R.id.area_input);
        quickAssess = (Button) findViewById(R.id.quick_assess);


        curAverPrice = (TextView) findViewById(R.id.current_aver_price);
        lastMonth = (TextView) findViewById(R.id.last_month);
        lastAverPrice = (TextView) findViewById(R.id.last_house_price);
        houseCount = (TextView) findViewById(R.id.house_count_detail);
        // The change text stays blank until setHomeData writes a value or hides its row.
        huanBi.setText("");

        listView = (ListView) findViewById(R.id.list_district_price);
        recordListView = (ListView) findViewById(R.id.list_record);

        findViewById(R.id.search_text).setOnClickListener(this);
        findViewById(R.id.more_history).setOnClickListener(this);
        findViewById(R.id.assess_house).setOnClickListener(this);
        findViewById(R.id.nearby_textview).setOnClickListener(this);

        blockSelect.setOnClickListener(this);
        quickAssess.setOnClickListener(this);

        // Touches go to the map's first child view. Returning true consumes every event, so the
        // small map does not pan or zoom itself. A finger lift logs a click and opens the full map
        // screen, and any other action calls requestDisallowInterceptTouchEvent(false) on the
        // scroll layout.
        View v = mMapView.getChildAt(0);
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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

                // Empty text is skipped, so clearing the field leaves houseArea at its last value;
                // for example, deleting "90" still leaves "90" for quick assess. For "2500" or
                // "0", a toast appears and the field is reset to the previous houseArea with the
                // cursor at the end (or to "" if there is none). That setText runs this watcher
                // again with the restored value.
                if (null != s && s.length() > 0) {

                    try {
                        float areaFloat = Float.parseFloat(s.toString());
                        if (areaFloat > 2000 || areaFloat <= 0) {
                            showToast("面积范围1至2000㎡");
                            if (houseArea != null) {
                                areaInput.setText(houseArea);
                                areaInput.setSelection(houseArea.length());
                            } else {
                                areaInput.setText("");
                            }
                        } else {
                            houseArea = areaInput.getText().toString();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        areaInput.setText("");
                        houseArea = "";
                    }

                }
            }
        });


        adapter = new HomeAdapter(this);

        recordAdapter = new MyAssessRecordAdapter(this);
        listView.setAdapter(adapter);
        recordListView.setAdapter(recordAdapter);


        // Rows hold district entries followed by the districts with fewer houses, in the order
        // setHomeData adds them. Rows without a district name do nothing. Otherwise the district
        // is logged as JSON content and passed as the "district" extra. Here `this` is the
        // anonymous listener, so its class name is the one reported.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String district = ((DistrictPriceList) adapter.getItem(position)).getDistrict();
                if (!TextUtils.isEmpty(district)) {
                    Map<String, String> pMap = new HashMap<String, String>();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("chaFangJiaQuShuMing", district);
                    pMap.put("content", jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(this.getClass().getName(), "Price-Index-02", pMap);
                    Intent intent = new Intent(ChaFangJiaHomeActivity.this, ChaFangJiaDistrictActivity.class);
                    intent.putExtra("district", district);
                    startActivity(intent);
                }
            }
        });


        // The guide overlay appears only while the first-visit flag is set. The flag is cleared at
        // once, so the overlay is not shown on later visits even if it was never tapped; a tap
        // hides it.
        LinearLayout tips = (LinearLayout) findViewById(R.id.layout_image_tip);
        if (application.appProfile.isFirstCFJ()) {
            tips.setVisibility(View.VISIBLE);
            application.appProfile.setIsFirstCFJ(false);
            tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setVisibility(View.GONE);
                }
            });
        }

        TextView houseSale = (TextView) findViewById(R.id.house_sale);
        // These three city codes get a different for-sale label from all other cities.
        if ("nanjing".equals(application.cityManager.getCity())||"hefei".equals(application.cityManager.getCity()) || "wuhu".equals(application.cityManager.getCity())) {
            houseSale.setText("个人在售");
        } else {
            houseSale.setText("在售");
        }

    }

    @Override
    protected void initData() {
        // Starts the home request; a loading dialog stays up until it returns, and a failure or
        // cancel closes this screen.
        new GetHomeTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        // Quick assess checks the block before the area, so with neither set the user is only told
        // to choose a block first.
        switch (v.getId()) {
            case R.id.search_text:
                startActivity(MockActivity.genIntent(CFJSearchFragment.class, null));
                break;
            case R.id.more_history:
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "Price-Index-03", null);
                startActivity(MockActivity.genIntent(CFJRecordFragment.class, null));
                break;
            case R.id.assess_house:
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "Price-Index-04", null);
                Intent intent = new Intent(this, ChaFangJiaAssessActivity.class);
                startActivity(intent);
                break;
            case R.id.nearby_textview:
                startActivity(MockActivity.genIntent(BlockNearbyFragment.class, null));
                break;
            case R.id.block_select:
                Intent intent2 = MockActivity.genIntent(BlockChooseFragment.class, null);
                startActivityForResult(intent2, REQUEST_CODE_CHOOSE_BLOCK);
                break;
            case R.id.quick_assess:
                if (TextUtils.isEmpty(blockId)) {
                    showToast("请选择小区");
                } else if (TextUtils.isEmpty(houseArea)) {
                    showToast("请输入房屋面积");
                } else {
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "chfjsy-kspg", null);
                    new QuickAssessTask(ChaFangJiaHomeActivity.this).execute();
                }
                break;

        }
    }

    /**
     * Builds the house description passed to the result screen from the chosen block and area.
     * Orientation and room fields are empty and both floors are -1, matching the blank values
     * QuickAssessTask sends. The caller adds the total price afterwards.
     */
    private CFJHouseInfo createPublishHouseInfo() {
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


    /**
     * A null response or one without data changes nothing. Price rows are hidden with GONE when
     * their price is missing or below 1, and nothing here makes them visible again. Prices are
     * cast to int, which truncates, so 15234.8 shows as "15234".
     */
    private void setHomeData(Root root) {
        if (root != null && root.getData() != null) {
            this.root = root;
            if (root.getData().getLatestPrice() == null || root.getData().getLatestPrice().getPrice() < 1) {
                findViewById(R.id.last_month_layout).setVisibility(View.GONE);
            } else {
                lastAverPrice.setText(String.valueOf((int) root.getData().getLatestPrice().getPrice()));
                // The month text is read from its fifth character on and parsed as a number, so
                // "201703" becomes 3 and the label reads "3月均价". The month must be longer than
                // four characters, or substring or valueOf throws.
                lastMonth.setText(Integer.valueOf(root.getData().getLatestPrice().getMonth().substring(4)) + "月均价");
                double huanbi = 0;
                // The sign of the change chooses the arrow and colour, and the text shows the
                // absolute value with two decimals. For example, -1.5 is shown as "1.50%" with a
                // down arrow in green. Zero shows "0.00%", and setCompoundDrawables with nulls
                // clears any earlier arrow.
                huanbi = root.getData().getLatestPrice().getHb();
                if (huanbi > 0.0) {
                    huanBi.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(huanbi))));
                    huanBi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_up, 0, 0, 0);
                    huanBi.setTextColor(getResources().getColor(R.color.text_red_color));
                } else if (huanbi < 0.0) {
                    huanBi.setText(String.format("%s%%", MathUtil.d2StrWith2Dec(Math.abs(huanbi))));
                    huanBi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_down, 0, 0, 0);
                    huanBi.setTextColor(getResources().getColor(R.color.text_green_color));
                } else {
                    huanBi.setText("0.00%");
                    huanBi.setCompoundDrawables(null, null, null, null);
                    huanBi.setTextColor(getResources().getColor(R.color.text_gray_color));
                }
            }
            if (root.getData().getCurrentCityPrice() == null || root.getData().getCurrentCityPrice().getPrice() < 1) {
                findViewById(R.id.current_month_layout).setVisibility(View.GONE);
            } else {
                curAverPrice.setText(String.valueOf((int) root.getData().getCurrentCityPrice().getPrice()));
                houseCount.setText(String.valueOf(root.getData().getCurrentCityPrice().getHouse_num()));
            }
            // The history section is shown only when there is at least one assessment record; the
            // adapter is emptied before being refilled so rows are not doubled.
            if (root.getData().getAssessDetail() == null || root.getData().getAssessDetail().size() <= 0) {
                findViewById(R.id.layout_history).setVisibility(View.GONE);
            } else {
                recordAdapter.clear();
                recordAdapter.addAll(root.getData().getAssessDetail());
                recordAdapter.notifyDataSetChanged();
                findViewById(R.id.layout_history).setVisibility(View.VISIBLE);
            }

            adapter.clear();

            // The district list and the fewer-houses list are joined into one list for both the
            // list view and the map. addAll throws if either list is null.
            List<DistrictPriceList> districtPriceList = new ArrayList<DistrictPriceList>();
            districtPriceList.addAll(root.getData().getDistrictPriceList());
            districtPriceList.addAll(root.getData().getLessHouseDistrictList());
            adapter.addAll(districtPriceList);
            adapter.notifyDataSetChanged();
            //地图覆盖物
            //添加到地图
            mRegionOverlayManager.removeFromMap();
            mRegionOverlayManager.setCFJHomeRegions(districtPriceList);
            mRegionOverlayManager.addToMap();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled choices and replies without data leave the earlier selection untouched. An
        // empty block name still stores the block id and shows the unknown-block label.
        if (requestCode == REQUEST_CODE_CHOOSE_BLOCK && resultCode == RESULT_OK && data != null) {
            blockName = data.getStringExtra("blockName");
            blockId = data.getStringExtra("blockId");

            if (blockSelect != null) {
                if(TextUtils.isEmpty(blockName)) {
                    blockSelect.setText("小区未知");
                }else {
                    blockSelect.setText(blockName);
                }

            }

        }
    }


    /**
     * Loads the home screen data behind a loading dialog. Anything other than a response whose
     * result is "1" shows a network error toast and closes the activity, and cancelling the dialog
     * closes it too.
     */
    public class GetHomeTask extends CommonAsyncTask<Root> {

        public GetHomeTask(Context context) {
            super(context, R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(Root r) {
            if (r != null && "1".equals(r.getResult())) {
                setHomeData(r);
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
                finish();
            }
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            ChaFangJiaHomeActivity.this.finish();
        }

        @Override
        public Root onDoInBackgroup() throws IOException {
            // IOException is caught and null is returned, so a network failure goes through the
            // same error path as a bad result code.
            Root r = null;
            try {
                r = application.getOkHttpApi().queryAssessHome();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return r;
        }
    }


    /**
     * Sends the current block and area for a quick estimate behind an assessing dialog. A
     * successful reply opens the result screen with the returned data, the house description
     * (including the returned price as the total) and is_assess set to true. A reply without data
     * shows a not-found toast, and any other failure shows an error toast; this screen stays open
     * in both cases.
     */
    public class QuickAssessTask extends CommonAsyncTask<AssessResult> {

        public QuickAssessTask(Context context) {
            super(context, R.string.text_assessing_house);
        }

        @Override
        public void onAfterDoInBackgroup(AssessResult r) {

            if (r != null && "1".equals(r.getResult())) {
                if (r.getData() != null) {
                    Intent intent = new Intent(context, ChaFangJiaResultActivity.class);
                    intent.putExtra("data", r.getData());
                    CFJHouseInfo houseInfo = createPublishHouseInfo();
                    houseInfo.setTotalPrice(String.valueOf(r.getData().getPrice()));
                    intent.putExtra("house_info", houseInfo);
                    intent.putExtra("is_assess", true);
                    startActivity(intent);
                } else {
                    ActivityUtil.showToast(context, "查询不到该小区价格");
                }
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }


        @Override
        public AssessResult onDoInBackgroup() throws IOException {
            AssessResult r = null;
            try {
                // Only the block and the build area carry values; orientation, rooms and floors
                // are sent as empty strings. The values are read from the activity's fields while
                // the task runs in the background.
                Map<String, String> queryMap = new HashMap<String, String>();
                queryMap.put("blockId", blockId);
                queryMap.put("blockName", blockName);
                queryMap.put("forward", "");
                queryMap.put("room", "");
                queryMap.put("livingRoom", "");
                queryMap.put("buildArea", houseArea);
                queryMap.put("floor", "");
                queryMap.put("totalFloor", "");
                r = application.getOkHttpApi().saveAssess(queryMap);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return r;
        }
    }

    /**
     * The Baidu MapView must receive the activity's resume, pause and destroy events, and each one
     * is passed on after the base class's handling.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        mMapView.onDestroy();
    }
}
