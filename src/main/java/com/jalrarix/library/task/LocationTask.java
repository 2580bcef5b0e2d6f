/*
 * Gets the device location on a background run, converts the coordinates to a city name through
 * the backend, and stores both on the application object. It then reports the outcome through
 * INTENT_ACTION_LOCATION_FINISH broadcasts, an optional change-city dialog and `LocationListener`.
 * `onPreExecute` shows the `locationing` view and samples whether location services are on.
 * `onDoInBackgroup` sets `stauts` and `locationCity`, and `onAfterDoInBackgroup` reads them to
 * choose a branch. The error callbacks only hide the view and call the listener with null. The
 * caller's `tag` decides whether most broadcasts are sent.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.interfaces.OnCityChangeReturnListener;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.newhome.NewHouseRecommendListActivity;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.CityLocation;
import com.jalrarix.taofang.net.http.BaseUrlService;

public class LocationTask extends CommonAsyncTask<Location> {
	/** 定位成功 */
	public static final int STATUS_SUCCESS = 1;
	/** 定位异常 */
	public static final int STATUS_ERROR = -1;
	/** 定位失败 */
	public static final int STATUS_FAILURE = 2;
	/** 定位取消 */
	public static final int STATUS_CANCLE = 3;
	/** 定位到已支持城市之外 */
	public static final int STATUS_OUTCITYLIST = 4;

	/**
	 * Written by `onDoInBackgroup` and read by `onAfterDoInBackgroup`; it is reset to success only
	 * when the city lookup returns result 1.
	 */
	private int stauts = STATUS_SUCCESS;
	/**
	 * A value of 0 suppresses the broadcasts in most branches. A value of -1 turns the
	 * unsupported-city broadcast into `STATUS_OUTCITYLIST`.
	 */
	private int tag;
	private View locationing;
	/**
	 * When true and location services are off, the background step returns null without trying to
	 * locate.
	 */
	private boolean gps_must = false;// gps是否必须开启
	private boolean gps_open;
	private MyLocation myLocation;
	/**
	 * Set only when the coordinate-to-city lookup succeeds.
	 */
	private String locationCity;
	private Context context;
	private LocationListener locationListener;

	/**
	 * Static, so it is shared by all instances; set in onPreExecute and cleared when the task
	 * finishes, on the error callbacks too.
	 */
	public static boolean isdoing = false;

	/**
	 * True only when the located city equals the application's current city name; it is passed to
	 * every listener call.
	 */
	private boolean sameCity;
	
	public LocationListener getLocationListener() {
		return locationListener;
	}

	public LocationTask(Fragment fragment, View locationing) {
		super(fragment.getActivity());
		this.context = fragment.getActivity();
		this.locationing = locationing;
		myLocation = new MyLocation(fragment);
	}

	public LocationTask(Context context, View locationing) {
		super(context);
		this.context = context;
		this.locationing = locationing;
		myLocation = new MyLocation(context);
	}

	/**
	 * `loadingresid` is not declared here and comes from `CommonAsyncTask`.
	 */
	public LocationTask(Fragment fragment, int loadingresid) {
		super(fragment.getActivity());
		this.context = fragment.getActivity();
		this.loadingresid = loadingresid;
		myLocation = new MyLocation(fragment);
	}

	public LocationTask(Context context, int loadingresid) {
		super(context);
		this.context = context;
		this.loadingresid = loadingresid;
		myLocation = new MyLocation(context);
	}

	public LocationTask(Context context) {
		super(context);
		this.context = context;
		myLocation = new MyLocation(context);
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

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		isdoing = true;
		if (locationing != null) {
			locationing.setVisibility(View.VISIBLE);
		}
		gps_open = DeviceUtil.isOpenLoaction(context);
	}

	@Override
	public Location onDoInBackgroup() {
		try {
			if (!gps_open && gps_must) {
				return null;
			}
			Location location = myLocation.getLocationByBaiduLocApi(10000L, true);
			if(location != null){
				CityLocation locationInfo = (CityLocation) RetrofitSingleton.create(
						BaseUrlService.class).getCoordConvertCity(location.getLatitude(), location.getLongitude())
						.execute().body();
				// A lookup result other than 1 marks `STATUS_ERROR`, but the location is still
				// returned, so `onAfterDoInBackgroup` takes its failure branch.
				if (locationInfo.getResult() == 1) {
					HouseTinkerApplicationLike.getInstance().setLocationInfo(locationInfo);
					locationCity = locationInfo.getData();
					stauts = STATUS_SUCCESS;
				}else{
					stauts = STATUS_ERROR;
				}
			}
			// Stored even when null, which overwrites any previous location.
			HouseTinkerApplicationLike.getInstance().setLocation(location);
			return location;
		} catch (Exception e) {
			CorePreferences.ERROR(e);
			stauts = STATUS_ERROR;
		}
		return null;
	}

	@Override
	public void onAfterDoInBackgroup(Location result) {
		if (locationing != null) {
			locationing.setVisibility(View.GONE);
		}
		if (result != null) {
			if (stauts == STATUS_SUCCESS) {
				// The city must be one `CityManager` supports; otherwise the `else` branch at the
				// end broadcasts without showing a dialog.
				if (CityManager.getInstance().isCityNameValid(locationCity)) {
					CityManager.getInstance().setLocationCity(locationCity);
					if(locationCity.equals(HouseTinkerApplicationLike.getInstance().getCityName())){
						sameCity = true;
						if(tag != 0){
							Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
							intent.putExtra("location_finish", STATUS_SUCCESS);
							intent.putExtra("location_tag", tag);
							context.sendBroadcast(intent);
						}
					}else{
						// For a different city, a search-result host gets a cancel broadcast with
						// no dialog, a recommend-list host gets nothing, and any other host gets
						// the change-city dialog.
						if(context instanceof NewNewHouseSearchResultActivity){
							Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
							intent.putExtra("location_finish", STATUS_CANCLE);
							intent.putExtra("location_tag", tag);
							intent.putExtra("location_CHANGE", false);
							context.sendBroadcast(intent);
						}else if(context instanceof NewHouseRecommendListActivity){
							
						}else{
									if(tag != 0){
										CustomDialogUtil.showChangeCityDialog(context, locationCity,
								new OnCityChangeReturnListener() {
									
									@Override
									public void onChange() {
										Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
										intent.putExtra("location_finish", STATUS_SUCCESS);
										intent.putExtra("location_tag", tag);
										intent.putExtra("location_CHANGE", true);
										context.sendBroadcast(intent);
									}
									
									@Override
									public void onCancle() {
										Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
										intent.putExtra("location_finish", STATUS_CANCLE);
										intent.putExtra("location_tag", tag);
										intent.putExtra("location_CHANGE", false);
										context.sendBroadcast(intent);
									}
								});
									}else{
										// With `tag` 0 the dialog has no listener, so the user's
										// choice produces no broadcast.
										CustomDialogUtil.showChangeCityDialog(context, locationCity, null);
									}
						}
						
					}
				}else{
					Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
					// This broadcast is sent even when `tag` is 0. Only -1 reports
					// `STATUS_OUTCITYLIST`; every other tag reports a cancel.
					if (tag != -1) {
						intent.putExtra("location_finish", STATUS_CANCLE);
						intent.putExtra("location_tag", tag);
					}else{
						intent.putExtra("location_finish", STATUS_OUTCITYLIST);
						intent.putExtra("location_tag", tag);
					}
					context.sendBroadcast(intent);
				}
			}else{
				// Reached when a location was found but the city lookup failed.
				if(tag != 0){
					Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
					intent.putExtra("location_finish", STATUS_FAILURE);
					intent.putExtra("location_tag", tag);
					context.sendBroadcast(intent);
				}
				
			}
		} else {
			if(tag != 0){
				Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
				intent.putExtra("location_finish", STATUS_FAILURE);
				intent.putExtra("location_tag", tag);
				context.sendBroadcast(intent);
			}
			
		}
		// The listener runs on every path after any broadcast, and before `isdoing` is cleared.
		if (locationListener != null) {
			locationListener.onFinish(result, sameCity);
		}
		isdoing = false;
	}
	
	@Override
		protected void onNetworkUnavailable() {
			isdoing = false;
			if(locationing != null){
				locationing.setVisibility(View.GONE);
			}
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT)
					.show();
			if (locationListener != null) {
				locationListener.onFinish(null, sameCity);
			}
		}
	@Override
	protected void onHttpRequestError() {
		// Calls the base handler first, then does the same cleanup as the no-network case, without
		// a toast.
		super.onHttpRequestError();
		isdoing = false;
		if(locationing != null){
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
		if(locationing != null){
			locationing.setVisibility(View.GONE);
		}
		if (locationListener != null) {
			locationListener.onFinish(null, sameCity);
		}

	}


	/**
	 * `location` is null on every failure path; `sameCity` is only meaningful after a successful
	 * lookup.
	 */
	public interface LocationListener {
		void onFinish(Location location, boolean sameCity);
	}
}
