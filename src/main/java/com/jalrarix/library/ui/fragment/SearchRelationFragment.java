/*
 * Shows keyword suggestions for the current keyword in a ListView. updateKeyWord cancels any
 * running SearchTask, clears the adapter and starts a new task. In the background the task picks a
 * service based on TYPE and maps school, block or forum results to AssociateKeyword. When it
 * finishes, the result is stored in mSearch and passed to updateSearchList, which fills the
 * adapter or adds a single null placeholder row and reports onSuccess or onFail. mSearch and
 * mCurrentKeyword go into the saved state and are shown again on restore, and onStop cancels the
 * task. A row click sends the row's name to SearchRelationListener and the item to
 * OnSearchItemClickListener.
 */
package com.jalrarix.library.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.ArrayAdapter;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.XQBlock;
import com.jalrarix.taofang.net.model.XQSchool;
import com.jalrarix.taofang.net.service.XQDTUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.ParseException;

public class SearchRelationFragment extends BaseFragment {
	private static final String TAG = "SearchRelationFragment";
	private static final boolean DEBUG = false;
	private ResultListAdapter mListAdapter;
	private ListView mListView;
	private SearchRelationListener mSearchRelationListener;
	private SearchTask mSearchTask;
	/**
	 * esfhouse, newhouse and all are sent by their enum name as the query type, while rent and
	 * BLOCK are sent as "esfhouse". xqschool, xqblock and community_block each call their own
	 * service.
	 */
	public enum TYPE {esfhouse, newhouse, all, xqschool,xqblock,community_block,rent, BLOCK};
	/**
	 * Also drives display: the arrow shows for every type except all, the count comes from rentnum
	 * for rent and is hidden for BLOCK, and esfhouse gets no placeholder row.
	 */
	private TYPE type = TYPE.all;// 区分XQ搜索
	public String mCurrentKeyword;
	public Search mSearch;
	private OnSearchItemClickListener mOnItemClickListener;
	private SearchRelationCallBack searchRelationCallBack;
	public interface SearchRelationCallBack{
		void onSuccess();

		void onFail();
	}

	public interface SearchRelationListener {
		void onSearchSelect(String words);
	}
	public interface OnSearchItemClickListener {
		void onSearchItemClick(AssociateKeyword item);
	}

	/**
	 * Create a new instance of SearchRelationFragment, providing "num" as an
	 * argument.
	 */
	public static SearchRelationFragment newInstance() {
		SearchRelationFragment f = new SearchRelationFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", 0);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG,
				"SearchRelationFragment.onCreate() "
						+ (getArguments() != null ? getArguments().getInt(
						"num") : 1));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "SearchRelationFragment.onCreateView()");
		View v = inflater.inflate(R.layout.fragment_search_result, container,
				false);
		mListView = (ListView) v
				.findViewById(R.id.fragment_search_result_listView);
		mListAdapter = new ResultListAdapter(getActivity());
		mListView.setAdapter(mListAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Hides the soft keyboard as soon as the user starts dragging the list.
				if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
					SearchRelationFragment.this.hideSoftInput(mListView
							.getWindowToken());
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		return v;
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			mSearch = (Search) savedInstanceState.getSerializable("mSearch");
			mCurrentKeyword = savedInstanceState.getString("mCurrentKeyword");
		}
		// 没有缓存结果时取消正在进行的搜索
		if (null == mSearch) {
			// With no cached result to show, any in-flight search is cancelled instead of being
			// left running.
			if (null != mSearchTask) {
				mSearchTask.cancel(true);
			}
		} else {
			updateSearchList(mSearch);
		}
	}
	/**
	 * Needs a non-null Search; the task replaces a null result with an empty one before calling.
	 * On empty or missing suggestions it reports onFail and, except for esfhouse, adds a null
	 * entry that the adapter draws as the "no result" row.
	 */
	public void updateSearchList(Search savedSearch) {
		mListAdapter.clear();
		if (null != savedSearch.getAssociateKeyword() && savedSearch.getAssociateKeyword().size() > 0) {
			if (null != searchRelationCallBack) {
				searchRelationCallBack.onSuccess();
			}
			mListAdapter.addAll(savedSearch.getAssociateKeyword());
		} else {{
			if (null != searchRelationCallBack) {
				searchRelationCallBack.onFail();
			}
			if (type !=TYPE.esfhouse){
				mListAdapter.add(null);
			}
		}
		}

	}

	/**
	 * 修改查询条件，并重新搜索
	 */
	public void updateKeyWord(String word) {
		updateKeyWord(word, TYPE.all);
	}

	/**
	 * 修改查询条件，并重新搜索
	 */
	public void updateKeyWord(String word, TYPE type) {
		this.mCurrentKeyword = word;
		this.type = type;
		if (null != mSearchTask) {
			mSearchTask.cancel(true);
		}
		mListAdapter.clear();
		// A new task is created for each call. It reads type and mCurrentKeyword from the fields
		// while running in the background, so both are assigned before it starts.
		mSearchTask = new SearchTask(getActivity());
		mSearchTask.execute();
	}

	/**
	 * 联想词事件
	 */
	private class SearchTask extends CommonAsyncTask<Search> {
		private static final boolean DEBUG = false;
		private static final String TAG = "SearchTrendTask";
		HouseDialogFragment mDialogFragment = HouseDialogFragment
				.newInstance(getResources().getString(R.string.searching));

		public SearchTask(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public void onAfterDoInBackgroup(Search search) {

			// A null result, for example a null response body, becomes an empty Search, so
			// updateSearchList takes its failure branch.
			mSearch = search;
			if (mSearch == null) {
				mSearch = new Search();
			}
			updateSearchList(mSearch);
		}

		@Override
		public Search onDoInBackgroup() throws IOException {
			Search search = new Search();
			try {
				// Snapshot of the type before the blocking request. Results are mapped only if the
				// field is unchanged afterwards, because updateKeyWord can switch the type while
				// the request runs.
				final TYPE query_type = type;
				if (type == TYPE.xqschool){
					BaseRoot<List<XQSchool>> kw_list = RetrofitSingleton
							.create(XQDTUrlService.class)
							.getSchoolSearchList(
									CityManager.getInstance().getCityKey(),
									mCurrentKeyword)
							.execute().body();
					if (query_type == type && kw_list != null) {
						// Each school becomes a suggestion named by its schoolname, with the
						// school object attached for the click handler.
						List<AssociateKeyword> keywordlist = new ArrayList<>(kw_list.getData().size());
						for (XQSchool school : kw_list.getData()){
							AssociateKeyword keyword = new AssociateKeyword();
							keyword.setName(school.getSchoolname());
							keyword.setXqSchool(school);
							keywordlist.add(keyword);
						}
						search.setAssociateKeyword(keywordlist);
					}
				}else if (type == TYPE.xqblock){
					BaseRoot<List<XQBlock>> kw_list = RetrofitSingleton
							.create(XQDTUrlService.class)
							.getBlockSearchList(
									CityManager.getInstance().getCityKey(),
									mCurrentKeyword)
							.execute().body();
					if (query_type == type && kw_list != null){
						List<AssociateKeyword> keywordlist = new ArrayList<>(kw_list.getData().size());
						for (XQBlock block : kw_list.getData()) {
							AssociateKeyword keyword = new AssociateKeyword();
							keyword.setName(block.getBlockname());
							keyword.setXqBlock(block);
							keywordlist.add(keyword);
						}
						search.setAssociateKeyword(keywordlist);
					}
				}else if (type == TYPE.community_block){
					CommunityList<CommunityForum,Object> info = null;
					// Forum search asks for page 1 with 20 entries; a null root or null data
					// returns the empty Search.
					BaseRoot<CommunityList<CommunityForum,Object>> root = HouseTinkerApplicationLike.getInstance().getOkHttpApi().searchForum(mCurrentKeyword,1,20);
					if (root==null||root.getData() == null)
						return search;
					else
						info = root.getData();
					List<CommunityForum>  blockList = info.getList();
				if (query_type == type && blockList!=null){
					List<AssociateKeyword>  keywordlist = new ArrayList<>(blockList.size());
					for (CommunityForum forum : blockList){
						AssociateKeyword keyword = new AssociateKeyword();
						keyword.setName(forum.getForumname());
						keyword.setInfo(forum);
						keywordlist.add(keyword);
					}
					search.setAssociateKeyword(keywordlist);
				}
				}else {
					String query_type_sz = null;
					// rent and BLOCK both query as esfhouse.
					if (type == TYPE.rent||type == TYPE.BLOCK){
						query_type_sz = TYPE.esfhouse.toString();
					}else {
						query_type_sz = type.toString();
					}
					// esfhouse uses getSearchResult2 with an extra "1" argument, and every other
					// type uses getSearchResult.
					if (type == TYPE.esfhouse){
						search = RetrofitSingleton.create(BaseUrlService.class)
								.getSearchResult2(mCurrentKeyword, query_type_sz, "1").execute()
								.body();
					}else {
						search = RetrofitSingleton.create(BaseUrlService.class)
								.getSearchResult(mCurrentKeyword, query_type_sz).execute()
								.body();
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}
			// Also reached after any caught exception, which is only logged. The caller then
			// receives whatever Search exists at that point, often the empty one created at the
			// start.
			return search;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

	/**
	 * 联想词结果列表适配器
	 */
	public class ResultListAdapter extends
			ArrayAdapter<AssociateKeyword> {
		private static final String TAG = "ResultListAdapter";
		private static final boolean DEBUG = false;

		public ResultListAdapter(Context context) {
			super(context, R.layout.fragment_search_result_list_item);
		}

		@Override
		public View attachDataToView(int position, final AssociateKeyword item,
				View itemView) {
			TextView key = (TextView) itemView
					.findViewById(R.id.fragment_search_result_list_item_name);
			TextView count = (TextView) itemView
					.findViewById(R.id.fragment_search_result_list_item_count);
			TextView location = (TextView) itemView
					.findViewById(R.id.fragment_search_result_list_item_location);
			TextView tvNoRelationResult =  (TextView) itemView.findViewById(R.id.tvNoRelationResult);
			ImageView ivarrow = (ImageView) itemView.findViewById(R.id.ivarrow);
			RelativeLayout llRelationResult = (RelativeLayout) itemView.findViewById(R.id.llRelationResult);
			// A null item is the placeholder: it shows the no-result text, hides the normal layout
			// and is not clickable.
			if (null != item) {
				tvNoRelationResult.setVisibility(View.GONE);
				llRelationResult.setVisibility(View.VISIBLE);
				itemView.setClickable(true);
				String locationName = item.getLocation();
				if (type != TYPE.all) {
					ivarrow.setVisibility(View.VISIBLE);
				}
				itemView.setOnClickListener(v -> {
					// The tag holds the item's name and is set below only when the name is
					// non-empty. The click forwards that name if present, and then the item
					// itself.
					if (!TextUtils.isEmpty((String) v.getTag())) {
						if (null != mSearchRelationListener) {
							mSearchRelationListener.onSearchSelect(String.valueOf(v.getTag()));
						}
					}
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onSearchItemClick(item);
					}
				});
				// For rent with rentnum 5, "5" is formatted into search_house_count_info and
				// shown. BLOCK always forces 0, and any count of 0 or less hides the view.
				int count_num = 0;
				if (type == TYPE.rent) {
					count_num = item.getRentnum();
				} else if (type == TYPE.BLOCK) {
					count_num = 0;
				} else {
					count_num = item.getNum();
				}
				if (count_num > 0) {
					count.setVisibility(View.VISIBLE);
					count.setText(String.format(itemView.getContext().getApplicationContext().getString(R.string.search_house_count_info),
							count_num + ""));
				} else {
					count.setVisibility(View.GONE);
				}
				key.setText(item.getName());
				location.setText(locationName);
				if (!StringUtils.isEmpty(item.getName())) {
					itemView.setTag(item.getName());
				}


			}else {
				tvNoRelationResult.setVisibility(View.VISIBLE);
				llRelationResult.setVisibility(View.GONE);
				itemView.setClickable(false);
			}

			return itemView;
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("mSearch", mSearch);
		outState.putSerializable("mCurrentKeyword", mCurrentKeyword);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping the fragment cancels the search with interruption allowed.
		if (null != mSearchTask) {
			mSearchTask.cancel(true);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Lets callers cancel the current search with their own interrupt flag; does nothing when no
	 * search has been started.
	 */
	public void isCancelTask(boolean mayInterruptIfRunning) {
		if (null != mSearchTask) {
			mSearchTask.cancel(mayInterruptIfRunning);
		}
	}

	public void setSearchStatusListener(SearchRelationListener listener) {
		this.mSearchRelationListener = listener;
	}

	public void setOnItemClickListener(OnSearchItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public void setSearchRelationCallBack(SearchRelationCallBack searchRelationCallBack) {
		this.searchRelationCallBack = searchRelationCallBack;
	}

	/**
	 * 强制隐藏输入法键盘
	 */
	public void hideSoftInput(IBinder token) {
		// A null token means there is no window to act on, so nothing is done. HIDE_NOT_ALWAYS
		// leaves the keyboard open if it was shown explicitly.
		if (null != token) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
