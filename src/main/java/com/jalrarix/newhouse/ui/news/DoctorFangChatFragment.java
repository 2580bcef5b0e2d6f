/*
 * Shows a live chat list for one live id, reloads it every minute, and offers a back-to-top button
 * while the list is scrolled down. Two java.util.Timer pairs run off the main thread and post to
 * getContenthandler. Message 1 comes from the refresh timer and reloads the list; message 2 comes
 * from the button timer and applies isScroll to the button. onResume starts the minute refresh
 * unless the last status was 2, and onPause stops both timers. GetLiveChatTask fetches each page
 * through Retrofit, and its onAfterRefresh stops polling once the first item reports status 2.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.DoctorFangChat;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.news.adapter.DoctorFangChatAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class DoctorFangChatFragment extends BaseFragment {
	private static final String TAG = DoctorFangChatFragment.class
			.getSimpleName();

	private static final boolean DEBUG = false;
	private static final String ARG_LIVE_ID = "live_id";
	/**
	 * Per instance: the context comes from the hosting activity and the live id from the
	 * fragment arguments set in newInstance.
	 */
	private Context mContext;
	private String live_id;
	private View rootView;
	/**
	 * Status of the first item in the latest non-empty result; when it is 2, polling stops and
	 * onResume does not restart it.
	 */
	private int status;
	private PullToRefreshListView listView;
	private DoctorFangChatAdapter adapter;
	/**
	 * A single RefreshInfo shared by every task; refreshData and getMoreData set its refresh flag,
	 * and the task reads its page.
	 */
	private RefreshInfo listRefresh = new RefreshInfo();
	private View nodataLayout;
	/**
	 * Public flag checked by the refresh task on each tick; while it is true, ticks post nothing.
	 * Each finished load sets it back to false.
	 */
	public boolean toPause;
	private Timer getContentTimer = null;
	private TimerTask getContentTask = null;
	private LiveDoctorFangActivity liveActivity;
	private ImageButton mBtnBackTop;
	private Timer btnBackTimer = null;
	private TimerTask btnBackTask = null;
	private boolean isScroll;
	/**
	 * Holds the previous scroll state, so the first branch below reacts only to the change from a
	 * moving state into idle.
	 */
	private int pre_scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	public static DoctorFangChatFragment newInstance(Context context,
			String id) {
		// The id is kept in the arguments Bundle, where onCreateView reads it back.
		DoctorFangChatFragment fragment = new DoctorFangChatFragment();
		Bundle args = new Bundle();
		args.putString(ARG_LIVE_ID, id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mContext = getActivity();
		Bundle args = getArguments();
		if (args != null) {
			live_id = args.getString(ARG_LIVE_ID);
		}
		rootView = inflater.inflate(R.layout.doctor_fang_chat_fragment,
				container, false);
		initView();
		initData();
		return rootView;
	}

	private void initView() {
		// The host activity must be a LiveDoctorFangActivity, or this cast throws
		// ClassCastException.
		liveActivity = (LiveDoctorFangActivity) getActivity();
		mBtnBackTop = (ImageButton) rootView
				.findViewById(R.id.activity_detail_live_btn_back_top);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.id_doctorfangcrolllayout_innerscrollview);
		listView.isAddFooterView(true);
		adapter = new DoctorFangChatAdapter(mContext);
		listView.setAdapter(adapter);
		nodataLayout = rootView.findViewById(R.id.nodata_layout);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				refreshData();
			}

			@Override
			public void onFooterRefresh() {

				getMoreData();
			}
		});
		listView.getActureListView().setOnScrollListener(
				new AbsListView.OnScrollListener() {
					private int lvIndext;

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

						// The check below overrides the first visibility call, so each scroll
						// callback cancels the hide timer and leaves the button visible exactly
						// when the first visible row is past row 0. For example, row 5 shows it
						// and row 0 hides it.
						isScroll = true;
						setBtnBackTopVisible(isScroll);
						stopTimer();
						if (firstVisibleItem > 0) {
							setBtnBackTopVisible(true);
						} else {
							setBtnBackTopVisible(false);
						}
					}

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Fires once when scrolling ends: marks scrolling as
						// over and starts the timer that hides the button after 3 seconds.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
								&& pre_scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							isScroll = false;
							startTimer();

						} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
								|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							if (pre_scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
									&& pre_scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {

							}
						}
						pre_scrollState = scrollState;
					}

				});
		mBtnBackTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ListView) listView.getRefreshableView()).setSelection(0);
				mBtnBackTop.setVisibility(View.GONE);
			}
		});
	}

	private void initData() {

		// Because isScroll starts false, this first button timer hides the button about 3 seconds
		// after the view is built.
		startTimer();
	}

	/**
	 * Built with the no-argument constructor, so it delivers on the Looper of the thread that
	 * created the fragment; this lets the Timer threads hand view work back to it.
	 */
	private Handler getContenthandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				refreshData();
			}
			if (msg.what == 2) {
				setBtnBackTopVisible(isScroll);
			}
		}
	};

	private void startRefresh() {
		// java.util.Timer rejects a cancelled timer and a task that was already scheduled, so this
		// depends on stopRefresh having cleared both fields. The first tick runs at once and later
		// ones every 60 000 ms.
		if (getContentTimer == null) {
			getContentTimer = new Timer();
		}
		if (getContentTask == null) {
			getContentTask = new TimerTask() {
				@Override
				public void run() {
					CorePreferences.DEBUG("**********DoctorFangChatFragment getContenthandler pause "
							+ toPause + "!******");
					if (!toPause) {
						Message message = new Message();
						message.what = 1;
						getContenthandler.sendMessage(message);
					}
				}
			};
		}
		if (getContentTimer != null && getContentTask != null) {
			getContentTimer.schedule(getContentTask, 0, 60 * 1000);
		}
	}

	/**
	 * Both fields are cleared after cancelling, so the next startRefresh builds a fresh Timer and
	 * TimerTask.
	 */
	private void stopRefresh() {
		if (getContentTimer != null) {
			getContentTimer.cancel();
			getContentTimer = null;
		}

		if (getContentTask != null) {
			getContentTask.cancel();
			getContentTask = null;
		}
	}

	private void startTimer() {
		// Stopping first gives a fresh Timer each time and restarts the countdown. The first tick
		// comes after 3000 ms and then every 3000 ms until stopTimer.
		stopTimer();
		if (btnBackTimer == null) {
			btnBackTimer = new Timer();
		}
		if (btnBackTask == null) {
			btnBackTask = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 2;
					getContenthandler.sendMessage(message);
				}
			};
		}
		if (btnBackTimer != null && btnBackTask != null) {
			btnBackTimer.schedule(btnBackTask, 3000, 3000);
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

	private void refreshData() {
		// refreshData sets the flag to true and getMoreData sets it to false; both launch a new
		// task on the same listRefresh.
		listRefresh.refresh = true;
		new GetLiveChatTask(listRefresh, adapter).execute();
	}

	private void getMoreData() {
		listRefresh.refresh = false;
		new GetLiveChatTask(listRefresh, adapter).execute();
	}

	/**
	 * Loads one page of chat items for live_id in the background. When it returns, it updates the
	 * status, the no-data view and the host activity's status display.
	 */
	class GetLiveChatTask extends BaseListAsyncTask<DoctorFangChat> {
		private BaseListAdapter adapter;

		public GetLiveChatTask(RefreshInfo listRefresh, BaseListAdapter adapter) {
			super(liveActivity, listView, listRefresh, adapter);
			this.adapter = adapter;
		}

		@Override
		public List<DoctorFangChat> onDoInBackgroup() throws IOException {
			BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
			// Sends this fragment's live id and the current page from listRefresh.
			Call<List<DoctorFangChat>> reslut = service.getChatData(live_id, listRefresh.page);

			// execute() blocks on this background call; in Retrofit, body() is null for a
			// non-successful response.
			return reslut.execute().body();


		}

		@Override
		protected void onAfterRefresh(List<DoctorFangChat> v) {
			toPause = false;
			// A non-empty result hides the no-data view and passes the first item's status to the
			// host. A null or empty result clears the adapter and shows the no-live-information
			// message.
			if (v != null && v.size() > 0) {
				nodataLayout.setVisibility(View.GONE);

				if (v.get(0).getStatus() == 2) {
					stopRefresh();
				}
				status = v.get(0).getStatus();
				liveActivity.showLiveStatus(status);

			} else {
				adapter.clear();
				adapter.notifyDataSetChanged();
				nodataLayout.setVisibility(View.VISIBLE);
				ImageView ivcar = (ImageView) nodataLayout
						.findViewById(R.id.iv_nodata);
				ivcar.setImageResource(R.drawable.ico_nodata);
				TextView tv_nodata = (TextView) nodataLayout
						.findViewById(R.id.tv_nodata);
                tv_nodata.setText("暂无直播信息");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onNetworkUnavailable() {
			// All view work is skipped while nodataLayout has not been set.
			if (nodataLayout != null) {
				adapter.clear();
				adapter.notifyDataSetChanged();
				nodataLayout.setVisibility(View.VISIBLE);
				ImageView ivcar = (ImageView) nodataLayout
						.findViewById(R.id.iv_nodata);
				ivcar.setImageResource(R.drawable.ico_no_net);
				TextView tv_nodata = (TextView) nodataLayout
						.findViewById(R.id.tv_nodata);
				tv_nodata.setText(R.string.text_no_network_pull_down_refresh);
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// A status of 2 from an earlier load keeps the minute refresh off when the fragment
		// returns.
		if (status != 2) {
			startRefresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both timers are cancelled here, so no new ticks are scheduled while the fragment is
		// paused.
		stopRefresh();
		stopTimer();
	}
}
