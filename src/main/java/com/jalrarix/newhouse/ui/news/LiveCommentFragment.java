/*
 * Shows the comment list of a live item inside ImgTextLiveDetailActivity. onCreateView registers
 * the fragment as the host's comment-success listener, builds the list and starts the first load.
 * A pull-down, a pull-up and a comment-success callback each start a new GetLiveCommentListTask.
 * These tasks share one RefreshInfo, the adapter, the empty-state view and the comment radio
 * button. When the host is a VideoTextLiveDetailActivity, a header with date, participation count
 * and live status is added above the list and filled through setHeader.
 */
package com.jalrarix.newhouse.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.ImgTextLive;
import com.jalrarix.newhouse.task.GetLiveCommentListTask;
import com.jalrarix.newhouse.ui.news.adapter.LiveCommentFloorAdapter;

public class LiveCommentFragment extends Fragment
		implements ImgTextLiveDetailActivity.OnCommentSuccessListener {
	private final static boolean DEBUG = false;
	public static final String INTENT_NEWSID = "news_id";
	public static final String INTENT_LIVEID = "live_id";
	private String newsId, liveId;
	private ImgTextLiveDetailActivity liveActivity;
	private TextView news_date;
	private TextView tv_live_clickrate;
	private ImageView tv_live_state;
	private View divide_line;

	private PullToRefreshListView listView;
	private LiveCommentFloorAdapter adapter;
	private ImageButton mBtnBackTop;

	private RefreshInfo refreshInfo;

	private View noDataView;
	private TextView noDataText;
	private View rootView;
	private NewHouseApplication mApp;
	private int pre_scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	
	private RadioButton commentRadioBtn;

	/**
	 * Both ids travel in the arguments bundle and are read back in initView. Only liveId is passed
	 * on to the load tasks.
	 */
	public static LiveCommentFragment newInstance(String liveId, String newsId,RadioButton commentBtn) {
		LiveCommentFragment fragment = new LiveCommentFragment();
		Bundle args = new Bundle();
		args.putString(INTENT_LIVEID, liveId);
		args.putString(INTENT_NEWSID, newsId);
		// The button is kept per instance, so each fragment updates its own button.
		fragment.commentRadioBtn = commentBtn;
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.live_comment_fragment, container,
				false);
		// The cast requires the host to be an ImgTextLiveDetailActivity. Registering here lets the
		// host call onCommentSuccess, which reloads the list.
		liveActivity = (ImgTextLiveDetailActivity) getActivity();
		liveActivity.setOnCommentSuccessListener(this);
		initView();
		initData();
		return rootView;
	}

	/**
	 * The date shown is the text before the first space of n_addtime, so "A B" shows "A". An
	 * n_showclick of 0 hides the count and divider whatever the status, because it runs after
	 * setLiveStateEnd.
	 */
	public void setHeader(ImgTextLive v) {
		if (!TextUtils.isEmpty(v.getN_addtime())) {
			String[] dateStrings = TextUtils.split(v.getN_addtime(), " ");
			String date = dateStrings[0];
			news_date.setText(date);
		} else {
			news_date.setText("");
		}
		tv_live_clickrate.setText(v.getClick_qty() + "人参与");
		setLiveStateEnd(v.getN_status());
		if (v.getN_showclick() == 0) {
			tv_live_clickrate.setVisibility(View.GONE);
			divide_line.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the live state badge for the given status.
	 */
	public void setLiveStateEnd(int status) {
		// This is null when no header was inflated, so for other hosts the call does nothing.
		if (tv_live_state != null) {
			switch (status) {
			case 0:
				tv_live_state.setBackgroundResource(R.drawable.img_wks);
				tv_live_clickrate.setVisibility(View.GONE);
				divide_line.setVisibility(View.GONE);
				break;

			// Only status 1 shows the count, and it leaves divide_line as it was. Status 2 and any
			// unknown value get the same badge and hide both.
			case 1:
				tv_live_state.setBackgroundResource(R.drawable.img_jxz);
				tv_live_clickrate.setVisibility(View.VISIBLE);
				break;

			case 2:
				tv_live_state.setBackgroundResource(R.drawable.img_yjs);
				tv_live_clickrate.setVisibility(View.GONE);
				divide_line.setVisibility(View.GONE);
				break;

			default:
				tv_live_state.setBackgroundResource(R.drawable.img_yjs);
				tv_live_clickrate.setVisibility(View.GONE);
				divide_line.setVisibility(View.GONE);
				break;
			}
		}
	}

	private void initView() {
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.id_doctorfangcrolllayout_innerscrollview);
		listView.isAddFooterView(true);
		// Header views exist only for this host type. For any other host, news_date and the other
		// header fields stay null.
		if(getActivity() instanceof VideoTextLiveDetailActivity) {
		
		View header = View.inflate(getActivity(),
				R.layout.live_listview_header, null);
		listView.getActureListView().addHeaderView(header);
		news_date = (TextView) header.findViewById(R.id.news_date);
		divide_line = header.findViewById(R.id.divide_line);
		tv_live_clickrate = (TextView) header.findViewById(R.id.tv_live_rate);
		tv_live_state = (ImageView) header.findViewById(R.id.tv_live_state);
		}
		noDataView = rootView.findViewById(R.id.nodata_layout);
		noDataText = (TextView) rootView.findViewById(R.id.tv_nodata);
		mApp = (NewHouseApplication) liveActivity.getApplication();

		if (getArguments() != null) {
			newsId = getArguments().getString(INTENT_NEWSID);
			liveId = getArguments().getString(INTENT_LIVEID);
		}
		noDataText.setText(R.string.text_no_comments);
		adapter = new LiveCommentFloorAdapter(liveActivity, mApp.getDeviceId_2(), 2) {
			@Override
			public void onPraised() {
			};

			@Override
			public void onCanceledPraise() {
			};
		};
		listView.setAdapter(adapter);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// pre_scrollState keeps the previous state so a scroll that stops, or a touch
				// scroll that moves on, can be detected. The branch only logs when DEBUG is on.
				if ((scrollState == SCROLL_STATE_IDLE && pre_scrollState != SCROLL_STATE_IDLE)
						|| ((scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL)
								&& pre_scrollState == SCROLL_STATE_TOUCH_SCROLL
								&& pre_scrollState != SCROLL_STATE_FLING)) {
					if (DEBUG) {
						Log.d("list", "list stop fling or touch scroll");
					}

				}

				pre_scrollState = scrollState;

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (DEBUG) {
					Log.d("list", "l firstVisibleItem:" + firstVisibleItem);
				}
				// The back-to-top button shows once the first visible position is past 1 and hides
				// at 0 or 1.
				if (firstVisibleItem > 1) {
					setBtnBackTopVisible(true);
				} else {
					setBtnBackTopVisible(false);
				}
			}
		});

		mBtnBackTop = (ImageButton) rootView
				.findViewById(R.id.live_comment_btn_back_top);
		mBtnBackTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ListView) listView.getRefreshableView()).setSelection(0);
				// After jumping to the top, the button stays hidden until the next scroll moves
				// past position 1.
				mBtnBackTop.setVisibility(View.GONE);
			}
		});

		listView.setOnRefreshListener(listViewListener);

	}

	private PullToRefreshBase.OnRefreshListener listViewListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onHeaderRefresh() {
			refreshData();
		}

		@Override
		public void onFooterRefresh() {
			getMoreData();
		}
	};

	private void setBtnBackTopVisible(boolean isVisible) {
		if (isVisible) {
			mBtnBackTop.setVisibility(View.VISIBLE);
		} else {
			mBtnBackTop.setVisibility(View.GONE);
		}
	}

	private void initData() {
		refreshInfo = new RefreshInfo();
		refreshData();
	}

	private void refreshData() {
		// refresh is the only difference from getMoreData, and the task reads it from the shared
		// RefreshInfo. No earlier task is cancelled, so overlapping loads can run at once.
		refreshInfo.refresh = true;
		new GetLiveCommentListTask(liveActivity, listView, refreshInfo,
				adapter, noDataView,liveId,commentRadioBtn).execute();
	}

	private void getMoreData() {
		refreshInfo.refresh = false;
		new GetLiveCommentListTask(liveActivity, listView, refreshInfo,
				adapter, noDataView,liveId,commentRadioBtn).execute();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onCommentSuccess() {
		// A reported comment success reloads from the first page so the new comment is fetched.
		refreshData();
	}

}
