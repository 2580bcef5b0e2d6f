/*
 * Shows the comment list for one news item, named by the "news_id" extra, in a pull-to-refresh
 * list and lets the user post a comment. Pulling down reloads and pulling up loads more, both
 * through GetCommentListTask with the shared refreshInfo flag. The head bar's right button opens
 * the comment input panel and sets editCommentMode; the cancel button, the back key or a
 * successful post closes it, and a successful post also reloads the list.
 */
package com.jalrarix.newhouse.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.AddCommentTask;
import com.jalrarix.newhouse.task.GetCommentListTask;
import com.jalrarix.newhouse.ui.news.adapter.TopicCommentAdapter;

public class NewsTopicCommentActivty extends BaseCommonActivity {
	private static final boolean DEBUG = false;
	/**
	 * Extra key for the news id; if the extra is missing, newsId stays null and is passed as is to
	 * both tasks.
	 */
	public static final String INTENT_NEWSID = "news_id";
	private InputMethodManager imm;
	private PullToRefreshListView listView;
	private View noDataView;
	private TextView noDataText;
	private HeadNavigateView headView;
	private TopicCommentAdapter adapter;
	private RefreshInfo refreshInfo = new RefreshInfo();
	private NewHouseApplication mApp;
	private String newsId;
	private boolean topNews = false;								//是否是焦点新闻
	private View publishComment; //发布评论
	private EditText inputEditText;
	private Animation showAnimation;
	private Animation hideAnimation;
	private View commentInputLayout; //评论输入框
	/**
	 * True while the input panel is open; onKeyDown uses it to decide whether back closes the
	 * panel.
	 */
	private boolean editCommentMode;//是否编辑评论状态
	private View cancelComment;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_comment_list);
	}

	/**
	 * Holds the latest scroll state, updated by the scroll listener set in initView.
	 */
	int pre_scrollState = 0;

	@Override
	protected void initView() {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		headView = (HeadNavigateView) findViewById(R.id.head_view);
		headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headView.getBtn_right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fades the input panel in over 500 ms before focusing the edit box.
				commentInputLayout.setAnimation(showAnimation);
				commentInputLayout.setVisibility(View.VISIBLE);
				editCommentMode = true;
				showKeywordInput();
			}
		});

		cancelComment = findViewById(R.id.cancel_comment);
		commentInputLayout = findViewById(R.id.comment_input_layout);
		publishComment = findViewById(R.id.publish_comment);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(listViewListener);
		noDataView = findViewById(R.id.nodata_layout);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		inputEditText = (EditText)findViewById(R.id.input);
		publishComment.setOnClickListener(sendListener);
		showAnimation = new AlphaAnimation(0,1);
		showAnimation.setDuration(500l);
		
		hideAnimation = new AlphaAnimation(1,0);
		hideAnimation.setDuration(500l);
		
		cancelComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				commentInputLayout.setVisibility(View.GONE);
				editCommentMode = false;
				hideKeywordInput();
			}
		});

		// 记录上一次的滚动状态
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				pre_scrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

	private void hideKeywordInput() {
		// Focus moves off the edit box to the cancel button before the keyboard is hidden.
		cancelComment.requestFocus();
		imm.hideSoftInputFromWindow(inputEditText.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void showKeywordInput() {
		inputEditText.requestFocus();
		imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
	}
	
	@Override
	protected void initData() {
		mApp = (NewHouseApplication) mApplication;
		if (getIntent() != null) {
			newsId = getIntent().getStringExtra(INTENT_NEWSID);
		}
		noDataText.setText(R.string.text_no_comments);

		// The adapter gets the device id; both praise callbacks are empty, so praising triggers
		// nothing further here.
		adapter = new TopicCommentAdapter(this, mApp.getDeviceId_2()){
			@Override
			public void onPraised() {
			}

			@Override
			public void onCanceledPraise() {
			}
		};

		listView.setAdapter(adapter);
		// The first load runs as soon as the adapter is attached.
		refreshData();
	}

	private void refreshData() {
		// refresh true makes the task replace the list; getMoreData sets false to append the next
		// page.
		refreshInfo.refresh = true;
		new GetCommentListTask(this, listView, refreshInfo, adapter, noDataView, newsId, true).execute();
	}

	private void getMoreData() {
		refreshInfo.refresh = false;
		new GetCommentListTask(this, listView, refreshInfo, adapter, noDataView, newsId, true).execute();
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

	//----------------------------------------------------------------发布评论
	private void publishComment(){
		String content = inputEditText.getText().toString();
		// Rejects empty or whitespace-only text with a toast; accepted text is sent untrimmed.
		if(TextUtils.isEmpty(content) || "".equals(content.trim())){
			ActivityUtil.showToast(this, R.string.text_input_comment_hint);
			return;
		}
		// Only onSuccess is handled: it clears the box, closes the panel, resets the mode and
		// reloads so the new comment shows.
		new AddCommentTask(this, newsId, content, 3, new AddCommentTask.CommentCallback() {
			@Override
			public void onSuccess() {
				inputEditText.setText("");
				commentInputLayout.setVisibility(View.GONE);
				editCommentMode = false;
				refreshData();
			}
		}).execute();
	}


	//----------------------------------------/发布评论--------------------------
	private View.OnClickListener sendListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			publishComment();
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press while editing closes the panel and is consumed; repeats from a held
		// key and presses outside edit mode fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && editCommentMode) {
			commentInputLayout.setVisibility(View.GONE);
			editCommentMode = false;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
