/*
 * Resolves the device location, turns its coordinates into a city through the coordinate service,
 * and updates CityManager with the result. The location is cached on the application instance and
 * is looked up only while that cache is null. onDoInBackgroup always returns null and passes its
 * outcome to onAfterDoInBackgroup through the stauts and locationCity fields. onAfterDoInBackgroup
 * then either stores the city and may show a change-city or unsupported-city dialog, or clears the
 * district and falls back to a default city.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.CityChangeActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.utils.ARouterUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.CityLocation;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

public class GetLocationTask extends CommonAsyncTask<Location> {
    private MyLocation myLocation;
    private String locationCity;
    /**
     * Every path of onDoInBackgroup overwrites this, including the catch, before
     * onAfterDoInBackgroup reads it.
     */
    private int stauts = 1;
    private final int STATUS_ERROR = -1;
    private final int STATUS_SUCCESS = 1;
    /**
     * When false, the change-city dialog is skipped, but its district reset still happens.
     */
    private boolean isShowDialog;
    public GetLocationTask(Context context,boolean isShowDialog){
        super(context);
        myLocation = new MyLocation(context);
        this.isShowDialog = isShowDialog;
    }

    @Override
    protected void onNetworkUnavailable() {

    }

    @Override
    public Location onDoInBackgroup() {
        try {
            // Only a null cached location triggers a lookup, which passes 5000L; a null lookup
            // leaves the cache null, and the city request below is skipped.
            if (HouseTinkerApplicationLike.getInstance().getLocation() == null) {
                Location location = myLocation.getLocationByBaiduLocApi(5000L);
                HouseTinkerApplicationLike.getInstance().setLocation(location);
            }
            CityLocation result=null;
            if (HouseTinkerApplicationLike.getInstance().getLocation() != null) {
                // An IOException leaves result null, which the check below treats as failure; any
                // other exception falls to the outer catch.
                try {
                    result = RetrofitSingleton.create(BaseUrlService.class).getCoordConvertCity(
                            HouseTinkerApplicationLike.getInstance().getLocation().getLatitude(),
                            HouseTinkerApplicationLike.getInstance().getLocation().getLongitude()).execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // Success needs a body, result code 1 and non-empty data; for example, result 1 with
            // empty data still sets STATUS_ERROR.
            if (result!=null && result.getResult() == 1 && !TextUtils.isEmpty(result.getData())) {
                locationCity = result.getData();
                CityManager.getInstance().setDist(result.getDist());
                stauts = STATUS_SUCCESS;
            } else {
                stauts = STATUS_ERROR;
            }
            return null;
        } catch (Exception e) {
            CorePreferences.ERROR(e);
            stauts = STATUS_ERROR;
            return null;
        }


    }

    @Override
    public void onAfterDoInBackgroup(Location result) {
        // This reads the cached location again and ignores the argument, so success also needs the
        // cache to be non-null.
        if (HouseTinkerApplicationLike.getInstance().getLocation() != null && stauts == STATUS_SUCCESS) {
            CityManager cityManager = CityManager.getInstance();
            CityManager.getInstance().setLocationCity(locationCity);
            // Whether the dialog appears or not, a match here clears the district that
            // onDoInBackgroup stored.
            if(CustomDialogUtil.isShowCityDialog(locationCity)){
                if(isShowDialog){
                    CustomDialogUtil.showChangeCityDialog(context, locationCity,null);
                }
                CityManager.getInstance().setDist("");
            }
            // The unsupported-city prompt is held back while the context is the "/main/splash"
            // route.
            if(!cityManager.isCityNameValid(locationCity) && !ARouterUtils.isInstanceOf(context,"/main/splash")) {
                showInvadCityDialog();
            }
        } else {//防止上次定位成功
            CityManager.getInstance().setDist("");
            CityManager.getInstance().setLocationCity("南京");

        }
    }


    /**
     * 显示暂未开通该城市Dialog
     */
    private void showInvadCityDialog() {
        // The positive button starts CityChangeActivity from the same context; the negative button
        // has no action.
        CustomDialogUtil.showCustomerDialog(context,
                context.getResources().getString(R.string.text_exit_publish_dialog_title),
                context.getResources().getString(R.string.text_location_invad_city_msg, locationCity),
                context.getResources().getString(R.string.dialog_button_ok),
                context.getResources().getString(R.string.dialog_button_cancel), new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        Intent intent = new Intent(context, CityChangeActivity.class);
                        context.startActivity(intent);
                    }
                    @Override
                    public void onNegative(DialogInterface dialog) {}
                });
    }

    @Override
    protected void onHttpRequestError() {
    }
    @Override
    protected void onParseError() {}


}
