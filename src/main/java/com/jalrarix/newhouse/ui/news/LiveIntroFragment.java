/*
 * Shows one news item's HTML body in a pull-to-refresh WebView. The body is fetched by newsId from
 * the application API when the view is first created and again on each header pull. The header row
 * (date, participant count and state badge) is filled only when the host calls onLoadFinish, and
 * it stays visible only inside VideoTextLiveDetailActivity. showContent also gathers the body's
 * image URLs into imgList, so a short tap on an image opens the full-screen album at that image's
 * index, while other link loads open in UrlGetActivity. A handler compares scroll positions 100 ms
 * apart to decide when to show the back-to-top button.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshWebView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.ImgTextLive;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.ui.UrlGetActivity;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.community.CommunityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LiveIntroFragment extends Fragment implements ImgTextLiveDetailActivity.OnLoadFinishListener {

	public static final String INTENT_LIVE_INTRO = "live_intro";
	public static final String INTENT_LIVE_ID = "live_id";
	public static final String INTENT_NEWS_ID = "news_id";
	private final static boolean DEBUG = false;

	private TextView news_date;
	private TextView tv_live_clickrate;
	private ImageView tv_live_state;
	private PullToRefreshWebView refreshView;
	private String introduction;
	private String liveId;
	private String newsId;
	private ImageButton mBtnBackTop;
	private News news;
	private List<String> imgList;private View divide_line;

	/**
	 * The three values go into the fragment arguments so they survive recreation, and onCreateView
	 * reads them back.
	 */
	public static LiveIntroFragment newInstance(String liveId, String newsId, String intro) {
		LiveIntroFragment fragment = new LiveIntroFragment();
		Bundle args = new Bundle();
		args.putString(INTENT_LIVE_INTRO, intro);
		args.putString(INTENT_LIVE_ID, liveId);
		args.putString(INTENT_NEWS_ID, newsId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Only the part before the first space of the add time is shown, so "yyyy-MM-dd HH:mm" keeps
	 * just the date. setLiveStateEnd may make the click count visible, so the showclick check must
	 * come after it to hide the count again.
	 */
	public void setHeader(ImgTextLive v) {
		if (!TextUtils.isEmpty(v.getN_addtime())) {
			String date = TextUtils.split(v.getN_addtime(), " ")[0];
			news_date.setText(date);
		} else {
			news_date.setText("");
		}
		tv_live_clickrate.setText(v.getClick_qty() + "人参与");
		setLiveStateEnd(v.getN_status());
		if(v.getN_showclick() == 0){
			tv_live_clickrate.setVisibility(View.GONE);
			divide_line.setVisibility(View.GONE);
		}
	}

	/**
	 * Status 1 is the only value that shows the participant count. Statuses 0 and 2, and any other
	 * value, hide both the count and the divider, and 2 shares its drawable with the default case.
	 */
	public void setLiveStateEnd(int status) {
		switch (status) {
		case 0:
			tv_live_state.setBackgroundResource(R.drawable.img_wks);
			tv_live_clickrate.setVisibility(View.GONE);
			divide_line.setVisibility(View.GONE);
			break;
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
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.live_intro_fragment, container, false);

		refreshView = (PullToRefreshWebView) rootView.findViewById(R.id.id_doctorfangcrolllayout_innerscrollview);
		View header = rootView.findViewById(R.id.header);
		news_date = (TextView) header.findViewById(R.id.news_date);
		divide_line = header.findViewById(R.id.divide_line);
		tv_live_clickrate = (TextView) header.findViewById(R.id.tv_live_rate);
		tv_live_state = (ImageView) header.findViewById(R.id.tv_live_state);

		// The header is kept only when the host is VideoTextLiveDetailActivity and is hidden for
		// any other host.
		if (getActivity() instanceof VideoTextLiveDetailActivity) {
		} else {
			header.setVisibility(View.GONE);
		}

		int density = (int) getResources().getDisplayMetrics().density;
		refreshView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_UP:
					handler.sendEmptyMessageDelayed(MSG_CID, 100);
					break;
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				}
				return false;
			}

		});
		// Without arguments liveId and newsId stay null, and the fetch then asks the API for a
		// null id.
		if (getArguments() != null) {
			introduction = getArguments().getString(INTENT_LIVE_INTRO);
			liveId = getArguments().getString(INTENT_LIVE_ID);
			newsId = getArguments().getString(INTENT_NEWS_ID);
		}
		mBtnBackTop = (ImageButton) rootView.findViewById(R.id.live_intro_btn_back_top);
		// Tapping the button scrolls the WebView back to the top and hides the button at once,
		// without waiting for the scroll handler.
		mBtnBackTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBtnBackTop.setVisibility(View.GONE);
				refreshView.getRefreshableView().scrollTo(0, 0);
			}
		});
		// Only the header pull reloads the content. The footer callback is empty.
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshData();
			}

			@Override
			public void onFooterRefresh() {
			}
		});
		// news is set only by showContent, so a fetch runs only while no content has been loaded
		// yet. Otherwise the refresh indicator is simply stopped.
		if (news == null) {
			refreshData();
		} else {
			refreshView.onRefreshComplete();
		}
		setClickWebViewImage(refreshView.getRefreshableView());
		return rootView;
	}

	public void setClickWebViewImage(WebView webView) {

		webView.setWebViewClient(new WebViewClient() {

			// Returning true in every case keeps the WebView from navigating in place. Links that
			// are not images open in UrlGetActivity with no toolbar and with back navigation
			// enabled, and image hits are left to the touch listener below.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				WebView.HitTestResult hitTestResult = view.getHitTestResult();
				// 不是图片类型也不是带有图片链接的类型时，用内置浏览页打开链接
				if (hitTestResult == null || (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE && hitTestResult.getType() != WebView.HitTestResult.IMAGE_ANCHOR_TYPE && hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
					Intent intent = new Intent(getActivity(), UrlGetActivity.class);
					intent.putExtra(UrlGetActivity.INTENT_URL, url);
					intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
					intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
					getActivity().startActivity(intent);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});
		// A tap is a down/up pair less than 500 ms apart that moves under 50 px on each axis. For
		// example, a down at (100,200) and an up at (130,240) after 300 ms gives dx 30 and dy 40,
		// so it counts as a tap.
		webView.setOnTouchListener(new View.OnTouchListener() {
			long upTime;
			long downTime;
			float x = 0, y = 0;

			@Override
			public boolean onTouch(final View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downTime = System.currentTimeMillis();
					x = (int) event.getX();
					y = (int) event.getY();
					break;

				case MotionEvent.ACTION_UP:
					upTime = System.currentTimeMillis();
					if (upTime - downTime < 500 && Math.abs(x - event.getX()) < 50 && Math.abs(y - event.getY()) < 50) {
						WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
						// 如果是图片类型或者是带有图片链接的类型
						if (hitTestResult == null || (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE && hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE && hitTestResult.getType() != WebView.HitTestResult.IMAGE_ANCHOR_TYPE))
							break;
						// 全屏查看所点击的图片
						String picUrl = hitTestResult.getExtra();
						// The index is the first imgList entry contained in the hit URL, so a
						// longer absolute URL still matches its stored form. If imgList is null or
						// nothing matches, the index stays -1 and no activity starts.
						int index = -1;
						if (imgList != null) {
							for (int i = 0; i < imgList.size(); i++) {
								if (picUrl.contains(imgList.get(i))) {
									index = i;
									break;
								}
							}
						}

						if (index != -1) {
							Intent intent = new Intent(getActivity(), AlbumFullScreenActivity.class);
							intent.putExtra("fromNews", true);
							intent.putExtra("pos", index);
							intent.putStringArrayListExtra("piclist", (ArrayList) imgList);
							startActivity(intent);
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				}
				// Returning false lets the WebView still handle the touch itself for scrolling and
				// link clicks.
				return false;
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Storing news here is what stops onCreateView from fetching again. If the content is empty,
	 * the whole refresh view is hidden. The injected style forces images to full width, and the
	 * trailing breaks add space below the last line.
	 */
	private void showContent(News news) {
		this.news = news;
		WebView webView = refreshView.getRefreshableView();
		if (!TextUtils.isEmpty(news.getN_content())) {
			refreshView.setVisibility(View.VISIBLE);
			imgList = CommunityUtils.getAllImageUrl(news.getN_content());
			webView.loadDataWithBaseURL(null, "<style>img{width:100% !important;margin:0 auto;display:block; max-width:100% !important;}</style>" + news.getN_content() + "<br/><br/>", "text/html", "UTF-8", null);
		} else {
			refreshView.setVisibility(View.GONE);
		}
	}

	/**
	 * This is called by the host activity. It dereferences the header views, so it must not run
	 * before onCreateView.
	 */
	@Override
	public void onLoadFinish(ImgTextLive live) {
		setHeader(live);
	}

	/**
	 * This holds the scroll offset from the previous handler check, so a change between checks
	 * means the scroll has not stopped yet.
	 */
	private int lastScrollY;
	private static final int MSG_CID = 100;
	// 滚动停止后再根据位置决定是否显示返回顶部按钮
	private Handler handler = new Handler() {
		// While the offset keeps changing, the handler records it and checks again in 100 ms. For
		// example, reads of 300, 520 and 520 show the button on the third check. An offset of 0
		// hides it.
		public void handleMessage(android.os.Message msg) {

			int scrollY = refreshView.getRefreshableView().getScrollY();
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 100);
			} else {
				if (scrollY > 0) {
					setBtnBackTopVisible(true);
				} else {
					setBtnBackTopVisible(false);
				}
			}
		};
	};

	private void setBtnBackTopVisible(boolean isVisible) {
		if (isVisible) {
			mBtnBackTop.setVisibility(View.VISIBLE);
		} else {
			mBtnBackTop.setVisibility(View.GONE);
		}
	}

	/**
	 * Each call starts a new task with the current activity as context.
	 */
	private void refreshData() {
		new GetLiveIntroTask(getActivity()).execute();
	}

	/**
	 * onPreExecute shows the refreshing state. The result callback and each error callback end it,
	 * so the indicator never stays spinning after a finished request.
	 */
	class GetLiveIntroTask extends CommonAsyncTask<News> {

		public GetLiveIntroTask(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			refreshView.setRefreshing();
		}

		@Override
		public void onAfterDoInBackgroup(News news) {
			refreshView.onRefreshComplete();
			// A null result means the request produced nothing usable, so a network error toast is
			// shown and the old content stays.
			if (news == null) {
				ActivityUtil.showToast(getActivity(), R.string.net_error);
			} else {
				showContent(news);
			}
		}

		@Override
		public News onDoInBackgroup() throws IOException {
			return ((NewHouseApplication) mApplication).getApi().getNewsById(newsId, 200);
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			refreshView.onRefreshComplete();
		}

		@Override
		protected void onNetworkUnavailable() {
			// This does not call super. It shows its own long toast and then stops the indicator.
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
			refreshView.onRefreshComplete();
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			refreshView.onRefreshComplete();
		}
	}
}
