/*
 * Runs a keyword search over questions (type "qa") or wiki entries (any other type) and shows the
 * results in a pull-to-refresh list. The screen has a search box with a clear button, a back
 * button, and an ask-a-question link on the empty view. The view is inflated on each onCreateView
 * and wired in onViewStateRestored, while the adapter and refresh state live on in fields, so a
 * rebuilt view reattaches the existing adapter instead of searching again. startSearch stores the
 * box text as the keyword and calls refresh; refresh and loadMore start the search task for the
 * type with that keyword and the shared refreshInfo.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.GetFbsQaSearchListTask;
import com.jalrarix.newhouse.task.GetFbsWikiSearchListTask;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsBaseAdapter;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsQaAdapter;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsWikiAdapter;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.publish.selloffer.image.Density;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.model.QaData;

public class FbsSearchContentFragment extends BaseFragment implements View.OnClickListener,FbsPullToRefreshListView.GetRefreshTime  {
	private final static String TAG = "FbsSearchContentFragment";
	private static final boolean DEBUG = false;
	private RefreshInfo refreshInfo;
	/**
	 * Created once per fragment instance and kept across view rebuilds together with refreshInfo.
	 */
	private FbsBaseAdapter adapter;
	private FbsPullToRefreshListView listview;
	private EditText keywordEditView;
	private View noDataView;
	private TextView noDataText;
	private String type;
	/**
	 * Last submitted search term; it is set only by startSearch and is passed to every task
	 * started by refresh and loadMore.
	 */
	private String keyword ;
	/**
	 * Request code for the login screen started by startAsk; onActivityResult opens the question
	 * form when that login returns RESULT_OK.
	 */
	private final static int REQUEST_LOGIN = 111 ;
	private ImageView deleteBtn;
	private long refreshTime;
	/**
	 * Row position of the last opened question, or -1; onResume hands it to
	 * QADetailFragment.checkPraise and then resets it.
	 */
	private int clickedQaIndex = -1;
	
	public static FbsSearchContentFragment newInstance(String type,String keyword) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putString("keyword", keyword);
		FbsSearchContentFragment f = new FbsSearchContentFragment();
		f.setArguments(bundle);
		return f;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fbs_search_content_fragment,container,false);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Runs after onCreateView each time a view is created, so every view is looked up and
		// wired afresh here.
		initView(getView());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		QADetailFragment.checkPraise(adapter,clickedQaIndex);
		if(clickedQaIndex != -1){
			clickedQaIndex = -1;
		}
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
	}

	private void initView(View rootView) {
		noDataView = rootView.findViewById(R.id.no_data_layout);
		keywordEditView = (EditText) rootView.findViewById(R.id.fragment_search_editText);
		keywordEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action submits; other editor actions return false so
				// their default handling continues.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					startSearch();
					handled = true;
				}
				return handled;
			}
		});
		keywordEditView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the clear button only while the box has text. deleteBtn is assigned below,
				// and the first text change comes from the setText in initDataFromType, after that
				// assignment.
				if(!TextUtils.isEmpty(s.toString())){
					deleteBtn.setVisibility(View.VISIBLE);
				}else{
					deleteBtn.setVisibility(View.GONE);
				}
			}
		});
		deleteBtn = (ImageView) rootView.findViewById(R.id.fragment_search_editText_del);
		deleteBtn.setVisibility(View.GONE);
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keywordEditView.setText("");
			}
		});

		rootView.findViewById(R.id.fragment_search_textView).setOnClickListener(this);
		noDataText = (TextView)rootView.findViewById(R.id.tv_nodata);
		noDataText.setText("无相关搜索结果");
		listview = (FbsPullToRefreshListView) rootView
				.findViewById(R.id.listview);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refresh();
			}

			@Override
			public void onFooterRefresh() {
				loadMore();
			}
		});
		rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// Logs the click to analytics, then goes to the question form or to login first.
		noDataView.findViewById(R.id.ask).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-ssy-tw", null);
				startAsk(FbsSearchContentFragment.this);
			}
		});
		listview.setRefreshTimeListener(this);
		initDataFromType();
	}


	private void initDataFromType(){
		type = getArguments().getString("type");
		 // Refills the box with the keyword from the arguments, which startSearch updates, so a
		 // rebuilt view shows the last submitted term.
		 keywordEditView.setText(getArguments().getString("keyword"));
        // First view: builds the adapter for the type, binds it and searches for the argument
        // keyword; an empty keyword only shows the toast.
        if (adapter == null) {
            if("qa".equals(type)){
				adapter = new FbsQaAdapter(getActivity());
			}else{
				adapter = new FbsWikiAdapter(getActivity());
			}
            refreshInfo = new RefreshInfo();
            listview.setAdapter(adapter);
			startSearch();
        } else {
            // Later views reattach the kept adapter and restore the last reported refresh time,
            // without searching.
            listview.setAdapter(adapter);
            listview.setRefreshTime(refreshTime);
        }
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Wiki rows open WikiDetailActivity, and question rows open QADetailFragment in
				// MockActivity, remembering the position for onResume. A type that is neither
				// "wiki" nor "qa" opens nothing.
				if("wiki".equals(type)) {
					Intent intent = new Intent(getActivity(),WikiDetailActivity.class);
					intent.putExtra("id",((BkData.BkItem) adapter.getItem(position)).getNews_id());
					getActivity().startActivity(intent);
				}else if("qa".equals(type)){
					clickedQaIndex = position;
					Intent intent = MockActivity.genIntent(QADetailFragment.class, null);
					intent.putExtra("intent_id",((QaData.QaItem) adapter.getItem(position)).getId());
					getActivity().startActivity(intent);
				}
			}
		});
    }

	private void refresh() {
		refreshInfo.refresh = true;
		// The divider height is set on each refresh, 13dp for questions and 0 for wiki; loadMore
		// leaves it unchanged.
		if("qa".equals(type)){
			listview.getActureListView().setDividerHeight(Density.dip2px(getActivity(), 13));
			new GetFbsQaSearchListTask(getActivity(), listview,refreshInfo,adapter, noDataView,keyword).execute();
		}else {
			listview.getActureListView().setDividerHeight(0);
			new GetFbsWikiSearchListTask(getActivity(), listview,refreshInfo,adapter, noDataView,keyword).execute();
		}
	}

	private void loadMore() {
		refreshInfo.refresh = false;
		if("qa".equals(type)){
			new GetFbsQaSearchListTask(getActivity(), listview, refreshInfo,adapter, noDataView,keyword).execute();
		}else{
			new GetFbsWikiSearchListTask(getActivity(), listview, refreshInfo,adapter, noDataView,keyword).execute();
		}
	}

	public String getType() {
		return type;
	}

	@Override
	public void onClick(View v) {
		if(v.getId()== R.id.fragment_search_textView){
			startSearch();
		}
	}

	private void startSearch(){
		String text = keywordEditView.getText().toString();
		// Empty input is rejected with a toast and leaves keyword and the list unchanged.
		if(TextUtils.isEmpty(text)) {
			Toast.makeText(getActivity(),"搜索内容不能为空",Toast.LENGTH_SHORT).show();
		}else{
			keyword = text;
			// Saved into the arguments so initDataFromType restores it into the box when the view
			// is rebuilt.
			getArguments().putString("keyword", keywordEditView.getText().toString());
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(keywordEditView.getWindowToken(), 0); //强制隐藏键盘
			keywordEditView.clearFocus();
			// The adapter receives the new keyword before the reload starts.
			adapter.setKeyword(keyword);
			refresh();
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful login started by startAsk, the user continues to the question form.
		if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent(getActivity(),QuestionPublishActivity.class);
			startActivity(intent);
		}
	}




	private void startAsk(Fragment fragment){
		// An empty user id means no one is logged in; login is started for a result, so
		// onActivityResult can open the form afterwards.
		if(TextUtils.isEmpty(((NewHouseApplication)fragment.getActivity().getApplication()).userProfile.getUserId())) {
			Intent intent = new Intent(fragment.getActivity(),UserLoginActivity.class);
			fragment.startActivityForResult(intent, REQUEST_LOGIN);
		}else{
			Intent intent = new Intent(fragment.getActivity(),QuestionPublishActivity.class);
			fragment.startActivity(intent);
		}
	}

	@Override
	public void onGetRefreshTime(long time) {
		refreshTime = time;
	}
}
