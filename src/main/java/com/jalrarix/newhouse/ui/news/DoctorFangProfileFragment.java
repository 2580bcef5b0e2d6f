/*
 * Loads the profile of one live session and shows its time, place, guests and introduction, with a
 * back-to-top button for the scroll view. onCreateView wires the views and starts GetProfileTask.
 * A non-null result is bound into both the host activity and this fragment, while a null result or
 * a reported failure finishes the activity. Touching the scroll view below its top records the
 * time and restarts a 3-second timer that posts to getContenthandler. The handler keeps the button
 * shown, or hides it and stops the timer once no touch has come for over 3000 ms.
 */
package com.jalrarix.newhouse.ui.news;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.DoctorFangProfile;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class DoctorFangProfileFragment extends BaseFragment {
	/**
	 * Static, so every instance shares it; each initView overwrites it with the current host
	 * activity.
	 */
	private static LiveDoctorFangActivity liveActivity;
	private TextView profileTime, location, guest, buildingProfile;
	private View rootView;
	private ScrollView scrollView;
	private static String live_id;
	private static DoctorFangProfileFragment profileFragment;
	private ImageButton mBtnBackTop;

	private boolean isScroll;
	private long lastTime;

	private Timer btnBackTimer = null;
	private TimerTask btnBackTask = null;

	public static DoctorFangProfileFragment newInstance(Context context,
			String id) {
		profileFragment = new DoctorFangProfileFragment();
		live_id = id;
		Bundle args = new Bundle();
		args.putString(ARG_LIVE_ID, id);
		profileFragment.setArguments(args);
		return profileFragment;
	}

	private static final String ARG_LIVE_ID = "live_id";

	private String getLiveId() {
		Bundle args = getArguments();
		// The argument Bundle belongs to this instance and is preferred. The static live_id
		// fallback holds whatever id the most recent newInstance call received.
		return args != null ? args.getString(ARG_LIVE_ID) : live_id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.doctor_fang_profile_fragment,
				container, false);

		initView();
		initData();

		return rootView;
	}

	private void initView() {
		liveActivity = (LiveDoctorFangActivity) getActivity();
		scrollView = (ScrollView) rootView
				.findViewById(R.id.id_doctorfangcrolllayout_innerscrollview);
		// 添加OnTouch事件进行判断
		mBtnBackTop = (ImageButton) rootView
				.findViewById(R.id.profile_btn_back_top);
		mBtnBackTop.setVisibility(View.GONE);

		profileTime = (TextView) rootView.findViewById(R.id.profile_time);
		location = (TextView) rootView.findViewById(R.id.profile_location);
		guest = (TextView) rootView.findViewById(R.id.profile_guest);
		buildingProfile = (TextView) rootView
				.findViewById(R.id.building_profile);
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@TargetApi(11)
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (android.os.Build.VERSION.SDK_INT) {
				case 8:

					if (scrollView.getScrollY() > 0) {
						lastTime = System.currentTimeMillis();
						isScroll = true;
						startTimer();
					}
					break;

				default:
					if (scrollView.getScrollY() > 0) {
						lastTime = System.currentTimeMillis();
						isScroll = true;
						startTimer();
					}
					break;
				}

				return false;
			}
		});
		mBtnBackTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollView.scrollTo(0, 0);
				mBtnBackTop.setVisibility(View.GONE);
			}
		});
	}

	private void initData() {

		new GetProfileTask(liveActivity, R.string.loading).execute();

	}

	private void startTimer() {
		// Stopping first replaces any running schedule, because a cancelled java.util.Timer cannot
		// take new tasks. The first tick runs at once and then every 3000 ms.
		stopTimer();
		if (btnBackTimer == null) {
			btnBackTimer = new Timer();
		}
		if (btnBackTask == null) {
			btnBackTask = new TimerTask() {
				@Override
				public void run() {
					// For example, a touch at t = 0 gets an immediate tick with elapsed time near
					// 0, which sends message 2 and shows the button. The next ticks come near 3000
					// ms and 6000 ms, and the first one whose elapsed time exceeds 3000 sends
					// message 1, which hides the button and stops the timer.
					if ((System.currentTimeMillis() - lastTime) > 3000) {
						Message message = new Message();
						message.what = 1;
						getContenthandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = 2;
						getContenthandler.sendMessage(message);
					}
				}
			};
		}
		if (btnBackTimer != null && btnBackTask != null) {
			btnBackTimer.schedule(btnBackTask, 0, 3000);
		}
	}

	private void stopTimer() {
		if (btnBackTimer != null) {
			btnBackTimer.cancel();
			btnBackTimer = null;
		}
		if (btnBackTask != null) {
			btnBackTask.cancel();
			btnBackTask = null;
		}
	}

	private void setBtnBackTopVisible(boolean isVisible) {
		if (isVisible) {
			mBtnBackTop.setVisibility(View.VISIBLE);
		} else {
			mBtnBackTop.setVisibility(View.GONE);
		}
	}

	class GetProfileTask extends CommonAsyncTask<DoctorFangProfile> {
		/**
		 * This initializer runs after super(context, resid) returns, so it uses whatever the base
		 * constructor stored in context.
		 */
		CustomProgressDialog dialog = new CustomProgressDialog(context,
				R.style.dialog);

		public GetProfileTask(Context context, int resid) {
			super(context, resid);
			initLoadDialog(resid);
		}

		/**
		 * When the host activity is already finishing, the base field loadingresid is set to 0.
		 * The dialog is attached whenever the passed resid is non-zero.
		 */
		private void initLoadDialog(int resid) {

			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				loadingresid = 0;
			}
			if (resid != 0) {
				dialog.setResId(resid);

				setLoadingDialog(dialog);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public void onAfterDoInBackgroup(DoctorFangProfile v) {

			// A null profile, which body() gives for a non-successful response, shows a network
			// error toast and closes the host activity.
			if (v == null) {
				liveActivity.showToast(R.string.net_error);
				liveActivity.finish();
			} else {
				liveActivity.bindData(v);
				bindData(v);
			}
		}

		@Override
		public DoctorFangProfile onDoInBackgroup() throws IOException {

			BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
			Call<DoctorFangProfile> call =service.getLiveProfileById(getLiveId());
			return call.execute().body();

		}

		@Override
		protected void onParseError() {
			super.onParseError();
			liveActivity.finish();
		}

		@Override
		protected void onNetworkUnavailable() {
			// Unlike the other error paths, this one shows its own long toast instead of calling
			// the base method, then closes the host activity.
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
					.show();
			liveActivity.finish();
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			liveActivity.finish();
		}

	}

	private Handler getContenthandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				setBtnBackTopVisible(false);
				stopTimer();
			}
			if (msg.what == 2) {
				setBtnBackTopVisible(isScroll);
			}
		}
	};

	public void bindData(DoctorFangProfile profile) {

		// Each field falls back to "unknown" when its value is null or empty. Guests and
		// introduction are parsed as HTML, while time and address are shown as plain text.
		if (!TextUtils.isEmpty(profile.getN_addtime())) {
			profileTime.setText(profile.getN_addtime());
		} else {
			profileTime.setText("unknown");
		}
		if (!TextUtils.isEmpty(profile.getN_address())) {
			location.setText(profile.getN_address());
		} else {
			location.setText("unknown");
		}
		if (!TextUtils.isEmpty(profile.getN_hotman())) {
			guest.setText(Html.fromHtml(profile.getN_hotman()));
		} else {
			guest.setText("unknown");
		}
		if (!TextUtils.isEmpty(profile.getN_intro())) {
			buildingProfile.setText(Html.fromHtml(profile.getN_intro()));
		} else {
			buildingProfile.setText("unknown");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
