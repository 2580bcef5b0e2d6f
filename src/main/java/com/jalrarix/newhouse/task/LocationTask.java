/*
 * Finds the device location, turns it into a city name through a server call, and compares that
 * with the application's current city. It reports the outcome through a broadcast, a city-change
 * dialog or a toast. onPreExecute records whether location services are on and shows the optional
 * indicator view. onDoInBackgroup sets stauts and locationCity, which onAfterDoInBackgroup reads
 * to choose the outcome. Each of the four finishing callbacks hides the indicator, clears isdoing
 * and calls the LocationListener.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.Toast;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.ui.newhome.NewHouseRecommendListActivity;
import com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.newhouse.ui.radarsearch.RadarSearchActivity;

/**
 * STATUS_SUCCESS 获得定位且定位信息有效 STATUS_FAILURE定位失败 STATUS_ERROR 定位信息无效
 */
public class LocationTask extends CommonAsyncTask<Location> {
	/**
	 * These values travel as the "location_finish" extra of the INTENT_ACTION_LOCATION_FINISH
	 * broadcast. STATUS_SUCCESS and STATUS_ERROR also serve as the internal stauts.
	 */
	public static final int STATUS_ERROR = -1;
	public static final int STATUS_FAILURE = 2;
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_CANCLE = 3;
	public static final int STATUS_OUTCITYLIST = 4;
	private boolean sameCity;
	/**
	 * Starts as SUCCESS. If no fix is found it stays SUCCESS, but the null result still sends
	 * onAfterDoInBackgroup to its failure branch.
	 */
	private int stauts = STATUS_SUCCESS;
	/**
	 * While this is false, the location lookup runs even when location services are off.
	 */
	private boolean gps_must = false;
	private Context context;
	private MyLocation myLocation;
	private NewHouseApplication newApp;
	private View locationing;
	/**
	 * Static flag shared by every instance; true from onPreExecute until the task finishes on any
	 * path.
	 */
	public static boolean isdoing = false;
	private String locationCity;
	private LocationListener locationListener;
	private boolean gps_open;
	/**
	 * Goes into every broadcast. A value of 0 suppresses the same-city and failure broadcasts, and
	 * -1 turns an invalid city name into STATUS_OUTCITYLIST.
	 */
	private int tag;

	public LocationListener getLocationListener() {
		return locationListener;
	}

	public void setLocationListener(LocationListener locationListener) {
		this.locationListener = locationListener;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public LocationTask(Context context) {
		super(context);
		this.context = context;
		myLocation = new MyLocation(context);
		// mApplication comes from the base class and must be a NewHouseApplication.
		newApp = (NewHouseApplication) mApplication;
	}

	public LocationTask(Context context, int resID) {
		super(context);
		this.context = context;
		loadingresid = resID;
		myLocation = new MyLocation(context);
		newApp = (NewHouseApplication) mApplication;
	}

	public LocationTask(Context context, View locationing) {
		super(context);
		this.context = context;
		this.locationing = locationing;
		myLocation = new MyLocation(context);
		newApp = (NewHouseApplication) mApplication;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		isdoing = true;
		if (null != locationing) {
			locationing.setVisibility(View.VISIBLE);
		}
		// 检测是否开启定位服务
		gps_open = DeviceUtil.isOpenLoaction(context);
	}

	@Override
	public Location onDoInBackgroup() {
		try {

			Location location = null;
			if (gps_open || !gps_must) {
				location = myLocation.getLocationByBaiduLocApi(10000L, true);
				if (location != null) {// 定位成功
					// A null infor throws here and is caught below, which leaves stauts at
					// STATUS_ERROR.
					CommonResultInfo infor = ((NewHouseApplication) mApplication)
							.getApi().getCoordConvertCity(
									location.getLatitude(),
									location.getLongitude());
					if ((infor.getResult() == 1)) {
						((NewHouseApplication) mApplication)
								.setLocationInfo(infor);
						locationCity = infor.getData();
						stauts = STATUS_SUCCESS;
					} else {
						stauts = STATUS_ERROR;
					}
				}
				// Runs even when location is null, so a failed lookup overwrites any location the
				// application stored before.
				mApplication.setLocation(location);
				return location;
			} else {
				return null;
			}
		} catch (Exception e) {
			CorePreferences.ERROR(e);
			stauts = STATUS_ERROR;
		}
		return null;
	}

	@Override
	public void onAfterDoInBackgroup(Location result) {
		if (null != locationing) {
			locationing.setVisibility(View.GONE);
		}
		// For example, a fix whose coordinates the server fails to convert gives a non-null result
		// with STATUS_ERROR, so it takes the failure branch.
		if (null != result && stauts == STATUS_SUCCESS) {
			Intent intent;
			if (CityManager.getInstance().isCityNameValid(locationCity)) {// 城市名有效
				newApp.cityManager.setLocationCity(locationCity);
				// For a different city, the search-result screen gets a STATUS_CANCLE broadcast
				// with location_CHANGE false. The radar and recommend screens get nothing, and any
				// other screen gets the city-change dialog.
				if (!locationCity.equals(mApplication.getCityName())) {
					if (context instanceof NewNewHouseSearchResultActivity) {
						intent = new Intent(
								"com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
						intent.putExtra("location_finish", STATUS_CANCLE);
						intent.putExtra("location_tag", tag);
						intent.putExtra("location_CHANGE", false);
						context.sendBroadcast(intent);
					} else if (context instanceof RadarSearchActivity
							|| context instanceof NewHouseRecommendListActivity) {
						// do nothing
					} else {
						// 弹出定位框
						AppMethods.showCityChange(context, locationCity,
								(NewHouseApplication) mApplication, tag);
					}

				} else {
					// This is the only place sameCity becomes true; its value reaches the
					// listener.
					sameCity = true;
					if (tag != 0) {
						intent = new Intent(
								"com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
						intent.putExtra("location_finish", STATUS_SUCCESS);
						intent.putExtra("location_tag", tag);
						context.sendBroadcast(intent);
					}

				}
			} else {
				intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
				 // An invalid city name always broadcasts, even when tag is 0. A tag of -1 gets
				 // STATUS_OUTCITYLIST and any other tag gets STATUS_CANCLE.
				 if(tag != -1){
						intent.putExtra("location_finish", STATUS_CANCLE);
						intent.putExtra("location_tag", tag);
				 }
				 else{
					 intent.putExtra("location_finish", STATUS_OUTCITYLIST);
					 intent.putExtra("location_tag", tag);
				 }
				context.sendBroadcast(intent);
			}
		} else {
			// gps_open was captured in onPreExecute. With services off, only a toast asking to
			// enable location is shown and no broadcast is sent.
			if (!gps_open) {
				Toast.makeText(context, "请打开位置服务", Toast.LENGTH_SHORT).show();
			}else
			{
				Toast.makeText(context, R.string.text_location_error,
						Toast.LENGTH_SHORT).show();
				if (tag != 0) {
					Intent intent = new Intent(
							"com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
					intent.putExtra("location_finish", STATUS_FAILURE);
					intent.putExtra("location_tag", tag);
					context.sendBroadcast(intent);
				}
			}
			
			
		}
		// The listener gets the raw result even on the error branch, so a non-null location can
		// arrive together with a failure toast.
		if (locationListener != null) {
			locationListener.onFinish(result, sameCity);
		}
		// isdoing is also cleared on the network, HTTP and parse error paths.
		isdoing = false;
	}

	@Override
	protected void onNetworkUnavailable() {
		isdoing = false;
		if (null != locationing) {
			locationing.setVisibility(View.GONE);
		}
		Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT)
				.show();
		if (locationListener != null) {
			// The error paths always pass a null location. sameCity is set to true only in
			// onAfterDoInBackgroup.
			locationListener.onFinish(null, sameCity);
		}
	}

	@Override
	protected void onHttpRequestError() {
		// Unlike onNetworkUnavailable, this calls super first and shows no toast of its own;
		// onParseError follows the same pattern.
		super.onHttpRequestError();
		isdoing = false;
		if (null != locationing) {
			locationing.setVisibility(View.GONE);
		}
		if (locationListener != null) {
			locationListener.onFinish(null, sameCity);
		}
	}

	@Override
	protected void onParseError() {
		super.onParseError();
		isdoing = false;
		if (null != locationing) {
			locationing.setVisibility(View.GONE);
		}
		if (locationListener != null) {
			locationListener.onFinish(null, sameCity);
		}
	}

	public interface LocationListener {
		public void onFinish(Location location, boolean sameCity);
	}
}
