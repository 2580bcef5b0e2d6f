/*
 * Shows the signed-in user's own questions in a pull-to-refresh list, with empty and no-network
 * states. onCreateView wires the back button, the adapter, the ask button, the refresh and
 * load-more listeners and item clicks, then starts the first load. Refresh and load-more share one
 * RefreshInfo: each sets its refresh flag, then starts a new GetMyQATask, which fetches a page
 * through Retrofit and switches the empty view after a header refresh. Asking needs a user id;
 * without one, login is started for a result, and a successful login opens the publish screen.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.FbsListAsyncTask;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

//问答列表
 public  class FbsMyRequestFragment extends BaseFragment {
	 private static final String TAG = FbsMyRequestFragment.class.getSimpleName();
	 private static final boolean DEBUG = false;
	 private FbsPullToRefreshListView listView;
	 /**
	  * One RefreshInfo is shared by every GetMyQATask. Its refresh flag tells the task whether
	  * this is a first-page reload or an append, and its page and getAvgpage() values go into the
	  * request.
	  */
	 private RefreshInfo refreshInfo = new RefreshInfo();
	 private FbsMyQaNewAdapter myQaAdapter;//问答adapter
	 private View noDataView;
	 /**
	  * -1 means no row was opened. An item click sets it, and onResume uses it and then clears it.
	  */
	 private int clickedQaIndex = -1;
	 /**
	  * Sent with the login launch in startAsk and checked in onActivityResult, so both places must
	  * use the same value.
	  */
	 private static final int REQUEST_LOGIN = 111;

	 public static FbsMyRequestFragment getInstance() {
		  FbsMyRequestFragment myRequestFragment = new FbsMyRequestFragment();
		  return myRequestFragment;
	 }


	 public FbsMyRequestFragment() {
	 }


	 @Nullable
	 @Override
	 public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		  View rootView = inflater.inflate(R.layout.my_fbs_request_fragment, container, false);
		  HeadNavigateView headNavigateView = (HeadNavigateView) rootView.findViewById(R.id.head_view);
		  headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 getActivity().finish();
				}
		  });

		  listView = (FbsPullToRefreshListView) rootView.findViewById(R.id.list);
		  // The wrapped inner list gets a white background. The outer pull-to-refresh view is left
		  // as it is.
		  listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.white));

		  myQaAdapter = new FbsMyQaNewAdapter(getActivity());
		  listView.setAdapter(myQaAdapter);

		  noDataView = rootView.findViewById(R.id.no_data_layout);
		  noDataView.findViewById(R.id.ask).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

			  		// The click is logged to analytics before the ask flow starts.
			  		AnalyticsAgent.onCustomClick(getClass().getName(),"fbs-wdwd-tw",null);
					 startAsk(FbsMyRequestFragment.this);
				}
		  });
		  listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
				@Override
				public void onHeaderRefresh() {
					 refreshData();
				}

				@Override
				public void onFooterRefresh() {
					 loadMoreData();
				}
		  });

		  listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					 // The opened position is remembered so that onResume can hand it to
					 // checkPraise when the user comes back from the detail screen.
					 clickedQaIndex = position;
					 Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
					 // The adapter item at the clicked position is cast to QaData.QaItem, and its
					 // id and question type are passed as extras to the detail fragment.
					 intent.putExtra("intent_id", ((QaData.QaItem) myQaAdapter.getItem(position)).getId());
					 intent.putExtra("intent_questionid", ((QaData.QaItem) myQaAdapter.getItem(position)).getQuestiontype());
					 startActivity(intent);
				}
		  });

		  // The first data load runs as a header refresh. Because this sits in onCreateView, every
		  // time the view is recreated the data is fetched again.
		  refreshData();
		  return rootView;
	 }

	 @Override
	 public void onDestroyView() {
		  super.onDestroyView();
	 }

	 public void refreshData() {
		 	// The flag must be set before the task starts. onAfterRefresh reads it through
		 	// isRefresh() to decide whether to touch the empty view.
		 	refreshInfo.refresh = true;
		 	new GetMyQATask(getActivity(), listView, refreshInfo, myQaAdapter, noDataView).execute();
	 }

	 private void loadMoreData() {
		 // An append leaves refresh false, so onAfterRefresh does not change the empty view, even
		 // when the page comes back empty.
		 refreshInfo.refresh = false;
		 new GetMyQATask(getActivity(), listView, refreshInfo, myQaAdapter, noDataView).execute();
	 }

	 @Override
	 public void onDestroy() {
		  super.onDestroy();
	 }

	 @Override
	 public void onResume() {
		  super.onResume();
		  // checkPraise is also called when the index is -1. The reset afterwards stops a later
		  // resume, with no new click, from applying it to the same row again.
		  FbsMyRequestDetailFragment.checkPraise(myQaAdapter, clickedQaIndex);
		  if (clickedQaIndex != -1) {
				clickedQaIndex = -1;
		  }
	 }

	 @Override
	 public void onPause() {
		  super.onPause();
	 }

	 @Override
	 public void setInitialSavedState(SavedState state) {
		  super.setInitialSavedState(state);
	 }

	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  super.onActivityResult(requestCode, resultCode, data);
		  // The publish screen opens only after a login that returns RESULT_OK. A cancelled login
		  // does nothing.
		  if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent(getActivity(), StarQaPublishActivity.class);
				startActivity(intent);
		  }
	 }

	 /**
	  * 跳到提问页
	  */
	 private void startAsk(Fragment fragment) {
		  Intent intent;
		  // TextUtils.isEmpty treats both a null and an empty user id as not logged in.
		  if (TextUtils.isEmpty(((NewHouseApplication) fragment.getActivity().getApplication()).userProfile.getUserId())) {
				intent = new Intent(fragment.getActivity(), UserLoginActivity.class);
				// Starting the login from the fragment, not the activity, sends the result back to
				// this fragment's onActivityResult.
				fragment.startActivityForResult(intent, REQUEST_LOGIN);
		  } else {
				intent = new Intent(fragment.getActivity(), StarQaPublishActivity.class);
				fragment.startActivity(intent);
		  }

	 }

	 /**
	  * As a static nested class, the task holds no hidden reference to the fragment. It gets every
	  * view it needs through its constructor.
	  */
	 static class GetMyQATask extends FbsListAsyncTask<QaData.QaItem> {

		  private View noDataView;
		  public GetMyQATask(Context context, PullToRefreshListView list, RefreshInfo listRefresh, FbsBaseAdapter adapter, View v) {
				super(context, list, listRefresh, adapter);
				noDataView = v;
		  }

		  @Override
		  protected void onPreExecute() {
				super.onPreExecute();
		  }

		  @Override
		  public List<QaData.QaItem> onDoInBackgroup() throws IOException {
				// The result stays null when the request throws or when the body or its data is
				// null. onAfterRefresh then treats that as an empty list.
				List<QaData.QaItem> result = null;

				try {
					 FbsNewUrlService fbsNewUrlService = RetrofitSingleton.create(FbsNewUrlService.class);
					 // The request passes the user id from the application's profile, the current
					 // page, the page size from getAvgpage() and a fixed 1.
					 Call<BaseRoot<List<QaData.QaItem>>> fbsMyQaList = fbsNewUrlService.fbsMyQaList(((NewHouseApplication) mApplication).userProfile.getUserId(), listRefresh.page, listRefresh.getAvgpage(), 1);
					 // Retrofit's execute() blocks until the response arrives. body() is null for
					 // a response that is not successful, which the null check below covers.
					 Response<BaseRoot<List<QaData.QaItem>>> historyResp = fbsMyQaList.execute();
					 BaseRoot<List<QaData.QaItem>> listBaseRoot = historyResp.body();
					 if (listBaseRoot != null && listBaseRoot.getData() != null) {
						  result = listBaseRoot.getData();
					 }
				} catch (IOException e) {
					 e.printStackTrace();
				}
				return result;
		  }

		  @Override
		  public void onAfterRefresh(List<QaData.QaItem> result) {
				super.onAfterRefresh(result);
				// Only a header refresh changes the empty view. For example, a refresh that gets 0
				// items shows it, while a load-more that gets 0 items leaves the list and the view
				// unchanged.
				if (listRefresh.isRefresh()) {
					 if (result ==null || result.isEmpty()) {
						  showNoData();
					 } else {
						  noDataView.setVisibility(View.GONE);
					 }
				}
		  }

		  @Override
		  protected void onNetworkUnavailable() {
				// The shared empty view is reused for the no-network message.
				showNetworkUnavailable();
		  }
		  private void showNetworkUnavailable() {
				if (noDataView != null) {
					 noDataView.setVisibility(View.VISIBLE);
					 ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
					 ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
					 // The ask button is hidden while offline, because the message asks the user
					 // to pull down to refresh instead.
					 noDataView.findViewById(R.id.ask).setVisibility(View.GONE);
				}
		  }

		  private void showNoData() {
				if (noDataView != null) {
					 noDataView.setVisibility(View.VISIBLE);
					 ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
					 ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.fbs_no_my_ask);
					 // When the user simply has no questions yet, the ask button is shown so they
					 // can post one.
					 noDataView.findViewById(R.id.ask).setVisibility(View.VISIBLE);
				}
		  }
	 }

}
