/*
 * Shows a home-page card with the listed-home count, the average price and the percentage change
 * for either the whole current city or the located district, and lets the user switch between the
 * two. The card starts hidden until a caller passes server data to initChildView. That method
 * picks city or district figures from isAllCity and dist, styles the change figure by its sign and
 * wires the click handlers. The switch button goes through openLocation to loadLocation, which
 * runs on a worker thread, updates dist and isAllCity, and posts LOAD_OK or LOAD_ERROR to handler
 * so the card is redrawn from the stored mRootValue. A shared flag is cleared on each accepted
 * click and restored by TimeThread 2000 ms later, so repeat clicks in between are dropped.
 */
package com.jalrarix.library.ui.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.CityLocation;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CFJBlockList;
import com.jalrarix.taofang.net.model.SearchResultData;

import java.util.List;

import retrofit2.Response;

public class HomeChaFangJiaView extends LinearLayout implements View.OnClickListener {
    /**
     * True while the card shows city-wide figures. It is set from CityManager's stored district at
     * construction and changed by the switch button and by a successful location lookup.
     */
    private boolean isAllCity = true;
    private TextView cfj_change;
    private TextView city;
    private TextView cfj_nums;
    private static final int LOAD_OK = 1;
    private static final int LOAD_ERROR = 2;
    private MyLocation mylocation;
    private Location curLocation;
    private View view;
    private Context context;
    /**
     * Located district name, compared with each district entry's getDistrict() when isAllCity is
     * false.
     */
    private String dist;
    /**
     * Last data given to initChildView that passed its checks; redraws after a switch or a
     * location result reuse it.
     */
    private BaseRoot<CFJBlockList> mRootValue;

    /**
     * Built with no looper argument, so it is bound to the thread that constructs the view.
     * loadLocation posts here so that redraws and toasts run on that thread and not on the worker
     * thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_OK:
                    // LOAD_OK redraws only when the network is up and a location is held;
                    // otherwise it shows the matching toasts, and both can appear.
                    if (!DeviceUtil.isNetConnect(context)) {
                        showToast(R.string.net_error);
                    }
                    if (curLocation == null) {
                        showToast(R.string.text_location_error_setting);
                    }
                    if (DeviceUtil.isNetConnect(context) && curLocation != null)
                        initChildView(mRootValue);
                    break;
                case LOAD_ERROR:
                    // Clearing the stored district means a view built later from CityManager
                    // starts in city-wide mode. isAllCity is left unchanged, and the redraw
                    // replaces the in-progress button text set by loadLocation.
                    CityManager.getInstance().setDist("");
                    if (!DeviceUtil.isNetConnect(context)) {
                        showToast(R.string.net_error);
                    } else {
                        showToast("定位失败");
                    }
                    initChildView(mRootValue);
                    break;
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Click gate shared by the four click handlers: false from an accepted click until its
     * TimeThread finishes.
     */
    private boolean flag = true;
    private ModuleConfig moduleConfig;

    public HomeChaFangJiaView(Context context, ModuleConfig moduleConfig) {
        super(context);
        this.context = context;
        this.moduleConfig = moduleConfig;
        initViews();
    }

    /**
     * This constructor leaves moduleConfig unset, so initChildView would run with a null config.
     */
    public HomeChaFangJiaView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        view = View.inflate(context, R.layout.view_home_chafangjia, null);
        // This local shadows the field, which is only assigned when the stored district is
        // non-empty.
        String dist = CityManager.getInstance().getDist();//拿到定位区域
        if (StringUtils.isEmpty(dist)) {
            isAllCity = true;
        } else {
            this.dist = dist;
            isAllCity = false;
        }
        // Passing null keeps the card GONE until real data arrives. addView runs afterwards, which
        // is fine because the null call returns before any child lookup.
        initChildView(null);
        addView(view);
    }

    public void initChildView(BaseRoot<CFJBlockList> mRootValue) {
        // Any missing level of the data, or a city house count of 0, hides the whole card and
        // leaves mRootValue as it was.
        if (mRootValue == null || mRootValue.getData() == null || mRootValue.getData().getCurrentCityPrice() == null || mRootValue.getData().getCurrentCityPrice().getHouse_num() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.mRootValue = mRootValue;
        cfj_change = (TextView) view.findViewById(R.id.cfj_change);
        cfj_change.setVisibility(VISIBLE);
        String house_num = mRootValue.getData().getCurrentCityPrice().getHouse_num_short() + "";
        String price = mRootValue.getData().getCurrentCityPrice().getPrice() + "";
        double hb = mRootValue.getData().getCurrentCityPrice().getHb();
        String cityName = HouseTinkerApplicationLike.getInstance().getCityName();
        String unit = mRootValue.getData().getCurrentCityPrice().getHouse_num_unit();
        List<SearchResultData> districtList = mRootValue.getData().getDistrictList();
        // With no district entries there is nothing to switch to, so the button is hidden, and the
        // district loop below does not run.
        if (districtList.isEmpty()) {
            cfj_change.setVisibility(GONE);
        }

        if (!isAllCity) {
            // Looks for the district equal to dist, and a match replaces all five city figures. If
            // the last entry is reached without a match the button is hidden and the city figures
            // stay; for example, dist "X" with entries [A, B] hides it at i = 1.
            for (int i = 0; i < districtList.size(); i++) {
                if (districtList.get(i).getDistrict().equals(dist)) {
                    house_num = districtList.get(i).getHouse_num_short() + "";
                    price = districtList.get(i).getPrice() + "";
                    hb = districtList.get(i).getHb();
                    cityName = districtList.get(i).getDistrict();
                    unit = districtList.get(i).getHouse_num_unit();
                    break;
                } else if (i == districtList.size() - 1) {
                    cfj_change.setVisibility(GONE);
                }
            }
        }
        // Looked up on this container, not on view; it resolves because view was added as a child
        // in initViews.
        TextView appTitle = (TextView) findViewById(R.id.appTitle1);
        if (FunctionConf.isChafjPersonageSellEnable()) {
            appTitle.setText("个人在售");
        } else {
            appTitle.setText("在售房源");
        }
        TextView titleview = (TextView) view.findViewById(R.id.layer_title);
        titleview.setText(moduleConfig.getTitle());
        HouseDraweeView picture = (HouseDraweeView) view.findViewById(R.id.appImg_icon);
        if (StringUtils.isEmpty(moduleConfig.getPicUrl())) {
            picture.setVisibility(GONE);
            // With the picture hidden, the title gets zero margins.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            titleview.setLayoutParams(layoutParams);
        } else {
            picture.setImageUrl(moduleConfig.getPicUrl());
        }
        city = (TextView) view.findViewById(R.id.cfj_region);
        city.setText(cityName);

        cfj_nums = (TextView) view.findViewById(R.id.cfj_nums);
        cfj_nums.setText(house_num);
        TextView cfj_nums_unit = (TextView) view.findViewById(R.id.cfj_nums_unit);
        if (!StringUtils.isEmpty(unit)) {
            cfj_nums_unit.setText(unit);
            cfj_nums_unit.setVisibility(VISIBLE);
        } else {
            cfj_nums_unit.setVisibility(GONE);
        }
        ((TextView) view.findViewById(R.id.cfj_ave_price)).setText(price);
        TextView cfj_Hb = (TextView) view.findViewById(R.id.cfj_hb);
        // This text keeps the sign; the negative branch below overwrites it with the absolute
        // value.
        cfj_Hb.setText(hb + "%");

        if (isAllCity) {
            cfj_change.setText("切换至当前区属");
        } else {
            cfj_change.setText("切换至全城");
        }
        //定位不同城市切换
        if (HouseTinkerApplicationLike.getInstance().getCityName() == null || !HouseTinkerApplicationLike.getInstance().getCityName().equals(CityManager.getInstance().getLocationCity())) {
            cfj_change.setVisibility(GONE);
        }

        // A negative change such as hb = -1.5 gets a down arrow, green colours and the text
        // "1.5%". Zero and positive values take the orange up-arrow branch and keep the "hb%" text
        // set above.
        if (hb < 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_white);
            // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            cfj_Hb.setCompoundDrawables(drawable, null, null, null);
            cfj_Hb.setBackgroundResource(R.drawable.img_zengzhang2);
            cfj_Hb.setText(Math.abs(hb) + "%");
            ((TextView) view.findViewById(R.id.appTitle2)).setTextColor(Color.parseColor("#4Eb700"));
            ((TextView) view.findViewById(R.id.cfj_ave_price)).setTextColor(Color.parseColor("#4Eb700"));
            ((TextView) view.findViewById(R.id.unit)).setTextColor(Color.parseColor("#4Eb700"));
            view.findViewById(R.id.img_money).setBackgroundResource(R.drawable.img_junjia2);
            view.findViewById(R.id.layer_grid2).setBackgroundResource(R.drawable.bg_stroke_gray_solid_home_green);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            cfj_Hb.setCompoundDrawables(drawable, null, null, null);
            cfj_Hb.setBackgroundResource(R.drawable.img_zengzhang);
            ((TextView) view.findViewById(R.id.appTitle2)).setTextColor(Color.parseColor("#ff7300"));
            ((TextView) view.findViewById(R.id.cfj_ave_price)).setTextColor(Color.parseColor("#ff7300"));
            ((TextView) view.findViewById(R.id.unit)).setTextColor(Color.parseColor("#ff7300"));
            view.findViewById(R.id.img_money).setBackgroundResource(R.drawable.img_junjia);
            view.findViewById(R.id.layer_grid2).setBackgroundResource(R.drawable.bg_stroke_gray_solid_home_orange);

        }
        // Listeners are reattached on every redraw and replace the earlier ones.
        view.findViewById(R.id.cfj_change).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    setFlag();
                    // Going from city-wide to district mode needs a fresh location, so handler
                    // finishes that switch later. Going back to city-wide needs no lookup and
                    // redraws at once.
                    if (isAllCity) {
                        openLocation();
                    } else {
                        isAllCity = true;
                        initChildView(HomeChaFangJiaView.this.mRootValue);
                    }
                    AnalyticsAgent.onCustomClick(getClass().getName(), "sy-sycfjmk-qhmsan", null);
                    new TimeThread().start();
                }

            }
        });
        view.findViewById(R.id.cfj_pg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    setFlag();
                    AnalyticsAgent.onCustomClick(getClass().getName(), "sy-sycfjmk-fjpg", null);
                    Intent intent = new Intent(context, ChaFangJiaAssessActivity.class);
                    context.startActivity(intent);
                    new TimeThread().start();
                }
            }
        });

        view.findViewById(R.id.layer_grid1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (flag) {
                    setFlag();
                    AnalyticsAgent.onCustomClick(getClass().getName(), "sy-sycfjmk", null);
                    MenuUtil.jumpChaFangJia(context);
                    new TimeThread().start();
                }

            }
        });


        view.findViewById(R.id.layer_grid2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    setFlag();
                    AnalyticsAgent.onCustomClick(getClass().getName(), "sy-sycfjmk", null);
                    MenuUtil.jumpChaFangJia(context);
                    new TimeThread().start();
                }
            }
        });


    }

    /**
     * With a FragmentActivity context, fine-location permission is requested first and
     * loadLocation runs only if it is granted; a denial does nothing. Any other context goes
     * straight to loadLocation.
     */
    private void openLocation() {
        if (context instanceof FragmentActivity) {
            PermissionUtils.getPermissions((FragmentActivity) context, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.GetPermissionsListener() {
                @Override
                public void getPermissions(boolean hasPermission) {
                    if (hasPermission) {
                        loadLocation();
                    }
                }
            });

        } else {
            loadLocation();
        }
    }

    public void loadLocation() {

        // This text stays until handler redraws the card.
        cfj_change.setText("定位中...");
        new Thread() {
            @Override
            public void run() {
                try {
                    mylocation = new MyLocation(context);
                    // Runs on the worker thread because both this lookup and the Retrofit
                    // execute() call below block.
                    curLocation = mylocation.getLocationByBaiduLocApi(10000L, true);

                    CorePreferences.DEBUG("Location: " + curLocation);

                    if (curLocation != null) {
                        HouseTinkerApplicationLike.getInstance().setLocation(curLocation);
                        // Converts the coordinates to a city with a synchronous call; a body whose
                        // result is 1 counts as success.
                        Response<CityLocation> cityLoc = RetrofitSingleton.create(BaseUrlService.class).getCoordConvertCity(curLocation.getLatitude(), curLocation.getLongitude()).execute();
                        CityLocation cityLocation = cityLoc.body();
                        if (cityLocation != null && cityLocation.getResult() == 1) {

                            String currentCity = cityLocation.getData();
                            // An unrecognised city name still sends LOAD_OK, but dist and
                            // isAllCity stay unchanged, so the redraw keeps the same mode.
                            if (CityManager.getInstance().isCityNameValid(currentCity)) {
                                CityManager.getInstance().setLocationCity(currentCity);
                                dist = cityLocation.getDist();
                                CityManager.getInstance().setDist(cityLocation.getDist());
                                dist = cityLocation.getDist();
                                isAllCity = false;
                            }

                            handler.sendEmptyMessage(LOAD_OK);
                        } else {

                            handler.sendEmptyMessage(LOAD_ERROR);
                        }
                    } else {


                        handler.sendEmptyMessage(LOAD_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.sendEmptyMessage(LOAD_ERROR);
                }
            }

        }.start();
    }


    @Override
    public void onClick(View view) {

    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reopens the click gate 2000 ms after an accepted click; each accepted click starts one of
     * these threads.
     */
    private class TimeThread extends Thread {
        public void run() {
            try {
                Thread.sleep(2000);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void setFlag() {
        flag = false;
    }


}
