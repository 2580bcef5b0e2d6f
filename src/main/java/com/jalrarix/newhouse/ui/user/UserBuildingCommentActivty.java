/*
 * Shows the user's own building comments in a pull-to-refresh list and opens a detail screen for a
 * tapped comment. initView finds the views and builds the shared RefreshInfo. initData then
 * creates the adapter, wires item clicks and starts the first load, so initView must run before
 * initData. Both pull directions start a GetBuildingCommentListTask with the same RefreshInfo,
 * adapter, list and empty-state view. The only difference between a full reload and a next-page
 * load is the refresh flag set just before each task starts.
 */
package com.jalrarix.newhouse.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BuildingComment;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.newhouse.task.GetBuildingCommentListTask;
import com.jalrarix.newhouse.ui.newhome.CommentDetailActivity;
import com.jalrarix.newhouse.ui.user.adapter.BuildingCommentAdapter;

public class UserBuildingCommentActivty extends BaseCommonActivity{
	
	private static final boolean DEBUG=false;
	private HeadNavigateView headView;
	private InputMethodManager imm;
	private NewHouseApplication mApp;
	private PullToRefreshListView listView;
	private BuildingCommentAdapter adapter;
	/**
	 * Last scroll state seen by the scroll listener, starting at idle; each callback compares the
	 * new state with it and then overwrites it.
	 */
	int pre_scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	private View noDataView;
	private TextView noDataText;
	private Animation showAnimation, hideAnimation;
	/**
	 * Paging state passed to both load paths; this activity only sets its page size and its
	 * refresh flag.
	 */
	private RefreshInfo refreshInfo;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.building_comment_list);
	}
	
	@Override
	protected void initView(){
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		headView = (HeadNavigateView) findViewById(R.id.head_view);
		headView.getBtn_left().setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// INVISIBLE hides the header's right button but keeps its slot in the layout, so the title
		// does not shift.
		headView.getBtn_right().setVisibility(View.INVISIBLE);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(listViewListener);
		noDataView = (View) findViewById(R.id.nodata_layout);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		//显示动画
		this.showAnimation = new AlphaAnimation(0f, 1f);
		this.showAnimation.setDuration(500);
		//隐藏动画
		this.hideAnimation = new AlphaAnimation(1f, 0f);
		this.hideAnimation.setDuration(500);
		
		refreshInfo = new RefreshInfo();
		// Page size of 10 comments, carried to every load through the shared refreshInfo.
		refreshInfo.setAvgpage(10);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {


			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if ((scrollState == SCROLL_STATE_IDLE && pre_scrollState != SCROLL_STATE_IDLE)
				        || (((scrollState == SCROLL_STATE_TOUCH_SCROLL) || (scrollState == SCROLL_STATE_FLING))
				                && (pre_scrollState == SCROLL_STATE_IDLE) && (pre_scrollState != SCROLL_STATE_TOUCH_SCROLL))) {
				}
				pre_scrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		
	}

	@Override
	protected void initData() {
		mApp = (NewHouseApplication) mApplication;
		
		// The empty-state view gets its comment-specific text here, before the first load is
		// started at the end of this method.
		noDataText.setText(R.string.text_no_comments);
		
		adapter = new BuildingCommentAdapter(UserBuildingCommentActivty.this);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(UserBuildingCommentActivty.this,CommentDetailActivity.class);
				// Copies the tapped BuildingComment into a HouseCommentItem and sends it to
				// CommentDetailActivity as a Serializable extra. Each numeric field becomes a
				// string by concatenation, so an id of 42 becomes "42".
				HouseCommentItem commentItem=new HouseCommentItem();
				BuildingComment comment=(BuildingComment)adapter.getItem(position);
				commentItem.setId(comment.getId()+"");
				commentItem.setAverageScore(comment.getAverageScore()+"");
				commentItem.setCommentAmount(comment.getCommentAmount()+"");
				commentItem.setPraiseAmount(comment.getPraiseAmount()+"");
				// Both praise fields receive the praise amount.
				commentItem.setPraiseCount(comment.getPraiseAmount()+"");
				commentItem.setCriticContent(comment.getCriticContent());
				commentItem.setCriticName(comment.getCriticName());
				commentItem.setCriticPhone(comment.getCriticPhone());
				commentItem.setCriticPictures(comment.getCriticPictures());
				commentItem.setUserPhoto(comment.getUserPhoto());
				commentItem.setIsExcellent(comment.getIsExcellent()+"");
				commentItem.setCommentDate(comment.getCommentDate());
				Bundle bundle=new Bundle();
				bundle.putSerializable("ct", commentItem);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		refreshData();
	}
	
	/**
	 * Pulling the header reloads from the start; pulling the footer asks for the next page.
	 */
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
	/**
	 * Marks the request as a full reload before starting it, so the task built right after sees
	 * refresh as true on the shared refreshInfo.
	 */
	private void refreshData() {
		refreshInfo.refresh=true;
		new GetBuildingCommentListTask(UserBuildingCommentActivty.this,listView,refreshInfo,adapter,noDataView).execute();
	}
	/**
	 * Same task as refreshData, but refresh is set to false so the shared refreshInfo marks this
	 * request as a next-page load.
	 */
	private void getMoreData() {
		refreshInfo.refresh=false;
		new GetBuildingCommentListTask(UserBuildingCommentActivty.this,listView,refreshInfo,adapter,noDataView).execute();
	}

}
