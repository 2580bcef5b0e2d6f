/*
 * Builds the settings and tools tab, which toggles push and image loading, shows and clears the
 * cache size, opens the feedback, more-apps, About, loan calculator, QR scan and push history
 * screens, logs the user out and checks for upgrades. The view is inflated in onCreateView and
 * initView, while initData fills in state and listeners each time the view state is restored. Work
 * that runs off the main thread, the cache clearing and the server logout, reports back through
 * the main-thread handler or an Rx subscriber on the main thread, so that view changes stay on the
 * UI thread. Two broadcast receivers keep the logout button and the new-push badge current, with
 * the mobile-refresh one tied to the view's lifetime and the push one tied to the resumed state.
 */
package com.jalrarix.newhouse.ui.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.task.UpgradeTask;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.util.IOUtils;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.LoadingDialog;
import com.jalrarix.core.view.Switch;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.qrcode.CaptureActivity;
import com.jalrarix.newhouse.ui.apn.record.NotificationDataRecActivity;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.setting.AboutActivity;
import com.jalrarix.newhouse.ui.setting.FeedbackActivity;
import com.jalrarix.newhouse.ui.setting.RecomAppActivity;
import com.jalrarix.newhouse.ui.tools.LoanCalActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.sdk.net.okhttp.OkHttpClientFactory;
import com.jalrarix.taofang.net.model.CasResult;
import com.jalrarix.taofang.net.service.CasUrlService;
import com.jalrarix.taofang.net.url.URLFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import okhttp3.HttpUrl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreFragment extends TabFragment implements
        View.OnClickListener {
	private static final String TAG = "MoreFragment";
    
    // UI
    private Button logoutBtn;
    private HeadNavigateView headView;
    private Switch switchNotify;
    private Switch switchPic;
    private TextView curVerson;
    private TextView cacheSize;
    private View newPushIcon;
    
    // data
    private NewHouseApplication mApp;
    protected BaseApplication mApplication;
    /**
     * Message code that the cache-clearing thread sends to handler once every cache has been
     * wiped.
     */
    private final int CLEAR_CACHE_OK = 1;
	/**
	 * Created lazily by getLoadingDialog, then reused for every later show and dismiss.
	 */
	protected LoadingDialog tloadingDialog;
    /**
     * Created in a field initializer on the main thread, so it handles messages there and may
     * touch views. It also runs the delayed About runnable.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLEAR_CACHE_OK:
                    Toast.makeText(mApp,
                            R.string.text_clear, Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                    cacheSize.setText("");
                    break;
                default:
                    break;
            }
            // For CLEAR_CACHE_OK, the label is emptied rather than set to "0 B", the same way
            // calculateCacheSize leaves a zero size unset.
            super.handleMessage(msg);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields point at the same application object, and mApp is the narrower type used by
        // most of the fragment.
        mApplication = (BaseApplication) getActivity().getApplication();
        mApp = (NewHouseApplication) mApplication;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
    	// as the fragment's view.
    	getActivity().registerReceiver(mRefreshMobile , new IntentFilter(
                "com.jalrarix.newhouse.intent.action.REFRESH_MOBILE"));
    	View v = inflater.inflate(R.layout.fragment_more, container, false);
    	initView(v);
        return v;
    }
    
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
    	super.onViewStateRestored(savedInstanceState);
    	// Runs on every view recreation, after initView has bound the widgets, so that login
    	// state, version, cache size and switch states are re-read each time.
    	initData();
    }
    
    @Override
    public void onDestroyView() {
    	// Any exception from unregistering is swallowed, and super.onDestroyView is then skipped
    	// as well.
    	try{
    		getActivity().unregisterReceiver(mRefreshMobile);
    		super.onDestroyView();
    	}catch(Exception e){
    		
    	}
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
	/**
	 * Only binds widgets and registers this fragment as click handler; state is filled in later by
	 * initData.
	 */
	protected void initView(View rootView) {
		headView = (HeadNavigateView) rootView.findViewById(R.id.head_view);
        rootView.findViewById(R.id.clear_layout).setOnClickListener(this);
        rootView.findViewById(R.id.feedback_layout).setOnClickListener(this);
        rootView.findViewById(R.id.recommapp_layout).setOnClickListener(this);
        rootView.findViewById(R.id.about_layout).setOnClickListener(this);
        rootView.findViewById(R.id.upgrade_layout).setOnClickListener(this);
        switchNotify = (Switch) rootView.findViewById(R.id.switch_notify);
        switchPic = (Switch) rootView.findViewById(R.id.switch_pic);
        curVerson = (TextView) rootView.findViewById(R.id.tvCurrentVer);
        cacheSize = (TextView) rootView.findViewById(R.id.tvCacheCount);
        newPushIcon = rootView.findViewById(R.id.iv_news_push_new);
        rootView.findViewById(R.id.layout_news).setOnClickListener(this);
        rootView.findViewById(R.id.layout_calc).setOnClickListener(this);
        rootView.findViewById(R.id.layout_scan).setOnClickListener(this);
        logoutBtn = (Button) rootView.findViewById(R.id.btn_logout);
        logoutBtn.setOnClickListener(this);
	}

	protected void initData() {
		if(TextUtils.isEmpty(mApp.userProfile.getUserId())){
    		logoutBtn.setVisibility(View.GONE);
    	}
    	else{
    		logoutBtn.setVisibility(View.VISIBLE);
    	}
    	// The label is updated asynchronously, so the cache size appears some time after the rest
    	// of the screen.
    	calculateCacheSize();
        curVerson.setText(getResources().getString(R.string.text_curr_version,
                mApp.getVersion()));
        switchNotify.setChecked(mApp.appProfile.isEnablePushNotification());
        switchPic.setChecked(mApp.isEnableImg());
        
        // Listeners are attached only after the initial setChecked calls above, so restoring the
        // saved state does not log analytics or rewrite preferences.
        switchNotify
                .setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(Switch switchView, boolean isChecked) {
                        // The flag is stored on mApp's profile and also passed to enablePush on
                        // the AppProfile instance. Analytics records "1" for on and "0" for off.
                        mApp.appProfile.enablePushNotification(isChecked);
                        if (isChecked) {
                        	AnalyticsAgent.onCustomClick(getActivity().getClass().getName(),"Set-01" , "1");
                        	AppProfile.instance(getActivity().getApplication()).enablePush(true);
                        } else {
                        	AnalyticsAgent.onCustomClick(getActivity().getClass().getName(),"Set-01" , "0");
                        	AppProfile.instance(getActivity().getApplication()).enablePush(false);
                        }
                    }
                });
        
        switchPic.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(Switch switchView, boolean isChecked) {
                if(isChecked) {
                    AnalyticsAgent.onCustomClick(getActivity().getClass().getName(),String.valueOf(switchView.hashCode()), "设置-有图");
                }else {
                    AnalyticsAgent.onCustomClick(getActivity().getClass().getName(),String.valueOf(switchView.hashCode()), "设置-无图");
                }
                // The choice is saved on the application, mirrored in the static
                // HouseDraweeView.picMode, and then broadcast so that any listening screen can
                // react to the change.
                mApp.enableImg(isChecked);
              HouseDraweeView.picMode = isChecked;
              getActivity().sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.ENABLE_IMAGE_CHANGED"));
            }
        });
	}

    /**
     * Dispatches on view id. The About row does double duty: a single tap opens About, and a fast
     * run of taps shows the build info.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_logout) {//注销
        	logout();
            
        } else if (viewId == R.id.clear_layout) { //清除缓存
        	clearCache();//弹出提示对话框
            
        } else if (viewId == R.id.feedback_layout) {
            Intent intent = new Intent(getActivity(), FeedbackActivity.class);
            startActivity(intent);
            

        } else if (viewId == R.id.recommapp_layout) {
        	Intent intent = new Intent(getActivity(), RecomAppActivity.class);
    		intent.putExtra(RecomAppActivity.INTENT_TITLE, getResources().getString(R.string.text_more_app));
    		intent.putExtra(RecomAppActivity.INTENT_LOADFILE, "http://app.example/client/?app=tlf&type=android");
    		startActivity(intent);

        } else if (viewId == R.id.about_layout) { //版本五连击
        	// Two view tags persist across taps: the default tag holds the last tap time and the
        	// about_layout-keyed tag holds the fast-tap count.
        	Long lastTime = (Long)v.getTag();
        	Integer clickTimes = (Integer)v.getTag(R.id.about_layout);
            Long currentTime = System.currentTimeMillis();
        	// With no earlier tap, lastTime is set exactly 500 ms back, so the first tap always
        	// takes the slow branch and stores a count of 0 before any count is unboxed.
        	if (lastTime == null) {
        		lastTime = currentTime - 500l; //for nullpoint
        	}
    		// A tap counts as fast only when it comes under 500 ms after the previous one. For
    		// example, taps at 0, 300, 600, 900, 1200 and 1500 ms raise the count through 0, 1, 2,
    		// 3, 4 and 5, so it takes six taps to show the dialog.
    		if (currentTime - lastTime < 500) {
        		// click on fast
    			handler.removeCallbacks(runnable);
    			clickTimes++; 
        		// Once the count passes 5 further fast taps do nothing, and only a slow tap sets
        		// the count back to 0.
        		if (clickTimes == 5) {
        			try {
						String msg = getFileInfoFromResource("/META-INF/build-info.properties");
        				if (toast != null) {
        					toast.cancel();
        				}
        				showDialog(msg);
					} catch (Exception e) {
						e.printStackTrace();
						// A missing resource gives a null stream, which makes the reader
						// constructor throw, so the tap sequence starts over.
						clickTimes = 0; 
					}
        		} else if (clickTimes < 5) {
        			if (toast != null) {
    					toast.cancel();
    				}
        			// A single toast field is reused, and cancelling the previous toast stops the
        			// countdown messages from stacking up.
        			toast = Toast.makeText(getActivity(), "再点击" 
        					+ (5 - clickTimes) + "次，弹出版本信息", Toast.LENGTH_SHORT);
        			toast.show();
        		}
    		} else {
    			// A slow tap starts a new sequence and schedules About after 240 ms, so that a
    			// quick follow-up tap can cancel it.
    			clickTimes = 0; //click on slow reset times
    			// click on slow
    			handler.postDelayed(runnable, 240);
    		}
    		// Both tags are written after every tap, fast or slow, so the next tap compares
    		// against this one.
    		v.setTag(R.id.about_layout, clickTimes);
    		v.setTag(currentTime);
    		
    	} else if (viewId == R.id.upgrade_layout) { //检查版本更新
    		checkVersion();
    	} else if (viewId == R.id.layout_news) { //消息推送记录
    		Intent noti = new Intent(getActivity(), NotificationDataRecActivity.class);
    		startActivity(noti);
    	} else if (viewId == R.id.layout_calc) { //贷款计算器
    		Intent intentL = new Intent(getActivity(), LoanCalActivity.class);
    		startActivity(intentL);
    	} else if (viewId == R.id.layout_scan) { //二维码扫描
    		Intent intentS = new Intent(getActivity(), CaptureActivity.class);
    		startActivity(intentS);
    	}
    }

    /**
     * After confirmation, local state is cleared first, then the server session is ended and the
     * IM session closed. The button is hidden directly, without waiting for the LOGOUT broadcast.
     */
    private void logout() {
		CustomDialogUtil.showCustomerDialog(getActivity(), R.string.text_login_dialog_title, R.string.text_login_dialog_msg, R.string.text_login_dialog_confirm, R.string.cancel, new ConfirmDialogListener() {
			
			@Override
			public void onPositive(DialogInterface dialog) {
				clearUserInfo();
            	logoutBtn.setVisibility(View.GONE);
            	logoutFromServer();
            	IMUtils.getInstance().logout();
			}
			
			@Override
			public void onNegative(DialogInterface dialog) {
				
			}
		});
		
	}
    
    /**
     * Static so that other code can clear the session without a fragment. It does nothing when no
     * user id is set, and so the LOGOUT broadcast goes out only when someone was actually logged
     * in.
     */
    public static void clearUserInfo(){
    	NewHouseApplication app = NewHouseApplication.getInstance();
    	// Clears the profile, the BBS user, the cached phone and id entries and
    	// CommonParams.CAS_SWITCH before broadcasting LOGOUT, so receivers see the logged-out
    	// state.
    	if(TextUtils.isEmpty(app.userProfile.getUserId()) == false){//已经登录
    		app.userProfile.setUserInfo(null);
    		app.getBBSUserManager().setUserId("");
    		app.getBBSUserManager().setUser(null);
			ACache.get(app.getApplicationContext()).remove("user_phone");
			ACache.get(app.getApplicationContext()).remove("user_id");
			CommonParams.CAS_SWITCH = "";
			Intent intent = new Intent("com.jalrarix.newhouse.intent.action.LOGOUT");
			app.sendBroadcast(intent);	
    	}
    }
    
    /**
     * The request runs on the io scheduler and its callbacks arrive on the main thread. The onNext
     * result is ignored.
     */
    private void logoutFromServer(){
        Observable<CasResult> obs = RetrofitSingleton.create(CasUrlService.class).logout();
        Subscriber<CasResult> subscriber = new Subscriber<CasResult>() {
            @Override
            public void onCompleted() {
            	// Cookies are cleared only when the call completes; on error the trace is printed
            	// and the cookies stay.
            	OkHttpClientFactory.clearCookie();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(CasResult obj) {

            }

        };
        obs.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads a classpath resource line by line, adding "\n" after each line. If a read fails
     * partway, the lines read so far are returned.
     */
    private String getFileInfoFromResource(String fileName) {
		StringBuffer result = new StringBuffer();
		// Looked up relative to this class; a path with a leading slash resolves from the
		// classpath root.
		InputStream in = getClass().getResourceAsStream(fileName);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
		try {
			for (String line = br.readLine(); line != null; line = br.readLine()) {
				result.append(line).append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

    /**
     * The size of the app's SD directory comes from onDoInBackgroup, and its result is passed to
     * onAfterDoInBackgroup for display.
     */
    private void calculateCacheSize() {
        new CommonAsyncTask<Long>(getActivity()) {
            @Override
            public void onAfterDoInBackgroup(Long size) {
                
                String sizeText = "" + FileUtil.convertFileSize(size);
                // A formatted size of "0 B" leaves the label as it was, so an empty cache shows
                // nothing.
                if (!"0 B".equals(sizeText)) {
                    cacheSize.setText(sizeText);
                }
            }

            @Override
            public Long onDoInBackgroup() throws IOException {
                File dir = new File(CorePreferences.getAppSDPath());
                return (long) FileUtil.getDirSize(dir);
            }
        }.execute();

    }

    /**
     * After confirmation, the loading dialog is shown and a plain thread does the clearing. The
     * dialog is dismissed only when CLEAR_CACHE_OK reaches handler.
     */
    private void clearCache() {
		CustomDialogUtil.showCustomerDialog(getActivity(), R.string.app_title, R.string.text_clear_dialog_msg, R.string.dialog_button_ok, R.string.dialog_button_cancel, new ConfirmDialogListener() {
			
			@Override
			public void onPositive(DialogInterface dialog) {
				showLoadingDialog(R.string.text_more_cache_clearing);
                // 后台清除缓存和 Cas 以外的 cookie
                new Thread() {

                    @Override
                    public void run() {
                    	// Clears preference caches, app files, the app disk cache, Fresco's disk
                    	// caches and the OkHttp response cache, in that order.
                    	AppProfile.instance(mApp.getApplicationContext()).clearPrefsCache();
                        mApp.cleanAllFile();
                        mApp.getDiskCache().clear();
                        Fresco.getImagePipeline().clearDiskCaches();
                        OkHttpClientFactory.clearCache();
                        // Builds the Cas URL for the current app channel, so cookies for that URL
                        // are kept while all others are removed.
                        HttpUrl url = HttpUrl.parse(URLFactory.produceUrl(ProviderPool.getApp_channel(), "Cas"));
                        OkHttpClientFactory.clearCookieWithOut(url);
                        // Sent only after every clear call above has returned. An exception in any
                        // of them ends the thread before this line, leaving the loading dialog up.
                        handler.sendEmptyMessage(CLEAR_CACHE_OK);
                    }

                }.start();
				// Logged on the UI thread right after the thread starts, not when clearing
				// finishes.
				AnalyticsAgent.onCustomClick(getActivity().getClass().getName() , getActivity().getClass().getName() , "设置-清除缓存");
			}
			
			@Override
			public void onNegative(DialogInterface dialog) {
				
			}
		});
		
	}

	private void checkVersion() {
		AnalyticsAgent.onCustomClick(getActivity().getClass().getName() , getActivity().getClass().getName() , "设置-检查更新");
        // Passes false to UpgradeTask for this user-started check from the settings screen.
        new UpgradeTask(getActivity(), false).execute();
    }
    
    public void showLoadingDialog(int resid) {
		if (getLoadingDialog() != null) {
			getLoadingDialog().setMessage(getResources().getString(resid));
			getLoadingDialog().show();
		}

	}
    
    /**
     * Built on first use and cancelable by the user. Once created it is returned on every call, so
     * the null checks in its callers pass after the first call.
     */
    private LoadingDialog getLoadingDialog() {
		if (tloadingDialog == null) {
			tloadingDialog = new LoadingDialog(getActivity(), R.style.dialog, R.string.loading);
			tloadingDialog.setCancelable(true);
			tloadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
		}
		return tloadingDialog;
	}
    
	public void dismissLoadingDialog() {
		if (getLoadingDialog() != null) {
			getLoadingDialog().dismiss();
		}
	}

	/**
	 * Registers pushReceiver twice, once for each action. The single unregisterReceiver in onPause
	 * removes both filters.
	 */
	@Override
    public void onResume() {
    	super.onResume();
        getActivity().registerReceiver(pushReceiver, new IntentFilter(IMUtils.NotificationBroadcastAction));
        getActivity().registerReceiver(pushReceiver, new IntentFilter(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        // Sets the badge from the application's stored flag, which covers pushes that arrived
        // while the fragment was paused.
        if (mApp.isExistNewPushNotification()) {
            newPushIcon.setVisibility(View.VISIBLE);
        } else {
            newPushIcon.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onPause() {
    	super.onPause();
        getActivity().unregisterReceiver(pushReceiver);
    }
    
	////start functions for show build info 
	private static final boolean DEBUG = false;
	/**
	 * Shared between About taps so the previous countdown toast can be cancelled.
	 */
	private Toast toast;
	/**
	 * Opens About. It is posted with a 240 ms delay by a slow About tap and removed by a fast
	 * follow-up tap.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			//进入关于页面
			Intent intent = new Intent(getActivity(), AboutActivity.class);
            startActivity(intent);
		}
	};
	/**
	 * If the text parses as properties, one "key : value" line is shown per entry, sorted by key.
	 * Otherwise the raw text is shown, and empty or null text shows a placeholder instead.
	 */
	private void showDialog(String msg) {
		StringBuilder stringBuilder = new StringBuilder();
		if (msg != null && !msg.equals("")) {
			Properties properties = new Properties();
			try {
				properties.load(IOUtils.toInputStream(msg, "UTF-8"));
				// Properties has no defined iteration order, so the entries are copied into a
				// TreeMap to list them sorted.
				Map<Object, Object> map = new TreeMap<Object, Object>();
				for (Map.Entry<Object, Object> entry : properties.entrySet()) {
					map.put(entry.getKey(), entry.getValue());
				}
				for (Map.Entry<Object, Object> entry : map.entrySet()) {
					stringBuilder.append(String.format("%s : %s\n", entry.getKey(), entry.getValue()));
				}
			} catch (Exception e) {
				// If parsing fails partway, the key lines already added stay in place and the raw
				// text is appended after them.
				stringBuilder.append(msg);
			}
		} else{
			stringBuilder.append("未包含版本描述信息.");
		}

		// The JPush alias and registration id come from default shared preferences, and a missing
		// value shows as an empty string.
		stringBuilder.append("JPush.AliasKey : ").append(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("AliasKey", ""));
		 stringBuilder.append("\nJPush.RegIdKey : ").append(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("RegIdKey", ""));
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
		.setTitle("构建信息").setMessage(stringBuilder.toString()).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			   
			}
		}).create();
		// The dialog's message view exists only after show, which is why the font size is set
		// after it to fit long build text.
		dialog.show();
       ((TextView)dialog.findViewById(android.R.id.message)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
	}

////end
	private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // Looks the badge up through getView instead of using newPushIcon. The receiver is
            // registered only between onResume and onPause, while the view exists.
            MoreFragment.this.getView().findViewById(R.id.iv_news_push_new).setVisibility(View.VISIBLE);
        }
    };
	/**
	 * Re-reads the user id whenever the refresh broadcast arrives. The null check skips the update
	 * until initView has bound the button.
	 */
	private BroadcastReceiver mRefreshMobile = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	if(logoutBtn != null ){
		    	if(TextUtils.isEmpty(mApp.userProfile.getUserId())){
		    		logoutBtn.setVisibility(View.GONE);
		    	}
		    	else{
		    		logoutBtn.setVisibility(View.VISIBLE);
		    	}
	    	}
	    }
	};

}
