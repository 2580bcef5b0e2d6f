/*
 * Finds the device location, asks a coordinate-conversion service which city it lies in, then
 * records that city in the application's CityManager and may prompt the user. The background step
 * caches the location on the application object and leaves its outcome in stauts and locationCity
 * rather than in its return value, which is always null. onAfterDoInBackgroup reads those fields
 * and the cached location. A located city that is valid but differs from the current city can
 * trigger a change-city prompt. An invalid one triggers a prompt to open CityChangeActivity,
 * except when the context is SplashActivity.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.ui.CityChangeActivity;
import com.jalrarix.newhouse.ui.SplashActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

public class GetLocationTask extends CommonAsyncTask<Location> {

    private MyLocation myLocation;
    private NewHouseApplication newApp;
    private boolean isShowDialog;
    private String locationCity;
    /**
     * Outcome of the background step, read afterwards; it starts as STATUS_SUCCESS, and every path
     * through onDoInBackgroup sets it again.
     */
    private int stauts = 1;
    private final int STATUS_ERROR = -1;
    private final int STATUS_SUCCESS = 1;

    public GetLocationTask(Context context, boolean isShowDialog) {
        super(context);
        newApp = (NewHouseApplication) mApplication;
        myLocation = new MyLocation(context);
        this.isShowDialog = isShowDialog;
    }

    @Override
    public Location onDoInBackgroup() {
        try {
            // A location already cached on the application is reused; otherwise the lookup is
            // given 5 * 1000, i.e. 5000, as its wait value, and its result, possibly null, is
            // cached.
            if (mApplication.getLocation() == null) {
                Location location = myLocation.getLocationByBaiduLocApi(5 * 1000);
                mApplication.setLocation(location);
            }

            CommonResultInfo resultCoord = null;
            if (mApplication.getLocation() != null) {
                try {
                    BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                    Call<CommonResultInfo> call = service.getCoordConvertCity(mApplication.getLocation().getLatitude(), mApplication.getLocation().getLongitude());
                    resultCoord = call.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Success needs a response, a result code of 1 and non-empty data, which is taken as
            // the city name; anything else, including an IOException above, marks the status as an
            // error.
            if (resultCoord != null && resultCoord.getResult() == 1 && !TextUtils.isEmpty(resultCoord.getData())) {

                locationCity = resultCoord.getData();
                newApp.cityManager.setDist(resultCoord.getDist());
                stauts = STATUS_SUCCESS;
            } else {
                stauts = STATUS_ERROR;
            }
        } catch (Exception e) {

            CorePreferences.ERROR(e);
            stauts = STATUS_ERROR;
        }
        return null;
    }

    @Override
    public void onAfterDoInBackgroup(Location result) {
        Location location = mApplication.getLocation();
        // Because locationCity is only assigned together with STATUS_SUCCESS, it is non-empty
        // inside this branch.
        if (location != null && stauts == STATUS_SUCCESS) {
            CityManager cm = CityManager.getInstance();
            newApp.cityManager.setLocationCity(locationCity);
            if (cm.isCityNameValid(locationCity) && !locationCity.equals(mApplication.getCityName())) {
                showChangeCityDialog(cm);
                // The dist value is cleared right after the prompt is shown, whatever the user
                // later picks.
                newApp.cityManager.setDist("");
            }

            if (!cm.isCityNameValid(locationCity) && !(context instanceof SplashActivity)) {
                showInvadCityDialog();
            }
        } else {
            newApp.cityManager.setDist("");
            // On failure the location city is recorded as the literal "fail" and the dist is
            // cleared.
            newApp.cityManager.setLocationCity("fail");
        }

    }

    @Override
    protected void onNetworkUnavailable() {
    }

    @Override
    protected void onHttpRequestError() {
    }

    @Override
    protected void onParseError() {
    }

    private void showChangeCityDialog(final CityManager cm) {

        // Nothing is shown when the task was built with isShowDialog false.
        if (isShowDialog) {
            CustomDialogUtil.showCustomerDialog(context, context.getResources().getString(R.string.text_exit_publish_dialog_title), context.getResources().getString(
                    R.string.text_map_location_city_msg, locationCity), context.getResources().getString(R.string.dialog_button_ok), context.getResources().getString(
                    R.string.dialog_button_cancel), new ConfirmDialogListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    // Confirming switches to the full city name and raises the full-screen ad flag
                    // before broadcasting the CHANGE_CITY action, so receivers see the flag
                    // already set.
                    newApp.cityManager.setCity(cm.getFullnameByName(locationCity));
                    Intent intent = new Intent("com.jalrarix.newhouse.intent.action.CHANGE_CITY");
                    newApp.SHOW_FULL_SCREEN_AD = true;
                    context.sendBroadcast(intent);
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                }
            });
        }
    }

    private void showInvadCityDialog() {

        CustomDialogUtil.showCustomerDialog(context, context.getResources().getString(R.string.text_exit_publish_dialog_title), context.getResources().getString(
                R.string.text_location_invad_city_msg, locationCity), context.getResources().getString(R.string.dialog_button_ok), context.getResources().getString(
                R.string.dialog_button_cancel), new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                Intent intent = new Intent(context, CityChangeActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onNegative(DialogInterface dialog) {
            }
        });
    }

}
