/*
 * Shows one forum thread's replies as a paged list of ten posts per page. preparedCreate reads the
 * thread and an optional parent forum id from the intent and registers a logout receiver. initView
 * builds the title header, share bar, reply button and page navigation popup, and initData
 * attaches the pull-to-refresh list and loads page 1. Each load goes through refreshData or
 * getPageData, which set the shared refreshInfo page and start a GetPostList task. That task's
 * result updates max_page, the forum header and the prev/next button states.
 */
package com.jalrarix.newhouse.ui.bbs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.action.ActionTag;
import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.core.view.pulltorefresh.internal.LoadingLayout;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.newhouse.model.Posts;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.bbs.adapter.PostAdapter;

import java.io.IOException;

public class PostActivity extends BaseListActivity {
	/**
	 * Intent extra key for the parent forum id, compared with curFid when the forum label is
	 * tapped.
	 */
	public static final String INTETN_FATHER_FOURMID = "fatherId";
	/**
	 * Request code checked in onActivityResult; the reply screen is started with the same value 1.
	 */
	public static final int REPLYOK = 1;
	private HeadNavigateView head_view;
	private PullToRefreshListView listView;
	private com.jalrarix.newhouse.model.Thread thread;
	private String uid = "";
	private PostAdapter listAdapter;
	private int position = 0;
	private LayoutInflater mInflater;
	private View postsTitleLayout;
	private TextView post_thread_title, posts_forum, posts_count;
	private int replyCount = 0;
	private String noticeid = "";
	// 第几页
	private int page = 1;
	// 最大页数
	private int max_page;

	/**
	 * Shared with ViewUtil.onListDataComplete; page holds the 1-based page of the latest request,
	 * which may differ from the page field.
	 */
	private RefreshInfo refreshInfo = new RefreshInfo();
	private ImageButton button_forward, button_next, button_share,
			goto_page;
	private PopupWindow pageToolPopupWindow;
	private View pageToolView;

	private TextView current_page;
	private EditText page_text;
	private SeekBar seek;
	private Button page_goto;

	private View nodata_layout;

	private static final boolean DEBUG = false;

	private String fatherId;
	private Forum forum;
	/**
	 * Forum id from the latest load, set in GetPostList and compared with fatherId.
	 */
	private String curFid;

	private NewHouseApplication bbsApp;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.post);
		noticeid = getIntent().getStringExtra("noticeid");
		fatherId = getIntent().getStringExtra(INTETN_FATHER_FOURMID);
		bbsApp = (NewHouseApplication) mApplication;
		// Paired with unregisterReceiver in onDestroy; the receiver closes this screen on logout.
		registerReceiver(mLoggedOutReceiver, new IntentFilter(
				ActionTag.INTENT_ACTION_LOGGED_OUT));

		// When the extra is absent, initView and initData return early and nothing is loaded.
		thread = (com.jalrarix.newhouse.model.Thread) getIntent().getSerializableExtra("thread");

		if (thread != null && thread.getReplies() != null) {
			// Parsing as double keeps the fraction, so 23 / 10 is 2.3 and ceil gives 3; a
			// non-numeric string throws NumberFormatException here.
			max_page = (int) Math.ceil(Double.parseDouble(thread.getReplies())
					/ 10);
		}
	}

	private RelativeLayout post_layout;

	@Override
	protected void initView() {
		if (thread == null) {
			return;
		}
		post_layout = (RelativeLayout) findViewById(R.id.post_layout);
		head_view = (HeadNavigateView) super.findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		CorePreferences.DEBUG("Share url: url");
		String cityKey = ((NewHouseApplication) mApplication).cityManager
				.getCityKey();
		String url = "http://m.estate.example/" + cityKey + "/bbs/"
				+ thread.getTid() + ".html";
		ShareOperation.shareBBS(this, findViewById(android.R.id.content),
				"365淘房业主社区", thread.getSubject(), null,
				findViewById(R.id.linear_btn_commit), url, getPageContextId());
		
		// The reply button is offered only for cities that allow replies; INVISIBLE keeps its
		// space in the title bar.
		if(CityManager.getInstance().isBBSReplyCity(((NewHouseApplication) mApplication).cityManager.getCity())){
			head_view.getBtn_right().setVisibility(View.VISIBLE);
			head_view.getBtn_right().setText(R.string.bbs_write_title_reply);
			head_view.getBtn_right().setTextColor(getResources().getColor(R.color.White));
			head_view.getBtn_right().setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					AnalyticsAgent.onCustomClick(this.getClass().getName(), "yzsq-htan",
							null, getPageContextId());
					Intent intent = new Intent(PostActivity.this,
							WriteActivity.class);
					intent.putExtra("extra_type", 2);
					// forum is null until a load has returned one, so an early tap passes a null
					// forum.
					intent.putExtra("extra_thread", thread);
					intent.putExtra("extra_forum", forum);
					// Request code 1 equals REPLYOK, so a successful reply reloads the current
					// page.
					startActivityForResult(intent, 1);
					overridePendingTransition(0, 0);
				}
			});
		}else{
			head_view.getBtn_right().setVisibility(View.INVISIBLE);
		}
		
		head_view.setTvTitleText(R.string.post_title);
		
		// 加载页面头部条目
		mInflater = LayoutInflater.from(this);
		// Inflated here and added to the list header in initData, so initView must run first.
		postsTitleLayout = mInflater.inflate(R.layout.post_title, null);
		post_thread_title = (TextView) postsTitleLayout
				.findViewById(R.id.post_thread_title);
		posts_forum = (TextView) postsTitleLayout
				.findViewById(R.id.posts_forum);
		posts_count = (TextView) postsTitleLayout
				.findViewById(R.id.posts_count);

		if (thread != null) {
			String title = thread.getSubject();
			if (!TextUtils.isEmpty(title)) {
				if (TextUtils.isEmpty(thread.getTag())) {
					post_thread_title.setText(Html.fromHtml((title)));
				} else {
					// A non-empty tag is shown in front of the subject inside a coloured font
					// span.
					post_thread_title.setText(Html.fromHtml("<font color=\"#4e83b9\">"
							+ thread.getTag() + "</font>" + title));
				}
			}
		}

		button_forward = (ImageButton) findViewById(R.id.button_forward);
		button_next = (ImageButton) findViewById(R.id.button_next);
		goto_page = (ImageButton) findViewById(R.id.button_goto_page);

		button_forward.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DeviceUtil.isNetConnect(PostActivity.this)) {
					AnalyticsAgent.onCustomClick(this.getClass().getName(), "tzxq-syyan", null, getPageContextId());
					if (page > 1) {
						// The page field changes before the request is sent.
						page--;
						getPageData(page, R.string.loading);
					} else {
						Toast.makeText(PostActivity.this, R.string.post_page_noforward, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(PostActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
				}

			}
		});
		button_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "tzxq-xyyan", null, getPageContextId());
                // Before any count is known max_page is 0, so this branch shows the no-next toast.
                if (page < max_page) {
                    if (DeviceUtil.isNetConnect(PostActivity.this)) {
                        page++;
                        getPageData(page, R.string.loading);
                    } else {
                        Toast.makeText(PostActivity.this, R.string.load_error,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PostActivity.this, R.string.post_page_nonext,
                            Toast.LENGTH_SHORT).show();
                }
			}
		});

		pageToolView = super.getLayoutInflater().inflate(R.layout.pagego, null);

		pageToolPopupWindow = new PopupWindow(pageToolView,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		pageToolPopupWindow.setFocusable(true);
		pageToolPopupWindow.setTouchable(true);
		// A non-null background lets an outside touch or the back key close a focusable popup on
		// older platforms.
		pageToolPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		current_page = (TextView) pageToolView.findViewById(R.id.current_page);
		page_text = (EditText) pageToolView.findViewById(R.id.page_text);
		page_goto = (Button) pageToolView.findViewById(R.id.page_goto);
		seek = (SeekBar) pageToolView.findViewById(R.id.seek);

		seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// 页码最小为1
				if (progress == 0) {

					// Progress 0 is shown as 1, so with seek max set to max_page the text ranges
					// from 1 to max_page.
					progress = 1;
				}

				int p = progress;

				page_text.setText(String.valueOf(p));
				page_text.setSelection(page_text.getText().length());
			}
		});

		page_goto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int temp;
				try {
					temp = Integer.parseInt(page_text.getText().toString());
				} catch (NumberFormatException e) {
					// Empty or non-numeric input is ignored and the popup stays open.
					return;
				}
				// Out-of-range numbers, e.g. 6 when max_page is 5, only show a toast; the popup
				// closes only on a valid jump.
				if (temp > max_page) {
					Toast.makeText(PostActivity.this, R.string.post_page_end,
							Toast.LENGTH_SHORT).show();
				} else if (temp < 1) {
					Toast.makeText(PostActivity.this,
							R.string.post_page_first, Toast.LENGTH_SHORT)
							.show();
				} else {
					page = temp;
					getPageData(page, R.string.loading);
					pageToolPopupWindow.dismiss();
				}

			}
		});

		goto_page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the last requested page against the page count, e.g. "2/5页".
				current_page.setText(refreshInfo.page + "/" + max_page + "页");
				page_text.setText(String.valueOf(refreshInfo.page));
				page_text.setSelection(page_text.getText().length());
				seek.setMax(max_page);
				seek.setProgress(refreshInfo.page);

				pageToolPopupWindow.showAsDropDown(head_view);
				pageToolPopupWindow.update();
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "tzxq-tyan", null, getPageContextId());
			}
		});

	}

	@Override
	protected void initData() {

		if (thread == null) {
			return;
		}

		nodata_layout = super.findViewById(R.id.nodata_layout);

		listView = (PullToRefreshListView) super.findViewById(R.id.postlist);
		// The footer is hidden, and onFooterRefresh below only ends the refresh animation.
		listView.setFooterViewVisible(View.GONE);
		LoadingLayout header = listView.getHeaderLayout();
		header.addView(postsTitleLayout);
		listView.setHeaderLayout(header);
		listAdapter = new PostAdapter(this, thread);
		listView.setAdapter(listAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				// Reloads the current page; resId 0 means no loading dialog, since the pull header
				// already shows progress.
				getPageData(page, 0);
			}

			@Override
			public void onFooterRefresh() {
				listView.onRefreshComplete();
			}
		});

		// 填充数据
		refreshData();

	}

	@Override
	protected void pageResume() {
		AnalyticsAgent.onActivityResume(PostActivity.this, getPageContextId(), BaseApplication.pageNation++);
	}
	
	/**
	 * Builds "fid-tid", e.g. fid 12 and tid "345" give "12-345"; returns an empty string when the
	 * thread is missing, fid is 0 or tid is empty.
	 */
	private String getPageContextId() {
		String contextId = "";
		if(thread!=null&&thread.getFid()!=0&&!TextUtils.isEmpty(thread.getTid())) {
			contextId = thread.getFid()+"-"+thread.getTid();
		}
		return contextId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the reply request is handled, and only RESULT_OK triggers a reload.
		if (requestCode == REPLYOK) {
			switch (resultCode) {
			case RESULT_OK:// 发表回复成功
				getPageData(page, R.string.loading);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Uses refreshInfo.page: with max_page 1 both buttons are disabled, and with max_page 0 on
	 * page 1 only forward is disabled.
	 */
	private void initPageButtonState() {
		if (refreshInfo.page == 1) {
			button_forward.setEnabled(false);
		} else {
			button_forward.setEnabled(true);
		}

		if (refreshInfo.page == max_page) {
			button_next.setEnabled(false);
		} else {
			button_next.setEnabled(true);
		}
	}

	/**
	 * 更新数据
	 */
	public void refreshData() {
		// Both load paths set refresh to true, and the flag is passed through to the API call.
		refreshInfo.refresh = true;
		refreshInfo.page = 1;
		(new GetPostList(this, R.string.loading)).execute();
	}

	/**
	 * 获取某一页数据
	 * 
	 * @param page
	 */
	public void getPageData(int page, int resId) {
		// The page field is not touched here; callers set it themselves.
		refreshInfo.refresh = true;
		refreshInfo.page = page;
		(new GetPostList(this, resId)).execute();
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return this.uid;
	}

	/**
	 * Fetches one page through HttpApi and applies the result to the thread, the list, the header
	 * and the page buttons.
	 */
	private class GetPostList extends CommonAsyncTask<Posts> {

		/**
		 * Field initializers run after super(context) and before the constructor body.
		 */
		CustomProgressDialog dialog = new CustomProgressDialog(this.context,
				R.style.dialog);

		public GetPostList(Context context, int resid) {
			super(context);
			this.loadingresid = resid;
			this.context = context;
			initLoadDialog(resid);
		}

		private void initLoadDialog(int resid) {
			if ((context instanceof Activity)
					&& (((Activity) context).isFinishing())) {
				loadingresid = 0;
			}
			// A resid of 0 skips the loading dialog.
			if (resid != 0) {
				dialog.setResId(resid);
				setLoadingDialog(dialog);
			}
		}

		@Override
		public void onAfterDoInBackgroup(Posts posts) {
			if (posts == null) {
				Toast.makeText(PostActivity.this, R.string.load_error,
						Toast.LENGTH_SHORT).show();
			} else {

				// The reply total from the response replaces the thread's count, so max_page is
				// recomputed, e.g. total 41 gives 5 pages.
				thread.setIsfav(posts.getIsfav());
				thread.setReplies(String.valueOf(posts.getTotal()));
				max_page = (int) Math.ceil(Double.parseDouble(thread
						.getReplies())
						/ 10);

				// ViewUtil puts the posts into the adapter according to refreshInfo.
				if (refreshInfo != null && listView != null) {
					ViewUtil.onListDataComplete(context, posts.getPosts(),
							refreshInfo, listAdapter, listView);
				}

				// An empty page is reported as a deleted or missing thread.
				if (posts.getPosts().size() == 0) {
					Toast.makeText(PostActivity.this, "该贴已经被删除或不存在",
							Toast.LENGTH_SHORT).show();
				}

				try {
					CorePreferences.ERROR("curFid:" + curFid);
					CorePreferences.ERROR("thread:" + thread.getFname() + ":"
							+ thread.getFid());

					// The count shown is the total minus one, e.g. 41 gives 40.
					int count = Integer.parseInt(thread.getReplies()) - 1;

					// The response's forum is preferred; otherwise the thread's own name and fid
					// are used, and if neither is present the label and count keep their old text.
					if (posts.getForum() != null) {
						forum = posts.getForum();
						posts_forum.setText(forum.getName());
						curFid = forum.getFid();
						posts_count.setText(String.valueOf(count));

						String title = forum.getTitle();

						if (!TextUtils.isEmpty(title)) {
							if (TextUtils.isEmpty(thread.getTag())) {
								post_thread_title.setText(Html.fromHtml(title));
							} else {
								post_thread_title.setText(Html.fromHtml("<font color=\"#4e83b9\">"
										+ thread.getTag()
										+ "</font>"
										+ title));
							}
						}
					} else if (!TextUtils.isEmpty(thread.getFname())
							&& thread.getFid() != 0) {
						posts_forum.setText(thread.getFname());
						curFid = String.valueOf(thread.getFid());
						posts_count.setText(String.valueOf(count));
					}
					// The listener is replaced on each load.
					posts_forum.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Nothing happens when either id is empty; a matching parent finishes
							// this screen so the user returns to it, and any other forum opens its
							// thread list.
							if (!TextUtils.isEmpty(fatherId)
									&& !TextUtils.isEmpty(curFid)) {
								if (fatherId.equals(curFid)) {
									PostActivity.this.finish();
								} else {
									Intent intent = new Intent(
											PostActivity.this,
											ThreadlistActivity.class);
									intent.putExtra("from", true);
									intent.putExtra("forum", forum);
									startActivity(intent);
								}
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Leaves the list scrolled to its first row after each page load.
				initPageButtonState();

				((ListView) listView.getAdapterView()).setSelection(0);
			}

		}

		@Override
		public Posts onDoInBackgroup() throws IOException {

			try {
				// The page is converted to a zero-based index, and the page size 10 matches the
				// division by 10 used for max_page.
				return ((HttpApi) bbsApp.getApi()).getPostList(
						thread.getTid(), uid, thread.getFid(),
						refreshInfo.page - 1, refreshInfo.refresh, 10);
			} catch (JsonParseException e) {
				// Parse failures return null, which onAfterDoInBackgroup reports with the
				// load-error toast; an IOException is thrown on to CommonAsyncTask.
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onNetworkUnavailable() {
			// Clears the list and shows the no-network view when that layout exists; the pull
			// refresh is then ended with a timestamp in seconds.
			if (nodata_layout != null) {
				listAdapter.clear();
				listAdapter.notifyDataSetChanged();
				nodata_layout.setVisibility(View.VISIBLE);
				((ImageView) nodata_layout.findViewById(R.id.iv_nodata))
						.setImageResource(R.drawable.ico_no_net);
				((TextView) nodata_layout.findViewById(R.id.tv_nodata))
						.setText(R.string.text_no_network_pull_down_refresh);
			}
			listView.onRefreshComplete(TimeUtil.toDateAndTime(System
					.currentTimeMillis() / 1000));
		}

		@Override
		protected void onHttpRequestError() {
			// The superclass handling runs first, then the pull refresh animation is stopped.
			super.onHttpRequestError();
			listView.onRefreshComplete(TimeUtil.toDateAndTime(System
					.currentTimeMillis() / 1000));
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			listView.onRefreshComplete(TimeUtil.toDateAndTime(System
					.currentTimeMillis() / 1000));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in preparedCreate.
		unregisterReceiver(mLoggedOutReceiver);
	}

	/* 处理登出广播 */
	private BroadcastReceiver mLoggedOutReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 当用户登出，就关闭该Activity
			finish();
		}

	};

	@Override
	protected void clean() {
		// listAdapter stays null when no thread was passed, because initData returned before
		// creating it.
		if (listAdapter != null) {
			listAdapter.clear();
		}
	}

}
