/*
 * Shows a home-screen price card with listing count, average price and change percentage, either
 * for the whole city or for the located district, taken from a SearchResultRoot. Construction
 * inflates the layout and reads the stored district from CityManager to pick the mode. It then
 * calls initChildView(null), which hides the card until a result with a nonzero house count is
 * passed in. The toggle either returns to whole-city at once or runs a location lookup on a worker
 * thread, which posts LOAD_OK or LOAD_ERROR to the handler so the card is redrawn on the handler's
 * thread. Every click handler shares one flag that a click clears and a TimeThread sets again two
 * seconds later, so repeat taps in that window are dropped.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.DialogUtil;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.newhouse.ui.menu.MenuUtil;
import com.jalrarix.taofang.net.model.SearchResultData;
import com.jalrarix.taofang.net.model.SearchResultRoot;

import java.util.List;

/**
 * 查房价视图类
 */
public class HomeChaFangJiaView extends LinearLayout implements View.OnClickListener {
    /**
     * Only the two-argument constructor sets moduleConfig, and initChildView reads it.
     */
    private Context context;
    /**
     * Last result that passed initChildView's check; the handler redraws from it after a location
     * lookup, so it stays null until one valid result has been shown.
     */
    private SearchResultRoot mRootValue;
    /**
     * Message codes posted by the loadLocation worker thread and handled by handler.
     */
    private static final int LOAD_OK = 1;
    private static final int LOAD_ERROR = 2;
    private View view;
    /**
     * Written by the loadLocation worker thread and read by the handler on LOAD_OK.
     */
    private Location curLocation;
    private NewHouseApplication newApp;
    private MyLocation mylocation;
    private TextView cfj_change, city, cfj_nums;
    /**
     * District name matched against each district entry's getDistrict() when isAllCity is false.
     */
    private String dist;
    private boolean isAllCity = true;// 默认当前位置是全城
    private ModuleConfig moduleConfig;

    /**
     * A Handler made with the no-argument constructor is bound to the Looper of the thread that
     * builds this view, so messages from the worker thread are handled on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_OK:
                    // Each failing condition gets its own toast, and the card is redrawn only when
                    // both network and location are present.
                    if (!DeviceUtil.isNetConnect(context)) {
                        showToast(R.string.net_error);
                    }
                    if (curLocation == null) {
                        showToast(R.string.text_location_error_setting);
                    }

                    if (DeviceUtil.isNetConnect(context) && curLocation != null) {
                        initChildView(mRootValue);
                    }
                    break;
                case LOAD_ERROR:
                    // Clears the stored district so a later view starts in whole-city mode;
                    // isAllCity is left as it was.
                    newApp.cityManager.setDist("");
                    if (!DeviceUtil.isNetConnect(context)) {
                        showToast(R.string.net_error);

                    } else {
                        showToast("定位失败");
                    }
                    // Redrawing resets the toggle text that loadLocation replaced with its
                    // in-progress label; with a null mRootValue the card is hidden instead.
                    initChildView(mRootValue);
                    break;
            }
            super.handleMessage(msg);
        }


    };

    public HomeChaFangJiaView(Context context, ModuleConfig moduleConfig) {
        super(context);
        this.context = context;
        this.moduleConfig = moduleConfig;
        newApp = (NewHouseApplication) context.getApplicationContext();
        initViews();
    }

    /**
     * This constructor leaves moduleConfig null, so initChildView would run with a null config.
     */
    public HomeChaFangJiaView(Context context) {
        super(context);
        this.context = context;
        newApp = (NewHouseApplication) context.getApplicationContext();
        initViews();
    }

    private void initViews() {

        view = View.inflate(context, R.layout.view_home_chafangjia, null);
        // An empty stored district selects whole-city mode; any other value selects district mode
        // with that name.
        String dw = newApp.cityManager.getDist();
        if (StringUtils.isEmpty(dw)) {
            isAllCity = true;
        } else {
            dist = dw;
            isAllCity = false;
        }

        // A null argument takes initChildView's else branch, so the card stays hidden until a
        // caller passes real data.
        initChildView(null);
        addView(view);
    }

    /**
     * Draws only when rootValue, its data and current city price exist and house_num is nonzero,
     * otherwise hides the whole card. It starts from the city-wide figures and, in district mode,
     * overwrites them with the matching district entry; click listeners are set again on each
     * call.
     */
    public void initChildView(SearchResultRoot rootValue) {
        if (rootValue != null && rootValue.getData() != null && rootValue.getData().getCurrentCityPrice() != null && rootValue.getData().getCurrentCityPrice().getHouse_num() != 0) {
            setVisibility(VISIBLE);
            mRootValue = rootValue;
            cfj_change = (TextView) view.findViewById(R.id.cfj_change);
            cfj_change.setVisibility(View.VISIBLE);
            String nums = rootValue.getData().getCurrentCityPrice().getHouse_num_short() + "";
            String avePrice = rootValue.getData().getCurrentCityPrice().getPrice() + "";
            double hb = rootValue.getData().getCurrentCityPrice().getHb();
            String region = newApp.getCityName();
            String unit = rootValue.getData().getCurrentCityPrice().getHouse_num_unit();

            List<SearchResultData> list = rootValue.getData().getDistrictList();
            // With no districts the toggle is hidden and the city-wide figures stay, since the
            // loop below does not run.
            if (list.isEmpty())
                cfj_change.setVisibility(View.GONE);
            if (!isAllCity) {
                // Example: districts [A, B] with dist "C": i=0 misses, i=1 misses and is the last
                // index, so the toggle is hidden and city figures remain; with dist "A" the values
                // of A are copied at i=0 and the loop stops.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getDistrict().equals(dist)) {
                        nums = list.get(i).getHouse_num_short() + "";
                        avePrice = list.get(i).getPrice() + "";
                        hb = list.get(i).getHb();
                        region = list.get(i).getDistrict();
                        unit = list.get(i).getHouse_num_unit();
                        break;
                    } else {
                        if (i == list.size() - 1)
                            cfj_change.setVisibility(View.GONE);
                    }
                }
            }

            // Looked up through this layout rather than view; it finds the child because initViews
            // has added view before any call that reaches this branch.
            TextView appTitle1 = (TextView) findViewById(R.id.appTitle1);
            // These three city codes get one heading text; every other city gets the other.
            if ("nanjing".equals(newApp.cityManager.getCity()) || "hefei".equals(newApp.cityManager.getCity()) || "wuhu".equals(newApp.cityManager.getCity()))
                appTitle1.setText("个人在售");
            else
                appTitle1.setText("在售房源");

            TextView tv = ((TextView) view.findViewById(R.id.layer_title));
            tv.setText(moduleConfig.getTitle());
            HouseDraweeView appImg_icon = (HouseDraweeView) view.findViewById(R.id.appImg_icon);
            // Without an icon URL the icon is hidden and the title gets new wrap-content params
            // with zero margins in place of its previous params.
            if (StringUtils.isEmpty(moduleConfig.getPicUrl())) {
                appImg_icon.setVisibility(View.GONE);
                LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, 0);
                tv.setLayoutParams(lp);
            } else {
                appImg_icon.setImageUrl(moduleConfig.getPicUrl());
            }
            city = (TextView) view.findViewById(R.id.cfj_region);
            city.setText(region);

            cfj_nums = (TextView) view.findViewById(R.id.cfj_nums);
            cfj_nums.setText(nums);

            TextView cfj_nums_unit = ((TextView) view.findViewById(R.id.cfj_nums_unit));
            if (!StringUtils.isEmpty(unit)) {
                cfj_nums_unit.setText(unit);
                cfj_nums_unit.setVisibility(View.VISIBLE);
            } else {
                cfj_nums_unit.setVisibility(View.GONE);
            }
            TextView cfj_ave_price = (TextView) view.findViewById(R.id.cfj_ave_price);
            cfj_ave_price.setText(avePrice);
            TextView cfj_hb = (TextView) view.findViewById(R.id.cfj_hb);
            // Example: hb 1.5 shows "1.5%"; a negative hb is written again below as its absolute
            // value, so -2.3 shows "2.3%" beside a down arrow.
            cfj_hb.setText(hb + "%");

            // The label names the mode a tap switches to, not the current one.
            if (isAllCity)
                cfj_change.setText("切换至当前区属");
            else
                cfj_change.setText("切换至全城");

            // District switching is offered only when the app's selected city equals the located
            // city; a null city name also hides it.
            if (newApp.getCityName() == null || !newApp.getCityName().equals(newApp.cityManager.getLocationCity())
                    ) {
                cfj_change.setVisibility(View.GONE);
            }

            // Negative hb uses the green scheme and down arrow; zero or positive uses orange and
            // an up arrow. setBounds is required because setCompoundDrawables draws with the
            // drawable's existing bounds.
            if (hb < 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_white);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                cfj_hb.setCompoundDrawables(drawable, null, null, null);
                cfj_hb.setBackgroundResource(R.drawable.img_zengzhang2);
                cfj_hb.setText(Math.abs(hb) + "%");
                ((TextView) view.findViewById(R.id.appTitle2)).setTextColor(Color.parseColor("#4Eb700"));// 0x4EB700
                ((TextView) view.findViewById(R.id.cfj_ave_price)).setTextColor(Color.parseColor("#4Eb700"));
                ((TextView) view.findViewById(R.id.unit)).setTextColor(Color.parseColor("#4Eb700"));
                view.findViewById(R.id.img_money).setBackgroundResource(R.drawable.img_junjia2);
                view.findViewById(R.id.layer_grid2).setBackgroundResource(R.drawable.bg_stroke_gray_solid_home_green);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_white);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                cfj_hb.setCompoundDrawables(drawable, null, null, null);
                cfj_hb.setBackgroundResource(R.drawable.img_zengzhang);

                ((TextView) view.findViewById(R.id.appTitle2)).setTextColor(Color.parseColor("#FF7500"));
                ((TextView) view.findViewById(R.id.cfj_ave_price)).setTextColor(Color.parseColor("#FF7500"));
                ((TextView) view.findViewById(R.id.unit)).setTextColor(Color.parseColor("#FF7500"));
                view.findViewById(R.id.img_money).setBackgroundResource(R.drawable.img_junjia);
                view.findViewById(R.id.layer_grid2).setBackgroundResource(R.drawable.bg_stroke_gray_solid_home_orange);

            }

            // In whole-city mode a tap starts location, and district mode is entered only if
            // loadLocation succeeds. In district mode it switches back at once and redraws from
            // mRootValue, leaving the stored district in CityManager unchanged.
            view.findViewById(R.id.cfj_change).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (flag) {
                        setFlag();
                        if (isAllCity) {
                            openLocation();
                        } else {
                            isAllCity = true;
                            initChildView(mRootValue);
                        }
                        // Inside the anonymous listener getClass() returns the listener's own
                        // class, so that class name is what gets logged.
                        AnalyticsAgent.onCustomClick(getClass().getName(), "sy-sycfjmk-qhmsan", null);

                        // Sets flag again after two seconds, reopening every guarded click on this
                        // card.
                        new TimeThread().start();
                    }


                }
            });

            view.findViewById(R.id.cfj_pg).setOnClickListener(new OnClickListener() {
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

            // Both grid areas log the same event and open the same price page.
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
        } else {
            setVisibility(GONE);
        }

    }

    /**
     * When location services are off, a confirm dialog is shown. Its positive button opens the
     * system location settings, ignoring a missing settings screen, and starts the lookup at once
     * without waiting for the user to return. Its negative button leaves the mode unchanged.
     */
    private void openLocation() {
        if (!DeviceUtil.isOpenLoaction(context)) {

            DialogUtil.showConfrimDialog(context, R.string.text_location_title, R.string.text_location_prompt, R.string.text_location_yes, R.string.text_location_no, new ConfirmDialogListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    try {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                    }

                    loadLocation();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                }
            });
        } else {
            loadLocation();
        }
    }

    /**
     * Runs the lookup on a new thread so the blocking location and network calls stay off the UI
     * thread; results return only through handler messages.
     */
    public void loadLocation() {
        // cfj_change is assigned only by a successful draw, and the toggle that leads here exists
        // only after one.
        cfj_change.setText("定位中...");
        new Thread() {
            public void run() {
                try {
                    mylocation = new MyLocation(context);
                    curLocation = mylocation.getLocationByBaiduLocApi(10 * 1000, true);
                    CorePreferences.DEBUG("Location: " + String.valueOf(curLocation));

                    // Coordinates are converted to a city through HttpApi, and a result code of 1
                    // counts as success.
                    if (curLocation != null) {
                        newApp.setLocation(curLocation);
                        CommonResultInfo resultCoord = ((HttpApi)
                                newApp.getApi()).getCoordConvertCity(curLocation.getLatitude(), curLocation.getLongitude());

                        if (resultCoord != null
                                && resultCoord.getResult() == 1) {
                            String location_cityName = resultCoord.getData();

                            // Only a valid city name updates the located city and the district and
                            // switches to district mode. Otherwise LOAD_OK is still sent with
                            // isAllCity still true, so the redraw shows city figures again.
                            if (CityManager.getInstance().isCityNameValid(location_cityName)) {
                                newApp.cityManager.setLocationCity(location_cityName);
                                dist = resultCoord.getDist();
                                newApp.cityManager.setDist(resultCoord.getDist());
                                dist = resultCoord.getDist();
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


    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT)
                .show();
    }

    public void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT)
                .show();
    }


    public void onClick(View v) {
    }

    /**
     * Shared click guard: cleared through the synchronized setFlag and set again from a
     * TimeThread.
     */
    private boolean flag = true;

    private synchronized void setFlag() {
        flag = false;
    }

    /**
     * Sleeps two seconds, then sets flag to true; if the sleep is interrupted, flag stays false.
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(2000);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
