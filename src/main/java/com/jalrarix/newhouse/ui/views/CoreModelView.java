/*
 * Builds a home-screen block from a module config. The JSON content is parsed into CoreModule
 * entries, sorted by descending module id, and bound to up to four slots of a layout chosen by the
 * template id. Each slot shows titles, subtitles and an image, and opens its entry's link on tap.
 * A shared flag, reset by a two-second sleeper thread, drops repeat taps. updateDate later fills
 * the date and day views found during binding. A Timer can tick an auction's times once a second
 * and refresh a CountdownView through a Handler.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.CoreModule;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.tool.IntentRedirect;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CoreModelView extends LinearLayout implements View.OnClickListener {

	private ModuleConfig moduleConfig;
	private Context context;
	private AsyncImageLoader mAil;
	private TextView tvDate;
	private TextView tvDay;
	private AuctionInfo info;
	private CountdownView countdownView;
	private long infoStartTime;
	private long infoEndTime;
	private long startTime;
	/**
	 * Only startCountDown creates this timer and only stopCountDown clears it; at most one is
	 * kept, because starting cancels any earlier one.
	 */
	private Timer timer = null;
	private TextView view_core_unit;
	/**
	 * Link project of the last parsed entry whose module id is 3; it stays null if there is none.
	 */
	private String kftId;
	/**
	 * Tap gate shared by every slot's click listener: false from a tap until the TimeThread
	 * started by that tap sets it back.
	 */
	private boolean flag=true;

	public CoreModelView(Context context) {
		super(context);
		initViews();
	}

	public CoreModelView(Context context, ModuleConfig modulecontent) {
		super(context);
		moduleConfig = modulecontent;
		// context must be assigned before initViews, because the layouts are inflated with it and
		// the application context is read from it.
		this.context = context;
		initViews();
	}
	/**
	 * Does nothing while countdownView is null.
	 */
	public void setTextZero(){
		if(countdownView!=null){
			countdownView.setTextZero();
		}
	}
	private void initViews() {
		// A null result (empty array or failed copy) leaves this view with no children.
		CoreModule[] lay = praseCoreModule(moduleConfig.getModulecontent());
		if(lay!=null){
			//CoreModule[] 结果排序
			Comparator<CoreModule> comparator=new Comparator<CoreModule>() {

				@Override public int compare(CoreModule lhs, CoreModule rhs) {
					int c1=Integer.valueOf(lhs.getCoreModuleId());
					int c2=Integer.valueOf(rhs.getCoreModuleId());
					return c2-c1;
				}
			};
			Arrays.sort(lay,comparator); //运用传入的比较器
			
			View view = null;
			// Templates 3 and 6 share one layout; 6 differs only in also filling the extra
			// subtitle fields. Any id outside 1 to 7 adds nothing.
			switch (moduleConfig.getTemplId()) {
			case 1:
				view = View.inflate(context, R.layout.view_core_model_a, null);
				initChildView(1, view, lay);
				addView(view);
				break;
			case 2:
				view = View.inflate(context, R.layout.view_core_model_b, null);
				initChildView(2, view, lay);
				addView(view);
				break;
			case 3:
				view = View.inflate(context, R.layout.view_core_model_c, null);
				initChildView(3, view, lay);
				addView(view);
				break;
			case 4:
				view = View.inflate(context, R.layout.view_core_model_d, null);
				initChildView(4, view, lay);
				addView(view);
				break;
			case 5:
				view = View.inflate(context, R.layout.view_core_model_e, null);
				initChildView(5, view, lay);
				addView(view);
				break;
			case 6:
				view = View.inflate(context, R.layout.view_core_model_c, null);
				initChildView(6, view, lay);
				addView(view);
				break;
			case 7:
				view = View.inflate(context, R.layout.view_core_model_g, null);
				initChildView(7, view, lay);
				addView(view);
				break;
			}
		}
	}
	public String getKftId() {
		return kftId;
	}
	
	/**
	 * Must run after binding has found tvDay; for template 7 it also needs tvDate.
	 */
	public void updateDate(MainConfig.KftInfo info){
		if(moduleConfig.getTemplId()==7&&info.getEndtime()!=null){
			// The end time arrives as a string of seconds and is scaled to the milliseconds that
			// Date expects.
			Date date=new Date(Long.parseLong(info.getEndtime())*1000l);
			SimpleDateFormat formatter = new SimpleDateFormat ("MM月dd日");  
			 String formatedTime= formatter.format(date); 
			tvDate.setText("距"+formatedTime+"剩");
		}
		tvDay.setText(info.getEndtimeinfo()+"");
		// A remaining count of zero or below hides the date, day and unit views rather than
		// showing a non-positive number.
		if(info.getEndtimeinfo()<=0){
			removeView();
		}
	}
	/**
	 * Each view may be null if binding never ran, so each one is checked before it is hidden.
	 */
	public void removeView(){
		if(tvDate!=null){
			tvDate.setVisibility(View.GONE);
		}
		if(tvDay!=null){
			tvDay.setVisibility(View.GONE);
		}
		if(view_core_unit!=null){
			view_core_unit.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fills the slots in order from the sorted array. Slot n is bound only when at least n entries
	 * exist, up to four, so extra entries are ignored. The layout is chosen from the template id
	 * stored in moduleConfig, not from the TempId argument.
	 */
	private void initChildView(int TempId, View view,
			final CoreModule[] lay) {
		if (lay.length >= 1) {
			view_core_unit = (TextView) view.findViewById(R.id.view_core_unit);
			tvDate = (TextView) view.findViewById(R.id.view_core_date);
			tvDay = (TextView) view.findViewById(R.id.view_core_day);
			TextView tv = (TextView) view.findViewById(R.id.view_core_moduleTitle);
			tv.setText(lay[0].getModuleTitle());
			tv.setTag(lay[0].getCoreModuleId());
			TextView appTitle1 = (TextView) view.findViewById(R.id.view_core_title);
			appTitle1.setText(lay[0].getTitle());
			TextView appSubTitle1 = (TextView) view.findViewById(R.id.view_core_subTitle);
			appSubTitle1.setText(lay[0].getSubTitle());
			// The third subtitle field exists only in template 6's use of the shared layout.
			if (moduleConfig.getTemplId() == 6) {
				TextView appSubTitle3 = (TextView) view.findViewById(R.id.view_core_subTitle3);
				appSubTitle3.setText(lay[0].getTitle3());
			}
			// In template 7, a first entry with id 2 replaces the countdown texts with a fixed
			// background image.
			if (moduleConfig.getTemplId() == 7&&lay[0].getCoreModuleId()==2) {
				removeView();
				view.findViewById(R.id.core_img).setBackgroundResource(R.drawable.img_tfh);
			}
			HouseDraweeView iv = (HouseDraweeView) view.findViewById(R.id.view_core_img);
			iv.setImageUrl(lay[0].getImgUrl());
			view.findViewById(R.id.view_core_layout).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap while the gate is closed is ignored. An accepted tap closes the gate,
					// follows the link and starts a thread that reopens the gate about two seconds
					// later.
					if(flag){
						setFlag();
						IntentRedirect.coreLink(lay[0], getContext());
						new TimeThread().start();
					}
				}
			});

			NewHouseApplication applicationContext = (NewHouseApplication)context.getApplicationContext();
			// The profile flag is set if any entry, not only a bound one, has module id 2; it is
			// never cleared here.
			for (int i = 0; i < lay.length; i++) {
				if (lay[i].getCoreModuleId() == 2) {
					AppProfile.instance(context.getApplicationContext()).setHasTaoFangHui(true);
				}
			}
			if (lay.length >= 2) {
				TextView tv2 = (TextView) view.findViewById(R.id.view_core_moduleTitle2);
				tv2.setText(lay[1].getModuleTitle());
				tv2.setTag(lay[1].getCoreModuleId());
				TextView appTitle2 = (TextView) view.findViewById(R.id.view_core_title2);
				appTitle2.setText(lay[1].getTitle());
				TextView appSubTitle2 = (TextView) view.findViewById(R.id.view_core_subTitle2);
				appSubTitle2.setText(lay[1].getSubTitle());
				if (moduleConfig.getTemplId() == 6) {
					TextView appSubTitle4 = (TextView) view.findViewById(R.id.view_core_subTitle4);
					appSubTitle4.setText(lay[1].getTitle3());
				}
				HouseDraweeView iv2 = (HouseDraweeView) view.findViewById(R.id.view_core_img2);
				iv2.setImageUrl(lay[1].getImgUrl());
				view.findViewById(R.id.view_core_layout2).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(flag){
							setFlag();
							IntentRedirect.coreLink(lay[1], getContext());
							new TimeThread().start();
						}
					}
				});

				if (lay.length >= 3) {
					TextView tv3 = (TextView) view.findViewById(R.id.view_core_moduleTitle3);
					tv3.setText(lay[2].getModuleTitle());
					tv3.setTag(lay[2].getCoreModuleId());
					TextView appTitle3 = (TextView) view.findViewById(R.id.view_core_title3);
					appTitle3.setText(lay[2].getTitle());
					TextView appSubTitle3 = (TextView) view.findViewById(R.id.view_core_subTitle3);
					appSubTitle3.setText(lay[2].getSubTitle());
					HouseDraweeView iv3 = (HouseDraweeView) view.findViewById(R.id.view_core_img3);
					// Only the third slot sets default and error images before loading its URL.
					iv3.setDefaultImageResId(R.drawable.bg_default_ad);
					iv3.setErrorImageResId(R.drawable.bg_default_ad);
					iv3.setImageUrl(lay[2].getImgUrl());
					view.findViewById(R.id.view_core_layout3).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(flag){
								setFlag();
								IntentRedirect.coreLink(lay[2], getContext());
								new TimeThread().start();
							}
						}
					});

					if (lay.length >= 4) {
						TextView tv4 = (TextView) view.findViewById(R.id.view_core_moduleTitle4);
						tv4.setText(lay[3].getModuleTitle());
						tv4.setTag(lay[3].getCoreModuleId());
						TextView appTitle4 = (TextView) view.findViewById(R.id.view_core_title4);
						appTitle4.setText(lay[3].getTitle());
						TextView appSubTitle4 = (TextView) view.findViewById(R.id.view_core_subTitle4);
						appSubTitle4.setText(lay[3].getSubTitle());
						HouseDraweeView iv4 = (HouseDraweeView) view.findViewById(R.id.view_core_img4);
						iv4.setImageUrl(lay[3].getImgUrl());
						view.findViewById(R.id.view_core_layout4).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(flag){
									setFlag();
									IntentRedirect.coreLink(lay[3], getContext());
									new TimeThread().start();
								}
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Maps each element of the JSON array to a CoreModule by reflection. It returns null for an
	 * empty array or when a copy throws ReflectException, and records kftId along the way as a
	 * side effect.
	 */
	private CoreModule[] praseCoreModule(String srt) {
		CoreModule[] CoreModuleArray = null;
		try {
			JsonArray resultArray = JsonUtil.getJsonArray(srt);
			if (resultArray.size() == 0) {
				CoreModuleArray = null;
			} else {
				CoreModuleArray = new CoreModule[resultArray.size()];
				for (int i = 0; i < resultArray.size(); i++) {
					CoreModuleArray[i] = (CoreModule) ReflectUtil.copy(CoreModule.class,
							resultArray.get(i));
					if(3==CoreModuleArray[i].getCoreModuleId()){
						kftId = CoreModuleArray[i].getLinkProject();
					}
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (ReflectException e) {
			e.printStackTrace();
			CoreModuleArray = null;
		}
		return CoreModuleArray;
	}

	public void setImage(ImageView imageView, String url) {
		CacheImageUtil.setCacheImage(imageView, url,
				R.drawable.bg_default_img_photo, 1, getImageLoader());
	}

	/**
	 * Created lazily on first use and then reused by every setImage call.
	 */
	public AsyncImageLoader getImageLoader() {
		if (mAil == null)
			mAil = new AsyncImageLoader(getContext());
		return mAil;
	}

	@Override
	public void onClick(View v) {

	}

	public void stopCountDown() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * Only closes the tap gate; TimeThread reopens it without taking this lock.
	 */
	private  synchronized void setFlag() {
		this.flag = false;
	}
	/**
	 * Sleeps two seconds and then reopens the tap gate. If the sleep is interrupted, the gate
	 * stays closed.
	 */
	private class TimeThread extends Thread {
		@Override
		public void run() {
			try {
				Thread.sleep(2000l);
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces any running timer with one that first fires after one second and then fires every
	 * second, counting the auction's start and end times down.
	 */
	private void startCountDown(final CountdownView countdownView,
			final AuctionInfo info) {
		// The no-argument Handler binds to the Looper of the thread calling this method, so
		// refreshTime runs there and not on the timer thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				countdownView.refreshTime();
			}
		};

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Each time is reduced only while positive, so it stops at zero or just below:
				// 1500 ms becomes 500, then -500, then stays there.
				if (info.getStartTime() > 0) {
					info.setStartTime(info.getStartTime() - 1000l);
				}
				if (info.getEndTime() > 0) {
					info.setEndTime(info.getEndTime() - 1000l);
				}
				// The message carries no data; the countdown view rereads the times from the
				// shared AuctionInfo.
				handler.sendEmptyMessage(0);
			}
		}, 1000l, 1000l);
	}
}
