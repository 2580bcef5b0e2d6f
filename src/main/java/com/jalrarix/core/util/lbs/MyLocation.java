/*
 * Asks for fine-location permission when constructed, then offers a blocking one-shot position
 * lookup. Each constructor posts an RxPermissions request to the UI thread and records the answer
 * in hasPermission. On denial it shows either a LocationDialog leading to the app's settings page
 * or a toast. getLocationByBaiduLocApi then starts a fresh MyLocationManager and polls until its
 * listener delivers a BDLocation converted to a platform Location, or until the timeout passes.
 */
package com.jalrarix.core.util.lbs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class MyLocation {
    private Context mContext;
    /**
     * Stays 0 until the permission answer arrives, then becomes 1 if denied or 2 if granted; the
     * lookup reads it before starting the client.
     */
    private int hasPermission;

    /**
     * Replaced by a new manager on every lookup; the listener uses it to stop the client.
     */
    private MyLocationManager instance;

    @SuppressLint("CheckResult")
    public MyLocation(Context context) {
        // Only a FragmentActivity gets the permission request; a plain Activity or a non-Activity
        // context skips it, and hasPermission stays 0.
        if (context instanceof Activity) {

            if (context instanceof FragmentActivity) {
                try {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void run() {
                            RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);

                            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            // On denial the dialog's right button opens the system
                                            // details page for this package, where the permission
                                            // can be granted; the left button only closes the
                                            // dialog.
                                            if (!aBoolean) {
                                                new LocationDialog.Builder()
                                                        .title("打开\"定位服务\"来允许\"示例应用\"确定您的位置")
                                                        .content("示例应用需要使用您的位置来为您提供房源查找服务")
                                                        .left("取消")
                                                        .right("设置")
                                                        .rightClick(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                                                                intent.setData(Uri.parse("package:" + context.getPackageName()));

                                                                // FLAG_ACTIVITY_NEW_TASK lets the settings screen
                                                                // start from whichever context the click holds.
                                                                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                            }
                                                        })
                                                        .light(LocationDialog.LightType.RIGHT)
                                                        .build(context)
                                                        .show();
                                                hasPermission = 1;
                                            } else {
                                                hasPermission = 2;
                                            }
                                        }
                                    });
                        }
                    });

                } catch (Exception e) {
                }
            }
            // Keeps the application context rather than the Activity for later lookups.
            mContext = ((Activity) context).getApplication();
        } else {
            mContext = context;

        }
    }

    @SuppressLint("CheckResult")
    public MyLocation(Fragment fragment) {

        // fragment.getActivity() is dereferenced here and again inside the callbacks, so the
        // fragment must stay attached until the user answers.
        fragment.getActivity().runOnUiThread(new Runnable() {

            @SuppressLint("CheckResult")
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(fragment);

                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (!aBoolean) {
                                    new LocationDialog.Builder()
                                            .title("打开\"定位服务\"来允许\"示例应用\"确定您的位置")
                                            .content("示例应用需要使用您的位置来为您提供房源查找服务")
                                            .left("取消")
                                            .right("设置")
                                            .rightClick(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                                                    intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));

                                                    fragment.getActivity().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                }
                                            })
                                            .light(LocationDialog.LightType.RIGHT)
                                            .build(fragment.getActivity())
                                            .show();
                                    hasPermission = 1;
                                } else {
                                    hasPermission = 2;
                                }
                            }
                        });
            }
        });


        // Unlike the Context constructor, this stores the Activity itself.
        mContext = fragment.getActivity();
    }

    /**
     * Same request as the previous constructor, but a denial shows only a short toast instead of
     * the settings dialog.
     */
    public MyLocation(Fragment fragment, int requestType) {

        fragment.getActivity().runOnUiThread(new Runnable() {
            @SuppressLint("CheckResult")
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(fragment);

                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (!aBoolean) {
                                    Toast.makeText(fragment.getActivity(), "定位权限被拒绝", Toast.LENGTH_SHORT).show();
                                    hasPermission = 1;
                                } else {
                                    hasPermission = 2;
                                }
                            }
                        });
            }
        });

        mContext = fragment.getActivity();
    }


    /**
     * Never attaches address extras to the result.
     */
    public Location getLocationByBaiduLocApi(long timeout) {
        return getLocationByBaiduLocApi(timeout, false);
    }

    /**
     * 获取定位
     *
     * @param timeout 超时时间(毫秒)，不大于0时使用10秒
     * @return 当超时时，返回值为null，否则是一个获取到的位置信息
     */
    public Location getLocationByBaiduLocApi(long timeout, final boolean attchAddrInfo) {
        // The class-wide lock serialises lookups from all instances, and each one blocks its
        // calling thread until a fix arrives or the timeout passes.
        synchronized (MyLocation.class) {
            if (timeout <= 0) {
                timeout = 10 * 1000;
            }

            // A one-element array lets the anonymous listener hand its result back to this
            // method's polling loop.
            final Location[] myLoc = new Location[1];
            instance = new MyLocationManager(mContext);
            instance.initLocation();
            instance.setLocationChangerListener(new OnLocationChangeListener() {
                @Override
                public void onGetLocation(BDLocation bdLocation) {
                    // Only latitude and longitude are copied, under the NETWORK_PROVIDER tag. With
                    // attchAddrInfo, the extras Bundle also carries "addr", "district" and "city".
                    Location loc = new Location(LocationManager.NETWORK_PROVIDER);
                    loc.setLatitude(bdLocation.getLatitude());
                    loc.setLongitude(bdLocation.getLongitude());
                    if (attchAddrInfo) {
                        Bundle bundle = new Bundle();
                        bundle.putString("addr", bdLocation.getAddrStr());
                        bundle.putString("district", bdLocation.getDistrict());
                        bundle.putString("city", bdLocation.getCity());
                        loc.setExtras(bundle);
                    }
                    // Stopping on the first fix makes each lookup one-shot.
                    if (instance.getLocationClient().isStarted()) {
                        instance.getLocationClient().stop();
                    }


                    myLoc[0] = loc;
                }

                @Override
                public void onGetPoi(BDLocation bdLocation) {

                }
            });
            // If no permission answer is recorded yet, it pauses once for 75 ms before starting;
            // it does not wait for the answer itself.
            if (hasPermission == 0) {
                try {
                    Thread.sleep(75);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (!instance.getLocationClient().isStarted())
                instance.getLocationClient().start();

            // The loop sleeps 75 ms between checks, so a fix is noticed up to one sleep late and
            // the wait can overrun timeout by that much. A non-positive timeout becomes 10 000 ms,
            // about 133 checks.
            long currentTimeMillis = System.currentTimeMillis();

            // 轮询等待定位回调，直到拿到结果或超时
            while (System.currentTimeMillis() - currentTimeMillis < timeout && myLoc[0] == null) {
                try {
                    Thread.sleep(75);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The client is stopped again in case the timeout passed before any callback, so
            // updates do not continue after returning.
            if (instance.getLocationClient().isStarted()) {
                instance.getLocationClient().stop();
            }

            // Null when no fix arrived within the timeout.
            return myLoc[0];
        }
    }


}
